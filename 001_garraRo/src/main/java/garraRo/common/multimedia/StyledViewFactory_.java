/*
 * Picks a Swing view for each document element by its name, testing paragraph, section, component
 * and icon names in that order; the first match decides, and anything else, content elements
 * included, gets a LabelView.
 */
package garraRo.common.multimedia;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Creates the standard styled-text view for each kind of element of the owner's document; an
 * unknown kind is shown as text.
 */
public class StyledViewFactory_ implements ViewFactory {

  JTextPane owner;

  public StyledViewFactory_(JTextPane owner) {
    this.owner=owner;
  }

  /**
   * The constant is on the left of each equals, so an element with a null name matches none of
   * them and ends as a LabelView instead of throwing.
   */
  public View create(Element elem) {
    String kind = elem.getName();
    if (AbstractDocument.ParagraphElementName.equals(kind))
      return new ParagraphView(elem);
    // Sections stack their paragraphs top to bottom, hence the Y-axis box.
    if (AbstractDocument.SectionElementName.equals(kind))
      return new BoxView(elem, View.Y_AXIS);
    if (StyleConstants.ComponentElementName.equals(kind))
      return new ComponentView(elem);
    if (StyleConstants.IconElementName.equals(kind))
      return new IconView(elem);
    return new LabelView(elem);
  }
}
