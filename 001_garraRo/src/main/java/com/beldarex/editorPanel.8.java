package com.beldarex;
import com.common.serializedObjects.elementDesc;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needSizeMultiEvent;
import com.beldarex.components.specGen;
import com.beldarex.components.specShape;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.planLayer;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class editorPanel extends JPanel {
    /**
     * Layer 0 of this layer holds the plan elements that group lookup scans.
     */
    private planLayer fond;

        /**
         * Panel showing the actions available for the selected group
         */
        JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);

        /**
         * used for margin
         */
        public static int docMargin = 0;


        /**
         * used for margin
         */
        public static int totWidthMargin = docMargin*2;

        /**
         * Frame Width
         */
        public static int maxWidthFrame = 3000;

        /**
         * Frame Height
         */
        public static int maxHeightFrame = 3000;


        /**
         * physical page size height
         */

        private int physicalHeight = 1500;

        /**
         * bottom margin for vertical centering
         */

        private int bottomMargin = 10;

        /**
         * used for index
         */
        private int component_Counter = 0;

        /**
         * Counter used by getNewParaId
         */
        private int para_Counter = 0;

        /**
         * Used to make group
         */
        private int group_Counter = 0;

        /**
         * scale of layer
         */
        private int scale = 10;



        /**
         * contain objects selected
         * very important for working with several objects
         */
        protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();

        /**
         * List of groups
         */
        private HashMap<Integer,String> groupList = new HashMap<Integer, String>();


    /**
     * Function used to select a group
     * @param groupId Group id that is selected
     * @param mEvent Event used to pass to the group
     */
    protected void showGroup(int groupId, MouseEvent mEvent){
        /*If this is the same group, dont show again*/
        if(panelGroupAction.isVisible() && panelGroupAction.getGroupId() == groupId)return;

        // The element list is built before the panel is shown, so its size decides the panel's
        // visibility.
        Vector listElementGroup = getAllElementsOfGroup(groupId);

        // The panel is hidden when the group has no elements, but init, setLabel and showInfo
        // still run.
        panelGroupAction.setVisible(listElementGroup.size() > 0);
        panelGroupAction.init(groupId,false,listElementGroup);
        panelGroupAction.setLabel(groupList.get(groupId));

        showInfo(panelGroupAction);

        if(mEvent != null) {
            // The original click is replayed on the group panel after it has been shown, converted
            // to the panel's coordinates, so the panel's sub-components receive it. Any exception
            // during this is dropped.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        try {
                            panelGroupAction.grabFocus();
                            // The event source must be a JComponent, or the cast fails and the
                            // replay is skipped.
                            Point componentPoint = SwingUtilities.convertPoint((JComponent)mEvent.getSource(), mEvent.getPoint(), panelGroupAction);
                            // send click to sub-component
                            panelGroupAction.dispatchEvent(new MouseEvent(panelGroupAction, mEvent.getID(), mEvent.getWhen(), mEvent.getModifiers(), componentPoint.x, componentPoint.y, mEvent.getClickCount(), mEvent.isPopupTrigger()));
                        } catch (Exception e) {
                        }
                    }
                }
            );
        }
        manageAvailableButtons();
    }


    /**
     * Function which help finding all element with the group given
     * @param groupId current group ID
     * @return all element with the according to the group
     */
    private Vector<specGen> getAllElementsOfGroup(int groupId){
        Vector<specGen> elementList = new Vector<specGen>();

        // Only layer 0 is scanned. Every component in that layer is cast to specGen, so any other
        // type there throws.
        for(int l_I = 0; l_I < fond.getComponentsInLayer(0).length ; l_I ++){
            specGen currentElement = (specGen)fond.getComponentsInLayer(0)[l_I];
            if(currentElement.getGroupId() == groupId) {
                elementList.add(currentElement);
            }
        }
        return elementList;
    }

    /**
     * function used to duplicate element
     * @param currentElement current element that need to be cloned
     * @return clone of the element
     */
    private specGen duplicate_Action(specGen currentElement) {
        String Lib = "";
        specGen newComponent = null;

        if (currentElement instanceof specShape) {
            specShape newComp = null;
            specShape current = (specShape) currentElement;
            elementDesc ed = current.getElementDesc();
            // polygon types are rebuilt from their segments
            if (ed.getType() >= 3 && ed.getType() != 5) {
                Vector<int[]> clonedSegments = new Vector<int[]>(ed.getSegments().size());
                for (int[] currentValues : ed.getSegments()) {
                    clonedSegments.add(new int[]{currentValues[0], currentValues[1]});
                }

                newComp = addPolygone(clonedSegments, ((specShape) currentElement).isForbiddenArea());
            } else {
                // The shape settings are cloned so that later edits to the copy leave the
                // original's settings untouched.
                newComp = addShape(current.getContainerSize().width, current.getContainerSize().height, (shapeSettings) current.getShape().clone());
            }

            if (currentElement.getBorders() != null) {
                newComp.setBorders((bordersSettings) currentElement.getBorders().clone());
            }
            newComp.setId(getNewId());
            // A label is regenerated only when the original had a non-blank one. It becomes the
            // "shape" text followed by the new id.
            if (ed.getLabel().trim().length() > 0) {
                newComp.setLabel(getLanguagesString("shape") + newComp.getId());
            }

            newComp.setScale(scale);
            // we give back same size
            newComp.setNewSizeAndLocation(current.getPosX() + (newComp.isForbiddenArea() ? 10 : 0), current.getPosY() + (newComp.isForbiddenArea() ? 10 : 0), current.getLengthElemF(), current.getWidthElemF());
            if (current.isForbiddenArea()) {
                newComp.setCrossingForbidden(current.isCrossingForbidden());
                // Moves the forbidden area by the same 10, 10 offset used for its location.
                newComp.refreshPos(10, 10);
            } else {
                // Height and the building flags are copied only for shapes that are not forbidden
                // areas.
                newComp.setHeightElem(current.getHeightElem());

                newComp.setRoofForbidden(current.isRoofForbidden());
                newComp.setPDAForbidden(current.isPDAForbidden());
                newComp.setICPE(current.isICPE());
                newComp.setLightningProtectionForbidden(current.isLightningProtectionForbidden());
                newComp.setProtectionLevel(current.getProtectionLevel());
                newComp.setWallType(current.getWallType());
                newComp.setRoofType(current.getRoofType());
                newComp.setConductorFixedWith(current.getConductorFixedWith());
            }
            newComponent = newComp;

        }

        newComponent.revalidate();
        return newComponent;

    }



    /**
     * Call for multi move
     * @param e
     */
    private void MoveMulti(needMoveMultiEvent e){
        //check if the zone destination if free
        boolean okForMoving = true;
        Point2D.Float oldPos = null;
        float incX = 0;// all the element on MultiComp must be move on corresponding point
        float incY = 0;
        elementInfo currentObj = (elementInfo) e.getSource();
        oldPos = new Point2D.Float(currentObj.getPosX(), currentObj.getPosY());

        // The dragged element moves first. Its real displacement after moveAtPos drives the
        // others, so any adjustment it makes carries to the whole selection. If it refuses to
        // move, nothing moves.
        if (!currentObj.moveAtPos(e.getX(), e.getY(), e.isByKeyboard(), true, true)) {
            return;
        }
        // Example: old position (100, 50) and new position (130, 45) give incX 30 and incY -5.
        incX = currentObj.getPosX() - oldPos.x;
        incY = currentObj.getPosY() - oldPos.y;
        /*If the follow instruction is asked, first of all, we look if it will not overtake the container and leds us to no zone*/
        for (int i = 0; i < multiCompselect.size(); i++) {
            /*For each element selected, we have to check if the translation is allowed*/
            elementInfo otherObj = multiCompselect.get(i);
            float newOX = otherObj.getPosX() + incX;
            float newOY = otherObj.getPosY() + incY;
            // Only the left edge, the top edge and the right edge against maxWidthFrame +
            // docMargin are checked. A single element out of range cancels the whole move.
            if (newOX < docMargin || newOX + otherObj.getLengthElemF() > maxWidthFrame + docMargin || newOY < docMargin) {
                okForMoving = false;
                break;
            }
        }
        if (okForMoving == false) {
            //We have to reset the position of the current element
            currentObj.setNewSizeAndLocation(oldPos.x, oldPos.y, currentObj.getLengthElemF(), currentObj.getWidthElemF());
            return;
        }


        /*Now that everything is ok, we have just to translate others elements*/
        for (int j = 0; j < multiCompselect.size(); j++) {
            elementInfo otherObj = multiCompselect.get(j);
            // The dragged element was already moved above and must not be shifted a second time.
            if (otherObj != currentObj) {
                // The loop stops at the first element that refuses. Elements before it stay moved
                // and elements after it do not.
                if(!multiCompselect.get(j).moveAtPos(incX, incY, e.isByKeyboard(), false, true))break;
            }
        }

        modified();
        MoveOrResize(new changeSelectEvent(currentObj));
    }

    /**
     * @return new ID available
     */
    private int getNewId() {
        // Pre-increment makes the first id 1, so 0 is never handed out. Elements, paragraphs and
        // groups each have their own counter.
        return ++component_Counter;
    }

    /**
     * @return new para ID available
     */
    private int getNewParaId() {
        return ++para_Counter;
    }

    /**
     * Function thats return a new ID for a new Group in the plan
     * @return new group ID
     */
    protected int getNewGroupId(){
        return ++group_Counter;
    }

    /*
        MULTIPLE SELECTION  PART
    */
    /**
     * Call for multi resize
     * @param e
     */
    private void ReSizeMulti(needSizeMultiEvent e) {

        manageReSizeMulti(e.getTypeOfResize());
    }

    /**
     * Functions which do resize multi by simulating resize.
     * There is some option with same size and invariant transformation
     */
    private void manageReSizeMulti(int typeofResize) {
        specGen firstComp = null;
        specGen currentComp = null;
        // Types above 4 are handled by each unlocked element itself. The method returns early, so
        // MoveOrResize is not called for them.
        if (typeofResize > 4) {
            /*For each selected component, we modify its size*/
            for (int i = 0; i < multiCompselect.size(); i++) {
                currentComp = (specGen) multiCompselect.get(i);
                if (!currentComp.isLocked()) {
                    currentComp.manageResize(typeofResize);
                }
            }
            return;
        }
        else {
             // Types 1 to 3 take element 0 as the reference, so the selection must not be empty
             // for them. Element 0 itself is never resized.
             if (typeofResize < 4) {
                /*For each case, we take the first element for a reference*/
                firstComp = (specGen) multiCompselect.get(0);
            }
            String LibAction = "";
            switch (typeofResize) {
                case 1:
                    LibAction = "Same Width";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            // getLengthElemF is the horizontal size and getWidthElemF the vertical
                            // one, so "Same Width" copies the length.
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), firstComp.getLengthElemF(), currentComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 2:
                    LibAction = "Same Height";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), currentComp.getLengthElemF(), firstComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 3:
                    LibAction = "Same Size";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), firstComp.getLengthElemF(), firstComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 4:
                    // Fit Width applies to every unlocked element, including element 0.
                    LibAction = "Fit Width";
                    if (multiCompselect.size() > 0) {
                       /*For each selected component, we modify its size*/
                        for (int i = 0; i < multiCompselect.size(); i++) {
                            currentComp = (specGen) multiCompselect.get(i);
                            if (!currentComp.isLocked()) {
                                currentComp.makeFitWidth(docMargin);
                                currentComp.repaint();
                                currentComp.validate();
                            }
                        }

                    }
                    break;
            }
        }
        MoveOrResize(null);
    }

    /**
     * Call for multi align
     * @param e
     */
    private void AlignMulti(needAlignMultiEvent e) {
        manageAlignment(e.getTypeAlign(), (elementInfo) e.getSource());
    }


    /**
     * Functions which do alignment and distribute multi.
     * With no multiple selection, only the page centering options apply to the master element.
     */

    private void manageAlignment(int typeAlignment, elementInfo master) {
        String LibAction = "";
        // With no multiple selection, only page centering (types 7 to 9) moves the master element.
        // Types below 7 return at once, and types above 9 end in refreshPos(0, 0).
        if (multiCompselect.size() == 0) {
            float oldPosX = master.getPosX();
            float oldPosY = master.getPosY();
            if (typeAlignment < 7) {
                return;
            }

            switch (typeAlignment) {
                case 7:
                    LibAction = "Horizontal center on page";
                    // Example: maxWidthFrame 3000, docMargin 0 and length 400 give X = (3000 + 0 -
                    // 400) / 2 = 1300.
                    master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, master.getPosY(), master.getLengthElemF(), master.getWidthElemF());
                    break;

                case 8:
                    LibAction = "Vertical center on page";
                    if(maxHeightFrame != -1) {
                        master.setNewSizeAndLocation(master.getPosX(), docMargin + (maxHeightFrame - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }else{
                        // Example: physicalHeight 1500, docMargin 0, bottomMargin 10 and height 90
                        // give Y = 0 + (1500 - 0 - 10 - 90) / 2 = 700.
                        master.setNewSizeAndLocation(master.getPosX(), docMargin + (physicalHeight -docMargin - bottomMargin - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }
                    break;

                case 9:
                    LibAction = "Center on page";
                    if(maxHeightFrame != -1) {
                        master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, docMargin + (maxHeightFrame - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }else{
                        master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, docMargin + (physicalHeight -docMargin - bottomMargin - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }
                    break;
            }
            // The move is passed on as an int delta, so fractional parts of the shift are dropped.
            master.refreshPos((int) (master.getPosX() - oldPosX), (int) (master.getPosY() - oldPosY));
            return;
        }


        float xMin = 9999;
        float xMax = 0;
        float yMin = 9999;
        float yMax = 0;
        // Element 0 is the reference for cases 0 to 6 and is never moved by them, whether locked
        // or not.
        elementInfo firstComp = (elementInfo) multiCompselect.get(0);
        /*For each case, we take the first element for a reference*/
        switch (typeAlignment) {
            case 0:
                LibAction = "Vertical Alignment on top";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked())
                    {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY());
                    }
                }
                break;

            case 1:
                LibAction = "Vertical Alignment on middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY() + firstComp.getWidthElemF() / 2 - multiCompselect.get(i).getWidthElemF() / 2);
                    }
                }
                break;
            case 2:
                LibAction = "Vertical Alignment on bottom";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY() + firstComp.getWidthElemF() - multiCompselect.get(i).getWidthElemF());
                    }
                }
                break;

            case 3:
                LibAction = "Horizontal Alignment on Left";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX(), multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 4:
                LibAction = "Horizontal Alignment on Middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() / 2 - multiCompselect.get(i).getLengthElemF() / 2, multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 5:
                LibAction = "Horizontal Alignment on Right";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() - multiCompselect.get(i).getLengthElemF(), multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 6:
                LibAction = "Horizontal and Vertical Alignment on Middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() / 2 - multiCompselect.get(i).getLengthElemF() / 2, firstComp.getPosY() + firstComp.getWidthElemF() / 2 - multiCompselect.get(i).getWidthElemF() / 2);
                    }
                }
                break;
            case 7:
                LibAction = "Horizontal Center On Page";
                float resIncX = 0;
                xMin = 9999;
                xMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                    }
                }

                // Shift that centres the unlocked bounding box on maxWidthFrame / 2. docMargin is
                // added when the shift is applied. Example: width 3000, xMin 100, xMax 500 gives
                // 1500 - 200 - 100 = 1200, so the box ends up at 1300..1700.
                resIncX = ((maxWidthFrame/2) - (xMax-xMin)/2) - xMin;

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                   {
                        currentComp2.setNewLocation(currentComp2.getPosX() + resIncX + docMargin, currentComp2.getPosY());
                    }
                }
                break;
            case 8:
                LibAction = "Vertical Center On Page";
                float resIncY = 0;
                yMin = 9999;
                yMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        // Y values are taken relative to docMargin, so the shift computed below
                        // already includes the margin and none is added when it is applied.
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY()-docMargin);
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY()-docMargin + multiCompselect.get(i).getWidthElemF());
                    }
                }

                // A maxHeightFrame of -1 means there is no frame height. The usable page is then
                // physicalHeight less the top and bottom margins.
                if(maxHeightFrame != -1) {
                    resIncY = ((maxHeightFrame / 2) - (yMax - yMin) / 2) - yMin;
                }else{
                    resIncY = (((physicalHeight-docMargin-bottomMargin) / 2) - (yMax - yMin) / 2) - yMin;
                }

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                   {
                        currentComp2.setNewLocation(currentComp2.getPosX(), currentComp2.getPosY() + resIncY);
                    }
                }
                break;
            case 9:
                LibAction = "Center on page";
                resIncX = 0;
                xMin = 9999;
                xMax = 0;
                yMin = 9999;
                yMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY()-docMargin);
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY()-docMargin + multiCompselect.get(i).getWidthElemF());
                    }
                }

                resIncX = ((maxWidthFrame/2) - (xMax-xMin)/2) - xMin;

                if(maxHeightFrame != -1) {
                    resIncY = ((maxHeightFrame / 2) - (yMax - yMin) / 2) - yMin;
                }else{
                    resIncY = (((physicalHeight-docMargin-bottomMargin) / 2) - (yMax - yMin) / 2) - yMin;
                }

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                  {
                        currentComp2.setNewLocation(currentComp2.getPosX() + resIncX + docMargin, currentComp2.getPosY() + resIncY);
                    }
                }
                break;
            case 10:
                LibAction = "Same Horizontal Space";
                xMin = 9999;
                xMax = 0;
                int totWidth = 0;
                int hspace = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                        // The compound assignment truncates each float length to int when it is
                        // added to totWidth.
                        totWidth += multiCompselect.get(i).getLengthElemF();
                    }
                }
                Vector<elementInfo> vec = (Vector) multiCompselect.clone();
                // The gap is the free space left between the unlocked elements, divided by the
                // whole selection size minus one, counted before locked elements are removed.
                // Example: a span of 1000 with unlocked widths summing 698 over four elements
                // gives 302 / 3 = 100.67, so hspace is 100 and 0.67 is carried.
                float hspaceF = ((xMax - xMin) - totWidth) / (vec.size()-1);
                hspace = (int) hspaceF;
                float valXInc = hspaceF - hspace;
                float incXFloat = 0;
                float posX = xMin;
                // remove locked comp
                for (int i = vec.size() - 1; i >= 0; i--) {
                    if (((specGen) vec.get(i)).isLocked()) {
                        vec.remove(i);
                    }
                }

                // Elements are placed left to right by repeatedly taking the smallest X. The loop
                // stops with one element left, so the rightmost unlocked element keeps its place
                // and the others are packed from xMin.
                while (vec.size() > 1) {
                    elementInfo saveComp = (elementInfo) vec.get(0);
                    Enumeration<elementInfo> enumer = vec.elements();
                    while (enumer.hasMoreElements()) {
                        elementInfo currentComp = (elementInfo) enumer.nextElement();
                        if (saveComp.getPosX() > currentComp.getPosX()) {
                            saveComp = currentComp;
                        }
                    }
                    saveComp.setNewLocation(posX, saveComp.getPosY());
                    vec.remove(saveComp);
                    posX = saveComp.getPosX() + saveComp.getLengthElemF() + hspace;
                    // The fractional part of the gap is accumulated. Once it reaches 1, one extra
                    // unit is added and the carry resets to 0. With 0.67 per step, the second gap
                    // gets 101.
                    incXFloat += valXInc;
                    if (incXFloat >= 1) {
                        posX++;
                        incXFloat = 0;
                    }
                }

                break;
            case 11:
                LibAction = "Same Vertical Space";
                yMin = 9999;
                yMax = 0;
                int totHeight = 0;
                int vspace = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY());
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY() + multiCompselect.get(i).getWidthElemF());
                        totHeight += multiCompselect.get(i).getWidthElemF();
                    }
                }
                vec = (Vector) multiCompselect.clone();
                // Same rule as horizontal spacing, applied to Y and to getWidthElemF, which is the
                // vertical extent here. The bottom-most unlocked element is never moved.
                float vspaceF = ((yMax - yMin) - totHeight) / (vec.size()-1);
                vspace = (int) vspaceF;
                float valYInc = vspaceF - vspace;
                float incYFloat = 0;
                float posY = yMin;
                // remove locked comp
                for (int i = vec.size() - 1; i >= 0; i--) {
                    if (((specGen) vec.get(i)).isLocked()) {
                        vec.remove(i);
                    }
                }

                while (vec.size() > 1) {
                    elementInfo saveComp = (elementInfo) vec.get(0);
                    Enumeration<elementInfo> enumer = vec.elements();
                    while (enumer.hasMoreElements()) {
                        elementInfo currentComp = (elementInfo) enumer.nextElement();
                        if (saveComp.getPosY() > currentComp.getPosY()) {
                            saveComp = currentComp;
                        }
                    }
                    saveComp.setNewLocation(saveComp.getPosX(), posY);
                    vec.remove(saveComp);
                    posY = saveComp.getPosY() + saveComp.getWidthElemF() + vspace;
                    incYFloat += valYInc;
                    if (incYFloat >= 1) {
                        posY++;
                        incYFloat = 0;
                    }
                }

                break;
        }
        // The group panel is refreshed after the move so that it shows the new positions.
        if(panelGroupAction.isVisible()) {
            panelGroupAction.refresh();
        }
    }
}
