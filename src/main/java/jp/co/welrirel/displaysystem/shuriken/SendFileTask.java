/*
 * AsyncTask that logs in with a ReceiverInfo in the background and reports through a
 * LoginResultTask posted to the login view's handler. doInBackground stores the CpcpClient device
 * handle in apiUrl and calls settings.login.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.AsyncTask;

class SendFileTask extends AsyncTask{
	final LoginDialogView loginView;
	private Exception error = null;
	private String errorMessage = null;
	private ReceiverInfo item = null;
	private Boolean flag = false;

	SendFileTask(LoginDialogView view, LoginRunner runner) {
		super();
		loginView = view;
	}

	@Override
	protected Object doInBackground(Object[] input) {
		// input[0] must be a ReceiverInfo and input[1] a Boolean. A wrong type, a short array or a
		// failing login is caught and kept in error.
		try {
			// ログイン情報
			item = (ReceiverInfo) input[0];
			flag = (Boolean) input[1];

			CpcpClient shuriken = CpcpClient.getInstance();
			item.apiUrl = shuriken.getDeviceHandle();
			errorMessage = loginView.settings.login(item, loginView.request.description == null);


		} catch (Exception e) {
			error = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread and always posts the result, with error or errorMessage left null
		// when unset.
		loginView.handler.post(new LoginResultTask(loginView,error,errorMessage,flag,false));
	}
}
