/*
 * Declares the queries a component description answers: its list of animated components, and one
 * flag per built-in button action such as printing, PDF retrieval, downloads and page navigation;
 * areaBoxDesc implements it.
 */
package garraRo.common.multimedia.serializedObjects;

import java.util.Vector;

public interface InterfaceOldComponent {
    public Vector getListAnimatedComponents();

    public boolean isForPrintAction();

    public boolean isForGettingPageAsPDF();

    public boolean isForResetDataFormAction();

    public boolean isForGetAllPdfPagesAction();

    public boolean isForSelectUnselectPdfAction();

    public boolean isForGetAllDownloadablesAction();

    public boolean isForSelectUnselectDownloadablesAction();

    public boolean isForGoToHomePageAction();

    public boolean isForGoToPreviousPageAction();

    public boolean isForGoToNextPageAction();
}
