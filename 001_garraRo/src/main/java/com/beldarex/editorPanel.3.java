package com.beldarex;
import com.beldarex.components.elementInfo;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.components.specGen;
import com.beldarex.components.specParatonnerre;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.columnHeader;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.editorElements.rowHeader;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public class editorPanel extends JPanel {
    //------------------------------------------------*
    //---------------   constants / variables     -------------------*
    //------------------------------------------------*
    private JFrame father;
    private JScrollPane  scrollerEditor = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private columnHeader scrollPaneColumnHeader;
    private rowHeader scrollPaneRowHeader;
// panel fonds contiens les diff couches
    private planLayer fond;
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);// multi-selection elements
    myJToggleButton jToggleButtonGrid;// button to show grid
    JComboBox comboScale = new JComboBox();// make choice of displaying scale
    JComboBox comboProtectionLevel = new JComboBox();// choice lightning protection level
    dragboxPanel ppanel;// calque de selection de plusieurs elements

    JPanel titlePanel = new JPanel(null);//overlays (set on top) information labels, like title of the elements
                                          //and solution for lightning rod
    
    groundsDrawingPanel groundsDrawing;
    arrowsOfUncoveredPartPanel arrowsOfUncoveredPart; 
    scaleIndicatorPanel scaleIndicator = new scaleIndicatorPanel();
    
    public static int docMargin = 0;
    /**
     * This is computed once when the class loads, so a later change to docMargin does not change
     * it.
     */
    public static int totWidthMargin = docMargin*2;
    public static int maxWidthFrame= 3000;// maximum size of editor jPanel
    public static int maxHeightFrame = 3000;
    /**
     * -1 means no drawing size yet; changeScale then falls back to maxWidthFrame.
     */
    public int drawingWidth = -1;// necessary to be adjustable if draw exceed max width
    public int drawingHeight = -1;
    public Dimension dimLimit;// dimension of fond
    public Dimension elementDimLimit;
    private int scale = 10;//var to store display scale, a specGen have its own var scale which is a little different
    private int titleFontSize = 12;
    private static Color titleBckg = new Color(255, 255, 255, 100);
    private int protectionLevel = 1;
    
    public void refreshTitlePanel(){
        // Clear the old labels first so each refresh does not stack a new set on top.
        titlePanel.removeAll();
        Font f = new Font("Arial", Font.BOLD, titleFontSize);      
        // Every layer-0 component must be both an elementInfo and a specGen, or the casts below
        // throw.
        for (int l_I = fond.getComponentsInLayer(0).length-1 ; l_I >= 0 ; l_I--) {
            elementInfo currentComp = (elementInfo)fond.getComponentsInLayer(0)[l_I];
            // Elements with an empty label get no title.
            if (!currentComp.getLabel().equals("")){
                JLabel label = new JLabel(currentComp.getLabel());
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setOpaque(true);               
                label.setBackground(titleBckg);
                label.setBorder(new LineBorder(Color.black,1));              
                label.setFont(f);
// put information label just below the current element
                // compute width
                int textWidth = father.getFontMetrics(label.getFont()).stringWidth(currentComp.getLabel());
                // 10 px of horizontal padding and 7 px above the font size; at size 12 a 40 px
                // text gives a 50 x 19 label.
                label.setSize(textWidth + 10, 7 + titleFontSize);
                // set location
                Rectangle rect = ((specGen)currentComp).getBounds();
                // Centre the label horizontally under the element: a 100 px wide element at x = 0
                // with a 50 px label puts the label at x = 25.
                label.setLocation(rect.x + rect.width/2 - label.getWidth()/2, rect.y + rect.height);
                titlePanel.add(label);
            }
        }    
        for (int l_I = 0 ; l_I < fond.getComponentCountInLayer(4) ; l_I++) {
            specParatonnerre para = (specParatonnerre)fond.getComponentsInLayer(4)[l_I];
            para.computeLabelLocation();
            if (!para.equals("not defined")){
                 JLabel label = new JLabel((para.getPSolution() != null ? para.getPSolution().getLabel() : ""));
                 label.setHorizontalAlignment(SwingConstants.LEFT);
                 label.setBorder(new MatteBorder(0, 0, 1, 0, Color.black));
                 label.setOpaque(false);
                 label.setFont(f);
                 // The label location is in the para's own coordinates and has to be moved into
                 // titlePanel's coordinates.
                 Point p =  SwingUtilities.convertPoint(para, para.getLabelLocation(), titlePanel);
                 int textWidth = father.getFontMetrics(label.getFont()).stringWidth(label.getText());
                 int w = textWidth + 23 ;
                 label.setSize(w, 7 + titleFontSize);
                 // The label ends at the computed point, so it sits to its left.
                 label.setLocation(p.x - w, p.y);
                 titlePanel.add(label);
            }
        }
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                 titlePanel.repaint();   
            }
        });
    }
    
    
private void changeScale(){
       
        switch (comboScale.getSelectedIndex()) {
            case 0 : scale = 2; titleFontSize = 6 ; break;
            case 1 : scale = 3; titleFontSize = 6 ; break;
            case 2 : scale = 4; titleFontSize = 7 ; break;
            case 3 : scale = 5; titleFontSize = 7 ; break;
            case 4 : scale = 7; titleFontSize = 8 ; break;
            case 5 : scale = 10; titleFontSize = 12 ; break;
            case 6 : scale = 20; titleFontSize = 15 ; break;
            case 7 : scale = 30; titleFontSize = 20 ; break;
            case 8 : scale = 40; titleFontSize = 25 ; break;
            // With no selection (index -1) the previous scale and title font size are kept.
            default :break;    
        }    
        fond.setGridState(jToggleButtonGrid.isSelected(), scale);
        scrollPaneRowHeader.setScale(scale);
        scrollPaneColumnHeader.setScale(scale);
        // The drawing is never smaller than maxWidthFrame; with drawingWidth still -1 and
        // docMargin 0 this gives 3000.
        int newWidth = Math.round(Math.max(drawingWidth, maxWidthFrame) + totWidthMargin);
        int newHeight = Math.round(Math.max(drawingHeight,  maxHeightFrame) + (docMargin * 2));
        elementDimLimit = new Dimension(newWidth, newHeight);
        // Scale 10 is the reference size (factor 1): at scale 20 a 3000 x 3000 document becomes a
        // 6000 x 6000 panel, at scale 5 it becomes 1500 x 1500.
        dimLimit = new Dimension(Math.round(newWidth*(scale/10f)), Math.round(newHeight*(scale/10f)));
        fond.setCurrentDim(dimLimit);
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(0).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(0)[l_I];
            // The document size must be set before the scale and the refresh so positions are
            // computed against the new limits.
            currentComp.setDocumentSize(elementDimLimit , 0);
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(1).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(1)[l_I];
            currentComp.setDocumentSize(elementDimLimit , 0);
            currentComp.setScale(scale);
            currentComp.refreshPosSize(); 
        }
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(4).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(4)[l_I];
            currentComp.setDocumentSize(elementDimLimit , 0);
            // Only layer-4 components follow the title font size.
            currentComp.setFont(new Font("Arial", Font.BOLD, titleFontSize));
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        // Layer 5 only takes the scale; its document size is left as it is.
        for (int l_I = 0; l_I < fond.getComponentsInLayer(5).length; l_I++) {
            specGen currentComp = (specGen) fond.getComponentsInLayer(5)[l_I];
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        groundsDrawing.setScale(scale/10f);
        arrowsOfUncoveredPart.setScale(scale/10f);
        panelGroupAction.setScale(scale);
        if (panelGroupAction.isVisible())
            panelGroupAction.refresh();
        // scale to reference value : reference value correspond to 1 (scale 10)
        ppanel.setScale(scale/10f);
        MoveOrResize(null);
        // Both scroll bars go back to the origin after every scale change.
        scrollerEditor.getVerticalScrollBar().setValue(0);
        scrollerEditor.getHorizontalScrollBar().setValue(0);
        
        // Queued so the indicator update runs after the events already pending on the event
        // thread.
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                scaleIndicator.setDisplayingScale(scale/10f);
                setIndicatorsLocation();    
            }
        });
    }
    
private void setProtectionLevel(){
    // This stores the combo index itself, so the first entry gives 0 and no selection gives -1.
    protectionLevel = comboProtectionLevel.getSelectedIndex();
        //update la solution de paratonnerre
        if (fond.getComponentsInLayer(4).length > 0){
            findSolutionV2();
        }
    }
    
}
