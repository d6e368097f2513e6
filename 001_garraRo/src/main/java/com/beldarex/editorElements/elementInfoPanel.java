/*
 * Side panel of a plan editor that shows and edits the properties of the selected item: a
 * structure or forbidden area, an earth connection, a lightning rod, or an equipotential
 * conductor. The constructor builds every sub-panel once and stacks the alternatives in shared
 * grid cells. setValues or setCurrentEquipo then chooses which panels are visible and fills their
 * widgets from the item. Edits flow back through the combo item listeners and the single
 * stateChanged handler, which write into the held item and call the owner editorPanel to mark the
 * plan modified, redraw, or run refreshNomenclatura. Two flags coordinate this: inLoading silences
 * every listener while widgets are filled from code, and manuallySet stops stateChanged from
 * re-entering and narrows setValues while a rod change event is being raised.
 */
package com.beldarex.editorElements;

import com.common.serializedObjects.equipoCharac;
import com.beldarex.common.graphicalFunctions;
import com.beldarex.common.streams;
import com.beldarex.components.baseInfo;
import com.beldarex.components.elementInfo;
import com.beldarex.components.groundInfo;
import com.beldarex.components.paraInfo;
import com.beldarex.components.picturePanel;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel registers itself as the ChangeListener of its own checkboxes and spinners, so the one
 * stateChanged method tells them apart by the event source.
 */
public class elementInfoPanel extends JPanel implements ChangeListener 
{
  /**
   * One constraints object is passed to every graphicalFunctions.addElement call in the panel;
   * each call supplies its own grid position, span, fill, anchor and insets.
   */
  private GridBagConstraints gbConstraints=new GridBagConstraints();
  public static DecimalFormat df2=new DecimalFormat("###,00");
  /**
   * Bold 11-point font shared by every titled sub-panel border and by a few section labels.
   */
  private static final Font mainTitle=new Font("Arial", Font.BOLD, 11);
  
  JPanel              panelTitle                 =new JPanel();
  JLabel              labelTitle                 =new JLabel();
  /**
   * A left-aligned flow wrapper, so panelDetail keeps its preferred size at the top left instead
   * of being stretched to fill the BorderLayout centre.
   */
  JPanel              panelCenter                =new JPanel(new FlowLayout(FlowLayout.LEFT)); //portammante
  /**
   * A single-column grid: the designation box in row 0, the one visible content panel in row 1,
   * and the one visible delivering panel in row 2.
   */
  JPanel              panelDetail                =new JPanel(new GridBagLayout()); //contenu
    
  /**
   * Shared by rods and equipotential conductors; stateChanged decides which of them to update from
   * whether currentPara is set.
   */
  JCheckBox           jCheckboxNotDelivered      =new JCheckBox(editorPanel.getLanguagesString("not_delivered"));  
  JComboBox<String>   jComboBoxGroundDelivering  =new JComboBox<String>();
  JCheckBox           jCheckboxLocked            =new JCheckBox();
  JLabel              labelLock                  =new JLabel(editorPanel.imgLock);
  JPanel              designPanel                =new JPanel();
  JPanel              elementPanel               =new JPanel();
  JPanel              groundPanel                =new JPanel();
  JPanel              forbiddenPanel             =new JPanel();
  JPanel              lightningProtectionPanel   =new JPanel();
  JPanel              deliveringPanel            =new JPanel();
  JPanel              groundDeliveringPanel      =new JPanel();
  JLabel              labelGroundType            =new JLabel(editorPanel.getLanguagesString("ground_type"));
  JComboBox<String>   comboGroundType            =new JComboBox<String>();
  picturePanel        groundTypePictureLabel     =new picturePanel();
  JSpinner            jSpinnerQteGrid            =new JSpinner();
  JPanel              regardPanel                =new JPanel();
  JLabel              labelRegardType            =new JLabel(editorPanel.getLanguagesString("inspection_earth_pit_type"));
  JComboBox<String>   comboRegard                =new JComboBox<String>();
  picturePanel        regardPictureLabel         =new picturePanel();
  JCheckBox           jCheckBoxBoitierInterconnect =new JCheckBox(editorPanel.getLanguagesString("interconnection_box"));
  JCheckBox           jCheckBoxJointDeControle   =new JCheckBox(editorPanel.getLanguagesString("test_coupling"));
  JCheckBox           jCheckBoxElectricalGroundConnection=new JCheckBox(editorPanel.getLanguagesString("electrical_ground_connection"));  
  JLabel              designationLabel           =new JLabel(editorPanel.getLanguagesString("designation"));
  JTextField          jTextFieldDesignation      =new JTextField();
  JLabel              xPosLabel                  =new JLabel("X (m):");
  JLabel              yPosLabel                  =new JLabel("Y (m):");
  JSpinner            jSpinnerX                  =new JSpinner();
  JSpinner            jSpinnerY                  =new JSpinner();
  JLabel              lengthLabel                =new JLabel(editorPanel.getLanguagesString("length"));
  JLabel              widthLabel                 =new JLabel(editorPanel.getLanguagesString("width"));
  JLabel              heightLabel                =new JLabel(editorPanel.getLanguagesString("struct_height"));
  JSpinner            jSpinnerLength             =new JSpinner();
  JSpinner            jSpinnerWidth              =new JSpinner();
  JSpinner            jSpinnerHeight             =new JSpinner();
  JLabel              totalHeightLabel           =new JLabel(editorPanel.getLanguagesString("total_height"));
  JSpinner            jSpinnerTotalHeight        =new JSpinner();
  JCheckBox           jCheckboxLightningProtectionForbidden=new JCheckBox(editorPanel.getLanguagesString("lightning_forbidden"));
  JCheckBox           jCheckboxRoofForbidden     =new JCheckBox(editorPanel.getLanguagesString("lightning_on_roof_forbidden"));
  JCheckBox           jCheckboxPDAForbidden      =new JCheckBox(editorPanel.getLanguagesString("pda_forbidden"));
  JCheckBox           jCheckboxCrossingForbidden =new JCheckBox(editorPanel.getLanguagesString("line_crossing_forbidden"));
  JLabel              protectionLevelLabel       =new JLabel(editorPanel.getLanguagesString("protection_level"));
  JComboBox<String>   comboProtectionLevel       =new JComboBox<String>();
  /**
   * Added to the layout only when withIcpe is true, but setValues still sets its state and
   * visibility in every case.
   */
  JCheckBox           jCheckBoxICPE              =new JCheckBox();
  JLabel              icpeLabel                  =new JLabel("ICPE:");
  JLabel              wallMaterialLabel          =new JLabel(editorPanel.getLanguagesString("walls"));
  JComboBox<String>   comboWallMaterial          =new JComboBox<String>();
  JLabel              mastTypeLabel              =new JLabel(editorPanel.getLanguagesString("mast"));
  /**
   * Typed Object because it holds productDetail entries plus a trailing plain "no mast" text
   * entry, so code reading it checks the item type or the position first.
   */
  JComboBox<Object>   comboMastType              =new JComboBox<Object>();
  JComboBox<String>   comboFixingType            =new JComboBox<String>();
  JLabel              fixedWithLabel             =new JLabel(editorPanel.getLanguagesString("lightning_fixing_accessories"));
  /**
   * Entries are matched and stored by getReferenceWithQty, while the conductor fixing and collar
   * combos use the plain getReference.
   */
  JComboBox<productDetail>   comboFixedWith      =new JComboBox<productDetail>();
  JLabel              fixingAccessoryPictureLabel=new JLabel();
  JLabel              wallConductorFixingLabel   =new JLabel(editorPanel.getLanguagesString("fixing_accessory"));
  JLabel              roofConductorFixingLabel   =new JLabel(editorPanel.getLanguagesString("fixing_accessory"));
  JLabel							CollarLabel								 =new JLabel(editorPanel.getLanguagesString("collar_type"));
  JComboBox<productDetail>   comboCollar    					 =new JComboBox<productDetail>();
  picturePanel        wallConductorFixingAccessoryPictureLabel       =new picturePanel();
  /**
   * Holds the roof conductor fixing products for the current conductor type and roof material; it
   * is refilled whenever the roof changes or a structure is loaded.
   */
  JComboBox<productDetail>  comboConductorFixedWith    =new JComboBox<productDetail>();
  picturePanel        roofConductorFixingAccessoryPictureLabel       =new picturePanel();
  picturePanel        rodPictureLabel            =new picturePanel();
  picturePanel				  collarPictureLabel         =new picturePanel();
  JLabel              flashCounterLabel          =new JLabel(editorPanel.getLanguagesString("lightning_counter"));
  JCheckBox           jCheckBoxFlashCounter      =new JCheckBox();  
  JLabel              roofMaterialLabel          =new JLabel(editorPanel.getLanguagesString("roof"));  
  JComboBox<String>   comboRoofMaterial          =new JComboBox<String>();  
  JPanel              elementMaterialPanel       =new JPanel();  
  JPanel              pylonPanel                 =new JPanel();
  
  /**
   * At most one of these four is set at a time: reset clears them all, and the setters assign only
   * the one that matches the item. The listeners use the field that belongs to the visible panel
   * and do not check it for null.
   */
  private equipoCharac      currentEquipo;
  private elementInfo       currentObject;
  private groundInfo        currentGround;
  private paraInfo          currentPara;
  private editorPanel       owner;
  /**
   * True while widgets are filled from code. Every listener returns at once while it is set, so
   * selections made by the code are not written back into the item.
   */
  private boolean           inLoading;  
  /**
   * Re-entry guard. stateChanged holds it for its whole run, so the spinner values it sets itself
   * are ignored. The rod fixing listeners hold it around generateChangeEvent, so setValues only
   * refreshes the designation during that call.
   */
  private boolean           manuallySet=false;
  /**
   * Read once, in initElementPanel, to decide whether the ICPE label and checkbox are added to the
   * constraints box.
   */
  private boolean						withIcpe;
  /**
   * Pixel width of the sub-panels. The constructor overwrites it with 350 on Windows and 325
   * elsewhere before any panel is built.
   */
  private static int				widthPanel=320;
  private boolean 					ABBEmploye=false;
  
  /**
   * Builds every widget once. widthPanel is set before any init call because the sub-panels take
   * their sizes from it. All content panels start hidden until a setter chooses what to show.
   */
  public elementInfoPanel(editorPanel owner, boolean withIcpe,boolean ABBEmploye) 
  {
  	this.owner=owner;
		this.withIcpe=withIcpe;
		this.ABBEmploye=ABBEmploye;
		// This must come first: the preferred size below and every initXxxPanel call read
		// widthPanel.
		this.widthPanel=editorPanel.isWindowsPlatform? 350 : 325;

    setLayout(new BorderLayout());
    // The width is 25 pixels more than widthPanel, for example 375 on Windows. The minimum and
    // maximum are copied from the preferred size, so layouts that honour them cannot stretch or
    // shrink the panel.
    setPreferredSize(new Dimension(widthPanel+25,100));
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());
    setOpaque(true);
    setBackground(Color.white);
    setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.blue), new EmptyBorder(3,0,3,0)));

    panelTitle.setSize(new Dimension(300,35));
    panelTitle.setPreferredSize(panelTitle.getSize());
    panelTitle.setOpaque(false);
    panelTitle.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.blue), new EmptyBorder(3,0,3,0)));

    labelTitle.setFont(new Font("Arial", Font.BOLD, 17));
    labelTitle.setForeground(Color.BLUE);
    panelTitle.add(labelTitle);
    add(panelTitle, BorderLayout.NORTH);
    
    panelCenter.setOpaque(false);
    add(panelCenter, BorderLayout.CENTER);
    
    panelDetail.setOpaque(false);
    panelCenter.add(panelDetail);
    
    // TITRE -----------------------------------------------------------------//
    designPanel.setLayout(new GridBagLayout());
    designPanel.setOpaque(false);
    designPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
    		                                                      editorPanel.getLanguagesString("designation"),
                                                                TitledBorder.DEFAULT_JUSTIFICATION,
                                                                TitledBorder.DEFAULT_POSITION,
                                                                mainTitle),
                                              new EmptyBorder(5,5,5,5)));
    
    jTextFieldDesignation.setSize(210,20);
    jTextFieldDesignation.setMinimumSize(jTextFieldDesignation.getSize());
    jTextFieldDesignation.setPreferredSize(jTextFieldDesignation.getSize());
    // Only Escape and Enter do anything in the handler. Other keys change the field text but do
    // not save it into the item.
    jTextFieldDesignation.addKeyListener(new KeyAdapter() 
      { public void keyReleased(KeyEvent e) { jTextFieldLabel_keyReleased(e); } } );
    graphicalFunctions.addElement(designPanel, jTextFieldDesignation, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
    
    labelLock.setOpaque(false);
    // The lock icon and its checkbox share cell (1,0). The icon is anchored west and the checkbox
    // east with a 12-pixel left inset, so the two sit side by side in one cell.
    graphicalFunctions.addElement(designPanel, labelLock, gbConstraints, 1, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));

    jCheckboxLocked.setOpaque(false);
    jCheckboxLocked.addChangeListener(this);    
    graphicalFunctions.addElement(designPanel, jCheckboxLocked, gbConstraints, 1, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,12,0,0));
    
    // Fixed 40 by 100 pixel frame that is shown only for rods; that is why setValues makes the
    // designation box 125 pixels tall in the rod case.
    rodPictureLabel.setOpaque(false);
    rodPictureLabel.setSize(40,100);
    rodPictureLabel.setBorder(new LineBorder(Color.black));
    rodPictureLabel.setPreferredSize(rodPictureLabel.getSize());
    rodPictureLabel.setMinimumSize(rodPictureLabel.getSize());
    graphicalFunctions.addElement(designPanel, rodPictureLabel, gbConstraints, 2, 0, 1, 1, 
                                   GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,2,0,0));
    
    // CREATION DES PANELS ---------------------------------------------------//
    
    initElementPanel();
    initGroundPanel();
    initForbiddenPanel();
    initLightningProtectionPanel();
    initDeliveringPanel();
    initGroundDeliveringPanel();
    
    // ASSEMBLAGE ------------------------------------------------------------//

    designPanel.setPreferredSize(new Dimension(widthPanel,55));
    graphicalFunctions.addElement(panelDetail, designPanel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,5,5));
    
    // Four content panels share row 1 of panelDetail. Only one is made visible at a time, and
    // GridBagLayout skips invisible components, so the visible panel takes the whole cell.
    graphicalFunctions.addElement(panelDetail, elementPanel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,0,5,5));
    
    graphicalFunctions.addElement(panelDetail, groundPanel, gbConstraints, 0, 1, 1, 1, 
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,5));
    
    graphicalFunctions.addElement(panelDetail, forbiddenPanel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,5));
    
    graphicalFunctions.addElement(panelDetail, lightningProtectionPanel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,5));

    // Row 2 holds two alternatives in the same way: the ground delivering combo and the
    // not-delivered checkbox box.
    graphicalFunctions.addElement(panelDetail, groundDeliveringPanel, gbConstraints, 0, 2, 1, 1, 
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,5));
    
    graphicalFunctions.addElement(panelDetail, deliveringPanel, gbConstraints, 0, 2, 1, 1, 
                                   GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,5)); 

    // Filled once here; the collar list does not depend on the conductor type or the roof
    // material.
    initComboCollar();

    // Nothing is visible until setValues or setCurrentEquipo chooses the panels for an item.
    designPanel.setVisible(false);
    elementPanel.setVisible(false);
    groundPanel.setVisible(false);
    forbiddenPanel.setVisible(false);
    lightningProtectionPanel.setVisible(false);
    groundDeliveringPanel.setVisible(false);
    deliveringPanel.setVisible(false);
  }
  
  /**
   * Shows only the delivering box for an equipotential conductor. The designation box stays
   * hidden, so the designation text field cannot be edited for it. inLoading is held while the
   * checkbox is set, so stateChanged does not write the loaded value straight back.
   */
  public void setCurrentEquipo(equipoCharac equipo)
  {
  	inLoading=true;
  	reset();
  	currentEquipo=equipo;
  	labelTitle.setText(editorPanel.getLanguagesString("equipotential_conductor"));
	  deliveringPanel.setVisible(true);
	  jCheckboxNotDelivered.setSelected(currentEquipo.hasToBeNotDelivered());
	  inLoading=false;
  }
  
  /**
   * Hides every sub-panel, the lock controls and the rod picture, blanks the title and clears the
   * four current-item fields. It leaves inLoading alone, so callers raise that flag before calling
   * it.
   */
  private void reset()
  {  	
  	elementPanel.setVisible(false);
    groundPanel.setVisible(false);
    forbiddenPanel.setVisible(false);
    lightningProtectionPanel.setVisible(false);
    designPanel.setVisible(false);
    jCheckboxLocked.setVisible(false);    
    rodPictureLabel.setVisible(false);
    labelLock.setVisible(false);
    labelTitle.setText("");
    deliveringPanel.setVisible(false);
    groundDeliveringPanel.setVisible(false);
    currentPara=null;
    currentGround=null;
    currentObject=null;
    currentEquipo=null;
  }
  
  /**
   * Loads an item into the panel by element type: below 2 is a structure or forbidden area, 2 is a
   * rod, 3 is an earth connection. While manuallySet is on, only the rod designation is refreshed
   * and every other widget and current-item field is left as it is. A null argument leaves
   * everything hidden.
   */
  public void setValues(baseInfo obj)
  {
    if(manuallySet)
    {
    	// Type 2 is treated as a paraInfo here and in the rod branch below.
    	if(obj!=null && obj.getElementType()==2)
	      jTextFieldDesignation.setText(((paraInfo)obj).getPSolution().getLabel());
    	
      return;
    }
  	
  	// Raised before reset, so every selection and spinner value set below is ignored by the
  	// listeners.
  	inLoading=true;
  	reset();
  	
    if(obj==null)
      return;
    designPanel.setVisible(true);
    currentPara=null;
    currentGround=null;
    currentObject=null;
    currentEquipo=null;

    // Types 0 and 1 both take this branch. Further down, only type 0 gets editable dimensions, the
    // three forbidden checkboxes, the ICPE checkbox and the protection level combo.
    if(obj.getElementType()<2)
    {
      designPanel.setPreferredSize(new Dimension(widthPanel,55));
      owner.refreshElementsGroupHeight();
      currentObject=(elementInfo)obj;
      elementInfo currentElement=(elementInfo)obj;      
      
      jTextFieldDesignation.setText(currentElement.getLabel());
      
      jCheckboxLocked.setVisible(true);
      labelLock.setVisible(true); 
      jCheckboxLocked.setSelected(currentElement.isLocked());
      
      // A forbidden area shows only the crossing checkbox and returns early, so it clears
      // inLoading itself.
      if(currentElement.isForbiddenArea())
      {
      	forbiddenPanel.setVisible(true);
        labelTitle.setText(editorPanel.getLanguagesString("forbidden_area"));
        jCheckboxCrossingForbidden.setSelected(currentElement.isCrossingForbidden());
        inLoading=false;
        return;
      }
      elementPanel.setVisible(true);
     	labelTitle.setText(editorPanel.getLanguagesString("structure"));
      
      // Pylons skip the material combos; the material panel is hidden for them, so the combos keep
      // whatever the previous structure set.
      if(!currentElement.isPylon())
      {
	      comboRoofMaterial.setSelectedIndex(currentElement.getRoofType());
	      comboWallMaterial.setSelectedIndex(currentElement.getWallType());
      }
      
      // The material panel is shown only for type 0 structures that are not pylons; pylons show
      // the collar panel in the same grid cell instead.
      elementMaterialPanel.setVisible(obj.getElementType()==0 && !obj.isPylon());
      pylonPanel.setVisible(obj.isPylon());
      
      // Positions carry a 5-unit offset and are divided by the owner's scalePlan. With scalePlan
      // 20, posX 95 is shown as (95+5)/20 = 5.0. The X and Y branches of stateChanged apply the
      // inverse.
      jSpinnerX.setValue((obj.getPosX()+5f)/owner.scalePlan);
      jSpinnerY.setValue((obj.getPosY()+5f)/owner.scalePlan);
      jSpinnerLength.setEnabled(!currentElement.isPolygon() && currentElement.isResizable());
      jSpinnerWidth.setEnabled(!currentElement.isPolygon());
      JSpinner.NumberEditor  editor=(JSpinner.NumberEditor)jSpinnerLength.getEditor();
      DecimalFormat format = editor.getFormat();
      format.setMinimumFractionDigits(2);
      format.setMaximumFractionDigits(2);
      // Stored sizes include 10 extra units, which are removed before dividing by the scale: a
      // length of 210 at scale 20 is shown as 10.0. The width below follows the same rule.
      float val=new Float((currentElement.getLengthElemF()-10f)/owner.scalePlan);
      jSpinnerLength.setValue(val);
      
      // Pylons cannot be shorter than 0.9. Other structures keep the 0.1 floor of the model built
      // in initElementPanel.
      if(currentElement.isPylon())
      	editor.getModel().setMinimum(new Float(0.9f));
      else
      	editor.getModel().setMinimum(new Float(0.1f));
        
      val=new Float(((currentElement.getWidthElemF()-10f)/owner.scalePlan));
      jSpinnerWidth.setValue(val);
      jSpinnerHeight.setValue(currentElement.getHeightElem());
      // The total height floor is the height of the rest of the group plus 0.1. With 12 for the
      // group and 4 for this element the floor is 8.1, so lowering the total can never take the
      // element's own height below the 0.1 floor of jSpinnerHeight.
      jSpinnerTotalHeight.setValue(currentElement.getHeightInGroup());
      ((SpinnerNumberModel)jSpinnerTotalHeight.getModel()).setMinimum(new Float(currentElement.getHeightInGroup()-currentElement.getHeightElem()+0.1));
      
      // These set the final enable states. Length is editable for type 0 structures that are
      // resizable or pylons. Width also needs length to be editable and the structure not to be a
      // pylon, because a pylon's width follows its length in stateChanged.
      jSpinnerLength.setEnabled(obj.getElementType()==0 && 
      													(currentElement.isResizable() || currentElement.isPylon()));
      jSpinnerWidth.setEnabled(jSpinnerLength.isEnabled() && !currentElement.isPylon()); 
      jSpinnerHeight.setEnabled(obj.getElementType()==0);
      jSpinnerTotalHeight.setEnabled(jSpinnerHeight.isEnabled());
      jCheckboxLightningProtectionForbidden.setVisible(obj.getElementType()==0);
      jCheckboxRoofForbidden.setVisible(obj.getElementType()==0);
      jCheckboxPDAForbidden.setVisible(obj.getElementType()==0);
      jCheckboxLightningProtectionForbidden.setSelected(currentElement.isLightningProtectionForbidden());
      jCheckboxRoofForbidden.setSelected(currentElement.isRoofForbidden());
      // The roof and PDA checkboxes are greyed out while the structure forbids all lightning
      // protection, the same rule stateChanged applies.
      jCheckboxRoofForbidden.setEnabled(!currentElement.isLightningProtectionForbidden());
      jCheckboxPDAForbidden.setSelected(currentElement.isPDAForbidden());
      jCheckboxPDAForbidden.setEnabled(!currentElement.isLightningProtectionForbidden());
      
      jCheckBoxICPE.setSelected(currentElement.isICPE());
      jCheckBoxICPE.setVisible(obj.getElementType()==0);
      comboProtectionLevel.setVisible(obj.getElementType()==0); 
      comboProtectionLevel.setSelectedIndex(currentElement.getProtectionLevel());
      // initComboConductorFixedWith clears inLoading when it finishes, so the flag is raised again
      // here. Otherwise the index changes below would run the listeners and write their selections
      // back into the structure.
      initComboConductorFixedWith();
      inLoading=true;
      
      // Pylons use the collar combo, and other structures use the roof conductor fixing combo.
      // When the stored reference is empty, a default is selected instead. For a pylon
      // that default is also written back to the element. For other structures the default depends
      // on whether the conductor type is 4.
      if(obj.isPylon())
      {
      	if("".equals(currentElement.getConductorFixedWith()))
      		currentElement.setConductorFixedWith("2CTH050040R0000");
      	
      	setComboCollarIndex(("".equals(currentElement.getConductorFixedWith()))?"2CTH050040R0000":currentElement.getConductorFixedWith());
      }
        else
      {
	      // If the chosen reference is not in the refilled list, the search matches nothing and
	      // the first entry, which the refill already selected, stays shown.
	      setComboConductorFixingIndex(("".equals(currentElement.getConductorFixedWith()))? (owner.getConductorType()==4)?"7TCA083580R0107":"2CTHCHPB2772" : currentElement.getConductorFixedWith());
	      // The wall picture comes from the groundWallFixing table and the roof picture from the
	      // product selected in the combo.
	      updateConductorFixingOnRoofPicture();
	      updateConductorFixingPicture();
      }
    }
    else if(obj.getElementType()==3)
    {
      // The pit combo is refilled for the current conductor type before its index is set; the
      // refill clears inLoading, hence the flag is set again on the next line.
      initComboRegard();
      inLoading=true;
      designPanel.setPreferredSize(new Dimension(widthPanel,55));
      labelTitle.setText(editorPanel.getLanguagesString("earth_connection"));
      currentGround=(groundInfo)obj;
      
      jCheckboxLocked.setVisible(true); 
      labelLock.setVisible(true);
      groundPanel.setVisible(true);
      
      // The grid count spinner only applies to ground type 2. A stored count of 0 or less is shown
      // as 1, the model's minimum.
      jSpinnerQteGrid.setVisible(currentGround.getGroundCharac().getGroungType()==2);      
      jSpinnerQteGrid.setValue(currentGround.getGroundCharac().getNbEarthGrid()>0? currentGround.getGroundCharac().getNbEarthGrid() : 1 );
      jTextFieldDesignation.setText(currentGround.getGroundCharac().getLabel());
      jCheckboxLocked.setSelected(currentGround.getGroundCharac().isLocked());
      comboGroundType.setSelectedIndex(currentGround.getGroundCharac().getGroungType());
      updateGroundTypePicture();
      comboRegard.setSelectedIndex(currentGround.getGroundCharac().getRegard().getType());
      updateRegardTypePicture();
      // The interconnection and test coupling boxes can only be edited for pit index 2. Under
      // conductor type 4 the combo has a single entry, so they stay disabled.
      jCheckBoxBoitierInterconnect.setEnabled(comboRegard.getSelectedIndex()>1);
      jCheckBoxBoitierInterconnect.setSelected(currentGround.getGroundCharac().getRegard().isWithBarreEqui());
      jCheckBoxJointDeControle.setEnabled(jCheckBoxBoitierInterconnect.isEnabled());
      jCheckBoxJointDeControle.setSelected(currentGround.getGroundCharac().getRegard().isWithJoint());
      
      groundDeliveringPanel.setVisible(true);
      // The combo index is the delivering code stored on the ground characteristics, from 0 for
      // everything to 3 for nothing.
      jComboBoxGroundDelivering.setSelectedIndex(currentGround.getGroundCharac().getDelivering());
      jCheckBoxElectricalGroundConnection.setEnabled(true);
      jCheckBoxElectricalGroundConnection.setSelected(currentGround.getGroundCharac().getWithGroundConnection());
    }
    else if(obj.getElementType()==2)
    {
      // A taller designation box, to fit the 100-pixel rod picture beside the text field.
      designPanel.setPreferredSize(new Dimension(widthPanel,125));
      labelTitle.setText(editorPanel.getLanguagesString("lightning"));
      currentPara=(paraInfo)obj;
      rodPictureLabel.setVisible(true);
      this.updateRodPicture(currentPara.getPSolution().getRodReference(editorPanel.helitaVersion));
      rodPictureLabel.setVisible(true);
      
      lightningProtectionPanel.setVisible(true);
      jTextFieldDesignation.setText(currentPara.getPSolution().getLabel());      
      // The fixing type cannot be changed when the element of the rod's area is a pylon.
      comboFixingType.setEnabled(!owner.getElementInfo(currentPara.getPSolution().getAreaId()).isPylon());
      comboFixingType.setSelectedIndex(currentPara.getPSolution().getFixingType());
      fixedWithLabel.setVisible(currentPara.getPSolution().getFixingType()==0);
      comboFixedWith.setVisible(fixedWithLabel.isVisible());
      // The loads must run in this order: the accessory list depends on the fixing type just
      // selected, and the mast list depends on the accessory. Each init clears inLoading when it
      // finishes, which is why the flag is set again after each one.
      initComboFixedWith();
      inLoading=true;
      setCombofixingIndex(currentPara.getPSolution().getFixedWith());
      initComboMast(); inLoading=true;
      setComboMastTypeIndex(currentPara.getPSolution().getMastReference());      
      updateAccessoryPicture();
      jCheckBoxFlashCounter.setSelected(currentPara.getPSolution().isWithFlashCounter());
      deliveringPanel.setVisible(true);
      jCheckboxNotDelivered.setSelected(currentPara.getPSolution().hasToBeNotDelivered());
    }
    inLoading=false;
  }
  
  /**
   * Selects the first accessory whose reference with quantity equals ref, the same form the fixing
   * listeners store through setFixingWith. When nothing matches, the current selection stays,
   * which after initComboFixedWith is the first entry.
   */
  private void setCombofixingIndex(String ref)
  {
  	for(int index=0; index<=comboFixedWith.getItemCount()-1; index++)
  	{
  		productDetail product   =comboFixedWith.getItemAt(index);
  		if(product.getReferenceWithQty().equals(ref))
  		{
  			comboFixedWith.setSelectedIndex(index);
  			break;
  		}
  	}
  }
  
  /**
   * Selects the mast whose plain reference equals ref. An empty ref selects the last entry, which
   * is the "no mast" text whenever initComboMast appended it.
   */
  private void setComboMastTypeIndex(String ref)
  {
    inLoading=true;
  	if(ref.equals(""))
  	{
  		comboMastType.setSelectedIndex(comboMastType.getItemCount()-1);
  		inLoading=false;
  		return;
  	}
  	
  	boolean found=false;
  	for(int index=0; index<=comboMastType.getItemCount()-1; index++)
  	{
  		// The list mixes productDetail entries with the "no mast" String, so each entry's type is
  		// checked before the cast.
  		if(comboMastType.getItemAt(index) instanceof productDetail)
  		{
		  	productDetail product   =(productDetail)comboMastType.getItemAt(index);
		  	if(product.getReference().equals(ref))
		  	{
		  		comboMastType.setSelectedIndex(index);
		  		found=true;
		  		break;
		  	}
  		}
  	}
  	
    // When ref is not offered, index 1 is selected for fixing type 1 and index 0 otherwise. The
    // stored mast reference is then replaced by a fixed default if the fixing type is not 1 and
    // there are at least two entries, or by an empty reference otherwise.
    if(!found)
    {
      comboMastType.setSelectedIndex((comboFixingType.getSelectedIndex()==1)? 1 : 0);
      currentPara.getPSolution().setMastReference(comboFixingType.getSelectedIndex()!=1 &&
     										 													comboMastType.getItemCount()>1?
     										 													"2CTH0HRI3503" : "");
    }
   
  	inLoading=false;
  }

  /**
   * Shows the selected accessory's picture from data/lightning as the label icon. It relies on the
   * combo having a selected item.
   */
  private void updateAccessoryPicture()
  {
 		productDetail product   =(productDetail)comboFixedWith.getSelectedItem();
		fixingAccessoryPictureLabel.setIcon(streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()));
  }

  /**
   * Looks the rod product up by reference and shows its picture. When the picture name is the
   * "<no>" marker, the previous picture stays in place.
   */
  private void updateRodPicture(String reference)
  {
 		productDetail product   = dataRepository.getProduct(reference);
 		if(!product.getPictureName().equals("<no>"))
 		{
 			rodPictureLabel.setPicture(streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()).getImage());
 		}
  }

  /**
   * Matches by plain reference. When nothing matches, the refill's first entry stays selected.
   */
  private void setComboConductorFixingIndex(String ref)
  {
  	for(int index=0; index<=comboConductorFixedWith.getItemCount()-1; index++)
  	{
  		productDetail product   =comboConductorFixedWith.getItemAt(index);
  		if(product.getReference().equals(ref))
  		{
  			comboConductorFixedWith.setSelectedIndex(index);
  			break;
  		}
  	}
  }
  
  /**
   * Matches by plain reference against the collar list filled in initComboCollar. When nothing
   * matches, the selection is left as it was.
   */
  private void setComboCollarIndex(String ref)
  {
  	for(int index=0; index<=comboCollar.getItemCount()-1; index++)
  	{
  		productDetail product   =comboCollar.getItemAt(index);
  		if(product.getReference().equals(ref))
  		{
  			comboCollar.setSelectedIndex(index);
  			break;
  		}
  	}
  }

  /**
   * Shows the picture of the selected roof conductor fixing product in the roof picture panel.
   */
  private void updateConductorFixingPicture()
  {
 		productDetail product   =(productDetail)comboConductorFixedWith.getSelectedItem();
		roofConductorFixingAccessoryPictureLabel.setPicture(streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()).getImage());
  }

  // wall fixing references, indexed by conductor type then wall material
  private String[][] groundWallFixing={{"2CTH050032Z0000","2CTH050031Z0000","2CTH0HIS6000"},
      																 {"2CTH0HAR2845","2CTH0HAR2845","2CTH0HAR2645"},
      																 {"2CTHCSCP3000","2CTH0HAR2846","2CTH0HAR2646"},
      																 {"2CTH0HCL2642","2CTH0FDT0045","2CTH0HIS6000"},
      																 {"7TCA083510R0005","7TCA083510R0005","7TCA083540R0015"}};

  /**
   * Picks the wall fixing product from groundWallFixing, using the owner's conductor type (0 to 4)
   * as the row and the wall material index (0 to 2) as the column. For example, conductor type 4
   * with wood, index 2, reads the third entry of the last row.
   */
  private void updateConductorFixingOnRoofPicture()
  {
   	productDetail product   =dataRepository.getProduct(groundWallFixing[owner.getConductorType()][comboWallMaterial.getSelectedIndex()]);
	  wallConductorFixingAccessoryPictureLabel.setPicture(streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()).getImage());
  }

  /**
   * Indices 0 and 1 show fixed schema images. Index 2 shows the picture of a product chosen by
   * whether the conductor type is 4. Any other index leaves img null.
   */
  private void updateGroundTypePicture()
  {
  	productDetail product=null;
  	Image img=null;
  	switch(comboGroundType.getSelectedIndex())
  	{
  		case 0:{ img=streams.getImageIconFromStream(null,"data/lightning/duckschema.jpg").getImage(); break; }
  		case 1:{ img=streams.getImageIconFromStream(null,"data/lightning/triangleschema.jpg").getImage(); break; }
  		case 2:{ product=dataRepository.getProduct((owner.getConductorType()==4)?"7TCA083150R0023":"2CTHCGMD1020"); img=streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()).getImage(); break; }
  	}
		groundTypePictureLabel.setPicture(img);
	}

  /**
   * Index 0 depends on conductor type 4, which is also the only case where initComboRegard offers
   * a single entry.
   */
  private void updateRegardTypePicture()
  {
  	productDetail product=null;
  	switch(comboRegard.getSelectedIndex())
  	{
  		case 0:{ product=dataRepository.getProduct((owner.getConductorType()==4)? "2CTH130002R0000" : "2CTH0RVH3073"); break; }
  		case 1:{ product=dataRepository.getProduct("2CTH0RVH3074"); break; }
  		case 2:{ product=dataRepository.getProduct("2CTH0RVH3071"); break; }
  	}
		regardPictureLabel.setPicture(streams.getImageIconFromStream(null,"data/lightning/"+product.getPictureName()).getImage());
  }
  
  /**
   * Builds the structure editor: a dimensions box, a constraints box, and two alternatives that
   * share row 3, the material box for ordinary structures and the collar box for pylons. Every
   * listener added here writes into currentObject and returns early while inLoading is set.
   */
  private void initElementPanel()
  {
  	elementPanel.setLayout(new GridBagLayout());
    elementPanel.setOpaque(false);
    
    lengthLabel.setOpaque(false);
    
    JPanel elementDimensionPanel=new JPanel();
    elementDimensionPanel.setPreferredSize(new Dimension(widthPanel,65));
    elementDimensionPanel.setLayout(new GridBagLayout());
    elementDimensionPanel.setOpaque(false);
    elementDimensionPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
        																																editorPanel.getLanguagesString("dimensions"),
					                                                                      TitledBorder.DEFAULT_JUSTIFICATION,
					                                                                      TitledBorder.DEFAULT_POSITION,
					                                                                      mainTitle),
					                                                    new EmptyBorder(5,5,5,5)));
    graphicalFunctions.addElement(elementDimensionPanel, lengthLabel, gbConstraints, 0, 0, 1, 1, 
                                         GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,0,0,0));
    
    jSpinnerLength.addChangeListener(this);
    jSpinnerLength.setMinimumSize(new Dimension(55,20));
    // The length, width and both height spinners all use float models from 0.1 to 999 in steps of
    // 0.1. stateChanged reads their values back by parsing toString, which works for any Number
    // they hold.
    jSpinnerLength.setModel(new SpinnerNumberModel(new Float(0.1f), new Float(0.1f), new Float(999f), new Float(0.1f)));    
    JSpinner.NumberEditor  editor=(JSpinner.NumberEditor)jSpinnerLength.getEditor();
    DecimalFormat format = editor.getFormat();
    // Two fixed decimals on the editor's format, so a value of 10 is shown as 10.00. setValues
    // repeats this for the length editor.
    format.setMinimumFractionDigits(2);
    format.setMaximumFractionDigits(2);
    graphicalFunctions.addElement(elementDimensionPanel, jSpinnerLength, gbConstraints, 1, 0, 1, 1,
                                         GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    widthLabel.setOpaque(false);
    graphicalFunctions.addElement(elementDimensionPanel, widthLabel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,5,0,0));

    jSpinnerWidth.addChangeListener(this);
    jSpinnerWidth.setMinimumSize(new Dimension(55,20));
    jSpinnerWidth.setModel(new SpinnerNumberModel(new Float(0.1f), new Float(0.1f), new Float(999f), new Float(0.1f)));
    editor=(JSpinner.NumberEditor)jSpinnerWidth.getEditor();
    format = editor.getFormat();
    format.setMinimumFractionDigits(2);
    format.setMaximumFractionDigits(2);
    graphicalFunctions.addElement(elementDimensionPanel, jSpinnerWidth, gbConstraints, 1, 1, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    heightLabel.setOpaque(false);
    graphicalFunctions.addElement(elementDimensionPanel, heightLabel, gbConstraints, 2, 0, 1, 1, 
                                         GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,5,0,0));

    jSpinnerHeight.addChangeListener(this);
    jSpinnerHeight.setPreferredSize(new Dimension(60,20));
    jSpinnerHeight.setModel(new SpinnerNumberModel(new Float(0.1f), new Float(0.1f), new Float(999f), new Float(0.1f)));   
    graphicalFunctions.addElement(elementDimensionPanel, jSpinnerHeight, gbConstraints, 3, 0, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    totalHeightLabel.setOpaque(false);
    graphicalFunctions.addElement(elementDimensionPanel, totalHeightLabel, gbConstraints, 2, 1, 1, 1, 
                                         GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,5,0,0));
    jSpinnerTotalHeight.addChangeListener(this);
    jSpinnerTotalHeight.setPreferredSize(new Dimension(60,20));
    jSpinnerTotalHeight.setModel(new SpinnerNumberModel(new Float(0.1f), new Float(0.1f), new Float(999f), new Float(0.1f)));
    graphicalFunctions.addElement(elementDimensionPanel, jSpinnerTotalHeight, gbConstraints, 3, 1, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0)); 

    // Dimensions go in row 1, constraints in row 2, and the material or pylon box in row 3 of
    // elementPanel.
    graphicalFunctions.addElement(elementPanel, elementDimensionPanel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.EAST, new Insets(0,5,0,0));

    JPanel elementConstraintsPanel=new JPanel();
    elementConstraintsPanel.setLayout(new GridBagLayout());
    elementConstraintsPanel.setMinimumSize(new Dimension(widthPanel,50));
    elementConstraintsPanel.setOpaque(false);
    elementConstraintsPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                                                          editorPanel.getLanguagesString("constraints"),
                                                                          TitledBorder.DEFAULT_JUSTIFICATION,
                                                                          TitledBorder.DEFAULT_POSITION,
                                                                          mainTitle),
                                                        new EmptyBorder(5,5,5,5)));
    protectionLevelLabel.setOpaque(false);
    graphicalFunctions.addElement(elementConstraintsPanel, protectionLevelLabel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,0));
    comboProtectionLevel.addItem("I");
    comboProtectionLevel.addItem("II");
    comboProtectionLevel.addItem("III");
    comboProtectionLevel.addItem("IV");

    // Writes the level to the structure and also makes it the owner's default for later
    // structures. Checking for SELECTED skips the DESELECTED event that Swing also fires for the
    // item being replaced.
    comboProtectionLevel.addItemListener(
    	new ItemListener()
	      { public void itemStateChanged(ItemEvent e)
	      	{
	      		if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
	      		{
	      			currentObject.setProtectionLevel(comboProtectionLevel.getSelectedIndex());
	      			owner.setDefaultProtectionLevel(comboProtectionLevel.getSelectedIndex());
	      		}
	      	} 
	      } );    
    graphicalFunctions.addElement(elementConstraintsPanel, comboProtectionLevel, gbConstraints, 1, 0, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));    

    if(withIcpe)
    {
	    icpeLabel.setOpaque(false);
	    graphicalFunctions.addElement(elementConstraintsPanel, icpeLabel, gbConstraints, 2, 0, 1, 1,
	                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,5,0,0));
	
	    jCheckBoxICPE.setOpaque(false);
	    jCheckBoxICPE.addChangeListener(this);
	    graphicalFunctions.addElement(elementConstraintsPanel, jCheckBoxICPE, gbConstraints, 3, 0, 2, 1,
	                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    }
    
    jCheckboxLightningProtectionForbidden.setOpaque(false);
    jCheckboxLightningProtectionForbidden.addChangeListener(this);
    graphicalFunctions.addElement(elementConstraintsPanel, jCheckboxLightningProtectionForbidden, gbConstraints, 0, 2, 3, 1, 
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,0,0,0));   
    
    jCheckboxRoofForbidden.setOpaque(false);
    jCheckboxRoofForbidden.addChangeListener(this);
    graphicalFunctions.addElement(elementConstraintsPanel, jCheckboxRoofForbidden, gbConstraints, 0, 3, 3, 1, 
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    jCheckboxPDAForbidden.setOpaque(false);
    jCheckboxPDAForbidden.addChangeListener(this);
    graphicalFunctions.addElement(elementConstraintsPanel, jCheckboxPDAForbidden, gbConstraints, 0, 4, 3, 1, 
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,0,0,0));  
  
    graphicalFunctions.addElement(elementPanel, elementConstraintsPanel, gbConstraints, 0, 2, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,0));
    
    elementMaterialPanel.setLayout(new GridBagLayout());
    elementMaterialPanel.setMinimumSize(new Dimension(widthPanel,150));
    elementMaterialPanel.setOpaque(false);
    elementMaterialPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
        																																editorPanel.getLanguagesString("struct_characteristics"),
					                                                                      TitledBorder.DEFAULT_JUSTIFICATION,
					                                                                      TitledBorder.DEFAULT_POSITION,
					                                                                      mainTitle),
					                                                     new EmptyBorder(5,5,5,5))); 
    
    // section accessoires de fixations pour pylon
    pylonPanel.setLayout(new GridBagLayout());
    pylonPanel.setMinimumSize(new Dimension(widthPanel,150));
    pylonPanel.setOpaque(false);
    pylonPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                                             editorPanel.getLanguagesString("fixing_accessory"),
                                                             TitledBorder.DEFAULT_JUSTIFICATION,
                                                             TitledBorder.DEFAULT_POSITION,
                                                             mainTitle),
                                            new EmptyBorder(5,5,5,5)));
    
    // The wall material index is the column of groundWallFixing, so every new entry here needs a
    // matching column in each row of that table.
    comboWallMaterial.addItem(editorPanel.getLanguagesString("concrete"));
    comboWallMaterial.addItem(editorPanel.getLanguagesString("metallic"));
    comboWallMaterial.addItem(editorPanel.getLanguagesString("wood")); 

    comboWallMaterial.addItemListener(
    	new ItemListener()
	      { public void itemStateChanged(ItemEvent e) 
	      	{
	      		if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
	      		{
	      			// Stores the wall type, redraws the wall fixing picture from the table, and
	      			// asks the owner to run refreshNomenclatura.
	      			currentObject.setWallType(comboWallMaterial.getSelectedIndex());
	      			updateConductorFixingOnRoofPicture();
	        		owner.refreshNomenclatura();
	      		}
	      	}
	      } );
    
    // The roof material index is part of the key built in initComboConductorFixedWith, so the
    // entries here must line up with the lists dataRepository keeps for those keys.
    comboRoofMaterial.addItem(editorPanel.getLanguagesString("bitumen"));
    comboRoofMaterial.addItem(editorPanel.getLanguagesString("roof_tile"));
    comboRoofMaterial.addItem(editorPanel.getLanguagesString("metallic"));
    comboRoofMaterial.addItem(editorPanel.getLanguagesString("concrete_gravel"));
    
    comboRoofMaterial.addItemListener(
    	new ItemListener()
	      { public void itemStateChanged(ItemEvent e) 
	      	{
	      		if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
	      		{
	      			// The fixing list is rebuilt for the new roof, so the first entry of the new
	      			// list becomes the selection. That product's reference is then stored on the
	      			// structure, so the structure does not keep a fixing from the old list.
	      			currentObject.setRoofType(comboRoofMaterial.getSelectedIndex());
	      			initComboConductorFixedWith();
	      	    productDetail product   =(productDetail)comboConductorFixedWith.getSelectedItem();
	      	    updateConductorFixingPicture();
		      	  currentObject.setConductorFixedWith(product.getReference());
		      	  owner.refreshNomenclatura();
	      		}
	      	}
	      } );

    wallConductorFixingLabel.setOpaque(false);
    wallConductorFixingAccessoryPictureLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1), 
                                                                                          BorderFactory.createEmptyBorder(2,2,2,2))); 
    wallConductorFixingAccessoryPictureLabel.setOpaque(false);
    wallConductorFixingAccessoryPictureLabel.setSize(120,60);
    wallConductorFixingAccessoryPictureLabel.setPreferredSize(wallConductorFixingAccessoryPictureLabel.getSize());
    wallConductorFixingAccessoryPictureLabel.setMinimumSize(wallConductorFixingAccessoryPictureLabel.getSize());
    
    wallMaterialLabel.setFont(mainTitle);
    roofMaterialLabel.setFont(mainTitle);
    graphicalFunctions.addElement(elementMaterialPanel, wallMaterialLabel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(2,2,0,0));
    graphicalFunctions.addElement(elementMaterialPanel, comboWallMaterial, gbConstraints, 1, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(2,0,0,2));    
    graphicalFunctions.addElement(elementMaterialPanel, wallConductorFixingLabel, gbConstraints, 0, 1, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(3,0,0,2));
    graphicalFunctions.addElement(elementMaterialPanel, wallConductorFixingAccessoryPictureLabel, gbConstraints, 0, 2, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(2,0,0,0));
    
    JSeparator separator=new JSeparator(SwingConstants.HORIZONTAL);
    separator.setBorder(BorderFactory.createMatteBorder(0,1,0,0,new Color(148,145,140)));
    separator.setOpaque(true);    
    graphicalFunctions.addElement(elementMaterialPanel, separator, gbConstraints, 0, 3, 2, 1,
                                  GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(3,0,3,0));
  
    graphicalFunctions.addElement(elementMaterialPanel, roofMaterialLabel, gbConstraints, 0, 4, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,2,2,0));
    graphicalFunctions.addElement(elementMaterialPanel, comboRoofMaterial, gbConstraints, 1, 4, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,2,2));  
    
    roofConductorFixingLabel.setOpaque(false);
    graphicalFunctions.addElement(elementMaterialPanel, roofConductorFixingLabel, gbConstraints, 0, 5, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(3,0,0,2));    
    comboConductorFixedWith.setSize(new Dimension(280,20));
    comboConductorFixedWith.setPreferredSize(comboConductorFixedWith.getSize());
    comboConductorFixedWith.setMinimumSize(comboConductorFixedWith.getSize());
    comboConductorFixedWith.setVisible(true);
    comboConductorFixedWith.addItemListener(
    	new ItemListener()
        { public void itemStateChanged(ItemEvent e)
        	{
					// Stores the chosen roof fixing by plain reference in conductorFixedWith, the
					// same field the collar combo writes for pylons.
					if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
				  	productDetail product=(productDetail)comboConductorFixedWith.getSelectedItem();
						currentObject.setConductorFixedWith(product.getReference());
						updateConductorFixingPicture();
						owner.refreshNomenclatura();
					}
        	}
         } );
    graphicalFunctions.addElement(elementMaterialPanel, comboConductorFixedWith, gbConstraints, 0, 6, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0,0,0,0));
    roofConductorFixingAccessoryPictureLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1), 
                                                                                         BorderFactory.createEmptyBorder(2,2,2,2))); 
    roofConductorFixingAccessoryPictureLabel.setOpaque(false);
    roofConductorFixingAccessoryPictureLabel.setSize(120,60);
    roofConductorFixingAccessoryPictureLabel.setPreferredSize(roofConductorFixingAccessoryPictureLabel.getSize());
    roofConductorFixingAccessoryPictureLabel.setMinimumSize(roofConductorFixingAccessoryPictureLabel.getSize());
    graphicalFunctions.addElement(elementMaterialPanel, roofConductorFixingAccessoryPictureLabel, gbConstraints, 0, 7, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(3,0,0,0));    

    graphicalFunctions.addElement(elementPanel, elementMaterialPanel, gbConstraints, 0, 3, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,0));

    // pylon -> suite
    
    CollarLabel.setOpaque(false);
    comboCollar.setSize(new Dimension(220,20));
    comboCollar.setPreferredSize(comboCollar.getSize());
    comboCollar.setMinimumSize(comboCollar.getSize());
    graphicalFunctions.addElement(pylonPanel, CollarLabel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(2,2,0,0));
    graphicalFunctions.addElement(pylonPanel, comboCollar, gbConstraints, 1, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(2,2,0,0));
    
    // The collar picture is set once here and does not change when another collar is selected.
    collarPictureLabel.setPicture(streams.getImageIconFromStream(null,"data/lightning/HCI.jpg").getImage());
    collarPictureLabel.setOpaque(false);
    collarPictureLabel.setSize(70,50);
    collarPictureLabel.setBorder(new LineBorder(Color.black));
    collarPictureLabel.setPreferredSize(collarPictureLabel.getSize());
    collarPictureLabel.setMinimumSize(collarPictureLabel.getSize());
    graphicalFunctions.addElement(pylonPanel, collarPictureLabel, gbConstraints, 0, 1, 2, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(5,0,0,0));
    
    comboCollar.setVisible(true);
    comboCollar.addItemListener(
    	new ItemListener()
      { public void itemStateChanged(ItemEvent e)
      	{
		  		// For pylons the collar choice is stored in conductorFixedWith, and
		  		// refreshNomenclatura is called.
		  		if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
	  				productDetail product=(productDetail)comboCollar.getSelectedItem();
						currentObject.setConductorFixedWith(product.getReference());
						owner.refreshNomenclatura();
					}
      	}
       } );
    graphicalFunctions.addElement(elementPanel, pylonPanel, gbConstraints, 0, 3, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,5,0,0));
  }
  
  private void initDeliveringPanel()
  {
  	deliveringPanel.setLayout(new GridBagLayout());
	  // One not-delivered checkbox that stateChanged applies to the current rod, or to the current
	  // equipotential conductor when no rod is loaded.
	  deliveringPanel.setPreferredSize(new Dimension(widthPanel,50));
	  deliveringPanel.setOpaque(false);
	  deliveringPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
	    																editorPanel.getLanguagesString("delivering"),
	                                                  TitledBorder.DEFAULT_JUSTIFICATION,
	                                                  TitledBorder.DEFAULT_POSITION,
	                                                  mainTitle));
	  jCheckboxNotDelivered.addChangeListener(this);
	  jCheckboxNotDelivered.setOpaque(false);
	  graphicalFunctions.addElement(deliveringPanel, jCheckboxNotDelivered, gbConstraints, 0, 0, 2, 1,
	                       				  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
  }
  
  private void initGroundDeliveringPanel()
  {  	
  	groundDeliveringPanel.setLayout(new GridBagLayout());
  	groundDeliveringPanel.setOpaque(false);
	  groundDeliveringPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
		  																	editorPanel.getLanguagesString("delivering"),
		                                                TitledBorder.DEFAULT_JUSTIFICATION,
		                                                TitledBorder.DEFAULT_POSITION,
		                                                mainTitle));
		jComboBoxGroundDelivering.addItem(editorPanel.getLanguagesString("everything"));
		jComboBoxGroundDelivering.addItem(editorPanel.getLanguagesString("groundonly"));
		jComboBoxGroundDelivering.addItem(editorPanel.getLanguagesString("onlyconductor"));
		jComboBoxGroundDelivering.addItem(editorPanel.getLanguagesString("nothing"));
		jComboBoxGroundDelivering.addItemListener(
  		new ItemListener()
      { public void itemStateChanged(ItemEvent e)
      	{
		  		if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
						// Stores the delivering code and asks the owner to run
						// refreshNomenclatura; owner.modified is not called here.
						currentGround.getGroundCharac().setDelivering(jComboBoxGroundDelivering.getSelectedIndex());
						owner.refreshNomenclatura();					
					}
      	}
       } );  		
	  graphicalFunctions.addElement(groundDeliveringPanel, jComboBoxGroundDelivering, gbConstraints, 0, 0, 2, 1,
	                       				  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,5,0));
	    		
  }
  
  /**
   * Builds the rod editor: fixing type, the accessory with its picture, the mast, and the flash
   * counter option. Each change of fixing type, accessory or mast marks the solution as manually
   * added and raises a change event on the rod.
   */
  private void initLightningProtectionPanel()
  {
    lightningProtectionPanel.setLayout(new GridBagLayout());
    lightningProtectionPanel.setBackground(Color.red);
    lightningProtectionPanel.setOpaque(false);

    JPanel fixingPanel=new JPanel();
    fixingPanel.setOpaque(false);
    fixingPanel.setLayout(new GridBagLayout());
    fixingPanel.setPreferredSize(new Dimension(widthPanel,230));
    fixingPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                                              editorPanel.getLanguagesString("lightning_fixing"),
                                                              TitledBorder.DEFAULT_JUSTIFICATION,
                                                              TitledBorder.DEFAULT_POSITION,
                                                              mainTitle),
                                               new EmptyBorder(5,2,5,2)));
    comboFixingType.setSize(new Dimension(290,20));
    comboFixingType.setPreferredSize(comboFixingType.getSize());
    comboFixingType.setMinimumSize(comboFixingType.getSize());

    // The fixing type index is stored as it is and chooses the accessory list. Index 1 clears the
    // mast and disables the mast combo, and index 2 disables it as well.
    comboFixingType.addItem(editorPanel.getLanguagesString("on_vertical_wall"));
    comboFixingType.addItem(editorPanel.getLanguagesString("wood_framing"));
    comboFixingType.addItem(editorPanel.getLanguagesString("metallic_framing"));
    comboFixingType.addItem(editorPanel.getLanguagesString("flat_roof"));
    comboFixingType.addItem(editorPanel.getLanguagesString("circular_support"));
    comboFixingType.addItem(editorPanel.getLanguagesString("square_rectangular_support"));
    comboFixingType.addItem(editorPanel.getLanguagesString("vertical_guardrail"));
    comboFixingType.addItem(editorPanel.getLanguagesString("horizontal_guardrail"));
    
    comboFixingType.addItemListener(
  		new ItemListener()
	    {
	    	public void itemStateChanged(ItemEvent e) 
      	{
	      	if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
	    			// Order matters. The fixing type is stored first. The accessory list is then
	    			// rebuilt for it and its first entry saved. Last, the mast list is rebuilt
	    			// from that accessory and the stored mast is selected again. manuallySet stays
	    			// on during generateChangeEvent, so setValues refreshes only the designation.
	    			currentPara.getPSolution().setFixingType(comboFixingType.getSelectedIndex());
	    			
	    			if(comboFixingType.getSelectedIndex()==1)
	    				currentPara.getPSolution().setMastReference("");
	    			
	    			initComboFixedWith();
			    	productDetail product =(productDetail)comboFixedWith.getSelectedItem();
			    	updateAccessoryPicture();
			    	currentPara.getPSolution().setFixingWith(product.getReferenceWithQty());
						initComboMast(); setComboMastTypeIndex(currentPara.getPSolution().getMastReference());
						currentPara.getPSolution().setManuallyAdded(true);
			    	manuallySet=true;
		        currentPara.generateChangeEvent(false);			    	
		        manuallySet=false;
					}
      	} 
      } );
    graphicalFunctions.addElement(fixingPanel, comboFixingType, gbConstraints, 0, 0, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0,0,0,0));
    
    fixedWithLabel.setOpaque(false);
    fixedWithLabel.setFont(mainTitle);
    fixedWithLabel.setVisible(false);
    graphicalFunctions.addElement(fixingPanel, fixedWithLabel, gbConstraints, 0, 1, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,0,0,0));
    comboFixedWith.setSize(new Dimension(290,20));
    comboFixedWith.setPreferredSize(comboFixedWith.getSize());
    comboFixedWith.setMinimumSize(comboFixedWith.getSize());
    comboFixedWith.setVisible(false);
    comboFixedWith.addItemListener(
    	new ItemListener()
	    { public void itemStateChanged(ItemEvent e)
	    	{
					if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
						// A new accessory rebuilds the mast list, because the masts on offer are
						// looked up from the accessory reference. The stored mast is kept if it is
						// still offered; otherwise setComboMastTypeIndex replaces it.
						updateAccessoryPicture();
				  	productDetail product   =(productDetail)comboFixedWith.getSelectedItem();
				  	currentPara.getPSolution().setFixingWith(product.getReferenceWithQty());
				  	manuallySet=true;
						initComboMast(); setComboMastTypeIndex(currentPara.getPSolution().getMastReference());
						currentPara.getPSolution().setManuallyAdded(true);
				  	currentPara.generateChangeEvent(false);
				  	manuallySet=false;
					}
	    	}
	    } );
    graphicalFunctions.addElement(fixingPanel, comboFixedWith, gbConstraints, 0, 2, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0,0,0,0));
    
    fixingAccessoryPictureLabel.setOpaque(false);
    fixingAccessoryPictureLabel.setBorder(new LineBorder(Color.gray,1));
    graphicalFunctions.addElement(fixingPanel, fixingAccessoryPictureLabel, gbConstraints, 0, 3, 2, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(5,0,0,0));
    
    mastTypeLabel.setOpaque(false);
    mastTypeLabel.setFont(mainTitle);
    graphicalFunctions.addElement(fixingPanel, mastTypeLabel, gbConstraints, 0, 4, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(10,5,0,0));
    comboMastType.setSize(new Dimension(290,20));
    comboMastType.setPreferredSize(comboMastType.getSize());
    comboMastType.setMinimumSize(comboMastType.getSize());
    comboMastType.addItemListener(
    	new ItemListener()
	    { public void itemStateChanged(ItemEvent e)
	    	{
					if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
						// Every entry except the last is a product whose reference is stored. The
						// last entry is taken to be the "no mast" text and is stored as an empty
						// reference.
						if(comboMastType.getSelectedIndex()+1<comboMastType.getItemCount())
				  		currentPara.getPSolution().setMastReference(((productDetail)comboMastType.getSelectedItem()).getReference());
						else
							currentPara.getPSolution().setMastReference("");
					  currentPara.getPSolution().setManuallyAdded(true);
					  manuallySet=true;
			      currentPara.generateChangeEvent(false);
					  manuallySet=false;
					}
	    	}
	    } );
    
    graphicalFunctions.addElement(fixingPanel, comboMastType, gbConstraints, 0, 5, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    graphicalFunctions.addElement(lightningProtectionPanel, fixingPanel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    JPanel optionPanel=new JPanel();
    optionPanel.setLayout(new GridBagLayout());
    optionPanel.setOpaque(false);
    optionPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                                              editorPanel.getLanguagesString("options"),
                                                              TitledBorder.DEFAULT_JUSTIFICATION,
                                                              TitledBorder.DEFAULT_POSITION,
                                                              mainTitle),
                                             new EmptyBorder(5,5,5,5)));
    
    flashCounterLabel.setOpaque(false);
    graphicalFunctions.addElement(optionPanel, flashCounterLabel, gbConstraints, 0, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,0,0,0));

    jCheckBoxFlashCounter.setOpaque(false);
    jCheckBoxFlashCounter.addChangeListener(this);
    graphicalFunctions.addElement(optionPanel, jCheckBoxFlashCounter, gbConstraints, 1, 0, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0,0,0,0));
    graphicalFunctions.addElement(lightningProtectionPanel, optionPanel, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.BOTH, GridBagConstraints.EAST, new Insets(0,0,0,0));
  }

	/**
	 * Refills the accessory list for the current fixing type and makes it visible. The combo model
	 * selects the first product added, and inLoading ends up false, so callers inside setValues
	 * must raise it again.
	 */
	private void initComboFixedWith()
  {
    inLoading=true;
  	comboFixedWith.removeAllItems();
    fixedWithLabel.setVisible(true);
  	comboFixedWith.setVisible(true);
    Vector<productDetail> list=dataRepository.getFixingList(comboFixingType.getSelectedIndex());
    for(productDetail product: list)
  	{
  		comboFixedWith.addItem(product);
  	}
    inLoading=false;
  }
  
  /**
   * Refills the roof conductor fixing list. For conductor types 0 and 3 the key is the roof index
   * alone, from 0 to 3. For other types it is the type digit followed by the roof digit: type 2
   * with roof index 2 gives 22.
   */
  private void initComboConductorFixedWith()
  {
    inLoading=true;
  	comboConductorFixedWith.removeAllItems();  	
  	comboConductorFixedWith.setVisible(true);
  	int key=0;
  	// key: roof material alone, or conductor type followed by roof material
  	if(owner.getConductorType()==0 || owner.getConductorType()==3)
  		key=comboRoofMaterial.getSelectedIndex();
  	else
  		key=Integer.valueOf(String.valueOf(owner.getConductorType())+String.valueOf(comboRoofMaterial.getSelectedIndex()));  	
  	
    Vector<productDetail> list=dataRepository.getConductorFixingList(key);
    for(productDetail product: list)
  	{
  		comboConductorFixedWith.addItem(product);
  	}
    inLoading=false;
  }
  
  /**
   * Offers one entry for conductor type 4 and three otherwise. updateRegardTypePicture and the
   * index-2 rule for the pit checkboxes both depend on this count.
   */
  private void initComboRegard()
  {
  	inLoading=true;
  	comboRegard.removeAllItems();
  	
  	if(owner.getConductorType()==4)
  	{
  		comboRegard.addItem(editorPanel.getLanguagesString("lightweight_inspection_pit"));
  	}
  	else
  	{
	  	comboRegard.addItem(editorPanel.getLanguagesString("yellow_polyester_concrete"));
	    comboRegard.addItem(editorPanel.getLanguagesString("grey_pvc_earth"));
	    comboRegard.addItem(editorPanel.getLanguagesString("cast_iron"));
  	}
  	inLoading=false;
  }
  
  /**
   * Rebuilds the mast list from the selected accessory's reference; a null list adds no products.
   * With fixing type 2 and the second accessory, the first mast is stored directly and no "no
   * mast" entry is appended. In every other case the "no mast" text goes last, which
   * setComboMastTypeIndex and the mast listener rely on.
   */
  private void initComboMast()
  {
    inLoading=true;
  	comboMastType.removeAllItems();
  	comboMastType.setEnabled(comboFixingType.getSelectedIndex()!=1 && 
  													 comboFixingType.getSelectedIndex()!=2);
		String key=((productDetail)comboFixedWith.getSelectedItem()).getReference();

    Vector<productDetail> list=dataRepository.getMastForFixingList(key);
    if(list!=null)
    {
    	for(productDetail product: list)
	  	{
	  		comboMastType.addItem(product);
	  	}
    }
    if(comboFixingType.getSelectedIndex()==2 &&
       comboFixedWith.getSelectedIndex()==1)
      currentPara.getPSolution().setMastReference(((productDetail)comboMastType.getSelectedItem()).getReference());
    else
  		comboMastType.addItem(editorPanel.getLanguagesString("no_mast"));
  	
    inLoading=false;
  }
  
  private void initComboCollar()
  {
    inLoading=true;
  	comboCollar.removeAllItems();

  	// Uses the same lookup as the roof fixings, with the fixed key 25.
  	Vector<productDetail> list=dataRepository.getConductorFixingList(25); // les colliers
  	
    for(productDetail product: list)
  	{
    	comboCollar.addItem(product);
  	}
    
  	inLoading=false;
  }
  
  private void initForbiddenPanel()
  {
  	forbiddenPanel.setLayout(new GridBagLayout());
  	forbiddenPanel.setOpaque(false);
  	forbiddenPanel.setBorder(new CompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                                               editorPanel.getLanguagesString("constraints"),
				                                                       TitledBorder.DEFAULT_JUSTIFICATION,
				                                                       TitledBorder.DEFAULT_POSITION,
				                                                       mainTitle),
				                                              new EmptyBorder(5,5,5,5)));
  	
  	
    jCheckboxCrossingForbidden.setOpaque(false);
    jCheckboxCrossingForbidden.addChangeListener(this);
    jCheckboxCrossingForbidden.setSize(100,20);
    // The crossing checkbox is the only control in the forbidden area panel.
    graphicalFunctions.addElement(forbiddenPanel, jCheckboxCrossingForbidden, gbConstraints, 0, 0, 1, 1, 
                                   GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,15,0,0));
  }
  
  /**
   * Builds the earth connection editor: the ground type with a grid count and a picture, the
   * inspection pit type with a picture, and three checkboxes handled in stateChanged.
   */
  private void initGroundPanel()
  {
    groundPanel.setLayout(new GridBagLayout());
    groundPanel.setOpaque(false);
    groundPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue,1),
                                           editorPanel.getLanguagesString("characteristics"),
                                           TitledBorder.DEFAULT_JUSTIFICATION,
                                           TitledBorder.DEFAULT_POSITION,
                                           mainTitle));
    labelGroundType.setText(editorPanel.getLanguagesString("earth_coupling"));
    labelGroundType.setOpaque(false);
    graphicalFunctions.addElement(groundPanel, labelGroundType, gbConstraints, 0, 0, 2, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    comboGroundType.setSize(260,20);
    comboGroundType.setPreferredSize(comboGroundType.getSize());
    comboGroundType.addItem(editorPanel.getLanguagesString("duck_foot_earth"));
    comboGroundType.addItem(editorPanel.getLanguagesString("triangle_earth"));
    comboGroundType.addItem(editorPanel.getLanguagesString("earth_grid"));
    
    comboGroundType.addItemListener(
    	new ItemListener()
	    { public void itemStateChanged(ItemEvent e)
	    	{
				  if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
					{
						// Switching to type 2 resets the stored count and the spinner to 1.
						// Because inLoading is off, the spinner's own event then stores 1 again
						// through stateChanged and marks the plan modified. The ground is then
						// refreshed and the grounds are redrawn.
						currentGround.getGroundCharac().setGroungType(comboGroundType.getSelectedIndex());
						jSpinnerQteGrid.setVisible(comboGroundType.getSelectedIndex()==2);
						if(jSpinnerQteGrid.isVisible()) { currentGround.getGroundCharac().setNbEarthGrid(1); jSpinnerQteGrid.setValue(1); }
						updateGroundTypePicture();
						currentGround.refresh();
						owner.refresGroundsDrawing(false);
						owner.modified();
					}
	    	}
	    } );
    graphicalFunctions.addElement(groundPanel, comboGroundType, gbConstraints, 0, 1, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,5,0));    
    jSpinnerQteGrid.addChangeListener(this);
    jSpinnerQteGrid.setPreferredSize(new Dimension(30,20));
    // The grid count is an integer from 1 to 3.
    jSpinnerQteGrid.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), new Integer(3), new Integer(1)));
      
    graphicalFunctions.addElement(groundPanel, jSpinnerQteGrid, gbConstraints, 1, 1, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,5,5,0));
    groundTypePictureLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1), BorderFactory.createEmptyBorder(2,2,2,2))); 
    groundTypePictureLabel.setOpaque(false);
    groundTypePictureLabel.setSize(120,125);
    groundTypePictureLabel.setPreferredSize(groundTypePictureLabel.getSize());
    groundTypePictureLabel.setMinimumSize(groundTypePictureLabel.getSize());    
    graphicalFunctions.addElement(groundPanel, groundTypePictureLabel, gbConstraints, 0, 2, 2, 1,
                                   GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0,0,5,0));

    labelRegardType.setOpaque(false);
    graphicalFunctions.addElement(groundPanel, labelRegardType, gbConstraints, 0, 3, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    comboRegard.setSize(260,20);
    comboRegard.setPreferredSize(comboRegard.getSize());
    
    comboRegard.addItemListener(
    	new ItemListener()
      { public void itemStateChanged(ItemEvent e)
        {
          if(e.getStateChange()==ItemEvent.SELECTED && !inLoading)
          {
            // Stores the pit type, updates the picture, and allows the two accessory checkboxes
            // only for index 2.
            currentGround.getGroundCharac().getRegard().setType(comboRegard.getSelectedIndex());
            updateRegardTypePicture();
            jCheckBoxBoitierInterconnect.setEnabled(comboRegard.getSelectedIndex()>1);
            jCheckBoxJointDeControle.setEnabled(comboRegard.getSelectedIndex()>1);
            owner.refreshNomenclatura();
          }
        }
      } );
    graphicalFunctions.addElement(groundPanel, comboRegard, gbConstraints, 0, 4, 1, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));    
    regardPictureLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1), BorderFactory.createEmptyBorder(2,2,2,2))); 
    regardPictureLabel.setOpaque(false);
    regardPictureLabel.setSize(120,100);
    regardPictureLabel.setPreferredSize(regardPictureLabel.getSize());
    regardPictureLabel.setMinimumSize(regardPictureLabel.getSize());
    graphicalFunctions.addElement(groundPanel, regardPictureLabel, gbConstraints, 0, 5, 2, 1,
                                  GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(5,0,5,0));
    
    jCheckBoxBoitierInterconnect.setOpaque(false);
    jCheckBoxBoitierInterconnect.addChangeListener(this);
    graphicalFunctions.addElement(groundPanel, jCheckBoxBoitierInterconnect, gbConstraints, 0, 6, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    jCheckBoxJointDeControle.setOpaque(false);
    jCheckBoxJointDeControle.setHorizontalTextPosition(SwingConstants.RIGHT);
    jCheckBoxJointDeControle.addChangeListener(this);
    graphicalFunctions.addElement(groundPanel, jCheckBoxJointDeControle, gbConstraints, 0, 7, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,0,0));
    
    jCheckBoxElectricalGroundConnection.setOpaque(false);
    jCheckBoxElectricalGroundConnection.setHorizontalTextPosition(SwingConstants.RIGHT);
    jCheckBoxElectricalGroundConnection.addChangeListener(this);
    graphicalFunctions.addElement(groundPanel, jCheckBoxElectricalGroundConnection, gbConstraints, 0, 8, 1, 1, 
                                  GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(10,0,0,0));
  }
  
  /**
   * Escape discards the typed designation by reloading the current structure, ground or rod. Enter
   * writes the text to the ground first, then the structure, then the rod.
   */
  void jTextFieldLabel_keyReleased(KeyEvent e)
  {
    if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {
      // The argument is chosen before setValues calls reset, which clears these fields, so the
      // same item is reloaded. Here the order is structure, then ground, then rod; Enter checks
      // the ground first.
      setValues(((currentObject!=null)?currentObject:(currentGround!=null)?(baseInfo)currentGround:currentPara));
      if(currentObject!=null)
        currentObject.grabFocus();
      owner.modified();
    }
    else if(e.getKeyCode()==KeyEvent.VK_ENTER)
    {
      // The text is read from the event source, which is always the designation field because only
      // that field has this key listener.
      String text=((JTextField)e.getSource()).getText();
      if(currentGround!=null)
        currentGround.getGroundCharac().setLabel(text);
      else if(currentObject!=null)
        currentObject.setLabel(text);
      else
        currentPara.getPSolution().setLabel(text);
      
      owner.refreshTitlePanel();
      owner.modified();
    }
  }  
  
  /**
   * Single handler for every checkbox and spinner in the panel. Checkbox change events also fire
   * on rollover and press, so most branches compare the item's value with the widget and only call
   * owner.modified when they differ. manuallySet is held for the whole run, so values this method
   * pushes into other spinners do not recurse.
   */
  public void stateChanged(ChangeEvent e)
  {
  	if(inLoading) return;
  	if(manuallySet) return;
  	manuallySet=true;
  	
  	
  	// Starts as true, so branches that make no comparison, such as the size, position and grid
  	// count spinners, always mark the plan modified.
  	boolean hasBeenModified=true;
  	
    if(e.getSource()==jCheckboxNotDelivered)
    {
			// A loaded rod takes precedence; otherwise the change goes to the equipotential
			// conductor set by setCurrentEquipo.
			if(currentPara!=null)
			{
				hasBeenModified=currentPara.getPSolution().hasToBeNotDelivered()!=jCheckboxNotDelivered.isSelected();
			  currentPara.getPSolution().setHasToBeNotDelivered(jCheckboxNotDelivered.isSelected());
			}
			else
			{
				hasBeenModified=currentEquipo.hasToBeNotDelivered()!=jCheckboxNotDelivered.isSelected();
			  currentEquipo.setHasToBeNotDelivered(jCheckboxNotDelivered.isSelected());
			}
    }
    else if(e.getSource()==jCheckBoxBoitierInterconnect)
    {
      hasBeenModified=currentGround.getGroundCharac().getRegard().isWithBarreEqui()!=jCheckBoxBoitierInterconnect.isSelected();
      currentGround.getGroundCharac().getRegard().setWithBarreEqui(jCheckBoxBoitierInterconnect.isSelected());
    }
    else if(e.getSource()==jCheckBoxJointDeControle)
    {
      hasBeenModified=currentGround.getGroundCharac().getRegard().isWithJoint()!=jCheckBoxJointDeControle.isSelected();
      currentGround.getGroundCharac().getRegard().setWithJoint(jCheckBoxJointDeControle.isSelected());
    }
    else if(e.getSource()==jCheckBoxElectricalGroundConnection)
    {
      hasBeenModified=currentGround.getGroundCharac().getWithGroundConnection()!=jCheckBoxElectricalGroundConnection.isSelected();
      currentGround.getGroundCharac().setWithGroundConnection(jCheckBoxElectricalGroundConnection.isSelected());
    }
    else if(e.getSource()==jCheckboxCrossingForbidden)
    {
			hasBeenModified=currentObject.isCrossingForbidden()!=jCheckboxCrossingForbidden.isSelected();
			currentObject.setCrossingForbidden(jCheckboxCrossingForbidden.isSelected());
			// A crossing change also redraws the grounds.
			owner.refresGroundsDrawing(true);
    }
    else if(e.getSource()==jCheckboxRoofForbidden)
    {
      hasBeenModified=currentObject.isRoofForbidden()!=jCheckboxRoofForbidden.isSelected();
      currentObject.setRoofForbidden(jCheckboxRoofForbidden.isSelected());
    }
    else if(e.getSource()==jCheckboxPDAForbidden)
    {
      hasBeenModified=currentObject.isPDAForbidden()!=jCheckboxPDAForbidden.isSelected();
      currentObject.setPDAForbidden(jCheckboxPDAForbidden.isSelected());
    }
    else if(e.getSource()==jCheckBoxICPE)
    {
      hasBeenModified=currentObject.isICPE()!=jCheckBoxICPE.isSelected();
      currentObject.setICPE(jCheckBoxICPE.isSelected());
      owner.setDefaultICPEStatus(jCheckBoxICPE.isSelected());
      // The ICPE state updates the structure and the owner's default, but owner.modified is not
      // called for it.
      hasBeenModified=false;
    }
    else if(e.getSource()==jCheckboxLocked)
    {
	  	// The lock applies to the structure when one is loaded and to the ground otherwise; for
	  	// rods the checkbox is hidden.
	  	if(currentObject!=null)
	  	{
	      hasBeenModified=currentObject.isLocked()!=jCheckboxLocked.isSelected();
	      currentObject.setLockedState(jCheckboxLocked.isSelected());
	  	}
	  	else
	  	{
	      hasBeenModified=currentGround.getGroundCharac().isLocked()!=jCheckboxLocked.isSelected();
	      currentGround.getGroundCharac().setLocked(jCheckboxLocked.isSelected());
	  	}
    }
    else if(e.getSource()==jCheckboxLightningProtectionForbidden)
    {
      hasBeenModified=currentObject.isLightningProtectionForbidden()!=jCheckboxLightningProtectionForbidden.isSelected();
      currentObject.setLightningProtectionForbidden(jCheckboxLightningProtectionForbidden.isSelected());
      // Same rule as in setValues: the roof and PDA options are greyed out while all lightning
      // protection is forbidden.
      jCheckboxRoofForbidden.setEnabled(!jCheckboxLightningProtectionForbidden.isSelected());
      jCheckboxPDAForbidden.setEnabled(!jCheckboxLightningProtectionForbidden.isSelected());
    }
  	else if(e.getSource()==jSpinnerLength)
    {
			// This is the inverse of the display in setValues: 10.00 at scale 20 becomes 10*20+10
			// = 210. A pylon is square, so its width is set to the same size and the width spinner
			// is updated to match; the nested event from that spinner is dropped because
			// manuallySet is on.
			float value=new Float(jSpinnerLength.getValue().toString());
			float width=value*owner.scalePlan+10f;
			currentObject.setNewSizeAndLocation(currentObject.getPosX(),
																					currentObject.getPosY(),
																					width,
																					(currentObject.isPylon()? width : currentObject.getWidthElemF()));
			if(currentObject.isPylon())
				jSpinnerWidth.setValue(new Float(value));
    }
  	else if(e.getSource()==jSpinnerWidth)
    {
			float value=new Float(jSpinnerWidth.getValue().toString());
			System.err.println("Width="+value);
			// Same conversion as length: 5.00 at scale 20 becomes 110. The length and position are
			// kept.
			float width=value*owner.scalePlan+10f;
			currentObject.setNewSizeAndLocation(currentObject.getPosX(),
																					currentObject.getPosY(),
																					currentObject.getLengthElemF(),
																					width);
    }
  	else if(e.getSource()==jSpinnerX)
    {
			float value=new Float(jSpinnerX.getValue().toString());
			// The inverse of the display offset: 5.0 at scale 20 rounds to 100, and subtracting 5
			// gives 95.
			int x=Math.round(value*owner.scalePlan)-5;
			currentObject.setNewLocation(x,currentObject.getPosY());
    }
  	else if(e.getSource()==jSpinnerY)
    {
			float value=new Float(jSpinnerY.getValue().toString());
			int y=Math.round(value*owner.scalePlan)-5;
			currentObject.setNewLocation(currentObject.getPosX(),y);
    }
  	else if(e.getSource()==jSpinnerHeight)
    {
			float value=new Float(jSpinnerHeight.getValue().toString());
		  // Acts only on a real change. The owner's group height refresh runs before the total
		  // spinner reads getHeightInGroup, and the total's floor is reset with the same rule as
		  // in setValues. requestFireChange is called in place of owner.modified.
		  if(value!=currentObject.getHeightElem()) 
		  { 
		  	currentObject.setHeightElem(value); 
		  	owner.refreshElementsGroupHeight();
		  	jSpinnerTotalHeight.setValue(currentObject.getHeightInGroup());
		  	((SpinnerNumberModel)jSpinnerTotalHeight.getModel()).setMinimum(new Float(currentObject.getHeightInGroup()-value+0.1)); 
		  	currentObject.requestFireChange();
		    hasBeenModified=false;
		  }
    }    
  	else if(e.getSource()==jSpinnerTotalHeight)
    {
  		float value=new Float(jSpinnerTotalHeight.getValue().toString());
	  	// A new total shifts the element's own height by the difference. With a group total of 12
	  	// and an element height of 4, a new total of 13 gives dHeight 1 and an element height of
	  	// 5. The height spinner is updated to match, and its own event is dropped because
	  	// manuallySet is on.
	  	float dHeight=value-currentObject.getHeightInGroup();
			if(value!=dHeight)
			{
				float newHeight=currentObject.getHeightElem()+dHeight;
				currentObject.setHeightElem(newHeight);
				jSpinnerHeight.setValue(newHeight);
				currentObject.requestFireChange();
			  hasBeenModified=false;
			}
				 
    }
  	else if (e.getSource()==jSpinnerQteGrid)
  	{
  		// Stores the spinner's integer value, 1 to 3, as the grid count; owner.modified follows.
  		currentGround.getGroundCharac().setNbEarthGrid(Integer.valueOf(jSpinnerQteGrid.getValue().toString()));
    }
    else if(e.getSource()==jCheckBoxFlashCounter)
    {
      // The flash counter option belongs to the rod's solution.
      hasBeenModified=currentPara.getPSolution().isWithFlashCounter()!=jCheckBoxFlashCounter.isSelected();
      currentPara.getPSolution().setWithFlashCounter(jCheckBoxFlashCounter.isSelected());
    }
    
    if(hasBeenModified) 
      owner.modified();
    // Cleared last, so that every spinner value set above has already been ignored.
    manuallySet=false;
  }
}
