package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * A bookmark of a page: its position and its number.
 */
public class bookmarkDesc implements Serializable {
    static final long serialVersionUID = 1L;
    int x;
    int y;
    int num;

    public bookmarkDesc(int x, int y, int num) {
        this.x = x;
        this.y = y;
        this.num = num;
    }
}
