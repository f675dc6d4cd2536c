/*
 * Puts one certificate onto a hardware token, using the token type selected in Main's combo box.
 * It loads the token's PKCS#11 configuration, asks for the token password, generates an RSA key
 * pair, sends a CSR and receives the certificate bytes. It then writes the private key and
 * certificate to the token and records the result through saveCertificate. Progress text goes to
 * the shared ProgressDialogLabel, and every exit path closes that dialog, except the early return
 * when the CSR is empty.
 */
package galvano.service;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import galvano.GalvaNo;
import galvano.Main;
import galvano.modal.Applicant;
import galvano.utility.UtilityWindow;
import galvano.view.PasswordDialog;
import galvano.view.ProgressDialogLabel;

import sun.security.pkcs11.SunPKCS11;

// Downloads one certificate (signing or encryption) onto the token chosen in Main.
public class DownloadService extends DownloadComboService {

    /**
     * Either "signing" or something else. It selects which download button is switched off
     * afterwards, and its upper-cased form is passed to saveCertificate.
     */
    String type;

    public DownloadService(Main form, Applicant applicant, ProgressDialogLabel dialog, String procedure, String type) {
        super(form, applicant, dialog);
        // procedure is not declared in this class; it comes from the superclass and names the
        // certificate request sent in getcertificate.
        this.procedure = procedure;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // An unrecognised token name makes getConfig return null, so getBytes throws here and
            // the outer catch reports the download as failed.
            byte[] pkcs11ConfigBytes = UtilityWindow.getConfig(form.jComboBox1.getSelectedItem().toString()).getBytes();

            dialog.jLabel2.setText("Initializing Token Please Wait ...");
            // The "--" prefix tells configure that the argument is the configuration text itself,
            // not a file path. The call returns a new provider bound to that token library.
            SunPKCS11 pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
            // Security.addProvider returns -1 and does nothing if a provider with the same name is
            // already installed; the key store below uses the local provider object directly.
            Security.addProvider(pkcs11Provider);

            KeyStore ks = KeyStore.getInstance("PKCS11", pkcs11Provider);
            // The dialog is modal, so setVisible blocks until OK disposes it. If the window is
            // closed instead, password stays null and toCharArray throws into the outer catch.
            PasswordDialog pd = new PasswordDialog(form, true);
            pd.setLocationRelativeTo(form);
            pd.setVisible(true);
            char[] pkcs11Password = pd.password.toCharArray();

            try {
                // Loading with a null stream logs in to the token with the PIN. Any failure here
                // is reported as a wrong password and the run ends.
                ks.load(null, pkcs11Password);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(form, "Token Password Wrong", "Error Message", JOptionPane.ERROR_MESSAGE);
                dialog.setVisible(false);
                dialog.dispose();
                return;
            }
            dialog.jLabel2.setText("Generate Key Pair Please Wait ...");

            // The key pair is generated in software by Bouncy Castle; only the later setKeyEntry
            // stores the private key on the token.
            Security.addProvider(new BouncyCastleProvider());
            KeyPairGenerator rsaKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "BC");
            rsaKeyPairGenerator.initialize(2048);
            KeyPair rsaKeyPair = rsaKeyPairGenerator.generateKeyPair();
            String csr = generateCSR(rsaKeyPair);
            // An empty CSR is how generateCSR reports failure, and the run stops here.
            if (csr.isEmpty()) {
                return;
            }
            dialog.jLabel2.setText("Certificate Downloading...");
            byte[] certi = getcertificate(procedure.trim(), csr);
            // A null certificate means the download step already failed, so the dialog is closed
            // and the run stops.
            if (certi == null) {
                dialog.setVisible(false);
                dialog.dispose();
                return;
            }

            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // CertificateFactory accepts the bytes in either DER or PEM form.
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certi));
            X509Certificate[] certificateChain = new X509Certificate[]{certificate};

            // The alias is the serial number in hexadecimal; for example, serial 255 becomes "ff".
            // The chain holds only the issued certificate.
            ks.setKeyEntry(certificate.getSerialNumber().toString(16), rsaKeyPair.getPrivate(), pkcs11Password, certificateChain);
            dialog.jLabel2.setText("Saving Certificate Details...");
            // The type is upper-cased before saving, so "signing" is sent as "SIGNING". The reply
            // is JSON text.
            String status = saveCertificate(certificate, applicant, type.toUpperCase());
            JSONParser jsonParser = new JSONParser();
            JSONObject jsonObject = (JSONObject) jsonParser.parse(status);
            // If the reply has no "message" key, toString throws on null and the outer catch
            // reports failure.
            String message = jsonObject.get("message").toString();
            if (message.equalsIgnoreCase("error")) {
                throw new Exception("SaveCertificate " + message);
            }

            JOptionPane.showMessageDialog(form, "Certificate Download Successfully...");
            // After a signing download, the encryption button stays enabled only for a combo
            // certificate type. After an encryption download, only the encryption button is
            // disabled.
            if (type.equalsIgnoreCase("signing")) {
                form.jButtonDownloadSigning.setEnabled(false);
                form.jButtonDownloadEncryption.setEnabled(applicant.getCertificatetype().equalsIgnoreCase("combo"));
            } else {
                form.jButtonDownloadEncryption.setEnabled(false);
            }
            dialog.setVisible(false);
            dialog.dispose();
        } catch (Exception ex) {
            GalvaNo.log.warning("" + ex);
            JOptionPane.showMessageDialog(form, "Download Certificate Failed  " + ex, "Error Message", JOptionPane.ERROR_MESSAGE);
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
