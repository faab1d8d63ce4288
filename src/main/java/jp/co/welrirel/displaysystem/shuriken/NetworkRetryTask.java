/*
 * AsyncTask that waits for a network and logs a ShurikenFragment2 back in, with a cancelable
 * progress dialog. onPreExecute replaces the fragment's progressDialog with one wired to
 * SendCancelListener and SendCancelDialogListener. doInBackground makes sure the CpcpClient
 * singleton is running. It then retries login until session data arrives, the task is cancelled or
 * refused, or a failure occurs with no client, and connects the fragment to the returned ports. It
 * posts SendDismissRunnable to the fragment's uiHandler, and onPostExecute refreshes the menu bar.
 * The context passed in serves both the dialogs and the connectivity lookup.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import jp.co.welrirel.displaysystem.shurikenint.R;

class NetworkRetryTask extends AsyncTask
{
	final ShurikenFragment2 fragment;
	private Context context = null;
	ProgressDialog progressDialog = null;

	/**
	 * Turns the task's own progressDialog into a cancelable spinner (style 0) with the
	 * retry-cancel message and shows it. Nothing happens when that dialog is null.
	 */
	static void access$2600(NetworkRetryTask task)
	{
		ProgressDialog dialog = task.progressDialog;
		if (dialog != null)
		{
			dialog.setMessage(task.fragment.getResources().getString(R.string.error_network_retry_cancel));
			task.progressDialog.setProgressStyle(0);
			task.progressDialog.setCancelable(true);
			task.progressDialog.show();
		}
	}
	
	/**
	 * Closes the fragment's and the task's progress dialogs on the UI thread.
	 */
	void dismissDialogs()
	{
		fragment.uiHandler.post(new SendDismissRunnable(this));
	}

	/**
	 * Always returns null. All results are side effects on the fragment, the activity and the
	 * client.
	 */
	protected Object doInBackground(Object[] params)
	{
		// Without an attached activity nothing runs and SendDismissRunnable is not posted.
		ShurikenActivity activity = (ShurikenActivity)fragment.getActivity();
		if (activity != null)
		{
			// With no client yet, init starts one, and this thread polls isStarting every 500 ms
			// until start-up ends. An interrupt is only printed, so the wait goes on.
			if (CpcpClient.getInstance() == null)
			{
				CpcpClient.init(this.context);
				while (CpcpClient.isStarting())
				{
					try
					{
						Thread.sleep(500L);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			// The instance is read again and checked, so a client that is still null after init is
			// skipped. A present client gets the fragment as response checker and a fresh request
			// time.
			CpcpClient shuriken = CpcpClient.getInstance();
			if (shuriken != null)
			{
				shuriken.setResponseChecker(fragment);
				shuriken.updateRequestTime();
			}
			ReceiverInfo account = activity.getAccount();
			LoginManager sessionBuilder = new LoginManager(activity);
			// Retry the login once a network is up; stop after one attempt, on cancel or when refused
			while (!activity.isLoggedIn())
			{
				// i counts the seconds waited after a failure and starts again from 0 on each
				// pass.
				int i = 0;
				try
				{
					if ((!isCancelled()) && (!fragment.refused))
					{
						Thread.sleep(1000L);
						if ((!isCancelled()) && (!fragment.refused))
						{
							// No active network, or one that is not connected, makes the loop
							// sleep another second and check again. A null or empty login reply
							// does the same.
							ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
							if (networkInfo == null) continue;
							if (!networkInfo.isConnected()) continue;
							String sessionInfo = sessionBuilder.login(account, false);
							if (sessionInfo == null) continue;
							if (sessionInfo.isEmpty()) continue;
							// The reply is split on form feeds. Field 0 is the socket port, field
							// 1 the message port and field 3, when present, the session name. For
							// example, "5000\f5001\fx\fRoom" connects to 5000 and applies 5001
							// with the name "Room".
							String[] sessionData = sessionInfo.split("\f");
							int socketPort = Integer.valueOf(sessionData[0]).intValue();
							// The connection is made before field 1 is parsed, so a bad message
							// port throws after connecting and lands in the wait below.
							fragment.connectToPort(socketPort);
							String sessionName = "";
							if (sessionData.length >= 4)
								sessionName = sessionData[3];
							int messagePort = Integer.valueOf(sessionData[1]).intValue();
							activity.applyAccount(account, messagePort, sessionName);
						}
					}
				}
				catch (Exception e)
				{
					// After an exception with a client present, the task waits up to 10 seconds
					// and then tries again. The wait ends early if the fragment is refused or the
					// sleep is interrupted. With no client, the task gives up.
					if (CpcpClient.getInstance() != null)
					{
						while (i < 10)
						{
							try
							{
								Thread.sleep(1000L);
								if (fragment.refused)
									break;
								++i;
							}
							catch (InterruptedException e1)
							{
								e1.printStackTrace();
								break;
							}
						}
						continue;
					}
				}
				// Reached after one complete login attempt, or when the task is cancelled or
				// refused, so the loop ends even if isLoggedIn is still false.
				break;
			}
			// The dialogs are closed through uiHandler because this code runs on the background
			// thread.
			fragment.uiHandler.post(new SendDismissRunnable(this));
		}
		return null;
	}
	
	protected void onCancelled()
	{
	}

	protected void onPostExecute(Object result)
	{
	    // Runs on the UI thread, even when doInBackground found no activity. A cancelled task gets
	    // the empty onCancelled instead.
	    MenuFragment.controller.owner.updateMenuBarVisibility();
	}

	protected void onPreExecute()
	{
		// A showing dialog is dismissed and dropped before the new one is assigned. One that
		// exists but is not showing is simply overwritten.
		if (fragment.progressDialog != null)
		{
			if (fragment.progressDialog.isShowing())
			{
				fragment.progressDialog.dismiss();
				fragment.progressDialog = null;
			}
		}
	    fragment.progressDialog = new ProgressDialog(context);
	    fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.error_network_retry_run));
	    fragment.progressDialog.setProgressStyle(0);
	    fragment.progressDialog.setCancelable(true);
	    fragment.progressDialog.setOnCancelListener(new SendCancelListener(this));
	    // Button -2 is DialogInterface.BUTTON_NEGATIVE. Both it and the back-key cancel lead to
	    // this task's cancel listeners.
	    fragment.progressDialog.setButton(-2, fragment.getResources().getString(R.string.dialog_button_cancel), new SendCancelDialogListener(this));
	    fragment.progressDialog.show();
	}
	  
	public NetworkRetryTask(ShurikenFragment2 f, Context c)
	{
		this.fragment = f;
		this.context = c;
		// The task's own dialog is created here but is shown only by the static helper above.
		this.progressDialog = new ProgressDialog(context);
	}
}
