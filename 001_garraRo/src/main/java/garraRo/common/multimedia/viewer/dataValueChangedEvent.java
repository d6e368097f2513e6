/*
 * Event signalling a data value change, with a flag telling whether the attached resource should
 * also be shown.
 */
package garraRo.common.multimedia.viewer;

import java.util.EventObject;

public class dataValueChangedEvent extends EventObject {

	boolean showAttachedResource;
	
	/**
	 * This form leaves showAttachedResource at false.
	 */
	public dataValueChangedEvent(Object source) {
		super(source);
	}
	
	public dataValueChangedEvent(Object source, boolean showAttachedResource) {
		super(source);
		this.showAttachedResource = showAttachedResource;
	}
	
	public boolean withShowingOfAttachedResource(){
		return showAttachedResource;
	}

}
