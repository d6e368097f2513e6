package com.beldarex;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.baseInfo;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.askSetLabelEvent;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.changeSelectListener;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.informChangeCursorEvent;
import com.beldarex.components.events.informFocusGainedEvent;
import com.beldarex.components.events.informMouseExitEvent;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.events.multiSelectForActionEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needEditingEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.needSaveCurrentStateEvent;
import com.beldarex.components.events.needSizeMultiEvent;
import com.beldarex.components.events.needStateMultiEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.setHintEvent;
import com.beldarex.components.events.setObjectAsChoiceEvent;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.planLayer;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myFileFilters;
import garraRo.common.myComponents.myJButton;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class editorPanel extends JPanel {

    public static String                     lastImportFilePath         = "";
    public static boolean                    helitaVersion              = true;
    private planLayer                        fond;
    private myJButton                        jButtonShowPartList;
    private myJButton                        jButtonAddGround;
    private myJButton                        jButtonSolution;
    myJButton                                jButtonRemove;
    JComboBox                                comboScale                 = new JComboBox();
    JSlider                                  sliderImgOpacity           = new JSlider(1, 100, 100);
    arrowsOfUncoveredPartPanel               arrowsOfUncoveredPart;
    scaleIndicatorPanel                      scaleIndicator             = new scaleIndicatorPanel();
    distanceIndicatorPanel                   distanceIndicator          = new distanceIndicatorPanel();
    public static int                        docMargin                  = 0;
    public int                               drawingWidth               = -1;
    public int                               drawingHeight              = -1;
    public Dimension                         dimLimit;

    public static int[]                      PDAHeight                  = { 2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60 };
    public static int[]                      rodHeight                  = { 2, 4, 6, 8, 10, 20 };
    private int                              scale                      = 10;
    public float                             scalePlan                  = 5f;
    private baseInfo                         selectedObj;
    private boolean                          inLoading;
    private Vector<pSolution>                finalSolution              = new Vector<pSolution>();
    private Vector<pSolution>                manualSetSolution          = new Vector<pSolution>();
    private implantation                     currentImplantation;
    private implantation                     originalImplantation;
    public static boolean                    isWindowsPlatform          = true;

    Vector<elementInfo>                      allElements                = new Vector<elementInfo>();
    HashMap<Integer, Vector<Line2D>>         formSegments               = new HashMap<Integer, Vector<Line2D>>();
    HashMap<Integer, Shape>                  formList                   = new HashMap<Integer, Shape>();
    HashMap<Integer, pSolution>              paraList                   = new HashMap<Integer, pSolution>();

    private Vector<elementInfo> getAllElements() {
        // layer 0 holds the element areas
        Vector<elementInfo> elements = new Vector<elementInfo>(this.fond.getComponentsInLayer(0).length);
        for (int i = 0; i < this.fond.getComponentCountInLayer(0); i++) {
            elementInfo currentOne = (elementInfo) this.fond.getComponentsInLayer(0)[i];
            this.allElements.add(currentOne);
        }
        return elements;
    }

    private void addParaManually(int paraIndex) {
        pSolution newSol = null;
        boolean manageGrounds = true;
        clearProtectionLayers();
        clearGrounds();
        if (selectedObj != null && selectedObj instanceof specParatonnerre) {
            pSolution currentSolutionToRemove = null;
            manageGrounds = !jButtonShowPartList.isEnabled();
            if (((specParatonnerre) selectedObj).isAddedManually()) {
                for (pSolution currentSolution : manualSetSolution) {
                    if (currentSolution.getParaId() == this.selectedObj.getId()) {
                        currentSolutionToRemove = currentSolution;
                        break;
                    }
                }
                manualSetSolution.remove(currentSolutionToRemove);
                newSol = currentSolutionToRemove;
            } else {
                for (pSolution currentSolution : finalSolution) {
                    if (currentSolution.getParaId() == this.selectedObj.getId()) {
                        currentSolutionToRemove = currentSolution;
                        break;
                    }
                }
                finalSolution.remove(currentSolutionToRemove);
                newSol = currentSolutionToRemove;
            }
        } else {
            Vector<elementInfo> elementsList = new Vector<elementInfo>();
            HashMap<Integer, HashMap<Float, Area>> coveredAreas = new HashMap<Integer, HashMap<Float, Area>>(4);
            HashMap<Integer, HashMap<Float, Area>> coveredICPEAreas = new HashMap<Integer, HashMap<Float, Area>>(4);
            HashMap<Integer, HashMap<Float, Area>> coveredRodArea = new HashMap<Integer, HashMap<Float, Area>>(4);
            Area forbiddenArea = getForbiddenArea();
            boolean needNoIcpeManagement = false;
            boolean needIcpeManagement = false;
            
            int[] plist = {0, 0, 0, 0};
            boolean[] needing = {false, false};
            initStep(elementsList, plist, needing, coveredAreas, coveredICPEAreas, coveredRodArea);
            needNoIcpeManagement = needing[1];
            needIcpeManagement = needing[0];
            
            Vector<elementInfo> elementListToCheck = (Vector<elementInfo>) elementsList.clone();
            getRemaindedArea(getAllSolutionMixed());

            elementInfo element = (elementInfo) selectedObj;
            Shape form = this.formList.get(selectedObj.getId());

            Area res = new Area(form);

            if (element.isICPE()) {
                if (coveredICPEAreas.get(element.getProtectionLevel()) != null && coveredICPEAreas.get(element.getProtectionLevel()).isEmpty() == false) {
                    HashMap<Float, Area> currentLevelAreaList = coveredICPEAreas.get(element.getProtectionLevel());
                    Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
                    res.subtract(hArea);
                }
            } else {
                if (coveredAreas.get(element.getProtectionLevel()) != null && coveredAreas.get(element.getProtectionLevel()).isEmpty() == false) {
                    HashMap<Float, Area> currentLevelAreaList = coveredAreas.get(element.getProtectionLevel());
                    Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
                    res.subtract(hArea);
                }
            }
            if (coveredRodArea.get(element.getProtectionLevel()) != null) {
                HashMap<Float, Area> currentLevelRodAreaList = coveredRodArea.get(element.getProtectionLevel());
                Area hArea = currentLevelRodAreaList.get(element.getHeightInGroup());
                if (hArea != null && hArea.isEmpty() == false) {
                    res.subtract(hArea);
                }
            }

            int paraX = 0;
            int paraY = 0;

            Vector<elementInfo> elementToTreat = new Vector<elementInfo>(elementListToCheck);
            elementToTreat.remove(element);
            elementToTreat.insertElementAt(element, 0);

            HashMap<Integer, Area> elementNewFormList = new HashMap<Integer, Area>(elementToTreat.size());
            Area remainAreaAllElements = new Area();

            for (elementInfo currentElementToTreat : elementsList) {
                Area currentArea = calcFeatures.getNewForm(formList.get(currentElementToTreat.getId()), currentElementToTreat.isICPE() ? coveredICPEAreas.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup()) : coveredAreas.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup()));
                HashMap<Float, Area> hRodArea = coveredRodArea.get(currentElementToTreat.getProtectionLevel());
                if (hRodArea != null && hRodArea.containsKey(currentElementToTreat.getHeightInGroup())) {
                    currentArea.subtract(hRodArea.get(currentElementToTreat.getHeightInGroup()));
                }
                if (currentArea.isEmpty()) {
                    System.err.println("Error EMPTY");
                }
                elementNewFormList.put(currentElementToTreat.getId(), currentArea);
                remainAreaAllElements.add(currentArea);
            }

            if (!remainAreaAllElements.isEmpty()) {
                if (elementNewFormList.containsKey(element.getId()) == false) {
                    res = new Area(form);
                    res.subtract(remainAreaAllElements);
                    elementNewFormList.put(element.getId(), res);
                }

                Area intersectedArea = new Area(res);
                intersectedArea.subtract(forbiddenArea);

                ArrayList<Area> intersectAreaList = new ArrayList<Area>();
                long start = System.currentTimeMillis();
                HashMap<Integer, HashMap<Float, Float>> rodRadianList = new HashMap<Integer, HashMap<Float, Float>>();

                buildIntersectAreaV2(true, paraIndex == 0, element, intersectedArea, res, elementToTreat, elementNewFormList, remainAreaAllElements, paraIndex, intersectAreaList, rodRadianList);

                Area currentIntersectedArea = intersectAreaList.get(0);
                Point2D.Double cRef = null;
                if (element.isRoofForbidden()) {
                    cRef = calcFeatures.getPointOnClosestSideV2(formSegments.get(element.getId()), currentIntersectedArea, element.isSingleLine());
                } else {
                    float paraTopHeight = calcFeatures.getParaHeight(helitaVersion, paraIndex == 0, element.getRoofType(), null, "");
                    float dif = paraTopHeight;
                    float radVal = calcFeatures.getRodRadian(paraIndex == 0 ? rodHeight : PDAHeight, getRp(element.getProtectionLevel(), paraIndex), dif, element.isICPE());
                    radVal *= scalePlan;
                    cRef = calcFeatures.getBestPoint(currentIntersectedArea, radVal, remainAreaAllElements, element.isSingleLine());
                    if (cRef == null) {
                        cRef = new Point2D.Double(currentIntersectedArea.getBounds().getCenterX(), currentIntersectedArea.getBounds().getCenterY());
                    }
                }
                paraX = (int) cRef.getX();
                paraY = (int) cRef.getY();
            } else {
                Shape shape = this.formList.get(selectedObj.getId());
                paraX = (int) shape.getBounds().getCenterX();
                paraY = (int) shape.getBounds().getCenterY();
            }

            newSol = new pSolution();
            newSol.setcPosX(paraX);
            newSol.setcPosY(paraY);
            newSol.setType(paraIndex);
            newSol.setAreaId(this.selectedObj.getId());
            newSol.setOnSingleLine(((elementInfo) selectedObj).isSingleLine());
            newSol.setWithFlashCounter(true);
            newSol.setManuallyAdded(true);


            int fixingType = 0;

            // the fixing type follows the roof type
            switch (this.selectedObj.getElementDesc().getRoofType()) {
                case -1:
                    fixingType = 6;
                    break;
                case 0:
                    fixingType = 3;
                    break;
                case 1:
                    fixingType = 1;
                    break;
                case 2:
                    fixingType = 2;
                    break;
                case 3:
                    fixingType = 3;
                    break;
                default:
                    fixingType = 0;
                    break;
            }

            newSol.setFixingType(fixingType);
            newSol.setFixingWith(dataRepository.getFixingList(fixingType).firstElement().getReferenceWithQty());

            Vector<productDetail> mastForFixing = dataRepository.getMastForFixingList(newSol.getFixedWith());
            if (mastForFixing == null || mastForFixing.size() == 0) {
                newSol.setMastReference("");
            } else {
                if (mastForFixing.size() < 2) {
                    newSol.setMastReference(mastForFixing.firstElement().getReference());
                } else {
                    newSol.setMastReference(helitaVersion ? mastForFixing.firstElement().getReference() : mastForFixing.get(1).getReference());
                }
            }
        }

        if (newSol != null) {
            newSol.setType(paraIndex);
            newSol.setManuallyAdded(true);

            if (manualSetSolution == null) {
                manualSetSolution = new Vector<pSolution>();
            }
            this.manualSetSolution.add(newSol);
            manageUnselectCurrentComponent();
        }
        drawSolutionV2(manageGrounds);
        if (newSol != null) {
            selectedObj = getPara(newSol.getParaId());
            modified();
        }
        takeFocus(new informFocusGainedEvent(selectedObj, false, null));
    }

    private Area getForbiddenArea() {
        Area forbiddenArea = new Area();
        // layer 1 holds the forbidden areas
        for (int i = 0; i < fond.getComponentsInLayer(1).length; i++) {
            elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(1)[i];
            Shape currentForm = currentElement.getFormShape();
            forbiddenArea.add(new Area(currentForm));
        }
        for (elementInfo currentElement : this.allElements) {
            if (currentElement.isLightningProtectionForbidden()) {
                Shape currentForm = currentElement.getFormShape();
                forbiddenArea.add(new Area(currentForm));
            }
        }
        return forbiddenArea;
    }

    private boolean checkAllProtection(Vector<pSolution> solutions) {
        return checkProtection(null, false);
    }

    private specParatonnerre addParaV2(String label, float rp, int posX, int posY, Vector<Float> radius, int id) {
        specParatonnerre para = addParatonnerreV2(Math.round(rp), radius);
        para.setLabel(label);
        para.setId(id == 0 ? getNewParaId() : id);
        int fRp = Math.round(rp * 2f) + 10;
        para.setNewSizeAndLocation(posX - 5, posY - 5, fRp, fRp);
        return para;
    }

    private specParatonnerre getPara(int id) {
        specParatonnerre res = null;
        // layer 4 holds the lightning rods
        for (int i = 0; i < fond.getComponentsInLayer(4).length; i++) {
            res = (specParatonnerre) fond.getComponentsInLayer(4)[i];
            if (res.getId() == id) {
                break;
            }
        }
        return res;
    }

    private pSolution getParaSolution(int paraId) {
        pSolution res = null;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getParaId() == paraId) {
                res = currentSol;
                break;
            }
        }
        return res;
    }

    private void addGroundManually() {
        specParatonnerre currentPara = (specParatonnerre) this.selectedObj;
        pSolution currentSolut = getParaSolution(currentPara.getId());
        manageGrounds(currentSolut);
        refresGroundsDrawing(false);
        modified();
        jButtonAddGround.setEnabled(false);
    }

    private void addEquipoManually() {
        setModeSelectObject();
        refresGroundsDrawing(false);
    }

    private specGround addGround(int posX, int posY, int paraId, boolean isG1, double theta) {
        specGround current = new specGround(dimLimit, docMargin);

        current.setElementType(3);
        current.setParaID(paraId);
        current.setIsG1(isG1);
        current.setScale(scale);
        int sideLength = Math.round(scalePlan * 6f);
        System.err.println(sideLength);
        current.setNewSizeAndLocation(posX - ((sideLength + 10) / 2), posY - ((sideLength + 10) / 2), sideLength + 11, sideLength + 11);
        current.setDimensions(sideLength + 11, sideLength + 11);
        current.setTheta(theta);
        current.setLabel("");
        current.setFollowGrigState(false, this.fond.getGridStep());
        current.setTranslucentMode(true);
        current.addSpecListener(new changeSelectListener() {

            @Override
            public void dataChanged(changeSelectEvent e) {
                if (inLoading) {
                    return;
                }
                MoveOrResize(e);
            }

            @Override
            public void needSaveCurrentState(needSaveCurrentStateEvent e) {

            }

            @Override
            public void informFocusGained(informFocusGainedEvent e) {
                takeFocus(e);
            }

            @Override
            public void duplicate(duplicateEvent e) {
            }

            @Override
            public void needRemoving(needRemovingEvent e) {
                if (jButtonRemove.isEnabled()) {
                    removeComp(e);
                }
            }

            @Override
            public void multiSelectForAction(multiSelectForActionEvent e) {
            }

            @Override
            public void needSizeMulti(needSizeMultiEvent e) {
                ReSizeMulti(e);
            }

            @Override
            public void needAlignMulti(needAlignMultiEvent e) {
                AlignMulti(e);
            }

            @Override
            public void needSetHint(setHintEvent e) {
            }

            @Override
            public void needStateMulti(needStateMultiEvent e) {
            }

            @Override
            public void needMoveMulti(needMoveMultiEvent e) {
                MoveMulti(e);
            }

            @Override
            public void setObjectAsChoice(setObjectAsChoiceEvent e) {
            }

            @Override
            public void requestDisplayInfo(requestDisplayInfoEvent e) {
                askShowInfo(e);
            }

            @Override
            public void needEditing(needEditingEvent e) {
                editGroundPath((specGround) e.getSource());
            }

            @Override
            public void askSetLabel(askSetLabelEvent e) {
            }

            @Override
            public void needChangePlaceOrder(needChangePlaceOrderEvent e) {
                setPlaceOrder(e);
            }

            @Override
            public void informMouseMoveOn(informMouseMoveOnEvent e) {
            }

            @Override
            public void informMouseExit(informMouseExitEvent e) {
            }

            @Override
            public void informChangeCursor(informChangeCursorEvent e) {
                arrowsOfUncoveredPart.setCurrentCursor(e.getCursor());
            }

        });
        // layer 5 holds the grounds
        fond.add(current, new Integer(5));
        fond.moveToFront(current);
        return current;
    }

    public void setLastImportFilePath(String path) {
        lastImportFilePath = path;
    }

    public String getLastImportFilePath() {
        return lastImportFilePath;
    }

    private void importPlan() {
        JFileChooser jFileChooser1 = new JFileChooser(lastImportFilePath);
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
        myFileFilters filters;
        if (isWindowsPlatform) {
            filters = new myFileFilters(new String[]{"jpeg", "jpg", "png"}, "JPG and Png Images");
        } else {
            filters = new myFileFilters(new String[]{"gif", "jpeg", "jpg", "png"}, "Gif, JPG and Png Images");
        }
        jFileChooser1.setFileFilter(filters);

        int result = jFileChooser1.showOpenDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String filePath = jFileChooser1.getSelectedFile().getPath().toString();
        lastImportFilePath = jFileChooser1.getSelectedFile().getParent();
        if (!isWindowsPlatform && (filePath.indexOf(".dwg") != -1 || filePath.indexOf(".dxf") != -1 || filePath.indexOf(".pdf") != -1)) {
            JOptionPane.showMessageDialog(null, getLanguagesString("file_not_supported"), getLanguagesString("ground_plan_import"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        Image imgPlan = null;
        imgPlan = divers.getImageFromFile(filePath);
        fond.SetBack(null, imgPlan);
        sliderImgOpacity.setVisible(true);
        drawingWidth = imgPlan.getWidth(null) + 40;
        drawingHeight = imgPlan.getHeight(null) + 40;
        comboScale.setSelectedIndex(5);
        scaleSetting();
    }

    private void load() {
        try {
            JFileChooser jFileChooser1 = new JFileChooser("C:/");
            jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG); // pour ouvrir
            jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
            myFileFilters filters = new myFileFilters(new String[]{"cad"}, "cad files");
            jFileChooser1.setFileFilter(filters);

            int result = jFileChooser1.showOpenDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File f = new File(jFileChooser1.getSelectedFile().getPath().toString());
            ObjectInputStream oos = null;
            try {
                oos = new ObjectInputStream(new FileInputStream(f));
                implantation imp = (implantation) oos.readObject();
                oos.close();
                manageLoading(imp, false);
                saveAction("");
                manageUnselectCurrentComponent();
                jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);
            } catch (Exception exception) {
            }
        } catch (Exception exception) {
        }
    }

    public void load(implantation imp) {
        try {
            reset(true);
            originalImplantation = imp;
            inLoading = true;
            if (imp.getElementList().size() == 0 && imp.getImage() == null) {
                System.err.println("EMPTY CONFIGURATION");
                comboScale.setSelectedIndex(5);
                scaleIndicator.setScale(scalePlan);
                distanceIndicator.setScale(scalePlan);
                scaleIndicator.setDisplayingScale(scale / 10f);
                setIndicatorsLocation();
                inLoading = false;
            } else {
                manageLoading(imp, false);
                manageUnselectCurrentComponent();
                jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);
            }
            currentImplantation = imp;
            saveAction("");
        } catch (Exception exception) {
        }
    }
}
