package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.welrirel.displaysystem.shurikenint.R;

/** EULA: the text for the locale, Accept keeps the acceptance, Decline leaves (never destroyed here: System.exit). */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {

	private EulaActivity open() {
		return Robolectric.buildActivity(EulaActivity.class, new Intent().putExtra("tab", "screen")).setup().get();
	}

	@Test
	public void acceptStoresEulaVersionAndOpensMainScreen() {
		EulaActivity eula = open();
		assertTrue(((TextView) eula.findViewById(R.id.eula_content)).getText().toString().contains("EULA_en.txt"));
		eula.findViewById(R.id.eula_btn_accept).performClick();
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(app.getResources().getInteger(R.integer.eula_version),
				app.getSharedPreferences("eula", Context.MODE_PRIVATE).getInt("accept_version", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(eula).getResultCode());
		assertEquals(ShurikenActivity.class.getName(), shadowOf(eula).getNextStartedActivity().getComponent().getClassName());
		assertTrue(eula.isFinishing());
	}

	@Test
	public void declineLeavesWithoutAcceptance() {
		EulaActivity eula = open();
		eula.findViewById(R.id.eula_btn_decline).performClick();
		assertTrue(eula.isFinishing());
		assertTrue(eula.exitRequested);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(eula).getResultCode());
		assertNull(shadowOf(eula).getNextStartedActivity());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("eula", Context.MODE_PRIVATE).contains("accept_version"));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseLocaleShowsJapaneseFile() {
		assertTrue(((TextView) open().findViewById(R.id.eula_content)).getText().toString().contains("EULA_ja.txt"));
	}
}
