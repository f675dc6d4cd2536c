/*
 * Background thread that gets a signing certificate and then an encryption certificate for one
 * applicant. For each, run() logs into the PKCS#11 token chosen in the form, generates a 2048-bit
 * RSA pair in software with Bouncy Castle, builds a PEM CSR from the applicant's details
 * (generateCSR, buildName), posts it to the remote service (getcertificate) and decodes the
 * returned certificate. The signing key and certificate go onto the token. The encryption pair
 * goes onto the token or into a PFX file, at the user's choice. Each issued certificate is then
 * reported back through saveCertificate. Progress text goes to dialog.jLabel2, and the token
 * password entered once is reused for both stages.
 */
package galvano.service;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import galvano.Main;
import galvano.GalvaNo;
import galvano.modal.Applicant;
import galvano.utility.UtilityWindow;
import galvano.view.PasswordDialog;
import galvano.view.ProgressDialogLabel;

import sun.security.pkcs11.SunPKCS11;

public class DownloadComboService extends Thread {

    /**
     * form supplies the token type selected in jComboBox1 and the signing button that is disabled
     * once a download finishes. dialog is the progress window that the exit paths below hide and
     * dispose.
     */
    Main form;
    Applicant applicant;
    ProgressDialogLabel dialog;
    String procedure;

    /**
     * Only stores references; the work happens in run() once the caller starts the thread.
     */
    public DownloadComboService(Main form, Applicant applicant, ProgressDialogLabel dialog) {
        this.form = form;
        this.applicant = applicant;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Index 0 names the signing procedure and index 1 the encryption procedure. For
            // example, "A; B" gives "A" and " B", which is trimmed to "B" when used. With a single
            // entry, procedures[1] throws after the signing certificate is already stored, and the
            // outer catch reports the failure.
            String[] procedures = applicant.getProcedureName().split(";");
            // Token configuration text for the selected token type. It is turned into bytes here
            // and back into a String (both in the default charset) each time a provider is
            // configured.
            byte[] pkcs11ConfigBytes = UtilityWindow.getConfig(form.jComboBox1.getSelectedItem().toString()).getBytes();

            // Create JCE interface to key carrier
            dialog.jLabel2.setText("Initializing Token Please Wait ...");
            // A SunPKCS11 configure argument starting with "--" is read as inline configuration
            // text rather than as a file path.
            SunPKCS11 pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
            Security.addProvider(pkcs11Provider);

            // Get handle to keycarrier keystore
            KeyStore ks = KeyStore.getInstance("PKCS11", pkcs11Provider);
            // The dialog is modal, so setVisible(true) blocks until the user closes it, and only
            // then is pd.password read.
            PasswordDialog pd = new PasswordDialog(form, true);
            pd.setLocationRelativeTo(form);
            pd.setVisible(true);
            char[] pkcs11Password = pd.password.toCharArray();

            try {
                // Loading with a null stream logs into the token with the password. Any exception
                // is reported as a wrong password, even when the cause is something else.
                ks.load(null, pkcs11Password);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(form, "Token Password Wrong", "Error Message", JOptionPane.ERROR_MESSAGE);
                dialog.setVisible(false);
                dialog.dispose();
                return;
            }
            dialog.jLabel2.setText("Generate Key Pair Please Wait ...");

            // A second addProvider for an already installed provider returns -1 and changes
            // nothing, so "BC" still resolves.
            Security.addProvider(new BouncyCastleProvider());
            // The key pair is generated in memory by Bouncy Castle, not on the token; the private
            // key is only copied into the token later by setKeyEntry.
            KeyPairGenerator rsaKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "BC");
            rsaKeyPairGenerator.initialize(2048);
            KeyPair rsaKeyPair = rsaKeyPairGenerator.generateKeyPair();
            String csr = generateCSR(rsaKeyPair);
            // generateCSR returns "" only after it has already shown an error and closed the
            // progress dialog, so this branch just ends the thread.
            if (!csr.isEmpty()) {
                dialog.jLabel2.setText("Signing Token Downloading...");
                byte[] certi = getcertificate(procedures[0].trim(), csr);

                // The bare throw sends control to the outer catch, which shows a further failure
                // message on top of this one.
                if (certi == null) {
                    JOptionPane.showMessageDialog(form, "Download Certificate Failed", "Error Message", JOptionPane.ERROR_MESSAGE);
                    dialog.setVisible(false);
                    dialog.dispose();

                    throw new Exception();
                }

                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certi));

                // The chain holds only the issued leaf certificate; no issuer certificate is
                // added.
                X509Certificate[] certificateChain = new X509Certificate[1];
                certificateChain[0] = certificate;

                // The alias is the serial number in hex, for example serial 255 gives "ff", and
                // the entry is protected with the same token password.
                ks.setKeyEntry(certificate.getSerialNumber().toString(16) + "", rsaKeyPair.getPrivate(), pkcs11Password, certificateChain);
                String status = saveCertificate(certificate, applicant, "SIGNING");
                JSONParser jsonParser = new JSONParser();
                JSONObject jsonObject = (JSONObject) jsonParser.parse(status);
                // saveCertificate returns {"message":"error"} on any failure of its own, so that
                // case ends up in the throw below. A response with no "message" key makes get()
                // return null, and toString() then throws into the outer catch.
                String message = jsonObject.get("message").toString();

                if (message.equalsIgnoreCase("error")) {
                    throw new Exception();
                }
            } else {
                return;
            }

            // Create JCE interface to key carrier
            SunPKCS11 encPkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
            Security.addProvider(encPkcs11Provider);

            // Get handle to keycarrier keystore
            KeyStore encKeyStore = KeyStore.getInstance("PKCS11", encPkcs11Provider);

            try {
                encKeyStore.load(null, pkcs11Password);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(form, "Token Password Wrong", "Error Message", JOptionPane.ERROR_MESSAGE);
                dialog.setVisible(false);
                dialog.dispose();
                return;
            }

            dialog.jLabel2.setText("Generate Key Pair Please Wait ...");

            // Same effect as the earlier registration. The encryption key pair is again generated
            // in software, independent of the signing pair.
            Security.addProvider(new BouncyCastleProvider());
            KeyPairGenerator encKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "BC");
            encKeyPairGenerator.initialize(2048);
            KeyPair encKeyPair = encKeyPairGenerator.generateKeyPair();
            String encCsr = generateCSR(encKeyPair);
            if (!encCsr.isEmpty()) {
                dialog.jLabel2.setText("Encryption Token Downloading...");
                byte[] encCerti = getcertificate(procedures[1].trim(), encCsr);

                if (encCerti == null) {
                    JOptionPane.showMessageDialog(form, "Download Encryption Certificate Failed", "Error Message", JOptionPane.ERROR_MESSAGE);
                    dialog.setVisible(false);
                    dialog.dispose();
                    return;
                }

                // Only an explicit Yes stores the key on the token. No, or closing the dialog
                // (CLOSED_OPTION), takes the PFX file branch.
                int response = JOptionPane.showConfirmDialog(form, "Do You want to Save Encryption Certificate in Token then Click (Yes Option) and\nIf You want to Save Encryption Certificate in File then Click (No Option)  ", "Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (response == JOptionPane.YES_OPTION) {
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encCerti));

                    X509Certificate[] certificateChain = new X509Certificate[1];
                    certificateChain[0] = certificate;

                    encKeyStore.setKeyEntry(certificate.getSerialNumber().toString(16) + "", encKeyPair.getPrivate(), pkcs11Password, certificateChain);
                    dialog.jLabel2.setText("Saving Certificate Details...");
                    String status = saveCertificate(certificate, applicant, "ENCRYPTION");
                    JSONParser jsonParser = new JSONParser();
                    JSONObject jsonObject = (JSONObject) jsonParser.parse(status);
                    String message = jsonObject.get("message").toString();
                    if (message.equalsIgnoreCase("error")) {
                        throw new Exception();
                    }
                } else {
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encCerti));
                    X509Certificate[] certificateChain = new X509Certificate[1];
                    certificateChain[0] = certificate;
                    // In-memory PKCS12 store; load(null, password) initialises it empty before
                    // entries are added.
                    KeyStore kss = KeyStore.getInstance("PKCS12");
                    PasswordDialog pfxDialog = new PasswordDialog(form, true);
                    pfxDialog.jLabel2.setText("Set PFX Password : ");
                    pfxDialog.setLocationRelativeTo(form);
                    pfxDialog.setVisible(true);
                    char[] password = pfxDialog.password.toCharArray();

                    kss.load(null, password);
                    // The certificate entry is aliased by the decimal serial and the key entry by
                    // the hex serial. For example, serial 255 gives the aliases "255" and "ff".
                    kss.setCertificateEntry(certificate.getSerialNumber() + "", certificate);
                    kss.setKeyEntry(certificate.getSerialNumber().toString(16), encKeyPair.getPrivate(), password,
                            certificateChain);
                    // Only a directory is chosen. The file inside it is named after the
                    // applicant's full name with a .pfx extension, and an existing file of that
                    // name is overwritten.
                    JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                    if (fc.showSaveDialog(form) == JFileChooser.APPROVE_OPTION) {
                        try (FileOutputStream fos = new FileOutputStream(new File(fc.getSelectedFile(), applicant.getFullname() + ".pfx"))) {
                            kss.store(fos, password);
                        }
                        dialog.jLabel2.setText("Saving Certificate Details...");

                        // The certificate is reported only after the PFX has been written without
                        // an exception.
                        String status = saveCertificate(certificate, applicant, "ENCRYPTION");
                        JSONParser jsonParser = new JSONParser();
                        JSONObject jsonObject = (JSONObject) jsonParser.parse(status);
                        String message = jsonObject.get("message").toString();

                        if (message.equalsIgnoreCase("error")) {
                            throw new Exception();
                        }
                    } else {
                        // The signing certificate has already been stored and reported by this
                        // point, so the download button is disabled even though the encryption
                        // certificate is dropped.
                        JOptionPane.showMessageDialog(form, "Invalid Path Selected Certificate Not Download ");
                        form.jButtonDownloadSigning.setEnabled(false);
                        dialog.setVisible(false);
                        dialog.dispose();
                        return;
                    }
                }
            } else {
                return;
            }

            // Reached only after both stages have completed and both save calls returned a message
            // other than "error".
            JOptionPane.showMessageDialog(form, "Certificate Download Successfully...");
            form.jButtonDownloadSigning.setEnabled(false);
            dialog.setVisible(false);
            dialog.dispose();

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("" + ex);
            // Every exception from run() lands here, including the bare throws used for service
            // errors, and the user sees its toString() text.
            JOptionPane.showMessageDialog(form, "Download Certificate Failed  " + ex, "Error Message", JOptionPane.ERROR_MESSAGE);
            dialog.setVisible(false);
            dialog.dispose();
            try {
                Thread.currentThread().stop();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Posts the certificate's fields as a URL-encoded form and returns the response body with its
     * line breaks removed. Any exception, including a null certificate, yields {"message":"error"}
     * instead, so callers can always parse JSON. Synchronized on this instance, like the other
     * service calls.
     */
    protected synchronized String saveCertificate(X509Certificate certificate, Applicant application, String type) {
        try {

            if (certificate == null) {
                throw new Exception();
            }

            HttpClient client = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost("https://certificate.signing-service.example/UtilityApi/SaveCertificate");
            List<NameValuePair> urlParameters = new ArrayList();

            urlParameters.add(new BasicNameValuePair("applicationid", application.getApplicationno()));
            // Hex serial, matching the alias used for the token key entry.
            urlParameters.add(new BasicNameValuePair("serialno", certificate.getSerialNumber().toString(16)));
            // Dates are formatted with Date.toLocaleString, so the text depends on the JVM's
            // default locale and time zone.
            urlParameters.add(new BasicNameValuePair("validfrom", certificate.getNotBefore().toLocaleString()));
            urlParameters.add(new BasicNameValuePair("validto", certificate.getNotAfter().toLocaleString()));
            // commonname and subject both receive the full subject DN string, not just its CN
            // part.
            urlParameters.add(new BasicNameValuePair("commonname", certificate.getSubjectDN().getName().toString()));
            urlParameters.add(new BasicNameValuePair("signaturealg", certificate.getSigAlgName().toString()));
            urlParameters.add(new BasicNameValuePair("issuer", certificate.getIssuerDN().getName().toString()));
            urlParameters.add(new BasicNameValuePair("version", certificate.getVersion() + ""));
            urlParameters.add(new BasicNameValuePair("subject", certificate.getSubjectDN().getName().toString()));
            // getExtendedKeyUsage returns null when the certificate has no such extension, which
            // is sent as an empty string.
            urlParameters.add(new BasicNameValuePair("extendedkeyusage", Objects.toString(certificate.getExtendedKeyUsage(), "")));
            // The caller's type is upper-cased, for example "SIGNING" or "ENCRYPTION".
            urlParameters.add(new BasicNameValuePair("keyusage", type.toUpperCase()));
            // OS and token details are read from the static Main.token; a field that was never set
            // appears as the text "null".
            String osdetails = "OS Name=" + Main.token.getOsname() + ",OS Version= " + Main.token.getOsversion() + ",OS Arch= " + Main.token.getOsarch() + ",User= " + Main.token.getOsuser() + ", Runtime= " + Main.token.getRuntimeversion();
            String cspdetails = "Token Name=" + Main.token.getTokenlabel() + ", Token Model= " + Main.token.getModel() + ", Token Manufacturer= " + Main.token.getManufactureid() + ", Token SerialNo" + Main.token.getSerialno() + ", Hardware Version= " + Main.token.getHardwareversion() + ", Firmware Version= " + Main.token.getFirmwareversion();
            urlParameters.add(new BasicNameValuePair("osdetails", osdetails));
            urlParameters.add(new BasicNameValuePair("cspdetails", cspdetails));
            post.setEntity(new UrlEncodedFormEntity(urlParameters));
            HttpResponse response = client.execute(post);
            // Read line by line in the default charset, with line separators dropped when joined.
            BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer buff = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {

                buff.append(line);
            }
            return buff.toString();
        } catch (Exception ex) {
            GalvaNo.log.warning("" + ex);
            return "{\"message\":\"error\"}";
        }
    }

    /**
     * Returns the CSR as PEM text, or "" after showing an error and closing the progress dialog.
     * run() treats "" as a signal to stop.
     */
    protected synchronized String generateCSR(KeyPair rsaKeyPair) {
        try {

            // Only phone, panno and email are null-guarded. A null full name, city, state, country
            // code, pincode, or (with an organisation) a null department makes buildName throw,
            // which lands in the catch below.
            String phone = (applicant.getPhonenumber() == null) ? "" : applicant.getPhonenumber();
            String panno = (applicant.getPanno() == null) ? "" : applicant.getPanno();
            String email = (applicant.getEmail() == null) ? "" : applicant.getEmail();

            if (!phone.isEmpty()) {
                // Phone and panno go into the subject as 64-character lowercase SHA-256 hex
                // digests; email is placed as given.
                phone = DigestUtils.sha256Hex(phone);
            }
            if (!panno.isEmpty()) {
                panno = DigestUtils.sha256Hex(panno);
            }

            X500Name x500Name = null;
            // With no organisation, empty strings are passed for O and OU, so buildName leaves
            // those attributes out.
            if (applicant.getOrgname() == null || applicant.getOrgname().isEmpty()) {
                x500Name = buildName(applicant.getFullname(), "", "", applicant.getCity(), applicant.getState(), applicant.getCountrycode(),
                        panno, phone, applicant.getPincode(), email);
            } else {
                x500Name = buildName(applicant.getFullname(), applicant.getOrgname(), applicant.getOrgdepartment(), applicant.getCity(), applicant.getState(), applicant.getCountrycode(),
                        panno, phone, applicant.getPincode(), email);
            }
            PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(x500Name,
                    rsaKeyPair.getPublic());
            // The CSR is signed with the pair's own private key, which shows the requester holds
            // the key that matches the public key.
            JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA256withRSA");
            ContentSigner signer = csBuilder.build(rsaKeyPair.getPrivate());
            System.out.println("Public Key " + rsaKeyPair.getPublic());
            // The public key is printed above and the PEM text below; both go to standard output.
            PKCS10CertificationRequest csr = p10Builder.build(signer);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            OutputStreamWriter ows = new OutputStreamWriter(output);
            JcaPEMWriter jcaWriter = new JcaPEMWriter(ows);

            jcaWriter.writeObject(csr);
            // Closing flushes both writers into the byte buffer; without it the buffer could still
            // be missing the PEM text.
            jcaWriter.close();
            StringBuilder sb = new StringBuilder();
            sb.append(new String(output.toByteArray()));
            System.out.println(sb.toString());
            return sb.toString();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(form, "" + ex);
            JOptionPane.showMessageDialog(form, "Download Certificate Failed", "Error Message", JOptionPane.ERROR_MESSAGE);
            dialog.setVisible(false);
            dialog.dispose();

            return "";
        }
    }

    /**
     * Fetches the raw bytes at a fixed address. Returns null for an empty body, and also on any
     * exception after closing the progress dialog.
     */
    private synchronized byte[] getRootCertificate() {
        try {

            HttpClient client = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost("https://www.signing-service.example/repository/RootCertificate.cer");

            HttpResponse response = client.execute(post);

            HttpEntity entity = response.getEntity();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            entity.writeTo(baos);

            if (baos.toByteArray().length > 0) {
                return baos.toByteArray();
            } else {
                return null;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(form, "Download Certificate Failed", "Error Message", JOptionPane.ERROR_MESSAGE);
            dialog.setVisible(false);
            dialog.dispose();
            return null;
        }
    }

    /**
     * Sends the procedure name, the PEM CSR and the applicant's auth key. Returns the DER bytes of
     * the issued certificate, or null after showing a message.
     */
    protected synchronized byte[] getcertificate(String procedureName, String csrdata) {
        try {

            HttpClient client = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost("https://certificate.signing-service.example/UtilityApi/DownloadCertificate1");

            List<NameValuePair> urlParameters = new ArrayList();
            urlParameters.add(new BasicNameValuePair("procedureName", procedureName));
            urlParameters.add(new BasicNameValuePair("csrdata", csrdata));
            urlParameters.add(new BasicNameValuePair("authkey", applicant.getAuthKey()));

            post.setEntity(new UrlEncodedFormEntity(urlParameters));
            HttpResponse response = client.execute(post);
            BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuilder buff = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {

                buff.append(line);

            }

            // The joined body has no line breaks, which the basic Base64 decoder below requires
            // because it rejects any character outside its alphabet.
            line = buff.toString();
            // Any occurrence of "exception" or "error", in any case, anywhere in the body counts
            // as a service failure.
            if (line.toLowerCase().contains("exception") || line.toLowerCase().contains("error")) {
                JOptionPane.showMessageDialog(form, "Error in service");
                return null;
            } else {
                GalvaNo.log.info(line);

                // Removing the PEM header and footer leaves bare Base64. Stray characters make
                // decode throw IllegalArgumentException, which the catch turns into null.
                byte[] cert = Base64.getDecoder().decode(line.replaceAll("-----BEGIN CERTIFICATE-----", "").replaceAll("-----END CERTIFICATE-----", ""));
                return cert;
            }
        } catch (Exception ex) {
            GalvaNo.log.warning(ex.toString());
            ex.printStackTrace();
            JOptionPane.showMessageDialog(form, "Download Certificate Failed " + ex, "Error Message", JOptionPane.ERROR_MESSAGE);
            dialog.setVisible(false);
            dialog.dispose();
            return null;
        }
    }

    /**
     * Builds the subject DN in a fixed order: CN, OU, O, L, ST, C, SERIALNUMBER, TELEPHONE_NUMBER,
     * POSTAL_CODE, EmailAddress. An empty argument is skipped, and a null one throws
     * NullPointerException. For example, name "A", city "X" and the rest empty give just CN=A and
     * L=X.
     */
    static X500Name buildName(String commonName, String organization, String organizationUnit,
            String locality, String state, String country,
            String panno, String phone, String postal, String email) {

        X500NameBuilder nameBuilder = new X500NameBuilder();

        if (!commonName.isEmpty()) {
            nameBuilder.addRDN(BCStyle.CN, commonName);
        }
        if (!organizationUnit.isEmpty()) {
            nameBuilder.addRDN(BCStyle.OU, organizationUnit);
        }
        if (!organization.isEmpty()) {
            nameBuilder.addRDN(BCStyle.O, organization);
        }
        if (!locality.isEmpty()) {
            nameBuilder.addRDN(BCStyle.L, locality);
        }
        if (!state.isEmpty()) {
            nameBuilder.addRDN(BCStyle.ST, state);
        }
        if (!country.isEmpty()) {
            nameBuilder.addRDN(BCStyle.C, country);
        }
        if (!panno.isEmpty()) {
            nameBuilder.addRDN(BCStyle.SERIALNUMBER, panno);
        }
        if (!phone.isEmpty()) {
            nameBuilder.addRDN(BCStyle.TELEPHONE_NUMBER, phone);
        }
        if (!postal.isEmpty()) {
            nameBuilder.addRDN(BCStyle.POSTAL_CODE, postal);
        }
        if (!email.isEmpty()) {
            nameBuilder.addRDN(BCStyle.EmailAddress, email);
        }

        return nameBuilder.build();
    }
}
