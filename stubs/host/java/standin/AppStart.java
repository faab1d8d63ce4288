/*
 * Host stand-in: the start of the app. Robolectric plays the tablet; this class does what the tablet's home screen
 * and its user would do before the app runs, and no more: it grants the permissions the manifest asks for, mounts
 * storage, lets the app's CpcpService be created and bound (StandInNet.install), starts the launcher activity that
 * the manifest declares, runs the main looper and opens each activity the
 * app starts, printing each screen and dialog with the texts it shows. The stand-in devices start themselves when the
 * app initialises CPCP (CpcpServiceCInterfaceJNI's shadow).
 *
 * Run: mvn -B -q test -Dtest=AppStart [-Dstart.seconds=20]
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final Map<Object, String> shown = new IdentityHashMap<>();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInNet.install(app);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<Activity> activities = new ArrayList<>();
		activities.add(open(launch));
		long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			for (Activity a : new ArrayList<>(activities)) {
				Intent next = shadowOf(a).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(app).getNextStartedActivity();
				}
				if (next != null && next.getComponent() != null
						&& next.getComponent().getPackageName().equals(app.getPackageName())) {
					activities.add(open(next));
				} else if (next != null) {
					System.out.println("[start] outside the app: " + next);
				}
			}
			for (Activity a : activities) {
				print(a.getClass().getSimpleName(), a, a.getWindow().getDecorView());
			}
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.getWindow() != null) {
					print("dialog", d, d.getWindow().getDecorView());
				}
			}
		}
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("[start] opening " + type.getSimpleName() + " " + intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Prints a screen when the texts it shows change. */
	private void print(String name, Object key, View root) {
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		String screen = "[" + name + "]" + texts;
		if (!screen.equals(shown.get(key))) {
			shown.put(key, screen);
			System.out.println(screen);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
