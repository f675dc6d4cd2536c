/*
 * Swing window for installing certificates onto a hardware token. Picking a token type in the
 * combo box starts a background thread that calls checkToken. checkToken loads that type's PKCS#11
 * module, reads the first slot that holds a token into the shared static token, and returns a tag;
 * showPanel or ResetPanel then puts the result into the details panel. The Login button runs
 * valid() against that token and the form fields, then hands the inputs to Login with a progress
 * dialog. The Welcome tab's buttons pass applicant, one of its procedures and a mode string to
 * DownloadService, or open a fresh Start window.
 */
package galvano;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.security.Security;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import galvano.modal.Applicant;
import galvano.modal.TokenDetails;
import galvano.service.DownloadService;
import galvano.service.Login;
import galvano.utility.UtilityWindow;
import galvano.view.ProgressDialog;
import galvano.view.ProgressDialogLabel;

import sun.security.pkcs11.SunPKCS11;
import sun.security.pkcs11.wrapper.PKCS11;

/**
 * initComponents builds the frame and the constructor adjusts it. Every handler runs on the event
 * thread except the token probe, which runs on a thread it starts itself and updates the details
 * panel from there.
 */
public class Main extends JFrame {

    /**
     * Must be set before either download button can do anything. Both download handlers show a
     * restart message and return while it is null, and otherwise read the signing or encryption
     * procedure from it.
     */
    public Applicant applicant;
    /**
     * Static, so it belongs to the class rather than to one frame and keeps its value after this
     * frame is disposed. checkToken replaces it with a new object on every probe, showPanel and
     * ResetPanel rewrite its fields, and valid reads its serial number.
     */
    public static TokenDetails token;
    public static String applicationno = "";
    public static String passcode = "";

    /**
     * Creates new form Main
     */
    public Main() {
        // Must run first: every statement below uses components it creates. The calls after it
        // override defaults it set, such as the version label text and the tab states.
        initComponents();
        setResizable(false);
        setLocationRelativeTo(null);
        // jPanel2 is the token details panel. It starts out showing the placeholder values that
        // initComponents gives its labels.
        jPanel2.setVisible(true);
        // Tab 0 is Home and tab 1 is Welcome, in the order initComponents adds them. Both start
        // disabled. In this class only a successful token probe enables one again, and that is tab
        // 0.
        jTabbedPane1.setEnabledAt(0, false);
        jTabbedPane1.setEnabledAt(1, false);
        lblversion.setText("1.4.0");
        lblversion1.setText("1.4.0");
        jLabel18.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Sets the colour behind the tabbed pane. The frame background set in initComponents is
        // not what shows, because the content pane is painted over it.
        getContentPane().setBackground(new Color(0, 157, 166));
    }

    /**
     * Each constant equals one combo box entry from initComponents. checkToken and valid compare
     * the selected item to these with equalsIgnoreCase, so if a constant is renamed without
     * changing the combo model, checkToken returns an empty string for that entry and valid skips
     * its serial check.
     */
    public static final String PROXKEY = "WD ProxKey";
    public static final String EPASS = "HYPERSECU";
    public static final String MTOKEN = "mToken";
    public static final String InnaITKey = "Precision Biometric";

    /**
     * Fills the static token with slot and token info for the named type and returns a non-empty
     * tag on success. It returns an empty string when the name matches no constant or when any
     * step throws. All four branches take the same steps, each with its own config text and native
     * library path from UtilityWindow, and each calls C_GetSlotList and C_GetTokenInfo on the
     * loaded module.
     */
    public String checkToken(String tokenName) {

        // Replaced before anything can fail, so after a failed probe token is a new object and
        // never still holds the previous token's values.
        token = new TokenDetails();
        // Declared outside the branches so the finally block of whichever branch runs can log out
        // the provider that branch created. It stays null if configure throws, and the null check
        // then skips the logout.
        SunPKCS11 pkcs11Provider = null;
        try {
            // Lists card terminals in every state, not only those with a card present. A
            // CardException from listing lands in the outer catch, and the method then returns an
            // empty string before any branch runs.
            TerminalFactory factory = TerminalFactory.getDefault();
            List<CardTerminal> cards = factory.terminals().list(CardTerminals.State.ALL);
            String str = " ";
            for (CardTerminal card : cards) {

                // Each name is put in front of the running text with no separator, and the text is
                // printed on every pass. With terminals A then B the output is "A " and then "BA
                // ".
                str = card.getName() + str;
                System.out.println("" + str);

            }

            // The branch is chosen by a case-insensitive match on the combo text. The four names
            // differ, so at most one branch matches. A name that matches none reaches the final
            // return of an empty string.
            if (tokenName.equalsIgnoreCase(EPASS)) {
                try {
                    // getBytes and new String both use the platform default charset, so the config
                    // string makes a round trip through that charset before it is passed on.
                    byte[] pkcs11ConfigBytes = UtilityWindow.CONFIG_EPASS.getBytes();
                    // Creating the SunPKCS11 provider by passing the config
                    pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
                    // Adding the provider 
                    Security.addProvider(pkcs11Provider);

                    // Loads the branch's native PKCS#11 module directly. It passes null init
                    // arguments with the omit-initialize flag set to true, so this call does not
                    // itself run C_Initialize.
                    PKCS11 pkcs = PKCS11.getInstance(UtilityWindow.pkcs11nativeLibraryEpass, "C_GetFunctionList", null, true);

                    // Passing true asks only for slots that currently hold a token. With no token
                    // inserted the array is empty, slots[0] below throws
                    // ArrayIndexOutOfBoundsException, and this branch's catch handles it.
                    long[] slots = pkcs.C_GetSlotList(true);

                    // PKCS#11 returns these text fields as fixed-width char arrays padded with
                    // blanks. They are copied unchanged here; showPanel trims them later and
                    // strips non-letters from some of them.
                    token.setSlotid(String.copyValueOf(pkcs.C_GetSlotInfo(slots[0]).slotDescription));
                    // Each field below calls C_GetTokenInfo again instead of reusing one result,
                    // so every setter costs a separate call into the native module.
                    token.setTokenlabel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).label));
                    token.setManufactureid(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).manufacturerID));
                    token.setModel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).model));
                    token.setSerialno(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).serialNumber));
                    // The memory counts are longs, and "" + turns each one into a decimal string:
                    // a count of 32768 is stored as "32768".
                    token.setTotalpublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPublicMemory);
                    token.setTotalfreepublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePublicMemory);
                    token.setTotalprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPrivateMemory);
                    token.setTotalfreeprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePrivateMemory);
                    // The hardware and firmware versions are version structs. String concatenation
                    // stores whatever their toString produces.
                    token.setHardwareversion("" + pkcs.C_GetTokenInfo(slots[0]).hardwareVersion);
                    token.setFirmwareversion("" + pkcs.C_GetTokenInfo(slots[0]).firmwareVersion);
                    // The finally block runs before the value leaves the method, so the provider
                    // is logged out before the caller sees the tag. If logout throws, that
                    // exception replaces the pending return, and the outer catch makes the method
                    // return an empty string.
                    return "EPASS";
                } catch (Exception ex) {
                    // Of the four branches, only this one also shows the exception in a dialog;
                    // the others only log it. After the catch, control falls through to the
                    // remaining if statements, which cannot match, and the method returns an empty
                    // string.
                    JOptionPane.showMessageDialog(this, "Selected Token  " + ex, "Info Message", JOptionPane.INFORMATION_MESSAGE);
                    // The failure is reported three times: through java.util.logging, through
                    // GalvaNo.log and on standard error.
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    GalvaNo.log.warning("" + ex);
                    System.err.println("" + ex);
                } finally {
                    if (pkcs11Provider != null) {
                        // Runs after success and failure alike. It is skipped only when configure
                        // threw before the provider was assigned.
                        pkcs11Provider.logout();
                    }
                }
            }
            // Same steps as the branch above, using this type's config text and native library. A
            // failure here is only logged, with no dialog.
            if (tokenName.equalsIgnoreCase(PROXKEY)) {
                try {
                    byte[] pkcs11ConfigBytes = UtilityWindow.CONFIG_PROXKEY.getBytes();
                    // Creating the SunPKCS11 provider by passing the config
                    pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
                    // Adding the provider 
                    Security.addProvider(pkcs11Provider);
                    // Uses a different module path from the other branches, so each token type
                    // loads its own native library.
                    PKCS11 pkcs = PKCS11.getInstance(UtilityWindow.pkcs11nativeLibraryProxKey, "C_GetFunctionList", null, true);

                    long[] slots = pkcs.C_GetSlotList(true);

                    token.setSlotid(String.copyValueOf(pkcs.C_GetSlotInfo(slots[0]).slotDescription));
                    token.setTokenlabel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).label));
                    token.setManufactureid(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).manufacturerID));
                    token.setModel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).model));
                    token.setSerialno(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).serialNumber));
                    token.setTotalpublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPublicMemory);
                    token.setTotalfreepublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePublicMemory);
                    token.setTotalprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPrivateMemory);
                    token.setTotalfreeprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePrivateMemory);
                    token.setHardwareversion("" + pkcs.C_GetTokenInfo(slots[0]).hardwareVersion);
                    token.setFirmwareversion("" + pkcs.C_GetTokenInfo(slots[0]).firmwareVersion);

                    // Like the other tags, this one is uppercased by the combo handler. Only its
                    // being empty or not decides what happens next.
                    return "PROXKEY";
                } catch (Exception ex) {
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    GalvaNo.log.warning("" + ex);
                    System.err.println("" + ex);
                } finally {
                    if (pkcs11Provider != null) {
                        pkcs11Provider.logout();
                    }
                }
            }
            // Same steps again with this type's config and library. Its catch differs in what it
            // passes to the logger.
            if (tokenName.equalsIgnoreCase(MTOKEN)) {
                try {
                    byte[] pkcs11ConfigBytes = UtilityWindow.CONFIG_MTOKEN.getBytes();
                    // Creating the SunPKCS11 provider by passing the config
                    pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
                    // Adding the provider 
                    Security.addProvider(pkcs11Provider);

                    PKCS11 pkcs = PKCS11.getInstance(UtilityWindow.pkcs11nativeLibraryMToken, "C_GetFunctionList", null, true);

                    long[] slots = pkcs.C_GetSlotList(true);

                    token.setSlotid(String.copyValueOf(pkcs.C_GetSlotInfo(slots[0]).slotDescription));
                    token.setTokenlabel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).label));
                    token.setManufactureid(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).manufacturerID));
                    token.setModel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).model));
                    token.setSerialno(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).serialNumber));
                    token.setTotalpublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPublicMemory);
                    token.setTotalfreepublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePublicMemory);
                    token.setTotalprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPrivateMemory);
                    token.setTotalfreeprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePrivateMemory);
                    token.setHardwareversion("" + pkcs.C_GetTokenInfo(slots[0]).hardwareVersion);
                    token.setFirmwareversion("" + pkcs.C_GetTokenInfo(slots[0]).firmwareVersion);

                    return "mToken";
                } catch (Exception ex) {
                    // The third argument is a String, so this call resolves to the overload that
                    // takes an Object parameter with a null message. The exception text and the
                    // config are therefore passed as one plain string, not as a Throwable.
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex + UtilityWindow.CONFIG_MTOKEN);
                    GalvaNo.log.warning("" + ex);
                    System.err.println("" + ex);
                } finally {
                    if (pkcs11Provider != null) {
                        pkcs11Provider.logout();
                    }
                }
            }
            // Fourth and last branch, with the same steps and logging as the second branch.
            if (tokenName.equalsIgnoreCase(InnaITKey)) {
                try {
                    byte[] pkcs11ConfigBytes = UtilityWindow.CONFIG_InnaIT.getBytes();
                    // Creating the SunPKCS11 provider by passing the config
                    pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
                    // Adding the provider 
                    Security.addProvider(pkcs11Provider);

                    PKCS11 pkcs = PKCS11.getInstance(UtilityWindow.pkcs11nativeLibraryInnaIT, "C_GetFunctionList", null, true);

                    long[] slots = pkcs.C_GetSlotList(true);

                    token.setSlotid(String.copyValueOf(pkcs.C_GetSlotInfo(slots[0]).slotDescription));
                    token.setTokenlabel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).label));
                    token.setManufactureid(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).manufacturerID));
                    token.setModel(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).model));
                    token.setSerialno(String.copyValueOf(pkcs.C_GetTokenInfo(slots[0]).serialNumber));
                    token.setTotalpublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPublicMemory);
                    token.setTotalfreepublicmemory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePublicMemory);
                    token.setTotalprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulTotalPrivateMemory);
                    token.setTotalfreeprivatememory("" + pkcs.C_GetTokenInfo(slots[0]).ulFreePrivateMemory);
                    token.setHardwareversion("" + pkcs.C_GetTokenInfo(slots[0]).hardwareVersion);
                    token.setFirmwareversion("" + pkcs.C_GetTokenInfo(slots[0]).firmwareVersion);

                    return "Precision Biometric";
                } catch (Exception ex) {
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    GalvaNo.log.warning("" + ex);
                    System.err.println("" + ex);
                } finally {
                    if (pkcs11Provider != null) {
                        pkcs11Provider.logout();
                    }
                }
            }
        } catch (Exception ex) {
            // Reached when listing terminals fails, when tokenName is null, or when a finally
            // block's logout throws. Control then falls through to the empty-string return.
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
            GalvaNo.log.warning("" + ex);
            System.err.println("" + ex);
        }
        // The empty string is the failure signal that the combo handler tests for before calling
        // ResetPanel.
        return "";
    }

    /**
     * Cleans up the fields checkToken read and copies them into the detail labels. The combo
     * handler calls it on the probe thread only after checkToken returned a non-empty tag, so
     * every field read below has been set by that probe.
     */
    public void showPanel() {
        try {
            // The panel is hidden while its fields are rewritten and shown again as the last step.
            jPanel2.setVisible(false);
            // OS and Java runtime details are recorded on the token alongside the hardware data.
            // The empty catch ignores any failure in this block, such as a SecurityException from
            // getProperty, and the label update below still runs.
            token.setOsname(System.getProperty("os.name"));
            token.setOsversion(System.getProperty("os.version"));
            token.setOsarch(System.getProperty("os.arch"));
            token.setOsuser(System.getProperty("user.name"));
            token.setRuntimeversion(System.getProperty("java.runtime.version"));
        } catch (Exception ex) {
        }

        // Slot id and serial number are only trimmed, so their digits and punctuation stay. The
        // serial prefix checks in valid read this trimmed value.
        token.setSlotid(token.getSlotid().trim());
        // Label, manufacturer and model lose every character that is not a letter. For example,
        // "Token-01  " becomes "Token     " once the dash and both digits turn into spaces, and
        // then "Token" after trim.
        token.setTokenlabel(token.getTokenlabel().replaceAll("[^a-zA-Z]", " ").trim());
        token.setManufactureid(token.getManufactureid().replaceAll("[^a-zA-Z]", " ").trim());
        token.setModel(token.getModel().replaceAll("[^a-zA-Z]", " ").trim());
        token.setSerialno(token.getSerialno().trim());
        // The numeric and version fields were built with string concatenation. Trimming them keeps
        // all eleven fields treated alike before display.
        token.setTotalpublicmemory(token.getTotalpublicmemory().trim());
        token.setTotalfreepublicmemory(token.getTotalfreepublicmemory().trim());
        token.setTotalprivatememory(token.getTotalprivatememory().trim());
        token.setTotalfreeprivatememory(token.getTotalfreeprivatememory().trim());
        token.setHardwareversion(token.getHardwareversion().trim());
        token.setFirmwareversion(token.getFirmwareversion().trim());

        // Each label mirrors one token field. The pairs follow the caption order in jPanel2, from
        // slot id down to firmware version.
        lblslotid.setText("" + token.getSlotid());
        lbllabel.setText("" + token.getTokenlabel());
        lblmanufactureid.setText("" + token.getManufactureid());
        lblmodel.setText("" + token.getModel());
        lblserialno.setText("" + token.getSerialno());
        lbltotalpublicmemory.setText("" + token.getTotalpublicmemory());
        lblfreepublicmemory.setText("" + token.getTotalfreepublicmemory());
        lbltotalprivatememory.setText("" + token.getTotalprivatememory());
        lblfreeprivatememory.setText("" + token.getTotalfreeprivatememory());
        lblhardwareversion.setText("" + token.getHardwareversion());
        lblfirmwareversion.setText("" + token.getFirmwareversion());
        // Shown again only after every label holds its new text.
        jPanel2.setVisible(true);
    }

    /**
     * Clears the shared token after a failed probe and puts back the placeholders the detail
     * labels start with, so the panel looks as it did at startup. When it is called from the combo
     * handler, token is never null, because checkToken assigned a new one first.
     */
    public void ResetPanel() {
        try {
            jPanel2.setVisible(false);
            // Records the same system properties as showPanel, so the OS and runtime fields stay
            // filled even when the hardware fields are cleared.
            token.setOsname(System.getProperty("os.name"));
            token.setOsversion(System.getProperty("os.version"));
            token.setOsarch(System.getProperty("os.arch"));
            token.setOsuser(System.getProperty("user.name"));
            token.setRuntimeversion(System.getProperty("java.runtime.version"));
        } catch (Exception ex) {
        }
        // Blanking the serial number makes every serial prefix check in valid fail until a token
        // is read again. With an empty string, regionMatches returns false.
        token.setSlotid("");
        token.setTokenlabel("");
        token.setManufactureid("");
        token.setModel("");
        token.setSerialno("");
        token.setTotalpublicmemory("");
        token.setTotalfreepublicmemory("");
        token.setTotalprivatememory("");
        token.setTotalfreeprivatememory("");
        token.setHardwareversion("");
        token.setFirmwareversion("");
        // These placeholders repeat the initial texts from initComponents: "0" for counts and slot
        // id, "Empty" for text fields, "0.0.0" for versions. Keep the two sets in step so a reset
        // looks like a fresh start.
        lblslotid.setText("0");
        lbllabel.setText("Empty");
        lblmanufactureid.setText("Empty");
        lblmodel.setText("Empty");
        lblserialno.setText("Empty");
        lbltotalpublicmemory.setText("0");
        lblfreepublicmemory.setText("0");
        lbltotalprivatememory.setText("0");
        lblfreeprivatememory.setText("0");
        lblhardwareversion.setText("0.0.0");
        lblfirmwareversion.setText("0.0.0");
        jPanel2.setVisible(true);

    }

    /**
     * Creates every component and layout for both tabs. The constructor and all handlers use the
     * fields assigned here, so it has to run before any of them.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanelHome = new JPanel();
        jLabel3 = new JLabel();
        jTextField2 = new JTextField();
        jPasswordField1 = new JPasswordField();
        jButton1 = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        lblslotid = new JLabel();
        lbllabel = new JLabel();
        lblmanufactureid = new JLabel();
        lblmodel = new JLabel();
        lblserialno = new JLabel();
        lbltotalpublicmemory = new JLabel();
        lblfreepublicmemory = new JLabel();
        lbltotalprivatememory = new JLabel();
        lblfreeprivatememory = new JLabel();
        lblhardwareversion = new JLabel();
        lblfirmwareversion = new JLabel();
        lblslotid1 = new JLabel();
        lblslotid2 = new JLabel();
        lblslotid3 = new JLabel();
        lblslotid4 = new JLabel();
        lblslotid5 = new JLabel();
        lblslotid6 = new JLabel();
        lblslotid7 = new JLabel();
        lblslotid8 = new JLabel();
        lblslotid9 = new JLabel();
        lblslotid10 = new JLabel();
        lblslotid11 = new JLabel();
        lblversion = new JLabel();
        lblfirmwareversion3 = new JLabel();
        jLabel18 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jTextField3 = new JTextField();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jPanelWelcome = new JPanel();
        jLabel17 = new JLabel();
        jTextFieldwelcomeToken = new JTextField();
        jPanel1 = new JPanel();
        // A filler with a fixed 50-pixel height and unbounded maximum width. The jPanel1 layout
        // holds it at 11 pixels wide and stretches it vertically, and its thick border draws it as
        // the divider between captions and values.
        filler1 = new Box.Filler(new Dimension(0, 50), new Dimension(0, 50), new Dimension(32767, 50));
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        lblappno = new JLabel();
        lblappname = new JLabel();
        lblgender = new JLabel();
        lbldob = new JLabel();
        lblemail = new JLabel();
        lblphonenumber = new JLabel();
        lblnationality = new JLabel();
        lblpincode = new JLabel();
        lblcity = new JLabel();
        lblstate = new JLabel();
        lblcountry = new JLabel();
        lblpanno = new JLabel();
        jButtonDownloadSigning = new JButton();
        lblfirmwareversion2 = new JLabel();
        jButtonDownloadSigning1 = new JButton();
        lblversion1 = new JLabel();
        jButtonDownloadEncryption = new JButton();

        // Closing this frame ends the whole JVM. By contrast, the Download Another Certificate
        // handler only disposes the frame after opening a Start window.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Panta Charge");
        setBackground(new Color(0, 153, 153));
        // The icon is loaded from the classpath, so this image path must exist among the packaged
        // resources.
        setIconImage(new ImageIcon(getClass().getResource("/galvano/image/plogo.jpg")).getImage());
        setResizable(false);
        // AbsoluteLayout positions the tabbed pane using the explicit bounds given when it is
        // added at the end of this method.
        getContentPane().setLayout(new AbsoluteLayout());

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 13), new Color(0, 153, 153)));
        jTabbedPane1.setForeground(new Color(0, 153, 153));

        jPanelHome.setBackground(new Color(255, 255, 255));
        // Disabling a panel does not disable the components inside it, so the login form on this
        // tab stays usable.
        jPanelHome.setEnabled(false);

        jLabel3.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel3.setForeground(new Color(0, 153, 153));
        jLabel3.setText("Inserted Token:");

        jTextField2.setFont(new Font("Tahoma", 1, 18));
        jTextField2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0, 153, 153)));

        jPasswordField1.setFont(new Font("Tahoma", 1, 18));
        jPasswordField1.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0, 153, 153)));

        jButton1.setBackground(new Color(0, 153, 153));
        jButton1.setFont(new Font("Tahoma", 1, 18));
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setText("Login");
        // The anonymous listener only forwards to the handler method, which holds the validation
        // and login logic.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel6.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel6.setForeground(new Color(0, 153, 153));
        jLabel6.setText("Application No:");

        jLabel7.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel7.setForeground(new Color(0, 153, 153));
        jLabel7.setText("Download Passcode :");

        // The logo label's height is fixed at 143 pixels in the vertical layout of the Home tab.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/galvano/image/applogo.png")));

        jPanel2.setBackground(new Color(255, 255, 255));
        // A 10-pixel rounded line border frames the token details, matching the border used on
        // jPanel1 in the Welcome tab.
        jPanel2.setBorder(new LineBorder(new Color(0, 153, 153), 10, true));

        lblslotid.setFont(new Font("Tahoma", 1, 12));
        // Each value label starts with the placeholder that ResetPanel puts back after a failed
        // probe.
        lblslotid.setText("0");

        lbllabel.setFont(new Font("Tahoma", 1, 12));
        lbllabel.setText("Empty");

        lblmanufactureid.setFont(new Font("Tahoma", 1, 12));
        lblmanufactureid.setText("Empty");

        lblmodel.setFont(new Font("Tahoma", 1, 12));
        lblmodel.setText("Empty");

        lblserialno.setFont(new Font("Tahoma", 1, 12));
        lblserialno.setText("Empty");

        lbltotalpublicmemory.setBackground(new Color(255, 255, 255));
        lbltotalpublicmemory.setFont(new Font("Tahoma", 1, 12));
        lbltotalpublicmemory.setText("0");

        lblfreepublicmemory.setFont(new Font("Tahoma", 1, 12));
        lblfreepublicmemory.setText("0");

        lbltotalprivatememory.setFont(new Font("Tahoma", 1, 12));
        lbltotalprivatememory.setText("0");

        lblfreeprivatememory.setFont(new Font("Tahoma", 1, 12));
        lblfreeprivatememory.setText("0");

        lblhardwareversion.setFont(new Font("Tahoma", 1, 12));
        lblhardwareversion.setText("0.0.0");

        lblfirmwareversion.setFont(new Font("Tahoma", 1, 12));
        lblfirmwareversion.setText("0.0.0");

        // lblslotid1 through lblslotid11 are fixed captions, as their texts show. The labels with
        // plain names such as lblslotid hold the values.
        lblslotid1.setFont(new Font("Tahoma", 1, 12));
        lblslotid1.setText("Slot Id :");

        lblslotid2.setFont(new Font("Tahoma", 1, 12));
        lblslotid2.setText("Token Label :");

        lblslotid3.setFont(new Font("Tahoma", 1, 12));
        lblslotid3.setText("Manufacturer Id :");

        lblslotid4.setFont(new Font("Tahoma", 1, 12));
        lblslotid4.setText("Model :");

        lblslotid5.setFont(new Font("Tahoma", 1, 12));
        lblslotid5.setText("Serial No :");

        lblslotid6.setFont(new Font("Tahoma", 1, 12));
        lblslotid6.setText("Public Memory :");

        lblslotid7.setFont(new Font("Tahoma", 1, 12));
        lblslotid7.setText("Avl Public Memory :");

        lblslotid8.setFont(new Font("Tahoma", 1, 12));
        lblslotid8.setText("Private Memory :");

        lblslotid9.setFont(new Font("Tahoma", 1, 12));
        lblslotid9.setText("Avl Private Memory");

        lblslotid10.setFont(new Font("Tahoma", 1, 12));
        lblslotid10.setText("Hardware Version :");

        lblslotid11.setFont(new Font("Tahoma", 1, 12));
        lblslotid11.setText("Firmware Version :");

        // Two columns: captions on the left and values on the right. The vertical group pairs each
        // caption with its value on a shared baseline, one row per token field.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The value column is a non-resizable parallel group, so its labels share one width.
        // lblmodel is the exception: it is pinned at 131 pixels and aligned leading.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblslotid1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblslotid2, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid3, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid4, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid6, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid7, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid8, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid9, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid10, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addComponent(lblslotid11, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(lblfirmwareversion, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addComponent(lblhardwareversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblfreeprivatememory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbltotalprivatememory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblfreepublicmemory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbltotalpublicmemory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblserialno, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblmodel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbllabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblslotid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblmanufactureid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // Gaps between rows alternate between fixed 18 or 14 pixel gaps and the look and feel's
        // unrelated spacing. The trailing container gap can grow to take spare height.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblslotid)
                .addComponent(lblslotid1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbllabel)
                .addComponent(lblslotid2))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblmanufactureid)
                .addComponent(lblslotid3))
                .addGap(14, 14, 14)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblmodel)
                .addComponent(lblslotid4))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblserialno)
                .addComponent(lblslotid5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbltotalpublicmemory)
                .addComponent(lblslotid6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblfreepublicmemory)
                .addComponent(lblslotid7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbltotalprivatememory)
                .addComponent(lblslotid8))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblfreeprivatememory)
                .addComponent(lblslotid9))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblhardwareversion)
                .addComponent(lblslotid10))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblfirmwareversion)
                .addComponent(lblslotid11))
                .addContainerGap(36, Short.MAX_VALUE)));

        lblversion.setFont(new Font("Tahoma", 1, 14));
        lblversion.setForeground(new Color(0, 153, 153));
        // Placeholder only; the constructor overwrites it.
        lblversion.setText("1.0.0");

        lblfirmwareversion3.setFont(new Font("Tahoma", 1, 14));
        lblfirmwareversion3.setForeground(new Color(0, 153, 153));
        lblfirmwareversion3.setText("Copyright : Acme Trust Corp. " + " Version : ");

        jLabel18.setFont(new Font("Times New Roman", 0, 12));
        jLabel18.setForeground(new Color(0, 51, 204));
        jLabel18.setText("Forgot Passcode");
        jLabel18.setToolTipText("Click on this link for get new passcode");
        jLabel18.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // A click opens the passcode page in a browser. The mouse-enter handler only sets the same
        // hand cursor again.
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                jLabel18MouseEntered(evt);
            }
        });

        jComboBox1.setFont(new Font("Arial", 1, 18));
        jComboBox1.setForeground(new Color(0, 153, 153));
        // Index 0 is a placeholder that the action handler skips and valid rejects by text. The
        // other four entries must stay equal, ignoring case, to the token type constants.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]{"Select Token", "HYPERSECU", "WD ProxKey", "mToken", "Precision Biometric"}));
        jComboBox1.setBorder(new LineBorder(new Color(0, 153, 153), 1, true));
        // Both an item listener and an action listener are attached. Only the action handler has a
        // body, so all token probing starts from action events.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        // Date of birth field. Only valid's emptiness check applies to it; the format hinted by
        // the label below is not enforced anywhere in this class.
        jTextField3.setFont(new Font("Tahoma", 1, 18));
        jTextField3.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0, 153, 153)));

        jLabel19.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel19.setForeground(new Color(0, 153, 153));
        jLabel19.setText("Enter User's DOB :");

        jLabel20.setFont(new Font("Times New Roman", 0, 12));
        jLabel20.setForeground(new Color(255, 51, 102));
        jLabel20.setText("Enter DOB in DD-MM-YYYY format ");
        jLabel20.setToolTipText("Click on this link for get new passcode");
        jLabel20.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel20.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel20MouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                jLabel20MouseEntered(evt);
            }
        });

        GroupLayout jPanelHomeLayout = new GroupLayout(jPanelHome);
        jPanelHome.setLayout(jPanelHomeLayout);
        jPanelHomeLayout.setHorizontalGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelHomeLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(lblfirmwareversion3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblversion, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addGap(334, 334, 334))
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 502, Short.MAX_VALUE)
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel6)
                .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelHomeLayout.createSequentialGroup()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel18)
                .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelHomeLayout.createSequentialGroup()
                .addComponent(jLabel19)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addGap(89, 89, 89))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelHomeLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextField3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)))))))
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE)));
        // The details panel and the form column sit in one trailing-aligned parallel group, so
        // whichever is taller sets the height before the version row.
        jPanelHomeLayout.setVerticalGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(jPanelHomeLayout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addGap(18, 18, 18)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel6)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel19)
                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addGap(18, 18, 18)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanelHomeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblversion)
                .addComponent(lblfirmwareversion3))
                .addGap(35, 35, 35)));

        // Added first, so it is tab index 0 in the setEnabledAt calls.
        jTabbedPane1.addTab("Home", jPanelHome);

        jPanelWelcome.setBackground(new Color(255, 255, 255));
        jPanelWelcome.setEnabled(false);
        // Neither disabled nor focusable stops the panel's own children from being used or
        // focused.
        jPanelWelcome.setFocusable(false);

        jLabel17.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel17.setForeground(new Color(0, 153, 153));
        jLabel17.setText("Token Found:");

        // Read-only. Both download handlers refuse to run while its text is empty, and this class
        // never sets its text.
        jTextFieldwelcomeToken.setEditable(false);
        jTextFieldwelcomeToken.setBackground(new Color(255, 255, 255));
        jTextFieldwelcomeToken.setFont(new Font("Arial Rounded MT Bold", 1, 18));
        jTextFieldwelcomeToken.setForeground(new Color(0, 153, 153));
        jTextFieldwelcomeToken.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0, 153, 153)));

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new Color(0, 153, 153), 10, true));

        filler1.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 153), 10));

        // Caption labels for the applicant details. Each one lines up with a value label of
        // matching position in jPanel1's layout.
        jLabel2.setFont(new Font("Castellar", 1, 16));
        jLabel2.setForeground(new Color(0, 153, 153));
        jLabel2.setText("Application No :");

        jLabel4.setFont(new Font("Castellar", 1, 16));
        jLabel4.setForeground(new Color(0, 153, 153));
        jLabel4.setText("Applicant name :");

        jLabel5.setFont(new Font("Castellar", 1, 16));
        jLabel5.setForeground(new Color(0, 153, 153));
        jLabel5.setText("gender :");

        jLabel8.setFont(new Font("Castellar", 1, 16));
        jLabel8.setForeground(new Color(0, 153, 153));
        jLabel8.setText("CeRTIFICATE CLASS");

        jLabel9.setFont(new Font("Castellar", 1, 16));
        jLabel9.setForeground(new Color(0, 153, 153));
        jLabel9.setText("CERTIFICATE TYPE");

        jLabel10.setFont(new Font("Castellar", 1, 16));
        jLabel10.setForeground(new Color(0, 153, 153));
        jLabel10.setText("APPLICANT TYPE");

        jLabel11.setFont(new Font("Castellar", 1, 16));
        jLabel11.setForeground(new Color(0, 153, 153));
        jLabel11.setText("nationality :");

        jLabel12.setFont(new Font("Castellar", 1, 16));
        jLabel12.setForeground(new Color(0, 153, 153));
        jLabel12.setText("pincode :");

        jLabel13.setFont(new Font("Castellar", 1, 16));
        jLabel13.setForeground(new Color(0, 153, 153));
        jLabel13.setText("City :");

        jLabel14.setFont(new Font("Castellar", 1, 16));
        jLabel14.setForeground(new Color(0, 153, 153));
        jLabel14.setText("State :");

        jLabel15.setFont(new Font("Castellar", 1, 16));
        jLabel15.setForeground(new Color(0, 153, 153));
        jLabel15.setText("Country :");

        jLabel16.setFont(new Font("Castellar", 1, 16));
        jLabel16.setForeground(new Color(0, 153, 153));
        jLabel16.setText("Pan No :");

        // The value labels start with the same text as their captions. Being public, they can have
        // their text replaced by code outside this class.
        lblappno.setFont(new Font("Castellar", 1, 16));
        lblappno.setForeground(new Color(0, 153, 153));
        lblappno.setText("Application No :");

        lblappname.setFont(new Font("Castellar", 1, 16));
        lblappname.setForeground(new Color(0, 153, 153));
        lblappname.setText("Applicant name :");

        lblgender.setFont(new Font("Castellar", 1, 16));
        lblgender.setForeground(new Color(0, 153, 153));
        lblgender.setText("gender :");

        lbldob.setFont(new Font("Castellar", 1, 16));
        lbldob.setForeground(new Color(0, 153, 153));
        lbldob.setText("Date of birth :");

        lblemail.setFont(new Font("Castellar", 1, 16));
        lblemail.setForeground(new Color(0, 153, 153));
        lblemail.setText("Email :");

        lblphonenumber.setFont(new Font("Castellar", 1, 16));
        lblphonenumber.setForeground(new Color(0, 153, 153));
        lblphonenumber.setText("phone number :");

        lblnationality.setFont(new Font("Castellar", 1, 16));
        lblnationality.setForeground(new Color(0, 153, 153));
        lblnationality.setText("nationality :");

        lblpincode.setFont(new Font("Castellar", 1, 16));
        lblpincode.setForeground(new Color(0, 153, 153));
        lblpincode.setText("pincode :");

        lblcity.setFont(new Font("Castellar", 1, 16));
        lblcity.setForeground(new Color(0, 153, 153));
        lblcity.setText("City :");

        lblstate.setFont(new Font("Castellar", 1, 16));
        lblstate.setForeground(new Color(0, 153, 153));
        lblstate.setText("State :");

        lblcountry.setBackground(new Color(204, 255, 255));
        lblcountry.setFont(new Font("Castellar", 1, 16));
        lblcountry.setForeground(new Color(0, 153, 153));
        lblcountry.setText("Country :");

        lblpanno.setFont(new Font("Castellar", 1, 16));
        lblpanno.setForeground(new Color(0, 153, 153));
        lblpanno.setText("Pan No :");

        // Three columns: captions, the filler divider, and values. The value column stretches,
        // with lblappname's preferred width of 347 pixels.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jLabel4)
                .addComponent(jLabel5)
                .addComponent(jLabel8)
                .addComponent(jLabel9)
                .addComponent(jLabel10)
                .addComponent(jLabel11)
                .addComponent(jLabel12)
                .addComponent(jLabel13)
                .addComponent(jLabel14)
                .addComponent(jLabel15)
                .addComponent(jLabel16))
                .addGap(18, 18, 18)
                .addComponent(filler1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblappno, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblappname, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addComponent(lblgender, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbldob, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblemail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblphonenumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblnationality, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblpincode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblcity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblstate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblcountry, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblpanno, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // The caption and value columns stack with an identical sequence of gaps, so each caption
        // lines up with its value. Changing the gaps in only one sequence makes the rows drift
        // apart.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filler1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(22, 22, 22)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addGap(18, 18, 18)
                .addComponent(jLabel8)
                .addGap(18, 18, 18)
                .addComponent(jLabel9)
                .addGap(22, 22, 22)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel11)
                .addGap(18, 18, 18)
                .addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel13)
                .addGap(22, 22, 22)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel15)
                .addGap(18, 18, 18)
                .addComponent(jLabel16))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lblappno)
                .addGap(22, 22, 22)
                .addComponent(lblappname)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblgender)
                .addGap(18, 18, 18)
                .addComponent(lbldob)
                .addGap(18, 18, 18)
                .addComponent(lblemail)
                .addGap(22, 22, 22)
                .addComponent(lblphonenumber)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblnationality)
                .addGap(18, 18, 18)
                .addComponent(lblpincode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblcity)
                .addGap(22, 22, 22)
                .addComponent(lblstate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblcountry)
                .addGap(18, 18, 18)
                .addComponent(lblpanno)))
                .addContainerGap(-1, Short.MAX_VALUE)));

        // Starts disabled. No statement in this class enables it, and its handler still checks the
        // token field and applicant before doing anything.
        jButtonDownloadSigning.setBackground(new Color(0, 153, 153));
        jButtonDownloadSigning.setFont(new Font("Tahoma", 1, 18));
        jButtonDownloadSigning.setForeground(new Color(255, 255, 255));
        jButtonDownloadSigning.setText("Download Signing");
        jButtonDownloadSigning.setEnabled(false);
        jButtonDownloadSigning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDownloadSigningActionPerformed(evt);
            }
        });

        lblfirmwareversion2.setFont(new Font("Tahoma", 1, 14));
        lblfirmwareversion2.setText("Copyright : Acme Trust Corp. " + " Version :");

        jButtonDownloadSigning1.setBackground(new Color(0, 153, 153));
        jButtonDownloadSigning1.setFont(new Font("Tahoma", 1, 18));
        jButtonDownloadSigning1.setForeground(new Color(255, 255, 255));
        jButtonDownloadSigning1.setText("Download Another Certificate");
        // Despite its name, this button does not download anything; its handler replaces this
        // frame with a Start window.
        jButtonDownloadSigning1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDownloadSigning1ActionPerformed(evt);
            }
        });

        lblversion1.setFont(new Font("Tahoma", 1, 14));
        lblversion1.setText("1.0.0");

        jButtonDownloadEncryption.setBackground(new Color(0, 153, 153));
        jButtonDownloadEncryption.setFont(new Font("Tahoma", 1, 18));
        jButtonDownloadEncryption.setForeground(new Color(255, 255, 255));
        jButtonDownloadEncryption.setText("Download Encryption");
        // Also starts disabled and has the same guards as the signing button.
        jButtonDownloadEncryption.setEnabled(false);
        jButtonDownloadEncryption.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDownloadEncryptionActionPerformed(evt);
            }
        });

        GroupLayout jPanelWelcomeLayout = new GroupLayout(jPanelWelcome);
        jPanelWelcome.setLayout(jPanelWelcomeLayout);
        // The left column is a non-resizable parallel group, so the token field and all three
        // buttons share one width. A preferred gap of 55 pixels can grow to separate them from
        // jPanel1.
        jPanelWelcomeLayout.setHorizontalGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelWelcomeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel17)
                .addComponent(jButtonDownloadSigning, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .addComponent(jTextFieldwelcomeToken)
                .addComponent(jButtonDownloadSigning1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonDownloadEncryption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelWelcomeLayout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(lblfirmwareversion2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblversion1)
                .addGap(272, 272, 272)));
        // The button column and jPanel1 share a leading-aligned parallel group, so the taller of
        // the two sets where the version row begins.
        jPanelWelcomeLayout.setVerticalGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelWelcomeLayout.createSequentialGroup()
                .addGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelWelcomeLayout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addComponent(jLabel17)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldwelcomeToken, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addGap(43, 43, 43)
                .addComponent(jButtonDownloadSigning, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonDownloadEncryption, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34)
                .addComponent(jButtonDownloadSigning1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblfirmwareversion2)
                .addComponent(lblversion1))
                .addContainerGap(-1, Short.MAX_VALUE)));

        // Added second, so it is tab index 1 in the setEnabledAt calls.
        jTabbedPane1.addTab("Welcome", jPanelWelcome);

        // Placed at the origin with fixed bounds of 990 by 570 pixels. pack then sizes the
        // non-resizable frame around these bounds.
        getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 0, 990, 570));

        pack();
    }// </editor-fold>

    /**
     * valid() returns true when it has rejected the input, after it has already shown the reason,
     * so the handler just stops.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (valid()) {
            return;
        }

        // The dialog is modal, and setVisible(true) on a modal dialog blocks its calling thread
        // until the dialog closes. Showing it from a separate thread lets this handler go on and
        // start Login.
        ProgressDialog pd = new ProgressDialog(this, true);
        pd.setLocationRelativeTo(this);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                pd.setVisible(true);
            }
        });
        // The dialog thread and Login run independently once started, so Login can begin before
        // the dialog is on screen.
        thread.start();
        // Arguments are the trimmed application number, passcode and date of birth, then an empty
        // string and the dialog. Trimming happens only here: a field holding only spaces passes
        // valid but reaches Login as an empty string.
        Login login = new Login(this, jTextField2.getText().trim(), jPasswordField1.getText().trim(), jTextField3.getText().trim(), "", pd);
        login.start();
    }

    /**
     * Guards run in order: the token field's text first, then applicant. Each guard shows its own
     * message and returns before any dialog or thread is created.
     */
    private void jButtonDownloadSigningActionPerformed(ActionEvent evt) {

        if (jTextFieldwelcomeToken.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this, "Please Insert Token and Check Token Driver is proper Installed or Not", "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (applicant == null) {
            JOptionPane.showMessageDialog(this, "Please restart application again...", "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Same modal-dialog pattern as the login button. The label text is set before the dialog
        // becomes visible, so the dialog opens already showing it.
        final ProgressDialogLabel pd = new ProgressDialogLabel(this, true);
        pd.jLabel2.setText("Initialize Token...");
        pd.setLocationRelativeTo(this);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                pd.setVisible(true);
            }
        });
        thread.start();
        // Passes applicant's signing procedure with the literal mode "signing". The encryption
        // handler differs only in these two arguments.
        DownloadService downloadService = new DownloadService(this, applicant, pd, applicant.getSigningProcedure(), "signing");
        downloadService.start();
    }

    /**
     * Opens a new Start window and disposes this one. The static token keeps its last probe result
     * because it belongs to the class, not to this frame.
     */
    private void jButtonDownloadSigning1ActionPerformed(ActionEvent evt) {
        Start s = new Start();
        s.setVisible(true);
        dispose();
    }

    /**
     * Same guards and dialog as the signing handler, with the encryption procedure and mode.
     */
    private void jButtonDownloadEncryptionActionPerformed(ActionEvent evt) {

        if (jTextFieldwelcomeToken.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this, "Please Insert Token and Check Token Driver is proper Installed or Not", "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (applicant == null) {
            JOptionPane.showMessageDialog(this, "Please restart application again...", "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        final ProgressDialogLabel pd = new ProgressDialogLabel(this, true);
        pd.jLabel2.setText("Initialize Token...");
        pd.setLocationRelativeTo(this);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                pd.setVisible(true);
            }
        });
        thread.start();
        // The encryption procedure comes from applicant, which the guard above has just checked is
        // not null.
        DownloadService downloadService = new DownloadService(this, applicant, pd, applicant.getEncryptionProcedure(), "encryption");
        downloadService.start();
    }

    private void jLabel18MouseEntered(MouseEvent evt) {
        jLabel18.setCursor(new Cursor(Cursor.HAND_CURSOR));

    }

    /**
     * Opens a fixed passcode page in the default browser. When Desktop is unsupported the click
     * does nothing; a bad URI or a failed browse shows the exception text in an error dialog.
     */
    private void jLabel18MouseClicked(MouseEvent evt) {
        if (Desktop.isDesktopSupported()) {
            try {
                URI uri = new URI("https://certificates.example/ekyc/resendpasscode");
                Desktop.getDesktop().browse(uri);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "" + e, "Error Message", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    private void jComboBox1ItemStateChanged(ItemEvent evt) {

    }

    /**
     * Index 0 is the placeholder, so only a real token type starts a probe. Every such selection
     * starts its own thread, and all of them write to the same static token.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {

        if (jComboBox1.getSelectedIndex() > 0) {
            final Thread tokenThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String tokenName = "";
                        // The native PKCS#11 calls run on this thread rather than on the event
                        // thread. The selected item is read here, when the thread runs, not when
                        // the event fired.
                        tokenName = checkToken(jComboBox1.getSelectedItem().toString());
                        // Uppercased so that the contains checks below can be written with
                        // upper-case names only.
                        tokenName = tokenName.toUpperCase();
                        // An empty result means no matching type or a failed read. The panel is
                        // reset before the error dialog, and tab 0 is left as it was.
                        if (tokenName.equals("")) {
                            ResetPanel();
                            JOptionPane.showMessageDialog(Main.this, "Please Insert Token and Check Token Driver is proper Installed or Not", "Error Message", JOptionPane.ERROR_MESSAGE);
                            return;
                        } else {
                            // The only place in this class that enables a tab again, and it does
                            // so only after a successful probe.
                            jTabbedPane1.setEnabledAt(0, true);
                        }
                        // All three branches do the same two steps, so any non-empty tag ends up
                        // in the details panel whichever name it contains.
                        if (tokenName.contains("EPASS") || tokenName.contains("EPASS2003") || tokenName.contains("FEITIAN") || tokenName.contains("HYPERSECU")) {
                            jPanel2.setVisible(true);
                            showPanel();
                        } else if (tokenName.contains("WD PROXKEY") || tokenName.contains("PROXKEY")) {
                            jPanel2.setVisible(true);
                            showPanel();
                        } else {
                            jPanel2.setVisible(true);
                            showPanel();
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(Main.this, "Please Insert Token and Check Token Driver is proper Installed or Not", "Error Message", JOptionPane.ERROR_MESSAGE);
                        Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            tokenThread.start();
        }
    }

    private void jLabel20MouseClicked(MouseEvent evt) {
    }

    private void jLabel20MouseEntered(MouseEvent evt) {
    }

    /**
     * Returns true to reject, after showing one message for the first rule that fails; false lets
     * the login go ahead. The rules run in this order: a token type is chosen, the serial read
     * from the token starts with that type's two-letter prefix, and the application number,
     * passcode and date of birth are each non-empty.
     */
    private boolean valid() {
        // Tests the placeholder by its text, not by its index, so renaming the first combo entry
        // would let it pass this check.
        if (jComboBox1.getSelectedItem().toString().equals("Select Token")) {
            JOptionPane.showMessageDialog(this, "Please Select Inserted Token", "Error Message", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        // regionMatches is false (instead of throwing) for serial numbers shorter than the prefix
        if ((jComboBox1.getSelectedItem().toString().equalsIgnoreCase(EPASS))) {
            // The true argument makes the match ignore case, so a serial starting with lower-case
            // forms of the prefix letters still passes. After ResetPanel the serial is an empty
            // string, so this check fails until a probe succeeds.
            if (!(token.getSerialno().regionMatches(true, 0, "HS", 0, 2))) {
                JOptionPane.showMessageDialog(this, "Token Serial No. should be start from HS for HYPERSECU", "Error Message", JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        // Same prefix test for each remaining type, each with its own two letters. Only the test
        // matching the selected constant runs.
        if ((jComboBox1.getSelectedItem().toString().equalsIgnoreCase(PROXKEY))) {
            if (!(token.getSerialno().regionMatches(true, 0, "WD", 0, 2))) {
                JOptionPane.showMessageDialog(this, "Token Serial No. should be start from WD for ProxKey", "Error Message", JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        if ((jComboBox1.getSelectedItem().toString().equalsIgnoreCase(MTOKEN))) {
            if (!(token.getSerialno().regionMatches(true, 0, "CL", 0, 2))) {
                JOptionPane.showMessageDialog(this, "Token Serial No. should be start from CL for mToken", "Error Message", JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        if ((jComboBox1.getSelectedItem().toString().equalsIgnoreCase(InnaITKey))) {
            if (!(token.getSerialno().regionMatches(true, 0, "PR", 0, 2))) {
                JOptionPane.showMessageDialog(this, "Token Serial No. should be start from PR for Precision Biometric", "Error Message", JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }

        // Checks the raw text, not the trimmed text Login receives, so a field holding only spaces
        // passes here.
        if (jTextField2.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please Enter Application No", "Error Message", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        // getText on the password field returns the entered characters as a String, which is then
        // tested for emptiness like the other fields.
        if (jPasswordField1.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please Enter Password", "Error Message", JOptionPane.ERROR_MESSAGE);
            return true;
        }

        // Only emptiness is checked; the date-of-birth format shown in the hint label is not
        // validated here.
        if (jTextField3.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please Enter User's DOB in DD-MM-YYYY format", "Error Message", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        // Reached only when every rule above passed.
        return false;
    }

    // Variables declaration - do not modify
    private Box.Filler filler1;
    private JButton jButton1;
    /**
     * The public buttons, panels, tabbed pane, welcome token field and applicant value labels can
     * be reached from outside this class. Both download buttons start disabled in initComponents.
     */
    public JButton jButtonDownloadEncryption;
    public JButton jButtonDownloadSigning;
    public JButton jButtonDownloadSigning1;
    /**
     * Declared with the raw JComboBox type, so getSelectedItem returns Object, and every caller in
     * this class calls toString on it before comparing.
     */
    public JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    /**
     * Token details panel. showPanel and ResetPanel hide it and show it again around each update.
     */
    private JPanel jPanel2;
    public JPanel jPanelHome;
    public JPanel jPanelWelcome;
    private JPasswordField jPasswordField1;
    /**
     * Public tabbed pane whose tab indices 0 and 1 are the Home and Welcome tabs, in the order
     * they are added.
     */
    public JTabbedPane jTabbedPane1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    /**
     * Read by both download handlers as the sign that a token was found.
     */
    public JTextField jTextFieldwelcomeToken;
    public JLabel lblappname;
    public JLabel lblappno;
    public JLabel lblcity;
    public JLabel lblcountry;
    public JLabel lbldob;
    public JLabel lblemail;
    private JLabel lblfirmwareversion;
    private JLabel lblfirmwareversion2;
    private JLabel lblfirmwareversion3;
    private JLabel lblfreeprivatememory;
    private JLabel lblfreepublicmemory;
    public JLabel lblgender;
    private JLabel lblhardwareversion;
    private JLabel lbllabel;
    private JLabel lblmanufactureid;
    private JLabel lblmodel;
    public JLabel lblnationality;
    public JLabel lblpanno;
    public JLabel lblphonenumber;
    public JLabel lblpincode;
    private JLabel lblserialno;
    private JLabel lblslotid;
    private JLabel lblslotid1;
    private JLabel lblslotid10;
    private JLabel lblslotid11;
    private JLabel lblslotid2;
    private JLabel lblslotid3;
    private JLabel lblslotid4;
    private JLabel lblslotid5;
    private JLabel lblslotid6;
    private JLabel lblslotid7;
    private JLabel lblslotid8;
    private JLabel lblslotid9;
    public JLabel lblstate;
    private JLabel lbltotalprivatememory;
    private JLabel lbltotalpublicmemory;
    private JLabel lblversion;
    private JLabel lblversion1;
    // End of variables declaration
}
