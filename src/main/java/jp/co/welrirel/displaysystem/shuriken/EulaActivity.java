/*
 * Shows the end-user license text from the app's assets in the device language, falling back to
 * the English file. Accept and decline are handled by listener classes that receive this activity.
 * Releasing the back key sets exitRequested. onDestroy then logs out and shuts down the CpcpClient
 * if one exists, and ends the process.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.cpcp.CpcpException;

import common.util.text.builder.PathBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class EulaActivity extends Activity {
	String tab = "";
	boolean exitRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.eula);
		// 0 is RESULT_CANCELED, so leaving without accepting reports a cancel unless a listener
		// sets another result.
		this.setResult(0);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// getString returns null when the extras lack "tab".
			this.tab = extras.getString("tab");
		}

		Button btn = (Button)this.findViewById(R.id.eula_btn_accept);
		btn.setOnClickListener(new EulaAcceptClickListener(this));
		btn = (Button)this.findViewById(R.id.eula_btn_decline);
		btn.setOnClickListener(new EulaDoneClickListener(this));
		String partLn = "";
		String text = "";

		try {
			String reader = this.getLicensePath();
			StringBuilder assetsReader = new StringBuilder();
			AssetManager e = this.getResources().getAssets();
			// Lines are joined with "\n", so a file without a final newline gains one.
			// InputStreamReader uses the platform default charset.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(e.open(reader)));

			while((partLn = bufferedReader.readLine()) != null) {
				assetsReader.append(partLn + "\n");
			}

			text = assetsReader.toString();
			bufferedReader.close();
		} catch (Exception ex) {
			Log.d("SHURIKEN", "EulaActivity#onCreate");
			ex.printStackTrace();
		}

		TextView eula = (TextView)this.findViewById(R.id.eula_content);
		eula.setText(text);
	}

	/**
	 * Matches the whole locale string exactly, so "fr_CA" or a locale with no country keeps the
	 * English name. The chosen name is returned only if it exists in assets/license; otherwise the
	 * default file is returned.
	 */
	private String getLicensePath() {
		String defaultLicense = "license/EULA_en.txt";
		String containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.EN.toString()).toString();
		String lang = this.getResources().getConfiguration().locale.toString();
		if(lang.equals("ja_JP")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.JA.toString()).toString();
		} else if(lang.equals("zh_CN")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.ZHCN.toString()).toString();
		} else if(lang.equals("ru_RU")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.RU.toString()).toString();
		} else if(lang.equals("es_ES")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.ES.toString()).toString();
		} else if(lang.equals("fr_FR")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.FR.toString()).toString();
		} else if(lang.equals("de_DE")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.DE.toString()).toString();
		} else if(lang.equals("it_IT")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.IT.toString()).toString();
		} else if(lang.equals("nl_NL")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.NL.toString()).toString();
		} else if(lang.equals("pt_BR")) {
			containerLicense = new StringBuilder()
					.append("license/EULA_")
					.append(LanguageFile.PTBR.toString())
					.toString();
		} else if(lang.equals("pt_PT")) {
			// pt_PT also uses the PTBR file.
			containerLicense = new StringBuilder()
					.append("license/EULA_")
					.append(LanguageFile.PTBR.toString())
					.toString();
		} else if(lang.equals("zh_TW")) {
			containerLicense = PathBuilder.start("license/EULA_").append(LanguageFile.ZHTW.toString()).toString();
		}

		boolean found = false;
		AssetManager assetManager = this.getResources().getAssets();

		try {
			// list returns bare file names, so "license/" is prefixed before comparing.
			String[] e = assetManager.list("license");
			for(int i = 0; i < e.length; ++i) {
				if(containerLicense.equals("license/" + e[i])) {
					found = true;
					break;
				}
			}

			if(found) {
				return containerLicense;
			}
		} catch (IOException ex) {
			return defaultLicense;
		}

		return defaultLicense;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// exitRequested is set only by releasing back, so other ways of leaving do not end the
		// process.
		if(this.exitRequested) {
			if(CpcpClient.getInstance() == null) {
				System.exit(0);
			} else {
				try {
					// A failed logout is only printed, and shutdown and exit still run.
					CpcpClient.getInstance().logout();
				} catch (CpcpException ex) {
					ex.printStackTrace();
				}

				CpcpClient.getInstance().shutdown();
				System.exit(0);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK.
		if(event.getKeyCode() == 4) {
			this.exitRequested = true;
		}

		return super.onKeyUp(keyCode, event);
	}
}
