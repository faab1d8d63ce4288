/*
 * Runnable that shows a long toast in the fragment's activity, naming the server through the
 * login_connection_to string resource.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.Toast;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ConnectionToastRunnable implements Runnable {
	final ShurikenFragment fragment;
	final String serverName;

	ConnectionToastRunnable(ShurikenFragment f, String s) {
		fragment = f;
		serverName = s;
	}

	@Override
	public void run() {
		// serverName fills the message's single format argument.
		Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.login_connection_to, serverName), Toast.LENGTH_LONG).show();
	}
}
