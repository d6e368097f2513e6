package com.beldarex;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.graphicalFunctions;
import com.beldarex.components.baseInfo;
import com.beldarex.components.elementInfo;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.nomenclatura.nomenclaGenerator;
import com.beldarex.pdf.pdfPageDrawer;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import garraRo.common.myComponents.myFileFilters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Panel that holds the plan layers, the ground drawing and the lightning-rod solutions, and turns
 * them into a PDF. The icons, the data jar and the forbidden-area paint are static, so every
 * instance shares them.
 */
public class editorPanel extends JPanel {

	public static JarFile jarfile = null;
	public static boolean localApplication = false;
	public static String currentPath = System.getProperty("user.dir") + "/";
	public static ImageIcon logoABB;
	public static ImageIcon animation1;
	public static ImageIcon imgDuplicate;
	public static ImageIcon imgTrash;
	public static ImageIcon imgEdit;
	public static ImageIcon imgPDFGen;
	public static ImageIcon imgParlist;
	public static Image imgArrow;
	public static ImageIcon imgParaC;
	public static ImageIcon imgQuit;
	public static ImageIcon imgNewProject;
	public static ImageIcon imgSave;
	public static ImageIcon imgLoad;
	public static ImageIcon imgImportPlan;
	public static ImageIcon imgExportExcel;
	public static ImageIcon imgSingle;
	public static ImageIcon imgP3S;
	public static ImageIcon imgP30;
	public static ImageIcon imgP45;
	public static ImageIcon imgP60;
	public static ImageIcon imgAddGround;
	public static ImageIcon imgAddEquipo;
	public static ImageIcon imgRun;
	public static ImageIcon imgUndo;
	public static ImageIcon imgRedo;
	public static ImageIcon imgValidate;
	public static ImageIcon imgCancel;
	public static ImageIcon imgGroupElements;
	public static ImageIcon imgUngroupElements;
	public static ImageIcon imageBringToFront;
	public static ImageIcon imageSendToBack;
	public static ImageIcon imgBringForward;
	public static ImageIcon imgSendBackward;
	public static ImageIcon imgTopAlign;
	public static ImageIcon imgCenterVerAlign;
	public static ImageIcon imgBottomAlign;
	public static ImageIcon imgLeftAlign;
	public static ImageIcon imgCenterHorAlign;
	public static ImageIcon imgRightAlign;
	public static ImageIcon imgCenterAlign;
	public static ImageIcon imgPageCenterVerAlign;
	public static ImageIcon imgPageCenterHorAlign;
	public static ImageIcon imgPageCenterBothAlign;
	public static ImageIcon imgSameHorSpace;
	public static ImageIcon imgSameVerSpace;
	public static ImageIcon imgSameHeight;
	public static ImageIcon imgSameWidth;
	public static ImageIcon imgSameDim;
	public static ImageIcon imgFitWidth;
	public static ImageIcon imgResetimgsize;
	public static ImageIcon imgPolygonShape;
	public static ImageIcon imgSquareShape;
	public static ImageIcon imgCircleShape;
	public static ImageIcon imgPylon;
	public static ImageIcon imgPolygonForbiddenArea;
	public static Paint forbiddenAreaPaint;
	public static ImageIcon imgGrid;
	public static ImageIcon imgRules;
	public static ImageIcon imgSingleRule;
	public static ImageIcon imgScaleSetting;
	public static ImageIcon imgEarthGrid;
	public static ImageIcon imgTriangleEarth;
	public static ImageIcon imgDuckFoot;
	public static ImageIcon imgLock;

	public static boolean helitaVersion = true;

	applicationSettings currentApplicationSettings = new applicationSettings();

	private planLayer fond;
	groundsDrawingPanel groundsDrawing;
	arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
	/**
	 * Start directory of the save dialog. Each approved save replaces it with the chosen file's
	 * parent.
	 */
	private String defaultOutputPath = "C:/";

	// Dans le cas d'une impression ou d'un export, il peut etre
	// necessaire, s'il n'y a pas d'image de fond, de la contrainte
	// en utilisant les dimensions de la zone de travail
	public int drawingWidth = -1;
	public int drawingHeight = -1;

	private nomenclaGenerator nomenclatureManager = new nomenclaGenerator();

	/**
	 * Zoom in tenths. It is divided by 10 when given to the ground drawing, so 10 gives 1.0 and 9
	 * gives 0.9.
	 */
	private int scale = 10; // 10 pour 1, 9 pour 0.9, ...
	/**
	 * Pixels per metre of the plan. Radius labels are radius / scalePlan, so a 150 px radius at 5
	 * reads "Rp= 30 m".
	 */
	public float scalePlan = 5;

	private Vector<pSolution> sortedSolution = new Vector<pSolution>();

	private String author;
	private implantation currentImplantation;

	Vector<elementInfo> allElements = new Vector<elementInfo>();

	pdfPageDrawer currentPdfDrawer;

	/**
	 * Null whenever sortedSolution is empty. Its keys are product references that getCatalogPages
	 * looks up in dataRepository.
	 */
	LinkedHashMap<String, part> partList;

	private void loadImageIcons() {
		imgLock = graphicalFunctions.getImageIcon(this, "lock.gif");
		imgGrid = graphicalFunctions.getImageIcon(this, "magnetgrid_med.gif");
		imgRules = graphicalFunctions.getImageIcon(this, "rules_med.gif");
		imgSingleRule = graphicalFunctions.getImageIcon(this, "single_rule.gif");
		animation1 = graphicalFunctions.getImageIcon(this, "ajax-loader.gif");
		logoABB = graphicalFunctions.getImageIcon(this, "logo.jpg");
		imgDuplicate = graphicalFunctions.getImageIcon(this, "dupobjt_med.gif");
		imgTrash = graphicalFunctions.getImageIcon(this, "delobjt_med.gif");
		imgEdit = graphicalFunctions.getImageIcon(this, "edit_med.gif");
		imgArrow = graphicalFunctions.getImageIcon(this, "flecheIn.gif")
				.getImage();
		imgPDFGen = graphicalFunctions.getImageIcon(this, "add_pdf_med.gif");
		imgParlist = graphicalFunctions
				.getImageIcon(this, "nomenclature.gif");
		imgParaC = graphicalFunctions.getImageIcon(this, "paraC.gif");
		imgSingle = graphicalFunctions.getImageIcon(this, "s.gif");
		imgP3S = graphicalFunctions.getImageIcon(this, "p3s.gif");
		imgP30 = graphicalFunctions.getImageIcon(this, "p30.gif");
		imgP45 = graphicalFunctions.getImageIcon(this, "p45.gif");
		imgP60 = graphicalFunctions.getImageIcon(this, "p60.gif");
		imgAddGround = graphicalFunctions.getImageIcon(this, "add_ground.gif");
		imgAddEquipo = graphicalFunctions.getImageIcon(this, "add_equipo.gif");
		imgQuit = graphicalFunctions.getImageIcon(this, "closedoc_med.gif");
		imgNewProject = graphicalFunctions.getImageIcon(this, "new.gif");
		imgSave = graphicalFunctions.getImageIcon(this, "file_save.gif");
		imgLoad = graphicalFunctions.getImageIcon(this, "file_load.gif");
		imgImportPlan = graphicalFunctions.getImageIcon(this,
				"ins_area_med.gif");
		imgExportExcel = graphicalFunctions.getImageIcon(this, "excel.gif");
		imgScaleSetting = graphicalFunctions.getImageIcon(this, "scale.gif");
		imgValidate = graphicalFunctions.getImageIcon(this, "validate_med.gif");
		imgCancel = graphicalFunctions.getImageIcon(this, "cancel_med.gif");
		imgGroupElements = graphicalFunctions.getImageIcon(this,
				"groupelements.gif");
		imgUngroupElements = graphicalFunctions.getImageIcon(this,
				"ungroupelements.gif");
		imageSendToBack = graphicalFunctions.getImageIcon(this,
				"sendback_med.gif");
		imageBringToFront = graphicalFunctions.getImageIcon(this,
				"bringfront_med.gif");
		imgBringForward = graphicalFunctions.getImageIcon(this,
				"bringfwd_med.gif");
		imgSendBackward = graphicalFunctions.getImageIcon(this,
				"sendbwd_med.gif");
		imgTopAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtstop_med.gif");
		imgCenterVerAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsvctr_med.gif");
		imgBottomAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsbtm_med.gif");
		imgLeftAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsleft_med.gif");
		imgCenterHorAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtshctr_med.gif");
		imgRightAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsright_med.gif");
		imgCenterAlign = graphicalFunctions.getImageIcon(this,
				"centerobj_med.gif");
		imgPageCenterVerAlign = graphicalFunctions.getImageIcon(this,
				"alignpagevctr_med.gif");
		imgPageCenterHorAlign = graphicalFunctions.getImageIcon(this,
				"alignpagehctr_med.gif");
		imgPageCenterBothAlign = graphicalFunctions.getImageIcon(this,
				"alignpagehvctr_med.gif");
		imgSameHorSpace = graphicalFunctions.getImageIcon(this,
				"samehorspace_med.gif");
		imgSameVerSpace = graphicalFunctions.getImageIcon(this,
				"sameverspace_med.gif");
		imgSameHeight = graphicalFunctions.getImageIcon(this,
				"sameheight_med.gif");
		imgSameWidth = graphicalFunctions.getImageIcon(this,
				"samewidth_med.gif");
		imgSameDim = graphicalFunctions.getImageIcon(this, "samesize_med.gif");
		imgFitWidth = graphicalFunctions
				.getImageIcon(this, "fitwidth_med.gif");
		imgResetimgsize = graphicalFunctions.getImageIcon(this,
				"resetimgsize_med.gif");
		imgPolygonShape = graphicalFunctions.getImageIcon(this, "polygon.gif");
		imgSquareShape = graphicalFunctions.getImageIcon(this, "square.gif");
		imgCircleShape = graphicalFunctions.getImageIcon(this, "circle.gif");
		imgPylon = graphicalFunctions.getImageIcon(this, "pylon.gif");
		imgRun = graphicalFunctions.getImageIcon(this, "run.gif");
		imgUndo = graphicalFunctions.getImageIcon(this, "undo_med.gif");
		imgRedo = graphicalFunctions.getImageIcon(this, "redo_med.gif");
		imgPolygonForbiddenArea = graphicalFunctions.getImageIcon(this,
				"forbiddenArea.gif");
		imgEarthGrid = graphicalFunctions.getImageIcon(this, "earthgrid.png");
		imgTriangleEarth = graphicalFunctions.getImageIcon(this,
				"triangleearth.png");
		imgDuckFoot = graphicalFunctions.getImageIcon(this, "duckfoot.png");
	}

	/**
	 * The jar is opened here only when localApplication is set. Otherwise the static jarfile is
	 * handed on as it stands, null included. An IOException is dropped with no output; other
	 * exceptions are printed.
	 */
	private void loadData() {
		try {
			if (localApplication)
				jarfile = new JarFile(currentPath + "/data/data.jar");

			dataRepository.loadData(jarfile); // reload data
		} catch (IOException e) {
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The texture is copied into a TYPE_INT_RGB image, so it has no alpha channel and paints
	 * opaque. A new image starts all black, so transparent pixels of the source come out black.
	 * The anchor rectangle has the image's size, so tiles repeat every image width and height from
	 * the user-space origin.
	 */
	private void createPattern() {
		ImageIcon img = graphicalFunctions.getImageIcon(this, "pat2.png");
		BufferedImage forbiddenAreaBI = new BufferedImage(img.getIconWidth(),
				img.getIconHeight(),
				BufferedImage.TYPE_INT_RGB);
		forbiddenAreaBI.getGraphics().drawImage(img.getImage(), 0, 0, null);
		forbiddenAreaPaint = new TexturePaint(forbiddenAreaBI, new Rectangle(0,
				0, forbiddenAreaBI.getWidth(), forbiddenAreaBI.getHeight()));
	}

	/**
	 * Starts from drawingWidth/drawingHeight. At -1, any component edge wins; with layers 0, 4 and
	 * 5 empty, the result stays (-1, -1). Every component in these layers must be a baseInfo, or
	 * the cast throws.
	 */
	private Dimension getBoundingBoxPage() {
		Dimension boundingBox = new Dimension(drawingWidth, drawingHeight);
		int maxX = drawingWidth;
		int maxY = drawingHeight;
		// On ne construit la boite englobante qu'a partir des composants en 0 et 4 et 5
		for (int i = 0; i < fond.getComponentsInLayer(0).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(0)[i];
			// The right edge is truncated to int: x 10.7 plus width 20.6 gives 31.
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		for (int i = 0; i < fond.getComponentsInLayer(4).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(4)[i];
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		for (int i = 0; i < fond.getComponentsInLayer(5).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(5)[i];
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		boundingBox = new Dimension(maxX, maxY);
		return boundingBox;
	}
	/**
	 * Returns the last used directory, whether the dialog was cancelled or the file was written.
	 */
	public String print(boolean shapes) {

		// choix du fichier pdf de sortie, en partant du dernier repertoire utilise
		JFileChooser jFileChooser1 = new JFileChooser(defaultOutputPath);
		jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
		jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
		myFileFilters filters = new myFileFilters(new String[] { "pdf" },
				getLanguagesString("pdf_file"));
		jFileChooser1.setFileFilter(filters);
		int result = jFileChooser1.showSaveDialog(this);
		if (result != JFileChooser.APPROVE_OPTION)
			return defaultOutputPath;

		defaultOutputPath = jFileChooser1.getSelectedFile().getParent();
		String fileName = jFileChooser1.getSelectedFile().getPath().toString();

		// The test is case-sensitive and matches ".pdf" anywhere in the path. "plan.PDF" becomes
		// "plan.PDF.pdf", while "a.pdfx" is kept as is.
		if (fileName.indexOf(".pdf") == -1)
			fileName += ".pdf";

		File f = new File(fileName);

		try {
			Document document = new Document();
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(f));
			document.open();

			if (currentImplantation == null) { // pas d'implantation chargee :
				// on prend celle de l'editeur
				currentImplantation = getCurrentImplantation(true, false);
				// pour l'impression, on doit imprimer tous les conducteurs
				// quelle que soit l'option choisie pour l'affichage dans
				// l'editeur
				currentImplantation.setConductorType(0);
			}

			// The drawer is told 3 pages when there is a solution and 1 otherwise.
			int numberOfPage = (currentImplantation.getSolution().size() > 0) ? 3
					: 1;

			initPrintingParameters(document, writer, numberOfPage);
			// Must run before any print call, because it creates the data the drawer prints from.
			setData(currentImplantation, false);
			printLightningCover(false);

			// The part list is printed only when no area is left uncovered.
			if (!groundsDrawing.hasUncoveredArea()) {
				printPartList(false);
			}
			// The document is closed before the file is handed to the shell, so the viewer opens a
			// complete file. The opening happens only when the Ao_pdf setting is on, and a failed
			// launch is ignored.
			document.close();
			if (!currentApplicationSettings.isAo_pdf())
				return defaultOutputPath;
			try
			{
				Runtime.getRuntime().exec("cmd /c " + f.getPath(), null,
						f.getParentFile());
			} catch (IOException ex) {
			}
		} catch (FileNotFoundException exception) {
		} catch (DocumentException exception) {
		} catch (IOException exception) {
		}

		return defaultOutputPath;
	}

	public void initPrintingParameters(Document document, PdfWriter writer,
			int totalPage) throws IOException {
		currentPdfDrawer = new pdfPageDrawer(document, writer, totalPage,
				currentApplicationSettings, author);
	}

	/**
	 * A different implantation is first loaded through manageLoading. From then on
	 * currentImplantation, not impl, supplies the comment and the part list. A null impl gives the
	 * fixed title, the current time and an empty revision.
	 */
	public void setData(implantation impl, boolean oldOne) throws IOException {
		if (currentImplantation != impl)
			manageLoading(impl, false);

		String projectTitle = impl == null ? "Espace Clément Ader" : impl
				.getDesignation();
		long date = impl == null ? System.currentTimeMillis() : impl.getDateToIndicate();
		String revision_number = (impl == null) ? "" : impl
				.getRevisionNumber();
		Dimension pageSize = getBoundingBoxPage();

		if (sortedSolution.size() > 0) {
			// A stored, non-empty part list is used as is. Otherwise one is generated, in the old
			// format when oldOne is set.
			partList = (currentImplantation == null)
					|| (currentImplantation.getPartList() == null)
					|| (currentImplantation.getPartList().size() == 0) ? oldOne ? nomenclatureManager
							.getOldPartList(
									sortedSolution,
									currentImplantation != null ? currentImplantation
											.getConductorType() : 0,
									currentImplantation.getMargin())
							: nomenclatureManager
									.getPartList(
											sortedSolution,
											currentImplantation != null ? currentImplantation
													.getConductorType() : 0,
											currentImplantation.getMargin())
					: currentImplantation.getPartList();
		} else
			partList = null;

		currentPdfDrawer.setData(
				projectTitle,
				(currentImplantation != null) ? currentImplantation
						.getComment() : "", date, revision_number, pageSize,
						scalePlan, allElements, groundsDrawing, sortedSolution, partList,
						fond.getBackgroundImage());
	}

	public void addCover() {
		currentPdfDrawer.addCover();
	}

	public void addNotas() {
		currentPdfDrawer.addNotas();
	}

	/**
	 * Only the detailed variant checks the default reference points of the mixed solutions before
	 * drawing.
	 */
	public void printLightningCover(boolean forDetailedImplementation)
			throws IOException, DocumentException {
		if (forDetailedImplementation) {
			Vector<pSolution> solutionList = getAllSolutionMixed();
			CheckDefaultRefPoints(solutionList);
		}

		currentPdfDrawer.printLightningCover(forDetailedImplementation);
	}

	public void printDetailedPartList(boolean withPrices, boolean oldOne)
			throws IOException, DocumentException {
		// Needs currentImplantation to be set, since its conductor type and margin are read
		// directly.
		currentPdfDrawer
				.printDetailedPartList(nomenclatureManager.getDetailedPartList(
						getAllSolutionMixed(),
						currentImplantation.getConductorType(),
						currentImplantation.getMargin(), oldOne), withPrices);
	}

	public void printPartList(boolean withPrices) throws IOException,
			DocumentException {
		currentPdfDrawer.printPartList(withPrices);
	}

	/**
	 * Adds to the caller's vector and never duplicates an entry. It does nothing while partList is
	 * null. Every reference in partList must exist in the product list.
	 */
	public void getCatalogPages(Vector<String> catalogPages,
			String clanguage) {
		if (partList == null)
			return;

		if (currentImplantation.needIcpe()
				&& !catalogPages.contains("icpe=1"))
			catalogPages.add("icpe=1");

		// referencement des couples ref-page avec la langue
		String language = clanguage;
		for (String currentRef : partList.keySet()) {

			// Reset for each product, so one product's fallback to "en" does not carry over to the
			// next.
			language = clanguage;
			productDetail currentProduct = (productDetail) dataRepository
					.getProductsList().get(currentRef);

			// si la page n'est pas definie dans cette langue, on initialise
			// la langue par defaut
			if ((currentProduct.getPdfPage(language) == null)
					|| currentProduct.getPdfPage(language).equals("<no>"))
				language = "en";

			String docName = "";
			// voir si le catalogue est prefixe, puisque la definition de la
			// page peut contenir deux numeros de page
			StringTokenizer pages = new StringTokenizer(
					currentProduct.getPdfPage(language), ",", false);
			if (pages.countTokens() > 1)
				docName = currentProduct.getPdfPage(language).substring(0,
						currentProduct.getPdfPage(language).indexOf("=") + 1);

			while (pages.hasMoreTokens()) {
				String fp = "";
				String currentPage = pages.nextToken();

				if (!currentPage.contains("=")) {
					fp = docName + currentPage.toString();
				} // si il y a egalite, on prends la chaine dans sa globalite
				else {
					fp = currentPage.toString();

				}

				if (!catalogPages.contains(fp))
					catalogPages.add(fp);
			}
		}
	}

	/**
	 * Draws the plan, the elements, the conductors and the protection zones onto g2. The graphics
	 * object is disposed at the end, so the caller must not use it afterwards. If an exception is
	 * thrown, it is printed and dispose is skipped.
	 */
	private void managePrinting(Dimension pageSize, Graphics2D g2) {
		double ech = 1;
		boolean landscape = false;
		double docWidth = pageSize.getWidth();
		double docHeight = pageSize.getHeight();

		int fontSize = 7;
		// The compound assignment casts back to int, and the max makes the size always 9.
		fontSize *= 1d;
		fontSize = Math.max(9, fontSize);
		
		try {
			g2.setColor(Color.white);
			g2.fillRect(0, 0, (int) docWidth, (int) docHeight);
			g2.setColor(Color.black);
			if (fond.hasBackgroungImage()) {
				// Le fond de plan est decale de 15 pixels
				g2.translate(15, 15);
				g2.drawImage(fond.getBackgroundImage(), 0, 0, this);
				g2.translate(-15, -15);
			}
			// Dessin des elements qui ne sont pas des zones interdites, decale de 5 pixels
			g2.translate(-5, -5);
			g2.setColor(Color.BLUE);
			for (elementInfo currentElement : allElements){
				if (!currentElement.isForbiddenArea()){
					Shape shape = currentElement.getFormShape();
					g2.draw(shape);
				}
			}

			g2.setColor(Color.black);
			// The uncovered area and its arrows are cleared so they are not printed. The print
			// flag and the 1.0 scale are reset to editor values right after printAll.
			groundsDrawing.setUncoveredArea(null);
			arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
			// seul les conducteurs sont imprimés
			groundsDrawing.setPrintGroundStatus(true);
			groundsDrawing.setScale(1f);
			groundsDrawing.setScalePlan(scalePlan);
			groundsDrawing.printAll(g2);
			g2.translate(5, 5);// Décallage d'ajustement  pour la régle précedente : 5
			groundsDrawing.setPrintGroundStatus(false);
			groundsDrawing.setScale((float)scale / 10f);
			if (sortedSolution.size() > 0) {
				Area pArea = new Area();// Contour de la solution de l'ensemble
				// des paratonnerres
				for (pSolution currentPara : sortedSolution) {

					int orp = Math.round(currentPara.getMaxRadius());
					// The -5 is applied in coordinates here, because the origin was restored
					// above. A center of (100, 80) with radius 30.4 gives orp 30, a corner at (65,
					// 45) and a diameter of 60.
					int opX = ((int) (currentPara.getcPosX())) - (orp + 5);
					int opY = ((int) (currentPara.getcPosY())) - (orp + 5);
					Ellipse2D.Float osArea = new Ellipse2D.Float(opX,
							opY, Math.round(orp * 2), Math.round(orp * 2));
					Area oArea = new Area(osArea);

					pArea.add(oArea);
				}
				// 3 px drawn, 3 px gap, then zero-length segments that add nothing visible.
				float[] values = { 3, 3, 0, 0 };
				Stroke saveS = g2.getStroke();
				g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 1.0f, values, 0));
				g2.draw(pArea);

				// Trace des zones protégées
				Color g = new Color(0, 0, 0, 20);
				g2.setColor(g);
				Area intersectedPartArea = new Area();
				for (pSolution currentPara : sortedSolution) {
				// Trace de toutes les zones protégées par des paratonnerres
					Area mPara = calcFeatures.getArea(currentPara);
					// Cleared for each rod, so each outline is that rod's own area clipped to the
					// union.
					intersectedPartArea.reset();
					intersectedPartArea.add(mPara);
					intersectedPartArea.intersect(pArea);
					// Dessine la zone qui est effectivement protégée
					g2.draw(intersectedPartArea);
				}

				g2.setStroke(saveS);
				g2.setColor(Color.black);
				g2.setFont(new Font("Arial", Font.BOLD, fontSize));

				for (pSolution currentPara : sortedSolution) {
					// *************************
					// affichage des rayons
					// *************************
					int rp = Math.round(currentPara.getMaxRadius());
					String labelRp = String.valueOf(Math.round(currentPara
							.getMaxRadius()
							/ scalePlan));
					String label = getLightningDesignation(currentPara.getType())
							+ " Rp= " + labelRp + " m; H: "
							+ Math.round(currentPara.getParaHeight(helitaVersion)) + " m";
					
					
					// Uses the same -5 shift as the circles, so icon and circle stay aligned.
					calcFeatures.printParatonnerre(g2,
							(int) currentPara.getcPosX() - 5,
							(int) currentPara.getcPosY() - 5, rp, label,
							imgParaC.getImage());
				}
			}

			g2.dispose();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

}
