/*
 * Request carrying a single data source filename, set once and read through its getter.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askGetDataSourceEvent extends EventObject{
	
	private String dataSource_Filename;

	public askGetDataSourceEvent (Object source, String dataSource_Filename){
		super(source);
		this.dataSource_Filename = dataSource_Filename;
		
	}
	
	public String getDataSourceFilename(){
		return dataSource_Filename;
	}
}
