// Stand-in for the app's backend (the *.flow endpoints of Consts): the refusal codes in use.
package backend;

/**
 * Positive refusal codes (the app shows msg; codes must be decimal and positive). Blocks:
 * 1000-1099 envelope and general, 1100-1199 sessions, 1200-1299 accounts, then one block of 100 an
 * area: 1300 account extras and help, 1400 personal centre, 1500 appointments, business, messages and
 * cases, 1600 traffic queries, 1700 traffic business, 1800 quick claim and new-car booking, 1900
 * immigration, 2000 household and case status, 2100 road, news and map. Avoid 3 (httpNetSq sends it to ReGoTo) and 3000
 * (folded to -2 while polling).
 */
public final class Codes {
	private Codes() {
	}

	/** unknown endpoint name */
	public static final int UNKNOWN_ENDPOINT = 1000;
	/** a required parameter is missing or empty */
	public static final int PARAM_MISSING = 1001;
	/** a parameter has a value the endpoint does not accept */
	public static final int PARAM_INVALID = 1002;
	/** the endpoint failed inside (a bug in the stand-in) */
	public static final int INTERNAL = 1099;

	/** no sessionid sent */
	public static final int NOT_LOGGED_IN = 1101;
	/** sessionid unknown (never issued, or issued by an earlier server run) */
	public static final int SESSION_UNKNOWN = 1102;

	/** mobile number is not 11 digits starting with 1 */
	public static final int BAD_MOBILE = 1201;
	/** no code was sent to this mobile (or it was used already) */
	public static final int SMS_CODE_NONE = 1202;
	/** the code has expired */
	public static final int SMS_CODE_EXPIRED = 1203;
	/** the code does not match */
	public static final int SMS_CODE_WRONG = 1204;
	/** registering an account that exists */
	public static final int ACCOUNT_EXISTS = 1205;
	/** the account is not of the gzjd_ + mobile form */
	public static final int BAD_ACCOUNT = 1206;
	/** logtype not cgs/jdw/yk */
	public static final int BAD_LOGTYPE = 1207;
	/** no such account for that logtype */
	public static final int NO_ACCOUNT = 1208;
	/** wrong password */
	public static final int WRONG_PASSWORD = 1209;
	/** visitor login asked for but no visitor account is set up */
	public static final int NO_VISITOR = 1210;

	// 1300-1399: account extras, version check, service guide and usage tracking
	/** the old password sent does not match the account's */
	public static final int OLD_PASSWORD_WRONG = 1301;
	/** a visitor session asks to change account data */
	public static final int VISITOR_ACCOUNT = 1302;
	/** a service-guide type other than jg/crj/hz, or an unknown category id */
	public static final int HELP_TYPE_UNKNOWN = 1303;
	/** no client release recorded for that os */
	public static final int NO_RELEASE = 1304;
	/** a tracking upload without its application id */
	public static final int TRACKING_NO_APP = 1305;
	/** no help page or picture of that name */
	public static final int HELP_PAGE_UNKNOWN = 1306;
}
