/*
 * Parses an in-memory server response into a fixed four-element result: state, error code, message
 * and a list of rows reduced to keys the caller picks. Only direct children of the root are read.
 * readRow and readText each consume one element and leave the parser on its end tag, so the main
 * loop's next() continues after that element. An empty body, any exception or a missing state
 * element all collapse into one standard error result, so callers always get the same shape.
 */
package norrira.tyjmt.xmlparse;

import android.util.Xml;

import norrira.tyjmt.util.LogMgr;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 解析服务器返回的 XML：
 * 
 * <pre>
 * &lt;result&gt;
 * 	&lt;state&gt;Y&lt;/state&gt;&lt;errorcode&gt;0&lt;/errorcode&gt;&lt;msg&gt;...&lt;/msg&gt;
 * 	&lt;row&gt;&lt;phone&gt;...&lt;/phone&gt;...&lt;/row&gt;
 * &lt;/result&gt;
 * </pre>
 * 
 * 在调用者的工作线程中同步执行。
 */
public class XmlParser {

	/** 解析失败时的错误码，MyUtil.getMsgFromKey 显示为“解析数据出错” */
	private static final String PARSE_ERROR = "-110";

	/**
	 * Kept unparsed until doInBackground runs, and a new parser is created on each call.
	 */
	private final String body;

	public XmlParser(String body) {
		this.body = body;
	}

	/**
	 * 返回 {state, errorcode, msg, ArrayList&lt;HashMap&lt;String,String&gt;&gt;}：每个 &lt;row&gt; 一个
	 * map，含 keys 中的每个名字（行中没有的为 ""）；keys 为 null 时列表为空。
	 * 内容为空、不是 XML 或没有 &lt;state&gt; 时返回 {"N","-110","",空列表}。
	 */
	public Object[] doInBackground(String[] keys) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// null means no state element was seen, which is how its absence is detected after the
		// loop. The other fields default to empty.
		String state = null;
		String errorcode = "";
		String msg = "";
		try {
			String xml = body == null ? "" : body.trim();
			// A leading byte order mark character is removed and whitespace trimmed again, so the
			// text starts at its first markup.
			if (xml.startsWith("\uFEFF")) {
				xml = xml.substring(1).trim();
			}
			if (xml.length() == 0) {
				return parseError();
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// 根元素下的第一层：state、errorcode、msg 与各 row
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					// Depth 2 means a direct child of the root, e.g. state inside result. Elements
					// nested inside a row are left to readRow.
					String name = parser.getName();
					if ("state".equals(name)) {
						// A later state element overwrites an earlier one, and the same holds for
						// errorcode and msg.
						state = readText(parser).trim();
					} else if ("errorcode".equals(name)) {
						errorcode = readText(parser).trim();
					} else if ("msg".equals(name)) {
						msg = readText(parser).trim();
					} else if ("row".equals(name)) {
						HashMap<String, String> row = readRow(parser, keys);
						// When keys is null, each row is still parsed but then dropped, so the
						// list stays empty.
						if (keys != null) {
							rows.add(row);
						}
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogMgr.showLog("解析数据出错：" + e);
			// Errors from the parser itself, and the unclosed-element exceptions from the readers,
			// both land here.
			return parseError();
		}
		if (state == null) {
			LogMgr.showLog("解析数据出错：没有state");
			return parseError();
		}
		return new Object[] { state, errorcode, msg, rows };
	}

	private static Object[] parseError() {
		// A new list is made each time, so a caller changing one error result cannot affect
		// another.
		return new Object[] { "N", PARSE_ERROR, "", new ArrayList<HashMap<String, String>>() };
	}

	/** 读一个 row，停在它的结束标签上 */
	private static HashMap<String, String> readRow(XmlPullParser parser, String[] keys) throws Exception {
		HashMap<String, String> fields = new HashMap<String, String>();
		// This is the depth of the row start tag, and the loop ends at the end tag of that same
		// depth.
		int depth = parser.getDepth();
		int event = parser.next();
		while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new IllegalStateException("row未结束");
			}
			// Only direct children become fields. Anything deeper is consumed by readText, which
			// keeps only its text.
			if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
				String name = parser.getName();
				String value = readText(parser);
				// When a field name repeats within a row, the first value is kept.
				if (!fields.containsKey(name)) {
					fields.put(name, value);
				}
			}
			event = parser.next();
		}
		HashMap<String, String> row = new HashMap<String, String>();
		if (keys != null) {
			// The output holds exactly the requested keys, with "" for absent ones, and
			// unrequested fields are dropped. For example, keys {phone, name} on a row containing
			// only phone 1 give {phone=1, name=}.
			for (String key : keys) {
				String value = fields.get(key);
				row.put(key, value == null ? "" : value);
			}
		}
		return row;
	}

	/** 当前元素内的全部文字（实体已还原），停在它的结束标签上 */
	private static String readText(XmlPullParser parser) throws Exception {
		StringBuilder sb = new StringBuilder();
		// This is the depth of the element's start tag; reading stops at the end tag of that same
		// depth.
		int depth = parser.getDepth();
		int event = parser.next();
		while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new IllegalStateException("元素未结束");
			}
			// Text inside nested child elements is concatenated as well, while the tags themselves
			// are skipped.
			if (event == XmlPullParser.TEXT) {
				sb.append(parser.getText());
			}
			event = parser.next();
		}
		return sb.toString();
	}
}
