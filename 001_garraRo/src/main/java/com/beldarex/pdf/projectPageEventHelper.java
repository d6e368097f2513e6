/*
 * Hooks into iText's page events so that a pdfPageDrawer adds a footer when each page ends. On
 * onEndPage it reads the drawer's current page type and skips pages of type 1. Other pages get a
 * footer request carrying the document's current page number. Any failure is rethrown wrapped in
 * ExceptionConverter.
 */
package com.beldarex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class projectPageEventHelper extends PdfPageEventHelper {

 private static final boolean m_mark = false ;

 /**
  * Shared with the page builder: its current page type must already describe the page being closed
  * when iText fires onEndPage.
  */
 pdfPageDrawer pdfDrawer = null ;

	public projectPageEventHelper(pdfPageDrawer pdfDrawer){
	  this.pdfDrawer=pdfDrawer;
	}


 public void onEndPage(PdfWriter _writer, Document _document) {
	try {

	   int currentPageType =this.pdfDrawer.getCurrentPageTypeBuilding();

	   // pages of type 1 get no footer
	   if (currentPageType==1){
	   return ;
	}
	   
    System.err.println("CURRENT PRINTED PAGE = "+this.pdfDrawer.getCurrentPageTypeBuilding());
    
	 this.pdfDrawer.request_AddFooter(_document.getPageNumber());

	}catch(Exception e){
		// onEndPage declares no checked exceptions, so failures travel as this unchecked wrapper.
		throw new ExceptionConverter(e);
	}
	
  }
 
// Method showing the 2 steps to add an absolute position image
 private final void mark(PdfWriter _writer) {
  Image img = null ;
  try {
   img = null ;
  }catch(Exception e) {
   e.printStackTrace();
  }
  
  img.setAbsolutePosition(0F, 0F) ;
  PdfContentByte cb = _writer.getDirectContent() ;
  try {
   cb.addImage(img, false) ;
  } catch (DocumentException e) {
   e.printStackTrace();
  }
 }
}
