// Stand-in for the app's backend (the *.flow endpoints of Consts): household registration (户政) and case status (案事件状态查询).
package backend;

import static backend.Store.is;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The 户政 hub's jobs and the case-status query, from the records of {@link #SEED}:
 * <ul>
 * <li>{@code hzlx}: a business type of a hall: areacode, areaname, hallcode, hallname, businesstypecode,
 * businesstypename ({@code jxt_hzbtypecode});</li>
 * <li>{@code hzsd}: a bookable hour of a hall and type, every day: hallcode, businesstypecode, timecode ("09" =
 * 08:30到09:30, as the app's MyUtil.getSfzCode), places;</li>
 * <li>{@code hzyy}: an ID-card booking: account, id (string1 of its 户政 row in 我的预约), areacode .. businesstypename,
 * timecode, date (yyyy-MM-dd), starttime / endtime (yyyyMMddHHmm), personname, idcard, mobile, status (the app's
 * yyzkKey: 0 已预约, 4 取消); a booking of status 0 on a date from today on holds a place of its hour;</li>
 * <li>{@code hzrk}: a registered person: xm, xb, csrq ({@code jxt_babyname} counts a name);</li>
 * <li>{@code hzpdd}: a queue ticket of a hall and type: queueNum, takeTime, callTime (empty: waiting);</li>
 * <li>{@code hzsq}: a household (yewutype hk) or ID-card (sfz) application: clbh, sfz, xm, xb, csrq, status, gxsj,
 * tbdw, cllx, tkrdwd, lrsj, logtime; looked up through {@code jxt_if_hz_req / res};</li>
 * <li>{@code ajbj}: a reported case: pjhzh (receipt no.), pjrxm, pjsj (yyyy-MM-dd HH:mm), jjdw (a dept part), JG
 * (its status text, {@code jxt_AJCX}).</li>
 * </ul>
 */
final class HouseholdEndpoints {
	private HouseholdEndpoints() {
	}

	static final String SEED = "backend/household_seed.txt";
	static final String BOOKING = "hzyy";
	private static final String[] APPLICATION_FIELDS = { "clbh", "sfz", "xm", "status", "gxsj", "xb", "tbdw", "cllx",
			"csrq", "tkrdwd", "lrsj", "logtime" };

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_hzbtypecode", r -> Reply.rows(MyRecordsEndpoints.rows(r.store().records("hzlx"),
				"areacode", "areaname", "hallcode", "hallname", "businesstypecode", "businesstypename")));
		server.register("jxt_hzywsjd", HouseholdEndpoints::freeHours);
		server.register("jxt_hzxzyy", HouseholdEndpoints::book);
		server.register("jxt_hzxzyycx", HouseholdEndpoints::bookings);
		server.register("jxt_babyname", HouseholdEndpoints::sameName);
		server.register("jxt_hzallpd", HouseholdEndpoints::queues);
		server.register("jxt_hzpdd", HouseholdEndpoints::tickets);
		TrafficQueryEndpoints.registerPolling(server, "jxt_if_hz_req", "jxt_if_hz_res", HouseholdEndpoints::progress);
		server.register("jxt_AJCX", HouseholdEndpoints::caseStatus);
	}

	/** a cancelled 户政 booking (我的预约's jxt_qxyy) gives its place back */
	static void cancelled(Store store, String id) {
		store.updateRecords(BOOKING, m -> id.equals(m.get("id")), Collections.singletonMap("status", "4"));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** the hall's type of that area, refused when there is none */
	private static Map<String, String> hallType(Request r) {
		List<Map<String, String>> found = r.store().records("hzlx", is("areacode", r.param("areacode").trim())
				.and(is("hallcode", r.param("hallcode").trim()))
				.and(is("businesstypecode", r.param("businesstypecode").trim())));
		if (found.isEmpty()) {
			throw new Refusal(Codes.HZ_HALL_UNKNOWN, "该办证中心不办理此业务");
		}
		return found.get(0);
	}

	/** the hours of the hall and type with a free place on the date (yyyy-MM-dd, from tomorrow on) */
	private static List<String> free(Store store, Map<String, String> hall, String date) {
		if (date.compareTo(today()) <= 0) {
			throw new Refusal(Codes.HZ_BAD_DATE, "只能预约次日及以后的日期");
		}
		Predicate<Map<String, String>> here = is("hallcode", hall.get("hallcode"))
				.and(is("businesstypecode", hall.get("businesstypecode")));
		List<String> hours = new ArrayList<String>();
		for (Map<String, String> sd : store.records("hzsd", here)) {
			int taken = store.records(BOOKING, here.and(is("date", date)).and(is("status", "0"))
					.and(is("timecode", sd.get("timecode")))).size();
			if (taken < Integer.parseInt(sd.get("places"))) {
				hours.add(sd.get("timecode"));
			}
		}
		Collections.sort(hours);
		return hours;
	}

	/** "yyyy-MM-dd" of a date in the given pattern, refused when it is none */
	private static String date(String value, String pattern) {
		SimpleDateFormat in = new SimpleDateFormat(pattern);
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(value));
		} catch (ParseException e) {
			throw new Refusal(Codes.HZ_BAD_DATE, "预约日期有误");
		}
	}

	/** areacode, hallcode, businesstypecode, yuyuedate: the free hours as timecodes rows */
	static Reply freeHours(Request r) {
		List<String> hours = free(r.store(), hallType(r), date(r.require("yuyuedate", "请选择预约日期"), "yyyy-MM-dd"));
		if (hours.isEmpty()) {
			throw new Refusal(Codes.HZ_FULL, "该日已约满，请选择其他办证中心");
		}
		List<Row> rows = new ArrayList<Row>();
		for (String h : hours) {
			rows.add(Row.of("timecodes", h));
		}
		return Reply.rows(rows);
	}

	/**
	 * smscode (sent to mobile), areacode .. businesstypename, timecode, starttime, endtime (yyyyMMddHHmm), name,
	 * idcard, mobile: books a place of that hour, shown in 预约查询 and in 我的预约's 户政 tab
	 */
	static Reply book(Request r) {
		Store store = r.store();
		Map<String, String> hall = hallType(r);
		String timecode = r.require("timecode", "请选择预约时间");
		String start = r.require("starttime", "请选择预约时间");
		String date = date(start.length() >= 8 ? start.substring(0, 8) : start, "yyyyMMdd");
		if (!free(store, hall, date).contains(timecode)) {
			throw new Refusal(Codes.HZ_FULL, "该时段已约满，请重新选择");
		}
		String idcard = r.require("idcard", "请输入身份证号码");
		if (!store.records(BOOKING, is("idcard", idcard).and(is("status", "0"))
				.and(m -> m.get("date").compareTo(today()) > 0)).isEmpty()) {
			throw new Refusal(Codes.HZ_BOOKED, "该身份证号码已有未办理的预约");
		}
		Map<String, String> b = new LinkedHashMap<String, String>(hall);
		b.put("account", r.user().account());
		b.put("id", store.newId());
		b.put("timecode", timecode);
		b.put("date", date);
		b.put("starttime", start);
		b.put("endtime", r.param("endtime").trim());
		b.put("personname", r.require("name", "请输入名字"));
		b.put("idcard", idcard);
		b.put("mobile", r.require("mobile", "请输入手机号码"));
		b.put("status", "0");
		store.verifySmsCode(b.get("mobile"), r.require("smscode", "请输入验证码"));
		store.addRecord(BOOKING, b);
		Map<String, String> index = new LinkedHashMap<String, String>();
		index.put("account", b.get("account"));
		index.put("type", "order2");
		index.put("string1", b.get("id"));
		index.put("string2", b.get("businesstypename"));
		index.put("string3", date + " " + hm(start) + "到" + hm(b.get("endtime")));
		index.put("string4", b.get("hallname"));
		index.put("string5", "");
		store.addRecord(PersonalEndpoints.KIND, index);
		return Reply.ok().withMsg("预约成功");
	}

	/** "08:30" of "201406110830" */
	private static String hm(String t) {
		return t.length() >= 12 ? t.substring(8, 10) + ":" + t.substring(10, 12) : "";
	}

	/** idcard: the bookings of that ID number, the latest first */
	static Reply bookings(Request r) {
		String idcard = r.require("idcard", "请输入公民身份证号码");
		List<Map<String, String>> found = r.store().records(BOOKING, is("idcard", idcard));
		if (found.isEmpty()) {
			throw new Refusal(Codes.HZ_NO_BOOKING, "没有该身份证号码的预约记录");
		}
		found.sort(Comparator.comparing((Map<String, String> m) -> m.get("starttime")).reversed());
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : found) {
			rows.add(Row.of("areaname", m.get("areaname"), "hallname", m.get("hallname"), "businesstypename",
					m.get("businesstypename"), "personname", m.get("personname"), "idcard", m.get("idcard"), "mobile",
					m.get("mobile"), "starttime", m.get("date") + " " + hm(m.get("starttime")), "endtime",
					hm(m.get("endtime")), "status", m.get("status")));
		}
		return Reply.rows(rows);
	}

	/** name: how many registered people bear it */
	static Reply sameName(Request r) {
		String name = r.require("name", "请输入姓名");
		int n = r.store().records("hzrk", is("xm", name)).size();
		return Reply.ok(Row.of("result", n == 0 ? "暂无与“" + name + "”同名的登记人口。"
				: "与“" + name + "”同名的登记人口共有" + n + "人。"));
	}

	/** the hall's tickets of a type, in the order taken */
	private static List<Map<String, String>> ticketsOf(Store store, String hallcode, String type) {
		List<Map<String, String>> list = store.records("hzpdd", is("hallcode", hallcode).and(is("businesstypecode", type)));
		list.sort(Comparator.comparing((Map<String, String> m) -> m.get("takeTime")));
		return list;
	}

	/** the last time a ticket was taken or called */
	private static String updated(List<Map<String, String>> tickets) {
		String last = "";
		for (Map<String, String> t : tickets) {
			for (String v : new String[] { t.get("takeTime"), t.get("callTime") }) {
				last = v.compareTo(last) > 0 ? v : last;
			}
		}
		return last;
	}

	/** areacode, hallcode, businesstypecode ("": every type): tickets taken, called and waiting per type */
	static Reply queues(Request r) {
		String type = r.param("businesstypecode").trim();
		List<Map<String, String>> types = r.store().records("hzlx", is("areacode", r.param("areacode").trim())
				.and(is("hallcode", r.param("hallcode").trim())).and(m -> type.isEmpty() || type.equals(m.get("businesstypecode"))));
		if (types.isEmpty()) {
			throw new Refusal(Codes.HZ_HALL_UNKNOWN, "没有该办证中心的排队信息");
		}
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> t : types) {
			List<Map<String, String>> tickets = ticketsOf(r.store(), t.get("hallcode"), t.get("businesstypecode"));
			int called = 0;
			for (Map<String, String> k : tickets) {
				called += k.get("callTime").isEmpty() ? 0 : 1;
			}
			rows.add(Row.of("businesstypecode", t.get("businesstypecode"), "businesstypename",
					t.get("businesstypename"), "extfield1", updated(tickets), "extfield2", "", "extfield3", "",
					"waitingnum", String.valueOf(tickets.size() - called), "transactnum", String.valueOf(called),
					"haspienum", String.valueOf(tickets.size())));
		}
		return Reply.rows(rows);
	}

	/** areacode, hallCode, businessTypeCode: the type's last ten tickets, the newest first */
	static Reply tickets(Request r) {
		String hall = r.param("hallCode").trim();
		String type = r.param("businessTypeCode").trim();
		if (r.store().records("hzlx", is("areacode", r.param("areacode").trim()).and(is("hallcode", hall))
				.and(is("businesstypecode", type))).isEmpty()) {
			throw new Refusal(Codes.HZ_HALL_UNKNOWN, "没有该办证中心的排队信息");
		}
		List<Map<String, String>> tickets = ticketsOf(r.store(), hall, type);
		String updated = updated(tickets);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Row> rows = new ArrayList<Row>();
		for (int i = tickets.size() - 1; i >= 0 && rows.size() < 10; i--) {
			Map<String, String> t = tickets.get(i);
			String wait = "候号中";
			if (!t.get("callTime").isEmpty()) {
				try {
					wait = (f.parse(t.get("callTime")).getTime() - f.parse(t.get("takeTime")).getTime()) / 60000 + "分钟";
				} catch (ParseException e) {
					wait = "";
				}
			}
			rows.add(Row.of("callTime", t.get("callTime"), "ddsc", wait, "extField1", updated, "extField2", "",
					"extField3", "", "queueNum", t.get("queueNum"), "queueNumber", String.valueOf(i + 1), "takeTime",
					t.get("takeTime")));
		}
		return Reply.rows(rows);
	}

	/**
	 * The query of jxt_if_hz_req (polled through jxt_if_hz_res): yewutype sfz (clbh, username "") or hk (clbh, sfz =
	 * ID number or name): the application it names (hk: its ID number or name must match)
	 */
	static List<Row> progress(Request r, Map<String, String> q) {
		String type = q.getOrDefault("yewutype", "").trim();
		if (!"sfz".equals(type) && !"hk".equals(type)) {
			throw new Refusal(Codes.PARAM_INVALID, "业务类型错误");
		}
		List<Map<String, String>> apps = r.store().records("hzsq",
				is("yewutype", type).and(is("clbh", q.getOrDefault("clbh", "").trim())));
		if (apps.isEmpty()) {
			throw new Refusal(Codes.HZ_NO_APPLICATION, "没有该业务办理号的办理记录");
		}
		if ("hk".equals(type)) {
			String sfz = q.getOrDefault("sfz", "").trim();
			apps.removeIf(is("sfz", sfz).or(is("xm", sfz)).negate());
			if (apps.isEmpty()) {
				throw new Refusal(Codes.HZ_NO_APPLICATION, "身份证或姓名与该业务不符");
			}
		}
		Row row = new Row();
		for (String f : APPLICATION_FIELDS) {
			row.set(f, apps.get(0).get(f));
		}
		return Collections.singletonList(row);
	}

	/**
	 * pjhzh, pjrxm, cxrsfzh, pjsj (to the hour or minute), jjdw: the status text (JG) of the case of that receipt
	 * number, when the reporter, time and unit match it
	 */
	static Reply caseStatus(Request r) {
		String pjhzh = r.require("pjhzh", "请输入报警回执号");
		String name = r.require("pjrxm", "请输入报警人姓名");
		r.require("cxrsfzh", "请输入身份证号");
		String time = r.require("pjsj", "请输入报警时间").replaceAll("[\\s:]", "");
		String unit = r.require("jjdw", "请输入接警单位");
		List<Map<String, String>> found = r.store().records("ajbj", is("pjhzh", pjhzh));
		if (found.isEmpty()) {
			throw new Refusal(Codes.HZ_NO_CASE, "没有该报警回执号的案事件");
		}
		Map<String, String> c = found.get(0);
		if (!name.equals(c.get("pjrxm")) || !unit.equals(c.get("jjdw")) || time.length() < 12
				|| !c.get("pjsj").replaceAll("[\\s:]", "").startsWith(time)) {
			throw new Refusal(Codes.HZ_CASE_MISMATCH, "报警人姓名、报警时间或接警单位与回执不符");
		}
		return Reply.ok(Row.of("JG", c.get("JG")));
	}
}
