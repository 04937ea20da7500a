// Stand-in for the app's backend (the *.flow endpoints of Consts): the accident quick claim and the new-car plate booking.
package backend;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 快速理赔 ({@code jxt_quick_pay_new3}, {@code jxt_service_position_new3}) and 新车上牌预约
 * ({@code jxt_xcspyyyx}, {@code jxt_xcsprq}, {@code jxt_xcspfs}, {@code jxt_xcspft},
 * {@code jxt_xcspyuyue_new}, {@code jxt_xcspyyjl}; the cancel {@code jxt_xcspqx} is
 * MyRecordsEndpoints'). Records of {@link #SEED} and those written here:
 * <ul>
 * <li>{@code lpd}: a claim service point: name, address, latitude, longitude, phone;</li>
 * <li>{@code lpba}: a claim report: account, reportno, passcode, latitude, longitude, address, type,
 * photo0, photo1 (the uploaded files, Base64), logtime;</li>
 * <li>{@code xcspcar}: a new car with its 指标: zbbh, sfzmmc, sfzmhm, lshphm (粤 + temporary plate),
 * fdjh (whole engine number), clsbdh, ppxh, syr, zsdz, sjhm, yjdz;</li>
 * <li>{@code xcsprq}: a bookable date yyrq; {@code xcspfs}: a registry office fsbh, fsmc, fsdz,
 * fslxdh, xzq, jd, wd (open every bookable date); {@code xcspsd}: an office's time slot fsbh, xh,
 * sjd, kssj, jssj, yyzs (places a date);</li>
 * <li>{@code xcspyy}: a booking: account, yylsh, the form's values, lshp, lshplx, fsmc, fsdz, yysj,
 * yyzt. It stands while its personal-centre row (userindex, type xcsp, string2 yylsh) does: the
 * cancel removes that row, and the booking then counts as 2 (已取消) and frees its place.</li>
 * </ul>
 */
final class QuickClaimXcspEndpoints {
	private QuickClaimXcspEndpoints() {
	}

	static final String SEED = "backend/quickclaim_xcsp_seed.txt";
	/** how far (metres) 附近理赔点 looks */
	static final double NEARBY_METRES = 20000;
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_quick_pay_new3", QuickClaimXcspEndpoints::quickPay);
		server.register("jxt_service_position_new3", QuickClaimXcspEndpoints::servicePositions);
		server.register("jxt_xcspyyyx", r -> {
			Map<String, String> car = xcspCar(r);
			return Reply.ok(MyRecordsEndpoints.rows(Collections.singletonList(car), "sjhm", "ppxh", "syr",
					"zsdz", "clsbdh", "yjdz").get(0));
		});
		server.register("jxt_xcsprq", r -> Reply.rows(MyRecordsEndpoints.rows(r.store().records("xcsprq"), "yyrq")));
		server.register("jxt_xcspfs", QuickClaimXcspEndpoints::offices);
		server.register("jxt_xcspft", QuickClaimXcspEndpoints::slots);
		server.register("jxt_xcspyuyue_new", QuickClaimXcspEndpoints::book);
		server.register("jxt_xcspyyjl", QuickClaimXcspEndpoints::bookings);
	}

	private static double number(Request r, String key, double min, double max) {
		try {
			double v = Double.parseDouble(r.param(key).trim());
			if (v >= min && v <= max) {
				return v;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Refusal(Codes.CLAIM_POSITION, "位置信息不正确，请重新定位");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	// ---------------------------------------------------------------- 快速理赔

	/** latitude, longitude, address, type 1, files file0 and file1: a new report; answers reportno, passcode */
	static Reply quickPay(Request r) {
		String account = r.user().account();
		if (!"1".equals(r.param("type").trim())) {
			throw new Refusal(Codes.PARAM_INVALID, "报案类型不正确");
		}
		Request.Upload p0 = r.files().get("file0"), p1 = r.files().get("file1");
		if (r.files().size() != 2 || p0 == null || p1 == null || p0.data.length == 0 || p1.data.length == 0) {
			throw new Refusal(Codes.CLAIM_PHOTOS, "请上传两张现场照片");
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("account", account);
		f.put("reportno", now("yyyyMMdd") + r.store().newId());
		f.put("passcode", String.format("%06d", RANDOM.nextInt(1000000)));
		f.put("latitude", String.valueOf(number(r, "latitude", -90, 90)));
		f.put("longitude", String.valueOf(number(r, "longitude", -180, 180)));
		f.put("address", r.require("address", "请重新获得我的位置信息"));
		f.put("type", "1");
		f.put("photo0", Base64.getEncoder().encodeToString(p0.data));
		f.put("photo1", Base64.getEncoder().encodeToString(p1.data));
		f.put("logtime", now("yyyy-MM-dd HH:mm:ss"));
		r.store().addRecord("lpba", f);
		return Reply.ok(Row.of("reportno", f.get("reportno"), "passcode", f.get("passcode"))).withMsg("报案成功");
	}

	/** metres between two points on the earth */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** latitude, longitude, reportno (the user's): the service points within NEARBY_METRES, nearest first */
	static Reply servicePositions(Request r) {
		String reportno = r.require("reportno", "缺少报案编号");
		if (r.store().records("lpba", PersonalEndpoints.mine(r).and(m -> reportno.equals(m.get("reportno")))).isEmpty()) {
			throw new Refusal(Codes.CLAIM_UNKNOWN, "没有该报案记录");
		}
		double lat = number(r, "latitude", -90, 90), lng = number(r, "longitude", -180, 180);
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> p : r.store().records("lpd")) {
			double d = metres(lat, lng, Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")));
			if (d <= NEARBY_METRES) {
				rows.add(Row.of("name", p.get("name"), "address", p.get("address"), "longitude", p.get("longitude"),
						"latitude", p.get("latitude"), "phone", p.get("phone"), "around", String.valueOf(Math.round(d))));
			}
		}
		rows.sort(Comparator.comparingLong(row -> Long.parseLong(row.get("around"))));
		return Reply.rows(rows);
	}

	// ---------------------------------------------------------------- 新车上牌预约

	/**
	 * zbbh, sfzmmc, sfzmhm, lshphm (粤 + plate), fdjh (last 4): the new car of that 指标, refused where the
	 * other numbers do not match it
	 */
	static Map<String, String> xcspCar(Request r) {
		String zbbh = r.require("zbbh", "请输入中小客车指标号码");
		List<Map<String, String>> cars = r.store().records("xcspcar", m -> zbbh.equalsIgnoreCase(m.get("zbbh")));
		if (cars.isEmpty()) {
			throw new Refusal(Codes.XCSP_QUOTA_UNKNOWN, "该中小客车指标号码不存在");
		}
		Map<String, String> car = cars.get(0);
		if (!car.get("sfzmmc").equals(r.param("sfzmmc").trim())
				|| !car.get("sfzmhm").equalsIgnoreCase(r.param("sfzmhm").trim())) {
			throw new Refusal(Codes.XCSP_CAR_MISMATCH, "证件类型或证件号码与指标登记不符");
		}
		if (!car.get("lshphm").equalsIgnoreCase(r.param("lshphm").trim())) {
			throw new Refusal(Codes.XCSP_CAR_MISMATCH, "临牌号码与指标登记车辆不符");
		}
		String fdjh = r.param("fdjh").trim();
		if (fdjh.length() != 4 || !car.get("fdjh").toUpperCase().endsWith(fdjh.toUpperCase())) {
			throw new Refusal(Codes.XCSP_CAR_MISMATCH, "发动机号后4位不正确");
		}
		return car;
	}

	/** a booking stands while its personal-centre row does */
	private static boolean standing(Store store, Map<String, String> booking) {
		return "0".equals(booking.get("yyzt")) && !store.records(PersonalEndpoints.KIND,
				m -> "xcsp".equals(m.get("type")) && booking.get("yylsh").equals(m.get("string2"))).isEmpty();
	}

	/** places left in a slot on a date */
	private static int free(Store store, Map<String, String> slot, String yyrq) {
		int taken = 0;
		for (Map<String, String> b : store.records("xcspyy", m -> slot.get("fsbh").equals(m.get("fsbh"))
				&& yyrq.equals(m.get("yyrq")) && slot.get("xh").equals(m.get("sjdxh")))) {
			if (standing(store, b)) {
				taken++;
			}
		}
		return Math.max(0, Integer.parseInt(slot.get("yyzs")) - taken);
	}

	private static String bookableDate(Request r) {
		String yyrq = r.require("yyrq", "请选择预约日期");
		if (r.store().records("xcsprq", m -> yyrq.equals(m.get("yyrq"))).isEmpty()) {
			throw new Refusal(Codes.XCSP_SLOT_UNKNOWN, "该日期不可预约");
		}
		return yyrq;
	}

	private static Predicate<Map<String, String>> office(String fsbh) {
		return m -> fsbh.equals(m.get("fsbh"));
	}

	/** yyrq: the offices open that date, grouped by district, with their places left */
	static Reply offices(Request r) {
		String yyrq = bookableDate(r);
		Store store = r.store();
		List<Map<String, String>> list = store.records("xcspfs");
		list.sort(Comparator.comparing((Map<String, String> m) -> m.get("xzq")).thenComparing(m -> m.get("fsbh")));
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> fs : list) {
			int left = 0;
			for (Map<String, String> slot : store.records("xcspsd", office(fs.get("fsbh")))) {
				left += free(store, slot, yyrq);
			}
			rows.add(Row.of("fsbh", fs.get("fsbh"), "fsmc", fs.get("fsmc"), "fsdz", fs.get("fsdz"), "fslxdh",
					fs.get("fslxdh"), "xzq", fs.get("xzq"), "sykys", String.valueOf(left), "jd", fs.get("jd"), "wd",
					fs.get("wd"), "sykysmc", left > 0 ? "可预约" : "已约满"));
		}
		return Reply.rows(rows);
	}

	/** fsbh, yyrq: the office's slots that date, with their places left (kyys) */
	static Reply slots(Request r) {
		String yyrq = bookableDate(r);
		String fsbh = r.require("fsbh", "请选择受理单位");
		Store store = r.store();
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> slot : store.records("xcspsd", office(fsbh))) {
			int left = free(store, slot, yyrq);
			rows.add(Row.of("xh", slot.get("xh"), "kssj", slot.get("kssj"), "jssj", slot.get("jssj"), "sjd",
					slot.get("sjd"), "sfkyy", left > 0 ? "1" : "0", "yyrq", yyrq, "zddh", fsbh, "kyys",
					String.valueOf(left), "kyysmc", left > 0 ? "可预约" : "已约满"));
		}
		if (rows.isEmpty()) {
			throw new Refusal(Codes.XCSP_SLOT_UNKNOWN, "该受理单位没有可预约时段");
		}
		return Reply.rows(rows);
	}

	/**
	 * The booking form (XcspApplyConfirmActivity): the car's numbers as for jxt_xcspyyyx, yyrq, fsbh,
	 * sjdxh (the slot), sjhm and yzm (the code sent to sjhm), xctyzp (Base64 photo) and the rest as
	 * given; takes a place and answers yylsh. The booking shows in 我的预约.
	 */
	static Reply book(Request r) {
		Store store = r.store();
		String account = r.user().account();
		Map<String, String> car = xcspCar(r);
		for (Map<String, String> b : store.records("xcspyy", m -> car.get("zbbh").equalsIgnoreCase(m.get("zbbh")))) {
			if (standing(store, b)) {
				throw new Refusal(Codes.XCSP_BOOKED, "该指标已有预约(" + b.get("yylsh") + ")，请勿重复预约");
			}
		}
		String yyrq = bookableDate(r);
		String fsbh = r.require("fsbh", "请选择受理单位"), xh = r.require("sjdxh", "请选择预约时间");
		List<Map<String, String>> fs = store.records("xcspfs", office(fsbh));
		List<Map<String, String>> slot = store.records("xcspsd", office(fsbh).and(m -> xh.equals(m.get("xh"))));
		if (fs.isEmpty() || slot.isEmpty()) {
			throw new Refusal(Codes.XCSP_SLOT_UNKNOWN, "没有该受理单位或预约时段");
		}
		if (free(store, slot.get(0), yyrq) == 0) {
			throw new Refusal(Codes.XCSP_SLOT_FULL, "该时段已约满，请选择其他时段");
		}
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(r.param("xctyzp").trim());
		} catch (IllegalArgumentException e) {
			photo = new byte[0];
		}
		if (photo.length == 0) {
			throw new Refusal(Codes.XCSP_PHOTO, "请上传车架号拓印照片");
		}
		String sjhm = r.require("sjhm", "请输入手机号码");
		store.verifySmsCode(sjhm, r.require("yzm", "请输入验证码"));

		Map<String, String> b = new LinkedHashMap<String, String>();
		b.put("account", account);
		b.put("yylsh", "440100" + now("yyMM") + String.format("%05d", Integer.parseInt(store.newId())));
		for (String k : new String[] { "sfzmmc", "sfzmhm", "fdjh", "clcd", "clpl", "sjhm", "gddh", "syxz", "yjdz",
				"yzbm", "dzyx", "wtrsfzhm", "wtrxm", "yyrq", "fsbh", "sjdxh" }) {
			b.put(k, r.param(k).trim());
		}
		b.put("zbbh", car.get("zbbh"));
		b.put("lshp", car.get("lshphm"));
		b.put("lshplx", "22");
		b.put("fsmc", fs.get(0).get("fsmc"));
		b.put("fsdz", fs.get(0).get("fsdz"));
		b.put("yysj", slot.get(0).get("kssj") + "-" + slot.get(0).get("jssj"));
		b.put("yyzt", "0");
		b.put("xctyzp", Base64.getEncoder().encodeToString(photo));
		store.addRecord("xcspyy", b);
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("account", account);
		row.put("type", "xcsp");
		row.put("string1", store.newId());
		row.put("string2", b.get("yylsh"));
		row.put("string3", yyrq + " " + b.get("yysj"));
		row.put("string4", fs.get(0).get("fsdz"));
		row.put("string5", fs.get(0).get("fslxdh"));
		row.put("string6", b.get("fdjh") + "#" + b.get("sfzmhm") + "#" + b.get("zbbh"));
		store.addRecord(PersonalEndpoints.KIND, row);
		return Reply.ok(Row.of("yylsh", b.get("yylsh"))).withMsg("预约成功");
	}

	/** sfzmhm, zbbh, fdjh (last 4): the bookings of that car, newest first; yyzt 2 once cancelled */
	static Reply bookings(Request r) {
		String zbbh = r.require("zbbh", "请输入指标编号"), sfzmhm = r.require("sfzmhm", "请输入身份证号码");
		String fdjh = r.require("fdjh", "请输入发动机后4位");
		Store store = r.store();
		List<Map<String, String>> list = store.records("xcspyy", m -> zbbh.equalsIgnoreCase(m.get("zbbh"))
				&& sfzmhm.equalsIgnoreCase(m.get("sfzmhm")) && fdjh.equalsIgnoreCase(m.get("fdjh")));
		if (list.isEmpty()) {
			throw new Refusal(Codes.XCSP_NO_BOOKING, "没有该车辆的预约记录");
		}
		List<Row> rows = new ArrayList<Row>();
		for (int i = list.size() - 1; i >= 0; i--) {
			Map<String, String> b = list.get(i);
			rows.add(Row.of("fsmc", b.get("fsmc"), "fsdz", b.get("fsdz"), "yylsh", b.get("yylsh"), "lshp", b.get("lshp"), "lshplx",
					b.get("lshplx"), "yyrq", b.get("yyrq"), "yysj", b.get("yysj"), "yyzt",
					standing(store, b) ? b.get("yyzt") : "2"));
		}
		return Reply.rows(rows);
	}
}
