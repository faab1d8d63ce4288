/*
 * Validates the login dialog and starts the login send. It clears the known keys and updates
 * CpcpClient's request time. It then takes the address from the typed server field in direct-input
 * mode, or else from the discovered device's channel, and rejects an empty server, an empty name
 * or an over-wide name by posting an error toast. On success it posts a ProtocolSendRunnable, then
 * disables both edits, the placeholder image, the button and dialog cancelling, so the input
 * cannot change while the send runs.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.Button;

import jp.co.welrirel.displaysystem.shurikenint.R;

class LoginClickListener implements View.OnClickListener {
	final LoginDialogView owner;
	final Button button;
	LoginClickListener(LoginDialogView owner, LoginActivity activity, Button button) {
		this.owner = owner;
		this.button = button;
	}
	@Override
	public void onClick(View v) {
		owner.knownKeys.clear();
		CpcpClient.getInstance().updateRequestTime();
		String address;
		if (owner.directInput) {
			if (owner.serverEdit.getText().toString().isEmpty()) {
				owner.loginActivity.handler.post(new ErrorToastTask(owner.getContext(), null, R.string.login_no_server));
				return;
			}
			address = owner.serverEdit.getText().toString();
		}
		else {
			address = owner.request.device.commChannel.properties.addr;
		}
		String name = owner.nameEdit.getText().toString();
		if (name.isEmpty()) {
			owner.loginActivity.handler.post(new ErrorToastTask(owner.getContext(), null, R.string.login_no_name));
			return;
		}
		// 半角文字は1、全角文字は2として名前の幅を数える
		int nameWidth = 0;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			// Characters up to '~' (all ASCII, including control characters), 0xA5, 0x203E and the
			// half-width katakana range 0xFF61–0xFF9F each count 1. Example: "ABC" counts 3, while
			// four kanji count 8.
			if (ch <= '~' || ch == 0xa5 || ch == 0x203e || (ch >= 0xff61 && ch <= 0xff9f))
				nameWidth += 1;
			else
				nameWidth += 2;
		}
		// At most 12 units are allowed, which means 12 half-width or 6 full-width characters;
		// seven kanji (14) are rejected.
		if (nameWidth > 12) {
			owner.loginActivity.handler.post(new ErrorToastTask(owner.getContext(), null, R.string.login_over_user_name));
			return;
		}
		owner.loginActivity.handler.post(new ProtocolSendRunnable(this, address, name));
		owner.nameEdit.setEnabled(false);
		owner.serverEdit.setEnabled(false);
		owner.loginActivity.placeholderImage.setEnabled(false);
		button.setEnabled(false);
		owner.loginDialog.setCancelable(false);
	}
}
