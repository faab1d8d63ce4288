/*
 * Timer task that counts down the login view's state. Each run decrements it and, while the value
 * is still zero or above, sends the login info again through a new SendFileTask. When the value
 * reaches exactly zero, it cancels, purges and clears the timeout timer. For example, state 2
 * gives sends at 1 and 0, and the timer stops after the second.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.util.TimerTask;

class RepeatTimerTask extends TimerTask {

	final LoginDialogView owner;

	RepeatTimerTask(LoginDialogView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.state--;

		if( owner.state >= 0 ) {
			SendFileTask sendFileTask =  new SendFileTask(owner, null);
			sendFileTask.execute(owner.loginInfo, false);

		}

		if( owner.state==0 ) {
			owner.timeoutTimer.cancel();
			owner.timeoutTimer.purge();
			owner.timeoutTimer = null;

		}
	}
}
