/*
 * Keeps a static reference to the running application and builds its version string.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class ShurikenApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static ShurikenApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d("SHURIKEN", "OnCreate .....");
        // Installs a VM policy built with no detections, replacing any policy set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }    

    public static synchronized ShurikenApplication getInstance() {
        return instance;
    }
    
    /**
     * Returns versionName followed directly by the build_version resource, with no separator. Any
     * failure returns an empty string, because rc is only assigned after both values are read.
     */
    public String getVersionString() {
        String packageName = "";
        String versionName = "";
        String rc  = "";
        try {
            String build_version = getApplicationContext().getString(R.string.build_version);
            packageName = getPackageName();
            PackageManager pm = getPackageManager();
            PackageInfo p_info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionName = p_info.versionName;
            rc += versionName + build_version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }
    
}
