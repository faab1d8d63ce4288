// Stand-in for the native scan library libsbcnative (STANDINS.md item 5), SbCPreview's two natives: mapping the
// four-corner outline onto an upright rectangle (a square-to-quad homography, nearest pixel) and the automatic
// contrast levels (the histogram clipped by 0.5, 1 or 2 % at each end, through a 256-entry table).
package standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import jp.co.welrirel.bs.SbC.SbCPreview;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SbCPreview.class)
public class ShadowSbCPreview {

	@Implementation
	protected int makePreviewImage(int srcW, int srcH, ByteBuffer rgb, float[] p, int[] outW, int[] outH, ByteBuffer bmp) {
		int stride = rgb.capacity() / srcH;
		double rw = (Math.hypot(p[2] - p[0], p[3] - p[1]) + Math.hypot(p[4] - p[6], p[5] - p[7])) / 2;
		double rh = (Math.hypot(p[6] - p[0], p[7] - p[1]) + Math.hypot(p[4] - p[2], p[5] - p[3])) / 2;
		if (rw < 1 || rh < 1) {
			outW[0] = 0;
			outH[0] = 0;
			return -1;
		}
		double scale = Math.min(outW[0] / rw, outH[0] / rh);
		int dw = Math.max(1, Math.min(outW[0], (int) (rw * scale)));
		int dh = Math.max(1, Math.min(outH[0], (int) (rh * scale)));
		// Heckbert: unit square (0,0),(1,0),(1,1),(0,1) to corners 0..3
		double dx1 = p[2] - p[4], dx2 = p[6] - p[4], dx3 = p[0] - p[2] + p[4] - p[6];
		double dy1 = p[3] - p[5], dy2 = p[7] - p[5], dy3 = p[1] - p[3] + p[5] - p[7];
		double den = dx1 * dy2 - dx2 * dy1;
		double g = den == 0 ? 0 : (dx3 * dy2 - dx2 * dy3) / den;
		double h = den == 0 ? 0 : (dx1 * dy3 - dx3 * dy1) / den;
		double a = p[2] - p[0] + g * p[2], b = p[6] - p[0] + h * p[6], c = p[0];
		double d = p[3] - p[1] + g * p[3], e = p[7] - p[1] + h * p[7], f = p[1];
		for (int y = 0; y < dh; y++) {
			double v = (y + 0.5) / dh;
			for (int x = 0; x < dw; x++) {
				double u = (x + 0.5) / dw;
				double z = g * u + h * v + 1;
				int sx = Math.min(srcW - 1, Math.max(0, (int) ((a * u + b * v + c) / z)));
				int sy = Math.min(srcH - 1, Math.max(0, (int) ((d * u + e * v + f) / z)));
				int s = sy * stride + sx * 2;
				int o = (y * dw + x) * 2;
				bmp.put(o, rgb.get(s));
				bmp.put(o + 1, rgb.get(s + 1));
			}
		}
		outW[0] = dw;
		outH[0] = dh;
		return 0;
	}

	@Implementation
	protected int makeLutAuto(int w, int h, ByteBuffer buf, int procLv) {
		ByteBuffer px = buf.duplicate().order(ByteOrder.nativeOrder());
		int stride = buf.capacity() / h;
		int[] hist = new int[256];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px.getShort(y * stride + x * 2) & 0xffff;
				hist[(77 * r8(c) + 150 * g8(c) + 29 * b8(c)) >> 8]++;
			}
		}
		int clip = (int) (w * h * new double[] {0.005, 0.01, 0.02}[procLv]);
		int lo = 0;
		for (int n = 0; lo < 255 && (n += hist[lo]) <= clip; ) {
			lo++;
		}
		int hi = 255;
		for (int n = 0; hi > 0 && (n += hist[hi]) <= clip; ) {
			hi--;
		}
		if (hi <= lo) {
			return 0;
		}
		int[] lut = new int[256];
		for (int v = 0; v < 256; v++) {
			lut[v] = Math.min(255, Math.max(0, (v - lo) * 255 / (hi - lo)));
		}
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * stride + x * 2;
				int c = px.getShort(i) & 0xffff;
				int r = lut[r8(c)] >> 3, g = lut[g8(c)] >> 2, b = lut[b8(c)] >> 3;
				px.putShort(i, (short) ((r << 11) | (g << 5) | b));
			}
		}
		return 0;
	}

	private static int r8(int c) {
		return ((c >> 11) & 0x1f) * 255 / 31;
	}

	private static int g8(int c) {
		return ((c >> 5) & 0x3f) * 255 / 63;
	}

	private static int b8(int c) {
		return (c & 0x1f) * 255 / 31;
	}
}
