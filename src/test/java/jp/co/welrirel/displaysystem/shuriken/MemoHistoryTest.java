/*
 * A Robolectric test with native graphics. It logs in through AppDriver, opens the memo layer,
 * writes three JPEGs into the activity's save folder and drives HistoryListActivity over them. The
 * history button's intent carries the folder path, and the list activity is built straight from
 * that intent, so the two screens share only the files on disk. The single test runs in order: the
 * listing, a two-memo PDF export read back with PDFBox, one delete, then delete-all.
 */
package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import jp.co.welrirel.displaysystem.shurikenint.R;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.SheetPicture;

/** Memo history: lists the saved memos, exports the checked ones to one PDF, deletes checked and all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoHistoryTest {
	/**
	 * Held so tearDown can hand it to AppDriver.reset after the test.
	 */
	private MenuFragment screen;

	@After
	public void tearDown() {
		AppDriver.reset(screen);
	}

	@Test
	public void listsMemos_exportsCheckedToPdf_deletesCheckedThenAll() throws Exception {
		AppDriver.withStandIns();
		ShurikenActivity activity = AppDriver.open(new Intent().putExtra("tab", "screen")).get();
		screen = (MenuFragment) activity.pagerAdapter.fragments.get("screen");
		AppDriver.logIn(activity);
		// The memo layer is chosen only after the desktop view has its first bitmap.
		AppDriver.waitFor("the PC's picture", () -> screen.desktopView.getBitmap() != null);
		AppDriver.clickMenu(activity, R.string.tab_memo);
		AppDriver.waitFor("the memo layer", () -> "memo".equals(ShurikenActivity.currentLayer));
		File dir = activity.getSaveDir();
		dir.mkdirs();
		for (int i = 0; i < 3; i++) {
			File f = new File(dir, "2026121612000" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(f)) {
				// The widths are 320, 360 and 400 for i = 0, 1 and 2, so each page can be matched
				// to its memo by width.
				out.write(SheetPicture.jpeg(320 + 40 * i, 240));
			}
			// Times of 1,000,000, 2,000,000 and 3,000,000 ms make file 2 the newest and file 0 the
			// oldest, which fixes the list order.
			f.setLastModified(1_000_000L * (i + 1));
		}
		// the memo layer's history button opens the list of this session's memos
		screen.memoHistoryButton.performClick();
		Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(dir.getPath(), open.getStringExtra("dir"));
		HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, open).setup().get();
		ListView list = history.findViewById(android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// Export stays disabled until a row is checked.
		assertFalse(history.findViewById(R.id.img_output_pdf).isEnabled());

		check(list, 0);
		// With the newest memo first, positions 0 and 2 are the 400-wide and 320-wide memos.
		check(list, 2);
		history.findViewById(R.id.img_output_pdf).performClick();
		assertEquals(history.getString(R.string.memo_history_output_success), ShadowToast.getTextOfLatestToast());
		// The export writes exactly one .pdf into the same folder as the memos.
		File[] pdfs = dir.listFiles((d, name) -> name.endsWith(".pdf"));
		assertEquals(1, pdfs.length);
		try (PDDocument pdf = Loader.loadPDF(pdfs[0])) {
			assertEquals(2, pdf.getNumberOfPages());
			// newest first in the list, pages in reverse list order: the oldest memo (320 wide) comes first
			assertEquals(320f, pdf.getPage(0).getMediaBox().getWidth(), 0.5f);
			assertEquals(400f, pdf.getPage(1).getMediaBox().getWidth(), 0.5f);
		}

		check(list, 0);
		history.findViewById(R.id.img_memo_delete).performClick();
		assertFalse(new File(dir, "20261216120002.jpg").exists());
		// Only the newest memo, file 2, is deleted, so the list drops from 3 rows to 2.
		assertEquals(2, list.getAdapter().getCount());

		history.findViewById(R.id.img_memo_deleteall).performClick();
		// Delete-all removes every memo JPEG but keeps the exported PDF as the folder's only file.
		assertEquals(Arrays.asList(pdfs[0].getName()), Arrays.asList(dir.list()));
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Asks the adapter for a new row view rather than the list's on-screen child, so it works
	 * whether or not the row is laid out. The check relies on the checkbox's click handler
	 * recording the selection.
	 */
	private static void check(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.check_select).performClick();
	}
}
