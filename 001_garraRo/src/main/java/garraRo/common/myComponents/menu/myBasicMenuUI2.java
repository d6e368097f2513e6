/*
 * Basic menu UI whose constructor stores the given colours in the selection background and
 * foreground fields the basic UI paints selected menus with.
 */
package garraRo.common.myComponents.menu;

import java.awt.Color;

import javax.swing.plaf.basic.BasicMenuUI;

  public class myBasicMenuUI2 extends BasicMenuUI {
    public myBasicMenuUI2(Color selectionBackgroundColor,Color selectionForgroundColor) {
			this.selectionBackground=selectionBackgroundColor;
			this.selectionForeground=selectionForgroundColor;
    }
  }
