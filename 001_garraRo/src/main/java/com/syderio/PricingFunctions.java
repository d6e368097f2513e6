/*
 * Exchanges a product price list with an old-format Excel workbook through the JExcel API.
 * expToExcel writes the available products sorted by reference on one sheet. Row 0 holds a warning
 * and the currency symbol, row 1 the translated headers, and rows from 2 the reference and
 * designation, with the price column left for the user. isValidExcelFile checks a filled-in
 * workbook against the product repository, getCurrencySymbol reads cell D1 back, and getPriceList
 * maps column A references to column C values. The readers look the sheet up by the literal name
 * "productlist", while the writer names it through editorPanel.getLanguagesString.
 */
package com.syderio;

import com.beldarex.common.calcFeatures;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Cell;
import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.read.biff.BiffException;
import jxl.write.Alignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class PricingFunctions {
    /**
     * Header row index; product rows start one below it, at row 2, which is where all three
     * readers begin scanning.
     */
    private static int startDetailLine = 1;

    /* Produce an Excel file that contains all available products with their references.
     * All products are sorted by references
     * Add price header and currency symbol
     */
    public static void expToExcel(File filePath) {
        
        try {
            
            WritableCellFormat  numberNoDecFormat = new WritableCellFormat (new NumberFormat("### ###.00[$€-2]",
                                NumberFormat.COMPLEX_FORMAT)); // format to format it 12 345.00
            WritableCellFormat wcfCentered = 
                new WritableCellFormat(); //centering cells

            WritableCellFormat wcfLeftRed = 
                new WritableCellFormat();
        
            WritableCellFormat wcfLeft = 
                new WritableCellFormat();
        
            WritableCellFormat wcfLeftYellow = 
                new WritableCellFormat();
        
            wcfCentered.setAlignment(Alignment.CENTRE);
            wcfLeftRed.setAlignment(Alignment.LEFT);
            wcfLeftRed.setBackground(Colour.RED);
            wcfLeftYellow.setAlignment(Alignment.CENTRE);
            wcfLeftYellow.setBackground(Colour.YELLOW);
            
            wcfLeft.setAlignment(Alignment.LEFT);
            
            WritableCellFormat wcf = new WritableCellFormat(); 
            wcf.setWrap(true); 
            wcf.setShrinkToFit(true); 
            
            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(Locale.ENGLISH);
            
            WritableWorkbook workbook =
                    Workbook.createWorkbook(filePath,ws);

	    WritableSheet sheet;
            
            int index =0;
            int numRow = startDetailLine;
            
            // Index 0 makes this the first sheet of the new workbook.
            sheet = workbook.createSheet(editorPanel.getLanguagesString("productlist"), index);
    
            addLabel(sheet, 0, numRow, editorPanel.getLanguagesString("reference"), wcfCentered); 
            addLabel(sheet, 1, numRow, editorPanel.getLanguagesString("designation"), wcfCentered); 
            addLabel(sheet, 2, numRow, editorPanel.getLanguagesString("unitprice"), wcfCentered); 

            numRow ++;
        
            //process the products in sorted order: 
            Object[] stringArray = dataRepository.getProductsList().keySet().toArray();  
            Arrays.sort(stringArray);  
    
            for (int l_I=0; l_I<stringArray.length; l_I++) {
	            productDetail product = dataRepository.getProductsList().get(stringArray[l_I]);
                
                // Skipping does not leave a gap, because numRow is advanced only when a row is
                // written.
                if (product.isStillAvailable()==false)
                    continue;
                
                // Only reference and designation are written; column C stays empty for the prices
                // that getPriceList later reads.
                addProduct(sheet,numRow ++,product.getReference(),wcfLeft);                
            }
            
            numRow ++;
            // Runs before row 0 is filled, so the warning and currency cells do not widen the
            // columns; the headers on row 1 do count.
            sheetAutoFitColumns(sheet);
            
            // Merges A1:B1 so the warning text spans the reference and designation columns.
            sheet.mergeCells(0, 0, 1, 0);
            addLabel(sheet,0,0,editorPanel.getLanguagesString("excelwarning"), wcfLeftRed);
            
            // Writes the label to C1 and the symbol to D1, the cell getCurrencySymbol reads back.
            addLabel(sheet,2,0,"Currency symbol:", wcfLeftYellow);
            addLabel(sheet,3,0,"€", wcfLeftYellow);
            
            workbook.write();
            workbook.close();

        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }        
    
   /**
    * Scales by 10^Rpl, rounds to the nearest integer and scales back, e.g. Round(1.256f, 1) gives
    * 12.56, then 13, then 1.3. Math.round(float) yields an int, so scaled values beyond the int
    * range are clamped.
    */
   public static float Round(float Rval, int Rpl) {
      float p = (float)Math.pow(10,Rpl);
      Rval = Rval * p;
      float tmp = Math.round(Rval);
      return tmp/p;
   }
    
    private static void addLabel(WritableSheet sheet, int col, int row, String text,WritableCellFormat wcf)
            throws WriteException {

        Label label;
        // A null format falls back to the library's default cell format.
        if (wcf!=null)
             label = new Label(col, row, text,wcf);
        else
             label = new Label(col, row, text);
        sheet.addCell(label);
    }
   
    private static void addProduct(WritableSheet sheet,int numRow,String ref,WritableCellFormat wcfLeft) throws WriteException {
    
        addLabel(sheet, 0, numRow, ref,wcfLeft);  
        // The designation is looked up from the reference through editorPanel.
        addLabel(sheet, 1, numRow,editorPanel.getDesignation(ref),wcfLeft);
                
    }
    
    /*
     * Name:        sheetAutoFitColumns
     * Description: Used to autosize the sheet columns using the
     *              longest string length found in each column.
     * Parameters:  WritableSheet sheet - the worksheet to process
     */
    private static void sheetAutoFitColumns(WritableSheet sheet){

        for (int i = 0; i < sheet.getColumns(); i++)
        {
            Cell[] cells = sheet.getColumn(i);
            // -1 marks a column with no non-empty cell; such columns keep their current width.
            int longestStrLen = -1;

            if (cells.length == 0)
                continue;

            /* Find the widest cell in the column. */
            for (int j = 0; j < cells.length; j++)
            {
                if ( cells[j].getContents().length() > longestStrLen )
                {
                    String str = cells[j].getContents();
                    if (str == null || str.isEmpty())
                        continue;
                    longestStrLen = str.trim().length();
                }
            }

            /* If not found, skip the column. */
            if (longestStrLen == -1)
                continue;

            /* If wider than the max width, crop width */
            if (longestStrLen > 255)
                longestStrLen = 255;
            else
                longestStrLen+=5;
            System.err.println("Longest:"+longestStrLen);
            CellView cv = sheet.getColumnView(i);
            // A longest text of 10 characters becomes 15 after padding, giving 15*256+100 = 3940;
            // the 255 cap limits the width to 65380.
            cv.setSize(longestStrLen * 256 + 100); /* Every character is 256 units wide, so scale it. */
            sheet.setColumnView(i, cv);
        }
    }
    
    /**
     * Returns 1 when the file is no Excel workbook or the sheet is missing, 2 when fewer valid
     * rows are listed than there are available products, -1 on an I/O error, and 0 otherwise.
     */
    public static int isValidExcelFile(File file) {
        try {
            Sheet sheet;
            Cell currentCell;
        
            Workbook workbook = Workbook.getWorkbook(file);
            
            sheet = workbook.getSheet("productlist");
            if (sheet==null) {
                workbook.close();
                return 1;
            }
            
            // count products
            int nbrProducts=0;
            // Only available products count, matching the rows that expToExcel writes.
            Iterator<productDetail> iterator = dataRepository.getProductsList().values().iterator();	
            while(iterator.hasNext()){
                productDetail product= iterator.next();	
                if (product.isStillAvailable()==false) 
                    continue;
                nbrProducts++;
            }

            // Row 0 holds the warning and row 1 the headers, so product references start at row 2.
            int row =2;
            while (true) {
                try {
                    // Reading past the sheet's last row throws, which ends the scan.
                    currentCell = sheet.getCell(0,row);
                }catch (Exception err) {
                    break;
                }
                
                // The scan stops at the first blank, unknown or unavailable reference, so only the
                // leading run of valid rows counts.
                if (currentCell.getContents().equals("")) 
                    break;
                productDetail product= dataRepository.getProductsList().get( currentCell.getContents());
                if (product==null) {
                    break;  // product not in database is present                    
                }
                if (product.isStillAvailable()==false) 
                    break;
                row++;
            }
            
            workbook.close();
            
            System.err.println("Nbr row:"+row+"  ,"+nbrProducts);
            // row-2 is the number of valid leading rows, e.g. 3 valid rows against 5 available
            // products gives 2. A reference listed twice counts twice.
            if ((row-2)<nbrProducts)
                return 2;
            
            return 0;
        }catch (IOException ex) {
            Logger.getLogger(PricingFunctions.class.getName()).log(Level.SEVERE, null, ex);
            return -1;  
        }catch (BiffException ex) {
            Logger.getLogger(PricingFunctions.class.getName()).log(Level.SEVERE, null, ex);
            return 1;  // not the correct format
        }
    }    
  
    public static String getCurrencySymbol(File file) {
        Sheet sheet;
        // Default returned when the sheet is missing, D1 is empty, or reading fails with any
        // exception.
        String currencySymbol = "€";
        try {
        
            Workbook workbook = Workbook.getWorkbook(file);
            
            sheet = workbook.getSheet("productlist");
            if (sheet==null) {
                workbook.close();
                return "€";
            }
            
            // D1 is the cell expToExcel fills with the currency symbol.
            currencySymbol =sheet.getCell(3,0).getContents();
            if (currencySymbol.equals("")) currencySymbol ="€";

            workbook.close();
        } catch (Exception ex) {
            Logger.getLogger(PricingFunctions.class.getName()).log(Level.SEVERE, null, ex);
            
        }
        
        return currencySymbol;
    }
  
    public static HashMap<String,Float> getPriceList(File file) {
        Sheet sheet;
        Cell currentCell;
        // Keyed by product reference; a reference listed twice keeps the value of its later row.
        HashMap<String,Float> priceList=new HashMap<String, Float>();
        
        try {
            
            Workbook workbook = Workbook.getWorkbook(file);
            
            sheet = workbook.getSheet("productlist");
            if (sheet==null) {
                workbook.close();
                // The missing-sheet case yields null, while exceptions yield the map filled so
                // far, so callers must handle both.
                return null;
            }
            
            int row =2;
            while (true) {
                try {
                    currentCell = sheet.getCell(0,row);
                }catch (Exception err) {
                    break;
                }
                
                // Unlike isValidExcelFile, unknown or unavailable references are skipped rather
                // than ending the scan; only a blank cell or the sheet's end stops it.
                if (currentCell.getContents().equals("")) 
                    break;
                productDetail product= dataRepository.getProductsList().get( currentCell.getContents());
                if (product!=null && product.isStillAvailable()) {
                    
                    // Converts the column C text of the same row through calcFeatures.convert_D2.
                    Float price=calcFeatures.convert_D2(sheet.getCell(2,row).getContents());
                    priceList.put(product.getReference(), price);
                    
                }
                
                row++;
                
            }
            
             workbook.close();

        } catch (Exception ex) {
            Logger.getLogger(PricingFunctions.class.getName()).log(Level.SEVERE, null, ex);
       
        }
        
        return priceList;
    }
  
    
}
