package com.beldarex;

import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.elementInfo;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.data.dataRepository;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;

public class editorPanel extends JPanel {

    public static boolean helitaVersion = true;

    private int defaultProtectionLevel = 3;
    private boolean defaultICPEStatus = false;

    private planLayer fond;

    groundsDrawingPanel groundsDrawing;

    //calculation variable
    public static int[] PDAHeight = new int[]{2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60};
    public static int[] rodHeight = new int[]{2, 4, 6, 8, 10, 20};
    /**
     * Row index is protection level 0 to 3, with one value per rodHeight entry.
     */
    public static int[][] singleRp = new int[][]{
            {5, 8, 10, 10, 10, 10},
            {6, 10, 12, 13, 14, 15},
            {9, 12, 15, 17, 17, 21},
            {11, 15, 20, 21, 22, 29}};

    public float scalePlan = 5;

    private boolean inLoading;
    
    private Vector <pSolution> sortedSolution = new Vector <pSolution>();
    private Vector <pSolution> finalSolution = new Vector <pSolution>();

    private Vector <pSolution> manualSetSolution = new Vector <pSolution>();

    Vector <elementInfo> allElements = new Vector <elementInfo>();
    Vector <Float> heightList = new Vector <Float>();
    HashMap <Integer, Shape> formList = new HashMap <Integer, Shape> ();
    
    HashMap <Integer, pSolution> paraList = new HashMap <Integer, pSolution> ();  //key: paraId;
    
    private void upgradeLighningRoofTypeForFixing(Vector <pSolution> solutions, int elementId) {
        for (pSolution currentOne : solutions) {
            // Automatically placed solutions are always updated. Manual ones are updated only when
            // elementId is not -1 and matches their area.
            if (!currentOne.isManuallyAdded() || (elementId != -1 && currentOne.getAreaId() == elementId)) {
                elementInfo currentParaArea = calcFeatures.getElementInfo(allElements, currentOne.getAreaId());
                int fixingType = 0;
                // Roof type -1 maps to fixing 6, types 0 and 3 to 3, 1 to 1, 2 to 2, and any other
                // value to 0.
                switch (currentParaArea.getElementDesc().getRoofType()) {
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
                currentOne.setFixingType(fixingType);
                // Uses the first entry of the fixing list for this type; Vector.firstElement
                // throws on an empty list.
                currentOne.setFixingWith(dataRepository.getFixingList(currentOne.getFixingType()).firstElement().getReferenceWithQty());
                // Fixing 2 keeps the current mast reference, and fixing 1 clears it. Any other
                // type picks one of two references based on helitaVersion and the fixing
                // reference.
                if(fixingType != 2)
                    currentOne.setMastReference(fixingType != 1 ? (helitaVersion || currentOne.getFixedWith().equals("2CTH0HPP4523_1") ? "2CTH0HRI3503" : "2CTH0HRI4204") : "");
                currentOne.setWithFlashCounter(true);
            }
        }
    }
    
    private void drawSolutionV2(boolean groundSearching) {
        refreshAllElementsList();
        if (finalSolution.size() > 0 || manualSetSolution.size() > 0) {
            nbPara = 1;
            
            // Automatic solutions come first and manual ones after, which sets the order of labels
            // and of ground numbering.
            sortedSolution = new Vector <pSolution>(finalSolution.size() + manualSetSolution.size());
            if (finalSolution.size() > 0)
                sortedSolution.addAll(finalSolution);
            if(manualSetSolution.size() > 0)
                sortedSolution.addAll(manualSetSolution);
            // Cleared because every rod gets a new component id below, and the old keys would no
            // longer match.
            paraList.clear();
            for (pSolution currentPara : sortedSolution) {
                manageRadiusSolution(currentPara);
                float finalRp = currentPara.getMaxRadius();
                String label = "";
                // Only empty labels or generated ones containing "Rp:" are rebuilt, so labels
                // typed by the user are kept.
                if(currentPara.getLabel() == null || currentPara.getLabel().equals("") || currentPara.getLabel().indexOf("Rp:") != -1)
                {
                    // finalRp is in plan units. With finalRp 75 and scalePlan 5 the label shows 15
                    // m.
                    String labelRP = String.valueOf(Math.round(finalRp / scalePlan));
                    label = getLightningDesignation(currentPara.getType()) + " Rp: "
                                                                                        + labelRP + " m; H: " + Math.round(currentPara.getParaHeight(helitaVersion)) + " m ("
                                                                                        + (fond.getComponentsInLayer(4).length + 1) + ")";
                    currentPara.setLabel(label);
                }
                // Top-left corner of the square around the circle. For example, centre (200, 150)
                // with radius 75 gives (125, 75).
                int pX = (int) (currentPara.getcPosX() - finalRp);
                int pY = (int) (currentPara.getcPosY() - finalRp);
                specParatonnerre para = addParaV2(label, finalRp, pX, pY, currentPara.getRadius(), currentPara.getParaId());

                Area authorizedArea = new Area(formList.get(currentPara.getAreaId()));
                getAuthorizedArea(currentPara.getAreaId(), authorizedArea);
                para.setAuthorizedArea(authorizedArea);
                elementInfo pa = calcFeatures.getElementInfo(allElements, currentPara.getAreaId());
                currentPara.setOnSingleLine(pa.isSingleLine());
                para.setPSolution(currentPara);
                para.setAddedManually(currentPara.isManuallyAdded());
                // The solution takes the new component's id, and that id becomes its paraList key.
                currentPara.setParaId(para.getId());
                paraList.put(currentPara.getParaId(), currentPara);
                nbPara++;
            }
            // Grounds are handled only when checkAllProtection returns false.
            if (!checkAllProtection(sortedSolution)) {
                int groundNum = 1;
                for (pSolution currentPara : sortedSolution) {
                    if (!groundSearching) {
                        if (currentPara.getGroundG1() != null) {
                            // Orientation comes from the last segment of the ground path, which
                            // needs at least two points.
                            int coord1[] = currentPara.getGroundG1().getSegments().get(currentPara.getGroundG1().getSegments().size() - 2);
                            int coord2[] = currentPara.getGroundG1().getSegments().lastElement();
                            double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));
                            specGround sg = addGround(coord2[0], coord2[1], currentPara.getParaId(), true, Theta);
                            if(currentPara.getGroundG1().getLabel().equals(""))
                                currentPara.getGroundG1().setLabel("G_" + groundNum++);
                            sg.setGroundCharac(currentPara.getGroundG1());
                        }
                        if (currentPara.getGroundG2() != null) {
                            int coord1[] = currentPara.getGroundG2().getSegments().get(currentPara.getGroundG2().getSegments().size() - 2);
                            int coord2[] = currentPara.getGroundG2().getSegments().lastElement();
                            double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));
                            specGround sg2 = addGround(coord2[0], coord2[1], currentPara.getParaId(), false, Theta);
                            if(currentPara.getGroundG2().getLabel().equals(""))
                                currentPara.getGroundG2().setLabel("G_" + groundNum++);
                            sg2.setGroundCharac(currentPara.getGroundG2());
                        }
                    } 
                }
                if(groundSearching)
                    findGround(sortedSolution);
                else
                    refresGroundsDrawing(groundSearching);
            }
        }
        refreshTitlePanel();
    }
    
    private void manageRadiusSolution(pSolution currentPara) {
        float finalRp = 0f;
        // Eight slots: 0 to 3 hold normal radii per protection level, 4 to 7 the reduced radii of
        // the same levels. A slot left at 0 means no separate circle is drawn.
        Vector <Float> radius = new Vector <Float> (8);
        for(int i = 0; i < 8; i++)
            radius.add(0f);
        elementInfo paraElement = calcFeatures.getElementInfo(allElements, currentPara.getAreaId());
        if(paraElement == null)
            System.err.println("PARAELEMENT UNKNOWN;;;;;;;;;;;;;;;;;;;;;;;;");
        if (currentPara.getType() > 0) {
            HashMap <Integer, HashMap <Float, Area>> normalAreas = new HashMap <Integer, HashMap <Float, Area>> ();
            HashMap <Integer, HashMap <Float, Area>> icpeAreas = new HashMap <Integer, HashMap <Float, Area>> ();
            for(int i = 0; i < 4; i++)
            {
                normalAreas.put(i, new HashMap <Float, Area> (heightList.size()));
                icpeAreas.put(i, new HashMap <Float, Area> (heightList.size()));
            }
            float heigherFinalRadius = 0f;
            float heigherRadius[] = new float[] {0f, 0f, 0f, 0f};
            float heigherICPERadius[] = new float[] {0f, 0f, 0f, 0f};
            for(int i = 0; i < 4; i++)
            {
                HashMap <Float, Area> currentAreasLevel = normalAreas.get(i);
                for(Float f: heightList) {
                    float currentHeight = (float)f;
                    // Height of the rod tip above the level being tested: the element's height in
                    // its group plus the rod height, minus that level. For example, 10 + 5 - 8
                    // gives 7.
                    float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                    dif -= currentHeight;
                    float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(i, currentPara.getType()), dif, false);
                    float rp = radVal * scalePlan;
                    Area cArea = null;
                    if((cArea = currentAreasLevel.get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        currentAreasLevel.put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));

                    // ICPE
                    rp = radVal * 0.6f * scalePlan;
                    if((cArea = icpeAreas.get(i).get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        icpeAreas.get(i).put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));
                }                
            }
            // We get touched element and trace all arc
            // we order the element by height
            Vector <elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(allElements);
            
            boolean found = true;
            for(elementInfo currentElement: orderedElements)
                if(!currentElement.equals(paraElement) && !found)
                    continue;
                else {
                    found = true;
                    Area elementArea = new Area(currentElement.getFormShape());
                    HashMap <Float, Area>  currentArea;
                    // The protection level is used as a key into maps filled only for 0 to 3, and
                    // the element height must be one of the heightList values, or no area is
                    // found.
                    currentArea = currentElement.isICPE() ? icpeAreas.get(currentElement.getProtectionLevel()) :
                                                            normalAreas.get(currentElement.getProtectionLevel());
                    Area cArea = currentArea.get(currentElement.getHeightInGroup());
                    if(calcFeatures.intersect(cArea, elementArea))
                    {
                        float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                        dif -= currentElement.getHeightInGroup();
                        float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(currentElement.getProtectionLevel(), currentPara.getType()), dif, currentElement.isICPE());
                        float rp = radVal * scalePlan;
                        if(currentElement.isICPE())
                            heigherICPERadius[currentElement.getProtectionLevel()] = Math.max(heigherICPERadius[currentElement.getProtectionLevel()], radVal);
                        else
                            heigherRadius[currentElement.getProtectionLevel()] = Math.max(heigherRadius[currentElement.getProtectionLevel()], radVal);
                        heigherFinalRadius = Math.max(heigherFinalRadius, radVal);
                    }
                }
                    
            Vector <Integer> nbRadius = calcFeatures.getNbRadiusV2(currentPara, normalAreas, icpeAreas, allElements);
            
            finalRp = heigherFinalRadius;
            // When no element is reached, a fallback radius is computed for a fixed 5 m difference
            // at the protection level of the rod's own element.
            if(finalRp == 0f)
            {
                float dif = 5f;
                finalRp = calcFeatures.getRodRadian(PDAHeight, getRp(paraElement.getProtectionLevel(), currentPara.getType()), 
                            dif, false);                
            }
            boolean heigherRadiusManaged = false;
            // A level gets its own radius only if some element of that level was reached and its
            // radius differs from the overall maximum. Levels equal to the maximum stay 0 and are
            // drawn by the main circle.
            for(int i = 3; i >= 0; i--)
                if(!nbRadius.get(i).equals(0))
                    if(heigherRadius[i] != finalRp)
                        radius.set(i, heigherRadius[i] * scalePlan);
            for(int i = 7; i >= 4; i--)
                if(!nbRadius.get(i).equals(0))
                    if(heigherICPERadius[i - 4] != finalRp)
                        radius.set(i, heigherICPERadius[i - 4] * scalePlan);
            // Radii up to here are unscaled, so the comparisons above are made before scaling.
            // Only now is the maximum turned into plan units.
            finalRp *= scalePlan;
        }
        else { // single rod
            HashMap <Integer, HashMap <Float, Area>> rodAreas = new HashMap <Integer, HashMap <Float, Area>> (4);
            for(int i = 0; i < 4; i++)
                rodAreas.put(i, new HashMap <Float, Area> ());
            for(int i = 0; i < 4; i++)
            {
                HashMap <Float, Area> currentAreasLevel = rodAreas.get(i);
                for(Float f: heightList) {
                    float currentHeight = (float)f;
                    float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                    dif -= currentHeight;
                    float radVal = calcFeatures.getRodRadian(rodHeight, singleRp[i], dif, false);
                    float rp = radVal * scalePlan;
                    Area cArea = null;
                    if((cArea = currentAreasLevel.get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        currentAreasLevel.put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));
                }
            }
            // We get touched element and trace all arc
            // we order the element by height
            Vector <elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(allElements);
            // Holds distinct scaled radii and then replaces the eight-slot vector, so for a single
            // rod the radius list is not indexed by level.
            Vector <Float> rpList = new Vector <Float> ();
            // Elements come highest first, and those before the rod's own element are skipped.
            // Only that element and the ones after it are tested.
            boolean found = false;
            for(elementInfo currentElement: orderedElements)
                if(!currentElement.equals(paraElement) && !found)
                    continue;
                else {
                    found = true;
                    Area elementArea = new Area(currentElement.getFormShape());
                    HashMap <Float, Area> currentRodArea = rodAreas.get(currentElement.getProtectionLevel());
                    Area cArea = currentRodArea.get(currentElement.getHeightInGroup());
                    if(calcFeatures.intersect(cArea, elementArea))
                    {
                        float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                        dif -= currentElement.getHeightInGroup();
                        float radVal = calcFeatures.getRodRadian(rodHeight, singleRp[currentElement.getProtectionLevel()], dif, false);
                        float rp = radVal * scalePlan;
                        if(!rpList.contains(rp))
                            rpList.add(rp);
                        // Already in plan units in this branch; it stays 0 when no element is
                        // reached.
                        finalRp = Math.max(finalRp, rp);
                    }
                        
                }
            Float rpArrayList[] = new Float[rpList.size()];
            currentPara.setRodRps(rpList.toArray(rpArrayList));
            radius = new Vector <Float> (rpList);
            
        }
        currentPara.setMaxRadius(finalRp);
        currentPara.setRadius(radius);
    }

    private void getAuthorizedArea(int elementId, Area area)
    {
        boolean found = false;
        // Walks layer 0 from last to first. Every component met after the element is subtracted,
        // but not the element itself. An unknown id leaves the area unchanged.
        for(int i = fond.getComponentCountInLayer(0) - 1; i >= 0; i--)
        {
            elementInfo currentOne = (elementInfo)fond.getComponentsInLayer(0)[i];
            if(found)
                area.subtract(new Area(currentOne.getFormShape()));
            if(currentOne.getId() == elementId)
                found = true;
        }
    }
    
    public void setDefaultProtectionLevel(int val)
    {
        defaultProtectionLevel = val;
    }
    
    public void setDefaultICPEStatus(boolean val)
    {
        defaultICPEStatus = val;
    }    

    
    public void refresGroundsDrawing(boolean withEquipoTreatment)
    {
        // manageEquipoV2 runs before the grounds panel is rebuilt from paraList.
        if(withEquipoTreatment)
            manageEquipoV2(sortedSolution);
        groundsDrawing.initGP(paraList);
        System.err.println("refresGroundsDrawing inloading="  + inLoading);
        generateNomenclatura(sortedSolution);
    }

    public void refreshNomenclatura() {
        modified();
        generateNomenclatura(sortedSolution);
    }

   private int bestScore = 9999;
   private int nbPara = 999;
   private int totalPara = 10;
   private int sumOfTry = 0;
   private int sumOfcurrentTry = 0;
   private int lastNbSolution = -1;
   private long totalTimeForBuildeInterSectedArea = 0;
   private long totalTimeForFilterInterectedArea = 0;
   private long totalTimeToTreatIntersectedArea = 0;
   private long totalTimeToCreateNewElementList = 0;
   private int nbPoints = 0;
   private int maxLookingFor = 5000;
   private int sumOfStoppingByCoveringChecking = 0;
   
   private int paraHelitaTabIndex[] = new int[]{0, 4, 1, 2, 3};
   private int paraOPRTabIndex[] = new int[]{0, 1, 2, 3};
    
}
