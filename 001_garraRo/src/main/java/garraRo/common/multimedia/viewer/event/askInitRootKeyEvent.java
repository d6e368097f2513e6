/*
 * Event carrying an untyped key value; the receiver must cast it to whatever type it expects.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askInitRootKeyEvent extends EventObject {

	Object keyValue;
	
	public askInitRootKeyEvent(Object source, Object keyValue) {
		super(source);
		this.keyValue = keyValue;
	}
	
	public Object getKeyValue() {
		return keyValue;
	}

}
