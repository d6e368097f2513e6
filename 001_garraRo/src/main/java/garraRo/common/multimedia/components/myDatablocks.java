/*
 * Renders data records as a left-flowing grid of blocks, one block per record, with each block
 * laying out the fields described by a datablocksSettings. updateData calls getNewDatablock, which
 * takes each field in list order and does one of three things: it puts in a blank placeholder, it
 * builds a text, image or area component straight from the record's value, or it fires
 * needNewElementEvent so a listener can supply the component. Nested datablock fields either
 * receive the same record through updateData or get a notice through their observer. State shared
 * across calls includes autoNumCounter, each fieldDesc's previous value and the block count in
 * mainPanel, so records must be fed in display order, and resetData rewinds the counter and clears
 * the blocks. Sizing and showing happen later on the Swing event thread through askRefresh or
 * refreshMainPanel.
 */
package garraRo.common.multimedia.components;

import garraRo.common.datasource.dataRecord;
import garraRo.common.functions.divers;
import garraRo.common.multimedia.myLayer;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.multimedia.serializedObjects.datablocksBoxDesc;
import garraRo.common.multimedia.serializedObjects.datablocksSettings;
import garraRo.common.multimedia.serializedObjects.fieldDesc;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import garraRo.common.multimedia.viewer.dataResetFilterEvent;
import garraRo.common.multimedia.viewer.dataValueChangedEvent;
import garraRo.common.multimedia.viewer.datablockListener;
import garraRo.common.multimedia.viewer.datablocksListener;
import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.askRscIdEvent;
import garraRo.common.multimedia.viewer.event.askShowPdfEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.multimedia.viewer.event.needNewElementEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Area;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class myDatablocks extends baseMMedia
{
    /**
     * Stays null when the settings ask for no scroll pane; refreshMainPanel and its deferred
     * scroll reset test this null to pick the sizing branch and to skip the scroll bars.
     */
    private JScrollPane scrollPaneDatablocks;
    /**
     * Holds one myDatablock per record added by updateData, or the single preview block built by
     * setDbs in editing mode; its FlowLayout gaps are the same gaps refreshMainPanel uses in its
     * size arithmetic.
     */
    private JPanel mainPanel;
    private datablocksSettings dbs;
    private ImageIcon pdfIcon;
    /**
     * Backs the Observer-style methods of this class; getNewDatablock uses the nested panel's copy
     * to tell observers which block is being built.
     */
    private MyObservable myobs = new MyObservable();
    /**
     * Starts at 1 so the first autonumbered title shows "1".
     */
    private int autoNumCounter = 1;

    /**
     * dbs must be set before jbInit runs, because initDatablock reads the gaps and block size from
     * it straight away.
     */
    public myDatablocks(datablocksSettings dbs, boolean forEditing) throws Exception
    {
        super(); this.dbs = dbs; this.forEditing = forEditing;
        this.pdfIcon = divers.getImageIcon(this,"pagetype_pdf_med.gif");
        jbInit();
    }

    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        this.setBorder(null);
        initDatablock();
    }

    private void initDatablock()
    {

        // The layout gaps come from the settings at construction; setDbs updates them later only
        // in editing mode.
        mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, dbs.gethGap(), dbs.getvGap()));
        mainPanel.setOpaque(false);
        // The scroll pane is chosen once here; a later setDbs changes the gaps but does not add or
        // remove the scroll pane.
        if (!dbs.isWithoutScrollPane())
        {
            scrollPaneDatablocks = new JScrollPane();
            scrollPaneDatablocks.setOpaque(false);
            scrollPaneDatablocks.setBorder(null);
            scrollPaneDatablocks.getViewport().setOpaque(false);
            this.add(scrollPaneDatablocks, BorderLayout.CENTER);

            // One scroll click moves half a block, by integer division; a block height of 121
            // gives a step of 60 pixels.
            scrollPaneDatablocks.getVerticalScrollBar().setUnitIncrement(dbs.getbHeight() / 2);
            scrollPaneDatablocks.getHorizontalScrollBar().setUnitIncrement(dbs.getbWidth() / 2);
            scrollPaneDatablocks.getViewport().add(mainPanel);
        }
        else
            this.add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * updateData
     *
     * @param record Object
     */
    public synchronized void updateData(Object record)
    {
        // The block is built in full first; it joins the panel only if at least one component went
        // into it, so a record whose fields were all skipped adds nothing and leaves the block
        // count as it was.
        myDatablock newDBBlock = getNewDatablock(record);
        newDBBlock.setLabel("Datablock of " + getLabel());
        if (newDBBlock.getComponentCount() > 0)
        {
            mainPanel.add(newDBBlock);
            newDBBlock.invalidate();
        }
    }

    /**
     * Clears every block, hides the panel until the next refreshMainPanel makes it visible again,
     * and sends observers a null to mark that the data has gone.
     */
    public void resetData()
    {
        // Must run before removeAll, since it walks mainPanel's children to destroy them; once
        // they are removed it would find nothing.
        removeALLSubElement();
        mainPanel.removeAll();
        // Rewinding here makes the next run of updateData number autonumbered titles from 1 again.
        autoNumCounter = 1;
        this.setVisible(false);
        myobs.notifyObservers(null);
    }

    /**
     * getLabel
     *
     * @param value String
     * @return JLabel
     */
    private JLabel getLabel(String value)
    {
        JLabel label = new JLabel(value);
        label.setOpaque(false);
        return label;
    }

    /**
     * getCurrentComponent
     *
     * @return Component
     */
    public Component getCurrentComponent()
    {
        return mainPanel;
    }

    /**
     * getDbs
     *
     * @return datablocksSettings
     */
    public datablocksSettings getDbs()
    {
        return dbs;
    }

    /**
     * setDbs
     *
     * @param dbs datablocksSettings
     */
    public void setDbs(datablocksSettings dbs)
    {
        // Outside editing mode this only swaps the settings; in editing mode it rebuilds a single
        // preview block with no record, showing each field's title and a "Value" placeholder in
        // their grid cells.
        this.dbs = dbs;
        if (forEditing)
        {
            mainPanel.removeAll();
            ((FlowLayout) mainPanel.getLayout()).setHgap(dbs.gethGap());
            ((FlowLayout) mainPanel.getLayout()).setVgap(dbs.getvGap());
            // A null record is enough here, since the preview block gets only static text panes.
            myDatablock currentDB = new myDatablock(null, this);
            mainPanel.add(currentDB);
            currentDB.setPreferredSize(new Dimension(dbs.getbWidth(), dbs.getbHeight()));
            currentDB.setSize(currentDB.getPreferredSize());
            currentDB.SetBorders(dbs.getBorderSettings());
            currentDB.SetBack(dbs.getBackgroundSettings(), null);
            currentDB.refreshBackground();

            Vector<fieldDesc> fieldsList = dbs.getFieldsList();
            if (fieldsList != null)
            {
                for (fieldDesc currentField : fieldsList)
                {
                    // Only a non-empty title gets a pane in the preview; autonumbered fields with
                    // no title show no title cell here, unlike getNewDatablock.
                    if (currentField.getTitle() != null && currentField.getTitle().length() > 0)
                    {
                        myTextPane tp = new myTextPane(true, false);
                        tp.getEditor().setEditable(false);
                        tp.getEditor().setStyledDocument(new DefaultStyledDocument());
                        // If insertion or styling throws, the exception is swallowed and the pane
                        // is not added, so the preview simply lacks that cell.
                        try
                        {
                            tp.getEditor().getStyledDocument().insertString(0, currentField.getTitle(), null);
                            divers.applyAttributes(tp.getEditor(), currentField.getTitleListAttributes(), 0, tp.getEditor().getStyledDocument().getLength(), null);
                            setParagraphAttributes(tp.getEditor());
                            currentDB.addElement(tp, currentField.getTitleGridX(), currentField.getTitleGridY(), currentField.getTitleGridWidth(),
                                                 currentField.getTitleGridHeight(), currentField.getTitleWeightX(), currentField.getTitleWeightY(),
                                                 currentField.getTitleFill(), currentField.getTitleAnchor() + 10, currentField.getTitleInsets());
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    myTextPane tp = new myTextPane(true, false);
                    tp.getEditor().setEditable(false);
                    tp.getEditor().setStyledDocument(new DefaultStyledDocument());
                    try
                    {
                        // The fixed word "Value" lets the editor see the value text style applied
                        // by applyAttributes.
                        tp.getEditor().getStyledDocument().insertString(0, "Value", null);
                        divers.applyAttributes(tp.getEditor(), currentField.getValueListAttributes(), 0, tp.getEditor().getStyledDocument().getLength(), null);
                        setParagraphAttributes(tp.getEditor());

                        currentDB.addElement(tp, currentField.getGridX(), currentField.getGridY(), currentField.getGridWidth(),
                                             currentField.getGridHeight(), currentField.getWeightX(), currentField.getWeightY(),
                                             currentField.getFill(), currentField.getAnchor() + 10, currentField.getInsets());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // Sizing is deferred to the event thread so it runs after the preview block has been
            // laid out.
            askRefresh();
        }
    }

    /**
     * getAllSubDataSourceId
     *
     * @param withMainDataSource boolean
     * @return Vector<String>
     */
    public Vector<String> getAllSubDataSourceId(boolean withMainDataSource)
    {
        // The empty Vector is replaced at once by the settings' own list; when the master is
        // excluded, Vector.remove(Object) drops its first occurrence from that returned list.
        Vector<String> res = new Vector<String>();
        res = dbs.getDataSourcesList();
        if (!withMainDataSource)
            res.remove(dbs.getMasterDatasourceID());
        return res;
    }

    /**
     * setParagraphAttributes
     *
     * @param currentTextPane JTextPane
     */
    private void setParagraphAttributes(JTextPane currentTextPane)
    {
        // All indents and spacings are set to zero so the text sits flush in its grid cell; with
        // replace false they are merged into the first paragraph's existing attributes instead of
        // replacing them.
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFirstLineIndent(attr, 0);
        StyleConstants.setLineSpacing(attr, 0);
        StyleConstants.setSpaceAbove(attr, 0);
        StyleConstants.setSpaceBelow(attr, 0);
        StyleConstants.setLeftIndent(attr, 0);
        StyleConstants.setRightIndent(attr, 0);
        currentTextPane.getStyledDocument().setParagraphAttributes(0, 1, attr, false);
    }

    /**
     * getNewDatablock
     *
     * @param record Object
     * @return myDatablock
     */
    private myDatablock getNewDatablock(Object record)
    {
        // The record must be a dataRecord or the cast throws; the block is fixed to the configured
        // size only when a scroll pane is in use, otherwise its size follows its content.
        myDatablock currentDB = new myDatablock((dataRecord) record, this);
        if (!getDbs().isWithoutScrollPane())
        {
            currentDB.setPreferredSize(new Dimension(dbs.getbWidth(), dbs.getbHeight()));
            currentDB.setSize(currentDB.getPreferredSize());
        }
        currentDB.SetBorders(dbs.getBorderSettings());
        currentDB.SetBack(dbs.getBackgroundSettings(), null);
        currentDB.refreshBackground();
        // Only PDF load requests from the block are passed on to this panel's listeners; download
        // and document load requests from a block are dropped here.
        currentDB.addSpecListener(new datablockListener()
                                  {
                                      public void askLoadPdf(askLoadPdfEvent e)
                                      {
                                          fireEvent(e);
                                      }

                                      public void askDownloadFile(askDownloadFileEvent e)
                                      {
                                      }

                                      public void askLoadDataDocument(askLoadDataDocumentEvent e)
                                      {
                                      }

                                      public void askLoadDocument(needLoadDocumentEvent e)
                                      {
                                      }

                                  });

        // hiddenFieldsList collects the internal ids of fields replaced by placeholders, and
        // associatedElements maps each field with an associatedWithID above 0 to its component.
        // The loop after the fields hides every component whose associated id was collected: if
        // field A has internal id 5 and is blanked, a field B with associatedWithID 5 is set
        // invisible.
        Vector<Integer> hiddenFieldsList = new Vector<Integer>();
        HashMap<fieldDesc,baseMMedia> associatedElements = new HashMap<fieldDesc,baseMMedia>();

        // Fields are added to the block in list order, and each doNotRepeat field compares against
        // the value stored on it by the previous record.
        Vector<fieldDesc> fieldsList = dbs.getFieldsList();
            for (fieldDesc currentField : fieldsList)
            {
                String currentValue = null;
                // The rule applies only while mainPanel has no blocks, that is, to the first
                // record, since updateData adds the block only after this method returns. With
                // display rule 1 the first block gets blank cells for the field and the second
                // block shows its content.
                if (checkDisplayRule(currentField))
                {
                    if (currentField.getTitle() != null && currentField.getTitle().length() > 0 || currentField.isAutonum())
                    {
                        // The title cell is blanked with a shape sized as a title but styled with
                        // the value border and background, so the grid keeps the cell's space.
                        myShape empty = new myShape(false);
                        empty.SetBorders(currentField.getValueBorderSettings());
                        empty.SetBack(currentField.getValueBackgroundSettings(), null);
                        empty.refreshBackground();
                        manageSizeElement(empty, currentField, true);
                        currentDB.addElement(empty, currentField.getTitleGridX(), currentField.getTitleGridY(),
                                             currentField.getTitleGridWidth(), currentField.getTitleGridHeight(),
                                             currentField.getTitleWeightX(), currentField.getTitleWeightY(),
                                             currentField.getTitleFill(), currentField.getTitleAnchor() + 10,
                                             currentField.getTitleInsets());
                    }
                    // The value cell also gets a blank shape at the value grid position, so later
                    // fields keep their places.
                    myShape emptyValue = new myShape(false);
                    emptyValue.SetShape(new shapeSettings(true, 0, 0, 0, null, Color.black, false), null);
                    emptyValue.SetBorders(currentField.getValueBorderSettings());
                    emptyValue.SetBack(currentField.getValueBackgroundSettings(), null);
                    emptyValue.refreshBackground();
                    manageSizeElement(emptyValue, currentField, false);
                    currentDB.addElement(emptyValue, currentField.getGridX(), currentField.getGridY(),
                                         currentField.getGridWidth(), currentField.getGridHeight(),
                                         currentField.getWeightX(), currentField.getWeightY(), currentField.getFill(),
                                         currentField.getAnchor() + 10, currentField.getInsets());
                    // on ajoute à la liste des champs cachés !
                    if (currentField.getInternalId() > 0)
                        hiddenFieldsList.add(currentField.getInternalId());
                    // Skips everything else for this field, including the needNewElement request
                    // and nested updates.
                    continue;
                }
                // Types below 10 are built here directly from the record's value and never reach
                // the listener request below.
                if (currentField.getElementType() < 10)
                {
                    // A null value skips the field without any placeholder, so its cells stay
                    // empty and it is not added to the hidden list.
                    currentValue = ((dataRecord) record).getValue(currentField.getCompleteFieldName());
                    if (currentValue == null)
                        continue;

                    // The previous value lives on the fieldDesc shared by all blocks. Values A, A,
                    // B on three records give shown, repeated, shown, and the stored value is
                    // updated each time.
                    boolean repeated = false;
                    if (currentField.isDoNotRepeat() && currentValue.equals(currentField.getPreviousValue()))
                        repeated = true;
                    if (currentField.isDoNotRepeat())
                        currentField.setPreviousValue(currentValue);

                    // With a single field, a repeated value gets no placeholder, so the block
                    // stays empty and updateData drops it; for values A then A, only one block
                    // appears.
                    if (repeated && fieldsList.size() > 1)
                    {
                        if (currentField.getTitle() != null && currentField.getTitle().length() > 0 || currentField.isAutonum())
                        {
                            myShape empty = new myShape(false);
                            empty.SetBorders(currentField.getValueBorderSettings());
                            empty.SetBack(currentField.getValueBackgroundSettings(), null);
                            empty.refreshBackground();
                            manageSizeElement(empty, currentField, true);
                            currentDB.addElement(empty, currentField.getTitleGridX(), currentField.getTitleGridY(),
                                                 currentField.getTitleGridWidth(), currentField.getTitleGridHeight(),
                                                 currentField.getTitleWeightX(), currentField.getTitleWeightY(),
                                                 currentField.getTitleFill(), currentField.getTitleAnchor() + 10,
                                                 currentField.getTitleInsets());
                        }
                        myShape emptyValue = new myShape(false);
                        emptyValue.SetShape(new shapeSettings(true, 0, 0, 0, null, Color.black, false), null);
                        emptyValue.SetBorders(currentField.getValueBorderSettings());
                        emptyValue.SetBack(currentField.getValueBackgroundSettings(), null);
                        emptyValue.refreshBackground();
                        manageSizeElement(emptyValue, currentField, false);
                        currentDB.addElement(emptyValue, currentField.getGridX(), currentField.getGridY(),
                                             currentField.getGridWidth(), currentField.getGridHeight(),
                                             currentField.getWeightX(), currentField.getWeightY(), currentField.getFill(),
                                             currentField.getAnchor() + 10, currentField.getInsets());
                        // on ajoute à la liste des champs cachés !
                        if (currentField.getInternalId() > 0)
                            hiddenFieldsList.add(currentField.getInternalId());
                    }
                    // A repeated value never shows its content, whether or not placeholders were
                    // added.
                    if (repeated)
                        continue;

                    // An autonumbered field shows the counter in its title cell in place of its
                    // title text.
                    if (currentField.getTitle() != null && currentField.getTitle().length() > 0 ||
                        currentField.isAutonum())
                    {
                        myTextPane tp = new myTextPane(true, false);
                        tp.getEditor().setEditable(false);
                        tp.getEditor().setStyledDocument(new DefaultStyledDocument());
                        manageSizeElement(tp, currentField, true);
                        try
                        {
                            tp.getEditor().getStyledDocument().insertString(0, (currentField.isAutonum())?Integer.toString(autoNumCounter):currentField.getTitle(), null);
                            // The counter belongs to the whole panel and increases here, once
                            // for each autonumbered title rendered. With two autonum fields per
                            // block, the blocks show 1,2 then 3,4 and so on. resetData rewinds
                            // it to 1.
                            if (currentField.isAutonum()) autoNumCounter++;
                            divers.applyAttributes(tp.getEditor(), currentField.getTitleListAttributes(), 0,
                                                   tp.getEditor().getStyledDocument().getLength(), null);
                            setParagraphAttributes(tp.getEditor());
                            currentDB.addElement(tp, currentField.getTitleGridX(), currentField.getTitleGridY(),
                                                 currentField.getTitleGridWidth(), currentField.getTitleGridHeight(),
                                                 currentField.getTitleWeightX(), currentField.getTitleWeightY(),
                                                 currentField.getTitleFill(), currentField.getTitleAnchor() + 10,
                                                 currentField.getTitleInsets());
                        }
                        catch (Exception e)
                        {
                        }
                        // Title border and background are set even when insertion failed, though
                        // in that case the pane was never added to the block.
                        tp.SetBorders(currentField.getTitleBorderSettings());
                        tp.SetBack(currentField.getTitleBackgroundSettings(), null);
                        tp.refreshBackground();
                    }

                    // Type 3 becomes an image whose resource is requested from listeners through
                    // askRscIdEvent, carrying the record value.
                    if (currentField.getElementType() == 3)
                    {
                        myImage imgComp = new myImage(false);
                        imgComp.SetBorders(currentField.getValueBorderSettings());
                        imgComp.SetBack(currentField.getValueBackgroundSettings(), null);
                        imgComp.refreshBackground();
                        manageSizeElement(imgComp, currentField, false);

                        // currentValue was checked for null above, so the request is always sent
                        // here.
                        if (currentValue != null)
                        {
                            // On demande l'id du documentobject
                            fireEvent(new askRscIdEvent(imgComp, currentValue));
                        }
                        currentDB.addElement(imgComp, currentField.getGridX(), currentField.getGridY(),
                                             currentField.getGridWidth(), currentField.getGridHeight(),
                                             currentField.getWeightX(), currentField.getWeightY(), currentField.getFill(),
                                             currentField.getAnchor() + 10, currentField.getInsets());
                        if (currentField.getAssociatedWithID() > 0)
                            associatedElements.put(currentField,imgComp);
                    }
                    else if (currentField.getElementType() == 4)
                    {
                        // Type 4 becomes a clickable area placed at the title grid cell with the
                        // value weights, filling both ways and anchored north.
                        myArea current = new myArea(false);
                        current.setElementType(currentField.getElementType());
                        current.setCurrentValue(currentValue);
                        current.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        currentDB.addElement(current, currentField.getTitleGridX(), currentField.getTitleGridY(),
                                             currentField.getTitleGridWidth(), currentField.getTitleGridHeight(),
                                             currentField.getWeightX(), currentField.getWeightY(), GridBagConstraints.BOTH,
                                             GridBagConstraints.NORTH + 10, currentField.getInsets());
                        if (currentField.getAssociatedWithID() > 0)
                            associatedElements.put(currentField,current);
                    }
                    else
                    {
                        // All other types below 10 show the value as read-only text, labelled with
                        // the title of the element description.
                        myTextPane tp = new myTextPane(true, false);
                        tp.setLabel(currentField.getDescElement().getTitle());
                        tp.SetBorders(currentField.getValueBorderSettings());
                        tp.SetBack(currentField.getValueBackgroundSettings(), null);
                        tp.refreshBackground();
                        tp.getEditor().setEditable(false);
                        tp.getEditor().setStyledDocument(new DefaultStyledDocument());
                        manageSizeElement(tp, currentField, false);
                        try
                        {
                            // The replacement runs the field's expression, passed through
                            // getEscapedUnicode, over the whole value; the marker "<no>" is left
                            // untouched.
                            if (currentField.hasToApplyReplacement() && currentValue != null && !currentValue.equals("<no>"))
                                currentValue = currentValue.replaceAll(divers.getEscapedUnicode(currentField.getRegExpr()),
                                                                       currentField.getReplacementValue());

                            // The "<no>" marker is shown as a single space, so the pane holds text
                            // without showing the marker.
                            tp.getEditor().getStyledDocument().insertString(0,
                                (currentValue == null) ? " " : (currentValue.equals("<no>")?" ":currentValue), null);
                            divers.applyAttributes(tp.getEditor(), currentField.getValueListAttributes(), 0,
                                                   tp.getEditor().getStyledDocument().getLength(), null);
                            setParagraphAttributes(tp.getEditor());
                            currentDB.addElement(tp, currentField.getGridX(), currentField.getGridY(),
                                                 currentField.getGridWidth(), currentField.getGridHeight(),
                                                 currentField.getWeightX(), currentField.getWeightY(), currentField.getFill(),
                                                 currentField.getAnchor() + 10, currentField.getInsets());
                            if (currentField.getAssociatedWithID() > 0)
                                associatedElements.put(currentField,tp);

                               // The element description's type picks the cursor: types 6, 2 and 1
                               // get a hand cursor, and only type 2 also stores the element type
                               // and value on the pane.
                               int elementType = currentField.getDescElement().getElementType();
                               boolean hasSomethingToLaunch = elementType == 6 || elementType == 2 ||
                                                                     elementType == 1;

                               if (hasSomethingToLaunch && elementType == 2)
                               {
                                   tp.setElementType(currentField.getElementType());
                                   tp.setCurrentValue(currentValue);
                               }
                               tp.setCursor(hasSomethingToLaunch?Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
                                                                :Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    // Ends the work for this field; types below 10 never request a new element
                    // from the listeners.
                    continue;
                }
                else if (currentField.getElementType() == 10)
                {
                    // Type 10 is a nested datablocks panel; its description must be a
                    // datablocksBoxDesc or the cast throws.
                    datablocksBoxDesc currentDatablocksDesc = (datablocksBoxDesc) currentField.getElementDesc();
                    if (currentField.isDoNotRepeat())
                    {
                        // The key column name is the nested master datasource id followed by the
                        // key id, lowercased; "Orders" and "Id" read column "ordersid" from the
                        // record.
                        String keyId = (currentDatablocksDesc.getDatablockSettings().getMasterDatasourceID() +
                                currentDatablocksDesc.getDatablockSettings().getKeyId()).toLowerCase();
                        currentValue = ((dataRecord) record).getValue(keyId);

                        // A repeated key gives a red blank cell with the value shifted up two
                        // pixels, records the key, hides the associated fields and skips the
                        // nested panel.
                        if (currentValue != null && currentValue.equals(currentField.getPreviousValue()))
                        {
                            myShape emptyValue = new myShape(false);
                            emptyValue.SetShape(new shapeSettings(true, 0, 0, 0, null, Color.black, false), null);
                            emptyValue.SetBorders(currentField.getValueBorderSettings());
                            emptyValue.SetBack(new backgroundSettings(Color.RED), null);
                            emptyValue.refreshBackground();
                            manageSizeElement(emptyValue, currentField, false);
                            java.awt.Insets insets = new java.awt.Insets( -2, 0, 2, 0);
                            currentDB.addElement(emptyValue, currentField.getGridX(), currentField.getGridY(),
                                                 currentField.getGridWidth(), currentField.getGridHeight(),
                                                 currentField.getWeightX(), currentField.getWeightY(),
                                                 currentField.getFill(), currentField.getAnchor() + 10, insets);
                            currentField.setPreviousValue(currentValue);
                            // on ajoute à la liste des champs cachés !
                            if (currentField.getInternalId() > 0)
                                hiddenFieldsList.add(currentField.getInternalId());
                            continue;
                        }
                        // The key is stored even when the record has no such column, so a null key
                        // is what the next record is compared against.
                        currentField.setPreviousValue(currentValue);
                    }
                    // When the nested settings carry a non-empty key value, the nested panel
                    // appears only for records whose key column equals it; otherwise the field is
                    // skipped with no placeholder.
                    if (currentDatablocksDesc.getDatablockSettings().getKeyId() != null &&
                        currentDatablocksDesc.getDatablockSettings().getKeyValue() != null &&
                        currentDatablocksDesc.getDatablockSettings().getKeyValue().length() > 0)
                    {
                        String currentRecordValue = ((dataRecord) record).getValue(
                                (currentDatablocksDesc.getDatablockSettings().getMasterDatasourceID() +
                                 currentDatablocksDesc.getDatablockSettings().getKeyId()).toLowerCase());

                        if (!currentDatablocksDesc.getDatablockSettings().getKeyValue().equals(currentRecordValue))
                            continue;

                    }
                }
                // Fields of type 10, and types above 10, are built by a listener that fills the
                // event's component; with no listeners, or none that answers, the field is
                // skipped.
                needNewElementEvent ev = new needNewElementEvent(this, currentField.getElementDesc());
                fireEvent(ev);
                baseMMedia subElement = ev.getComp();
                if (subElement == null)
                {
                    continue;
                }

                // on mémorise les éléments associés pour pouvoir les masquer à la fin
                if (currentField.getAssociatedWithID() > 0)
                    associatedElements.put(currentField,subElement);

                // Contour
                if (currentField.getValueBorderSettings() != null)
                    subElement.SetBorders(currentField.getValueBorderSettings());

                // Fond
                if (currentField.getValueBackgroundSettings() != null)
                {
                    // Background is refreshed only when the field has its own settings; otherwise
                    // the listener's component keeps its own.
                    subElement.SetBack(currentField.getValueBackgroundSettings(), null);
                    subElement.refreshBackground();
                }

                // Sizing comes after border and background, matching the order used for the
                // directly built components.
                manageSizeElement(subElement, currentField, false);

                currentDB.addElement(subElement, currentField.getGridX(), currentField.getGridY(),
                                     currentField.getGridWidth(), currentField.getGridHeight(),
                                     currentField.getWeightX(), currentField.getWeightY(), currentField.getFill(),
                                     currentField.getAnchor() + 10, currentField.getInsets());

                // Shown here on purpose; the hiding pass after the loop may still turn it off if
                // it is associated with a blanked field.
                subElement.setVisible(true);

                // The cast assumes a listener answered a type 10 request with a myDatablocks.
                if (currentField.getElementType() == 10)
                {
                    // The nested panel is filled straight from this record when it shares this
                    // panel's master, or when its master is among this panel's sources and all its
                    // sources are covered too; otherwise its observers are told which block it
                    // sits in. Master A with sources A and B: a nested master B with sources B
                    // gets updateData, while a nested master C gets a notice.
                    if (!getDbs().getMasterDatasourceID().equals(
                        ((myDatablocks) subElement).getDbs().getMasterDatasourceID()) &&
                        !(getDbs().getDataSourcesList().contains(
                                ((myDatablocks) subElement).getDbs().getMasterDatasourceID()) &&
                          this.checkSubDataSource(
                                  ((myDatablocks) subElement).getDbs().getDataSourcesList())))
                    {
                        // The changed flag is set first so the notice below reaches the observers.
                        subElement.setChanged();
                        subElement.notifyObservers(currentDB);
                    }
                    else
                        ((myDatablocks) subElement).updateData(record);
                }
        }
        // on masque si besoin les enfants des éléments cachés !
        for(fieldDesc currentChild:associatedElements.keySet())
        {
            // Only fields whose associated id was collected as blanked are hidden; fields tied to
            // shown fields stay visible.
            if (hiddenFieldsList.contains(currentChild.getAssociatedWithID()))
            {
                baseMMedia element = associatedElements.get(currentChild);
                element.setVisible(false);
            }

        }


        return currentDB;
    }

    /**
     * getAllAssociatedChildren
     *
     * @param id int
     * @return Vector
     */
    private Vector<fieldDesc> getAllAssociatedChildren(int id)
    {
        // Collects the fields tied to the given id through associatedWithID, leaving out the field
        // whose own internal id is that id.
        Vector<fieldDesc> res = new Vector<fieldDesc>();
        for(fieldDesc currentField:dbs.getFieldsList())
        if (currentField.getInternalId() != id && currentField.getAssociatedWithID() == id)
        {
            res.add(currentField);
        }
        return res;
    }

    /**
     * checkDisplayRule
     *
     * @param currentField fieldDesc
     * @return boolean
     */
    private boolean checkDisplayRule(fieldDesc currentField)
    {
        // True only for rule 1 while no block has yet been added; every other rule always shows
        // the content.
        return (currentField.getDisplayRule() == 1 && mainPanel.getComponentCount() == 0);
    }

    /**
     * checkSubDataSource
     *
     * @param DSList Vector<String>
     * @return boolean
     */
    private boolean checkSubDataSource(Vector<String> DSList)
    {
        // True when every id in the list is this panel's master or one of its sources; an empty
        // list gives true.
        boolean found = true;
        for (String currentDs : DSList)
        {
            if (!getDbs().getMasterDatasourceID().equals(currentDs) &&
                !getDbs().getDataSourcesList().contains(currentDs))
            {
                found = false;
                break;
            }
        }
        return found;
    }

    /**
     * manageSizeElement
     *
     * @param currentElement baseMMedia
     */
    private void manageSizeElement(baseMMedia currentElement, fieldDesc currentField, boolean forTitle)
    {
        // A forced size fixes the component's original size from the title or value dimensions;
        // otherwise minimum and maximum are set and kept in force by a resize listener.
        if (currentField.isForcedSize())
        {
            currentElement.setForcedSize(true);
            if (forTitle)
                currentElement.setOrigSize(currentField.getTitleForcedWidth(),
                                           currentField.getTitleForcedHeight(), true);
            else
                currentElement.setOrigSize(currentField.getForcedWidth(), currentField.getForcedHeight(), true);
        }
        else if (forTitle)
        {
            // A minimum with both sides zero or below becomes (0,0), so it imposes no lower bound.
            if(currentField.getTitleMinWidth()<=0 && currentField.getTitleMinHeight() <= 0)
                currentElement.setMinimumSize(new Dimension(0,0));
            else
                currentElement.setMinimumSize(currentField.getTitleMinSize());
            // A maximum of (0,0) counts as no limit, since the resize listener only clamps sides
            // whose maximum is above zero.
            if(currentField.getTitleMaxWidth()<=0 && currentField.getTitleMaxHeight() <= 0)
                currentElement.setMaximumSize(new Dimension(0,0));
            else
                currentElement.setMaximumSize(currentField.getTitleMaxSize());
        }
        else
        {
            if(currentField.getMinWidth()<=0 && currentField.getMinHeight() <= 0)
                currentElement.setMinimumSize(new Dimension(0,0));
            else
                currentElement.setMinimumSize(currentField.getMinSize());
            if(currentField.getMaxWidth()<=0 && currentField.getMaxHeight() <= 0)
                currentElement.setMaximumSize(new Dimension(0,0));
            else
                currentElement.setMaximumSize(currentField.getMaxSize());

            // Images, and fields whose four bounds are all zero, get no resize listener and keep
            // whatever size the layout gives.
            if (currentElement instanceof myImage || (currentField.getMinWidth()==0 && currentField.getMinHeight()==0 &&
                                                      currentField.getMaxWidth()==0 && currentField.getMaxHeight()==0))
                return;

            // The listener fires after every resize and pulls the component back within its
            // bounds, fixing the preferred size to match so the grid keeps it.
            currentElement.addComponentListener(new ComponentAdapter()
            {
                public void componentResized(ComponentEvent e)
                {

                    // Too-large case: with a maximum of 200x50, a resize to 250x40 becomes 200x40.
                    if ((e.getComponent().getMaximumSize().width > 0 &&
                        e.getComponent().getWidth() > e.getComponent().getMaximumSize().width) ||
                        (e.getComponent().getMaximumSize().height > 0 &&
                         e.getComponent().getHeight() > e.getComponent().getMaximumSize().height))
                    {
                        int newWidth = (e.getComponent().getWidth() > e.getComponent().getMaximumSize().width) ?
                                       e.getComponent().getMaximumSize().width : e.getComponent().getWidth();
                        int newHeight = (e.getComponent().getHeight() > e.getComponent().getMaximumSize().height) ?
                                        e.getComponent().getMaximumSize().height : e.getComponent().getHeight();

                        e.getComponent().setSize(newWidth, newHeight);
                        e.getComponent().setPreferredSize(e.getComponent().getSize());
                        // A text pane is laid out and grown back to its text height plus one
                        // pixel, so text is never clipped even if this exceeds the maximum height.
                        if (e.getComponent() instanceof myTextPane)
                        {
                            e.getComponent().doLayout();
                            if (e.getComponent().getHeight() < ((myTextPane) e.getComponent()).getPhysTextHeight())
                            {
                                newHeight = ((myTextPane) e.getComponent()).getPhysTextHeight() + 1;
                                e.getComponent().setSize(newWidth, newHeight);
                                e.getComponent().setPreferredSize(e.getComponent().getSize());
                            }
                        }
                    }
                    else if (e.getComponent().getWidth() < e.getComponent().getMinimumSize().width ||
                             e.getComponent().getHeight() < e.getComponent().getMinimumSize().height)
                    {
                        int newWidth = (e.getComponent().getWidth() < e.getComponent().getMinimumSize().width) ?
                                       e.getComponent().getMinimumSize().width : e.getComponent().getWidth();
                        int newHeight = (e.getComponent().getHeight() < e.getComponent().getMinimumSize().height) ?
                                        e.getComponent().getMinimumSize().height : e.getComponent().getHeight();
                        e.getComponent().setSize(newWidth, newHeight);
                        e.getComponent().setPreferredSize(e.getComponent().getSize());

                        // The layout runs first so that getPhysTextHeight reflects the new width
                        // before it is compared.
                        e.getComponent().doLayout();
                        if (e.getComponent() instanceof myTextPane &&
                            e.getComponent().getHeight() < ((myTextPane) e.getComponent()).getPhysTextHeight())
                        {
                            newHeight = ((myTextPane) e.getComponent()).getPhysTextHeight() + 1;
                            e.getComponent().setSize(newWidth, newHeight);
                            e.getComponent().setPreferredSize(e.getComponent().getSize());
                        }
                    }
                }
            });
        }
    }

    /**
     * setBlockBorders
     *
     * @param borders bordersSettings
     */
    public final void setBlockBorders(bordersSettings borders)
    {
        ((myDatablock) mainPanel.getComponent(0)).SetBorders(borders);
    }

    /**
     * setBlockBackground
     *
     * @param bs backgroundSettings
     */
    public final void setBlockBackground(backgroundSettings bs, Image img)
    {
        ((myDatablock) mainPanel.getComponent(0)).SetBack(bs, img);
        ((myDatablock) mainPanel.getComponent(0)).refreshBackground();
    }

    /**
     * Counts the blocks, which is one per record added by updateData.
     */
    public int getNumberOfElements()
    {
        return mainPanel.getComponentCount();
    }

    /**
     * Matches against the element description titles and stops at the first match; fields with no
     * description are skipped.
     */
    public boolean checkIfFieldExists(String fieldName)
    {
        boolean exist = false;
        Vector<fieldDesc> fieldsList = dbs.getFieldsList();
            for (fieldDesc currentField : fieldsList)
                if (currentField.getDescElement() != null &&
                    currentField.getDescElement().getTitle().equals(fieldName))
                {
                    exist = true;
                    break;
                }

        return exist;
    }

    /**
     * These four methods pass straight through to myobs, so a nested panel's observers can be
     * driven by getNewDatablock.
     */
    public void setChanged()
    {
        myobs.setChanged();
    }

    public void notifyObservers(Object obj)
    {
        myobs.notifyObservers(obj);
    }

    public void addObserver(Observer obs)
    {
        myobs.addObserver(obs);
    }

    public boolean hasObservers()
    {
        return myobs.countObservers() > 0;
    }

    /**
     * askRefresh
     */
    public void askRefresh()
    {
        // Runs refreshMainPanel later on the event thread, so it sees the laid-out blocks; any
        // exception it throws is swallowed.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    refreshMainPanel();
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * refreshMainPanel
     */
    public final void refreshMainPanel()
    {
        System.err.println(getLabel());
        if (dbs.hasAssociatedChildren()) {
            System.err.println(System.currentTimeMillis());
        }
        // Computes the panel size from the block count and the largest block, unless the panel has
        // a forced size. With the scroll pane 500 wide, blocks of 150x100, gaps of 5 and 7 blocks:
        // 3 blocks fit on a line, the height is 5 + 2*105 + 105 = 320, and the width is 3*155 =
        // 465.
        if (!hasForcedSize())
        {
            int l_Height = dbs.getvGap();
            int l_Width = 0;
            if (mainPanel.getComponentCount() > 0)
            {
                if (scrollPaneDatablocks != null)
                {
                    Dimension child = getMaxSize();
                    // The minimum of one block per line prevents a division by zero when the
                    // scroll pane is still narrower than one block, such as a width of 0 before
                    // layout.
                    int nb_childPerLine = Math.max(1, scrollPaneDatablocks.getWidth() / (child.width + dbs.gethGap()));
                    l_Height += (mainPanel.getComponentCount() / nb_childPerLine) * (child.height + dbs.getvGap());
                    if (mainPanel.getComponentCount() % nb_childPerLine != 0)
                        l_Height += child.height + dbs.getvGap();
                    l_Width = nb_childPerLine * (child.width + dbs.gethGap());
                }
                else
                {
                    Dimension child = getMaxSize();
                    // Without a scroll pane, a positive minimum width stands in for the pane
                    // width, and the width never drops below it.
                    if (getMinimumSize().getWidth() > 0)
                    {
                        int nb_childPerLine = Math.max(1, getMinimumSize().width / (child.width + dbs.gethGap()));
                        l_Height += (mainPanel.getComponentCount() / nb_childPerLine) * (child.height + dbs.getvGap());
                        if (mainPanel.getComponentCount() % nb_childPerLine != 0)
                            l_Height += child.height + dbs.getvGap();
                        l_Width = Math.max(getMinimumSize().width, nb_childPerLine * (child.width + dbs.gethGap()));
                    }
                    else
                    {
                        // With no minimum width the blocks form one column; the height starts from
                        // zero here instead of from the vertical gap.
                        l_Width = child.width;
                        l_Height = (child.height + dbs.getvGap()) * mainPanel.getComponentCount();
                    }
                }
            }
            else
            {
                // An empty panel gets room for one block plus the vertical gap; 150x100 with a gap
                // of 5 gives 150x105.
                l_Width += dbs.getbWidth();
                l_Height += dbs.getbHeight();
            }
            // Setting maximum, preferred and current size together keeps both the parent layout
            // and the scroll viewport to the computed size.
            mainPanel.setMaximumSize(new Dimension(l_Width, l_Height));
            mainPanel.setPreferredSize(new Dimension(l_Width, l_Height));
            mainPanel.setSize(new Dimension(l_Width, l_Height));
            mainPanel.invalidate();
            mainPanel.validate();
            mainPanel.repaint();
        }

        // Deferred again so the scroll bars reset after the viewport has taken the new size; the
        // panel is then shown, and inside a myLayer a PDF show request is sent later still.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (scrollPaneDatablocks != null)
                    {
                        scrollPaneDatablocks.getHorizontalScrollBar().setValue(0);
                        scrollPaneDatablocks.getVerticalScrollBar().setValue(0);
                    }

                    setVisible(true);
                    if (getParent() instanceof myLayer)
                        SwingUtilities.invokeLater(new Runnable()
                                                   {
                                                       public void run()
                                                       {
                                                           fireEvent(new askShowPdfEvent(myDatablocks.this));
                                                       }
                                                   });
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * getMaxSize
     *
     * @return Dimension
     */
    private Dimension getMaxSize()
    {
        // Takes the widest width and the tallest height separately, so blocks of 100x80 and 120x60
        // give 120x80; blocks not yet laid out count as 0x0.
        Dimension res = new Dimension(0, 0);
        for (int l_I = 0; l_I < mainPanel.getComponentCount(); l_I++)
            res = new Dimension(Math.max(res.width, mainPanel.getComponent(l_I).getWidth()),
                                Math.max(res.height, mainPanel.getComponent(l_I).getHeight()));
        return res;
    }

    /**
     * addSpecListener
     *
     * @param l EventListener
     */
    public synchronized void addSpecListener(EventListener l)
    {
        // Copy-on-write: a new vector replaces the shared one, so a fireEvent already iterating
        // its own copy is not affected; a listener already present is not added twice.
        Vector v = (eventListeners == null) ? new Vector(2) :
                   (Vector) eventListeners.clone();
        if (!v.contains(l))
        {
            v.addElement(l);
            eventListeners = v;
        }
    }

    /**
     * fireEvent
     *
     * @param e EventObject
     */
    public final void fireEvent(EventObject e)
    {
        // With no listeners the event is dropped, which makes a needNewElement request come back
        // empty.
        if (eventListeners == null)
        {
            return;
        }
        // A copy is walked so listeners added during dispatch wait for the next event; each
        // listener must be a datablocksListener or the cast throws.
        Vector list = (Vector) eventListeners.clone();
        for (int i = 0; i < list.size(); i++)
        {
            datablocksListener listener = (datablocksListener) list.
                                          elementAt(i);
            // The event's class picks the callback; an event of any other class reaches no
            // listener.
            if (e instanceof dataValueChangedEvent)
                listener.dataValueChanged((dataValueChangedEvent) e);
            else if (e instanceof dataResetFilterEvent)
                listener.dataResetFilter((dataResetFilterEvent) e);
            else if (e instanceof askLoadPdfEvent)
                listener.askLoadPdf((askLoadPdfEvent) e);
            else if (e instanceof askDownloadFileEvent)
                listener.askDownloadFile((askDownloadFileEvent) e);
            else if (e instanceof askRscIdEvent)
                listener.askRscId((askRscIdEvent) e);
            else if (e instanceof needLoadDocumentEvent)
                listener.askLoadDocument((needLoadDocumentEvent) e);
            else if (e instanceof askLoadDataDocumentEvent)
                listener.askLoadDataDocument((askLoadDataDocumentEvent) e);
            else if (e instanceof needNewElementEvent)
                listener.needNewElement((needNewElementEvent) e);
            else if  (e instanceof askShowPdfEvent)
                listener.askShowPdf((askShowPdfEvent) e);
        }
    }

    /**
     * Sub-elements are destroyed while they are still in mainPanel, before this panel's children
     * are removed.
     */
    public void destroy()
    {
        super.destroy();
        removeALLSubElement();
        this.removeAll();
    }

    /**
     * removeALLSubElement
     */
    private void removeALLSubElement()
    {
            // Only baseMMedia children are destroyed; the blocks stay in mainPanel until the
            // caller removes them.
            for (int i = 0; i < mainPanel.getComponentCount(); i++)
                if (mainPanel.getComponent(i) instanceof baseMMedia)
                    ((baseMMedia) mainPanel.getComponent(i)).destroy();
    }

    /**
     * Cuts this panel's clip area out of the given area in place, and only while the panel is
     * visible.
     */
    public void setClippingArea(Area screenArea)
    {
        if (isVisible())
                screenArea.subtract(new Area(getClipArea()));
    }


}
