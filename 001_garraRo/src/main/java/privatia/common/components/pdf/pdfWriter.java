/*
 * Static iText helpers for PDF output: two table builders and a merger that copies pages from a
 * Vector of catalogPage entries into one output file. appendPdfFiles walks the entries in order
 * and opens each named PDF, or a resource inside a jar, then copies its pages through a single
 * PdfCopy. An entry's position in the list decides how it is stamped: writePageFooter and
 * writeDate each build a one-page PDF in memory, which is then copied in. The marker name
 * INSERT_EMPTY_PAGE_IF_NEEDED asks for a page break, added only when the copy's current page
 * number is odd.
 */
package privatia.common.components.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PRAcroForm;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import garraRo.common.functions.divers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class pdfWriter {
	
	/**
	 * An entry with this name is not read as a file; appendPdfFiles treats it as a request for a
	 * padding page break.
	 */
	protected static final String INSERT_EMPTY_PAGE_IF_NEEDED = "INSERTEMPTYPAGE";

	/**
	 * Add a table's row from header cell.
	 * 
	 * @param _table
	 *            PDF cell array.
	 * @param _cell
	 *            Cell array.
	 * @param _fill
	 *            Cells color fill.
	 * @param _font
	 *            Font to use.
	 */
	protected static final void addTableRow(final PdfPTable _table,
			final String[] _cell, final BaseColor _fill, final Font _font) {
		PdfPCell cell = null;
		// Adds one cell per string, and the table wraps cells into rows by its own column count,
		// so a row is complete only when the array length matches that count.
		for (int i = 0; i < _cell.length; i++) {
			cell = new PdfPCell(new Paragraph(_cell[i], _font));
			cell.setBackgroundColor(_fill);
			_table.addCell(cell);
		}
	}

	/**
	 * Prepare the PDF table.
	 * 
	 * @param _columnsProportions
	 *            float array filled in with proportions for the columns. per
	 *            cent.
	 * @return a PDFTable.
	 * @throws DocumentException
	 * 
	 */
	protected static final PdfPTable addPDFTable(final String[] _headers,
			final float[] _columnsProportions, final float _widthPercentage)
			throws DocumentException {
		// The column count comes from the proportions array, and setWidths treats the values as
		// relative widths; for example {1, 3} gives a quarter and three quarters of the table
		// width.
		final PdfPTable table = new PdfPTable(_columnsProportions.length);
		final Font font = FontFactory.getFont("Helvetica", 10, Font.BOLD,
				BaseColor.BLACK);

		table.setWidthPercentage(_widthPercentage);
		table.setWidths(_columnsProportions);
		final PdfPCell[] line = new PdfPCell[_headers.length];

		// The first row is marked as a header, so it repeats when the table runs over several
		// pages.
		table.setHeaderRows(1);

		for (int i = 0; i < _headers.length; i++) {
			line[i] = new PdfPCell(new Paragraph(_headers[i], font));
		}

		for (int i = 0; i < line.length; i++) {
			line[i].setBackgroundColor(new BaseColor(192, 192, 192));
			table.addCell(line[i]);
		}

		return table;
	}

	/**
	 * Append <code>_pdfPagesList</code> to the <code>outFile</code> file.
	 * 
	 * @param _pdfPagesList
	 *            Pages to append.
	 * @return <code>true</code> if everything is OK.
	 * @throws Exception
	 */
	protected static final boolean appendPdfFiles(final File _outFile,
			final int numberOfPreviousPages, final int nbrPDF_Pages,
			final Vector _pdfPagesList) throws Exception {
		Document document = null;
		PdfCopy writer = null;
		final Vector addedPages = new Vector();
		final long systemTime = (System.currentTimeMillis());
		boolean creation = true;
		FileOutputStream fileOutputStream = null;
		try {
			// If the output file cannot be opened, the method returns false before reading any
			// input; later failures propagate as exceptions instead.
			fileOutputStream = new FileOutputStream(_outFile);
		} catch (final Exception ex) {
			return false;
		}
		int index = numberOfPreviousPages;
		PdfReader reader = null;
		String currentThreatedPdf = "";
		int n = 1;
		final int nbrPages = _pdfPagesList.size() + numberOfPreviousPages - 1;

		for (int p = 0; p < _pdfPagesList.size(); p++) {
			final catalogPage currentFile = (catalogPage) _pdfPagesList
					.elementAt(p);
			// An entry is keyed by its name plus its page number, so "cat.pdf" with 12 becomes
			// "cat.pdf12", and a repeated entry is copied only once.
			if (!addedPages.contains(currentFile.toString())) {
				addedPages.add(currentFile.toString());
				// For a name inside a jar, only the part after the last '/' is passed to the jar
				// lookup. This branch does not update n, so n keeps the page count of the last
				// plain file.
				if (currentFile.getPdfName().contains(".jar!")) {
					reader = new PdfReader(divers.getRscFromJar(null, currentFile
							.getPdfName().substring(
									currentFile.getPdfName().lastIndexOf('/') + 1)));
				} else {
					if (!currentFile.getPdfName().equals(INSERT_EMPTY_PAGE_IF_NEEDED)) {
						// A plain file is reopened only when its name differs from the previous
						// entry's, so consecutive entries on the same file share one reader; the
						// old reader is closed first.
						if (currentThreatedPdf.equals("")
								|| !currentThreatedPdf.equals(currentFile
										.getPdfName())) {
							if (null != reader) {
								reader.close();
							}
							reader = new PdfReader(currentFile.getPdfName());
							currentThreatedPdf = currentFile.getPdfName();
							if (null != reader) {
								n = reader.getNumberOfPages();
							}
						}
					}
				}
				// The output document takes the size and rotation of page 1 of the first reader,
				// and the PdfCopy is bound to the output stream opened above.
				if (creation) {
					document = new Document(reader.getPageSizeWithRotation(1));
					writer = new PdfCopy(document, fileOutputStream);
					creation = false;
					document.open();
				}
				PdfImportedPage page = null;
				try {
					if (currentFile.getPdfName().equals(INSERT_EMPTY_PAGE_IF_NEEDED)) {
						if (0 != writer.getPageNumber() % 2) {
                            System.out.println("PageNumber " + writer.getPageNumber());
                            writer.add(new Paragraph("Using Chunk.NEXTPAGE also jumps to the next page"));
                            writer.add(Chunk.NEXTPAGE);
                            writer.flush();
                            fileOutputStream.flush();
                            System.out.println("blank page " + writer.getPageNumber());
                        }
					} else {
						// The first two entries are copied whole, all n pages of their reader.
						if (p < 2) {
							for (int i = 1; i <= n; i++) {
								page = writer.getImportedPage(reader, i);

								writer.addPage(page);
							}
						} else {
							// Each middle entry adds a single page, the one named by its page
							// number, stamped with a footer whose printed number is two less; page
							// 12, for example, is labelled 10.
							if ((p >= 2) && (p < (_pdfPagesList.size() - 1))) {
								final PdfReader taggedPage = new PdfReader(
										writePageFooter(
												reader,
												"Page n° "
														+ (currentFile
																.getPageNumber() - 2)
														+ " extracted by Easy rail Designer software from Terminal Blocks main catalogue",
												currentFile.getPageNumber()));
								page = writer.getImportedPage(taggedPage, 1);
								writer.addPage(page);
							} else {
								// The last entry adds page 1 of its reader with today's date
								// written on it. With five entries, indices 0 and 1 are copied
								// whole, 2 and 3 get footers, and 4 gets the date; a list of two
								// or fewer entries never reaches this branch.
								if (p == _pdfPagesList.size() - 1) {
									final PdfReader taggedPage = new PdfReader(
											writeDate(reader));
									page = writer.getImportedPage(taggedPage,
											1);

									writer.addPage(page);
								}
							}
						}

						// After every copied entry, the source's form fields are carried over, the
						// reader's data is released from the writer, and both streams are flushed.
						final PRAcroForm form = reader.getAcroForm();
						if (form != null) {
							writer.copyAcroForm(reader);
						}

						writer.freeReader(reader); // release memory
						writer.flush();
						fileOutputStream.flush();
					}
					Thread.yield();
				} catch (final OutOfMemoryError me) {
					me.printStackTrace();
					throw (me);
				}
			}
		}
		if (null != reader) {
			reader.close();
		}
		final String timeInfo = _pdfPagesList.size()
				+ " appended in "
				+ ((System.currentTimeMillis() - systemTime) / 1000F) + " s";

		writer.flush();
		fileOutputStream.flush();

		// Closing the document finishes the PDF structure before the underlying stream is closed.
		if (null != document) {
			document.close();
		}
		fileOutputStream.close();
		return true;
	}

	/**
	 * Builds a one-page PDF in memory: page 1 of the reader is drawn at the origin, and today's
	 * date, in full style and the default locale, is written on top in 6 pt Helvetica, turned a
	 * quarter turn, 38 points in from the right edge. If anything fails, the stack trace is
	 * printed and null is returned.
	 */
	private static byte[] writeDate(final PdfReader _reader) {
		Document document1;
		final Date now = new Date();
		try {
			document1 = new Document(_reader.getPageSizeWithRotation(1),
					125, 0, _reader.getPageSizeWithRotation(1).getHeight() - 35, 0);
			final ByteArrayOutputStream bs = new ByteArrayOutputStream();
			final PdfWriter writer1 = PdfWriter.getInstance(document1, bs);
			document1.open();
			final PdfContentByte cb1 = writer1.getDirectContent();
			final PdfImportedPage page = writer1.getImportedPage(_reader, 1);
			cb1.addTemplate(page, 1, 0, 0, 1, 0, 0);
			cb1.beginText();
			final BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", true);
			cb1.setFontAndSize(bf, 6);
			// Pages taller than 800 points start the date higher: a page 842 points high starts it
			// at y 175, while one 792 points high starts it at y 130.
			if (800 < page.getHeight()) {
				cb1.setTextMatrix(0, 1, -1, 0, page.getWidth() - 38, 175);
			} else {
				cb1.setTextMatrix(0, 1, -1, 0, page.getWidth() - 38, 130);
			}
			cb1.showText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
			cb1.endText();
			document1.close();
			return bs.toByteArray();
		} catch (final Exception err) {
			err.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a one-page PDF in memory that shows page pn of the reader with _strFooter as a bold
	 * 8.5 pt paragraph over it. If anything fails, the stack trace is printed and null is
	 * returned.
	 */
	private static byte[] writePageFooter(final PdfReader _reader,
			final String _strFooter, final int pn) {
		Document document1;
		try {
			// A top margin of the page height minus 35 leaves a text area only 35 points high at
			// the bottom, and the left margin of 125 indents it, so the paragraph lands in a
			// footer band.
			document1 = new Document(_reader.getPageSizeWithRotation(1),
					125, 0, _reader.getPageSizeWithRotation(1).getHeight() - 35, 0);
			final ByteArrayOutputStream bs = new ByteArrayOutputStream();
			final PdfWriter writer1 = PdfWriter.getInstance(document1, bs);
			document1.open();
			final PdfContentByte cb1 = writer1.getDirectContent();
			final PdfImportedPage page = writer1.getImportedPage(_reader, pn);
			cb1.addTemplate(page, 1, 0, 0, 1, 0, 0);
			final Font helveticaBold = new Font(Font.FontFamily.HELVETICA, 8.5f,
					Font.BOLD);
			document1.add(new Paragraph(10, _strFooter, helveticaBold));
			document1.close();
			return bs.toByteArray();
		} catch (final Exception err) {
			err.printStackTrace();
			return null;
		}
	}
}
