/*
 * Builds a project report PDF from a list of implantations. editorPanel renders the cover, the
 * notes and each implantation's pages into an iText Document. Meanwhile the wait screen's progress
 * bar advances against a page count computed up front, and the swing worker is polled so that a
 * cancellation stops at the next step. When the configurator reports more content to add, the
 * report is first written to a temporary file. appendCatalogPages_Certificates then copies that
 * file into the target, followed by catalog pages gathered during rendering and certificate PDFs
 * read from the jar. Failures are printed and recorded in m_errorCode rather than thrown from the
 * constructor.
 */
package privatia.common.components.pdf;

import com.common.serializedObjects.implantation;
import com.beldarex.common.streams;
import com.beldarex.editorPanel;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

import privatia.PrivaTia;
import privatia.common.components.swingWorker;
import privatia.common.components.waitScreen;
import privatia.dialog.pdfConfigurator;

public final class projectWriter  extends pdfWriter
{
	/**
	 * Values of m_errorCode; NONE means no stage has failed.
	 */
	static final int NONE 						= 0;
	static final int ERROR_WRITING_PROJECT 		= 1;
	static final int ERROR_ADDING_CATALOG_PAGES = 2;
	private int m_errorCode = 0;
	
	/**
	 * Header keys and column proportions for the table of products whose catalog page was not
	 * found; each header entry pairs with the proportion at the same index, 30% and 70%.
	 */
	private String[] m_headerMissing = new String[] {"PAGE_MISSED_FOR_PRODUCT", "DESIGNATION"};
	private float[] m_headerMissingProportions = new float[] {0.30f, 0.70f};
	private Vector<catalogPage> m_pdfPagesList = new Vector<catalogPage>();
	/**
	 * Part numbers printed one per cell by appendMissingPagesInfos.
	 */
	private Vector<String> m_missingPdfPagesList = new Vector<String>();
	
	private boolean m_withDetailedPlan;
	
	private boolean m_appendCatalogPages;
	
	private Rectangle m_pageSize = null;
	
	private swingWorker currentSwingWorker;
	
	/**
	 * Certificate file names under data/certificates. The constructor picks the PULSAR pair when
	 * helitaVersion is set and the OPR pair otherwise, and withIcpe chooses between the two names
	 * of a pair.
	 */
	private static	String OPR_FR	= "SIAME_EN_OPR_30_60_MARS_2012.pdf";
	private static	String OPR_EN	= "SIAME_EN_OPR_30_60_MARS_2012.pdf";
	private static 	String PULSAR_FR = "Attestation_FR_GB.pdf";
	private static 	String PULSAR_EN = "Attestation_FR_GB.pdf";
	
	/**
	 * The whole export runs inside the constructor. oldOne is passed through to editorPanel, and
	 * open_File decides whether the finished target is opened.
	 */
	public projectWriter(swingWorker _currentSwingWorker, waitScreen ws, JFrame parent,
						 File _target, Vector<implantation> listOfImplantation,
						 pdfConfigurator _pdfWriterConfigurator, String author, boolean open_File, boolean oldOne)
	{
		//local object used to write
		File dest = null;
		// Keeps the failure from the try block so that the finally block can tell a failed write
		// from a completed one.
		Exception tex = null;
		Document document = null;
		editorPanel editPan = new editorPanel(	parent, PrivaTia.paratonnerreResourceBundle,
												PrivaTia.notasResourceBundle, author,
												PrivaTia.currentApplicationSettings,
												false,
												true, PrivaTia.withP3S, PrivaTia.isABB_Employee);
		
		// save Swing worker for later use
		currentSwingWorker = _currentSwingWorker;
		
		//stock if repport detaillare is needed
		m_withDetailedPlan = _pdfWriterConfigurator.withDetailedPlan();
		
		//stock if we need to add or not catalog Pages
		m_appendCatalogPages = _pdfWriterConfigurator.appendCatalogPages();
		
		//get page size
		m_pageSize = _pdfWriterConfigurator.getPageSize();
		
		//final list of catalog pages
		Vector<String> catalogPage = new  Vector<String>();
		// Filled only when certificates were requested, and then with a single name.
		Vector<String> certificates = new  Vector<String>();
		
		if (_pdfWriterConfigurator.withCertificates())
		{
			if (PrivaTia.helitaVersion)
				certificates.add(PrivaTia.withIcpe ? PULSAR_FR : PULSAR_EN);
			else
				certificates.add(PrivaTia.withIcpe ? OPR_FR : OPR_EN);
		}
		
		try
		{
			// With extra content to add, the report goes to a temp file that is later merged into
			// _target; otherwise it is written straight to _target.
			if (_pdfWriterConfigurator.needToAddAnythingMore())
				dest = File.createTempFile("para", "tmp");
			else
				dest = _target;
			
			// 25-point margins on every side of the configured page size.
			document =  new Document(m_pageSize, 25f, 25f, 25f, 25f);
			
			FileOutputStream fileOutputStream = new FileOutputStream(dest);
			PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
			
			document.open();
			
			// Expected page total, used to scale the progress bar and passed to
			// initPrintingParameters. Example with all options on, one implantation with 3
			// solutions and equipment, and one with no solution: 2 + (1 + 1 + 2 + 3 + 1) + 1 = 11.
			int nbrPages = 2; //Cover page + language parag page
			
			for(implantation currentImplantation: listOfImplantation)
			{
				nbrPages += 1; //presentation pages for current project
				// An implantation without a solution counts only its presentation page.
				if (currentImplantation.getSolution().size() > 0)
				{
					if (_pdfWriterConfigurator.withDetailedPlan())
						nbrPages += 1;
					if (_pdfWriterConfigurator.withImplantationPartList())
						nbrPages += 2;
					if (_pdfWriterConfigurator.withDetailedPartList())
					{
						nbrPages += currentImplantation.getSolution().size();
						if (currentImplantation.hasEquipo())
							nbrPages += 1;
					}
				}				
			} 
			
			// Counts pages done. After the cover and notes it is 1, so with 11 expected pages the
			// bar shows round(1/11*100) = 9.
			int index = 1;
		
			editPan.initPrintingParameters(document, writer, nbrPages);
			editPan.addCover();
			editPan.addNotas();
			ws.updateProgressBar(Math.round(((float)index++ / nbrPages)*100));
			
			for(implantation currentImplantation: listOfImplantation)
			{
				// Cancellation is checked between rendering steps. Breaking out still reaches the
				// flush and the close in finally, so pages already rendered stay in the file.
				if (currentSwingWorker.isInterrupted())
					break;
				
				editPan.setData(currentImplantation, oldOne);
				
				if (currentSwingWorker.isInterrupted())
					break;
				
				editPan.printLightningCover(false);
				
				ws.updateProgressBar(Math.round(((float)index++ / nbrPages)*100));
	
				if (currentSwingWorker.isInterrupted())
	    			break;
				
				if (_pdfWriterConfigurator.withDetailedPlan())
				{
					editPan.printLightningCover(true);
					index++;
					ws.updateProgressBar(Math.round(((float)index / nbrPages)*100));
				}
				
				if (_pdfWriterConfigurator.withImplantationPartList())
				{
					editPan.printPartList(false);
					// The implantation part list counts as two pages, matching the total above.
					index += 2;
					ws.updateProgressBar(Math.round(((float)index / nbrPages)*100));
					
				}
				
				if (_pdfWriterConfigurator.withDetailedPartList())
				{
					editPan.printDetailedPartList(false, oldOne); //with Image and Parts
					// One page per solution, plus one when the implantation has equipment, as in
					// the total.
					index += (currentImplantation.getSolution().size() + (currentImplantation.hasEquipo() ? 1 : 0));
					ws.updateProgressBar(Math.round(((float)index / nbrPages)*100));
				}
				
				// Adds this implantation's catalog page references, in the default locale's
				// language, to catalogPage; appendCatalogPages_Certificates later parses them as
				// file=page entries.
				if (_pdfWriterConfigurator.appendCatalogPages())
					editPan.getCatalogPages(catalogPage, Locale.getDefault().getLanguage());
			}
			
			writer.flush();
			fileOutputStream.flush();
		}	
		catch(Exception ex) {ex.printStackTrace(); tex = ex; m_errorCode = ERROR_WRITING_PROJECT;}
		finally
		{
			// Closing is attempted even after a failure. On failure a temp file is deleted,
			// _target itself is left as is, and the constructor returns before any merging.
			if (document != null)
			{
				try {document.close();} catch(Exception ex) {} 
				if (tex != null)
				{
					if (dest != _target)
						dest.delete();
					return;
				}
			}
		}
		
		if (!m_appendCatalogPages)
			m_pdfPagesList.clear();
			
		//add catalog Pages if necessary
		if (_pdfWriterConfigurator.needToAddAnythingMore())
		{
			try 
			{
				// Copies the temp report into _target and appends catalog and certificate pages.
				// An exception here is only printed, and the temp file is deleted either way.
				appendCatalogPages_Certificates(catalogPage, certificates, dest, _target);
			}
			catch (Exception err)
			{
				err.printStackTrace();
			}
			
			dest.delete();
		}
		
		//now, insert catalog pages using pdf lib
		try
		{
			m_errorCode = ERROR_WRITING_PROJECT;
			if ( (dest != null) && (m_errorCode == NONE))
			{
				String coverPageName = "Cover_A4.pdf";
				String backCoverName = "backcover_A4.pdf";
				
				if (m_pageSize.equals(PageSize.LETTER))
				{
					coverPageName = "Cover_USLETTER.pdf";
					backCoverName = "backcover_USLETTER.pdf";
				}
				
				int nbrPDF_Pages = m_pdfPagesList.size();
				
				//add cover page when we have to add catalog pages
				m_pdfPagesList.add(0, new catalogPage(coverPageName, 1));
				m_pdfPagesList.add(1, new catalogPage(dest.getPath(), 1));
				m_pdfPagesList.add(new catalogPage("INSERTEMPTYPAGE", 1));
				m_pdfPagesList.add(new catalogPage(backCoverName, 1));
				appendPdfFiles(_target, 1, nbrPDF_Pages, m_pdfPagesList);
				dest.delete();
			}
			
			// When requested, hands the target to the Windows command shell, run in the target's
			// folder, to open it. A failure here is caught below and sets
			// ERROR_ADDING_CATALOG_PAGES.
			if (open_File)
				Runtime.getRuntime().exec("cmd /c "+_target.getPath(), null, _target.getParentFile());
			
		}
		catch(Exception ex){ex.printStackTrace(); m_errorCode = ERROR_ADDING_CATALOG_PAGES;}

	}

	/**
	 * Writes _target with one PdfCopy in three passes: every page of the temp report, then each
	 * listed catalog page, then every page of each certificate. The output takes the page size of
	 * the report's first page. Only one PdfReader is open at a time, and finally closes whatever
	 * is still open if an exception escapes.
	 */
	private void appendCatalogPages_Certificates(	Vector<String> catalogPages, Vector<String> certificates,
													File tempo, File _target) throws IOException, DocumentException
	{
		PdfReader reader = new PdfReader(tempo.getPath());
		FileOutputStream fileOutputStream = null;
		Document document = null;
		try
		{
  	  	int nbPages = reader.getNumberOfPages();
  	      
  	  	fileOutputStream = new FileOutputStream(_target);
		document = new Document(reader.getPageSize(1));
		PdfCopy writer = new PdfCopy(document, fileOutputStream);
		PdfImportedPage page;
		document.open();
		
		// iText page numbers start at 1, hence 1 to nbPages inclusive.
		for (int l_I=1; l_I<=nbPages; l_I++)
		{
			page = writer.getImportedPage(reader, l_I);
    		writer.addPage(page);
    	}  	
		
  	  	// Writes out what was imported from this reader so it can be closed before the next source
  	  	// is opened.
  	  	writer.freeReader(reader);
  	  	writer.flush();
  	  	fileOutputStream.flush();
  	  	reader.close();
  	  	reader = null;
  	  	
  	  	if (catalogPages.size() > 0)
		{
			InputStream is = null;
			String currentPdfFile = "";
			for(String catalogPage: catalogPages)
			{
				//no catalog page for the reference product
				if (catalogPage.equals("<no>"))
					continue;
				
				// Entries must have the form file=page; for "X=3", page 3 of data/catalogs/X.pdf
				// is appended. Without "=", substring throws, and a non-numeric page makes
				// Integer.valueOf throw, which aborts the whole merge.
				String pdfFile = catalogPage.substring(0, catalogPage.indexOf("="));
				String pageNumber = catalogPage.substring(catalogPage.indexOf("=")+1);
				
				// The reader is reused while consecutive entries name the same file and is closed
				// only when the file changes, so entries grouped by file avoid reopening it.
				if ((reader != null) && (!currentPdfFile.equals(pdfFile)))
				{
					reader.close();
					reader = null;
				}
				
				if (reader == null)
				{
					currentPdfFile = pdfFile;
					// A catalog that cannot be loaded only skips its entry. reader stays null, so
					// the next entry tries to open its file again.
					try
					{
						is = streams.getRscFromJar(null, "data/catalogs/" +pdfFile+".pdf");
						reader = new PdfReader(is);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						continue;
					}
				}
				
				page = writer.getImportedPage(reader, Integer.valueOf(pageNumber));
				writer.addPage(page);
			}
			
			// Releases the last catalog reader, since the loop closes one only when the file
			// changes.
			if (reader != null)
			{
				writer.freeReader(reader);
				writer.flush();
				fileOutputStream.flush();
				reader.close();
				reader = null;
			}
		}
  	  	
  	  	// Each certificate is appended whole, from page 1 to its last page.
  	  	if (certificates.size() > 0)
  	  	{
  	  		InputStream is;
  	  		for(String cert: certificates)  
  	  		{
  	  			try
  	  			{
  	  				is = streams.getRscFromJar(null, "data/certificates/" +cert);
  	  				reader = new PdfReader(is);
  	  			}
  	  			catch(Exception ex)
  	  			{
  	  				ex.printStackTrace();
  	  			}
  	  			
  	  			nbPages = reader.getNumberOfPages();
  	  			for (int l_I=1; l_I<=nbPages; l_I++)
  	  			{
  	  				page = writer.getImportedPage(reader, l_I);
  	  				writer.addPage(page);
  	  			}
  	  		
  	  			writer.freeReader(reader);
  	  			writer.flush();
  	  			fileOutputStream.flush();
  	  			reader.close();
  	  			reader = null;
  	  		}  	  			  	  		
  	  	  }
  	  	
  	  	document.close();
		}
		finally
		{
			// Also reached on the normal path, where document is already closed and isOpen is
			// false, so it is closed only once.
			if (document != null && document.isOpen())
				try {document.close();} catch(Exception ex) {}
			if (fileOutputStream != null)
				fileOutputStream.close();
			if (reader != null)
				reader.close();
		}
	}
	
	 /**
	  * Starts a new page holding a table built from m_headerMissing and its proportions, then adds
	  * one white Helvetica 10 cell per entry of m_missingPdfPagesList. With an empty list nothing
	  * is added, not even the page break.
	  */
	 private void appendMissingPagesInfos(Document _document) throws Exception
	 {
		if (!m_missingPdfPagesList.isEmpty())
		{
			PdfPTable table = null;
		    Font font = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL,BaseColor.BLACK);
		    _document.newPage();
		    
			table = addPDFTable(m_headerMissing, m_headerMissingProportions, 70);
	
			PdfPCell cell = null;
			for(int i = 0; i < m_missingPdfPagesList.size(); i++)
			{
				String partNumber = m_missingPdfPagesList.elementAt(i);
				cell = new PdfPCell(new Paragraph(partNumber, font));
				cell.setBackgroundColor(BaseColor.WHITE);
				table.addCell(cell);
			}
			_document.add(table);
		}
	 }
}
