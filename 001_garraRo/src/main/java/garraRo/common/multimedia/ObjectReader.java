/*
 * Deserializes objects while redirecting stored class names to classes under the garraRo packages.
 * It also records whether a page-info class descriptor lacks the animaSettings field. Callers read
 * that flag through isOldMMediaPageVersion after reading the object, because resolveClass sets it
 * only when it meets such a descriptor.
 */
package garraRo.common.multimedia;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 *
 * @Description : Class used to change class names read in serialized objects
 * 
 */
public class ObjectReader extends ObjectInputStream{
	boolean isDataField=false;
	boolean isOldVersion = false;


	public ObjectReader(InputStream in) throws java.io.IOException{
		super(in);
		enableResolveObject(false);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws java.io.IOException,ClassNotFoundException{
		Class theClass = null;
    // Keeps everything from the first dot on and puts garraRo in front, so eSolution.a.pageInfo
    // becomes garraRo.a.pageInfo.
    if (desc.getName().startsWith("garraRo") || 
        desc.getName().startsWith("eSolution")) { //Warning : eSolution is the former name
      // ObjectStreamClass.getField returns null when the stored class has no such field, and that
      // null marks the stream as the old layout.
      if (desc.getName().indexOf("pageInfo")!=-1)
          isOldVersion = desc.getField("animaSettings")==null;
		  theClass = Class.forName("garraRo"+desc.getName().substring(desc.getName().indexOf(".")));
    }
		else if (desc.getName().startsWith("multimedia")) {
 	    if (desc.getName().startsWith("multimedia.pageInfo"))
 	      isOldVersion = desc.getField("animaSettings")==null; //field not stored in old version objects
			if (desc.getName().startsWith("multimedia.effects"))
				theClass = Class.forName("garraRo.common.multimedia.effects"+desc.getName().substring(desc.getName().lastIndexOf(".")));
			else	
			  theClass = Class.forName("garraRo.common.multimedia.serializedObjects"+desc.getName().substring(desc.getName().lastIndexOf(".")));
		}
		else if (desc.getName().startsWith("javax.swing.border") ||
		         desc.getName().startsWith("myjavax.swing.border") ) {
			theClass = Class.forName("garraRo.common.multimedia.myjavax.swing.border"+desc.getName().substring(desc.getName().lastIndexOf(".")));
		}
		else if (desc.getName().startsWith("dataSource.descElement")) {
      theClass = Class.forName("garraRo.common.datasource.descElement");
	  }	
		else
			theClass = Class.forName(desc.getName());
		
		return theClass;
	}

	public boolean isOldMMediaPageVersion() {
		return(isOldVersion);
	}
	
}
