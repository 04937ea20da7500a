/*
 * Validates resident ID numbers of exactly 15 or 18 characters. All required positions must be
 * digits, and the embedded birth date must be a real calendar date no later than the current
 * moment. For 18-character numbers, the last character must also equal a check code chosen by a
 * weighted sum of the first 17 digits. Any other length, or null, fails.
 */
package norrira.tyjmt.util;

import java.util.Calendar;

/**
 * 居民身份证号码校验。
 */
public class IdcardUtil {

	/** 前 17 位的加权因子（GB 11643，ISO 7064 MOD 11-2） */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和除以 11 的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 15 位（旧号，6 位出生日期 yyMMdd 视为 19yy 年）或 18 位（8 位出生日期，末位校验码可为 X）。
	 * 出生日期须是真实存在且不晚于今天的日期。
	 */
	public static boolean isIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		if (idcard.length() == 15) {
			// isDigits runs first, so isBirthday only ever sees digits and parseInt cannot throw.
			// For example, birth part 850230 becomes 19850230 and fails because February has no
			// 30th.
			return isDigits(idcard) && isBirthday("19" + idcard.substring(6, 12));
		}
		if (idcard.length() == 18) {
			String body = idcard.substring(0, 17);
			// The same order applies here: the 17-digit body is verified before the date at
			// positions 6 to 13 is parsed.
			if (!isDigits(body) || !isBirthday(idcard.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder indexes CHECK_CODES, so remainder 0 expects '1' and remainder 2
			// expects 'X'. toUpperCase lets a lower-case x match too.
			return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
		}
		return false;
	}

	private static boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/** yyyyMMdd 是否为 1900 年以后、不晚于今天的真实日期 */
	private static boolean isBirthday(String yyyyMMdd) {
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// The day is set to 1 first, so the month's real length can be read before an overlong day
		// could roll into the next month.
		cal.set(year, month - 1, 1);
		if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		cal.set(Calendar.DAY_OF_MONTH, day);
		// This compares midnight of the birth date with the current moment, so a birth date of
		// today passes.
		return !cal.after(Calendar.getInstance());
	}
}
