package garraRo.common.project;

import java.io.Serializable;
import java.util.HashMap;

/**
* A class to build the list of files that stores in a project<BR>
*
*/

public class listFile implements Serializable {
	static final long serialVersionUID = 1L;

	HashMap listFile = new HashMap();

	public final void addFile(String id, Object kv) {
		listFile.put(id, kv);
	}

	public final Object getInfo(String id) {
		return listFile.get(id);
	}

	public final HashMap getCompleteList() {
		return listFile;
	}
}
