/*
 * Checks XmlParser's result array in two ways: on a login answer fetched through
 * CommonBus.httpRequest from a BackendServer that each test starts and stops, and on unusable
 * bodies fed to it directly. The array holds Y or N at 0, a code string at 1, a message at 2, and
 * at 3 a list of rows mapping the asked keys to field values.
 */
package norrira.tyjmt.xmlparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import backend.BackendServer;
import norrira.tyjmt.AppHarness;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;

/** XmlParser on the backend stand-in's real answers, as CommonBus hands them over. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

	private BackendServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() throws Exception {
		server = AppHarness.startBackend();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, String>> rows(Object[] r) {
		return (ArrayList<HashMap<String, String>>) r[3];
	}

	private Object[] login(String password, String[] keys) {
		return CommonBus.httpRequest(app, Consts.JXT_LOGIN_JDW2, new String[][] { { "phone", "440106198503121237" },
				{ "password", password }, { "logtype", "cgs" } }, false, keys);
	}

	@Test
	public void answerRowsHoldTheAskedKeysAndEmptyForAMissingField() {
		Object[] r = login("cgs123456", new String[] { "sessionid", "smsphone", "header", "nosuchfield" });
		assertEquals("Y", r[0]);
		assertEquals("0", r[1]);
		ArrayList<HashMap<String, String>> rows = rows(r);
		assertEquals(1, rows.size());
		assertEquals("13800138001", rows.get(0).get("smsphone"));
		assertEquals(server.store().info("header"), rows.get(0).get("header"));
		assertEquals("440106198503121237", server.store().session(rows.get(0).get("sessionid")).account.account());
		// A key the answer lacks still gets an entry holding the empty string, and nothing beyond
		// the asked keys is added, hence exactly four entries.
		assertEquals("", rows.get(0).get("nosuchfield"));
		assertEquals(4, rows.get(0).size());
	}

	@Test
	public void nullKeysGiveAnEmptyList() {
		Object[] r = login("cgs123456", null);
		assertEquals("Y", r[0]);
		assertTrue(rows(r).isEmpty());
	}

	@Test
	public void refusalKeepsCodeAndMessage() {
		Object[] r = login("wrong", new String[] { "sessionid" });
		assertEquals("N", r[0]);
		// Only the sign of the refusal code is pinned, not its value.
		assertTrue(Integer.parseInt((String) r[1]) > 0);
		assertEquals("密码错误，请重新输入", r[2]);
		assertTrue(rows(r).isEmpty());
	}

	@Test
	public void unreadableBodyIsParseError() {
		for (String body : new String[] { null, "", "<html><body>502 Bad Gateway", "not xml at all",
				"<result><row><phone>1</phone></row></result>" }) {
			// The server is bypassed and the call runs on the test thread; even well-formed XML
			// that the parser will not take ends as code -110 with an empty message.
			Object[] r = new XmlParser(body).doInBackground(new String[] { "phone" });
			assertEquals(body, "N", r[0]);
			assertEquals(body, "-110", r[1]);
			assertEquals(body, "", r[2]);
			assertTrue(body, rows(r).isEmpty());
		}
	}
}
