/*
 * Shows a file browser tab over the receive, memo and documents modes. It lists a folder's
 * subfolders and files, previews a chosen file as a thumbnail or a type icon, and offers mail,
 * open, rename and delete actions through a slide menu and dialogs. The state held by viewMode
 * decides what loadDirectory lists and what updateViewsForMode shows, and onFocusChanged resets
 * that state before rebuilding both. loadDirectory rebuilds the shared fileEntries list and
 * installs a new adapter, while currentDir and selectedFile hold the folder and item that
 * renameFile, sendMail, launchAction and deleteRecursively act on. Work arriving through
 * onFileStatus, onPreload, onInitialize and updateLoginMenu is posted to uiHandler rather than run
 * directly, and menu items are keyed by FileOperation ordinals that onMenuAction dispatches on.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.cpcp.Cpcp;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * Implements DialogInterface.OnKeyListener so the delete, rename and item dialogs built below can
 * route their key events to onKey.
 */
public class ReceiveFilesFragment extends ShurikenFragment2 implements DialogInterface.OnKeyListener {
    /**
     * Log tag used when removing a deleted file's MediaStore row fails.
     */
    private static final String APP_NAME = "SHURIKEN";
    private TextView titleText;
    private Button editButton;
    private Button doneButton;
    private ListView fileListView;
    private Button allSelectButton;
    private Button allDeselectButton;
    private Button deleteButton;
    ThumbnailView thumbnailView;
    private ImageView extensionIcon;
    private TextView fileNameText;
    private RelativeLayout fileListLayout;
    RelativeLayout extensionLayout;
    private LinearLayout bottomLayout;
    /**
     * Screen state that decides which controls updateViewsForMode shows and what loadDirectory
     * lists; it is created in onCreateView, so methods that read it need the view to exist first.
     */
    StateManager viewMode;
    /**
     * Replaced with a new instance on every loadDirectory; onAttach creates the first one so
     * onCreateView has an adapter to set before the first load.
     */
    FileListAdapter2 fileAdapter;
    /**
     * Mail apps found by launchAction, in the order the picker shows them; sendMail reads an entry
     * by the picker's position, so launchAction must have built this list first.
     */
    List mailerList;
    AlertDialog mailerDialog;
    /**
     * Rebuilt in place by loadDirectory: the three top-level folder labels in SELECT_TYPE,
     * otherwise an optional ".." row, then subfolders, then files.
     */
    List fileEntries = new ArrayList();
    private MenuModel optionMenu;
    /**
     * Used only to order files in the receive modes; other modes sort by path string.
     */
    private Comparator fileComparator = new FileListComparator(this);
    /**
     * Folder being shown; null until the first loadDirectory, and updateTitle and renameFile
     * dereference it.
     */
    File currentDir = null;
    /**
     * Item that the preview, dialogs and menu actions act on; renameFile points it at the new path
     * on success.
     */
    File selectedFile = null;
    /**
     * Count of checked rows in edit modes; any value above zero enables deselect-all and delete in
     * updateSelectionButtons.
     */
    int selectedCount = 0;
    /**
     * deleteRecursively only ever clears this, on each failed delete, so a caller has to set it to
     * true before a delete run and read it afterwards.
     */
    boolean deleteOk = false;
    ShurikenActivity shurikenActivity = null;

    public ReceiveFilesFragment() {
        // Sets the inherited helpShown flag when the fragment is constructed.
        helpShown = true;
    }

    /**
     * Renames selectedFile to newName inside currentDir, not inside the file's own parent folder,
     * and returns File.renameTo's result. On success selectedFile follows the new path so later
     * previews and actions use it; on failure it is left untouched.
     */
    boolean renameFile(String newName) {
        File newFile = new File(currentDir.getPath() + "/" + newName);
        if (selectedFile.renameTo(newFile)) {
            selectedFile = newFile;
            return true;
        }
        return false;
    }

    /**
     * Only the memo modes set a title here: the ShurikenActivity output folder shows as the
     * active_dir2 label, any other folder by its own name. In other modes the title is left as it
     * was.
     */
    final void updateTitle() {
        ScreenState currentMode = viewMode.getState();
        if ((currentMode == ScreenState.MEMO_FILE_EDIT) ||
            (currentMode == ScreenState.MEMO_FILE_SELECT)) {
            String currentDirPath = currentDir.getAbsolutePath();
            String activeDir = "/";
            try {
                // If getOutputDir throws NullPointerException, activeDir keeps "/", so only the
                // root folder would get the label.
                activeDir = ShurikenActivity.getOutputDir().getPath();
            } catch (NullPointerException exception) {
            }
            if (currentDirPath.equals(activeDir)) {
                titleText.setText(getString(R.string.active_dir2));
            } else {
                titleText.setText(currentDir.getName());
            }
        }
    }

    /**
     * Builds the delete confirmation for selectedFile, shortening names over 50 characters so the
     * message stays within bounds.
     */
    final void showDeleteDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.filelist_delete_dlg, null);
        TextView text = (TextView) dialogView.findViewById(R.id.textView1);
        String name = selectedFile.getName();
        try {
            if (name.length() > 50) {
                // Keeps head and tail around "...": front is 25 minus 2 = 23 characters, back is
                // 25 minus 1 = 24, so the result is always 50 characters; a 60-character name
                // keeps characters 0 to 22 and its last 24.
                double frontlength = Math.ceil((50 / 2.0));
                double backlength = Math.floor((50 / 2.0));
                double shrinkfront = frontlength - Math.ceil((3 / 2.0));
                double shrinkback = backlength - Math.floor((3 / 2.0));
                name = name.substring(0, (int)shrinkfront) + "..." + name.substring(name.length() - (int)shrinkback);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        text.setText(getString(R.string.fileselect_del, name));
        // With this fragment as key listener, back dismisses the dialog and search is swallowed,
        // per onKey.
        new AlertDialog.Builder(getActivity())
            .setOnKeyListener(this)
            .setView(dialogView)
            .setPositiveButton(R.string.dialog_button_yes, new DeleteConfirmClickListener(this))
            .setNegativeButton(R.string.dialog_button_no, new EmptyClickListener3(this))
            .create()
            .show();
    }

    /**
     * When the tab gains focus the state is reset and views, title, list and menu are rebuilt, so
     * any edit-mode selection or open preview is dropped; the tab item's icon is then set and
     * invalidated to redraw.
     */
    @Override
    protected void onFocusChanged(boolean gained) {
        if (gained) {
            viewMode.resetState();
            updateViewsForMode();
            titleText.setText(R.string.tab_downloads);
            returnToMain();
            // Update the tab icon
            View sessionView = sessionHolder.view;
            ImageView icon = (ImageView)sessionView.findViewById(R.id.tab_item_icon);
            icon.setImageResource(R.drawable.tab_downloads);
            sessionView.invalidate();
        }
    }

    /**
     * Finds every view first, because updateViewsForMode and updatePreview below touch them and
     * would fail on null references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.receive_files_list, container, false);
        result.bringToFront();
        titleText = (TextView)result.findViewById(R.id.titleText);
        editButton = (Button)result.findViewById(R.id.editButton);
        doneButton = (Button)result.findViewById(R.id.doneButton);
        fileListView = (ListView)result.findViewById(R.id.fileList);
        allSelectButton = (Button)result.findViewById(R.id.allSelectButton);
        allDeselectButton = (Button)result.findViewById(R.id.allDeselectButton);
        deleteButton = (Button)result.findViewById(R.id.deleteButton);
        thumbnailView = (ThumbnailView)result.findViewById(R.id.thumbView);
        extensionIcon = (ImageView)result.findViewById(R.id.extensionIcon);
        fileNameText = (TextView)result.findViewById(R.id.fileName);
        fileListLayout = (RelativeLayout)result.findViewById(R.id.fileListLayout);
        extensionLayout = (RelativeLayout)result.findViewById(R.id.extensionLayout);
        bottomLayout = (LinearLayout)result.findViewById(R.id.bottomLayout);
        // A fresh state manager is made each time the view is created, and updateViewsForMode
        // applies whatever state it reports.
        viewMode = new StateManager(null);
        updateViewsForMode();
        
        // Set the event listeners
        editButton.setOnClickListener(new OpenClickListener(this));
        doneButton.setOnClickListener(new ResetClickListener(this));
        allSelectButton.setOnClickListener(new SelectAllClickListener(this));
        allDeselectButton.setOnClickListener(new DeselectAllClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // Uses the adapter created in onAttach; loadDirectory below replaces it with a freshly
        // built one.
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(new FileItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FileLongClickListener(this));

        // Initialize our option menu
        optionMenu = new MenuModel();
        // Each item's key is a FileOperation ordinal, the same key onMenuAction dispatches on and
        // updateMenu enables or hides by.
        optionMenu.addItem(FileOperation.SEND_MAIL.ordinal(),
                R.drawable.downloads_menu_sendmail,
                R.string.downloads_menu_sendmail,
                new SendToClickListener(this));
        optionMenu.addItem(FileOperation.EXECUTE.ordinal(),
                R.drawable.downloads_menu_execute,
                R.string.downloads_menu_execute,
                new ShareSendClickListener(this));
        optionMenu.addItem(FileOperation.RENAME.ordinal(),
                R.drawable.downloads_menu_rename,
                R.string.downloads_menu_rename,
                new ActionClickListener(this));
        optionMenu.addItem(FileOperation.DELETE.ordinal(),
                R.drawable.downloads_menu_delete,
                R.string.downloads_menu_delete,
                new TargetClickListener(this));
        optionMenu.addItem(FileOperation.RECEIVE.ordinal(),
                R.drawable.downloads_menu_quick_receive,
                R.string.downloads_menu_file_quick_receive,
                new OpenReceiveClickListener(this));
        // Starts with only the receive item visible; false defers refreshMenu, which is called
        // further down in just one case.
        updateMenu(MenuType.MAIN_MENU, false);

        // Shows the list rather than a preview, then lists currentDir, or the empty path when no
        // folder is set yet.
        updatePreview(true);
        loadDirectory(currentDir == null?"":currentDir.getAbsolutePath(), false);
        // getClass() is compared exactly, so a subclass of ShurikenActivity skips this block.
        if (getActivity().getClass() == ShurikenActivity.class) {
            ShurikenActivity activity = (ShurikenActivity)this.getActivity();
            if (activity != null && activity.getPagerAdapter() != null &&
                    activity.getPagerAdapter().getCurrentFragment() == null &&
                    activity.getTabHost() != null) {
                // The menu is refreshed only when the pager has no current fragment yet and tab
                // index 2 is the current tab.
                if (activity.getTabHost().getCurrentTab() == 2) {
                    refreshMenu();
                }
            }
        }

        return result;
    }

    /**
     * Sends selectedFile through the mail app at position in mailerList. The MIME type comes from
     * the text after the last dot: "report.PDF" looks up "pdf"; a name with no dot or only a
     * leading dot, like ".profile", keeps the empty type, and an extension MimeTypeMap doesn't
     * know gives null.
     */
    void sendMail(int position) {
        Intent intent = new Intent();
        AppInfo mailer = (AppInfo)mailerList.get(position);
        intent.setAction(Intent.ACTION_SEND);
        // Targets the chosen app's activity directly, so no chooser appears.
        intent.setClassName(mailer.getPackageName(), mailer.getId());
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // Tags the intent with this package's name under a custom extra key.
        intent.putExtra("action_sender", ReceiveFilesFragment.class.getPackage().getName());
        String name = selectedFile.getName();
        String mimetype = "";
        int pos = name.lastIndexOf('.');
        if (pos > 0) {
            String extension = name.substring(pos + 1);
            // Lowercasing with Locale.ENGLISH keeps the lookup stable under locales with other
            // case rules, such as Turkish dotted i.
            mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        }
        intent.setType(mimetype);
        intent.putExtra("FILE_NAME", selectedFile.getName());
        // The file is shared as a FileProvider content URI using the package name plus
        // ".provider"; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        String authority = shurikenActivity.getPackageName() + ".provider";
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(shurikenActivity, authority, selectedFile));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Failures become toasts posted to uiHandler; a missing mail activity and any other
            // error get different messages.
            uiHandler.post(new ErrorToastTask(getActivity(), anfe, R.string.downloads_error_no_mailer));
        } catch (Exception exc) {
            uiHandler.post(new ErrorToastTask(getActivity(), exc, R.string.downloads_error_unable_to_sendmail));
        }
    }

    /**
     * An action of SENDTO, in any letter case, collects installed mail apps and shows a picker.
     * Every other action string opens selectedFile with ACTION_VIEW, so
     * "android.intent.action.SEND" from the EXECUTE item also views the file.
     */
    void launchAction(String action) {
        if (action.equalsIgnoreCase("android.intent.action.SENDTO") == true) {
            CharSequence error;
            Intent emailIntent = new Intent();
            // A bare mailto: URI makes queryIntentActivities return apps that declare they handle
            // mailto links.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setAction(Intent.ACTION_SENDTO);
            PackageManager pkgmanager = getActivity().getPackageManager();
            List activityList = pkgmanager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activityList.size() != 0) {
                Iterator iter = activityList.iterator();
                mailerList = new ArrayList();
                while (iter.hasNext() == true) {
                    ResolveInfo riObject = (ResolveInfo)iter.next();
                    if (riObject != null) {
                        String className = riObject.activityInfo.name;
                        // Leaves out this app's own SplashActivity so it never appears in its own
                        // picker.
                        if (className.equals(SplashActivity.class.getName()) == false) {
                            String packageName = riObject.activityInfo.packageName;
                            try {
                                // Label and icon come from the handler's package; a package that
                                // cannot be found at lookup throws NameNotFoundException and is
                                // left out of the list.
                                String packageLabel = (String)pkgmanager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(pkgmanager);
                                Drawable drawableObject = getActivity().createPackageContext(riObject.activityInfo.packageName, android.content.Context.CONTEXT_IGNORE_SECURITY).getResources().getDrawable(riObject.getIconResource());
                                AppInfo entry = new AppInfo(this, className, packageLabel, packageName, drawableObject);
                                mailerList.add(entry);
                            } catch (PackageManager.NameNotFoundException exception) {
                            }
                        }
                    }
                }
                // Two failure toasts: no handlers at all gives no_mailer, while handlers that were
                // all filtered out or failed lookup give unable_to_sendmail.
                if (mailerList.size() > 0) {
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.mailerlist_select_dlg, null);
                    ListView listView = (ListView)dialogView.findViewById(R.id.mailer_list);
                    listView.setAdapter(new IconTextAdapter(this, getActivity(), R.layout.mailerlist_line, mailerList));
                    listView.setScrollingCacheEnabled (false);
                    final int mode = getResources().getConfiguration().orientation;
                    // In landscape the list is widened to three quarters of the display width,
                    // e.g. 1920 pixels gives 1920*3/4 = 1440; multiplying before dividing keeps
                    // integer truncation to a single step.
                    if (mode == Configuration.ORIENTATION_LANDSCAPE){
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        listView.getLayoutParams().width = size.x * 3/4;
                    }
                    // mailerDialog is kept in a field rather than a local so other code in this
                    // class can reach the open picker.
                    listView.setOnItemClickListener(new ItemClickListener(this));
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle(getString(R.string.downloads_select_mailer));
                    // The cancel label sits on the positive button with a null listener, which
                    // only closes the dialog.
                    dialogBuilder.setPositiveButton(getString(R.string.downloads_cancel), null);
                    dialogBuilder.setView(dialogView);
                    mailerDialog = dialogBuilder.create();
                    mailerDialog.show();
                    // Returns so the toast below runs only on the two failure paths.
                    return;
                } else {
                    error = getText(R.string.downloads_error_unable_to_sendmail);
                }
            } else {
                error = getText(R.string.downloads_error_no_mailer);
            }
            Toast.makeText(this.getActivity(), error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Grants the viewing app read access to the content URI, which it would not
                // otherwise have.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = shurikenActivity.getPackageName() + ".provider";
                Uri uriFile = FileProvider.getUriForFile(shurikenActivity, authority, selectedFile);
                String mimetype = MimeTypes.getMimeType(selectedFile.getName());
                // This match is case-sensitive, so ".BMP" keeps whatever MimeTypes
                // returned.
                if (selectedFile.getName().endsWith(".bmp")) {
                    mimetype = "image/bmp";
                }
                intent.setDataAndType(uriFile, mimetype);
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                uiHandler.post(new ErrorToastTask(getActivity(), anfe, R.string.downloads_error_no_application));
            } catch (Exception exc) {
                uiHandler.post(new ErrorToastTask(getActivity(), exc, R.string.downloads_error_send));
            }
        }
    }

    /**
     * Both buttons depend on selectedCount being at least one; zero disables them together.
     */
    final void updateSelectionButtons() {
        boolean hasSelection = (selectedCount > 0);
        allDeselectButton.setEnabled(hasSelection);
        deleteButton.setEnabled(hasSelection);
    }

    /**
     * Applies the current state to the header and bottom bar: SELECT_TYPE hides edit and done,
     * select modes show edit, and edit modes show done plus the bottom bar and hide the slide-menu
     * button. A state matching none of the branches leaves the views as they were, and the host
     * must be a ShurikenActivity for the cast.
     */
    final void updateViewsForMode() {
        ScreenState currentMode = viewMode.getState();
        ShurikenActivity activity = (ShurikenActivity)getActivity();
        if (currentMode == ScreenState.SELECT_TYPE) {
            titleText.setText(R.string.tab_downloads);
            editButton.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            activity.setSlideMenuButtonVisibility(View.VISIBLE);
        } else if ((currentMode == ScreenState.RECEIVE_FILE_SELECT) ||
                   (currentMode == ScreenState.MEMO_FILE_SELECT)) {
            titleText.setVisibility(View.VISIBLE);
            if (currentMode == ScreenState.RECEIVE_FILE_SELECT) {
                titleText.setText(getString(R.string.active_dir1));
            } else {
                // Memo folders take their title from updateTitle, which may show a subfolder's own
                // name.
                updateTitle();
            }
            editButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
            activity.setSlideMenuButtonVisibility(View.VISIBLE);
        } else if (currentMode == ScreenState.DOCUMENTS_FILE_SELECT) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.active_dir3));
            editButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
            activity.setSlideMenuButtonVisibility(View.VISIBLE);
        } else if ((currentMode == ScreenState.RECEIVE_FILE_EDIT) ||
                   (currentMode == ScreenState.MEMO_FILE_EDIT) ||
                   (currentMode == ScreenState.DOCUMENTS_FILE_EDIT)) {
            if (currentMode == ScreenState.RECEIVE_FILE_EDIT) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.active_dir1));
            } else if (currentMode == ScreenState.MEMO_FILE_EDIT) {
                titleText.setVisibility(View.VISIBLE);
                updateTitle();
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.active_dir3));
            }
            editButton.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Bottom-bar buttons are refreshed from selectedCount every time an edit mode is
            // applied.
            updateSelectionButtons();
            activity.setSlideMenuButtonVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops any preview, restores the main menu with an immediate refresh, and reloads the current
     * folder so the list reflects renames or deletes.
     */
    final void returnToMain() {
        updatePreview(true);
        updateMenu(MenuType.MAIN_MENU, true);
        loadDirectory(currentDir == null?"":currentDir.getAbsolutePath(), false);
    }

    /**
     * Prefills the box with the current name; RenameClickListener gets the EditText itself, so it
     * reads the text as typed when the button is pressed.
     */
    final void showRenameDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.filelist_dialog_new_folder, null);
        EditText nameText = (EditText)dialogView.findViewById(R.id.new_name);
        nameText.setText(selectedFile.getName());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fileselect_input_new_file_name)
                .setOnKeyListener(this)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_button_yes, new RenameClickListener(this, nameText))
                .setNegativeButton(R.string.dialog_button_no, new EmptyDialogClickListener(this))
                .create()
                .show();
    }

    /**
     * Dispatches on the FileOperation ordinal. For RECEIVE and SEND_MAIL the notInUse flag picks
     * one of two paths: RECEIVE either previews selectedFile or lists its path as a folder, and
     * SEND_MAIL either opens the mail picker or the delete confirmation. Keys matching no
     * operation do nothing.
     */
    public void onMenuAction(int key, boolean notInUse) {
        if (key == FileOperation.RECEIVE.ordinal()) {
            if (notInUse) {
                updatePreview(false);
            } else {
                // A null selectedFile lists the empty path.
                loadDirectory((selectedFile == null)?"":selectedFile.getAbsolutePath(), false);
            }
        } else if (key == FileOperation.SEND_MAIL.ordinal()) {
            if (notInUse) {
                launchAction("android.intent.action.SENDTO");
            } else {
                showDeleteDialog();
            }
        } else if (key == FileOperation.EXECUTE.ordinal()) {
            launchAction("android.intent.action.SEND");
        } else if (key == FileOperation.RENAME.ordinal()) {
            showRenameDialog();
        } else if (key == FileOperation.DELETE.ordinal()) {
            showDeleteDialog();
        }
    }

    /**
     * Posts a ReceiveFileTask carrying the status and flag, so any view updates run from uiHandler
     * rather than inside this callback.
     */
    @Override
    protected void onFileStatus(Cpcp.FileStatusInfo info, boolean uiupdate) {
        final Cpcp.FileStatusInfo finfo = info;
        final boolean fui = uiupdate;
        uiHandler.post(new ReceiveFileTask(this, finfo, fui));
    }
 
    /**
     * Back while a thumbnail or type-icon preview is showing returns to the list and consumes the
     * key; otherwise false lets the caller handle it.
     */
    @Override
    protected boolean onKey2(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((thumbnailView.getVisibility() == View.VISIBLE) ||
                (extensionLayout.getVisibility() == View.VISIBLE)) {
                returnToMain();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until the fragment is started; then the file menu is set without an immediate
     * refresh, a FileOpenRunnable is queued, and the base class runs last.
     */
    @Override
    protected void updateLoginMenu() {
        if (!isStarted()) {
            return;
        }
        updateMenu(MenuType.FILE_MENU, false);
        uiHandler.post(new FileOpenRunnable(this));
        super.updateLoginMenu();
    }

    @Override
    protected void onPreload() {
        // Queued on uiHandler, so it runs after this call returns.
        uiHandler.post(new FileExistToastRunnable(this));
    }

    @Override
    protected void onInitialize() {
        // Also queued on uiHandler rather than run inline.
        uiHandler.post(new FileBrowserRefreshRunnable(this));
    }

    /**
     * Rebuilds fileEntries for currentPath under the current state and installs a new adapter;
     * copy2server is passed to every folder and file entry. An unreadable folder, or one listFiles
     * returns null for, yields just the ".." row in select modes and an empty list in edit modes.
     */
    protected void loadDirectory(String currentPath, boolean copy2server) {
        fileAdapter = null;
        fileAdapter = new FileListAdapter2(this, getActivity());

        fileEntries.clear();
        // currentDir changes even in SELECT_TYPE, where the path isn't listed, so a later reload
        // uses this path.
        currentDir = new File(currentPath);
        ScreenState currentMode = viewMode.getState();
        if (currentMode == ScreenState.SELECT_TYPE) {
            ItemState rdir1 = new ItemState(this, getString(R.string.active_dir1), false);
            fileEntries.add(rdir1);
            ItemState rdir2 = new ItemState(this, getString(R.string.active_dir2), false);
            fileEntries.add(rdir2);
            ItemState rdir3 = new ItemState(this, getString(R.string.active_dir3), false);
            fileEntries.add(rdir3);
        } else {
            // Edit modes leave out the ".." row.
            if ((currentMode != ScreenState.MEMO_FILE_EDIT) &&
                (currentMode != ScreenState.RECEIVE_FILE_EDIT) &&
                (currentMode != ScreenState.DOCUMENTS_FILE_EDIT)) {
                ItemState dotitem = new ItemState(this, "..", false);
                fileEntries.add(dotitem);
            }
            File []files = null;
            if (currentDir.canRead()) {
                files = currentDir.listFiles();
            }
            ArrayList dirlist = new ArrayList();
            ArrayList filelist = new ArrayList();
            if (files != null) {
                for (File item : files) {
                    String path = item.getAbsolutePath();
                    if (item.isDirectory()) {
                        dirlist.add(path);
                    }
                }
                // Folders sort by full path string, which is case-sensitive, so "B" comes before
                // "a".
                Collections.sort(dirlist);
                // Receive modes hand the File objects to fileComparator; other modes sort files by
                // full path string.
                if ((currentMode == ScreenState.RECEIVE_FILE_SELECT) ||
                    (currentMode == ScreenState.RECEIVE_FILE_EDIT)) {
                    ArrayList aworkList = new ArrayList();
                    for (File item : files) {
                        // A ".nomedia" file in any letter case is hidden from the list.
                        if (item.isFile() && !item.getName().equalsIgnoreCase(".nomedia")) {
                            aworkList.add(item);
                        }
                    }
                    Collections.sort(aworkList, fileComparator);
                    Iterator iter = aworkList.iterator();
                    while (iter.hasNext() == true) {
                        File f = (File)iter.next();
                        filelist.add(f.getAbsolutePath());
                    }
                } else {
                    for (File item : files) {
                        String path = item.getAbsolutePath();
                        if (item.isFile() && !item.getName().equalsIgnoreCase(".nomedia")) {
                            filelist.add(path);
                        }
                    }
                    Collections.sort(filelist);
                }
                // Folders are added only outside the receive modes, so the receive view shows
                // files alone.
                if ((currentMode != ScreenState.RECEIVE_FILE_SELECT) &&
                    (currentMode != ScreenState.RECEIVE_FILE_EDIT)) {
                    ArrayList workList = new ArrayList();
                    for (String item : (ArrayList<String>)dirlist) {
                        ItemState entry = new ItemState(this, item, copy2server);
                        workList.add(entry);
                    }
                    fileEntries.addAll(workList);
                }
                ArrayList workList = new ArrayList();
                for (String item : (ArrayList<String>)filelist) {
                    ItemState entry = new ItemState(this, item, copy2server);
                    workList.add(entry);
                }
                fileEntries.addAll(workList);
            }
        }
        // The new adapter goes onto the list only after fileEntries is complete.
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * Deletes a file or a whole folder tree depth first: children go before their folder, since
     * File.delete fails on a folder that still has entries. Null or missing paths are ignored, and
     * each failed delete clears deleteOk without stopping the walk.
     */
    void deleteRecursively(File file) {
        if ((file != null) && (file.exists() == true)) {
            if (file.isFile()) {
                if (file.delete() == true) {
                    ContentResolver cr = getActivity().getContentResolver();
                    try {
                        // After a file is removed, its row in the external image MediaStore table
                        // is deleted by matching the DATA path; failures are only logged.
                        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{ file.getPath() });
                    } catch (Exception exception) {
                        Log.d(APP_NAME, "ReceiveFilesFragment#handleMessage", exception);
                    }
                } else {
                    deleteOk = false;            
                }
            } else {
                File []children = file.listFiles();
                // listFiles returns null for an unreadable folder; the loop then skips it and the
                // folder delete below fails unless it is already empty.
                for(int i = 0; children != null && i < children.length; i++) {
                    deleteRecursively(children[i]);
                }
                if (file.delete() == false) {
                    deleteOk = false;            
                }
            }
        }
    }

    /**
     * Divides by 1024 until the value is below 1024, counting steps to pick the unit; bytes and KB
     * print whole numbers, MB and GB one decimal, and 1024 GB or more returns an empty string.
     * E.g. 1536 becomes 1.5 after one step and prints as "2 KB" under DecimalFormat's half-even
     * rounding, and 5242880 prints "5.0 MB"; the decimal separator follows the default locale.
     */
    public static String formatSize(long value) {
        int count = 0;
        Double size = new Double(value);
        while (size >= 1024) {
            size /= 1024;
            count++;
        }
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("0");
        String unit = "";
        switch (count) {
        case 0:
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            unit = " Byte";
            break;
        case 1:
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            unit = " KB";
            break;
        case 2:
            format.setMaximumFractionDigits(1);
            format.setMinimumFractionDigits(1);
            unit = " MB";
            break;
        case 3:
            format.setMaximumFractionDigits(1);
            format.setMinimumFractionDigits(1);
            unit = " GB";
            break;
        default:
            return "";
        }
        return format.format(size).concat(unit);
    }

    /**
     * MAIN_MENU shows only the receive item; any other type shows the four file actions and hides
     * receive. The model is passed to setMenu either way, and visible decides whether refreshMenu
     * redraws it now.
     */
    void updateMenu(MenuType type, boolean visible) {
        if (type == MenuType.MAIN_MENU) {
            // Disable the file actions, keep receive available
            optionMenu.setItemEnabled(FileOperation.SEND_MAIL.ordinal(), false);
            optionMenu.setItemEnabled(FileOperation.EXECUTE.ordinal(), false);
            optionMenu.setItemEnabled(FileOperation.RENAME.ordinal(), false);
            optionMenu.setItemEnabled(FileOperation.DELETE.ordinal(), false);
            optionMenu.setItemEnabled(FileOperation.RECEIVE.ordinal(), true);
            optionMenu.setItemVisible(FileOperation.SEND_MAIL.ordinal(), false);
            optionMenu.setItemVisible(FileOperation.EXECUTE.ordinal(), false);
            optionMenu.setItemVisible(FileOperation.RENAME.ordinal(), false);
            optionMenu.setItemVisible(FileOperation.DELETE.ordinal(), false);
            optionMenu.setItemVisible(FileOperation.RECEIVE.ordinal(), true);
        } else {
            // Enable the file actions, hide receive
            optionMenu.setItemEnabled(FileOperation.SEND_MAIL.ordinal(), true);
            optionMenu.setItemEnabled(FileOperation.EXECUTE.ordinal(), true);
            optionMenu.setItemEnabled(FileOperation.RENAME.ordinal(), true);
            optionMenu.setItemEnabled(FileOperation.DELETE.ordinal(), true);
            optionMenu.setItemEnabled(FileOperation.RECEIVE.ordinal(), false);
            optionMenu.setItemVisible(FileOperation.SEND_MAIL.ordinal(), true);
            optionMenu.setItemVisible(FileOperation.EXECUTE.ordinal(), true);
            optionMenu.setItemVisible(FileOperation.RENAME.ordinal(), true);
            optionMenu.setItemVisible(FileOperation.DELETE.ordinal(), true);
            optionMenu.setItemVisible(FileOperation.RECEIVE.ordinal(), false);
        }
        this.setMenu(optionMenu);

        /* Refresh the UI */
        if (visible) {
            refreshMenu();
        }
    }

    /**
     * Closes the slide menu once a menu action has started.
     */
    void dismissMenu() {
        ((ShurikenActivity)getActivity()).closeSlideMenu(true);
    }

    /**
     * true returns to the list and hides both previews. false hides the list and tries a thumbnail
     * of selectedFile; if loading fails or throws, it shows the type icon and file name instead,
     * or hides that too when selectedFile is null. The preview path then switches to the file menu
     * and shows the slide menu.
     */
    final void updatePreview(boolean list) {
        thumbnailView.clearBitmap();
        if (list) {
            fileListLayout.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            extensionLayout.setVisibility(View.INVISIBLE);
        } else {
            fileListLayout.setVisibility(View.INVISIBLE);
            boolean error = true;
            try {
                // A null selectedFile throws here and lands in the catch, so error stays true.
                if (thumbnailView.loadImage(selectedFile.getAbsolutePath())) {
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.bringToFront();
                    extensionLayout.setVisibility(View.INVISIBLE);
                    error = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (error) {
                thumbnailView.setVisibility(View.INVISIBLE);
                thumbnailView.clearBitmap();
                if (selectedFile != null) {
                    String path = selectedFile.getAbsolutePath();
                    FileType extid = MimeTypes.getFileType(path);
                    int iconid = ThumbnailLoader.iconResourceFor(extid);
                    extensionIcon.setImageBitmap(null);
                    extensionIcon.setImageResource(iconid);
                    // Shows the text after the last slash; a path without one keeps its whole text
                    // because lastIndexOf returns -1.
                    fileNameText.setText(path.substring(path.lastIndexOf("/") + 1));
                    extensionLayout.setVisibility(View.VISIBLE);
                } else {
                    extensionLayout.setVisibility(View.GONE);
                }
            }
            thumbnailView.invalidate();
            updateMenu(MenuType.FILE_MENU, true);
            ((ShurikenActivity)getActivity()).setSlideMenuVisible(true);
        }
    }

    /**
     * Files and folders get different option arrays; the ".." row gets none and no dialog opens.
     * ChoiceClickListener receives isFile along with the chosen row.
     */
    protected void showItemMenu() {
        boolean isFile = selectedFile.isFile();
        String fileName = selectedFile.getName();
        String printItems[] = null;
        if (isFile) {
            printItems = getResources().getStringArray(R.array.fileselect_printh2);
        } else if (!fileName.equals("..")){
            printItems = getResources().getStringArray(R.array.fileselect_printh3);
        }
        if (printItems == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(fileName);
        builder.setItems(printItems, new ChoiceClickListener(this, isFile));
        builder.setCancelable(true);
        builder.setOnKeyListener(this);
        builder.create().show();
    }

    /**
     * Creates the first adapter and keeps the host as a ShurikenActivity; a host of any other type
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fileAdapter = new FileListAdapter2(this, activity);

        shurikenActivity = (ShurikenActivity)activity;
    }

    /**
     * Releases the thumbnail and icon bitmaps before the base cleanup; thumbnailView is null from
     * here on.
     */
    @Override
    public void onDestroy() {
		if (thumbnailView != null) {
			thumbnailView.clearBitmap();
			thumbnailView = null;
		}
		if (extensionIcon != null) {
			extensionIcon.setImageBitmap(null);
		}
        super.onDestroy();
    }
 
    /**
     * Key handler shared by this fragment's dialogs: back dismisses the dialog and consumes the
     * key, and other keys return false so the dialog handles them as usual.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            /* Swallow the search key */
            result = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            result = true;
        }
        return result;
    }

}
