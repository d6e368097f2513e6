/*
 * Paints alternating C1 and C2 stripes behind the tree, then lets the tree draw over them:
 * vertical columns one right-child indent plus 5 pixels wide, or horizontal bands one row high.
 * The constructor clears opacity so the tree does not paint its own background over the stripes.
 */
package garraRo.common.myComponents.Tree;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;

public class specTree extends JTree {
	private boolean horizontal;
	private Color C1;private Color C2;
	public specTree(boolean horizontal, Color C1, Color C2) {
		this.horizontal=horizontal;
		this.C1=C1;this.C2=C2;
		setOpaque(false);
	}
	public void setColors(Color C1, Color C2)
	{
		this.C1=C1;this.C2=C2;
		repaint();
	}

	public void paintComponent(Graphics g) {
		g.setColor (Color.lightGray);
		int widthLevel;
		boolean colorLight=true;
		if (horizontal)
		{
			widthLevel=((BasicTreeUI)getUI()).getRightChildIndent();
			for (int x=0;x< getWidth();x=x+(widthLevel+5))
			{
				// The flag flips before each use, so the first stripe is C2; an indent of 10 gives
				// 15-pixel columns at x=0, 15, 30 and so on.
				g.setColor((colorLight=!colorLight)? C1: C2);
				g.fillRect(x,0,widthLevel+5,getHeight());
			}
		}
		else
		{
			int y=0;
			int rowHeight=getRowHeight();
			// With variable row heights (0 or less) the first row's height is used.
			if (rowHeight<=0) rowHeight=getRowCount()>0 ? getRowBounds(0).height : getHeight();
			int maxHeight=getRowCount() * rowHeight;
			while (y < getHeight())
			{
				// Past the last row the rest of the height stays C1.
				if (y < maxHeight)
				   g.setColor((colorLight=!colorLight)? C1: C2);
				else 
				   g.setColor(C1);
				g.fillRect(0,y,getWidth(),rowHeight);
				y=y+rowHeight;
			}
		}
		super.paintComponent(g);
	}
	
	public void setRightChildIndent(int width)
	{
		((BasicTreeUI) getUI()).setRightChildIndent(width);
		repaint();
	}
}
