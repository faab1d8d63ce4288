// Stand-in for what the camera sees (STANDINS.md item 7): a light sheet of paper, slightly askew, on a dark
// desk, drawn at any size as a JPEG (the taken picture) or as an NV21 frame (the preview).
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class SheetPicture {
	/** The sheet's corners TL, TR, BR, BL as fractions of the picture's width and height. */
	public static final float[] CORNERS = {0.16f, 0.14f, 0.85f, 0.18f, 0.81f, 0.88f, 0.19f, 0.84f};

	private SheetPicture() {
	}

	/** The sheet's outline in a w x h picture. */
	public static Polygon sheet(int w, int h) {
		Polygon p = new Polygon();
		for (int i = 0; i < 8; i += 2) {
			p.addPoint(Math.round(CORNERS[i] * w), Math.round(CORNERS[i + 1] * h));
		}
		return p;
	}

	public static byte[] jpeg(int w, int h) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(new Color(0x30, 0x28, 0x20));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(0xF0, 0xF0, 0xE8));
		g.fillPolygon(sheet(w, h));
		g.setColor(new Color(0x20, 0x20, 0x60));
		for (int y = h * 3 / 10; y < h * 7 / 10; y += Math.max(4, h / 20)) {
			g.fillRect(w * 3 / 10, y, w * 2 / 5, Math.max(1, h / 120));
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "jpeg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** NV21: w*h luminance bytes, then w*h/2 interleaved V/U bytes (grey: 128). */
	public static byte[] nv21(int w, int h) {
		byte[] f = new byte[w * h * 3 / 2];
		Polygon p = sheet(w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				f[y * w + x] = (byte) (p.contains(x, y) ? 230 : 40);
			}
		}
		for (int i = w * h; i < f.length; i++) {
			f[i] = (byte) 128;
		}
		return f;
	}
}
