// Stand-in for the native scan library libsbcnative (STANDINS.md item 5), SbCScan's two natives: RGB_565 to
// luminance, and the document finder: an Otsu threshold, the sheet's corners as the extremes of x+y and x-y
// over the light pixels, and the result codes (0 nothing, 1 found, 2 a corner cut off, 3 an unclear edge).
package standin;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import jp.co.welrirel.bs.SbC.SbCScan;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SbCScan.class)
public class ShadowSbCScan {

	@Implementation
	protected int processConvRGBtoY(Bitmap rgbSrc, ByteBuffer yDst) {
		int w = rgbSrc.getWidth();
		int h = rgbSrc.getHeight();
		int[] px = new int[w * h];
		rgbSrc.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			yDst.put(i, (byte) ((77 * ((c >> 16) & 0xff) + 150 * ((c >> 8) & 0xff) + 29 * (c & 0xff)) >> 8));
		}
		return 0;
	}

	@Implementation
	protected int processImage(ByteBuffer yBuf, int[] in, int[] out) {
		out[0] = 0x23436253;
		if (in[0] != 0x21436253) {
			out[1] = 1;
			return -1;
		}
		out[1] = 0;
		out[9] = 0;
		out[10] = 0;
		int w = in[4];
		int h = in[5];
		int[] hist = new int[256];
		for (int i = 0; i < w * h; i++) {
			hist[yBuf.get(i) & 0xff]++;
		}
		int t = otsu(hist, w * h);
		long lightSum = 0;
		long darkSum = 0;
		int light = 0;
		for (int v = 0; v < 256; v++) {
			if (v > t) {
				light += hist[v];
				lightSum += (long) v * hist[v];
			} else {
				darkSum += (long) v * hist[v];
			}
		}
		int dark = w * h - light;
		// too small, no contrast, or nothing but sheet
		if (light < w * h / 20 || dark < w * h / 50 || lightSum / light - darkSum / Math.max(1, dark) < 40) {
			out[8] = 0;
			return 0;
		}
		int[] c = new int[8];
		int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if ((yBuf.get(y * w + x) & 0xff) <= t) {
					continue;
				}
				if (x + y < minSum) { minSum = x + y; c[0] = x; c[1] = y; }
				if (x - y > maxDiff) { maxDiff = x - y; c[2] = x; c[3] = y; }
				if (x + y > maxSum) { maxSum = x + y; c[4] = x; c[5] = y; }
				if (x - y < minDiff) { minDiff = x - y; c[6] = x; c[7] = y; }
			}
		}
		System.arraycopy(c, 0, out, 16, 8);
		for (int i = 0; i < 4; i++) {
			int x = c[2 * i];
			int y = c[2 * i + 1];
			if (x <= 1 || y <= 1 || x >= w - 2 || y >= h - 2) {
				out[8] = 2;
				out[9] = i + 1;
				return 0;
			}
		}
		// each corner must turn the same way (TL, TR, BR, BL clockwise with y down)
		for (int i = 0; i < 4; i++) {
			int p = (i + 3) % 4;
			int n = (i + 1) % 4;
			long cross = (long) (c[2 * n] - c[2 * i]) * (c[2 * p + 1] - c[2 * i + 1])
					- (long) (c[2 * n + 1] - c[2 * i + 1]) * (c[2 * p] - c[2 * i]);
			if (cross <= 0) {
				// lineStat 1..4 = left, top, right, bottom: the edge that ends at the bad corner
				out[8] = 3;
				out[10] = i + 1;
				return 0;
			}
		}
		out[8] = 1;
		return 0;
	}

	private static int otsu(int[] hist, int total) {
		long sum = 0;
		for (int v = 0; v < 256; v++) {
			sum += (long) v * hist[v];
		}
		long sumB = 0;
		int wB = 0;
		double best = -1;
		int t = 0;
		for (int v = 0; v < 256; v++) {
			wB += hist[v];
			if (wB == 0) {
				continue;
			}
			int wF = total - wB;
			if (wF == 0) {
				break;
			}
			sumB += (long) v * hist[v];
			double mB = (double) sumB / wB;
			double mF = (double) (sum - sumB) / wF;
			double between = (double) wB * wF * (mB - mF) * (mB - mF);
			if (between > best) {
				best = between;
				t = v;
			}
		}
		return t;
	}
}
