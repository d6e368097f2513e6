/*
 * Component that holds a single ground shape filling its centre. It is fixed in place: it cannot
 * be moved, multi-selected, resized or snapped to the grid. refresh redraws the shape's
 * background, borders and outline, then reinitialises the shape with the current angle and with
 * the ground type from the stored characteristics. The ground type is 0 when no characteristics
 * are set. It carries a paraId and a G1 flag that callers set and read. Most interface methods
 * return null, false or a fixed form type and do nothing else.
 */
package com.beldarex.components;

import com.common.serializedObjects.groundCharac;

import garraRo.common.multimedia.components.myShape;
import garraRo.common.multimedia.serializedObjects.bordersSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;

/**
 *
 * <p>Title: Etude Foudre</p>
 *
 * <p>Description: Composant étude foudre</p>
 */
public class specGround extends specGen implements Cloneable, groundInfo {

	myShape fondShape;
	private int paraId;
	private boolean isG1;
	private groundCharac characteristics; //Caractériques du sol (type et et mat)


	public specGround(Dimension dimLimit, int docMargin)
	{

		super(dimLimit.width, dimLimit.height, docMargin, false,true,null);

		// A zero container size and a minimum size of 11×11.
		this.containerSize = new Dimension(0,0);
		this.minWidth = 11;
		this.minHeight = 11;
		this.acceptToBeHint = true;


		canBeMoved = false;
		this.canBeMultiSelected = false;
		this.followGrid = false;


		// subComponent points to the same shape, so code that acts on subComponent also acts on
		// this ground.
		fondShape = new ground(true);
		subComponent = fondShape;
		add(fondShape, BorderLayout.CENTER);

	}


	@Override
	void initPopupMenu() {
	}

	public void setParaID(int paraId) {
		this.paraId = paraId;
	}

	public int getParaId() {
		return paraId;
	}

	public void setIsG1(boolean value) {
		this.isG1 = value;
	}

	public boolean isG1() {
		return isG1;
	}



	public Point getPhysicalLocation() {
		return null;
	}


	public Object getSpecProperties() {
		return null;
	}


	public void refreshPos(int moveX, int moveY) {
	}


	public void setBorders(bordersSettings borders) {


	}


	public void setSpecProperties(Object element, Image bufferImg) {

	}


	public Shape getFormShape() {
		return null;
	}


	public int getFormType() {
		// Always reports form type 4.
		return 4;
	}

	public void setTheta(double theta) {
		// Only repaints. The new angle reaches the ground shape only on the next refresh.
		this.theta = theta;
		repaint ();
	}

	public void refresh()
	{
		// These three refresh steps run before initShape, which then applies theta and the ground
		// type.
		fondShape.refreshBackground();
        fondShape.refreshBorders();
        fondShape.refreshShape();

        ((ground)fondShape).initShape (theta, characteristics==null?0:characteristics.getGroungType ());

	}

	public void setGroundCharac(groundCharac characteristics)
	{
		this.characteristics = characteristics;
	}

	public groundCharac getGroundCharac()
	{
		return this.characteristics;
	}

    public boolean isForbiddenArea() {
		return false;
	}

	public Area getPosArea()
    {
    	return null;
    }

	public boolean isLightningProtectionForbidden() {
		return false;
	}


	public boolean isResizable() {
		return false;
	}


	public boolean isPylon() {
		return false;
	}
}
