// Stand-in for the app's backend (the *.flow endpoints of Consts): its in-memory store.
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend's data, shared by all endpoints of one server: accounts, sessions, SMS codes and
 * the SMS "sent", and free records of any kind, all seeded from plain text files.
 *
 * <p>Seed format (UTF-8): one record a line, {@code kind | name=value | name=value ...}; blank
 * lines and lines starting with # are skipped; names and values are trimmed; a value holds no |.
 * Kind {@code user} makes an {@link Account}; every other kind is kept as a record, read with
 * {@link #records(String)} (kind {@code info} holds the site texts that the login answers).
 */
public final class Store {
	/** the seed read by {@link BackendServer#start(int)}, a class path resource */
	public static final String DEFAULT_SEED = "backend/seed.txt";
	/** the text every verification SMS starts with; the app's SMS auto-fill takes the 6 characters after it */
	public static final String SMS_PREFIX = "警民通提醒您:您该次使用的验证码为";

	private final Object lock = new Object();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<String, List<Map<String, String>>>();
	/** mobile -> {code, expiry millis} */
	private final Map<String, Object[]> smsCodes = new HashMap<String, Object[]>();
	private final List<SentSms> outbox = new ArrayList<SentSms>();
	private final SecureRandom random = new SecureRandom();
	private volatile long smsCodeTtlMillis = 5 * 60 * 1000L;
	private long lastId = 1000;

	// ---------------------------------------------------------------- seed

	/**
	 * Loads a seed file from the class path (stubs/server is a test resource root, so
	 * "backend/seed.txt" is stubs/server/backend/seed.txt); outside Maven, from
	 * stubs/server/&lt;name&gt; under the working directory.
	 */
	public void loadResource(String name) throws IOException {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			File f = new File("stubs/server", name);
			if (!f.isFile()) {
				throw new IOException("seed not found on the class path nor at " + f.getAbsolutePath() + ": " + name);
			}
			in = new FileInputStream(f);
		}
		try {
			load(new InputStreamReader(in, StandardCharsets.UTF_8), name);
		} finally {
			in.close();
		}
	}

	/** reads seed lines (format above); source names the input in error messages */
	public void load(Reader reader, String source) throws IOException {
		BufferedReader br = new BufferedReader(reader);
		String line;
		int no = 0;
		while ((line = br.readLine()) != null) {
			no++;
			line = line.trim();
			if (no == 1 && line.startsWith("\uFEFF")) {
				line = line.substring(1).trim();
			}
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|", -1);
			String kind = parts[0].trim();
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				String p = parts[i].trim();
				if (p.isEmpty()) {
					continue;
				}
				int eq = p.indexOf('=');
				if (eq <= 0) {
					throw new IOException(source + ":" + no + ": expected name=value, got \"" + p + "\"");
				}
				fields.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
			}
			if (kind.isEmpty()) {
				throw new IOException(source + ":" + no + ": no record kind");
			}
			if ("user".equals(kind)) {
				if (!fields.containsKey("account") || !fields.containsKey("logtype")) {
					throw new IOException(source + ":" + no + ": a user needs account and logtype");
				}
				try {
					addAccount(fields);
				} catch (Refusal r) {
					throw new IOException(source + ":" + no + ": " + r.getMessage());
				}
			} else {
				addRecord(kind, fields);
			}
		}
	}

	// ---------------------------------------------------------------- free records

	/** copies of the records of a kind, in the order added (empty for an unknown kind) */
	public List<Map<String, String>> records(String kind) {
		synchronized (lock) {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			List<Map<String, String>> list = records.get(kind);
			if (list != null) {
				for (Map<String, String> m : list) {
					out.add(new LinkedHashMap<String, String>(m));
				}
			}
			return out;
		}
	}

	public void addRecord(String kind, Map<String, String> fields) {
		synchronized (lock) {
			List<Map<String, String>> list = records.get(kind);
			if (list == null) {
				list = new ArrayList<Map<String, String>>();
				records.put(kind, list);
			}
			list.add(new LinkedHashMap<String, String>(fields));
		}
	}

	/** the records of a kind that match, as copies (see {@link #records(String)}) */
	public List<Map<String, String>> records(String kind, Predicate<Map<String, String>> match) {
		List<Map<String, String>> out = records(kind);
		out.removeIf(match.negate());
		return out;
	}

	/** sets the given fields in every record of the kind that matches; returns how many changed */
	public int updateRecords(String kind, Predicate<Map<String, String>> match, Map<String, String> changes) {
		synchronized (lock) {
			int n = 0;
			List<Map<String, String>> list = records.get(kind);
			if (list != null) {
				for (Map<String, String> m : list) {
					if (match.test(m)) {
						m.putAll(changes);
						n++;
					}
				}
			}
			return n;
		}
	}

	/** removes every record of the kind that matches; returns how many went */
	public int removeRecords(String kind, Predicate<Map<String, String>> match) {
		synchronized (lock) {
			List<Map<String, String>> list = records.get(kind);
			if (list == null) {
				return 0;
			}
			int before = list.size();
			list.removeIf(match);
			return before - list.size();
		}
	}

	/** a new id, unique in this store (numbers counting up from 1000) */
	public String newId() {
		synchronized (lock) {
			return String.valueOf(++lastId);
		}
	}

	/** {@code fields("name", "value", ...)}: a record's fields, names and values alternating */
	public static Map<String, String> fields(String... namesAndValues) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			m.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return m;
	}

	/** the records whose field holds the value (trimmed, any case) */
	public static Predicate<Map<String, String>> is(String field, String value) {
		return m -> value.equalsIgnoreCase(String.valueOf(m.get(field)).trim());
	}

	/** a site text from the {@code info} records (the last one naming it wins), "" when none */
	public String info(String name) {
		String value = "";
		for (Map<String, String> m : records("info")) {
			if (m.containsKey(name)) {
				value = m.get(name);
			}
		}
		return value;
	}

	// ---------------------------------------------------------------- accounts

	private static String accountKey(String account) {
		return account == null ? "" : account.trim().toUpperCase(Locale.ROOT);
	}

	/** the account of that name in any logtype (ID numbers match with x or X), or null */
	public Account account(String account) {
		synchronized (lock) {
			return accounts.get(accountKey(account));
		}
	}

	/** the account of that name and logtype, or null */
	public Account account(String logtype, String account) {
		Account a = account(account);
		return a != null && a.logtype().equals(logtype) ? a : null;
	}

	/** the accounts of a logtype, in the order added */
	public List<Account> accounts(String logtype) {
		synchronized (lock) {
			List<Account> out = new ArrayList<Account>();
			for (Account a : accounts.values()) {
				if (a.logtype().equals(logtype)) {
					out.add(a);
				}
			}
			return out;
		}
	}

	/** adds an account (fields as in the seed); refuses an account name that exists */
	public Account addAccount(Map<String, String> fields) {
		String key = accountKey(fields.get("account"));
		if (key.isEmpty()) {
			throw new IllegalArgumentException("an account needs a name");
		}
		synchronized (lock) {
			if (accounts.containsKey(key)) {
				throw new Refusal(Codes.ACCOUNT_EXISTS, "该帐号已注册，请直接登录");
			}
			Account a = new Account(fields);
			accounts.put(key, a);
			return a;
		}
	}

	// ---------------------------------------------------------------- sessions

	/** a new session for the account, with a new sessionid and key */
	public Session newSession(Account account, String logtype, boolean visitor) {
		synchronized (lock) {
			String id;
			do {
				id = hex(16);
			} while (sessions.containsKey(id));
			Session s = new Session(id, account, logtype, hex(8), visitor, System.currentTimeMillis());
			sessions.put(id, s);
			return s;
		}
	}

	/** the session of that id, or null */
	public Session session(String id) {
		synchronized (lock) {
			return id == null ? null : sessions.get(id.trim());
		}
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- SMS

	/** true for an 11-digit mobile number starting with 1 */
	public static boolean isMobile(String s) {
		return s != null && s.matches("1[0-9]{10}");
	}

	/**
	 * Makes a new 6-digit code for the mobile (replacing an earlier one), valid for the code
	 * lifetime, and "sends" it by SMS; returns the code.
	 */
	public String sendSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		long ttl = smsCodeTtlMillis;
		synchronized (lock) {
			smsCodes.put(mobile, new Object[] { code, Long.valueOf(System.currentTimeMillis() + ttl) });
		}
		long minutes = Math.max(1, ttl / 60000);
		sendSms(mobile, SMS_PREFIX + code + "，" + minutes + "分钟内有效，请勿告诉他人。");
		return code;
	}

	/**
	 * Checks the code last sent to the mobile and uses it up; refuses (no code, expired, wrong) with
	 * a {@link Refusal}.
	 */
	public void verifySmsCode(String mobile, String code) {
		synchronized (lock) {
			Object[] c = smsCodes.get(mobile);
			if (c == null) {
				throw new Refusal(Codes.SMS_CODE_NONE, "请先获取短信验证码");
			}
			if (System.currentTimeMillis() > ((Long) c[1]).longValue()) {
				smsCodes.remove(mobile);
				throw new Refusal(Codes.SMS_CODE_EXPIRED, "验证码已过期，请重新获取");
			}
			if (code == null || !c[0].equals(code.trim())) {
				throw new Refusal(Codes.SMS_CODE_WRONG, "验证码错误，请重新输入");
			}
			smsCodes.remove(mobile);
		}
	}

	/** how long a new code stays valid (default 5 minutes); for tests of expiry */
	public void setSmsCodeTtlMillis(long millis) {
		smsCodeTtlMillis = millis;
	}

	/** records (and prints) an SMS the backend would send */
	public void sendSms(String phone, String text) {
		synchronized (lock) {
			outbox.add(new SentSms(phone, text, System.currentTimeMillis()));
		}
		System.out.println("[backend] SMS to " + phone + ": " + text);
	}

	/** every SMS "sent", oldest first */
	public List<SentSms> sentSms() {
		synchronized (lock) {
			return new ArrayList<SentSms>(outbox);
		}
	}

	/** the last SMS "sent" to the phone, or null */
	public SentSms lastSms(String phone) {
		synchronized (lock) {
			for (int i = outbox.size() - 1; i >= 0; i--) {
				if (outbox.get(i).phone.equals(phone)) {
					return outbox.get(i);
				}
			}
			return null;
		}
	}

	/**
	 * The verification code of the last code SMS to the phone, read from its text the way the app's
	 * auto-fill reads it, or null when none was sent.
	 */
	public String lastSmsCode(String phone) {
		synchronized (lock) {
			for (int i = outbox.size() - 1; i >= 0; i--) {
				SentSms s = outbox.get(i);
				if (s.phone.equals(phone) && s.text.startsWith(SMS_PREFIX)) {
					return s.text.substring(SMS_PREFIX.length(), SMS_PREFIX.length() + 6);
				}
			}
			return null;
		}
	}
}
