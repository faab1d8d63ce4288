/*
 * Sends the password typed in the reconnect dialog to LoginDialogView.login, together with the
 * stored receiver details. It then locks the input, both buttons and cancelling, so the same login
 * cannot be resubmitted from this dialog.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class SendConfirmClickListener implements View.OnClickListener {
    final LoginDialogView dialog;
    final EditText inputText;
    /**
     * Holds the url, metadata, username, emailAddress and avatarId sent along with each login
     * attempt.
     */
    final ReceiverInfo sendRequest;
    final Button positiveButton, negativeButton;

    SendConfirmClickListener(LoginDialogView dialog, EditText inputText, ReceiverInfo sendRequest, Button positiveButton, Button negativeButton) {
        this.dialog = dialog;
        this.inputText = inputText;
        this.sendRequest = sendRequest;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public void onClick(View view) {
        // The field is locked first, and its text is still read afterwards.
        inputText.setEnabled(false);

        String password = inputText.getText().toString();
        LoginDialogView.login(dialog,
                sendRequest.url,
                dialog.request,
                sendRequest.metadata,
                sendRequest.username,
                password,
                sendRequest.emailAddress,
                sendRequest.avatarId,
                false);
        // Buttons are disabled only after login returns, so an exception from login leaves them
        // usable.
        this.positiveButton.setEnabled(false);
        this.negativeButton.setEnabled(false);
        // setCancelable(false) also stops the back key from closing the reconnect dialog.
        dialog.reconnectDialog.setCancelable(false);
    }
}
