/*
 * Turns single-finger touches into a freehand stroke. A down event starts a path and the recorder,
 * each move extends both, and an up or cancel adds the path to the view and sends the recorded
 * points over the session given to setSession. Points reach the recorder as image coordinates from
 * toPathPoint; the on-screen path gets the same points multiplied back by the width and height
 * ratios. The ready and drawing flags, pointCount, and the view's pending flag and strokePath are
 * shared state that reset() returns to idle.
 */
package jp.co.weltavio.rdc;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import shuriken.remote.desktop.share.stream.StreamSession;
import shuriken.remote.desktop.share.stream.StrokeRecorder;
import shuriken.remote.desktop.share.stream.StrokeSender;

import java.io.IOException;

public class DrawTouchHandler implements TouchListener {
	private DesktopImageView imageView;
	private StreamSession session;
	private StrokeRecorder recorder;
	private int pointCount = 0;
	private boolean ready = true;
	private boolean drawing = false;

	/**
	 * Offsets the touch by the visible rectangle's top-left, divides by the scale, then divides by
	 * the width and height ratios when the width ratio is not 1. Example: left 100, x 50, scale 2
	 * gives 75; with widthRatio 0.5 it gives 150.
	 */
	private PointF toPathPoint(float x, float y) {
		PointF pt = new PointF();
		RectF visibleRect = imageView.visibleRect;
		pt.x = (visibleRect.left + x) / imageView.scale;
		pt.y = (visibleRect.top + y) / imageView.scale;
		if (imageView.widthRatio != 1f) {
			pt.x /= imageView.widthRatio;
			pt.y /= imageView.heightRatio;
		}
		return pt;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A second down while a stroke is in progress is swallowed, so only one stroke is
			// recorded at a time.
			if (!ready) {
				return true;
			}
			ready = false;
			drawing = true;
			imageView.pending = true;
			recorder.begin(imageView.viewWidth, imageView.viewHeight);
			PointF pt = toPathPoint(event.getX(), event.getY());
			// Multiplies back by the ratios so the drawn path lines up with the finger rather than
			// with the recorder's coordinates.
			scalePoint(pt);
			imageView.strokePath.moveTo(pt.x, pt.y);
			// The down point is also recorded and drawn as the stroke's first segment.
			addPoint(event);
			return true;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int count = pointCount;
			// Only a stroke opened by an accepted down is added and sent; otherwise the handler
			// just resets.
			if (drawing) {
				imageView.addStroke(imageView.strokePath);
				try {
					new StrokeSender().send(session, recorder);
				} catch (final IOException e) {
					// Send failures go to the client behind the session's error listener, on a
					// thread of its own, because the client may wait there and reconnect.
					final ScreenShareClient client =
							((ErrorForwarder) session.getErrorListener()).owner;
					new Thread(new Runnable() {
						@Override
						public void run() {
							ScreenShareClient.notifyError(client, e);
						}
					}).start();
				}
			}
			// Runs whether or not sending failed, so the next down is always accepted.
			reset();
			return true;

		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addPoint(event);
			}
			return true;

		default:
			return true;
		}
	}

	DrawTouchHandler(DesktopImageView imageView) {
		this.imageView = imageView;
		recorder = new StrokeRecorder();
	}

	private void scalePoint(PointF pt) {
		if (imageView.widthRatio == 1f) {
			return;
		}
		pt.x *= imageView.widthRatio;
		pt.y *= imageView.heightRatio;
	}

	private void reset() {
		// Assigns a new Path rather than clearing the old one, so the Path given to addStroke is
		// not changed afterward.
		imageView.strokePath = new Path();
		pointCount = 0;
		imageView.pending = false;
		ready = true;
		drawing = false;
	}

	private void addPoint(MotionEvent event) {
		PointF pt = toPathPoint(event.getX(), event.getY());
		// The recorder gets truncated integer coordinates before scaling; the path gets the scaled
		// float values.
		recorder.addPoint((int) pt.x, (int) pt.y);
		scalePoint(pt);
		imageView.strokePath.lineTo(pt.x, pt.y);
		++pointCount;
		imageView.invalidatePath(imageView.strokePath, true);
	}

	@Override
	public void onMotion(MotionEvent event) {
		// When another handler takes over mid-stroke, the stroke is dropped without being added or
		// sent.
		reset();
	}

	void setSession(StreamSession session) {
		this.session = session;
	}

	@Override
	public boolean isDragging() {
		// True only while no stroke is in progress, so the client calls onMotion to abandon an
		// unfinished stroke.
		return ready;
	}
}
