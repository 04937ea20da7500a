// Stand-in for the app's backend (the *.flow endpoints of Consts): an answer and its XML.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An endpoint's answer: state Y (ok), N (refuse) or W (waiting, for polling), a numeric errorcode,
 * a msg and zero or more rows, written as the XML that the app's XmlParser reads (HTTP 200,
 * UTF-8). {@link #raw(String, byte[])} is for paths that answer other bytes (images).
 */
public final class Reply {
	public final String state;
	public final int errorcode;
	public final String msg;
	private final List<Row> rows;
	private final String contentType;
	private final byte[] data;

	private Reply(String state, int errorcode, String msg, List<Row> rows, String contentType, byte[] data) {
		this.state = state;
		this.errorcode = errorcode;
		this.msg = msg == null ? "" : msg;
		this.rows = rows;
		this.contentType = contentType;
		this.data = data;
	}

	/** Y with the given rows (none: state only) */
	public static Reply ok(Row... rows) {
		return rows(Arrays.asList(rows));
	}

	/** Y with the given rows */
	public static Reply rows(List<Row> rows) {
		return new Reply("Y", 0, "", new ArrayList<Row>(rows), null, null);
	}

	/** N with a positive code and a user-readable msg */
	public static Reply refuse(int code, String msg) {
		Refusal r = new Refusal(code, msg);
		return new Reply("N", r.code, msg, Collections.<Row> emptyList(), null, null);
	}

	/** W: the job is still running, poll again */
	public static Reply waiting(String msg) {
		return new Reply("W", 0, msg, Collections.<Row> emptyList(), null, null);
	}

	/** other bytes than XML, e.g. an image: {@code Reply.raw("image/png", bytes)} */
	public static Reply raw(String contentType, byte[] data) {
		return new Reply("Y", 0, "", Collections.<Row> emptyList(), contentType, data.clone());
	}

	/** the same answer with another msg */
	public Reply withMsg(String msg) {
		return new Reply(state, errorcode, msg, rows, contentType, data);
	}

	public List<Row> rows() {
		return Collections.unmodifiableList(rows);
	}

	String contentType() {
		return contentType != null ? contentType : "text/xml; charset=UTF-8";
	}

	byte[] body() {
		return data != null ? data.clone() : xml().getBytes(StandardCharsets.UTF_8);
	}

	/** the XML of HELPERS.md */
	public String xml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n");
		sb.append("\t<state>").append(state).append("</state>\n");
		sb.append("\t<errorcode>").append(errorcode).append("</errorcode>\n");
		sb.append("\t<msg>").append(escape(msg)).append("</msg>\n");
		for (Row row : rows) {
			sb.append("\t<row>");
			for (Map.Entry<String, String> e : row.fields().entrySet()) {
				sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
						.append("</").append(e.getKey()).append('>');
			}
			sb.append("</row>\n");
		}
		sb.append("</result>\n");
		return sb.toString();
	}

	/** XML text escaping; characters XML cannot carry are dropped */
	static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
					if (c != 0xFFFE && c != 0xFFFF) {
						sb.append(c);
					}
				}
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return state + " " + errorcode + (msg.isEmpty() ? "" : " " + msg) + (rows.isEmpty() ? "" : " " + rows);
	}
}
