/*
 * Stores a reference, an integer type, and two flags for a joint and a barre equi, and can copy
 * itself.
 */
package com.common.serializedObjects;

import java.io.Serializable;

public class regard implements Serializable,Cloneable {
	static final long serialVersionUID = 1L;
	/**
	 * Null until setRef is called.
	 */
	private String ref;
	private int type;

	private boolean withJoint;
	private boolean withBarreEqui;
	
	
	public void setType(int value)
	{
		this.type = value;
	}
	public int getType()
	{
		return type;
	}
	
	public void setRef(String ref)
	{
		this.ref = ref;
	}
	
	
	public void setWithBarreEqui(boolean value)
	{
		this.withBarreEqui = value;
	}
	
	public void setWithJoint(boolean value)
	{
		this.withJoint = value;
	}
	
	public String getRef()
	{
		return ref;
	}
	public boolean isWithBarreEqui()
	{
		return withBarreEqui;
	}
	
	public boolean isWithJoint()
	{
		return withJoint;
	}
	  /**
	   * A shallow copy is independent here, since ref is an immutable String and the other fields
	   * are primitives.
	   */
	  public Object clone()
	   {
	      regard copie= null;

	      try
	      {
	         copie = (regard)super.clone();
	      }
	      catch (CloneNotSupportedException cnse)
	      {
	        
	      }

	      return copie;
	   }
}
