// Stand-in for the app's backend (the *.flow endpoints of Consts): the exit-entry (出入境) endpoints.
package backend;

import static backend.Store.fields;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * 出入境: the repeat Hong Kong/Macau endorsement ({@code jxt_jbxxsh_new1.5}, {@code jxt_sqtj_new1.5}),
 * the hall booking ({@code jxt_checkuserinfo_new1.5}, {@code jxt_yuyuedate_new1.5},
 * {@code jxt_crj_zd_new3}, {@code jxt_yuyuesq_new1.5.2}), the progress query
 * ({@code jxt_if_postapply_req1.5}), the document expiry ({@code jxt_queryzjyxq_new1.5}) and the
 * foreigner visa pre-application ({@code jxt_crj_country}, {@code jxt_crj_qfdw},
 * {@code jxt_crj_checkFPutup}, {@code jxt_crj_saveFApply}). Records of {@link #SEED}:
 * <ul>
 * <li>{@code crjperson}: a resident: sfzh, xm (zwx + zwm), csrq (yyyy-MM-dd), hkszd (hukou region
 * code; 4401.. is Guangzhou), grsbh (social-security no.), txzh (HK/Macau permit), qzzl (the
 * endorsement types the permit may get, comma-separated, empty: all), together (true: HK and Macau
 * in one application); the tokens handed out are kept here (code for the permit check, rcode for
 * the booking check);</li>
 * <li>{@code crjhall}: a hall: sldw, mc (name and address), days (offsets from today it takes
 * bookings, comma-separated), yysj (its time slots, comma-separated "HH:mm-HH:mm"), places (people
 * per slot);</li>
 * <li>{@code crjzd}: the booking dictionary: type (mz 民族, csd 出生地), code, cname;</li>
 * <li>{@code crjapply}: an application: ywbh, sfzh (the holder's ID or passport no.), state (0-7,
 * the app's getBusinessInquiry codes), account, and what was sent;</li>
 * <li>{@code crjdoc}: a passport or permit: zjhm, zjzl (14 护照, 21 港澳, 25 台湾), zjyxqz;</li>
 * <li>{@code country} and {@code qfdw}: code, name; {@code foreigner}: a foreigner's stay record,
 * with the fields jxt_crj_checkFPutup answers.</li>
 * </ul>
 * A booking is a personal-centre row ({@link PersonalEndpoints#KIND} type order, one a category) that
 * also keeps sfzh, sqlb, sldw, yyrq, yysj; cancelling it in 我的预约 removes it and frees its place.
 */
final class ImmigrationEndpoints {
	private ImmigrationEndpoints() {
	}

	static final String SEED = "backend/immigration_seed.txt";
	static final String[] FOREIGNER_FIELDS = { "POLICESTATION", "CPOLICESTATION", "ADDRESS", "VISANO", "VISATYPE",
			"CVISATYPE", "SIGNVALI", "SIGNUNIT", "CSIGNUNIT" };
	/** the categories a booking may hold, in the order of the app's slots (none, 2, 3) */
	static final String[] SQLB = { "101", "102", "104" };
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_jbxxsh_new1.5", ImmigrationEndpoints::checkPermit);
		server.register("jxt_sqtj_new1.5", ImmigrationEndpoints::applyEndorsement);
		server.register("jxt_checkuserinfo_new1.5", ImmigrationEndpoints::checkUser);
		server.register("jxt_yuyuedate_new1.5", ImmigrationEndpoints::freeSlots);
		server.register("jxt_crj_zd_new3", r -> Reply.rows(MyRecordsEndpoints.rows(r.store().records("crjzd"),
				"type", "code", "cname")));
		server.register("jxt_yuyuesq_new1.5.2", ImmigrationEndpoints::book);
		server.register("jxt_if_postapply_req1.5", ImmigrationEndpoints::progress);
		server.register("jxt_queryzjyxq_new1.5", ImmigrationEndpoints::expiry);
		server.register("jxt_crj_country", r -> Reply.rows(MyRecordsEndpoints.rows(r.store().records("country"),
				"code", "name")));
		server.register("jxt_crj_qfdw", r -> Reply.rows(MyRecordsEndpoints.rows(r.store().records("qfdw"),
				"code", "name")));
		server.register("jxt_crj_checkFPutup", ImmigrationEndpoints::checkForeigner);
		server.register("jxt_crj_saveFApply", ImmigrationEndpoints::applyVisa);
	}

	// ---------------------------------------------------------------- shared

	private static Predicate<Map<String, String>> eq(String field, String value) {
		return m -> m.get(field) != null && m.get(field).trim().equalsIgnoreCase(value.trim());
	}

	private static String code() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** a new business or booking number: 4401, today yyyyMMdd, 4 digits (e.g. 4401201406030018) */
	private static String number(Store store) {
		String id = store.newId();
		return "4401" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id.substring(id.length() - 4);
	}

	/** the one person whose field matches, refused with code and msg when none */
	private static Map<String, String> person(Request r, String field, String value, int code, String msg) {
		List<Map<String, String>> found = r.store().records("crjperson", eq(field, value));
		if (value.trim().isEmpty() || found.isEmpty()) {
			throw new Refusal(code, msg);
		}
		return found.get(0);
	}

	/** whether every comma-separated id of ids is in the allowed list (empty allows all) */
	private static boolean allowed(String allowed, String ids) {
		if (allowed == null || allowed.trim().isEmpty()) {
			return true;
		}
		List<String> list = Arrays.asList(allowed.replace(" ", "").split(","));
		for (String id : ids.split(",")) {
			if (!list.contains(id.trim())) {
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- endorsement

	/** txzh, csrq: the permit holder; answers code (a token for jxt_sqtj), returncode (types allowed), togethergohkgmac */
	static Reply checkPermit(Request r) {
		Map<String, String> p = permit(r);
		String code = code();
		r.store().updateRecords("crjperson", eq("txzh", p.get("txzh")), fields("code", code));
		return Reply.ok(Row.of("code", code, "returncode", p.get("qzzl"), "togethergohkgmac", p.get("together")));
	}

	private static Map<String, String> permit(Request r) {
		String txzh = r.require("txzh", "请输入往来港澳通行证号码");
		Map<String, String> p = person(r, "txzh", txzh, Codes.IMM_PERMIT_UNKNOWN, "通行证号码或出生日期不正确");
		if (!p.get("csrq").equals(r.param("csrq").trim())) {
			throw new Refusal(Codes.IMM_PERMIT_UNKNOWN, "通行证号码或出生日期不正确");
		}
		return p;
	}

	/**
	 * txzh, csrq, yzm (the code of jxt_jbxxsh), cjsy (11 夫妻团聚, 12 团队旅游, 13 商务, 1B 个人旅游), qwd,
	 * qzzl ("hk,mac" for HKG,MAC), th (12), sfzh, xzz (11, 13), gxrxm (11), zzjgdm (13), qzfs (1:
	 * mailed to sjr, emsdz, yzbm), zwxm, lxdh: stores the application and a 我的业务 row; answers ywblh
	 */
	static Reply applyEndorsement(Request r) {
		Map<String, String> p = permit(r);
		String code = p.get("code");
		if (code == null || code.isEmpty() || !code.equals(r.param("yzm").trim())) {
			throw new Refusal(Codes.IMM_TOKEN, "核验信息已失效，请重新核验通行证");
		}
		String cjsy = r.require("cjsy", "请选择签注类型");
		String name = cjsy.equals("11") ? "港澳夫妻探亲再次签注" : cjsy.equals("12") ? "港澳团队游再次签注"
				: cjsy.equals("13") ? "港澳商务再次签注" : cjsy.equals("1B") ? "港澳个人游再次签注" : null;
		if (name == null) {
			throw new Refusal(Codes.PARAM_INVALID, "签注类型不正确");
		}
		String qwd = r.require("qwd", "请选择前往地");
		String qzzl = r.require("qzzl", "请选择签注种类");
		if (qzzl.split(",", -1).length != qwd.split(",").length || !allowed(p.get("qzzl"), qzzl)) {
			throw new Refusal(Codes.IMM_NOT_ALLOWED, "您的通行证不能申请该签注种类");
		}
		if ("HKG,MAC".equals(qwd) && !"true".equals(p.get("together"))) {
			throw new Refusal(Codes.IMM_NOT_ALLOWED, "您不能同时申请香港、澳门签注");
		}
		if ("12".equals(cjsy)) {
			r.require("th", "请输入旅游发票号");
		}
		if (("11".equals(cjsy) || "13".equals(cjsy)) && !p.get("sfzh").equalsIgnoreCase(r.param("sfzh").trim())) {
			throw new Refusal(Codes.IMM_ID_MISMATCH, "身份证号码与通行证持有人不符");
		}
		if ("1".equals(r.param("qzfs"))) {
			r.require("sjr", "请输入收件人");
			r.require("emsdz", "请输入速递地址");
			r.require("yzbm", "请输入邮编");
		}
		Store store = r.store();
		store.updateRecords("crjperson", eq("txzh", p.get("txzh")), fields("code", ""));
		String ywbh = number(store);
		Map<String, String> app = fields("ywbh", ywbh, "sfzh", p.get("sfzh"), "state", "0", "account",
				r.user().account(), "ywlx", name, "sqsj", today());
		for (String f : new String[] { "txzh", "cjsy", "qwd", "qzzl", "qzfs", "zwxm", "lxdh", "sjr", "emsdz", "yzbm", "th",
				"zzjgdm", "xzz", "gxrxm" }) {
			app.put(f, r.param(f).trim());
		}
		store.addRecord("crjapply", app);
		store.addRecord(PersonalEndpoints.KIND, fields("account", r.user().account(), "type", "yewucrj", "string1",
				store.newId(), "string2", ywbh, "string3", today(), "string4", "", "string5", name));
		return Reply.ok(Row.of("ywblh", ywbh)).withMsg("申请已提交");
	}

	// ---------------------------------------------------------------- hall booking

	/**
	 * yhlx (3 广州户籍; else the types of the app's getImmYhlx), sfzh, zwx, zwm, grsbh (type 1),
	 * GXRZWX, GXRZWM, GXRSFZH, GXRGRSBH (the relative of types 4, 6, 11, 12; and 7, 8 with his
	 * social-security no.): checks the person against the resident records; answers code (the
	 * rcode of jxt_yuyuesq), hkszd and what the person may apply for
	 */
	static Reply checkUser(Request r) {
		String yhlx = r.require("yhlx", "请选择用户类型");
		Map<String, String> p = person(r, "sfzh", r.require("sfzh", "请输入身份证号码"), Codes.IMM_PERSON_UNKNOWN,
				"身份证号码与姓名不符");
		if (!p.get("xm").equals(r.param("zwx").trim() + r.param("zwm").trim())) {
			throw new Refusal(Codes.IMM_PERSON_UNKNOWN, "身份证号码与姓名不符");
		}
		boolean gz = p.get("hkszd").startsWith("4401");
		if ("3".equals(yhlx) != gz) {
			throw new Refusal(Codes.IMM_WRONG_TYPE, gz ? "您是广州市户籍居民，请选择广州户籍居民预约" : "您不是广州市户籍居民，请选择非广州户籍居民预约");
		}
		if ("2".equals(yhlx) && !p.get("hkszd").startsWith("44")) {
			throw new Refusal(Codes.IMM_WRONG_TYPE, "您不是广东省内其他地市户籍人员，请重新选择用户类型");
		}
		if ("1".equals(yhlx) && !p.get("grsbh").equals(r.param("grsbh").trim())) {
			throw new Refusal(Codes.IMM_WRONG_TYPE, "个人社保号与身份证号码不符");
		}
		if (Arrays.asList("4", "6", "7", "8", "11", "12").contains(yhlx)) {
			List<Map<String, String>> rel = r.store().records("crjperson", eq("sfzh", r.param("GXRSFZH"))
					.and(eq("xm", r.param("GXRZWX").trim() + r.param("GXRZWM").trim())));
			boolean ok = !rel.isEmpty() && ("7".equals(yhlx) || "8".equals(yhlx)
					? rel.get(0).get("grsbh").equals(r.param("GXRGRSBH").trim())
					: rel.get(0).get("hkszd").startsWith("4401"));
			if (!ok) {
				throw new Refusal(Codes.IMM_WRONG_TYPE, "关系人信息不符，请核对后重新输入");
			}
		}
		String code = code();
		r.store().updateRecords("crjperson", eq("sfzh", p.get("sfzh")), fields("rcode", code));
		return Reply.ok(Row.of("code", code, "cookies", "", "returncode", "", "hkszd", p.get("hkszd"), "CJSY", "",
				"HKGQZZL", p.get("qzzl"), "MACQZZL", p.get("qzzl"), "SQLB", String.join(",", SQLB), "togetherGoHKGMAC",
				p.get("together")));
	}

	/** the people booked at the hall's slot, or on that day when yysj is null (each person once) */
	private static int booked(Store store, String sldw, String yyrq, String yysj) {
		Set<String> people = new LinkedHashSet<String>();
		for (Map<String, String> m : store.records(PersonalEndpoints.KIND, eq("type", "order").and(eq("sldw", sldw))
				.and(eq("yyrq", yyrq)).and(yysj == null ? m -> true : eq("yysj", yysj)))) {
			people.add(m.get("sfzh").toUpperCase(Locale.ROOT));
		}
		return people.size();
	}

	/** the date days after day (yyyy-MM-dd) */
	private static String plus(Date day, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** qqsj (yyyyMMdd...): every hall slot with a free place on the halls' days after that date; rows sldw, yyrq, yysj */
	static Reply freeSlots(Request r) throws ParseException {
		String qqsj = r.require("qqsj", "缺少请求时间").replace("-", "");
		if (!qqsj.matches("\\d{8}.*")) {
			throw new Refusal(Codes.PARAM_INVALID, "请求时间不正确");
		}
		Date from = new SimpleDateFormat("yyyyMMdd").parse(qqsj.substring(0, 8));
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> hall : r.store().records("crjhall")) {
			for (String day : hall.get("days").split(",")) {
				String yyrq = plus(from, Integer.parseInt(day.trim()));
				for (String yysj : hall.get("yysj").split(",")) {
					if (booked(r.store(), hall.get("sldw"), yyrq, yysj) < Integer.parseInt(hall.get("places"))) {
						rows.add(Row.of("sldw", hall.get("sldw"), "yyrq", yyrq, "yysj", yysj));
					}
				}
			}
		}
		return Reply.rows(rows);
	}

	/**
	 * sfzh, rcode (the code of jxt_checkuserinfo), SQLB / SQLB2 / SQLB3 (101, 102, 104 when chosen),
	 * sldw, wsyyrq, wsyysj (a free slot of jxt_yuyuedate), and the applicant's data: books each
	 * chosen category (a 我的预约 row each). A category the person has booked already is refused
	 * with code 3 and its ids in msg. Answers yyywbh ("passport,hkmo,taiwan" numbers), bookingcode,
	 * wsyyrq, wsyysj, jhbm.
	 */
	static synchronized Reply book(Request r) throws ParseException {
		String sfzh = r.require("sfzh", "请输入身份证号码").toUpperCase(Locale.ROOT);
		Map<String, String> p = person(r, "sfzh", sfzh, Codes.IMM_PERSON_UNKNOWN, "身份证号码与姓名不符");
		if (p.get("rcode") == null || p.get("rcode").isEmpty() || !p.get("rcode").equals(r.param("rcode").trim())) {
			throw new Refusal(Codes.IMM_TOKEN, "身份核验已失效，请重新预约");
		}
		String[] chosen = { r.param("SQLB").trim(), r.param("SQLB2").trim(), r.param("SQLB3").trim() };
		List<String> twice = new ArrayList<String>();
		boolean any = false;
		Store store = r.store();
		for (int i = 0; i < SQLB.length; i++) {
			if (chosen[i].isEmpty()) {
				continue;
			}
			if (!SQLB[i].equals(chosen[i])) {
				throw new Refusal(Codes.PARAM_INVALID, "申请类别不正确");
			}
			any = true;
			if (!store.records(PersonalEndpoints.KIND, eq("type", "order").and(eq("sfzh", sfzh)).and(eq("sqlb", SQLB[i])))
					.isEmpty()) {
				twice.add(SQLB[i]);
			}
		}
		if (!any) {
			throw new Refusal(Codes.PARAM_MISSING, "请选择要办理的业务");
		}
		if (!twice.isEmpty()) {
			throw new Refusal(Codes.IMM_BOOKED, "您已预约有效的业务:" + String.join(",", twice));
		}
		String sldw = r.require("sldw", "请选择受理单位");
		String yyrq = r.require("wsyyrq", "请选择预约日期");
		String yysj = r.require("wsyysj", "请选择预约时间");
		List<Map<String, String>> halls = store.records("crjhall", eq("sldw", sldw));
		Date today = new SimpleDateFormat("yyyy-MM-dd").parse(today());
		boolean offered = false;
		for (String day : halls.isEmpty() ? new String[0] : halls.get(0).get("days").split(",")) {
			offered |= plus(today, Integer.parseInt(day.trim())).equals(yyrq);
		}
		if (!offered || !Arrays.asList(halls.get(0).get("yysj").split(",")).contains(yysj)) {
			throw new Refusal(Codes.IMM_SLOT, "该受理单位在所选时间不办理预约业务");
		}
		if (booked(store, sldw, yyrq, yysj) >= Integer.parseInt(halls.get(0).get("places"))) {
			throw new Refusal(Codes.IMM_SLOT, "该时段预约已满，请选择其他时间");
		}
		String bookingcode = code();
		String jhbm = "A" + String.format("%03d", booked(store, sldw, yyrq, null) + 1);
		String[] numbers = { "", "", "" };
		for (int i = 0; i < SQLB.length; i++) {
			if (!chosen[i].isEmpty()) {
				numbers[i] = number(store);
				store.addRecord(PersonalEndpoints.KIND, fields("account", r.user().account(), "type", "order", "string1",
						store.newId(), "string2", numbers[i], "string3", yyrq + " " + yysj, "string4", halls.get(0).get("mc"),
						"string5", bookingcode, "sfzh", sfzh, "sqlb", SQLB[i], "sldw", sldw, "yyrq", yyrq, "yysj", yysj,
						"jhbm", jhbm));
			}
		}
		return Reply.ok(Row.of("yyywbh", String.join(",", numbers), "bookingcode", bookingcode, "wsyyrq", yyrq, "wsyysj",
				yysj, "jhbm", jhbm)).withMsg("预约成功");
	}

	// ---------------------------------------------------------------- progress, expiry

	/** ywbh (an ID, passport or business number): the applications found, rows state, ywbh */
	static Reply progress(Request r) {
		String q = r.require("ywbh", "请输入身份证或受理号");
		List<Map<String, String>> found = r.store().records("crjapply", eq("ywbh", q).or(eq("sfzh", q)));
		if (found.isEmpty()) {
			throw new Refusal(Codes.IMM_NO_APPLICATION, "没有查到相关的业务办理信息");
		}
		return Reply.rows(MyRecordsEndpoints.rows(found, "state", "ywbh"));
	}

	/** zjhm, zjzl (14, 21, 25): the document's expiry, a row zjhm, zjyxqz */
	static Reply expiry(Request r) {
		String zjhm = r.require("zjhm", "请输入证件号码");
		List<Map<String, String>> found = r.store().records("crjdoc", eq("zjhm", zjhm).and(eq("zjzl", r.param("zjzl"))));
		if (found.isEmpty()) {
			throw new Refusal(Codes.IMM_NO_DOCUMENT, "没有查到该证件的有效期信息，请核对证件号码");
		}
		return Reply.rows(MyRecordsEndpoints.rows(found, "zjhm", "zjyxqz"));
	}

	// ---------------------------------------------------------------- foreigner visa

	private static Map<String, String> foreigner(Request r) {
		List<Map<String, String>> found = r.store().records("foreigner", eq("PASSNO", r.require("PASSNO", "请输入证件号码"))
				.and(eq("COUNTRY", r.param("COUNTRY"))).and(eq("ENSURNAME", r.param("ENSURNAME")))
				.and(eq("BIRTHDAY", r.param("BIRTHDAY"))).and(eq("SEX", r.param("SEX"))));
		if (found.isEmpty()) {
			throw new Refusal(Codes.IMM_NO_FOREIGNER, "没有查到您的住宿登记信息，请核对填写的资料");
		}
		return found.get(0);
	}

	/** ENSURNAME, ENGIVENAME, SEX, BIRTHDAY, COUNTRY, PASSTYPE, PASSNO: the stay record and current visa */
	static Reply checkForeigner(Request r) {
		Map<String, String> f = foreigner(r);
		Row row = new Row();
		for (String n : FOREIGNER_FIELDS) {
			row.set(n, f.get(n));
		}
		return Reply.ok(row);
	}

	/** the applicant's fields (ENSURNAME ... UNITNAME) of a known foreigner: stores the application; answers YWBH */
	static Reply applyVisa(Request r) {
		Map<String, String> f = foreigner(r);
		r.require("APPLVISATYPE", "请选择申请签证种类");
		r.require("TELEPHONE", "请输入在华联系电话");
		Store store = r.store();
		String ywbh = number(store);
		Map<String, String> app = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : r.params().entrySet()) {
			if (!BackendServer.COMMON_PARAMS.contains(e.getKey())) {
				app.put(e.getKey(), e.getValue());
			}
		}
		app.putAll(fields("ywbh", ywbh, "sfzh", f.get("PASSNO"), "state", "0", "account", r.user().account(), "ywlx",
				"外国人普通签证申请", "sqsj", today()));
		store.addRecord("crjapply", app);
		store.addRecord(PersonalEndpoints.KIND, fields("account", r.user().account(), "type", "wgr", "string1",
				store.newId(), "string2", ywbh, "string3", today(), "string4", "", "string5", "外国人普通签证申请"));
		return Reply.ok(Row.of("YWBH", ywbh)).withMsg("申请已提交");
	}
}
