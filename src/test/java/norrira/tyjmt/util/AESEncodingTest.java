package norrira.tyjmt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import norrira.tyjmt.consts.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESEncodingTest {

	@Test
	public void roundTripWithTheAppKey() throws Exception {
		for (String plain : new String[] { "abc123", "", "密码&=#+/ 1" }) {
			String enc = AESEncoding.Encrypt(plain, Consts.key);
			assertNotEquals(plain, enc);
			assertEquals(plain, AESEncoding.Decrypt(enc, Consts.key));
		}
	}

	@Test
	public void nothingSavedGivesNoPassword() {
		// LoginActivity decrypts "" when no password was saved; it catches an exception
		String pass;
		try {
			pass = AESEncoding.Decrypt("", Consts.key);
		} catch (Exception e) {
			pass = "";
		}
		assertEquals("", pass);
	}

	@Test
	public void wrongKeyDoesNotGiveThePlainTextBack() throws Exception {
		String enc = AESEncoding.Encrypt("abc123", Consts.key);
		String other;
		try {
			other = AESEncoding.Decrypt(enc, "0123456789abcdef");
		} catch (Exception e) {
			other = null;
		}
		assertNotEquals("abc123", other);
	}
}
