/*
 * Login-screen list adapter that mirrors the activity's listAdapter; while that adapter is null it
 * reports zero items and null entries. Each row shows a server entry: the application's custom
 * name and location if known, otherwise the device's own, plus the device address. Entries without
 * device metadata show the manual-server label. A positive flags value picks a preset avatar
 * thumbnail from the app assets.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.cpcp.Cpcp;

import java.io.InputStream;
import java.util.Locale;

import jp.co.welrirel.displaysystem.shurikenint.R;

class LoginDeviceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final LoginActivity loginActivity;

	public LoginDeviceAdapter (LoginActivity a, Context mContext) {
		super();
		loginActivity = a;
		this.inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	@Override
	public int getCount() {
		if (loginActivity.listAdapter == null) {
			return 0;
		}
		return loginActivity.listAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (loginActivity.listAdapter == null) {
			return null;
		}
		return loginActivity.listAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Bitmap bitmap = null;
		// convertView is never reused, so each call inflates a fresh row.
		convertView = inflater.inflate(R.layout.devices_list_item, null); // 新しいViewを作成する

		ImageView icon = (ImageView) convertView.findViewById(R.id.login_list_avatar);
		TextView name = (TextView) convertView.findViewById(R.id.login_list_name);
		TextView address = (TextView) convertView.findViewById(R.id.login_list_address);

		// A row with no backing entry is returned with the layout's default text and icon.
		if ((loginActivity.listAdapter != null) && (loginActivity.listAdapter.getItem(position) != null)) {
			Cpcp.DeviceMetadata flatlandDevice = ((ServerEntry)loginActivity.listAdapter.getItem(position)).device;
			Cpcp.ApplicationMetadata myDevice = ((ServerEntry)loginActivity.listAdapter.getItem(position)).application;
			if (flatlandDevice != null) {
				String deviceName = "";
				String deviceLocation = null;
				if (myDevice != null) {
					deviceName = myDevice.customDeviceName;
					deviceLocation = myDevice.customLocation;
				}
				else {
					deviceName = flatlandDevice.name;
					deviceLocation = flatlandDevice.location;
				}
				// For example, the name Room PC with location 3F gives "Room PC (3F)"; a null
				// location leaves the name unchanged.
				if (deviceLocation != null) {
					deviceName = deviceName + " " + "(" + deviceLocation + ")";
				}
				name.setText(deviceName);
				address.setText(flatlandDevice.commChannel.properties.addr);
			}
			else {
				name.setText(R.string.login_lst_server_manual);
			}
			// flags holds the preset avatar number; zero or a negative value leaves the default
			// icon.
			int avatarID = ((ServerEntry)loginActivity.listAdapter.getItem(position)).flags;
			if (avatarID > 0) {
				// プリセットアバター画像をアセットから読み込む
				InputStream in = null;
				try {
					// Pads to two digits, so 7 gives avatar/thumbnail_user07.png; Locale.ENGLISH
					// keeps the digits ASCII.
					String path = String.format(Locale.ENGLISH, "avatar/thumbnail_user%02d.png", avatarID);
					in = loginActivity.getResources().getAssets().open(path);
					bitmap = BitmapFactory.decodeStream(in);
				}
				catch (Exception e) {
					// A missing or unreadable asset is only logged; if decoding yields null, the
					// row keeps its default icon.
					Log.d("SHURIKEN", "Failure:Creating avatar image. index=" + avatarID);
				}
				finally {
					if (in != null) {
						try {
							in.close();
						}
						catch (Exception e) {
							// ignore
						}
					}
				}
				if (bitmap != null) {
					icon.setImageBitmap(bitmap);
				}
			}
		}
		return convertView;
	}
}
