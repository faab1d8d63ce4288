/*
 * Splash screen that checks permissions and the EULA state, then opens the main screen after a
 * delay. onCreate requests camera and storage permissions and sets showEula when the stored
 * accepted version is older than the current one. It then starts DelayedInitRunnable and schedules
 * startMainRunnable after splash_time milliseconds. Leaving for another screen cancels that timer,
 * and coming back restarts it with the full delay. Every key event is swallowed while the splash
 * shows.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class SplashActivity extends Activity {
    private SplashLaunchRunnable startMainRunnable = new SplashLaunchRunnable(this);
    private Handler                handler = new Handler();
    boolean                        showEula = false;
    private boolean                paused = false;
    private boolean                permissionsGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // スプラッシュ画面を設定する
        setContentView(R.layout.splash); 

        // パーミッション確認　M対応
        String  permission[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // permissionsGranted turns true as soon as any one permission is already granted, and the
        // whole array is requested each time one is missing.
        for (int i = 0; i < permission.length; i++) {
            if(checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, 1);
            } else {
                permissionsGranted = true;
            }
        }

        // EULAの表示有無を確認
        SharedPreferences prefs   = getSharedPreferences("eula", MODE_PRIVATE);
        // 0 when the user has never accepted, so any positive eula_version shows the EULA.
        int               version = prefs.getInt("accept_version", 0);

        if (version < getResources().getInteger(R.integer.eula_version)) {
            // EULA表示
            showEula = true;
        }

        // パーミッションがすべてNGのときは以降を実行しない M対応
        if(!permissionsGranted) {
            // Without a granted permission, neither the init thread nor the launch timer starts.
            return;
        }

        // 遅延初期化スレッドを開始
        new Thread(new DelayedInitRunnable(this)).start();

        // check external storage mounted
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // ダイアログを表示する 
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Unmounted storage shows a dialog whose OK goes to SplashExitClickListener, and the
            // launch timer is never scheduled.
            builder.setMessage(R.string.error_cannot_access_sdcard);
            builder.setPositiveButton(R.string.dialog_button_ok, new SplashExitClickListener(this));
            builder.create().show();
            return;
        }

        // スプラッシュ画面の表示時間を決定し、メイン画面を呼び出す
        handler.postDelayed(startMainRunnable, getResources().getInteger(R.integer.splash_time));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 別アクティビティ起動中の場合は、タイマー解除
        if (!isFinishing()) {
            // While finishing, the pending launch is left alone; otherwise it is removed and
            // paused marks it for a restart in onResume.
            handler.removeCallbacks(startMainRunnable);

            // paused状態のセット
            paused = true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the request made in onCreate; any denied permission clears the
        // flag.
        if(requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Only a resume after a pause reschedules the launch; the first resume relies on the timer
        // set in onCreate.
        if (paused) {
            // タイマー再開
            handler.postDelayed(startMainRunnable, getResources().getInteger(R.integer.splash_time));

            // paused状態解除
            paused = false;
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every key, Back included, so keys cannot leave the splash screen.
        return true;
    }
}
