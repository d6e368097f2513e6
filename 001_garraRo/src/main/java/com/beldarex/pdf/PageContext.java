/*
 * Bundles what one page is drawn with: a Java2D graphics, the PDF content byte and template, the
 * page size, a target rectangle and a margin. All values are set once in the constructor and only
 * read afterwards.
 */
package com.beldarex.pdf;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public final class PageContext {
	private Rectangle2D m_rect = null ;
	private int m_margin ; 
	private Graphics2D m_g2 = null ; 
	private PdfContentByte m_cb = null ;
	private PdfTemplate m_tp = null ;
	private Rectangle m_pageSize = null ;
	
	
	public PageContext(Graphics2D _g2, PdfContentByte _cb, PdfTemplate _tp, Rectangle _pageSize, Rectangle2D _rect, int _margin) {
		super();
		m_g2 = _g2 ;
		m_cb = _cb ;
		m_rect = _rect ;
		m_margin = _margin ;
		m_tp = _tp ;
		m_pageSize = _pageSize ;
	}
	
	public Rectangle2D getRectangle() {
		return m_rect;
	}
	public int getMargin() {
		return m_margin;
	}
	public Graphics2D getGraphics() {
		return m_g2;
	}
	public PdfContentByte getPdfContentByte() {
		return m_cb;
	}
	public PdfTemplate getPdfTemplate() {
		return m_tp;
	}
	public Rectangle getPageSize() {
		return m_pageSize;
	}
	/**
	 * Width and height come from the page size, so it must be non-null before either is called.
	 */
	public float getPageWidth() {
		return m_pageSize.getWidth() ;
	}
	public float getPageHeight() {
		return m_pageSize.getHeight() ;
	}
	
}
