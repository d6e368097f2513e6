/*
 * Prints a BufferedImage across as many pages as its scaled height needs, as soon as the
 * constructor runs. The constructor sets fixed margins on the printer's default page, works out
 * the scale ech, the per-page height hPage and the page count, registers itself as the Printable
 * and calls print. The print callback then shifts the image up by hPage times the page index, so
 * each page shows the next slice, and can add a footer with a line and a page number. Landscape
 * output rotates the drawing by a quarter turn.
 */
package garraRo.common.multimedia;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class printDoc extends Panel implements Printable{

  private BufferedImage img;
  private int nbrPage=1;
  private int oldpagenum;
  private int hPage;
  private int sy1;
  private final int margeTop=30;
  private final int margeLeft=25;
  private final int margeBottom=15;
  private boolean withFootPage;
  private float ech;
  private Paper paper;
  private boolean portrait=true;

  public printDoc(PrinterJob pj, BufferedImage img, boolean withFootPage, boolean portrait) {
    this.img=img;
    this.withFootPage=withFootPage;
    pj.getPrintService().getName();
    PageFormat format = pj.defaultPage();
    this.portrait=portrait;
    paper = new Paper();
    paper.setSize(format.getWidth(), format.getHeight());
    // Leaves 25 points on the left and right and 30 at the top and bottom of the paper.
    paper.setImageableArea(25, 30.0, paper.getWidth()-2*25.0, paper.getHeight()-60);
    format.setPaper(paper);
    pj.setPrintable(this,format);
    if (portrait){
      // Shrinks the image to fit the printable width but never enlarges it, since the factor is
      // capped at 1.
      ech=Math.min(1, (float)paper.getImageableWidth()/img.getWidth(this));
      hPage=(int)paper.getImageableHeight()-margeBottom;
    }
    else{
      // In landscape the image width runs along the printable height, so that height sets the
      // scale and the printable width sets the page height.
      ech=(float)Math.min(1,paper.getImageableHeight()/img.getWidth(this));
      hPage=(int)paper.getImageableWidth()-margeBottom;
    }
    int scalledPageHeight=(int)(img.getHeight(this)*ech);
    // Rounds up: a scaled height of 1700 with hPage 700 gives 2 full pages plus a remainder of
    // 300, so 3 pages; a zero-height image still gives 1.
    nbrPage=Math.max(1,scalledPageHeight/hPage + ((scalledPageHeight%hPage>0)?1:0));
    sy1=0;
    try{
      pj.print();
    }
    catch (PrinterException err){
      divers.writeError(err);
    }
  }

  public int print(Graphics g, PageFormat format, int pagenum){
    if (pagenum+1>nbrPage)
      return (NO_SUCH_PAGE);

    // The callback can run more than once for the same page, so the offset is recomputed only when
    // the page index changes; page 0 relies on sy1 and oldpagenum both starting at 0.
    if (pagenum!=oldpagenum){
      oldpagenum=pagenum;
      sy1=(hPage)*pagenum;
    }
    Graphics2D g2 = (Graphics2D)g;

    g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                        RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                       RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                       RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g2.setRenderingHint(RenderingHints.KEY_DITHERING,
                        RenderingHints.VALUE_DITHER_ENABLE);
    if (!portrait){
      // rotate coord system for landscape printing
      g2.rotate(-Math.PI/2);
      g2.translate(-(paper.getImageableHeight()+margeTop), margeLeft-sy1);
    }
    else
      g2.translate(margeLeft, margeTop-sy1);
    AffineTransform at = new AffineTransform();
    at.translate(0,0);// process on every page as coord are reinitialised between pages
    at.scale(ech, ech);

    Shape saveCurrentClip=g2.getClip();

    // Shortens the clip by 16 points at the bottom while the image is drawn, then restores it so
    // the footer is not cut off.
    g2.setClip(saveCurrentClip.getBounds().x, saveCurrentClip.getBounds().y,saveCurrentClip.getBounds().width, saveCurrentClip.getBounds().height-16); //!cut last lines !
    g2.drawRenderedImage(img, at);
    g2.setClip(saveCurrentClip);
    if (withFootPage){
      g2.setColor(Color.black);
      if (portrait){
        // Subtracting sy1 inside the offset cancels the page's upward shift, so the footer lands
        // at the same spot on every page.
        g2.drawLine(0,(int)(paper.getImageableY()+paper.getImageableHeight())-(45-sy1),(int)paper.getWidth(),(int)(paper.getImageableY()+paper.getImageableHeight())-(45-sy1));
        g2.drawString("Page n\ufffd" + (pagenum+1),(int)paper.getImageableWidth()-50,(int)(paper.getImageableY()+paper.getImageableHeight())-(34-sy1));
      }
      else{
        g2.setFont(new Font("Arial",Font.BOLD,11));
        g2.drawLine(0,(int)(paper.getImageableX()+paper.getImageableWidth()-(40-sy1)),(int)paper.getImageableHeight()+60,(int)(paper.getImageableX()+paper.getImageableWidth())-(40-sy1));
        g2.drawString("Page n\ufffd" + (pagenum+1),(int)paper.getImageableHeight()-50,(int)(paper.getImageableX()+paper.getImageableWidth())-(29-sy1));
      }
    }
    return (PAGE_EXISTS);
  }
}
