package jp.co.welrirel.displaysystem.shuriken;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import jp.co.welrirel.displaysystem.shurikenint.R;

class RemoconClickListener implements View.OnClickListener {
    final ShurikenFragment fragment;

    @Override
    public void onClick(View view) {
        try {
            fragment.socketClient.importData();

        } catch (IOException e) {
            // A failed send only shows a short toast and is logged. The menu update below runs
            // either way.
            Toast.makeText(fragment.getActivity(),
                           R.string.remote_error, Toast.LENGTH_SHORT).show();
            Log.d("SHURIKEN", "RemoconFragment#onClick", e);
        }

        fragment.scheduleUpdate();
    }

    RemoconClickListener(ShurikenFragment fragment) {
        this.fragment = fragment;
    }
}
