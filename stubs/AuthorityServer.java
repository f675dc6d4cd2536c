// Stand-in for the certificate authority's UtilityApi web service and repository: a small
// HTTPS server on 127.0.0.1:443 that answers, by path, every URL GalvaNo and NewClass post to,
// from the applicants in applicants.json, and issues certificates from a CA of its own (without
// the extended key usage extension for an applicant whose "ExtendedKeyUsage" is false).
// Usage: java -cp <bcprov, bcpkix, json-simple> stubs/AuthorityServer.java DIR DATAFILE [VERSION]
// It writes DIR/truststore.p12 (password changeit) and DIR/ca.pem for the clients to trust.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Answers the program's HTTPS form posts by URL path, using applicants read from a JSON file and
 * keeping issued OTPs and saved key usages in memory only. main creates the CA first, so issue
 * self-signs it while caCert is still null and signs every later certificate with it. It then
 * builds a TLS certificate naming every host, starts the server, and writes a trust store and a
 * PEM copy of the CA. Each urlencoded body is decoded into a map and routed under one lock. An
 * unknown path gets a 404 whose body is the text "null", and an applicant counts as downloaded
 * once as many key usages are saved as it has procedures.
 */
public class AuthorityServer {

    static final String[] HOSTS = {"certificate.acme.example", "acme.example", "www.acme.example", "certificate.example",
        "certificates.example", "certificate.signing-service.example", "www.signing-service.example",
        "certificate.ca-service.example", "www.ca-service.example", "certificate.ca-vendor.example", "www.ca-vendor.example"};
    static final SecureRandom random = new SecureRandom();
    static final Map<String, JSONObject> applicants = new HashMap<>();
    static final Map<String, String> otps = new HashMap<>();
    static final Map<String, Set<String>> saved = new HashMap<>();
    static KeyPair caKeys;
    static X509Certificate caCert;
    static String version;

    public static void main(String[] args) throws Exception {
        String dir = args[0];
        version = args.length > 2 ? args[2] : "1.4.0";
        for (Object o : (JSONArray) new JSONParser().parse(new FileReader(args[1]))) {
            JSONObject applicant = (JSONObject) o;
            applicants.put((String) applicant.get("ApplicationNo"), applicant);
        }
        caKeys = newKeyPair();
        caCert = issue(new X500Name("CN=GalvaNo Stand-in CA"), caKeys.getPublic(), 3650, new BasicConstraints(true),
                new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign), null);
        GeneralName[] names = new GeneralName[HOSTS.length];
        for (int i = 0; i < HOSTS.length; i++) {
            names[i] = new GeneralName(GeneralName.dNSName, HOSTS[i]);
        }
        KeyPair tlsKeys = newKeyPair();
        X509Certificate tlsCert = issue(new X500Name("CN=" + HOSTS[0]), tlsKeys.getPublic(), 365, new BasicConstraints(false),
                new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment), new GeneralNames(names));

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tls", tlsKeys.getPrivate(), password, new X509Certificate[]{tlsCert, caCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", AuthorityServer::handle);
        server.start();

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("galvano-stand-in-ca", caCert);
        try (FileOutputStream out = new FileOutputStream(dir + "/truststore.p12")) {
            trustStore.store(out, password);
        }
        Files.writeString(Paths.get(dir, "ca.pem"), pem(caCert));
        System.out.println("AuthorityServer ready on 127.0.0.1:443, version " + version);
    }

    static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static X509Certificate issue(X500Name subject, java.security.PublicKey key, long days, BasicConstraints constraints,
            KeyUsage usage, GeneralNames names, KeyPurposeId... purposes) throws Exception {
        Date from = new Date(System.currentTimeMillis() - 60000L);
        Date to = new Date(from.getTime() + days * 86400000L);
        X500Name issuer = caCert == null ? subject : X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded());
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(127, random).add(BigInteger.ONE),
                from, to, subject, key);
        builder.addExtension(Extension.basicConstraints, true, constraints);
        builder.addExtension(Extension.keyUsage, true, usage);
        if (names != null) {
            builder.addExtension(Extension.subjectAlternativeName, false, names);
        }
        if (purposes.length > 0) {
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(purposes));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    static String pem(X509Certificate certificate) throws Exception {
        return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(certificate.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    static synchronized void handle(HttpExchange exchange) {
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "ISO-8859-1"), URLDecoder.decode(kv[1], "ISO-8859-1"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            Object answer;
            switch (path) {
                case "/UtilityApi/CheckVersion":
                    answer = version;
                    break;
                case "/UtilityApi/ApplicantLogin":
                    answer = login(form.get("applicationid"), form.get("passcode"), form.get("otp"));
                    break;
                case "/UtilityApi/DownloadOtp":
                    answer = downloadOtp(form.get("applicationid"));
                    break;
                case "/UtilityApi/DownloadCertificate1":
                    answer = downloadCertificate(form.get("procedureName"), form.get("csrdata"), form.get("authkey"));
                    break;
                case "/UtilityApi/SaveCertificate":
                    answer = saveCertificate(form);
                    break;
                case "/repository/RootCertificate.cer":
                case "/repository/AcmeCA2014.cer":
                    answer = caCert.getEncoded();
                    break;
                default:
                    answer = null;
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path + " -> "
                    + (answer instanceof byte[] ? "CA certificate" : answer));
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    static JSONObject message(String message) {
        JSONObject json = new JSONObject();
        json.put("message", message);
        return json;
    }

    static String[] procedures(JSONObject applicant) {
        return ((String) applicant.get("ProcedureName")).split(";");
    }

    static boolean downloaded(String applicationid) {
        JSONObject applicant = applicants.get(applicationid);
        return "already".equals(applicant.get("status"))
                || saved.getOrDefault(applicationid, Set.of()).size() >= procedures(applicant).length;
    }

    static JSONObject login(String applicationid, String passcode, String otp) {
        JSONObject applicant = applicants.get(applicationid);
        if (applicant == null) {
            return message("not-found");
        } else if (!applicant.get("passcode").equals(passcode)) {
            return message("password-wrong");
        } else if (downloaded(applicationid)) {
            return message("already");
        } else if ("not-download".equals(applicant.get("status"))) {
            return message("not-download");
        } else if ("expired".equals(applicant.get("status"))) {
            JSONObject json = message("expired");
            json.put("text", "Your DSC application has expired. Please apply again.");
            return json;
        } else if (Boolean.TRUE.equals(applicant.get("flag")) && otp != null && !otp.isEmpty() && !otp.equals(otps.get(applicationid))) {
            return message("otp-not-match");
        }
        JSONObject data = new JSONObject();
        data.putAll(applicant);
        data.remove("passcode");
        data.remove("status");
        JSONObject json = message("password-success");
        json.put("data", data);
        return json;
    }

    static JSONObject downloadOtp(String applicationid) {
        JSONObject applicant = applicants.get(applicationid);
        if (applicant == null) {
            return message("not-found");
        } else if (!Boolean.TRUE.equals(applicant.get("flag"))) {
            return message("not-permitted");
        } else if (downloaded(applicationid)) {
            return message("already");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(applicationid, otp);
        System.out.println("OTP for " + applicationid + ": " + otp);
        return message("success");
    }

    static String downloadCertificate(String procedureName, String csrdata, String authkey) throws Exception {
        for (JSONObject applicant : applicants.values()) {
            int index = Arrays.asList(procedures(applicant)).indexOf(procedureName);
            if (!applicant.get("passcode").equals(authkey) || index < 0) {
                continue;
            }
            String type = (String) applicant.get("CertificateType");
            boolean signing = type.equalsIgnoreCase("signing") || (type.equalsIgnoreCase("combo") && index == 0);
            JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(
                    (PKCS10CertificationRequest) new PEMParser(new StringReader(csrdata)).readObject());
            long days = 365L * Long.parseLong(applicant.get("Validity").toString());
            KeyUsage usage = new KeyUsage(signing ? KeyUsage.digitalSignature | KeyUsage.nonRepudiation
                    : KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
            KeyPurposeId[] purposes = signing ? new KeyPurposeId[]{KeyPurposeId.id_kp_clientAuth, KeyPurposeId.id_kp_emailProtection}
                    : new KeyPurposeId[]{KeyPurposeId.id_kp_emailProtection};
            if (Boolean.FALSE.equals(applicant.get("ExtendedKeyUsage"))) {
                purposes = new KeyPurposeId[0];
            }
            return pem(issue(csr.getSubject(), csr.getPublicKey(), days, new BasicConstraints(false), usage, null, purposes));
        }
        return "error";
    }

    static JSONObject saveCertificate(Map<String, String> form) {
        String applicationid = form.get("applicationid");
        if (!applicants.containsKey(applicationid) || form.get("serialno") == null || form.get("keyusage") == null) {
            return message("error");
        }
        saved.computeIfAbsent(applicationid, k -> new HashSet<>()).add(form.get("keyusage"));
        System.out.println("SaveCertificate " + applicationid + " serialno " + form.get("serialno") + " keyusage " + form.get("keyusage"));
        return message("success");
    }
}
