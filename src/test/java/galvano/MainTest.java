package galvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class MainTest {

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    static Main open(String token) throws Exception {
        Main main = new Main();
        EventQueue.invokeAndWait(() -> {
            main.setVisible(true);
            main.jComboBox1.setSelectedItem(token);
        });
        return main;
    }

    @Test
    public void choosingTheInsertedTokenFillsThePanel() throws Exception {
        Main main = open(Main.EPASS);
        JLabel serial = Gui.field(main, "lblserialno");
        Gui.waitFor(() -> serial.getText().startsWith("HS"));
        assertEquals("GalvaNo", ((JLabel) Gui.field(main, "lbllabel")).getText());
        assertTrue(main.jTabbedPane1.isEnabledAt(0));
    }
}
