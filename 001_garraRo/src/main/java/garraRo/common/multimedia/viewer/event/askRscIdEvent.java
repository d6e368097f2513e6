/*
 * Request carrying a resource filename whose id the receiver should supply.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askRscIdEvent extends EventObject {

	private String rsc_Filename;
	
	public askRscIdEvent (Object source, String rsc_Filename){
		super(source);
		
		this.rsc_Filename = rsc_Filename;		
	}

	public String getRscFilename(){
		return rsc_Filename;
	}
}
