/*
 * Carries a text string plus two flags, one for whether it applies to a single element and one for
 * whether filter settings apply. All three are fixed at construction and read back through
 * getters.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class importTextEvent extends EventObject{
  String txt;
  boolean forSingleElement;
  boolean withFilterSetting;

  public importTextEvent(Object source, String txt, boolean forSingleElement, boolean withFilterSetting) {
    super(source);
    this.txt=txt;
    this.forSingleElement=forSingleElement;
    this.withFilterSetting=withFilterSetting;
  }

  public String getTxt(){
    return(txt);
  }

  public boolean isForSingleElement(){
    return(forSingleElement);
  }


  public boolean withFilterSetting(){
    return(withFilterSetting);
  }
}
