package com.beldarex.components;

import com.common.serializedObjects.elementDesc;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.JLayeredPane;

public interface baseInfo {
    /**
     * Codes returned by getElementType(). elementInfo redeclares the same four names and values.
     * Changing one set without the other makes the two interfaces disagree.
     */
    public static final int singleElement = 0;    
    public static final int group = 1;    
    public static final int lightningProtection = 2; 
    public static final int ground = 3;

    public float getPosX();
    public float getPosY();
    public Point getPhysicalLocation();
    public int getElementType();

    /* retourne vrai si l'element est un pylone */
    public boolean isPylon();

    /* retourne le layer du composant */
    public int getLayerPosition();

    /* retourene l'id d'un element d'un groupe */
    public int getId();

    /* retourne l'etiquette d'un element */
    public String getLabel();

    /* fixe l'etiquette d'un elemenet */
    public void setLabel(String label);

    /* fixe la nouvelle taille du composant ˆ l'echelle courante */
    public void setNewSizeAndLocation(float x, float y, float width, float height);

    /* fixe la neuvelle position ˆ l'echelle courante */
    public void setNewLocation(float x, float y);

    public Rectangle2D.Float getElementBounds();

    public boolean moveAtPos(float x, float y, boolean showNewPos, boolean ctrlDown, boolean imantLines);

    /* retourne la taille du container */
    public Dimension getContainerSize();

    /* retourne le nom de la classe */
    public String getObjectType();

    /* viens recuperer le focus */
    public void grabFocus();

    /* set la chelle de travail */
    public void setScale(float scale);

    public JLayeredPane getLayerParent();

    public void setEntered();

    /* les imformations propres ˆ l'ŽlŽment */
    public elementDesc getElementDesc();

    public Rectangle2D.Float getForm();

    /* les information relatives au placement de l'element */
    public Area getPosArea();

    public Shape getFormShape();

    /* le placement des pylones */
    public void refreshPos(int sideNum, int value);
    public void setLockedState(boolean locked);
    public boolean isLocked();

    /* determine si la zone est interdite */
    public boolean isForbiddenArea();
    /**
     * elementInfo declares this same method again, so one implementation satisfies both
     * interfaces.
     */
    public boolean isLightningProtectionForbidden();
    public boolean isResizable();
}
