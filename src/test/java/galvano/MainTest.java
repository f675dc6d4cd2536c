/*
 * Drives Main through Gui as a user would. Choosing a token brand must fill or reset the token
 * panel and the first tab's enabled state, and Download Another Certificate must dispose Main and
 * show Start. tearDown disposes every window, so each test begins with none.
 */
package galvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class MainTest {

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    @Test
    public void choosingTheInsertedTokenFillsThePanel() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        assertTrue(((JLabel) Gui.field(main, "lblserialno")).getText().startsWith("HS"));
        assertEquals("GalvaNo", ((JLabel) Gui.field(main, "lbllabel")).getText());
        assertEquals("SoftHSM project", ((JLabel) Gui.field(main, "lblmanufactureid")).getText());
        assertEquals("2.06", ((JLabel) Gui.field(main, "lblfirmwareversion")).getText());
        assertTrue(main.jTabbedPane1.isEnabledAt(0));
    }

    @Test
    public void aBrandWithoutItsDriverResetsThePanel() throws Exception {
        // Renaming the driver away makes choosing that brand fail to load it. assertTrue stops the
        // test before Main opens if the rename fails, as when the file is absent.
        File driver = new File(System.getenv("SystemRoot") + "\\System32\\CryptoIDA_pkcs11.dll");
        File away = new File(driver.getPath() + ".away");
        assertTrue(driver.renameTo(away));
        try {
            Main main = new Main();
            EventQueue.invokeAndWait(() -> {
                main.setVisible(true);
                main.jComboBox1.setSelectedItem(Main.MTOKEN);
            });
            assertTrue(Gui.answer("OK").startsWith("Please Insert Token"));
            JLabel firmware = Gui.field(main, "lblfirmwareversion"); // the last label ResetPanel fills
            Thread.sleep(500); // the token thread goes on after the message
            assertEquals("0.0.0", firmware.getText());
            // The serial held in the static token is cleared as well as the labels.
            assertEquals("", Main.token.getSerialno());
            assertFalse(main.jTabbedPane1.isEnabledAt(0));
        } finally {
            // Runs even when an assertion fails, so later tests find the driver in place again.
            away.renameTo(driver);
        }
    }

    @Test
    public void downloadAnotherCertificateReturnsToStart() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.click(main, "Download Another Certificate");
        Gui.window(Start.class);
        // Not displayable means Main was disposed, not merely hidden.
        assertFalse(main.isDisplayable());
    }
}
