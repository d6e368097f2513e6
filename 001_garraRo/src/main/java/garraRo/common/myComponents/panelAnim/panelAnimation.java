/*
 * Shows an animated GIF centred in a white box with a double blue border, optionally with a
 * message above it. setAnimation loads the image and its size, setMsg measures the text, and
 * paintComponent centres both. launchThreadRefresh then repaints the image area every 100 ms on a
 * low-priority thread until the component is hidden, for instance through setState(false).
 */
package garraRo.common.myComponents.panelAnim;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class panelAnimation extends JComponent
{
	Image img;
	String msg;
	int imgWidth;
	int imgHeight;
	int txtWidth;
	int typeAnim;
	Thread thread_ManageRepaint = null;
	static final Font font = new Font("Arial", Font.BOLD, 11);
	
	/**
	 * Values for setAnimation; each selects one GIF file.
	 */
	public static final int copyfile=1;
	public static final int gear=2;
	public static final int bar=3;
	public static final int lines=4;
	
	public void setAnimation(int typeAnim) {
		try
		{
			String imgName="";
			this.typeAnim=typeAnim;
			switch (typeAnim) {
				case 1 : imgName="CopyFile.gif";
								 break;
				case 2 : imgName="anim1.gif";
								 break;
				case 3 : imgName="anim2.gif";
								 break;
				case 4 : imgName="lines.gif";
								 break;
			}
			// An unknown type leaves the name empty; on any exception the trace is printed and
			// fields not yet reassigned keep their previous values.
			img = divers.getImageIcon(this,imgName).getImage();
			imgWidth = img.getWidth(this);
			imgHeight = img.getHeight(this);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setMsg(String msg) {
		this.msg=msg;
		if (msg!=null) {
			// Measured with the same font paintComponent draws with, so the centring matches; a
			// null message leaves txtWidth as it was but is then not drawn.
			txtWidth = this.getFontMetrics(font).stringWidth(msg);
		}
	}
	
	public void launchThreadRefresh() {
		// The image position is fixed here from the current size, so this is meant to follow
		// setAnimation and the component's layout.
		final int x=(this.getWidth() - imgWidth)/2;
 		final int y=(this.getHeight() - imgHeight)/2;
		thread_ManageRepaint = new Thread(new Runnable() {
			public void run() {
				// The loop ends only once the component is no longer visible.
				while (panelAnimation.this.isVisible()) {
					panelAnimation.this.paintImmediately(x,y,imgWidth,imgHeight);
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException ie) {}
				}
			}
		});
		thread_ManageRepaint.setPriority(Thread.MIN_PRIORITY);
		thread_ManageRepaint.start();
	}
	
	
	/**
	 * Shows or hides the panel; mouse events are enabled
	 * only while it is shown.
	 */
	
	public void setState(boolean state) {
		if (state) {
			this.enableEvents(MouseEvent.MOUSE_EVENT_MASK);
		} else {
			this.disableEvents(MouseEvent.MOUSE_EVENT_MASK);
		}
		this.setVisible(state);
	}

	
	/**
	 * PaintComponent overwritten
	 */
	public void paintComponent(Graphics g)
	{
		if (img!=null) {
			int imgX=(this.getWidth() - imgWidth)/2;
			int imgY=(this.getHeight() - imgHeight)/2;
			if (msg!=null) {
				g.setColor(Color.white);
				int txtX=(this.getWidth()-txtWidth)/2;
				int backWidth=Math.max(imgWidth,txtWidth);
				int backX=Math.min(imgX,txtX);
				// The box reaches 20 pixels above the image to hold the text, whose baseline is 6
				// pixels above it, and spans the wider of image and text plus 5 pixels each side.
				// Example: width 200, image 32 and text 100 give imgX 84, txtX 50, box x 45 and
				// box width 110.
				g.fillRect(backX - 5, imgY - 20, backWidth+10, imgHeight+24);
				g.setColor(Color.BLUE);
				g.drawRect(backX - 5, imgY - 20, backWidth+10, imgHeight+24);
				g.drawRect(backX - 4, imgY - 19, backWidth+8, imgHeight+22);
			} else {
				g.setColor(Color.white);
				g.fillRect(imgX - 4, imgY - 4, imgWidth+7, imgHeight+7);
				g.setColor(Color.BLUE);
				g.drawRect(imgX - 4, imgY - 4, imgWidth+7, imgHeight+7);
				g.drawRect(imgX - 3, imgY - 3, imgWidth+5, imgHeight+5);
			}
			// The gear animation's transparent pixels are filled with a light blue-grey, the
			// others' with white.
			if (typeAnim==2) {
				g.drawImage(img, imgX, imgY, new Color(222,232,241),this);
			} else {
				g.drawImage(img, imgX, imgY, Color.white,this);
			}
			
			//frame around the image
			g.setColor(Color.black);
			g.drawRect(imgX - 1, imgY - 1, imgWidth+1, imgHeight+1);
			if (msg!=null) {
				g.setFont(font);
				int txtX=(this.getWidth()-txtWidth)/2;
				g.drawString(msg,txtX,imgY-6);
			}
			Thread.yield();
		}
	}
	
	public void reset() {
		if (img!=null) img.flush();
	}

} // class panelAnimation
