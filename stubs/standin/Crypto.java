// Stand-in for the app's backend (see StandInServer): the cipher of the request body and the MD5 hex digest.
package standin;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app encrypts the JSON text of each request with AES/ECB/PKCS5Padding under the 16 MD5 bytes
 * of the key string, and sends it as Base64 in the form field "data".
 */
final class Crypto {

	/** The app's key string (ApiConfig.apiPackage). */
	static final String KEY = "com.hhhoo.api";

	private Crypto() {
	}

	/** Base64 text (line breaks and spaces tolerated) to the decrypted UTF-8 text. */
	static String decrypt(String base64) throws Exception {
		// A '+' that reached us unescaped in a form turns into a space.
		byte[] bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key());
		return new String(cipher.doFinal(bytes), "UTF-8");
	}

	private static SecretKeySpec key() throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(KEY.getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of text. */
	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 15, 16));
				sb.append(Character.forDigit(b & 15, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when digest is the MD5 hex of text, in either letter case. */
	static boolean matches(String text, String digest) {
		return digest != null && md5(text).equalsIgnoreCase(digest);
	}
}
