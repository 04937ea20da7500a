/*
 * Checks form input strings against fixed regular expressions. Every public check delegates to one
 * helper that requires a whole-string match and rejects null.
 */
package norrira.tyjmt.util;

import java.util.regex.Pattern;

/**
 * 表单输入的格式校验；null 一律不通过。
 */
public class RegExpValidator {

	/** 邮政编码：6 位数字 */
	private static final Pattern POSTALCODE = Pattern.compile("\\d{6}");
	/** 手机号码：1 开头的 11 位数字，第二位 3-9 */
	private static final Pattern HANDSET = Pattern.compile("1[3-9]\\d{9}");
	/** 汉字 */
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
	/** 英文字母 */
	private static final Pattern LETTER = Pattern.compile("[A-Za-z]+");
	/** 固定电话：可带 3-4 位区号（可用 - 隔开），7-8 位号码 */
	private static final Pattern TELEPHONE = Pattern.compile("(0\\d{2,3}-?)?[1-9]\\d{6,7}");
	/** 身份证号码：15 位数字，或 17 位数字加数字/X */
	private static final Pattern IDCARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

	public static boolean IsPostalcode(String str) {
		return matches(POSTALCODE, str);
	}

	public static boolean IsHandset(String str) {
		return matches(HANDSET, str);
	}

	/**
	 * The character range is the common CJK unified ideographs, so digits, punctuation, spaces or
	 * an empty string fail.
	 */
	public static boolean IsChinese(String str) {
		return matches(CHINESE, str);
	}

	public static boolean IsLetter(String str) {
		return matches(LETTER, str);
	}

	/**
	 * A number starting with 0 needs an area code in front. So 0755-1234567 and 12345678 match,
	 * but 01234567 does not.
	 */
	public static boolean IsTelephone(String str) {
		return matches(TELEPHONE, str);
	}

	/**
	 * This checks shape only, with no date or check-code test; IdcardUtil.isIdcard does the full
	 * validation.
	 */
	public static boolean IsIDcard(String str) {
		return matches(IDCARD, str);
	}

	/**
	 * matches() requires the entire string to fit, so extra leading or trailing characters, spaces
	 * included, fail.
	 */
	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}
}
