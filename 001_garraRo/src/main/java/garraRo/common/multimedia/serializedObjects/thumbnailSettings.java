/*
 * Serializable layout settings for a thumbnail box: size, vertical and horizontal gaps, image and
 * border flags, and an ordered list of thumbnailElement entries. clone makes a deep copy, so each
 * copy owns its own list and elements.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class thumbnailSettings implements Serializable, Cloneable {

    static final long serialVersionUID = 1L;
    int size;
    int vGap; 
    int hGap; 
    boolean withImage = true; 
    boolean withBorder = true;
    /**
     * This is a raw Vector, but it holds thumbnailElement objects. clone and the resource counting
     * in thumbnailBoxDesc cast each entry to that type.
     */
    Vector listElement = new Vector();

    public thumbnailSettings(int size, int vGap, int hGap,  boolean withImage, boolean withBorder) {
        this.size = size;
        this.vGap = vGap;
        this.hGap = hGap;
        this.withImage = withImage;
        this.withBorder = withBorder;
    }

    public int getHGap() {
        return hGap;
    }

    public Vector getListElement() {
        return listElement;
    }
    private void resetListElement(){
    	listElement = new Vector();
    }

    public void addElement(thumbnailElement elem) {
        listElement.add(elem);
    }

    public int getSize() {
        return size;
    }

    public int getVGap() {
        return vGap;
    }

    public boolean isWithImage() {
        return withImage;
    }

    public boolean isWithBorder() {
        return withBorder;
    }
    
    /////
    ///// CLONE
    /////
    public Object clone(){
    	try{
    		thumbnailSettings copie = (thumbnailSettings)super.clone();
    		
    		// super.clone would leave the copy sharing this Vector. The list is replaced first,
    		// and then each element is cloned into it.
    		copie.resetListElement();
    		
    		Enumeration enumera = this.getListElement().elements();
    		
    		while (enumera.hasMoreElements()) {
    			thumbnailElement currentElement = (thumbnailElement)enumera.nextElement();
    			copie.addElement((thumbnailElement)currentElement.clone());
    		}
    		
    		return copie;
    	}
    	catch(CloneNotSupportedException ex){
    		throw new Error("");
    	}     	
    }
}
