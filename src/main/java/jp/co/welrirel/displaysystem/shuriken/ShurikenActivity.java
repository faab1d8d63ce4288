package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.cpcp.CpcpException;

import jp.co.welrirel.displaysystem.shurikenint.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This ShurikenActivity class is main activity of shuriken.
 * 
 */
public class ShurikenActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener {
	/** Tag for logs. */
	private static final String TAG = "SHURIKEN";

	protected static String currentLayer = "";

	/** Handler for running Runnables. */
	Handler handler = new Handler();
	/** Flag if user is logged in. */
	boolean loggedIn = false;
	/** Version string of connected shurikenhost. */
	private String hostVersion = "";

	/** Receiverinfo for currently connected shurikenhost. */
	private ReceiverInfo account;

	/** List of elements for the slide menu. */
	MenuModel menuItems = null;

	/** Animationcontroller for open/close slide menu. */
	Animation slideMenuOpenAnim;

	/** Animationcontroller for open/close slide menu. */
	Animation slideMenuCloseAnim;

	/** Animationcontroller for moving the tab bar back into view. */
	Animation tabOpenAnim;

	/** Animationcontroller for moving the tab bar out of view. */
	Animation tabCloseAnim;

	/** Layout which contains the buttons and Slide menu. */
	LinearLayout slideMenuLayout;

	/** Layout which contains the Tabs. */
	LinearLayout tabLayout;

	/** Tab Widget which contain all Tabs */
	private TabWidget tabWidget;

	/** Button to open or close the SlideMenu. */
	ImageButton slideMenuButton;

	/** Contains the list for the slide menu. Adapted with refreshSlidemenu(). */
	private LinearLayout slideMenuList;

	/** Minimum height of the slide menu list. */
	int slideMenuMinHeight;

	/** Layout which spans over whole screen to catch touch events. */
	private LinearLayout touchCatchLayout;

	/** Flag if Slidemenu is open. */
	boolean slideMenuOpen = false;

    /** Flag if Slidemenu is centered. */
    boolean slideMenuCentered = true;

    /** Flag if the tab bar is moved out of view. */
    boolean helpMenuOpen = false;

    /** layout for help dialog */
    LinearLayout helpLayout = null;

    /** view for help dialog */
    ImageView helpImage = null;

	/** Receiver which saves actions to take, if the SDCard gets removed. */
	private SDCardStateReceiver sdCardReceiver;

	/** Download directory. */
	private static File downloadDir;

    /** Camera folder of the Shuriken app. */
    private File cameraDir;

	/** Directory to save the others files. */
	private static File outputDir;

	/** SDCard state filter. */
	private IntentFilter mediaFilter = new IntentFilter();

	/** to detect configuration changes and restart */
	private boolean onCreateCalled = false;

	/** to request license dialog after onCreate */
	boolean licenseShowPending = false;

	/** dialog to display license text */
	AlertDialog licenseDialog = null;

    /** The last time the back button was pressed */
    long lastBackPressTime = 0;

    /** Flag if the activity is paused. */
    private boolean inBackground = false;

	/**
	 * Deletes the files listed in the "secret-files" preferences, which map each file path to the
	 * guid of the account it belongs to. It returns the files that exist but could not be deleted.
	 * Their entries stay in the preferences, so a later call tries them again.
	 */
	public ArrayList deleteSecretFiles(boolean keepCurrent) {

		// delete secret files
		final SharedPreferences pref = getSharedPreferences("secret-files", 0);
		final SharedPreferences.Editor editor = pref.edit();
		final Map<String, ?> files = pref.getAll(); // file path -> account guid
		final ArrayList<File> failed = new ArrayList<File>();
		if (files.size() > 0) {
			String currentDate = null;
			if (account != null) {
			    currentDate = account.guid;
			}
			for (final String filename : files.keySet()) {
				// With keepCurrent, a file is kept only while the user is logged in and its stored
				// guid equals the current account's guid. When account is null, nothing is kept.
				if (keepCurrent && loggedIn && currentDate != null
						&& currentDate.equals(files.get(filename))) {
					continue;
				}

				final File f = new File(filename);
				if (f.exists()) {
					// The entry is dropped only when the delete succeeds. A failed delete keeps
					// the entry and puts the file in the returned list.
					if (f.delete()) {
						editor.remove(filename);

						// get a handle on to the image ContentProvider
						final ContentResolver cr = getContentResolver();

						try {
							// Removes the media store row for the deleted path so the gallery
							// stops listing it. A failure is only logged, so one bad row does not
							// stop the loop.
							cr.delete(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"_data=?", new String[] {f.getPath()});
						} catch (final Exception e) {
							Log.d(TAG,
									"ShurikenActivity#deleteSecretFile", e);
						}

					} else {
						failed.add(f);
					}
				} else {
					// A listed file that no longer exists is simply forgotten.
					editor.remove(filename);
				}
			}
		}
		// All removals are committed once, after the loop. This also runs when the map is empty.
		editor.commit();
		DocumentManager.deleteEmptySessionDir();
		return failed;
	}

	/**
	 * Do everything to set user to not-logged-in.
	 * 
	 * @param fullLogout
	 *            Should the cpcp connection be closed?
	 */
	public void logout(boolean fullLogout) {
		// Cleared first, so the activity reads as logged out even when the rest of the logout
		// fails.
		loggedIn = false;

		// logout of cpcp and delete files
		// files should be deleted even if there's no cpcp handler
		if (fullLogout) {
			// Any exception is caught and logged, including one from a missing handler instance,
			// so the secret files below are always deleted on a full logout.
			try {
				CpcpClient.getInstance().logout();
			} catch (final CpcpException e) {
				Log.d(TAG, "logoutAction", e);
			} catch (final Exception e) {
				Log.d(TAG, "logoutAction", e);
			}
			// keepCurrent is false here, so every listed file is deleted whatever account it
			// belongs to.
			final ArrayList<File> failed = deleteSecretFiles(false);
			if (failed.size() > 0) {
				showDeleteFailedDialog(failed);
			}
		}

		// The adapter is told about the logout whether or not fullLogout is set.
		if (pagerAdapter != null) {
			pagerAdapter.logout();
		}
	}

	/**
	 * Requires setMenuItems to have run first; menuItems is dereferenced without a null check.
	 */
	public void setMenuEnabled(boolean enabled) {

		// Here "selected" is the enabled look used by refreshSlideMenu. The item with text
		// resource 4 is forced off whatever enabled says.
		for(int i = 0; i < menuItems.getItemCount(); i++) {
			final MenuItem2 item = menuItems.getItem(i);
			// the memo entry stays disabled without an enabled cpcp handler
			if (item.getTextRes() == 4 && !CpcpClient.isEnabled()) {
				item.setSelected(false);
				continue;
			}
			item.setSelected(enabled);
		}

		// Tab indices follow the addTab order in onCreate: 0 screen, 1 shuriken, 2 download. The
		// screen tab is never disabled here.
		tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(enabled);
		tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(enabled);
		refreshSlideMenu();
	}

	/**
	 * Does nothing if the menu is already marked open. slideMenuOpen is set only by showSlideMenu,
	 * so on the animated path it stays false until the animation listener acts.
	 */
	public void openSlideMenu(boolean animated) {
		if (slideMenuOpen) {
			return;
		}
		// slideMenuOpenAnim is the animation started by closeSlideMenu. If it is still running,
		// the layout is first snapped to its end state.
		if (slideMenuOpenAnim != null && !slideMenuOpenAnim.hasEnded()) {
			hideSlideMenu();
		}

		final int width = slideMenuButton.getWidth();
		final int height = slideMenuButton.getHeight();
		int x = slideMenuButton.getLeft();
		int y = slideMenuButton.getTop();

		slideMenuButton.setImageDrawable(null);
		slideMenuButton.setImageResource(R.drawable.slide_menu_open);

        // The height below the content view's top is used, so the status and title bars do not
        // count. For example, a 1280 px display with content starting at 80 gives 1200.
        final Point screenSize = getScreenSize();
        final int screenHeight = screenSize.y - getWindow().findViewById(android.R.id.content).getTop();

        // When centered, with screenHeight 1200 and a 100 px button, y = 600 - 50 = 550.
        if (slideMenuCentered) {
            y = (screenHeight / 2) - (height / 2);
        }
        else if (y > (screenHeight - height)) {
            // When not centered, the button is pulled up so its bottom edge stays on screen. A y
            // of 1150 with a 100 px button becomes 1100.
            y = screenHeight - height;
        }
		slideMenuButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
				height, x, y));

		// Animated: the layout slides right by the list width over 500 ms, and the listener
		// finishes the state change. Not animated: the final layout is applied at once.
		if (animated) {
			if (slideMenuLayout != null && slideMenuButton != null) {
				// Animation for opening or closing the slidemenu
				slideMenuCloseAnim = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						slideMenuList.getWidth(), Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0);
				slideMenuCloseAnim.setDuration(500);
				slideMenuList = (LinearLayout) findViewById(R.id.slide_menu_list_base);
				slideMenuList = (LinearLayout) findViewById(R.id.slide_menu_list);
				slideMenuCloseAnim
						.setAnimationListener(new MenuAnimationListener(this));

				slideMenuLayout.startAnimation(slideMenuCloseAnim);
			}
		} else {
			showSlideMenu();
		}
	}

	/**
	 * openTabMenu is guarded by helpMenuOpen, which only showTabMenu sets and only hideTabMenu
	 * clears.
	 */
	public void openTabMenu(boolean animated) {
		if (helpMenuOpen) {
			return;
		}
		// If tabOpenAnim (started by closeTabMenu) is still running, the tab host is first put
		// back into place.
		if (tabOpenAnim != null && !tabOpenAnim.hasEnded()) {
			hideTabMenu();
		}

		// Slides the whole tab host left by the tab bar's width over 500 ms. Nothing happens if
		// tabWidget is not yet set up.
		if (animated) {
			if (tabWidget != null) {
				// Animation for opening or closing the slidemenu
				tabCloseAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, -tabWidget.getWidth(),
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
				tabCloseAnim.setDuration(500);
				tabCloseAnim
						.setAnimationListener(new ActivityAnimationListener(this));

				tabHost.startAnimation(tabCloseAnim);
			}
		} else {
			showTabMenu();
		}
	}

	/**
	 * Mirror of openSlideMenu: it does nothing unless the menu is marked open, and it places the
	 * button with the same rules.
	 */
	public void closeSlideMenu(boolean animated) {
		if (!slideMenuOpen) {
			return;
		}
		// slideMenuCloseAnim is the animation started by openSlideMenu. If it is still running,
		// the open layout is applied first.
		if (slideMenuCloseAnim != null && !slideMenuCloseAnim.hasEnded()) {
			showSlideMenu();
		}

		final int width = slideMenuButton.getWidth();
		final int height = slideMenuButton.getHeight();
		int x = slideMenuButton.getLeft();
		int y = slideMenuButton.getTop();

		slideMenuButton.setImageDrawable(null);
		slideMenuButton.setImageResource(R.drawable.slide_menu_close);

        final Point screenSize = getScreenSize();
        final int screenHeight = screenSize.y - getWindow().findViewById(android.R.id.content).getTop();

        if (slideMenuCentered) {
            y = (screenHeight / 2) - (height / 2);
        }
        else if (y > (screenHeight - height)) {
            y = screenHeight - height;
        }
		slideMenuButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
				height, x, y));

		// Slides the layout left by the list width over 500 ms. Without animation, hideSlideMenu
		// applies the closed layout directly.
		if (animated) {
			if (slideMenuLayout != null && slideMenuButton != null) {
				// Animation for opening or closing the slidemenu
				slideMenuOpenAnim = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						-slideMenuList.getWidth(), Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0);
				slideMenuOpenAnim.setDuration(500);
				slideMenuOpenAnim
						.setAnimationListener(new AnimationEndListener(this));

				slideMenuLayout.startAnimation(slideMenuOpenAnim);
			}
		} else {
			hideSlideMenu();
		}
	}

	/**
	 * Does nothing unless the tab bar is marked as moved out of view.
	 */
	public void closeTabMenu(boolean animated) {
		if (!helpMenuOpen) {
			return;
		}
		if (tabCloseAnim != null && !tabCloseAnim.hasEnded()) {
			showTabMenu();
		}

		if (animated) {
			if (tabWidget != null) {
				// Animation for opening or closing the slidemenu
				tabOpenAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0);
				// This translation moves 0 px on both axes. It only keeps the tab host still for
				// 500 ms before its listener runs.
				tabOpenAnim.setDuration(500);
				tabOpenAnim.setAnimationListener(new ShurikenAnimationListener(this));

				tabHost.startAnimation(tabOpenAnim);
			}
		} else {
			hideTabMenu();
		}
	}

	// Tabs
	TabHost tabHost;
	private ViewPager viewPager;
	TabPagerAdapter pagerAdapter;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// This instance of onCreate is a restart of an existing instance
		// this only happens on configuration changes
		if (savedInstanceState != null) {
			// A non-null state means the activity was recreated after a configuration change.
			// Passing null keeps FragmentActivity from restoring the old fragments. The flag makes
			// onDestroy of this instance skip logout, file deletion and process exit. A fresh
			// instance is then started with the same intent.
			super.onCreate(null);
			onCreateCalled = true;
			finish();
			startActivity(getIntent());
			return;
		}

		// initialize activity and tabs
		super.onCreate(savedInstanceState);
		// Always null at this point, so every tab fragment is created without arguments.
		final Bundle bundle = savedInstanceState;

		// determine starting tab
		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		// A missing "tab" extra means the screen tab. An unknown value also selects tab 0 below,
		// but the raw value is still passed to onTabChanged.
		String tab = null;
		if (extras != null) {
			tab = extras.getString("tab");
		}
		if (tab == null) {
			tab = "screen";
		}
		setContentView(R.layout.shuriken_tabs);
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
          slideMenuLayout = (LinearLayout) findViewById(R.id.slide_menu_layout);
          slideMenuLayout.setVisibility(View.INVISIBLE);

		// Tab host setup
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

		// init download directory path
		try {
			// init download directory path
		    downloadDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.dir_download));
		    // The older directory name is used when it already exists. Otherwise the newer name is
		    // used. The work and output directories always live under the chosen download
		    // directory.
		    final File downloadDirAlt = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.dir_download_new));
		    if (!downloadDir.exists()) {
		        // didn't find old directory, check for new one
	            downloadDir = downloadDirAlt;
		    }
			workDir = new File(downloadDir, getResources().getString(R.string.dir_work));

	        cameraDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.dir_camera));
	        final File cameraDirAlt = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.dir_camera_new));
	        if (!cameraDir.exists()) {
	            // didn't find old directory, check for new one
	            cameraDir = cameraDirAlt;
	        }
			outputDir = new File(downloadDir,
					getResources().getString(R.string.dir_output));
			// The first directory that cannot be created aborts the rest. The dialog cannot be
			// cancelled and its button finishes the activity, but setup continues below until
			// then.
			if (!workDir.exists()) {
				if (!workDir.mkdirs()) {
					throw new IOException("Can't create dir:" + workDir);
				}
			}
			if (!cameraDir.exists()) {
				if (!cameraDir.mkdirs()) {
					throw new IOException("Can't create dir:" + cameraDir);
				}
			}
			if (!outputDir.exists()) {
				if (!outputDir.mkdirs()) {
					throw new IOException("Can't create dir:" + outputDir);
				}
			}
		} catch (final IOException e) {
			Log.d(TAG, "ShurikenActivity#ShurikenActivity", e);
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.error_cannot_access_sdcard);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.dialog_button_ok,
					new FinishActivityClickListener(this));
			final AlertDialog dialog = builder.create();
			dialog.show();
		}

		// handle login information
		try {
			// pagerAdapter must exist before this call, because handleIntent notifies its
			// fragments. No tabs have been added yet, though. On a CpcpException the activity
			// finishes. finish() inside onCreate goes straight to onDestroy, so onResume never
			// registers the receiver and onPause never unregisters it.
			handleIntent(getIntent());
		} catch (final CpcpException e) {
			handler.post(new ErrorDialogRunnable(this, e));
			Log.d(TAG, "ShurikenActivity#ShurikenActivity", e);
			finish();
			return;
		}

		// construct receivers for SDCard changes
		sdCardReceiver = new SDCardStateReceiver(this);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media mount and unmount broadcasts carry file: URIs, and a filter without this scheme
		// would not match them.
		mediaFilter.addDataScheme("file");

		// construct tabs
		pagerAdapter.addTab(tabHost, "screen", R.drawable.tab_screen,
				R.string.tab_screen, MenuFragment.class, bundle);
		pagerAdapter.addTab(tabHost, "shuriken", R.drawable.tab_shuriken,
				R.string.tab_shuriken, ShurikenFragment.class, bundle);
		pagerAdapter.addTab(tabHost, "download", R.drawable.tab_downloads,
				R.string.tab_downloads, ReceiveFilesFragment.class,
				bundle);
		// The order of addTab fixes the tab indices used in setMenuEnabled, in the tab choice
		// below and in handleSendIntent.
		viewPager.setAdapter(pagerAdapter);
        // The limit is larger than the three tabs, so every fragment stays alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(5);

        // setup help
        helpImage = (ImageView) findViewById(R.id.help_content);
        helpLayout = ((LinearLayout) findViewById(R.id.help_layout));
        helpLayout.setOnTouchListener(new HideViewsTouchListener(this));

		// adjust tab bar: vertical orientation, tabs share the height equally
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabWidget.setOrientation(LinearLayout.VERTICAL); // VERTICAL
		for (int currentTabCount = 0; currentTabCount < tabWidget.getChildCount(); currentTabCount++) {
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);

			tabWidget.getChildAt(currentTabCount)
			.setLayoutParams(layoutParams);
		}

		// Initialize Slide Menu
		slideMenuCentered = true;
        final SlideMenuScrollView view = (SlideMenuScrollView) findViewById(R.id.slide_menu_scroll);
		view.setScrollListener(new ShurikenActivityCallback2(this));

		// Handle Slidemenu Button
		slideMenuButton = (ImageButton) findViewById(R.id.slide_menu_button);
		slideMenuButton.setOnTouchListener(new ShurikenTouchListener(this));

		slideMenuList = (LinearLayout) findViewById(R.id.slide_menu_list);

		touchCatchLayout = (LinearLayout) findViewById(R.id.catch_touch_event_layout);
		touchCatchLayout.setOnTouchListener(new ActivityTouchListener(this));

        // TabHost ignores setCurrentTab for the tab that is already current, and tab 0 is current
        // after the first addTab. onTabChanged is therefore called explicitly to sync the pager
        // and the adapter.
        if (tab.equals("shuriken")) {
			tabHost.setCurrentTab(1);
		} else if (tab.equals("download")) {
			tabHost.setCurrentTab(2);
		} else {
			tabHost.setCurrentTab(0);
		}
        onTabChanged(tab);

		// check for incoming intent to send a file to host
		handleSendIntent(getIntent());

	}

    /**
     * Handle pressing the 'back' key (close help first, then close app)
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Order matters: an open help image takes any key first, then the pager adapter, and only
        // then the default handling.
        boolean handled = false;

        // first, pass to any open help view since that has 'key-like' behavior
        if (helpLayout.getVisibility() == View.VISIBLE) {
            hideHelpImage();
            handled = true;
        }
        // next, pass to pager adapter and any resident key listeners
        else if (pagerAdapter.handleKey(keyCode, event)) {
            handled = true;
        }
        // finally, handle the back key like standard android behavior
        else {
            // Keys other than back go to the default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                handled = super.onKeyDown(keyCode, event);
            }
            else
            {
                // need double-press to exit
                long currentPressTime = (new Date()).getTime();
                // (milliseconds!)
                long exitTime = getResources().getInteger(R.integer.app_backey_exit_time);

                // lastBackPressTime starts at 0, so the first back press always only shows the
                // toast. For example, with an exit time of 2000 ms, a second press within 2000 ms
                // exits and a later press restarts the wait.
                if ((currentPressTime - lastBackPressTime) < exitTime)
                {
                    // With an unsaved, modified memo, the second press opens a dialog instead of
                    // exiting.
                    if (memoModified && unsavedMemo) {
                        // ask to save before exit
                        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setMessage(R.string.exit_message);
                        alert.setNegativeButton(R.string.exit_no_save, new ExitDialogListener(this));
                        alert.setNeutralButton(R.string.exit_save_cancel, new ResetTimeoutListener(this));
                        alert.setPositiveButton(R.string.exit_save, new SaveDialogListener(this));
                        alert.setOnCancelListener(new CancelResetListener(this));
                        final AlertDialog dialog = alert.create();
                        dialog.show();
                        handled = true;
                    }
                    else
                    {
                        handled = super.onKeyDown(keyCode, event);
                    }
                } else {
                    lastBackPressTime = currentPressTime;
                    Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT).show();
                    handled = true;
                }
            }
        }

        return handled;
    }

	/**
	 * Handles an intent and displays the relevant connected to information
	 * 
	 * @param intent
	 *            Intent to handle.
	 */
	public void handleIntent(final Intent intent) throws CpcpException {
		// Only intents that carry this extra as true change any state.
		if (!intent.getBooleanExtra("intent_isloggedin", false)) {
			// if the activity is not started due to an intent indicating status,
			// we return right away
			return;
		}

		// store the version of the connected host
        hostVersion = intent.getStringExtra("intent_hostvversion");

		// get file of last login
		final LoginManager login = new LoginManager(getApplicationContext());
		account = login.loadLoginInfo();

		// Set before the handler check and cleared again if no handler instance exists.
		loggedIn = true;

		// Set callbacks for cpcp handler
		final CpcpClient cpcpHandler = CpcpClient
				.getInstance();
		if (cpcpHandler == null) {
			loggedIn = false;
			return;
		}

		cpcpHandler.setReceiveFileListener(new FileReceiver(this, null));
		cpcpHandler.setStatusListener(new ShurikenActivityCallback(this));

		if (pagerAdapter != null) {
			// Only fragments already in the adapter's map are notified. When this is called from
			// onCreate, no tabs exist yet.
			for (final ShurikenFragment2 fragment : pagerAdapter.fragments.values()) {
				fragment.onStatusIntent(account, intent);
			}
		}

		// due to a new login, clear temp directory and ask about save if unsaved
		DocumentManager.clearWorkDir();
		if (memoModified && unsavedMemo) {
		    // The old save directory is captured before saveDir is reset below, so the save dialog
		    // writes into the directory the memo came from.
		    final File dir = saveDir;
		    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(R.string.login_memo_save_question_msg);
		    builder.setPositiveButton(R.string.dialog_button_yes, new SaveMemoClickListener(this, dir));
		    builder.setNegativeButton(R.string.dialog_button_no, null);
		    builder.create().show();
		}
		// Cleared right after the question is shown, so a later login does not ask about the same
		// memo again.
		unsavedMemo = false;
		memoModified = false;

        // determine save location. If logged in reset the saved one, otherwise reuse the saved one
        saveDir = null;
        boolean saveDirValid = false;
		// When LoginManager reports a login, the stored directory is erased and a fresh one is
		// always created. Otherwise the stored directory is reused if it exists or can be created.
		if (LoginManager.isLoggedIn()) {
		    CaptureMemoFragment.saveDirectory("");
		    saveDirValid = true;
		}
		else {
    		String savedDirectory = CaptureMemoFragment.getSavedDirectory();
    		if (!savedDirectory.isEmpty()) {
                saveDir = new File(savedDirectory);
                if (!saveDir.exists()) {
                    if (!saveDir.mkdirs()) {
                        saveDirValid = false;
                    } else {
                        saveDirValid = true;
                    }
                } else {
                    saveDirValid = true;
                }
    		} else {
    		    saveDirValid = true;
    		}
		}

		// New directories are named by the current time, yyyyMMddHHmmss. A taken name gets "-1",
		// "-2" and so on. After 9999 tries the last candidate is used even though it exists.
		if (!saveDirValid || saveDir == null) {
		    final Date date = new Date();
	        final String baseLocation = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(date);
	        saveDir = new File(outputDir, baseLocation);
	        int index = 0;
	        while (saveDir.exists())
	        {
	            if (++index > 9999)
	            {
	                break;
	            }
	            final String location = baseLocation + "-" + String.valueOf(index);
	            saveDir = new File(outputDir, location);
	        }
	        // The chosen path is stored so that a later start without a login reuses it.
	        CaptureMemoFragment.saveDirectory(saveDir.getPath());
		}
	}

	/**
	 * Every fragment receives the status. Only the screen fragment also receives the port.
	 */
	public void applyAccount(final ReceiverInfo accountRef, final int port, final String hostVersionRef) {
		this.account = accountRef;
		loggedIn = true;
		this.hostVersion = hostVersionRef;

		if (pagerAdapter != null) {
			for (final ShurikenFragment2 fragment : pagerAdapter.fragments.values()) {
				if (fragment instanceof MenuFragment) {
					((MenuFragment) fragment).setScreenSharePort(port);
				}
				fragment.onStatus(accountRef);
			}
		}
	}

    /**
     * Handles an intent for sending a file to the connected host.
     * @param intent Intent to handle.
     */
    private void handleSendIntent(final Intent intent) {
        // Intents marked with this app's package as sender are ignored, so intents sent from
        // inside the app are not handled as incoming shares.
        final String sender = intent.getStringExtra("action_sender");
        if (sender != null && sender.equals(ShurikenActivity.class.getPackage().getName())) {
            // local intent? it came from this app
            return;
        }

        if (!Intent.ACTION_SEND.equals(intent.getAction())) {
            return;
        }

        // EXTRA_STREAM may be absent. The resulting null is handed to the adapter as is.
        final Uri local = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        pagerAdapter.setUri(local);

        tabHost.setCurrentTab(1);
        onTabChanged("shuriken");
    }

    public static File getDownloadDir() {
        return downloadDir;
    }

    public static File getOutputDir() {
        return outputDir;
    }

	/**
	 * Called after configuration changes.
	 * 
	 * @param newConfig new configuration.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both flags are cleared so that the open calls below do not return early and instead
		// apply the layout again for the new screen size.
		slideMenuOpen = false;
        helpMenuOpen = false;

		// handle Animations
		openSlideMenu(false);
        openTabMenu(false);

		// Handle Slidemenu Button
			final int width = slideMenuButton.getWidth();
			final int height = slideMenuButton.getHeight();

			final int x = slideMenuButton.getLeft();
			slideMenuButton.getTop();

		// get screen size
        final int screenHeight;
        final Point screenSize = getScreenSize();
        screenHeight = screenSize.y - getWindow().findViewById(android.R.id.content).getTop();// height of screen in px

			// keep the button vertically centered
			int y = ((screenHeight / 2) - (height / 2));

			// After a configuration change the button is always centered, whatever
			// slideMenuCentered says.
			slideMenuButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
					height, x, y));

	}

	/**
	 * Called for creating the settings menu.
	 *
	 * @param menuRef Reference to the menu for building.
	 *
	 * @return true on success.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menuRef) {
        MenuItem item = menuRef.add(0, 0, 0, R.string.option_license);
        item.setOnMenuItemClickListener(new MenuItemClickListener(this));
		return true;
	}

	/**
     * Invoked at the end of onDestroy to cleanup and logout if necessary
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    	// Set only by a restarting onCreate. The replacement instance owns the session, so this
    	// one must not log out or end the process.
    	if (onCreateCalled)
    	{
    	    return;
    	}

    	// Deletes every secret file regardless of account. Files that fail to delete are not
    	// reported here.
    	deleteSecretFiles(false);
        final CpcpClient handler = CpcpClient.getInstance();
    	if (handler == null)
    	{
            // The process ends even without a handler. Static fields such as saveDir and outputDir
            // therefore start empty on the next launch.
            System.exit(0);
    		return;
    	}
        try {
            handler.logout();
        } catch (final CpcpException e) {
            e.printStackTrace();
        }
        // Runs even after a failed logout, since the exception is only printed.
        handler.shutdown();

        // cleanup application
        System.exit(0);
    }

    /**
     * Should new intents be handled?
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleSendIntent(intent);
    }

	/**
	 * Called for pausing the activity.
	 * Unregisters the SDCardReceiver and closes the license dialog.
	 */
	@Override
	public void onPause() {
		super.onPause();
		inBackground = true;
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(sdCardReceiver);
		// save license dialog state
		if (licenseDialog != null && licenseDialog.isShowing()) {
			// A dialog open at pause is dismissed and marked pending, so onResume shows it again.
			licenseDialog.dismiss();
			licenseShowPending = true;
		}
	}

	/**
	 * Called for resuming the activity.
	 * Currently Registers the SDCardReceiver.
	 */
	@Override
	public void onResume() {
		super.onResume();
		inBackground = false;

		final String state = Environment.getExternalStorageState();
		// show alert if storage is not mounted
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			sdCardReceiver.showErrorDialog();

		}
		registerReceiver(sdCardReceiver, mediaFilter);
		// show license dialog
		if (licenseDialog != null && licenseDialog.isShowing()) {
			// Dismisses any dialog that is still showing, so showLicenseDialog builds a new one
			// instead of reusing the old.
			licenseDialog.dismiss();
		}
		if (licenseShowPending) {
			showLicenseDialog();
		}
	}

	/**
	 * Called if the selected tab changes.
	 * 
	 * @param currentTabTagRef
	 *            Name of the current tab.
	 */
	@Override
	public void onTabChanged(final String currentTabTagRef) {
		// Ignores calls that arrive before the adapter has any pages.
		if (pagerAdapter.getCount() == 0) {
			return;
		}
		final int currentTab = tabHost.getCurrentTab();
		viewPager.setCurrentItem(currentTab, false);
		if (currentTabTagRef != null) {
			// Leaving the screen tab removes secret files that do not belong to the logged-in
			// account.
			if (!currentTabTagRef.equals("screen")) {
				// delete secret files that aren't currently in use
				final ArrayList<File> failed = deleteSecretFiles(true);
				if (failed.size() > 0) {
					showDeleteFailedDialog(failed);
				}
			}
			pagerAdapter.selectTab(currentTabTagRef);
		}
		// The saved tab is posted to run after this callback. Invalidation follows 500 ms later.
		handler.post(new SaveTabTask(this));
		handler.postDelayed(new InvalidateRunnable2(this), 500);
	}

	/**
	 * Shows the Slide Menu.
	 */
	final void showSlideMenu() {
		// Does nothing until the button has been measured, that is, while its width is still 0
		// before the first layout.
		if (slideMenuButton == null || slideMenuButton.getWidth() == 0
				|| slideMenuLayout == null || tabLayout == null
				|| tabWidget == null) {
			return;
		}

		// get screen size and width
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.getDefaultDisplay().getMetrics(metrics);
		final int screenWidth = metrics.widthPixels;

		// layout like it should be for slidemenu
		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(slideMenuLayout.getLayoutParams());
		// Left margin = screen width - button width. For example, 1080 - 96 gives 984.
		layout.setMargins(screenWidth - slideMenuButton.getWidth(), 0, 0, 0);
		slideMenuLayout.setLayoutParams(layout);

		// mark slidemenu as open
		slideMenuOpen = true;
		return;
	}

	/**
	 * Shows the Tab Menu.
	 */
	final void showTabMenu() {
		if (slideMenuButton == null || slideMenuButton.getWidth() == 0
				|| slideMenuLayout == null || tabLayout == null
				|| tabWidget == null) {
			return;
		}

		// move the tab host to the left by the width of the tab bar
		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(tabHost.getLayoutParams());
		// A negative left margin equal to the tab bar width moves the bar off the left edge. A 120
		// px bar gives -120.
		layout.setMargins(-tabWidget.getWidth(), 0, 0, 0);
		tabHost.setLayoutParams(layout);

		helpMenuOpen = true;
		return;
	}

    /**
     * Marks the dialog as pending on every call, so it reappears after a pause.
     */
    final void showLicenseDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // get license info
        final ScrollView scrollView = new ScrollView(this);
        scrollView.setPadding(10, 0, 0, 0);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        try {
            final StringBuilder builder = new StringBuilder();
            final AssetManager am = getResources().getAssets();
            // An IOException anywhere in this block leaves the scroll view empty, because the
            // content is attached only at the end.
            final BufferedReader buffReader = new BufferedReader(new InputStreamReader(am.open("license/LicenseInfoAndroid.txt")));

            // Add app name and version
            final String appName = getResources().getString(R.string.app_name) + "\n";
            final String appVer = ((ShurikenApplication) getApplication()).getVersionString();
            final String vserion = getResources().getString(R.string.help_version);
            final String version = vserion + " " + appVer + "\n";
            final TextView nameView = new TextView(this);
            nameView.setText("======================================================================\n"
                    + appName
                    + version
                    + "\n"
                    + "Copyright (c) 2012-2020 Example Vendor; All rights reserved.\n");
            linearLayout.addView(nameView);

            // Add privacy policy
            final LinearLayout privacyLayout = new LinearLayout(this);
            privacyLayout.setOrientation(LinearLayout.HORIZONTAL);
            final TextView policyText = new TextView(this);
            policyText.setText(getResources().getString(R.string.privacy_policy));
            privacyLayout.addView(policyText);
            final TextView privacyView = new TextView(this);
            final String link = getResources().getString(R.string.privacy_policy_link);
            privacyView.setText(Html.fromHtml(" <a href='" + link + "'>" + link + "</a>"));
            privacyView.setLinksClickable(true);
            privacyView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyLayout.addView(privacyView);
            linearLayout.addView(privacyLayout);

            // ..and the packaged open source licenses
            String line;
            try {
                while ((line = buffReader.readLine()) != null) {
                    builder.append(line + "\n");
                }
            } finally {
                buffReader.close();
            }
            final TextView textView = new TextView(getApplicationContext());
            textView.setText(builder.toString());
            linearLayout.addView(textView);

            scrollView.addView(linearLayout);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        alert.setTitle(R.string.option_license);
        alert.setView(scrollView);
        alert.setPositiveButton(R.string.dialog_button_ok, new DialogDismissListener(this));
        alert.setOnCancelListener(new ShurikenCancelListener(this));

        // A dialog that is already showing is reused instead of stacking a second one.
        if (licenseDialog == null || !licenseDialog.isShowing()) {
            licenseDialog = alert.create();
        }
        licenseDialog.show();
        licenseShowPending = true;
    }

	/**
	 * Closes the Slide Menu.
	 */
	final void hideSlideMenu() {
		if (slideMenuLayout == null || tabLayout == null) {
			return;
		}

		final int width = slideMenuButton.getWidth();
		final int height = slideMenuButton.getHeight();
		final int x = slideMenuButton.getLeft();
		final int y = slideMenuButton.getTop();

		// get screen size and width
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.getDefaultDisplay().getMetrics(metrics);
		final int screenWidth = metrics.widthPixels;

		// layout like it should be for no slidemenu
		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				slideMenuLayout.getLayoutParams());
		// Left margin = screen width - layout width. A 1080 px screen and a 400 px layout give
		// 680.
		layout.setMargins(screenWidth - slideMenuLayout.getWidth(), 0, 0, 0);
		slideMenuLayout.setLayoutParams(layout);

		// The button keeps its current size and position.
		slideMenuButton
				.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
						height, x, y));

		// mark slidemenu as closed
		slideMenuOpen = false;
	}

	/**
	 * Closes the Tab Menu.
	 */
	final void hideTabMenu() {
		if (slideMenuLayout == null || tabLayout == null) {
			return;
		}

		// move the tab host back into place
		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(tabHost.getLayoutParams());
		layout.setMargins(0, 0, 0, 0);
		tabHost.setLayoutParams(layout);

		helpMenuOpen = false;
		return;
	}

	/**
	 * Updates and also if necessary refreshes the contents of the slide menu.
	 */
	final void refreshSlideMenu() {
		// Rebuilds the list from scratch on each call. Requires menuItems to be set.
		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slideMenuList.removeAllViews();
		if (slideMenuMinHeight > 0) {
			final LinearLayout base = (LinearLayout) findViewById(R.id.slide_menu_list_base);
	        base.setMinimumHeight(slideMenuMinHeight);
		}
        for (int index = 0; index < menuItems.getItemCount(); index++) {
        	final MenuItem2 item = menuItems.getItem(index);
        	if (!item.isEnabled()) {
        		continue;
        	}
        	// A divider goes before an item whose group (getExtra) differs from the previous
        	// item's group. The previous item counts even when it was skipped as disabled.
        	if (index != 0) {
        		if (menuItems.getItem(index - 1) != null &&
               menuItems.getItem(index - 1).getExtra() != item.getExtra()) {
        			final View divider = inflater.inflate(
        	                R.layout.slidemenu_divider, null);
        			slideMenuList.addView(divider);
        		}
        	}
        	final View listline = inflater.inflate(R.layout.slidemenu_line, null);
            final TextView title = (TextView) listline.findViewById(R.id.slidemenu_list_title);
            title.setText(item.getOrder());
            final ImageView icon = (ImageView) listline.findViewById(R.id.slidemenu_list_icon);
            // The drawable is getIndex, unless the item is selected or getIndex is 0; then
            // getIconRes is used.
            int drawable = item.getIndex();
            if (item.isSelected() || item.getIndex() == 0) {
            	drawable = item.getIconRes();
            }
            icon.setImageResource(drawable);
            // Checkable items are red. Otherwise, selected items are black and the rest are gray.
            title.setTextColor(item.isCheckable() ? Color.RED : item.isSelected() ? Color.BLACK : Color.GRAY);
            title.setEnabled(item.isSelected());
            listline.setEnabled(item.isSelected());
            listline.setClickable(item.isSelected());
            listline.setOnClickListener(item.getListener());

         	slideMenuList.addView(listline);
         }

        // get the 'login' menu item
        final MenuItem2 loginItem = menuItems.getLeftItem();
        if (loginItem != null) {
        	// The login entry gets a divider when its group differs from the last list item's
        	// group, even if that item was not shown.
        	if (menuItems.getItemCount() != 0) {
	    		if (menuItems.getItem(menuItems.getItemCount() - 1).getExtra() != loginItem.getExtra()) {
	    			final View divider = inflater.inflate(
	    	                R.layout.slidemenu_divider, null);
	    			slideMenuList.addView(divider);
	    		}
        	}
            final TextView loginText = (TextView) findViewById(R.id.slidemenu_login_title);
            loginText.setText(loginItem.getOrder());
            loginText.setEnabled(loginItem.isSelected());
            final ImageView icon = (ImageView) findViewById(R.id.slidemenu_login_icon);
            icon.setImageResource(loginItem.getIconRes());
            final LinearLayout loginLayout = (LinearLayout) findViewById(R.id.slidemenu_login);
            loginLayout.setEnabled(true);
            loginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(loginItem.getListener());
        }
        else {
            final LinearLayout loginLayout = (LinearLayout) findViewById(R.id.slidemenu_login);
            loginLayout.setEnabled(false);
            loginLayout.setVisibility(View.GONE);
        }

        // get the 'help' menu item
        final MenuItem2 helpItem = menuItems.getRightItem();
        if (helpItem != null) {
            final TextView helpText = (TextView) findViewById(R.id.slidemenu_help_title);
            helpText.setText(helpItem.getOrder());
            helpText.setEnabled(helpItem.isSelected());
            final ImageView icon = (ImageView) findViewById(R.id.slidemenu_help_icon);
            icon.setImageResource(helpItem.getIconRes());
            final LinearLayout helpLayout = (LinearLayout) findViewById(R.id.slidemenu_help);
            helpLayout.setEnabled(true);
            helpLayout.setVisibility(View.VISIBLE);
            helpLayout.setOnClickListener(helpItem.getListener());
        }
        else {
            final LinearLayout helpLayout = (LinearLayout) findViewById(R.id.slidemenu_help);
            helpLayout.setEnabled(false);
            helpLayout.setVisibility(View.GONE);
        }
	}

	public File getCameraDir() {
		return cameraDir;
	}

    public void showHelpImage(int imageId) {
        helpLayout.setVisibility(View.VISIBLE);
        helpImage.setImageResource(imageId);
        helpImage.setVisibility(View.VISIBLE);
    }

    public void setSlideMenuButtonVisibility(int visibility) {
        slideMenuButton.setVisibility(visibility);
    }

	/**
	 * Shows the path of every file that could not be deleted, one per line.
	 */
	public void showDeleteFailedDialog(final ArrayList failed) {
		String message = "";
		for (final File file : (ArrayList<File>) failed) {
			message = new StringBuilder().append(message).append(file.getPath()).append("\n").toString();
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error_delete_security_file);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.dialog_button_ok, null);
		builder.create().show();
	}

	/**
	 * Sets the menu items to show.
	 *
	 * @param menuItems
	 *            List of elements for the slide menu.
	 */
	public void setMenuItems(final MenuModel menuItems) {
		setSlideMenuVisible(true);
		this.menuItems = menuItems;
		refreshSlideMenu();
	}

	Point getScreenSize()
	{
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        // Display.getSize exists only from API 13. Older versions use getWidth and getHeight.
        if (Integer.valueOf(Build.VERSION.SDK_INT) < Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        } else {
            display.getSize(screenSize);
        }
        return screenSize;
	}

	/** unsaved memos */
	private boolean unsavedMemo;

	protected void setUnsavedMemo(final boolean unsavedMemoRef) {
		unsavedMemo = unsavedMemoRef;
	}

	protected boolean hasUnsavedMemo() {
		return unsavedMemo;
	}

	public ReceiverInfo getAccount() {
		return account;
	}

	/** Directory to save the work files in. */
	static File saveDir;

	public File getSaveDir() {
		return saveDir;
	}

	/**
	 * Showing does nothing until the button has been measured. When showing, the menu and tab
	 * layouts are applied at once, without animation.
	 */
	public void setSlideMenuVisible(final boolean visible) {
		if (visible) {
			if (slideMenuButton == null || slideMenuButton.getWidth() == 0
					|| slideMenuLayout == null || tabLayout == null
					|| tabWidget == null) {
				return;
			}

			slideMenuLayout.setGravity(Gravity.TOP);
			slideMenuLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);

			openSlideMenu(false);
			openTabMenu(false);
		} else {
			if (visible) {
				return;
			}
			tabLayout.setVisibility(View.INVISIBLE);
			slideMenuLayout.setVisibility(View.INVISIBLE);
		}
	}

	public TabHost getTabHost() {
		return tabHost;
	}

	public TabPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

    private File workDir;

    public File getWorkDir() {
        return workDir;
    }

    public void hideHelpImage() {
        helpLayout.setVisibility(View.GONE);
        helpImage.setVisibility(View.GONE);
    }

    /**
     * Defaults for the session. Only called on original startup.
     */
    protected void initMemoDefaults() {
        Resources res = getResources();
        blackColor = res.getColor(R.color.MEMO_BLACK);
        blackVisibility = View.GONE;
        blackSelected = false;
        redColor = res.getColor(R.color.MEMO_RED);
        redVisibility = View.GONE;
        redSelected = false;
        blueColor = res.getColor(R.color.MEMO_BLUE);
        blueVisibility = View.GONE;
        blueSelected = false;
        textColor = res.getColor(R.color.MEMO_BLACK);
        textVisibility = View.GONE;
        textSelected = false;
        selectedTool = 0;
        toolVisibility = View.GONE;
        res.getColor(R.color.MEMO_BLACK);
        res.getColor(R.color.MEMO_RED);
        res.getColor(R.color.MEMO_BLUE);
        res.getColor(R.color.MEMO_GREEN);
        res.getColor(R.color.MEMO_YELLOW);
        res.getColor(R.color.MEMO_WHITE);
        res.getColor(R.color.MEMO_BLACK);
        screenWidth = 0;
        penStyle = 0;
        memoModified = false;
        unsavedMemo = false;
    }

	public boolean isHostVersionEmpty() {
		return hostVersion == null || hostVersion.isEmpty();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isInBackground() {
		return inBackground;
	}

	public void refreshLater() {
		handler.post(new LogoutDialogTask(this));
	}

    /**
     * The selected tool.
     */
    protected int selectedTool;

    /**
     * The drawing colors.
     */
    protected int blackColor, redColor, blueColor, textColor;

    /**
     * The visibilities of the color and tool selections.
     */
    protected int blackVisibility, redVisibility, blueVisibility, textVisibility, toolVisibility;

    /**
     * flags whether the drawing colors are selected
     */
    protected boolean blackSelected, redSelected, blueSelected, textSelected;

    /** width of the PC's handwriting canvas (from startWriting) */
    protected int screenWidth;

    /** height of the PC's handwriting canvas (from startWriting) */
    protected int penStyle;
    /** indicates that the memo has been modified and is in need of saving */
    protected boolean memoModified;
}
