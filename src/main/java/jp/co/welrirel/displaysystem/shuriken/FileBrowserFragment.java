/*
 * A fragment that browses folders from a root path. It lists the current folder as "..", sorted
 * subfolders and sorted files, and shows the path in a header. onCreateView inflates the layout,
 * onAttach builds the first adapter, and onActivityCreated looks up the views, wires the buttons
 * and list clicks, and loads the root; loadDirectory must not run before that, because it writes
 * to activeFolderView. Gaining focus, resuming and the back key reload the folder, and back at the
 * root pops the fragment off the back stack.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * DownLoaderFragment
 *
 */
public class FileBrowserFragment extends ShurikenFragment2 implements DialogInterface.OnKeyListener {
	/**
	 * Static, so every instance shares one monitor in onKey.
	 */
	private static final Object[] KEY_LOCK = new Object[0];
    private LinearLayout downloadLayout;
    private LinearLayout fileLayout;
    private ImageView extensionIcon;
    private TextView fileNameView;

	private String rootPath = "";
	FileListAdapter adapter;
	/**
	 * Path strings shown by the adapter; loadDirectory refills it in place.
	 */
	List items = new ArrayList();
	File currentDir = null;

	private File initialDir = null;
	private ListView listView = null;
	private TextView activeFolderView = null;
	private Button dir1Button = null;
	private Button dir2Button = null;
	private ThumbnailView thumbnailView = null;
	private View rootView = null;
	ViewCallback listener = null;

	/**
	 * Set Constructor
	 *
	 */
	public FileBrowserFragment() {
		super();
		this.helpShown = true;
	}

	/**
	 * Replaces the adapter and reloads currentDir, which must already be set by a previous
	 * loadDirectory.
	 */
	protected void rebuildAdapter() {
		this.adapter = null;
		this.adapter = new FileListAdapter(this,
				getActivity());
		this.loadDirectory(this.currentDir.getPath());
		listView.setAdapter(adapter);
	}

	/**
	 * Order: ".." unless the folder has no parent, then folders, then files, each sorted by
	 * absolute path as plain String comparison, so uppercase sorts before lowercase.
	 */
	void loadDirectory(String path) {
		this.items.clear();

		this.currentDir = new File(path);
		if (this.currentDir.getParentFile() != null) {
			this.items.add("..");
		}
		File[] files = null;
		// An unreadable folder leaves files null, so only ".." is listed.
		if (this.currentDir.canRead()) {
			files = this.currentDir.listFiles();
		}
		ArrayList folderNames = new ArrayList();
		ArrayList fileNames = new ArrayList();
		if (files != null) {
			for (File f : files) {
				String name = f.getAbsolutePath();
				if (f.isDirectory()) {
					folderNames.add(name);
				}
			}
			Collections.sort(folderNames);
			for (File f : files) {
				String name = f.getAbsolutePath();
				// ".nomedia" is hidden in any letter case; folders with that name are still
				// listed.
				if (f.isFile() && !f.getName().equalsIgnoreCase(".nomedia")) {
					fileNames.add(name);
				}
			}
			Collections.sort(fileNames);
			this.items.addAll(folderNames);
			this.items.addAll(fileNames);
		}

		this.activeFolderView.setText(path);
		this.activeFolderView.setFocusable(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.adapter = new FileListAdapter(this,
				activity);
	}

	/**
	 * @param listener
	 *            : ViewCallback
	 */
	public void setListener(ViewCallback listener) {
		this.listener = listener;
	}


	@Override
	protected boolean onKey2(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Compares ignoring case. Example: rootPath "/sdcard/Download" against currentDir
			// "/sdcard/Download/x" goes up to the parent; an exact match leaves the fragment.
			if (this.currentDir.toString().equalsIgnoreCase(this.rootPath)) {
				getFragmentManager().popBackStack();
			} else {
				loadDirectory(this.currentDir.getParent());
				// The adapter is attached again so the list shows the reloaded items.
				this.listView.setAdapter(adapter);
			}
			return true;
		default:
			return false;
		}
	}

	public void setRootPath(String path) {
		this.rootPath = path;
	}

	@Override
	protected void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
            // Gaining focus resets the view to the download list: the thumbnail is hidden, the
            // single-file views are removed from layout, and the tab icon is set to the downloads
            // image.
            this.downloadLayout.setVisibility(View.VISIBLE);
            this.thumbnailView.setVisibility(View.INVISIBLE);
            this.fileLayout.setVisibility(View.GONE);
            this.extensionIcon.setVisibility(View.GONE);
            this.fileNameView.setVisibility(View.GONE);
			rebuildAdapter();
			View tabView = this.sessionHolder.view;
			((ImageView) tabView.findViewById(R.id.tab_item_icon)).setImageResource(R.drawable.tab_downloads);
			tabView.invalidate();
		}
	}

	@Override
	protected void updateLoginMenu() {
		// Skipped until the fragment is started; the refresh is posted to the UI handler instead
		// of run directly.
		if (!this.isStarted()) {
			return;
		}
		this.uiHandler.post(new FragmentRefreshRunnable(this));
		super.updateLoginMenu();
	}

	@Override
	protected void onPreload() {
		this.uiHandler.post(new FileExistsToast(this));
	}

	@Override
	protected void onInitialize() {
		this.uiHandler.post(new ReloadTask(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // rootView comes from onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        this.downloadLayout = (LinearLayout) this.rootView.findViewById(R.id.download_layout);
        this.fileLayout = (LinearLayout) this.rootView.findViewById(R.id.file_layout);
        this.extensionIcon = (ImageView) this.rootView.findViewById(R.id.extension_icon);
        this.fileNameView = (TextView) this.rootView.findViewById(R.id.file_name);

		this.activeFolderView = (TextView) rootView.findViewById(R.id.active_folder);
		this.dir1Button = (Button) rootView.findViewById(R.id.btn_dir1);
		this.dir2Button = (Button) rootView.findViewById(R.id.btn_dir2);
		this.dir1Button.setVisibility(View.VISIBLE);
		this.dir2Button.setVisibility(View.VISIBLE);
		this.dir1Button.setOnClickListener(new ListRefreshClickListener(this));
		this.dir2Button.setOnClickListener(new FileListRefreshClickListener(this));
		this.listView = (ListView) rootView.findViewById(android.R.id.list);
		this.listView.setFocusable(true);
		this.listView.setTextFilterEnabled(true);

		loadDirectory(this.rootPath);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new FileListItemClickListener(
				this));
		this.activeFolderView.setFocusable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.download, container,
				false);
		this.rootView.bringToFront();
		this.rootView.setClickable(true);
		this.rootView.setFocusable(true);

		// Exact class match, so a subclass of ShurikenActivity does not take this path. A resume
		// is scheduled only when the pager has no current fragment and tab index 2 is selected.
		Class cls = this.getActivity().getClass();
		if (cls == ShurikenActivity.class) {
			ShurikenActivity activity = (ShurikenActivity) this.getActivity();

			if (activity != null && activity.getPagerAdapter() != null
					&& activity.getPagerAdapter().getCurrentFragment() == null) {
				if (activity.getTabHost() != null
						&& activity.getTabHost().getCurrentTab() == 2) {
					this.scheduleResume();
				}
			}
		}

		return this.rootView;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		synchronized (KEY_LOCK) {
			// Dialog keys: search is consumed and ignored, back closes the dialog, and every other
			// key is passed on.
			if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// items is set at construction, so in practice only a missing adapter stops the reload.
		if (this.adapter == null || this.items == null) {
			return;
		}
		this.loadDirectory(this.currentDir.getPath());
		this.adapter.notifyDataSetChanged();
	}
}
