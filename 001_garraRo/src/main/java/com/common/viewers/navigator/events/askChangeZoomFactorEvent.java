/*
 * Event carrying a requested integer zoom factor, fixed in the constructor and read back with
 * getZoomFactor.
 */
package com.common.viewers.navigator.events;

import java.util.EventObject;

public class askChangeZoomFactorEvent extends EventObject{
    private int zoomFactor;
    public askChangeZoomFactorEvent(Object source,int zoomFactor){
        super(source);
        this.zoomFactor=zoomFactor;
    }

    public int getZoomFactor(){
        return zoomFactor;
    }
}
