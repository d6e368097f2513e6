/*
 * Event carrying one flag, set at construction as backMove, which receivers read through getValue.
 */
package garraRo.common.myComponents;

public class moveEvent extends java.util.EventObject
  {
  private boolean value;
  public moveEvent(Object source, boolean backMove)
    {
    super(source);
    value = backMove;
    }
  public boolean getValue()
  {
	return value;
  }

}
