/*
 * Parses a form-feed-separated payload after reconnecting the activity's account with it. Field 0
 * is the port, field 1 is the host version, and field 3, when present, is the panel code.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ResultParsingRunnable implements Runnable {
	final ShurikenFragment2 fragment;
	private String payload;
	ResultParsingRunnable(ShurikenFragment2 fragment, String payload) {
		this.fragment = fragment;
		this.payload = payload;
	}
	@Override
	public void run() {
		try {
			ShurikenActivity activity = (ShurikenActivity) fragment.getActivity();
			ReceiverInfo account = activity.getAccount();
			LoginManager b = new LoginManager(activity);
			b.reconnect(account, payload, false);
			// Example: "5000\f3\fx\fP1" connects to port 5000 and applies version 3 with panel
			// "P1". Steps finished before a parse failure stay done.
			String[] parts = payload.split("\f");
			int port = Integer.valueOf(parts[0]);
			fragment.connectToPort(port);
			int hostversion = Integer.valueOf(parts[1]);
			String panelCode = "";
			if (parts.length>=4) {
				panelCode = parts[3];
			}
			activity.applyAccount(account, hostversion, panelCode);
		} catch (Exception e) {
			// 解析に失敗した場合は何もしない
		}
	}
}
