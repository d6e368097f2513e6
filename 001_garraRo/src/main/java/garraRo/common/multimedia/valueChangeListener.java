/*
 * Callback that receives each valueChangeEvent a panel fires.
 */
package garraRo.common.multimedia;

import java.util.EventListener;

public interface valueChangeListener extends EventListener{
    public void valueChange(valueChangeEvent p) ;
}
