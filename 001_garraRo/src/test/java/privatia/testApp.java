package privatia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as PrivaTia.main does, runs code on the Swing thread and
 * answers the modal dialogs that a job opens.
 */
public class testApp {

    /** Removes ~/POsettings (user.home is a fresh folder of the build), then starts the program. */
    public static mainFrame start(String... args) throws Exception {
        File home = new File(System.getProperty("user.home"));
        home.mkdirs();
        new File(home, "POsettings").delete();
        return startKeepingSettings(args);
    }

    public static mainFrame startKeepingSettings(String... args) throws Exception {
        PrivaTia.main(args);
        for (int i = 0; i < 300; i++) {
            for (Frame f : Frame.getFrames())
                if (f instanceof mainFrame && f.isShowing())
                    return (mainFrame) f;
            Thread.sleep(100);
        }
        throw new AssertionError("the main window did not open");
    }

    public static <T> T onEdt(final Callable<T> c) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    error.set(e);
                }
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    public static void onEdt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Value of a field of the program's objects that the test cannot reach otherwise. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits for a showing dialog, then runs the answer on the Swing thread. */
    public interface dialogAnswer {
        void answer(JDialog dialog) throws Exception;
    }

    /** Answers the next modal dialog from a background thread; returns that thread. */
    public static Thread answerNextDialog(final dialogAnswer answer) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final JDialog dialog = waitDialog();
                    Thread.sleep(200);
                    onEdt(new Callable<Void>() {
                        public Void call() throws Exception {
                            answer.answer(dialog);
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Clicks the button with the given text in the next dialog (JOptionPane and the like). */
    public static Thread clickInNextDialog(final String buttonText) {
        return answerNextDialog(new dialogAnswer() {
            public void answer(JDialog dialog) {
                AbstractButton b = find(dialog, AbstractButton.class, buttonText);
                if (b == null)
                    throw new AssertionError("no button " + buttonText + " in " + dialog.getTitle());
                b.doClick();
            }
        });
    }

    /** Chooses the file in the next file chooser dialog, or cancels it when file is null. */
    public static Thread chooseInNextDialog(final File file) {
        return answerNextDialog(new dialogAnswer() {
            public void answer(JDialog dialog) {
                JFileChooser fc = find(dialog, JFileChooser.class, null);
                if (file == null) {
                    fc.cancelSelection();
                } else {
                    fc.setSelectedFile(file);
                    fc.approveSelection();
                }
            }
        });
    }

    /** Clicks the button later on the Swing thread; returns the new dialog it opens (also over other dialogs). */
    public static JDialog clickAndWaitDialog(final AbstractButton button) throws InterruptedException {
        java.util.List<Window> before = windows();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        return waitNewDialog(before);
    }

    public static java.util.List<Window> windows() {
        return java.util.Arrays.asList(Window.getWindows());
    }

    /** Waits for a showing dialog that is not among the windows before. */
    public static JDialog waitNewDialog(java.util.List<Window> before) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !before.contains(w))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    /** Chooses the file in a file chooser dialog that is showing. */
    public static void choose(final JDialog dialog, final File file) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JFileChooser fc = find(dialog, JFileChooser.class, null);
                fc.setSelectedFile(file);
                fc.approveSelection();
            }
        });
    }

    /** Types the text into the empty field key by key, as a user does (key listeners see each key). */
    public static void type(final javax.swing.text.JTextComponent field, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                field.setText("");
                for (char c : text.toCharArray()) {
                    long t = System.currentTimeMillis();
                    int code = java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c);
                    field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, t, 0, code, c));
                    field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, t, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
                    field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, t, 0, code, c));
                }
            }
        });
    }

    /** Clicks the button on the Swing thread; returns once the click and any modal dialog it opened are over. */
    public static void click(final AbstractButton button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the button of a dialog, then waits for what the closing dialog hands back. */
    public static void click(final JDialog dialog, final String buttonText) throws Exception {
        click(find(dialog, AbstractButton.class, buttonText));
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    /** Validates the Project tab with an author, which opens the Areas tab. */
    public static void projectValidated(mainFrame frame) throws Exception {
        type((javax.swing.JTextField) field(frame.projectPanel, "textFieldAuteurOffre"), "Tester");
        click((AbstractButton) field(frame.projectPanel, "jButtonValidation"));
    }

    /**
     * Validates the Project tab when needed, adds an installation, draws a rectangular building
     * in the plan editor that opens, runs the automatic solution (findSolutionV2) and quits the
     * editor, which keeps the plan; returns the installation, with its solution.
     */
    public static com.common.serializedObjects.implantation installationWithSolution(mainFrame frame, String designation) throws Exception {
        if (!frame.tabbedPane.isEnabledAt(1))
            projectValidated(frame);
        click((AbstractButton) field(frame.installationsPanel, "jButtonAdd"));
        type((javax.swing.JTextField) field(frame.installationsPanel, "textFieldDesignation"), designation);
        click((AbstractButton) field(frame.installationsPanel, "jButtonValider"));
        Object editor = field(frame.installationsPanel, "editPan");
        click((AbstractButton) field(editor, "jButtonInsertSquareShape"));
        click((AbstractButton) field(editor, "jButtonSolution"));
        click((AbstractButton) field(editor, "jButtonQuit"));
        return frame.installationsPanel.getListOfImplantation().lastElement();
    }

    static JDialog waitDialog() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    /** First component of the given type (and button text, when given) under root. */
    public static <T> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
                return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }
}
