// Stand-in for the app's cipher helper com.crypto.cipher.util.CipherUtil (also called as
// com.b.a.a.a_2.b): AES/ECB/PKCS5Padding under the 16 MD5 bytes of the key, as Base64 text.
package com.crypto.cipher.util;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	public CipherUtil() {
	}

	/** The Base64 (standard, no line breaks) of text's UTF-8 bytes encrypted under key. */
	public static String encrypt(String text, String key) {
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(bytes);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text encrypt gave base64 for, decrypted under key. */
	public static String decrypt(String base64, String key) {
		try {
			byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}
}
