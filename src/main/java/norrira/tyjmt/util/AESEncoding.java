/*
 * Encrypt and Decrypt both build their key through keySpec, which accepts only a key whose UTF-8
 * form is exactly 16 bytes. Encrypt puts the random IV in front of the ciphertext before Base64
 * encoding, and Decrypt splits it back off, so the two only work as a pair.
 */
package norrira.tyjmt.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码用的 AES 加解密：AES/CBC/PKCS5Padding，16 位密钥（AES-128），
 * 每次加密取随机 IV，密文为 Base64(IV + 密文)。
 */
public class AESEncoding {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static String Encrypt(String src, String key) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
		// PKCS5 padding rounds up to a whole 16-byte block, so a 5-byte input gives 16 ciphertext
		// bytes and 32 bytes in total once the IV is added.
		byte[] enc = cipher.doFinal(src.getBytes("UTF-8"));
		byte[] out = new byte[IV_LENGTH + enc.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(enc, 0, out, IV_LENGTH, enc.length);
		return Base64.encode(out);
	}

	/**
	 * 空串或 null（从未保存过密码）解密为 ""；密钥不对或密文损坏时抛出异常。
	 */
	public static String Decrypt(String src, String key) throws Exception {
		if (src == null || src.length() == 0) {
			return "";
		}
		byte[] in = Base64.decode(src);
		// Valid input holds the IV plus at least one 16-byte block, so anything of 16 bytes or
		// fewer cannot be decrypted.
		if (in.length <= IV_LENGTH) {
			throw new Exception("密文长度错误");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		if (key == null) {
			throw new Exception("Key为空");
		}
		// Length is counted in UTF-8 bytes, not characters, so a 16-character key containing
		// non-ASCII characters is rejected.
		byte[] raw = key.getBytes("UTF-8");
		if (raw.length != 16) {
			throw new Exception("Key长度不是16位");
		}
		return new SecretKeySpec(raw, "AES");
	}
}
