/*
 * Centers the popup view over the handwriting view's dirty rectangle, or leaves it at the top-left
 * when there is none, with negative offsets clamped to 0. It then shows the view, stamps the
 * owner's lastShownTime and clears the rectangle so the next run starts from nothing.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Rect;
import android.view.View;

class CenterPopupTask implements Runnable {

	final VisibilityController owner;

	CenterPopupTask(VisibilityController controller) {
		owner = controller;
	}

	@Override
	public void run() {
		owner.owner.animeView.setVisibility(View.GONE);

		int x = 0;
		int y = 0;
		if (owner.owner.handwritingView.dirtyRect != null) {
			Rect dirtyRect = owner.owner.handwritingView.dirtyRect;
			// Example: a rectangle spanning 100 to 300 with a 50-pixel-wide view gives x = (100 +
			// 300 - 50) / 2 = 175.
			x = (dirtyRect.left + dirtyRect.right - owner.owner.animeView
					.getWidth()) / 2;
			y = (dirtyRect.top + dirtyRect.bottom - owner.owner.animeView
					.getHeight()) / 2;
		}
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		owner.owner.animeView.setLayoutParams(layoutParams);

		owner.owner.animeView.setVisibility(View.VISIBLE);

		owner.lastShownTime = System.currentTimeMillis();
		owner.owner.handwritingView.dirtyRect = null;
	}
}
