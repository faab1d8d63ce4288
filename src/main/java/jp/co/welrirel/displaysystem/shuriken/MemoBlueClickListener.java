/*
 * Click listener that sets the pen settings fragment's color to blue, using the translucent
 * variant when the fragment's alpha flag is set, and redraws the preview at the current width.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.res.Resources;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class MemoBlueClickListener implements android.view.View.OnClickListener
{
	final PenSettingsDialogFragment fragment;

	public void onClick(View view)
	{
		int colorId;
		Resources resources = fragment.getResources();
		if (fragment.alpha)
			colorId = R.color.MEMO_BLUE_TRANS;
		else
			colorId = R.color.MEMO_BLUE;
		fragment.color = resources.getColor(colorId);
		fragment.drawPreview(fragment.color, fragment.width);
	}

	MemoBlueClickListener(PenSettingsDialogFragment pensettingsdialogfragment)
	{
		fragment = pensettingsdialogfragment;
	}
}
