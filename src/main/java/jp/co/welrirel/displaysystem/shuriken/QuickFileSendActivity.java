/*
 * Lets the user pick found devices and send one file to them in quick-send mode. onCreate takes
 * the file path from the intent, and a device search then runs through updateListRunnable. Each
 * onTransfer callback either asks for a list update or queues a FindDeviceTask for a new device
 * handle. addDevice keeps deviceEntries and checkBoxes in step by index, so the checked boxes
 * decide which entries go into sendQueue. sendQueuedFiles starts an asynchronous send for the
 * first queued entry that works, and completeTransfer clears the matching fileDescription when a
 * transfer ends. queueLock guards queuedHandles and sendThreads, and sendLock guards sendQueue.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.CpcpException;

import java.util.ArrayList;
import java.util.Vector;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class QuickFileSendActivity extends Activity implements TransferCallback{

    private String filePath = null;
    private String fileName = null;

    /**
     * Found devices in the order they were added; index i here matches index i in checkBoxes,
     * which queueFile relies on.
     */
    Vector<DeviceEntry> deviceEntries;
    /**
     * Cleared in onDestroy so that late CPCP callbacks stop posting list updates to this activity.
     */
    boolean active = true;
    /**
     * Created with the activity, so runnables posted to it run on the UI thread.
     */
    Handler handler = new Handler();

    private ListView mainListView = null;
    private ListView sendListView = null;

    /**
     * One box per entry in deviceEntries; its text is the device label and its checked state
     * selects that device for sending.
     */
    ArrayList<CheckBox> checkBoxes = null;      // チェックボックス
    private View selectDialogView = null;   // 選択画面
    private ListView              dialogListView = null;          // 選択画面リストビュー
    /**
     * Number of checked devices counted by the last onClickPositiveButton.
     */
    int           checkedCount = 0;
    int           totalCount = 0;
    private ArrayAdapter          dialogAdapter = null;
    private QuickSendAdapter      listAdapter = null;             // リストビューアダプタ
    ProgressDialog                progressDialog = null;          // プログレスダイアログ
    private AlertDialog           noSelectDialog = null;          // 選択なし警告ダイアログ
    private AlertDialog           confirmDialog = null;           // 選択確認ダイアログ

    /**
     * SEARCH lets refreshList update the adapter; SENDING makes refreshList do nothing and lets
     * Back swap the two list views.
     */
    private SearchSendMode        viewState = SearchSendMode.SEARCH;
    private ProtocolMarker        deviceListener = new QuickFileSendCallback(this);
    private FileStatusListener    sendListener = new SendStatusListener(this);
    Runnable                      updateListRunnable = new QuickSendRunnable(this);
    private Thread searchThread = null;

    /**
     * Device lookup threads made by onTransfer, one per distinct handle; they are stored here and
     * are not started by onTransfer.
     */
    ArrayList sendThreads = new ArrayList();        /** デバイス情報取得タスクのキュー */
    /**
     * Handles that already have a FindDeviceTask, used to skip duplicates; a reload clears it so
     * the same devices can be looked up again.
     */
    ArrayList     queuedHandles = new ArrayList();
    Object        queueLock = new Object();

    boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // タイトル非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 画面設定
        setContentView(R.layout.quick_send_file);

        // 引数のファイル名を取得する。
        filePath = getIntent().getStringExtra("jp.co.welrirel.displaysystem.shuriken.send_filename");

        // The name is the text after the last slash, and that slash must not be the first
        // character: "/sdcard/a.jpg" gives "a.jpg", while "a.jpg" and "/a.jpg" both give null.
        if (filePath != null && filePath.lastIndexOf("/") > 0) {
            fileName = filePath.substring((filePath.lastIndexOf("/") + 1), filePath.length());
        } else {
            fileName = null;
        }
        // A missing path, or a path ending in a slash (empty name), closes the screen; finish()
        // only schedules the close, so the setup below still runs.
        if (filePath == null || filePath.length() <= 0 || fileName == null || fileName.length() <= 0) {
            finish();
        }

        // デバイスリストの初期化
        if (deviceEntries == null) {
            deviceEntries = new Vector();
        }

        if(listAdapter == null){
            listAdapter = new QuickSendAdapter(this, this);
        }

        if (mainListView == null) {
            mainListView = (ListView)findViewById(R.id.mainListView);
            mainListView.setAdapter(listAdapter);
        }

        if (checkBoxes == null) {
            checkBoxes = new ArrayList();
        }

        refreshList();

        CpcpClient cpcpClient = CpcpClient.getInstance();
        // Without a client, CPCP is started on its own thread and refreshIfConnected does the
        // listener registration that is skipped below; with a client, the search starts at once
        // through updateListRunnable.
        if (cpcpClient == null) {
            /* CPCP未初期化 */
            Thread cpcpInitRunnable = new Thread(new CpcpInitRunnable(this));
            cpcpInitRunnable.start();
        } else {
            /* CPCP初期化済み */
            handler.post(updateListRunnable);
        }

        // コールバック登録
        if (cpcpClient != null) {
            cpcpClient.setSendFileListener(sendListener);
            cpcpClient.setQuickCancelListener(deviceListener);
        }
    }

    /**
     * Back in SENDING mode shows the device list and hides the send list. nextState is always
     * SEARCH, so only that branch can act. The key is then passed to the default handling in every
     * case, so Back still closes the screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // if back button pressed:
        if (viewState == SearchSendMode.SENDING &&
            keyCode == KeyEvent.KEYCODE_BACK) {

            // 遷移先の画面状態
            SearchSendMode nextState = SearchSendMode.SEARCH;

            // change view
            if ( viewState == SearchSendMode.SEARCH) {
                // -> current = SEARCH
                if ( nextState == SearchSendMode.SENDING ) {
                    mainListView.setVisibility(View.GONE);
                    sendListView.setVisibility(View.VISIBLE);
                }

            } else if ( viewState == SearchSendMode.SENDING ) {
                // -> current = SENDING
                if ( nextState == SearchSendMode.SEARCH ) {
                    mainListView.setVisibility(View.VISIBLE);
                    sendListView.setVisibility(View.GONE);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Discovery callback from findDeviceAsync. A null handle only asks for a list refresh, posted
     * while the activity is active. Any other handle gets one FindDeviceTask thread, made once per
     * handle until a reload clears queuedHandles.
     */
    @Override
    public void onTransfer(String deviceType, int port, String deviceHandle, String id) {
        Log.d("SHURIKEN", "QuickFileSendActivity#foundDevice: devType=" + deviceType + ", devHandle=" + deviceHandle + ", id=" + id);

        if (deviceHandle == null) {
            // リスト更新処理をキューに追加
            if (active) handler.post(updateListRunnable);
            return;
        }


        synchronized (queueLock) {
            // contains compares with equals, so a handle reported twice by the search is only
            // logged the second time.
            if (queuedHandles.contains(deviceHandle) == false) {
                Thread deviceTask = new Thread(new FindDeviceTask(this, deviceHandle));
                queuedHandles.add(deviceHandle);
                sendThreads.add(deviceTask);
            } else {
                Log.d("SHURIKEN", "deviceHandle is already queuing. devHandle=" + deviceHandle);
            }
        }
    }

    /**
     * quick send file queuing
     */
    DeviceEntry currentEntry = null;
    /**
     * Devices still waiting for the file; sendQueuedFiles sends to one per call and leaves the
     * rest queued.
     */
    ArrayList sendQueue = new ArrayList();
    Object sendLock = new Object();
    /**
     * Takes entries from the head of sendQueue until one asynchronous send starts, then returns
     * true; an empty queue returns false. Example: with A, B and C queued and A failing, A is
     * dropped, B is sent, the call returns true and C stays queued.
     */
    final boolean sendQueuedFiles() {
        boolean isSend = false;
        DeviceEntry entry = null;

        while (!isSend) {
            // queueからデバイス取得
            synchronized (sendLock) {
                // The entry is removed under the lock, but the send runs outside it, so the lock
                // is not held during the CPCP call.
                if (sendQueue != null && sendQueue.size() > 0) {
                    entry = (DeviceEntry)(sendQueue.remove(0));
                } else {
                    break;
                }
            }

            currentEntry = entry;

            // ファイル送信
            try {
                // The MIME type gets a quick action parameter: if getMimeType returns
                // "image/jpeg", the type sent is "image/jpeg; x-shuriken-action=quick".
                StringBuffer mimeType = new StringBuffer();
                mimeType.append(MimeTypes.getMimeType(filePath))
                .append("; x-shuriken-action=")
                .append("quick");
                Cpcp.FileDescription fileInfo = CpcpClient.getInstance().sendFileAsync(
                        entry.deviceHandle, mimeType.toString(), filePath);

                // 送信中のファイル情報を設定
                if (currentEntry != null) {
                    // resetQueue can clear currentEntry from another thread, hence the null check;
                    // the stored description is what completeTransfer later matches.
                    currentEntry.fileDescription = fileInfo;
                }
            }
            catch (CpcpException e)
            {
                // 送信エラー
                Log.d("SHURIKEN", "ShurikenFragment#sendFile", e);
                Log.d("SHURIKEN", "filename: " + filePath);

                // エラーレポータ
                new OperationException(OperationType.SEND_FILE, e);
                // The OperationException is only constructed, not thrown, so continue moves on to
                // the next queued device.
                continue;
            }
            catch (Exception e2)
            {
                // 送信エラー
                Log.d("SHURIKEN", "ShurikenFragment#sendFile", e2);
                Log.d("SHURIKEN", "filename: " + filePath);

                // エラーレポータ
                new OperationException(OperationType.SEND_FILE, e2);
                continue;
            }

            isSend = true;
        }

        return isSend;
    }

    /**
     * index must be valid for deviceEntries; callers pass a checkBoxes index, so both lists must
     * hold the same devices in the same order.
     */
    private void queueFile(int index) {
        synchronized (sendLock) {
            // send_queueの末尾に追加
            sendQueue.add(deviceEntries.get(index));
        }
    }

    /**
     * Checks or clears every box, then redraws so the list shows the new states.
     */
    void setAllChecked(boolean checked) {
        if ( checkBoxes != null ) {
            for (int i = 0; i < checkBoxes.size(); i ++) {
                ((CheckBox)checkBoxes.get(i)).setChecked(checked);
            }
        }
        refreshList();
    }

    /**
     * Only SEARCH mode notifies the adapter; in SENDING mode the call does nothing.
     */
    final void refreshList() {
        if ( viewState == SearchSendMode.SEARCH ) {
            listAdapter.notifyDataSetChanged();
        } else if ( viewState == SearchSendMode.SENDING ) {
        }
    }

    /**
     * Asks the application at description.handle for a quick send. Only the exact reply "OK"
     * starts a FindReceiveDeviceHandler thread and returns true. Any other reply, or a
     * CpcpException, is logged and returns false.
     */
    static boolean sendData(QuickFileSendActivity activity, Cpcp.ApplicationDescription description) {
        boolean result = false;
        try {
            String response = CpcpClient.getInstance().sendCommand(description.handle,
                    "content-type:application/x-shuriken-device-protocol", "QuickSend");
            if (response.equals("OK")) {
                // 応答OKの場合は送信スレッドを開始
                new Thread(new FindReceiveDeviceHandler(activity, description)).start();
                result = true;
                Log.d("SHURIKEN", "QFSA#sendData success: response=" + response);
            } else {
                Log.d("SHURIKEN", "QFSA#sendData fail: response=" + response);
            }
        } catch (CpcpException e) {
            Log.d("SHURIKEN", QuickFileSendActivity.class.getName() + "/sendData error :" + e.getMessage());
        }
        return result;
    }

    /**
     * Forgets every in-progress send, so completeTransfer matches nothing until new sends start.
     */
    static void clearFileDescriptions(QuickFileSendActivity activity) {
        if (activity.deviceEntries != null) {
            for (int i = 0; i < activity.deviceEntries.size(); i++) {
                ((DeviceEntry)activity.deviceEntries.get(i)).fileDescription = null;
            }
        }
    }

    /**
     * cancel() also dismisses the dialog, so CancelSendFileDismissListener runs as well.
     */
    static void cancelProgressDialog(QuickFileSendActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
    }

    /**
     * Drops all waiting devices and the current one together under sendLock.
     */
    static void resetQueue(QuickFileSendActivity activity) {
        synchronized (activity.sendLock) {
            activity.sendQueue.clear();
            activity.currentEntry = null;
        }
    }

    /**
     * Starts a device search; posted as updateListRunnable whenever the list is to be refreshed.
     */
    final void createProgressDialog() {
        // Redraws the current list first, then asks CPCP for a new search.
        refreshList();
        searchDevices(this);
    }

    /**
     * Runs once CPCP has started: registers the listeners that onCreate could not and starts the
     * search.
     */
    final void refreshIfConnected() {
        // Must run only after CPCP is set up, because the client is used without a null check.
        CpcpClient cpcpClient = CpcpClient.getInstance();
        cpcpClient.setSendFileListener(sendListener);
        cpcpClient.setQuickCancelListener(deviceListener);
        if (active) handler.post(updateListRunnable);
    }

    /**
     * Runs on the calling thread. Failures are posted to the UI handler. The exact message
     * "connection turned OFF" selects the no-network text, and every other failure shows the
     * no-devices text.
     */
    static void searchDevices(QuickFileSendActivity activity) {
        try {
            CpcpClient cpcpClient = CpcpClient.getInstance();
            if (cpcpClient != null) {
                // The activity is passed as the TransferCallback, so each discovered device
                // reaches onTransfer; the returned search id is only logged.
                Log.d("SHURIKEN", "searchDevices id=" + cpcpClient.findDeviceAsync(null, "Tablet", activity, 10));
            }
        } catch (CpcpException e) {
            if (e.getMessage() != null && e.getMessage().equals("connection turned OFF")) {
                // ネットワーク未接続
                activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_network));
            } else {
                activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_devices));
            }
            Log.d("SHURIKEN", "SearchTask#doInBackground", e);
        } catch (Exception e) {
            activity.handler.post(new ErrorDialogRunnable(activity, e, R.string.login_no_devices));
            Log.d("SHURIKEN", "SearchTask#doInBackground", e);
        }
    }

    /**
     * Queues the entry of each checked box in list order, then starts the first send. Returns
     * false when there are no boxes or no send could start. Example: boxes 0 and 2 checked queue
     * entries 0 and 2, and entry 0 is tried first.
     */
    static boolean sendCheckedDevices(QuickFileSendActivity activity) {
        boolean result = false;
        if (activity.checkBoxes != null) {
            // 選択されたデバイスを送信キューに追加
            for (int i = 0; i < activity.checkBoxes.size(); i++) {
                if (((CheckBox)activity.checkBoxes.get(i)).isChecked()) {
                    activity.queueFile(i);
                }
            }
            result = activity.sendQueuedFiles();
        }
        return result;
    }

    /**
     * The dialog is built once and reused. When it is already showing it is dismissed first, which
     * also fires CancelSendFileDismissListener.
     */
    static void showProgressDialog(QuickFileSendActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle(R.string.quicksend_dialog_title_sending);
            activity.progressDialog.setMessage(activity.getString(R.string.quicksend_dialog_message_sending));
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelable, so Back cancels the dialog, and that cancel also runs the dismiss
            // listener.
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.dialog_button_cancel), new CancelSendFileClickListener(activity));
            activity.progressDialog.setOnDismissListener(new CancelSendFileDismissListener(activity));
        } else if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog.show();
    }

    /**
     * Linear search by handle equality. A null list is replaced by an empty one and reports false,
     * so later callers find a list.
     */
    static boolean containsDevice(QuickFileSendActivity activity, String deviceHandle) {
        if (activity.deviceEntries != null) {
            for (int i = 0; i < activity.deviceEntries.size(); i++) {
                if (((DeviceEntry)activity.deviceEntries.get(i)).deviceHandle.equals(deviceHandle)) {
                    return true;
                }
            }
            return false;
        }
        activity.deviceEntries = new Vector();
        return false;
    }

    /**
     * Adds the entry and its unchecked box at the same index in both lists, then redraws. The
     * label is the application's custom name, or the device name when there is no application,
     * followed by the address, in the form name(addr).
     */
    static void addDevice(QuickFileSendActivity activity, DeviceEntry entry) {
        if (activity.deviceEntries == null) {
            activity.deviceEntries = new Vector();
        }
        // 表示名(アドレス)
        String deviceName;
        if (entry.application != null) {
            deviceName = entry.application.customDeviceName;
        } else {
            deviceName = entry.device.name;
        }
        String label = new StringBuilder().append(deviceName).append("(")
                .append(entry.device.commChannel.properties.addr).append(")").toString();
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(label);
        checkBox.setChecked(false);
        if (activity.checkBoxes == null) {
            activity.checkBoxes = new ArrayList();
        }
        activity.checkBoxes.add(checkBox);
        activity.deviceEntries.add(entry);
        activity.refreshList();
    }

    /**
     * Finds the device whose current send equals description, clears it and returns true. Returns
     * false when nothing matches or the list is missing, and only the first match is cleared.
     */
    static boolean completeTransfer(QuickFileSendActivity activity, Cpcp.FileDescription description, Cpcp.FileStatus status) {
        if (activity.deviceEntries != null) {
            for (int i = 0; i < activity.deviceEntries.size(); i++) {
                Cpcp.FileDescription fileDescription = ((DeviceEntry)activity.deviceEntries.get(i)).fileDescription;
                if (fileDescription != null ? fileDescription.equals(description) : false) {
                    ((DeviceEntry)activity.deviceEntries.get(i)).fileDescription = null;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Builds the confirmation list: row 0 is the send message plus fileName, and one row follows
     * for each checked device. More than one row means at least one device is chosen, so the
     * confirm dialog shows; otherwise the no-selection warning shows. Example: two checked boxes
     * give three rows and the confirm dialog, and none give one row and the warning.
     */
    public void onClickPositiveButton(View v) {
        if ( selectDialogView == null ) {
            selectDialogView = LayoutInflater.from(QuickFileSendActivity.this).inflate(R.layout.deviceslist_select_dlg, null);
        }
        if ( dialogAdapter == null ) {
            dialogAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
        } else {
            dialogAdapter.clear();
        }
        totalCount = 0;
        checkedCount = 0;
        // Without boxes the adapter stays empty, its count is 0, and the warning is shown.
        if ( checkBoxes != null ) {
            String messageSendFile = getString(R.string.quicksend_dialog_message_sendfile);
            dialogAdapter.add(messageSendFile + fileName);
            for ( int i = 0; i < checkBoxes.size(); i++ ) {
                if ( ((CheckBox)checkBoxes.get(i)).isChecked() ) {
                    checkedCount++;
                    dialogAdapter.add((String)((CheckBox)checkBoxes.get(i)).getText());
                }
            }
        }
        // The list view is bound to the adapter once; later calls refill the same adapter.
        if ( dialogListView == null ) {
            dialogListView = (ListView)selectDialogView.findViewById(R.id.dister_list);
            dialogListView.setAdapter(dialogAdapter);
        }
        
        if ( dialogAdapter.getCount() > 1 ) {
            AlertDialog confirmSendDialog = confirmDialog;
            dialogAdapter.notifyDataSetChanged();
            // 送信確認ダイアログ未作成の場合は作成
            if ( confirmDialog == null ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuickFileSendActivity.this);
                builder.setTitle(R.string.quicksend_dialog_title_send);
                builder.setView(selectDialogView);
                // Yes passes the send on to CancelSendDialogListener; No only closes the dialog.
                builder.setPositiveButton(R.string.dialog_button_yes, new CancelSendDialogListener(QuickFileSendActivity.this));
                builder.setNegativeButton(R.string.dialog_button_no, null);
                confirmSendDialog = builder.create();
                this.confirmDialog = confirmSendDialog;
            } else if ( confirmSendDialog.isShowing() ) {
                confirmSendDialog.dismiss();
            }

            confirmSendDialog.show();
        } else {
            // 未選択注意ダイアログ未作成の場合は作成
            if ( noSelectDialog == null ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuickFileSendActivity.this);
                builder.setTitle(R.string.quicksend_dialog_title_noselect);
                builder.setMessage(R.string.quicksend_dialog_message_doselect);
                builder.setPositiveButton(R.string.dialog_button_ok, null);
                noSelectDialog = builder.create();
            } else if ( noSelectDialog.isShowing() ) {
                noSelectDialog.dismiss();
            }

            noSelectDialog.show();
        }
    }
    
    public void onClickAllClearButton(View v) {
        setAllChecked(false);
    }
    
    public void onClickAllSelectButton(View v) {
        setAllChecked(true);
    }

    public void onClickNegativeButton(View v) {
        finish();
    }

    /**
     * Empties the device list, the boxes and the known handles so that devices reported again are
     * treated as new; this method does not start a new search itself.
     */
    public void onClickReloadButton(View v) {
        if(deviceEntries!=null){
            deviceEntries.clear();
        }
        if(checkBoxes!=null){
            checkBoxes.clear();
        }                
        synchronized (queueLock) {
            if (queuedHandles != null) {
                queuedHandles.clear();
            }
        }
        refreshList();
    }

    /**
     * Closes any open dialog and sets both CPCP listeners to null so the client no longer calls
     * back into this finished activity.
     */
    @Override
    protected void onDestroy() {
        // 変数初期化
        active = false;

        // progressDialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // 送信確認ダイアログ
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // 未選択確認ダイアログ
        if (noSelectDialog != null && noSelectDialog.isShowing()) {
            noSelectDialog.dismiss();
        }

        // コールバック登録解除
        CpcpClient cpcpClient = CpcpClient.getInstance();
        if (cpcpClient != null) {
            cpcpClient.setSendFileListener(null);
            cpcpClient.setQuickCancelListener(null);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    private Runnable searchRunnable = new ThreadQueueRunnable(this);

    /**
     * Every resume, including the first one after onCreate, starts a new thread running the same
     * searchRunnable.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 画面運用中に再び画面が表示された場合
        paused = false;
        searchThread = new Thread(searchRunnable);
        searchThread.start();
    }

    /**
     * Runs once the window has focus, when the button widths have been measured.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if ( !hasFocus )
            return;

        // ボタンの幅の調整
        // 全選択ボタン、全解除ボタン、再検索ボタン
        Button Btn1 = (Button)findViewById(R.id.all_select_btn);
        Button Btn2 = (Button)findViewById(R.id.all_cancell_btn);
        Button Btn3 = (Button)findViewById(R.id.reload_btn);
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display      disp = wm.getDefaultDisplay();
        int          dispWidth = disp.getWidth();
        int          maxWidth = Btn1.getWidth();

        // ボタンの中で一番幅が大きいものを探す
        if (maxWidth < Btn2.getWidth()) {
            maxWidth = Btn2.getWidth();
        }
        if (maxWidth < Btn3.getWidth()) {
            maxWidth = Btn3.getWidth();
        }

        // 画面幅にボタンが収まるかチェック
        if (dispWidth > (maxWidth * 3 + 10)) {
            // ボタンの幅を一番大きいものに合わせる
            Btn1.setWidth(maxWidth);
            Btn2.setWidth(maxWidth);
            Btn3.setWidth(maxWidth);
        }
    }
}
