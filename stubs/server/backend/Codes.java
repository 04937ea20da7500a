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
	/** the account has no bound mobile (smsphone) to check an SMS code against */
	public static final int NO_SMS_PHONE = 1211;

	/** personal centre: no record of that id (document, car, bank account, address, reminder) for the user */
	public static final int PERSONAL_NO_RECORD = 1401;
	/** personal centre: the user has that document, car, bank account or address already */
	public static final int PERSONAL_DUPLICATE = 1402;
	/** personal centre: a real-name (实名) user may not change an address */
	public static final int ADDRESS_LOCKED = 1403;

	// 1500-1599: appointments, site messages, cases (MyRecordsEndpoints)
	/** no such appointment (or it was cancelled already) */
	public static final int APPOINTMENT_UNKNOWN = 1501;
	/** the appointment's password does not match */
	public static final int APPOINTMENT_PASSWORD = 1502;
	/** a 新车上牌 cancel whose car numbers do not match the booking */
	public static final int XCSP_MISMATCH = 1504;
	/** no such saved case of the user */
	public static final int CASE_UNKNOWN = 1505;
	/** a case naming a police unit that is not in the list */
	public static final int DEPT_UNKNOWN = 1506;
	/** the user already saved a case with that receipt number */
	public static final int CASE_EXISTS = 1507;

	// 1800-1899: quick claim and new-car plate booking (QuickClaimXcspEndpoints)
	/** a claim report without its two photos */
	public static final int CLAIM_PHOTOS = 1801;
	/** a latitude or longitude that is no number or out of range */
	public static final int CLAIM_POSITION = 1802;
	/** no claim report of the user with that number */
	public static final int CLAIM_UNKNOWN = 1803;
	/** no new car with that 指标 number */
	public static final int XCSP_QUOTA_UNKNOWN = 1811;
	/** the ID, temporary plate or engine number does not match the 指标's car */
	public static final int XCSP_CAR_MISMATCH = 1812;
	/** the car has a standing booking */
	public static final int XCSP_BOOKED = 1813;
	/** a date, office or slot that cannot be booked */
	public static final int XCSP_SLOT_UNKNOWN = 1814;
	/** no place left in the slot */
	public static final int XCSP_SLOT_FULL = 1815;
	/** a booking without its photo */
	public static final int XCSP_PHOTO = 1816;
	/** no booking of that car */
	public static final int XCSP_NO_BOOKING = 1817;

	// 1900-1999: exit-entry (ImmigrationEndpoints)
	/** no HK/Macau permit of that number and birth date */
	public static final int IMM_PERMIT_UNKNOWN = 1901;
	/** the check's code (yzm, rcode) is missing, wrong or used already */
	public static final int IMM_TOKEN = 1902;
	/** an endorsement the permit may not get */
	public static final int IMM_NOT_ALLOWED = 1903;
	/** the ID number is not the permit holder's */
	public static final int IMM_ID_MISMATCH = 1904;
	/** no resident of that ID number and name */
	public static final int IMM_PERSON_UNKNOWN = 1905;
	/** the user type does not fit the person (hukou, social-security no., relative) */
	public static final int IMM_WRONG_TYPE = 1906;
	/** a hall slot that is not offered or is full */
	public static final int IMM_SLOT = 1907;
	/** no application of that ID or business number */
	public static final int IMM_NO_APPLICATION = 1908;
	/** no expiry record of that document */
	public static final int IMM_NO_DOCUMENT = 1909;
	/** no stay record of that foreigner */
	public static final int IMM_NO_FOREIGNER = 1910;
	/** a category the person has booked already: the booking screen's httpNetSq hands code 3 to its 请勿重复申请 dialog */
	public static final int IMM_BOOKED = 3;

	// 2000-2099: household registration and case status (HouseholdEndpoints)
	/** the hall does not offer that business type (or is not in that area) */
	public static final int HZ_HALL_UNKNOWN = 2001;
	/** a booking date that is not a date, or not from tomorrow on */
	public static final int HZ_BAD_DATE = 2002;
	/** no free place left in that hour (or that day) */
	public static final int HZ_FULL = 2003;
	/** the ID number has a booking still to come */
	public static final int HZ_BOOKED = 2004;
	/** no booking for that ID number */
	public static final int HZ_NO_BOOKING = 2005;
	/** no application of that business number (or of that ID number or name) */
	public static final int HZ_NO_APPLICATION = 2007;
	/** no reported case of that receipt number */
	public static final int HZ_NO_CASE = 2008;
	/** the reporter, time or unit do not match the case */
	public static final int HZ_CASE_MISMATCH = 2009;

	// 2100-2199 road cameras, notices, news and the office finder (RoadEndpoints, NewsMapEndpoints)
	/** jxt_road_search: type is none of atv, all or a district */
	public static final int ROAD_AREA_UNKNOWN = 2101;
	/** jxt_roadset_in: no camera has that roadid */
	public static final int ROAD_CAMERA_UNKNOWN = 2102;
	/** jxt_roadset_in: a visitor session keeps no favourites */
	public static final int ROAD_VISITOR = 2103;
	/** jxt_roadset_del: the camera is not among the user's favourites */
	public static final int ROAD_NOT_FAVOURITE = 2104;
	/** a picture path names no record */
	public static final int ROAD_PICTURE_UNKNOWN = 2105;
	/** jxt_road_info: type is none of 1-5 */
	public static final int NOTICE_TYPE_UNKNOWN = 2110;
	/** jxt_ganews: typeid is none of 1-4 */
	public static final int NEWS_TYPE_UNKNOWN = 2111;
	/** a news page path names no news item with a page */
	public static final int NEWS_PAGE_UNKNOWN = 2112;
	/** jxt_addr_search: type is none of jg, hz, crj */
	public static final int OFFICE_TYPE_UNKNOWN = 2120;
	/** jxt_addr_search: area is neither all nor a district */
	public static final int OFFICE_AREA_UNKNOWN = 2121;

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

	// 1600-1699: traffic queries (TrafficQueryEndpoints)
	/** a req/res poll names a reqid that no req of that pair made */
	public static final int REQID_UNKNOWN = 1601;
	/** no vehicle of that plate type and number */
	public static final int VEHICLE_UNKNOWN = 1602;
	/** the VIN tail or the engine number does not match the vehicle */
	public static final int VEHICLE_MISMATCH = 1603;
	/** no driving licence of that number */
	public static final int LICENCE_UNKNOWN = 1604;
	/** the file number does not match the licence */
	public static final int LICENCE_MISMATCH = 1605;
	/** the licence has no violations (the driver query's list may not be empty) */
	public static final int NO_VIOLATIONS = 1606;
	/** no violation of that xh */
	public static final int VIOLATION_UNKNOWN = 1607;
	/** the violation is not in the state the call needs (confirmed twice, paid before confirmed or twice) */
	public static final int VIOLATION_STATE = 1608;
	/** paying a fine with no bound bank account */
	public static final int NO_BANK_ACCOUNT = 1609;
	/** no payment order for that violation */
	public static final int PAYMENT_UNKNOWN = 1610;
	/** no traffic-business application of that number */
	public static final int APPLICATION_UNKNOWN = 1611;
	/** the violation has no photo */
	public static final int NO_PHOTO = 1612;

	// 1700-1799: traffic business and the annual-inspection booking (TrafficBusinessEndpoints)
	/** an application's check names a yewutype that is no licence (or no vehicle) business */
	public static final int JG_BUSINESS_UNKNOWN = 1701;
	/** the licence or car checked is not bound to the account */
	public static final int JG_NOT_BOUND = 1702;
	/** an application whose licence or car was not checked first */
	public static final int JG_NOT_CHECKED = 1703;
	/** an application without its photo(s) */
	public static final int JG_PHOTO = 1704;
	/** a postal application without a 6-digit zip */
	public static final int JG_ZIP = 1705;
	/** a contact change with a mobile number that is not one */
	public static final int JG_MOBILE = 1706;
	/** the plate sent is not the car checked */
	public static final int JG_PLATE_MISMATCH = 1707;
	/** a 年审 booking whose car does not pass the check (jxt_checkvehinfo_new3's jcbz is not 1) */
	public static final int NS_VEHICLE = 1711;
	/** a station, date or slot that cannot be booked */
	public static final int NS_SLOT_UNKNOWN = 1712;
	/** no place left in the slot */
	public static final int NS_SLOT_FULL = 1713;
}
