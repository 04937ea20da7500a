// Stand-in for the app's backend (the *.flow endpoints of Consts): the traffic queries, their records and the req/res polling.
package backend;

import static backend.Store.fields;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The traffic queries of TrafficBusinessActivity: violations by vehicle or by driver
 * ({@code jxt_if_fxc_req / res}), a violation's photo ({@code jxt_wfzpcx}), confirming an off-site
 * violation ({@code jxt_fxcwzqr_new}, {@code jxt_cxwfqrqk}), paying its fine from a bound bank account
 * ({@code jxt_tjdjk}, {@code jxt_cxwfjkqk}), vehicle and driving-licence information
 * ({@code jxt_if_jdc_req / res}, {@code jxt_if_jsz_req / res}; with a yewutype they are a business
 * application's check, see {@link TrafficBusinessEndpoints#checked}) and the progress of a traffic-business
 * application ({@code jxt_if_bljd_req / res}). The req/res pairs go through
 * {@link #registerPolling(BackendServer, String, String, Lookup)}, which other areas' pairs may use.
 *
 * <p>Records ({@link #SEED}; dates "yyyy-MM-dd HH:mm:ss", plates without the province, as the app
 * sends them):
 * <ul>
 * <li>{@code vehicle}: hpzl (plate type code, "02"), hphm ("A12345"), clsbdh (the whole VIN; the app
 * sends its last 6), fdjh (engine number), syr (owner's name), sfzmhm (owner's ID number), and what
 * the vehicle screen shows: cllx (vehicle type), yxqz (inspection valid until), qzbfqz (scrap date),
 * zt (status letter A-O, MyUtil.carstates);</li>
 * <li>{@code licence}: sfzmhm (ID number = licence number), dabh (file number), xm (name), zjcx
 * (class), and what the licence screen shows: ljjf (points), zt (status letter, MyUtil.licensestates),
 * jzqx (licence term, years), syrq (check date), yxqs / yxqz (valid from / to), diff (valid years);</li>
 * <li>{@code violation}: xh (its number), hpzl, hphm, jszh (the driver's licence number, "" while an
 * off-site violation is unconfirmed), wfsj ("yyyy-MM-dd HH:mm:ss.0"), wfdz (place), wfxw (act), wfjfs
 * (points), fkje (fine), cljgmc (handling agency), clbj (1: confirmed / handled), jkbj (1: payment
 * submitted), xxly (1 on-site, 2 off-site; the vehicle query lists the off-site ones), zdcl
 * (是/否: must be handled at an office), photo (an image file beside this class); once confirmed also
 * jdsbh (decision number), dsr (party's name), dsrsfzmhm, dsrdabh (party's ID and file number), qrsj
 * (confirm time), qrzh (the account that confirmed);</li>
 * <li>{@code payment}: the payment order of a violation, by account: xh, jdsbh, hpzl, hphm, dsr,
 * sfzmhm, fkje, clsj, userpaytime, the bound bank account it is drawn on (bankname, bankaccount,
 * banktype, bankcode, paymentbanktype, paymentbankname, contractno), paymenttype, and the bank's answer
 * (bankpayresult 1 pending / S paid, bankpayresultinfo, bankpaytime, bankpaysum). Billing is not
 * rebuilt: the answer stays pending unless a test calls {@link #markPaid(BackendServer, String)};</li>
 * <li>{@code jgapply}: a traffic-business application: account, applyno, applytime, biztype (its name),
 * status (code), statusInfo (its text), sfzmhm (applicant), hphm.</li>
 * </ul>
 */
public final class TrafficQueryEndpoints {
	private TrafficQueryEndpoints() {
	}

	static final String SEED = "backend/traffic_seed.txt";
	static final String VEHICLE = "vehicle", LICENCE = "licence", VIOLATION = "violation", PAYMENT = "payment",
			APPLY = "jgapply";
	/** the stored queries of the req/res pairs: the req's parameters plus _reqid, _res, _polls */
	static final String QUERY = "reqquery";

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		registerPolling(server, "jxt_if_fxc_req", "jxt_if_fxc_res", TrafficQueryEndpoints::violations);
		registerPolling(server, "jxt_if_jdc_req", "jxt_if_jdc_res", (r, q) -> {
			Map<String, String> v = vehicle(r.store(), q);
			return Collections.singletonList(row(v, "cllx", "yxqz", "qzbfqz", "zt").set("logtime", now())
					.set("ifpast", TrafficBusinessEndpoints.checked(r, q, v)));
		});
		registerPolling(server, "jxt_if_jsz_req", "jxt_if_jsz_res", (r, q) -> {
			Map<String, String> l = licence(r.store(), q.get("cardid"), q.get("docno"));
			return Collections.singletonList(row(l, "ljjf", "zt", "jzqx", "syrq", "yxqs", "yxqz", "diff")
					.set("ifpast", TrafficBusinessEndpoints.checked(r, q, l)));
		});
		registerPolling(server, "jxt_if_bljd_req", "jxt_if_bljd_res", (r, q) -> {
			String applyno = q.containsKey("applyno") ? q.get("applyno").trim() : "";
			List<Map<String, String>> found = r.store().records(APPLY, m -> applyno.equalsIgnoreCase(m.get("applyno")));
			if (applyno.isEmpty() || found.isEmpty()) {
				throw new Refusal(Codes.APPLICATION_UNKNOWN, "未查询到该业务，请核对业务办理号");
			}
			return Collections.singletonList(
					row(found.get(0), "applyno", "applytime", "biztype", "status", "statusInfo").set("logtime", now()));
		});
		server.register("jxt_wfzpcx", TrafficQueryEndpoints::photo);
		server.register("jxt_fxcwzqr_new", TrafficQueryEndpoints::confirm);
		server.register("jxt_cxwfqrqk", TrafficQueryEndpoints::confirmation);
		server.register("jxt_tjdjk", TrafficQueryEndpoints::pay);
		server.register("jxt_cxwfjkqk", TrafficQueryEndpoints::paymentStatus);
	}

	// ---------------------------------------------------------------- req/res polling

	/** the rows a req/res pair answers: res is the polling call, query the parameters the req call sent */
	interface Lookup {
		List<Row> find(Request res, Map<String, String> query);
	}

	/**
	 * Registers a req/res pair. The req stores its parameters under a new reqid and answers one row
	 * {@code reqid}; the res ({@code reqid}) answers W on the first poll of that reqid, then Y with
	 * the lookup's rows (each starting with {@code reqid}), or N with the lookup's refusal. An unknown
	 * reqid is refused.
	 */
	static void registerPolling(BackendServer server, String req, final String res, final Lookup lookup) {
		server.register(req, r -> {
			r.session();
			Map<String, String> q = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : r.params().entrySet()) {
				if (!BackendServer.COMMON_PARAMS.contains(e.getKey())) {
					q.put(e.getKey(), e.getValue());
				}
			}
			String reqid = r.store().newId();
			q.put("_reqid", reqid);
			q.put("_res", res);
			q.put("_polls", "0");
			r.store().addRecord(QUERY, q);
			return Reply.ok(Row.of("reqid", reqid));
		});
		server.register(res, r -> {
			String reqid = r.require("reqid", "缺少查询编号");
			Predicate<Map<String, String>> match = m -> reqid.equals(m.get("_reqid")) && res.equals(m.get("_res"));
			List<Map<String, String>> found = r.store().records(QUERY, match);
			if (found.isEmpty()) {
				throw new Refusal(Codes.REQID_UNKNOWN, "查询已失效，请重新查询");
			}
			int polls = Integer.parseInt(found.get(0).get("_polls"));
			r.store().updateRecords(QUERY, match, fields("_polls", String.valueOf(polls + 1)));
			if (polls == 0) {
				return Reply.waiting("正在查询，请稍候");
			}
			List<Row> rows = new ArrayList<Row>();
			for (Row row : lookup.find(r, found.get(0))) {
				Row out = Row.of("reqid", reqid);
				for (Map.Entry<String, String> e : row.fields().entrySet()) {
					out.set(e.getKey(), e.getValue());
				}
				rows.add(out);
			}
			return Reply.rows(rows);
		});
	}

	// ---------------------------------------------------------------- lookups

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** a row of the record's fields of those names */
	private static Row row(Map<String, String> m, String... names) {
		Row row = new Row();
		for (String name : names) {
			row.set(name, m.get(name));
		}
		return row;
	}

	private static String q(Map<String, String> query, String name) {
		String v = query.get(name);
		return v == null ? "" : v.trim();
	}

	private static String right(String s, int n) {
		return s.length() > n ? s.substring(s.length() - n) : s;
	}

	/** the vehicle of q's hpzl + hphm, checked against q's clsbdh (VIN tail) and fdjh */
	static Map<String, String> vehicle(Store store, Map<String, String> query) {
		String hpzl = q(query, "hpzl"), hphm = q(query, "hphm"), vin = q(query, "clsbdh"), fdjh = q(query, "fdjh");
		List<Map<String, String>> found = store.records(VEHICLE,
				m -> hpzl.equals(m.get("hpzl")) && hphm.equalsIgnoreCase(m.get("hphm")));
		if (found.isEmpty()) {
			throw new Refusal(Codes.VEHICLE_UNKNOWN, "未查询到该车辆，请核对号牌种类和号牌号码");
		}
		Map<String, String> v = found.get(0);
		if (vin.isEmpty() || !v.get("clsbdh").toUpperCase(Locale.ROOT).endsWith(vin.toUpperCase(Locale.ROOT))) {
			throw new Refusal(Codes.VEHICLE_MISMATCH, "车辆识别代号不正确");
		}
		// an application's check (with its yewutype) sends the engine number's last 4
		boolean tail = fdjh.length() == 4 && !q(query, "yewutype").isEmpty();
		if (!fdjh.equalsIgnoreCase(tail ? right(v.get("fdjh"), 4) : v.get("fdjh"))) {
			throw new Refusal(Codes.VEHICLE_MISMATCH, "发动机号不正确");
		}
		return v;
	}

	/** the licence of that ID number, checked against its file number */
	static Map<String, String> licence(Store store, String sfzmhm, String dabh) {
		String id = sfzmhm == null ? "" : sfzmhm.trim();
		List<Map<String, String>> found = store.records(LICENCE, m -> id.equalsIgnoreCase(m.get("sfzmhm")));
		if (found.isEmpty()) {
			throw new Refusal(Codes.LICENCE_UNKNOWN, "未查询到该驾驶证信息");
		}
		if (dabh == null || !dabh.trim().equals(found.get(0).get("dabh"))) {
			throw new Refusal(Codes.LICENCE_MISMATCH, "档案编号不正确");
		}
		return found.get(0);
	}

	/** checktype jdc (hpzl, hphm, clsbdh, fdjh: the vehicle's off-site violations) or jsr (jszh, dabh) */
	static List<Row> violations(Request r, Map<String, String> query) {
		Store store = r.store();
		List<Row> rows = new ArrayList<Row>();
		if ("jdc".equals(q(query, "checktype"))) {
			Map<String, String> v = vehicle(store, query);
			for (Map<String, String> m : store.records(VIOLATION, m -> v.get("hpzl").equals(m.get("hpzl"))
					&& v.get("hphm").equals(m.get("hphm")) && "2".equals(m.get("xxly")))) {
				rows.add(row(m, "wfsj", "wfdz", "wfxw", "fkje", "cljgmc", "clbj", "jkbj", "xh"));
			}
			return rows;
		}
		if (!"jsr".equals(q(query, "checktype"))) {
			throw new Refusal(Codes.PARAM_INVALID, "请选择业务种类");
		}
		Map<String, String> l = licence(store, q(query, "jszh"), q(query, "dabh"));
		for (Map<String, String> m : store.records(VIOLATION, m -> l.get("sfzmhm").equalsIgnoreCase(m.get("jszh")))) {
			rows.add(row(m, "hpzl", "hphm", "wfsj", "wfdz", "wfxw", "wfjfs", "fkje", "jkbj", "xxly"));
		}
		if (rows.isEmpty()) {
			throw new Refusal(Codes.NO_VIOLATIONS, "该驾驶证暂无违法记录");
		}
		return rows;
	}

	/** the violation of that xh */
	static Map<String, String> violation(Store store, String xh) {
		List<Map<String, String>> found = store.records(VIOLATION, m -> xh.equals(m.get("xh")));
		if (found.isEmpty()) {
			throw new Refusal(Codes.VIOLATION_UNKNOWN, "未查询到该违法记录");
		}
		return found.get(0);
	}

	// ---------------------------------------------------------------- endpoints

	/** xh (also hpzl, wfdd, hphm, wfsj): the violation's photo, row viophoto (Base64 JPEG) */
	static Reply photo(Request r) throws IOException {
		Map<String, String> v = violation(r.store(), r.require("xh", "缺少违法序号"));
		String photo = v.containsKey("photo") ? v.get("photo") : "";
		InputStream in = photo.isEmpty() ? null
				: TrafficQueryEndpoints.class.getClassLoader().getResourceAsStream("backend/" + photo);
		if (in == null) {
			throw new Refusal(Codes.NO_PHOTO, "暂无违法图片");
		}
		try {
			return Reply.ok(Row.of("viophoto", Base64.getEncoder().encodeToString(Wire.readAll(in))));
		} finally {
			in.close();
		}
	}

	/** the ID number of an account: a 实名 (cgs) account is its ID number */
	private static String idOf(Account user) {
		return "cgs".equals(user.logtype()) ? user.account() : user.get("cardid");
	}

	/**
	 * yzm (the code sent to the account's bound mobile), xh, dsr, fkje: confirms the off-site
	 * violation for the session user, gives it a decision number; row fkje, dsr, jdsbh
	 */
	static Reply confirm(Request r) {
		Account user = r.user();
		String xh = r.require("xh", "缺少违法序号");
		String dsr = r.require("dsr", "请输入当事人姓名");
		String code = r.require("yzm", "请输入验证码");
		Store store = r.store();
		Map<String, String> v = violation(store, xh);
		if ("1".equals(v.get("clbj"))) {
			throw new Refusal(Codes.VIOLATION_STATE, "该违法已确认");
		}
		r.verifyUserSms(code);
		String jdsbh = "4401" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.newId();
		Map<String, String> f = fields("clbj", "1", "jdsbh", jdsbh, "dsr", dsr, "dsrsfzmhm", idOf(user), "dsrdabh",
				user.get("docno"), "qrsj", now(), "qrzh", user.account());
		if (v.get("jszh") == null || v.get("jszh").isEmpty()) {
			f.put("jszh", user.get("jsz"));
		}
		store.updateRecords(VIOLATION, m -> xh.equals(m.get("xh")), f);
		return Reply.ok(Row.of("fkje", v.get("fkje"), "dsr", dsr, "jdsbh", jdsbh)).withMsg("确认成功");
	}

	/** xh: the confirmed violation's decision, party and owner, one row */
	static Reply confirmation(Request r) {
		Store store = r.store();
		Map<String, String> v = violation(store, r.require("xh", "缺少违法序号"));
		if (!"1".equals(v.get("clbj"))) {
			throw new Refusal(Codes.VIOLATION_STATE, "该违法尚未确认");
		}
		List<Map<String, String>> cars = store.records(VEHICLE,
				m -> v.get("hpzl").equals(m.get("hpzl")) && v.get("hphm").equals(m.get("hphm")));
		Map<String, String> car = cars.isEmpty() ? fields() : cars.get(0);
		return Reply.ok(Row.of("userid", v.get("qrzh"), "platenumtype", v.get("hpzl"), "platenum", v.get("hphm"),
				"partyname", v.get("dsr"), "partyidno", v.get("dsrsfzmhm"), "partyrecordnum", v.get("dsrdabh"),
				"ownernameidno", car.get("sfzmhm"), "ownername", car.get("syr"), "decisionnum", v.get("jdsbh"),
				"finesum", v.get("fkje"), "confirmtime", v.get("qrsj"), "illegaltime", v.get("wfsj"), "illegalaction",
				v.get("wfxw"), "illegaladdress", v.get("wfdz"), "illegalapoint", v.get("zdcl")));
	}

	/**
	 * smscode, hphm, hpzl, xh, jdsbh, dsr, sfzmhm, clsj, fkje: records a payment order of the confirmed
	 * violation drawn on the session user's (first) bound bank account and marks the violation's
	 * payment submitted; the bank's answer is pending
	 */
	static Reply pay(Request r) {
		Account user = r.user();
		String code = r.require("smscode", "请输入验证码");
		String xh = r.require("xh", "缺少违法序号");
		Store store = r.store();
		Map<String, String> v = violation(store, xh);
		if (!"1".equals(v.get("clbj"))) {
			throw new Refusal(Codes.VIOLATION_STATE, "该违法尚未确认，请先确认");
		}
		if ("1".equals(v.get("jkbj"))) {
			throw new Refusal(Codes.VIOLATION_STATE, "该违法已缴款");
		}
		if (!v.get("jdsbh").equals(r.param("jdsbh").trim())) {
			throw new Refusal(Codes.VIOLATION_STATE, "决定书编号不正确");
		}
		List<Map<String, String>> banks = store.records(PersonalEndpoints.KIND, PersonalEndpoints.mine(r, "bank"));
		if (banks.isEmpty()) {
			throw new Refusal(Codes.NO_BANK_ACCOUNT, "请先在“我的缴款帐号”中绑定银行帐号");
		}
		r.verifyUserSms(code);
		Map<String, String> bank = banks.get(0);
		store.addRecord(PAYMENT, fields("account", user.account(), "xh", xh, "jdsbh", v.get("jdsbh"), "hpzl",
				v.get("hpzl"), "hphm", v.get("hphm"), "dsr", v.get("dsr"), "sfzmhm", r.param("sfzmhm").trim(), "fkje",
				v.get("fkje"), "clsj", r.param("clsj").trim(), "userpaytime", now(), "bankname", bank.get("string2"),
				"bankaccount", bank.get("string3"), "banktype", bank.get("string4"), "bankcode", bank.get("string4"),
				"paymentbanktype", bank.containsKey("paymentbanktype") ? bank.get("paymentbanktype") : bank.get("string4"),
				"paymentbankname", bank.containsKey("paymentbankname") ? bank.get("paymentbankname") : bank.get("string2"),
				"contractno", bank.containsKey("contractno") ? bank.get("contractno") : "", "paymenttype", "1",
				"bankpayresult", "1", "bankpayresultinfo", "已提交银行扣款，等待银行确认", "bankpaytime", "", "bankpaysum", ""));
		store.updateRecords(VIOLATION, m -> xh.equals(m.get("xh")), fields("jkbj", "1"));
		return Reply.ok().withMsg("缴款已提交");
	}

	/** xh: the violation's payment order and the bank's answer, one row */
	static Reply paymentStatus(Request r) {
		Store store = r.store();
		String xh = r.require("xh", "缺少违法序号");
		List<Map<String, String>> found = store.records(PAYMENT, m -> xh.equals(m.get("xh")));
		if (found.isEmpty()) {
			throw new Refusal(Codes.PAYMENT_UNKNOWN, "未查询到该违法的缴款记录");
		}
		Map<String, String> p = found.get(found.size() - 1);
		Row row = Row.of("userid", p.get("account"), "platenumtype", p.get("hpzl"), "platenum", p.get("hphm"),
				"partyname", p.get("dsr"), "decisionnum", p.get("jdsbh"), "finesum", p.get("fkje"), "confirmtime",
				violation(store, xh).get("qrsj"));
		for (String f : new String[] { "userpaytime", "bankpaytime", "bankpayresult", "bankpayresultinfo", "bankpaysum",
				"bankname", "bankaccount", "bankcode", "banktype", "paymentbanktype", "paymentbankname", "contractno",
				"paymenttype" }) {
			row.set(f, p.get(f));
		}
		return Reply.ok(row);
	}

	/**
	 * The bank's answer to the payment order of violation xh becomes paid (S). Billing is not rebuilt:
	 * only tests call this.
	 */
	public static void markPaid(BackendServer server, String xh) {
		Store store = server.store();
		for (Map<String, String> p : store.records(PAYMENT, m -> xh.equals(m.get("xh")))) {
			store.updateRecords(PAYMENT, m -> xh.equals(m.get("xh")), fields("bankpayresult", "S", "bankpayresultinfo",
					"扣款成功", "bankpaytime", now(), "bankpaysum", p.get("fkje")));
		}
	}
}
