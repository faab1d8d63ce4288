// Stand-in for the native PDF binding libharu (STANDINS.md item 6): PDFDocument.createPdf hands on to Apache
// PDFBox and writes one page per JPEG, each page the size of its picture. 0 on success, 1 on failure.
package standin;

import com.renvevan.haru.PDFDocument;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFDocument.class)
public class ShadowPDFDocument {

	@Implementation
	protected static int createPdf(String[] fileNames, String outputFileName) {
		if (fileNames == null || fileNames.length == 0 || outputFileName == null) {
			return 1;
		}
		try (PDDocument doc = new PDDocument()) {
			for (String name : fileNames) {
				PDImageXObject image = JPEGFactory.createFromByteArray(doc, Files.readAllBytes(new File(name).toPath()));
				PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
				doc.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
					content.drawImage(image, 0, 0);
				}
			}
			doc.save(new File(outputFileName));
			return 0;
		} catch (IOException | RuntimeException e) {
			return 1;
		}
	}
}
