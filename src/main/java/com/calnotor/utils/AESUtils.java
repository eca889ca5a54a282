package com.calnotor.utils;

import android.content.Context;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Login password cipher: AES-128/CBC, the key taken from the salt code the server issued for this
 * login, the IV from the device uuid sent with it. The result is hex.
 */
public final class AESUtils {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * Nothing to load: each login brings its own key in the salt.
	 */
	public static void init(Context context) {
	}

	public static String Encrypt(String saltCode, String password, String uuid) {
		try {
			// The password is encoded as UTF-8. Any failure becomes IllegalStateException, so
			// callers see no checked exception.
			return HashUtils.toHex(cipher(Cipher.ENCRYPT_MODE, saltCode, uuid).doFinal(password.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The cipher of one login in mode (Cipher.ENCRYPT_MODE or DECRYPT_MODE); the backend reads the
	 * password with it.
	 */
	public static Cipher cipher(int mode, String saltCode, String uuid) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key(saltCode), iv(uuid));
		return cipher;
	}

	private static SecretKeySpec key(String saltCode) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(saltCode.getBytes("UTF-8"));
		// The first 16 bytes of the 32-byte SHA-256 digest give an AES-128 key.
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	private static IvParameterSpec iv(String uuid) throws Exception {
		// MD5's 16 bytes match the AES block size that CBC needs for its IV.
		return new IvParameterSpec(MessageDigest.getInstance("MD5").digest(uuid.getBytes("UTF-8")));
	}
}
