package privatia.common.components.pdf;

public final class catalogPage {
	private String pdfName;
	private int pageNumber;
	
	/**
	 * Constructor.
	 * @param _pdfName	PDF filename.
	 * @param _pageNumber	Page number to append to the main document.
	 */
	public catalogPage(final String _pdfName,final int _pageNumber){
		pdfName = _pdfName;
		pageNumber = _pageNumber;
	}
	
	/**
	 * @return pdfName
	 */
	public String getPdfName() {
		return pdfName;
	}

	/**
	 * @return pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Joins the name and page number with no separator. appendPdfFiles uses this as the key
		// for skipping duplicate entries.
		return pdfName + pageNumber;
	}
}
