/*
 * Groups the border, background and document settings of a document for serialization. The three
 * objects are stored as given, not copied, and only the document settings can be replaced after
 * construction.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class docProperties implements Serializable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;
    bordersSettings bs;
    backgroundSettings bg;
    docSettings docSet;

    public docProperties(bordersSettings bs, backgroundSettings bg, docSettings docSet) {
        this.bs = bs;
        this.bg = bg;
        this.docSet = docSet;

    }

    public backgroundSettings getBg() {
        return bg;
    }

    public bordersSettings getBs() {
        return bs;
    }

    public docSettings getDocSet() {
        return docSet;
    }

    public void setDocSet(docSettings docSet) {
        this.docSet = docSet;
    }
}
