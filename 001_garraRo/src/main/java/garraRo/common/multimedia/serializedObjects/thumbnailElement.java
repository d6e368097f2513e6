/*
 * Serializable entry for one thumbnail. It holds a resource type, a file id, a size, the original
 * title, an optional replacement title, an image id and a resize flag. The local file path is
 * transient, so it must be set again after deserialization.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class thumbnailElement implements Serializable, Cloneable{
	
    static final long serialVersionUID = 1L; 
    int type_rsc;
    String ID_File;
    int size;
    String title;
    String newTitle = "";
    String ID_Img = "";
    boolean resizedImage = true;
    transient String file_Path;

    
    
    
    public thumbnailElement(int type_rsc, String ID_File, int size, String title, String ID_Img, boolean resizedImage) {
        this.type_rsc = type_rsc;
        this.ID_File = ID_File;
        this.size = size;
        this.title = title;
        this.ID_Img = ID_Img;       
        this.resizedImage = resizedImage ;
    }

    /**
     * Displays as "new(original)" when a replacement title is set, for example "Intro(clip1)".
     * Otherwise it shows the original title.
     */
    public String toString(){
    	if(newTitle != null && !newTitle.equals(""))
    		return newTitle+"("+title+")";
    	
    	return title;
    }
    
    public int getType_rsc() {
        return type_rsc;
    }

    public String getID_File() {
        return ID_File;
    }

    public void setPathFile(String pathFile) {
        this.file_Path = pathFile;
    }

    public String getPathFile() {
        return file_Path;
    }

    public void setID_Img(String ID_Img) {
        this.ID_Img = ID_Img;
    }

    public String getID_Img() {
        return ID_Img;
    }

    public int getSize() {
        return size;
    }
    
    /**
     * This sets only the replacement title. The original title returned by getTitle stays as it
     * was.
     */
    public void setTitle(String title){
    	this.newTitle = title;
    }
    public String getTitle(){
    	return title;
    }
    
    public String getNewTitle(){
    	return newTitle;
    }

	public void setResizedImage(boolean state) {
		this.resizedImage  = state;
		
	}

	public boolean isResizedImage() {
		return resizedImage;
	}
	
	/////
    ///// CLONE
    /////
    public Object clone(){
    	try{
    		// The copy is field-for-field, so the strings are shared. Because strings are
    		// immutable, the copy can still be changed on its own through the setters.
    		return (thumbnailElement)super.clone();
    	}
    	catch(CloneNotSupportedException ex){
    		throw new Error("");
    	}
    }
}
