package norrira.tyjmt.xmlparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

	private static final String OK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<result>\n"
			+ "\t<state>Y</state>\n\t<errorcode>0</errorcode>\n\t<msg>成功</msg>\n"
			+ "\t<row><phone>13800138000</phone><name>张三 &amp; 李四</name><url><![CDATA[http://h/a?x=1&y=2]]></url></row>\n"
			+ "\t<row><phone>13900139000</phone></row>\n"
			+ "</result>";

	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, String>> rows(Object[] r) {
		return (ArrayList<HashMap<String, String>>) r[3];
	}

	@Test
	public void successRowsHoldTheAskedKeysUnescapedAndEmptyWhenMissing() {
		Object[] r = new XmlParser(OK).doInBackground(new String[] { "phone", "name", "url" });
		assertEquals("Y", r[0]);
		assertEquals("0", r[1]);
		assertEquals("成功", r[2]);
		ArrayList<HashMap<String, String>> rows = rows(r);
		assertEquals(2, rows.size());
		assertEquals("13800138000", rows.get(0).get("phone"));
		assertEquals("张三 & 李四", rows.get(0).get("name"));
		assertEquals("http://h/a?x=1&y=2", rows.get(0).get("url"));
		assertEquals("13900139000", rows.get(1).get("phone"));
		assertEquals("", rows.get(1).get("name"));
		assertEquals("", rows.get(1).get("url"));
	}

	@Test
	public void nullKeysGiveAnEmptyList() {
		Object[] r = new XmlParser(OK).doInBackground(null);
		assertEquals("Y", r[0]);
		assertTrue(rows(r).isEmpty());
	}

	@Test
	public void refusalKeepsCodeAndMessage() {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><state>N</state>"
				+ "<errorcode>3</errorcode><msg>请重新登录</msg></result>";
		Object[] r = new XmlParser(body).doInBackground(new String[] { "sessionid" });
		assertEquals("N", r[0]);
		assertEquals("3", r[1]);
		assertEquals("请重新登录", r[2]);
		assertTrue(rows(r).isEmpty());
	}

	@Test
	public void unreadableBodyIsParseError() {
		for (String body : new String[] { null, "", "   ", "<html><body>502 Bad Gateway", "not xml at all",
				"<result><row><phone>1</phone></row></result>" }) {
			Object[] r = new XmlParser(body).doInBackground(new String[] { "phone" });
			assertEquals(body, "N", r[0]);
			assertEquals(body, "-110", r[1]);
			assertEquals(body, "", r[2]);
			assertTrue(body, rows(r).isEmpty());
		}
	}

}
