/*
 * Describes one segment: its length, roof or wall placement, fixing type and reference, quantity
 * and element id. The constructor sets every field, and most of them can be changed later through
 * setters.
 */
package com.common.serializedObjects;

import java.io.Serializable;

public class segmentDetail implements Serializable,Cloneable {
	static final long serialVersionUID = 1L;
	private double length;
	private boolean forRoof,wallToDown;
	private int fixingType;
	private int qte;
	private int elementId;
	private String fixingRef;
	
	public segmentDetail(double length, boolean forRoof,boolean toDown, int fixingType, String fixingRef, int qte, int elementId)
	{
		this.length = length;
		this.forRoof = forRoof;
		this.fixingType = fixingType;
		this.fixingRef = fixingRef;
		this.qte = qte;
		this.elementId = elementId;
		this.wallToDown = toDown;
	}
	public void setFixingWith(String ref)
	{
		fixingRef = ref;
	}

	public String getFixedWith()
	{
		return fixingRef;
	}
	public void setLength(double length)
	{
		this.length = length;
	}
	
	public void setQte(int qte)
	{
		this.qte = qte;
	}
	
	public void setTypeFixing(int fixingType)
	{
		this.fixingType = fixingType;
	}
	
	public double getLength()
	{
		return length;
	}
	
	public int getQte()
	{
		return qte;
	}
	
	public int getFixingType()
	{
		return fixingType;
	}
	
	public boolean isForRoof()
	{
		return forRoof;
	}
	
	public void setWallToDown(boolean value)
	{
		wallToDown = value;
	}
	
	public boolean isWallToDown()
	{
		return wallToDown;
	}
	
	public int getElementId()
	{
		return elementId;
	}
	
	/**
	 * The fields are primitives or a String, so the shallow copy shares nothing that can change.
	 */
	public Object clone()
	{
		segmentDetail copie = null;

		try
		{
			copie = (segmentDetail)super.clone();
		}
		catch (CloneNotSupportedException cnse)
		{

		}

		return copie;
	}

}
