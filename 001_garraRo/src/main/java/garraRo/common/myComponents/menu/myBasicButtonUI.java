/*
 * Basic button UI that clears the text shift offset when it is created.
 */
package garraRo.common.myComponents.menu;

import javax.swing.plaf.basic.BasicButtonUI;

  public class myBasicButtonUI extends BasicButtonUI {
    public myBasicButtonUI() {
      this.clearTextShiftOffset();
    }
  }
