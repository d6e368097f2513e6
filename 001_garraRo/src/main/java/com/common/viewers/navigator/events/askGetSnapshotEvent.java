/*
 * Event that holds nothing but its source object; its type alone tells listeners which request it
 * is.
 */
package com.common.viewers.navigator.events;

import java.util.EventObject;

public class askGetSnapshotEvent extends EventObject{
    public askGetSnapshotEvent(Object source){
        super(source);
    }
}
