// Stand-in for the app's backend (the *.flow endpoints of Consts): version check, service guide and usage tracking.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * jxt_sys (MoreFeaturesActivity's 检查更新), the service guide of UserHelpJG/CRJ/HZ
 * (jxt_help_type, jxt_help_info, jxt_help_search, and the guide's pages and icons under
 * {@link #PAGES}) and UBTracker's uploads (maidian.flow, outside the usual envelope), from the
 * records of {@link #SEED}: kinds release, helptype and helpinfo; uploads are kept as kind maidian.
 */
final class HelpEndpoints {
	private HelpEndpoints() {
	}

	static final String SEED = "backend/help_seed.txt";
	/** where the guide's pages (&lt;article id&gt;.html) and icons (*.png) are served */
	static final String PAGES = BackendServer.CONTEXT + "/help/";
	/** the icon every *.png under PAGES answers: an 8x8 plain PNG */
	private static final byte[] ICON = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mMwTpuJFTEMLQkAyvtMgX0NuLUAAAAASUVORK5CYII=");
	private static final Pattern EVENT = Pattern.compile("\\{([^{}]*)\\}");
	private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	static void register(final BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_sys", HelpEndpoints::sys);
		server.register("jxt_help_type", r -> helpTypes(r, server.url()));
		server.register("jxt_help_info", r -> articles(r, server.url(), false));
		server.register("jxt_help_search", r -> articles(r, server.url(), true));
		server.registerPath(PAGES, HelpEndpoints::page);
		server.register("maidian", HelpEndpoints::track);
	}

	/** (before login) os: one row url, version, downloadurl of the newest release for that os */
	static Reply sys(Request r) {
		String os = r.param("os").trim().isEmpty() ? "android" : r.param("os").trim();
		Map<String, String> newest = null;
		for (Map<String, String> m : r.store().records("release", m -> os.equalsIgnoreCase(m.get("os")))) {
			if (newest == null || Double.parseDouble(m.get("version")) > Double.parseDouble(newest.get("version"))) {
				newest = m;
			}
		}
		if (newest == null) {
			throw new Refusal(Codes.NO_RELEASE, "暂无版本信息");
		}
		return Reply.ok(Row.of("url", newest.get("url"), "version", newest.get("version"), "downloadurl",
				newest.get("downloadurl")));
	}

	/** type jg|crj|hz: rows id, typename, picurl of that type's categories */
	static Reply helpTypes(Request r, String base) {
		String type = r.require("type", "缺少业务类型");
		if (!type.matches("jg|crj|hz")) {
			throw new Refusal(Codes.HELP_TYPE_UNKNOWN, "没有该类业务的办事指南");
		}
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("helptype", m -> type.equals(m.get("type")))) {
			rows.add(Row.of("id", m.get("id"), "typename", m.get("typename"), "picurl", address(base, m.get("picurl"))));
		}
		return Reply.rows(rows);
	}

	/**
	 * jxt_help_info: typeid, the articles of that category; jxt_help_search: keyword, the articles
	 * whose title or content holds it. Rows title, content, img, wap.
	 */
	static Reply articles(Request r, String base, boolean search) {
		final String key;
		if (search) {
			key = r.require("keyword", "请输入搜索内容");
		} else {
			key = r.require("typeid", "缺少类别");
			if (r.store().records("helptype", m -> key.equals(m.get("id"))).isEmpty()) {
				throw new Refusal(Codes.HELP_TYPE_UNKNOWN, "该类别不存在");
			}
		}
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("helpinfo")) {
			if (search ? m.get("title").contains(key) || m.get("content").contains(key) : key.equals(m.get("typeid"))) {
				rows.add(Row.of("title", m.get("title"), "content", m.get("content"), "img",
						address(base, m.get("img")), "wap", address(base, m.get("wap"))));
			}
		}
		return Reply.rows(rows);
	}

	/** a seed path relative to the stand-in ("help/1101.html") as a URL of its own address */
	private static String address(String base, String v) {
		return v == null || v.isEmpty() || v.contains("://") ? v : base + "/" + v;
	}

	/** PAGES + &lt;id&gt;.html: the article's page; PAGES + *.png: the icon */
	static Reply page(Request r) {
		String name = r.path.substring(PAGES.length());
		if (name.endsWith(".png")) {
			return Reply.raw("image/png", ICON);
		}
		String id = name.replaceFirst("\\.html$", "");
		for (Map<String, String> m : r.store().records("helpinfo", m -> id.equals(m.get("id")))) {
			String html = "<html><head><meta charset=\"utf-8\"><title>" + Reply.escape(m.get("title"))
					+ "</title></head><body><h3>" + Reply.escape(m.get("title")) + "</h3><p>"
					+ Reply.escape(m.get("content")) + "</p></body></html>";
			return Reply.raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
		throw new Refusal(Codes.HELP_PAGE_UNKNOWN, "页面不存在");
	}

	/**
	 * Form field json {"logs":[{t, udid, event_key, started_at, ended_at, ...}, ...]} and header
	 * UBTracker-Application-Id: each event is stored (kind maidian) with its application id as
	 * appid. HTTP 200 tells the app to delete its cache.
	 */
	static Reply track(Request r) {
		String app = r.header("UBTracker-Application-Id").trim();
		if (app.isEmpty()) {
			throw new Refusal(Codes.TRACKING_NO_APP, "缺少应用标识");
		}
		Matcher event = EVENT.matcher(r.param("json"));
		while (event.find()) {
			Map<String, String> e = new LinkedHashMap<String, String>();
			e.put("appid", app);
			Matcher pair = PAIR.matcher(event.group(1));
			while (pair.find()) {
				e.put(unescape(pair.group(1)), unescape(pair.group(2)));
			}
			r.store().addRecord("maidian", e);
		}
		return Reply.ok();
	}

	/** a JSON string's text without its escapes */
	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 == s.length()) {
				sb.append(c);
				continue;
			}
			char n = s.charAt(++i);
			if (n == 'u' && i + 4 < s.length()) {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n == 'b' ? '\b' : n == 'f' ? '\f' : n);
			}
		}
		return sb.toString();
	}
}
