package garraRo.common.multimedia.components;

import com.jhlabs.image.BoxBlurFilter;
import com.jhlabs.image.GradientFilter;

import garraRo.common.functions.graphical_Capabilities;
import garraRo.common.functions.graphical_Functions;
import garraRo.common.grad.GradientPainter;
import garraRo.common.grad.GradientSegment;
import garraRo.common.multimedia.animations.Jblur;
import garraRo.common.multimedia.animations.JrgbAdjust;
import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.rgbAdjust;
import garraRo.common.multimedia.canvas.myCanvas;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.multimedia.serializedObjects.effectSettings;
import garraRo.common.multimedia.serializedObjects.gradientSettings;
import garraRo.common.multimedia.viewer.event.animationFinishedEvent;
import garraRo.common.multimedia.viewer.event.askPDFNavigationActionEvent;
import garraRo.common.multimedia.viewer.event.askSpecActionEvent;
import garraRo.common.multimedia.viewer.event.compInfoListener;
import garraRo.common.multimedia.viewer.event.needDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.multimedia.viewer.event.needPositOnBookmarkEvent;
import garraRo.common.multimedia.viewer.event.rscLoadedEvent;

import imgfilters.imageFilters;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public abstract class baseMMedia extends JComponent implements Observer,
		canvasHandlerInterface {

	/* The actions use*/
	final static int printAction = 1;// impression page
	final static int GetPageAsPDF = 2;// Page au format PDF
	final static int ResetDataForm = 3;// Réinitialisation de la saisie Dataform (hors zones
										// non modifiables)
	final static int GetAllPdfPages = 4;// Tous le documents
	final static int SelectUnselectPdf = 5;// Sélectionner/Déssélectionner tous les documents
	final static int GetAllDownloadables = 6;// Tous les téléchargeables
	final static int SelectUnselectDownloadables = 7; // Sélectionner/Déssélectionner tous les documents
	final static int GoToHomePage=8;//* aller a la page d'accueil
	final static int GoToPreviousPage=9;//* aller a la page precedente
	final static int GoToNextPage=10;//* aller a la page suivante
	final static int OpenCloseSearchWindow=11;//* Ouvrir fenetre de la recherche
	final static int OpenCloseBasket=12;
	
	
	
	/**
	 * @uml.property name="groupId"
	 */
	private int groupId = 0;
	/**
	 * @uml.property name="internalGroupIdForOldAnimation"
	 */
	private int internalGroupIdForOldAnimation = 0;

	/**
	 * @uml.property name="animatedByThread"
	 */
	protected boolean animatedByThread = false;

	/**
	 * @uml.property name="hasBeenCompletelyDone"
	 */
	protected boolean hasBeenCompletelyDone = false;

	/**
	 * @uml.property name="opacity"
	 */
	// Paramètres editables
	protected float opacity = 1.0f;// opacité primaire du composant
	/**
	 * @uml.property name="angle"
	 */
	protected double angle = 0.0;// angle de rotation
	/**
	 * @uml.property name="brighteness"
	 */
	protected int brighteness = 100; // luminosité élément de 0 à 200
	/**
	 * @uml.property name="contrast"
	 */
	protected int contrast = 100; // contraste de l'élément de 0 à 200
	/**
	 * @uml.property name="scaleX"
	 */
	protected float scaleX = 1f;// Mise à l'échelle Largeur
	/**
	 * @uml.property name="scaleY"
	 */
	protected float scaleY = 1f;// Mise à l'échelle hauteur
	/**
	 * @uml.property name="shearX"
	 */
	protected float shearX = 0f;// transfo horizontale
	/**
	 * @uml.property name="shearY"
	 */
	protected float shearY = 0f;// transfo Verticale
	/**
	 * @uml.property name="scaleType"
	 */
	private int scaleType; // type of scalling
	/**
	 * @uml.property name="label"
	 */
	private String label;
	/**
	 * @uml.property name="sizeForced"
	 */
	private boolean sizeForced;

	/**
	 * @uml.property name="rgbApplied"
	 */
	protected boolean rgbApplied = false;
	/**
	 * @uml.property name="blurApplied"
	 */
	protected boolean blurApplied = false;

	// Paramètres gardant l'état de l'élément lorqu'une animation est exécutée
	// dessus(Début d'une nouvelle animation)
	/**
	 * @uml.property name="anchorX"
	 */
	private int anchorX = 0;
	/**
	 * @uml.property name="anchorY"
	 */
	private int anchorY = 0;
	// Blur
	/**
	 * @uml.property name="blurHRadiusValue"
	 */
	private float blurHRadiusValue = 0.0f;
	/**
	 * @uml.property name="blurVRadiusValue"
	 */
	private float blurVRadiusValue = 0.0f;
	// rgb
	/**
	 * @uml.property name="redPercentValue"
	 */
	private int redPercentValue = 100;
	/**
	 * @uml.property name="greenPercentValue"
	 */
	private int greenPercentValue = 100;
	/**
	 * @uml.property name="bluePercentValue"
	 */
	private int bluePercentValue = 100;
	/**
	 * @uml.property name="peekValues"
	 */
	private Point peekValues = new Point(0, 0);

	/**
	 * @uml.property name="newWidthZoom"
	 */
	protected int newWidthZoom = 0;
	/**
	 * @uml.property name="newHeightZoom"
	 */
	protected int newHeightZoom = 0;

	/**
	 * @uml.property name="originelPositionX"
	 */
	// externalisation dans le cas de déplacment par les animations
	protected int originelPositionX; // Position X initiale après l'étape
										// interface afin de la retrouver à la
										// fin de l'animation
	/**
	 * @uml.property name="originelPositionY"
	 */
	protected int originelPositionY; // Position Y initiale après l'étape
										// interface afin de la retrouver à la
										// fin de l'animation
	/**
	 * @uml.property name="originelOpacity"
	 */
	protected float originelOpacity;
	/**
	 * @uml.property name="originelFirstState"
	 */
	protected boolean originelFirstState;
	/**
	 * @uml.property name="originelAngle"
	 */
	protected double originelAngle = 0.0;
	/**
	 * @uml.property name="defaultXPos"
	 */
	protected int defaultXPos; // Position X du composant,il est utilisé comme
								// position X originelle et calculée au début de
								// chaque animation
	/**
	 * @uml.property name="defaultYPos"
	 */
	protected int defaultYPos; // Position Y du composant,il est utilisé comme
								// position Y originelle et calculée au début de
								// chaque animation
	/**
	 * @uml.property name="origSize"
	 */
	protected Dimension origSize;

	/**
	 * @uml.property name="countThread"
	 */
	protected int countThread = 0;
	/**
	 * @uml.property name="countDraw"
	 */
	protected int countDraw = 0;
	/**
	 * @uml.property name="type_rsc"
	 */
	protected int type_rsc; // type de ressource
	/**
	 * @uml.property name="firstStep"
	 */
	protected boolean firstStep = false; // sample animation ou pas
	/**
	 * @uml.property name="play"
	 */
	protected boolean play = false;// activation de l'animation
	/**
	 * @uml.property name="execAnimOnMouseOver"
	 */
	protected boolean execAnimOnMouseOver = true;
	/**
	 * @uml.property name="execAnimAlsoOnExit"
	 */
	protected boolean execAnimAlsoOnExit = true;
	/**
	 * @uml.property name="animaSettings"
	 */
	protected anima animaSettings; // Events d'une animation si elles existent
	/**
	 * @uml.property name="currentSelectedBorders"
	 */
	protected bordersSettings currentSelectedBorders; // bordure courante peut
														// etre la bordure
														// originelle ou toggle

	/**
	 * @uml.property name="toggleManagement"
	 */
	protected boolean toggleManagement = false; // type action Toogle
	/**
	 * @uml.property name="bs"
	 */
	protected bordersSettings bs;// bordure de l'élément
	/**
	 * @uml.property name="togglebs"
	 */
	protected bordersSettings togglebs;// bordure de l'élément
	/**
	 * @uml.property name="bg"
	 */
	protected backgroundSettings bg = new backgroundSettings();// background de
																// l'élément
	/**
	 * @uml.property name="eventListeners"
	 */
	protected Vector eventListeners;
	/**
	 * @uml.property name="link_Effect"
	 */
	protected effectSettings link_Effect;
	/**
	 * @uml.property name="fullPageMode"
	 */
	protected boolean fullPageMode;
	/**
	 * @uml.property name="isExternalFile"
	 */
	protected boolean isExternalFile = false; // Document externe
	/**
	 * @uml.property name="isForDownloading"
	 */
	protected boolean isForDownloading = false; // document téléchargeable

	/**
	 * @uml.property name="id_Link"
	 */
	protected String id_Link; // ID d'un document s'il y'en a ,utilisé pour
								// document
	/**
	 * @uml.property name="dataKey"
	 */
	protected String dataKey; // vers un autre document ou pour une piste audio
	/**
	 * @uml.property name="dataform_id"
	 */
	// correspond à un key dans FULL_DOCUMENT
	protected String dataform_id;

	// dans le cadre de l'affichage d'un datafield
	/**
	 * @uml.property name="datafield_idList"
	 */
	protected String datafield_idList;

	/**
	 * @uml.property name="address"
	 */
	protected String address; // correspond à une adresse http ,mailto ....
	/**
	 * @uml.property name="numBookmark"
	 */
	protected int numBookmark; //correspond à un positionnement dans le dossier électronique
	/**
	 * @uml.property name="specAction"
	 */
	protected int specAction = 0; //correspond à une action sur la borne par exemple: retour page d'acceuil
	/**
	 * @uml.property name="popupMsg"
	 */
	protected String popupMsg = ""; //texte développant l'hint de l'élément courant
	/**
	 * @uml.property name="idHintObject"
	 */
	protected int idHintObject; //index de l'objet courant correspondant à l'hint fourni
	/**
	 * @uml.property name="selectedElementValue"
	 */
	protected String selectedElementValue; //valeur de l'élément courant
	/**
	 * @uml.property name="pageNumber"
	 */
	protected int pageNumber;
	/**
	 * @uml.property name="insetsRespected"
	 */
	protected boolean insetsRespected; //pour le background

	/**
	 * @uml.property name="margeTop"
	 */
	protected int margeTop = 0;
	/**
	 * @uml.property name="margeLeft"
	 */
	protected int margeLeft = 0;
	/**
	 * @uml.property name="margeBottom"
	 */
	protected int margeBottom = 0;
	/**
	 * @uml.property name="margeRight"
	 */
	protected int margeRight = 0;

	/**
	 * @uml.property name="rot_Margins"
	 */
	protected Dimension rot_Margins = new Dimension(0, 0); //correspond à une marge sur chaque coté (Les contours et le contenu de principal)

	/**
	 * @uml.property name="areaForTest"
	 * @uml.associationEnd 
	 */
	protected Area areaForTest; //aire de clipping utilisée notamment dans la fonction de détection de la souris
	/**
	 * @uml.property name="mouseIsEnter"
	 */
	boolean mouseIsEnter = false; //test si la souris est entrée dans l'aire du composant

	/**
	 * @uml.property name="backgroundPaint"
	 * @uml.associationEnd 
	 */
	protected Paint backgroundPaint = null;
	/**
	 * @uml.property name="backgroundImg"
	 * @uml.associationEnd 
	 */
	Image backgroundImg;
	/**
	 * @uml.property name="backgroundImageIsGif"
	 */
	boolean backgroundImageIsGif;

	/**
	 * @uml.property name="typeOfRepetition"
	 */
	private int typeOfRepetition;
	/**
	 * @uml.property name="alignHorizontal"
	 */
	private int AlignHorizontal;
	/**
	 * @uml.property name="alignVertical"
	 */
	private int AlignVertical;
	/**
	 * @uml.property name="hGap"
	 */
	private int hGap;
	/**
	 * @uml.property name="vGap"
	 */
	private int vGap;
	/**
	 * @uml.property name="withTranslucentEffect"
	 */
	protected boolean withTranslucentEffect = true;

	/**
	 * @uml.property name="toolkit"
	 * @uml.associationEnd 
	 */
	protected Toolkit toolkit;
	/**
	 * @uml.property name="hide"
	 */
	private boolean Hide;
	/**
	 * @uml.property name="hasValue"
	 */
	protected boolean hasValue = true; //lorsque l'élément peut avoir une valeur exemple un positionnement dans un rsc
	/**
	 * @uml.property name="currentImageObject"
	 * @uml.associationEnd 
	 */
	protected BufferedImage currentImageObject;
	/**
	 * @uml.property name="imageForAnimation"
	 * @uml.associationEnd 
	 */
	protected BufferedImage imageForAnimation; // image dispo qui a subi des transformations successives
	/**
	 * @uml.property name="intermediateImageForAnimation"
	 * @uml.associationEnd 
	 */
	protected BufferedImage intermediateImageForAnimation;
	/**
	 * @uml.property name="forEditing"
	 */
	protected boolean forEditing = false;
	/**
	 * @uml.property name="isSlave"
	 */
	protected boolean isSlave = false;
	/**
	 * @uml.property name="selected"
	 */
	protected boolean selected;
	/**
	 * @uml.property name="internalId"
	 */
	private int internalId;

	/**
	 * @uml.property name="currentCanvas"
	 * @uml.associationEnd 
	 */
	protected myCanvas currentCanvas;

	/**
	 * @uml.property name="effectsAnimationList"
	 */
	protected Vector<animationPart> effectsAnimationList; // Liste d'éffects à
															// exécutée sur cet
															// élément

	/**
	 * @uml.property name="incZoomX"
	 */
	protected int incZoomX = 0;
	/**
	 * @uml.property name="incZoomY"
	 */
	protected int IncZoomY = 0;
	/**
	 * @uml.property name="hasToHideElementDuringAnimation"
	 */
	protected boolean hasToHideElementDuringAnimation = false;

	/**
	 * @uml.property name="imgRGBFilter"
	 * @uml.associationEnd 
	 */
	private imageFilters imgRGBFilter;
	/**
	 * @uml.property name="forAnimationSetting"
	 */
	private boolean forAnimationSetting;
	/**
	 * @uml.property name="currentValue"
	 */
	private String currentValue;
	/**
	 * @uml.property name="elementType"
	 */
	private int elementType;

	public baseMMedia() {
		setOpaque(false);
		setDoubleBuffered(false);
		toolkit = this.getToolkit();
	}     

	/**
	 * @param currentCanvas
	 * @uml.property name="currentCanvas"
	 */
	public final void setCurrentCanvas(myCanvas currentCanvas1) {
		currentCanvas = currentCanvas1;
	}

	// méthodes communes aux dataField et free field

	/**
	 * @param value
	 * @uml.property name="sizeForced"
	 */
	public void setForcedSize(boolean value) {
		sizeForced = value;
	}

	/**
	 * @uml.property name="sizeForced"
	 */

	public boolean hasForcedSize() {
		return sizeForced;
	}

	/**
	 * Sets the origSize.
	 * 
	 * @param origSize
	 *            The origSize to set
	 */
	public final void setOrigSize(int width, int height, boolean withPhysicalResize) {
		// The optional physical resize also fixes minimum and preferred size, so layouts keep it.
		// The rotation anchor and zoom size are reset from the new size: 200x100 gives anchor
		// (100,50).
		if (withPhysicalResize) {
			setSize(width, height);
			setMinimumSize(getSize());
			setPreferredSize(getSize());
		}
		origSize = new Dimension(width, height);
		anchorX = width / 2;
		anchorY = height / 2;
		newWidthZoom = width;
		newHeightZoom = height;
	}

	/**
	 * Gets the origSize.
	 * 
	 * @return Returns the origSize
	 * @uml.property name="origSize"
	 */
	public final Dimension getOrigSize() {
		return origSize;
	}

	/**
	 * Returns the internalSize.
	 * 
	 * @return Dimension
	 */
	public final Dimension getInternalSize() {
		// The size minus the border insets cached by initBorders. It can be negative if the insets
		// exceed the size.
		Dimension dim = new Dimension(this.getWidth()
				- (margeLeft + margeRight), this.getHeight()
				- (margeTop + margeBottom));
		return dim;
	}

	/**
	 * @param label
	 * @uml.property name="label"
	 */
	public void setLabel(String val) {
		label = val;
	}

	/**
	 * @return label
	 * @uml.property name="label"
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the groupId.
	 * 
	 * @param groupId
	 *            The groupId to set
	 */
	public final void setGroupId(int groupidd) {
		groupId = groupidd;
	}

	/**
	 * Gets the groupId.
	 * 
	 * @return Returns the groupId
	 * @uml.property name="groupId"
	 */
	public final int getGroupId() {
		return groupId;
	}

	/**
	 * Sets the internalGroupIdForOldAnimation.
	 * 
	 * @param internalGroupIdForOldAnimation
	 *            The internalGroupIdForOldAnimation to set
	 * @uml.property name="internalGroupIdForOldAnimation"
	 */
	public void setInternalGroupIdForOldAnimation(
			int internalGroupIdForOldAnimationn) {
		internalGroupIdForOldAnimation = internalGroupIdForOldAnimationn;
	}

	/**
	 * Gets the internalGroupIdForOldAnimation.
	 * 
	 * @return Returns the internalGroupIdForOldAnimation
	 * @uml.property name="internalGroupIdForOldAnimation"
	 */
	public int getInternalGroupIdForOldAnimation() {
		return internalGroupIdForOldAnimation;
	}

	/**
	 * Sets the forAnimationSetting.
	 * 
	 * @param forAnimationSetting
	 *            The forAnimationSetting to set
	 * @uml.property name="forAnimationSetting"
	 */
	public final void setForAnimationSetting(boolean forAnimationSettingg) {
		forAnimationSetting = forAnimationSettingg;
	}

	/**
	 * @return
	 * @uml.property name="forAnimationSetting"
	 */
	public boolean isForAnimationSetting() {
		return forAnimationSetting;
	}

	/**
	 * Sets the originelPositionX and originelPositionY.
	 * 
	 * @param originelPositionX
	 *            The originelPositionX to set
	 */
	public final void setOriginelPosition(int x, int y) {
		originelPositionX = x;
		originelPositionY = y;
		setDefaultPos(x, y);
	}

	/**
	 * Gets the originelPositionX.
	 * 
	 * @return Returns the originelPositionX
	 * @uml.property name="originelPositionX"
	 */
	public final int getOriginelPositionX() {
		return originelPositionX;
	}

	/**
	 * Gets the originelPositionY.
	 * 
	 * @return Returns the originelPositionY
	 * @uml.property name="originelPositionY"
	 */
	public final int getOriginelPositionY() {
		return originelPositionY;
	}

	/**
	 * Sets the defaultXPos.
	 * 
	 * @param defaultXPos
	 *            The defaultXPos to set
	 */
	public final void setDefaultPos(int x, int y) {
		// Moving the component here keeps defaultXPos/defaultYPos and the real location the same.
		defaultXPos = x;
		defaultYPos = y;
		setLocation(x, y);
	}

	/**
	 * Gets the defaultXPos.
	 * 
	 * @return Returns the defaultXPos
	 * @uml.property name="defaultXPos"
	 */
	public final int getDefaultXPos() {
		return defaultXPos;
	}

	/**
	 * Gets the defaultYPos.
	 * 
	 * @return Returns the defaultYPos
	 * @uml.property name="defaultYPos"
	 */
	public final int getDefaultYPos() {
		return defaultYPos;
	}

	/**
	 * @param point
	 * @uml.property name="peekValues"
	 */
	public void setPeekValus(Point p) {
		peekValues = p;
	}

	/**
	 * Sets the rot_Margins.
	 * 
	 * @param rot_Margins
	 *            The rot_Margins to set
	 * @uml.property name="rot_Margins"
	 */
	public final void setRotMargins(Dimension dim) {
		rot_Margins = dim;
	}

	/**
	 * Gets the rot_Margins.
	 * 
	 * @return Returns the rot_Margins
	 * @uml.property name="rot_Margins"
	 */
	public final Dimension getRotMargins() {
		return rot_Margins;
	}

	/**
	 * Gets the opacity.
	 * 
	 * @return Returns the opacity
	 * @uml.property name="opacity"
	 */
	public final float getOpacity() {
		return opacity;
	}

	/**
	 * @param valueu
	 * @uml.property name="blurHRadiusValue"
	 */
	public void setBlurHRadius(float valueu) {
		blurHRadiusValue = valueu;
	}

	/**
	 * @return blurHRadiusValue
	 * @uml.property name="blurHRadiusValue"
	 */
	public final float getBlurHRadius() {
		return blurHRadiusValue;
	}

	/**
	 * @param value
	 * @uml.property name="blurVRadiusValue"
	 */
	public void setBlurVRadius(float value) {
		blurVRadiusValue = value;
	}

	/**
	 * @return blurVRadiusValue
	 * @uml.property name="blurVRadiusValue"
	 */
	public final float getBlurVRadius() {
		return blurVRadiusValue;
	}

	/**
	 * Sets the originelOpacity.
	 * 
	 * @param originelOpacity
	 *            The originelOpacity to set
	 */
	public final void setOriginelOpacity(float value) {
		originelOpacity = value;
		setOpacity(originelOpacity);
	}

	/**
	 * Gets the originelOpacity.
	 * 
	 * @return Returns the originelOpacity
	 * @uml.property name="originelOpacity"
	 */

	public final float getOriginelOpacity() {
		return originelOpacity;
	}

	/**
	 * Sets the opacity.
	 * 
	 * @param opacity
	 *            The opacity to set
	 */
	public final void setOpacity(float opacity1) {
		opacity = opacity1;
		// Outside editing mode the canvas decides when to repaint.
		if (forEditing) {
			repaint();
		}
	}

	/**
	 * @param x
	 * @param y
	 * @uml.property name="scaleX"
	 */
	public void setScaleValues(float x, float y, int type) {
		scaleX = x;
		scaleY = y;
		scaleType = type;
		// Scale changes the hit-test shape, so the cached area is dropped.
		resetAreaForTest();
	}

	/**
	 * @return scaleX
	 * @uml.property name="scaleX"
	 */
	public float getScaleX() {
		return scaleX;
	}

	/**
	 * @return scaleY
	 * @uml.property name="scaleY"
	 */
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * @param x
	 * @param y
	 * @uml.property name="shearX"
	 */
	public void setShearValues(float x, float y) {
		shearX = x;
		shearY = y;
	}

	/**
	 * @return shearX
	 * @uml.property name="shearX"
	 */
	public float getShearX() {
		return shearX;
	}

	/**
	 * @return shearY
	 * @uml.property name="shearY"
	 */
	public float getShearY() {
		return shearY;
	}

	/**
	 * @param id
	 * @uml.property name="internalId"
	 */
	public void setInternalId(int id) {
		internalId = id;
	}

	/**
	 * @return internalId
	 * @uml.property name="internalId"
	 */
	public int getInternalId() {
		return internalId;
	}

	/**
	 * @return boolean
	 */
	public boolean isRollOveImage() {
		return false;
	}

	/**
	 * Sets the play.
	 * 
	 * @param play
	 *            The play to set
	 */
	public void setPlayStatus(boolean play1) {
		play = play1;
	}

	/**
	 * this method allows to paint the current Component with all these properties
	 * like opacity, rotation ....
	 */
	public synchronized void draw(Graphics g) {
		// Nothing is drawn in three cases: when the element is hidden and not playing, when it is
		// visible but must stay hidden during its animation, or when Hide is set.
		if (
				(!isVisible() && !play) // l'élément est non visible et n'a pas
				// d'animation
						|| (isVisible() && hasToHideElementDuringAnimation)
				// l'élement est visible et il n'a pas d'animation
				// ou l'élément est visible et doit s'effacer statiquement
				// ou bien lors de son aparution sans ancune animation
				|| Hide) {
			return;
		}

		Graphics2D g2 = (Graphics2D) g;

		Shape saveClip = g2.getClip();
		Composite saveComposite = g2.getComposite();
		AffineTransform save = g2.getTransform();
		// Every transform below is added with preConcatenate, so each one is applied after the
		// ones before it. The order is: rotation about the anchor, scale about the centre, peek
		// offset, then shear. Reordering these blocks changes where the image lands. All
		// coordinates here are in the canvas space, not the component's own space.
		AffineTransform at = new AffineTransform();
		// The centre uses defaultXPos/defaultYPos rather than getX/getY, so it stays fixed while
		// an animation moves the component. The integer division truncates: width 101 gives a half
		// of 50.
		double tX = getDefaultXPos() + getWidth() / 2;// recherche du centre de
														// l'image
		double tY = getDefaultYPos() + getHeight() / 2;
		// On this early return only the clip has to be put back, because the transform and
		// composite have not been changed yet in this method.
		if (play && manageEffects(g2)) {
			g2.setClip(saveClip);
			return;
		}

		// The RGB and brightness/contrast filter runs at most once per cycle and is chained onto
		// imageForAnimation when that exists. rgbApplied is set even if there is no source image.
		// It is cleared again by resetImageForAnimation, resetToOriginelParameters and
		// manageEffects. The value 100 is the neutral value for all five settings.
		if (!rgbApplied
				&& (redPercentValue != 100 || greenPercentValue != 100
						|| bluePercentValue != 100 || brighteness != 100 || contrast != 100)) {
			rgbApplied = true;
			BufferedImage src = imageForAnimation != null ? imageForAnimation
					: currentImageObject;
			if (src != null) {
				imageForAnimation = graphical_Functions.rgbFilter(
						currentCanvas.withJNI_Effect(), src, redPercentValue,
						greenPercentValue, bluePercentValue, brighteness,
						contrast);
			}

		}

		// The blur is also applied once per cycle, on top of any RGB result from the block above.
		// A radius of 0 in both directions means no blur.
		if (!blurApplied
				&& (blurHRadiusValue != 0.0f || blurVRadiusValue != 0.0f)) {
			blurApplied = true;
			BoxBlurFilter gFilter = new BoxBlurFilter(blurHRadiusValue,
					blurVRadiusValue, 1); // version en code Java

			gFilter.setPremultiplyAlpha(false);
			BufferedImage src = imageForAnimation != null ? imageForAnimation
					: currentImageObject;
			if (src != null) {
				imageForAnimation = gFilter.filter(src, imageForAnimation);
			}

		}

		if (angle != 0.0) {
			double ancX = getDefaultXPos() + anchorX;
			double ancY = getDefaultYPos() + anchorY;
			at.preConcatenate(AffineTransform.getTranslateInstance(-ancX, -ancY));
			at.preConcatenate(AffineTransform.getRotateInstance(angle));
			at.preConcatenate(AffineTransform.getTranslateInstance(ancX, ancY));
		}

		// The opacity composite is set only for values in [0, 1). A value of 1 keeps the existing
		// composite.
		if (opacity >= 0 && opacity < 1) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					opacity));
		}

		// An element with no value, shown outside an animation, is drawn at 0.3 alpha. This
		// replaces any opacity composite set just above.
		if (!play && !hasValue) {
			g2.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, .3f));
		}

		if (scaleX != 1 || scaleY != 1) {
			at.preConcatenate(AffineTransform.getTranslateInstance(-tX, -tY));
			at.preConcatenate(AffineTransform.getScaleInstance(scaleX, scaleY));
			// Each case changes only the signs of dx/dy, and tX/tY, the scale pivot, is moved by
			// that amount. Example: width 100 with scaleX 0.5 gives (100-50)/2 = 25, so case 1
			// moves the pivot 25 pixels left of the centre.
			if (scaleType > 0) {
				double dx = 0;
				double dy = 0;
				switch (scaleType) {
				case 1: // scale du centre
					dx = (getWidth() - getWidth() * scaleX) / 2;
					dy = (getHeight() - getHeight() * scaleY) / 2;
					break;
				case 2: // dimension depuis point (0, 1) du rectangle
					dx = (getWidth() - getWidth() * scaleX) / 2;
					dy = -(getHeight() - getHeight() * scaleY) / 2;
					break;
				case 3: // dimension depuis point (1, 0) du rectangle
					dx = -(getWidth() - getWidth() * scaleX) / 2;
					dy = (getHeight() - getHeight() * scaleY) / 2;
					break;
				case 4: // dimension depuis point (0, 0) du rectangle
					dx = -(getWidth() - getWidth() * scaleX) / 2;
					dy = -(getHeight() - getHeight() * scaleY) / 2;
					break;
				}
				tX -= dx;
				tY -= dy;
			}
			at.preConcatenate(AffineTransform.getTranslateInstance(tX, tY));
		}

		// A clip is installed only when a peek offset is set. It limits the shifted image to the
		// element's rotated bounds plus one pixel.
		if (peekValues.x != 0 || peekValues.y != 0) {
			g2.setClip(getClipArea());
			at.preConcatenate(AffineTransform.getTranslateInstance(
					peekValues.x, peekValues.y));
		}

		if (shearX != 0 || shearY != 0) {
			at.preConcatenate(AffineTransform.getTranslateInstance(-tX, -tY));
			at.preConcatenate(AffineTransform.getShearInstance(shearX, shearY));
			at.preConcatenate(AffineTransform.getTranslateInstance(tX, tY));
		}

		g2.setTransform(at);
		// The original Graphics is passed on, but it is the same object as g2, so the transform,
		// clip and composite set above still apply.
		myCurrentImagePaint((Graphics2D) g);
		g2.setClip(saveClip);
		g2.setTransform(save);
		g2.setComposite(saveComposite);

	}

	/**
	 * This method allows to remove old sub-events of an animation once achieved
	 */

	Vector listOfSubSequenceToRemove = new Vector();

	public void removeOldEffects() {
		Enumeration enumera = listOfSubSequenceToRemove.elements();
		while (enumera.hasMoreElements()) {
			animationPart currentAnimationPart = (animationPart) enumera
					.nextElement();
			effectsAnimationList.remove(currentAnimationPart);
			currentAnimationPart.destroy();

			// When the last part is gone, animation state is reset while the image is kept, unless
			// the element has to stay hidden during the animation.
			if (effectsAnimationList.size() == 0
					&& !hasToHideElementDuringAnimation) {

				resetElementAnimation(false, null);

			}
		}

		// The queue is cleared at the end so every queued part is destroyed exactly once.
		listOfSubSequenceToRemove.clear();

	}

	public BufferedImage getCurrentImageObject() {
		return currentImageObject;
	}

	/**
	 * Renders the effects of the animations on this element: first those
	 * working on the original image, then the others.
	 * 
	 * @return true if the element has not to be displayed
	 */

	private boolean manageEffects(Graphics2D g2) {
		// The result comes from the isWithCompleteReset flag of the last part visited, so the
		// order of the parts decides whether the element is shown.
		boolean withoutDisplaying = false;

		if (effectsAnimationList != null) {

			BufferedImage intermediateImage = null;

			Enumeration<animationPart> enumera = effectsAnimationList.elements();
			while (enumera.hasMoreElements()) {

				animationPart currentAnimationPart = enumera
						.nextElement();

				withoutDisplaying = currentAnimationPart.getEffect()
						.isWithCompleteReset();
				// First pass: parts that need the original image. The first one works on
				// currentImageObject and clears the RGB and blur flags, so draw does not apply
				// those filters on top of its result. Later parts in this pass chain on the
				// previous part's output.
				if (currentAnimationPart.needOriginalImage()) {
					if (intermediateImage == null) {
						rgbApplied = false;
						blurApplied = false;
						currentAnimationPart.render(firstStep, g2,
								currentImageObject);
					} else {
						currentAnimationPart.render(firstStep, g2,
								intermediateImage);
					}
					if (currentAnimationPart.getImage() != null) {
						if (currentAnimationPart.needOriginalImage()) {
							// When an animated RGB or blur part has produced an image, its flag is
							// set so draw does not apply the static filter a second time.
							if (currentAnimationPart instanceof rgbAdjust
									|| currentAnimationPart instanceof JrgbAdjust) {
								rgbApplied = true;
							} else if (currentAnimationPart instanceof Jblur) {
								blurApplied = true;
							}
						}
						intermediateImage = currentAnimationPart.getImage();
					}
				}
			}

			// Second pass: parts that work on whatever the first pass produced, each chaining on
			// the previous output. This pass always runs after the first, whatever order the parts
			// have in the list.
			enumera = effectsAnimationList.elements();
			while (enumera.hasMoreElements()) {

				animationPart currentAnimationPart = enumera
						.nextElement();
				if (!currentAnimationPart.needOriginalImage()) {
					withoutDisplaying = currentAnimationPart.getEffect()
							.isWithCompleteReset();
					currentAnimationPart.render(firstStep, g2,
							intermediateImage);

					if (currentAnimationPart.getImage() != null) {
						intermediateImage = currentAnimationPart.getImage();
					}
				}
			}
			// imageForAnimation is replaced only if some part produced an image. Otherwise the
			// previous image is kept.
			if (intermediateImage != null) {
				imageForAnimation = intermediateImage;
			}
		}
		// Queued parts are removed only after both passes, so the enumerations above never see the
		// list change.
		removeOldEffects();
		// An invisible element whose parts have all finished reports that it must not be
		// displayed.
		if (effectsAnimationList.size() == 0 && !isVisible()) {
			return true;
		}
		return withoutDisplaying;
	}

	public Vector getEffectsAnimationList() {
		return effectsAnimationList;
	}

	/**
	 * Description en devis dégradé de tous les effets d'une animation sur cet
	 * élément
	 * 
	 * @param firstStep
	 * @param fatherAnim
	 * @param counter
	 */
	public void computeEffectsForAnimation(boolean firstStep,
			anima fatherAnim, int counter,boolean withRendering) {

		if (effectsAnimationList == null) {
			return;
		}

		this.firstStep = firstStep;
		Enumeration<animationPart> enumera = effectsAnimationList.elements();
		while (enumera.hasMoreElements()) {
			animationPart currentAnimationPart = enumera
					.nextElement();
			// Only parts that belong to the given animation advance. Parts from other animations
			// that share this element are left untouched.
			if (!currentAnimationPart.getFatherAnimation().equals(fatherAnim)) {
				continue;
			}
			// Local step = global counter minus the step at which this part starts. Example: a
			// part starting at 10 with 5 steps is computed for counters 10 to 14.
			int iCounter = counter
					- currentAnimationPart.getMainInternalCounterValue();
			if (iCounter >= 0 && currentAnimationPart.getNumberOfSteps() > iCounter) {
				currentAnimationPart.compute(firstStep, iCounter,withRendering);
				// The part is queued for removal on its last local step (index steps-1) when
				// firstStep is true, and on local step 0 otherwise. With the example above that is
				// counter 14 or counter 10.
				if ((!firstStep && (counter - currentAnimationPart
						.getMainInternalCounterValue() == 0))
						|| (firstStep && (counter
								- currentAnimationPart
										.getMainInternalCounterValue() == currentAnimationPart
								.getNumberOfSteps() - 1))) {
					listOfSubSequenceToRemove.add(currentAnimationPart);
				}
			}

		}
		// Effects may have changed scale or angle, so the cached hit-test area is dropped.
		resetAreaForTest();

	}

	public boolean animHasBeenTreated() {

		return imageForAnimation != null;
	}

	public boolean animationCompletelyDone() {
		return effectsAnimationList.size() == 0;
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Opacity and rotation are applied here only in editing or slave mode. Otherwise draw
		// applies them through the canvas.
		if (forEditing || isSlave) {
			if (opacity > 0 && opacity < 1) {
				g2.setComposite(AlphaComposite.getInstance(
						AlphaComposite.SRC_OVER, opacity));
			}

			if (angle != 0.0) {
				g2.rotate(angle, getWidth() / 2, getHeight() / 2);
			}
		}

		super.paint(g);
	}

	protected void myCurrentImagePaint(Graphics2D g2) {
		// to improve the quality of the graphic buffer
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		// if currentimageObject is null or type of image is an animated gif so
		// we have to rebuild the image
		if (currentImageObject == null
				|| backgroundImageIsGif)
			createAnimatedImage2();

		// The animated result has priority over the base image. Both are drawn at getX/getY
		// because the Graphics is in canvas coordinates.
		if (imageForAnimation != null) {
			g2.drawImage(imageForAnimation, getX(), getY(), this);
		} else {

			g2.drawImage(currentImageObject, getX(), getY(), this);
		}

	}

	public boolean needHandCursor() {
		return false;
	}

	public Shape getClipArea() {
		Rectangle rect = getBoundsArea(true);
		return new Rectangle2D.Double(rect.getX(), rect.getY(),
				rect.getWidth() + 1, rect.getHeight() + 1);
	}

	public Rectangle getBoundsArea(boolean withAngleCalculation) {

		// These locals shadow the fields of the same name, so the fields stay unchanged. Example:
		// width 100 with scaleX 0.5 gives newWidthZoom 50 and a centred offset of 25.
		int newWidthZoom = (int) (getWidth() * scaleX);
		int newHeightZoom = (int) (getHeight() * scaleY);
		int incZoomX = (getWidth() - newWidthZoom) / 2;
		int incZoomY = (getHeight() - newHeightZoom) / 2;

		// The scale type decides which edge stays fixed. Case 1 keeps the left/top edge (offset
		// 0). Cases 3 and 4 push the box to the right by the full difference, 50 in the example.
		// Case 2 does the same vertically.
		if (scaleType > 0) {
			double dx = 0;
			double dy = 0;
			switch (scaleType) {
			case 1: // scale du centre
				incZoomX = 0;
				incZoomY = 0;

				dx = (getWidth() - getWidth() * scaleX) / 2;
				dy = (getHeight() - getHeight() * scaleY) / 2;
				break;
			case 2: // dimension depuis point (0, 1) du rectangle
				incZoomX = 0;
				incZoomY = getHeight() - newHeightZoom;
				dx = (getWidth() - getWidth() * scaleX) / 2;
				dy = -(getHeight() - getHeight() * scaleY) / 2;
				break;

			case 3: // dimension depuis point (1, 0) du rectangle
				incZoomX = getWidth() - newWidthZoom;
				incZoomY = 0;
				dx = -(getWidth() - getWidth() * scaleX) / 2;
				dy = (getHeight() - getHeight() * scaleY) / 2;
				break;
			case 4: // dimension depuis point (0, 0) du rectangle
				incZoomX = getWidth() - newWidthZoom;
				incZoomY = getHeight() - newHeightZoom;
				dx = -(getWidth() - getWidth() * scaleX) / 2;
				dy = -(getHeight() - getHeight() * scaleY) / 2;
				break;
			}
		}
		Rectangle rect;
		rect = new Rectangle(getX() + incZoomX, getY() + incZoomY, newWidthZoom, newHeightZoom);
		// With rotation, the result is the axis-aligned bounding box of the box rotated about its
		// own centre, so it is larger than the unrotated box.
		if (angle != 0.0 && withAngleCalculation) {
			// Ce morceau de code permet de determiner les dimension
			// d'un objet après rotation
			AffineTransform at=new AffineTransform();
			if (angle != 0.0) {
				double ancX = rect.getCenterX();
				double ancY = rect.getCenterY();
				at.preConcatenate(AffineTransform
						.getTranslateInstance(-ancX, -ancY));
				at.preConcatenate(AffineTransform.getRotateInstance(angle));
				at.preConcatenate(AffineTransform.getTranslateInstance(ancX, ancY));
			}
			Area areaForConversion=new Area(rect.getBounds2D()).createTransformedArea(at);
			rect=areaForConversion.getBounds();
		}

		return rect;

	}

	public void update(Observable o, Object arg) {
		// A null argument from the observable marks the element as having no value. It is then
		// drawn at 0.3 alpha and ignored by isInside.
		hasValue = (arg != null);

		if (this instanceof myDataField) {
			// The repaint is pushed to the event thread and skipped while the canvas is playing an
			// animation, which repaints on its own schedule.
			if (currentCanvas != null && !currentCanvas.isAnimationPlaying()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (currentCanvas != null) {
							currentCanvas.repaint();
						}
					}
				});
			}
		}

		else if (currentCanvas != null && !currentCanvas.isAnimationPlaying()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (currentCanvas != null) {
						currentCanvas.repaint();
					}
				}
			});
		}

	}

	/**
	 * @param hasValue
	 * @uml.property name="hasValue"
	 */
	public void setHasValue(boolean status) {
		hasValue = status;
	}

	/**
	 * @uml.property name="areaForTest"
	 */
	public void resetAreaForTest() {
		areaForTest = null;

	}

	/**
	 * @param brighteness
	 * @uml.property name="brighteness"
	 */
	public void setBrightness(int value) {
		brighteness = value;
	}

	/**
	 * @return brighteness
	 * @uml.property name="brighteness"
	 */
	public int getBrightness() {
		return brighteness;
	}

	/**
	 * @param valu
	 * @uml.property name="contrast"
	 */
	public void setContrast(int valu) {
		contrast = valu;
	}

	/**
	 * @return contrast
	 * @uml.property name="contrast"
	 */
	public int getContrast() {
		return contrast;
	}

	/**
	 * @param value
	 * @uml.property name="anchorX"
	 */
	public void setAnchorX(int value) {
		anchorX = value;
	}

	/**
	 * @param value
	 * @uml.property name="anchorY"
	 */
	public void setAnchorY(int value) {
		anchorY = value;
	}

	/**
	 * @param valu
	 * @uml.property name="redPercentValue"
	 */
	public void setRedPercent(int valu) {
		redPercentValue = valu;
	}

	/**
	 * @return redPercentValue
	 * @uml.property name="redPercentValue"
	 */
	public int getRedPercent() {
		return redPercentValue;
	}

	/**
	 * @param valu
	 * @uml.property name="greenPercentValue"
	 */
	public void setGreenPercent(int valu) {
		greenPercentValue = valu;
	}

	/**
	 * @return greenPercentValue
	 * @uml.property name="greenPercentValue"
	 */
	public int getGreenPercent() {
		return greenPercentValue;
	}

	public void setBluePercent(int valu) {
		bluePercentValue = valu;

	}

	/**
	 * @return bluePercentValue
	 * @uml.property name="bluePercentValue"
	 */
	public int getBluePercent() {
		return bluePercentValue;
	}

	public void manageMouseEvent(MouseEvent e) {

		if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			manageClick();
		}
	}

	public boolean isInside(MouseEvent e) {

		if (isVisible() && hasValue && e.getID() != MouseEvent.MOUSE_EXITED) {
			// The hit-test area is cached until resetAreaForTest clears it. It is the unrotated
			// bounds rotated by angle around their centre, so clicks follow the tilted shape.
			if (areaForTest == null) {
				Rectangle rect = getBoundsArea(false);
				areaForTest = new Area(new Rectangle2D.Double(rect.getX(), rect
						.getY(), rect.getWidth(), rect.getHeight()))
						.createTransformedArea(AffineTransform.getRotateInstance(angle, rect.getCenterX(), rect.getCenterY()));
			}
			// A point outside the area counts as leaving the element and clears mouseIsEnter.
			if (!areaForTest.contains(e.getX(), e.getY())) {
				exit(e);
				return false;
			}

			if (!mouseIsEnter) {
				mouseIsEnter = true;
			}
			if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				// A release inside the area runs the click action. manageClick always returns
				// true.
				return manageClick();
			} else {
				return true;
			}
		}
		return false;
	}

	protected boolean manageClick() {
		boolean res = true;
		// Priority of click actions: a dataKey or dataform_id always loads a document. Otherwise
		// the order is link, bookmark, address, then specAction.
		if (dataKey == null && dataform_id == null) {
			if (id_Link != null) {

				if (isForDownloading) {
					askDownload();
				} else {
					loadDocument();
				}
			} else if (numBookmark != 0) {
				positOnBookmark();
			} else if (address != null && address.length() > 0) {
				manageAddress();
			} else if (specAction > 0) {
				// Codes 20 to 27 are PDF actions. Codes 26 and 27 only select an unselected
				// element here and never deselect it.
				if (specAction >= 20 && specAction <= 27) {// Action sur le PDF
					if ((specAction == 26 || specAction == 27) && !selected) {
						selected = !selected;
						setSelected(selected);
					}
					askPDFNavigationAction();
				}

				else if ((specAction > 0 && specAction <= 16) // Action sur la borne
						|| specAction >= 50) { // Action sur les bandes
					// d'animations
					if ((specAction >= 11 && specAction <= 12)
							|| specAction == 14

							|| (specAction >= 120 && specAction <= 123 && !selected)

							|| (specAction >= 100 && specAction <= 102)) {
						selected = !selected;
						setSelected(selected);
					}
					askSpecificAction();
				}
			}
		} else {
			loadDocument();
		}
		return res;
	}

	/**
	 * Is actionner.
	 * 
	 * @return true, if is actionner_ or_ internal viewer
	 * @uml.property name="specAction"
	 */
	public boolean is_Actionner_or_InternalViewer() {

		return specAction > 0 && specAction <= 7;

	}

	/**
	 * Is actionner.
	 * 
	 * @return true, if is actionner
	 * @uml.property name="specAction"
	 */
	public boolean is_Actionner() {

		return specAction > 0;

	}

	/**
	 * Checks for something to do.
	 * 
	 * @return true, if successful
	 * @uml.property name="animaSettings"
	 */
	public final boolean hasSomethingToDo() {
		return (specAction > 0
				|| id_Link != null
				|| dataKey != null
				|| dataform_id != null
				|| numBookmark != 0
				|| (address != null && address.length() > 0)
				|| popupMsg.length() > 0
				|| idHintObject > 0 || animaSettings != null);
	}

	public final boolean hasSomethingToLaunch() {
		return (specAction > 0
				|| id_Link != null
				|| dataKey != null || dataform_id != null || numBookmark != 0
				|| !execAnimOnMouseOver || (address != null && address.length() > 0));
	}

	public final boolean hasDocumentToLoad() {
		// && binds tighter than ||, so the link test requires a non-external file, while codes 8
		// to 9 and a dataKey with a dataform_id count on their own.
		return id_Link != null && !isAnExternalFile() || (specAction >= 8 && specAction <= 9) || (dataKey!=null && dataform_id != null);
	}

	public void exit(MouseEvent e) {
		if (mouseIsEnter) {
			mouseIsEnter = false;
			return;
		}
		return;
	}

	/**
	 * Checks if is animated by thread.
	 * 
	 * @return true, if is animated by thread
	 * @uml.property name="animatedByThread"
	 */
	public final boolean isAnimatedByThread() {
		return animatedByThread;
	}

	/**
	 * Sets the originelFirstState.
	 * 
	 * @param originelFirstState
	 *            The originelFirstState to set
	 */
	public void setOriginelFirstState(boolean state) {
		originelFirstState = state;
		setFirstState(state);
	}

	/**
	 * Sets the firstState.
	 * 
	 * @param firstState
	 *            The firstState to set
	 */
	public final void setFirstState(boolean state) {
		setVisible(state);
	}

	/**
	 * First step state.
	 * 
	 * @return true, if successful
	 * @uml.property name="firstStep"
	 */
	public final boolean getFirstStepState() {
		return firstStep;
	}

	/**
	 * Checks if is mouse entered.
	 * 
	 * @return true, if is mouse entered
	 * @uml.property name="mouseIsEnter"
	 */
	public final boolean isMouseEntered() {
		return mouseIsEnter;
	}

	/**
	 * This method allows to keep the current state of the element as its
	 * originel parameters.
	 */
	public void refreshOriginelParametersToCurrentState() {
		// Only defaultXPos/defaultYPos take the current location. originelPositionX/Y, which
		// resetToOriginelParameters uses, are left unchanged here.
		originelFirstState = isVisible();
		originelOpacity = opacity;
		defaultXPos = getX();
		defaultYPos = getY();
		originelAngle = angle;

	}

	/**
	 * This method allows to restore all originel parameters of the element
	 * before launching the animation.
	 */
	public void resetToOriginelParameters() {

		// The angle is restored without recomputing size, so the original bounds come from the
		// position reset on the next line.
		setAngle(originelAngle, false, false, false);
		setDefaultPos(originelPositionX, originelPositionY);
		setOpacity(originelOpacity);
		rgbApplied = false;
		blurApplied = false;
		// Filter settings go back to their neutral values: 100 percent for colour, brightness and
		// contrast, scale 1, shear 0 and blur radius 0.
		redPercentValue = 100;
		greenPercentValue = 100;
		bluePercentValue = 100;
		brighteness = 100;
		contrast = 100;
		scaleX = 1f;
		scaleY = 1f;
		scaleType = 0;
		shearX = 0f;
		shearY = 0f;
		blurHRadiusValue = 0;
		blurVRadiusValue = 0;
		// Parts are destroyed before the list is reset with image reset, so their resources are
		// released before the references are dropped.
		if (effectsAnimationList != null) {

			Enumeration<animationPart> enumera = effectsAnimationList
					.elements();
			while (enumera.hasMoreElements()) {
				animationPart currentAnimationPart = enumera.nextElement();
				currentAnimationPart.destroy();
			}
			resetElementAnimation(true, null);

		}
		// Visibility is restored last, after all the animation state is gone.
		setFirstState(originelFirstState);
	}

	public void initForAnimation(anima fatherAnim, baseEffect animationEffect,
			Dimension canvasDim, int numberOfSteps, boolean firstStep,
			int mainInternalCounterValue, boolean withCompleteInit) {

		if (currentImageObject == null) {
			createAnimatedImage2();
		}

		// currentCanvas must be set before this call. An animation part is also required, because
		// init is called on it right away.
		animationPart currentAnimation = animationEffect.getAnimClass(!currentCanvas.withJNI_Effect(),false);

		if(currentAnimation==null){
			System.err.println("");
		}

		currentAnimation.init(fatherAnim, this, currentImageObject,
				animationEffect, firstStep, canvasDim, numberOfSteps,
				mainInternalCounterValue);

		if (effectsAnimationList == null) {
			effectsAnimationList = new Vector<animationPart>();
		}
		// Image-key effects are put at the front of the list, so they run first within their pass
		// in manageEffects.
		if (animationEffect.isImageKey()) {
			effectsAnimationList.insertElementAt(currentAnimation, 0);
		} else {
			effectsAnimationList.add(currentAnimation);
		}
		if (hasToHideElementDuringAnimation) {
			setVisible(false);
		}

		// play is set last; draw then routes through manageEffects.
		play = true;

	}

	public boolean isEffectCurrentlyPlayed(baseEffect effect) {
		boolean find = false;
		if (effectsAnimationList == null) {
			return false;
		}
		Enumeration<animationPart> enumera = effectsAnimationList.elements();
		while (enumera.hasMoreElements()) {
			animationPart currentAnimationPart = enumera
					.nextElement();
			// Effects match by class, not by instance, so any effect of the same type counts.
			if (currentAnimationPart.getEffect().getClass().equals(
					effect.getClass())) {
				find = true;
				break;
			}
		}
		return find;
	}

	public boolean hasToHideElementDuringAnimation() {
		return hasToHideElementDuringAnimation;
	}

	public void checkIfAnimationCompletelyDone() {
		if (listOfSubSequenceToRemove != null
				&& listOfSubSequenceToRemove.size() > 0) {
			manageEffects(null);
		}
	}

	public void resetElementAnimation(boolean withImageReseting,
			anima parentAnimToRemove) {

		// With image reset and a parent animation given, only that animation's parts are removed.
		// In every other case the whole list is cleared.
		if (effectsAnimationList != null) {
			if (effectsAnimationList.size() > 0 && withImageReseting) {

				if (parentAnimToRemove != null) {
					Vector effectsToRemove = new Vector();
					for (animationPart currentAnimationPart : effectsAnimationList) {
						if (currentAnimationPart.getFatherAnimation().equals(
								parentAnimToRemove)) {
							effectsToRemove.add(currentAnimationPart);
						}
					}
					effectsAnimationList.removeAll(effectsToRemove);

				} else {
					effectsAnimationList.clear();
				}

			} else

				effectsAnimationList.clear();
		}

		// play is turned off only when no part remains. The animated image is flushed only when
		// withImageReseting is true.
		if (effectsAnimationList == null || effectsAnimationList.size() == 0) {
			play = false;
			if (withImageReseting) {
				resetImageForAnimation();
			}
		}

	}

	public void resetImageForAnimation() {
		if (imageForAnimation != null) {
			blurApplied = false;
			rgbApplied = false;
			imageForAnimation.flush();
			imageForAnimation = null;
		}

	}

	BufferedImage bi = null;

	public BufferedImage getImageForCanvas() {// based on Memory Image

		// The buffer bi is allocated on the first call and again when the size changes, and is
		// reused otherwise. Each call clears
		// getWidth() by getHeight() to transparent before printing. For a myThumbnail the field is
		// returned unchanged.
		if (!(this instanceof myThumbnail)) {
			if (bi == null || bi.getWidth() != getWidth()
					|| bi.getHeight() != getHeight())
				bi = graphical_Capabilities.getBufferedImage(getWidth(),
						getHeight());

			Graphics2D gr = bi.createGraphics();
			gr.setBackground(new Color(0, 0, 0, 0));
			gr.clearRect(0, 0, getWidth(), getHeight());
			gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			gr.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);

			double saveAngle = angle;
			float saveOpacity = opacity;
			// The angle is zeroed while printing so the captured image is unrotated. Rotation is
			// applied later by the transform in draw.
			angle = 0.0;
			print(gr);
			gr.dispose();

			gr = null;
			angle = saveAngle;
			opacity = saveOpacity;

		}

		return bi;
	}

	public BufferedImage getImage(boolean withOpacity) { // based on Memory Image

		BufferedImage bi = null;

		if (!(this instanceof myThumbnail)) {
			bi = graphical_Capabilities.getBufferedImage(getWidth(),getHeight());

			Graphics2D gr = bi.createGraphics();
			gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			gr
					.setRenderingHint(RenderingHints.KEY_RENDERING,
							RenderingHints.VALUE_RENDER_QUALITY);

			double saveAngle = angle;
			float saveOpacity = opacity;
			angle = 0.0;
			// Without opacity the element is captured fully opaque. With opacity it is composited
			// over white, so translucent parts come out lighter instead of transparent.
			if (!withOpacity) {
				opacity =1f;
			} else {
				gr.setBackground(Color.white);
				gr.fillRect(0, 0, getWidth(), getHeight());
			}
			validate();
			paint(gr);
			gr.dispose();

			gr = null;
			angle = saveAngle;
			opacity = saveOpacity;

			// The angle was restored just above, so passing -angle makes setAngle store the same
			// value again. The call exists only to recompute bounds, background and borders after
			// painting.
			if (angle != 0) {
				setAngle(-angle, true, true, true);
			}

		} else {
			validateTree();
			// Thumbnails provide their own image instead of being painted into a buffer.
			bi = ((myThumbnail) this).getImage();

		}

		return bi;
	}

	public void createAnimatedImage2() {

		// The animated image is flushed first so the next draw does not show a result built from
		// the old base image.
		if (imageForAnimation != null) {
			imageForAnimation.flush();
			imageForAnimation = null;
		}
		currentImageObject = getImageForCanvas();
	}

	public void setClippingArea(Area screenArea) {
	}

	public void stopAnimImmediatly() {

		play = false;
	}

	/**
	 * Returns the popupMsg.
	 * 
	 * @return String
	 * @uml.property name="popupMsg"
	 */
	public final String getHint() {
		return popupMsg;
	}

	/**
	 * Sets the popupMsg.
	 * 
	 * @param popupMsg
	 *            The popupMsg to set
	 */
	public final void setHint(String popupMsg1) {
		// A null or empty hint keeps the previous message. resetHint is the only way to clear it.
		if (popupMsg1 != null && popupMsg1.length() > 0) {

			popupMsg = popupMsg1;
		}
	}

	/**
	 * Resets the popupMsg.
	 * 
	 * @uml.property name="popupMsg"
	 */
	public final void resetHint() {
		popupMsg = "";
	}

	/**
	 * @param value
	 * @uml.property name="selectedElementValue"
	 */
	public void setSelectedElementValue(String value) {
		selectedElementValue = value;

	}

	/**
	 * @return selectedElementValue
	 * @uml.property name="selectedElementValue"
	 */
	public String getSelectedElementValue() {
		return selectedElementValue;

	}

	/**
	 * Sets the idHintObject.
	 * 
	 * @param idHintObject
	 *            The idHintObject to set
	 * @uml.property name="idHintObject"
	 */
	public final void setIdHintObject(int idHintObjectt) {
		idHintObject = idHintObjectt;
	}

	/**
	 * Returns the idHintObject.
	 * 
	 * @return int
	 * @uml.property name="idHintObject"
	 */
	public final int getIdHintObject() {
		return idHintObject;
	}

	/**
	 * Returns the eventsAddeded.
	 * 
	 * @return anima
	 */
	public anima getAnimation() {
		return animaSettings;
	}

	/**
	 * @param execAnimOnMouseOver
	 *            (Set the status of the Animation calling execAnimOnMouseOver)
	 * @uml.property name="execAnimOnMouseOver"
	 */
	public final void setExecuteAnimationOn(boolean state) {
		execAnimOnMouseOver = state;
	}

	/**
	 * @param execAnimAlsoOnExit
	 *            (Set the status of the Animation calling execAnimAlsoOnExit)
	 * @uml.property name="execAnimAlsoOnExit"
	 */
	public final void setExecuteAnimationAlsoOnExit(boolean state) {
		execAnimAlsoOnExit = state;
	}

	/**
	 * @uml.property name="execAnimOnMouseOver"
	 */
	public final boolean execAnimOnMouseOver() {
		return execAnimOnMouseOver;
	}

	/**
	 * @return execAnimAlsoOnExit
	 * @uml.property name="execAnimAlsoOnExit"
	 */
	public final boolean execAnimAlsoOnExit() {
		return execAnimAlsoOnExit;
	}

	/**
	 * Sets the eventsAddeded.
	 * 
	 * @param eventsAddeded
	 *            The eventsAddeded to set
	 * @uml.property name="animaSettings"
	 */
	public void setAnimation(anima animaSettings1) {
		animaSettings = animaSettings1;

	}

	public void Init() {// changement curseur lorsqu'association Link à un
		// objet avec animation

		if (numBookmark != 0 || id_Link != null || animaSettings != null) {
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	public void setEventsState(boolean state) {
		if (state) {
			enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
					| AWTEvent.MOUSE_MOTION_EVENT_MASK
					| AWTEvent.MOUSE_EVENT_MASK);

		} else {

			disableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
			disableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
			disableEvents(AWTEvent.MOUSE_EVENT_MASK);
		}
	}

	protected final void askDownload() {
		fireEvent(new needDownloadFileEvent(this, id_Link, type_rsc));
	}

	protected final void loadDocument() {

		fireEvent(new needLoadDocumentEvent(this));
	}

	private void askSpecificAction() {
		fireEvent(new askSpecActionEvent(this, specAction));
	}

	private void askPDFNavigationAction() {
		fireEvent(new askPDFNavigationActionEvent(this, specAction, 0));
	}

	private final void positOnBookmark() {

		fireEvent(new needPositOnBookmarkEvent(this, numBookmark));
	}

	private void manageAddress() {
		// cas d'un lien mail
		if (address.indexOf("@") != -1
				&& address.indexOf("@") == address.lastIndexOf("@")) {
			try {
				// The address is handed to the Windows shell handler through rundll32. A failure
				// to start the process is ignored.
				Runtime.getRuntime().exec(
						new String[] { "rundll32",
								"url.dll,FileProtocolHandler",
								"mailto:" + address });
			} catch (IOException e) {
			}
		}
		// cas d'un lien ouverture URL
		else if (isUrlAddress(address)) {
			try {
				Runtime.getRuntime().exec(
						new String[] { "rundll32",
								"url.dll,FileProtocolHandler", address });
			} catch (IOException ec) {
			}
		}
	}

	private static boolean isUrlAddress(String value) {
		try {
			String scheme = new URI(value).getScheme();
			// A scheme must be longer than one character, so a single-letter scheme such as a
			// drive letter is not opened. The file scheme is never opened.
			return scheme != null && scheme.length() > 1
					&& !"file".equalsIgnoreCase(scheme);
		} catch (URISyntaxException e) {
			return false;
		}
	}

	public final void setType_Rsc(int type) {
		this.type_rsc = type;
	}

	public final void setLink(String id_Link1) {
		id_Link = id_Link1;
	}

	public final void setLink(String id_Link1, int pageNumber1) {

		id_Link = id_Link1;
		pageNumber = pageNumber1;
	}

	public final int getPageNumber() {
		return pageNumber;
	}

	/**
	 * Gets the id_Link.
	 * 
	 * @return Returns the id_Link
	 * @uml.property name="id_Link"
	 */
	public final String getLink() {
		return id_Link;
	}

	/**
	 * Gets the link_Effect.
	 * 
	 * @return Returns the link_Effect
	 * @uml.property name="link_Effect"
	 */
	public final effectSettings getLink_Effect() {
		return link_Effect;
	}

	/**
	 * Sets the link_Effect.
	 * 
	 * @param link_Effect
	 *            The link_Effect to set
	 * @uml.property name="link_Effect"
	 */
	public final void setLink_Effect(effectSettings link_Effectt) {
		link_Effect = link_Effectt;
	}

	/**
	 * @param fullPageMode
	 * @uml.property name="fullPageMode"
	 */
	public final void setFullPageMode(boolean state) {
		fullPageMode = state;
	}

	/**
	 * Sets the isForDownloading.
	 * 
	 * @param isForDownloading
	 *            The isForDownloading to set
	 * @uml.property name="isForDownloading"
	 */
	public final void setForDownloading(boolean state) {
		isForDownloading = state;
	}

	/**
	 * Sets the isExternalFile.
	 * 
	 * @param isExternalFile
	 *            The isExternalFile to set
	 * @uml.property name="isExternalFile"
	 */
	public final void setExternalFile(boolean state) {
		isExternalFile = state;
	}

	/**
	 * @return isExternalFile
	 * @uml.property name="isExternalFile"
	 */
	public final boolean isAnExternalFile() {
		return isExternalFile;
	}

	/**
	 * Sets the numBookmark.
	 * 
	 * @param bookmark
	 *            The numBookmark to set
	 * @uml.property name="numBookmark"
	 */
	public final void setBookmark(int numBook) {
		numBookmark = numBook;
	}

	/**
	 * Gets the numBookmark.
	 * 
	 * @return Returns the numBookmark
	 * @uml.property name="numBookmark"
	 */
	public final int getBookmark() {
		return numBookmark;
	}

	/**
	 * Sets the dataKey.
	 * 
	 * @param dataKey
	 *            The dataKey to set
	 * @uml.property name="dataKey"
	 */
	public final void setDataKey(String val) {
		dataKey = val;
	}

	/**
	 * Gets the dataKey.
	 * 
	 * @return Returns the dataKey
	 * @uml.property name="dataKey"
	 */
	public final String getDataKey() {
		return dataKey;
	}

	/**
	 * Sets the dataform_id.
	 * 
	 * @param dataform_id
	 *            The dataform_id to set
	 * @uml.property name="dataform_id"
	 */
	public final void setDataform(String dataform_id1) {
		dataform_id = dataform_id1;
	}

	/**
	 * Gets the dataform_id.
	 * 
	 * @return Returns the dataform_id
	 * @uml.property name="dataform_id"
	 */
	public final String getDataform_id() {
		return dataform_id;
	}

	/**
	 * Sets the datafield_idList.
	 * 
	 * @param value
	 *            The datafield_idList to set
	 * @uml.property name="datafield_idList"
	 */
	public void setDatafield_idList(String value) {
		datafield_idList = value;
	}

	/**
	 * Returns the datafield_idList.
	 * 
	 * @return String
	 * @uml.property name="datafield_idList"
	 */
	public final String getDatafield_idList() {
		return datafield_idList;
	}

	/**
	 * Sets the address.
	 * 
	 * @param address
	 *            The address to set
	 * @uml.property name="address"
	 */
	public final void setAddress(String address1) {
		address = address1;
	}

	/**
	 * Gets the address.
	 * 
	 * @return Returns the address
	 * @uml.property name="address"
	 */

	public final String getAddress() {
		return address;
	}

	/**
	 * This method allows refresh borders of the current object
	 */
	public final void refreshBorders() {

		// The base image is discarded so the next paint rebuilds it with the new borders.
		setCurrentBorders(currentSelectedBorders);
		if (currentImageObject != null) {
			currentImageObject.flush();
			currentImageObject = null;
		}

	}

	/**
	 * This method allows to refresh the BackGround for the studio's editor
	 */

	public void refreshBackground() {
		if (bg != null) {
			manageBackground();
		}
	}

	/**
	 * Gradient points are stored in a 198 by 98 reference frame and scaled to the real size, using
	 * origSize when it is set. Example: size 396x196 maps (99,49) to (198,98).
	 */
	private Point translationCoord(Point orig) {

		Dimension dim = origSize != null ? origSize : getSize();
		int w = dim.width;
		int h = dim.height;
		int Wo = 198;
		int Ho = 98;

		int cx = (int) ((w / ((double) Wo)) * (double) orig.x);
		int cy = (int) ((h / ((double) Ho)) * (double) orig.y);
		return new Point(cx, cy);

	}

	protected TexturePaint getGradientShape2(gradientSettings gs,
			Dimension dim) {

		int max = (int) Math.sqrt(dim.getWidth() * dim.getWidth()
				+ dim.getHeight() * dim.getHeight());
		BufferedImage bufferedImage = null;
		bufferedImage = new BufferedImage(dim.width, dim.height,
				BufferedImage.TYPE_INT_ARGB);

		Point startPos;
		Point endPos;
		BufferedImage res;

		// Default gradient: left to right across the middle for wide shapes, top to bottom for
		// tall ones. A white first colour is swapped to the end. The defaults are written back
		// into gs, so this runs only once per settings object.
		if (gs.getStartPoint() == null) {
			if (dim.width >= dim.height) {
				endPos = new Point(198, 49);
				startPos = new Point(0, 49);

			}

			else {
				endPos = new Point(99, 99);
				startPos = new Point(99, 0);
			}
			if (gs.getColorG1().equals(Color.white)) {
				gs.invertColor();

			}
			gs.setStartPoint(startPos);
			gs.setEndPoint(endPos);
		}
		startPos = translationCoord(gs.getStartPoint());
		endPos = translationCoord(gs.getEndPoint());

		GradientFilter gf = new GradientFilter(
				startPos, endPos, gs.getColorG1().getRGB(), gs.getColorG2()
						.getRGB(), gs.isRepeated(), gs.getGradientType(),
				0);

		gf.setPaintMode(0);
		res = gf.filter(bufferedImage, null);

		// Rotate and translate
		Area ga = new Area(new Rectangle2D.Double(0, 0, dim.getWidth(), dim
				.getHeight())).createTransformedArea(AffineTransform
				.getRotateInstance(angle, dim.getWidth() / 2, dim.getHeight() / 2)).createTransformedArea(AffineTransform
				.getTranslateInstance((getWidth() - dim.getWidth()) / 2,
						(getHeight() - dim.getHeight()) / 2));
		return new TexturePaint(res, ga.getBounds2D());
	}

	protected TexturePaint getGradientShape(boolean editMode,
			gradientSettings gs, Dimension dim) {
		// The square tile has the side of the diagonal, so it still covers the component after
		// rotation. Example: 300x400 gives a 500x500 tile.
		int max = (int) Math.sqrt(dim.getWidth() * dim.getWidth()
				+ dim.getHeight() * dim.getHeight());
		BufferedImage Tile = new BufferedImage(max, max,
				BufferedImage.TYPE_INT_ARGB);

		Graphics2D td = Tile.createGraphics();
		td.setPaint(getGradientImage(true, gs, new Dimension(max, max)));
		td.fillRect(0, 0, max, max);
		td.dispose();
		// Rotate and translate
		Area ga = new Area(new Rectangle2D.Double(0, 0, max, max)).createTransformedArea(AffineTransform
				.getRotateInstance(angle, max / 2, max / 2)).createTransformedArea(AffineTransform
				.getTranslateInstance((getWidth() - max) / 2,
						(getHeight() - max) / 2));
		return new TexturePaint(Tile, ga.getBounds2D());
	}

	/**
	 * @param dim
	 * @param background
	 * @return Paint
	 */
	static Paint getGradientImage(boolean editMode, gradientSettings gs,
			Dimension dim) {

		GradientPainter gp1 = new GradientPainter();

		gp1.addSegment(new GradientSegment(gs.getColorG1(), gs.getColorG2(),
				0.0f, 1.0f, gs.isHSBMode()));

		Paint paint;
		int w = dim.width;
		int h = dim.height;
		int Wo = 198;
		int Ho = 98;
		// The gradient centre uses the same 198 by 98 reference frame and defaults to its middle
		// (99,49).
		int cx = (int) ((w / ((double) Wo)) * (double) (gs.getCenterPosit() != null ? gs
				.getCenterPosit().x
				: Wo / 2));
		int cy = (int) ((h / ((double) Ho)) * (double) (gs.getCenterPosit() != null ? gs
				.getCenterPosit().y
				: Ho / 2));

		Point centerPos = new Point(cx, cy);
		if (!editMode)
			paint = gp1.getGradientPaintV2(new Rectangle(0, 0, w, h), centerPos,
					gs.getAngle(), gs.getGradientType(), Color.white
							.getRGB());
		else
			paint = gp1.getGradientPaintV1(new Rectangle(0, 0, w, h), centerPos,
					gs.getAngle(), gs.getGradientType(), Color.white
							.getRGB());

		gp1 = null;
		return paint;
	}

	public void SetBack(backgroundSettings backg, Image img) {
		if (backg == null) {
			bg = null;
			backgroundPaint = null;

		} else
			bg = backg;
		backgroundImg = img;
		// A GIF is detected by ".gif" anywhere in the image ID, ignoring case. When img is
		// non-null, backg must be non-null too.
		backgroundImageIsGif = (backgroundImg != null && backg.getID_Img()
				.toLowerCase().indexOf(".gif") != -1);

	}

	public void SetBack(backgroundSettings backg, bordersSettings bs, Image img) {
		if (backg == null) {
			bg = null;
			backgroundPaint = null;

		} else
			bg = backg;
		this.bs = bs;
		currentSelectedBorders = bs;
		backgroundImg = img;
		backgroundImageIsGif = (backgroundImg != null && backg.getID_Img()
				.toLowerCase().indexOf(".gif") != -1);

	}

	protected void manageBackground() {
		if (bg == null) {
			return;
		}

		insetsRespected = bg.isInsetsRespected();

		setOpaque(false);

		backgroundPaint = null;
		// Background types: 0 none, 1 plain colour, 2 gradient, 3 image with an optional colour
		// (1) or gradient (2) underneath, 4 shape filled with colour, gradient or image texture
		// (3).
		switch (bg.getType()) {
		case 0:
			backgroundPaint = null;
			withTranslucentEffect = true;
			break;
		case 1:
			backgroundPaint = bg.getColor1();
			break;
		case 2:

			if (bg.getGradientSettings() != null) {
				backgroundPaint = getGradientShape2(bg.getGradientSettings(),
						origSize != null ? origSize : getSize());
			}
			break;
		case 3:

			typeOfRepetition = bg.getTypeOfRepettion();
			AlignHorizontal = bg.getHorizPos();
			hGap = bg.get_hGap();
			AlignVertical = bg.getVertPos();
			vGap = bg.get_vGap();
			backgroundPaint = null;

			// recherche du background
			if (bg.getAddBackground() == 1)
				backgroundPaint = bg.getColor1();
			else if (bg.getAddBackground() == 2) {
				if (bg.getGradientSettings() != null) {
					backgroundPaint = getGradientShape2(bg
							.getGradientSettings(), origSize != null ? origSize
							: getSize());
				}
			}

			break;
		case 4:
			if (bg.getAddBackground() == 1) {
				backgroundPaint = bg.getColor1();
				break;
			} else if (bg.getAddBackground() == 2) {
				if (bg.getGradientSettings() != null) {
					backgroundPaint = getGradientShape2(bg
							.getGradientSettings(), origSize != null ? origSize
							: getSize());
				}

				break;
			} else if (bg.getAddBackground() == 3) {
				// The image must already be loaded, because its width and height size the texture
				// buffer.
				BufferedImage big = new BufferedImage(backgroundImg
						.getWidth(this), backgroundImg.getHeight(this),
						BufferedImage.TYPE_INT_ARGB);
				Graphics ig = big.createGraphics();
				ig.drawImage(backgroundImg, 0, 0, this);
				backgroundPaint = new TexturePaint(big, new Rectangle(0, 0,
						backgroundImg.getWidth(this), backgroundImg
								.getHeight(this)));
				ig.dispose();
				break;
			}
		}

		repaint();
	}

	/**
	 * @param b
	 * @uml.property name="hide"
	 */
	public void setHideState(boolean hide1) {
		Hide = hide1;
	}

	/**
	 * Method print.
	 * 
	 * @see java.awt.Component#print(Graphics)
	 */
	public final void print(Graphics g) {
		if (!Hide) {
			super.print(g);
		}
	}

	public void paintBorder(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (angle == 0.0) {

			super.paintBorder(g2);
			return;
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		super.paintBorder(g2);
	}

	public void paintComponent(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_SPEED);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle rotMargins = getRotMarginsSides();
		int widthMargin = rotMargins.x + rotMargins.width;
		int heightMargin = rotMargins.y + rotMargins.height;
		if (backgroundPaint != null) {

			g2.setPaint(backgroundPaint);
			if (bg.getType() == 4) {// circle
				// Shapes are inset by half the stroke so the border stays inside the component.
				// For even thickness one more pixel is removed. Example: thickness 4 on width 100
				// gives x 2 and width 95.
				int addValue = bg.getThickness() % 2 == 0 ? 1 : 0;
				if (bg.getArcValue() != 0) {
					g2
							.fillRoundRect(bg.getThickness() / 2
									+ rotMargins.x, bg.getThickness() / 2
									+ rotMargins.y, getWidth()
									- (bg.getThickness() + addValue)
									- widthMargin, getHeight()
									- (bg.getThickness() + addValue)
									- heightMargin, bg.getArcValue(), bg
									.getArcValue());

				} else {
					g2.fillOval(bg.getThickness() / 2 + rotMargins.x,
							bg.getThickness() / 2 + rotMargins.y, getWidth()
									- (bg.getThickness() + addValue)
									- widthMargin, getHeight()
									- (bg.getThickness() + addValue)
									- heightMargin);
				}

				g2.setColor(bg.getColorBorder());
				if (bg.getDash() != null) {
					g2.setStroke(new BasicStroke(bg.getThickness(),
							BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,
							bg.getDash(), 0.0f));
				} else {
					g2.setStroke(new BasicStroke(bg.getThickness()));
				}
				if (bg.getArcValue() != 0) {

					g2
							.drawRoundRect(bg.getThickness() / 2
									+ rotMargins.x, bg.getThickness() / 2
									+ rotMargins.y, getWidth()
									- (bg.getThickness() + addValue)
									- widthMargin, getHeight()
									- (bg.getThickness() + addValue)
									- heightMargin, bg.getArcValue(), bg
									.getArcValue());
				} else {
					g2.drawOval(bg.getThickness() / 2 + rotMargins.x, bg
							.getThickness()
							/ 2 + rotMargins.y, getWidth()
							- (bg.getThickness() + addValue) - widthMargin,
							getHeight() - (bg.getThickness() + addValue)
									- heightMargin);
				}
			} else {
				g2.fillRect(rotMargins.x, rotMargins.y, getWidth()
						- (widthMargin), getHeight() - (heightMargin));
			}
			// The stroke is reset to width 1 so later painting is not drawn with the border
			// stroke.
			g2.setStroke(new BasicStroke(1.0f));

		} else if (bg != null) { // cases if type == none and type == circle

			if (bg.getType() == 4) {
				int addValue = bg.getThickness() % 2 == 0 ? 1 : 0;
				g2.setColor(bg.getColorBorder());
				if (bg.getDash() != null) {
					g2.setStroke(new BasicStroke(bg.getThickness(),
							BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,
							bg.getDash(), 0.0f));
				} else {
					g2.setStroke(new BasicStroke(bg.getThickness()));
				}
				if (bg.getArcValue() != 0) {
					g2
							.drawRoundRect(bg.getThickness() / 2
									+ rotMargins.x, bg.getThickness() / 2
									+ rotMargins.y, getWidth()
									- (bg.getThickness() + addValue)
									- widthMargin, getHeight()
									- (bg.getThickness() + addValue)
									- heightMargin, bg.getArcValue(), bg
									.getArcValue());
				}

				else {
					g2.drawOval(bg.getThickness() / 2 + rotMargins.x, bg
							.getThickness()
							/ 2 + rotMargins.y, getWidth()
							- (bg.getThickness() + addValue) - widthMargin,
							getHeight() - (bg.getThickness() + addValue)
									- heightMargin);
				}
				g2.setStroke(new BasicStroke(1.0f));
			}
		}

		// With addBackground 3 the image is already the fill texture, so it is not drawn a second
		// time.
		if (backgroundImg != null && (bg == null || bg.getAddBackground() != 3)) {

			int x = 0;
			int y = 0;
			switch (typeOfRepetition) {
			case 0:
				if (AlignHorizontal == 0)
					x = insetsRespected ? margeLeft : 0; // Gauche
				else if (AlignHorizontal == 1)
					x = (getWidth() - backgroundImg.getWidth(this)) / 2;// Centre
				else
					x = getWidth() - backgroundImg.getWidth(this) - margeRight;// droite

				if (AlignVertical == 0)
					y = insetsRespected ? margeTop : 0;

				else if (AlignVertical == 1)
					y = (getHeight() - backgroundImg.getHeight(this)) / 2;
				else
					y = getHeight() - backgroundImg.getHeight(this) - margeBottom;

				g2.drawImage(backgroundImg, x, y, this);
				break;
			case 1:// en mosaic
				y = insetsRespected ? margeTop : 0;
				x = insetsRespected ? margeLeft : 0;
				// The tiling loops end only if the image width plus hGap, or height plus vGap, is
				// positive.
				while (y < getHeight() - heightMargin) {
					while (x < getWidth() - widthMargin) {
						g2.drawImage(backgroundImg, x, y, this);
						x = x + backgroundImg.getWidth(this) + hGap;
					}
					x = margeLeft;
					y = y + backgroundImg.getHeight(this) + vGap;
				}

				break;
			case 2:// horizontal repeat
				if (AlignVertical == 0)
					y = insetsRespected ? margeTop : 0;
				else if (AlignVertical == 1)
					y = (getHeight() - backgroundImg.getHeight(this)) / 2;
				else
					y = getHeight() - backgroundImg.getHeight(this) - margeBottom;

				x = margeLeft;
				while (x < getWidth() - widthMargin) {
					g2.drawImage(backgroundImg, x, y, this);
					x = x + backgroundImg.getWidth(this) + hGap;
				}
				break;
			case 3: // vertical repeat
				if (AlignHorizontal == 0)
					x = insetsRespected ? margeLeft : 0; // Gauche
				else if (AlignHorizontal == 1)
					x = (getWidth() - backgroundImg.getWidth(this)) / 2;// Centre
				else
					x = getWidth() - backgroundImg.getWidth(this) - margeRight;// droite
				y = margeTop;
				while (y < getHeight() - heightMargin) {
					g2.drawImage(backgroundImg, x, y, this);
					y = y + backgroundImg.getHeight(this) + vGap;
				}
				break;

			}

		}

	}
	/**
	 * @param spec_actionn
	 * @uml.property name="specAction"
	 */
	public final void setSpecAction(int value) {
		specAction = value;
	
		// hasValue is true for codes up to 1, for 2 to 8, and for 11, 12 and 16. Any other code
		// makes the element dim and not clickable through isInside.
		hasValue = value <= 1
				|| value == 11
				|| value == 12
				|| value == 3
				|| value == 6
				|| value == 4
				|| value == 7
				|| value == 5
				|| value == 2
				|| value == 11
				||value ==8
				||value ==16;
		// These codes mark elements whose borders switch between bs and togglebs on selection.
		toggleManagement = value == 27 || value == 26 || value == 14
		|| value == 12 || value == 11 || value == 122  || value == 120|| value == 121|| value == 101|| value == 102;

	}

	/**
	 * Sets the togglebs.
	 * 
	 * @param togglebss
	 *            The togglebs to set
	 * @uml.property name="togglebs"
	 */
	public void setToggleBorders(bordersSettings bss) {
		togglebs = bss;
		initBorders(togglebs);
	}

	public void SetBorders(bordersSettings bs1) {
		bs = bs1;
		currentSelectedBorders = bs1;
		initBorders(bs1);
	}

	public void setCurrentBorders(bordersSettings bs) {
		initBorders(bs);

	}

	private void initBorders(bordersSettings bs) {
		if (bs == null) {
			// With rotation, an empty border equal to the rotation margins wraps the real border.
			// This keeps border and content inside the unrotated area of the enlarged component.
			if (angle != 0.0) {
				Rectangle sides = getRotMarginsSides();
				Border newBorder = new EmptyBorder(sides.y, sides.x,
						sides.height, sides.width);
				setBorder(newBorder);
			} else
				setBorder(null);
		} else {
			if (bs.getBorder2() != null) {
				Border intermediateBorder = BorderFactory.createCompoundBorder(
						bs.getBorder1(), bs.getBorder2());
				if (angle != 0.0) {
					Rectangle sides = getRotMarginsSides();
					Border newBorder = BorderFactory.createCompoundBorder(
							new EmptyBorder(sides.y, sides.x, sides.height,
									sides.width), intermediateBorder);
					setBorder(newBorder);
				} else
					setBorder(intermediateBorder);
			} else {
				if (angle != 0.0) {
					Rectangle sides = getRotMarginsSides();
					Border newBorder = BorderFactory.createCompoundBorder(
							new EmptyBorder(sides.y, sides.x, sides.height,
									sides.width), bs.getBorder1());
					setBorder(newBorder);
				} else
					setBorder(bs.getBorder1());
			}
		}

		// The margins are read after setBorder so they match the insets of the new border.
		// getInternalSize and background placement depend on them.
		margeTop = getInsets().top;
		margeLeft = getInsets().left;
		margeBottom = getInsets().bottom;
		margeRight = getInsets().right;
	}

	/**
	 * @return Rectangle
	 * @uml.property name="rot_Margins"
	 */
	protected final Rectangle getRotMarginsSides() {
		int top, left, bottom, right;
		// The margin total is split with the odd pixel on the right and bottom. Example: (5,7)
		// gives left 2, right 3, top 3, bottom 4. The Rectangle's width and height fields hold
		// right and bottom, not a size.
		top = rot_Margins.height / 2;
		left = rot_Margins.width / 2;
		bottom = top + rot_Margins.height % 2;
		right = left + rot_Margins.width % 2;

		return new Rectangle(left, top, right, bottom);
	}

	/**
	 * Gets the borders.
	 * 
	 * @return Returns the borders
	 * @uml.property name="bs"
	 */
	public final bordersSettings getBorders() {
		return bs;
	}

	/**
	 * Gets the toggle borders.
	 * 
	 * @return Returns the toggle borders
	 * @uml.property name="togglebs"
	 */
	public final bordersSettings getToggleBorders() {
		return togglebs;
	}

	/**
	 * @return bg
	 * @uml.property name="specBackground"
	 */
	public final backgroundSettings getSpecBackground() {
		return bg;
	}

	public final void removeAllListener() {
		if (eventListeners == null)
			return;
		// Each removal replaces the vector, and the loop reads the field again on each pass, so it
		// ends once the vector is empty.
		while (eventListeners.size() > 0)
			removeSpecListener((EventListener) eventListeners.get(0));
	}

	public synchronized void removeSpecListener(EventListener l) {
		if (eventListeners == null || !eventListeners.contains(l)) {
			return;
		}
		// The listener vector is copy-on-write: every change builds a new vector, so fireEvent can
		// iterate a snapshot while listeners are added or removed.
		Vector v = (Vector) eventListeners.clone();
		v.removeElement(l);
		eventListeners = v;
	}

	public synchronized void addSpecListener(EventListener l) {
		Vector v = (eventListeners == null) ? new Vector(2)
				: (Vector) eventListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			eventListeners = v;
		}
	}

	public void fireEvent(EventObject e) {
		if (eventListeners == null)
			return;

		Vector list = (Vector) eventListeners.clone();
		for (int i = 0; i < list.size(); i++) {
			// Every registered listener must implement compInfoListener, because each one is cast
			// before dispatch.
			compInfoListener listener = (compInfoListener) list.elementAt(i);

			if (e instanceof needLoadDocumentEvent)
				listener.needLoadDocument((needLoadDocumentEvent) e);
			else if (e instanceof needPositOnBookmarkEvent)
				listener.needPositOnBookmark((needPositOnBookmarkEvent) e);
			else if (e instanceof needDownloadFileEvent)
				listener.needDownloadFile((needDownloadFileEvent) e);
			else if (e instanceof animationFinishedEvent)
				listener.animationFinished((animationFinishedEvent) e);
			else if (e instanceof askPDFNavigationActionEvent)
				listener.needPDFNavigationAction((askPDFNavigationActionEvent) e);
			else if (e instanceof askSpecActionEvent) {
				listener.needSpecAction((askSpecActionEvent) e);
			} else if (e instanceof rscLoadedEvent)
				listener.rscLoaded((rscLoadedEvent) e);

		}
	}

	// Destroy function to kill current component when it's not in use
	public void destroy() {
		// Listeners are removed first so no event can be fired while the rest of the element is
		// being released.
		removeAllListener();
		if (effectsAnimationList != null) {
			effectsAnimationList.clear();
			effectsAnimationList = null;
		}
		currentCanvas = null;
		if (currentImageObject != null) {
			currentImageObject.flush();

		}
		if (backgroundImg != null) {

			backgroundImg.flush();
		}
		if (imageForAnimation != null) {

			imageForAnimation.flush();
		}
		backgroundPaint = null;
		play = false;

		animaSettings = null;
		currentImageObject = null;
		backgroundImg = null;

	}

	public final boolean isFullPageModeForLink() {
		return fullPageMode;
	}

	public void setOriginelAngle(double angl) {
		originelAngle = angl;
		setAngle(originelAngle, false, false, false);
	}

	public double getOriginelAngle() {
		return originelAngle;

	}

	public void setAngle(double anglee, boolean calcSize, boolean calcBackground,
			boolean calcBorders) {

		// The stored angle is the negation of the value passed in, so getAngle returns the
		// opposite sign of what setAngle received. Callers that feed getAngle back into setAngle
		// must negate it again.
		angle = -anglee;
		if (calcSize) {

			// Resizing moves the component, so the default position is taken from the new bounds
			// afterwards.
			setBounds(calcRotate(anglee));
			setMinimumSize(new Dimension(getWidth(), getHeight()));
			setPreferredSize(getSize());
			setDefaultPos(getX(), getY());

		}
		if (calcBackground) {
			refreshBackground();
		}
		if (calcBorders) {
			refreshBorders();

		}
	}

	/**
	 * This method allows to reset the current image
	 */

	public final void resetCurrentImage() {
		currentImageObject = null;
	}

	/**
	 * @param angle
	 * @return Rectangle
	 * @uml.property name="angle"
	 */
	private Rectangle calcRotate(double angle) {

		int wo, ho;
		int defaultXPos, defaultYPos;

		wo = origSize.width;
		ho = origSize.height;

		// Adding half the old margins undoes the previous enlargement. Example: x 100 with width
		// margin 20 gives 110.
		defaultXPos = getX() + rot_Margins.width / 2;
		defaultYPos = getY() + rot_Margins.height / 2;
		if (angle == 0.0) {
			setRotMargins(new Dimension(0, 0));

			return new Rectangle(defaultXPos, defaultYPos, wo, ho);
		}

		Dimension newDim = calcNewSize(angle);
		// The enlarged box is shifted by half its growth so it stays centred on the original box.
		// The full growth is kept as the rotation margins.
		int margeLR = Math.round((newDim.width - wo)) / 2;
		int margeTB = Math.round((newDim.height - ho)) / 2;
		setRotMargins(new Dimension(Math.round((newDim.width - wo)), Math
				.round((newDim.height - ho))));

		return new Rectangle(defaultXPos - margeLR, defaultYPos - margeTB,
				newDim.width, newDim.height);
	}

	// Calcul des valeures de recadrage
	private Dimension calcNewSize(double angle) {
		// Le 13 est pour qu'un texte inscrit a l'interieur
		// ne deborde pas de la zone
		// clipee au cas où il y'a une bordure
		int wo = origSize.width + 13, ho = origSize.height + 13;

		// The bounding box of the rotated rectangle is the larger projection of its two diagonals.
		// Worked example: origSize 87x87 padded to 100x100 gives a diagonal of 141.4. At angle 0
		// the result is 90x90. At 45 degrees it is 131x131.
		double v_2r = Math.sqrt(wo * wo + ho * ho);
		double d_en_rd = Math.atan(ho / (double) wo);

		double amb = (Math.toDegrees(angle)) * 2 * Math.PI / 360 - d_en_rd;
		double apb = (Math.toDegrees(angle)) * 2 * Math.PI / 360 + d_en_rd;
		double l = Math.max(Math.abs(v_2r * Math.cos(apb)), Math.abs(v_2r
				* Math.cos(amb)));
		double h = Math.max(Math.abs(v_2r * Math.sin(apb)), Math.abs(v_2r
				* Math.sin(amb)));

		return new Dimension((int) l - 10, (int) h - 10);
	}

	/**
	 * @return angle
	 * @uml.property name="angle"
	 */
	public double getAngle() {
		return angle;
	}

	public abstract Component getCurrentComponent();

	/**
	 * @ param value
	 * 
	 * @uml.property name="value"
	 */
	public void setCurrentValue(String value) {
		currentValue = value;
	}

	/**
	 * @ return value
	 * 
	 * @uml.property name="value"
	 */
	public String getCurrentValue() {

		return currentValue;
	}

	/**
	 * Sets the elementType.
	 * 
	 * @param elementType
	 *            The elementType to set
	 * @uml.property name="elementType"
	 */
	public void setElementType(int value) {
		elementType = value;
	}

	/**
	 * Gets the elementType.
	 * 
	 * @return Returns the elementType
	 * @uml.property name="elementType"
	 */
	public int getElementType() {
		return elementType;
	}

	/**
	 * @ param value
	 * 
	 * @uml.property name="selected"
	 */
	public void setSelected(boolean status) {
		selected = status;
		// The selected state shows the toggle borders, otherwise the normal ones. The image is
		// rebuilt only if one existed, and the canvas repaints later on the event thread.
		currentSelectedBorders = (selected) ? togglebs : bs;
		this.refreshBorders();
		if (currentImageObject != null) {
			createAnimatedImage2();

		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (currentCanvas != null) {
					currentCanvas.repaint();
				}
			}
		});
	}

	/**
	 * @ return value
	 * 
	 * @uml.property name="selected"
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setChanged() {

	}

	public void notifyObservers(Object obj) {

	}

	/**
	 * Sets the isSlave.
	 * 
	 * @param isSlave
	 *            The isSlave to set
	 * @uml.property name="isSlave"
	 */
	public void setSlaveStatus(boolean value) {
		isSlave = value;
	}

	/**
	 * Lorsque cet objet sert comme référence dans le master
	 * 
	 * @return Returns the isSlave
	 * @uml.property name="isSlave"
	 */
	public boolean isSlave() {
		return isSlave;
	}
}
