/*
 * Records acceptance of the current EULA version in the private eula preferences. When a tab was
 * given, it opens the main activity with that tab, then finishes with RESULT_OK.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

class EulaAcceptClickListener implements View.OnClickListener {
    final EulaActivity activity;

    EulaAcceptClickListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences eulaSetting = activity.getSharedPreferences("eula",Context.MODE_PRIVATE);
        SharedPreferences.Editor e = eulaSetting.edit();
        // The stored value is the eula_version integer resource, so raising that resource makes
        // the stored version stale.
        e.putInt("accept_version",
                 activity.getResources().getInteger(R.integer.eula_version));
        // commit writes synchronously, so the version is saved before any activity starts or this
        // one finishes.
        e.commit();
        Intent intent = new Intent();
        // tab must be non-null; an empty tab starts nothing and only reports RESULT_OK.
        if(!activity.tab.isEmpty()) {
            intent.setClass(activity.getApplication(), ShurikenActivity.class);
            intent.putExtra("tab", activity.tab);
            activity.startActivity(intent);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
