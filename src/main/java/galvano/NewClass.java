/*
 * Drives PKCS#11 hardware tokens through the JDK's SunPKCS11 provider. Each static method builds
 * its own inline provider configuration from a driver DLL under the Windows SystemRoot and
 * registers that provider. It then opens the token either as a "PKCS11" KeyStore or through raw
 * PKCS#11 calls. newGenPass and Import work through the KeyStore API, while geninit opens a
 * session itself and calls the driver's C_SetPIN through JNA. main runs newGenPass, prints a fixed
 * serial number in hex, downloads a certificate over HTTP and lists the aliases on a third token;
 * the only state the methods share is the global Security provider list they append to.
 */
package galvano;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.sun.jna.Function;
import com.sun.jna.NativeLong;

import sun.security.pkcs11.SunPKCS11;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

public class NewClass {

    /**
     * Answers every PasswordCallback with the char array handed to the constructor and rejects any
     * other callback type, so a mixed array fails on the first non-password entry after filling
     * the password callbacks before it.
     */
    private static class PasswordCallbackHandler implements CallbackHandler {

        /**
         * Held by reference, so clearing the caller's array afterwards also clears what later
         * callbacks receive.
         */
        private final char[] password;

        public PasswordCallbackHandler(char[] password) {
            this.password = password;
        }

        @Override
        public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
            for (Callback callback : callbacks) {
                if (callback instanceof PasswordCallback) {
                    PasswordCallback pc = (PasswordCallback) callback;
                    pc.setPassword(password);
                } else {
                    // Throwing stops the loop, so callbacks after an unsupported one are never
                    // handled.
                    throw new UnsupportedCallbackException(callback);
                }
            }

        }
    }

    /**
     * Logs in to the token keystore, creates a 256-bit AES key, writes it under the alias "pin"
     * and deletes it again; the closing message prints whenever no step throws.
     */
    public static void newGenPass() throws Exception {
        String SystemRootDir = System.getenv("SystemRoot");


        String pkcs11nativeLibraryInnaIT = SystemRootDir + "\\System32\\InnaITPKCS11Driver.dll";
        // The SunPKCS11 configuration is passed as text; the attributes block sets CKA_TOKEN to
        // true so created objects are kept on the token rather than in the session, and showInfo
        // makes the provider print token details as it starts.
        String CONFIG_InnaIT = "name=SunPKCS11-InnaITKey\n" + "library=" + pkcs11nativeLibraryInnaIT + "\nattributes = compatibility" + "\nattributes(*, *, *) = " + "{\nCKA_TOKEN = true\nCKA_LABEL=true\n}\nshowInfo=true";

        byte[] pkcs11ConfigBytes = CONFIG_InnaIT.getBytes();

        // The leading "--" tells configure that its argument is the configuration text itself
        // rather than a file path; configure returns a new provider, which is why its result is
        // what gets registered.
        SunPKCS11 provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
        java.security.Security.addProvider(provider);
        String tokenPin = "123456789";
        KeyStore keyStore = KeyStore.getInstance("PKCS11", provider);
        // With no file behind a PKCS11 keystore the stream is null, and the PIN is used to log in
        // to the token.
        keyStore.load(null, tokenPin.toCharArray());

        // With no provider named, the highest-priority provider offering AES is picked, and the
        // token provider was appended at the end of that list.
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey secretKey = keyGen.generateKey();

        String newTokenPin = "123456789";

// Load the current token keystore using the current password
        keyStore.load(null, tokenPin.toCharArray());

        PasswordCallbackHandler callbackHandler = new PasswordCallbackHandler(newTokenPin.toCharArray());
        // The returned key is not kept; if no entry is named "pin" the call returns null rather
        // than throwing.
        keyStore.getKey("pin", newTokenPin.toCharArray());

        // Stores a temporary AES key under "pin" and removes it again
        keyStore.setKeyEntry("pin", secretKey, newTokenPin.toCharArray(), null);
        keyStore.deleteEntry("pin");
        System.out.println("Token password changed successfully.");

    }

    /**
     * Works below the KeyStore layer: it loads the driver through the JDK's PKCS11 wrapper, opens
     * a read-write session on the first slot with a token, logs in as the user and calls C_SetPIN
     * with the old and new PIN as UTF-8 bytes. Failures are printed and rethrown, and the session
     * is closed whenever one was opened.
     */
    public static void geninit() throws Exception {
        PKCS11 pkcs11 = null;
        // Zero marks that no session is open yet, which the finally block relies on; PKCS#11
        // treats zero as an invalid handle.
        long sessionHandle = 0;
        try {
            String SystemRootDir = System.getenv("SystemRoot");
            String pkcs11nativeLibraryEpassV1 = SystemRootDir + "\\System32\\eps2003csp11v2.dll";
            String pin = "123456789";
            String CONFIG_EPASSV1 = "name=Hypersecu\n" + "library=" + pkcs11nativeLibraryEpassV1 + "\nattributes = compatibility" + "\nattributes(*,*,*)=" + "\n{\nCKA_TOKEN=true\nCKA_LABEL=true\n}\nshowInfo=true";
            
            Provider pkcs11Provider = new SunPKCS11().configure("--" + CONFIG_EPASSV1);
            java.security.Security.addProvider(pkcs11Provider);
            char[] tokenPin = pin.toCharArray();
            // The null function-list name uses the default C_GetFunctionList, null leaves the
            // default init arguments, and false means the wrapper does call C_Initialize.
            pkcs11 = PKCS11.getInstance(pkcs11nativeLibraryEpassV1, null, null, false);
            // true limits the list to slots with a token present; an empty list makes slots[0]
            // below throw ArrayIndexOutOfBoundsException, which the catch prints and rethrows.
            long[] slots = pkcs11.C_GetSlotList(true);
            // C_SetPIN needs a read-write session, hence CKF_RW_SESSION; PKCS#11 requires
            // CKF_SERIAL_SESSION on every C_OpenSession.
            sessionHandle = pkcs11.C_OpenSession(slots[0], PKCS11Constants.CKF_RW_SESSION | PKCS11Constants.CKF_SERIAL_SESSION, null, null);
            // Logging in as CKU_USER puts the session in the state where C_SetPIN changes the user
            // PIN rather than the security officer PIN.
            pkcs11.C_Login(sessionHandle, PKCS11Constants.CKU_USER, tokenPin);
            String newPin = "123456789";
            byte[] currentPinBytes = pin.getBytes("UTF-8");
            byte[] newPinBytes = newPin.getBytes("UTF-8");
            // The JDK's wrapper has no C_SetPIN: it is called in the driver itself, on the same session
            NativeLong rv = (NativeLong) Function.getFunction(pkcs11nativeLibraryEpassV1, "C_SetPIN").invoke(NativeLong.class, new Object[]{
                new NativeLong(sessionHandle), currentPinBytes, new NativeLong(currentPinBytes.length), newPinBytes, new NativeLong(newPinBytes.length)});
            // Any return value other than zero is wrapped in a PKCS11Exception that carries the
            // raw code, so the catch below reports it like a wrapper failure.
            if (rv.longValue() != 0) { // CKR_OK
                throw new PKCS11Exception(rv.longValue(), "C_SetPIN");
            }
            System.out.println("Token password changed successfully.");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrowing after printing lets the caller see the failure while the finally block
            // still closes the session.
            throw ex;
        } finally {
            // Clean up
            if (pkcs11 != null && sessionHandle != 0) {
                // This runs even after a failed login or C_SetPIN, as long as a session was
                // opened.
                pkcs11.C_CloseSession(sessionHandle);
            }
        }

    }

    /**
     * Reads the first key entry from a PKCS#12 file and writes its private key, with a
     * one-certificate chain, to a token keystore under an alias made from the certificate serial
     * in hex. Every exception is caught and printed, so the method returns normally either way.
     */
    public static void Import() {

        try {

            String SystemRootDir = System.getenv("SystemRoot");
            String pkcs11nativeLibraryEpassV1 = SystemRootDir + "\\System32\\eps2003csp11v2.dll";

            String CONFIG_EPASSV1 = "name=HYP2003\n" + "library=" + pkcs11nativeLibraryEpassV1 + "\nattributes = compatibility" + "\nattributes(*,*,*)=" + "\n{\nCKA_TOKEN=true\nCKA_LABEL=true\n}\nshowInfo=true";

            String certpath = "C:\\Users\\devuser\\Desktop\\PAN_TEST_CERT.pfx";
            FileInputStream fis = new FileInputStream(certpath);
            SunPKCS11 pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + CONFIG_EPASSV1);
            Security.addProvider(pkcs11Provider);

            BouncyCastleProvider provider = new BouncyCastleProvider();
            Security.addProvider(provider);

            // The RSA pair is made by BouncyCastle in software; only its encoded private key is
            // used, as the stream passed to the token keystore's load below.
            KeyPairGenerator rsaKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "BC");
            rsaKeyPairGenerator.initialize(2048);
            KeyPair rsaKeyPair = rsaKeyPairGenerator.generateKeyPair();
            KeyStore ks = KeyStore.getInstance("PKCS11", pkcs11Provider);
            // Get the certificate

            KeyStore pfx = KeyStore.getInstance("PKCS12");
            pfx.load(fis, "12345678".toCharArray());
            Enumeration<String> pfxaliases = pfx.aliases();
            String pfxalias = pfxaliases.nextElement();
            // Skips certificate-only entries until a key entry turns up; if the file has none,
            // nextElement throws NoSuchElementException, which lands in the catch.
            while (!pfx.isKeyEntry(pfxalias)) {
                pfxalias = pfxaliases.nextElement();
            }
            X509Certificate certificate = (X509Certificate) pfx.getCertificate(pfxalias);

            X509Certificate[] chain = new X509Certificate[]{certificate};
            // Example: a serial of 255 gives the alias "ff"; toString(16) adds no leading zeros or
            // separators.
            String aliasname = certificate.getSerialNumber().toString(16);

            InputStream is = new ByteArrayInputStream(rsaKeyPair.getPrivate().getEncoded());
            ks.load(is, "12345678".toCharArray());
            ks.setKeyEntry(aliasname, pfx.getKey(pfxalias, "12345678".toCharArray()), "12345678".toCharArray(), chain);
            // A PKCS11 keystore has no file behind it, so a null stream is passed here.
            ks.store(null);
            System.out.println("Saved Certificate Successfully...");
        } catch (Exception ex) {
            System.out.println("exception " + ex);
        }

    }

    /**
     * Runs newGenPass first; an exception from it skips everything else, since one catch covers
     * the whole body.
     */
    public static void main(String[] args) {
        try {
            newGenPass();

            BigInteger serno = new BigInteger("86886000573563433041539148019463012843");
            // Prints the fixed decimal serial in hex, the same form Import uses for aliases.
            String serialno = serno.toString(16);
           
            System.out.println("Serial No "+serialno);
            HttpClient client = HttpClientBuilder.create().build();
        HttpPost post = new HttpPost("https://www.acme.example/repository/AcmeCA2014.cer");
           HttpResponse response = client.execute(post);
             HttpEntity entity = response.getEntity();
             ByteArrayOutputStream  baos = new ByteArrayOutputStream ();
           entity.writeTo(baos);
            // Only a non-empty body leads on to parsing the certificate and listing the token's
            // aliases.
            if(baos.toByteArray().length > 0){
                CertificateFactory cStr = CertificateFactory.getInstance("X.509");
            // generateCertificate accepts both DER and PEM-encoded X.509 data, so either form of
            // response parses.
            X509Certificate c = (X509Certificate) cStr.generateCertificate(new ByteArrayInputStream(baos.toByteArray()));
            
            System.out.println(c.getSerialNumber().toString(16));
              String pkcs11nativeLibrary  = System.getenv("SystemRoot") + "\\System32\\bit4xpki.dll";
                
                String pkcs11ConfigSettings = "name=SmartCard\nlibrary = "+ pkcs11nativeLibrary + "\nattributes = compatibility" + "\nattributes(*, *, *) = {" + "\nCKA_TOKEN = true" + "\n}\nshowInfo=true";

            byte[] pkcs11ConfigBytes = pkcs11ConfigSettings.getBytes();
            
          SunPKCS11 pkcs11Provider = (SunPKCS11) new SunPKCS11().configure("--" + new String(pkcs11ConfigBytes));
          Security.addProvider(pkcs11Provider);
         
           KeyStore ks = KeyStore.getInstance("PKCS11", pkcs11Provider);
           char[] pass = "12345678".toCharArray();
            // Open the token keystore
            ks.load(null, pass);
            Enumeration<String> enu = ks.aliases();
            while(enu.hasMoreElements()){
                // Prints only the part of each alias before the first '/'; an alias without '/' is
                // printed whole.
                System.out.println("Alias name "+enu.nextElement().split("/")[0]);
            }
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }

}
