/*
 * Runs each download service against the token configured by UtilityWindow.CONFIG_EPASS and the
 * authority server, answering the program's dialogs through Gui. It then checks where the results
 * landed: key entries and certificates on the token under the serial the server logged, PFX files
 * in a temporary folder, and SaveCertificate lines in server.log. Each test uses its own applicant
 * numbers, because the server remembers saved key usages and reports a login as already done once
 * all of them are saved.
 */
package galvano.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.KeyGenerator;
import javax.swing.JFileChooser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Test;

import galvano.Gui;
import galvano.Main;
import galvano.NewClass;
import galvano.utility.UtilityWindow;
import galvano.view.PasswordDialog;
import galvano.view.ProgressDialogLabel;

import sun.security.pkcs11.SunPKCS11;

public class DownloadTest {

    /**
     * The token's user PIN: token() logs in with it, and the tests type it into each
     * PasswordDialog that asks for the token password.
     */
    static final String PIN = "123456789";

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    /**
     * The leading "--" makes SunPKCS11.configure read the argument as the configuration text
     * itself rather than as a file name. Loading with the PIN logs the token in, and each call
     * builds a new provider instance.
     */
    static KeyStore token() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS11", new SunPKCS11().configure("--" + UtilityWindow.CONFIG_EPASS));
        ks.load(null, PIN.toCharArray());
        return ks;
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so method references such as
     * NewClass::geninit can be passed to printed.
     */
    interface Call {

        void run() throws Exception;
    }

    // What the call prints on the console
    static String printed(Call call) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush, so everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            call.run();
        } finally {
            // Restores the console even when the call throws, so later output and the failure
            // report are not swallowed.
            System.setOut(console);
        }
        return out.toString();
    }

    /**
     * Logs in with the passcode "pass" followed by the number, e.g. "pass2001" for 2001. It
     * answers the message that login shows and waits until Main holds the applicant that the
     * services read.
     */
    static Main loggedIn(String applicationno, String dob) throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.login(main, applicationno, "pass" + applicationno, dob);
        Gui.answer("OK");
        Gui.waitFor(() -> main.applicant != null);
        return main;
    }

    // The serial the server recorded for this download, checked against the token's key and certificate
    static String savedOnToken(String applicationno, String keyusage, String name) throws Exception {
        // The applicant number and key usage go into the pattern unescaped, which works for digits
        // and capital letters. A line such as "SaveCertificate 2001 serialno 1f keyusage SIGNING"
        // gives group 1 "1f", the alias the token entry must carry.
        Matcher m = Pattern.compile("SaveCertificate " + applicationno + " serialno (\\w+) keyusage " + keyusage + "\n")
                .matcher(Gui.waitFor(Gui::serverLog));
        assertTrue(m.find());
        KeyStore ks = token();
        assertTrue(ks.isKeyEntry(m.group(1)));
        assertTrue(((X509Certificate) ks.getCertificate(m.group(1))).getSubjectX500Principal().getName().contains("CN=" + name));
        assertSubject((X509Certificate) ks.getCertificate(m.group(1)));
        return m.group(1);
    }

    // Sets the PFX password, then chooses the folder in the file chooser, or cancels it where there is none
    static void savePfx(File folder) throws Exception {
        PasswordDialog pfx = Gui.window(PasswordDialog.class);
        // The label tells this dialog apart from the token PIN dialog, which has the same class.
        assertEquals("Set PFX Password : ", pfx.jLabel2.getText());
        Gui.type(PasswordDialog.class, "jPasswordField1", "pfxpass");
        JFileChooser chooser = Gui.showing(JFileChooser.class);
        // Answered on the event thread without waiting, so the test thread can go on to the dialog
        // that approving or cancelling brings up.
        EventQueue.invokeLater(() -> {
            if (folder == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(folder);
                chooser.approveSelection();
            }
        });
    }

    static X509Certificate assertPfx(File file) throws Exception {
        KeyStore pfx = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            pfx.load(in, "pfxpass".toCharArray());
        }
        // The alias is the certificate's serial in lowercase hex without leading zeros, e.g.
        // serial 255 gives "ff". The key must sit under that alias, so a file that holds only
        // certificate entries fails here.
        String alias = ((X509Certificate) pfx.getCertificate(pfx.aliases().nextElement())).getSerialNumber().toString(16);
        assertNotNull(pfx.getKey(alias, "pfxpass".toCharArray()));
        return (X509Certificate) pfx.getCertificate(alias);
    }

    // Phone, postal code and email each under its own attribute type, the email once
    static void assertSubject(X509Certificate certificate) {
        // Re-parsing the encoded subject with Bouncy Castle lets its RDNs be counted per attribute
        // type. The last check counts the title, initials and subjectAlternativeName OIDs used as
        // name attributes, and all of them must be absent.
        X500Name subject = X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded());
        assertEquals(1, subject.getRDNs(BCStyle.TELEPHONE_NUMBER).length);
        assertEquals(1, subject.getRDNs(BCStyle.POSTAL_CODE).length);
        assertEquals(1, subject.getRDNs(BCStyle.EmailAddress).length);
        assertEquals(0, subject.getRDNs(BCStyle.T).length + subject.getRDNs(BCStyle.INITIALS).length
                + subject.getRDNs(Extension.subjectAlternativeName).length);
    }

    @Test
    public void downloadSigningStoresKeyAndCertificateOnTheToken() throws Exception {
        Main main = loggedIn("2001", "01-01-1991");
        Gui.click(main, "Download Signing");
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        savedOnToken("2001", "SIGNING", "Sign Token");
        // Waited for rather than asserted at once, since the button state may change after the
        // message closes. Encryption must then be off as well.
        Gui.waitFor(() -> !main.jButtonDownloadSigning.isEnabled());
        assertFalse(main.jButtonDownloadEncryption.isEnabled());
    }

    @Test
    public void aWrongTokenPinStoresNothing() throws Exception {
        Main main = loggedIn("1003", "23-11-1979");
        // The entry count before the attempt, compared afterwards: a wrong PIN must add no entry.
        int entries = token().size();
        ((SunPKCS11) new SunPKCS11().configure("--" + UtilityWindow.CONFIG_EPASS)).logout(); // as when the program starts
        Gui.click(main, "Download Encryption");
        Gui.type(PasswordDialog.class, "jPasswordField1", "000000");
        assertEquals("Token Password Wrong", Gui.answer("OK"));
        assertEquals(entries, token().size());
        // Nothing reaches the server either, so the download stops before SaveCertificate.
        assertFalse(Gui.serverLog().contains("SaveCertificate 1003"));
    }

    @Test
    public void aComboDownloadsEncryptionAfterSigningAndIsThenDone() throws Exception {
        Main main = loggedIn("2002", "02-02-1992");
        Gui.click(main, "Download Signing");
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        // Encryption becomes available only after Signing succeeds for this applicant, so the test
        // waits for it.
        Gui.waitFor(() -> main.jButtonDownloadEncryption.isEnabled());
        Gui.click(main, "Download Encryption");
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        savedOnToken("2002", "SIGNING", "Combo Token");
        savedOnToken("2002", "ENCRYPTION", "Combo Token");
        Gui.waitFor(() -> !main.jButtonDownloadEncryption.isEnabled());
        // A fresh Main and login for the same applicant: with both key usages saved, the server
        // reports the download as already done.
        Gui.closeAll();
        Gui.login(Gui.mainWithToken(Main.EPASS), "2002", "pass2002", "02-02-1992");
        assertEquals("DSC Already Downloaded with this Application NO", Gui.answer("OK"));
    }

    @Test
    public void comboServiceStoresEncryptionOnTheTokenOrInAPfx() throws Exception {
        Main main = loggedIn("2003", "03-03-1993");
        File dir = Files.createTempDirectory("combo").toFile();
        // The service is started directly rather than through a button, with its own progress
        // dialog. The server refuses only at login, so the second run still gets certificates.
        new DownloadComboService(main, main.applicant, new ProgressDialogLabel(main, true)).start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        // Yes keeps the encryption key on the token, so both key usages are logged and found
        // there.
        assertTrue(Gui.answer("Yes").startsWith("Do You want to Save Encryption Certificate in Token"));
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        savedOnToken("2003", "SIGNING", "Combo Service");
        savedOnToken("2003", "ENCRYPTION", "Combo Service");

        new DownloadComboService(main, main.applicant, new ProgressDialogLabel(main, true)).start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        // No sends the encryption certificate to a PFX file named after the subject's common name.
        Gui.answer("No");
        savePfx(dir);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        assertSubject(assertPfx(new File(dir, "Combo Service.pfx")));
    }

    @Test
    public void comboSignerWritesBothCertificatesToPfxFiles() throws Exception {
        Main main = loggedIn("2004", "04-04-1994"); // whose certificates come without extended key usage
        File dir = Files.createTempDirectory("signer").toFile();
        new DownloadComboServiceSigner(main, main.applicant, new ProgressDialogLabel(main, true)).start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        // One savePfx per certificate: the first file takes the subject's name, and the second
        // adds "_Encryption", both in the same folder.
        savePfx(dir);
        savePfx(dir);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        assertSubject(assertPfx(new File(dir, "Combo Pfx.pfx")));
        assertSubject(assertPfx(new File(dir, "Combo Pfx_Encryption.pfx")));
        String log = Gui.serverLog();
        // (?s) lets .* run across the newlines of the whole log, so each line may appear anywhere
        // in it.
        assertTrue(log.matches("(?s).*SaveCertificate 2004 serialno \\w+ keyusage SIGNING\n.*"));
        assertTrue(log.matches("(?s).*SaveCertificate 2004 serialno \\w+ keyusage ENCRYPTION\n.*"));
    }

    @Test
    public void aCancelledSaveOrAFailedRequestEndsTheComboDownload() throws Exception {
        Main main = loggedIn("2006", "06-06-1996");
        Thread signer = new DownloadComboServiceSigner(main, main.applicant, new ProgressDialogLabel(main, true));
        signer.start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        savePfx(null);
        // Cancelling the chooser gives this message and ends the service without saving.
        assertEquals("Invalid Path Selected Certificate Not Download ", Gui.answer("OK"));
        Gui.waitFor(() -> !signer.isAlive()); // the services hold their own lock while a dialog is up: no join
        Thread combo = new DownloadComboService(main, main.applicant, new ProgressDialogLabel(main, true));
        combo.start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        Gui.answer("No");
        savePfx(null);
        assertEquals("Invalid Path Selected Certificate Not Download ", Gui.answer("OK"));
        Gui.waitFor(() -> !combo.isAlive());
        // The cancelled encryption PFX must leave no ENCRYPTION record on the server.
        assertFalse(Gui.serverLog().matches("(?s).*SaveCertificate 2006 serialno \\w+ keyusage ENCRYPTION.*"));

        Gui.closeAll();
        main = loggedIn("2007", "07-07-1997"); // who has no city, so that no request is built
        Thread failed = new DownloadComboService(main, main.applicant, new ProgressDialogLabel(main, true));
        failed.start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        assertTrue(Gui.answer("OK").startsWith("java.lang.NullPointerException"));
        assertEquals("Download Certificate Failed", Gui.answer("OK"));
        Gui.waitFor(() -> !failed.isAlive());
    }

    @Test
    public void singleSignerWritesThePfxFile() throws Exception {
        Main main = loggedIn("2005", "05-05-1995");
        File dir = Files.createTempDirectory("single").toFile();
        new DownloadServiceSigner(main, main.applicant, new ProgressDialogLabel(main, true)).start();
        Gui.type(PasswordDialog.class, "jPasswordField1", PIN);
        savePfx(dir);
        assertEquals("Certificate Download Successfully...", Gui.answer("OK"));
        assertSubject(assertPfx(new File(dir, "Single Pfx.pfx")));
        assertTrue(Gui.serverLog().contains("SaveCertificate 2005"));
    }

    @Test
    public void tokenToolPrintsTheCaSerialAndTheAliasesOnTheToken() throws Exception {
        // An AES key is stored under "tool" so that the listing has a known alias; it is deleted
        // at the end.
        token().setKeyEntry("tool", KeyGenerator.getInstance("AES").generateKey(), null, null);
        // ca.pem is the CA certificate the authority server writes, read here from the working
        // directory.
        X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream("ca.pem"));
        String out = printed(() -> NewClass.main(new String[0]));
        assertTrue(out.contains("Token password changed successfully.\n"));
        // The CA serial is printed in lowercase hex on a line of its own.
        assertTrue(out.contains("\n" + ca.getSerialNumber().toString(16) + "\n"));
        assertTrue(out.contains("Alias name tool\n"));
        // NewClass.main must leave no entry named "pin" on the token.
        assertFalse(token().containsAlias("pin"));
        token().deleteEntry("tool");
    }

    @Test
    public void tokenToolSetsThePinAndImportsTheKeyOfAPfx() throws Exception {
        ((SunPKCS11) new SunPKCS11().configure("--" + UtilityWindow.CONFIG_EPASS)).logout(); // geninit logs in itself
        assertTrue(printed(NewClass::geninit).contains("Token password changed successfully.\n"));
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=Import");
        // A self-signed certificate with serial 10, valid for 86400000 ms, which is one day.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore pfx = KeyStore.getInstance("PKCS12");
        pfx.load(null, null);
        // The certificate entry is named by the serial in decimal and the key entry by the same
        // serial in hex: 10 gives "a", the alias checked on the token below.
        pfx.setCertificateEntry("10", certificate); // as the program writes its PFX files
        pfx.setKeyEntry("a", pair.getPrivate(), "12345678".toCharArray(), new X509Certificate[]{certificate});
        // Import takes its PFX from this fixed path, with the store and key password 12345678.
        try (FileOutputStream out = new FileOutputStream("C:\\Users\\devuser\\Desktop\\PAN_TEST_CERT.pfx")) {
            pfx.store(out, "12345678".toCharArray());
        }
        token(); // Import's own PIN is not the stand-in's, so the token is logged in first
        assertTrue(printed(NewClass::Import).contains("Saved Certificate Successfully..."));
        KeyStore ks = token();
        // Signing with the token's own provider shows that the imported private key works on the
        // token and pairs with the certificate.
        Signature signature = Signature.getInstance("SHA256withRSA", ks.getProvider());
        signature.initSign((PrivateKey) ks.getKey("a", PIN.toCharArray()));
        signature.update(name.getEncoded());
        byte[] signed = signature.sign();
        signature.initVerify(certificate);
        signature.update(name.getEncoded());
        assertTrue(signature.verify(signed));
        ks.deleteEntry("a");
    }
}
