package garraRo.common.functions;

import garraRo.common.multimedia.serializedObjects.paragraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Static helpers shared by the components. Where the project already has the same method
 * (graphicalFunctions, streams, log), the call is handed on to it.
 */
public class divers {

	/** Two decimals, used for the totals of the lists. */
	public static DecimalFormat df2 = new DecimalFormat("0.00");

	/** Attributes applyAttributes knows, found by the name they are stored under. */
	private static final Object[] styleKeys = {
		StyleConstants.FontFamily, StyleConstants.FontSize, StyleConstants.Bold, StyleConstants.Italic,
		StyleConstants.Underline, StyleConstants.StrikeThrough, StyleConstants.Superscript,
		StyleConstants.Subscript, StyleConstants.Foreground, StyleConstants.Background,
		StyleConstants.Alignment, StyleConstants.FirstLineIndent, StyleConstants.LeftIndent,
		StyleConstants.RightIndent, StyleConstants.LineSpacing, StyleConstants.SpaceAbove,
		StyleConstants.SpaceBelow};

	/**
	 * Vertical separator, 2 by 20 pixels, set between the groups of a horizontal toolbar.
	 */
	public static JSeparator createSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setPreferredSize(new Dimension(2, 20));
		separator.setMaximumSize(new Dimension(2, 20));
		return separator;
	}

	/**
	 * The image is fully loaded on return, so its width and height are known. An unreadable file
	 * gives an image of width and height -1.
	 */
	public static Image getImageFromFile(String filePath) {
		return new ImageIcon(filePath).getImage();
	}

	public static Image getImageFromFile(URL url) {
		return new ImageIcon(url).getImage();
	}

	public static Image getImageFromFile(InputStream is) {
		return com.beldarex.common.streams.create_ImageIcon(is).getImage();
	}

	public static String getDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static ImageIcon getImageIcon(Object parent, String name) {
		return com.beldarex.common.graphicalFunctions.getImageIcon(parent, name);
	}

	public static Image getDisableIcon(Icon ic, Color backgroundColor) {
		return com.beldarex.common.graphicalFunctions.getDisableIcon(ic, backgroundColor);
	}

	public static InputStream getRscFromJar(JarFile jarfile, String rsc) {
		return com.beldarex.common.streams.getRscFromJar(jarfile, rsc);
	}

	public static void writeError(Exception err) {
		privatia.common.misc.log.writeError(err);
	}

	/**
	 * Scrolls the viewport holding comp so that area (in comp's coordinates) sits in its middle,
	 * as far as the view allows. With onlyIfHidden nothing moves while area is already fully shown.
	 * Without an enclosing viewport nothing happens.
	 */
	public static void center(Component comp, Rectangle area, boolean onlyIfHidden) {
		JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, comp);
		if (viewport == null || viewport.getView() == null)
			return;
		Rectangle r = SwingUtilities.convertRectangle(comp, area, viewport.getView());
		if (onlyIfHidden && viewport.getViewRect().contains(r))
			return;
		Dimension extent = viewport.getExtentSize(), view = viewport.getViewSize();
		int x = (int) r.getCenterX() - extent.width / 2, y = (int) r.getCenterY() - extent.height / 2;
		x = Math.max(0, Math.min(x, view.width - extent.width));
		y = Math.max(0, Math.min(y, view.height - extent.height));
		viewport.setViewPosition(new Point(x, y));
	}

	/**
	 * Draws img at size dim into a translucent image made for gc (a plain ARGB image when gc is
	 * null).
	 */
	public static BufferedImage getScalledImage(GraphicsConfiguration gc, Image img, Dimension dim) {
		BufferedImage result = gc != null ? gc.createCompatibleImage(dim.width, dim.height, Transparency.TRANSLUCENT)
				: new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = result.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(img, 0, 0, dim.width, dim.height, null);
		g2.dispose();
		return result;
	}

	public static BufferedImage getBufferedImage(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Cuts text into lines: at each sepLineCode (none when null or empty), then, when maxWidth is
	 * above 0, between words so that no line is wider than maxWidth. A single word wider than
	 * maxWidth keeps a line of its own.
	 */
	public static Vector<String> prepareText(String text, int maxWidth, String sepLineCode, FontMetrics fm) {
		Vector<String> lines = new Vector<String>();
		String[] parts = (sepLineCode == null || sepLineCode.length() == 0) ? new String[] {text}
				: text.split(Pattern.quote(sepLineCode), -1);
		for (String part : parts) {
			if (maxWidth <= 0 || fm.stringWidth(part) <= maxWidth) {
				lines.add(part);
				continue;
			}
			String current = "";
			for (String word : part.split(" ")) {
				String candidate = current.length() == 0 ? word : current + " " + word;
				if (current.length() > 0 && fm.stringWidth(candidate) > maxWidth) {
					lines.add(current);
					current = word;
				} else
					current = candidate;
			}
			lines.add(current);
		}
		return lines;
	}

	/**
	 * Applies to the characters start to start+length of the text pane the attributes stored by
	 * name in attributes (as fieldDesc.getAttributes keeps them); paragraph attributes go to the
	 * paragraphs of that range. Names it does not know are left out. The last argument is not
	 * used: every caller passes null.
	 */
	public static void applyAttributes(JTextPane textPane, HashMap attributes, int start, int length, Object unused) {
		SimpleAttributeSet characterSet = new SimpleAttributeSet(), paragraphSet = new SimpleAttributeSet();
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Object key : styleKeys)
				if (key.toString().equals(entry.getKey().toString())) {
					if (key instanceof AttributeSet.ParagraphAttribute)
						paragraphSet.addAttribute(key, entry.getValue());
					else
						characterSet.addAttribute(key, entry.getValue());
				}
		}
		StyledDocument doc = textPane.getStyledDocument();
		doc.setCharacterAttributes(start, length, characterSet, false);
		doc.setParagraphAttributes(start, length, paragraphSet, false);
	}

	/**
	 * Turns each \\uXXXX written in the text into the character it stands for.
	 */
	public static String getEscapedUnicode(String text) {
		Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find())
			m.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		m.appendTail(result);
		return result.toString();
	}

	/**
	 * Scales img to the given height (to the given width with byWidth), keeping its proportions.
	 */
	public static Image getResizedImage(Image img, boolean byWidth, int size) {
		return new ImageIcon(img.getScaledInstance(byWidth ? size : -1, byWidth ? -1 : size, Image.SCALE_SMOOTH)).getImage();
	}

	/**
	 * Sorts values[from..to] (both included) on their text, descending when asked.
	 */
	public static void sort(Object[] values, int from, int to, boolean descending) {
		Arrays.sort(values, from, to + 1, order(new Comparator<Object>() {
			public int compare(Object a, Object b) {
				return a.toString().compareTo(b.toString());
			}
		}, descending));
	}

	/**
	 * Same as sort, on the numbers the values stand for; a value that is not a number throws
	 * NumberFormatException.
	 */
	public static void numSort(Object[] values, int from, int to, boolean descending) {
		Arrays.sort(values, from, to + 1, order(new Comparator<Object>() {
			public int compare(Object a, Object b) {
				return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
			}
		}, descending));
	}

	private static Comparator<Object> order(final Comparator<Object> ascending, boolean descending) {
		return descending ? Collections.reverseOrder(ascending) : ascending;
	}

	public static InputStream getStream(URL url) throws IOException {
		return url.openStream();
	}

	/**
	 * When the component's font cannot show every character of text, the logical Dialog font of
	 * the same style and size takes its place.
	 */
	public static void checkTextFont(Component comp, String text) {
		Font font = comp.getFont();
		if (font != null && text != null && font.canDisplayUpTo(text) != -1)
			comp.setFont(new Font(Font.DIALOG, font.getStyle(), font.getSize()));
	}

	/**
	 * Text read from an XML attribute: each \n written in it becomes a line break.
	 */
	public static String fixdown(String text) {
		return text.replace("\\n", "\n");
	}

	/**
	 * Adds to list one paragraph entry (offsets and attributes) per leaf of e, in text order, and
	 * returns list. The last argument is not used: every caller passes null.
	 */
	public static Vector getLeafElem(Element e, Vector list, Object unused) {
		if (e.isLeaf())
			list.add(describe(e));
		else
			for (int i = 0; i < e.getElementCount(); i++)
				getLeafElem(e.getElement(i), list, unused);
		return list;
	}

	/**
	 * Adds to list one paragraph entry per paragraph of e (an element whose children are leaves).
	 * The last argument is not used: every caller passes null.
	 */
	public static void getParag(Element e, Vector list, Object unused) {
		if (e.isLeaf())
			return;
		if (e.getElementCount() > 0 && e.getElement(0).isLeaf())
			list.add(describe(e));
		else
			for (int i = 0; i < e.getElementCount(); i++)
				getParag(e.getElement(i), list, unused);
	}

	private static paragraph describe(Element e) {
		paragraph p = new paragraph(e.getStartOffset(), e.getEndOffset());
		AttributeSet as = e.getAttributes().copyAttributes();
		p.setAttr(as);
		for (Enumeration names = as.getAttributeNames(); names.hasMoreElements();) {
			Object name = names.nextElement();
			p.addAttribute(name.toString(), as.getAttribute(name));
		}
		return p;
	}

	/**
	 * Splits total into steps increments. Motion type 0 moves evenly; type 1 speeds up and type 2
	 * slows down, the largest step being incDecParameter times the smallest.
	 */
	public static double[] getMotionIncValues(int steps, int motionType, int incDecParameter, double total) {
		double[] result = new double[Math.max(steps, 0)];
		double sum = 0;
		for (int i = 0; i < result.length; i++) {
			double position = result.length == 1 ? 0 : (double) i / (result.length - 1);
			if (motionType == 2)
				position = 1 - position;
			result[i] = (motionType == 1 || motionType == 2) ? 1 + (Math.max(incDecParameter, 1) - 1) * position : 1;
			sum += result[i];
		}
		for (int i = 0; i < result.length; i++)
			result[i] = total * result[i] / sum;
		return result;
	}

	/**
	 * Reads the whole stream and closes it.
	 */
	public static byte[] loadTextFile(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1)
				content.write(buffer, 0, length);
			return content.toByteArray();
		} finally {
			is.close();
		}
	}
}
