/*
 * Holds the data for one placed solution: its type and fixing, the mast and fixing references, an
 * integer position, two reference points, up to two groundCharac entries with removal flags, a
 * list of equipoCharac, and radius data. getRodReference, getScore and getParaHeight derive
 * results from type, fixingType and the references. getParaHeight can also fill in missing
 * references, so later reads see those defaults. clone gives the copy its own grounds and equipo
 * list; other object fields stay shared with the original.
 */
package com.common.serializedObjects;

import com.beldarex.data.dataRepository;

import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Vector;

public class pSolution implements Serializable,Cloneable{
	
	/**
	 * A fixed stream identifier lets serialized instances be read back after compatible changes to
	 * the class.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * Values for type; getParaHeight compares type with patteOie to choose a length of 2.
	 */
	final static int patteOie=0;
	final static int triangle=1;

	/**
	 * Values for fixingType; getParaHeight handles ft_charpente_bois and ft_acroterre_mur on their
	 * own paths.
	 */
	public final static int ft_acroterre_mur = 0;
	public final static int ft_charpente_bois = 1;
	public final static int ft_charpente_metallique = 2;
	public final static int ft_toiture_terrasse = 3;

	private int type;
	private int fixingType;//type de fixation

	private String fixingRef="";//Référence fixation
	private String mastReference="";
	private boolean withFlashCounter;
	private boolean single;
	private boolean notDelivered;

	private String label="";
	private int areaId;
	private int paraId;
	private int cPosX,cPosY;
	private int refPointX1,refPointY1;
	private int refPointX2,refPointY2;
	private int addedOrder=0;
	private Float[] rodRps ;
	/**
	 * Transient fields are not written when the object is serialized, so after reading back they
	 * are null, false or zero until the caller sets them again.
	 */
	private transient Vector<Float>radius;
	private int mode;
	private boolean manuallyAdded;
	private transient Area authorizedArea;
	private transient boolean hasBeenChanged;
	private transient float maxRadius = 0;

	private transient boolean onSingleLine = false;

	public void setManuallyAdded(boolean value)
	{
		this.manuallyAdded = value;
	}

	public boolean isManuallyAdded()
	{
		return manuallyAdded;
	}

	public void setHasBeenChanged(boolean value)
	{
		this.hasBeenChanged = value;
	}

	public boolean hasBeenChanged()
	{
		return hasBeenChanged;
	}
	public void setParaId(int value)
	{
		this.paraId = value;
	}
	
	public int getParaId()
	{
		return paraId;
	}
	
	public void setLabel(String value)
	{
		this.label = value;
	}
	public String getLabel()
	{
		return label;
	}
	
	public void setAreaId(int value)
	{
		this.areaId = value;
	}
	
	public int getAreaId()
	{
		return areaId;
	}

	private groundCharac groundG1;
	private boolean groundG1Removed;
	private groundCharac groundG2;
	private boolean groundG2Removed;
	
	private Vector<equipoCharac>equipoList;
	private transient Area posArea ;
	
	public void setPosArea(Area area)
	{
		this.posArea = area;
	}
	
	public Area getPosArea()
	{
		return posArea;
	}
	
	public void setOnSingleLine(boolean value)
	{
		onSingleLine = value;
	}
	
	public boolean isOnSigleLine()
	{
		return onSingleLine;
	}
	
	public void setMode(int value)
	{
		this.mode = value;
	}
	public int getMode()
	{
		return mode;
	}
	
	public void setAuthorizedArea(Area value)
	{
		authorizedArea = value;
	}
	
	public Area getAuthorizedArea()
	{
		return authorizedArea;
	}

	public void setSingle(boolean value)
	{
		this.single = value;
	}
	
	public boolean isSingle()
	{
		return single;
	}
	
	

	

	public void setcPosX(int value)
	{
		this.cPosX = value;
		this.hasBeenChanged = true;
	}
	public void setcPosY(int value)
	{
		this.cPosY = value;
	}

	public int getcPosX()
	{
		return cPosX;
	}


	public int getcPosY()
	{
		return cPosY;
	}

	/**
	 * Only the coordinates are stored, so p must not be null, and the getters return a new Point
	 * on each call, so changing it leaves this object unchanged.
	 */
	public void setRefPoint1(Point p)
	{
		refPointX1 = p.x;
		refPointY1 = p.y;
	}

	public Point getRefPoint1()
	{
		return new Point(refPointX1,refPointY1);
	}
	
	public void setRefPoint2(Point p)
	{
		refPointX2 = p.x;
		refPointY2 = p.y;
	}

	public Point getRefPoint2()
	{
		return new Point(refPointX2,refPointY2);
	}

	

	public Point getcPoint()
	{
		return new Point(cPosX,cPosY);
	}

	public int[] getcArray()
	{
		int[] c = {cPosX,cPosY};
		return c;
	}

	public Point2D.Float getCArea()
	{
		return new Point2D.Float(cPosX,cPosY);
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Maps type 0 to 4 to a reference, and the flag picks the alternative for types 1 to 3; any
	 * other type returns an empty string.
	 */
	public String getRodReference(boolean helitaVersion)
	{
		String ref = "";
		switch (type)
		{
		case 0 :
			ref = "2CTH010004R0000";
			break;
		case 1 :
			ref = helitaVersion?"2CTH030002R0000":"2CTB899800R7000";
			break;
		case 2 : 
			ref = helitaVersion?"2CTH030003R0000":"2CTB899800R7500";
			break;
		case 3 :
			ref = helitaVersion?"2CTH030004R0000":"2CTB899800R7100";
			break;
		case 4 :
			ref = "2CTH030007R0000";
			break;
		}
		return ref;
	}

	/**
	 * Each type from 0 to 4 has a fixed score, and any other type scores 0.
	 */
	public int getScore()
	{
		int score = 0;
		switch (type)
		{
		case 0 :
			score = 350;
			break;

		case 1 : score = 1336;
			break;

		case 2 : score = 1786;
			break;

		case 3 : score = 2305;
			break;
		case 4 : score = 650;
			break;
		}
		return score;
	}

	public void setMastReference(String value)
	{
		this.mastReference = value;
	}

	public String getMastReference()
	{
		return mastReference;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWithFlashCounter(boolean value)
	{
		this.withFlashCounter = value;
	}

	public boolean isWithFlashCounter()
	{
		return withFlashCounter;
	}
	
	public void setHasToBeNotDelivered(boolean value)
	{
		notDelivered = value;
	}
	
	public boolean hasToBeNotDelivered()
	{
		return notDelivered;
	}
	
	
	public void setFixingType(int value)
	{
		fixingType = value;
	}
	
	public int getFixingType()
	{
		return fixingType;
	}
	
	public void setFixingWith(String ref)
	{
		fixingRef = ref;
	}

	public String getFixedWith()
	{
		return fixingRef;
	}

	
	/**
	 * With the flag set the lightning length is 3, otherwise 2; for timber framing the result is
	 * only that length, or 2 for patteOie, and no mast is added.
	 */
	public float getParaHeight(boolean helitaVersion)
	{
		float lightningLength = helitaVersion?3:2;
		float length=0;
		if (fixingType == ft_charpente_bois)
		{
			length = type==patteOie?2:lightningLength;
		}
		else
		{
			// A null mastReference is replaced in place, and fixingRef gets a default only if it
			// is null or empty, so the change persists after this call.
			if (mastReference == null)
			{
				mastReference = helitaVersion?"2CTH070006R0000":"";
				if (fixingRef == null || fixingRef.equals(""))
				{
					fixingRef = "2CTH0HPP4523_1";
				}
			}
			// Mast height plus 2 for patteOie or the lightning length, minus 1 for wall fixing or
			// that fixing reference; for example, flag set, type 1, fixingType 3 and an empty mast
			// reference give 0 + 3 - 0 = 3, and with fixingType 0 the result is 2.
			length = (mastReference.equals("")?0:dataRepository.getMastHeight(mastReference)) + (type == patteOie?2:lightningLength) - (fixingType ==ft_acroterre_mur||fixingRef.equals("2CTH0HKH0025")?1:0);
		}
		return length;
	}

	public void setGroundG1(groundCharac value)
	{
		this.groundG1 = value;
		// A non-null ground clears the removed flag, but null leaves it as it was, so removal must
		// be marked separately.
		if (value != null)
		{
			this.groundG1Removed = false;
		}
	}

	public groundCharac getGroundG1()
	{
		return this.groundG1;
	}

	public void setGroundG1Removed(boolean value)
	{
		this.groundG1Removed = value;
	}
	public boolean hasBeenGroundG1Removed()
	{
		return groundG1Removed;
	}

	/**
	 * Counts the grounds present, from 0 to 2.
	 */
	public int getNbrGround()
	{
		return (groundG1 != null?1:0) + (groundG2 != null?1:0);
	}

	/**
	 * Clears details only; the grounds, the removal flags and the equipo entries themselves stay.
	 */
	public void clearGroundsDetails()
	{
		if (groundG1 != null)
		{
			groundG1.clearDetails();
		}
		if (groundG2 != null)
		{
			groundG2.clearDetails();
		}
		if (equipoList != null)
		{
			for (equipoCharac currentEquipo : equipoList)
			{
				currentEquipo.clearDetails();
			}
		}

	}

	public void setGroundG2(groundCharac value)
	{
		this.groundG2 = value;
		if (value != null)
		{
			this.groundG2Removed = false;
		}
	}
	public void setGroundG2Removed(boolean value)
	{
		this.groundG2Removed = value;
	}

	public boolean hasBeenGroundG2Removed()
	{
		return groundG2Removed;
	}

	public groundCharac getGroundG2()
	{
		return this.groundG2;
	}



	public void setEquipo(Vector<equipoCharac> equipoList)
	{
		this.equipoList = equipoList;

	}

	/**
	 * The list is created on first add; until setEquipo or addEquipo runs, getEquipoList returns
	 * null.
	 */
	public void addEquipo(equipoCharac equipoLink)
	{
		if (equipoList == null)
		{
			equipoList = new Vector<equipoCharac>();
		}
		equipoList.add(equipoLink);
	}
	public void removeEquipo(equipoCharac equipoLink)
	{
		if (equipoList != null)
		{
			equipoList.remove(equipoLink);
		}
	}

	public Vector<equipoCharac> getEquipoList()
	{
		return this.equipoList;
	}

	/**
	 * Empties an existing list but leaves a null list null.
	 */
	public void resetEquipoList()
	{
		if (equipoList != null)
		{
			equipoList.clear();
		}
	}
	
	
	public void setRodRps(Float[] values)
	{
		this.rodRps = values;
	}
	
	public Float[] getRodRps()
	{
		return rodRps;
	}
	
	public void setRadius(Vector<Float> values)
	{
		this.radius = values;
	}
	public Vector<Float> getRadius()
	{
		return this.radius;
	}
	
	public void setMaxRadius(float value)
	{
		maxRadius  = value;

	}
	
	public float getMaxRadius()
	{
		return maxRadius;
	}
	/**
	 * Gives the copy its own list, since super.clone leaves it sharing the original's Vector.
	 */
	private void reset()
	{
		equipoList = new Vector<equipoCharac>();
	}
	
	/**
	 * Starts from a shallow copy, then replaces the grounds and equipo entries with clones;
	 * rodRps, radius and both areas remain shared with the original.
	 */
	public Object clone()
	{
		pSolution copie= null;

		try
		{
			copie = (pSolution)super.clone();
			if (this.getGroundG1() != null)
			{
				// Going through the setter also sets the copy's removed flag to false.
				copie.setGroundG1((groundCharac)this.getGroundG1().clone());
			}
			if (this.getGroundG2() != null)
			{
				copie.setGroundG2((groundCharac)this.getGroundG2().clone());
			}
			if (this.equipoList != null)
			{
				// Without this, addEquipo would append the clones to the original's shared Vector.
				copie.reset();

				for (equipoCharac currentEquipo : this.equipoList)
				{
					copie.addEquipo((equipoCharac)currentEquipo.clone());
				}
			}
		}
		catch (CloneNotSupportedException cnse)
		{

		}

		return copie;
	}
}
