/*
 * Builds an RSA key pair by hand from two random 1024-bit probable primes and public exponent
 * 65537, then turns the numbers into JCA keys through a KeyFactory, so the private key carries all
 * CRT fields.
 */
package galvano.service;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CustomRsaKeyPair {

    public static KeyPair GetKeyPair() throws Exception {
        Security.addProvider(new BouncyCastleProvider());

        BigInteger p = BigInteger.probablePrime(1024, new SecureRandom());
        BigInteger q = BigInteger.probablePrime(1024, new SecureRandom());
        // Each prime has exactly 1024 bits, so n has 2047 or 2048 bits.
        BigInteger n = p.multiply(q);
        BigInteger e = RSAKeyGenParameterSpec.F4;

        BigInteger totient = (p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
        // modInverse throws ArithmeticException when e shares a factor with the totient; no new
        // primes are drawn, so that exception reaches the caller.
        BigInteger d = e.modInverse(totient);
        BigInteger dP = d.mod(p.subtract(BigInteger.ONE));
        BigInteger dQ = d.mod(q.subtract(BigInteger.ONE));
        // qInv is q to the power -1 mod p, the CRT coefficient that RSAPrivateCrtKeySpec expects
        // alongside dP and dQ.
        BigInteger qInv = q.modInverse(p);

        KeyFactory keyFact = KeyFactory.getInstance("RSA");

        PublicKey pubKey = keyFact.generatePublic(new RSAPublicKeySpec(n, e));

        PrivateKey privKey = keyFact.generatePrivate(new RSAPrivateCrtKeySpec(n, e, d, p, q, dP, dQ, qInv));

        KeyPair keyPair = new KeyPair(pubKey, privKey);
        return keyPair;
    }

}
