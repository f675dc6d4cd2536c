/*
 * Maps the token type picked in Main to the SunPKCS11 configuration text for that token's driver
 * library. The library paths are fixed locations under the Windows system root, read once when the
 * class loads.
 */
package galvano.utility;

import galvano.Main;

public class UtilityWindow {

    /**
     * If the SystemRoot variable is unset, getenv returns null and every library path below begins
     * with the text "null".
     */
    public static String SystemRootDir = System.getenv("SystemRoot");

    public static String pkcs11nativeLibraryEpass = SystemRootDir + "\\System32\\eps2003csp11v2.dll";
    public static String pkcs11nativeLibraryProxKey = SystemRootDir + "\\System32\\Watchdata\\PROXKey CSP India V3.0\\wdpkcs.dll";
    public static String pkcs11nativeLibraryMToken = SystemRootDir + "\\System32\\CryptoIDA_pkcs11.dll";
    public static String pkcs11nativeLibraryInnaIT = SystemRootDir + "\\System32\\InnaITPKCS11Driver.dll";

    /**
     * Each configuration names the provider, points at the driver library, applies compatibility
     * attributes and sets CKA_TOKEN and CKA_LABEL to true for every object, so stored keys persist
     * on the token.
     */
    public static String CONFIG_EPASS = "name=ePass2003\n" + "library=" + pkcs11nativeLibraryEpass + "\nattributes = compatibility" + "\nattributes(*,*,*)=" + "\n{\nCKA_TOKEN=true\nCKA_LABEL=true\n}\nshowInfo=true";
    public static String CONFIG_PROXKEY = "name=Watchdata\n" + "library=" + pkcs11nativeLibraryProxKey + "\nattributes = compatibility" + "\nattributes(*, *, *) = " + "{\nCKA_TOKEN = true\nCKA_LABEL=true\n}\nshowInfo=true";
    public static String CONFIG_MTOKEN = "name=mToken\n" + "library=" + pkcs11nativeLibraryMToken + "\nattributes = compatibility" + "\nattributes(*, *, *) = " + "{\nCKA_TOKEN = true\nCKA_LABEL=true\n}\nshowInfo=true";
    public static String CONFIG_InnaIT = "name=SunPKCS11-InnaITKey\n" + "library=" + pkcs11nativeLibraryInnaIT + "\nattributes = compatibility" + "\nattributes(*, *, *) = " + "{\nCKA_TOKEN = true\nCKA_LABEL=true\n}\nshowInfo=true";

    // PKCS#11 config text of the token chosen in Main's token list
    public static String getConfig(String tokenName) {
        // Names are compared ignoring case; a name matching none of the four constants gets null,
        // which callers must check before use.
        if (tokenName.equalsIgnoreCase(Main.EPASS)) {
            return CONFIG_EPASS;
        } else if (tokenName.equalsIgnoreCase(Main.PROXKEY)) {
            return CONFIG_PROXKEY;
        } else if (tokenName.equalsIgnoreCase(Main.MTOKEN)) {
            return CONFIG_MTOKEN;
        } else if (tokenName.equalsIgnoreCase(Main.InnaITKey)) {
            return CONFIG_InnaIT;
        }
        return null;
    }
}
