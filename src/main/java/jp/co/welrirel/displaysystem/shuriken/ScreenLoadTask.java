/*
 * Loads the screen menu state in the background. onPreExecute marks the menu shown and disables
 * it; doInBackground asks for the screen operation and the service status, keeping any exception;
 * onPostExecute enables the menu again, applies the result or falls back to the "screen" layer,
 * and sets the layout mode and icon visibility from the status.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.os.AsyncTask;
import android.view.View;

public class ScreenLoadTask extends AsyncTask<Void, Void, Void> {

	private ScreenPoint screenInfo;
	private Exception error;
	private ServiceStatus installState;

	final ScreenMenuManager host;


	public ScreenLoadTask(ScreenMenuManager manager) {
		super();
		host = manager;
	}

	@Override
	protected void onPreExecute() {
		ScreenMenuManager.setScreenMenuShown(true);
		final ShurikenActivity activity = (ShurikenActivity) this.host.owner.getActivity();
		activity.setMenuEnabled(false);
	}



	@Override
	protected Void doInBackground(Void... params) {
		try {
			// An exception is kept for onPostExecute; the status below is still queried.
			this.screenInfo = this.host.screenMenu.requestOperation(false);
		} catch (Exception e) {
			this.error = e;
		}

		final CpcpClient controller = CpcpClient.getInstance();
		this.installState = controller.getPensoftAliveStatus();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		ScreenMenuManager.setScreenMenuShown(false);

		final ShurikenActivity activity = (ShurikenActivity) this.host.owner
				.getActivity();
		activity.setMenuEnabled(true);

		// After logout nothing else is updated, although the menu was already enabled again.
		if (!activity.isLoggedIn()) {
			return;
		}

		this.host.screenMenu.resizeRemoconView();

		if (this.screenInfo == null || this.error != null) {
			MenuFragment.controller.changeLayer("screen");
		} else {
			this.host.screenMenu.handleOperationResult(this.screenInfo);
		}

		// SUPPORT_TOOL_ALIVE or ALL_ALIVE set layout mode false, PENSOFT_ALIVE sets true; in those
		// cases the icon is shown. NOT_INSTALL and any other status keep it GONE.
		int iconVisibility = View.GONE;

		if (this.installState != ServiceStatus.NOT_INSTALL) {
			if (this.installState == ServiceStatus.SUPPORT_TOOL_ALIVE
					|| this.installState == ServiceStatus.ALL_ALIVE) {
				this.host.owner.updateLayoutMode(false);
				iconVisibility = View.VISIBLE;
			} else if (this.installState == ServiceStatus.PENSOFT_ALIVE) {
				this.host.owner.updateLayoutMode(true);
				iconVisibility = View.VISIBLE;
			}
		}

		this.host.owner.refreshMenu();

		this.host.owner.iconLayout.setVisibility(iconVisibility);

	}

}
