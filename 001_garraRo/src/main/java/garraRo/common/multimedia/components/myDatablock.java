package garraRo.common.multimedia.components;

import garraRo.common.datasource.dataRecord;
import garraRo.common.multimedia.viewer.datablockListener;
import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComponent;

/**
 *
 * Blocco di dati relativo a un dataRecord, i cui elementi sono disposti
 * con un GridBagLayout
 */

public class myDatablock extends baseMMedia{
    /**
     * One constraints object is reused for every add; GridBagLayout keeps its own copy, so
     * overwriting fields later does not move components already added.
     */
    private GridBagConstraints gbConstraints = new GridBagConstraints();

    private dataRecord dr;

    /**
     * Riferimento a myDatablocks
     */
    private myDatablocks DBParents;


    public myDatablock(dataRecord dr, myDatablocks DBParent) {
        super();
        this.setLayout(new GridBagLayout());
        this.DBParents = DBParent;

        this.dr = dr;
    }


    /**
     * @param comp JComponent
     * @param x int
     * @param y int
     * @param Width int
     * @param Height int
     * @param weightX double weightX specifica a quale percentuale del suo spazio dovra' essere
     *  distribuito all'interno del contenitore
     * @param weightY double
     * @param fill int
     * @param anchor int
     * @param insets Insets
     */
    public void addElement(JComponent comp, int x, int y, int Width, int Height,
                           double weightX, double weightY,
                           int fill, int anchor, Insets insets) {

        // GridBagConstraints Api
        // * **************************************************
        // * Start pos (gridx/gridy)
        // * x e y specificano la riga e la colonna dell'angolo alto-sinistra
        // * Terminal size (gridwidth/gridheight)
        // * Specificano il numero di celle e colonne che il componente occupa.
        // * Percentual of resizing (weightx/weighty) Default is 0.0.
        // * Specifica a quale percentuale del suo spazio dovra' essere distribuito all'interno
        // * del contenitore.Si dovrebbe assegnare un valore weightx maggiore di zero a ogni colonna
        // * che deve stare vicina a un ridimensionamento del contenitore
        // * fill: caratteristiche di resizing, di solito e' NONE, HORIZONTAL, VERTICAL, BOTH
        // * insets: Spacing
        // * ipadx/ipady: Spacing
        // * Normalmente sono a zero e gli elementi sono centrati
        //* *******************************************************
        // Let's create GridbagConstraints for every component.
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = Width;
        gbConstraints.gridheight = Height;

        // set weight.
        gbConstraints.weightx = weightX;
        // Every field is reassigned on each call, so nothing carries over from the previous
        // element.
        gbConstraints.ipady = 0;
        gbConstraints.ipadx = 0;
        gbConstraints.insets = insets;
        gbConstraints.weighty = weightY;
        gbConstraints.fill = fill;
        gbConstraints.anchor = anchor;

        // Set constraints and add component.
        this.add(comp, gbConstraints);

    }

    public String getColumnValue(String key){
        return dr.getValue(key);
    }

    public myDatablocks getDataBlocks(){
        return DBParents;
    }

    /**
     * Attivato inviando il messaggio al parent che e' in ascolto delle azioni di
     * un dataRecord  Se e' un link non deve calcolare altro che lanciare il
     * runtime, nel caso sia un riferimento ad altro pdf il messaggio deve essere
     * instradato verso i listener
     */

    public void manageClick(MouseEvent e){
        // Source e' TEXT, IMAGE, LINK etc estendono baseMMedia
        baseMMedia currentElement = (baseMMedia)e.getSource();
        String currentSelectedValue = currentElement.getCurrentValue();

        // A null value or "<no>" means the element has no action.
        if (currentSelectedValue == null || currentSelectedValue.equals("<no>")) {
            return;
        }

        // Type 2 opens mail, 1 a web link or document, 4 a PDF, and 6 a download; other types do
        // nothing.
        switch (currentElement.getElementType()) {
            case 2:
                try {
                    // rundll32 with url.dll is a Windows launcher. IOException is swallowed, so a
                    // failed launch gives no feedback.
                    Runtime.getRuntime().exec(new String[] {"rundll32",
                                              "url.dll,FileProtocolHandler",
                                              "mailto:" + currentSelectedValue});
                } catch (IOException err) {}
                break;
            case 1:
                try {
                    if (isWebLink(currentSelectedValue)) {
                        Runtime.getRuntime().exec(new String[] {"rundll32",
                                                  "url.dll,FileProtocolHandler",
                                                  currentSelectedValue.trim()});
                    } else {
                        fireEvent(new needLoadDocumentEvent(this));
                    }
                } catch (IOException err) {}
                break;
            case 4:
                String currentFilename;
                String pages = "";

                // Pagine nel formato 1-5 oppure 1,5,7,8,9
                pageNumber = 1;
                // Value is "file=pages". "cat.pdf=3,5,7" gives pages "3,5,7" and pageNumber 3;
                // "cat.pdf=2-6" gives 2. A single page such as "cat.pdf=4" gives 4.
                int currentPN = currentSelectedValue.indexOf("=");
                if (currentPN == -1) {
                    currentFilename = currentSelectedValue;
                } else {
                    try {
                        currentFilename = currentSelectedValue.substring(0,
                            currentSelectedValue.indexOf("="));

                        try {
                            pages = currentSelectedValue.substring(
                                currentSelectedValue.indexOf("=") +
                                1);

                            String pn = "";
                            if (pages.indexOf(",") != -1) {
                                pn = pages.substring(0, pages.indexOf(","));
                            } else if (pages.indexOf("-") != -1) {
                                pn = pages.substring(0, pages.indexOf("-"));
                            } else {
                                pn = pages;
                            }

                            pageNumber = Integer.parseInt(pn);
                        } catch (Exception err) {}
                    } catch (Exception err) {
                        // If splitting fails, the whole value is used as the file name.
                        currentFilename = currentSelectedValue;
                    }
                }

                // pages is passed as raw text; pageNumber is only kept in the field.
                this.fireEvent(new askLoadPdfEvent(this, currentFilename,
                                                       pages));

                break;
            case 6:
                fireEvent(new askDownloadFileEvent(this, currentSelectedValue, -1));
                break;

        }
    }

    public Component getCurrentComponent(){
        return null;
    }

    private static boolean isWebLink(String value) {
        String v = value.trim().toLowerCase();
        return v.startsWith("http://") || v.startsWith("https://");
    }

    /**
     * Copy-on-write: a new vector is published only when l is not already present, so duplicates
     * are ignored and snapshots held by fireEvent are unaffected.
     */
    public synchronized void addSpecListener(EventListener l) {

        Vector v = (eventListeners == null ? new Vector(2) : (Vector) eventListeners.
                    clone());
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    public final void fireEvent(EventObject e) {

        // With no listeners, firing does nothing.
        if (eventListeners == null) {
            return;
        }

        // Iterates a snapshot, so listeners added during dispatch wait for the next event.
        Vector list = (Vector)eventListeners.clone();

        for (int i = 0; i < list.size(); i++) {
            // Every listener must be a datablockListener or this cast throws. Event types not
            // listed are ignored.
            datablockListener listener = (datablockListener) list.elementAt(i);
            if (e instanceof askLoadPdfEvent) {
                listener.askLoadPdf((askLoadPdfEvent) e);
            } else if (e instanceof askDownloadFileEvent) {
                listener.askDownloadFile((askDownloadFileEvent) e);
            } else if (e instanceof needLoadDocumentEvent) {
                listener.askLoadDocument((needLoadDocumentEvent) e);
            } else if (e instanceof askLoadDataDocumentEvent) {
                listener.askLoadDataDocument((askLoadDataDocumentEvent) e);
            }

        }
    }


    public void destroy(){
        super.destroy();
        // Child baseMMedia elements are destroyed before removeAll drops them; other components
        // are only removed.
        for (int i=0; i< this.getComponentCount(); i++){
            if (this.getComponent(i) instanceof baseMMedia){
                ((baseMMedia)this.getComponent(i)).destroy();
            }
        }
        this.removeAll();
    }


}
