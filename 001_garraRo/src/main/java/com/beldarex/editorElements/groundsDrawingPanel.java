/*
 * Draws a transparent overlay of ground paths and their end symbols, equipo links, an intersected
 * area and a blinking uncovered area, and hit-tests the mouse against those paths. initGP copies
 * the pSolution map into listOfSolution and turns each point list into GeneralPath shapes and
 * label anchors, which paintComponent then draws scaled by scale. setUncoveredArea starts a
 * low-priority thread that keeps changing opacityBlink and repainting until the area is set back
 * to null. checkIfSegmentUnderMouse reads listOfSolution directly, records the ground or link it
 * hit for getGround and getEquipo, and drives the tooltip and the hand cursor on the components of
 * layer 4.
 */
package com.beldarex.editorElements;

import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.groundCoordonnees;
import com.beldarex.components.infoBullePanel;
import com.beldarex.components.specGen;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class groundsDrawingPanel extends JPanel
{
/**
 * pGPList holds each ground's polyline, which is drawn red. gpPatteOieList holds stroked fork
 * symbols, and gpTriangle_GrilleTList holds the filled triangle and square symbols; both symbol
 * lists are drawn only when printGround is true.
 */
Vector<GeneralPath> pGPList = new Vector<GeneralPath>(), gpPatteOieList = new Vector<GeneralPath>(),
                    gpTriangle_GrilleTList = new Vector<GeneralPath>();
/**
 * Label anchors filled by initGP: one per ground near its last point, and one per equipo link at
 * the middle of its longest segment.
 */
Vector<groundCoordonnees> groundLabelCoordonnees = new Vector<groundCoordonnees>(), equipoLabelCoordonnees = new Vector<groundCoordonnees>();
Vector<GeneralPath> equipoList = new Vector<GeneralPath>();
/**
 * Holds the solutions from the last initGP. refreshEquipo, removeEquipo and hit-testing all work
 * from this list rather than from the shape lists.
 */
Vector<pSolution> listOfSolution = new Vector<pSolution>();
private Vector<Line2D> segments = null;
/**
 * play is volatile because the blink thread reads it while the event thread toggles it through
 * stopBlinking and restartBlinking.
 */
private volatile boolean play = true;
private volatile GeneralPath uncoveredArea=null, intersectedArea = null;
private Thread blinkingArea=null;
private boolean printGround = false;
/**
 * scale is the display zoom: paintComponent applies it and hit-testing divides it out of mouse
 * positions. scalePlan only sizes the ground end symbols, with length = round(scalePlan*6), which
 * is 30 at the default of 5.
 */
private volatile float scale = 1f, scalePlan = 5f, opacityBlink = .1f, incValue = .05f;
/**
 * Holds the index of the hit segment within its path, or -1 when the mouse is over nothing.
 */
private int segmentUnderMouse = -1;
private equipoCharac equipoCharacUnderMouse = null;
private groundCharac groundCharacUnderMouse = null;
private specGen pSource;
private final Color intersectedAreaColor = new Color(255, 128, 0, 30);
/**
 * Remembers the previous hit index so that the cursor and tooltip are switched only when the
 * result changes.
 */
private int previousSegmentUnderMouse = -1;
private JLayeredPane componentsPanel;
/**
 * Both dashed strokes use 6-on, 6-off dashes. The green stroke's phase of 6 shifts its dashes into
 * the yellow stroke's gaps, so drawing the same path with both gives alternating yellow and green
 * stripes.
 */
private BasicStroke yellowStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[]{6f, 6f, 0f, 0f}, 0f),
                    greenStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[]{6f, 6f, 0f, 0f}, 6f),
                    basicStroke = new BasicStroke(1f);
private infoBullePanel infoBulle;

    public groundsDrawingPanel(JLayeredPane componentsPanel, infoBullePanel infoBulle)
    {
    // Not opaque, so the components underneath show through. A null cursor makes the panel use its
    // parent's cursor.
    setOpaque(false);
    setEnabled(false);
    setCursor(null);
    this.componentsPanel = componentsPanel;
    this.infoBulle = infoBulle;
    }

    public void setUncoveredArea(Area value)
    {
    // A non-null area clears the equipo shapes, which stay hidden until refreshEquipo or initGP
    // rebuilds them, and starts the blink thread if none is running. A null area makes that thread
    // exit on its next tick.
    if(value != null)
      {
      equipoList.clear();
      uncoveredArea = new GeneralPath(value);
      runBlink();
      }
    else
      uncoveredArea = null;

    repaint();
    }

    public boolean hasUncoveredArea()
    {
    return uncoveredArea != null;
    }

    public void setIntersectedArea(Area value)
    {
    if(value != null)
      intersectedArea = new GeneralPath(value);
    else
      intersectedArea = null;

    repaint();
    }

    public void setSimplePath(Vector<Line2D> segments)
    {
    this.segments = segments;
    }

    private void runBlink()
    {
    synchronized(this)
    {
    // This check holds the panel's lock, and the thread tests uncoveredArea and clears
    // blinkingArea under the same lock. A thread that has already decided to end therefore never
    // stops a new one from being started.
    if(blinkingArea != null && blinkingArea.isAlive())
      return;

    //fait varier l'opacité de la zone non couverte tant qu'elle existe
    blinkingArea = new Thread(new Runnable()
        {
        public void run()
        {
        while(true)
          {
          synchronized(groundsDrawingPanel.this)
            {
            if(uncoveredArea == null)
              {
              // The reference is cleared only if it still names this thread, so a newer thread's
              // reference is left in place.
              if(blinkingArea == Thread.currentThread())
                blinkingArea = null;
              return;
              }
            }

          // While paused, the opacity stays fixed, but repaints still run every 25 ms.
          if(play)
            opacityBlink +=  incValue;
 
          repaint();

          // The direction reverses at the bounds. Starting at .1 with a step of .05, the opacity
          // climbs for about 16 ticks, roughly 400 ms, before turning back down.
          if(opacityBlink <= .1 || opacityBlink >= .9)
            incValue = -incValue;

          try{Thread.sleep(25);}catch(InterruptedException ex){}
          }
        }
        });

    blinkingArea.setPriority(Thread.MIN_PRIORITY);
    blinkingArea.start();
    }
    }

    /**
     * Opacity saved by stopBlinking and restored by restartBlinking; it holds the initial .1 until
     * the first stop.
     */
    float ba = opacityBlink;

    public void stopBlinking()
    {
    play = false;
    ba = opacityBlink;
    // A fixed middle opacity shows the area steadily while it is paused.
    opacityBlink = .5f;
    repaint();
    }

    public void restartBlinking()
    {
    // There is no repaint here; the blink thread's next tick redraws with the restored value.
    opacityBlink = ba;
    play = true;
    }

    public void initGP(HashMap<Integer, pSolution> values)
    {
    setVisible(false);
    groundLabelCoordonnees.clear();
    equipoLabelCoordonnees.clear();
    gpPatteOieList.clear();
    gpTriangle_GrilleTList.clear();
    pGPList.clear();
    equipoList.clear();
    listOfSolution.clear();
    double theta = 0d;
    Line2D longestSement;
    Point2D p1, p2;

    // Solutions are visited in HashMap iteration order. That order sets the order of
    // listOfSolution, and so decides which solution wins when hit-testing finds overlapping
    // segments.
    for(pSolution currentOne : values.values())
      {
      listOfSolution.add(currentOne);

      // A ground whose segments are null is skipped entirely: it gets no polyline, no symbol and
      // no label.
      if(currentOne.getGroundG1() != null && currentOne.getGroundG1().getSegments() != null)
        {
        pGPList.add(getGP(currentOne.getGroundG1().getSegments()));
        initGround(currentOne.getGroundG1().getSegments(), currentOne.getGroundG1().getGroungType());
        }

      if(currentOne.getGroundG2() != null && currentOne.getGroundG2().getSegments() != null)
        {
        pGPList.add(getGP(currentOne.getGroundG2().getSegments()));
        initGround(currentOne.getGroundG2().getSegments(), currentOne.getGroundG2().getGroungType());
        }

      if(currentOne.getEquipoList() == null)
       continue;

      for(equipoCharac currentLink : currentOne.getEquipoList())
        {
        theta = 0d;
        longestSement = calcFeatures.getLongestSegment(currentLink.getSegments());
        p1 = longestSement.getP1();
        p2 = longestSement.getP2();

        // getAngle always receives the point with the larger X first, so the label angle does not
        // depend on the direction in which the segment was stored.
        if(p1.getX() > p2.getX())
          theta = calcFeatures.getAngle(p1, p2);
        else
          theta = calcFeatures.getAngle(p2, p1);

        equipoLabelCoordonnees.add(new groundCoordonnees(calcFeatures.getCenterOfSegment(longestSement), theta));
        equipoList.add(getGP(currentLink.getSegments()));
        }
      }

    setVisible(true);
    repaint();
    }

    /**
     * Builds the end symbol and label anchor from the last two points only, so segments must hold
     * at least two points. groundType 0 gives a stroked fork, 1 a filled triangle and 2 a filled
     * square; any other value adds only the label anchor.
     */
    private void initGround(Vector<int[]> segments, int groundType)
    {
    Point p1 = new Point(segments.get(segments.size()-2)[0], segments.get(segments.size()-2)[1]);
    Point p2 = new Point(segments.get(segments.size()-1)[0], segments.get(segments.size()-1)[1]);
    Line2D segment = new Line2D.Float(p1, p2), seg;
    int length = Math.round(scalePlan*6f);
    // r here, and sr in the cases below, are both taken length/2 from p2 along the line of the
    // last segment, one with the flag true and one with it false. At the default scalePlan this
    // distance is 15.
    Point2D r = calcFeatures.getLineProlongation(segment, p2, length/2, true);
    double theta = 0d;

    if(p1.getX() > p2.getX())
      theta = calcFeatures.getAngle(p1, p2);
    else
      theta = calcFeatures.getAngle(p2, p1);

    // The label anchor lies 25 units from p2, independent of scalePlan.
    groundLabelCoordonnees.add(new groundCoordonnees(calcFeatures.getLineProlongation(segment, p2, 25, true), theta));

    GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

    switch(groundType)
      {
      //Pattes d'oie
      case 0 : polygon.moveTo(p2.getX(), p2.getY());
               polygon.lineTo(r.getX(), r.getY());
               Point2D sr = calcFeatures.getLineProlongation(segment, p2, length/2, false);

               polygon.moveTo(sr.getX(), sr.getY());
               r = calcFeatures.getRotatedNewPoint(segment, sr, length, Math.toRadians(33d));
               polygon.lineTo(r.getX(), r.getY());

               polygon.moveTo(sr.getX(), sr.getY());
               r = calcFeatures.getRotatedNewPoint(segment, sr, length, Math.toRadians(-33d));
               polygon.lineTo(r.getX(), r.getY());

               gpPatteOieList.add(polygon);
               break;

      //Triangle
      case 1 : Point2D srT = calcFeatures.getLineProlongation(segment, p2, length/2, false);
               polygon.moveTo(srT.getX(), srT.getY());

               sr = calcFeatures.getLineProlongation(segment, srT, length, true);
               Point2D r1 = calcFeatures.getRotatedNewPoint(segment, sr, length/2, Math.toRadians(60d));
               Point2D r2 = calcFeatures.getRotatedNewPoint(segment, sr, length/2, Math.toRadians(-60d));

               polygon.lineTo(r1.getX(), r1.getY());
               polygon.lineTo(r2.getX(), r2.getY());
               polygon.lineTo(srT.getX(), srT.getY());
               gpTriangle_GrilleTList.add(polygon);
               break;

      //Carré
      case 2 : polygon.moveTo(p2.getX(), p2.getY());
               sr = calcFeatures.getLineProlongation(segment, p2, length/2, false);
               polygon.lineTo(sr.getX(), sr.getY());
               seg = new Line2D.Double(p2, sr);
               r1 = calcFeatures.getRotatedNewPoint(seg, sr, length/2, Math.toRadians(90d));
               polygon.lineTo(r1.getX(), r1.getY());

               seg = new Line2D.Double(seg.getP2(), r1);
               r1 = calcFeatures.getRotatedNewPoint(seg, r1, length, Math.toRadians(90d));
               polygon.lineTo(r1.getX(), r1.getY());

               seg = new Line2D.Double(seg.getP2(), r1);
               r1 = calcFeatures.getRotatedNewPoint(seg, r1, length, Math.toRadians(90d));
               polygon.lineTo(r1.getX(), r1.getY());

               seg = new Line2D.Double(seg.getP2(), r1);
               r1 = calcFeatures.getRotatedNewPoint(seg, r1, length, Math.toRadians(90d));
               polygon.lineTo(r1.getX(), r1.getY());

               polygon.lineTo(sr.getX(), sr.getY());
               gpTriangle_GrilleTList.add(polygon);
               break;
      }
    }

    /**
     * Returns the live vector, not a copy. clearGP does not empty it, so it keeps the anchors from
     * the last initGP.
     */
    public Vector<groundCoordonnees> getGroundLabelCoordonnees()
    {
    return groundLabelCoordonnees;
    }

    public Vector<groundCoordonnees> getEquipoLabelCoordonnees()
    {
    return equipoLabelCoordonnees;
    }

    /**
     * Rebuilds only the link shapes from listOfSolution. It leaves equipoLabelCoordonnees and the
     * ground shapes unchanged and does not repaint.
     */
    public void refreshEquipo()
    {
    equipoList.clear();

    for(pSolution currentOne : listOfSolution)
      {
      if(currentOne.getEquipoList() == null)
        continue;

      for(equipoCharac currentLink : currentOne.getEquipoList())
        equipoList.add(getGP(currentLink.getSegments()));
      }
    }

    /**
     * Matches links with equals and removes each match from its owning solution, then rebuilds the
     * link shapes.
     */
    public void removeEquipo(equipoCharac equipo)
    {
    boolean found = false;

    for(pSolution currentOne : listOfSolution)
      {
      if(currentOne.getEquipoList() == null)
        continue;

      for(equipoCharac currentLink : currentOne.getEquipoList())
        {
        if(currentLink.equals(equipo))
          {
          currentOne.removeEquipo(equipo);
          found = true;
          // Stops iterating this solution's list right after removeEquipo, which may have changed
          // that list. Later solutions are still scanned, so an equal link in another solution is
          // removed too.
          break;
          }

        if(found)
          break;
        }
      }

    refreshEquipo();
    }

    /**
     * Empties the shape lists and the solution copy, but leaves both label anchor vectors
     * untouched.
     */
    public void clearGP()
    {
    gpPatteOieList.clear();
    gpTriangle_GrilleTList.clear();
    pGPList.clear();
    equipoList.clear();
    listOfSolution.clear();

    repaint();
    }

    /**
     * Builds an open polyline through the points in order, reading x from [0] and y from [1] of
     * each entry. path must not be empty, because firstElement throws on an empty Vector.
     */
    private GeneralPath getGP(Vector<int[]> path)
    {
    GeneralPath res = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    res.moveTo(path.firstElement()[0], path.firstElement()[1]);
    int l_I = 1;

    for(; l_I < path.size(); l_I++)
      res.lineTo(path.get(l_I)[0], path.get(l_I)[1]);

    return res;
    }

    private GeneralPath getGP2(Vector<Point2D> path)
    {
    GeneralPath res = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    res.moveTo(path.firstElement().getX(), path.firstElement().getY());
    int l_I = 1;

    for(; l_I < path.size(); l_I++)
      res.lineTo(path.get(l_I).getX(), path.get(l_I).getY());

    return res;
    }

    public void setScale(float scale)
    {
    this.scale = scale;
    }

    public float getScale()
    {
    return scale;
    }

    public void setScalePlan(float value)
    {
    scalePlan = value;
    }

    public void setPrintGroundStatus(boolean value)
    {
    printGround = value;
    }

    public void paintComponent(Graphics g)
    {
    Graphics2D g2 = (Graphics2D) g;
    super.paintComponent(g2);

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING , RenderingHints.VALUE_RENDER_QUALITY);

    // All shapes are kept in plan units, and this single scale zooms everything: at scale 2, a
    // point at (50, 20) lands on pixel (100, 40).
    g2.scale(scale, scale);

    if(intersectedArea != null)
      {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(intersectedAreaColor);
      g2.fill(intersectedArea);
      }

    if(segments != null)
      {
      g2.setColor(Color.orange);
      g2.setStroke(new BasicStroke(1f));

      for(int l_I = 0; l_I < segments.size(); l_I++)
        {
        Line2D cSeg = segments.get(l_I);
        // The int casts truncate the segment ends to whole plan units before drawing.
        g2.drawLine((int) cSeg.getX1(), (int) cSeg.getY1(), (int) cSeg.getX2(), (int) cSeg.getY2());
        }
      }

    g2.setStroke(basicStroke);
    g2.setColor(Color.red);

    for(GeneralPath currentPath : pGPList)
      g2.draw(currentPath);

    if(printGround)
      {
      for(GeneralPath currentGround : gpPatteOieList)
        g2.draw(currentGround);

      for(GeneralPath currentGround : gpTriangle_GrilleTList)
        g2.fill(currentGround);
      }

    // Each link is drawn twice, yellow then green, and the offset dash phases make the stripes
    // alternate.
    g2.setStroke(yellowStroke);
    g2.setColor(Color.yellow);

    for(GeneralPath currentPath : equipoList)
      g2.draw(currentPath);

    g2.setStroke(greenStroke);
    g2.setColor(Color.green);

    for(GeneralPath currentPath : equipoList)
      g2.draw(currentPath);

    // Drawn last so the blinking area lies over everything else. The saved composite is restored
    // so that the alpha does not carry into later drawing with this Graphics.
    if(uncoveredArea != null)
      {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(Color.orange);
      Composite save = g2.getComposite();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacityBlink));
      g2.draw(uncoveredArea);
      g2.setColor(Color.red);
      g2.fill(uncoveredArea);
      g2.setComposite(save);
      }

    }

    /**
     * Tests G1 segments, then G2, then each equipo link, solution by solution, and stops at the
     * first hit. The ground or link that was hit is kept until the next call, for getGround and
     * getEquipo.
     */
    public boolean checkIfSegmentUnderMouse(Point mousePosition, boolean forEquipoLink)
    {
    //identifier le ground ou le câble d'équipotentialité sous la souris, puis infobulle et curseur
    segmentUnderMouse = -1;
    equipoCharacUnderMouse = null;
    groundCharacUnderMouse = null;

    //mouse position is relative from 0,0 and has to be divided by the scale
    double lineLength = forEquipoLink ? .1d : 2d;
    // Brings the mouse position into plan units: at scale 2.5, a mouse at (250, 100) becomes (100,
    // 40).
    Point mousePos = new Point((int) Math.round(mousePosition.getX()/scale), (int) Math.round(mousePosition.getY()/scale));

    for(pSolution cs : listOfSolution)
      {
      if(cs.getGroundG1() != null)
        {
        // The loop runs to size()-1 because each segment joins point l_I to point l_I+1, so a path
        // with a single point has no segments to test.
        for(int l_I = 0; l_I < cs.getGroundG1().getSegments().size()-1; l_I++)
          {
          Point2D a = new Point2D.Double(cs.getGroundG1().getSegments().get(l_I)[0],
                                         cs.getGroundG1().getSegments().get(l_I)[1]),
                  b = new Point2D.Double(cs.getGroundG1().getSegments().get(l_I+1)[0],
                                         cs.getGroundG1().getSegments().get(l_I+1)[1]);

          Shape line = new Line2D.Float(a, b);

          if(line.intersects(mousePos.getX(), mousePos.getY(), lineLength, lineLength))
            {
            segmentUnderMouse = l_I;
            groundCharacUnderMouse = cs.getGroundG1();
            break;
            }
          }
        }

      //si on a trouvé le segment inutile de continuer
      if(segmentUnderMouse != -1)
        break;

      if(cs.getGroundG2() != null)
        {
        for(int l_I = 0; l_I < cs.getGroundG2().getSegments().size()-1; l_I++)
          {
          Point2D a = new Point2D.Double(cs.getGroundG2().getSegments().get(l_I)[0],
                                         cs.getGroundG2().getSegments().get(l_I)[1]),
                  b = new Point2D.Double(cs.getGroundG2().getSegments().get(l_I+1)[0],
                                         cs.getGroundG2().getSegments().get(l_I+1)[1]);

          Shape line = new Line2D.Float(a, b);

          if(line.intersects(mousePos.getX(), mousePos.getY(), lineLength, lineLength))
            {
            segmentUnderMouse = l_I;
            groundCharacUnderMouse = cs.getGroundG2();
            break;
            }
          }
        }

      //si on a trouvé le segment inutile de continuer
      if(segmentUnderMouse != -1)
        break;

      if(cs.getEquipoList() == null)
        continue;

      for(equipoCharac ec : cs.getEquipoList())
        {
        for(int l_I = 0; l_I < ec.getSegments().size()-1; l_I++)
          {
          Point2D a = new Point2D.Double(ec.getSegments().get(l_I)[0],
                                         ec.getSegments().get(l_I)[1]),
                  b = new Point2D.Double(ec.getSegments().get(l_I+1)[0],
                                         ec.getSegments().get(l_I+1)[1]);

          Shape line = new Line2D.Float(a, b);

          if(line.intersects(mousePos.getX(), mousePos.getY(), lineLength, lineLength))
            {
            segmentUnderMouse = l_I;
            equipoCharacUnderMouse = ec;
            break;
            }
          }

        //si on a trouvé le segment inutile de continuer
        if(segmentUnderMouse != -1)
          break;
        }

      //si on a trouvé le segment inutile de continuer
      if(segmentUnderMouse != -1)
        break;
      }

    if(segmentUnderMouse >= 0)
      {
      // Only one of the two is set in a call, and the ground is checked first. The text is each
      // object's getLength value.
      infoBulle.setText(groundCharacUnderMouse != null ? groundCharacUnderMouse.getLength() : equipoCharacUnderMouse.getLength());
      // The tooltip is placed from the raw, unscaled mouse position, 10 px to the left and 20 px
      // above it.
      infoBulle.setLocation((int) mousePosition.getX()-10, (int) mousePosition.getY()-20);
      }

    // The cursor is also reapplied when the mouse moves between segments with different indexes,
    // because only the index is compared.
    if(previousSegmentUnderMouse != segmentUnderMouse)
        changeCursorState(segmentUnderMouse >= 0);

    previousSegmentUnderMouse = segmentUnderMouse;
    return segmentUnderMouse >= 0;
    }

    public equipoCharac getEquipo()
    {
    return equipoCharacUnderMouse;
    }

    public groundCharac getGround()
    {
    return groundCharacUnderMouse;
    }

    /**
     * Shows or hides the tooltip, then sets the hand or default cursor on every component in layer
     * 4 of componentsPanel. Each of those components is cast to specGen, so any other kind placed
     * in that layer throws ClassCastException.
     */
    public void changeCursorState(boolean status)
    {
    infoBulle.setVisible(status);
    for(int l_I = 0; l_I < componentsPanel.getComponentsInLayer(4).length; l_I++)
        {
        specGen currentComp = (specGen) componentsPanel.getComponentsInLayer(4)[l_I];
        currentComp.manageCursorType(Cursor.getPredefinedCursor(status ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        }
    }
}
