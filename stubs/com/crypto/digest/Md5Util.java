// Stand-in for the app's MD5 helper com.crypto.digest.Md5Util (the one helper for every other
// Md5Util, DigestUtil, HashUtils, MD5 and com.f.b.b.a): lower-case hex MD5 of a string.
package com.crypto.digest;

import java.security.MessageDigest;

public class Md5Util {

	/** The 32-character lower-case hex MD5 of the UTF-8 bytes of text. */
	public static String md5(String text) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(Character.forDigit((b >> 4) & 15, 16));
			sb.append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}
}
