package garraRo.common.multimedia.components;

import garraRo.common.datasource.descDataElement;
import garraRo.common.datasource.descElement;
import garraRo.common.functions.divers;
import garraRo.common.multimedia.StyledEditorKit_Spec;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.multimedia.serializedObjects.datasourceDesc;
import garraRo.common.multimedia.viewer.askSubElementResetEvent;
import garraRo.common.multimedia.viewer.dataFieldListener;
import garraRo.common.multimedia.viewer.dataResetFilterEvent;
import garraRo.common.multimedia.viewer.dataValueChangedEvent;
import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askInitRootKeyEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.askRscIdEvent;
import garraRo.common.multimedia.viewer.event.informWorkingStateEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.myComponents.myJButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * hasValue, forEditing, currentCanvas, currentImageObject, imageForAnimation, eventListeners,
 * pageNumber, bg, backgroundImg and the marge values come from baseMMedia. update overrides its
 * observer callback, so an instance can observe other fields and also be observed through myobs.
 */
public class myDataField extends garraRo.common.multimedia.components.baseMMedia {

	/*
	 * Etat des filtres possible:
	 * 1) que la question soit dans le contexte du filtre en cours => insertion dans oldfilteredValues et values
	 * 2) que la question soit hors du contexte du filtre => que dans values
	 */
	String dataSource_Id; // identifiant de la table contenant l'élement inséré
	descElement desc; // description de l'élement inséré
	boolean isRoot; // le champs de données est la racine
	String fieldName; // nom du champs de données sans le préfixe de la source de données
	/**
	 * Read as Strings when dataMultiFilter is set and as DefaultMutableTreeNode entries holding a
	 * descDataElement otherwise. The casts in getValue, init, hasValue(Object),
	 * getCurrentSelectedValue and the text-field key listener follow that split, so what is added
	 * must match the mode.
	 */
	Vector values = new Vector(); // valeurs enregistrées
	/**
	 * Filled only by saveOldFilteredValues and read only by restoreOldFilteredValues. Both use
	 * Vector.clone, a shallow copy, so the nodes or strings themselves are shared with values.
	 */
	Vector oldFilteredValues = new Vector(); // valeurs enregistrées dans le contexte d'un filtre
	HashMap attributesList; // Liste des attributs graphiques pour le texte
	JComboBox comboBox; // gestionnaire graphique pour la sélection des données
	JScrollPane scrollPane;// Scrollpane contenant le gestionnaire de tous les items disponibles
	JList list; // gestionnaire graphique pour la sélection des données
	JTextField textField; // gestionnaire graphique sous forme de zone de texte simple
	private JCheckBox checkBoxSelection; // cochage de l'item
	private JTextPane textPane; // gestionnaire graphique pour les valeurs uniques (seule) du texte en cours
	private Image dataImage; // gestionnaire graphique pour les valeurs uniques de l'image
	int newImgWidth; // mise à l'échelle de la largeur de l'image (dataImage) à afficher
	int newImgHeight; // mise à l'échelle de la hauteur de l'image (dataImage) à afficher
	int OriginalWidthImg; // Largeur originel de l'image
	int OriginalHeightImg; // Hauteur originel de l'image
	private boolean webUsage; // spécifie si on fait tourner la librairie suivant un navigateur internet
	private URL pathImg; // repertoire de stockage par defaut des httpImg
	private String pathG2D3D; // repertoire de stockage des httpG2D3D
	private URL urlPathG2D3D; // repertoire de stockage des httpG2D3D
	private Image ViewerBackgroundImg; // Image défaut du viewer
	/**
	 * Raised by init while it empties and refills a model, so the combo item listener and the list
	 * selection listener ignore the programmatic changes. The list and combo branches of init
	 * lower it again once the selection is applied.
	 */
	private boolean isUpdatingValues; // flag signifiant que l'on est en train de mettre à jour la liste des valeurs
	/**
	 * Set by a user pick, a matching Enter search or an explicit key passed to init. When
	 * dataMultiFilter is also set, reset and the selection part of init return early, so the
	 * chosen value stays on screen.
	 */
	private boolean isManuallySelected; // est on en train de sélectionner manuellement
	private myJButton jButtonReset; // bouton offrant la possibilité à l'utilisateur de remettre à "0" le filtre de la données en cours
	private JPanel jPanelReset; // panel contenant le bouton "jButtonReset"
	/**
	 * Shared by init, the widget listeners, the getters and MousePressed; init can set it to null
	 * as well as to the empty string.
	 */
	private String currentSelectedValue = ""; // Valeur sélectionnée courante par l'utilisateur
	/**
	 * Every notifyObservers call in this class goes through this delegate, with setChanged
	 * forwarded to it first.
	 */
	private MyObservable myobs = new MyObservable();
	private boolean dataMultiFilter = false; // Spécifie si le datafield est multi-filitrage ou non
	private datasourceDesc dsDesc;
	/**
	 * Read only by myCurrentImagePaint and isHide.
	 */
	private boolean hasToBeHide=false;

/**
 * indiquer qu'il y a des changements pour la mise à jour de l'interface du composant
 */
	@Override
	public void setChanged(){
		// java.util.Observable delivers notifyObservers only after setChanged and clears the flag
		// afterwards, so each notification here is preceded by this call.
		myobs.setChanged();
	}

/**
 * Ajouter un observateur
 */
	public void addObserver(Observer obs){
		myobs.addObserver(obs);
	}

/**
 * Spécifie si le datafield possède des références
 */
	public boolean hasObservers(){
    	// Counts the observers registered on the delegate, not on the component itself.
    	return myobs.countObservers()>0;
    }

/**
 * Paint l'image en cours
 */
	@Override
	protected void myCurrentImagePaint(Graphics2D g2)
        {
			// Nothing is drawn while the field is hidden or when its element type is not 3.
			if(hasToBeHide) return;
			if(getDescElement().getElementType()!=3) return;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            // When no image is cached, createAnimatedImage2 from the super type is asked to build
            // one. Despite the indentation, the drawing below runs in every case and prefers
            // imageForAnimation over currentImageObject.
            if (currentImageObject==null)
		    createAnimatedImage2();
                if (imageForAnimation!=null) g2.drawImage(imageForAnimation, getX(), getY(), this);
       		else if (currentImageObject!=null) g2.drawImage(currentImageObject, getX(), getY(), this);
		}

/**
 * Une gestion spécifique des cliques sur le composant
 */
	@Override
	public final boolean isInside(MouseEvent e){
		// An invisible field returns false before any bounds test, and a field without a value
		// never counts as hit.
		if (!isVisible()) return false;
        if (getBounds().contains(e.getX()-getX(), e.getY()-getY()) && hasValue)
        	{
            if (!mouseIsEnter) mouseIsEnter=true;
            // Only a press is routed to manageClick, whose result becomes the answer; any other
            // event inside the bounds just returns true.
            if (e.getID()==MouseEvent.MOUSE_PRESSED) return manageClick();
            return true;
        	}
        // Every miss, including one caused by a missing value, passes the event to exit.
        exit(e);
		return false;
	}

	/**
	 * pathImg is the base URL that setCurrentRscId resolves image ids against.
	 */
	public myDataField(boolean forEditing, URL pathImg, URL urlPathG2D3D, boolean webUsage) {
		this.forEditing = forEditing;
		this.pathImg= pathImg;
		this.urlPathG2D3D= urlPathG2D3D;
		this.webUsage = webUsage;
		hasValue=false;
		animatedByThread=true;
		// BorderLayout lets init put the active widget in CENTER and the reset panel or the
		// selection check box in WEST.
		setLayout(new BorderLayout());
		currentSelectedValue="";
	}

/**
 * Spécifie si le datafield utilise le multifiltre
 */
	public final void setDataMultiFilter(boolean value){
		// Must be set before the first init builds a widget, because initCombobox, initJList and
		// initTextField create the reset button only when this flag is already true.
		dataMultiFilter = value;
	}

/**
 * Associer une {@link garraRo.common.multimedia.serializedObjects.datasourceDesc} au composant
 *
 * @param dsSrc source de données
 */
	public final void setDataSourceDesc(datasourceDesc dsSrc){
		// update reads dsDesc to find the master column for this field's short name.
		dsDesc = dsSrc;
	}

/**
 * Spécifier l'identifiant de la source de données dans la chaine de résolution
 *
 * @param value
 */
	public final void setDataSource_Id(String value){
		dataSource_Id=value;
	}

/**
 * Retourne l'identifiant de la source de données
 *
 * @return l'identifiant de la source de données
 */
	public final String getDataSource_Id(){
		return dataSource_Id;
	}

/**
 * Associer une donnée {@link garraRo.common.datasource.descElement} au composant
 *
 * @param desc
 * @param isRoot	{@code true} si le datafield est la racine de la chaine de résolution
 */
	public final void setDescElement(descElement desc, boolean isRoot)
		{
		// desc must not be null: it is dereferenced at once, and almost every later method reads
		// it.
		this.desc = desc;
		this.isRoot = isRoot;
		// Links the element back to this component.
		this.desc.setCurrentDataField(this);
		// fieldName comes from the element title and is what getShortFieldName and the name==value
		// strings use.
		fieldName = desc.getTitle();
		}

/**
 * Retourne la donnée {@link garraRo.common.datasource.descElement} du composant
 *
 * @return descElement associée
 */
	public final descElement getDescElement() {
		return desc;
	}

/**
 * Associer des architbut à la donnée à afficher
 *
 * @param attributesList
 */
	public final void setAttributes(HashMap attributesList){
		this.attributesList= attributesList;
	}

/**
 * Retourne le nom complet de la donnée
 *
 * @return le nom complet de la donnée ({@code identifiant+nom de la donnée})
 */
	public final String getFieldName(){
		// Plain concatenation: an id "ds1" and a field "city" give "ds1city", and a null id gives
		// "nullcity".
		return dataSource_Id+fieldName;
	}

/**
 * Obtenir le nom de la donnée
 *
 * @return le nom de la donnée
 */
    public final String getShortFieldName(){
    	return fieldName;
    }

/**
 * Obtenir la donnée représentée par descElement sous forme de String peu importe le mode courant (édition, etc...)
 *
 * @return le nom de la donnée
 */
	public final String getBasicContent(){
		// Reads the first widget that exists, in the order list, combo box, text field, text pane,
		// whether or not it is currently attached.
		String res="";
		try{
			if (list!=null){
				res = (String)list.getSelectedValue();
			}
			else
			if (comboBox!=null){
				res = (String)comboBox.getSelectedItem();
			}
			else
			if (textField!=null){
				res = textField.getText();
			}
			else res = textPane.getDocument().getText(0, textPane.getDocument().getLength());
		}catch (Exception e){}
		// An exception, for example when no widget exists yet, leaves the empty string; a widget
		// with no selection can make the result null.
		return res;
	}

/**
 * Obtenir la valeur en cours du composant graphique associé
 *
 * @return valeur en cours
 */
	public final String getValue(){
		// Single-filter mode: with several values, the widget chosen by desc supplies the answer;
		// with exactly one value, its descDataElement value is returned; with none, null.
		if (!dataMultiFilter)
		{
			if (values.size()>1){
				if (desc.isTextField()){
					return textField!=null?textField.getText():null;
				}else
				if (desc.isListSelection()){
					return list!=null?(String) list.getSelectedValue():null;
				}
				else return comboBox!=null?(String)comboBox.getSelectedItem():null;
			}
			else return values.size()>0?((descDataElement)((DefaultMutableTreeNode)values.firstElement()).getUserObject()).getValue():null;
		}
		else
		{
			// With several values, multi-filter mode treats index 0 of a list or combo as the
			// prompt inserted by init, so it maps to null; a combo showing prompt, "A", "B" yields
			// null at index 0 and "B" at index 2. With one value or fewer, currentSelectedValue is
			// returned only after a manual pick or for element types 4 and 6.
			if (values.size()>1){
				if (desc.isTextField()){
					// A text field holding only spaces counts as no value.
					return textField!=null && textField.getText().trim().length()!=0?textField.getText():null;
				}else
				if (desc.isListSelection()){
					return list!=null && list.getSelectedIndex()!=0?(String) list.getSelectedValue():null;
				}
				else return comboBox!=null && comboBox.getSelectedIndex()!=0?(String)comboBox.getSelectedItem():null;
			}
			else return (isManuallySelected || desc.getElementType() == 4 || desc.getElementType() == 6)?currentSelectedValue:null;
		}
	}

	@Override
	public final String getCurrentValue(){
		// Returns the raw shared value, which may be the empty string or null, without the mode
		// checks of getValue.
		return currentSelectedValue;
	}

/**
 * Obtenir la valeur en cours sélecionnée par l'utilisateur
 *
 * @return valeur sélectionnée au format "{@code nomdedonnée + == + valeurselectionnée}",
 * {@code null} si pas de sélection manuelle. L'identifiant de la donnée en est exclue
 */
	public final String getSelectedValue()
	{
		// Element type 4 skips the name prefix: it returns its raw value in multi-filter mode and
		// null otherwise.
		if (desc.getElementType() == 4) return dataMultiFilter?currentSelectedValue:null;


		// Multi-filter mode gives fieldName==value only after a manual pick; with fieldName "city"
		// and "Lyon" chosen, the result is "city==Lyon".
		if (dataMultiFilter)
			return isManuallySelected?
						fieldName+"=="+currentSelectedValue
					:
						null;
		else
		{
			// Single-filter mode inspects only the first node, so values must not be empty here. A
			// leaf gives null; otherwise a manual pick wins, else the node's own value is used
			// unless it is the marker "<no>".
			if (!((DefaultMutableTreeNode)values.firstElement()).isLeaf())
				if (isManuallySelected)
					return fieldName+"=="+currentSelectedValue;
				else
					if (!((descDataElement)((DefaultMutableTreeNode)values.firstElement()).getUserObject()).getValue().equals("<no>"))
						return fieldName+"=="+((descDataElement)((DefaultMutableTreeNode)values.firstElement()).getUserObject()).getValue();
					else return null;
			else return null;
		}
	}

    /**
     * Unlike reset, this leaves values and widgets untouched: types 0 and 5 lose hasValue, then
     * observers get null. A non-root observing myDataField that holds values finds no match for
     * null in update and fires askSubElementResetEvent, so the clear passes down the chain.
     */
    public final void leafReset()
        {
        if (desc.getElementType()==0 || desc.getElementType()==5) hasValue=false;
    	setChanged();
    	    myobs.notifyObservers(null);
	    }


/**
 * Réinitialisation du composant (suppression du contenu).
 * <br><b>Note:</b> la propriété isManuallySelected reste stable dans le cas
 * d'un filtre active
 */
    public final void reset() {
    	// values and hasValue are cleared in every case, even when the early return below keeps
    	// the widgets.
    	values.clear();
		hasValue=false;

		// An active multi-filter pick keeps its widget, currentSelectedValue and
		// isManuallySelected; fullReset clears the flag first when everything must go.
		if (isManuallySelected && dataMultiFilter) return;
		// Element type 7 keeps its child components. Every other type loses them, so the next init
		// re-adds its widget because getParent is then null.
		if (desc.getElementType()!=7) removeAll();

        // For type 3, both cached images are flushed and released and a canvas repaint is queued
        // on the event thread. The repaint is skipped while an animation plays, and any exception,
        // including a missing canvas, is swallowed.
        if (desc.getElementType()==3)
	        {
	      	if (currentImageObject!=null)
	        	{
	      		currentImageObject.flush();
	        	currentImageObject=null;
	        	}
	      	if (dataImage!=null)
        	{
	      		dataImage.flush();
	        	dataImage=null;
        	}
		    if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
		        public void run() {
		            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
		        }});
	        }
	    currentSelectedValue="";
    }

/**
 * Réinitialisation totale du composant suivi du filtre pouvant être enclenché
 *
 * @param withSubLinkUpdating les éléments fils doivent il être notifiés au déclenchement du filtre
 */
    public final void fullReset(boolean withSubLinkUpdating){
    	// Clearing the flag first is what lets reset get past its early return for an active
    	// multi-filter pick.
    	isManuallySelected = false;

    	// The reset button exists only in multi-filter mode, hence the null check.
    	if (jButtonReset!=null) jButtonReset.setVisible(false);

    	reset();
    	// Notifying null makes observing fields react as they do after leafReset.
    	if (withSubLinkUpdating){
    		setChanged();
    		myobs.notifyObservers(null);
    	}
    }

/**
 *
 * 1) poser une condition du type      if (this.hasChanged()) {.....
 * 	  nécessaire dans le cas où l'observer execute un notify sur plusieurs objets observés.
 *    dans ce cas, si un seul objet a changé, seul lui est contraint à exécuter ses traitement.
 *	  les autres observateurs indiqueront l'objet non modifié après contrôle.
 *	2) spécifier si l'argument est uniquement un objet ou un tableau de 2 valeur {identifiant,valeur du champs}
 */
    @Override
    public void update(Observable o, Object arg) {
    	// Only a non-root field that already has values treats a notification as a filter. A root
    	// field always asks listeners for its root key instead, and a non-root field without
    	// values ignores the call.
    	if ((values!=null && values.size()>0) && !isRoot){ // Si on a déjà eu un remplissage: toute modification est interprétée comme un filtrage
    		// Obtenir la bonne valeur à filtrer avec le then ou else
            if (arg instanceof myListDataField){
                // A row source is reduced to one column: the first two master info entries for
                // this field's short name are joined and lowercased, so {"Town", "Id"} looks up
                // column "townid".
                String[] masterInfo = dsDesc.getMasterInfo(getShortFieldName());
                String masterKey = (masterInfo[0]+masterInfo[1]).toLowerCase();
                arg = ((myListDataField)arg).getColumnValue(masterKey);
            }
            else
            if (arg instanceof myDatablock){
                String[] masterInfo = dsDesc.getMasterInfo(getShortFieldName());
                String masterKey = (masterInfo[0]+masterInfo[1]).toLowerCase();
                arg = ((myDatablock)arg).getColumnValue(masterKey);
            }

    		// A value this field does not hold makes it ask listeners to reset the fields below
    		// it, instead of re-initialising.
    		if (hasValue(arg)){
    			isManuallySelected = false;
    			// This branch runs only for non-root fields, so the last argument is always true.
    			// Clearing isManuallySelected first lets init get past its multi-filter freeze.
    			init(arg, true, !isRoot);
    		}
            else fireEvent(new askSubElementResetEvent(this));
    	}
		else
        if (isRoot) fireEvent(new askInitRootKeyEvent(this, arg));
    }

/**
 * Sauvegarder les données actuellement affichées (ne concerne que la racine)
 */
	public final void saveOldFilteredValues(){
		// Shallow snapshot of the current values for restoreOldFilteredValues; the entries
		// themselves are shared.
		oldFilteredValues = (Vector)values.clone();
	}

/**
 * Vérifier que le champ a le paramètre {@code arg} qui est passé
 *
 * @param arg identifiant à vérifier
 * @return {@code true} si {@code arg} trouvé, {@code false} sinon
 */
	private boolean hasValue(Object arg){
		// Multi-filter mode relies on Vector.contains and thus on equals. Single-filter mode
		// compares each node's descDataElement value with arg by equals, so the match is exact and
		// case-sensitive: "Lyon" does not match "lyon", and a null arg never matches.
		boolean found = false;
		if (dataMultiFilter) return values.contains(arg);
		else {
			Enumeration enumera = values.elements();
			while (enumera.hasMoreElements()){
				DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enumera.nextElement();
				if (((descDataElement)currentNode.getUserObject()).getValue().equals(arg)) {found = true;break;}
			}
		}
		return found;
	}

/**
 * Restaurer la liste des données d'un filtre
 */
	public final void restoreOldFilteredValues(){
		// Restores the snapshot and marks the field as having a value even if the snapshot is
		// empty. The widgets are not rebuilt here; init does that from values.
		isManuallySelected = false;

		values = (Vector)oldFilteredValues.clone();
		hasValue = true;
		if (jButtonReset!=null) jButtonReset.setVisible(false);
	}

/**
 * Ajouter une donnée pour le multifiltrage (initialisation d'un nouveau contexte)
 *
 * @param val mettre une donnée dans le multifiltrage
 */
	public final void addValue(DefaultMutableTreeNode val){
		// Duplicates are skipped by Vector.contains. DefaultMutableTreeNode does not override
		// equals, so this test compares identity.
		if (!values.contains(val)) values.add(val);
	}

/**
 * Ajouter une donnée pour le multifiltrage (initialisation d'un nouveau contexte)
 *
 * @param val mettre une donnée dans le multifiltrage
 */
	public final void addValue(Object val){
		// The overload is chosen by static type, and this one casts to String, so any other object
		// fails here. Duplicates by equals and strings that contain the marker "<no>" anywhere are
		// dropped.
		if (!(((String)val).contains("<no>")))
			if (!values.contains(val)) values.add(val);
	}

/**
 * Initialisation du composant JEditor
 */
	public final JTextPane initForEditing(){
		// Builds the same read-only pane as initTextPane but without its mouse listener; the pane
		// is added at once and handed back for the caller to fill.
		textPane = new JTextPane();
    	textPane.setOpaque(false);

    	textPane.setEditable(false);
        textPane.setEditorKit(new StyledEditorKit_Spec(textPane));
    	add(textPane, BorderLayout.CENTER);
        return textPane;
    }

/**
 * Initialisation du composant dans le cas de sélection (soit via une liste déroulante, une liste, un champs texte)
 */
	public final void init(Object key, boolean askLoadNextDatafield, boolean showAttachedResource) {

    // Types 0 and 5 with several values take the selection-widget path below and return from it.
    // Zero or one value, or any other type, falls through to the single-value display.
    if (desc.getElementType()==0 || desc.getElementType()==5)
        {
        if (values.size()>1)
        	{
	        DefaultListModel lm=null;

	        // Re-enables the widget that an earlier call may have disabled while a multi-filter
	        // pick was frozen.
	        if (desc.isTextField()) { if (textField!=null) textField.setEnabled(true); }
			else if (desc.isListSelection()) { if (list!=null) list.setEnabled(true); }
			    else { if (comboBox!=null) comboBox.setEnabled(true); }

	        // With an active multi-filter pick, the widget is left as it was and only re-enabled.
	        if (isManuallySelected && dataMultiFilter) return;
	        isUpdatingValues = true;
	        // Removing all children is what makes the getParent checks further down re-add the
	        // widget and the reset panel.
	        removeAll();
			if (desc.isTextField()){
				if (textField==null) initTextField();
				else textField.setText("");
			}
			else
			if (desc.isListSelection()) {
				 if (list==null) initJList();
				 else ((DefaultListModel)list.getModel()).clear();
				 // A fresh list model is filled and swapped in with setModel after the old one has
				 // been cleared.
				 lm = new DefaultListModel();
			}
			else {
			  if (comboBox==null) initCombobox();
			  else comboBox.removeAllItems();
			}

			// -1 means there is no earlier value to restore; it becomes 0 when a prompt is
			// inserted, pointing at that prompt.
			int selectedItem = -1;
			if (dataMultiFilter){
                Object[] arrayValues = values.toArray();
                // Sorting works on the array copy, so the values vector keeps its order. Element
                // type 5 tries divers.numSort and falls back to divers.sort on any exception.
                if (desc.isSorted()) {
                    try{
					    if (desc.getElementType()==5) divers.numSort(arrayValues, 0, values.size()-1, desc.isDescendingSorted());
    				    else  divers.sort(arrayValues, 0, values.size()-1, desc.isDescendingSorted());
                    }catch (Exception err){divers.sort(arrayValues, 0, values.size()-1, desc.isDescendingSorted());}
                }

                if (desc.isTextField());
				else if (desc.isListSelection()) {
		        	// This branch always has more than one value, so the prompt text from desc
		        	// always sits at index 0 and the sorted values shift by one.
		        	if (values.size()>1) { lm.addElement(desc.get_default_Select_Text());selectedItem++; }
                    for (int i=0;i<arrayValues.length;i++) lm.addElement(arrayValues[i]);
					list.setModel(lm);
				}
				else {
		            // The combo model wraps the sorted array, and the prompt is then inserted in
		            // front of it.
		            comboBox.setModel(new DefaultComboBoxModel(arrayValues));
					if (values.size()>1) {comboBox.insertItemAt(desc.get_default_Select_Text(), 0);selectedItem++;}

				}

				// A previous value is looked up again in the new contents; for example, "B" in
				// prompt, "A", "B" gives 2. A value no longer present gives -1 and leads to the
				// default choice below.
				if (currentSelectedValue!=null && !currentSelectedValue.equals("")) selectedItem = desc.isTextField()?values.indexOf(currentSelectedValue):(desc.isListSelection()?lm.indexOf(currentSelectedValue):((DefaultComboBoxModel)comboBox.getModel()).getIndexOf(currentSelectedValue));
			}
			else {
				// Single-filter mode keeps the stored order and adds no prompt, so widget indices
				// match values indices, which getCurrentSelectedValue relies on.
				if (desc.isTextField());
				else if (desc.isListSelection()) {
					// While filling, the index of the entry equal to the previous value is
					// remembered for restoring.
					Enumeration enumer = values.elements();
					while (enumer.hasMoreElements()){
						descDataElement currentValue = (descDataElement)((DefaultMutableTreeNode)enumer.nextElement()).getUserObject();
						lm.addElement(currentValue.getValue());
						if (currentSelectedValue!=null && !currentSelectedValue.equals("") && currentValue.getValue().equals(currentSelectedValue)) selectedItem = lm.getSize()-1;
					}
					list.setModel(lm);
				}
				else {
					Enumeration enumer = values.elements();
					while (enumer.hasMoreElements()){
						descDataElement currentValue = (descDataElement)((DefaultMutableTreeNode)enumer.nextElement()).getUserObject();
						comboBox.addItem(currentValue.getValue());
						if (currentSelectedValue!=null && !currentSelectedValue.equals("") && currentValue.getValue().equals(currentSelectedValue)) selectedItem = comboBox.getItemCount()-1;
					}
				}
			}

			hasValue=true;
			if (desc.isTextField()){
	                // The text field and reset panel are attached only when not already in place,
	                // and focus is requested when desc asks for it.
	                if (textField.getParent()==null) {
	                    if (jButtonReset!=null) add(jPanelReset, BorderLayout.WEST);
	                    add(textField, BorderLayout.CENTER);
	                    if (desc.hasFocus()) manageFocus(textField);
	                }

				// Selection state is cleared before the key is applied, so with no key a text
				// field leaves currentSelectedValue null and no dataValueChangedEvent follows.
				currentSelectedValue = null;
				isManuallySelected = false;
				if (key==null || "".equals(key)){
					textField.setText("");
				}else{
					textField.setText((String)key);
					currentSelectedValue = key.toString();
                    if (jButtonReset!=null) jButtonReset.setVisible(true);
					isManuallySelected = true;
				}
			}
			else if (desc.isListSelection()) {
                // The list is attached through its scroll pane, not directly.
                if (scrollPane.getParent()==null){
                    if (jButtonReset!=null) add(jPanelReset, BorderLayout.WEST);
					add(scrollPane, BorderLayout.CENTER);
                }

				currentSelectedValue = null;
				isManuallySelected = false;
				if (key==null || "".equals(key)){
					// Without a key, the remembered index is restored, else index 0 is picked.
					// Only single-filter mode takes index 0 as the value, since in multi-filter
					// mode it is the prompt. The listener is muted here, so a restored index
					// leaves currentSelectedValue null.
					if (selectedItem!=-1) list.setSelectedIndex(selectedItem); else {list.setSelectedIndex(0); if (!dataMultiFilter) currentSelectedValue = (String)list.getSelectedValue();}
				}else{
                    // The key is matched case-insensitively and replaced by the model's own
                    // spelling so that setSelectedValue, which compares by equals, finds it: key
                    // "lyon" with item "Lyon" becomes "Lyon". A key with no match is still
                    // recorded as a manual pick.
                    for (int i=0;i<list.getModel().getSize();i++){
                        String value = list.getModel().getElementAt(i).toString();
                        if (value.toLowerCase().equals(key.toString().toLowerCase())){
                            key = value; break;
                        }
                    }
					list.setSelectedValue(key, true);
					currentSelectedValue = key.toString();
					if (jButtonReset!=null) jButtonReset.setVisible(true);
					isManuallySelected = true;
				}
				// Scrolls the chosen row into view before the listener is unmuted.
				list.ensureIndexIsVisible(list.getSelectedIndex());
				isUpdatingValues = false;
				list.repaint();
			}
			else{
                if (comboBox.getParent()==null){
        	        if (jButtonReset!=null) add(jPanelReset, BorderLayout.WEST);
        	        add(comboBox, BorderLayout.CENTER);
        	        if (desc.hasFocus()) manageFocus(comboBox);
                }

				currentSelectedValue = null;
				isManuallySelected = false;
				// Same rules as the list: restore the remembered index or default to index 0, or
				// else match the key case-insensitively.
				if (key==null || key.equals("")){
					if (selectedItem!=-1) comboBox.setSelectedIndex(selectedItem); else{comboBox.setSelectedIndex(0);if (!dataMultiFilter) currentSelectedValue = (String)comboBox.getSelectedItem();}
				}else{
                    for (int i=0;i<comboBox.getModel().getSize();i++){
                        String value = comboBox.getModel().getElementAt(i).toString();
                        if (value.toLowerCase().equals(key.toString().toLowerCase())){
                            key = value; break;
                        }
                    }
					// The combo is editable, so setSelectedItem also accepts a key that is not in
					// its model.
					comboBox.setSelectedItem(key);
					currentSelectedValue = key.toString();
					if (jButtonReset!=null) jButtonReset.setVisible(true);
					isManuallySelected = true;
				}
				isUpdatingValues = false;
				comboBox.repaint();
			}
			// hasValue is true at this point, so observers receive currentSelectedValue, which may
			// still be null.
			setChanged();
			myobs.notifyObservers(hasValue?currentSelectedValue:null);

			// The canvas repaint is queued on the event thread and skipped while an animation
			// plays; exceptions are swallowed.
			SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
	        }});

			// Listeners are asked to go on to the next field only when a value is actually
			// selected.
			if (askLoadNextDatafield && currentSelectedValue!=null) fireEvent(new dataValueChangedEvent(this, showAttachedResource));
			validate();
			return;
        	}
        }

     	// Single-value path: a frozen multi-filter pick disables whichever widget exists, checked
     	// in the order text field, list, combo, and stops there.
     	if (isManuallySelected && dataMultiFilter)
     	{
			if (textField!=null) textField.setEnabled(false); else if (list!=null) list.setEnabled(false); else if (comboBox!=null) comboBox.setEnabled(false);
			return;
     	}

		// The first value becomes the shown value; with empty values, the exception raised here
		// leaves the empty string.
		try{
			currentSelectedValue = dataMultiFilter?
										(String)values.firstElement()
								   :
								    	((descDataElement)((DefaultMutableTreeNode)values.firstElement()).getUserObject()).getValue();
		}catch (Exception err){currentSelectedValue = "";}

		// Importer les données récupérées (s'il y a possibilité d'importation de données par le fichier)
		if (desc.getElementType()==3 || desc.getElementType()==7)
		{
			// Types 3 and 7 show no text. An empty or "<no>" value clears the type 3 image and
			// returns without notifying observers.
			if (currentSelectedValue.equals("<no>") || currentSelectedValue.equals(""))
				{
				if (desc.getElementType()==3)
				    {
			        if (currentImageObject!=null)
			            {
			        	currentImageObject.flush();
			            currentImageObject=null;
			            }
    	            if (dataImage!=null)
		                {
    	            	dataImage.flush();
			            dataImage=null;
		                }
			        if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
			            public void run() {
			                try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
			            }});
				    }
				return;
				}
			// A real value for type 3 goes to listeners as a resource id; the image itself is set
			// later through the image-loading methods, not here.
			if (desc.getElementType()==3)
			    fireEvent(new askRscIdEvent(this, currentSelectedValue));
		 	validate();
			return;
		}

		// The pane is built once and then reused with a fresh empty document, so text from an
		// earlier value does not remain.
		if (textPane==null) initTextPane();
			else textPane.setStyledDocument(new DefaultStyledDocument()); // Réinitialiser le document

		// Both the empty string and the marker "<no>" count as no value.
		hasValue = (currentSelectedValue.equals("") || currentSelectedValue.equals("<no>"))? false:true;

		try {
                    // Types 4 and 6 show the element title rather than the value; the value is
                    // kept for MousePressed.
                    if (desc.getElementType()==4 || desc.getElementType()==6) {
                            textPane.getStyledDocument().insertString(0, desc.getTitle(), null);

                            // A selection check box is created once with the element's default
                            // state, attached in WEST, and enabled only when there is a value.
                            if (desc.isSelectable() && !desc.isWithoutBasketManagement()){
                                    if (checkBoxSelection==null){
                                            checkBoxSelection = new JCheckBox();
                                            checkBoxSelection.setOpaque(false);
                                            checkBoxSelection.setSelected(desc.getSelectableDefaultValue());
                                            checkBoxSelection.setPreferredSize(new Dimension(17,15));
                                    }
                                    if (checkBoxSelection.getParent()==null) add(checkBoxSelection, BorderLayout.WEST);
                                            checkBoxSelection.setEnabled(hasValue);
                            }

                            // The attributes from setAttributes style the whole title.
                            divers.applyAttributes(textPane, attributesList, 0, textPane.getStyledDocument().getLength(), null);
                            textPane.setEnabled(hasValue);
                    }
		    else{
		            // A value containing "{\rtf" anywhere is parsed as RTF by the editor kit; a
		            // read error breaks out of the labelled block and skips the rest of it.
		            textBlock: {
		            if (hasValue){
                            if (currentSelectedValue.indexOf("{\\rtf")!=-1){ // RTF
                                    StringReader sr = new StringReader(currentSelectedValue);
                                    try {textPane.getEditorKit().read(sr, textPane.getDocument(), 0);}
                                    catch (BadLocationException e) {break textBlock;}
                                    catch (IOException e) {break textBlock;}
                                    }else{
                                    // Plain text is inserted and styled with the attributes from
                                    // setAttributes.
                                    textPane.getStyledDocument().insertString(0, currentSelectedValue, null);
                                    divers.applyAttributes(textPane, attributesList, 0, textPane.getStyledDocument().getLength(), null);
                                    currentImageObject = null;
                                    }

            }
                            else {
                                    // With no value, the pane stays empty.
                                    textPane.getStyledDocument().insertString(0, "", null);
                                    divers.applyAttributes(textPane, attributesList, 0, textPane.getStyledDocument().getLength(), null);
                                    currentImageObject = null;
                                }


			    }
		    }
		}catch (BadLocationException e1) {}

		// The pane is attached only the first time.
		if (textPane.getParent()==null) add(textPane, BorderLayout.CENTER);
		textPane.repaint();

		// Observers get the shown value, or null when it was empty or "<no>".
		setChanged();
		myobs.notifyObservers(hasValue?currentSelectedValue:null);

		// Unlike the selection path, the event is fired here whether or not there is a value.
		if (askLoadNextDatafield) fireEvent(new dataValueChangedEvent(this, showAttachedResource));

		validate();
	}

	private void manageFocus(Component current) {
		current.requestFocusInWindow();
	}

	/**
	 * The combo is made editable so that the user can type a search; the setVisible(false) then
	 * setVisible(true) pair leaves it visible.
	 */
	private void initCombobox(){
		comboBox = new JComboBox();
    	comboBox.setOpaque(false);
    	comboBox.setFocusable(true);
    	comboBox.setVisible(false);

	comboBox.setEditable(true);
	comboBox.setVisible(true);

    // This local textField is the combo's editor component, not the field of the same name.
    final Component c = comboBox.getEditor().getEditorComponent();
    final JTextField textField = (JTextField) c;
    textField.addKeyListener(new KeyAdapter() {
		@Override
		public void keyReleased(KeyEvent e) {
	    	final JTextField currentTextField = (JTextField)e.getSource();
	    	// Only Enter with some text in the editor starts a search.
	    	if (currentTextField.getText().length()<=0 || e.getKeyCode()!=KeyEvent.VK_ENTER) return;
	    	String textToSearch = currentTextField.getText().toLowerCase();
	    	// Leading spaces are dropped, and the first item that contains the lowercased text is
	    	// selected: " ly" selects "Lyon". If no item is selected after the search, index 0 is
	    	// chosen.
	    	textToSearch = (textToSearch).replaceAll("^\\s+","");
       		for (int i=0;i<comboBox.getModel().getSize();i++){
	        	String s = comboBox.getModel().getElementAt(i).toString().toLowerCase();
		    	if (s.indexOf(textToSearch)!=-1) {comboBox.setSelectedIndex(i);break;}
	    	}
	    	if (comboBox.getSelectedIndex()==-1) comboBox.setSelectedIndex(0);
		}
    });

	// Attributes apply only when the map has entries. "size" must hold an Integer and the colours
	// Color objects, or the casts fail.
	if (attributesList!=null && attributesList.size()>0){
		String fontName = (attributesList.containsKey("family"))?attributesList.get("family").toString():"Arial";
		// bold adds 1 and italic adds 2, matching Font.BOLD and Font.ITALIC, so both together give
		// 3. size defaults to 11, and only the style and size of this font carry into the font set
		// below.
		int style = 0;
		if (attributesList.containsKey("bold") && attributesList.get("bold").toString().equals("true")) style++;
		if (attributesList.containsKey("italic") && attributesList.get("italic").toString().equals("true")) style+=2;
		int size = (attributesList.containsKey("size"))?((Integer)attributesList.get("size")).intValue():11;
		Font currentFont = new Font(fontName, style, size);
    	comboBox.setFont(new Font("Bitstream Cyberbit", currentFont.getStyle(), currentFont.getSize()));

        // Foreground defaults to black and background to white; the editor gets the same
        // foreground as the combo.
        Color col = attributesList.containsKey("foreground")?(Color)attributesList.get("foreground"):Color.black;
        comboBox.setForeground(col);
        textField.setForeground(col);
        col = attributesList.containsKey("background")?(Color)attributesList.get("background"):Color.white;
        comboBox.setBackground(col);
        }

		comboBox.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
	            // A hint with the full text is shown while the selected item is wider than the
	            // combo minus 15 pixels, for example text 130 wide in a combo 140 wide; otherwise
	            // the hint is cleared.
	            if (comboBox.getFontMetrics(comboBox.getFont()).stringWidth(comboBox.getSelectedItem().toString()) > comboBox.getWidth()-15)
	                myDataField.this.setHint(comboBox.getSelectedItem().toString());else myDataField.this.resetHint();
		  	}
		});

		comboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
	            // Only user-driven selections count; changes made while init refills the model are
	            // ignored.
	            if (e.getStateChange() == ItemEvent.SELECTED && !isUpdatingValues){
		        	currentSelectedValue = (String)comboBox.getSelectedItem();
		        	// In single-filter mode every pick is manual. In multi-filter mode index 0,
		        	// the prompt, is not, and observers then receive null instead of the prompt
		        	// text.
		        	isManuallySelected = !dataMultiFilter?true:(comboBox.getSelectedIndex()!=0);
		        	if (dataMultiFilter) jButtonReset.setVisible(isManuallySelected);
		    		setChanged();
		    		if (dataMultiFilter) myobs.notifyObservers((comboBox.getSelectedIndex()>0)?currentSelectedValue:null);
		    			else myobs.notifyObservers(currentSelectedValue);
		            fireEvent(new dataValueChangedEvent(myDataField.this, true));
	            }
			}
		});

        // The reset part exists only in multi-filter mode.
        if (dataMultiFilter) initResetPart();
	}

	private void initJList(){
		list = new JList();
		list.setOpaque(false);
        list.setFocusable(true);
        list.setVisible(true);

        // The custom renderer keeps unselected rows transparent and greys the text of a disabled
        // list.
        list.setCellRenderer(new myTranslucentListRenderer());

		// Same attribute rules as for the combo box.
		if (attributesList!=null && attributesList.size()>0){
			String fontName = (attributesList.containsKey("family"))?attributesList.get("family").toString():"Arial";
			int style = 0;
			if (attributesList.containsKey("bold") && attributesList.get("bold").toString().equals("true")) style++;
			if (attributesList.containsKey("italic") && attributesList.get("italic").toString().equals("true")) style+=2;
	    	int size = (attributesList.containsKey("size"))?((Integer)attributesList.get("size")).intValue():11;
			Font currentFont = new Font(fontName, style, size);
	    	list.setFont(new Font("Bitstream Cyberbit", currentFont.getStyle(), currentFont.getSize()));

		    Color col = attributesList.containsKey("foreground")?(Color)attributesList.get("foreground"):Color.black;
	    	list.setForeground(col);
		    col = attributesList.containsKey("background")?(Color)attributesList.get("background"):Color.white;
		    list.setBackground(col);
        }

        list.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate drag events and init's own changes are ignored. The rest mirrors
                // the combo listener, with index 0 as the prompt in multi-filter mode.
                if (e.getValueIsAdjusting() || isUpdatingValues) return;

	        	currentSelectedValue = (String)list.getSelectedValue();
	        	isManuallySelected = !dataMultiFilter?true:(list.getSelectedIndex()!=0);
	        	if (dataMultiFilter) jButtonReset.setVisible(isManuallySelected);
				setChanged();
				if (dataMultiFilter) myobs.notifyObservers((list.getSelectedIndex()>0)?currentSelectedValue:null);
	    			else myobs.notifyObservers(currentSelectedValue);
	            fireEvent(new dataValueChangedEvent(myDataField.this, true));
            }
        });

        // init attaches this transparent, borderless scroll pane rather than the list itself.
        scrollPane = new JScrollPane(list);
        scrollPane.setBorder(null);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);

        if (dataMultiFilter) initResetPart();
	}

    private void initTextField(){
    	textField = new JTextField();
		textField.setOpaque(false);
    	textField.setEditable(true);
        textField.setFocusable(true);
        textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
		    	final JTextField currentTextField = (JTextField)e.getSource();
		    	// On Enter, the first value in stored order that contains the typed text, ignoring
		    	// case, wins and replaces the text: "yo" against "Lyon", "York" picks "Lyon".
		    	if (currentTextField.getText().length()<=0 || e.getKeyCode()!=KeyEvent.VK_ENTER) return;
		    	currentSelectedValue = "";
	       		int i=0;
	       		while (i<values.size()){
	       			String s1 = "";
	       			if  (dataMultiFilter) {
	       				s1 = values.elementAt(i).toString();
	       			}else
	       			{
		       			descDataElement currentValue = (descDataElement)((DefaultMutableTreeNode)values.elementAt(i)).getUserObject();
		        		s1 = currentValue.getValue();
	       			}
		    		if (s1.toLowerCase().indexOf(currentTextField.getText().toLowerCase())!=-1) {
		    			currentSelectedValue = s1;
		    			isManuallySelected = true;
		    			if (dataMultiFilter) jButtonReset.setVisible(isManuallySelected);
		    			currentTextField.setText(s1); // Remplacer par la bonne valeur
		    			break;
		    			}
		    	i++;
	    		}
	    		// No match clears the text. Single-filter mode then asks for a sub-element reset
	    		// and stops without notifying, while multi-filter mode hides the reset button and
	    		// notifies with an empty value.
	    		if (i>=values.size()) {
	    		    currentTextField.setText("");
	                if (!dataMultiFilter) {fireEvent(new askSubElementResetEvent(myDataField.this)); return;}
	                jButtonReset.setVisible(false);
	    		}
	    		setChanged();
	    		myobs.notifyObservers(currentSelectedValue);
	            fireEvent(new dataValueChangedEvent(myDataField.this, true));
			}

        });

    	// Same attribute rules as for the combo box.
    	if (attributesList!=null && attributesList.size()>0){
    		String fontName = (attributesList.containsKey("family"))?attributesList.get("family").toString():"Arial";
    		int style = 0;
    		if (attributesList.containsKey("bold") && attributesList.get("bold").toString().equals("true")) style++;
    		if (attributesList.containsKey("italic") && attributesList.get("italic").toString().equals("true")) style+=2;
    		int size = (attributesList.containsKey("size"))?((Integer)attributesList.get("size")).intValue():11;
    		Font currentFont = new Font(fontName, style, size);
    	    textField.setFont(new Font("Bitstream Cyberbit", currentFont.getStyle(), currentFont.getSize()));

    	    Color col = attributesList.containsKey("foreground")?(Color)attributesList.get("foreground"):Color.black;
    	    textField.setForeground(col);
    	    col = attributesList.containsKey("background")?(Color)attributesList.get("background"):Color.white;
    	    textField.setBackground(col);
            }

        if (dataMultiFilter) initResetPart();
    }

    private void initResetPart(){
        // FlowLayout with alignment 0, which is FlowLayout.LEFT, and no gaps. The panel is 12 by
        // 10 and holds a 10 by 10 button that stays hidden until a manual pick.
        jPanelReset = new JPanel(new FlowLayout(0,0,0));
        jPanelReset.setOpaque(false);
        jPanelReset.setBorder(null);
        jPanelReset.setVisible(true);
        jPanelReset.setSize(12, 10);
        jPanelReset.setPreferredSize(new Dimension(12, 10));

        jButtonReset = new myJButton(divers.getImageIcon(this, "reset.png"), "Reset", false, Color.RED);
        jButtonReset.setSize(10, 10);
        jButtonReset.setVisible(false);
        jButtonReset.setMargin(new Insets(0, 0,0,0));
        jButtonReset.setPreferredSize(jButtonReset.getSize());
        // Pressing the button only fires dataResetFilterEvent; clearing the filter is left to the
        // listeners.
        jButtonReset.addMouseListener(new MouseAdapter() {
            @Override
			public void mousePressed(MouseEvent e) {
                fireEvent(new dataResetFilterEvent(myDataField.this));
            }
        });
        jPanelReset.add(jButtonReset);
    }

/**
 * Preparation de la zone de texte pour l'affichage
 */
	private void initTextPane()
    	{
		textPane = new JTextPane();
        textPane.setOpaque(false);

    	textPane.setEditable(false);
        textPane.setEditorKit(new StyledEditorKit_Spec(textPane));

    // Only element types 1, 2, 4 and 6, the ones MousePressed acts on, get a mouse listener on the
    // pane.
    if (desc.getElementType()==2 || desc.getElementType()==4 || desc.getElementType()==1 || desc.getElementType()==6) textPane.addMouseListener(new MouseAdapter() {@Override
	public void mousePressed(MouseEvent e) {myDataField.this.MousePressed(e);}});
    	}

/**
 * Forcer une sélection pour l'item (utilisez l'attribut de sélection par défaut)
 *
 * @param value coché ou non
 */
	public void setSelectUnselectState(boolean value)
    	{
		// Has no effect until init has created the check box for a selectable type 4 or 6 element.
		if (checkBoxSelection!=null) checkBoxSelection.setSelected(value);
	    }

    private void MousePressed(MouseEvent e)
    	{
	    // Nothing happens without a value; each element type handled below uses
	    // currentSelectedValue in its own way.
	    if (!hasValue) return;

	    switch (desc.getElementType()){
		case 1:
			try {
			    // Type 1: a valid http or https address is opened by an external command, and
			    // anything else goes to listeners as needLoadDocumentEvent. Launch failures are
			    // ignored.
			    String webUrl = getHttpUrl(currentSelectedValue);
			    if (webUrl!=null) Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", webUrl});
	            else fireEvent(new needLoadDocumentEvent(this));
				} catch (IOException e1) {}
			break;
    	case 2:
            // Type 2: the value is prefixed with mailto: and opened the same way.
            try {Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", "mailto:"+currentSelectedValue});} catch (IOException e1) {}
        	break;
    	case 4:
    		String field = currentSelectedValue;
            pageNumber = 1;
            String pdfFilename = "";
            String allPagesNumberPart = "";

            // Type 4 values take the form file=pages. "doc.pdf=3,5-7" gives file "doc.pdf", pages
            // "3,5-7" and page 3, taken before the first comma, or before the first dash when
            // there is no comma. "doc.pdf" alone keeps page 1 and an empty page part.
            int equalPosition = field.indexOf("=");
            if (equalPosition==-1) pdfFilename = field;
            else{
            	try{
	                pdfFilename = field.substring(0, field.indexOf("="));
	                try{
	                	allPagesNumberPart = field.substring(field.indexOf("=")+1, field.length());
	                	String pnPart = "";
	                	if (allPagesNumberPart.indexOf(",")!=-1) pnPart = allPagesNumberPart.substring(0, allPagesNumberPart.indexOf(",")); else
	                			if (allPagesNumberPart.indexOf("-")!=-1) pnPart = allPagesNumberPart.substring(0, allPagesNumberPart.indexOf("-")); else pnPart = allPagesNumberPart.trim();
	                	// A page part that is not a number leaves pageNumber at 1.
	                	pageNumber = Integer.parseInt(pnPart);
	                }catch (Exception e1){}
            	}catch (Exception err){pdfFilename = field;}
            }

            fireEvent(new askLoadPdfEvent(this, pdfFilename, allPagesNumberPart));
    		break;
    	case 6:
    		// Type 6 asks listeners to download the value, passing -1 as the extra argument.
    		fireEvent(new askDownloadFileEvent(this, currentSelectedValue, -1));
    		break;
		}
    }

/**
 * Retourne la valeur sous forme d'adresse http(s), {@code null} si ce n'en est pas une
 */
    private static String getHttpUrl(String value)
    	{
    	if (value==null) return null;
    	try {
    		URI uri = new URI(value.trim());
    		String scheme = uri.getScheme();
    		if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost()!=null) return uri.toString();
    	} catch (URISyntaxException e) {}
    	return null;
    	}

/**
 * Placer l'image actuellement en cours
 */
	public final void setCurrentImage(Image img){
		// Unlike the three loaders below, this does not check the element type. The component is
		// hidden first and shown again only for a non-null image.
		setVisible(false);

    	if (currentImageObject!=null) currentImageObject.flush();
      	currentImageObject=null;
      	// dataImage is replaced only for a non-null image, so a null one keeps the previous
      	// reference while the component stays hidden.
      	if (img!=null)
      	{
      		setVisible(true);
      		hasValue=true;

      		dataImage = img;
		    recalcImageSize(dataImage);
    	}

	    // The repaint is queued on the event thread, skipped during an animation, and its
	    // exceptions are swallowed.
	    if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
	        }});
	}

/**
 * Placer le chemin de l'image actuelle
 *
 * @param id
 */
	public final void setCurrentRscId(String id){
		// Only for element type 3: the id is resolved against pathImg with the URL(URL, String)
		// constructor, so "a.png" against a base ending in "/img/" names a.png in that folder. A
		// malformed result is ignored after the component has already been made visible.
		if (desc.getElementType()==3)
		{
			setVisible(false);

	    	if (currentImageObject!=null) currentImageObject.flush();
	      	currentImageObject=null;
	       	if (id!=null)
	        	{
	       		setVisible(true);
	       		hasValue=true;

				URL url = null;
				try {
					url = new URL(pathImg, id);
		        	dataImage = divers.getImageFromFile(url);
				    recalcImageSize(dataImage);
				} catch (MalformedURLException e1) {}
	    	}

		    if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
		        public void run() {
		            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
		        }});
		}
	}

/**
 * Charger une image venant d'un flux
 *
 * @param is stream
 */
	public final void loadCurrentRsc(InputStream is)
    	{
        // Same steps as setCurrentRscId, but the image is read from a stream through
        // divers.getImageFromFile.
        if (desc.getElementType()==3)
		    {
	        setVisible(false);

	        if (currentImageObject!=null) currentImageObject.flush();
	        currentImageObject=null;
	        if (is!=null)
	        	{
	        	setVisible(true);
	        	hasValue=true;

	        	dataImage = divers.getImageFromFile(is);
			    recalcImageSize(dataImage);
	        	}

		    if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
		        public void run() {
		            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
		        }});
		    }
        }

/**
 * Placer une image
 *
 * @param img  image à placer
 */
	public final void loadImage(Image img){
        // Same steps, with an image that is already in memory.
        if (desc.getElementType()==3)
		    {
	        setVisible(false);

	        if (currentImageObject!=null) currentImageObject.flush();
	        currentImageObject=null;
	        if (img!=null)
	        	{
	        	setVisible(true);
	        	hasValue=true;

	        	dataImage = img;
			    recalcImageSize(dataImage);
	        	}

		    if (currentCanvas!=null) SwingUtilities.invokeLater(new Runnable() {
		        public void run() {
		            try{if (!currentCanvas.isAnimationPlaying()) currentCanvas.repaint(); } catch (Exception e){}
		        }});
		    }
        }

/**
 * Recalculer la taille de l'image en tenant compte des marges du composant
 *
 */
	public void recalcImageSize(Image dataImage)
    	{
        OriginalWidthImg = dataImage.getWidth(this);
        OriginalHeightImg = dataImage.getHeight(this);
        // The natural size is kept when it fits inside the width minus the left inset and the
        // height minus the top inset; otherwise the image is scaled by its larger side.
        if (getWidth()-getInsets().left>=OriginalWidthImg && getHeight()-getInsets().top>=OriginalHeightImg)
            {newImgWidth=OriginalWidthImg;newImgHeight=OriginalHeightImg;}
            else
        	    {
        	    // Landscape or square images fill the width: 400 by 300 in a field 200 wide with
        	    // no inset gives 200 by 150. Taller images fill the full height without
        	    // subtracting the top inset: 300 by 400 in a field 200 high gives 150 by 200.
        	    if (OriginalWidthImg>=OriginalHeightImg)
	        	    {
	        	    newImgWidth=getWidth()-getInsets().left;
	        	    float percent = ((float)newImgWidth/(float)OriginalWidthImg);
	        	    newImgHeight = (int)(OriginalHeightImg*percent);
	        	    }
	        	    else
		        	    {
		        	    newImgHeight=getHeight();
		        	    float percent = ((float)newImgHeight/(float)OriginalHeightImg);
		        	    newImgWidth = (int)(OriginalWidthImg*percent);
		        	    }
	    	    }
    	}

    /**
     *
     * @return le composant graphique associé aux données en cours (textField, comboBox, list, textPane)
     */
    	@Override
		public final Component getCurrentComponent()
            {
        	// Returns the widget the current mode has attached, or the text pane when that widget
        	// was never built or is detached; the result is null when neither exists.
        	if (desc.isTextField())
        	{
        		if (textField!=null && textField.getParent()!=null) return textField; else return textPane;
        	}else
        	if (desc.isListSelection()) {if ( list!=null && list.getParent()!=null) return list; else return textPane;}
        	else
    		if( comboBox!=null && comboBox.getParent()!=null) return comboBox;
    		if( textPane!=null) return textPane;
    		return null;
            }

/**
 * Une gestion qui spécifie si le composant est selectionable ou non
 *
 * @return true / false sensé être cochable ou selectionnable
 */
    @Override
    public boolean isSelected(){
    	// A field without a selection check box counts as selected.
    	return (checkBoxSelection!=null)?checkBoxSelection.isSelected():true;
    }

/**
 * Une gestion de position du pointer de la souris
 *
 * @return true / false si doit se mettre au format main
 */
	@Override
	public final boolean needHandCursor(){
		// The hand cursor shows only for types 1, 2, 4 and 6, which react to a click, and only
		// with a value other than "" or "<no>".
		return (desc.getElementType()==1 || desc.getElementType()==4 || desc.getElementType()==6 || desc.getElementType()==2)&& !currentSelectedValue.equals("") && !currentSelectedValue.equals("<no>");
	}

/**
 * Obtenir les valeurs enregistrées
 *
 * @return les valeurs enregistrées
 */
	public Vector getValues(){
		// Returns the vector itself, so changes made by the caller act on this field's values.
		return values;
	}

/**
 * Obtenir la clef de la donnée
 *
 * @return la clef de la donnée selectionnée
 */
	public final Object getCurrentSelectedValue(){
		// Multi-filter mode returns the user's pick when there are several values, the single
		// string when there is one, and the empty string when there is none.
		if (dataMultiFilter)
			return (values.size()>1)?currentSelectedValue:((values.size()==1)?values.get(0):"");
		else
		{
			int index = 0;

			// Single-filter mode returns a node. Widget indices equal values indices because this
			// mode uses no prompt and no sorting, and -1, meaning no selection, falls back to the
			// first node.
			if (values.size()>1)
			if (desc.isTextField()){
			       		// For a text field, the first value that contains the typed text, ignoring
			       		// case, is chosen; no match keeps index 0.
			       		for (int i=0;i<values.size();i++){
					descDataElement currentValue = (descDataElement)((DefaultMutableTreeNode)values.elementAt(i)).getUserObject();
				    	String s = currentValue.getValue().toLowerCase();
					   	if (s.indexOf(textField.getText().toLowerCase())!=-1) {index = i;break;}
				    	}
			}
        	else {
        		if ( (desc.isListSelection()))
					index = list.getSelectedIndex();
        		else
        			index = comboBox.getSelectedIndex();
        	}

			return (index!=-1)?(DefaultMutableTreeNode)values.get(index):(DefaultMutableTreeNode)values.get(0);
		}
	}

/**
 * Déclencher un evenement
 *
 * @param e evenement à déclencher
 */
    @Override
	public final void fireEvent(EventObject e)
        {
        // Dispatch runs over a clone, so a listener can add or remove listeners during delivery.
        // Each listener must be a dataFieldListener and gets the method matching the event class;
        // other event types are dropped.
        if (eventListeners == null) return;
	    Vector list = (Vector) eventListeners.clone();
	    for (int i = 0; i < list.size(); i++) {
				dataFieldListener listener = (dataFieldListener) list.elementAt(i);
				if (e instanceof dataValueChangedEvent)
					listener.dataValueChanged((dataValueChangedEvent)e);
				else
        		if (e instanceof dataResetFilterEvent)
    	            listener.dataResetFilter((dataResetFilterEvent)e);
    			else
    		    if (e instanceof askLoadPdfEvent)
                    listener.askLoadPdf((askLoadPdfEvent)e);
   				else
        		if (e instanceof askDownloadFileEvent)
                	listener.askDownloadFile((askDownloadFileEvent)e);
    			else
        		if (e instanceof needLoadDocumentEvent)
		            listener.askLoadDocument((needLoadDocumentEvent)e);
    			else
        		if (e instanceof askRscIdEvent)
    	        	listener.askRscId((askRscIdEvent)e);
    			else
        		if (e instanceof askInitRootKeyEvent)
    	        	listener.askInitRootKey((askInitRootKeyEvent)e);
    			else
        		if (e instanceof informWorkingStateEvent)
    	        	listener.informWorkingState((informWorkingStateEvent)e);
    			else
        		if (e instanceof askSubElementResetEvent)
    	        	listener.askSubElementReset((askSubElementResetEvent)e);
		    	}
        }

    /**
     * Rows are non-opaque so the transparent list shows what lies behind it; only the selected row
     * paints a background.
     */
    public final class myTranslucentListRenderer extends JLabel implements ListCellRenderer  {
        public myTranslucentListRenderer() {
            super();
			        setOpaque(false);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
            setOpaque(isSelected);
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    // A disabled list, as after a frozen multi-filter pick, draws its text in
                    // light grey.
                    setForeground(list.isEnabled()?list.getSelectionForeground():Color.LIGHT_GRAY);
            }
            else {
                setBackground(list.getBackground());
                setForeground((list.isEnabled()?list.getForeground():Color.LIGHT_GRAY));
            }
            setFont(list.getFont());
            setText(value.toString());
            return this;
        }
    }

	public Dimension getViewerDimension(){
		// Size inside the margins of the super type: a width of 300 with left and right margins of
		// 10 gives 280.
		return new Dimension(getWidth() - (margeLeft + margeRight), getHeight() - (margeTop + margeBottom));
	}

	public Point getViewerLocation() {
		return new Point(- margeLeft, - margeTop);
	}

	public void setInternalViewerRenderingStatus(boolean status) {
		//ne rien faire
	}

	@Override
	public final boolean is_Actionner_or_InternalViewer() {
		// Element type 7 is the only one reported as an internal viewer.
		return desc.getElementType()==7;
	}

	@Override
	public void setHideState(boolean status) {
		// Ne rien faire
	}

	@Override
	public void setClippingArea(final Area screenArea) {
		// Subtracts from screenArea the parts covered by this field's own widgets, expressed in
		// the parent's coordinates.
		if (!isVisible()) return;

		// Types 4 and 6 exclude a strip from the field's left edge to the right edge of the check
		// box, over the full height.
		if (desc.getElementType()==4 || desc.getElementType()==6){
			if (checkBoxSelection!=null) screenArea.subtract(new Area(new Rectangle(getX(), getY(), checkBoxSelection.getWidth()+checkBoxSelection.getX(), getHeight())));
			return;
		}
    // Type 7 excludes its clip area, and type 3 excludes nothing.
    if (desc.getElementType()==7) {screenArea.subtract(new Area(getClipArea()));return;}
    if (desc.getElementType()==3) return;

    // Otherwise only the first attached, visible widget among combo box, list, text field and text
    // pane is excluded, offset by this field's position. A combo at 12,0 sized 100 by 20, in a
    // field at 50,20, removes the rectangle at 62,20 of 100 by 20; the list case uses the scroll
    // pane bounds.
    if (comboBox!=null && comboBox.isVisible() && comboBox.getParent()!=null){
        final Rectangle rect = getBounds();
		screenArea.subtract(new Area(new Rectangle2D.Double(rect.getX() + comboBox.getX(), rect.getY() + comboBox.getY(), comboBox.getWidth(), comboBox.getHeight())));
    	}else
    if (list!=null && list.isVisible() && list.getParent()!=null){
        final Rectangle rect = getBounds();
		screenArea.subtract(new Area(new Rectangle2D.Double(rect.getX() + scrollPane.getX(), rect.getY() + scrollPane.getY(), scrollPane.getWidth(), scrollPane.getHeight())));
        }else
	if (textField!=null && textField.isVisible() && textField.getParent()!=null){
        	final Rectangle rect = getBounds();
    		screenArea.subtract(new Area(new Rectangle2D.Double(rect.getX() + textField.getX(), rect.getY() + textField.getY(), textField.getWidth(), textField.getHeight())));
		        }
    else
	if (textPane!=null && textPane.isVisible() && textPane.getParent()!=null){
        	final Rectangle rect = getBounds();
    		screenArea.subtract(new Area(new Rectangle2D.Double(rect.getX() + textPane.getX(), rect.getY() + textPane.getY(), textPane.getWidth(), textPane.getHeight())));
            	}

    // The reset button is excluded as well whenever it is shown.
    if (jButtonReset!=null && jButtonReset.isVisible() && jButtonReset.getParent()!=null){
    	final Rectangle rect = getBounds();
		screenArea.subtract(new Area(new Rectangle2D.Double(rect.getX() + jButtonReset.getX(), rect.getY() + jButtonReset.getY(), jButtonReset.getWidth(), jButtonReset.getHeight())));
		}
	}


	@Override
	public void SetBack(backgroundSettings backg, Image img) {
		// A null setting also clears backgroundPaint. The image goes to ViewerBackgroundImg for
		// type 7 and to backgroundImg otherwise, and is dropped when desc is not yet set.
		if (backg==null) {bg=null;backgroundPaint=null;}
		else this.bg = backg;
    	if (desc!=null) if (desc.getElementType()==7) ViewerBackgroundImg = img; else backgroundImg=img;
	}

    public final boolean isRoot(){
        return isRoot;
    }

	public void setHasToBeHide(boolean status){
		hasToBeHide=status;
	}

	public boolean isHide(){
		return hasToBeHide;
	}

	@Override
	public void refreshBackground() {
		// Nothing is done without settings, before setDescElement, or for type 7.
		if (bg==null || getDescElement()==null || getDescElement().getElementType()==7) return; // pas pour internalviewer
		manageBackground();
	}

	@Override
	public void paintComponent(Graphics g)
    	{
		super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;

        if (getDescElement()!=null)
            if (getDescElement().getElementType()==3 && dataImage!=null){
	            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                // The scaled image is centred, with the horizontal centre shifted by half the left
                // inset: width 200, inset 10 and scaled width 150 give x 30, and height 100 with
                // scaled height 80 gives y 10. The whole source image is drawn into that rectangle
                // with bicubic interpolation.
                int x = (getWidth()+getInsets().left-newImgWidth)/2;
                int y = (getHeight()-newImgHeight)/2;
            	g2.drawImage(dataImage, x, y, x+newImgWidth, y+newImgHeight, 0, 0, OriginalWidthImg, OriginalHeightImg, this);
            }
    	}

	@Override
	public void destroy()
    	{
		// Releases the image and the children after the super type's own cleanup.
		super.destroy();
  		if (dataImage!=null)
    	{
      		dataImage.flush();
        	dataImage=null;
    	}
  		removeAll();
    	}

	@Override
	public void setOriginelFirstState(boolean state) {
		originelFirstState=state;
	}

	public boolean getFirstState() {
		return originelFirstState;
	}

    /**
     * Pairs a value with a label; toString returns the label, which is the text Swing renderers
     * show for such an item.
     */
    class itemVal {
        private String value;
        private String designation;
        public itemVal(String value, String designation){
            this.value = value;
            this.designation = designation;
        }

        @Override
		public String toString(){
            return designation;
        }
    }
}
