/*
 * Wraps a JTextPane in a baseMMedia container that runs in one of two modes. In editing mode the
 * pane is visible and uses a StyledEditorKit_Spec. In display mode it stays hidden, and paint
 * draws it by hand at the container's margins. Mouse listeners on the pane can be dropped for
 * good, or stashed and put back through setStateEditorEvent. Two helpers read the pane's view tree
 * to get the first line's height and the number of wrapped lines.
 */
package garraRo.common.multimedia.components;

import garraRo.common.multimedia.StyledEditorKit_Spec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.plaf.TextUI;
import javax.swing.text.Position;
import javax.swing.text.View;

public class myTextPane extends baseMMedia {
    private JTextPane editor;
    /**
     * jbInit has an empty body, so on this path editor is never created and only the two-argument
     * constructor gives a usable pane.
     */
    public myTextPane() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Rectangle clipArea=null;

    public myTextPane(boolean forEditing, boolean withTranslucentEffect) {
        this.forEditing=forEditing;
        editor=new JTextPane();
        // Non-opaque and unbuffered so the container's background shows through and the text is
        // drawn straight into the container's graphics.
        editor.setDoubleBuffered(false);
        editor.setOpaque(false);
        this.setLayout(new BorderLayout());
        this.add(editor,BorderLayout.CENTER);
        this.withTranslucentEffect=withTranslucentEffect;
        if(this.forEditing) editor.setEditorKit(new StyledEditorKit_Spec(editor));
        editor.setEnabled(true);
        // In display mode the pane is hidden so Swing does not paint it as a child; the paint
        // override below draws it instead.
        if (!forEditing) {
            editor.setVisible(false);
        }
    }
    public final void initCursor() {
        if (hasSomethingToLaunch()) {
            editor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public final void setTranslucentEffect(boolean state) {
        withTranslucentEffect=state;
        repaint();
    }

    public JTextPane getEditor() {
        return editor;
    }

    public final void destroy() {
        super.destroy();
        editor=null;
    }

    /**
     * A scale of zero is ignored; any other value is stored on the document as a Double under
     * "ZOOM_FACTOR", for whatever reads that property to use.
     */
    public void setTextScale(float scale) {
        if(scale ==0)
            return;
        editor.getDocument().putProperty("ZOOM_FACTOR", new Double(scale));
    }

    /**
     * In display mode the hidden pane is resized to the internal size and validated on every
     * paint, then painted into graphics shifted by the left and top margins. An exception is
     * printed and the rest of the frame still paints.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (!forEditing) {
			g.translate(margeLeft, margeTop);
            try {
				editor.setPreferredSize(getInternalSize());
				editor.setSize(editor.getPreferredSize());
				editor. validate();
				editor.paint(g);
			} catch (Exception err) {
				err.printStackTrace();
			}
        }
    }

   /**
    * Listeners removed here are not recorded, so setStateEditorEvent(true) cannot bring them back.
    */
   public final void setEventOff() {
		MouseListener[] mls = editor.getListeners(MouseListener.class);

		for (int l_I=0; l_I < mls.length; l_I++) {
			editor.removeMouseListener(mls[l_I]);
		}
		MouseMotionListener[] mmls = editor.getListeners(MouseMotionListener.class);
		for (int l_I=0; l_I < mmls.length; l_I++) {
			editor.removeMouseMotionListener(mmls[l_I]);
		}
	}
    /**
     * Listeners taken off by setStateEditorEvent(false), kept so a later call with true can
     * reattach them.
     */
    private final List<MouseListener> removedMls = new ArrayList<MouseListener>();
    private final List<MouseMotionListener> removedMmls = new ArrayList<MouseMotionListener>();

	/**
	 * With false, every current listener is removed and saved; with true, the saved ones are
	 * re-added and the lists emptied. Calling true with nothing saved does nothing.
	 */
	public final void setStateEditorEvent(boolean state) {
		if (state) {
			for (int l_I=0; l_I < removedMls.size(); l_I++) {
				editor.addMouseListener(removedMls.get(l_I));
			}
			for (int l_I=0; l_I < removedMmls.size(); l_I++) {
				editor.addMouseMotionListener(removedMmls.get(l_I));
			}
			removedMls.clear();
			removedMmls.clear();
			return;
		}
		MouseListener[] mls = editor.getListeners(MouseListener.class);

		for (int l_I=0; l_I < mls.length; l_I++) {
			editor.removeMouseListener(mls[l_I]);
			removedMls.add(mls[l_I]);
		}
		MouseMotionListener[] mmls = editor.getListeners(MouseMotionListener.class);
		for (int l_I=0; l_I < mmls.length; l_I++) {
			editor.removeMouseMotionListener(mmls[l_I]);
			removedMmls.add(mmls[l_I]);
		}
	}

    public final int getPhysTextHeight() {
		int minHeight = 18;
		TextUI ui = editor.getUI();
		//-- recuperation de la vue de la premiere ligne
		try {
			// Called only for its side effect of laying out the views, so the span read below is
			// current; the result and any failure are ignored.
			ui.modelToView(editor, 0, Position.Bias.Forward);
		} catch (Exception e) {
		}
		// The minimum vertical span of the root's first child, plus 3, with a floor of 18. For
		// example, a span of 14 gives 17, so 18 is returned.
		int fHeight = (int) ui.getRootView(editor).getView(0).getMinimumSpan(View.Y_AXIS) + 3;
		//-- determination de la taille minimum
		return Math.max(minHeight, fHeight);
	}

    /**
     * Under the root view, the first child holds one view per paragraph, and each paragraph view
     * holds one view per wrapped row. Summing the row counts gives the visible line count:
     * paragraphs of 2 and 3 rows give 5.
     */
    public int getWrappedLines() {
        int lines = 0;
        View view = editor.getUI().getRootView(editor).getView(0);
        int paragraphs = view.getViewCount();
        for (int i = 0;i < paragraphs;i++) {
            lines = ( lines + view.getView(i).getViewCount() );
        }
        return lines;
    }
    private void jbInit() throws Exception {
    }

    public final Component getCurrentComponent() {
        return editor;
    }
}
