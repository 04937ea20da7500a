// Stand-in for the app's backend (the *.flow endpoints of Consts): one <row> of an answer.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record of an answer, written as {@code <row><name>value</name>...</row>} in the order set.
 * A null value is written as "". Names must be XML element names (letters, digits, _ - .).
 */
public final class Row {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/** {@code Row.of("client", "1", "sms", "0")}: names and values alternating. */
	public static Row of(String... namesAndValues) {
		if (namesAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("names and values must alternate");
		}
		Row row = new Row();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			row.set(namesAndValues[i], namesAndValues[i + 1]);
		}
		return row;
	}

	public Row set(String name, String value) {
		if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_.\\-]*")) {
			throw new IllegalArgumentException("not an XML element name: " + name);
		}
		fields.put(name, value == null ? "" : value);
		return this;
	}

	/** the value, "" when not set */
	public String get(String name) {
		String v = fields.get(name);
		return v == null ? "" : v;
	}

	public Map<String, String> fields() {
		return Collections.unmodifiableMap(fields);
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
