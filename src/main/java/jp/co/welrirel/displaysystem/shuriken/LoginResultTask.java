/*
 * Runnable that finishes one login attempt on the LoginDialogView according to the error it was
 * given. With no error it stops the timeout timer, closes the reconnect, error and login dialogs,
 * optionally saves the login through settings.reconnect, and starts the next activity with the
 * ports taken from loginInfo. An IOException, a CpcpException, a CommaListException code or any
 * other exception each post an ErrorDialogRunnable, show a password prompt, or show a waiting
 * dialog with a repeating timeout. A shared cleanup block at the end closes dialogs and the timer
 * unless a branch cleared closeWindow. The state of the dialog view (state, timeoutTimer, the
 * three dialog fields) is shared with the other listeners built here.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welrirel.cpcp.CpcpException;

import java.io.IOException;
import java.util.Timer;

import app.support.util.helper.PathBuilder;
import jp.co.welrirel.displaysystem.shurikenint.R;

class LoginResultTask implements Runnable {
    final LoginDialogView dialogView;

    private boolean showPasswordInput = false;
    private boolean saveLogin = true;

    private Exception error;

    private String loginInfo;

    /**
     * コンストラクタ
     */
    LoginResultTask(LoginDialogView dialogView, Exception error, String loginInfo, boolean showPasswordInput, boolean saveLogin) {
        super();
        this.dialogView = dialogView;

        // These defaults are overwritten from the parameters a few lines below, so the caller's
        // values always decide.
        this.showPasswordInput = false;
        this.saveLogin = true;
        this.error = error;
        this.loginInfo = loginInfo;
        this.showPasswordInput = showPasswordInput;
        this.saveLogin = saveLogin;

        return;
    }

    public void run() {
      // closeWindow: 後処理を行うか / dismissInput: 入力ダイアログも閉じるか
      boolean closeWindow = true;
      boolean dismissInput = false;
      Exception e = this.error;
      // A null error means the login succeeded.
      if(e == null){
        // The timer is cancelled and cleared so timeoutTask does not fire after success.
        Timer t = this.dialogView.timeoutTimer;
        if(t != null){
          t.cancel();
          this.dialogView.timeoutTimer.purge();
          this.dialogView.timeoutTimer = null;
        }
        AlertDialog d0 = this.dialogView.reconnectDialog;
        if(d0 != null){
          if(d0.isShowing()) {
            this.dialogView.reconnectDialog.dismiss();
          }
        }
        AlertDialog d1 = this.dialogView.errorDialog;
        if(d1 != null) {
          if(d1.isShowing()) {
            this.dialogView.errorDialog.dismiss();
          }
        }
        AlertDialog d2 = this.dialogView.loginDialog;
        if(d2 != null) {
          if(d2.isShowing()) {
            this.dialogView.loginDialog.dismiss();
          }
        }

        // The last argument tells reconnect whether the request had no description, that is,
        // whether the host was typed in by hand.
        if(this.saveLogin){
          ReceiverInfo info = this.dialogView.loginInfo;
          String login = this.loginInfo;
          this.dialogView.settings.reconnect(info, login, this.dialogView.request.description == null);
        }

        String message;
        // The log line names the device label and application handle only when both description
        // and application are present.
        if((this.dialogView.request.description != null) && (this.dialogView.request.application != null)) {
            StringBuilder tmpStr = PathBuilder.newBuilder("LoginActivity.LoginDialogView#login: login success. devHandle");
            tmpStr.append(this.dialogView.request.label);
            tmpStr.append(", appHandle:");
            tmpStr.append(this.dialogView.request.description.handle);
            message = tmpStr.toString();
        } else {
            message = "LoginActivity.LoginDialogView#login: login success (manually input).";
        }
        Log.d("SHURIKEN", message);
          // fields[0] and fields[1] are read unconditionally, so loginInfo must hold at least two
          // form-feed-separated fields. The fourth field, when present, becomes the version extra:
          // "a\fb\fc\fd" gives port_mypointer a, port_screenshare b and intent_hostvversion d.
          String[] fields = this.loginInfo.split("\f");
          String editPort = "";
          int editLen = fields.length;
          if(editLen >= 4){
              editPort = fields[3];
          }
          Intent intent = new Intent();
          intent.putExtra("intent_isloggedin", true);
          intent.putExtra("port_mypointer", fields[0]);
          intent.putExtra("port_screenshare", fields[1]);
          intent.putExtra("intent_hostvversion", editPort);
          // -1 is Activity.RESULT_OK, so the calling activity sees a successful result carrying
          // the same intent that starts the next activity.
          this.dialogView.loginActivity.setResult(-1, intent);
          LoginActivity.startNextActivity(this.dialogView.loginActivity, intent);
          dismissInput = true;
      }
      else if (e instanceof IOException) {
        this.dialogView.loginActivity.handler.post(new ErrorDialogRunnable(this.dialogView.getContext(), (IOException) this.error, R.string.login_not_connect));
        Log.d("SHURIKEN", "LoginActivity#login1", this.error);
        dismissInput = true;
      }
      else if (e instanceof CpcpException) {
        CpcpException cpcpExc = (CpcpException) this.error;
        ErrorDialogRunnable ed2 = null;
        if(cpcpExc.getMessage() != null && cpcpExc.getMessage().equals("connection turned OFF")){
          if(this.dialogView.state <= 0){
            ed2 = new ErrorDialogRunnable(this.dialogView.getContext(), cpcpExc, R.string.login_no_network);
            this.dialogView.loginActivity.handler.post(ed2);
            dismissInput = true;
          }
        }
        else{
          ed2 = new ErrorDialogRunnable(this.dialogView.getContext(), cpcpExc, R.string.login_not_connect);
          this.dialogView.loginActivity.handler.post(ed2);
          dismissInput = true;
        }
        Log.d("SHURIKEN", "LoginActivity#login2", cpcpExc);
        closeWindow = dismissInput;
        dismissInput = true;
      }
      else if (e instanceof CommaListException) {
        CommaListException dlgInfo = (CommaListException) this.error;
        ErrorDialogRunnable ed3 = null;
        if(dlgInfo.parts[0].equals("errPasswd")) {

          // dismissInput stays false here, so the cleanup block later leaves the new password
          // dialog open while it still closes the error and login dialogs.
          if(this.showPasswordInput){
            //パスワード入力ダイアログを定義
            LoginDialogView dlg = this.dialogView;
            ReceiverInfo login = this.dialogView.loginInfo;
            LayoutInflater inflater = LayoutInflater.from(this.dialogView.getContext());
            View passwordView = inflater.inflate(R.layout.login_password, null);
            EditText pass1 = (EditText) passwordView.findViewById(R.id.login_password);
            dlg.reconnectDialog = new AlertDialog.Builder(this.dialogView.getContext())
                    .setTitle(R.string.login_input_password)
                    .setView(passwordView)
                    .setPositiveButton(R.string.login_btn_login, null)
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show();
              // The buttons exist only after show(), and listeners set directly on them replace
              // the dialog's default dismissal, so clicking them does not close the dialog by
              // itself.
              Button b0 = dlg.reconnectDialog.getButton(AlertDialog.BUTTON_POSITIVE);
              Button n0 = dlg.reconnectDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            b0.setOnClickListener(
                    new SendConfirmClickListener(dlg, pass1, login, b0, n0));
              n0.setOnClickListener(new InputDialogDismissListener(dlg));
          }
          else{
            // エラーダイアログ表示
            ed3 = new ErrorDialogRunnable(this.dialogView.getContext(), dlgInfo, R.string.login_wrong_passwd);
            Handler handler = this.dialogView.loginActivity.handler;
            handler.post(ed3);
            dismissInput = true;
          }
        }
        else if(dlgInfo.parts[0].equals("errNoName")){
          ed3 = new ErrorDialogRunnable(this.dialogView.getContext(), dlgInfo, R.string.login_no_name);
          this.dialogView.loginActivity.handler.post(ed3);
          dismissInput = true;
        }
        else if(dlgInfo.parts[0].equals("errRefused")){
          ed3 = new ErrorDialogRunnable(this.dialogView.getContext(), dlgInfo, R.string.login_refuse_connection);
          this.dialogView.loginActivity.handler.post(ed3);
          dismissInput = true;
        }
        else if(dlgInfo.parts[0].equals("Pending")){
          // State 9 also stops a later "connection turned OFF" from showing its dialog, which needs
          // state 0 or less.
          this.dialogView.state = 9;
          // Nothing new is shown while an error dialog is already visible, but closeWindow is
          // still cleared below.
          if((this.dialogView.errorDialog == null) || (!this.dialogView.errorDialog.isShowing())) {
            // The waiting dialog is shown only if there is no login dialog, or it is showing, or a
            // reconnect dialog exists; otherwise the login is cancelled and run returns early,
            // skipping all cleanup.
            if((this.dialogView.loginDialog == null) || (this.dialogView.loginDialog.isShowing()) || (this.dialogView.reconnectDialog != null)) {

              try {
                this.dialogView.timeoutTimer = new Timer();
                // timeoutTask first runs after 10 seconds and then every 10 seconds until the
                // timer is cancelled.
                this.dialogView.timeoutTimer.schedule(this.dialogView.timeoutTask, 10000L, 10000L);
              } catch (Exception e0) {
                e0.getMessage();
              }
              AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogView.getContext())
                      .setTitle(R.string.login_title)
                      .setMessage(R.string.msg_host_connection)
                      .setNegativeButton(R.string.dialog_button_cancel, null)
                      .setCancelable(false);
              // The waiting dialog is kept in errorDialog and cannot be cancelled by the system;
              // only its cancel button and the back-key listener, both given this task, react.
              this.dialogView.errorDialog = builder.show();
              this.dialogView.errorDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener3(this));
              this.dialogView.errorDialog.setOnKeyListener(new CancelOnBackKeyListener(this));
            }
            else{
              // キャンセル要求
              try {
                  CpcpClient.getInstance().cancelLogin(this.dialogView.loginInfo.appHandle);
                  return;
              } catch (Exception ex1) {
                  return;
              }
            }
          }
          dismissInput = true;
          // Clearing closeWindow keeps the waiting dialog and its timer alive after run returns.
          closeWindow = false;
        }
        else{
          ed3 = new ErrorDialogRunnable(this.dialogView.getContext(), dlgInfo, R.string.login_not_connect);
          this.dialogView.loginActivity.handler.post(ed3);
          dismissInput = true;
        }
        Log.d("SHURIKEN", "LoginActivity#login3", dlgInfo);
      }
      else{
          // Any other exception is reported with the generic connection-failure message.
          this.dialogView.loginActivity.handler.post(new ErrorDialogRunnable(this.dialogView.getContext(), this.error, R.string.login_not_connect));
        Log.d("SHURIKEN", "LoginActivity#login4", this.error);
        dismissInput = true;
      }
      // The cleanup always cancels the timer and closes the error and login dialogs; the reconnect
      // dialog closes only when dismissInput is set.
      if(closeWindow){
        Timer timer0 = this.dialogView.timeoutTimer;
        if(timer0 != null){
          timer0.cancel();
          this.dialogView.timeoutTimer.purge();
          this.dialogView.timeoutTimer = null;
        }
        if(dismissInput){
          AlertDialog d2 = this.dialogView.reconnectDialog;
          if(d2 != null){
            if(d2.isShowing()) {
              this.dialogView.reconnectDialog.dismiss();
            }
          }
        }
        AlertDialog alertDialog = this.dialogView.errorDialog;
        if(alertDialog != null){
          if(alertDialog.isShowing()) {
            this.dialogView.errorDialog.dismiss();
          }
        }

        AlertDialog dlg3 = this.dialogView.loginDialog;
        if(dlg3!= null){
          if(dlg3.isShowing())
          {
            this.dialogView.loginDialog.dismiss();
          }
        }
      }
    }
}
