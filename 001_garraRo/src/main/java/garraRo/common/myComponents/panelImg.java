/*
 * Panel that draws an image, given as an Image or a file path, either scaled to fit or at its
 * natural size, with optional opacity. setImages stores the image and its natural size in widthImg
 * and heightImg. When resizing is on, paintComponent calls recalc to compute newWidth and
 * newHeight and draws the scaled image centred. Otherwise it draws the image unscaled, centred
 * when withRelocation is set and at the top-left when it is not. An opacity below 1 switches to an
 * alpha composite, which is restored after drawing. manageThreadRefresh starts a thread that
 * repaints every 50 ms until it is turned off, and getImage renders the panel into an ARGB image.
 */
package garraRo.common.myComponents;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class panelImg extends JPanel
  {
  Image minImg, secondImg;
  int newWidth, newHeight, widthImg, heightImg;
  boolean withResize = true, propor = true, withRelocation = true, threadRunning = false;
  float opacity = 1.0f;
  Thread thread_ManageRepaint = null;
  public panelImg()
  {
    try
      {
      jbInit();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }
  }
  /**
   * withResize chooses scaled or natural-size drawing; propor changes which dimension recalc uses
   * for tall images.
   */
  public panelImg(boolean withResize, boolean propor)
  {
    try
      {
      this.withResize = withResize;
      this.propor = propor;
      jbInit();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }
  }
  public void setImages(Image firstImage, Image secondImage)
    {
    float percent;
    minImg = firstImage;
    secondImg = secondImage;
    if (minImg == null) return;
    // The size is read with this panel as observer, so an image that is still loading can report
    // -1.
    widthImg = minImg.getWidth(this);
    heightImg = minImg.getHeight(this);
    newWidth = getWidth();
    // The size computed here scales the image to the panel's width: a 200x100 image in a 400-wide
    // panel gives 400x200. When resizing is on, recalc recomputes it on each paint.
    percent = (float)newWidth / widthImg;
    newHeight = (int)(heightImg * percent);
    repaint();
    }
  public void setOpacity(float opacity)
    {
    this.opacity = opacity;
    }
  public void setImageRelocate(boolean status)
    {
    withRelocation = status;
    }
  public int getImgWidth()
    {
    return widthImg;
    }
  public int getImgHeight()
    {
    return heightImg;
    }
  public void setImages(String firstPath, String secondPath)
    {
    // reset flushes the images held so far before new ones are loaded.
    reset();
    if (firstPath == null)
      {
      minImg = null;
      repaint();
      return;
      }
    // waitForAll blocks until both tracked images have finished loading, so the sizes read below
    // are known.
    MediaTracker tracker = new MediaTracker(this);
    try
      {
      minImg = getToolkit().getImage(firstPath);
      tracker.addImage(minImg, 0);
      if (secondPath != null)
        {
        secondImg = getToolkit().getImage(secondPath);
        tracker.addImage(secondImg, 1);
        }
      tracker.waitForAll();
      }
    catch(Exception err)
      {
      // A failure while loading leaves no image, and the method returns before reading any size.
      minImg = null;
      }
    tracker = null;
    if (minImg == null) return;
    widthImg = minImg.getWidth(this);
    heightImg = minImg.getHeight(this);
    repaint();
    }
public void manageThreadRefresh(boolean state)
  {
  if (state)
    {
    // Starting again while the thread is running does nothing.
    if (threadRunning) return;
    int x = (getWidth() - widthImg) / 2;
    int y = (getHeight() - heightImg) / 2;
    setVisible(state);

    threadRunning = true;
    thread_ManageRepaint = new Thread(new Runnable(){
       public void run()
         {
         // threadRunning is the stop flag: passing false to manageThreadRefresh ends this loop at
         // its next check, and the thread then hides the panel.
         while (threadRunning)
           {
           repaint();
           try {Thread.sleep(50);}catch(InterruptedException e){}
           }
         setVisible(false);
         }
      });
    thread_ManageRepaint.setPriority(Thread.NORM_PRIORITY);
    thread_ManageRepaint.start();
    }
  else threadRunning = false;
  }
  public void recalc()
    {
    float percent;
    // An image that fits inside the panel, less its left and top insets, keeps its natural size.
    if (getWidth() - getInsets().left >= widthImg && getHeight() - getInsets().top >= heightImg)
    {
      newWidth = widthImg;
      newHeight = heightImg;
    }
    else
      if (widthImg >= heightImg)
      {
        // A wide or square image is scaled to the panel's inner width: 800x400 in a 400-wide panel
        // with no insets gives 400x200.
        newWidth = getWidth() - getInsets().left;
        percent = (float)newWidth / (float)widthImg;
        newHeight = (int)((float)heightImg * percent);
      }
      else
      {
        // A tall image is scaled to the panel's height when propor is set and to the panel's width
        // otherwise: 300x600 in a 200x300 panel with propor gives 150x300.
        newHeight = propor ? getHeight() : getWidth();
        percent = (float)newHeight / (float)heightImg;
        newWidth = (int)((float)widthImg * percent);
      }
    }
  public void paintComponent(Graphics g)
    {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
   if (minImg != null)
      {
      if (withResize)
      {
        recalc();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,  RenderingHints.VALUE_INTERPOLATION_BICUBIC);            
        // Adding the left inset before halving centres the image in the space to the right of the
        // inset.
        int x = (getWidth() + getInsets().left - newWidth) / 2;
        int y = (getHeight() - newHeight) / 2;
        Composite save = g2.getComposite();
        if (opacity < 1.0f) g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        // This drawImage form scales the whole source rectangle into the destination rectangle.
        g2.drawImage(minImg, x, y, x + newWidth, y + newHeight, 0, 0, widthImg, heightImg, this);
        g2.setComposite(save);
      }
      else
      {
        int x = 0, y = 0;
        if (withRelocation)
          {
          x = (getWidth() - widthImg) / 2;
          y = (getHeight() - heightImg) / 2;
          }
        if (opacity < 1.0f)
          {
          Composite save = g2.getComposite();
          g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
          g.drawImage(minImg, x, y, this);
          g2.setComposite(save);
          }
        else g.drawImage(minImg, x, y, this);          
      }
      }
    }
  public BufferedImage getImage()
    {
    // The image takes the panel's current size, so the panel needs a nonzero width and height
    // here.
    BufferedImage bi = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics cg = bi.getGraphics();
    paint(cg);
    cg.dispose();
    return bi;
    }
  public void reset()
    {
    if (minImg != null) minImg.flush();
    if (secondImg != null) secondImg.flush();
    }
   void jbInit() throws Exception
  {
  setOpaque(false);
  setDoubleBuffered(false);
  }
  }
