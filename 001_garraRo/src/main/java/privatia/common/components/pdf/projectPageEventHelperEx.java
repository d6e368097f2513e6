/*
 * Page event handler that writes the page number in 12 pt Helvetica, 10 points above the bottom
 * edge, whenever a portrait page ends. Even pages get the number on the left and odd pages on the
 * right; landscape pages are left unnumbered.
 */
package privatia.common.components.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

public class projectPageEventHelperEx extends PdfPageEventHelper {
	/**
	 * Constant false, so onEndPage never calls mark.
	 */
	private static final boolean m_mark = false;

	public void onEndPage(final PdfWriter _writer, final Document _document) {
		try {
			if(m_mark) mark(_writer);
			// Writes the page number in the footer (portrait pages only)
			final Rectangle page = _document.getPageSize();
			if (page.getWidth() > page.getHeight()) {
				return;
			}
			final PdfContentByte cb1 = _writer.getDirectContent();
			final PdfTemplate template = cb1.createTemplate(
					page.getWidth(), page.getHeight());

			template.beginText();
			final BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252",
					false);
			template.setFontAndSize(bf, 12);

			// Even pages put the number 15 points from the left edge, and odd pages 30 points in
			// from the right edge; on a page 595 points wide that is x 565.
			if (0 == _document.getPageNumber() % 2) {
				template.setTextMatrix(15F, 10F);

			} else {
				template.setTextMatrix(page.getWidth() - 30F, 10F);
			}
			template.showText(String.valueOf(_document.getPageNumber()));
			template.endText();
			cb1.addTemplate(template, 0F, 0F);

		} catch (final Exception e) {
			// Checked failures are wrapped in iText's unchecked ExceptionConverter, because the
			// overridden event method cannot declare them.
			throw new ExceptionConverter(e);
		}
	}

	private final void mark(final PdfWriter _writer) {
		Image img = null;
		try {
			img = null;
		} catch (final Exception ex1) {
			ex1.printStackTrace();
		}

		img.setAbsolutePosition(0f, 0f);
		final PdfContentByte cb = _writer.getDirectContent();
		try {
			cb.addImage(img, false);

		} catch (final DocumentException ex) {
			ex.printStackTrace();
		}
	}
}
