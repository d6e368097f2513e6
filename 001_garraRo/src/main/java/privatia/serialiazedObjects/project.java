/*
 * Serializable record of a quotation project: author, reference, customer and contact details,
 * country and location, dates stored as long values, a price list id and a vector of implantation
 * entries. Apart from clone, every method is a plain getter or setter with no checks, so nulls and
 * any values pass through.
 */
package privatia.serialiazedObjects;

import com.common.serializedObjects.implantation;

import java.io.Serializable;
import java.util.Vector;

public class project implements Serializable, Cloneable{
	/**
	 * A fixed version id of 1 identifies the class's serialized form across builds.
	 */
	static final long serialVersionUID = 1;
	private String author;
	private String quotationReference;	
	private String designation;
	private String comment;
	private String location;
	private String customerName;
	private String contactName;
	private String contactTel;
	private String contacteMail;
	private String country;
	private long cDate;
	private long mDate;	
	private int nK;
	
	/**
	 * Holds an id as an int, as the price list dialog's getPriceListID does. There, 0 means no
	 * list was chosen.
	 */
	private int priceListID; 

	private boolean opr;
	private long priceDate;
	
	/**
	 * Null until it is set; the getter returns the stored vector itself.
	 */
	private Vector<implantation> implantationList;
	
	public Vector<implantation> getImplantationList() {
		return implantationList;
	}

	public void setImplantationList(Vector<implantation> implantationList) {
		this.implantationList = implantationList;
	}
	public String getComment(){
		return comment;
	}
	public void setComment(String comment){
		this.comment = comment;
	}
	public long getcDate() {
		return cDate;
	}

	public void setcDate(long cDate) {
		this.cDate = cDate;
	}

	public long getmDate() {
		return mDate;
	}

	public void setmDate(long mDate) {
		this.mDate = mDate;
	}

	//Company
	public String getCustomerName(){
		return customerName;
	}
	public void setCustomerName(String value){
		this.customerName = value;
	}
	public String getContactName(){
		return contactName;
	}
	public void setContactName(String value){
		this.contactName = value;
	}
	public String getContactTel(){
		return contactTel;
	}
	public void setContactTel(String value){
		this.contactTel = value;
	}
	public String getContacteMail(){
		return contacteMail;
	}
	public void setContacteMail(String value){
		this.contacteMail = value;
	}
	public String getCountry(){
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public String getLocation(){
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	
	public int getnK(){
		return nK;
	}
	public void setnK(int nK){
		this.nK = nK;
	}
	public void setAuthor(String value){
		this.author = value;
	}
	public String getAuthor(){
		return this.author;
	}
	public String getDesignation(){
		return designation;
	}
	public void setDesignation(String value){
		this.designation = value;
	}
	public String getQuotationReference(){
		return quotationReference;
	}
	public void setQuotationReference(String value){
		quotationReference = value;
	}
	public void setOpr(boolean value){
		opr = value;
	}
	public boolean isOpr(){
		return opr;
	}
	public long getDatePrice(){
		return priceDate;
	}
	public void setDatePrice(long value){
		priceDate = value;
	}
	public void setPriceListID(int value){
		priceListID = value;
	}
	public int getPriceListID(){
		return this.priceListID;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share the same implantation
	 * vector. CloneNotSupportedException cannot occur because the class is Cloneable, and any
	 * exception is rethrown as an Error.
	 */
	public Object clone() {
	    try {
	    	return (project) super.clone();
	    } catch (Exception ex) {
	    	throw new Error("");
	    }
	  
	}
}
