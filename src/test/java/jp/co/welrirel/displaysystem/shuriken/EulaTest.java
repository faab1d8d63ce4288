/*
 * Opens EulaActivity under Robolectric and checks the locale-chosen text and what Decline does and
 * does not leave behind.
 */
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

/** EULA: the text for the locale, Decline leaves (never destroyed here: System.exit); StartTest accepts it. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {

	private EulaActivity open() {
		// The "tab" extra matches what the main screen is started with; setup runs the activity
		// through create, start and resume.
		return Robolectric.buildActivity(EulaActivity.class, new Intent().putExtra("tab", "screen")).setup().get();
	}

	@Test
	public void declineLeavesWithoutAcceptance() {
		EulaActivity eula = open();
		assertTrue(((TextView) eula.findViewById(R.id.eula_content)).getText().toString().contains("EULA_en.txt"));
		eula.findViewById(R.id.eula_btn_decline).performClick();
		assertTrue(eula.isFinishing());
		// The flag is checked because Decline ends with System.exit, which the test must not
		// reach.
		assertTrue(eula.exitRequested);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(eula).getResultCode());
		assertNull(shadowOf(eula).getNextStartedActivity());
		// No accept_version key in the "eula" preferences means declining stored no acceptance.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("eula", Context.MODE_PRIVATE).contains("accept_version"));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseLocaleShowsJapaneseFile() {
		assertTrue(((TextView) open().findViewById(R.id.eula_content)).getText().toString().contains("EULA_ja.txt"));
	}
}
