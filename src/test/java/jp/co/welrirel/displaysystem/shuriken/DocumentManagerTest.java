/*
 * Drives DocumentManager directly with PC document lists and file names, checking which entries
 * show or get cancelled and which name a saved file receives.
 */
package jp.co.welrirel.displaysystem.shuriken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrirel.cpcp.Cpcp;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The document list's update rules (notifyDocInfo) and the free-name rule for files received from the PC.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentManagerTest {

	@Test
	public void docInfoAddsNewDocumentsAndHidesThoseThePcNoLongerLists() {
		DocumentManager manager = new DocumentManager();
		String a = "11111111-2222-3333-4444-555555555555", b = "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee";
		// Entries are split by ';' and fields by '\f' (name, id, status); the middle entry reuses
		// b's id with a non-numeric status, yet only two rows show, so a and b each appear once.
		assertTrue(manager.updateDocumentList("a.pdf\f" + a + "\f0;bad\f" + b + "\fx;b.pdf\f" + b + "\f0;"));
		assertEquals(2, manager.getVisibleEntries().size());
		// b is already known, so nothing is added and the result is false; a is not removed but
		// marked cancelled and stays findable by id.
		assertFalse(manager.updateDocumentList("b.pdf\f" + b + "\f0;"));
		assertEquals(1, manager.getVisibleEntries().size());
		assertEquals(b, ((DocumentItem) manager.getVisibleEntries().get(0)).getUrl());
		assertTrue(manager.findEntryById(a).isCancelled());
	}

	@Test
	public void savedFilesGetAFreeNameInTheWorkFolderAndOverlongNamesAreRefused() throws Exception {
		File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dest");
		File work = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work");
		work.mkdirs();
		dest.mkdirs();
		new File(dest, "r.pdf").createNewFile();
		new File(dest, "r-1.pdf").createNewFile();
		// r.pdf and r-1.pdf already exist in dest, so the first free suffix is -2, and the path
		// points into the work folder.
		Cpcp.SaveFileInfo info = DocumentManager.saveFile(dest, work, new File(dest, "r.pdf"));
		assertTrue(info.save);
		assertEquals(new File(work, "r-2.pdf").getPath(), info.absolutePath);
		StringBuilder name = new StringBuilder();
		// 252 letters plus ".pdf" make a 256-character name, which saveFile refuses with save
		// false.
		for (int i = 0; i < 252; i++) {
			name.append('a');
		}
		assertFalse(DocumentManager.saveFile(dest, work, new File(dest, name + ".pdf")).save);
	}
}
