/*
 * Event that holds nothing but its source object; its type alone tells listeners which request it
 * is.
 */
package com.common.viewers.navigator.events;

import java.util.EventObject;

public class askGetPrintingEvent extends EventObject{
    public askGetPrintingEvent(Object source){
        super(source);
    }
}
