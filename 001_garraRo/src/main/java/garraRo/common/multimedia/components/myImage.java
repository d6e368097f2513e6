/*
 * Shows one image, or a pair of images that act as a rollover, inside a Swing component with
 * margins, and animates the switch between the pair with fade, zoom, slide, push or stretch
 * effects. setImage and setImages store the normal image img1 and the rollover image img2 with
 * their source sizes in img1Dim and img2Dim, scaling them to the inner area, the maximum size or
 * the current size. isInside and exit test the mouse against a cached, rotated hit area and call
 * playEffect when the pointer crosses its edge. playEffect picks effectNum and starting offsets
 * from the effectSettings and starts a thread that steps sX, sY, dest or zoom. Each step calls
 * manageImageAnimation to rebuild and repaint, and paintComponent draws from those shared fields
 * until endEffect clears playOn.
 */
package garraRo.common.multimedia.components;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.serializedObjects.effectSettings;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

/**
 * The animation fields (sX, sY, dest, zoom, inc, time, playOn, effectNum) are written by the
 * effect thread and read by paintComponent on the Swing thread; the playOn check at the start of
 * playEffect keeps a second effect from starting while one runs.
 */
public class myImage extends baseMMedia
{

     /**
      * img1 is the normal image and img2 the rollover image; img2 stays null for a plain image,
      * and then isInside and exit never call playEffect.
      */
     private Image img1, img2;
     /**
      * Strip that holds both images side by side or stacked, used only by the push effects;
      * createBothImage builds it lazily, and setEffect and setImages set it back to null so the
      * next push rebuilds it.
      */
     private BufferedImage bothImg;
     /**
      * Transition settings read by playEffect: type, subtype, motion and duration.
      */
     private effectSettings effect;
     /**
      * When true, setImages keeps the images unscaled and myCurrentImagePaint rebuilds the
      * rendered image on every call.
      */
     protected boolean isAnimatedGif; 
 
     /**
      * Thread that runs the current transition task; playEffect replaces it each time an effect
      * starts.
      */
     private Thread thread_Anim;
     /**
      * Chooses the drawing branch in paintComponent while playOn is true: 1 fade, 2 zoom, 3 to 6
      * slide, 7 to 10 old slide, 11 to 14 push, 15 to 18 stretch; 0 means no effect.
      */
     private int effectNum;
     
     /***************************************************************************************/
     public myImage(boolean forE)    
     {
       super();
       // setImages reads forEditing: when true, images are stored at their original size and only
       // scaled while painting.
       forEditing=forE;
       // A default effectSettings exists from construction, so playEffect has settings before
       // setEffect is ever called.
       effect=new effectSettings(0, 0, 0, 50);
       // Non-opaque so the parent shows through the margins and any transparent pixels.
       setOpaque(false);
     }  
     
     /**
      * A second image means the component behaves as a rollover.
      */
     public final boolean isRollOveImage()   {return img2!=null;}
     
     /**** APPLY ANTI-ALIASING ********************************************************/
     protected void myCurrentImagePaint(Graphics2D g2)
     {
        // The target graphics uses the parent's coordinate space, which is why the image is drawn
        // at getX(), getY() rather than at 0,0.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // For animated GIFs manageImageAnimation flushes the cached image and recreates it on
        // every paint; for other images createAnimatedImage2 runs only when the cached image is
        // missing.
        if (isAnimatedGif)  manageImageAnimation();
           else
             if (currentImageObject==null) createAnimatedImage2();
        // imageForAnimation takes priority over currentImageObject whenever it is set.
        if (imageForAnimation!=null) 
          g2.drawImage(imageForAnimation,  getX(),  getY(), this);
           else 
              g2.drawImage(currentImageObject,  getX(),  getY(), this);
        
     }
    /***** reset shape area ******************************************************/
     public void resetAreaForTest()  
     { 
         // Clearing areaForTest makes isInside rebuild the hit area from the current bounds and
         // angle on its next call; for animated GIFs the cached rendered image is also flushed and
         // dropped.
         if (isAnimatedGif && currentImageObject!=null)
         {
              currentImageObject.flush();
              currentImageObject=null;
         } 
         areaForTest=null; 
      }
     
     /**
      * bothImg is dropped because its layout depends on the motion of the effect; the next push
      * rebuilds it for the new settings.
      */
     public void setEffect(effectSettings effect) {this.effect=effect; bothImg=null;}
       
      /**********************************************************************************************************/   
   private void createBothImage()
   {  
      // Builds the strip that push effects move: motions 0 and 1 place two inner-area copies side
      // by side at double width, motions 2 and 3 stack them at double height. Each image is scaled
      // from its full source size in img1Dim or img2Dim into its half. For a 120x80 component with
      // margins of 10 on every side the inner area is 100x60, so motions 0 and 1 give a 200x60
      // strip. Any other motion leaves bothImg unchanged.
      Graphics g=null; 
     switch (effect.getMotion()) 
     {
        // img2 is on the left here. On entry pushtoRightTask moves sX from minus the inner width
        // up to 0, so the view slides from the right half (img1) to the left half (img2).
        case 0 :
                            bothImg=new BufferedImage((getWidth()-(margeLeft+margeRight))*2, getHeight()-(margeTop+margeBottom), BufferedImage.TYPE_INT_RGB);
                            g=bothImg.getGraphics();
                            //draw first part of bothImg (img2) to bothImg 
                            g.drawImage(img2, 0, 0, bothImg.getWidth()/2, bothImg.getHeight(),
                                             0, 0, img2Dim.width, img2Dim.height, this);   
                             // draw second part of bothImg (img1) to bothImg
                            g.drawImage(img1, bothImg.getWidth()/2, 0, bothImg.getWidth(), bothImg.getHeight(), 
                                                0, 0, img1Dim.width, img1Dim.height,  this); 
                                break;
        // The order is reversed for motion 1. On entry pushtoLeftTask moves sX from 0 down to
        // minus the inner width, so img2 comes in from the right.
        case 1 :
                            bothImg=new BufferedImage((getWidth()-(margeLeft+margeRight))*2,  getHeight()-(margeTop+margeBottom), BufferedImage.TYPE_INT_RGB);
                            g=bothImg.getGraphics();
                            //draw first part of bothImg (img1) to bothImg 
                             g.drawImage(img1, 0, 0, bothImg.getWidth()/2, bothImg.getHeight(),
                                                0, 0, img1Dim.width, img1Dim.height, this );                             
                            //draw second part of bothImg (img2) to bothImg  
                             g.drawImage(img2, bothImg.getWidth()/2, 0, bothImg.getWidth(), bothImg.getHeight(), 
                                                0, 0, img2Dim.width, img2Dim.height,  this); 
                                break;
       // Stacked strip with img1 on top. On entry pushtoUpTask moves sY from 0 to minus the inner
       // height, so img2 rises into view.
       case 2 :
                            bothImg=new BufferedImage((getWidth()-(margeLeft+margeRight)), (getHeight()-(margeTop+margeBottom))*2, BufferedImage.TYPE_INT_RGB);
                            g=bothImg.getGraphics();
                             // draw first part of bothImg (img1) to bothImg 
                             g.drawImage(img1, 0, 0, bothImg.getWidth(), bothImg.getHeight()/2,
                                               0, 0, img1Dim.width, img1Dim.height, this);                                                                                             
                               //draw second part of bothImg (img2) to bothImg   
                             g.drawImage(img2, 0, bothImg.getHeight()/2, bothImg.getWidth(), bothImg.getHeight(), 0, 0, img2Dim.width, img2Dim.height,  this); 
                                break;
        // img2 is on top here. On entry pushtoDownTask moves sY from minus the inner height to 0,
        // so img2 comes down into view.
        case 3 :
                            bothImg=new BufferedImage((getWidth()-(margeLeft+margeRight)), (getHeight()-(margeTop+margeBottom))*2,   BufferedImage.TYPE_INT_RGB );
                            g=bothImg.getGraphics();
                               //draw first part of bothImg (img2) to bothImg  
                            g.drawImage(img2,0, 0,bothImg.getWidth(),bothImg.getHeight()/2,0, 0,img2Dim.width, img2Dim.height,  this);
                               // draw second part of bothImg (img1) to bothImg
                            g.drawImage(img1,0,  bothImg.getHeight()/2, bothImg.getWidth(), bothImg.getHeight(),0, 0, img1Dim.width, img1Dim.height,  this);                                                                    
                                break;
      }   
      // g stays null when no case matched, so only a created graphics is disposed.
      if (g!=null)   g.dispose();
    }
   
   /**********************************************************************************************************/    
   @Override
   public void setForcedSize(boolean value) {forcedSize=value;}
   
   /**
    * Stores a single image and sizes the component around it. Width and height are read with this
    * as observer, and an Image returns -1 for them while they are still unknown, so the image must
    * already be loaded.
    */
   public final void setImage(Image img)
    {  
       int w=img.getWidth(this);
       int h=img.getHeight(this);
       img1Dim=new Dimension(w, h);
       img1 = img; 
      
       // Full image size plus the margins; for example a 200x100 image with margins of 5 needs
       // 210x110.
       int newWidth=w+(margeLeft+margeRight);
       int newHeight=h+(margeTop+margeBottom);
      //if it's not a static size container and in this case run in a not restricted space a setImage() for example a scrollPanel
       if (!forcedSize) 
       {
          // A positive maximum width below Short.MAX_VALUE means the container limits the size, so
          // checkImageSize shrinks the image to fit. Otherwise the component takes the image's
          // full size. With forcedSize the component keeps its size and recalcImageSize fits img1
          // into it instead.
          if (getMaximumSize().width<Short.MAX_VALUE && getMaximumSize().width>0) checkImageSize();
           else
           {
               setOrigSize(newWidth, newHeight, true); 
               // The preferred size is copied from the size as it stands after setOrigSize.
               setPreferredSize(getSize());   
           }    
       } else img1=recalcImageSize(img1, true);
    }
  
    /******************************************************************************************************/   
    public void checkImageSize()
    {
       // Fits img1 into the maximum size minus the insets, keeping its aspect ratio, then sizes
       // the component to the scaled image plus the insets. This method subtracts insets, whereas
       // setImage adds margins.
       int newImgWidth, newImgHeight;
       int OriginalWidthImg = img1.getWidth(this);
       int OriginalHeightImg = img1.getHeight(this);
       int currentContainerWidth = getMaximumSize().width-(getInsets().left+getInsets().right);
       int currentContainerHeight = getMaximumSize().height-(getInsets().top+getInsets().bottom);
        
     // Both sides must be strictly smaller to skip scaling; an image exactly as wide as the
     // container still goes through the scaling below, with a factor of 1 on that side.
     if ( (OriginalWidthImg<currentContainerWidth) && (OriginalHeightImg<currentContainerHeight) ) return; //nothing to change 
        float percent;
        newImgWidth=newImgHeight=0;
        // The side with the smaller container-to-image ratio decides the scale, so both sides fit.
        // For example 800x600 with a container width of 400 gives a
        // factor of 0.5 and a size of 400x300.
        if ((float)currentContainerWidth/OriginalWidthImg <= (float)currentContainerHeight/OriginalHeightImg)
        {
            newImgWidth = currentContainerWidth;
            percent = ((float) newImgWidth / (float)OriginalWidthImg);
            // The cast truncates, so the derived side can lose a fraction; for example 333 at a
            // factor of 0.5 gives 166.
            newImgHeight = (int)(OriginalHeightImg * percent );
        }
           else 
           {    
                // Height decides when its factor is smaller: 600x800 into a 400x400 container
                // gives 0.67 for width and 0.5 for height, so the result is 300x400.
                newImgHeight = currentContainerHeight;
                percent = ((float) newImgHeight / (float) OriginalHeightImg);
                newImgWidth = (int)(OriginalWidthImg  * percent);
           }   
        //set original size 
        setOrigSize(newImgWidth+(getInsets().left+getInsets().right), newImgHeight+(getInsets().top+getInsets().bottom), true);   
        // img1Dim has to match the new image because paintComponent uses it as the source
        // rectangle for img1.
        img1Dim=new Dimension(newImgWidth, newImgHeight);
        // The result, drawn onto a translucent image, replaces img1.
        img1=getScalledImage(img1, img1Dim);     
    }
    /******************************************************************************************************/   
    private Image recalcImageSize(Image dataImage, boolean withBackground)
    {
       // Fits dataImage into the current size minus the insets, keeping its aspect ratio, and
       // records the new size in img1Dim. With withBackground the copy is drawn over what the
       // parent paints, and getScalledImage also overwrites img1 along the way; otherwise divers
       // returns the scaled image alone.
       int newImgWidth, newImgHeight;
       int OriginalWidthImg = dataImage.getWidth(this);
       int OriginalHeightImg = dataImage.getHeight(this);
       // Equal sizes count as fitting here. The image is then returned unchanged and img1Dim keeps
       // the value the caller set.
       if ((getWidth()-(getInsets().left+getInsets().right)>=OriginalWidthImg) &&
            (getHeight()-(getInsets().top+getInsets().bottom)>=OriginalHeightImg) )
           {
               newImgWidth=OriginalWidthImg;
               newImgHeight=OriginalHeightImg;
               return dataImage;
           }
        float percent;
        newImgWidth=newImgHeight=0;
        // Images are scaled to the inner width or the inner height, whichever gives the smaller
        // factor, keeping the aspect ratio. For example 300x200 into an inner width of 150
        // gives a factor of 0.5 and a size of 150x100.
        if ((float)(getWidth()-(getInsets().left+getInsets().right))/OriginalWidthImg <= (float)(getHeight()-(getInsets().top+getInsets().bottom))/OriginalHeightImg)
        {
            newImgWidth = getWidth()-(getInsets().left+getInsets().right);
            percent = ((float) newImgWidth / (float)OriginalWidthImg);
            newImgHeight = (int)(OriginalHeightImg * percent );
        }
           else 
           {    
                // Height-limited case: 200x300 into an inner 150x150 gives factors of 0.75 for
                // width and 0.5 for height, so height wins and the result is 100x150.
                newImgHeight = getHeight()-(getInsets().top+getInsets().bottom);
                percent = ((float) newImgHeight / (float) OriginalHeightImg);
                newImgWidth = (int)(OriginalWidthImg  * percent);
           }   
        img1Dim=new Dimension(newImgWidth, newImgHeight);
        if (withBackground) return getScalledImage(dataImage, img1Dim);
         else  
          return  divers.getScalledImage(getGraphicsConfiguration(), dataImage, img1Dim);
    }
    /******************************************************************************************************/    
    private Image getScalledImage(Image img, Dimension newDim)
    {
      // Two steps: divers scales the image and stores the result in img1, then that result is
      // drawn onto a new translucent image after the parent class's paintComponent has painted
      // into it, so transparent parts of the picture show that painting. Callers keep the returned
      // image, not the intermediate one.
      img1=divers.getScalledImage(getGraphicsConfiguration(), img, newDim);
      //second we'll copy BufferedImage without transparencies to second BufferedImage  with transparencies and a background
       GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();   
       GraphicsDevice device = environment.getDefaultScreenDevice();
       // The target image comes from the default screen device's configuration, while the scaling
       // above uses this component's configuration.
       GraphicsConfiguration config = device.getDefaultConfiguration();
       // TRANSLUCENT keeps an alpha channel, unlike the TYPE_INT_RGB strip in createBothImage.
       Image Result=(Image)config.createCompatibleImage(newDim.width, newDim.height, Transparency.TRANSLUCENT);
       Graphics2D g2=(Graphics2D)Result.getGraphics();
       g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
       super.paintComponent(g2);
       g2.drawImage(img1, 0, 0, null); 
       g2.dispose(); 
       return Result;
    }
   
  /***************************************************************/
    public final void setImages(Image  image1, Image image2, boolean isAnimatedGifImage)
    {  
         // Flushing frees the pixel data of the old pair. bothImg is dropped because it holds
         // copies of the old images.
         if (img1!=null)   img1.flush();
         if (img2!=null)   img2.flush();
         bothImg=null;
         isAnimatedGif=isAnimatedGifImage;
         // The target is the inner area of the current size, so the component must already have
         // its final size; for example 220x120 with margins of 10 gives 200x100.
         int newWidth=getWidth()-(margeLeft+margeRight);
         int newHeight=getHeight()-(margeTop+margeBottom);
         // Images are kept as given when editing, for animated GIFs, or when image1 already
         // matches the inner area exactly. Only image1 is compared, so image2 may differ in size
         // and is then scaled while painting. Otherwise both are scaled to the inner area once
         // here, and paintComponent draws them at their own size.
         if (forEditing || isAnimatedGifImage || (image1.getWidth(this)==newWidth && image1.getHeight(this)==newHeight))  
         {   
              //in forEditing mode we load the original file but show a scaled image
              img1=image1;
              img2=image2;
         } else    //in final use of images compress the images in a new BufferedImage Object 
            {
                img1= divers.getScalledImage(getGraphicsConfiguration(), image1, (new Dimension(newWidth, newHeight))); 
                 // image2 may be null for a plain image; image1 may not, because its size is read
                 // above.
                 if (image2!=null)
                 img2= divers.getScalledImage(getGraphicsConfiguration(), image2, (new Dimension(newWidth, newHeight))); 
            }    
         // These sizes become the source rectangles in paintComponent, so they must describe the
         // stored images, not the originals.
         img1Dim=new Dimension(img1.getWidth(this), img1.getHeight(this));
         // img2Dim keeps its previous value when image2 is null.
         if (img2!=null) img2Dim=  new Dimension(img2.getWidth(this), img2.getHeight(this));
    }
    @Override
    public void refreshBackground() {  super.refreshBackground();}
    /******************************************************************************************************/    
    public final Dimension getImageSize()
    {
       // Null before any image is set; otherwise the size of the stored image, which is the scaled
       // size if scaling happened.
       if (img1==null) return null;
        return new Dimension(img1.getWidth(this), img1.getHeight(this));
    }

    /**************************************************************************/    
    @Override
    public boolean isInside(MouseEvent e) 
    {
       // Hidden or empty components never take the mouse, and returning here leaves mouseIsEnter
       // unchanged.
       if (!isVisible() || !hasValue) return false; 
       // The hit area is the bounds rectangle rotated by angle around its centre. It is cached
       // until resetAreaForTest clears it, so a move, resize or new angle needs that call first.
       if (areaForTest==null)
       {
          Rectangle rect=getBoundsArea(false);  
          areaForTest=(new Area(new Rectangle2D.Double(rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight()))).
                               createTransformedArea(AffineTransform.getRotateInstance(angle,rect.getCenterX(),rect.getCenterY() ));  
       }  
       // Leaving the area goes through exit, which runs the reverse effect only if the pointer was
       // inside.
       if (!areaForTest.contains(e.getX(),e.getY())) 
       {    
           exit(e);
           return false;
       } 
       // Only the first event inside after an exit starts the effect; later moves inside do
       // nothing more. In toggle mode the rollover image follows selected instead, so no effect
       // runs.
       if (!mouseIsEnter)   
       {
            mouseIsEnter = true;
            if (img2!=null && !toggleManagement) playEffect(); 
      }
      // A release inside returns manageClick's result; any other event inside is marked consumed.
      if (e.getID()==MouseEvent.MOUSE_RELEASED)  return manageClick();
        else e.consume();
      return true;
    }
   /*******************/
    @Override
    public void exit(MouseEvent e) 
    { 
       // mouseIsEnter is cleared before playEffect runs, so the effect takes its leave direction;
       // the tasks read mouseIsEnter again on every step.
       if (mouseIsEnter)
       {
           mouseIsEnter = false;
           if (img2!=null && !toggleManagement) playEffect();
       }
    }
    /**************************************************************************/
    @Override
    public void destroy()
    {
        // The parent's cleanup runs first, then the references to the images, the strip and the
        // thread are dropped.
        super.destroy();
        bothImg=null;
        img1=null;
        img2=null;
        thread_Anim=null;
 }
     
    /**** effect settings variables ***********************/     
    private int time=20,  dest=10;
    //zoom
    private float zoom=1.0f;
    //slide
     private int sX=0, sY=0, inc=1;
    //zoom
    private int zW, zH, zX, zY;
     /**
      * True while a transition runs. paintComponent then draws by effectNum, and every task loop
      * stops once it is false.
      */
     boolean playOn=false;
     /**
      * Source sizes of img1 and img2, used as the source rectangle in every scaled draw.
      */
     Dimension img1Dim,  img2Dim;
     /**
      * When set, setImage fits the image into the existing size instead of resizing the component,
      * and paint centres img1 at its own size.
      */
     private boolean forcedSize;
     /*******************************************************************************************************/
      private void manageImageAnimation()
     {
         // Drops the cached rendered image and rebuilds it with createAnimatedImage2. The effect
         // tasks call this from their own thread on every step.
         if (currentImageObject!=null)
         {
              currentImageObject.flush();
              currentImageObject=null;
         }
         createAnimatedImage2(); 
         // A repaint of currentCanvas is queued on the Swing event thread only when the canvas
         // reports no animation of its own playing.
         if (currentCanvas!=null && !currentCanvas.isAnimationPlaying())
          SwingUtilities.invokeLater(new Runnable() //in case isAnimatedGif==false or not animated playing we call directly a repaint
             { 
                  @Override
                public void run()
                    {
                      // Exceptions thrown by the repaint are swallowed.
                      try 
                        {   currentCanvas.repaint();  } catch (Exception e) {}
                    }
             }); 
      }
      /******
	 * This method is responsible for  painting images 
	 *
	 **/
    @Override 
    public void paintComponent(Graphics g)
    {
      // The parent paints first, so the images are drawn over its output.
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D)g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      // During an effect, drawing is limited to the inner area by this clip; the zoom branch
      // replaces it with its own clip.
      if (playOn) //draw the effect using g2d
          {
              g2.setClip(margeLeft, margeTop, getWidth()-(margeLeft+margeRight), getHeight()-(margeTop+margeBottom));
              // Fade: img2 is drawn fully, then img1 on top with alpha dest/10. At dest 10 only
              // img1 shows; at dest 1 img1 is at ten percent over img2.
              if (effectNum==1) //fade
               {
                  AffineTransform save = g2.getTransform();
                  g2.drawImage(img2, margeLeft , margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this);  
                  g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,  dest/10.0f));    
                  g2.drawImage(img1, margeLeft , margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this);
                  g2.setTransform(save);
              } else if (effectNum==2) //zoom
                    {
                        // Zoom: img2 fills the inner area, then img1 is drawn only inside a
                        // centred rectangle that is zoom times the component size. A 200x100
                        // component at zoom 0.5 clips to 100x50 at 50,25.
                        g2.drawImage(img2, margeLeft , margeTop, getWidth()-margeRight , getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height,  this);
                        zW=   (int) (getWidth()*zoom);
                        zX= (getWidth()-zW)/2;
                        zH=  (int) (getHeight()*zoom);
                        zY= (getHeight()-zH)/2;
                        g2.setClip(new Rectangle(zX, zY, zW, zH));
                        g2.drawImage(img1, margeLeft , margeTop, getWidth()-margeRight , getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height,  this);
                   } else if (effectNum>=3 && effectNum<=6) //single slide
                              {
                                    // Slide: img1 stays still and img2 is drawn shifted by sX, sY
                                    // on top of it, so img2 covers the view as the offset nears 0.
                                    g2.drawImage(img1, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this); 
                                    g2.translate(sX, sY);
                                    g2.drawImage(img2, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this);   
                              } else if (effectNum>=7 && effectNum<=10) //old style of single slide just like a push
                                         {
                                              // Old slide reverses the layers: img2 stays still
                                              // and img1 moves by the offset. On entry the offset
                                              // grows away from 0 and uncovers img2.
                                              g2.drawImage(img2, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this); 
                                              g2.translate(sX, sY);
                                              g2.drawImage(img1, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this);   
                                         } else if (effectNum>=11 && effectNum<=14) //push
                                                    {
                                                         // Push: the whole strip moves by the offset and the
                                                         // clip shows one image's width or height of it.
                                                         g2.translate(sX, sY);
                                                         g2.drawImage(bothImg, margeLeft, margeTop, this); 
                                                    } else if (effectNum==15) //stretch to right   
                                                           {
                                                              // Stretch right: sX is the split point, with img2
                                                              // squeezed between the left margin and sX and img1
                                                              // between sX and the right edge, so moving sX widens
                                                              // one and narrows the other.
                                                              g2.drawImage(img2, margeLeft, margeTop, sX, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this);  
                                                              g2.drawImage(img1, sX, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this);  
                                                           } else if (effectNum==16) //stretch to  left
                                                                  {
                                                                       // Mirror of the case above: img2 from sX to the
                                                                       // right edge and img1 from the left margin to sX.
                                                                       g2.drawImage(img2, sX, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this);  
                                                                       g2.drawImage(img1, margeLeft, margeTop, sX, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this);
                                                                  } else if (effectNum==17) //stretch to  up
                                                                            {
                                                                                  // Vertical split at sY with img2 below it and img1
                                                                                  // above it.
                                                                                  g2.drawImage(img2, margeLeft, sY, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, this);  
                                                                                  g2.drawImage(img1, margeLeft, margeTop, getWidth()-margeRight, sY, 0, 0, img1Dim.width, img1Dim.height, this);
                                                                            } else if (effectNum==18) //stretch to  down
                                                                                       {
                                                                                             // img2 above sY and img1 below it.
                                                                                             g2.drawImage(img2, margeLeft, margeTop, getWidth()-margeRight, sY, 0, 0, img2Dim.width, img2Dim.height, this);  
                                                                                             g2.drawImage(img1, margeLeft, sY, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, this); 
                                                                                       }   
        } else
            { //draw normal images
                // Without an effect, img2 is drawn when toggle mode is on and selected is true, or
                // when toggle mode is off and the mouse is inside; img1 is drawn otherwise.
                if (img1!=null) 
                {
                     if (img2!=null && ((toggleManagement && selected) || (!toggleManagement && mouseIsEnter))  ) 
                        {   
                            if (forEditing)
                            {
                                  // img2 is scaled from its full source size onto the inner area;
                                  // with a null observer, later image loading triggers no repaint.
                                  g2.drawImage(img2, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, null);  
                            } else g2.drawImage(img2, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img2Dim.width, img2Dim.height, null);                           
                          } else
                              { 
                                   if (specAction>0)  g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                                   // Animated GIFs are always stretched to the inner area. With
                                   // forcedSize img1 is drawn at its own size and centred in the
                                   // whole component; otherwise it is stretched to the inner area.
                                   if (isAnimatedGif)  g2.drawImage(img1, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, null);
                                       else if (forcedSize)
                                            {
                                                 // Centring example: a 300x200 component with a
                                                 // 150x100 image places it at 75,50.
                                                 int x=(getWidth()-img1Dim.width)/2; int y=(getHeight()-img1Dim.height)/2;
                                                 g2.drawImage(img1, x, y, this);
                                            } else g2.drawImage(img1, margeLeft, margeTop, getWidth()-margeRight, getHeight()-margeBottom, 0, 0, img1Dim.width, img1Dim.height, null); 
                             }
                } 
           }
    }
      
    /***************************************************************/
    public void playEffect()
    { 
        // A call while an effect runs is ignored, so a quick exit during an entry starts no second
        // thread. The running task reads the new mouseIsEnter on its next step and turns back
        // instead.
        if (playOn) return;
        // inc restarts at 1 so every effect begins with small steps.
        inc=1;
       // With no settings, or with type 0 below, nothing animates; the component refreshes once
       // and paint shows the image that matches the mouse state.
       if (effect==null) 
        {
           effectNum=0;  
           manageImageAnimation();
           return;
        }
       // playOn is set before the thread starts so that paint already takes the effect branch.
       playOn=true;
       // The duration is the sleep between steps in milliseconds, not the total length; the total
       // depends on the size and the growing step.
       time=effect.getDuration();
       switch (effect.getTypeEffect())
        {
            case 0 : playOn=false; effectNum=0; manageImageAnimation(); return; //none
            case 1 :  //fade
                        effectNum=1;
                        thread_Anim= new Thread(new Runnable() 
                                        {
                                            @Override
                                             public void run()
                                              {  fadeTask(); }
                                        }); 
                        break;
                case 2 :  //zoom
                        effectNum=2;
                        thread_Anim= new Thread(new Runnable() 
                                        {
                                             @Override
                                               public void run()
                                                 {  zoomTask();  }
                                        });
                                         break;
                case 3 :  
							 switch (effect.getSubTypeEffect()) //single slide
								{
									// effectNum 3 to 6 follows motion 0 to 3. On entry the offset
									// starts a full width or height away so img2 begins outside
									// the view; on exit the offset is left where the entry ended,
									// normally 0.
									case 0 : effectNum=3+effect.getMotion();
                                                        switch (effect.getMotion())
                                                        {  case 0 : //to right
                                                                  if (mouseIsEnter) sX=-getWidth();
                                                                   sY=0;
                                                                   thread_Anim= new Thread(new Runnable() 
                                                                                    { 
                                                                                          @Override
                                                                                           public void run()
                                                                                            { slidetoRightTask(); }
                                                                                    });
                                                                 break;
                                                              case 1 : //to left
                                                                   if (mouseIsEnter) sX=getWidth();
                                                                   sY=0;
                                                                   thread_Anim= new Thread(new Runnable() 
                                                                                    { 
                                                                                         @Override
                                                                                          public void run()
                                                                                             {  slidetoLeftTask();  }
                                                                                    });
                                                                 break; 
                                                              case 2 : //to up
                                                                   if (mouseIsEnter) sY=getHeight();
                                                                   sX=0;
                                                                   thread_Anim= new Thread(new Runnable() 
                                                                                    { 
                                                                                          @Override
                                                                                           public void run()
                                                                                              { slidetoUpTask(); }
                                                                                    });
                                                                  break;
                                                              case 3 : //to down
                                                                   if (mouseIsEnter) sY=-getHeight();
                                                                   sX=0;
                                                                   thread_Anim= new Thread(new Runnable() 
                                                                                    { 
                                                                                         @Override
                                                                                            public void run()
                                                                                             { slidetoDownTask();  }
                                                                                    });
                                                        }        
                                              break; 
									// effectNum 7 to 10. The offset starts at 0 on entry and a
									// full width or height away on exit, so img1 moves out on
									// entry and back in on exit.
									case 1 : effectNum=7+effect.getMotion();  //old style of single slide just like a push
                                                         switch (effect.getMotion())
                                                           {
                                                              case 0 : //to right
                                                              		sY=0;
                                                              		sX=mouseIsEnter?0:getWidth();
                                                                     thread_Anim= new Thread(new Runnable() 
                                                                                      { public void run(){ oldslidetoRightTask(); } });
                                                                       break;
                                                              case 1 : //to left
                                                              		 sY=0;
                                                                         sX=mouseIsEnter?0:-getWidth();
                                                                         thread_Anim= new Thread(new Runnable() 
                                                                                        { public void run(){ oldslidetoLeftTask();  }});
                                                                      break; 
                                                              case 2 : //to up
                                                              		 sY=mouseIsEnter?0:-getHeight();
                                                                         sX=0;
                                                                         thread_Anim= new Thread(new Runnable() 
                                                                                        { public void run() { oldslidetoUpTask(); }});
                                                                       break;
                                                              case 3 : //to down
                                                                            sY=mouseIsEnter?0:getHeight();
                                                                            sX=0;
                                                                            thread_Anim= new Thread(new Runnable() 
                                                                                           {public void run(){ oldslidetoDownTask();  } });
									}		                            
                                             break;  //end old slide
							     // effectNum 11 to 14. The strip is built on first use and reused
							     // until setEffect or setImages drop it. The starting offset shows
							     // img1's half on entry and img2's half on exit, and it is
							     // measured on the inner area rather than the full size.
							     case 2 : //push
                                               effectNum=11+effect.getMotion();
                                               if (bothImg==null) createBothImage();
                                                  switch (effect.getMotion())
                                                   {
                                                      case 0 : //to right
                                                               sY=0; 
                                                               sX=mouseIsEnter?-(getWidth()-(margeLeft+margeRight)):0;
                                                               thread_Anim= new Thread(new Runnable() 
                                                                             {  public void run() { pushtoRightTask(); }});
                                                               break;
                                                      case 1 : //to left
                                                               sY=0; 
                                                               sX=mouseIsEnter?0:-(getWidth()-(margeLeft+margeRight));
                                                               thread_Anim= new Thread(new Runnable() 
                                                                            {  public void run() { pushtoLeftTask(); } });
                                                               break; 
                                                      case 2 : //to up
                                                                 sY=mouseIsEnter?0:-(getHeight()-(margeTop+margeBottom)); 
                                                                 sX=0;
                                                                 thread_Anim= new Thread(new Runnable() 
                                                                               {  public void run() { pushtoUpTask(); } });
                                                               break;
                                                       case 3 : //to down
                                                              sY=mouseIsEnter?-(getHeight()-(margeTop+margeBottom)):0;
                                                              sX=0;
                                                              thread_Anim= new Thread(new Runnable() 
                                                                 {  public void run() { pushtoDownTask();  } });
                                                     }
                                            }
                        break;
               // effectNum 15 to 18. On entry the split starts at an inner edge so img1 fills the
               // area, and img2 grows from the side the motion names; on exit the split starts at
               // the opposite edge.
               case 4 : //stretch to left - right - up - down    
                        switch (effect.getMotion())
                         {
                             case 0 : //to right
                                   playOn=true;
                                   effectNum = 15; 
                                   sX=mouseIsEnter? 0:getWidth()-(margeLeft+margeRight);
                                   sY=0;
                                   thread_Anim= new Thread(new Runnable() 
                                                 {  public void run() { stretchtoRightTask(); }  });
                                    break;
                             case 1 : //to left
                                    playOn=true;
                                    effectNum = 16; 
                                    sX=mouseIsEnter? getWidth()-(margeLeft+margeRight):0;
                                    sY=0;
                                    thread_Anim= new Thread(new Runnable() 
                                                 {  public void run() {  stretchtoLeftTask();  }  });
                                 break; 
                             case 2 : //to up
                                    playOn=true;
                                    effectNum = 17;  
                                    sX=0;
                                    sY=mouseIsEnter? getHeight()-(margeTop+margeBottom):0;
                                    thread_Anim= new Thread(new Runnable() 
                                                  {  public void run() { stretchtoUpTask();  } });
                                   break;
                            case 3 : //to down
                                    playOn=true;
                                    effectNum = 18;
                                     sX=0;
                                     sY=mouseIsEnter? 0: getHeight()-(margeTop+margeBottom);
                                     thread_Anim= new Thread(new Runnable() 
                                                 {  public void run() {  stretchtoDownTask(); }  });
                        } 
       }  
      // thread_Anim is the thread the chosen case created; priority 5 is Thread.NORM_PRIORITY.
      thread_Anim.setPriority(5);
      thread_Anim.start();
  }
   /******************************************************************************************************/   
   private void fadeTask()
      {
             // dest moves by one each tick, down on entry and up on exit. From 10 on entry the
             // frames drawn are 9 down to 1, nine ticks, before the loop ends. Each tick refreshes
             // and sleeps time milliseconds; an interrupt also ends the loop, and endEffect runs
             // in every case.
             while (playOn)
             {
                 dest=dest+(mouseIsEnter? -1: 1); 
                        if (dest<1 || dest>9) //animation ended
                        { 
                            // Clamps to 1 or 10 so the next fade starts from a level inside the
                            // range.
                            dest=dest<1? 1:10;
                             break;                           
                        } 
                manageImageAnimation();
                 try
                     { Thread.sleep(time);   }
                       catch (InterruptedException ex)
                        {   break;}
              }
            endEffect();
      }
  /****************************************************/   
   private void zoomTask()
    {
        // zoom moves by 0.1 each tick, toward 0 on entry and toward 1 on exit. When it leaves that
        // range it is clamped and drawn once more before the loop ends.
        while (playOn)
        { 
            zoom=(float) (zoom+(mouseIsEnter? -0.1:0.1));       
                if (zoom<0 || zoom>1) //animation ended
                      { 
                          zoom=zoom<0? 0:1;
                          manageImageAnimation();
                           break;
                      } 
            manageImageAnimation();
               try
                 {   Thread.sleep(time);  }
                   catch (InterruptedException ex)
                      {    break;   }        
        }
       endEffect();
    }
   /****************************************************/   
   private void slidetoUpTask()
    {
        while (playOn)
        { 
            // inc grows before it is used, so the step is 3, then 5, then 7. The sign depends on
            // mouseIsEnter, read fresh on each tick.
            sY+=mouseIsEnter? -(inc+=2): (inc+=2);       
                // Entry ends at or below 0 and snaps to 0; exit ends once sY reaches the full
                // height, with img2 outside the view.
                if (sY<=0 || sY>=getHeight()) //animation ended
                    { 
                       if (mouseIsEnter) sY=0;
                          break;
                    } 
             manageImageAnimation();
              try
                {   Thread.sleep(time);     }
                    catch (InterruptedException ex)
                       {     break;    }        
        }
       endEffect();
    }
   /****************************************************/
   private void slidetoDownTask()
    {
        while (playOn)
        { 
            sY+=mouseIsEnter? (inc+=2): -(inc+=2);       
                // Mirror of the upward slide: entry runs from minus the height up to 0 and snaps
                // there; exit runs back to minus the height.
                if (sY>=0 || sY<=-getHeight()) //animation ended
                { 
                   if (mouseIsEnter) sY=0;
                   break;
                } 
            manageImageAnimation();
            try
                {   Thread.sleep(time);  }
                 catch (InterruptedException ex)
                     {  break; }        
        }
      endEffect();
    }
    /****************************************************/  
   private void oldslidetoUpTask()
   {     while (playOn)
         { 
               sY+=mouseIsEnter? -(inc+=2): (inc+=2);       
                   // Entry moves img1 up from 0 past minus the height; exit brings it back from
                   // minus the height to 0 or above. The offset is not snapped, and endEffect then
                   // switches paint back to the normal branch.
                   if (sY<-getHeight() || sY>=0) //animation ended
                         break;
               manageImageAnimation();
              try
                  {   Thread.sleep(time);     }
                          catch (InterruptedException ex)
                            { break;  }        
          }
       endEffect();
   }
   /****************************************************/  
   private void oldslidetoDownTask()
    {
       while (playOn)
        { 
                   sY+=mouseIsEnter? (inc+=2): -(inc+=2);       
                      // Entry moves img1 down from 0 past the height; exit brings it back from the
                      // height to 0 or below.
                      if (sY>getHeight() || sY<=0) //animation ended
                         break;
               manageImageAnimation();
              try
                 {   Thread.sleep(time);     }
                   catch (InterruptedException ex)
                    {    break;  }        
         }
         endEffect();
    } 
   /****************************************************/   
   private void oldslidetoLeftTask()
      {
         while (playOn)
       {  
                   sX+=mouseIsEnter? -(inc+=2): (inc+=2);       
                      // Entry moves img1 left from 0 past minus the width; exit brings it back
                      // from minus the width to 0 or above.
                      if (sX<-getWidth() || sX>=0) //animation ended
                             break;                
                manageImageAnimation();
               try
                  {   Thread.sleep(time);     }
                     catch (InterruptedException ex)
                       { break;   }        
         }
          endEffect();
      }
  /****************************************************/ 
   private void oldslidetoRightTask()
         {     
             while (playOn)
             {  
                       sX+=mouseIsEnter? (inc+=2): -(inc+=2);       
                       // Entry moves img1 right from 0 past the width; exit brings it back from
                       // the width to 0 or below.
                       if (sX>getWidth() || sX<=0) //animation ended
                                       break;  
                     manageImageAnimation();
                  try
                     {  Thread.sleep(time);  }
                       catch (InterruptedException ex)
                       {   break;   }        
              }
              endEffect();
          }
  /****************************************************/ 
   private void slidetoRightTask()
          { 
              while (playOn)
              {  
                        sX+=mouseIsEnter? (inc+=2): -(inc+=2);       
                        // Entry runs from minus the width to above 0 and snaps to 0; exit runs
                        // from 0 until below minus the width.
                        if (sX>0 || sX<-getWidth()) //animation ended
                          {   if (mouseIsEnter) sX=0; break;   } 
                   manageImageAnimation(); 
                   try
                       {  Thread.sleep(time);  }
                        catch (InterruptedException ex)
                           {    break; }        
                }
                endEffect();
          }
  /****************************************************/ 
   private void slidetoLeftTask()
          {
              while (playOn)
               {  
                     sX+=mouseIsEnter? -(inc+=2): (inc+=2);       
                      // Entry runs from the width to below 0 and snaps to 0; exit runs from 0
                      // until past the width.
                      if (sX<0 || sX>getWidth()) //animation ended
                     { if (mouseIsEnter) sX=0; break; }
                           manageImageAnimation();                                    
                try
                     {  Thread.sleep(time);  }
                        catch (InterruptedException ex)
                          {  break; }        
                 }
                endEffect();
          }
   /****************************************************/ 
   private void pushtoRightTask()
        {
              while (playOn)
              { 
                    sX+=mouseIsEnter? (inc+=2): -(inc+=2);       
                      // Both ends snap, to 0 on entry and to minus the inner width on exit, so the
                      // strip rests exactly on one half.
                      if (sX>0 || sX< -(getWidth()-(margeLeft+margeRight))) //animation ended
                      {  
                           sX=mouseIsEnter? 0: -(getWidth()-(margeLeft+margeRight));   
                               break;  
                      }
                  manageImageAnimation(); 
                  try
                   {  Thread.sleep(time);    }
                     catch (InterruptedException ex)
                     {  break; }        
               }
            endEffect();
        }
  /****************************************************/ 
   private void pushtoLeftTask()
     {
         while (playOn)
         {  
           sX+=mouseIsEnter? -(inc+=2): (inc+=2);       
                 // Entry runs from 0 to minus the inner width and snaps there; exit returns from
                 // minus the inner width and snaps to 0.
                 if (sX< -(getWidth()-(margeLeft+margeRight)) || sX> 0) //animation ended
                {   
                    sX=mouseIsEnter? -(getWidth()-(margeLeft+margeRight)):0;
                        break; 
                }
            manageImageAnimation();
            try
                 {  Thread.sleep(time);    }
                   catch (InterruptedException ex)
                    {    break;   }        
         }
        endEffect();
     }

    /****************************************************/ 
   private void pushtoUpTask()
     {
         while (playOn)
         {    
            sY+=mouseIsEnter? -(inc+=2): (inc+=2);       
               // Entry runs from 0 to minus the inner height and snaps there; exit snaps back to
               // 0.
               if (sY< -(getHeight()-(margeTop+margeBottom)) || sY>0) //animation ended
               {   
                     sY=mouseIsEnter? -(getHeight()-(margeTop+margeBottom)):0;
                      break;  
               } 
           manageImageAnimation();
           try
              {  Thread.sleep(time);    }
                catch (InterruptedException ex)
                    {    break;    }        
         }
        endEffect();
      }
   /****************************************************/ 
   private void pushtoDownTask()
          {
              while (playOn)
              {   
                    sY+=mouseIsEnter? (inc+=2): -(inc+=2);       
                       // Entry runs from minus the inner height to 0 and snaps there; exit runs
                       // from 0 and snaps to minus the inner height.
                       if (sY>0 || sY< -(getHeight()-(margeTop+margeBottom))) //animation ended
                       { 
                           if (mouseIsEnter) sY=0;
                              sY=mouseIsEnter? 0:-(getHeight()-(margeTop+margeBottom));
                               break; 
                       } 
                  manageImageAnimation();                   
                 try
                   {  Thread.sleep(time);  }
                      catch (InterruptedException ex)
                       {     break;  }        
              }
            endEffect();
          }
   /******************************************************/  
  private void stretchtoRightTask()
       {
            while (playOn)
            { 
                      sX+=mouseIsEnter? (inc+=2): -(inc+=2);       
                        // Entry moves the split from 0 past the inner width and snaps it to the
                        // full width; exit stops at the first value at or below 0 without
                        // snapping.
                        if (sX>getWidth()-(margeLeft+margeRight) || sX<=0) //animation ended
                         {   if (mouseIsEnter) sX=getWidth(); break;   } 
                   manageImageAnimation();
                  try
                    {  Thread.sleep(time);  }
                             catch (InterruptedException ex)
                               {  break;  }        
             }
              endEffect();
          } 
  /*******************************************************/ 
  private void stretchtoLeftTask()
       {
           while (playOn)
           {  
              sX+=mouseIsEnter? -(inc+=2): (inc+=2);       
              // Entry moves the split from the inner width down past 0 and snaps to 0; exit stops
              // once past the inner width without snapping.
              if (sX<0 || sX> getWidth()-(margeLeft+margeRight)) //animation ended
              { 
                   if (mouseIsEnter) sX=0; break; 
              }
              manageImageAnimation();  
               try
                 {  Thread.sleep(time);  }
                      catch (InterruptedException ex)
                           {   break; }        
            }
          endEffect();
       }
 /********************************************************/ 
 private void stretchtoUpTask()
       {
              while (playOn)
               { 
                   sY+=mouseIsEnter? -(inc+=2): (inc+=2);       
                      // Both ends snap: entry ends at 0, exit at the inner height.
                      if (sY< 0 || sY> getHeight()-(margeTop+margeBottom)) //animation ended
                      {   
                          sY=mouseIsEnter? 0:getHeight()-(margeTop+margeBottom);
                              break; 
                      }
                manageImageAnimation();  
                try
                   {  Thread.sleep(time);    }
                      catch (InterruptedException ex)
                        {    break;    }        
              }
            endEffect();
       }
 /********************************************************/
 private void stretchtoDownTask()
       {
            while (playOn)
            {  
                 sY+=mouseIsEnter? (inc+=2): -(inc+=2);       
                   // Entry moves the split from 0 past the inner height and snaps to it; exit
                   // snaps back to 0.
                   if (sY> getHeight()-(margeTop+margeBottom) || sY<0) //animation ended
                    {  
                        sY=mouseIsEnter? getHeight()-(margeTop+margeBottom):0;
                            break;    
                    }
                manageImageAnimation();
              try
                 {  Thread.sleep(time);  }
                         catch (InterruptedException ex)
                          {    break; }       
            }
             endEffect();
       }
 /**************************************************************************************/ 
 private void endEffect()
      {
           // Clears the effect state and refreshes once more so paint's normal branch draws the
           // image for the current mouse state. Offsets, dest and zoom stay as they ended; the
           // fade, the zoom and the leave direction of the slides start from those values on their
           // next run.
           playOn=false;
           effectNum=0;
           manageImageAnimation();
       }

  /**
   * Always returns null.
   */
  @Override
    public Component getCurrentComponent() {
        return null;
    }
 
}
