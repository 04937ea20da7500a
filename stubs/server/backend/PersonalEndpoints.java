// Stand-in for the app's backend (the *.flow endpoints of Consts): the personal centre's endpoints.
package backend;

import static backend.Store.fields;
import java.io.IOException;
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
 * The personal centre (UserHomePageActivity and the screens it opens) and the reminders every area
 * adds: {@code jxt_userindex}; documents ({@code jxt_pri_checkbook / editbook}), cars
 * ({@code jxt_pri_checkcar / editcar}) and fine-payment bank accounts ({@code jxt_bdbank / qxbank}),
 * all kept as personal-centre rows; mailing addresses ({@code jxt_cxsjdz, zjsjdz, xgsjdz, scsjdz,
 * szmrdz}); reminders and subscriptions ({@code jxt_pri_checkyewu / edityewu}) and their messages
 * ({@code jxt_allpush}). Every record belongs to one user: its field {@code account} is the session
 * user's account (compared trimmed, in any case).
 *
 * <p>Kind {@code userindex}, the personal-centre rows: {@code type} (one of the app's
 * Consts.grzylbValues) and string1..string6, whose meaning depends on the type:
 * <ul>
 * <li>card (证件): string1 id, string2 booktype (sfz, jsz, hz, gatxz, twtxz), string3 number
 * (bookno1), string4 file number (bookno2, jsz only);</li>
 * <li>car (车辆): string1 id, string2 hpzl code ("02"), string3 hphm without the province ("A12345"),
 * string4 clsbdh (last 6 of the VIN), string5 fdjh;</li>
 * <li>order (出入境预约) / order2 (户政预约): string1 id (sent back when cancelling), string2 受理号 /
 * 业务名称, string3 time, string4 受理中心 / 办事网点, string5 password;</li>
 * <li>nianshen (年审预约): string1 id, string2 yylsh, string3 time, string4 hphm, string5 yymm;</li>
 * <li>xcsp (新车上牌预约): string1 id, string2 yylsh, string3 time, string4 address, string5 phone,
 * string6 "fdjh#sfzmhm#zbbh";</li>
 * <li>yewucrj, wgr (出入境业务) / yewujg (交管业务): string1 id, string2 business no., string3 apply
 * time, string5 business type;</li>
 * <li>bank (缴费帐户): string1 id, string2 bank name, string3 account no., string4 bank type code
 * ("102"); also paymentbanktype, paymentbankname, contractno as jxt_bdbank sent them.</li>
 * </ul>
 * Other areas make a booking, business or account show here by adding such a record
 * ({@code store.addRecord("userindex", fields)}).
 *
 * <p>Kind {@code address}: dzid, dz, yb (6 digits), mr (Y for the one default address, else N).
 * Kind {@code remind}: id, yewutype (cltx, wzcx, zjtx, jgwb, crjwb, crjyuyue, hzyuyue, hzjdtx,
 * hzsfzhz, hzsfzlz, hzhjsp, xcsp, ... as the callers send it), yewuno1, yewuno2, yewuno3,
 * notifyclass, addtype (交管业务, 出入境业务 or 户政业务: the tab of 我的提醒), addsubtype, logtime
 * ("yyyy-MM-dd HH:mm:ss.0"). Kind {@code remindmsg}, the messages of a reminder: remindid, logid,
 * content, logtime; a reminder's notifynum is their count. The seed rows are in {@link #SEED}.
 */
final class PersonalEndpoints {
	private PersonalEndpoints() {
	}

	/** the seeded personal-centre rows, a class path resource in the seed format */
	static final String SEED = "backend/personal_seed.txt";
	/** the record kind holding the personal-centre rows */
	static final String KIND = "userindex";
	/** the record kinds of the addresses, the reminders and a reminder's messages */
	static final String ADDRESS = "address", REMIND = "remind", REMINDMSG = "remindmsg";
	private static final String[] FIELDS = { "type", "string1", "string2", "string3", "string4", "string5",
			"string6" };
	private static final List<String> BOOKTYPES = Arrays.asList("sfz", "jsz", "hz", "gatxz", "twtxz");
	private static final String[] REMIND_FIELDS = { "yewutype", "yewuno1", "yewuno2", "yewuno3", "notifyclass",
			"addtype", "addsubtype" };
	/** the yewutype the 我的订制 list asks for: its three kinds of household reminders */
	private static final List<String> HZ_TIMER = Arrays.asList("hzsfzhz", "hzsfzlz", "hzhjsp");

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_userindex", PersonalEndpoints::userIndex);
		server.register("jxt_pri_checkbook", PersonalEndpoints::checkBook);
		server.register("jxt_pri_editbook", PersonalEndpoints::editBook);
		server.register("jxt_pri_checkcar", PersonalEndpoints::checkCar);
		server.register("jxt_pri_editcar", PersonalEndpoints::editCar);
		server.register("jxt_bdbank", PersonalEndpoints::bindBank);
		server.register("jxt_qxbank", PersonalEndpoints::unbindBank);
		server.register("jxt_cxsjdz", PersonalEndpoints::addresses);
		server.register("jxt_zjsjdz", PersonalEndpoints::addAddress);
		server.register("jxt_xgsjdz", PersonalEndpoints::editAddress);
		server.register("jxt_scsjdz", PersonalEndpoints::removeAddress);
		server.register("jxt_szmrdz", PersonalEndpoints::defaultAddress);
		server.register("jxt_pri_checkyewu", PersonalEndpoints::reminders);
		server.register("jxt_pri_edityewu", PersonalEndpoints::editReminder);
		server.register("jxt_allpush", PersonalEndpoints::reminderMessages);
	}

	// ---------------------------------------------------------------- shared

	/** the records of the session user */
	static Predicate<Map<String, String>> mine(Request r) {
		final String account = r.user().account().trim();
		return m -> m.get("account") != null && m.get("account").trim().equalsIgnoreCase(account);
	}

	/** the session user's personal-centre rows of a type */
	static Predicate<Map<String, String>> mine(Request r, String type) {
		return mine(r).and(m -> type.equals(m.get("type")));
	}

	/** the one record that matches, refused with PERSONAL_NO_RECORD and msg when there is none */
	private static Map<String, String> one(Request r, String kind, Predicate<Map<String, String>> match, String msg) {
		List<Map<String, String>> found = r.store().records(kind, match);
		if (found.isEmpty()) {
			throw new Refusal(Codes.PERSONAL_NO_RECORD, msg);
		}
		return found.get(0);
	}

	private static Predicate<Map<String, String>> field(String name, String value) {
		return m -> value.equals(m.get(name));
	}

	/** the records as rows of the given names */
	private static Reply rows(List<Map<String, String>> records, String... names) {
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : records) {
			Row row = new Row();
			for (String n : names) {
				row.set(n, m.get(n));
			}
			rows.add(row);
		}
		return Reply.rows(rows);
	}

	/** the personal-centre rows of a type, with string1.. renamed to the given names */
	private static Reply userRows(Request r, String type, String... names) {
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records(KIND, mine(r, type))) {
			Row row = new Row();
			for (int i = 0; i < names.length; i++) {
				row.set(names[i], m.get("string" + (i + 1)));
			}
			rows.add(row);
		}
		return Reply.rows(rows);
	}

	// ---------------------------------------------------------------- index

	/** no parameters: the session user's rows (none: state Y without rows) */
	static Reply userIndex(Request r) {
		return rows(r.store().records(KIND, mine(r)), FIELDS);
	}

	// ---------------------------------------------------------------- documents (userindex card)

	/** booktype (optional: sfz, jsz, hz, gatxz, twtxz; crj: hz, gatxz and twtxz): the user's documents, rows id, booktype, bookno1, bookno2 */
	static Reply checkBook(Request r) {
		String booktype = r.param("booktype").trim();
		if (booktype.isEmpty() || "null".equals(booktype)) {
			return userRows(r, "card", "id", "booktype", "bookno1", "bookno2");
		}
		List<Row> rows = new ArrayList<Row>();
		for (Row row : userRows(r, "card", "id", "booktype", "bookno1", "bookno2").rows()) {
			if (row.get("booktype").equalsIgnoreCase(booktype)
					|| "crj".equalsIgnoreCase(booktype) && BOOKTYPES.indexOf(row.get("booktype")) >= 2) {
				rows.add(row);
			}
		}
		return Reply.rows(rows);
	}

	/**
	 * ordertype add (type, bookno1, bookno2 for jsz; answers id) / edit (id, type, bookno1, bookno2) /
	 * del (id, type). A driving licence also sets the account's jsz and docno, which login answers.
	 */
	static Reply editBook(Request r) {
		String ordertype = r.require("ordertype", "缺少操作类型");
		Store store = r.store();
		Account user = r.user();
		if ("del".equals(ordertype)) {
			Map<String, String> card = one(r, KIND, mine(r, "card").and(field("string1", r.param("id").trim())),
					"该证件不存在");
			store.removeRecords(KIND, mine(r, "card").and(field("string1", card.get("string1"))));
			if ("jsz".equals(card.get("string2"))) {
				user.set("jsz", "");
				user.set("docno", "");
			}
			return Reply.ok().withMsg("删除成功");
		}
		String type = r.require("type", "请选择证件类型").toLowerCase(Locale.ROOT);
		if (!BOOKTYPES.contains(type)) {
			throw new Refusal(Codes.PARAM_INVALID, "证件类型不正确");
		}
		String no = r.require("bookno1", "请输入证件号码").toUpperCase(Locale.ROOT);
		String file = "jsz".equals(type) ? r.require("bookno2", "请输入档案编号") : "";
		String id = r.param("id").trim();
		boolean add = "add".equals(ordertype);
		if (!add && !"edit".equals(ordertype)) {
			throw new Refusal(Codes.PARAM_INVALID, "操作类型不正确");
		}
		if (!add) {
			one(r, KIND, mine(r, "card").and(field("string1", id)), "该证件不存在");
		}
		if (!store.records(KIND, mine(r, "card").and(field("string2", type)).and(field("string3", no))
				.and(field("string1", id).negate())).isEmpty()) {
			throw new Refusal(Codes.PERSONAL_DUPLICATE, "该证件已添加");
		}
		if ("jsz".equals(type)) {
			user.set("jsz", no);
			user.set("docno", file);
		}
		if (add) {
			id = store.newId();
			store.addRecord(KIND, fields("account", user.account(), "type", "card", "string1", id, "string2", type,
					"string3", no, "string4", file));
			return Reply.ok(Row.of("id", id)).withMsg("添加成功");
		}
		store.updateRecords(KIND, mine(r, "card").and(field("string1", id)),
				fields("string2", type, "string3", no, "string4", file));
		return Reply.ok().withMsg("修改成功");
	}

	// ---------------------------------------------------------------- cars (userindex car)

	/** no parameters: the user's cars, rows id, hpzl, hphm, clsbdh, fdjh */
	static Reply checkCar(Request r) {
		return userRows(r, "car", "id", "hpzl", "hphm", "clsbdh", "fdjh");
	}

	/**
	 * ordertype add (answers id) / edit / del, id, hpzl, hphm, clsbdh, fdjh. Keeps the account's
	 * ifcar (answered by login) Y while the user has a car.
	 */
	static Reply editCar(Request r) {
		String ordertype = r.require("ordertype", "缺少操作类型");
		Store store = r.store();
		Account user = r.user();
		String id = r.param("id").trim();
		String reply;
		if ("del".equals(ordertype)) {
			one(r, KIND, mine(r, "car").and(field("string1", id)), "该车辆不存在");
			store.removeRecords(KIND, mine(r, "car").and(field("string1", id)));
			reply = "删除成功";
		} else {
			String hpzl = r.require("hpzl", "请选择车牌种类");
			String hphm = r.require("hphm", "请输入车牌号码").toUpperCase(Locale.ROOT);
			String clsbdh = r.require("clsbdh", "请输入车辆识别码").toUpperCase(Locale.ROOT);
			String fdjh = r.require("fdjh", "请输入发动机号").toUpperCase(Locale.ROOT);
			boolean add = "add".equals(ordertype);
			if (!add && !"edit".equals(ordertype)) {
				throw new Refusal(Codes.PARAM_INVALID, "操作类型不正确");
			}
			if (!add) {
				one(r, KIND, mine(r, "car").and(field("string1", id)), "该车辆不存在");
			}
			if (!store.records(KIND, mine(r, "car").and(field("string2", hpzl)).and(field("string3", hphm))
					.and(field("string1", id).negate())).isEmpty()) {
				throw new Refusal(Codes.PERSONAL_DUPLICATE, "该车辆已绑定");
			}
			Map<String, String> car = fields("string2", hpzl, "string3", hphm, "string4", clsbdh, "string5", fdjh);
			if (add) {
				id = store.newId();
				Map<String, String> rec = fields("account", user.account(), "type", "car", "string1", id);
				rec.putAll(car);
				store.addRecord(KIND, rec);
				user.set("ifcar", "Y");
				return Reply.ok(Row.of("id", id)).withMsg("添加成功");
			}
			store.updateRecords(KIND, mine(r, "car").and(field("string1", id)), car);
			reply = "修改成功";
		}
		user.set("ifcar", store.records(KIND, mine(r, "car")).isEmpty() ? "N" : "Y");
		return Reply.ok(Row.of("id", id)).withMsg(reply);
	}

	// ---------------------------------------------------------------- bank accounts (userindex bank)

	/**
	 * smscode (the code jxt_authsms sent to the account's bound mobile), bankname, banktype,
	 * bankaccount, paymentbanktype, paymentbankname, contractno: binds the account; answers maxid.
	 */
	static Reply bindBank(Request r) {
		Account user = r.user();
		String code = r.require("smscode", "请输入验证码");
		String banktype = r.require("banktype", "请选择开户银行");
		String account = r.require("bankaccount", "请输入开户银行帐号");
		if (!account.matches("[0-9]{10,30}")) {
			throw new Refusal(Codes.PARAM_INVALID, "银行帐号应为数字");
		}
		Store store = r.store();
		if (!store.records(KIND, mine(r, "bank").and(field("string3", account))).isEmpty()) {
			throw new Refusal(Codes.PERSONAL_DUPLICATE, "该银行帐号已绑定");
		}
		r.verifyUserSms(code);
		String id = store.newId();
		store.addRecord(KIND, fields("account", user.account(), "type", "bank", "string1", id, "string2",
				r.param("bankname"), "string3", account, "string4", banktype, "paymentbanktype",
				r.param("paymentbanktype"), "paymentbankname", r.param("paymentbankname"), "contractno",
				r.param("contractno")));
		return Reply.ok(Row.of("maxid", id)).withMsg("绑定成功");
	}

	/** id: unbinds that bank account */
	static Reply unbindBank(Request r) {
		String id = r.require("id", "缺少帐号编号");
		one(r, KIND, mine(r, "bank").and(field("string1", id)), "该银行帐号不存在");
		r.store().removeRecords(KIND, mine(r, "bank").and(field("string1", id)));
		return Reply.ok().withMsg("删除成功");
	}

	// ---------------------------------------------------------------- addresses

	/** no parameters: the user's addresses, rows dzid, dz, yb, mr */
	static Reply addresses(Request r) {
		return rows(r.store().records(ADDRESS, mine(r)), "dzid", "dz", "yb", "mr");
	}

	private static String postcode(Request r) {
		String yb = r.require("yb", "请输入邮编");
		if (!yb.matches("[0-9]{6}")) {
			throw new Refusal(Codes.PARAM_INVALID, "邮编应为6位数字");
		}
		return yb;
	}

	/** dz, yb: a new address (the first one is the default); answers dzid */
	static Reply addAddress(Request r) {
		String dz = r.require("dz", "请输入地址");
		String yb = postcode(r);
		Store store = r.store();
		if (!store.records(ADDRESS, mine(r).and(field("dz", dz)).and(field("yb", yb))).isEmpty()) {
			throw new Refusal(Codes.PERSONAL_DUPLICATE, "该地址已添加");
		}
		String mr = store.records(ADDRESS, mine(r)).isEmpty() ? "Y" : "N";
		String id = store.newId();
		store.addRecord(ADDRESS, fields("account", r.user().account(), "dzid", id, "dz", dz, "yb", yb, "mr", mr));
		return Reply.ok(Row.of("dzid", id)).withMsg("添加成功");
	}

	/** dzid, dz, yb: changes the address; a real-name user's addresses cannot be changed */
	static Reply editAddress(Request r) {
		Account user = r.user();
		String shiming = user.get("shiming");
		if ("Y".equalsIgnoreCase(shiming) || (shiming.isEmpty() && "cgs".equals(user.logtype()))) {
			throw new Refusal(Codes.ADDRESS_LOCKED, "您是实名认证用户，收件地址不能修改。");
		}
		String id = r.require("dzid", "缺少地址编号");
		one(r, ADDRESS, mine(r).and(field("dzid", id)), "该地址不存在");
		String dz = r.require("dz", "请输入地址");
		r.store().updateRecords(ADDRESS, mine(r).and(field("dzid", id)), fields("dz", dz, "yb", postcode(r)));
		return Reply.ok().withMsg("修改成功");
	}

	/** dzid: removes the address */
	static Reply removeAddress(Request r) {
		String id = r.require("dzid", "缺少地址编号");
		one(r, ADDRESS, mine(r).and(field("dzid", id)), "该地址不存在");
		r.store().removeRecords(ADDRESS, mine(r).and(field("dzid", id)));
		return Reply.ok().withMsg("删除成功");
	}

	/** dzid: makes it the user's only default address */
	static Reply defaultAddress(Request r) {
		String id = r.require("dzid", "缺少地址编号");
		one(r, ADDRESS, mine(r).and(field("dzid", id)), "该地址不存在");
		r.store().updateRecords(ADDRESS, mine(r), fields("mr", "N"));
		r.store().updateRecords(ADDRESS, mine(r).and(field("dzid", id)), fields("mr", "Y"));
		return Reply.ok().withMsg("设置成功");
	}

	// ---------------------------------------------------------------- reminders

	/**
	 * yewutype: "all" (or none) every reminder of the user, "hztimerchecktixing" those of 我的订制
	 * (hzsfzhz, hzsfzlz, hzhjsp), else those of that yewutype. Rows id, the fields of {@code remind},
	 * notifynum (the count of its messages), logtime.
	 */
	static Reply reminders(Request r) {
		final String yewutype = r.param("yewutype").trim();
		Predicate<Map<String, String>> match = mine(r);
		if ("hztimerchecktixing".equalsIgnoreCase(yewutype)) {
			match = match.and(m -> HZ_TIMER.contains(m.get("yewutype")));
		} else if (!yewutype.isEmpty() && !"all".equalsIgnoreCase(yewutype)) {
			match = match.and(m -> yewutype.equalsIgnoreCase(m.get("yewutype")));
		}
		List<Map<String, String>> messages = r.store().records(REMINDMSG, mine(r));
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records(REMIND, match)) {
			Row row = new Row().set("id", m.get("id"));
			for (String f : REMIND_FIELDS) {
				row.set(f, m.get(f));
			}
			int n = 0;
			for (Map<String, String> msg : messages) {
				n += m.get("id").equals(msg.get("remindid")) ? 1 : 0;
			}
			rows.add(row.set("notifynum", String.valueOf(n)).set("logtime", m.get("logtime")));
		}
		return Reply.rows(rows);
	}

	/**
	 * ordertype add (yewutype, yewuno1, yewuno2, yewuno3, notifyclass, addtype, addsubtype; answers
	 * id) / edit (id and the same fields) / del (id; its messages go too).
	 */
	static Reply editReminder(Request r) {
		String ordertype = r.require("ordertype", "缺少操作类型");
		Store store = r.store();
		String id = r.param("id").trim();
		if ("add".equals(ordertype)) {
			r.require("yewutype", "缺少提醒类型");
			Map<String, String> rec = fields("account", r.user().account(), "id", store.newId());
			for (String f : REMIND_FIELDS) {
				rec.put(f, r.param(f).trim());
			}
			rec.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date()));
			store.addRecord(REMIND, rec);
			return Reply.ok(Row.of("id", rec.get("id"))).withMsg("添加成功");
		}
		one(r, REMIND, mine(r).and(field("id", id)), "该提醒不存在");
		if ("del".equals(ordertype)) {
			store.removeRecords(REMIND, mine(r).and(field("id", id)));
			store.removeRecords(REMINDMSG, mine(r).and(field("remindid", id)));
			return Reply.ok().withMsg("删除成功");
		}
		if (!"edit".equals(ordertype)) {
			throw new Refusal(Codes.PARAM_INVALID, "操作类型不正确");
		}
		Map<String, String> changes = new LinkedHashMap<String, String>();
		for (String f : REMIND_FIELDS) {
			if (r.has(f)) {
				changes.put(f, r.param(f).trim());
			}
		}
		store.updateRecords(REMIND, mine(r).and(field("id", id)), changes);
		return Reply.ok(Row.of("id", id)).withMsg("修改成功");
	}

	/** id (a reminder's): its messages, rows logid, content, logtime */
	static Reply reminderMessages(Request r) {
		String id = r.require("id", "缺少提醒编号");
		one(r, REMIND, mine(r).and(field("id", id)), "该提醒不存在");
		return rows(r.store().records(REMINDMSG, mine(r).and(field("remindid", id))), "logid", "content", "logtime");
	}
}
