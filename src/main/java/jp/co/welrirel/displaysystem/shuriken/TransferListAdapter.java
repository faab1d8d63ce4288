/*
 * List adapter over the activity's receivedFiles, drawing one row per entry with the source path,
 * file name, an avatar from assets and a file-type icon. Rows are recycled: a new view gets a
 * holder filled from its child views, a reused view gets it back from its tag. The holder is
 * stored as the tag at the end of getView. The cancel button is hidden for selected entries and
 * otherwise bound to that entry.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

class TransferListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final QuickFileReceiveActivity activity;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MenuItemViewHolder holder;
		if (null == view) {
			view = this.inflater.inflate(R.layout.deviceslist_line, null);
			holder = new MenuItemViewHolder(this, null);
			holder.iconImage = (ImageView) view.findViewById(R.id.avater_image);
			holder.titleText = (TextView) view.findViewById(R.id.sender_name_text);
			holder.arrowImage = (ImageView) view.findViewById(R.id.file_icon_image);
			holder.summaryText = (TextView) view.findViewById(R.id.file_name_text);
			holder.actionButton = (Button) view.findViewById(R.id.cancel_button);
		}
		else {
			holder = (MenuItemViewHolder) view.getTag();
		}

		ReceivedFileEntry file = getItem(position);
		String name = file.getKey();
		holder.titleText.setText(file.getSource().getPath());
		holder.summaryText.setText(name);

		// アバター読み込み
		int index = file.getSource().getKind();
		ImageView image = holder.iconImage;
		Bitmap avatar = null;
		InputStream avatarStream = null;
		try {
			// The kind is zero-padded to two digits, so kind 3 opens avatar/thumbnail_user03.png.
			String fileName = String.format(Locale.ENGLISH, "avatar/thumbnail_user%02d.png", Integer.valueOf(index));
			avatarStream = activity.getResources().getAssets().open(fileName);
			avatar = BitmapFactory.decodeStream(avatarStream);
		}
		catch (Exception e) {
			Log.d("SHURIKEN", "Failure:Creating avatar image. index=" + index);
		}
		finally {
			// The stream is closed whether or not decoding succeeded, and errors from closing are
			// ignored.
			if (avatarStream != null) {
				try {
					avatarStream.close();
				}
				catch (IOException e) {
					// ignore
				}
			}
		}
		image.setImageBitmap(avatar);

		// ファイル種別アイコン
		FileType type = MimeTypes.getFileType(name);
		int resId = ThumbnailLoader.iconResourceFor(type);
		holder.arrowImage.setImageResource(resId);

		if (file.isSelected()) {
			holder.actionButton.setVisibility(View.GONE);
		}
		else {
			// A fresh listener is set on every bind, because a recycled row still carries the
			// previous entry's listener.
			holder.actionButton.setOnClickListener(new QuickCancelClickListener(this, file));
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);
		return view;
	}

	public TransferListAdapter(QuickFileReceiveActivity parent, Context context) {
		this.activity = parent;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.activity.receivedFiles.size();
	}

	@Override
	public ReceivedFileEntry getItem(int position) {
		// Positions that are negative or past the end return null instead of throwing.
		if (position < 0 || position >= this.activity.receivedFiles.size())
			return null;

		return this.activity.receivedFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when entries are added or removed.
		return position;
	}
}
