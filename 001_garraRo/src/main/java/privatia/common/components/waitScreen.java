/*
 * Builds a borderless window that shows an animated image above a progress bar, with an optional
 * title on top and an optional cancel button below. The constructor calls init, so the window is
 * laid out, centred and visible as soon as it exists, and kill disposes it. Progress updates are
 * posted to the Swing event thread, and the cancel button sends an askCancelCurrentOperationEvent
 * to every registered splashScreenListener. Listeners are kept in a Vector that is replaced by a
 * changed copy rather than edited, so a notification in progress never sees the list change.
 */
package privatia.common.components;

import com.borland.jbcl.layout.VerticalFlowLayout;

import garraRo.common.functions.divers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

import privatia.PrivaTia;
import privatia.common.components.events.askCancelCurrentOperationEvent;
import privatia.common.components.events.splashScreenListener;

/**
 * A wait screen showing an animated image, a progress bar, an optional title and an optional
 * 'cancel' button. The window is built and shown by init(); use kill() when you want to
 * destroy it.
 */
@SuppressWarnings("serial")
public class waitScreen extends Window {
	/** The progress bar that appears on the screen. */
	private JProgressBar m_progressBar = null;

	/** <code>true</code> if user has asked for click on 'cancel' button. */
	private static boolean hasAskedCancelCurrentOperation = false;

	/** Image that appears in the splashscreen. */
	private ImageIcon m_splashImage = null;

	private JPanel m_mainPanel = new JPanel(new BorderLayout());

	/**
	 * Stacks the image panel above the progress bar.
	 */
	private JPanel centerPanel = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));

	private JPanel m_imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	private JLabel labelImg;

	/**
	 * Stays null until the first listener is added, and afterwards is only swapped for a changed
	 * copy, never edited in place.
	 */
	protected Vector eventListeners;

	private String m_title = null;

	/**
	 * Only init reads this, so it must be set before init runs, as the constructor does.
	 */
	private boolean cancelAllowed = false;

	public waitScreen(final JFrame parent, final String _title, final boolean cancelAllowed) {
		super(parent);
		m_title = _title;
		this.cancelAllowed = cancelAllowed;
		init();
	}

	public void init() {
		m_splashImage = divers.getImageIcon(this, "anim2.gif");

		m_progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
		m_progressBar.setMinimum(0);
		m_progressBar.setMaximum(100);
		// The range is 0 to 100, so updateProgressBar expects a percentage, which is painted on
		// the bar as text.
		m_progressBar.setStringPainted(true);

		m_progressBar.setBackground(new Color(238, 238, 238));
		m_progressBar.setForeground(new Color(210, 209, 246));
		m_progressBar.setPreferredSize(new Dimension(150, 20));
		m_progressBar.setSize(m_progressBar.getPreferredSize());
		// Sets the colours of the painted percentage: black over the unfilled part of the bar and
		// white over the filled part.
		m_progressBar.setUI(new BasicProgressBarUI() {
			@Override
			protected Color getSelectionBackground() {
				return Color.black;
			}

			@Override
			protected Color getSelectionForeground() {
				return Color.white;
			}
		});

		labelImg = new JLabel(m_splashImage);
		labelImg.setBackground(Color.white);
		m_imagePanel.add(labelImg);

		m_imagePanel.setBackground(Color.white);
		m_mainPanel.setBackground(Color.white);
		m_mainPanel.setBorder(new LineBorder(Color.BLUE, 1));
		if (null != m_title) {
			final JLabel title = new JLabel(m_title);
			title.setHorizontalAlignment(SwingConstants.CENTER);
			m_mainPanel.add(title, BorderLayout.NORTH);
		}
		centerPanel.add(m_imagePanel);
		centerPanel.add(m_progressBar);
		m_mainPanel.add(centerPanel, BorderLayout.CENTER);
		if (cancelAllowed) {
			final JButton jButtonCancel = new JButton(PrivaTia.getLanguagesString("cancel", PrivaTia.softwareBundle));
			// The button disables itself before firing, so one window sends at most one cancel
			// event from it.
			jButtonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					((JButton) e.getSource()).setEnabled(false);
					fireEvent(new askCancelCurrentOperationEvent(waitScreen.this));
				}
			});
			m_mainPanel.add(jButtonCancel, BorderLayout.SOUTH);
		}
		this.add(m_mainPanel);

		final Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The position is centred on the image size rather than the packed window size; a
		// 1920x1080 screen and a 100x100 image put the top-left corner at (910, 490).
		setLocation((screenDim.width - m_splashImage.getIconWidth()) / 2, (screenDim.height - m_splashImage.getIconHeight()) / 2);
		pack();
		setVisible(true);
	}

	/**
	 * Method to destroy this window.
	 */
	public void kill() {
		// Disposing releases the window's native resources, and the image field is cleared as
		// well.
		this.dispose();
		m_splashImage = null;
	}

	/**
	 * @return <code>true</code> if user has asked for interrupting current Swing Wroker.
	 */
	public static final boolean hasAskedCancelCurrentOperation() {
		// The flag is static, so its value is shared by every wait screen.
		return hasAskedCancelCurrentOperation;
	}

	public final void updateProgressBar(final int _newPos) {
		// The update is queued on the event thread, so a worker thread may call this; the new
		// value shows up some time after the call returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				m_progressBar.setValue(_newPos);
			}
		});
	}

	/**
	 * Unregister one listener. If this listener isn't registered, no effect.
	 */
	public synchronized void removeSpecListener(final EventListener l) {
		if (eventListeners == null)
			return;
		if (!eventListeners.contains(l))
			return;
		// The list is replaced by a trimmed copy instead of edited, so a fireEvent already
		// iterating its own clone is unaffected.
		final Vector v = (Vector) eventListeners.clone();
		v.removeElement(l);
		eventListeners = v;
	}

	/** Register one listener. */
	public synchronized void addSpecListener(final EventListener l) {
		// Adding the same listener twice has no effect; a new list is built and swapped in only
		// when a listener is actually added.
		final Vector v = eventListeners == null ? new Vector(2) : (Vector) eventListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			eventListeners = v;
		}
	}

	/** Fire an event that will be notified to all listeners of this object. */
	public void fireEvent(final EventObject e) {
		if (eventListeners == null)
			return;
		// Each listener is cast to splashScreenListener, so anything registered through
		// addSpecListener must implement it or firing throws ClassCastException. Events of other
		// types are passed to no listener.
		final Vector list = (Vector) eventListeners.clone();
		for (int i = 0; i < list.size(); i++) {
			final splashScreenListener listener = (splashScreenListener) list.elementAt(i);
			if (e instanceof askCancelCurrentOperationEvent)
				listener.askCancelCurrentOperation((askCancelCurrentOperationEvent) e);
		}
	}
}
