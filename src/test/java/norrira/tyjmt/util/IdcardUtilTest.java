/*
 * Pins IdcardUtil.isIdcard: 18-character numbers need a matching check character and a real birth
 * date not in the future, 15-digit numbers need a real date and no check character, and other
 * lengths or null are refused.
 */
package norrira.tyjmt.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardUtilTest {

	@Test
	public void eighteenDigitsNeedTheMod11CheckDigit() {
		// Only the last character differs across these three; with weights 7, 9, 10, 5, 8, 4, 2,
		// 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 the first 17 digits sum to 242, 242 mod 11 is 0, and
		// remainder 0 gives check digit 1.
		assertTrue(IdcardUtil.isIdcard("440106199003071231"));
		assertFalse(IdcardUtil.isIdcard("440106199003071232"));
		assertFalse(IdcardUtil.isIdcard("440106199003071230"));
	}

	@Test
	public void checkDigitXInEitherCase() {
		assertTrue(IdcardUtil.isIdcard("11010519491231002X"));
		assertTrue(IdcardUtil.isIdcard("11010519491231002x"));
		assertFalse(IdcardUtil.isIdcard("11010519491231002Y"));
		// X only stands for the check value 10
		assertFalse(IdcardUtil.isIdcard("44010619900307123X"));
	}

	@Test
	public void birthDateMustExist() {
		// leap day 2000
		assertTrue(IdcardUtil.isIdcard("440106200002291019"));
		// 30 Feb, month 13, a future date: each with the right check digit for its first 17 digits
		assertFalse(IdcardUtil.isIdcard("440106199002301234"));
		assertFalse(IdcardUtil.isIdcard("44010619001301001X"));
		assertFalse(IdcardUtil.isIdcard("440106209901010015"));
	}

	@Test
	public void fifteenDigitOldForm() {
		assertTrue(IdcardUtil.isIdcard("440106900307123"));
		// In the 15-digit form, digits seven to twelve are a two-digit year, month and day, so
		// 900230 is 30 February and is refused.
		assertFalse(IdcardUtil.isIdcard("440106900230123"));
		assertFalse(IdcardUtil.isIdcard("44010690030712X"));
	}

	@Test
	public void otherLengthsAndNullAreRejected() {
		assertFalse(IdcardUtil.isIdcard(null));
		assertFalse(IdcardUtil.isIdcard(""));
		assertFalse(IdcardUtil.isIdcard("4401061990030712311"));
		assertFalse(IdcardUtil.isIdcard("44010619900307123"));
	}
}
