/*
 * Common contract for items shown as components, groups or animations. getElementType returns one
 * of the constants component 0, group 1 or anim 2, and the paired accessors read and write the
 * animation position.
 */
package garraRo.common.multimedia;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * 
 * 
 * @Description Interface for a group or component
 */
public abstract interface elementInfo{

    static final int component=0;
    static final int group=1;
    static final int anim=2;
    
    int getElementType();
    int getLayerPosition();
    int getId();
    ImageIcon getIcon();
    String getLabel();
    void showForAnimationSelection(boolean value);
    int getWidth();
    int getHeight();
    Dimension getContainerSize();
    String getObjectType();
    void setAnimationPosition(int position);
    int getAnimationPosition();
}
