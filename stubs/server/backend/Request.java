// Stand-in for the app's backend (the *.flow endpoints of Consts): one decoded request.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A decoded call: the endpoint name, the parameters (query string, form body and multipart text
 * parts together, values already decoded), uploaded files (multipart parts with a file name, by
 * part name: file0..fileN), headers, the raw body, and the session the sessionid names.
 */
public final class Request {
	/** endpoint name: "jxt_login_jdw2" for /Police2/jxt_login_jdw2.flow; the path for other paths */
	public final String name;
	public final String method;
	public final String path;
	private final Map<String, String> params;
	private final Map<String, Upload> files;
	private final Map<String, String> headers;
	private final byte[] body;
	private final Store store;

	/** one uploaded file */
	public static final class Upload {
		public final String filename;
		public final String contentType;
		public final byte[] data;

		Upload(String filename, String contentType, byte[] data) {
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}

	Request(String name, String method, String path, Map<String, String> params, Map<String, Upload> files,
			Map<String, String> headers, byte[] body, Store store) {
		this.name = name;
		this.method = method;
		this.path = path;
		this.params = params;
		this.files = files;
		this.headers = headers;
		this.body = body;
		this.store = store;
	}

	/** the parameter's value, "" when absent */
	public String param(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	public boolean has(String key) {
		return params.containsKey(key);
	}

	/** the parameter, trimmed; refuses with PARAM_MISSING and msg when absent or blank */
	public String require(String key, String msg) {
		String v = param(key).trim();
		if (v.isEmpty()) {
			throw new Refusal(Codes.PARAM_MISSING, msg);
		}
		return v;
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	public Map<String, Upload> files() {
		return Collections.unmodifiableMap(files);
	}

	/** a request header (name in any case), "" when absent */
	public String header(String name) {
		String v = headers.get(name.toLowerCase(java.util.Locale.ROOT));
		return v == null ? "" : v;
	}

	public byte[] body() {
		return body.clone();
	}

	public Store store() {
		return store;
	}

	/** the session of the sessionid sent; refuses when none is sent or it is unknown */
	public Session session() {
		String id = param("sessionid").trim();
		if (id.isEmpty()) {
			throw new Refusal(Codes.NOT_LOGGED_IN, "请先登录");
		}
		Session s = store.session(id);
		if (s == null) {
			throw new Refusal(Codes.SESSION_UNKNOWN, "登录已失效，请重新登录");
		}
		return s;
	}

	/** the account of the session (see {@link #session()}) */
	public Account user() {
		return session().account;
	}

	/** checks the code against the last SMS code sent to the session user's bound mobile (smsphone) */
	public void verifyUserSms(String code) {
		String phone = user().get("smsphone");
		if (phone.isEmpty()) {
			throw new Refusal(Codes.NO_SMS_PHONE, "请先绑定手机号码");
		}
		store.verifySmsCode(phone, code);
	}

	/** the parameters for a log line, passwords masked */
	String describe() {
		Map<String, String> shown = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			String k = e.getKey();
			if (BackendServer.COMMON_PARAMS.contains(k)) {
				continue;
			}
			shown.put(k, k.toLowerCase(java.util.Locale.ROOT).contains("pwd")
					|| k.toLowerCase(java.util.Locale.ROOT).contains("password") ? "***" : e.getValue());
		}
		String s = shown.toString();
		if (!files.isEmpty()) {
			s += " files=" + files.keySet();
		}
		return s;
	}
}
