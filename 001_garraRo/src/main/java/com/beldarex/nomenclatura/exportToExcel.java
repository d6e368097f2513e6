/*
 * Writes a two-sheet Excel workbook with jxl from a map of parts, exporting only parts marked
 * delivered. The first sheet prices each part from a price list file, with a per-line formula and
 * a SUM total. The second sheet splits each part's quantity by weight into packets (products
 * longer than 1200) and pallets (the rest), moves light pallets into others, then lists each
 * container with its weights and a grand total. Product details come from dataRepository and
 * labels from editorPanel language strings. Any exception is printed and the workbook, if created,
 * is closed.
 */
package com.beldarex.nomenclatura;

import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;
import com.syderio.PricingFunctions;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

import jxl.Cell;
import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Alignment;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class exportToExcel {
    /**
     * Zero-based row of both sheets' headers; detail rows start just below it, so the first detail
     * row is Excel row startDetailLine + 2, that is 5, which the SUM formula relies on.
     */
    private static int startDetailLine = 3;
    /**
     * Pallet weight capacity in kg, matching the kg unit weights; it also sets the starting pallet
     * count.
     */
    private static int maxPallet = 375;
    /**
     * Sets the starting packet count; each packet is created with maxPacket+5, that is 25 kg, of
     * capacity.
     */
    private static int maxPacket = 20;
    
    /**
     * Every delivered reference must have an entry in dataRepository.getProductsList(); a missing
     * one yields null, the resulting exception is printed, and the workbook is closed without
     * write().
     */
    public static void expToExcel(LinkedHashMap<String, part> partList, File filePath, File priceListFile) {
        WritableWorkbook workbook = null;
        try {
            String currencySymbol = PricingFunctions.getCurrencySymbol(priceListFile);
            HashMap<String, Float> pl = PricingFunctions.getPriceList(priceListFile);
            // The currency symbol is placed inside the number format so price cells display it;
            // addProduct builds the same pattern again for each row.
            WritableCellFormat ncf = new WritableCellFormat(new NumberFormat("### ###.00[$" + currencySymbol + "-2]",NumberFormat.COMPLEX_FORMAT));
            WritableCellFormat wcfCentered = new WritableCellFormat();
            WritableFont cellFontBold = new WritableFont(WritableFont.ARIAL,10);
            cellFontBold.setBoldStyle(WritableFont.BOLD);
            WritableCellFormat wcfBoldCentered = new WritableCellFormat(cellFontBold);            
            WritableCellFormat wcfLeft = new WritableCellFormat();
            WritableCellFormat wcfLeftBold = new WritableCellFormat(cellFontBold);            
            WritableCellFormat wcfRight = new WritableCellFormat();
            WritableCellFormat wcfRightBold = new WritableCellFormat(cellFontBold);
            wcfCentered.setAlignment(Alignment.CENTRE);
            wcfBoldCentered.setAlignment(Alignment.CENTRE);
            wcfLeft.setAlignment(Alignment.LEFT);
            wcfLeftBold.setAlignment(Alignment.LEFT);
            wcfRight.setAlignment(Alignment.RIGHT);
            wcfRightBold.setAlignment(Alignment.RIGHT);
            
            WritableCellFormat wcf = new WritableCellFormat();
            wcf.setWrap(true);
            wcf.setShrinkToFit(true);

            WritableCellFormat wqte = new WritableCellFormat(new NumberFormat("##"));
            wqte.setAlignment(Alignment.CENTRE);

            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(Locale.ENGLISH);

            workbook = Workbook.createWorkbook(filePath, ws);

            int index = 0;            
            // numRow is a zero-based row cursor for jxl, while the formulas below use Excel's
            // one-based rows.
            int numRow = startDetailLine;

            WritableSheet sheet = workbook.createSheet(editorPanel.getLanguagesString("partlist"), 0);
            addLabel(sheet, 0, numRow, editorPanel.getLanguagesString("reference"), wcfBoldCentered);
            addLabel(sheet, 1, numRow, editorPanel.getLanguagesString("type"), wcfBoldCentered);
            addLabel(sheet, 2, numRow, editorPanel.getLanguagesString("designation"), wcfBoldCentered);
            addLabel(sheet, 3, numRow, editorPanel.getLanguagesString("quantity"), wcfBoldCentered);
            addLabel(sheet, 4, numRow, editorPanel.getLanguagesString("unitprice"), wcfBoldCentered);
            addLabel(sheet, 5, numRow, editorPanel.getLanguagesString("lineprice"), wcfBoldCentered);            
            numRow++;
            
            // LinkedHashMap keys iterate in insertion order, so rows follow the caller's ordering.
            for (String ref: partList.keySet()) {
                part cPart = partList.get(ref);
                
                if (!cPart.isDelivered())
                    continue;
                
                int qte = cPart.getQte();
                // References missing from the price list are still written, with unit price 0.
                float price = pl.containsKey(ref) ? pl.get(ref) : 0f;
                
                addProduct(sheet, numRow++, ref, price, qte, wcfLeft, wcfCentered, currencySymbol);
            }
            numRow++;

            // Example: two delivered parts at indexes 4 and 5 leave numRow at 6, then 7 after the
            // blank row, giving SUM(F5:F6) at index 7, which is Excel row 8.
            addFormula(sheet, 5, numRow, "SUM(F" + (startDetailLine + 2) + ":F" + (numRow - 1) + ")", ncf);
            sheetAutoFitColumns(sheet);
            
            /* Colisage */
            
            numRow = startDetailLine;
            
            // The row cursor was reset, so this packing sheet's header sits on the same row as the
            // price sheet's.
            WritableSheet sheetColisage = workbook.createSheet(editorPanel.getLanguagesString("colisage"), 1);
            addLabel(sheetColisage, 0, numRow, editorPanel.getLanguagesString("quantity"), wcfBoldCentered);
            addLabel(sheetColisage, 1, numRow, editorPanel.getLanguagesString("reference"), wcfBoldCentered);
            addLabel(sheetColisage, 2, numRow, editorPanel.getLanguagesString("designation"), wcfBoldCentered);
            addLabel(sheetColisage, 3, numRow, editorPanel.getLanguagesString("unit_weight") + " (kg)", wcfBoldCentered);
            addLabel(sheetColisage, 4, numRow, editorPanel.getLanguagesString("total_weight") + " (kg)", wcfBoldCentered);
            numRow++;
            
            // Packing works on part.clone() copies, with the reference set on each, because the
            // loops below decrement quantities and later resolve products through getReference()
            // instead of the map key.
            LinkedHashMap<String, part> partListForPacking = new LinkedHashMap<String, part>(partList.size());
            for (String ref: partList.keySet()) {
                part cloned = (part) partList.get(ref).clone();
                cloned.setReference(ref);
                partListForPacking.put(ref, cloned);
            }
            
            /* Products longer than 1200 go into packets, the others onto pallets */
            float totalWeight = 0;
            float totalVolume = 0;
            float totalWeightPacket = 0;
            
            // First pass: sums delivered weight per kind; length up to 1200 goes toward pallets
            // and longer products toward packets.
            for (String ref: partListForPacking.keySet()) {
                part cPart = partListForPacking.get(ref);
                
                if (!cPart.isDelivered())
                    continue;
                
                productDetail currentProduct = dataRepository.getProductsList().get(ref);
                
                if (currentProduct.getLength() <= 1200) {
                    totalWeight += currentProduct.getWeight() * cPart.getQte();
                    totalVolume += currentProduct.getVolume() * cPart.getQte();
                } else {
                    totalWeightPacket += currentProduct.getWeight() * cPart.getQte();
                }
            }
            
            // Integer division plus one for any remainder, at least one. Example: 47 kg gives
            // 47/20 = 2, remainder 7, so 3 packets; 0 kg gives 1. This is only a starting count,
            // because packing appends packets when these fill up.
            int totalPacket = Math.max(1, (int) totalWeightPacket / maxPacket);
            
            if (totalWeightPacket % maxPacket > 0) {
                totalPacket++;
            }
            
            Vector<container> packetList = new Vector<container>(totalPacket);
            
            for (int l_I=0; l_I < totalPacket; l_I++) {
                packetList.add(new container(maxPacket+5 /* poids colis */, 0));
            }
            
            // Same sizing against maxPallet: 800 kg gives 800/375 = 2, remainder 50, so 3 pallets.
            int totalPallet = Math.max(1, (int) totalWeight / maxPallet);
            
            if (totalWeight % maxPallet > 0) {
                totalPallet++;
            }
            
            Vector<container> palletList = new Vector<container>(totalPallet);
            
            for (int l_I=0; l_I < totalPallet; l_I++) {
                // Volume 0.768 is stored, but placement consults only the available weight.
                palletList.add(new container(maxPallet, 0.768f));
            }
            
            // Second pass: moves each delivered clone's quantity into containers, decrementing it
            // until it reaches zero.
            for (String ref: partListForPacking.keySet()) {
                part cPart = partListForPacking.get(ref);
                
                if (!cPart.isDelivered())
                    continue;
                
                productDetail currentProduct = dataRepository.getProductsList().get(ref);
                
                if (currentProduct.getLength() <= 1200) {
                    while (cPart.getQte() > 0) {
                        // Find the container that can embed most of the references
                        container bestOne = null;
                        int bestQte = 0;

                        // Picks the pallet able to take the largest share of the remaining
                        // quantity; on ties the earlier pallet wins (strict >). Example: 10 units
                        // of 30 kg with 100 and 200 kg free gives 3 and 6, so the second pallet is
                        // chosen. Of the 4 units left, the first pallet takes 3; the last unit
                        // fits nowhere and opens a new pallet.
                        for (container currentContainer: palletList) {
                            if (currentContainer.getAvailableWeight() > 0) {
                                float availableWeight = currentContainer.getAvailableWeight();
                                // Whole units that fit: floor of free weight over unit weight. A
                                // unit weight of 0 gives Infinity, which the int cast turns into
                                // Integer.MAX_VALUE.
                                int qteMax = (int)(availableWeight / currentProduct.getWeight());
                                if (qteMax > 0) {
                                    // Caps the placeable amount at the quantity still remaining.
                                    int qte = cPart.getQte() - qteMax > 0 ? qteMax : cPart.getQte();
                                    if (qte > bestQte) {
                                        bestQte = qte;
                                        bestOne = currentContainer;
                                    }
                                }
                            }
                        }
                        
                        // bestQte is still 0 here, so this round only opens the new pallet and
                        // the next round fills it.
                        if (bestOne == null) {
                            palletList.add(new container(maxPallet, 0.768f));
                            bestOne = palletList.lastElement();
                            continue;
                        }

                        // Each placement adds a separate clone holding only the placed quantity,
                        // so one reference can appear on several pallets.
                        part newPart = (part) cPart.clone();
                        newPart.setQte(bestQte);
                        try {
                            bestOne.addProduct(newPart, currentProduct.getWeight() * bestQte);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        cPart.setQte(cPart.getQte() - bestQte);
                    }
                } else {
                    // Packets are filled first-fit in list order, spilling the rest into later
                    // packets; a new packet is added when the existing ones are full.
                    while (cPart.getQte() > 0) {
                        // Example: three 25 kg packets and 10 units of 8 kg. Each packet takes 3
                        // and keeps 1 kg free, so a fourth packet is appended and the rescan
                        // places the last unit there.
                        for (container currentContainer: packetList) {
                            if (currentContainer.getAvailableWeight() > 0) {
                                float availableWeight = currentContainer.getAvailableWeight();
                                int qteMax = (int)(availableWeight / currentProduct.getWeight());
                                if (qteMax > 0) {
                                    int qte = cPart.getQte() - qteMax > 0 ? qteMax : cPart.getQte();
                                    part newPart = (part) cPart.clone();
                                    newPart.setQte(qte);
                                    currentContainer.addProduct(newPart, currentProduct.getWeight() * qte);
                                    cPart.setQte(cPart.getQte() - qte);
                                    // Stops scanning once everything is placed; otherwise the scan
                                    // continues to the next packet.
                                    if (cPart.getQte() == 0)
                                        break;
                                }                            
                            }
                        } 
                        // Quantity left after a full scan appends an empty packet, and the while
                        // loop rescans from the first packet.
                        if (cPart.getQte() > 0) {
                            packetList.add(new container(maxPacket+5 /* poids colis */, 0));
                        }
                    }
                }
            }
            
            // Optimize pallets with less than 20kgs
            for (container currentContainer: palletList) {
                // A pallet under 20 kg is moved whole into the first other pallet whose free
                // weight plus 20 exceeds its load, so the target can go over maxPallet by less
                // than 20. Example: a 15 kg pallet fits into one with 0 kg free, since 0 + 20 >
                // 15. Empty pallets also pass the < 20 test but move nothing.
                if (currentContainer.getWeight() < 20) {
                    for (container searchContainer: palletList) {
                        if(!searchContainer.equals(currentContainer) && (searchContainer.getAvailableWeight() + 20) > currentContainer.getWeight()) {
                            for(part cpart: currentContainer.getPartList()) {
                                productDetail currentProduct = dataRepository.getProductsList().get(cpart.getReference());
                                // Weight is recomputed as quantity times unit weight, using the
                                // reference stored on each clone.
                                searchContainer.addProduct(cpart, cpart.getQte() * currentProduct.getWeight());
                            }                           
                            currentContainer.clearProductsList();
                            break;
                        }
                    }
                }
            }
            
            // Write report
            totalWeight = 0f;
            
            // totalWeight is reused as the packing grand total; packets are listed first, then
            // pallets, each block after its part rows.
            for (container currentContainer: packetList) {
                if (currentContainer.getWeight() == 0)
                    continue;
                
                // addPacket divides this by 1000 for the label, which is shown in m.
                float longestProduct = 0;
                
                for (part cPart: currentContainer.getPartList()) {
                    addProductPacking(sheetColisage, numRow++, cPart.getReference(), cPart.getQte(), wcfLeft, wcfCentered);
                    
                    productDetail currentProduct = dataRepository.getProductsList().get(cPart.getReference());
                    longestProduct = Math.max(currentProduct.getLength(), longestProduct);
                }
                // One packet line per packet, with quantity 1, the longest length and the packet's
                // load; packets add no tare weight.
                addPacket(sheetColisage, numRow++, 1, currentContainer.getWeight(), longestProduct, cellFontBold, wcfLeftBold, wcfBoldCentered);
                totalWeight += currentContainer.getWeight();
                numRow++;
            }
            
            for (container currentContainer: palletList) {                
                if (currentContainer.getWeight() == 0)
                    continue;
                
                for (part cPart: currentContainer.getPartList()) {
                    addProductPacking(sheetColisage, numRow++, cPart.getReference(), cPart.getQte(), wcfLeft, wcfCentered);
                }
                // With the flag true, addPallet fills three rows (load, pallet tare, total); the
                // numRow++ here plus numRow+=3 below leaves one blank row after them.
                addPallet(sheetColisage, numRow++, 1, currentContainer.getWeight(), cellFontBold, wcfLeftBold, wcfBoldCentered, true);
                // Example: a 300 kg pallet adds 306, matching the total row that addPallet writes.
                totalWeight += currentContainer.getWeight() + 6;    // Base Palette : 6kg
                numRow+=3;
            }
            
            addLabel(sheetColisage, 3, numRow, editorPanel.getLanguagesString("total_weight") + " (kg)", wcfRightBold);
            WritableCellFormat ncfBold = new WritableCellFormat(cellFontBold, new NumberFormat("######.00",NumberFormat.COMPLEX_FORMAT));
            addNumber(sheetColisage, 4, numRow, totalWeight, ncfBold);
            sheetAutoFitColumns(sheetColisage);
            // Nothing reaches the file until write(); close() then finishes it.
            workbook.write(); 
            workbook.close();            
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure close() is called without write(); if close() fails as well, that error
            // is printed too.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception closeErr) {
                    closeErr.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Scales by 10^Rpl, rounds to nearest, then scales back: Round(2.346f, 2) gives 234.6, then
     * 235, then 2.35. Math.round(float) returns an int, so scaled values beyond the int range
     * saturate.
     */
    public static float Round(float Rval, int Rpl) {
        float p = (float)Math.pow(10,Rpl);
        Rval = Rval * p;
        float tmp = Math.round(Rval);
        return tmp/p;
    }    
    
    /**
     * addLabel, addFormula and addNumber share one pattern: they apply the given format, or jxl's
     * default when it is null, and add the cell at a zero-based column and row.
     */
    private static void addLabel(WritableSheet sheet, int col, int row, String text, WritableCellFormat wcf)
        throws WriteException{
        Label label;
        if (wcf != null)
            label = new Label(col, row, text, wcf);
        else
            label = new Label(col, row, text);
        sheet.addCell(label);
    }
    
    private static void addFormula(WritableSheet sheet, int col, int row, String formulaValue, WritableCellFormat wcf)
        throws WriteException{
        Formula formula;
        if (wcf != null)
            formula = new Formula(col, row, formulaValue, wcf);
        else
            formula = new Formula(col, row, formulaValue);
        sheet.addCell(formula);
    }
    
    private static void addNumber(WritableSheet sheet, int col, int row, double value, WritableCellFormat wcf)
        throws WriteException{
        jxl.write.Number label;
        if (wcf != null)
            label = new jxl.write.Number(col, row, value, wcf);
        else
            label = new jxl.write.Number(col, row, value);
        sheet.addCell(label);
    }
    
    /**
     * Writes one price row: reference, type, designation, quantity, unit price with a currency
     * format built for this row, and a line-total formula.
     */
    private static void addProduct(WritableSheet sheet, int numRow, String ref, float price, int qte, WritableCellFormat wcfLeft, WritableCellFormat wcfCentered, String currencySymbol) throws WriteException {
        
        productDetail currentProduct = dataRepository.getProductsList().get(ref);
        addLabel(sheet, 0, numRow, ref, wcfCentered);
        addLabel(sheet, 1, numRow, currentProduct.getType(), wcfCentered);
        addLabel(sheet, 2, numRow, editorPanel.getDesignation(currentProduct.getReference()), wcfLeft);
        addNumber(sheet, 3, numRow, qte, wcfCentered);
        WritableCellFormat ncf = new WritableCellFormat(new NumberFormat("### ###.00[$" + currencySymbol + "-2]",NumberFormat.COMPLEX_FORMAT));
        addNumber(sheet, 4, numRow, price, ncf);
        // Formulas use one-based rows, so row index 4 yields D5*E5.
        addFormula(sheet, 5, numRow, "D" + (numRow+1) + "*E" + (numRow+1), ncf);
        
    }
    
    /**
     * Writes one packing row: quantity, reference, designation, unit weight, and an A*D formula
     * for the line weight with the same one-based row shift.
     */
    private static void addProductPacking(WritableSheet sheet, int numRow, String ref, int qte, WritableCellFormat wcfLeft, WritableCellFormat wcfCentered) throws WriteException {
        productDetail currentProduct = dataRepository.getProductsList().get(ref);        
        addNumber(sheet, 0, numRow, qte, wcfCentered);
        addLabel(sheet, 1, numRow, ref, wcfCentered);
        addLabel(sheet, 2, numRow, editorPanel.getDesignation(currentProduct.getReference()), wcfLeft);
        WritableCellFormat ncf = new WritableCellFormat(new NumberFormat("######.00",NumberFormat.COMPLEX_FORMAT));
        new WritableCellFormat(new NumberFormat("######.00000",NumberFormat.COMPLEX_FORMAT));
        addNumber(sheet, 3, numRow, currentProduct.getWeight(), ncf);
        addFormula(sheet, 4, numRow, "A" + (numRow+1) + "*D" + (numRow+1), ncf);
    }
    
    /**
     * With withIntermediateTotalWeight true, the load goes first in column 4 and everything shifts
     * down one row. Next comes a pallet line of qte at 6 kg with an A*D formula, then load plus
     * 6*qte. Example: qte 1 and load 300 give rows 300, 6 and 306.
     */
    private static void addPallet(WritableSheet sheet, int numRow, int qte, float poidsTotal, WritableFont cellFontBold, WritableCellFormat wcfLeft, WritableCellFormat wcfCentered, boolean withIntermediateTotalWeight) throws WriteException {
        WritableCellFormat ncf = new WritableCellFormat(cellFontBold, new NumberFormat("######.00",NumberFormat.COMPLEX_FORMAT));
        if (withIntermediateTotalWeight) {
            addNumber(sheet, 4, numRow, poidsTotal, ncf);
            numRow++;
        }
        addNumber(sheet, 0, numRow, qte, wcfCentered);
        addLabel(sheet, 2, numRow, editorPanel.getLanguagesString("pallet") + " (120x80x80)", wcfLeft);
        addNumber(sheet, 3, numRow, 6f, ncf);        
        addFormula(sheet, 4, numRow, "A" + (numRow+1) + "*D" + (numRow+1), ncf);        
        numRow++;
        addNumber(sheet, 4, numRow, poidsTotal + 6*qte, ncf);
    }
    
    /**
     * Writes a single row: quantity, a packet label with longestlength/1000 formatted by
     * calcFeatures.convert_D2, and the packet weight.
     */
    private static void addPacket(WritableSheet sheet, int numRow, int qte, float poidsTotal, float longestlength, WritableFont cellFontBold, WritableCellFormat wcfLeft, WritableCellFormat wcfCentered) throws WriteException {
        WritableCellFormat ncf = new WritableCellFormat(cellFontBold, new NumberFormat("######.00",NumberFormat.COMPLEX_FORMAT));
        addNumber(sheet, 0, numRow, qte, wcfCentered);
        String length = calcFeatures.convert_D2(longestlength/1000);
        addLabel(sheet, 2, numRow, editorPanel.getLanguagesString("packet") + " (" + length + " m)", wcfLeft);
        addNumber(sheet, 4, numRow, poidsTotal, ncf);
    }
    
    /**
     * Sizes each column from its longest non-empty cell text: trimmed length plus 5, capped at
     * 255, times 256 plus 100, and prints each width to standard error. Example: 12 characters
     * give 17 and a width of 4452. Columns without text keep their width.
     */
    private static void sheetAutoFitColumns(WritableSheet sheet) {
        for (int i = 0; i < sheet.getColumns(); i++)
        {
            Cell[] cells = sheet.getColumn(i);
            int longestStrLen = -1;

            if (cells.length == 0) continue;

            /* Find the widest cell in the column. */
            for (int j = 0; j < cells.length; j++)
            {
                // Compares the untrimmed length but records the trimmed one, so later cells are
                // measured against the trimmed value.
                if (cells[j].getContents().length() > longestStrLen)
                {
                    String str = cells[j].getContents();
                    if (str == null || str.isEmpty()) continue;
                    longestStrLen = str.trim().length();
                }
            }

            /* If not found, skip the column. */
            if (longestStrLen == -1) continue;

            /* If wider than the max width, crop width */
            if (longestStrLen > 255)
                longestStrLen = 255;
            else {
                longestStrLen += 5;
            }            
            
            System.err.println("Longest:" + longestStrLen);
            CellView cv = sheet.getColumnView(i);
            cv.setSize(longestStrLen * 256 + 100);              
            sheet.setColumnView(i, cv);
        }      
    }            
    
    /**
     * A bin holding a running weight, a maximum weight and volume, and the part clones placed in
     * it.
     */
    static class container {
        private Vector<String> productsList;
        private float weight, volume;
        private float maxWeight, maxVolume;
        Vector<part> partList;
        
        public container(float maxWeight, float maxVolume) {
            this.maxWeight = maxWeight;
            this.maxVolume = maxVolume;
            partList = new Vector<part>();
        }
        
        // TODO missing check for maxVolume !!!
        public void addProduct(part cp, float weight) {
            // Checks no capacity; callers compare getAvailableWeight beforehand. Each entry is
            // appended even if the same reference is already present.
            this.weight += weight;
            partList.add(cp);
        }
        
        public Vector<part> getPartList() {
            return partList;
        }
        
        public Vector<String> getProductsList() {
            return productsList;
        }

        public void setProductsList(Vector<String> productsList) {
            this.productsList = productsList;
        }
        
        public float getVolume() {
            return volume;
        }
        
        /**
         * Negative once a merge pushes the load over maxWeight; the pallet and packet loops treat
         * anything not above 0 as full.
         */
        public float getAvailableWeight() {
            return maxWeight - weight;
        }
        
        public float getAvailableVolume() {
            return maxVolume - volume;
        }
        
        public void setVolume(float volume) {
            this.volume = volume;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
        
        /**
         * Resets weight to 0 and empties partList; weight 0 is what the report uses to skip a
         * container.
         */
        public void clearProductsList() {
            if (productsList != null) {
                productsList.clear();
            }
            partList.clear();
            weight = 0f;
        }
    }    
}
