package galvano;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

// Finds the program's windows and answers them as a user would.
public class Gui {

    /**
     * Polls every 100 ms, up to 600 times, so for about a minute before it fails. A null or
     * Boolean.FALSE result means not yet. Any other value, TRUE included, is returned, so the same
     * helper serves for conditions and for lookups.
     */
    public static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 600; i++) {
            T t = found.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    public static <T extends Window> T window(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Hidden and disposed windows are skipped, so a window closed in an earlier step
                // cannot match.
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    // The message of the next option pane shown, which is answered with the button named
    public static String answer(String button) throws Exception {
        // The pane and its dialog are looked up before the click, because once the dialog closes
        // the pane is no longer in a showing window.
        JOptionPane pane = showing(JOptionPane.class);
        Window dialog = javax.swing.SwingUtilities.getWindowAncestor(pane);
        click(pane, button);
        // Waiting for the close keeps the next answer from finding this same pane again.
        waitFor(() -> !dialog.isShowing());
        return String.valueOf(pane.getMessage());
    }

    // The first component of the type in a window on the screen
    public static <T> T showing(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // The first match is taken depth-first, with windows in the order
                // Window.getWindows gives them.
                if (w.isShowing() && !all(w, type).isEmpty()) {
                    return all(w, type).get(0);
                }
            }
            return null;
        });
    }

    /**
     * Clicks the first button at any depth whose text is exactly equal. The click is only queued,
     * so it may not have happened yet when this returns.
     */
    public static void click(Container c, String text) throws Exception {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                EventQueue.invokeLater(b::doClick); // what it opens may block the event thread
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Depth-first, with each component before its children. A match is searched too, so nested
     * matches all come out. No match gives an empty list.
     */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        // getDeclaredField sees only fields declared in the object's own class, not inherited
        // ones. Any other name throws NoSuchFieldException.
        Field f = form.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(form);
    }

    // Main as the user leaves it after choosing the token brand and waiting for its details
    public static Main mainWithToken(String brand) throws Exception {
        Main main = new Main();
        EventQueue.invokeAndWait(() -> main.setVisible(true));
        waitFor(main::isFocused); // as a user, who chooses the token once the window is up
        EventQueue.invokeAndWait(() -> main.jComboBox1.setSelectedItem(brand));
        javax.swing.JPanel panel = field(main, "jPanel2");
        javax.swing.JLabel firmware = field(main, "lblfirmwareversion"); // the last label showPanel fills
        // The panel counts as filled once tab 0 is enabled, the panel shows, and the firmware
        // label is neither empty nor 0.0.0.
        waitFor(() -> main.jTabbedPane1.isEnabledAt(0) && panel.isVisible()
                && !firmware.getText().matches("0\\.0\\.0|"));
        return main;
    }

    // Fills the Home tab and presses Login
    public static void login(Main main, String applicationno, String passcode, String dob) throws Exception {
        // The fields are set on the event thread. The checked exceptions of field are wrapped,
        // since a Runnable cannot throw them.
        EventQueue.invokeAndWait(() -> {
            try {
                ((javax.swing.JTextField) field(main, "jTextField2")).setText(applicationno);
                ((javax.swing.JTextField) field(main, "jPasswordField1")).setText(passcode);
                ((javax.swing.JTextField) field(main, "jTextField3")).setText(dob);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // Called after invokeAndWait returns, so the button is pressed only once all three fields
        // hold the new text.
        click(main, "Login");
    }

    // Types the text into the next dialog of the given type and presses its OK
    public static void type(Class<? extends JDialog> dialog, String fieldName, String text) throws Exception {
        JDialog d = window(dialog);
        ((javax.swing.JTextField) field(d, fieldName)).setText(text);
        click(d, "OK");
        // Waits for the close so the next lookup of the same dialog type does not find this one.
        waitFor(() -> !d.isShowing());
    }

    // The server's console, where the stand-in prints each OTP and saved certificate
    public static String serverLog() throws Exception {
        // Read afresh from the working directory on every call, so callers count matches or take
        // the last one.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("server.log")));
    }

    public static void closeAll() throws Exception {
        // Disposes every window, including ones left by earlier tests, so each test starts with
        // none showing.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
