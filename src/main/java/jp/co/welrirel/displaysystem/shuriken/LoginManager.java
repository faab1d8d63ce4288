/*
 * Loads and saves login settings in the "login" SharedPreferences and logs in or reconnects
 * through the CpcpClient singleton. Both login and reconnect take a GUID from the
 * form-feed-separated reply and send the avatar. They then compare the GUID with the saved one,
 * before saving, to set the static loggedIn flag and either clear the status cache or refresh the
 * session directory. Two address/password key pairs exist, manual-input and normal. The static
 * manualInput flag records which pair was last saved, and the no-argument loadLoginInfo reads that
 * pair back.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.welrirel.cpcp.Cpcp;
import com.welrirel.cpcp.CpcpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class LoginManager {

    /**
     * Reads every saved field into a new ReceiverInfo; the flag picks the manual-input or normal
     * address/password keys, and all other keys are shared. Missing strings become empty, a
     * missing username falls back to the shortened device model, and a missing avatar ID becomes
     * -1.
     */
    public ReceiverInfo loadLoginInfo(boolean isFromTextInput) {
        // プリファレンスからログイン情報読込み
        ReceiverInfo info = new ReceiverInfo();
        if (isFromTextInput) {
            info.url = this.preferences.getString(PrefKey.SERVER_ADDR_MANUAL_INPUT.name(), "");
            info.password = this.preferences.getString(PrefKey.PASSWORD_MANUAL_INPUT.name(), "");
        } else {
            info.url = this.preferences.getString(PrefKey.SERVER_ADDR.name(), "");
            info.password = this.preferences.getString(PrefKey.PASSWORD.name(), "");
        }
        info.deviceHandle = this.preferences.getString(PrefKey.DEVICE_HANDLE.name(), "");
        info.appHandle = this.preferences.getString(PrefKey.APP_HANDLE.name(), "");
        info.metadata = this.preferences.getString(PrefKey.METADATA.name(), "");
        info.apiUrl = this.preferences.getString(PrefKey.MYDEVICE_HANDLE.name(), "");
        info.username = this.preferences.getString(PrefKey.USERNAME.name(), getDeviceName());
        info.emailAddress = this.preferences.getString(PrefKey.THUMBNAIL.name(), "");
        info.avatarId = this.preferences.getInt(PrefKey.PRESET_THUMBNAIL_ID.name(), -1);
        info.guid = this.preferences.getString(PrefKey.LOGIN_GUID.name(), "");
        return info;
    }

    /**
     * Same as the overload above, but the key pair comes from the static manualInput flag set by
     * saveLoginInfo, so it reads back the pair last saved in this process (the normal pair before
     * any save).
     */
    public ReceiverInfo loadLoginInfo() {
        // プリファレンスからログイン情報読込み
        ReceiverInfo info = new ReceiverInfo();
       if (LoginManager.manualInput) {
           // テキスト入力の場合
           info.url = this.preferences.getString(PrefKey.SERVER_ADDR_MANUAL_INPUT.name(), "");
           info.password = this.preferences.getString(PrefKey.PASSWORD_MANUAL_INPUT.name(), "");
       } else {
           info.url = this.preferences.getString(PrefKey.SERVER_ADDR.name(), "");
           info.password = this.preferences.getString(PrefKey.PASSWORD.name(), "");
       }
        info.deviceHandle = this.preferences.getString(PrefKey.DEVICE_HANDLE.name(), "");
        info.appHandle = this.preferences.getString(PrefKey.APP_HANDLE.name(), "");
        info.metadata = this.preferences.getString(PrefKey.METADATA.name(), "");
        info.apiUrl = this.preferences.getString(PrefKey.MYDEVICE_HANDLE.name(), "");
        info.username = this.preferences.getString(PrefKey.USERNAME.name(), getDeviceName());
        info.emailAddress = this.preferences.getString(PrefKey.THUMBNAIL.name(), "");
        info.avatarId = this.preferences.getInt(PrefKey.PRESET_THUMBNAIL_ID.name(), -1);
        info.guid = this.preferences.getString(PrefKey.LOGIN_GUID.name(), "");
        return info;
    }


	/**
	 * リトライ接続処理
	 *
	 * @return 成功ならtrue
	 */
	public boolean reconnect(ReceiverInfo info, String contents, boolean manualInput) {
		// With no client instance it returns false before touching info or preferences.
		CpcpClient  p = CpcpClient.getInstance();
		if (p == null) {
			return false;
		}
		// A failed selectDevice is only logged and reported through the return value; the GUID,
		// avatar, cache and save steps still run.
		boolean selected = true;
		try {
			p.selectDevice(info.appHandle, info.metadata, info.username);
		} catch (CpcpException ex) {
			ex.printStackTrace();
			selected = false;
		}
		// Capture permission is copied to the static CpcpClient flag whether or not selection
		// succeeded.
		CpcpClient.setEnabled( p.isCaptureAllowed() );

		// Split on form feeds with trailing empty fields dropped; with four or more fields the
		// third becomes the GUID, e.g. "a\fb\fG\fd" gives G. With three or fewer fields, info.guid
		// keeps its earlier value.
		String[] tmp = contents.split("\f",0);
		if (tmp != null && tmp.length > 3) {
			info.guid = tmp[2];
		}
		// Avatar failures are swallowed here, so they never change reconnect's result.
		try {
			sendAvatar(p, info.emailAddress, info.avatarId);
		} catch (Exception e) {
		    // 特に何もなし
		}

		// LoginGuid
		if (!loadLoginInfo().guid.equals(info.guid)) {
			// The GUID differs from the one still in preferences, which is why this check must
			// precede saveLoginInfo. A new GUID counts as a fresh login and clears the whole
			// status cache.
			loggedIn = true;
			p.getStatusCache().clearAll();
		} else {
			// The GUID matches the saved one, so cached status is kept and only the session
			// directory is refreshed.
			loggedIn = false;
			p.getStatusCache().refreshSessionDir();
		}
		// ログイン情報をセーブ

		saveLoginInfo(info, manualInput);
		return selected;
	}


	/**
	 * Returns the raw login reply, or an empty string when there is no client instance; unlike
	 * reconnect, an avatar upload failure propagates to the caller.
	 */
	public String login(ReceiverInfo info, boolean isSearchDevice) throws CpcpException, IOException, CommaListException {
		CpcpClient p = CpcpClient.getInstance();
		if (p == null) {
			return "";
		}

		if (isSearchDevice) {
			// Deviceを検索
			Cpcp.DeviceDescription dd = p.findDeviceByUrl("http://" + info.url);
			Cpcp.ApplicationDescription ads[] = p.getApplicationList(dd);
			if (ads.length == 0) {
				throw new CommaListException("appNotFound");
			}

			// 目的のAplicationを発見
			boolean found = false;
			// Takes the first application whose types string equals the server type exactly,
			// skipping null entries and null types, and copies its handle and the device handle
			// into info.
			for (int i = 0; i < ads.length; i++) {
				if (ads[i] == null) {
					continue;
				}
				if (ads[i].types == null) {
					continue;
				}
				if (ads[i].types.equals("jp.co.welrirel.shuriken.server")) {
					info.appHandle = ads[i].handle;
					info.deviceHandle = dd.handle;
					found = true;
					break;
				}
			}
			if (!found) {
				throw new CommaListException("appNotFound");
			}
		}

		// ログイン
		String loginpass;
		// A non-empty password is sent as a salted MD5 response built from the client's current
		// application handle; if MD5 is unavailable the plain password is sent. An empty password
		// stays empty.
		if (!info.password.isEmpty()) {
			try {
				loginpass = hashPassword(p.getApplicationHandle(), info.password);
			} catch (NoSuchAlgorithmException e) {
				loginpass = info.password;
				Log.d("SHURIKEN", "LoginManager#login", e);
			}
		} else {
			loginpass = "";
		}

		// The application version goes with the login; the context's application must be a
		// ShurikenApplication or the cast throws.
		ShurikenApplication app = (ShurikenApplication) this.appContext.getApplicationContext();
		String version = app.getVersionString();
		String result = p.login(info.appHandle, info.metadata, info.username, loginpass, version, info.avatarId);
		CpcpClient.setEnabled( p.isCaptureAllowed() );

		// Same GUID rule as reconnect: the third form-feed field, taken only when there are at
		// least four.
		String[] tmp = result.split("\f",0);
		if (tmp != null && tmp.length > 3) {
			info.guid = tmp[2];
		}
		//アバター送信
		sendAvatar(p, info.emailAddress, info.avatarId);

		// LoginGuid
		if (!loadLoginInfo().guid.equals(info.guid)) {
			// Compared against preferences before they are overwritten below; a new GUID marks a
			// fresh session and clears the status cache.
			loggedIn = true;
			p.getStatusCache().clearAll();
		} else {
			// An unchanged GUID keeps cached status and only refreshes the session directory.
			loggedIn = false;
			p.getStatusCache().refreshSessionDir();
		}

		// ログイン情報をセーブ
		if (isSearchDevice) {
			// A device search saves under the manual-input keys and sets manualInput true;
			// otherwise the normal keys are written.
			saveLoginInfo(info, true);
		} else {
			saveLoginInfo(info, false);
		}
		return result;
	}

    /**
     * Uploads the avatar as content whose MIME type carries an avatar marker. With no filename,
     * only the header is sent with null data and the preset ID is recorded on the client.
     * Otherwise the named asset is read fully into memory and sent.
     */
    protected void sendAvatar(CpcpClient p, String filename, int presetId) throws IOException {
        AssetManager am = this.appContext.getResources().getAssets();
        InputStream in = null;
        ByteArrayOutputStream bout = null;

        String memotype;
        // A null or empty filename defaults to PNG; otherwise the type is derived from the
        // filename.
        if (filename == null || filename.isEmpty()) {
            memotype = "image/png; x-shuriken-type=avatar";
        } else {
            memotype = MimeTypes.getMimeType(filename) + "; x-shuriken-type=avatar";
        }
        // A positive preset ID adds avatar and cursor parameters with the same number, e.g. 3
        // gives "; x-shuriken-preset-avatar=3; x-shuriken-preset-cursor=3". Zero or the -1 default
        // adds nothing.
        if (presetId > 0) {
            StringBuilder buf = new StringBuilder();
            buf.append(memotype);
            buf.append(String.format("; x-shuriken-preset-avatar=%d; x-shuriken-preset-cursor=%d", presetId, presetId));
            memotype = buf.toString();
        }

        byte[] bytes = null;
        if (filename == null || filename.isEmpty()) {
            p.sendContent(memotype, (byte[])null);
            p.setAvatarId(presetId);
            Log.d("SHURIKEN", "sendAvatar: presetId=" + presetId);
        } else {
            try {
                // Copies the asset in 1 KB chunks until read returns -1.
                byte[] buf = new byte[1024];
                int readed;
                in = am.open(filename);
                bout = new ByteArrayOutputStream();
                while ((readed = in.read(buf)) != -1) {
                    bout.write(buf, 0, readed);
                }
                bytes = bout.toByteArray();
                p.sendContent(memotype, bytes);
                Log.d("SHURIKEN", "sendAvatar: filename=" + filename + "("+ bytes.length + ")");
            } finally {
                // Closing in finally releases both streams even when opening, reading or sending
                // throws; close errors are ignored so they cannot mask that exception.
                if (in != null) {
                    try {in.close();} catch (IOException e) {}
                }
                if (bout != null) {
                    try {bout.close();} catch (IOException e) {}
                }
            }
        }

    }


    /**
     * チャレンジレスポンス用ユーザパスワード加工
     *
     * @throws NoSuchAlgorithmException
     */
    private String hashPassword(String application, String password) throws NoSuchAlgorithmException {
        // The response is a random six-digit uppercase hex prefix followed by MD5(application +
        // password + prefix) in uppercase hex. E.g. prefix 00A1F3 plus 32 digest digits gives 38
        // characters. The string bytes use the platform default charset.
        MessageDigest md = MessageDigest.getInstance("MD5");
        String prefix = String.format("%06X", new Random().nextInt(0xffffff));
        StringBuffer b = new StringBuffer(prefix);
        for (byte rd : md.digest((application + password + prefix).getBytes())) {
            b.append(String.format("%02X", rd));
        }
        return b.toString();
    }


    /**
     * Writes every field of info and records the chosen pair in manualInput so loadLoginInfo()
     * reads the same pair back. Only one address/password pair is overwritten, and the other keeps
     * its old values. commit writes synchronously.
     */
    private void saveLoginInfo(ReceiverInfo info, boolean isTextInput) {
        // プリファレンスにログイン情報保存
        final SharedPreferences.Editor editor = this.preferences.edit();
        LoginManager.manualInput = isTextInput;
        if (isTextInput) {
            editor.putString(PrefKey.SERVER_ADDR_MANUAL_INPUT.name(), info.url);
            editor.putString(PrefKey.PASSWORD_MANUAL_INPUT.name(), info.password);
        } else {
            editor.putString(PrefKey.PASSWORD.name(), info.password);
            editor.putString(PrefKey.SERVER_ADDR.name(), info.url);
        }
        editor.putString(PrefKey.DEVICE_HANDLE.name(), info.deviceHandle);
        editor.putString(PrefKey.APP_HANDLE.name(), info.appHandle);
        editor.putString(PrefKey.METADATA.name(), info.metadata);
        editor.putString(PrefKey.MYDEVICE_HANDLE.name(), info.apiUrl);
        editor.putString(PrefKey.USERNAME.name(), info.username);
        editor.putString(PrefKey.THUMBNAIL.name(), info.emailAddress);
        editor.putInt(PrefKey.PRESET_THUMBNAIL_ID.name(), info.avatarId);
        editor.putString(PrefKey.LOGIN_GUID.name(), info.guid);
        editor.commit();
    }

    /**
     * Reads the username from the same "login" preferences without a LoginManager, with the same
     * device-name fallback.
     */
    public static String getSavedUsername(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		return prefs.getString(PrefKey.USERNAME.name(), getDeviceName());
    }

    /**
     * Truncates Build.MODEL to at most 12 counted bytes without splitting a character. ASCII up to
     * '~', the yen and overline signs, and halfwidth katakana U+FF61 to U+FF9F count 1; anything
     * else counts 2. E.g. 11 ASCII characters then a kanji reach 13, so the kanji is dropped and
     * 11 characters remain.
     */
    private static String getDeviceName() {
		String deviceName = Build.MODEL;
    	// 12バイト以内の文字列にして返す。端数は切り捨て。半角カナやASCIIは1バイト、それ以外は2バイトと数える。
    	int count = 0, byteCount = 0;
    	while (count < deviceName.length()) {
    		char c = deviceName.charAt(count);
    		if (c > '~' && c != '\u00A5' && c != '\u203E'
    				&& (c < 0xFF61 || 0xFF9F < c)) {
    			byteCount += 2;
    		} else {
    			byteCount++;
    		}
    		// Reaching exactly 12 keeps the current character and stops, so a name of exactly 12
    		// bytes is kept whole.
    		if (byteCount == 12) {
    			count++;
    			break;
    		}
    		// Passing 12 stops before the current character, so a 2-byte character at the limit is
    		// left out rather than half counted.
    		if (byteCount <= 12) {
    			count++;
    		} else {
    			break;
    		}
    	}
		return deviceName.substring(0, count);
	}

	public LoginManager(Context context) {
		this.appContext = context;
		this.preferences = this.appContext.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/**
	 * Static and shared by all instances: true when the last login or reconnect got a GUID
	 * different from the saved one.
	 */
	private static boolean loggedIn = false;

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Static key-pair choice set by saveLoginInfo and read by loadLoginInfo(); false until the
	 * first save in the process.
	 */
	private static boolean manualInput = false;
	private Context  appContext;
    private SharedPreferences preferences;
}
