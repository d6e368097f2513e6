package garraRo.common.project;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
* A class needed to do the correlation between a serialized file which is containing the list of files and its corresponding JAVA object.<BR>
* This class <I>specialize</I> a JAVA predefined structure: ObjectInputStream.<BR>
* 
*/

public class listFileReader extends ObjectInputStream {
    
	public listFileReader(InputStream in) throws IOException {
		super(in);
		enableResolveObject(false);
	}
	
	// maps the old "project.listFile" class name onto the current listFile class
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
	    Class theClass=null;
	    if (desc.getName().startsWith("project.listFile"))
			theClass = Class.forName("garraRo.common.project.listFile");
		else 
			theClass = Class.forName(desc.getName());
		return theClass;
	}
}
