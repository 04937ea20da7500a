// Stand-in for the app's backend (the *.flow endpoints of Consts): the personal centre's appointments, site messages, cases and police units.
package backend;

import static backend.PersonalEndpoints.mine;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 我的预约 (cancel and the 交管 detail), 站内消息, 我的案件 and the police units of DeptActivity.
 *
 * <p>The appointments are the personal-centre records of kind {@link PersonalEndpoints#KIND}
 * (type order 出入境, order2 户政, nianshen 年审, xcsp 新车上牌; string1 id, string2 受理号 / yylsh); a cancel
 * removes that record (a 户政 one also gives its hour's place back: {@link HouseholdEndpoints#cancelled}). Records of {@link #SEED}:
 * <ul>
 * <li>{@code jgyy}: a 交管 (年审) booking's detail, by yylsh + yymm: hphm, hpzl, qdlx, rlzl, cpys, cllx,
 * clxz, yyrq, yysj, jczmc, jczdz, yyzt, ydlsh, zddh; a cancel sets yyzt 已撤销;</li>
 * <li>{@code znxx}: a site message of an account: msg_id, name, title, content, create_time, state, read;</li>
 * <li>{@code anjian}: a saved case of an account: id, pjhzh, pjrxm, cxrsfzh, pjsj, jjdw (a dept part);</li>
 * <li>{@code dept}: a police unit, for every caller: code (district), part (unit name).</li>
 * </ul>
 */
final class MyRecordsEndpoints {
	private MyRecordsEndpoints() {
	}

	static final String SEED = "backend/myrecords_seed.txt";
	static final String[] JGYY_FIELDS = { "jczmc", "yyzt", "yylsh", "hphm", "qdlx", "rlzl", "cpys", "cllx", "clxz",
			"yyrq", "jczdz", "yymm", "hpzl", "ydlsh", "yysj", "zddh" };
	static final String[] ZNXX_FIELDS = { "msg_id", "name", "title", "content", "create_time", "state", "read" };
	static final String[] ANJIAN_FIELDS = { "id", "pjhzh", "pjrxm", "cxrsfzh", "pjsj", "jjdw" };

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_getAppointment_new3", MyRecordsEndpoints::getAppointment);
		server.register("jxt_withdrawAppointment_new3", r -> {
			Map<String, String> row = cancel(r, "nianshen");
			r.store().updateRecords("jgyy", m -> row.get("string2").equals(m.get("yylsh")),
					Collections.singletonMap("yyzt", "已撤销"));
			return Reply.ok().withMsg("取消成功");
		});
		server.register("jxt_qxyy", r -> {
			HouseholdEndpoints.cancelled(r.store(), cancel(r, "order2").get("string1"));
			return Reply.ok().withMsg("取消成功");
		});
		server.register("jxt_qxyy_new1.5", r -> {
			String ywbh = cancel(r, "order").get("string2");
			return Reply.ok(Row.of("YYYWBH", ywbh, "ALLYWBH", ywbh)).withMsg("取消成功");
		});
		server.register("jxt_xcspqx", MyRecordsEndpoints::xcspCancel);
		server.register("jxt_querymessage5", MyRecordsEndpoints::messages);
		server.register("jxt_useranjian_out", r -> Reply.rows(rows(r.store().records("anjian", mine(r)), ANJIAN_FIELDS)));
		server.register("jxt_useranjian_in", MyRecordsEndpoints::editCase);
		server.register("jxt_dcpart", r -> Reply.rows(rows(r.store().records("dept"), "code", "part")));
	}

	/** the records of the session user */
	static List<Row> rows(List<Map<String, String>> records, String... fields) {
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : records) {
			Row row = new Row();
			for (String f : fields) {
				row.set(f, m.get(f));
			}
			rows.add(row);
		}
		return rows;
	}

	/** yylsh, yymm: the 交管 booking with that serial and password */
	static Reply getAppointment(Request r) {
		String yylsh = r.require("yylsh", "请输入预约流水号");
		List<Map<String, String>> found = r.store().records("jgyy", m -> yylsh.equals(m.get("yylsh")));
		if (found.isEmpty()) {
			throw new Refusal(Codes.APPOINTMENT_UNKNOWN, "没有该预约记录");
		}
		if (!found.get(0).get("yymm").equals(r.param("yymm").trim())) {
			throw new Refusal(Codes.APPOINTMENT_PASSWORD, "预约密码错误");
		}
		return Reply.rows(rows(found, JGYY_FIELDS));
	}

	/**
	 * smscode, id (string1): checks the code last sent to the user's bound phone and removes the
	 * user's personal-centre row of that type and id; answers the removed row
	 */
	static Map<String, String> cancel(Request r, String type) {
		String id = r.require("id", "缺少预约编号");
		Predicate<Map<String, String>> match = mine(r).and(m -> type.equals(m.get("type")) && id.equals(m.get("string1")));
		List<Map<String, String>> found = r.store().records(PersonalEndpoints.KIND, match);
		if (found.isEmpty()) {
			throw new Refusal(Codes.APPOINTMENT_UNKNOWN, "没有该预约记录，可能已取消");
		}
		r.verifyUserSms(r.require("smscode", "请输入验证码"));
		r.store().removeRecords(PersonalEndpoints.KIND, match);
		return found.get(0);
	}

	/** fdjh, sfzmhm, zbbh, yylsh: removes the 新车上牌 booking yylsh when the car's numbers (string6) match */
	static Reply xcspCancel(Request r) {
		String yylsh = r.require("yylsh", "缺少预约流水号");
		String car = r.param("fdjh").trim() + "#" + r.param("sfzmhm").trim() + "#" + r.param("zbbh").trim();
		Predicate<Map<String, String>> match = m -> "xcsp".equals(m.get("type")) && yylsh.equals(m.get("string2"));
		List<Map<String, String>> found = r.store().records(PersonalEndpoints.KIND, match);
		if (found.isEmpty()) {
			throw new Refusal(Codes.APPOINTMENT_UNKNOWN, "没有该预约记录，可能已取消");
		}
		if (!car.equalsIgnoreCase(found.get(0).get("string6"))) {
			throw new Refusal(Codes.XCSP_MISMATCH, "发动机号、身份证明号码或指标编号与预约不符");
		}
		r.store().removeRecords(PersonalEndpoints.KIND, match);
		return Reply.ok().withMsg("取消成功");
	}

	/** the user's site messages, newest first */
	static Reply messages(Request r) {
		List<Map<String, String>> list = r.store().records("znxx", mine(r));
		list.sort(Comparator.comparing((Map<String, String> m) -> m.get("create_time")).reversed());
		return Reply.rows(rows(list, ZNXX_FIELDS));
	}

	/** ordertype add|edit|del, id (edit, del), pjhzh, pjrxm, cxrsfzh, pjsj, jjdw: the user's saved cases */
	static Reply editCase(Request r) {
		String ordertype = r.param("ordertype").trim();
		Store store = r.store();
		String id = r.param("id").trim();
		Predicate<Map<String, String>> match = mine(r).and(m -> id.equals(m.get("id")));
		if (!"add".equals(ordertype)) {
			if (!"edit".equals(ordertype) && !"del".equals(ordertype)) {
				throw new Refusal(Codes.PARAM_INVALID, "操作类型错误");
			}
			if (id.isEmpty() || store.records("anjian", match).isEmpty()) {
				throw new Refusal(Codes.CASE_UNKNOWN, "没有该案件，可能已删除");
			}
			if ("del".equals(ordertype)) {
				store.removeRecords("anjian", match);
				return Reply.ok().withMsg("删除成功");
			}
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("pjhzh", r.require("pjhzh", "请输入报警回执号"));
		f.put("pjrxm", r.require("pjrxm", "请输入报警人姓名"));
		f.put("cxrsfzh", r.require("cxrsfzh", "请输入身份证号"));
		f.put("pjsj", r.require("pjsj", "请输入报警时间"));
		String jjdw = r.require("jjdw", "请输入接警单位");
		if (store.records("dept", m -> jjdw.equals(m.get("part"))).isEmpty()) {
			throw new Refusal(Codes.DEPT_UNKNOWN, "没有该接警单位");
		}
		f.put("jjdw", jjdw);
		Predicate<Map<String, String>> same = mine(r).and(m -> f.get("pjhzh").equalsIgnoreCase(m.get("pjhzh")));
		if (!store.records("anjian", same.and(match.negate())).isEmpty()) {
			throw new Refusal(Codes.CASE_EXISTS, "该报警回执号已在我的案件中");
		}
		if ("add".equals(ordertype)) {
			f.put("id", store.newId());
			f.put("account", r.user().account());
			store.addRecord("anjian", f);
		} else {
			f.put("id", id);
			store.updateRecords("anjian", match, f);
		}
		return Reply.ok(rows(Collections.singletonList(f), ANJIAN_FIELDS).get(0)).withMsg("保存成功");
	}
}
