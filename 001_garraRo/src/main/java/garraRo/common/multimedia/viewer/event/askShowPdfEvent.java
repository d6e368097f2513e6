/*
 * Request to show a PDF given as raw bytes with a title; the one-argument form leaves both null.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askShowPdfEvent extends EventObject {
	private byte[] data;
	private String title;
	
	public askShowPdfEvent(Object source){
		super(source);
		
	}

	/**
	 * Chains to the one-argument constructor, then stores the byte array by reference rather than
	 * as a copy.
	 */
	public askShowPdfEvent(Object source, byte[] data, String title){
		this(source);
		this.data	= data;
		this.title = title;
	}

	public byte[] getData() {
		return data;
	}

	public String getTitle() {
		return title;
	}
}
