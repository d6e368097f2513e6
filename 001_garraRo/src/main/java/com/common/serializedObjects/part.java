/*
 * Records a quantity, a delivered flag and a reference for one part, and can copy itself.
 */
package com.common.serializedObjects;

import java.io.Serializable;

public class part implements Serializable,Cloneable{
	static final long serialVersionUID = 1L;
	int qte;
	boolean delivered;
	String ref;
	
	public part(int qte, boolean delivered){
		this.qte = qte;
		this.delivered = delivered;
	}
	
	/**
	 * Without a flag, the part counts as delivered.
	 */
	public part(int qte){
		this.qte = qte;
		this.delivered = true;
	}
	
	public int getQte(){
		return qte;
	}
	public void setReference(String ref){
		this.ref = ref;
	}
	
	public String getReference(){
		return ref;
	}
	public void setQte(int qte){
		this.qte = qte;
	}
   
	public boolean isDelivered(){
		return delivered;
	}
	public void setDelivered(boolean delivered){
		this.delivered = delivered;
	}
	
	  /**
	   * A shallow copy is enough, because the fields are primitives or an immutable String.
	   */
	  public Object clone()
	   {
	      part copie= null;

	      try
	      {
	         copie = (part)super.clone();
	      }
	      catch (CloneNotSupportedException cnse)
	      {
	        
	      }

	      return copie;
	   }
}
