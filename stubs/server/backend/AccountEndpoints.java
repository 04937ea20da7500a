// Stand-in for the app's backend (the *.flow endpoints of Consts): the account endpoints.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Verification SMS, registration, login, the push settings, password reset and change, the bound
 * SMS phone and feedback, as LoginActivity, RegisterActivity, ForgetPasActivity,
 * PushSettingActivity, ModifyPasswordActivity, BindPhoneActivity, ModifyPhoneActivity and
 * CommentsActivity call them.
 */
final class AccountEndpoints {
	private AccountEndpoints() {
	}

	/** the account prefix of the non-real-name (jdw) accounts: "gzjd_" + mobile */
	static final String JDW_PREFIX = "gzjd_";

	static void register(BackendServer server) {
		server.register("jxt_authsms", new Endpoint() {
			public Reply handle(Request r) {
				return authSms(r);
			}
		});
		server.register("jxt_reg_jdw", new Endpoint() {
			public Reply handle(Request r) {
				return regJdw(r);
			}
		});
		server.register("jxt_login_jdw2", new Endpoint() {
			public Reply handle(Request r) {
				return login(r);
			}
		});
		server.register("jxt_userset_out", new Endpoint() {
			public Reply handle(Request r) {
				return settingsOut(r);
			}
		});
		server.register("jxt_userset_in", new Endpoint() {
			public Reply handle(Request r) {
				return settingsIn(r);
			}
		});
		server.register("jxt_smspwd_jdw", AccountEndpoints::resetPassword);
		server.register("jxt_changpwd_jdw", AccountEndpoints::changePassword);
		server.register("jxt_smsphone_in", AccountEndpoints::bindSmsPhone);
		server.register("jxt_user_info", AccountEndpoints::feedback);
	}

	/** phone: an 11-digit mobile. Sends it a new 6-digit code. */
	static Reply authSms(Request r) {
		String mobile = r.require("phone", "请输入手机号码");
		if (!Store.isMobile(mobile)) {
			throw new Refusal(Codes.BAD_MOBILE, "手机号码格式错误");
		}
		r.store().sendSmsCode(mobile);
		return Reply.ok().withMsg("验证码已下发到手机，请注意查收短信");
	}

	/**
	 * The mobile of a "gzjd_" + mobile account (prefix in any case), refusing other forms; a bare
	 * mobile is taken as well.
	 */
	static String jdwMobile(String account) {
		String a = account.trim();
		if (a.toLowerCase(Locale.ROOT).startsWith(JDW_PREFIX)) {
			a = a.substring(JDW_PREFIX.length());
		}
		if (!Store.isMobile(a)) {
			throw new Refusal(Codes.BAD_ACCOUNT, "帐号应为gzjd_加11位手机号码");
		}
		return a;
	}

	/** phone ("gzjd_" + mobile), cardid (-2 from the app), password, authsms: a new jdw account. */
	static Reply regJdw(Request r) {
		String mobile = jdwMobile(r.require("phone", "请输入手机号码"));
		String password = r.param("password");
		if (password.trim().isEmpty()) {
			throw new Refusal(Codes.PARAM_MISSING, "请输入密码");
		}
		String code = r.require("authsms", "请输入验证码");
		Store store = r.store();
		String account = JDW_PREFIX + mobile;
		if (store.account(account) != null) {
			throw new Refusal(Codes.ACCOUNT_EXISTS, "该手机号码已注册，请直接登录");
		}
		store.verifySmsCode(mobile, code);
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("logtype", "jdw");
		f.put("account", account);
		f.put("password", password);
		f.put("shiming", "N");
		f.put("smsphone", mobile);
		String cardid = r.param("cardid").trim();
		if (!cardid.isEmpty() && !"-2".equals(cardid)) {
			f.put("cardid", cardid);
		}
		store.addAccount(f);
		return Reply.ok().withMsg("注册成功");
	}

	/**
	 * phone, password, logtype cgs (ID-number account) / jdw ("gzjd_" + mobile) / yk (visitor: the
	 * seeded visitor account, or an empty account). Makes a session; one row of the profile.
	 */
	static Reply login(Request r) {
		Store store = r.store();
		String logtype = r.param("logtype").trim().toLowerCase(Locale.ROOT);
		String phone = r.param("phone").trim();
		String password = r.param("password");
		Account account;
		boolean visitor = false;
		if ("yk".equals(logtype)) {
			visitor = true;
			if (phone.isEmpty()) {
				List<Account> visitors = store.accounts("yk");
				if (visitors.isEmpty()) {
					throw new Refusal(Codes.NO_VISITOR, "游客登录暂不可用");
				}
				account = visitors.get(0);
			} else {
				account = store.account("yk", phone);
				if (account == null) {
					throw new Refusal(Codes.NO_ACCOUNT, "游客帐号不存在");
				}
				checkPassword(account, password);
			}
		} else if ("cgs".equals(logtype) || "jdw".equals(logtype)) {
			if (phone.isEmpty()) {
				throw new Refusal(Codes.PARAM_MISSING, "请输入帐号");
			}
			if (password.isEmpty()) {
				throw new Refusal(Codes.PARAM_MISSING, "请输入密码");
			}
			String name = "jdw".equals(logtype) ? JDW_PREFIX + jdwMobile(phone) : phone;
			account = store.account(logtype, name);
			if (account == null) {
				throw new Refusal(Codes.NO_ACCOUNT, "cgs".equals(logtype) ? "该身份证号没有实名帐号，请检查帐号类型"
						: "帐号不存在，请先注册");
			}
			checkPassword(account, password);
		} else {
			throw new Refusal(Codes.BAD_LOGTYPE, "请选择帐号类型");
		}

		Session s = store.newSession(account, logtype, visitor);
		String shiming = account.get("shiming");
		if (visitor || shiming.isEmpty()) {
			shiming = "cgs".equals(logtype) ? "Y" : "N";
		}
		String jsz = visitor ? "" : account.get("jsz");
		Row row = new Row().set("key", s.key).set("sessionid", s.id).set("shiming", shiming)
				.set("smsphone", visitor ? "" : account.get("smsphone")).set("visitor", visitor ? "Y" : "N");
		for (String info : new String[] { "header", "tem", "weathermsg", "weathericon", "guanggao_url",
				"guanggao_version", "ifgonggao", "gonggao", "nowinfo" }) {
			row.set(info, store.info(info));
		}
		row.set("ifjsz", jsz.isEmpty() ? "N" : "Y").set("jsz", jsz)
				.set("docno", visitor ? "" : account.get("docno"))
				.set("ifcar", !visitor && "Y".equalsIgnoreCase(account.get("ifcar")) ? "Y" : "N");
		for (String info : new String[] { "share1", "share2", "share3" }) {
			row.set(info, store.info(info));
		}
		return Reply.ok(row).withMsg("登录成功");
	}

	private static void checkPassword(Account account, String password) {
		if (!account.get("password").equals(password)) {
			throw new Refusal(Codes.WRONG_PASSWORD, "密码错误，请重新输入");
		}
	}

	/** the session user's push settings: one row client, sms (0/1, default 0) */
	static Reply settingsOut(Request r) {
		Account a = r.user();
		return Reply.ok(Row.of("client", flag(a.get("client")), "sms", flag(a.get("sms"))));
	}

	/** client, sms (0/1): stored for the session user */
	static Reply settingsIn(Request r) {
		Account a = r.user();
		String client = r.require("client", "缺少推送设置");
		String sms = r.require("sms", "缺少短信提醒设置");
		if (!client.matches("[01]") || !sms.matches("[01]")) {
			throw new Refusal(Codes.PARAM_INVALID, "设置值应为0或1");
		}
		a.set("client", client);
		a.set("sms", sms);
		return Reply.ok().withMsg("设置成功");
	}

	private static String flag(String v) {
		return "1".equals(v) ? "1" : "0";
	}

	/** phone ("gzjd_" + mobile), authsms (the code sent to that mobile), newpwd: the jdw account's new password */
	static Reply resetPassword(Request r) {
		String mobile = jdwMobile(r.require("phone", "请输入手机号码"));
		String code = r.require("authsms", "请输入验证码");
		String password = r.param("newpwd");
		if (password.trim().isEmpty()) {
			throw new Refusal(Codes.PARAM_MISSING, "请输入新密码");
		}
		Account a = r.store().account("jdw", JDW_PREFIX + mobile);
		if (a == null) {
			throw new Refusal(Codes.NO_ACCOUNT, "该手机号码尚未注册金盾网帐号");
		}
		r.store().verifySmsCode(mobile, code);
		a.set("password", password);
		return Reply.ok().withMsg("密码修改成功");
	}

	/** oldpwd, newpwd: the session user's new password, when the old one matches */
	static Reply changePassword(Request r) {
		Account a = member(r);
		String password = r.param("newpwd");
		if (password.trim().isEmpty()) {
			throw new Refusal(Codes.PARAM_MISSING, "请输入新密码");
		}
		if (!a.get("password").equals(r.param("oldpwd"))) {
			throw new Refusal(Codes.OLD_PASSWORD_WRONG, "旧密码错误，请重新输入");
		}
		a.set("password", password);
		return Reply.ok().withMsg("密码修改成功");
	}

	/** smsphone, authsms (the code sent to smsphone): the session user's bound SMS phone */
	static Reply bindSmsPhone(Request r) {
		Account a = member(r);
		String mobile = r.require("smsphone", "请输入手机号码");
		if (!Store.isMobile(mobile)) {
			throw new Refusal(Codes.BAD_MOBILE, "手机号码格式错误");
		}
		r.store().verifySmsCode(mobile, r.require("authsms", "请输入验证码"));
		a.set("smsphone", mobile);
		return Reply.ok().withMsg("绑定成功");
	}

	/** context: the feedback text, stored (kind feedback) with the session's account and the time */
	static Reply feedback(Request r) {
		Account a = r.user();
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("account", a.account());
		f.put("context", r.require("context", "意见反馈内容不能为空"));
		f.put("time", String.valueOf(System.currentTimeMillis()));
		r.store().addRecord("feedback", f);
		return Reply.ok().withMsg("感谢您的意见");
	}

	/** the account of a session that is not a visitor's */
	private static Account member(Request r) {
		Session s = r.session();
		if (s.visitor) {
			throw new Refusal(Codes.VISITOR_ACCOUNT, "游客不能修改帐号信息，请先登录");
		}
		return s.account;
	}
}
