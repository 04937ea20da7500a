/*
 * Pins the forms RegExpValidator accepts: six-digit postal codes, eleven-digit mobile numbers,
 * landlines with an optional area code, all-Chinese or all-Latin-letter names, and 15- or
 * 18-character ID numbers; every check gives false for null, and the empty string is refused
 * wherever it is tried.
 */
package norrira.tyjmt.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegExpValidatorTest {

	@Test
	public void postalcodeIsSixDigits() {
		assertTrue(RegExpValidator.IsPostalcode("510000"));
		// Checked as text, so a leading zero counts as one of the six digits.
		assertTrue(RegExpValidator.IsPostalcode("010010"));
		assertFalse(RegExpValidator.IsPostalcode("51000"));
		assertFalse(RegExpValidator.IsPostalcode("5100000"));
		assertFalse(RegExpValidator.IsPostalcode("51000a"));
		assertFalse(RegExpValidator.IsPostalcode(null));
	}

	@Test
	public void handsetIsElevenDigitsFromOne() {
		assertTrue(RegExpValidator.IsHandset("13800138000"));
		assertTrue(RegExpValidator.IsHandset("19912345678"));
		assertFalse(RegExpValidator.IsHandset("1380013800"));
		assertFalse(RegExpValidator.IsHandset("138001380001"));
		assertFalse(RegExpValidator.IsHandset("23800138000"));
		// The second digit matters too: after the leading 1, the digits 3 and 9 pass but 2 does
		// not.
		assertFalse(RegExpValidator.IsHandset("12800138000"));
		assertFalse(RegExpValidator.IsHandset("020-83123456"));
		assertFalse(RegExpValidator.IsHandset(null));
	}

	@Test
	public void telephoneIsLandlineWithOptionalAreaCode() {
		assertTrue(RegExpValidator.IsTelephone("020-83123456"));
		// The hyphen after the area code is optional.
		assertTrue(RegExpValidator.IsTelephone("02083123456"));
		assertTrue(RegExpValidator.IsTelephone("0755-2345678"));
		assertTrue(RegExpValidator.IsTelephone("83123456"));
		assertFalse(RegExpValidator.IsTelephone("020-8312"));
		// Without its leading 0 the area code is refused.
		assertFalse(RegExpValidator.IsTelephone("20-83123456"));
		assertFalse(RegExpValidator.IsTelephone("020-83123456a"));
		assertFalse(RegExpValidator.IsTelephone(null));
	}

	@Test
	public void chineseAndLetterNames() {
		assertTrue(RegExpValidator.IsChinese("张三"));
		assertFalse(RegExpValidator.IsChinese("张3"));
		assertFalse(RegExpValidator.IsChinese("Zhang"));
		assertFalse(RegExpValidator.IsChinese(""));
		assertFalse(RegExpValidator.IsChinese(null));

		assertTrue(RegExpValidator.IsLetter("ZHANG"));
		assertTrue(RegExpValidator.IsLetter("Zhang"));
		// A space is not a letter, so a two-part romanised name fails.
		assertFalse(RegExpValidator.IsLetter("ZHANG SAN"));
		assertFalse(RegExpValidator.IsLetter("张"));
		assertFalse(RegExpValidator.IsLetter(""));
		assertFalse(RegExpValidator.IsLetter(null));
	}

	@Test
	public void idcardShape() {
		assertTrue(RegExpValidator.IsIDcard("440106199003071231"));
		assertTrue(RegExpValidator.IsIDcard("11010519491231002X"));
		assertTrue(RegExpValidator.IsIDcard("440106900307123"));
		// These cases test form only: 16 digits, a trailing Y, or an X on the 15-digit form are
		// all refused.
		assertFalse(RegExpValidator.IsIDcard("4401061990030712"));
		assertFalse(RegExpValidator.IsIDcard("44010619900307123Y"));
		assertFalse(RegExpValidator.IsIDcard("44010690030712X"));
		assertFalse(RegExpValidator.IsIDcard(null));
	}
}
