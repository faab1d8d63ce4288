/*
 * Login-screen list entry for a server, holding its label, device, application metadata and
 * description. flags come from CpcpClient.parseAvatar on the application's custom metadata and
 * stay 0 when there is no application.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

import jp.co.welrirel.displaysystem.shurikenint.R;

class ServerEntry {
	public String label;
	public final Cpcp.DeviceMetadata device;
	public final Cpcp.ApplicationMetadata application;
	public int flags;
	public Cpcp.ApplicationDescription description;
	final LoginActivity activity;

	public ServerEntry(LoginActivity loginactivity,
			Cpcp.ApplicationDescription descr, String label,
			Cpcp.DeviceMetadata device,
			Cpcp.ApplicationMetadata application1) {
		activity = loginactivity;
		flags = 0;
		description = descr;
		this.label = label;
		this.device = device;
		application = application1;
		if (application != null) {
			flags = CpcpClient.parseAvatar(application.customMetadata);
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		ServerEntry serverentry = (ServerEntry) object;
		// Two entries are equal when their description handles match; labels and devices are not
		// compared.
		return description.handle.equals(serverentry.description.handle);
	}

	@Override
	public String toString() {
		// An entry without a description shows the manual-server label; otherwise it shows "name -
		// location" with the address on a second line.
		if (description == null) {
			return activity.getResources().getString(R.string.login_lst_server_manual);
		}
		return (new StringBuilder()).append(device.name).append(" - ")
				.append(device.location).append("\n")
				.append(device.commChannel.properties.addr).toString();
	}
}
