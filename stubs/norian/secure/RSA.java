/*
 * Stand-in for the host library's RSA helper, over javax.crypto: 2048-bit keys, OAEP padding
 * (RSA/ECB/OAEPWithSHA-256AndMGF1Padding). Public keys travel as Base64 X.509, private keys as Base64
 * PKCS#8 (the keys' getEncoded()), cipher text as Base64; text is UTF-8.
 */
package norian.secure;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSA {
	private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

	public static KeyPair generateRSAKeyPair() throws GeneralSecurityException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	public static String encryptRSA(String strPlain, String strPublicKey) throws GeneralSecurityException {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(strPublicKey.trim())));
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, key, strPlain.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptRSA(String strCipher, String strPrivateKey) throws GeneralSecurityException {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(strPrivateKey.trim())));
		return new String(run(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(strCipher.trim())), StandardCharsets.UTF_8);
	}

	private static byte[] run(int nMode, Key key, byte[] ab) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(nMode, key);
		return cipher.doFinal(ab);
	}
}
