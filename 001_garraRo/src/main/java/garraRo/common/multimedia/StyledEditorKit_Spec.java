/*
 * RTF editor kit whose view factory is a new StyledViewFactory_ built around the owning text pane
 * on each call; getHeight always returns 0.
 */
package garraRo.common.multimedia;

import javax.swing.text.rtf.RTFEditorKit;

import javax.swing.JTextPane;
import javax.swing.text.ViewFactory;

public class StyledEditorKit_Spec extends RTFEditorKit{

  JTextPane owner;
  
  public StyledEditorKit_Spec(JTextPane owner) {
  	super();
    this.owner=owner;
  }

  public ViewFactory getViewFactory() {
    return new StyledViewFactory_(owner);
  }
  
  public int getHeight()
  {
  	return 0;
  }  
}
