/*
 * Event reporting the end of an animation through five boolean flags fixed at construction and
 * read through getters. It has no setters, so a listener sees exactly the values the sender chose.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class animationFinishedEvent extends EventObject{

	private boolean firstStep;
	private boolean needGoToHomePage;
	private boolean hasToCloseWindow;
	private boolean documentAnimations;
	private boolean completelyDone;
	
	public animationFinishedEvent (Object source, boolean isDocumentAnimation, boolean completelyDone, boolean hasToCloseWindow) {
		super(source);
		this.firstStep = firstStep;
		
		documentAnimations = isDocumentAnimation;
		this.completelyDone = completelyDone;
		this.hasToCloseWindow = hasToCloseWindow;
		// In this form, needGoToHomePage copies hasToCloseWindow, so a request to close the window
		// also reads as a request to go home.
		needGoToHomePage = hasToCloseWindow;
	}
	
	/**
	 * This form sets only needGoToHomePage; documentAnimations, completelyDone and
	 * hasToCloseWindow stay false.
	 */
	public animationFinishedEvent (Object source, boolean needGoToHomePage) {
		super(source);
		this.needGoToHomePage = needGoToHomePage;
	}
	
	public boolean isFirstStep(){
		return firstStep;
	}
	
	public boolean needGoToHomePage(){
		return needGoToHomePage;
	}
	
	public boolean isDocumentAnimations(){
		return documentAnimations;
	}
	
	public boolean hasBeenCompletelyDone(){
		return completelyDone;
	}
	
	public boolean hasToCloseWindow(){
		return hasToCloseWindow;
	}
}
