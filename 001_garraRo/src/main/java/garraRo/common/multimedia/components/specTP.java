/*
 * Declares a JTextPane subclass that adds no fields or behaviour.
 */
package garraRo.common.multimedia.components;

import javax.swing.JTextPane;

public class specTP extends JTextPane
{
}
