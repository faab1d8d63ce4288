package jp.co.welrirel.displaysystem.shuriken;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 「画像選択」メニューのリスナー. ギャラリーから画像を選ばせる.
 */
class SelectImageAction implements View.OnClickListener {
	final ShurikenFragment fragment;

	SelectImageAction(ShurikenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The picked image comes back to the GALLERY branch of onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, ScreenType.GALLERY.ordinal());
		fragment.scheduleUpdate();
	}
}
