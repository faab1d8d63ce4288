/*
 * Shows the current image or file, lets the user pick one from the gallery, file list or camera,
 * and sends it through the shared CpcpClient. onCreateView builds the menu, wires the touch,
 * fling, shake and send-status listeners, and may load a file from the launching intent. Results
 * of the started screens reach onActivityResult, which sets filePath, posData and xmlData and
 * updates the thumbnail or the file-info row. After any change, updateMenu and updateShakeCheckBox
 * recompute the menu items and the shake checkbox from that state. sendFile animates the view
 * away, plays a sound, sends the file and then clears the state; shake listening follows focus,
 * pause, resume and the checkbox.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.CpcpException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shuriken.sbcamera.SbCameraActivity;
import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * しゅりけんタブに表示されるフラグメントです。
 *
 */
public class ShurikenFragment extends ShurikenFragment2 {
    /**
     * Indexed by MenuAction ordinal to give each item its group number in addItem; an ordinal of
     * 11 or more would throw ArrayIndexOutOfBoundsException here.
     */
    private static final int[] menuGroups = {1, 1, 1, 1, 2, 3, 3, 3, 4, 5, 5};

    ThumbnailView thumbnailView;
    LinearLayout fileLayout;
    private ImageView extensionIcon;
    private TextView fileNameView;

    /**
     * Display height in pixels, read once in onCreateView; sendFile slides the shown view up by
     * this amount so it leaves the top of the screen.
     */
    private int screenHeight;

    /**
     * Local path of the loaded file, or null when nothing is loaded; the menu, the shake checkbox
     * and sendFile all decide from it, and sendFile clears it after every attempt.
     */
    String filePath;
    /**
     * Set only on the stock-camera path of startCamera and read back when the CAMERA result
     * arrives.
     */
    File captureFile;
    /**
     * Filled by the SBC camera and image-adjust results; when non-null, sendFile appends it as
     * x-shuriken-sbc-params and updateMenu disables quick send.
     */
    String posData;
    /**
     * Set and cleared together with posData.
     */
    String xmlData;

    private SensorManager sensorManager;
    /**
     * Reset to 0 by startShakeListening just before the accelerometer listener is registered.
     */
    int shakeState = 0;
    long lastShakeTime;
    float accelX;
    float accelY;
    float accelZ;

    /**
     * Attached to fileLayout; updateShakeCheckBox turns it on only for JPEG or PNG files, and
     * sendFile turns it off.
     */
    private GestureTouchHandler touchController = new GestureTouchHandler(this);
    private SensorEventListener shakeListener = new ShakeSensorListener(this);
    private CheckBox shakeCheckBox;
    /**
     * Registered with the CpcpClient in onCreateView and again on each onStatusIntent.
     */
    private FileStatusListener deviceStateListener = new FileSendStatusListener(this);

    public ShurikenFragment() {
        helpKey = "help_shuriken";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the help image: the normal one on models listed as SBC-supported, otherwise the
        // variant with adjust disabled.
        loginRequestCode = isSbcSupportedModel() ? R.drawable.shuriken_help : R.drawable.shuriken_help_adjust_disable;

        ShurikenActivity activity = (ShurikenActivity) getActivity();
        View view = inflater.inflate(R.layout.shuriken, container, false);
        thumbnailView = (ThumbnailView) view.findViewById(R.id.thumView);

        // Only the height is kept, for the slide-out animation in sendFile.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        fileLayout = (LinearLayout) view.findViewById(R.id.file_layout);
        extensionIcon = (ImageView) view.findViewById(R.id.extension_icon);
        fileNameView = (TextView) view.findViewById(R.id.file_name);

        fileLayout.setOnTouchListener(touchController);
        thumbnailView.listener = new FlingSendListener(this);

        // Each item gets its MenuAction ordinal as id, a normal and a disabled icon, a label, its
        // group from menuGroups and the handler run on click.
        MenuModel menu = new MenuModel();
        menu.addItem(
                MenuAction.SELECT_IMAGE.ordinal(),
                R.drawable.shuriken_menu_select_image,
                R.drawable.shuriken_menu_select_image_disable,
                R.string.shuriken_menu_select_image,
                menuGroups[MenuAction.SELECT_IMAGE.ordinal()],
                new SelectImageAction(this));

        menu.addItem(
                MenuAction.CAMERA.ordinal(),
                R.drawable.shuriken_menu_camera,
                R.drawable.shuriken_menu_camera_disable,
                R.string.shuriken_menu_camera,
                menuGroups[MenuAction.CAMERA.ordinal()],
                new ConfirmClickListener2(this));

        menu.addItem(
                MenuAction.SELECT_FILE.ordinal(),
                R.drawable.shuriken_menu_select_file,
                R.drawable.shuriken_menu_select_file_disable,
                R.string.shuriken_menu_select_file,
                menuGroups[MenuAction.SELECT_FILE.ordinal()],
                new OpenFileListClickListener(this));

        menu.addItem(
                MenuAction.CLEAR.ordinal(),
                R.drawable.shuriken_menu_clear,
                R.drawable.shuriken_menu_clear_disable,
                R.string.shuriken_menu_clear,
                menuGroups[MenuAction.CLEAR.ordinal()],
                new ClearButtonClickListener(this));

        menu.addItem(
                MenuAction.NEW_PASTE_SEND.ordinal(),
                R.drawable.shuriken_menu_replace,
                R.drawable.shuriken_menu_replace_disable,
                R.string.shuriken_menu_new_paste_send,
                menuGroups[MenuAction.NEW_PASTE_SEND.ordinal()],
                new NewPasteSendAction(this));

        menu.addItem(
                MenuAction.IMAGE_PASTE_SEND.ordinal(),
                R.drawable.shuriken_menu_paste,
                R.drawable.shuriken_menu_paste_disable,
                R.string.shuriken_menu_image_paste_send,
                menuGroups[MenuAction.IMAGE_PASTE_SEND.ordinal()],
                new PasteClickListener(this));

        menu.addItem(
                MenuAction.FILE_QUICK_SEND.ordinal(),
                R.drawable.shuriken_menu_quick_send,
                R.drawable.shuriken_menu_quick_send_disable,
                R.string.shuriken_menu_file_quick_send,
                menuGroups[MenuAction.FILE_QUICK_SEND.ordinal()],
                new QuickSendClickListener(this));

        menu.addItem(
                MenuAction.FILE_STORE_SEND.ordinal(),
                R.drawable.shuriken_menu_store,
                R.drawable.shuriken_menu_store_disable,
                R.string.shuriken_menu_file_store_send,
                menuGroups[MenuAction.FILE_STORE_SEND.ordinal()],
                new UploadClickListener(this));

        menu.addItem(
                MenuAction.IMAGE_ADJUST.ordinal(),
                R.drawable.shuriken_menu_adjust,
                R.drawable.shuriken_menu_adjust_disable,
                R.string.shuriken_menu_image_adjust,
                menuGroups[MenuAction.IMAGE_ADJUST.ordinal()],
                new OpenViewerClickListener(this));

        menu.addItem(
                MenuAction.IMPORT.ordinal(), R.drawable.remote_menu_import, R.drawable.remote_btn_import_disable,
                R.string.remote_menu_import, menuGroups[MenuAction.IMPORT.ordinal()],
                new RemoconClickListener(this));

        addLoginMenuItem(menu, MenuAction.LOGIN.ordinal(), new RemoconLoginClickListener(this));
        addHelpMenuItem(menu);

        // Initial state with no file: the pickers and clear are on, camera only when a camera
        // exists, and image adjust is enabled only on SBC-supported models.
        menu.selectItem(MenuAction.SELECT_IMAGE.ordinal(), true);
        menu.selectItem(MenuAction.CAMERA.ordinal(), hasCamera());
        menu.selectItem(MenuAction.SELECT_FILE.ordinal(), true);
        menu.selectItem(MenuAction.CLEAR.ordinal(), true);
        menu.selectItem(MenuAction.FILE_QUICK_SEND.ordinal(), true);
        menu.setItemEnabled(MenuAction.IMAGE_ADJUST.ordinal(), isSbcSupportedModel());
        setMenu(menu);
        // false here means the menu is recomputed without scheduling a resume.
        updateMenu(false);

        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shakeCheckBox = (CheckBox) view.findViewById(R.id.check_use_shake);
        // Shadow with radius 1, offset 2 by 2 pixels, colour -1, which as an ARGB int is opaque
        // white.
        shakeCheckBox.setShadowLayer(1, 2, 2, -1);
        shakeCheckBox.setOnCheckedChangeListener(new ToggleCheckedListener(this));

        Uri intentUri;

        // The pager adapter may be absent; then no launching URI is loaded.
        if (activity.getPagerAdapter() != null) {
            intentUri = activity.getPagerAdapter().getUri();
        } else {
            intentUri = null;
        }

        if (intentUri != null) {
            try {
                // A missing "accept_version" reads as 0, so any positive eula_version resource
                // starts EulaActivity; loading continues without waiting, and a cancelled EULA
                // later finishes the activity in onActivityResult.
                SharedPreferences pref = getActivity().getSharedPreferences("eula", Activity.MODE_PRIVATE);
                int ver = pref.getInt("accept_version", 0);
                int want = getResources().getInteger(R.integer.eula_version);

                if (ver < want) {
                    Intent eulaIntent = new Intent(activity, EulaActivity.class);
                    startActivityForResult(eulaIntent, ScreenType.EULA.ordinal());
                }

                // helpShown is set because a file from the launching intent is being shown.
                helpShown = true;
                loadFromUri(intentUri);
                thumbnailView.resetTouchListener();
            } catch (Exception e) {
                // Any failure while loading the URI shows an open-error dialog on the UI handler;
                // the finally block still refreshes the menu and allows a resume.
                uiHandler.post(new ErrorDialogRunnable(
                        getActivity(), e, R.string.shuriken_selectfile_open_error));
                Log.d("SHURIKEN", "ShurikenFragment#onCreateView", e);
            } finally {
                updateMenu(true);
            }
        } else {
            // Without a launching URI, a resume is scheduled only when the host's current tab is
            // index 1.
            if (activity.getTabHost() != null &&
                    activity.getTabHost().getCurrentTab() == 1) {
                scheduleResume();
            }
            // No file is shown yet, so touches on the thumbnail are switched off.
            thumbnailView.setOnTouchListener(null);
        }

        CpcpClient cpcpHandler = CpcpClient.getInstance();
        if (cpcpHandler != null) {
            cpcpHandler.setSendFileListener(deviceStateListener);
        }

        if (((ShurikenActivity) getActivity()).isLoggedIn()) {
            // The port comes from the "port_mypointer" extra; Integer.valueOf throws
            // NumberFormatException if it is missing or not a number.
            connectToPort(Integer.valueOf(getActivity().getIntent().getStringExtra("port_mypointer")));
        }

        updateShakeCheckBox();
        return view;
    }

    /**
     * カメラを起動します。
     */
    void startCamera() {
        String photoName = null;

        if (!hasCamera()) {
            uiHandler.post(new ErrorDialogRunnable(
                    getActivity(), null, R.string.shuriken_not_found_camera_device));
            return;
        }

        boolean sbcSupported = isSbcSupportedModel();
        ShurikenActivity activity = (ShurikenActivity) getActivity();
        File directory = activity.getCameraDir();
        // Month and day, for example 7 March gives "0307".
        String date = new SimpleDateFormat("MMdd", Locale.ENGLISH).format(new Date());

        // When the camera directory does not exist, photoName stays null and the save-limit toast
        // is shown.
        if (directory.exists()) {
            // 未使用のファイル名を探す
            for (int i = 1; i <= 9999; i++) {
                // "%02d" pads to two digits, so names run camera030701.jpg, camera030702.jpg and
                // up to camera03079999.jpg; the first unused name wins, and if all 9999 exist the
                // save-limit toast is shown.
                String candidate = "camera" + date + String.format("%02d", i) + ".jpg";
                if (!new File(directory, candidate).exists()) {
                    photoName = candidate;
                    break;
                }
            }
        }

        if (photoName != null) {
            Intent intent;
            int requestCode;

            if (sbcSupported) {
                // The SBC camera gets the directory and chosen name and returns its own extras,
                // handled in the SBCAMERA branch of onActivityResult.
                intent = new Intent(activity, SbCameraActivity.class);
                intent.putExtra("ID_SBC_DIRPATH", activity.getCameraDir().getPath());
                intent.putExtra("ID_SBC_PHOTONAME", photoName);
                requestCode = ScreenType.SBCAMERA.ordinal();
            } else {
                // The stock capture intent: a MediaStore row with the target path is inserted
                // first and its URI passed as EXTRA_OUTPUT.
                intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                captureFile = new File(activity.getCameraDir(), photoName);

                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, captureFile.getPath());
                Uri outputUri = getActivity().getApplication().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // When the insert returns null, any existing row with the same _data path is
                // deleted and the insert tried once more; a second null is still passed on as
                // EXTRA_OUTPUT.
                if (outputUri == null) {
                    getActivity().getApplication().getContentResolver()
                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                    new String[] {captureFile.getPath()});
                    outputUri = getActivity().getApplication().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                requestCode = ScreenType.CAMERA.ordinal();
            }

            // The request code is the ScreenType ordinal, so onActivityResult can tell the two
            // camera paths apart.
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(getActivity(), R.string.shuriken_camera_save_limit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ファイルの種類に応じた操作でファイルを送信します。
     */
    void sendCurrentFile() {
        // The image check runs first: images are pasted, document files inserted, and anything
        // else uploaded.
        sendFile(MimeTypes.isImageFile(filePath) ? "paste"
                : MimeTypes.isDocumentFile(filePath) ? "insert" : "upload");
    }

    /**
     * ファイルを操作します。
     * @param action ファイルに対して行う操作を指定します。
     */
    void sendFile(String action) {
        // Thumbnail touches, gestures and the slide menu are turned off so no new input arrives
        // while the send runs.
        thumbnailView.setOnTouchListener(null);
        touchController.setEnabled(false);
        ((ShurikenActivity) getActivity()).setSlideMenuVisible(false);

        // Moves the view from its place up by the screen height over 1000 ms; on a 1920-pixel
        // screen it ends 1920 pixels above.
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, 0, -screenHeight);
        animation.setDuration(1000);
        animation.setAnimationListener(new RemoconAnimationListener(this));

        // The thumbnail is animated when it has a bitmap, otherwise the file row when visible;
        // with neither, the send still goes ahead without animation.
        if (thumbnailView.hasBitmap()) {
            thumbnailView.startAnimation(animation);
        } else if (fileLayout.getVisibility() == View.VISIBLE) {
            fileLayout.startAnimation(animation);
        }

        MediaPlayer player = null;
        try {
            // MediaPlayer.create returns null on failure, which makes the next line throw; the
            // catch releases any player, logs, and the send still goes ahead.
            player = MediaPlayer.create(getActivity(), R.raw.kaze_sound);
            player.setOnCompletionListener(new PlayerCompletionListener(this));
            player.start();
        } catch (Exception e) {
            if (player != null) {
                player.release();
            }

            Log.d("SHURIKEN", "ShurikenFragment#sendFile", e);
        }

        try {
            // Builds the type string, for example "image/jpeg; x-shuriken-action=paste", followed
            // by " ;x-shuriken-sbc-params=" and posData when adjust data exists.
            StringBuffer buffer = new StringBuffer();
            String mimeType = MimeTypes.getMimeType(filePath);
            buffer.append(mimeType);
            buffer.append( "; x-shuriken-action=").append(action);

            if (posData != null) {
                buffer.append(" ;x-shuriken-sbc-params=").append(posData);
            }

            CpcpClient.getInstance().sendFile(buffer.toString(), filePath);
        } catch(CpcpException e) {
            Log.d("SHURIKEN", "ShurikenFragment#sendFile", e);
            Log.d("SHURIKEN", "filename: " + filePath);
            // Both failure kinds are wrapped as a SEND_FILE operation error and passed to
            // startLoginFlow.
            startLoginFlow(new OperationException(OperationType.SEND_FILE, e));

        } catch(Exception e) {
            Log.d("SHURIKEN", "ShurikenFragment#sendFile", e);
            Log.d("SHURIKEN", "filename: " + filePath);
            startLoginFlow(new OperationException(OperationType.SEND_FILE, e));
        } finally {
            // Runs whether or not the send worked, so the fragment is left with no file; only the
            // shake checkbox is refreshed here, not the menu.
            posData = null;
            xmlData = null;
            filePath = null;
            updateShakeCheckBox();
        }

    }

    /**
     * Recomputes which menu items are selected from login state, filePath, the thumbnail bitmap
     * and posData, and schedules a resume when allowResume is true. It returns quietly before the
     * view exists, after detaching, or when no menu is set. refreshMenuItems runs first, and the
     * selections below override it.
     */
    final void updateMenu(boolean allowResume) {
        if (thumbnailView == null) {
            return;
        }

        // An image counts only when the thumbnail holds a bitmap and a path is set.
        boolean hasImage = thumbnailView.hasBitmap() && filePath != null;

        if (getActivity() == null) {
            return;
        }

        MenuModel menu = getMenu();
        if (menu == null) {
            return;
        }

        refreshMenuItems();

        // Send items need a login; with a file, the document-paste and image-paste items follow
        // the file type and store-send is always on.
        if (((ShurikenActivity) getActivity()).isLoggedIn()) {
            menu.selectItem(MenuAction.IMPORT.ordinal(), true);

            if( filePath != null ) {
                menu.selectItem(MenuAction.NEW_PASTE_SEND.ordinal(),
                        MimeTypes.isDocumentFile(filePath));

                menu.selectItem(MenuAction.IMAGE_PASTE_SEND.ordinal(),
                        MimeTypes.isImageFile(filePath));

                menu.selectItem(MenuAction.FILE_STORE_SEND.ordinal(), true);

            } else {
                menu.selectItem(MenuAction.NEW_PASTE_SEND.ordinal(), false);
                menu.selectItem(MenuAction.IMAGE_PASTE_SEND.ordinal(), false);
                menu.selectItem(MenuAction.FILE_STORE_SEND.ordinal(), false);
            }
        } else {
            menu.selectItem(MenuAction.IMPORT.ordinal(), false);
            menu.selectItem(MenuAction.NEW_PASTE_SEND.ordinal(), false);
            menu.selectItem(MenuAction.IMAGE_PASTE_SEND.ordinal(), false);
            menu.selectItem(MenuAction.FILE_STORE_SEND.ordinal(), false);
        }


        // Image adjust is offered only for a shown JPEG or PNG thumbnail.
        if (hasImage) {
            FileType fileType = MimeTypes.getFileType(filePath);
            menu.selectItem(MenuAction.IMAGE_ADJUST.ordinal(),
                    fileType == FileType.JPEG || fileType == FileType.PNG);
            thumbnailView.resetTouchListener();
        } else {
            menu.selectItem(MenuAction.IMAGE_ADJUST.ordinal(), false);
        }

        // With a file loaded, the pickers and camera are off and clear is on; quick send is off
        // while adjust data in posData is pending.
        if (filePath != null) {
            menu.selectItem(MenuAction.SELECT_IMAGE.ordinal(), false);
            menu.selectItem(MenuAction.SELECT_FILE.ordinal(), false);
            menu.selectItem(MenuAction.CAMERA.ordinal(), false);
            menu.selectItem(MenuAction.CLEAR.ordinal(), true);
            if (posData == null) {
                menu.selectItem(MenuAction.FILE_QUICK_SEND.ordinal(), true);
            } else {
                menu.selectItem(MenuAction.FILE_QUICK_SEND.ordinal(), false);
            }
        } else {
            menu.selectItem(MenuAction.SELECT_IMAGE.ordinal(), true);
            menu.selectItem(MenuAction.SELECT_FILE.ordinal(), true);
            menu.selectItem(MenuAction.CAMERA.ordinal(), hasCamera());
            menu.selectItem(MenuAction.CLEAR.ordinal(), false);
            menu.selectItem(MenuAction.FILE_QUICK_SEND.ordinal(), false);
        }

        if (allowResume) {
            scheduleResume();
        }
    }

    /**
     * Sets the shake checkbox and the gesture handler from the file type and sensor presence. A
     * JPEG or PNG enables both; another file type disables and unchecks the box and the gestures;
     * with no file the box is enabled but gestures stay off. A missing sensor manager or
     * accelerometer then overrides everything, leaving the box unchecked and disabled.
     */
    final void updateShakeCheckBox() {
        boolean sensorAvailable;

        if (filePath != null) {
            if (MimeTypes.getFileType(filePath) == FileType.JPEG ||
                    MimeTypes.getFileType(filePath) == FileType.PNG) {
                shakeCheckBox.setEnabled(true);
                touchController.setEnabled(true);
            } else {
                shakeCheckBox.setEnabled(false);
                shakeCheckBox.setChecked(false);
                touchController.setEnabled(false);
            }
        } else {
            shakeCheckBox.setEnabled(true);
            touchController.setEnabled(false);
        }

        if (sensorManager == null || sensorManager.getSensorList(
                Sensor.TYPE_ACCELEROMETER).size() <= 0) {
            sensorAvailable = false;
        } else {
            sensorAvailable = true;
        }

        if (!sensorAvailable) {
            shakeCheckBox.setChecked(false);
            shakeCheckBox.setEnabled(false);
        }
    }

    @Override
    protected void onFileSelected(Uri uri) {
        try {
            loadFromUri(uri);
            thumbnailView.resetTouchListener();
            updateMenu(isStarted());
            sessionHolder.view.performClick();
        } catch(Exception e) {
            uiHandler.post(new ErrorDialogRunnable(
                    getActivity(), e, R.string.shuriken_selectfile_open_error));
            Log.d("SHURIKEN", "ShurikenFragment#receiveActionSend", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 1001 from any screen finishes the host activity.
        if (resultCode == 1001) {
            getActivity().finish();
        }
        // A cancelled EULA finishes the activity; neither finish returns, so the code below still
        // runs.
        if  (requestCode == ScreenType.EULA.ordinal()) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            }
        }

        // Non-OK results stop here, so the menu and shake checkbox are not refreshed for them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == ScreenType.LOGIN.ordinal()) {
            try {
                ((ShurikenActivity) getActivity()).handleIntent(intent);
            } catch(CpcpException e) {
                Log.d("SHURIKEN", "ShurikenFragment#ShurikenFragment(Login)", e);
            }
        } else if (requestCode == ScreenType.GALLERY.ordinal()) {
            // The selection loads only when external storage is mounted; otherwise no error is
            // shown, succeeded stays false and filePath is cleared below.
            boolean succeeded = false;

            try {
                String stat = Environment.getExternalStorageState();

                if (stat.equals(Environment.MEDIA_MOUNTED)) {
                    if (intent.getData() != null) {
                        loadFromUri(intent.getData());
                        succeeded = true;
                    } else {
                        uiHandler.post(new ErrorDialogRunnable(
                                getActivity(), null, R.string.shuriken_error_filename_null));
                    }
                }
            } catch (Exception e) {
                uiHandler.post(new ErrorDialogRunnable(
                        getActivity(), e, R.string.shuriken_selectfile_open_error));
                Log.d("SHURIKEN", "ShurikenFragment#returnToGallery", e);
            }

            if (!succeeded) {
                filePath = null;
            }

            posData = null;
            xmlData = null;
        } else if (requestCode == ScreenType.SELECTFILE.ordinal()) {
            try {
                // The file list returns a path; an image fills the thumbnail and hides the file
                // row, anything else clears the bitmap and shows its icon and name.
                filePath = intent.getStringExtra("ID_FILE_PATH");
                if (thumbnailView.loadImageWithOrientation(filePath)) {
                    showFileInfo(null);
                } else {
                    thumbnailView.clearBitmap();
                    showFileInfo(filePath);
                }
            } catch (IOException e) {
                uiHandler.post(new ErrorDialogRunnable(
                        getActivity(), e, R.string.shuriken_selectfile_open_error));
                Log.d("SHURIKEN", "ShurikenFragment#returnToFileSelect()", e);
            }

            posData = null;
            xmlData = null;
        } else if (requestCode == ScreenType.SBCAMERA.ordinal()) {
            try {
                // filePath becomes the returned file while the thumbnail shows the corrected
                // picture; unlike the other load branches, posData and xmlData are kept from the
                // result, and an IOException is only logged.
                filePath = intent.getStringExtra("ret_image_file");
                String correctPicture = intent.getStringExtra("correctPicture");

                if (thumbnailView.loadImage(correctPicture) ) {
                    showFileInfo(null);
                } else {
                    thumbnailView.clearBitmap();
                    showFileInfo(filePath);
                }

                posData = intent.getStringExtra("ret_pos_data");
                xmlData = intent.getStringExtra("ret_xml_data");

                Log.d("SHURIKEN", "posData:" +posData);
                Log.d("SHURIKEN", "retToSbC posData:" +posData);

                Log.d("SHURIKEN", "xmlData:" +xmlData);
            }
            catch (IOException e) {
                Log.d("SHURIKEN", "ShurikenFragment#returnToSbCamera()", e);
            }
        } else if (requestCode == ScreenType.CAMERA.ordinal()) {
            try {
                // captureFile is the file named in startCamera for this capture.
                filePath = captureFile.getPath();

                if (thumbnailView.loadImageWithOrientation(filePath)) {
                    showFileInfo(null);
                } else {
                    thumbnailView.clearBitmap();
                    showFileInfo(filePath);
                }

                int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Maps the EXIF tag to degrees, for example ROTATE_90 gives 90; any other value,
                // flips included, gives 0.
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    orientation = 0;
                    break;
                }

                ContentValues values = new ContentValues();
                ContentResolver contentResolver = getActivity().getContentResolver();
                values.put(MediaStore.Images.Media.DATA, filePath);
                values.put(MediaStore.Images.Media.TITLE, captureFile.getName());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, captureFile.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.ORIENTATION, orientation);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                // This updates the row created before the capture with title, MIME type, degrees
                // and capture time, and inserts a new row only when none matches.
                if (contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                        "_data=?", new String[] {filePath}) == 0) {
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }

            } catch(IOException e) {
                uiHandler.post(new ErrorDialogRunnable(
                        getActivity(), e, R.string.shuriken_selectfile_open_error));
                Log.d("SHURIKEN", "ShurikenFragment#returnToCamera()", e);
            }

            posData = null;
            xmlData = null;
        } else if (requestCode == ScreenType.IMG_ADJUST.ordinal()) {
            try {
                // filePath is left unchanged; only the adjust data and the thumbnail are replaced,
                // and if the corrected picture does not load, the original file's name is shown.
                posData = intent.getStringExtra("ret_pos_data");
                xmlData = intent.getStringExtra("ret_xml_data");

                Log.d("SHURIKEN", "posData:" +posData);
                Log.d("SHURIKEN", "retToAjI posData:" +posData);

                Log.d("SHURIKEN", "xmlData:" +xmlData);

                String correctPicture = intent.getStringExtra("correctPicture");

                if (thumbnailView.loadImageWithOrientation(correctPicture)) {
                    showFileInfo(null);
                } else {
                    thumbnailView.clearBitmap();
                    showFileInfo(filePath);
                }
            }
            catch (IOException e) {
                Log.d("SHURIKEN", "ShurikenFragment#returnToAdjustImage()", e);
            }
        } else if (requestCode == ScreenType.QUICKSENDFILE.ordinal()) {
            // Only a returned "intent_selectfileclear" flag clears the file and its adjust data.
            if (intent.getBooleanExtra("intent_selectfileclear", false)) {
                thumbnailView.clearBitmap();
                thumbnailView.setVisibility(View.VISIBLE);
                showFileInfo(null);
                filePath = null;
                posData = null;
                xmlData = null;
            }
        }

        // Every OK result ends here, so the menu and shake checkbox always match the new state.
        updateMenu(true);
        updateShakeCheckBox();
    }

    /**
     * Resolves the URI to a path, stores it in filePath and shows either the thumbnail or the file
     * row.
     */
    private void loadFromUri(Uri uri) throws IOException {
        String localPath;
        Cursor c = getActivity().getContentResolver().query(uri, new String[] {
               MediaStore.Files.FileColumns.DATA
        }, null, null, null);

        if (c != null) {
            try {
                c.moveToFirst();
                localPath = c.getString(0);
            } finally {
                c.close();
            }
        } else {
            localPath = uri.getPath();
        }

        filePath = localPath;

        // A loaded image sets localPath to null so the file row is hidden; otherwise the bitmap is
        // cleared and the name is shown. The field keeps the path in both cases.
        if (thumbnailView.loadImageWithOrientation(localPath)) {
            localPath = null;
        } else {
            thumbnailView.clearBitmap();
        }

        showFileInfo(localPath);
    }

    /**
     * The parameter shadows the field. Null hides the row, icon and name (GONE); a path shows its
     * type icon and the part after the last slash, so "/sdcard/docs/a.pdf" shows "a.pdf", and a
     * path without a slash is shown whole because lastIndexOf gives -1.
     */
    void showFileInfo(String filePath) {
        int loadState = filePath != null ? View.VISIBLE : View.GONE;

        if (filePath != null) {
            FileType fileType = MimeTypes.getFileType(filePath);
            int iconId = ThumbnailLoader.iconResourceFor(fileType);
            extensionIcon.setImageResource(iconId);
            fileNameView.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        }

        fileLayout.setVisibility(loadState);
        extensionIcon.setVisibility(loadState);
        fileNameView.setVisibility(loadState);
    }

    final boolean hasCamera() {
        // The non-short-circuit | runs both queries; either a back or a front camera is enough.
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                | getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Exact, case-sensitive match of Build.MODEL against the sbc_supported_models resource; any
     * exception, such as a missing resource, gives false.
     */
    final boolean isSbcSupportedModel() {
        try {
            String[] sbcCompatibleModels = getResources().getStringArray(R.array.sbc_supported_models);
            for (String model : sbcCompatibleModels) {
                if (model.equals(Build.MODEL)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    final void startShakeListening() {
        if (sensorManager == null) {
            return;
        }

        // Only the first accelerometer is used, at UI rate; with no sensor manager or no
        // accelerometer nothing is registered.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        if (sensors.size() <= 0) {
            return;
        }

        shakeState = 0;
        sensorManager.registerListener(
                shakeListener,
                sensors.get(0),
                SensorManager.SENSOR_DELAY_UI);
    }

    private void sendDeviceName() {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof ShurikenActivity)) {
            return;
        }

        CpcpClient cpcpHandler = CpcpClient.getInstance();
        if (cpcpHandler == null) {
            return;
        }

        try {
            String deviceName = null;

            // With an empty host version the name comes from the device metadata, otherwise from
            // the application metadata's custom name, which also loads the device type. Any
            // exception is swallowed, so no toast appears.
            if (((ShurikenActivity) activity).isHostVersionEmpty()) {
                deviceName = cpcpHandler.getCurrentDeviceMetadata().name;
            } else {
                Cpcp.ApplicationMetadata metaData = cpcpHandler.getCurrentApplicationMetadata();
                deviceName = metaData.customDeviceName;

                MenuFragment.loadDeviceType(metaData);
            }

            uiHandler.post(new ConnectionToastRunnable(this, deviceName));
        } catch(Exception e) {
            // do nothing
        }
    }

    final void stopShakeListening() {
        if (sensorManager == null) {
            return;
        }

        // Safe to call when nothing is registered; it runs on every focus loss and pause.
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    protected void onStatus(ReceiverInfo info) {
        updateMenu(isStarted());
        sendDeviceName();
    }

    @Override
    protected void onStatusIntent(ReceiverInfo info, Intent intent) {
        // The new port comes from the status intent; the send-status listener is registered again
        // after connecting.
        connectToPort(
                Integer.valueOf(intent.getStringExtra("port_mypointer")));

        CpcpClient cpcpHandler = CpcpClient.getInstance();
        if (cpcpHandler != null) {
            cpcpHandler.setSendFileListener(deviceStateListener);
            sendDeviceName();
        }

        updateMenu(false);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus) {
        // Listening starts only when the checkbox is checked; losing focus always stops it.
        if (hasFocus) {
            if (shakeCheckBox.isChecked()) {
                startShakeListening();
            }
        } else {
            stopShakeListening();
        }
    }

    @Override
    protected void updateLoginMenu() {
        // Before the fragment is started only the items are refreshed; the full update and the
        // parent's login menu wait until it is started.
        if (!isStarted()) {
            refreshMenuItems();
            return;
        }

        updateMenu(false);
        super.updateLoginMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopShakeListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening resumes only when the fragment is started and the checkbox is checked,
        // matching the stop in onPause.
        if (isStarted() && shakeCheckBox.isChecked()) {
            startShakeListening();
        }
    }

}
