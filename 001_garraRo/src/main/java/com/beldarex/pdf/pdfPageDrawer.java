/*
 * Lays out the pages of a PDF report with iText: a scaled drawing of a site plan with protection
 * areas and labels, part-list tables, a cover, a notes page, and a title block drawn at the foot
 * of each page. The constructor stores the Document and PdfWriter, registers a page event helper
 * and loads the fonts. setData must run before printLightningCover, printPartList or the footer,
 * because they read the plan, elements, parts and project fields it stores. Each page method sets
 * the page size and margins, starts a new page, and records currentPageTypePrinting and
 * currentDocumentSize, which request_AddFooter and getCurrentPageTypeBuilding read later. hasPDA
 * is set while the plan is drawn and changes the standards text in every title block printed after
 * that.
 */
package com.beldarex.pdf;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.streams;
import com.beldarex.components.elementInfo;
import com.beldarex.components.groundCoordonnees;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorPanel;
import com.beldarex.nomenclatura.detailGroundPartlist;
import com.beldarex.nomenclatura.groundNom;
import com.beldarex.nomenclatura.paraNom;
import com.beldarex.nomenclatura.product;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

public class pdfPageDrawer {

    /**
     * Maps plan coordinates into the plan template: a translation to centre the plan, then a
     * uniform scale. It is rebuilt on each printLightningCover call, and the watermark step
     * re-applies it after drawing in template points.
     */
    AffineTransform at = new AffineTransform();
    /**
     * All fonts below are derived from one embedded base font in initFonts, which the constructor
     * calls, so they are ready before any page method runs.
     */
    private Font m_arial5 = null;
    private Font m_arial6 = null;
    private Font m_arialBold6 = null;
    private Font m_arialBold8 = null;
    private Font m_arialBold8Under = null;
    private Font m_arialBold8Blue = null;
    private Font m_arialBold7 = null;
    private Font m_arialBold7Blue = null;
    private Font m_arial8 = null;
    private Font m_arial9Bold = null;
    private Font m_arial9BoldRed = null;
    private Font m_arialBold12 = null;
    private Font m_arialBold17 = null;
    private Font m_arial19 = null;
    /**
     * Becomes true once printLightningCover meets a solution whose type is above 0, and no shown
     * code sets it back to false. drawCartouche reads it to append an extra standards mention to
     * the title block.
     */
    private boolean hasPDA = false;
    private applicationSettings as;
    /**
     * Plan units per metre: radius labels divide by it to get metres, and addScale multiplies it
     * by 25 to get the length of a 25 m bar.
     */
    private float scalePlan;
    /**
     * Plan extent in plan units; it decides page orientation and the drawing scale.
     */
    private Dimension planSize;
    /**
     * Milliseconds since the epoch, as passed to new Date(long) when the title block formats it.
     */
    private long date;
    private String author;
    private String comment;
    /**
     * Comment printed in the title block. Only printLightningCover sets it, so pages printed
     * before the first plan page carry whatever value it held.
     */
    private String currentComment;
    private String projectName;
    private String revision_number;
    private Vector<elementInfo> allElements;
    private groundsDrawingPanel groundsDrawing;
    private Vector<pSolution> solution;
    private LinkedHashMap<String, part> partList;
    private Image backgroundImage;
    private Document document;
    private PdfWriter writer;
    private PdfContentByte cb;
    private int totalPage;
    /**
     * Page size read from the document at construction. Plan pages use it rotated when the plan is
     * wider than tall, and every other page resets to it.
     */
    private Rectangle pageSize;
    /**
     * Size of the page most recently started here; request_AddFooter uses it to choose the title
     * block width and position.
     */
    private Rectangle currentDocumentSize;
    private int groundNum = 1;
    // Type de pages
    public static final int cover = 1;
    public static final int lightning = 2;
    public static final int partlist = 3;
    public static final int datasheet = 4;
    public static final int certificate = 5;
    public static final int notas = 6;
    /**
     * Holds one of the page-type constants above, or 0 until a page method runs.
     */
    private int currentPageTypePrinting = 0;

    /**
     * Page margin in points, matching the 25 passed to setMargins; intMargin trims the plan
     * template a little further inside the frame.
     */
    private static int margin = 25;
    private static int intMargin = 2;

    /**
     * The footer depends on the page-event helper being registered here, before the first newPage
     * call, and cb is the writer's absolute-position layer that every table and template below is
     * written to.
     */
    public pdfPageDrawer(Document document, PdfWriter writer, int totalPage, applicationSettings as, String author) {
        this.document = document;
        this.writer = writer;
        this.totalPage = totalPage;
        this.pageSize = document.getPageSize();
        this.as = as;
        this.author = author;
        cb = writer.getDirectContent();

        // Gestion des evenements
        writer.setPageEvent(new projectPageEventHelper(this));
        initFonts();
    }

    /**
     * Stores the references it receives without copying them, so later changes to these objects
     * show up in pages printed afterward.
     */
    public void setData(String projectName, String comment, long date, String revision_number, Dimension planSize,
            float scalePlan,
            Vector<elementInfo> allElements, groundsDrawingPanel groundsDrawing, Vector<pSolution> solution,
            LinkedHashMap<String, part> partlist, Image backgroundImage) {

        this.projectName = projectName;
        this.comment = comment;
        this.date = date;
        this.revision_number = revision_number;
        this.planSize = planSize;
        this.scalePlan = scalePlan;
        this.allElements = allElements;
        this.groundsDrawing = groundsDrawing;
        this.solution = solution;
        this.partList = partlist;
        this.backgroundImage = backgroundImage;
    }

    /**
     * Draws the site plan on its own page: it picks the orientation, fits the plan into the area
     * above a 60-point band, and draws into a PdfTemplate through a Graphics2D. The template
     * receives the background, an optional watermark, element outlines, the grounds drawing
     * (unless forLocation), dashed protection areas, labels and a scale bar. It then places the
     * template and a frame table on the page and adds the legend. With forLocation the solution
     * labels and ground labels are left out, and lines with distances to each solution's two
     * reference points are drawn instead.
     */
    public void printLightningCover(boolean forLocation) throws DocumentException, IOException, BadElementException {

        double ech = 1.0; // Ratio du plan

        // Determine orientation de la page
        boolean landscape = false;
        double fs = 0.0;
        int fontSize = 7;

        landscape = planSize.getWidth() > planSize.getHeight();
        // Paired with restartBlinking at the end of the method, so the on-screen drawing is still
        // while it is printed.
        groundsDrawing.stopBlinking();

        document.setPageSize(landscape ? pageSize.rotate() : pageSize);
        document.setMargins(25, 25, 25, 25);
        document.newPage();

        // The title block of this page shows the project comment.
        currentComment = comment;

        currentPageTypePrinting = lightning;

        // The usable area inside the 25-point margins is reduced by 60 points of height for the
        // plan, leaving a band at the bottom. For example, on an 842 by 595 page the template is
        // 790 by 483 and docSchemaHeight is 485.
        currentDocumentSize = document.getPageSize();
        float groundPlanWidth = currentDocumentSize.getWidth() - ((margin * 2) + intMargin);
        float groundPlanHeight = currentDocumentSize.getHeight() - ((margin * 2) + intMargin + 60);
        float docWidth = currentDocumentSize.getWidth() - (margin * 2);
        float docHeight = currentDocumentSize.getHeight() - (margin * 2);
        float docSchemaHeight = docHeight - 60;

        // The plan is first fitted by width. For a 1000 by 600 plan on that page, ech is 0.79 and
        // 600 times 0.79 is 474, which fits under 485, so the width fit is kept.
        ech = groundPlanWidth / planSize.getWidth();
        System.err.println("Echel = " + ech);
        System.err.println("groundPlanWidth =" + groundPlanWidth);

        // Facteur agrandissement pour conserver la même taille de polices
        // quelle que soit l'échelle
        fs = planSize.getWidth() / groundPlanWidth;

        // Si le plan est trop grand, mettre à l'échelle
        if (planSize.getHeight() * ech > docSchemaHeight) {
            ech = docSchemaHeight / planSize.getHeight();
            fs = planSize.getHeight() / docSchemaHeight;
        }

        float dimWPlan = (float) (planSize.width * ech);
        float dimHPlan = (float) (planSize.height * ech);

        // Fonts are set in plan units and shrunk by ech on paper, so multiplying by fs (the
        // inverse of ech) keeps labels near 7 points. For fs 1.266 this gives (int) 8.86, which is
        // 8, and then the floor of 9 plan units is applied.
        fontSize = (int) ((double) fontSize * fs);
        fontSize = Math.max(9, fontSize);

        // This local shadows the field, but both come from the same writer's getDirectContent.
        PdfContentByte cb = writer.getDirectContent();
        PdfTemplate tp = cb.createTemplate(groundPlanWidth, groundPlanHeight);

        // Dessine sur la zone du plan
        Graphics2D g2 = tp.createGraphics(groundPlanWidth, groundPlanHeight, false, 1.0f);

        // Background blanc
        g2.setColor(Color.white);
        // The white fill is needed so that the translucent watermark and areas drawn next sit on
        // white rather than on the page underneath.
        g2.fillRect(0, 0, (int) groundPlanWidth, (int) groundPlanHeight);

        // translation
        double mx = ((groundPlanWidth - dimWPlan) / 2f);
        // These offsets centre the scaled plan in the template. For the 1000 by 600 example, mx is
        // 0 and my is (483 - 474)/2 = 4.5.
        double my = ((groundPlanHeight - dimHPlan) / 2f);

        // Keep DPI scale
        AffineTransform ba = g2.getTransform();
        at = new AffineTransform();

        // Transformation de la dimension du document et translation
        at.translate(mx, my);
        // Translate then scale, so a plan point (px, py) lands at (mx + px*ech, my + py*ech).
        at.scale(ech, ech);
        g2.transform(at);

        if (backgroundImage != null) {
            // The background image sits 15 plan units in from the plan origin; the offset is
            // removed right after so later shapes are not shifted.
            g2.translate(15, 15);
            g2.drawImage(backgroundImage, 0, 0, null);
            g2.translate(-15, -15);
        }

        // The diagonal watermark is tiled in template points: rows every 150 from y=1 up to the
        // height plus 250, and columns from x=50 stepping textL+75. For example, with textL 200
        // and a width of 790, columns fall at 50, 325 and 600.
        if (groundsDrawing.hasUncoveredArea()) {
            g2.setColor(new Color(0, 0, 0, 15));
            g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 20));

            String text = editorPanel.getLanguagesString("sitenotprotected");

            int textL = g2.getFontMetrics().stringWidth(text);
            g2.setTransform(ba);

            // The extra 250 in the row limit lets rows that start below the template still reach
            // into it once they are rotated upward.
            for (int y = 1, x = 50; y < (groundPlanHeight + 250); y += 150)
                for (x = 50; x < groundPlanWidth; x += (textL + 75)) {

                    // Axe rotation;
                    int axeX = x - (textL / 2);
                    int axeY = y + 10;
                    // Each string turns by -45 degrees about a point half a text width left of its
                    // start and is turned back at once, so the next tile starts from an unrotated
                    // transform.
                    g2.rotate(-Math.toRadians(45.0), axeX, axeY);
                    g2.drawString(text, x, y);
                    g2.rotate(Math.toRadians(45.0), axeX, axeY);
                }

            // Because the transform was reset to ba, the plan transform is applied again before
            // returning to plan coordinates.
            g2.transform(at);
        }

        // Draw all elements
        g2.translate(-5, -5);

        g2.setColor(Color.BLUE);

        for (elementInfo currentElement : allElements) {
            // Forbidden areas get neither an outline here nor a label later.
            if (!currentElement.isForbiddenArea()) {
                Shape a = currentElement.getFormShape();
                g2.draw(a);
            }
        }

        g2.setColor(Color.black);
        if (!forLocation) {
            // The grounds drawing prints at scale 1 because g2 already carries ech. Its own scale
            // and print status are restored afterward so the on-screen view is unchanged.
            groundsDrawing.setPrintGroundStatus(true);
            float currentScale = groundsDrawing.getScale();
            groundsDrawing.setScale(1.0f);
            groundsDrawing.printAll(g2);
            groundsDrawing.setPrintGroundStatus(false);
            groundsDrawing.setScale(currentScale);
        }

        g2.translate(5, 5);

        // Left totally protected area
        Area pArea = new Area();
        for (pSolution currentPara : solution) {
            // Rayon protection;
            int orp = Math.round(currentPara.getMaxRadius());
            // Short-circuits after the first solution with a type above 0.
            if (!hasPDA)
                hasPDA = currentPara.getType() > 0;
            int opX = currentPara.getcPosX() - (orp + 5);
            int opY = currentPara.getcPosY() - (orp + 5);

            Ellipse2D.Float osArea = new Ellipse2D.Float(opX, opY, Math.round(orp * 2),
                    Math.round(orp * 2));
            Area oArea = new Area(osArea);
            pArea.add(oArea);
        }

        // Draw complete
        float[] values = { 3, 3, 0, 0 };
        Stroke saveS = g2.getStroke();
        // A 2-unit dashed stroke traces the outline of the whole protected union.
        g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, values, 0));
        g2.draw(pArea);

        // Translucent black makes the overlapping per-solution outlines visible without hiding the
        // plan.
        Color areaColor = new Color(0, 0, 0, 20);
        g2.setColor(areaColor);

        // Draw all paratonnerre area
        Area intersectedPartArea = new Area();
        // Each solution's own area, from calcFeatures.getArea, is clipped to the union and
        // outlined. One Area is reused, which is why it is reset before each solution.
        for (pSolution currentPara : solution) {
            Area mPara = calcFeatures.getArea(currentPara);
            intersectedPartArea.reset();
            intersectedPartArea.add(mPara);
            intersectedPartArea.intersect(pArea);
            g2.draw(intersectedPartArea);
        }

        // The saved stroke is restored so the labels and symbols that follow are drawn with a
        // solid line.
        g2.setStroke(saveS);

        g2.setColor(Color.black);

        // Draw labels
        g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontSize));
        g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontSize));

        for (elementInfo currentElement : allElements) {
            // Elements whose label is blank after trimming get no label box.
            if ((!currentElement.isForbiddenArea()) && (currentElement.getLabel().trim().length() > 0)) {
                Rectangle2D.Float rect = currentElement.getElementBounds();
                drawLabel(g2, currentElement.getLabel(), rect);
            }
        }

        // Paratonnerre
        int numGround = 0;
        int numEquipo = 0;

        for (pSolution currentPara : solution) {
            g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontSize));

            int rp = Math.round(currentPara.getMaxRadius());

            String label = "";
            // A missing label is built once and stored on the solution, so later prints reuse it
            // unchanged. For example, rp 150 with scalePlan 10 gives "Rp: 15 m" after the
            // designation, followed by the rounded height.
            if ((currentPara.getLabel() == null) || (currentPara.getLabel().equals(""))) {
                String labelRP = String.valueOf(Math.round(rp / scalePlan));
                label = editorPanel.getLightningDesignation(currentPara.getType()) + " Rp: " + labelRP + " m; H: "
                        + Math.round(currentPara.getParaHeight(editorPanel.helitaVersion)) + " m";

                currentPara.setLabel(label);
            } else
                label = currentPara.getLabel();

            // Print
            calcFeatures.printParatonnerre(g2, currentPara.getcPosX() - 5, currentPara.getcPosY() - 5,
                    rp, forLocation ? "" : label, editorPanel.imgParaC.getImage());

            if (forLocation) { // Dessine les lignes vers les mises à la terre
                g2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, Math.min(9, fontSize)));

                // Both links start at the solution centre with the same -5 shift, and each ends at
                // one of its two reference points.
                int opX = (currentPara.getcPosX() - 5);
                int opY = (currentPara.getcPosY() - 5);
                int dpX = (currentPara.getRefPoint1().x - 5);
                int dpY = (currentPara.getRefPoint1().y - 5);

                // Draw
                g2.drawLine(opX, opY, dpX, dpY);

                // Draw arrow
                drawArrowAndText(opX, opY, dpX, dpY, g2);

                // Second link;
                dpX = (currentPara.getRefPoint2().x - 5);
                dpY = (currentPara.getRefPoint2().y - 5);

                // Draw
                g2.drawLine(opX, opY, dpX, dpY);

                // Draw arrow
                drawArrowAndText(opX, opY, dpX, dpY, g2);
            } else {
                // Ground and equipo tags use a font two sizes smaller than the solution labels.
                g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontSize - 2));

                if (currentPara.getGroundG1() != null && !currentPara.hasBeenGroundG1Removed())
                    drawGroundLabel(g2,
                            currentPara.getGroundG1().getLabel(),
                            groundsDrawing.getGroundLabelCoordonnees().get(numGround++));

                if (currentPara.getGroundG2() != null && !currentPara.hasBeenGroundG2Removed())
                    drawGroundLabel(g2,
                            currentPara.getGroundG2().getLabel(),
                            groundsDrawing.getGroundLabelCoordonnees().get(numGround++));

                if (currentPara.getEquipoList() != null) {
                    for (equipoCharac currentEquipo : currentPara.getEquipoList()) {
                        // Draw equipo
                        drawGroundLabel(g2, ("E_" + (numEquipo + 1)),
                                groundsDrawing.getEquipoLabelCoordonnees().get(numEquipo++));
                    }
                }
            }
        }

        // The template transform is restored so the scale bar is sized in template points, with
        // ech passed in to convert metres.
        g2.setTransform(ba);

        // Ajout de l'echelle
        g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 7));
        // The bar sits 10 points from the left and 25 points above the bottom of the plan area.
        addScale(g2, (float) ech, new Point(10, (int) docSchemaHeight - 25));

        // Fin dessin
        g2.dispose();

        // The template sits 1 point inside the left margin and 86 points up, which clears the
        // 60-point band; both branches of the condition give the same value.
        float posX = margin + 1;
        float posY = (landscape) ? 60 + margin + 1 : 60 + margin + 1;
        cb.addTemplate(tp, posX, posY);

        // Cadre du plan
        PdfPTable mainTable = new PdfPTable(new float[] {
                100
        });

        // Grille de maximum 100
        mainTable.setTotalWidth(docWidth);
        mainTable.setLockedWidth(true);

        // Table 1
        Phrase phrase = new Phrase();
        PdfPCell cell1 = new PdfPCell(phrase);
        cell1.setFixedHeight(docSchemaHeight);
        mainTable.addCell(cell1);

        mainTable.writeSelectedRows(0, -1, 25, docHeight + 25, cb);

        // Draw legend
        addLegend(cb, new com.itextpdf.text.pdf.codec.wmf.Point((int) docWidth - 57, 142));

        // Restart blinking
        groundsDrawing.restartBlinking();
    }

    /**
     * Draws a rounded white tag with black text for a ground or equipo. The tag is positioned so
     * its top-left sits half the text width (plus 5) left of the point and half the text height
     * (plus 2.5) above it, and it is rotated by theta about that corner. For example, text 40 wide
     * and 12 high at (100,50) gives a corner at (75,42). The rotation and the translation are
     * undone in reverse order, and the colour is left black.
     */
    private void drawGroundLabel(Graphics2D g2, String label, groundCoordonnees gc) {
        Point2D cP = gc.getPoint();
        double theta = gc.getTheta();

        int textWidth = g2.getFontMetrics(g2.getFont()).stringWidth(label);
        int textHeight = g2.getFontMetrics(g2.getFont()).getHeight();
        int x = ((int) cP.getX() - ((g2.getFontMetrics(g2.getFont()).stringWidth(label) + 10) / 2));
        int y = ((int) cP.getY() - ((textHeight + 5) / 2));

        // Translate to real coordonnees (on screen)
        g2.translate(x, y);
        g2.rotate(theta);

        // Draw
        g2.setColor(Color.white);
        g2.fillRoundRect(-3, -2, 6 + textWidth, textHeight + 2, 7, 7);

        g2.setColor(Color.black);
        g2.drawRoundRect(-3, -2, 6 + textWidth, textHeight + 2, 7, 7);
        g2.drawString(label, 0, textHeight - 4);

        // Retranslate
        g2.rotate(-theta);
        g2.translate(-x, -y);
    }

    /**
     * Adds an arrowhead and a metre label to a link line that the caller has already drawn. Lines
     * shorter than 2 m get neither: for example, 15 units with scalePlan 10 is 1.5 m, so the
     * method returns.
     */
    private void drawArrowAndText(int opX, int opY, int dpX, int dpY, Graphics2D g2) {

        // Draw arrow
        Line2D segment = new Line2D.Double(opX, opY, dpX, dpY);
        double length = segment.getP1().distance(segment.getP2());

        // Too short ?
        if ((length / scalePlan) < 2.0)
            return;

        double Theta = 0.0;
        Point finalPos = null;

        // A thin band between the line and a copy of it offset by 4 units is handed to
        // calcFeatures.getG3 to place the text.
        GeneralPath polygonForm = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 4);
        polygonForm.moveTo(dpX, dpY);
        polygonForm.lineTo(opX, opY);
        polygonForm.lineTo(opX + 4, opY + 4);
        polygonForm.lineTo(dpX + 4, dpY + 4);
        polygonForm.closePath();

        // Draw triangle
        GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        polygon.moveTo(dpX, dpY);

        Point2D p2 = new Point2D.Double(dpX, dpY);
        // The arrowhead is a filled triangle whose tip is the end point, with two corners computed
        // by calcFeatures.getRotatedNewPoint at distance 10 and at plus or minus 150 degrees.
        Point2D r1 = calcFeatures.getRotatedNewPoint(segment, p2, 10, Math.toRadians(150));
        Point2D r2 = calcFeatures.getRotatedNewPoint(segment, p2, 10, Math.toRadians(-150));

        polygon.lineTo(r1.getX(), r1.getY());
        polygon.lineTo(r2.getX(), r2.getY());
        polygon.lineTo(p2.getX(), p2.getY());
        g2.fill(polygon);

        String label = calcFeatures.convert_D2((float) (length / scalePlan)) + " m";
        int textWidth = g2.getFontMetrics(g2.getFont()).stringWidth(label) + 12;
        // pos is the distance along the line that centres the label. For example, a length of 100
        // with a padded text width of 52 gives pos 24.
        int pos = (int) Math.round((length - textWidth) / 2);
        Point2D sr;

        // Both branches take the angle from the endpoint with the larger x toward the other, and
        // both start the prolongation from the endpoint with the smaller x. The label's direction
        // therefore does not depend on which way the link was given.
        if (segment.getP1().getX() > segment.getP2().getX()) {
            Theta = calcFeatures.getAngle(segment.getP1(), segment.getP2());
            sr = calcFeatures.getLineProlongation(segment, new Point2D.Double(dpX, dpY), pos, false);
            finalPos = calcFeatures.getG3(segment, sr, polygonForm, 0.5, 1.0);
        } else {
            Theta = calcFeatures.getAngle(segment.getP2(), segment.getP1());
            sr = calcFeatures.getLineProlongation(segment, new Point2D.Double(opX, opY), pos, false);
            finalPos = calcFeatures.getG3(new Line2D.Double(segment.getP2(), segment.getP1()), sr, polygonForm, 0.5,
                    1.0);
        }

        // Translate, rotate, draw, then undo in reverse order, so g2 returns to its previous
        // transform.
        g2.translate(finalPos.getX(), finalPos.getY());
        g2.rotate(Theta);

        g2.drawString(label, 0, 0);

        g2.rotate(-Theta);
        g2.translate(-finalPos.getX(), -finalPos.getY());
    }

    /**
     * Draws a rounded white box 12 units high just below the element's bounds, holding the label,
     * with the box 10 units wider than the text. For example, text 60 wide centred at x 200 gives
     * a box from 160 to 230, with the text starting 4 units in and its baseline 10 units down.
     */
    private void drawLabel(Graphics2D g2, String text, Rectangle2D rect) {
        int textWidth = g2.getFontMetrics(g2.getFont()).stringWidth(text) + 10;
        int x = (int) ((rect.getCenterX() - (textWidth / 2.0)) - 5);
        int y = (int) (rect.getY() + rect.getHeight());

        g2.setColor(Color.white);
        g2.fillRoundRect(x, y, textWidth, 12, 7, 7);

        g2.setColor(Color.black);
        g2.drawRoundRect(x, y, textWidth, 12, 7, 7);
        g2.drawString(text, x + 4, y + 10);
    }

    /**
     * Prints one page per lightning rod, each with a four-column accessory table followed by one
     * table per down conductor. Equipos are gathered from every rod and, if any exist, printed
     * afterward on one more page. The bottom margin of 100 keeps flowing tables above the title
     * block, which drawCartouche writes with its top at y=83.
     */
    private void genDetailedPartList(Vector<paraNom> partList, boolean withPrices)
            throws DocumentException {

        if (partList == null) {
            return;
        }

        document.setPageSize(pageSize);
        document.setMargins(25, 25, 25, 100);
        // Equipos are collected across all rods so that they share one page and one E_n numbering.
        Vector<groundNom> equipoList = new Vector<>();

        for (paraNom currentOne : partList) {
            document.newPage();
            currentPageTypePrinting = partlist;
            currentDocumentSize = document.getPageSize();

            // The relative widths 20/20/70/10 are spread over a fixed 545 points.
            PdfPTable lightningTable = new PdfPTable(4);
            lightningTable.setWidths(new float[] {
                    20, 20, 70, 10
            });
            lightningTable.setTotalWidth(545);
            lightningTable.setLockedWidth(true);

            // Title
            PdfPCell cell = new PdfPCell(
                    new Phrase(editorPanel.getLanguagesString("lightning_rod") + " " + currentOne.getLabel(),
                            m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(4);
            lightningTable.addCell(cell);

            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("reference"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            lightningTable.addCell(cell);

            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("type"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            lightningTable.addCell(cell);

            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("designation"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            lightningTable.addCell(cell);

            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("quantity"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            lightningTable.addCell(cell);

            for (product currentProduct : currentOne.getAccessories()) {
                productDetail productDet;
                // Products missing from the repository still print their reference, designation
                // and quantity, with an empty type.
                productDet = dataRepository.getProduct(currentProduct.getReference());

                // Ref
                cell = new PdfPCell(new Phrase(currentProduct.getReference(), m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                lightningTable.addCell(cell);

                // Type
                cell = new PdfPCell(new Phrase(productDet != null ? productDet.getType() : "", m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                lightningTable.addCell(cell);

                // Designation
                cell = new PdfPCell(new Phrase(editorPanel.getDesignation(currentProduct.getReference()),
                        m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                lightningTable.addCell(cell);

                // Quantity
                cell = new PdfPCell(new Phrase(String.valueOf(currentProduct.getQte()), m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                lightningTable.addCell(cell);
            }

            document.add(lightningTable);

            // Down conductors follow the rod table on the same page and flow onto later pages if
            // needed.
            if (currentOne.getGround1() != null)
                manageGround(currentOne.getGround1(), true);

            if (currentOne.getGround2() != null)
                manageGround(currentOne.getGround2(), true);

            if (currentOne.getEquipoList() != null)
                equipoList.addAll(currentOne.getEquipoList());
        }

        // Add Equipo
        if (equipoList.size() > 0) {
            document.newPage();

            int numEquipo = 1;
            for (groundNom currentEquipo : equipoList) {
                // The designation is overwritten on the groundNom itself, so the objects passed in
                // keep names E_1, E_2 and so on after this call.
                currentEquipo.setDesignation("E_" + (numEquipo));
                manageGround(currentEquipo, false);
                numEquipo++;
            }
        }
    }

    /**
     * Adds a six-column table for one down conductor, or for an equipotential conductor when
     * ground is false. Each segment contributes its situation and length cells, which span as many
     * rows as the segment has parts, then one row of reference, type, designation and quantity per
     * part. Accessories are listed last under an earth-connection cell that spans their rows.
     */
    private void manageGround(groundNom currentGround, boolean ground) throws DocumentException {

        PdfPTable GroundsTable = new PdfPTable(6);
        GroundsTable.setWidths(new float[] {
                18, 10, 20, 12, 40, 10
        });
        GroundsTable.setTotalWidth(545);
        GroundsTable.setLockedWidth(true);

        PdfPCell cell = new PdfPCell(new Phrase(editorPanel
                .getLanguagesString(ground ? "down_conductor" : "equipotential_conductor")
                + " : " + currentGround.getDesignation(), m_arial9Bold));

        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(6);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("situation"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("path_length"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("reference"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("type"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("designation"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("quantity"), m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        GroundsTable.addCell(cell);

        if (currentGround.getSegmentParList() != null) {
            for (detailGroundPartlist currentSegment : currentGround.getSegmentParList()) {
                String label = currentSegment.getSituation();

                cell = new PdfPCell(new Phrase(label, m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                // A rowspan equal to the part count lets the part rows fill the four remaining
                // columns. For example, with 3 parts there are 2 spanning cells and 3 rows of 4
                // cells, which make exactly 3 full rows.
                if (currentSegment.getPartList() != null && currentSegment.getPartList().size() > 1)
                    cell.setRowspan(currentSegment.getPartList().size());
                GroundsTable.addCell(cell);

                // Length
                label = calcFeatures.convert_D2((float) currentSegment.getLength()) + " m";

                cell = new PdfPCell(new Phrase(label, m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);

                if (currentSegment.getPartList() != null && currentSegment.getPartList().size() > 1)
                    cell.setRowspan(currentSegment.getPartList().size());

                GroundsTable.addCell(cell);

                if (currentSegment.getPartList() != null) {
                    for (product currentProduct : currentSegment.getPartList()) {
                        productDetail productDet = dataRepository.getProduct(currentProduct.getReference());

                        // Product reference
                        cell = new PdfPCell(new Phrase(
                                currentProduct.getReference().length() <= 15 ? currentProduct.getReference() : "",
                                m_arialBold7 // Hide long reference
                        ));

                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        GroundsTable.addCell(cell);

                        // Product type
                        cell = new PdfPCell(new Phrase(productDet != null ? productDet.getType() : "", m_arialBold7));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        GroundsTable.addCell(cell);

                        // Designation
                        cell = new PdfPCell(
                                new Phrase(editorPanel.getDesignation(currentProduct.getReference()), m_arialBold7));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        GroundsTable.addCell(cell);

                        // A quantity of 0 or less prints as an empty cell.
                        cell = new PdfPCell(new Phrase(currentProduct.getQte() > 0 ? String.valueOf(currentProduct.getQte()) : "", m_arialBold7));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        GroundsTable.addCell(cell);
                    }
                } else {
                    // A segment without a part list gets one empty cell four columns wide, so its
                    // row is still complete.
                    cell = new PdfPCell(new Phrase("", m_arialBold7));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(4);
                    GroundsTable.addCell(cell);
                }
            }
        }

        if (currentGround.getAccessories() != null) {
            // The label and the empty length cell both span all accessory rows, filling the first
            // two columns beside them.
            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("earth_connection"), m_arialBold7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRowspan(currentGround.getAccessories().size());
            GroundsTable.addCell(cell);

            cell = new PdfPCell(new Phrase("", m_arialBold7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRowspan(currentGround.getAccessories().size());
            GroundsTable.addCell(cell);

            for (product currentProduct : currentGround.getAccessories()) {
                productDetail productDet = dataRepository.getProduct(currentProduct.getReference());

                // Ref
                cell = new PdfPCell(new Phrase(currentProduct.getReference(), m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                GroundsTable.addCell(cell);

                // Type
                cell = new PdfPCell(new Phrase(productDet != null ? productDet.getType() : "", m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                GroundsTable.addCell(cell);

                // Designation
                cell = new PdfPCell(
                        new Phrase(editorPanel.getDesignation(currentProduct.getReference()), m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                GroundsTable.addCell(cell);

                // Quantity
                cell = new PdfPCell(new Phrase(String.valueOf(currentProduct.getQte()), m_arialBold7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                GroundsTable.addCell(cell);
            }
        }

        document.add(GroundsTable);
    }

    /**
     * withPrices is passed through; only the shown generator reads the list.
     */
    public void printDetailedPartList(Vector<paraNom> partList, boolean withPrices)
            throws DocumentException, IOException, BadElementException {

        genDetailedPartList(partList, withPrices);
    }

    /**
     * Uses the part map stored by setData.
     */
    public void printPartList(boolean withPrices) throws DocumentException, IOException, BadElementException {
        genPartList(partList, withPrices);
    }

    /**
     * Prints the whole parts list on one new page, with a picture, reference, type, designation
     * and quantity per line, plus unit and line prices and a grand total when withPrices is set.
     * Entries with quantity 0 and references missing from the repository are skipped; missing
     * references are only logged.
     */
    private void genPartList(LinkedHashMap<String, part> partList, boolean withPrices) throws DocumentException {

        if (partList == null) {
            return;
        }

        document.setPageSize(pageSize);
        document.setMargins(25, 25, 25, 100);
        document.newPage();
        currentPageTypePrinting = partlist;
        currentDocumentSize = document.getPageSize();

        // The first header cell is left empty because that column holds product pictures.
        PdfPTable partlistTable = new PdfPTable(withPrices ? 7 : 5);
        partlistTable.setWidths(withPrices
                ? new float[] {
                        16, 22, 7, 60, 13, 15, 15
                }
                : new float[] {
                        15, 20, 15, 60, 15
                });

        partlistTable.setTotalWidth(545);
        partlistTable.setLockedWidth(true);

        // Cell 1
        PdfPCell cell = new PdfPCell(new Phrase());
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partlistTable.addCell(cell);

        // Cell 2
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("reference"),
                m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partlistTable.addCell(cell);

        // Cell 3
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("type"),
                m_arial9Bold));

        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partlistTable.addCell(cell);

        // Cell 4
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("designation"),
                m_arial9Bold));

        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partlistTable.addCell(cell);

        // Cell 5
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("quantity"),
                m_arial9Bold));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        partlistTable.addCell(cell);

        if (withPrices) {
            // Cell 6
            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("unitprice"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            partlistTable.addCell(cell);

            // Cell 7
            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("lineprice"),
                    m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            partlistTable.addCell(cell);
        }

        float total = 0;
        for (String ref : partList.keySet()) {
            part cPart = partList.get(ref);
            int qte = cPart.getQte();

            if (qte == 0)
                continue;

            System.err.println("REf=" + ref);
            productDetail currentProduct = dataRepository.getProductsList().get(ref);

            if (currentProduct == null) {
                System.err.println("Erreur : " + ref);
                continue;
            }

            com.itextpdf.text.Image ps = null;

            // The picture name "<no>" means no picture. A failed load is only logged, and the cell
            // is then left empty.
            if (!currentProduct.getPictureName().equals("<no>")) {
                try {
                    ps = com.itextpdf.text.Image.getInstance(
                            streams.getImageFromStream(null, "data/lightning/" + currentProduct.getPictureName()),
                            java.awt.Color.WHITE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Pictures are scaled down more in the priced layout because its picture column is
                // narrower.
                if (ps != null)
                    ps.scalePercent(withPrices ? 45f : 52f);
            }

            PdfPCell pictureCell = ps != null ? new PdfPCell(ps, false) : new PdfPCell();
            pictureCell.setPaddingBottom(1.f);
            pictureCell.setPaddingTop(1.f);
            pictureCell.setPaddingLeft(1.f);
            pictureCell.setPaddingRight(1.f);

            pictureCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pictureCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            partlistTable.addCell(pictureCell);

            Paragraph p = new Paragraph();
            // A part not yet delivered has its reference in red, followed by a red notice on a
            // second line.
            p.add(new Phrase(ref, cPart.isDelivered() ? m_arial9Bold : m_arial9BoldRed));
            if (!cPart.isDelivered())
                p.add(new Phrase(
                        new Phrase("\n" + editorPanel.getLanguagesString("not_delivered"), m_arial9BoldRed)));

            cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            partlistTable.addCell(cell);

            cell = new PdfPCell(new Phrase(currentProduct.getType(), m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            partlistTable.addCell(cell);

            cell = new PdfPCell(
                    new Phrase(editorPanel.getDesignation(currentProduct.getReference()), m_arial9Bold));
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            partlistTable.addCell(cell);

            // Quantity
            cell = new PdfPCell(new Phrase(String.valueOf(qte), m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            partlistTable.addCell(cell);

            if (withPrices) { // Price
                // Cell 6
                cell = new PdfPCell(new Phrase(
                        java.text.NumberFormat.getCurrencyInstance().format(currentProduct.getPrice()),
                        m_arial9Bold));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                partlistTable.addCell(cell);
                // The line price is unit price times quantity, accumulated as a float. For
                // example, 12.5 times 4 adds 50 to the total.
                float totalLigne = (currentProduct.getPrice() * qte);
                total += totalLigne; // MAJ total
                cell = new PdfPCell(new Phrase(java.text.NumberFormat.getCurrencyInstance().format(totalLigne),
                        m_arial9Bold));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                partlistTable.addCell(cell);
            }
        }

        if (withPrices) {
            // The total is one right-aligned cell spanning six columns.
            cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("total") + "      "
                    + java.text.NumberFormat.getCurrencyInstance().format(total), m_arial9Bold));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(6);
            partlistTable.addCell(cell);
        }

        document.add(partlistTable);
    }

    /**
     * Builds every font from arial.ttf in the fonts folder under the SystemRoot environment
     * variable. If that variable is unset, String.valueOf gives "null" and the path begins with
     * that text. IDENTITY_H with EMBEDDED lets any Unicode glyph print and embeds the font in the
     * PDF. Load errors are only logged, leaving bf null.
     */
    private void initFonts() {
        StringBuffer fontFileName = new StringBuffer(String.valueOf(System.getenv().get("SystemRoot")));
        fontFileName.append(File.separatorChar);
        fontFileName.append("fonts");
        fontFileName.append(File.separatorChar);
        fontFileName.append("arial.ttf");
        System.err.println(fontFileName.toString());

        BaseFont bf = null;

        try {
            bf = BaseFont.createFont(fontFileName.toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (DocumentException ex) {
            ex.printStackTrace();
        }

        m_arial5 = new Font(bf, 5, Font.NORMAL);
        m_arial6 = new Font(bf, 6, Font.NORMAL);
        m_arialBold6 = new Font(bf, 6, Font.BOLD);
        m_arialBold8 = new Font(bf, 8, Font.BOLD);
        m_arialBold8Under = new Font(bf, 8, Font.BOLD | Font.UNDERLINE);
        m_arialBold8Blue = new Font(bf, 8, Font.BOLD);
        m_arialBold7 = new Font(bf, 7, Font.BOLD);
        m_arial9Bold = new Font(bf, 9, Font.BOLD);

        m_arialBold17 = new Font(bf, 17, Font.BOLD);
        // Both 17-point title fonts share the same blue.
        m_arialBold17.setColor(0, 129, 198);

        m_arial19 = new Font(bf, 17, Font.NORMAL);
        m_arial19.setColor(0, 129, 198);

        m_arialBold7Blue = new Font(bf, 7, Font.BOLD);
        m_arialBold7Blue.setColor(0, 0, 255);
        // m_arialBold8Blue is created above and is coloured here.
        m_arialBold8Blue.setColor(0, 0, 255);

        m_arial9BoldRed = new Font(bf, 9, Font.BOLD);

        m_arial9BoldRed.setColor(255, 0, 0);
        m_arial8 = new Font(bf, 8, Font.NORMAL);
        m_arialBold12 = new Font(bf, 12, Font.BOLD);
    }

    /**
     * Draws the title block at the foot of the current page. It needs currentDocumentSize, which
     * is set only by the page methods. On a landscape page the block takes the right 75 percent of
     * the usable width. For example, an 842-wide page gives w 792, a left edge at 198+25=223 and a
     * width of 594, while a 595-wide portrait page gives a left edge at 25 and a width of 545.
     */
    public void request_AddFooter(int pageNumber) throws DocumentException {

        boolean landscape = currentDocumentSize.getWidth() > currentDocumentSize.getHeight();

        // Taille disponible du document
        float w = currentDocumentSize.getWidth() - (margin * 2);
        float h = currentDocumentSize.getHeight() - (margin * 2);

        int posX = (int) (landscape ? (w * 0.25) : 0);

        drawCartouche(cb, new com.itextpdf.text.pdf.codec.wmf.Point(posX + 25, 83),
                (float) (landscape ? (w * 0.75) : w), pageNumber, totalPage);
    }

    /**
     * Builds a three-part title block in columns of 32, 32 and 36 and writes it with its top-left
     * at logoLocation. The first part holds the logo, company name and four address lines, taken
     * from the settings or from language strings when the settings are null. The second holds the
     * project, date, revision and three notes. The third holds the standards text, the page
     * counter, the comment and the author.
     */
    private void drawCartouche(PdfContentByte cb,
            com.itextpdf.text.pdf.codec.wmf.Point logoLocation, float width, int pageNum, int totalPage)
            throws DocumentException {

        PdfPTable cartoucheTable = new PdfPTable(new float[] { 32, 32, 36 });
        cartoucheTable.setTotalWidth(width);
        cartoucheTable.setLockedWidth(true);

        // Table du cadre 1
        PdfPTable cadre1Table = new PdfPTable(new float[] {
                100
        });
        cadre1Table.getDefaultCell().setBorder(0);

        // Table du cadre 2
        PdfPTable cadre2Table = new PdfPTable(new float[] {
                100
        });
        cadre2Table.getDefaultCell().setBorder(0);

        // Table du cadre 3
        PdfPTable cadre3Table = new PdfPTable(new float[] { 90, 10 });
        cadre3Table.getDefaultCell().setBorder(0);

        // Logo
        com.itextpdf.text.Image ps = null;

        try {
            ps = com.itextpdf.text.Image.getInstance(editorPanel.logoABB.getImage(),
                    java.awt.Color.WHITE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (BadElementException ex) {
            ex.printStackTrace();
        }

        // The logo is scaled to 35 percent before it goes into its cell.
        ps.setAbsolutePosition(logoLocation.x, logoLocation.y);
        ps.scalePercent(35f);
        Phrase phrase = new Phrase();

        // Enregistre la cellule
        PdfPCell logoCell = new PdfPCell(ps, false);

        logoCell.setBorder(0);
        logoCell.setPaddingTop(2.0f);
        logoCell.setPaddingLeft(2.0f);
        logoCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        logoCell.setVerticalAlignment(Element.ALIGN_TOP);
        cadre1Table.addCell(logoCell);

        // Each address line falls back to a language string when no settings were given, so the
        // block still fills without them.
        PdfPCell cell = new PdfPCell(new Phrase(as != null ? as.getCompanyName()
                : editorPanel.getLanguagesString("pole_foudre"), m_arialBold6));


        cell.setBorder(0);
        cell.setPaddingBottom(1.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cadre1Table.addCell(cell);

        cell = new PdfPCell(new Phrase(as != null ? as.getAdr1() : editorPanel.getLanguagesString("adr1"),
                m_arialBold6));
        cell.setBorder(0);
        // Turning off ascender and descender spacing, with zero top padding, packs the address
        // lines tightly.
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(1.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cadre1Table.addCell(cell);

        cell = new PdfPCell(new Phrase(as != null ? as.getAdr2() : editorPanel.getLanguagesString("adr2"),
                m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(1.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cadre1Table.addCell(cell);

        cell = new PdfPCell(new Phrase(as != null ? as.getAdr3() : editorPanel.getLanguagesString("adr3"),
                m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(1.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cadre1Table.addCell(cell);

        cell = new PdfPCell(new Phrase(as != null ? as.getAdr4() : editorPanel.getLanguagesString("adr4"),
                m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(0.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cadre1Table.addCell(cell);

        // Reference projet
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("project") + " " + projectName,
                m_arialBold8));
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        // The date prints as day-month-year with dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = dateFormat.format(new Date(date));

        // Date de création
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("date") + " " + currentDate, m_arialBold8));
        cell.setBorder(0);
        cell.setPaddingTop(2);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        // Numéro de révision
        cell = new PdfPCell(
                new Phrase(editorPanel.getLanguagesString("rev_num") + " " + revision_number, m_arialBold8));
        cell.setBorder(0);
        cell.setPaddingTop(2);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        // Notas initial
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("nota"), m_arialBold6));
        cell.setBorder(0);
        cell.setPaddingTop(2f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("nota_1"), m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(0f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("nota_2"), m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(0f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("nota_3"), m_arialBold6));
        cell.setBorder(0);
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        cell.setPaddingTop(0f);
        cell.setPaddingBottom(2f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cadre2Table.addCell(cell);

        // Cadre 3
        cell = new PdfPCell(
                new Phrase(editorPanel.getLanguagesString("realise_selon") + " "
                        + (hasPDA ? editorPanel.getLanguagesString("et_nfc1702") : ""), m_arialBold7Blue));
        cell.setRowspan(2);
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_TOP);
        cadre3Table.addCell(cell);

        // Page de comptage
        cell = new PdfPCell(new Phrase(String.valueOf(pageNum) + "/" + String.valueOf(totalPage), m_arialBold6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_TOP);
        cell.setFixedHeight(10f);
        cadre3Table.addCell(cell);

        // Vide
        cell = new PdfPCell(new Phrase("", m_arialBold7));
        cell.setBorder(0);
        cadre3Table.addCell(cell);

        // A fixed 40-point height keeps the block the same height whatever the comment's length.
        cell = new PdfPCell(new Phrase(currentComment, m_arialBold8));
        cell.setFixedHeight(40f);
        cell.setColspan(2);
        cell.setBorder(0);
        cell.setPaddingTop(1.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_TOP);
        cadre3Table.addCell(cell);

        // Edité par
        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("edite_par") + " " + author,
                m_arialBold8Blue));
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        cadre3Table.addCell(cell);

        // Ajout de l'ensemble dans le tableau
        cartoucheTable.addCell(cadre1Table);
        cartoucheTable.addCell(cadre2Table);

        cartoucheTable.addCell(cadre3Table);
        cartoucheTable.writeSelectedRows(0, -1, logoLocation.x, logoLocation.y, cb);
    }

    /**
     * Writes a legend 80 points wide with its top-left at location: one bordered white cell
     * holding a two-column table of four icon and caption rows. The lightning rod icon is scaled
     * to 50 percent, and the three earth icons to 17 percent.
     */
    private void addLegend(PdfContentByte cb, com.itextpdf.text.pdf.codec.wmf.Point location)
            throws DocumentException {
        // Table 1
        PdfPTable legendTable = new PdfPTable(1);
        legendTable.setTotalWidth(80);
        legendTable.setLockedWidth(true);

        // Table 2
        PdfPTable subTable = new PdfPTable(2);
        subTable.setTotalWidth(new float[] {
                13, 65
        });
        subTable.setLockedWidth(true);

        // Image 1
        com.itextpdf.text.Image ps = null;

        try {
            ps = com.itextpdf.text.Image.getInstance(editorPanel.imgParaC.getImage(),
                    java.awt.Color.WHITE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (BadElementException ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(50f);

        PdfPCell imgCell = new PdfPCell(ps, false);

        imgCell.setBorder(0);
        imgCell.setPaddingTop(2.f);
        imgCell.setPaddingBottom(1.f);
        imgCell.setPaddingLeft(1.f);
        imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        imgCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(imgCell);

        PdfPCell cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("lightning_rod"), m_arial5));
        cell.setBorder(0);
        cell.setPaddingLeft(2.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(cell);

        // Image 2
        try {
            ps = com.itextpdf.text.Image.getInstance(editorPanel.imgDuckFoot.getImage(), java.awt.Color.WHITE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (BadElementException ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(17f);
        imgCell = new PdfPCell(ps, false);

        imgCell.setBorder(0);
        imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        imgCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(imgCell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("duck_foot_earth"), m_arial5));
        cell.setBorder(0);
        cell.setPaddingLeft(2.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(cell);

        // Image 3
        try {
            ps = com.itextpdf.text.Image.getInstance(editorPanel.imgTriangleEarth.getImage(),
                    java.awt.Color.WHITE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (BadElementException ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(17f);
        imgCell = new PdfPCell(ps, false);

        imgCell.setBorder(0);
        imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        imgCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(imgCell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("triangle_earth"), m_arial5));
        cell.setBorder(0);
        cell.setPaddingLeft(2.f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(cell);

        // Image 4
        try {
            ps = com.itextpdf.text.Image.getInstance(editorPanel.imgEarthGrid.getImage(), java.awt.Color.WHITE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        } catch (BadElementException ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(17f);
        imgCell = new PdfPCell(ps, false);
        imgCell.setBorder(0);
        cell.setPaddingLeft(2.f);
        imgCell.setPaddingBottom(1.f);
        imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        imgCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(imgCell);

        cell = new PdfPCell(new Phrase(editorPanel.getLanguagesString("earth_grid"), m_arial5));
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTable.addCell(cell);

        PdfPCell mainCell = new PdfPCell();
        mainCell.addElement(subTable);
        mainCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        mainCell.setPaddingTop(0);
        mainCell.setPaddingBottom(0);
        mainCell.setBackgroundColor(BaseColor.WHITE);
        legendTable.addCell(mainCell);
        legendTable.writeSelectedRows(0, -1, location.x, location.y, cb);
    }

    /**
     * Draws a bar that stands for 25 m on paper, with tick marks at both ends and a centred "25 m"
     * label inside a translucent white box. Its length is scalePlan times 25 times ech, so
     * scalePlan 10 with ech 0.79 gives 197.5, rounded to 198. The box starts 5 points left of the
     * bar and is 10 points wider than it.
     */
    private void addScale(Graphics2D g2, float ech, Point location) throws DocumentException {

        g2.setColor(Color.black);

        int length = Math.round((scalePlan * 25) * ech);

        int x = location.x;
        int y = location.y;

        int width = length + 10;
        String text = "25 m";

        g2.setColor(new Color(255, 255, 255, 75));
        g2.fillRect(x - 5, y + 2, width, 18);
        g2.setColor(Color.lightGray);
        g2.drawRect(x - 5, y + 2, width, 18);

        g2.setColor(Color.black);
        // The bar runs at y+10, the ticks rise 3 points from it, and the label's baseline is at
        // y+18, inside the 18-point box.
        g2.drawLine(x, y + 10, x + length, y + 10);
        g2.drawLine(x, y + 10, x, y + 7);
        g2.drawLine(x + length, y + 10, x + length, y + 7);

        FontMetrics fm = g2.getFontMetrics(g2.getFont());

        int posX = x + (length - fm.stringWidth(text)) / 2;
        g2.drawString(text, posX, y + 18);
    }

    /**
     * Prints the cover in the base page size with 25-point margins: a one-column table holding the
     * cover picture at 90 percent, a title line, and a second picture at the bottom right of a
     * fixed 280-point cell. The table is written with its top-left at the top margin.
     * currentComment is left as it was.
     */
    public void addCover() {

        currentPageTypePrinting = cover;
        document.setPageSize(pageSize);
        document.setMargins(25, 25, 25, 25);
        document.newPage();

        currentDocumentSize = document.getPageSize();

        float docWidth = currentDocumentSize.getWidth() - (margin * 2);
        float docHeight = currentDocumentSize.getHeight() - (margin * 2);

        // Cadre du plan
        PdfPTable mainTable = new PdfPTable(new float[] {
                100
        });

        // Grille de maximum 100
        mainTable.setTotalWidth(docWidth);
        mainTable.setLockedWidth(true);
        com.itextpdf.text.Image ps = null;

        try {
            ps = com.itextpdf.text.Image.getInstance(streams.getImageFromStream(null,
                    "data/lightning/cover.jpg"), java.awt.Color.WHITE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(90);

        // Cover picture
        PdfPCell coverPicutreCell = new PdfPCell(ps, false);

        coverPicutreCell.setBorder(0);
        coverPicutreCell.setPaddingTop(4.f);
        coverPicutreCell.setPaddingLeft(2.f);
        coverPicutreCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        coverPicutreCell.setVerticalAlignment(Element.ALIGN_TOP);
        mainTable.addCell(coverPicutreCell);

        PdfPCell cell1 = new PdfPCell(new Phrase(editorPanel.getLanguagesString("your_protection"), m_arial19));
        cell1.setBorder(0);
        cell1.setPaddingLeft(3f);
        cell1.setPaddingTop(5f);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        mainTable.addCell(cell1);

        // Image 1
        try {
            ps = com.itextpdf.text.Image.getInstance(streams.getImageFromStream(null,
                    "data/lightning/ABB_Power.jpg"), java.awt.Color.WHITE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ps.scalePercent(24f);
        PdfPCell ABBPowerCell = new PdfPCell(ps, false);

        ABBPowerCell.setBorder(0);
        ABBPowerCell.setFixedHeight(280.0f);
        ABBPowerCell.setPaddingRight(3f);
        ABBPowerCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        ABBPowerCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        mainTable.addCell(ABBPowerCell);
        mainTable.writeSelectedRows(0, -1, 25, docHeight + 25, cb);
    }

    /**
     * Prints the notes page: notes nota_1, nota_2 and so on, read until getNota returns its key
     * unchanged, then a blank spacer and a bordered legal paragraph. For example, if nota_1 to
     * nota_3 exist and nota_4 comes back as "nota_4", three notes print.
     */
    public void addNotas() {
        document.setPageSize(pageSize);
        document.setMargins(25, 25, 25, 25);
        document.newPage();

        currentPageTypePrinting = notas;
        currentDocumentSize = document.getPageSize();

        float docWidth = currentDocumentSize.getWidth() - (margin * 2);
        float docHeight = currentDocumentSize.getHeight() - (margin * 2);

        // Cadre du plan
        PdfPTable mainTable = new PdfPTable(new float[] {
                100
        });

        // Grille de maximum 100
        mainTable.setTotalWidth(docWidth);
        mainTable.setLockedWidth(true);

        String key = "nota_";
        int notaIndex = 1;
        
        while (true) {
            String nota = editorPanel.getNota(key + notaIndex);
            
            if (nota.equals(key + notaIndex)) {
                // End while
                break;
            }

            addNota(nota, mainTable);
            notaIndex++;
        }

        // An empty note adds a spacer row before the legal text.
        addNota("", mainTable);

        // JURIDIQUE
        PdfPCell cell1 = new PdfPCell(new Phrase(editorPanel.getNota("juri"), m_arial9Bold));
        cell1.setPaddingLeft(3f);
        cell1.setPaddingBottom(5f);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        mainTable.addCell(cell1);

        mainTable.writeSelectedRows(0, -1, 25, docHeight + 25, cb);
    }

    /**
     * Adds one note to the table. A note containing "<br>" is split into an underlined heading and
     * a body. The heading stops one character before the marker, so "Title:<br>Body" gives the
     * heading "Title" and the body "Body", and the body starts 4 characters after the marker. The
     * body gets less top padding when a heading precedes it.
     */
    private void addNota(String nota, PdfPTable mainTable) {

        boolean withSubTile = false;
        // Check sub paragraphe
        if (nota.indexOf("<br>") != -1) {
            withSubTile = true;

            PdfPCell cell1 = new PdfPCell(
                    new Phrase(nota.substring(0, (nota.indexOf("<br>") - 1)), m_arialBold8Under));

            cell1.setBorder(0);
            cell1.setPaddingLeft(3f);
            cell1.setPaddingTop(5f);

            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            mainTable.addCell(cell1);
        }

        PdfPCell cell1 = new PdfPCell(new Phrase(
                withSubTile ? nota.substring(nota.indexOf("<br>") + 4) : nota, m_arialBold8));

        cell1.setBorder(0);
        cell1.setPaddingLeft(3f);
        cell1.setPaddingTop(withSubTile ? 2f : 5f);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);

        mainTable.addCell(cell1);

    }

    /**
     * Outlines a rectangle by way of an Area.
     */
    private void drawRect(Rectangle2D rect, Graphics2D g2) {
        Area rec = new Area(rect);
        g2.draw(rec);
    }

    /**
     * Returns the type of the page last started by this class, as one of the page-type constants,
     * or 0 if none has been started.
     */
    public int getCurrentPageTypeBuilding() {
        return currentPageTypePrinting;
    }
}
