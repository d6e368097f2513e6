package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askSpecActionEvent extends EventObject{

	private int action;
	
	/**
	 * Carries the component's specific action code, stored as given.
	 */
	public askSpecActionEvent(Object source, int action) {
		super(source);
		this.action= action;
	}

	public int getAction(){
		return action;
	}
}
