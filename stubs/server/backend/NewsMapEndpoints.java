// Stand-in for the app's backend (the *.flow endpoints of Consts): traffic notices, police news and its pages, service offices.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The notices of TrafficStatusActivity and the TrafficAnnou* lists ({@code jxt_road_info}), the
 * police news of NewsJiaoGuanActivity ({@code jxt_ganews}, each with its web page served under
 * {@code /Police2/road/news/<id>.html}) and the office finder ({@code jxt_addr_search}), from the
 * records road_notice, road_news and road_office of RoadEndpoints' seed.
 */
final class NewsMapEndpoints {
	private NewsMapEndpoints() {
	}

	/** notice types: 1 路况信息, 2 交通管制, 3 要闻速递, 4 安全周刊; 5 asks for the newest of all */
	static final List<String> NOTICE_TYPES = Arrays.asList("1", "2", "3", "4");
	/** type 2 (交通管制) is what a request without a type lists: TrafficAnnouActivity sends none */
	static final String UNTYPED = "2";
	/** how many notices type 5 answers */
	static final int HEADLINES = 5;
	static final List<String> NEWS_TYPES = Arrays.asList("1", "2", "3", "4");
	static final List<String> OFFICE_TYPES = Arrays.asList("jg", "hz", "crj");

	static void register(final BackendServer server) {
		server.register("jxt_road_info", r -> notices(server, r));
		server.register("jxt_ganews", r -> news(server, r));
		server.registerPath(BackendServer.CONTEXT + "/road/news/", NewsMapEndpoints::newsPage);
		server.register("jxt_addr_search", NewsMapEndpoints::offices);
	}

	/** type (see NOTICE_TYPES; none: 交通管制): rows type, title, time, content, imgpath, newest first */
	static Reply notices(BackendServer server, Request r) {
		String type = r.has("type") ? r.param("type").trim() : UNTYPED;
		if (!type.equals("5") && !NOTICE_TYPES.contains(type)) {
			throw new Refusal(Codes.NOTICE_TYPE_UNKNOWN, "没有该类信息");
		}
		List<Map<String, String>> found = r.store().records("road_notice", m -> type.equals("5") || type.equals(m.get("type")));
		found.sort((a, b) -> b.get("time").compareTo(a.get("time")));
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : found.subList(0, type.equals("5") ? Math.min(HEADLINES, found.size()) : found.size())) {
			rows.add(Row.of("type", m.get("type"), "title", m.get("title"), "time", m.get("time"), "content", m.get("content"),
					"imgpath", "Y".equals(m.get("pic")) ? RoadEndpoints.picUrl(server, "notice", m.get("id")) : ""));
		}
		return Reply.rows(rows);
	}

	/** typeid 1 交管, 2 出入境, 3 户政, 4 春运: rows title, content, img, wap (its page, "" when none) */
	static Reply news(BackendServer server, Request r) {
		String typeid = r.require("typeid", "请选择新闻类别");
		if (!NEWS_TYPES.contains(typeid)) {
			throw new Refusal(Codes.NEWS_TYPE_UNKNOWN, "没有该类新闻");
		}
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("road_news", n -> typeid.equals(n.get("typeid")))) {
			rows.add(Row.of("title", m.get("title"), "content", m.get("content"),
					"img", "Y".equals(m.get("pic")) ? RoadEndpoints.picUrl(server, "news", m.get("id")) : "",
					"wap", "Y".equals(m.get("page")) ? server.url() + "/road/news/" + m.get("id") + ".html" : ""));
		}
		return Reply.rows(rows);
	}

	/** /Police2/road/news/<id>.html: the page of a news item that has one */
	static Reply newsPage(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		Map<String, String> m = name.endsWith(".html")
				? RoadEndpoints.find(r.store(), "road_news", "id", name.substring(0, name.length() - 5)) : null;
		if (m == null || !"Y".equals(m.get("page"))) {
			throw new Refusal(Codes.NEWS_PAGE_UNKNOWN, "页面不存在");
		}
		String html = "<html><head><meta charset=\"UTF-8\"><title>" + Reply.escape(m.get("title")) + "</title></head><body><h3>"
				+ Reply.escape(m.get("title")) + "</h3><p>" + Reply.escape(m.get("content")) + "</p></body></html>";
		return Reply.raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** type jg / hz / crj, area "all" or a district with 区: rows namestr, addr, phone1, phone2, opentime, jing, wei */
	static Reply offices(Request r) {
		String type = r.require("type", "请选择业务类别");
		String area = r.require("area", "请选择区域");
		if (!OFFICE_TYPES.contains(type)) {
			throw new Refusal(Codes.OFFICE_TYPE_UNKNOWN, "没有该类办事网点");
		}
		if (!area.equals("all") && !(area.endsWith("区") && RoadEndpoints.DISTRICTS.contains(area.substring(0, area.length() - 1)))) {
			throw new Refusal(Codes.OFFICE_AREA_UNKNOWN, "没有该区域的办事网点");
		}
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records("road_office",
				o -> type.equals(o.get("type")) && (area.equals("all") || area.equals(o.get("area"))))) {
			rows.add(Row.of("namestr", m.get("namestr"), "addr", m.get("addr"), "phone1", m.get("phone1"), "phone2",
					m.get("phone2"), "opentime", m.get("opentime"), "jing", m.get("jing"), "wei", m.get("wei")));
		}
		return Reply.rows(rows);
	}
}
