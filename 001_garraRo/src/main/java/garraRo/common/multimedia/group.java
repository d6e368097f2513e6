/*
 * Stores a group's id, title, element count and display flags (shown, locked, expanded) behind the
 * elementInfo contract. Size and container queries return zero or null, and
 * showForAnimationSelection does nothing. The icon stays null until loadImageIcon is called, so
 * getIcon depends on that call having been made.
 */
package garraRo.common.multimedia;

import garraRo.common.functions.divers;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * 
 * 
 * @Description Class containing a group properties, used to manage groups in the TOC panel
 */
public class group implements elementInfo{
	
  int groupId;
  String title;
  boolean elementsShown=true;
  boolean groupLocked=false;
  int nbElement=0;
  boolean expanded=false; // the list of elements is not shown, the group is folded
  /**
   * -1 means no animation position has been assigned yet.
   */
  private int animationPosition=-1;
  private ImageIcon img;

  public group(int groupId, String title) {
    this.groupId=groupId;
    this.title=title;
  }

  public group(int groupId, String title, boolean isLocked) {
    this(groupId,title);
    groupLocked =isLocked;
  }

  public void loadImageIcon() {
    img=divers.getImageIcon(this,"selectionclosed_med.gif");
  }
  
  public String toString() {
    // Puts the count in brackets after the title: title Intro with 4 elements gives "Intro (4)"
    // followed by four spaces.
    return title+" ("+ nbElement +")    ";
  }
	
	public int getId() {
		return groupId;
	}
  
  public void setTitle(String s) {
    this.title=s;
  }
  
  public String getTitle() {
    return title;
  }

  final public String getLabel() {
    return title;
  }

  public void setElementsShown(boolean status) {
    this.elementsShown=status;
  }

  public boolean areElementsShown() {
    return elementsShown;
  }

  public void setGroupLocked(boolean status) {
    this.groupLocked=status;
  }

  public boolean isGroupLocked() {
    return groupLocked;
  }

  public void setNbElements(int val) {
    this.nbElement =val;
  }

  public int getNbElements() {
    return nbElement;
  }

  public void setExpandedState(boolean state) {
    expanded=state;
  }

  public boolean isExpanded() {
    return expanded;
  }

	public int getLayerPosition(){
		// Offsets the id by 5000, so group 3 reports layer 5003.
		return getId()+5000;
	}

	public void showForAnimationSelection(boolean value){
	}

	public ImageIcon getIcon(){
		return img;
	}

	public int getElementType(){
		return group;
	}

	public int getWidth(){
		return 0;
	}

	public int getHeight(){
    return 0;
  }

  final public Dimension getContainerSize() {
		return null;
	}

	public String getObjectType(){
		return "Group";
	}


  public void setAnimationPosition(int value){
  	this.animationPosition=value;
  }

  public int getAnimationPosition(){
  	return animationPosition;
  }


}
