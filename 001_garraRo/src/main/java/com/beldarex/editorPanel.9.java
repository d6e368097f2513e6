package com.beldarex;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.baseInfo;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.specGen;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class editorPanel extends JPanel {
	public static boolean helitaVersion = true;
	private planLayer fond;
	JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);
	myJToggleButton jToggleButtonGrid;
	myJToggleButton jToggleButtonRules;
	myJToggleButton jToggleButtonParaRef;
	private myJButton jButtonExportExcel;
	private myJButton jButtonShowPartList;
	private myJButton jButtonPara1;
	private myJButton jButtonPara3S;
	private myJButton jButtonPara2;
	private myJButton jButtonPara3;
	private myJButton jButtonPara4;
	private myJButton jButtonAddGround;
	private myJButton jButtonAddEquipo;
	private myJButton jButtonSolution;
	private myJButton jButtonPrint;
	myJButton jButtonGroupElements;
	myJButton jButtonUngroupElements;
	myJButton jButtonRemove;
	myJButton jButtonDuplicate;
	myJButton jButtonOrder;
	myJButton jButtonSize;
	myJButton jButtonAlignment;
	groundsDrawingPanel groundsDrawing;
	arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
	private elementInfoPanel eInfoPanel;
	JSplitPane jSplitPaneInfo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	public static int[] PDAHeight = { 2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60 };
	public static int[] rodHeight = { 2, 4, 6, 8, 10, 20 };

	// protection radius values of a single rod, one row per protection level
	public static int[][] singleRp = { { 5, 8, 10, 10, 10, 10 }, { 6, 10, 12, 13, 14, 15 },
			{ 9, 12, 15, 17, 17, 21 }, { 11, 15, 20, 21, 22, 29 } };

	private int currentAction = 0;
	private int scale = 10;

	public float scalePlan = 5f;
	private baseInfo selectedObj;
	protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();
	private boolean inLoading;
	private boolean reseting = false;
	private HashMap<Integer, String> groupList = new HashMap<Integer, String>();
	private Vector<pSolution> finalSolution = new Vector<pSolution>();
	private Vector<pSolution> manualSetSolution = new Vector<pSolution>();
	private File priceListFile;
	private implantation currentImplantation;

	private void setPlaceOrder(needChangePlaceOrderEvent e) {
		// Reorders first, then flags the plan as modified.
		makeReorder(e.requestByStep(), e.requestPutOnTop());
		modified();
	}

	private void makeReorder(boolean reorderByStep, boolean requestPutOnTop) {
		if (reorderByStep) {
			reorderByStep(requestPutOnTop);
			selectedObj.grabFocus();
			return;
		}

		if (multiCompselect.size() > 0) {
			Vector sorted = getSortedMultiSelect();
			if (requestPutOnTop) {// if we want to put on top we put the farest elements first

				// Both loops keep the relative stacking order of the selected components.
				for (int i = sorted.size() - 1; i >= 0; i--) {
					JComponent currentComp = (JComponent) sorted.get(i);

					fond.moveToFront(currentComp);
				}
			} else {// if we want to send to back we put on top the nearest elements first.
				for (int i = 0; i < sorted.size(); i++) {
					JComponent currentComp = (JComponent) sorted.get(i);

					fond.moveToBack(currentComp);
				}
			}
		} else {
			if (requestPutOnTop)
				fond.moveToFront((JComponent) selectedObj);
			else
				fond.moveToBack((JComponent) selectedObj);
			selectedObj.grabFocus();
		}

	}

	/**
	 * In a JLayeredPane a lower position is nearer the front, so going to the top means position
	 * minus one. The upper bound is taken from layer 0.
	 */
	private void reorderByStep(boolean requestPutOnTop) {
		int currentPos = fond.getPosition((JComponent) selectedObj);

		if (requestPutOnTop && currentPos > 0) {
			fond.setPosition((JComponent) selectedObj, currentPos - 1);
		} else if (!requestPutOnTop && currentPos < fond.getComponentCountInLayer(0)) {
			fond.setPosition((JComponent) selectedObj, currentPos + 1);
		}

	}

	/**
	 * Returns the selection ordered by JLayeredPane position, ascending, so front-most comes
	 * first. Locked components are left out. With one or no multi-selected component, the list
	 * holds only selectedObj.
	 */
	public Vector getSortedMultiSelect() {
		Vector unSorted = (Vector) multiCompselect.clone();
		Vector sorted = new Vector(multiCompselect.size());
		if (unSorted.size() > 1) {
			// remove components locked (by user choice not sutable for this operation)
			for (int i = unSorted.size() - 1; i >= 0; i--) {

				if (((specGen) (unSorted.get(i))).isLocked()) {
					unSorted.remove(i);
				}
			}
			for (int i = sorted.size() - 1; i >= 0; i--) {
				if (((specGen) (sorted.get(i))).isLocked()) {
					sorted.remove(i);
				}
			}

			// The first element seeds the list. Each other one is inserted before the first sorted
			// element with a larger position, or appended.
			sorted.add(unSorted.remove(0));// add the first element in the list;

			for (int j = 0; j < unSorted.size(); j++) {
				JComponent currentComp = (JComponent) unSorted.get(j);
				int currentPos = ((JLayeredPane) currentComp.getParent()).getPosition(currentComp);
				boolean ok = false;
				for (int i = 0; i < sorted.size(); i++) {
					JComponent sortedComp = (JComponent) sorted.get(i);

					int posSorted = ((JLayeredPane) sortedComp.getParent()).getPosition(sortedComp);
					if (currentPos < posSorted) {
						// The element was taken out of unSorted, so j steps back to stay on the
						// next one.
						sorted.insertElementAt((unSorted.remove(j)), i);
						ok = true;
						j--;
						break;
					}
				}
				if (!ok) {
					sorted.add(unSorted.remove(j));
					j--;
				}

			}

		} else {
			sorted.add(selectedObj);
		}
		return sorted;
	}

	private JMenuItem createMenuItem(String label, ImageIcon icon, String command) {
		JMenuItem item = new JMenuItem(label, icon);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popupManage(e);
			}

		});

		item.setActionCommand(command);
		return item;
	}

	private void popupManage(ActionEvent e) {
		JMenuItem item = (JMenuItem) e.getSource();
		String Command = item.getActionCommand();

		if (Command.equals("infront")) {
			makeReorder(false, true);
		} else if (Command.equals("inback")) {
			makeReorder(false, false);
		} else if (Command.equals("stepfront")) {
			makeReorder(true, true);
		} else if (Command.equals("stepback")) {
			makeReorder(true, false);
		} else if (Command.equals("topalign")) {
			// Alignments 0 to 6 use the first multi-selected element as reference and need a
			// non-empty multi-selection.
			manageAlignment(0, multiCompselect.get(0));
		} else if (Command.equals("vercenteralign")) {
			manageAlignment(1, multiCompselect.get(0));
		} else if (Command.equals("bottomalign")) {
			manageAlignment(2, multiCompselect.get(0));
		} else if (Command.equals("leftalign")) {
			manageAlignment(3, multiCompselect.get(0));
		} else if (Command.equals("horcenteralign")) {
			manageAlignment(4, multiCompselect.get(0));
		} else if (Command.equals("rightalign")) {
			manageAlignment(5, multiCompselect.get(0));
		} else if (Command.equals("centeralign")) {
			manageAlignment(6, multiCompselect.get(0));
		} else if (Command.equals("horcentered")) {
			// Centring and spacing, codes 7 to 11, fall back to selectedObj when nothing is
			// multi-selected.
			manageAlignment(7,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("vercentered")) {
			manageAlignment(8,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("bothcentered")) {
			manageAlignment(9,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("samehorizontalspace")) {
			manageAlignment(10,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("sameverticalspace")) {
			manageAlignment(11,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("samewidth")) {
			manageReSizeMulti(1);
		} else if (Command.equals("sameheight")) {
			manageReSizeMulti(2);
		} else if (Command.equals("samesize")) {
			manageReSizeMulti(3);
		} else if (Command.equals("fitwidth")) {
			manageReSizeMulti(4);
		} else if (Command.equals("origsize")) {
			((specGen) selectedObj).resetSize();
		}
	}

	private void askShowInfo(requestDisplayInfoEvent e) {
		showInfo((elementInfo) e.getSource());
	}

	/**
	 * Values are set even when the panel is hidden. The split pane is only resized when it is
	 * visible.
	 */
	private void showInfo(baseInfo obj) {
		eInfoPanel.setValues(obj);
		if (!eInfoPanel.isVisible())
			return;
		jSplitPaneInfo.resetToPreferredSizes();
	}

	public int getConductorType() {
		// 0 when no implantation is loaded.
		return currentImplantation == null ? 0 : currentImplantation.getConductorType();
	}

	protected void manageAvailableButtons() {

		jToggleButtonRules.setEnabled(true);
		jToggleButtonGrid.setEnabled(true);
		jButtonAddGround.setEnabled(false);
		jButtonAddEquipo.setEnabled(false);

		// Types 0 and 1 only. Type 2 is handled with rods and type 3 is a ground (specGround).
		boolean notLightningProtection = selectedObj != null && selectedObj.getElementType() < 2;

		if (selectedObj != null && selectedObj.getElementType() == 3) {

			specGround cg = (specGround) selectedObj;
			int paraId = cg.getParaId();
			// A ground can only be removed with no action running, a ground characteristic id of
			// 0, and the removal check passing for its rod.
			jButtonRemove
					.setEnabled(currentAction == 0 && cg.getGroundCharac().getId() == 0 && checkIfGroundCanBeRemoved(true, paraId));
		} else if (selectedObj != null && selectedObj.getElementType() == 2) {
			jButtonAddGround.setEnabled(currentAction == 0 && checkIfGroundCanBeAdded());
			// Adding equipment needs more than one entry in paraList.
			jButtonAddEquipo.setEnabled(currentAction == 0 && paraList.size() > 1);
			jButtonRemove.setEnabled(
					(selectedObj != null || multiCompselect.size() != 0) && currentAction == 0);
		} else
			jButtonRemove
					.setEnabled((selectedObj != null || multiCompselect.size() != 0) && currentAction == 0);

		jButtonDuplicate
				.setEnabled((selectedObj != null && notLightningProtection || multiCompselect.size() > 0)
						&& currentAction == 0);
		jButtonPara1.setEnabled(selectedObj != null && selectedObj.getElementType() != 3
				&& !selectedObj.isLightningProtectionForbidden() && !selectedObj.isForbiddenArea()
				&& currentAction == 0);
		// All rod buttons follow jButtonPara1.
		jButtonPara2.setEnabled(jButtonPara1.isEnabled());
		jButtonPara3.setEnabled(jButtonPara1.isEnabled());
		jButtonPara3S.setEnabled(jButtonPara1.isEnabled());
		jButtonPara4.setEnabled(jButtonPara1.isEnabled());
		jButtonGroupElements.setEnabled(multiCompselect.size() > 1);
		jButtonUngroupElements.setEnabled(
				(selectedObj == null || multiCompselect.size() == 0) && panelGroupAction.isVisible());
		jButtonSize.setEnabled(
				selectedObj != null && notLightningProtection && !((specGen) selectedObj).isLocked()
						|| multiCompselect.size() != 0);
		// Order and alignment follow the size button.
		jButtonOrder.setEnabled(jButtonSize.isEnabled());
		jButtonAlignment.setEnabled(jButtonSize.isEnabled());

		// Layer 4 holds rods, layer 5 grounds and layer 0 elements.
		jToggleButtonParaRef.setEnabled(fond.getComponentCountInLayer(4) > 0);
		jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);

	}

	public void setGroupLabel(int groupId, String value) {
		groupList.remove(groupId);
		groupList.put(groupId, value);
	}

	Vector<elementInfo> allElements = new Vector<elementInfo>();
	Vector<Float> heightList = new Vector<Float>();
	Vector<Vector<pSolution>> solutionsList = new Vector<Vector<pSolution>>();
	HashMap<Integer, Vector<Line2D>> formSegments = new HashMap<Integer, Vector<Line2D>>();
	HashMap<Integer, Shape> formList = new HashMap<Integer, Shape>();
	HashMap<Integer, pSolution> paraList = new HashMap<Integer, pSolution>();
	long startOn;

	private Shape addToFormList(elementInfo element, HashMap<Integer, Shape> list) {
		Shape form = element.getFormShape();
		list.put(element.getId(), form);
		return form;
	}

	/**
	 * Stores the element's shape in formList and its segments under its id. The second argument is
	 * true for non-polygon elements.
	 */
	private void initFormOutline(elementInfo element) {
		Shape form = addToFormList(element, formList);

		// Bounds grown by 1 on each side, so width and height grow by 2.
		Rectangle2D.Float r = new Rectangle2D.Float(form.getBounds().x - 1, form.getBounds().y - 1,
				form.getBounds().width + 2, form.getBounds().height + 2);
		// enlarge the rectangle of 1 pixel in order to have the outlines of the element
		Area outlineForm = new Area(r);
		Area res = new Area(form);
		outlineForm.subtract(res);// allow to get the oulines of the element.
		formSegments.put(element.getId(), calcFeatures.getAllSegments(form, !element.isPolygon()));
	}

	/**
	 * With onlyLayers true, finalSolution and paraList are kept, and only drawings, rods and
	 * grounds are cleared.
	 */
	private void clearSolution(boolean onlyLayers) {

		if (onlyLayers == false) {
			finalSolution.clear();
			paraList.clear();
		}
		groundsDrawing.setUncoveredArea(null);
		arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
		clearProtectionLayers();
		clearGrounds();
		refreshTitlePanel();
		setButtonsPEPStatus(false);

	}

	private void clearGrounds() {
		groundsDrawing.clearGP();
		clearAllGrounds();
	}

	private void clearProtectionLayers() {
		// reseting stays true while rods are removed. Each pass removes the first component of a
		// fresh array until the layer is empty.
		reseting = true;
		while (fond.getComponentsInLayer(4).length > 0) {
			specParatonnerre currentOne = ((specParatonnerre) (fond.getComponentsInLayer(4)[0]));
			fond.remove(currentOne);

		}
		reseting = false;
	}

	private void clearAllGrounds() {
		reseting = true;

		while (fond.getComponentsInLayer(5).length > 0) {

			fond.remove(fond.getComponentsInLayer(5)[0]);

		}
		reseting = false;
	}

	/**
	 * Checks each manual solution's rod without looking for grounds.
	 */
	private void checkManualSolutionGrounds() {
		for (pSolution p : manualSetSolution) {
			checkProtection(getPara(p.getParaId()), false);
		}
	}

	private void upgradeElementHeight() {

		Vector<elementInfo> elements = new Vector<elementInfo>(fond.getComponentsInLayer(0).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int i = 0; i < fond.getComponentsInLayer(0).length; i++) {

			elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(0)[i];
			elements.add(currentElement);

		}
		// The helper gets a clone of the vector, so changes to the list's content stay off this
		// one.
		calcFeatures.setElementsGroupHeight((Vector<elementInfo>) elements.clone());
	}

	private void setButtonsPEPStatus(boolean status) {
		// Print is always enabled. Excel export also needs a price list file.
		jButtonPrint.setEnabled(true);
		jButtonExportExcel.setEnabled(status ? priceListFile!=null : false);
		jButtonShowPartList.setEnabled(status);
		jToggleButtonParaRef.setEnabled(status);

	}

	/**
	 * Recomputes coverage of every layer 0 element against all solutions and returns true when any
	 * part stays uncovered. inLoading is forced to true for the run and then set back to its
	 * earlier value, so nested calls keep the caller's state.
	 */
	private boolean checkProtection(specParatonnerre para, boolean findGround) {
		setButtonsPEPStatus(false);
		boolean remainUncoveredAreas = false;
		boolean previousInLoadingState = inLoading;
		inLoading = true;
		int paraId = -1;
		if (para != null)
			paraId = para.getId();
		Vector<elementInfo> elements = new Vector<elementInfo>(fond.getComponentsInLayer(0).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int i = 0; i < fond.getComponentsInLayer(0).length; i++) {

			elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(0)[i];
			addToFormList(currentElement, newFormList);
			addToFormList(currentElement, this.formList);
			elements.add(currentElement);

		}
		calcFeatures.setElementsGroupHeight((Vector<elementInfo>) elements.clone());
		groundsDrawing.setUncoveredArea(null);
		arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);

		Vector<pSolution> allSolution = getAllSolutionMixed();

		// With no solutions at all, nothing is drawn and false is returned, even though nothing is
		// covered.
		if (allSolution.size() > 0) {

			pSolution ps = null;
			// The solution of the given rod takes the rod's current centre, so a moved rod is
			// measured where it now stands.
			for (pSolution currentS : allSolution) {
				if (currentS.getParaId() == paraId) {
					ps = currentS;
					ps.setcPosX((int) para.getElementBounds().getCenterX());
					ps.setcPosY((int) para.getElementBounds().getCenterY());
					break;
				}
			}
			// Elements go from highest to lowest. newFormList starts as the full shape of each
			// element and is cut down by each protection area that reaches it.
			Vector<elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(elements);
			for (elementInfo currentElement : orderedElements) {

				Area elementArea = new Area(newFormList.get(currentElement.getId()));

				for (pSolution currentS : allSolution) {

					Area currentParaArea = new Area();

					elementInfo paraArea = calcFeatures.getElementInfo(allElements, currentS.getAreaId());

					float paraHeight = currentS.getParaHeight(helitaVersion);
					// the height of the element which contain the Lightning protection is retrieved
					// to compute the total height of the rod

					float dif = paraArea.getHeightInGroup() + paraHeight;

					// Relative rod height is the host element's group height plus the rod height,
					// minus this element's group height. For example, host 10, rod 5 and element 8
					// give 7.
					dif -= currentElement.getHeightInGroup();

					// Single rods (type 0) use the rodHeight table and never the ICPE flag. Other
					// types use PDAHeight and the element's ICPE flag.
					float radVal = calcFeatures.getRodRadian(currentS.getType() == 0 ? rodHeight : PDAHeight,
							getRp(currentElement.getProtectionLevel(), currentS.getType()), dif, currentS.getType() > 0
									? currentElement.isICPE() : false);
					// Radius in plan units. For example, a radius of 10 with scalePlan 5 gives 50.
					float rp = radVal * scalePlan;

					currentParaArea.add(calcFeatures.getParaArea(currentS, rp));

					if (calcFeatures.intersect(currentParaArea, elementArea)) {

						elementInfo paraElementLocatedOn = calcFeatures.getElementInfo(elements, currentS.getAreaId());
						// A rod on another element only counts when this element is not higher
						// than the rod tip.
						if (paraElementLocatedOn.getId() != currentElement.getId())
							if (!(paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup() >= -paraHeight))
								continue;
						Area remainPartOfElement = calcFeatures.getNewForm(newFormList.get(currentElement.getId()),
								currentParaArea);
						if (!remainPartOfElement.isEmpty())
							newFormList.put(currentElement.getId(), remainPartOfElement);
						else {
							newFormList.remove(currentElement.getId());
							// The element is fully covered, so its entry is gone and the remaining
							// solutions are not tested for it.
							break;
						}

					}
				}

			}
			if (newFormList.size() > 0) {
				remainUncoveredAreas = true;
				Vector<Point2D> subUncoveredElements = new Vector<Point2D>();
				Area re = new Area();
				for (Shape elementShape : newFormList.values()) {
					Area a = new Area(elementShape);

					// With scale 10, the factor passed is 1.0.
					subUncoveredElements.addAll(calcFeatures.getUncoveredCoordonnees(a, ((float) scale) / 10));
					re.add(a);

				}
				// Grounds of this rod no longer apply while areas stay uncovered. The index steps
				// back after each removal so the next ground is not skipped.
				if (ps != null) {
					for (int i = 0; i < fond.getComponentsInLayer(5).length; i++) {
						specGround currentGround = ((specGround) (fond.getComponentsInLayer(5)[i]));
						if (currentGround.getParaId() == paraId) {
							fond.remove(currentGround);
							i--;
						}
					}
					ps.setGroundG1(null);
					ps.setGroundG2(null);
				}
				groundsDrawing.setUncoveredArea(re);
				arrowsOfUncoveredPart.setArrowsOfUncoveredArea(subUncoveredElements);
			} else {
				remainUncoveredAreas = false;
				if (findGround) {

					findGround(allSolution);
				} else
					refresGroundsDrawing(false);
			}
		}
		inLoading = previousInLoadingState;
		return remainUncoveredAreas;
	}

	/**
	 * Type 0 reads the single-rod row and types 1 to 4 read a pulsarRp column. Any other type
	 * gives null. protectionLevel indexes the rows, 0 to 3 for singleRp.
	 */
	private int[] getRp(int protectionLevel, int paraType) {
		switch (paraType) {
		case 0:
			return singleRp[protectionLevel];
		case 1:
			return pulsarRp[protectionLevel][0];
		case 2:
			return pulsarRp[protectionLevel][1];
		case 3:
			return pulsarRp[protectionLevel][2];
		case 4:
			return pulsarRp[protectionLevel][3];
		}
		return null;
	}

}
