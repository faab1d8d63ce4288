/*
 * Draws a hue ring around a saturation/value square and turns touches on either into a color for
 * the pen settings dialog. The ring sets the hue, and the square picks saturation and value for
 * that hue. Each pick stores the color here, writes an alpha-adjusted copy to the dialog's color
 * and redraws the dialog's preview at its width. All drawing and hit testing assume a 200-pixel
 * box centered on (100, 100).
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	private int gradientColors[];
	private Shader sweepShader;
	private Shader alphaShader;
	private Paint ringPaint;// 円リング
	private Paint barPaint;// 彩度・明度の四角
	private Paint centerPaint;// 選択中の色
	private final int hueColors[] = {
			0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff,
			0xff00ff00, 0xffffff00, 0xffff0000
		};
	private float hue = 0f;
	private boolean fullAlpha;
	private int color;
	private boolean dragging;
	final PenSettingsDialogFragment owner;

	ColorPickerView(PenSettingsDialogFragment dialog, Context context, int c) {
		super(context);
		owner = dialog;
		color = c;
		gradientColors = (new int[] { -16777216, -7829368, -1 });
		sweepShader = new SweepGradient(0, 0, hueColors, null);
		alphaShader = new LinearGradient(-50, 0, 50, 0, gradientColors, null, android.graphics.Shader.TileMode.CLAMP);
		float hsv[] = new float[3];
		Color.colorToHSV(color, hsv);
		hue = hsv[0];
		ringPaint = new Paint(1);
		ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
		ringPaint.setShader(sweepShader);
		ringPaint.setStrokeWidth(24F);
		barPaint = new Paint(1);
		barPaint.setStyle(android.graphics.Paint.Style.FILL);
		barPaint.setShader(alphaShader);
		barPaint.setStrokeWidth(2F);
		centerPaint = new Paint(1);
		centerPaint.setStyle(android.graphics.Paint.Style.FILL);
		centerPaint.setColor(color);
		centerPaint.setStrokeWidth(5F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius sits in the middle of the stroke: 100 - 24/2 = 88, so the 24-pixel ring
		// covers radii 76 to 100, the band that onTouchEvent treats as a ring hit.
		float r = 100F - (ringPaint.getStrokeWidth() * 0.5F);
		canvas.translate(100F, 100F);
		canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
		// Draws the square as 100 rows from y = -50 downward. A row's value runs from 0 at the top
		// to just under 1 at the bottom, and its ten gradient stops have saturation 0, 0.1 and so
		// on up to 0.9 from left to right.
		for (float x = 0.0F; x < 1.0F; x += 0.01F) {
			gradientColors = new int[10];
			float s = 0.0F;
			for (int i = 0; i < 10; i++) {
				gradientColors[i] = toHsvColor(hue, s, x);
				s = (float) ((double) s + 0.10000000000000001D);
			}

			alphaShader = new LinearGradient(-50F, 0.0F, 50F, 0.0F,
					gradientColors, null, android.graphics.Shader.TileMode.CLAMP);
			barPaint.setShader(alphaShader);
			canvas.drawLine(-50F, -50F + x * 100F, 50F, -50F + x * 100F, barPaint);
		}

		if (dragging) {
			int color = centerPaint.getColor();
			centerPaint.setStyle(android.graphics.Paint.Style.STROKE);
			if (fullAlpha) {
				centerPaint.setAlpha(255);
			} else {
				centerPaint.setAlpha(128);
			}
			centerPaint.setStyle(android.graphics.Paint.Style.FILL);
			centerPaint.setColor(color);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shifts the touch so that (0, 0) is the view's center, matching the translation in
		// onDraw.
		float x = event.getX() - 100F;
		float y = event.getY() - 100F;
		boolean hit = false;
		boolean hitBar = false;
		float r = (float) Math.sqrt(x * x + y * y);
		// A radius above 76 is the ring band. Inside it, only the 100-pixel square counts, so a
		// touch between the square's corners and the ring is neither kind of hit.
		if (r <= 100F) {
			if (r > 76F) {
				hitBar = true;
			} else if (x >= -50F && x < 50F && y >= -50F && y < 50F) {
				hit = true;
			}
		}
		// Action 0 (press) and action 2 (move) fall through to the picking code below. Action 1
		// (release) commits the current color, and any other action is consumed with no change.
		switch (event.getAction()) {
		default:
			return true;

		case 0:
			dragging = false;
			break;

		case 1:
			color = centerPaint.getColor();
			int denstity = owner.width;
			// With alpha on, the mask keeps only the top alpha bit, so an opaque color becomes
			// half transparent: 0xff123456 & 0x80ffffff = 0x80123456. Without alpha, the color is
			// forced opaque.
			if (owner.alpha) {
				owner.color = color & 0x80ffffff;
			} else {
				owner.color = color | 0xff000000;
			}
			owner.drawPreview(owner.color, denstity);
			invalidate();
			return true;

		case 2:
			break;
		}
		if (dragging) {
			if (!fullAlpha) {
				return true;
			} else {
				fullAlpha = false;
			}
		} else if (hitBar) {
			// The angle becomes a fraction of a full turn, wrapped into 0..1. Example: a touch
			// straight above the center has atan2 = -π/2, which gives -0.25 and then about 0.75.
			float angle = (float) Math.atan2(y, x);
			float unit = angle / 6.2831855F;
			if (unit < 0.0F) {
				unit += 1.0F;
			}
			// Continuing the example, 0.75 × 6 = 4.5 falls halfway between the green and yellow
			// stops, so red rounds to 128 and the ring color is 0xff80ff00. Only its hue is kept.
			color = interpolateColor(hueColors, unit);
			centerPaint.setColor(color);
			float hsv[] = new float[3];
			Color.colorToHSV(color, hsv);
			hue = hsv[0];
			centerPaint.setColor(this.color);
			color = centerPaint.getColor();
			this.color = color;
			owner.color = color;
			if (owner.alpha) {
				owner.color = color & 0x80ffffff;
			} else {
				owner.color = color | 0xff000000;
			}
			int denstity = owner.width;
			owner.drawPreview(owner.color, denstity);
		} else {
			if (!hit) {
				return true;
			}
			// Maps the square to saturation from left to right and value from top to bottom. For
			// example, x = 0 and y = 25 give s = 0.5 and v = 0.75.
			float s = (x - -50F) / 100F;
			float v = (y - -50F) / 100F;
			color = toHsvColor(hue, s, v);
			centerPaint.setColor(this.color);
			color = centerPaint.getColor();
			this.color = color;
			owner.color = color;
			if (owner.alpha) {
				owner.color = color & 0x80ffffff;
			} else {
				owner.color = color | 0xff000000;
			}
			int denstity = owner.width;
			owner.drawPreview(owner.color, denstity);
		}
		invalidate();
		return true;
	}

	/**
	 * Clamps hue to 0..359 and saturation and value to 0..1 before conversion, so touch math near
	 * the edges still gives a valid color.
	 */
	private int toHsvColor(float h, float s, float v) {
		float hsv[] = new float[3];
		if (h >= 360F) {
			h = 359F;
		} else if (h < 0.0F) {
			h = 0.0F;
		}
		if (s > 1.0F) {
			s = 1.0F;
		} else if (s < 0.0F) {
			s = 0.0F;
		}
		if (v > 1.0F) {
			v = 1.0F;
		} else if (v < 0.0F) {
			v = 0.0F;
		}
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;
		return Color.HSVToColor(hsv);
	}

	private int interpolate(int from, int to, float t) {
		return Math.round(t * (to - from)) + from;
	}

	/**
	 * Finds the pair of stops that f falls between and blends each ARGB channel. f at or past
	 * either end returns that end's stop, which keeps index + 1 in range.
	 */
	private int interpolateColor(int colors[], float f) {
		if (f <= 0.0F) {
			return colors[0];
		}
		if (f >= 1.0F) {
			return colors[colors.length - 1];
		}
		float position = f * (float) (colors.length - 1);
		int index = (int) position;
		position -= index;
		int start = colors[index];
		int end = colors[index + 1];
		int alpha = interpolate(Color.alpha(start), Color.alpha(end), position);
		int red = interpolate(Color.red(start), Color.red(end), position);
		int green = interpolate(Color.green(start), Color.green(end), position);
		int blue = interpolate(Color.blue(start), Color.blue(end), position);
		return Color.argb(alpha, red, green, blue);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed at 200 by 200 pixels whatever the parent's measure specs are.
		setMeasuredDimension(200, 200);
	}
}
