/*
 * A layout that builds and shows the login AlertDialog in its constructor, filling in server, name
 * and avatar from the ReceiverInfo saved by LoginManager. The static login() turns the entered
 * values into a ReceiverInfo, stores it in loginInfo and starts SendFileTask with it and the
 * reconnect flag. The server's reply string reaches onLoginResponse, which stops the timeout timer
 * and closes open dialogs. It then posts a LoginResultTask for an OK reply, or an error dialog
 * otherwise. The avatar choice is kept in LoginActivity's counter fields.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.cpcp.Cpcp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.welrirel.displaysystem.shurikenint.R;

class LoginDialogView extends LinearLayout {
    
    /**
     * The owning activity, whose handler, placeholderImage and counter fields this view reads and
     * writes.
     */
    final LoginActivity loginActivity;
    
    // 直接入力かどうかのフラグ
    boolean directInput = false;
      
    // ログイン情報
    ReceiverInfo loginInfo = null;
    
    /**
     * Responses whose loginInfo.appHandle is in this list are ignored by onLoginResponse.
     */
    ArrayList knownKeys = new ArrayList();
    
    // サーバー名が書いてあるテキストボックス
    EditText serverEdit;
    
    // ネーム欄のテキストボックス
    EditText nameEdit;
    
    // メインスレッドの表示変更用のハンドラー
    Handler handler = new Handler();

    // ログインダイアログ本体
    AlertDialog loginDialog;
    
    //　エラー表示用のダイアログ
    AlertDialog errorDialog = null;
    
    // 再接続ダイアログ
    AlertDialog reconnectDialog;
    
    // デバイス名。
    String deviceName;
    
    // 設定
    LoginManager settings;
    
    // パラメータで渡されてくるサーバーのオブジェクト
    ServerEntry request;
    
    /**
     * login() resets this to 9 before each attempt.
     */
    public int state = 9;
    /**
     * onLoginResponse cancels and clears this as soon as any reply arrives.
     */
    public Timer timeoutTimer = null;

    TimerTask timeoutTask = new RepeatTimerTask(this);

    /**
     * ログイン情報を組み立ててログイン処理を開始する。
     */
    static void login(LoginDialogView view, String serverAddress, ServerEntry entry, String userId, String hash, String sender, String userLabel, int avatarIndex, boolean reconnect) {
        StringBuilder builder;
        // An entry with both description and application is logged in full. Any other entry counts
        // as manual input, and only the address is logged.
        if (entry.description != null && entry.application != null) {
            builder = new StringBuilder("LoginActivity.LoginDialogView#login: login. devHandle");
            builder.append(entry.label);
            builder.append(", serverAddr:");
            builder.append(serverAddress);
            builder.append(", appHandle:");
            builder.append(entry.description.handle);
            builder.append(", customDevName:");
            builder.append(entry.application.customDeviceName);
        }
        else {
            builder = new StringBuilder();
            builder.append("LoginActivity.LoginDialogView#login: login(manually input). serverAddr:");
            builder.append(serverAddress);
        }
        Log.d("SHURIKEN", builder.toString());

        CpcpClient manager = CpcpClient.getInstance();
        // If there is no manager, no listener is set. loginActivity must implement
        // PathFilter.
        if (manager != null) {
            manager.setResponseChecker((PathFilter) view.loginActivity);
        }

        // The values go into fields whose names differ from the parameters: hash into username,
        // sender into password, and userLabel into emailAddress.
        ReceiverInfo info = new ReceiverInfo();
        info.url = serverAddress;
        info.deviceHandle = entry.label;
        Cpcp.ApplicationDescription description = entry.description;
        // A manual entry without a description gets an empty appHandle.
        info.appHandle = description != null ? description.handle : "";
        info.metadata = userId;
        info.username = hash;
        info.password = sender;
        info.emailAddress = userLabel;
        info.avatarId = avatarIndex;
        view.loginInfo = info;
        // The state is reset and loginInfo stored before the task starts, so a reply can be
        // matched against this attempt.
        view.state = 9;
        // Both the login info and the reconnect flag go to SendFileTask as parameters.
        new SendFileTask(view, null).execute(info, Boolean.valueOf(reconnect));
    }
    
    public void setAvatarImage(final int index) {
        InputStream in = null;
        try {
            AssetManager assets = getResources().getAssets();
            // Uses the index-th name in the "avatar" asset folder. A bad index or a read failure
            // is only logged, and the image stays as it was.
            String[] items = assets.list("avatar");

            in = assets.open("avatar/" + items[index]);
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            this.loginActivity.placeholderImage.setImageBitmap(bitmap);
        }
        catch (Exception e) {
            Log.d("SHURIKEN", "setAvatarImage", e);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    Log.d("SHURIKEN", "setAvatarImage", e);
                }
            }
        }
    }

    public boolean onLoginResponse(String resp) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        
        // A reply is handled only when the current appHandle is not in knownKeys. Otherwise the
        // method returns false and leaves every dialog open.
        if (knownKeys.indexOf(loginInfo.appHandle) < 0) {
            // 再接続ダイアログを閉じる
            if (reconnectDialog != null && reconnectDialog.isShowing()) {
                reconnectDialog.dismiss();
            }
            
            // エラーダイアログを閉じる
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }

            // ログインダイアログを閉じる
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }

            if (resp.startsWith("OK")) {
                // The text after the first colon becomes the key: "OK:abc" gives "abc". With no
                // colon, indexOf returns -1, so the whole string is passed on.
                String currentKey = resp.substring(resp.indexOf(":") + 1);
                
                handler.post(new LoginResultTask(this, null, currentKey, false, true));
            }
            else {
                Exception dlgView = null;
                // A reply starting with "errRefused" shows the refused message; any other non-OK
                // reply shows the generic connection error.
                if (resp.startsWith("errRefused")) {
                    loginActivity.handler.post(new ErrorDialogRunnable(getContext(), dlgView, R.string.login_refuse_connection));
                    Log.d("SHURIKEN", "LoginActivity.admitLogin Refused response: " + resp);
                }
                else {
                    loginActivity.handler.post(new ErrorDialogRunnable(getContext(), dlgView, R.string.login_not_connect));
                    Log.d("SHURIKEN", "LoginActivity.admitLogin response: " + resp);
                }
            }

            return true;
        }
        else {
            return false;
        }
    }
    
    LoginDialogView(LoginActivity _activity, Context context, ServerEntry request) {
        super(context);
        loginActivity = _activity;

        settings = new LoginManager(context);
        ReceiverInfo prevInfo;
        
        // A request without a description means direct input, and the saved info for that mode is
        // loaded.
        if (request.description == null) {
            directInput = true;
            prevInfo = settings.loadLoginInfo(true);
        }
        else {
            prevInfo = settings.loadLoginInfo(false);
        }
        // The device name is read from the password field, where login() stores the sender value.
        deviceName = prevInfo.password;
        
        this.request = request;

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
        dlgBuilder.setTitle(R.string.login_title);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.login, null);
        serverEdit = (EditText) view.findViewById(R.id.edt_server);

        String descr = prevInfo.url;

        // Direct input gets an editable server field with the saved URL. Otherwise the field shows
        // the custom device name, or the device name when there is no application metadata.
        if (request.description == null) {
            descr = prevInfo.url;

            serverEdit.setEnabled(true);

            TextView sv = (TextView) view.findViewById(R.id.txt_server);
            sv.setText(R.string.login_txt_server_direct_input);
        }
        else {
            Cpcp.ApplicationMetadata meta = request.application;
            if (meta != null) {
                descr = meta.customDeviceName;
            }
            else {
                descr = request.device.name;
            }
        }
        serverEdit.setText(descr);

        nameEdit = (EditText) view.findViewById(R.id.edt_name);
        String name = prevInfo.username;
        nameEdit.setText(name);

        loginActivity.placeholderImage = (ImageView) view.findViewById(R.id.imgAvatar);
        // One less than the stored avatarId, clamped at 0. E.g. 3 gives 2, and 0 gives 0.
        loginActivity.counter1 = settings.loadLoginInfo().avatarId - 1;
        if (loginActivity.counter1 < 0) {
            loginActivity.counter1 = 0;
        }
        // All three avatar counters start at the same index.
        loginActivity.counter2 = loginActivity.counter3 = loginActivity.counter1;
        setAvatarImage(loginActivity.counter1);

        loginActivity.placeholderImage.setOnClickListener(new LoginMenuClickListener(this, loginActivity));

        Button loginButton = (Button)view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginClickListener(this, loginActivity, loginButton));

        // The dialog is created and shown as soon as the view is constructed.
        loginDialog = dlgBuilder.create();
        loginDialog.setView(view);
        loginDialog.show();
    }

}
