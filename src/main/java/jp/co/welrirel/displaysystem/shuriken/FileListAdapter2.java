/*
 * List adapter whose rows come from the owning fragment's fileEntries and whose layout follows the
 * fragment's current view mode. In SELECT_TYPE mode a row shows only a category icon and text. In
 * the other modes it shows a file icon, name, size and time, and the selection check box appears
 * only in the three edit modes. Each entry's text is read as a category label or as a file path.
 * The row's views are cached in a FileListViewHolder kept as the row's tag, so recycled rows skip
 * the view lookups.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * ファイルリストアダプター
 */
class FileListAdapter2 extends BaseAdapter {
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public FileListAdapter2(ReceiveFilesFragment fragment, Context context) {
		owner = fragment;
		inflater = LayoutInflater.from(context);
	}
	
	/** 作成元フラグメント */
	final ReceiveFilesFragment owner;
	
	/** インフレーター */
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// The count reads fileEntries live, so the adapter has to be notified after the fragment
		// changes that list.
		return owner.fileEntries.size();
	}

	@Override
	public Object getItem(final int position) {
		return (ItemState) owner.fileEntries.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position is used as the id, so an id belongs to a slot, not to a particular file.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View ret = convertView;
		FileListViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one and look up its views
		// once. Otherwise reuse the holder stored as the tag at the end of this method.
		if (ret == null) {
			// 行レイアウトを生成
			ret = inflater.inflate(R.layout.receive_filelist_line, null);

			// ViewHolderを作成
			holder = new FileListViewHolder(this);
			holder.categoryIcon =
					(ImageView) ret.findViewById(R.id.categoryIcon);
			holder.categoryText =
					(TextView) ret.findViewById(R.id.categoryText);
			holder.selectCheckBox =
					(CheckBox) ret.findViewById(R.id.selectCheckBox);
			holder.iconImage = (ImageView) ret.findViewById(R.id.iconImage);
			holder.nameText = (TextView) ret.findViewById(R.id.nameText);
			holder.sizeText = (TextView) ret.findViewById(R.id.sizeText);
			holder.timeText = (TextView) ret.findViewById(R.id.timeText);
		} else {
			holder = (FileListViewHolder) ret.getTag();
		}

		// 行の表示状態を設定
		ScreenState vm = owner.viewMode.getState();
		// Every view's visibility is set on every call, because a recycled row may come from the
		// other mode.
		if (vm == ScreenState.SELECT_TYPE) {
			holder.categoryIcon.setVisibility(View.VISIBLE);
			holder.categoryText.setVisibility(View.VISIBLE);
			holder.selectCheckBox.setVisibility(View.GONE);
			holder.iconImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.categoryIcon.setVisibility(View.GONE);
			holder.categoryText.setVisibility(View.GONE);
			if (vm == ScreenState.RECEIVE_FILE_EDIT
					|| vm == ScreenState.MEMO_FILE_EDIT
					|| vm == ScreenState.DOCUMENTS_FILE_EDIT) {
				holder.selectCheckBox.setVisibility(View.VISIBLE);
			} else {
				holder.selectCheckBox.setVisibility(View.GONE);
			}
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.VISIBLE);
		}

		// itemsデータをセット
		ItemState data = (ItemState) owner.fileEntries.get(position); 
		if (owner.viewMode.getState() == ScreenState.SELECT_TYPE) {
			// カテゴリ選択画面
			holder.categoryText.setText(data.getText());
			holder.categoryIcon.setImageResource(R.drawable.fileicon_folder);
		} else {
			// ファイルブラウザ画面
			File file = new File(data.getText());

			// アイコン/ファイル名/サイズ/日時の並び
			String fname = file.getName();
			// A ".." entry gets the parent icon only in the first row; anywhere else it falls
			// through to the directory and file checks.
			if (position == 0 && "..".equals(fname)) {
				holder.iconImage.setImageResource(R.drawable.fileselect_parent);
			} else if (file.isDirectory()) {
				holder.iconImage.setImageResource(R.drawable.fileicon_folder);
			} else {
				// Files get an icon by extension. For example, "Report.PDF" lowercases to a ".pdf"
				// match, giving FileType.PDF and then its icon resource.
				FileType type =
						MimeTypes.getFileType(fname);
				holder.iconImage.setImageResource(ThumbnailLoader.iconResourceFor(type));
			}

			holder.selectCheckBox.setChecked(data.getFlag());
			holder.nameText.setText(fname);

			// Parent rows get blank size and time instead of values read from a ".." path.
			boolean isParent = file.getName().equalsIgnoreCase("..");
			if (isParent) {
				holder.timeText.setText("");
				holder.sizeText.setText("");
			} else {
				String sizeText = ReceiveFilesFragment.formatSize(Long.valueOf(file.length()));
				long updated = file.lastModified();
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(updated);
				// Builds a four-digit year, then two-digit month, day, hour, minute and second,
				// with a trailing space. Locale.ENGLISH keeps the digits ASCII whatever the device
				// locale.
				String timeText = String.format(
						Locale.ENGLISH,
						"%tY/%tm/%td %tH:%tM:%tS ", cal, cal, cal, cal, cal,
						cal);// 日付表示
				holder.timeText.setText(timeText);
				// Directories show a time but a blank size, even though the size string was
				// already built for them.
				if (file.isFile()) {
					holder.sizeText.setText(sizeText);
				} else {
					holder.sizeText.setText("");
				}
			}
		}

		// The tag is set on every call, including reuse, so the holder always stays with its row
		// view.
		ret.setTag(holder);

		return ret;
	}
}
