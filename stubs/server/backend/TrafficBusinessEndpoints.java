// Stand-in for the app's backend (the *.flow endpoints of Consts): the traffic business applications and the annual-inspection booking.
package backend;

import static backend.Store.is;
import static backend.Store.fields;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 业务办理 (the nine driving-licence and nine vehicle applications of TrafficBusinessBanLiActivity)
 * and 年审预约 ({@code jxt_checkvehinfo_new3}, {@code jxt_getservicetime_new3},
 * {@code jxt_getareatime_new3}, {@code jxt_makeappointment_new3}).
 *
 * <p>An application first checks the account's bound licence or car through the
 * {@code jxt_if_jsz / jdc} req/res pairs of TrafficQueryEndpoints with its {@code yewutype}; those
 * lookups call {@link #checked}, which refuses a licence or car the account has not bound and keeps
 * the check as a {@code jgcheck} record (account, yewutype, sfzmhm or hpzl + hphm). The submit then
 * needs such a check of its own business, the SMS code last sent to the account's bound phone, its
 * photos and fields; it records a {@code jgapply} row with a new business number (业务进度查询) and a
 * personal-centre {@code yewujg} row (我的业务), and answers {@code ywblh}. The contact changes also
 * update the licence's or vehicle's lxdh, sjhm, lxdz, yzbm, dzyx.
 *
 * <p>Records of {@link #SEED} for 年审: {@code njrq} a bookable date yyrq; {@code njzd} an inspection
 * station zddh, zdmc, zddz, zdlxdh, xzq, cllx (the vehicle kinds it inspects, comma-separated);
 * {@code njsd} a station's time slot zddh, xh, sjd, kssj, jssj, kyzs (places a date); {@code ydns} an
 * 异地年审 serial hphm (with province), ydlsh. A booking is a {@code jgyy} record (MyRecordsEndpoints'
 * fields plus account, sjdxh, sfzmhm, sjhm) and a {@code nianshen} personal-centre row; it holds its
 * place while its yyzt is 预约成功 (the withdraw there sets 已撤销, which frees it).
 */
public final class TrafficBusinessEndpoints {
	private TrafficBusinessEndpoints() {
	}

	static final String SEED = "backend/trafficbusiness_seed.txt";
	static final String CHECK = "jgcheck", BOOKING = "jgyy", BOOKED = "预约成功";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** one application: its endpoint, the yewutype its check carries, its name, its photos and fields */
	private static final class Business {
		final String flow, check, name;
		final boolean vehicle;
		final int photos;
		final List<String> fields;

		Business(String flow, String check, String name, boolean vehicle, int photos, String... fields) {
			this.flow = flow;
			this.check = check;
			this.name = name;
			this.vehicle = vehicle;
			this.photos = photos;
			this.fields = Arrays.asList(fields);
		}
	}

	private static final List<Business> BUSINESSES = Arrays.asList(
			new Business("jxt_jszzrhz2", "jxt_jszzrhz", "驾驶证转入换证", false, 1, "jsrzphzbh"),
			new Business("jxt_bljsz", "jxt_bljsz", "补领驾驶证", false, 1, "jsrzphzbh", "jszdsrq"),
			new Business("jxt_jszqmhz2", "jxt_jszqmhz", "驾驶证期满换证", false, 1, "jsrzphzbh"),
			new Business("jxt_ddgdhz2", "jxt_ddgdhz", "达到规定年龄换证", false, 2, "jsrzphzbh"),
			new Business("jxt_zyjd", "jxt_zyjd", "自愿降低准驾车型换证", false, 1, "jsrzphzbh", "sqzjcx"),
			new Business("jxt_jgjszinfo", "jxt_jgjszinfo", "驾驶证信息变更换证", false, 1, "jsrzphzbh"),
			new Business("jxt_jszhz", "jxt_jszhz", "驾驶证损毁换证", false, 1, "jsrzphzbh"),
			new Business("jxt_tjsttj", "jxt_tjsttj", "提交身体条件证明", false, 1, "initiallicdate"),
			new Business("jxt_bgjsrlxfs", "jxt_bgjsrlxfs", "变更驾驶人联系方式", false, 0, "lxphone", "mobile",
					"postaddress", "zip"),
			new Business("jxt_bljdcxsz", "jxt_bljdcxsz", "补领机动车行驶证", true, 1, "blyy", "platenumtype", "platenum"),
			new Business("jxt_hljdcxsz", "jxt_hljdcxsz", "换领机动车行驶证", true, 1, "blyy", "platenumtype", "platenum"),
			new Business("jxt_bljdzhp", "jxt_bljdzhp", "补领机动车号牌", true, 0, "blyy", "gffsmc", "platenumtype",
					"platenum"),
			new Business("jxt_hljdzhp", "jxt_hljdzhp", "换领机动车号牌", true, 0, "blyy", "gffsmc", "platenumtype",
					"platenum"),
			new Business("jxt_sllss", "", "申领临时行驶车号牌", true, 0),
			new Business("jxt_hldjzs", "jxt_hldjzs", "换领机动车登记证书", true, 1, "bizreason", "vehicleregnum"),
			new Business("jxt_jyhgbz", "jxt_jyhgbz", "补/换领机动车检验合格标志", true, 0, "bizreason", "platenumtype",
					"platenum"),
			new Business("jxt_wthgjdc", "jxt_wthgjdc", "委托核发机动车检验合格标志", true, 0, "bizreason",
					"entrustmechanism", "platenumtype", "platenum"),
			new Business("jxt_bgjdclxfs", "jxt_bgjdclxfs", "变更机动车所有人联系方式", true, 0, "lxphone", "mobile",
					"postaddress", "zip", "platenumtype", "platenum"));

	/** what a missing field is refused with */
	private static final Map<String, String> ASK = new LinkedHashMap<String, String>();
	static {
		String[] ask = { "jsrzphzbh", "请输入照片回执编号", "jszdsrq", "请输入丢失日期", "sqzjcx", "请输入准驾车型",
				"initiallicdate", "缺少初次领证日期", "lxphone", "请输入固定电话", "mobile", "请输入移动电话", "postaddress",
				"请输入联系地址", "zip", "请输入邮政编码", "blyy", "请选择办理原因", "bizreason", "请选择办理原因", "gffsmc",
				"请选择固封分所名称", "platenumtype", "请选择号牌类型", "platenum", "请输入号牌号码", "vehicleregnum",
				"请输入机动车登记编号", "entrustmechanism", "请输入受托单位" };
		for (int i = 0; i < ask.length; i += 2) {
			ASK.put(ask[i], ask[i + 1]);
		}
	}

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		for (final Business b : BUSINESSES) {
			server.register(b.flow, r -> apply(r, b));
		}
		server.register("jxt_checkvehinfo_new3", r -> {
			r.session();
			return Reply.ok(Row.of("jcbz", String.valueOf(vehicleCheck(r))));
		});
		server.register("jxt_getservicetime_new3", TrafficBusinessEndpoints::serviceTimes);
		server.register("jxt_getareatime_new3", TrafficBusinessEndpoints::slots);
		server.register("jxt_makeappointment_new3", TrafficBusinessEndpoints::book);
	}

	/** a new number of the 440100 + yyMMdd + serial form */
	private static String newNumber(Store store) {
		return "440100" + new SimpleDateFormat("yyMMdd").format(new Date()) + store.newId();
	}

	// ---------------------------------------------------------------- 业务办理

	/**
	 * Called by the jxt_if_jsz / jdc lookups with the licence or vehicle found: answers ifpast (Y
	 * while its state is 正常). With a yewutype (an application's check) the licence or car must be
	 * one the session user has bound, and the check is kept for the application's submit.
	 */
	static String checked(Request r, Map<String, String> query, Map<String, String> record) {
		String yewutype = query.containsKey("yewutype") ? query.get("yewutype").trim() : "";
		if (!yewutype.isEmpty()) {
			boolean vehicle = record.containsKey("hphm");
			boolean known = false;
			for (Business b : BUSINESSES) {
				known |= b.check.equals(yewutype) && b.vehicle == vehicle;
			}
			if (!known) {
				throw new Refusal(Codes.JG_BUSINESS_UNKNOWN, "业务类型不正确");
			}
			Predicate<Map<String, String>> bound = vehicle
					? PersonalEndpoints.mine(r, "car").and(is("string2", record.get("hpzl")))
							.and(is("string3", record.get("hphm")))
					: PersonalEndpoints.mine(r, "card").and(is("string2", "jsz")).and(is("string3", record.get("sfzmhm")));
			if (r.store().records(PersonalEndpoints.KIND, bound).isEmpty()) {
				throw new Refusal(Codes.JG_NOT_BOUND, vehicle ? "该机动车未绑定到您的帐号" : "该驾驶证未绑定到您的帐号");
			}
			Map<String, String> check = fields("account", r.user().account(), "yewutype", yewutype, "logtime",
					TrafficQueryEndpoints.now());
			for (String f : vehicle ? new String[] { "hpzl", "hphm", "sfzmhm" } : new String[] { "sfzmhm" }) {
				check.put(f, record.get(f));
			}
			r.store().addRecord(CHECK, check);
		}
		return "A".equalsIgnoreCase(record.get("zt")) ? "Y" : "N";
	}

	/**
	 * smscode, the business's fields and photos (file0, file1), lqfs (1: by post, with address and
	 * a 6-digit zip): records the application; answers ywblh
	 */
	static Reply apply(Request r, Business b) {
		Account user = r.user();
		Store store = r.store();
		String code = r.require("smscode", "请输入验证码");
		Map<String, String> checked = null;
		if (!b.check.isEmpty()) {
			List<Map<String, String>> checks = store.records(CHECK, PersonalEndpoints.mine(r).and(is("yewutype", b.check)));
			if (checks.isEmpty()) {
				throw new Refusal(Codes.JG_NOT_CHECKED, b.vehicle ? "请先核对机动车信息" : "请先核对驾驶证信息");
			}
			checked = checks.get(checks.size() - 1);
		}
		if (r.files().size() < b.photos) {
			throw new Refusal(Codes.JG_PHOTO, "请上传照片");
		}
		for (String f : b.fields) {
			r.require(f, ASK.get(f));
		}
		String zip = r.param("zip").trim();
		if ("1".equals(r.param("lqfs").trim()) || b.fields.contains("zip")) {
			r.require(b.fields.contains("postaddress") ? "postaddress" : "address", "请输入收件人地址");
			if (!zip.matches("[0-9]{6}")) {
				throw new Refusal(Codes.JG_ZIP, "邮编格式错误");
			}
		}
		if (b.fields.contains("mobile") && !Store.isMobile(r.param("mobile").trim())) {
			throw new Refusal(Codes.JG_MOBILE, "移动电话格式错误");
		}
		if (b.fields.contains("platenum")) {
			String plate = r.param("platenum").trim().toUpperCase(Locale.ROOT).replaceFirst("^粤", "");
			if (!plate.equals(checked.get("hphm").toUpperCase(Locale.ROOT))
					|| !r.param("platenumtype").trim().equals(checked.get("hpzl"))) {
				throw new Refusal(Codes.JG_PLATE_MISMATCH, "号牌与核对的机动车不符");
			}
		}
		r.verifyUserSms(code);
		String ywblh = newNumber(store);
		String hphm = b.vehicle && checked != null ? checked.get("hphm") : "";
		String sfzmhm = checked != null ? checked.get("sfzmhm") : "cgs".equals(user.logtype()) ? user.account() : "";
		store.addRecord(TrafficQueryEndpoints.APPLY, fields("account", user.account(), "applyno", ywblh, "applytime",
				TrafficQueryEndpoints.now(), "biztype", b.name, "status", "1", "statusInfo", "已受理，等待审核", "sfzmhm",
				sfzmhm, "hphm", hphm, "photos", String.valueOf(r.files().size())));
		store.addRecord(PersonalEndpoints.KIND, fields("account", user.account(), "type", "yewujg", "string1",
				store.newId(), "string2", ywblh, "string3", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				"string4", hphm.isEmpty() ? "" : "粤" + hphm, "string5", b.name));
		if (b.fields.contains("mobile")) {
			Map<String, String> contact = fields("lxdh", r.param("lxphone").trim(), "sjhm", r.param("mobile").trim(),
					"lxdz", r.param("postaddress").trim(), "yzbm", zip, "dzyx", r.param("email").trim());
			if (b.vehicle) {
				store.updateRecords(TrafficQueryEndpoints.VEHICLE,
						is("hpzl", checked.get("hpzl")).and(is("hphm", checked.get("hphm"))), contact);
			} else {
				store.updateRecords(TrafficQueryEndpoints.LICENCE, is("sfzmhm", sfzmhm), contact);
			}
		}
		return Reply.ok(Row.of("ywblh", ywblh)).withMsg("提交成功");
	}

	// ---------------------------------------------------------------- 年审预约

	/**
	 * hpzl, hphm (with province), fdjh (last 4), sfzmhm (last 4 or 6 of the owner's ID or 机构代码),
	 * ydnslsh / ydlsh: the app's jcbz, 1 when the car may be booked, else 2 (non-粤A without 异地
	 * 流水号), 3 plate type, 4 plate number, 5 engine, 6 ID, 8 wrong 异地流水号, 11 booked already
	 */
	static int vehicleCheck(Request r) {
		String hphm = r.param("hphm").trim().toUpperCase(Locale.ROOT);
		String fdjh = r.param("fdjh").trim().toUpperCase(Locale.ROOT);
		String sfz = r.param("sfzmhm").trim().toUpperCase(Locale.ROOT);
		String ydlsh = (r.has("ydnslsh") ? r.param("ydnslsh") : r.param("ydlsh")).trim();
		List<Map<String, String>> cars = r.store().records(TrafficQueryEndpoints.VEHICLE,
				m -> hphm.startsWith("粤") && is("hphm", hphm.substring(1)).test(m));
		if (cars.isEmpty()) {
			return 4;
		}
		Map<String, String> car = cars.get(0);
		if (!car.get("hpzl").equals(r.param("hpzl").trim())) {
			return 3;
		}
		if (fdjh.length() != 4 || !car.get("fdjh").toUpperCase(Locale.ROOT).endsWith(fdjh)) {
			return 5;
		}
		if (sfz.length() < 4 || !car.get("sfzmhm").toUpperCase(Locale.ROOT).endsWith(sfz)) {
			return 6;
		}
		if (!hphm.startsWith("粤A")) {
			if (ydlsh.isEmpty()) {
				return 2;
			}
			if (r.store().records("ydns", is("hphm", hphm).and(is("ydlsh", ydlsh))).isEmpty()) {
				return 8;
			}
		}
		if (!r.store().records(BOOKING, is("hphm", hphm).and(is("yyzt", BOOKED))).isEmpty()) {
			return 11;
		}
		return 1;
	}

	/** a slot's places left on that date: its kyzs less the standing bookings */
	public static int placesLeft(Store store, String zddh, String yyrq, String xh) {
		int left = 0;
		for (Map<String, String> s : store.records("njsd", is("zddh", zddh).and(is("xh", xh)))) {
			left = Integer.parseInt(s.get("kyzs"));
		}
		return left - store.records(BOOKING, is("zddh", zddh).and(is("yyrq", yyrq)).and(is("sjdxh", xh))
				.and(is("yyzt", BOOKED))).size();
	}

	private static String state(int left, int places) {
		return left <= 0 ? "约满" : left * 2 >= places ? "充足" : "紧张";
	}

	/** hpzl, cllx, clxz, rylb, qdlx: a row for each bookable date and station inspecting that kind */
	static Reply serviceTimes(Request r) {
		r.session();
		String cllx = r.require("cllx", "请选择车辆类型");
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> day : r.store().records("njrq")) {
			for (Map<String, String> zd : r.store().records("njzd",
					m -> Arrays.asList(m.get("cllx").split(",")).contains(cllx))) {
				int left = 0, places = 0;
				for (Map<String, String> s : r.store().records("njsd", is("zddh", zd.get("zddh")))) {
					left += placesLeft(r.store(), zd.get("zddh"), day.get("yyrq"), s.get("xh"));
					places += Integer.parseInt(s.get("kyzs"));
				}
				rows.add(Row.of("yyrq", day.get("yyrq"), "clxz", r.param("clxz"), "zdlxdh", zd.get("zdlxdh"), "rylb",
						r.param("rylb"), "zdmc", zd.get("zdmc"), "zddz", zd.get("zddz"), "sykys", String.valueOf(left),
						"hpzl", r.param("hpzl"), "qdlx", r.param("qdlx"), "cllx", cllx, "xzq", zd.get("xzq"), "zddh",
						zd.get("zddh"), "sykysmc", state(left, places)));
			}
		}
		return Reply.rows(rows);
	}

	private static Map<String, String> station(Request r, String zddh, String yyrq) {
		List<Map<String, String>> zd = r.store().records("njzd", is("zddh", zddh));
		if (zd.isEmpty() || r.store().records("njrq", is("yyrq", yyrq)).isEmpty()) {
			throw new Refusal(Codes.NS_SLOT_UNKNOWN, "该检测站当日不可预约");
		}
		return zd.get(0);
	}

	/** zddh, yyrq: the station's slots that date with their places left */
	static Reply slots(Request r) {
		r.session();
		String zddh = r.param("zddh").trim(), yyrq = r.param("yyrq").trim();
		station(r, zddh, yyrq);
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> s : r.store().records("njsd", is("zddh", zddh))) {
			int places = Integer.parseInt(s.get("kyzs"));
			int left = placesLeft(r.store(), zddh, yyrq, s.get("xh"));
			rows.add(Row.of("zddh", zddh, "yyrq", yyrq, "sjd", s.get("sjd"), "xh", s.get("xh"), "sfkyy",
					left > 0 ? "1" : "0", "kyzs", s.get("kyzs"), "yyzs", String.valueOf(places - left), "kyys",
					String.valueOf(left), "yyys", String.valueOf(places - left), "kssj", s.get("kssj"), "jssj",
					s.get("jssj"), "kyysmc", state(left, places)));
		}
		return Reply.rows(rows);
	}

	/**
	 * hphm, hpzl, rylb, cllx, clxz, qdlx, fdjh, sfzmhm, ydlsh, sjhm, smscode (the code sent to sjhm),
	 * yyrq, zddh, sjdxh: books the slot; answers yylsh, yymm, hphm
	 */
	static Reply book(Request r) {
		Account user = r.user();
		Store store = r.store();
		int jcbz = vehicleCheck(r);
		if (jcbz != 1) {
			throw new Refusal(Codes.NS_VEHICLE, jcbz == 11 ? "该车已有预约" : "车辆信息不符，请重新核对");
		}
		String zddh = r.param("zddh").trim(), yyrq = r.param("yyrq").trim(), xh = r.param("sjdxh").trim();
		Map<String, String> zd = station(r, zddh, yyrq);
		List<Map<String, String>> slot = store.records("njsd", is("zddh", zddh).and(is("xh", xh)));
		if (slot.isEmpty()) {
			throw new Refusal(Codes.NS_SLOT_UNKNOWN, "该时段不可预约");
		}
		if (placesLeft(store, zddh, yyrq, xh) <= 0) {
			throw new Refusal(Codes.NS_SLOT_FULL, "该时段已约满，请选择其他时段");
		}
		String sjhm = r.require("sjhm", "请输入手机号码");
		store.verifySmsCode(sjhm, r.require("smscode", "请输入验证码"));
		String yylsh = newNumber(store), yymm = String.format("%04d", RANDOM.nextInt(10000));
		String hphm = r.param("hphm").trim().toUpperCase(Locale.ROOT);
		store.addRecord(BOOKING, fields("account", user.account(), "yylsh", yylsh, "yymm", yymm, "hphm", hphm, "hpzl",
				r.param("hpzl").trim(), "qdlx", r.param("qdlx").trim(), "rlzl", r.param("rylb").trim(), "cpys",
				r.param("hpzl").trim(), "cllx", r.param("cllx").trim(), "clxz", r.param("clxz").trim(), "yyrq", yyrq,
				"yysj", slot.get(0).get("sjd"), "jczmc", zd.get("zdmc"), "jczdz", zd.get("zddz"), "yyzt", BOOKED,
				"ydlsh", r.param("ydlsh").trim(), "zddh", zddh, "sjdxh", xh, "sfzmhm", r.param("sfzmhm").trim(),
				"sjhm", sjhm));
		store.addRecord(PersonalEndpoints.KIND, fields("account", user.account(), "type", "nianshen", "string1",
				store.newId(), "string2", yylsh, "string3", yyrq + " " + slot.get(0).get("sjd"), "string4", hphm,
				"string5", yymm));
		return Reply.ok(Row.of("yylsh", yylsh, "yymm", yymm, "hphm", hphm)).withMsg("预约成功");
	}
}
