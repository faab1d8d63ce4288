/*
 * Click listener that commits the avatar choice in counter2 to counter3 and applies it; when an
 * avatar dialog exists, it swaps that dialog for the login dialog.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class LoginDialogClickListener implements android.view.View.OnClickListener
{
	final LoginActivity activity;
	LoginDialogClickListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onClick(View view)
	{
		activity.counter3 = activity.counter2;
		activity.deviceSearcher.setAvatarImage(activity.counter3);
		if (activity.avatarDialog != null)
		{
			activity.avatarDialog.dismiss();
			activity.deviceSearcher.loginDialog.show();
		}
	}
}
