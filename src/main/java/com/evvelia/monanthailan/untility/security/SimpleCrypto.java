/*
 * encrypt and decrypt must be given the same key text, because both derive the AES key through
 * keySpec; decrypt turns the hex back into bytes with toBytes before deciphering.
 */
package com.evvelia.monanthailan.untility.security;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stored recipe format: AES over UTF-8 text with a 128-bit key taken from the SHA-1 of the key
 * text, written as hex.
 */
public class SimpleCrypto {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public String encrypt(String key, String cleartext) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
		// With padding the output fills whole 16-byte blocks, so five bytes of text become 16
		// bytes, written as 32 uppercase hex digits.
		return toHex(cipher.doFinal(cleartext.getBytes("UTF-8")));
	}

	public String decrypt(String key, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
		return new String(cipher.doFinal(toBytes(encrypted)), "UTF-8");
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"));
		// SHA-1 gives 20 bytes; keeping the first 16 makes an AES-128 key.
		return new SecretKeySpec(Arrays.copyOf(sha1, 16), "AES");
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] toBytes(String hex) {
		// An odd-length string loses its last digit here, and a pair that is not hex makes
		// parseInt throw.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
