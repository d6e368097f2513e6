/*
 * Runs PDF generation as a background worker with a cancellable wait screen. The constructor
 * copies the target file, author, open flag, old flag and the configurator's implantation list
 * into fields, and it shows the wait screen straight away. construct passes all of them, together
 * with this worker and the screen, to a new projectWriter, and that instance becomes the worker's
 * result. finished closes the screen, and a click on cancel reaches interrupt through the listener
 * registered here.
 */
package privatia.common.components.pdf;

import com.common.serializedObjects.implantation;

import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

import privatia.PrivaTia;
import privatia.common.components.events.askCancelCurrentOperationEvent;
import privatia.common.components.events.splashScreenListener;
import privatia.common.components.swingWorker;
import privatia.common.components.waitScreen;
import privatia.dialog.pdfConfigurator;

public final class documentWriter extends swingWorker {
    private waitScreen m_ws = null;
    private File m_target;
    private JFrame parent;
    private Vector<implantation> listOfImplantation;
    private String author = "";
    private boolean openFile = false;
    private boolean oldOne;
    private pdfConfigurator _pdfConfigurator = null;

    public documentWriter(final JFrame parent,
	    final File _target,
	    final pdfConfigurator _pdfConfigurator,
	    final String author,
	    final boolean open_File,
	    final boolean oldOne)
		    throws Exception {
	this.parent = parent;
	this.m_target = _target;
	this.listOfImplantation = _pdfConfigurator
		.getListOfImplantations();
	this._pdfConfigurator = _pdfConfigurator;
	this.author = author;
	this.openFile = open_File;
	this.oldOne = oldOne;

	// The screen becomes visible as soon as it is built, so it appears before the worker starts;
	// the true argument adds the cancel button.
	m_ws = new waitScreen(
		parent,
		PrivaTia.getLanguagesString(
			"wait_while_pdf_generating",
			PrivaTia.softwareBundle),
		true);
	m_ws.addSpecListener(new splashScreenListener() {
	    @Override
	    public void askCancelCurrentOperation(
		final askCancelCurrentOperationEvent e) {
		interrupt();
	    }
	});
    }

    @Override
    public Object construct() {
	return new projectWriter(this, m_ws, parent, m_target,
		listOfImplantation, _pdfConfigurator, author, openFile,
		oldOne);
    }

    @Override
    public void finished() {
	m_ws.kill();
    }
}
