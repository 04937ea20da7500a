// Stand-in for the app's backend (the *.flow endpoints of Consts): one user account of the store.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user account: named fields, as in the seed file's {@code user} lines. Fields the account
 * endpoints use: account, password, logtype (cgs real-name ID-number account, jdw "gzjd_"+mobile
 * account, yk visitor), shiming Y/N, smsphone (bound mobile), name, jsz (driving licence number),
 * docno (its file number), ifcar Y/N, client and sms (push settings, 0/1). Other areas may keep
 * their own per-user fields here. Safe to read and write from several threads.
 */
public final class Account {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	Account(Map<String, String> fields) {
		this.fields.putAll(fields);
	}

	/** the field, "" when absent */
	public String get(String name) {
		synchronized (fields) {
			String v = fields.get(name);
			return v == null ? "" : v;
		}
	}

	public void set(String name, String value) {
		synchronized (fields) {
			fields.put(name, value == null ? "" : value);
		}
	}

	public String account() {
		return get("account");
	}

	public String logtype() {
		return get("logtype");
	}

	/** a copy of all fields */
	public Map<String, String> fields() {
		synchronized (fields) {
			return new LinkedHashMap<String, String>(fields);
		}
	}

	@Override
	public String toString() {
		return logtype() + ":" + account();
	}
}
