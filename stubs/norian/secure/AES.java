/*
 * Stand-in for the host library's AES helper, over javax.crypto: AES-128 in GCM mode. Cipher text is
 * Base64 of a random 12-byte IV followed by the encrypted bytes and the 16-byte tag; keys travel as
 * Base64 of their raw bytes.
 */
package norian.secure;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	private static final ThreadLocal<SecretKey> lastKey = new ThreadLocal<>();
	private static final SecureRandom random = new SecureRandom();

	/** Encrypts with a new random key, which getAESSecretKey then returns (per thread). */
	public static String encryptAES128(String strPlain) throws GeneralSecurityException {
		KeyGenerator kg = KeyGenerator.getInstance("AES");
		kg.init(128, random);
		SecretKey key = kg.generateKey();
		lastKey.set(key);
		byte[] abIV = new byte[12];
		random.nextBytes(abIV);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, abIV));
		byte[] abCipher = cipher.doFinal(strPlain.getBytes(StandardCharsets.UTF_8));
		byte[] ab = new byte[abIV.length + abCipher.length];
		System.arraycopy(abIV, 0, ab, 0, abIV.length);
		System.arraycopy(abCipher, 0, ab, abIV.length, abCipher.length);
		return Base64.getEncoder().encodeToString(ab);
	}

	/** The key of this thread's last encryptAES128. */
	public static SecretKey getAESSecretKey() {
		return lastKey.get();
	}

	/** Decrypts what encryptAES128 made, with that call's key given as Base64. */
	public static String decryptAES128(String strCipher, String strKey) throws GeneralSecurityException {
		byte[] ab = Base64.getDecoder().decode(strCipher.trim());
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(strKey.trim()), "AES"), new GCMParameterSpec(128, ab, 0, 12));
		return new String(cipher.doFinal(ab, 12, ab.length - 12), StandardCharsets.UTF_8);
	}
}
