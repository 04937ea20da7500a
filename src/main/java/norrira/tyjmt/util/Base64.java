/*
 * Thin wrappers over android.util.Base64: encoding gives single-line text, and decoding uses the
 * platform default flags.
 */
package norrira.tyjmt.util;

/**
 * 标准 Base64（RFC 2045 字母表）编解码。
 */
public class Base64 {

	/**
	 * 编码为不换行的 Base64 文本。
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码 Base64 文本，忽略其中的换行；格式错误时抛出 IllegalArgumentException。
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
