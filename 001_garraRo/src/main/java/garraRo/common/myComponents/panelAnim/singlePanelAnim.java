/*
 * Shows one animated GIF with a black frame, either centred in the component or, with
 * calcWithParent, offset against its parent's width. manageThreadRefresh(true) shows it and starts
 * a low-priority thread that repaints the image rectangle every 50 ms while threadRunning holds.
 * manageThreadRefresh(false) clears that flag, which ends the loop, after which the thread hides
 * the component.
 */
package garraRo.common.myComponents.panelAnim;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class singlePanelAnim extends JComponent
{
	Image img;
	int imgWidth;
	int imgHeight;
	boolean calcWithParent;
	int typeAnim;
	
	public static final int copyfile=1;
	public static final int gear=2;
	public static final int bar=3;
	public static final int lines=4;
	
	/**
	 * Loop condition of the refresh thread; set true when refreshing starts and false to stop it.
	 */
	boolean threadRunning = false;
	Thread thread_ManageRepaint = null;
	
	public singlePanelAnim(boolean calcWithParent){
		try
		{
			this.calcWithParent=calcWithParent;
			// Starts with the same GIF as the bar type; with calcWithParent the component is sized
			// to the image, and it begins hidden.
			img = divers.getImageIcon(this,"anim2.gif").getImage();
			imgWidth = img.getWidth(this);
			imgHeight = img.getHeight(this);
			if (calcWithParent) this.setSize(imgWidth,imgHeight);
			this.setVisible(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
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
			img = divers.getImageIcon(this,imgName).getImage();
			imgWidth = img.getWidth(this);
			imgHeight = img.getHeight(this);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setState(boolean state) {
		this.setVisible(state);
	}
	
	/**
	 * PaintComponent overwritten
	 */
	public void paintComponent(Graphics g)
	{
		if (img!=null) {
			int imgX=0;
			if (calcWithParent) {
		    // Equals (2*width - parentWidth - imgWidth)/2; for example width 100, parent 150 and
		    // image 30 give (100 - 50 - 30)/2 = 10.
		    imgX=(this.getWidth() - (this.getParent().getWidth()-this.getWidth())  - imgWidth)/2;
			} else {
		    imgX=(this.getWidth() - imgWidth)/2;
			}
			int imgY=(this.getHeight() - imgHeight)/2;
			g.drawImage(img, imgX, imgY, Color.white,this);
			
			//frame around the image
			g.setColor(Color.black);
			g.drawRect(imgX - 1, imgY - 1, imgWidth+1, imgHeight+1);
		}
	}
	
	public void reset() {
		if (img!=null) img.flush();
	}
	

	  /**
		 * REFRESHING by THREAD
		 */
		public void manageThreadRefresh(boolean state) {
			if (state) {
				// Same position as paintComponent, falling back to self-centring when there is no
				// parent; it stays fixed for the life of this thread.
				final int x=(calcWithParent && this.getParent()!=null)
					? (this.getWidth() - (this.getParent().getWidth()-this.getWidth()) - imgWidth)/2
					: (this.getWidth() - imgWidth)/2;
				final int y=(this.getHeight() - imgHeight)/2;
				this.setVisible(state);
		    threadRunning=true;
				thread_ManageRepaint = new Thread(new Runnable() {
				public void run() {
					while (threadRunning) {
						// The extra pixel on each side covers the black frame drawn around the
						// image.
						singlePanelAnim.this.repaint(x-1,y-1,imgWidth+2,imgHeight+2);
						try {
							Thread.sleep(50);
						}
						catch (InterruptedException ie) {}
					}
					// Hiding is queued to the event thread once the loop has ended.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							singlePanelAnim.this.setVisible(false); //to finish immediately
						}
					});
				}
				});
				thread_ManageRepaint.setPriority(Thread.MIN_PRIORITY);
				thread_ManageRepaint.start();
			} else {
		    threadRunning=false;
			}
		}

} // class singlePanelAnim
