/*
 * Transparent panel that draws a scale bar: a horizontal line with end ticks, scale × 25 ×
 * displayingScale pixels long, with a centred text label below it. setScale and setDisplayingScale
 * both resize the panel to fit the bar, recompute the label's x position and then repaint.
 */
package com.beldarex.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class scaleIndicatorPanel extends JPanel {

	private float scale = 10f;
	private float displayingScale = 1f;
	private Font f = new Font("Arial", Font.BOLD,11);

	private static String label = "10 m";
	private int posX = 0;

	public scaleIndicatorPanel() {

		setOpaque(false);

		setSize(50,20);
		setPreferredSize(getSize());


		FontMetrics fm = this.getFontMetrics(f);
		// The label is centred within the initial width of 50.
		posX = ((this.getWidth()-fm.stringWidth(label))/2);
	}


	public void setDisplayingScale(float displayingScale)
	{
		this.displayingScale = displayingScale;
		// Calls setScale again so the length and size are recomputed with the new factor.
		this.setScale(scale);
	}

	public void setScale(float scale) {


		this.scale = scale;
		int length = Math.round(scale * 25 * displayingScale);

		// The bar width has a floor of 50. For example, scale 1 and factor 1 give 25, which
		// becomes 50, so the panel is 60 wide.
		length = Math.max(50,length);


		setSize(length + 10,25);

		FontMetrics fm = this.getFontMetrics(f);
		posX = ((getWidth()-fm.stringWidth(label))/2);

        repaint();


    }

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		int length = Math.round(scale*25*displayingScale);
		// Centres the bar. A width of 60 and a length of 25 give x = 17.
		int x = Math.round((getWidth() - length) / 2);

		//Couleur de fond
		g.setColor(new Color(255,255,255,75));
		g.fillRect(1,1,getWidth()-2,getHeight()-2);
		g.setColor(Color.lightGray);
		g.drawRect(1,1,getWidth()-2,getHeight()-2);

		g.setColor(Color.black);
		g.drawLine(x,10,x+length,10);
		g.drawLine(x,10,x,7);
		g.drawLine(x + length,10,x + length,7);

		g.setFont(f);
		g.drawString("25 m", posX , 22);
	}

}
