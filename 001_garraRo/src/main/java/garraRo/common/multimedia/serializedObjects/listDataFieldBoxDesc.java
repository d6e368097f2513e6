/*
 * Serializable description of a scrolling list box tied to a data source. It holds position, size,
 * state flags, border, background and table settings, all set once in the constructor and then
 * read through getters.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Cette classe représente les propriétés de la boite image déroulante
 *
 *
 */
public class listDataFieldBoxDesc extends baseDesc implements Serializable {

    static final long serialVersionUID = 1L;
    bordersSettings bs;
    backgroundSettings bg;
    tableSettings ts;
    String dataSource_Id;

    public listDataFieldBoxDesc(int id, int groupId,
            String label,
            backgroundSettings bg,
            bordersSettings bs,
            tableSettings ts,
            String dataSource_Id,
            int x, int y,
            int width, int height,
            boolean actived,
            boolean isLocked,
            int position,
            boolean firstState,
            float opacity,
            boolean hide
            ){

        this.id = id;
        this.groupId = groupId;
        this.label = label;
        this.bg = bg;
        this.bs = bs;
        // The box keeps a clone of the table settings rather than the caller's instance, while bg
        // and bs are shared by reference. A null ts fails here with a NullPointerException.
        this.ts = (tableSettings)ts.clone();
        this.dataSource_Id = dataSource_Id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;
        this.firstState = firstState;
        this.opacity = opacity;
        this.hide = hide;
    }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    public backgroundSettings getBg() {
        return bg;
    }


    public tableSettings getTableSettings(){
        return ts;
    }

    public String getDataSource_Id(){
        return this.dataSource_Id;
    }
 }
