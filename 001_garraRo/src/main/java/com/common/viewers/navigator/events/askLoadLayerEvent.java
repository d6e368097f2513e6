/*
 * Event carrying a layer number, fixed at construction and read back with getLayerNumber.
 */
package com.common.viewers.navigator.events;

import java.util.EventObject;

public class askLoadLayerEvent extends EventObject{
    private int layerNumber;
    public askLoadLayerEvent(Object source,int layerNumber){
        super(source);
        this.layerNumber=layerNumber;
    }

    public int getLayerNumber(){
        return layerNumber;
    }
}
