/*
 * Acts as a request and a reply in one event. The sender supplies an element description, and a
 * handler may attach a component with setElement, which getComp then returns. getComp returns null
 * until some handler has set a component.
 */
package garraRo.common.multimedia.viewer.event;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.serializedObjects.baseDesc;

import java.util.EventObject;

public class needNewElementEvent extends EventObject{
  private baseDesc elementDesc;
  private baseMMedia comp;

  public needNewElementEvent(Object source, baseDesc elementDesc) {
    super(source);
    this.elementDesc=elementDesc;
  }

  public void setElement(baseMMedia comp){
    this.comp=comp;
  }

  public baseMMedia getComp(){
    return(comp);
  }

  public baseDesc getElementDesc(){
    return(elementDesc);
  }

}
