/*
 * Event carrying two integers, an action code and a value, passed through unchanged to the
 * listener.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askPDFNavigationActionEvent extends EventObject{

	private int action, value;
	
	public askPDFNavigationActionEvent(Object source, int action, int value) {
		super(source);
		this.action= action;
		this.value	= value;
	}

	public int getAction(){
		return action;
	}
	
	public int getValue(){
		return value;
	}
}
