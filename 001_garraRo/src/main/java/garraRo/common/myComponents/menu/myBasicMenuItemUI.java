/*
 * Basic menu item UI whose constructor stores the given colours in the selection background and
 * foreground fields the basic UI paints selected items with.
 */
package garraRo.common.myComponents.menu;

import java.awt.Color;

import javax.swing.plaf.basic.BasicMenuItemUI;

  public class myBasicMenuItemUI extends BasicMenuItemUI {
    public myBasicMenuItemUI(Color selectionBackgroundColor,Color selectionForgroundColor) {
			this.selectionBackground=selectionBackgroundColor;
			this.selectionForeground=selectionForgroundColor;
    }
  }
