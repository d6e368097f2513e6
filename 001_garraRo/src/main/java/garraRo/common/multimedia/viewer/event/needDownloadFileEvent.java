/*
 * Carries a file identifier string and an integer resource type. Both are fixed when the event is
 * built and returned unchanged by the getters; the event holds nothing else.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needDownloadFileEvent extends EventObject{
    private String fileId;
    private int type_rsc;

    public needDownloadFileEvent(Object source, String fileId, int type_rsc) {
        super(source);
        this.fileId = fileId;
        this.type_rsc=type_rsc;
    }

    public String getFileId() {
        return fileId;
    }

    public int getType_Rsc(){
        return(type_rsc);
    }
}
