/*
 * Checks that GetKeyPair gives a fresh RSA pair of about 2048 bits whose private key signs data
 * that its public key verifies.
 */
package galvano.service;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class CustomRsaKeyPairTest {

    @Test
    public void eachKeyPairIsNewAndSignsWhatItsPublicKeyVerifies() throws Exception {
        KeyPair pair = CustomRsaKeyPair.GetKeyPair();
        BigInteger modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
        // The product of two 1024-bit primes has 2047 or 2048 bits, hence the bound.
        assertTrue(modulus.bitLength() >= 2047); // two 1024-bit primes
        // A second call must give another modulus, so a pair that was cached and reused would fail
        // here.
        assertNotEquals(modulus, ((RSAPublicKey) CustomRsaKeyPair.GetKeyPair().getPublic()).getModulus());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(pair.getPrivate());
        signature.update("GalvaNo".getBytes());
        byte[] signed = signature.sign();
        signature.initVerify(pair.getPublic());
        signature.update("GalvaNo".getBytes());
        assertTrue(signature.verify(signed));
    }
}
