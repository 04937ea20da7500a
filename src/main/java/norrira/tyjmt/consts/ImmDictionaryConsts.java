/*
 * Builds the fixed code tables of the exit-entry booking screens as fresh object trees: each user
 * type owns three application categories, each category owns its exit reasons and application
 * types, and each application type owns its card types. Endorsement lists come from private
 * builders keyed by exit reason and are then narrowed in place by filterQzzl against
 * comma-separated codes from a server answer. Nothing is cached and no field is kept, so call
 * order does not matter and concurrent callers share nothing. The small static lists of the visa
 * screens are built by countries from alternating code and name arguments.
 */
package norrira.tyjmt.consts;

import norrira.tyjmt.bean.Country;
import norrira.tyjmt.bean.ImmBzlb;
import norrira.tyjmt.bean.ImmQwd;
import norrira.tyjmt.bean.ImmQzzl;
import norrira.tyjmt.bean.ImmRelative;
import norrira.tyjmt.bean.ImmSheng;
import norrira.tyjmt.bean.ImmShi;
import norrira.tyjmt.bean.ImmSqlb;
import norrira.tyjmt.bean.ImmSqlbItem;
import norrira.tyjmt.bean.ImmSqlx;
import norrira.tyjmt.bean.ImmYhlx;
import norrira.tyjmt.bean.Lqfs;
import norrira.tyjmt.bean.Sex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出入境 dictionaries. Every method builds new maps, lists and beans on each call, so a caller may
 * change what it gets (remove an entry, flip the use/check flags of an ImmSqlb) without affecting
 * later calls. The lists of the foreigner visa screens (getSexs to getqsgx) are static and the rest
 * need an instance.
 *
 * Codes shared with the server: 出境事由 10 探亲, 11 夫妻团聚, 12 团队旅游, 13 商务, 1B 个人旅游, 19 其他;
 * 签注种类 3M1 三个月一次, 3M2 三个月二次, 3MD 三个月多次, 1Y1 一年一次, 1Y2 一年二次, 1YD 一年多次,
 * 6M1 六个月一次; 前往地 HKG, MAC, and "HKG,MAC" for both.
 */
public class ImmDictionaryConsts {

	/**
	 * 用户类型. Index 2 must stay id "3" (广州市户籍), since the 非广州户籍 screen removes it by
	 * position. Each type gets its own three ImmSqlb, always in the order 101, 102, 104.
	 */
	public ArrayList<ImmYhlx> getImmYhlx() {
		// Result order is display order; a caller that removes an entry by index relies on these
		// ten adds staying in this sequence.
		ArrayList<ImmYhlx> list = new ArrayList<ImmYhlx>();

		ImmYhlx bean1 = new ImmYhlx("1", "在穗就业并参加社会保险人员");
		// getImmSqlb is called once per type instead of sharing one list, so every user type owns
		// its own ImmSqlb objects; calling setUse or setCheck on type 1's passport category does
		// not touch type 3's.
		bean1.getList().addAll(getImmSqlb());
		ImmYhlx bean2 = new ImmYhlx("2", "广东省内其他地市户籍人员");
		bean2.getList().addAll(getImmSqlb());
		ImmYhlx bean3 = new ImmYhlx("3", "广州市户籍人员");
		bean3.getList().addAll(getImmSqlb());
		ImmYhlx bean4 = new ImmYhlx("4", "广州市户籍人员的配偶");
		bean4.getList().addAll(getImmSqlb());
		ImmYhlx bean5 = new ImmYhlx("5", "在穗单位的管理和技术人员");
		bean5.getList().addAll(getImmSqlb());
		ImmYhlx bean6 = new ImmYhlx("6", "广州市户籍人员的子女");
		bean6.getList().addAll(getImmSqlb());
		ImmYhlx bean7 = new ImmYhlx("7", "在穗参保人员的配偶");
		bean7.getList().addAll(getImmSqlb());
		ImmYhlx bean8 = new ImmYhlx("8", "在穗参保人员的未成年子女");
		bean8.getList().addAll(getImmSqlb());
		// Ids jump from 8 to 11 because ids are server codes, not positions: bean9 carries "11"
		// and sits at index 8.
		ImmYhlx bean9 = new ImmYhlx("11", "广州市户籍人员的父母");
		bean9.getList().addAll(getImmSqlb());
		ImmYhlx bean10 = new ImmYhlx("12", "广州市户籍人员配偶的父母");
		bean10.getList().addAll(getImmSqlb());

		// Adding in bean order keeps index plus one equal to the id for the first eight entries
		// only; from index 8 on, the id no longer follows the position.
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean6);
		list.add(bean7);
		list.add(bean8);
		list.add(bean9);
		list.add(bean10);
		return list;
	}

	/**
	 * 申请类别 with their exit reasons, application types and card types. The booking screen reads
	 * positions 0, 1 and 2 as passport, Hong Kong/Macau and Taiwan. Card types 21 and 31 (passport),
	 * 92 (Hong Kong/Macau) and 91 (Taiwan) ask for the old document, 93 for the former name.
	 */
	private ArrayList<ImmSqlb> getImmSqlb() {
		// Each call returns three new categories with new nested lists, so a caller's edits never
		// reach the next call's result.
		ArrayList<ImmSqlb> list = new ArrayList<ImmSqlb>();

		// 护照: no exit reason, and only the first application type is read.
		ImmSqlb hzSqlb = new ImmSqlb("101", "护照");
		// The only application type has id "1"; its card types are added in the order a picker
		// shows them.
		ImmSqlx hzSqlx = new ImmSqlx("1", "申请护照");
		hzSqlx.getList().add(new ImmBzlb("11", "首次申领"));
		hzSqlx.getList().add(new ImmBzlb("21", "换发"));
		hzSqlx.getList().add(new ImmBzlb("31", "补发"));
		hzSqlx.getList().add(new ImmBzlb("93", "加注"));
		// Passport gets no ImmSqlbItem, so its getList stays empty and a reason picker for it has
		// nothing to show.
		hzSqlb.getListSqlx().add(hzSqlx);
		list.add(hzSqlb);

		// 往来港澳通行证: exit reason 10 shows the relative rows.
		ImmSqlb gaSqlb = new ImmSqlb("102", "往来港澳通行证");
		// Reasons are added in display order. Each id must match a branch of getGaQzzl, or that
		// reason yields no endorsement types; for example "1B" and "12" share one branch, and "13"
		// and "11" share another.
		gaSqlb.getList().add(new ImmSqlbItem("1B", "个人旅游"));
		gaSqlb.getList().add(new ImmSqlbItem("12", "团队旅游"));
		gaSqlb.getList().add(new ImmSqlbItem("13", "商务"));
		gaSqlb.getList().add(new ImmSqlbItem("10", "探亲"));
		gaSqlb.getList().add(new ImmSqlbItem("11", "夫妻团聚"));
		gaSqlb.getList().add(new ImmSqlbItem("19", "其他"));
		ImmSqlx gaSqlx = new ImmSqlx("1", "申请通行证及签注");
		gaSqlx.getList().add(new ImmBzlb("11", "首次申领"));
		// Renewal uses this category's own code, so the same label maps to a different id in each
		// category; a card type copied between categories would carry the wrong code.
		gaSqlx.getList().add(new ImmBzlb("92", "换发"));
		gaSqlb.getListSqlx().add(gaSqlx);
		list.add(gaSqlb);

		// 往来台湾通行证: the exit reasons are the keys of getImmQzzl(String).
		ImmSqlb twSqlb = new ImmSqlb("104", "往来台湾通行证");
		// The order differs from the Hong Kong/Macau list, and 11 is absent; every id here hits a
		// branch of getImmQzzl(String), so each reason yields at least one endorsement type.
		twSqlb.getList().add(new ImmSqlbItem("12", "团队旅游"));
		twSqlb.getList().add(new ImmSqlbItem("1B", "个人旅游"));
		twSqlb.getList().add(new ImmSqlbItem("10", "探亲"));
		twSqlb.getList().add(new ImmSqlbItem("13", "商务"));
		twSqlb.getList().add(new ImmSqlbItem("19", "其他"));
		ImmSqlx twSqlx = new ImmSqlx("1", "申请通行证及签注");
		twSqlx.getList().add(new ImmBzlb("11", "首次申领"));
		twSqlx.getList().add(new ImmBzlb("91", "换发"));
		twSqlb.getListSqlx().add(twSqlx);
		list.add(twSqlb);

		return list;
	}

	/**
	 * Hong Kong/Macau endorsement types of one exit reason. An unknown reason gives an empty list.
	 */
	private ArrayList<ImmQzzl> getGaQzzl(String cjsyId) {
		// A new list and new ImmQzzl objects on every call, so getGaQwd can give each destination
		// its own copies.
		ArrayList<ImmQzzl> list = new ArrayList<ImmQzzl>();
		// With the literals on the left, a null cjsyId falls through every branch and returns an
		// empty list instead of throwing.
		if ("1B".equals(cjsyId) || "12".equals(cjsyId)) {
			list.add(new ImmQzzl("3M1", "三个月一次"));
			list.add(new ImmQzzl("3M2", "三个月二次"));
			list.add(new ImmQzzl("1Y1", "一年一次"));
			list.add(new ImmQzzl("1Y2", "一年二次"));
		} else if ("13".equals(cjsyId) || "11".equals(cjsyId)) {
			list.add(new ImmQzzl("3M1", "三个月一次"));
			list.add(new ImmQzzl("3MD", "三个月多次"));
			list.add(new ImmQzzl("1Y1", "一年一次"));
			list.add(new ImmQzzl("1YD", "一年多次"));
		} else if ("10".equals(cjsyId)) {
			list.add(new ImmQzzl("3M1", "三个月一次"));
			list.add(new ImmQzzl("1Y1", "一年一次"));
		} else if ("19".equals(cjsyId)) {
			// "19" gets the narrowest set, a single item.
			list.add(new ImmQzzl("3M1", "三个月一次"));
		}
		return list;
	}

	/**
	 * Destinations of one Hong Kong/Macau exit reason, each with its full endorsement list. Only the
	 * two tourism reasons (12, 1B) offer "HKG,MAC", whose getList is Hong Kong and getList1 Macau.
	 */
	private ArrayList<ImmQwd> getGaQwd(String cjsyId) {
		// Hong Kong always comes first and Macau second, for any reason including an unknown one,
		// in which case both carry empty lists.
		ArrayList<ImmQwd> list = new ArrayList<ImmQwd>();

		ImmQwd hkg = new ImmQwd("HKG", "香港");
		// getGaQzzl is called again for every list instead of sharing one, so each destination
		// holds distinct ImmQzzl objects; filtering Hong Kong's list in place leaves Macau's
		// untouched, and an identity-based removeAll cannot hit another destination.
		hkg.getList().addAll(getGaQzzl(cjsyId));
		list.add(hkg);

		ImmQwd mac = new ImmQwd("MAC", "澳门");
		mac.getList().addAll(getGaQzzl(cjsyId));
		list.add(mac);

		// For "12" the result has three entries and for "13" only two; a caller can spot the
		// combined option only by its id.
		if ("12".equals(cjsyId) || "1B".equals(cjsyId)) {
			ImmQwd hkgmac = new ImmQwd("HKG,MAC", "香港、澳门");
			hkgmac.getList().addAll(getGaQzzl(cjsyId));
			// Both lists of the combined destination are filled from the same reason, so before
			// filtering they are equal but separate copies; getImmQzzl later narrows each with its
			// own region's codes.
			hkgmac.getList1().addAll(getGaQzzl(cjsyId));
			list.add(hkgmac);
		}
		return list;
	}

	/**
	 * Keeps only the endorsement types whose id is in codes, a comma-separated list such as
	 * "3M1,1Y1". A null or empty codes leaves the list as it is.
	 */
	private void filterQzzl(List<ImmQzzl> list, String codes) {
		// trim() only decides emptiness here; codes made of blanks leave the list unchanged, which
		// the callers treat as no limit.
		if (codes == null || codes.trim().length() == 0) {
			return;
		}
		// Wrapping in commas makes indexOf match whole ids only: for codes "3M1, 1Y1" the spaces
		// go and allowed becomes ",3M1,1Y1,", so ",1Y1," is found, while a shorter id such as "1Y"
		// would not match inside "1Y1".
		String allowed = "," + codes.replace(" ", "") + ",";
		// Walking backwards keeps indices valid after remove(i); a forward loop would skip the
		// element that slides into position i.
		for (int i = list.size() - 1; i >= 0; i--) {
			// Ids are compared exactly, so case matters: "3m1" in codes does not keep 3M1.
			if (allowed.indexOf("," + list.get(i).getId() + ",") == -1) {
				list.remove(i);
			}
		}
	}

	/**
	 * 港澳前往地及签注种类 for a Hong Kong/Macau exit reason, narrowed by the first row of the
	 * JXT_CHECKUSERINFO answer: CJSY lists the exit reasons allowed (none left when cjsyId is not in
	 * it), HKGQZZL and MACQZZL the Hong Kong and Macau endorsement types, all comma-separated and
	 * empty for no limit; "HKG,MAC" stays only when togetherGoHKGMAC is "true". A null or empty
	 * codelist narrows nothing. The caller drops the destinations left without types.
	 */
	public ArrayList<ImmQwd> getImmQzzl(String cjsyId, ArrayList<HashMap<String, String>> codelist) {
		// The full destination list is built first and only ever narrowed, so no limit from the
		// server can add a type or a destination.
		ArrayList<ImmQwd> list = getGaQwd(cjsyId);
		// Only the first row is consulted and any further rows are ignored; no row, or a null
		// first row, means no limits at all.
		if (codelist == null || codelist.size() == 0 || codelist.get(0) == null) {
			return list;
		}
		// code is only read, never written, so the caller's map is left as it was.
		HashMap<String, String> code = codelist.get(0);
		String cjsy = code.get("CJSY");
		// A blank or missing CJSY allows every reason. Example: CJSY "1B,12" with cjsyId "13"
		// looks for ",13," in ",1B,12,", finds nothing, and an empty list is returned, so no
		// destination can be picked.
		if (cjsy != null && cjsy.trim().length() > 0
				&& ("," + cjsy.replace(" ", "") + ",").indexOf("," + cjsyId + ",") == -1) {
			return new ArrayList<ImmQwd>();
		}
		ImmQwd hkgmac = null;
		// One pass filters every destination in place; the combined one is only remembered here,
		// because removing it inside the for-each loop would throw
		// ConcurrentModificationException.
		for (ImmQwd immQwd : list) {
			if ("MAC".equals(immQwd.getId())) {
				// Macau's own endorsements sit in getList, so MACQZZL applies there; its getList1
				// is empty and is left alone.
				filterQzzl(immQwd.getList(), code.get("MACQZZL"));
			} else {
				// This branch serves both HKG and "HKG,MAC": getList is the Hong Kong part of
				// each, and getList1 is the Macau part of the combined one; for HKG getList1 is
				// empty, so the second filter changes nothing.
				filterQzzl(immQwd.getList(), code.get("HKGQZZL"));
				filterQzzl(immQwd.getList1(), code.get("MACQZZL"));
			}
			if ("HKG,MAC".equals(immQwd.getId())) {
				hkgmac = immQwd;
			}
		}
		// equalsIgnoreCase accepts "TRUE" or "True" and is false for null, so a missing flag
		// removes the combined destination; remove matches by identity, which works because hkgmac
		// is the very object held in list.
		if (hkgmac != null && !"true".equalsIgnoreCase(code.get("togetherGoHKGMAC"))) {
			list.remove(hkgmac);
		}
		// Unlike getBanLiImmQzzlByCode, no emptied destination is removed here.
		return list;
	}

	/**
	 * 台湾签注种类 for a Taiwan exit reason (the ids of the 104 ImmSqlb list). An unknown reason
	 * gives an empty list, which hides the row.
	 */
	public ArrayList<ImmQzzl> getImmQzzl(String twCjsyId) {
		// Taiwan endorsements depend only on the reason, never on server limits, and a fresh list
		// is built on every call.
		ArrayList<ImmQzzl> list = new ArrayList<ImmQzzl>();
		// Tourism and other reasons get the single six-month entry, while visits and business also
		// get the one-year multiple entry: "13" gives two items, 6M1 then 1YD. A null id matches
		// no literal and yields an empty list.
		if ("12".equals(twCjsyId) || "1B".equals(twCjsyId) || "19".equals(twCjsyId)) {
			list.add(new ImmQzzl("6M1", "六个月一次"));
		} else if ("10".equals(twCjsyId) || "13".equals(twCjsyId)) {
			list.add(new ImmQzzl("6M1", "六个月一次"));
			list.add(new ImmQzzl("1YD", "一年多次"));
		}
		return list;
	}

	/**
	 * 港澳再次签注: destinations for each kind, keyed 11 夫妻团聚, 12 团队旅游, 13 商务 and 1B 个人旅游.
	 * returncode (from JXT_JBXXSH) is the comma-separated list of the endorsement types the holder
	 * may apply for; null or empty allows all. Destinations left without a type are dropped, and
	 * "HKG,MAC" also when either of its lists is empty.
	 */
	public HashMap<String, ArrayList<ImmQwd>> getBanLiImmQzzlByCode(String returncode) {
		// Reasons 10 and 19 never become keys, so get("10") on the result returns null, not an
		// empty list.
		HashMap<String, ArrayList<ImmQwd>> hash = new HashMap<String, ArrayList<ImmQwd>>();
		// The array fixes which reasons become keys and the order they are built in; the HashMap
		// does not keep that order.
		String[] cjsys = { "11", "12", "13", "1B" };
		for (int i = 0; i < cjsys.length; i++) {
			// Each reason gets its own freshly built destinations, so filtering one key's lists
			// never affects another key.
			ArrayList<ImmQwd> list = getGaQwd(cjsys[i]);
			// The loop runs backwards so that list.remove(j) does not shift entries still to be
			// visited.
			for (int j = list.size() - 1; j >= 0; j--) {
				ImmQwd immQwd = list.get(j);
				// Unlike getImmQzzl, one code list limits Hong Kong and Macau alike. Example:
				// returncode "3M1" with reason "13" leaves HKG and MAC with only 3M1, and reason
				// "12" also keeps "HKG,MAC" with 3M1 in both of its lists.
				filterQzzl(immQwd.getList(), returncode);
				filterQzzl(immQwd.getList1(), returncode);
				// The getList1 test concerns the combined destination only; single HKG or MAC
				// entries always have an empty getList1 and must not be dropped for it. A
				// returncode that matches nothing, such as "6M1", empties every list and leaves
				// each key mapped to an empty list.
				if (immQwd.getList().size() == 0
						|| ("HKG,MAC".equals(immQwd.getId()) && immQwd.getList1().size() == 0)) {
					list.remove(j);
				}
			}
			// put runs even when every destination was removed, so all four keys are always
			// present.
			hash.put(cjsys[i], list);
		}
		return hash;
	}

	/**
	 * 与申请人关系 (YSQRGX), coded as in GB/T 4761 家庭关系代码.
	 */
	public ArrayList<ImmRelative> getImmRelative() {
		// Ids are fixed two-digit strings; the order of the adds is the order shown.
		ArrayList<ImmRelative> list = new ArrayList<ImmRelative>();
		list.add(new ImmRelative("10", "配偶"));
		list.add(new ImmRelative("20", "子"));
		list.add(new ImmRelative("30", "女"));
		list.add(new ImmRelative("50", "父母"));
		list.add(new ImmRelative("60", "祖父母或外祖父母"));
		list.add(new ImmRelative("70", "兄弟姐妹"));
		list.add(new ImmRelative("97", "其他亲属"));
		return list;
	}

	/**
	 * 领取方式: "0" hides the delivery rows, "1" makes them required.
	 */
	public ArrayList<Lqfs> getLqfs() {
		// Index 0 is the hall pickup, so a caller that defaults to the first item gets id "0".
		ArrayList<Lqfs> list = new ArrayList<Lqfs>();
		list.add(new Lqfs("0", "到出入境办证大厅领取"));
		list.add(new Lqfs("1", "邮政速递(EMS)"));
		return list;
	}

	/**
	 * 广州户籍的户口所在地: region code (the hkszd of JXT_CHECKUSERINFO) to name. The districts are those
	 * of the 受理单位 table in ImmBusBookingTimeActivity. get() on any other key returns null.
	 */
	public HashMap<String, String> getBendi() {
		// A HashMap, so iteration does not follow the order of the puts below; a caller needing a
		// fixed order must sort or look up by key.
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("440103", "广东省广州市荔湾区");
		hash.put("440104", "广东省广州市越秀区");
		hash.put("440105", "广东省广州市海珠区");
		hash.put("440106", "广东省广州市天河区");
		hash.put("440111", "广东省广州市白云区");
		hash.put("440112", "广东省广州市黄埔区");
		hash.put("440113", "广东省广州市番禺区");
		hash.put("440114", "广东省广州市花都区");
		hash.put("440115", "广东省广州市南沙区");
		// Keys are exactly six digits; a lookup with a longer code finds nothing unless the caller
		// cuts it to six digits first, since no prefix match is done.
		hash.put("440116", "广东省广州市萝岗区");
		hash.put("440183", "广东省广州市增城市");
		hash.put("440184", "广东省广州市从化市");
		return hash;
	}

	/**
	 * 户口所在地-省或直辖市, ids being GB/T 2260 region codes. Each id is a key of getShi.
	 */
	public ArrayList<ImmSheng> getSheng() {
		// Ids run in ascending code order, which is also the order shown; each of the 31 entries
		// gets a non-empty list from getShi.
		ArrayList<ImmSheng> list = new ArrayList<ImmSheng>();
		list.add(new ImmSheng("110000", "北京市"));
		list.add(new ImmSheng("120000", "天津市"));
		list.add(new ImmSheng("130000", "河北省"));
		list.add(new ImmSheng("140000", "山西省"));
		list.add(new ImmSheng("150000", "内蒙古自治区"));
		list.add(new ImmSheng("210000", "辽宁省"));
		list.add(new ImmSheng("220000", "吉林省"));
		list.add(new ImmSheng("230000", "黑龙江省"));
		list.add(new ImmSheng("310000", "上海市"));
		list.add(new ImmSheng("320000", "江苏省"));
		list.add(new ImmSheng("330000", "浙江省"));
		list.add(new ImmSheng("340000", "安徽省"));
		list.add(new ImmSheng("350000", "福建省"));
		list.add(new ImmSheng("360000", "江西省"));
		list.add(new ImmSheng("370000", "山东省"));
		list.add(new ImmSheng("410000", "河南省"));
		list.add(new ImmSheng("420000", "湖北省"));
		list.add(new ImmSheng("430000", "湖南省"));
		list.add(new ImmSheng("440000", "广东省"));
		list.add(new ImmSheng("450000", "广西壮族自治区"));
		list.add(new ImmSheng("460000", "海南省"));
		list.add(new ImmSheng("500000", "重庆市"));
		list.add(new ImmSheng("510000", "四川省"));
		list.add(new ImmSheng("520000", "贵州省"));
		list.add(new ImmSheng("530000", "云南省"));
		list.add(new ImmSheng("540000", "西藏自治区"));
		list.add(new ImmSheng("610000", "陕西省"));
		list.add(new ImmSheng("620000", "甘肃省"));
		list.add(new ImmSheng("630000", "青海省"));
		list.add(new ImmSheng("640000", "宁夏回族自治区"));
		list.add(new ImmSheng("650000", "新疆维吾尔自治区"));
		return list;
	}

	/**
	 * 户口所在地-市或区 of one getSheng id: the prefecture-level cities of a province, the districts
	 * and counties of a municipality, plus the county-level units a province governs directly. Ids
	 * are GB/T 2260 region codes. An unknown id gives an empty list.
	 */
	public ArrayList<ImmShi> getShi(String shengId) {
		// One if-else chain on the province id; an id that matches no branch, null included since
		// the literals are on the left, falls through and returns the empty list.
		ArrayList<ImmShi> list = new ArrayList<ImmShi>();
		// Municipalities (110000, 120000, 310000, 500000) list districts and counties whose codes
		// end in a nonzero last pair, while provinces list entries mostly ending in 00.
		if ("110000".equals(shengId)) {
			list.add(new ImmShi("110101", "东城区"));
			list.add(new ImmShi("110102", "西城区"));
			list.add(new ImmShi("110105", "朝阳区"));
			list.add(new ImmShi("110106", "丰台区"));
			list.add(new ImmShi("110107", "石景山区"));
			list.add(new ImmShi("110108", "海淀区"));
			list.add(new ImmShi("110109", "门头沟区"));
			list.add(new ImmShi("110111", "房山区"));
			list.add(new ImmShi("110112", "通州区"));
			list.add(new ImmShi("110113", "顺义区"));
			list.add(new ImmShi("110114", "昌平区"));
			list.add(new ImmShi("110115", "大兴区"));
			list.add(new ImmShi("110116", "怀柔区"));
			list.add(new ImmShi("110117", "平谷区"));
			list.add(new ImmShi("110118", "密云区"));
			list.add(new ImmShi("110119", "延庆区"));
		} else if ("120000".equals(shengId)) {
			list.add(new ImmShi("120101", "和平区"));
			list.add(new ImmShi("120102", "河东区"));
			list.add(new ImmShi("120103", "河西区"));
			list.add(new ImmShi("120104", "南开区"));
			list.add(new ImmShi("120105", "河北区"));
			list.add(new ImmShi("120106", "红桥区"));
			list.add(new ImmShi("120110", "东丽区"));
			list.add(new ImmShi("120111", "西青区"));
			list.add(new ImmShi("120112", "津南区"));
			list.add(new ImmShi("120113", "北辰区"));
			list.add(new ImmShi("120114", "武清区"));
			list.add(new ImmShi("120115", "宝坻区"));
			list.add(new ImmShi("120116", "滨海新区"));
			list.add(new ImmShi("120117", "宁河区"));
			list.add(new ImmShi("120118", "静海区"));
			list.add(new ImmShi("120119", "蓟州区"));
		} else if ("130000".equals(shengId)) {
			list.add(new ImmShi("130100", "石家庄市"));
			list.add(new ImmShi("130200", "唐山市"));
			list.add(new ImmShi("130300", "秦皇岛市"));
			list.add(new ImmShi("130400", "邯郸市"));
			list.add(new ImmShi("130500", "邢台市"));
			list.add(new ImmShi("130600", "保定市"));
			list.add(new ImmShi("130700", "张家口市"));
			list.add(new ImmShi("130800", "承德市"));
			list.add(new ImmShi("130900", "沧州市"));
			list.add(new ImmShi("131000", "廊坊市"));
			list.add(new ImmShi("131100", "衡水市"));
		} else if ("140000".equals(shengId)) {
			list.add(new ImmShi("140100", "太原市"));
			list.add(new ImmShi("140200", "大同市"));
			list.add(new ImmShi("140300", "阳泉市"));
			list.add(new ImmShi("140400", "长治市"));
			list.add(new ImmShi("140500", "晋城市"));
			list.add(new ImmShi("140600", "朔州市"));
			list.add(new ImmShi("140700", "晋中市"));
			list.add(new ImmShi("140800", "运城市"));
			list.add(new ImmShi("140900", "忻州市"));
			list.add(new ImmShi("141000", "临汾市"));
			list.add(new ImmShi("141100", "吕梁市"));
		} else if ("150000".equals(shengId)) {
			list.add(new ImmShi("150100", "呼和浩特市"));
			list.add(new ImmShi("150200", "包头市"));
			list.add(new ImmShi("150300", "乌海市"));
			list.add(new ImmShi("150400", "赤峰市"));
			list.add(new ImmShi("150500", "通辽市"));
			list.add(new ImmShi("150600", "鄂尔多斯市"));
			list.add(new ImmShi("150700", "呼伦贝尔市"));
			list.add(new ImmShi("150800", "巴彦淖尔市"));
			list.add(new ImmShi("150900", "乌兰察布市"));
			// Code ranges such as 152200 mark leagues and prefectures; to this method they are
			// ordinary entries, placed after the cities by code order.
			list.add(new ImmShi("152200", "兴安盟"));
			list.add(new ImmShi("152500", "锡林郭勒盟"));
			list.add(new ImmShi("152900", "阿拉善盟"));
		} else if ("210000".equals(shengId)) {
			list.add(new ImmShi("210100", "沈阳市"));
			list.add(new ImmShi("210200", "大连市"));
			list.add(new ImmShi("210300", "鞍山市"));
			list.add(new ImmShi("210400", "抚顺市"));
			list.add(new ImmShi("210500", "本溪市"));
			list.add(new ImmShi("210600", "丹东市"));
			list.add(new ImmShi("210700", "锦州市"));
			list.add(new ImmShi("210800", "营口市"));
			list.add(new ImmShi("210900", "阜新市"));
			list.add(new ImmShi("211000", "辽阳市"));
			list.add(new ImmShi("211100", "盘锦市"));
			list.add(new ImmShi("211200", "铁岭市"));
			list.add(new ImmShi("211300", "朝阳市"));
			list.add(new ImmShi("211400", "葫芦岛市"));
		} else if ("220000".equals(shengId)) {
			list.add(new ImmShi("220100", "长春市"));
			list.add(new ImmShi("220200", "吉林市"));
			list.add(new ImmShi("220300", "四平市"));
			list.add(new ImmShi("220400", "辽源市"));
			list.add(new ImmShi("220500", "通化市"));
			list.add(new ImmShi("220600", "白山市"));
			list.add(new ImmShi("220700", "松原市"));
			list.add(new ImmShi("220800", "白城市"));
			list.add(new ImmShi("222400", "延边朝鲜族自治州"));
		} else if ("230000".equals(shengId)) {
			list.add(new ImmShi("230100", "哈尔滨市"));
			list.add(new ImmShi("230200", "齐齐哈尔市"));
			list.add(new ImmShi("230300", "鸡西市"));
			list.add(new ImmShi("230400", "鹤岗市"));
			list.add(new ImmShi("230500", "双鸭山市"));
			list.add(new ImmShi("230600", "大庆市"));
			list.add(new ImmShi("230700", "伊春市"));
			list.add(new ImmShi("230800", "佳木斯市"));
			list.add(new ImmShi("230900", "七台河市"));
			list.add(new ImmShi("231000", "牡丹江市"));
			list.add(new ImmShi("231100", "黑河市"));
			list.add(new ImmShi("231200", "绥化市"));
			list.add(new ImmShi("232700", "大兴安岭地区"));
		} else if ("310000".equals(shengId)) {
			list.add(new ImmShi("310101", "黄浦区"));
			list.add(new ImmShi("310104", "徐汇区"));
			list.add(new ImmShi("310105", "长宁区"));
			list.add(new ImmShi("310106", "静安区"));
			list.add(new ImmShi("310107", "普陀区"));
			list.add(new ImmShi("310109", "虹口区"));
			list.add(new ImmShi("310110", "杨浦区"));
			list.add(new ImmShi("310112", "闵行区"));
			list.add(new ImmShi("310113", "宝山区"));
			list.add(new ImmShi("310114", "嘉定区"));
			list.add(new ImmShi("310115", "浦东新区"));
			list.add(new ImmShi("310116", "金山区"));
			list.add(new ImmShi("310117", "松江区"));
			list.add(new ImmShi("310118", "青浦区"));
			list.add(new ImmShi("310120", "奉贤区"));
			list.add(new ImmShi("310151", "崇明区"));
		} else if ("320000".equals(shengId)) {
			list.add(new ImmShi("320100", "南京市"));
			list.add(new ImmShi("320200", "无锡市"));
			list.add(new ImmShi("320300", "徐州市"));
			list.add(new ImmShi("320400", "常州市"));
			list.add(new ImmShi("320500", "苏州市"));
			list.add(new ImmShi("320600", "南通市"));
			list.add(new ImmShi("320700", "连云港市"));
			list.add(new ImmShi("320800", "淮安市"));
			list.add(new ImmShi("320900", "盐城市"));
			list.add(new ImmShi("321000", "扬州市"));
			list.add(new ImmShi("321100", "镇江市"));
			list.add(new ImmShi("321200", "泰州市"));
			list.add(new ImmShi("321300", "宿迁市"));
		} else if ("330000".equals(shengId)) {
			list.add(new ImmShi("330100", "杭州市"));
			list.add(new ImmShi("330200", "宁波市"));
			list.add(new ImmShi("330300", "温州市"));
			list.add(new ImmShi("330400", "嘉兴市"));
			list.add(new ImmShi("330500", "湖州市"));
			list.add(new ImmShi("330600", "绍兴市"));
			list.add(new ImmShi("330700", "金华市"));
			list.add(new ImmShi("330800", "衢州市"));
			list.add(new ImmShi("330900", "舟山市"));
			list.add(new ImmShi("331000", "台州市"));
			list.add(new ImmShi("331100", "丽水市"));
		} else if ("340000".equals(shengId)) {
			list.add(new ImmShi("340100", "合肥市"));
			list.add(new ImmShi("340200", "芜湖市"));
			list.add(new ImmShi("340300", "蚌埠市"));
			list.add(new ImmShi("340400", "淮南市"));
			list.add(new ImmShi("340500", "马鞍山市"));
			list.add(new ImmShi("340600", "淮北市"));
			list.add(new ImmShi("340700", "铜陵市"));
			list.add(new ImmShi("340800", "安庆市"));
			list.add(new ImmShi("341000", "黄山市"));
			list.add(new ImmShi("341100", "滁州市"));
			list.add(new ImmShi("341200", "阜阳市"));
			list.add(new ImmShi("341300", "宿州市"));
			list.add(new ImmShi("341500", "六安市"));
			list.add(new ImmShi("341600", "亳州市"));
			list.add(new ImmShi("341700", "池州市"));
			list.add(new ImmShi("341800", "宣城市"));
		} else if ("350000".equals(shengId)) {
			list.add(new ImmShi("350100", "福州市"));
			list.add(new ImmShi("350200", "厦门市"));
			list.add(new ImmShi("350300", "莆田市"));
			list.add(new ImmShi("350400", "三明市"));
			list.add(new ImmShi("350500", "泉州市"));
			list.add(new ImmShi("350600", "漳州市"));
			list.add(new ImmShi("350700", "南平市"));
			list.add(new ImmShi("350800", "龙岩市"));
			list.add(new ImmShi("350900", "宁德市"));
		} else if ("360000".equals(shengId)) {
			list.add(new ImmShi("360100", "南昌市"));
			list.add(new ImmShi("360200", "景德镇市"));
			list.add(new ImmShi("360300", "萍乡市"));
			list.add(new ImmShi("360400", "九江市"));
			list.add(new ImmShi("360500", "新余市"));
			list.add(new ImmShi("360600", "鹰潭市"));
			list.add(new ImmShi("360700", "赣州市"));
			list.add(new ImmShi("360800", "吉安市"));
			list.add(new ImmShi("360900", "宜春市"));
			list.add(new ImmShi("361000", "抚州市"));
			list.add(new ImmShi("361100", "上饶市"));
		} else if ("370000".equals(shengId)) {
			list.add(new ImmShi("370100", "济南市"));
			list.add(new ImmShi("370200", "青岛市"));
			list.add(new ImmShi("370300", "淄博市"));
			list.add(new ImmShi("370400", "枣庄市"));
			list.add(new ImmShi("370500", "东营市"));
			list.add(new ImmShi("370600", "烟台市"));
			list.add(new ImmShi("370700", "潍坊市"));
			list.add(new ImmShi("370800", "济宁市"));
			list.add(new ImmShi("370900", "泰安市"));
			list.add(new ImmShi("371000", "威海市"));
			list.add(new ImmShi("371100", "日照市"));
			list.add(new ImmShi("371300", "临沂市"));
			list.add(new ImmShi("371400", "德州市"));
			list.add(new ImmShi("371500", "聊城市"));
			list.add(new ImmShi("371600", "滨州市"));
			list.add(new ImmShi("371700", "菏泽市"));
		} else if ("410000".equals(shengId)) {
			list.add(new ImmShi("410100", "郑州市"));
			list.add(new ImmShi("410200", "开封市"));
			list.add(new ImmShi("410300", "洛阳市"));
			list.add(new ImmShi("410400", "平顶山市"));
			list.add(new ImmShi("410500", "安阳市"));
			list.add(new ImmShi("410600", "鹤壁市"));
			list.add(new ImmShi("410700", "新乡市"));
			list.add(new ImmShi("410800", "焦作市"));
			list.add(new ImmShi("410900", "濮阳市"));
			list.add(new ImmShi("411000", "许昌市"));
			list.add(new ImmShi("411100", "漯河市"));
			list.add(new ImmShi("411200", "三门峡市"));
			list.add(new ImmShi("411300", "南阳市"));
			list.add(new ImmShi("411400", "商丘市"));
			list.add(new ImmShi("411500", "信阳市"));
			list.add(new ImmShi("411600", "周口市"));
			list.add(new ImmShi("411700", "驻马店市"));
			// A code like 419001 has no prefecture part, so by code order it follows every
			// prefecture entry of its province.
			list.add(new ImmShi("419001", "济源市"));
		} else if ("420000".equals(shengId)) {
			list.add(new ImmShi("420100", "武汉市"));
			list.add(new ImmShi("420200", "黄石市"));
			list.add(new ImmShi("420300", "十堰市"));
			list.add(new ImmShi("420500", "宜昌市"));
			list.add(new ImmShi("420600", "襄阳市"));
			list.add(new ImmShi("420700", "鄂州市"));
			list.add(new ImmShi("420800", "荆门市"));
			list.add(new ImmShi("420900", "孝感市"));
			list.add(new ImmShi("421000", "荆州市"));
			list.add(new ImmShi("421100", "黄冈市"));
			list.add(new ImmShi("421200", "咸宁市"));
			list.add(new ImmShi("421300", "随州市"));
			list.add(new ImmShi("422800", "恩施土家族苗族自治州"));
			list.add(new ImmShi("429004", "仙桃市"));
			list.add(new ImmShi("429005", "潜江市"));
			list.add(new ImmShi("429006", "天门市"));
			list.add(new ImmShi("429021", "神农架林区"));
		} else if ("430000".equals(shengId)) {
			list.add(new ImmShi("430100", "长沙市"));
			list.add(new ImmShi("430200", "株洲市"));
			list.add(new ImmShi("430300", "湘潭市"));
			list.add(new ImmShi("430400", "衡阳市"));
			list.add(new ImmShi("430500", "邵阳市"));
			list.add(new ImmShi("430600", "岳阳市"));
			list.add(new ImmShi("430700", "常德市"));
			list.add(new ImmShi("430800", "张家界市"));
			list.add(new ImmShi("430900", "益阳市"));
			list.add(new ImmShi("431000", "郴州市"));
			list.add(new ImmShi("431100", "永州市"));
			list.add(new ImmShi("431200", "怀化市"));
			list.add(new ImmShi("431300", "娄底市"));
			list.add(new ImmShi("433100", "湘西土家族苗族自治州"));
		} else if ("440000".equals(shengId)) {
			// 440100 is the prefix shared by every getBendi key; the other cities of this province
			// have no district table in this class.
			list.add(new ImmShi("440100", "广州市"));
			list.add(new ImmShi("440200", "韶关市"));
			list.add(new ImmShi("440300", "深圳市"));
			list.add(new ImmShi("440400", "珠海市"));
			list.add(new ImmShi("440500", "汕头市"));
			list.add(new ImmShi("440600", "佛山市"));
			list.add(new ImmShi("440700", "江门市"));
			list.add(new ImmShi("440800", "湛江市"));
			list.add(new ImmShi("440900", "茂名市"));
			list.add(new ImmShi("441200", "肇庆市"));
			list.add(new ImmShi("441300", "惠州市"));
			list.add(new ImmShi("441400", "梅州市"));
			list.add(new ImmShi("441500", "汕尾市"));
			list.add(new ImmShi("441600", "河源市"));
			list.add(new ImmShi("441700", "阳江市"));
			list.add(new ImmShi("441800", "清远市"));
			list.add(new ImmShi("441900", "东莞市"));
			list.add(new ImmShi("442000", "中山市"));
			list.add(new ImmShi("445100", "潮州市"));
			list.add(new ImmShi("445200", "揭阳市"));
			list.add(new ImmShi("445300", "云浮市"));
		} else if ("450000".equals(shengId)) {
			list.add(new ImmShi("450100", "南宁市"));
			list.add(new ImmShi("450200", "柳州市"));
			list.add(new ImmShi("450300", "桂林市"));
			list.add(new ImmShi("450400", "梧州市"));
			list.add(new ImmShi("450500", "北海市"));
			list.add(new ImmShi("450600", "防城港市"));
			list.add(new ImmShi("450700", "钦州市"));
			list.add(new ImmShi("450800", "贵港市"));
			list.add(new ImmShi("450900", "玉林市"));
			list.add(new ImmShi("451000", "百色市"));
			list.add(new ImmShi("451100", "贺州市"));
			list.add(new ImmShi("451200", "河池市"));
			list.add(new ImmShi("451300", "来宾市"));
			list.add(new ImmShi("451400", "崇左市"));
		} else if ("460000".equals(shengId)) {
			list.add(new ImmShi("460100", "海口市"));
			list.add(new ImmShi("460200", "三亚市"));
			list.add(new ImmShi("460300", "三沙市"));
			list.add(new ImmShi("460400", "儋州市"));
			list.add(new ImmShi("469001", "五指山市"));
			list.add(new ImmShi("469002", "琼海市"));
			list.add(new ImmShi("469005", "文昌市"));
			list.add(new ImmShi("469006", "万宁市"));
			list.add(new ImmShi("469007", "东方市"));
			list.add(new ImmShi("469021", "定安县"));
			list.add(new ImmShi("469022", "屯昌县"));
			list.add(new ImmShi("469023", "澄迈县"));
			list.add(new ImmShi("469024", "临高县"));
			list.add(new ImmShi("469025", "白沙黎族自治县"));
			list.add(new ImmShi("469026", "昌江黎族自治县"));
			list.add(new ImmShi("469027", "乐东黎族自治县"));
			list.add(new ImmShi("469028", "陵水黎族自治县"));
			list.add(new ImmShi("469029", "保亭黎族苗族自治县"));
			list.add(new ImmShi("469030", "琼中黎族苗族自治县"));
		} else if ("500000".equals(shengId)) {
			list.add(new ImmShi("500101", "万州区"));
			list.add(new ImmShi("500102", "涪陵区"));
			list.add(new ImmShi("500103", "渝中区"));
			list.add(new ImmShi("500104", "大渡口区"));
			list.add(new ImmShi("500105", "江北区"));
			list.add(new ImmShi("500106", "沙坪坝区"));
			list.add(new ImmShi("500107", "九龙坡区"));
			list.add(new ImmShi("500108", "南岸区"));
			list.add(new ImmShi("500109", "北碚区"));
			list.add(new ImmShi("500110", "綦江区"));
			list.add(new ImmShi("500111", "大足区"));
			list.add(new ImmShi("500112", "渝北区"));
			list.add(new ImmShi("500113", "巴南区"));
			list.add(new ImmShi("500114", "黔江区"));
			list.add(new ImmShi("500115", "长寿区"));
			list.add(new ImmShi("500116", "江津区"));
			list.add(new ImmShi("500117", "合川区"));
			list.add(new ImmShi("500118", "永川区"));
			list.add(new ImmShi("500119", "南川区"));
			list.add(new ImmShi("500120", "璧山区"));
			list.add(new ImmShi("500151", "铜梁区"));
			list.add(new ImmShi("500152", "潼南区"));
			list.add(new ImmShi("500153", "荣昌区"));
			list.add(new ImmShi("500154", "开州区"));
			list.add(new ImmShi("500155", "梁平区"));
			list.add(new ImmShi("500156", "武隆区"));
			// Chongqing's counties, coded 5002xx, follow its districts coded 5001xx, so the list
			// stays in code order.
			list.add(new ImmShi("500229", "城口县"));
			list.add(new ImmShi("500230", "丰都县"));
			list.add(new ImmShi("500231", "垫江县"));
			list.add(new ImmShi("500233", "忠县"));
			list.add(new ImmShi("500235", "云阳县"));
			list.add(new ImmShi("500236", "奉节县"));
			list.add(new ImmShi("500237", "巫山县"));
			list.add(new ImmShi("500238", "巫溪县"));
			list.add(new ImmShi("500240", "石柱土家族自治县"));
			list.add(new ImmShi("500241", "秀山土家族苗族自治县"));
			list.add(new ImmShi("500242", "酉阳土家族苗族自治县"));
			list.add(new ImmShi("500243", "彭水苗族土家族自治县"));
		} else if ("510000".equals(shengId)) {
			list.add(new ImmShi("510100", "成都市"));
			list.add(new ImmShi("510300", "自贡市"));
			list.add(new ImmShi("510400", "攀枝花市"));
			list.add(new ImmShi("510500", "泸州市"));
			list.add(new ImmShi("510600", "德阳市"));
			list.add(new ImmShi("510700", "绵阳市"));
			list.add(new ImmShi("510800", "广元市"));
			list.add(new ImmShi("510900", "遂宁市"));
			list.add(new ImmShi("511000", "内江市"));
			list.add(new ImmShi("511100", "乐山市"));
			list.add(new ImmShi("511300", "南充市"));
			list.add(new ImmShi("511400", "眉山市"));
			list.add(new ImmShi("511500", "宜宾市"));
			list.add(new ImmShi("511600", "广安市"));
			list.add(new ImmShi("511700", "达州市"));
			list.add(new ImmShi("511800", "雅安市"));
			list.add(new ImmShi("511900", "巴中市"));
			list.add(new ImmShi("512000", "资阳市"));
			list.add(new ImmShi("513200", "阿坝藏族羌族自治州"));
			list.add(new ImmShi("513300", "甘孜藏族自治州"));
			list.add(new ImmShi("513400", "凉山彝族自治州"));
		} else if ("520000".equals(shengId)) {
			list.add(new ImmShi("520100", "贵阳市"));
			list.add(new ImmShi("520200", "六盘水市"));
			list.add(new ImmShi("520300", "遵义市"));
			list.add(new ImmShi("520400", "安顺市"));
			list.add(new ImmShi("520500", "毕节市"));
			list.add(new ImmShi("520600", "铜仁市"));
			list.add(new ImmShi("522300", "黔西南布依族苗族自治州"));
			list.add(new ImmShi("522600", "黔东南苗族侗族自治州"));
			list.add(new ImmShi("522700", "黔南布依族苗族自治州"));
		} else if ("530000".equals(shengId)) {
			list.add(new ImmShi("530100", "昆明市"));
			list.add(new ImmShi("530300", "曲靖市"));
			list.add(new ImmShi("530400", "玉溪市"));
			list.add(new ImmShi("530500", "保山市"));
			list.add(new ImmShi("530600", "昭通市"));
			list.add(new ImmShi("530700", "丽江市"));
			list.add(new ImmShi("530800", "普洱市"));
			list.add(new ImmShi("530900", "临沧市"));
			list.add(new ImmShi("532300", "楚雄彝族自治州"));
			list.add(new ImmShi("532500", "红河哈尼族彝族自治州"));
			list.add(new ImmShi("532600", "文山壮族苗族自治州"));
			list.add(new ImmShi("532800", "西双版纳傣族自治州"));
			list.add(new ImmShi("532900", "大理白族自治州"));
			list.add(new ImmShi("533100", "德宏傣族景颇族自治州"));
			list.add(new ImmShi("533300", "怒江傈僳族自治州"));
			list.add(new ImmShi("533400", "迪庆藏族自治州"));
		} else if ("540000".equals(shengId)) {
			list.add(new ImmShi("540100", "拉萨市"));
			list.add(new ImmShi("540200", "日喀则市"));
			list.add(new ImmShi("540300", "昌都市"));
			list.add(new ImmShi("540400", "林芝市"));
			list.add(new ImmShi("540500", "山南市"));
			list.add(new ImmShi("540600", "那曲市"));
			list.add(new ImmShi("542500", "阿里地区"));
		} else if ("610000".equals(shengId)) {
			list.add(new ImmShi("610100", "西安市"));
			list.add(new ImmShi("610200", "铜川市"));
			list.add(new ImmShi("610300", "宝鸡市"));
			list.add(new ImmShi("610400", "咸阳市"));
			list.add(new ImmShi("610500", "渭南市"));
			list.add(new ImmShi("610600", "延安市"));
			list.add(new ImmShi("610700", "汉中市"));
			list.add(new ImmShi("610800", "榆林市"));
			list.add(new ImmShi("610900", "安康市"));
			list.add(new ImmShi("611000", "商洛市"));
		} else if ("620000".equals(shengId)) {
			list.add(new ImmShi("620100", "兰州市"));
			list.add(new ImmShi("620200", "嘉峪关市"));
			list.add(new ImmShi("620300", "金昌市"));
			list.add(new ImmShi("620400", "白银市"));
			list.add(new ImmShi("620500", "天水市"));
			list.add(new ImmShi("620600", "武威市"));
			list.add(new ImmShi("620700", "张掖市"));
			list.add(new ImmShi("620800", "平凉市"));
			list.add(new ImmShi("620900", "酒泉市"));
			list.add(new ImmShi("621000", "庆阳市"));
			list.add(new ImmShi("621100", "定西市"));
			list.add(new ImmShi("621200", "陇南市"));
			list.add(new ImmShi("622900", "临夏回族自治州"));
			list.add(new ImmShi("623000", "甘南藏族自治州"));
		} else if ("630000".equals(shengId)) {
			list.add(new ImmShi("630100", "西宁市"));
			list.add(new ImmShi("630200", "海东市"));
			list.add(new ImmShi("632200", "海北藏族自治州"));
			list.add(new ImmShi("632300", "黄南藏族自治州"));
			list.add(new ImmShi("632500", "海南藏族自治州"));
			list.add(new ImmShi("632600", "果洛藏族自治州"));
			list.add(new ImmShi("632700", "玉树藏族自治州"));
			list.add(new ImmShi("632800", "海西蒙古族藏族自治州"));
		} else if ("640000".equals(shengId)) {
			list.add(new ImmShi("640100", "银川市"));
			list.add(new ImmShi("640200", "石嘴山市"));
			list.add(new ImmShi("640300", "吴忠市"));
			list.add(new ImmShi("640400", "固原市"));
			list.add(new ImmShi("640500", "中卫市"));
		} else if ("650000".equals(shengId)) {
			list.add(new ImmShi("650100", "乌鲁木齐市"));
			list.add(new ImmShi("650200", "克拉玛依市"));
			list.add(new ImmShi("650400", "吐鲁番市"));
			list.add(new ImmShi("650500", "哈密市"));
			list.add(new ImmShi("652300", "昌吉回族自治州"));
			list.add(new ImmShi("652700", "博尔塔拉蒙古自治州"));
			list.add(new ImmShi("652800", "巴音郭楞蒙古自治州"));
			list.add(new ImmShi("652900", "阿克苏地区"));
			list.add(new ImmShi("653000", "克孜勒苏柯尔克孜自治州"));
			list.add(new ImmShi("653100", "喀什地区"));
			list.add(new ImmShi("653200", "和田地区"));
			list.add(new ImmShi("654000", "伊犁哈萨克自治州"));
			list.add(new ImmShi("654200", "塔城地区"));
			list.add(new ImmShi("654300", "阿勒泰地区"));
			list.add(new ImmShi("659001", "石河子市"));
			list.add(new ImmShi("659002", "阿拉尔市"));
			list.add(new ImmShi("659003", "图木舒克市"));
			list.add(new ImmShi("659004", "五家渠市"));
			list.add(new ImmShi("659005", "北屯市"));
			list.add(new ImmShi("659006", "铁门关市"));
			list.add(new ImmShi("659007", "双河市"));
			list.add(new ImmShi("659008", "可克达拉市"));
			list.add(new ImmShi("659009", "昆玉市"));
			list.add(new ImmShi("659010", "胡杨河市"));
			list.add(new ImmShi("659011", "新星市"));
			list.add(new ImmShi("659012", "白杨市"));
		}
		// Every call builds new ImmShi objects even for the same province, so two calls never
		// return the same list.
		return list;
	}

	/**
	 * 业务状态 of JMT_POSTAPPLY_REQ_NEW3. get() on any other state returns null.
	 */
	public HashMap<String, String> getBusinessInquiry() {
		// Keys are single-character state strings "0" to "7"; a state sent as "01" or with spaces
		// finds no entry.
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("0", "已提交，等待受理");
		hash.put("1", "已受理，正在审批");
		hash.put("2", "审批通过，正在制证");
		// States 3 and 7 end without a document, while 5 and 6 are the delivered ones.
		hash.put("3", "审批不通过");
		hash.put("4", "已制证，等待领取");
		hash.put("5", "证件已邮寄");
		hash.put("6", "证件已领取");
		hash.put("7", "申请已撤销");
		return hash;
	}

	/**
	 * 扣款银行. Ids are the bank category codes of the national payment system (CNAPS).
	 */
	public ArrayList<Lqfs> getBankType() {
		// Ids are three-digit strings; getBankTypeName scans this same list, so a bank added here
		// can be looked up there too.
		ArrayList<Lqfs> list = new ArrayList<Lqfs>();
		list.add(new Lqfs("102", "中国工商银行"));
		list.add(new Lqfs("103", "中国农业银行"));
		list.add(new Lqfs("104", "中国银行"));
		list.add(new Lqfs("105", "中国建设银行"));
		list.add(new Lqfs("301", "交通银行"));
		list.add(new Lqfs("306", "广发银行"));
		list.add(new Lqfs("308", "招商银行"));
		list.add(new Lqfs("403", "中国邮政储蓄银行"));
		return list;
	}

	/**
	 * The getBankType name of a bank id, or "" when the id is unknown or null.
	 */
	public String getBankTypeName(String id) {
		// The list is rebuilt on every call, then searched linearly over its eight entries.
		ArrayList<Lqfs> list = getBankType();
		for (int i = 0; i < list.size(); i++) {
			// equals runs on the stored id, never on the argument, so a null id matches nothing
			// and the loop ends with ""; for example, "308" is found at index 6 and its name is
			// returned.
			if (list.get(i).getId().equals(id)) {
				return list.get(i).getName();
			}
		}
		// An empty string rather than null, so a caller can display or concatenate the result
		// without a null check.
		return "";
	}

	/**
	 * 性别. Codes match Consts.xbKey: 1 男, 2 女.
	 */
	public static ArrayList<Sex> getSexs() {
		// Two new Sex objects on each call, ids 1 then 2, in display order.
		ArrayList<Sex> list = new ArrayList<Sex>();
		Sex sex1 = new Sex(1, "男");
		Sex sex2 = new Sex(2, "女");
		list.add(sex1);
		list.add(sex2);
		return list;
	}

	/**
	 * 所持证件类型. 14 is 普通护照, as in Consts.zjlxKey.
	 */
	public static ArrayList<Country> getSczjlx() {
		// 14 comes first, so it is at index 0 of the result.
		return countries(
				"14", "普通护照",
				"11", "外交护照",
				"12", "公务护照");
	}

	/**
	 * 来华身份 (IDENTITY)
	 */
	public static ArrayList<Country> getlhsf() {
		// Codes are two-digit strings, so "01" keeps its leading zero; 99 closes the list as the
		// catch-all.
		return countries(
				"01", "常驻机构人员",
				"02", "外国专家",
				"03", "外资企业人员",
				"04", "留学生",
				"05", "常驻记者",
				"06", "家属",
				"07", "商人",
				"08", "旅游者",
				"99", "其他");
	}

	/**
	 * 现持签证种类 (OLDVISATYPE): the visa categories of the PRC, coded by their letters, so the
	 * VISATYPE of JXT_CRJ_CHECKFPUTUP must use the same letters.
	 */
	public static ArrayList<Country> getxcqzzl() {
		// Entries are sorted by letter code, and codes with digits such as J1 and J2 are separate
		// items, not variants of one.
		return countries(
				"C", "C字签证（乘务）",
				"D", "D字签证（定居）",
				"F", "F字签证（访问）",
				"G", "G字签证（过境）",
				"J1", "J1字签证（常驻记者）",
				"J2", "J2字签证（临时采访）",
				"L", "L字签证（旅游）",
				"M", "M字签证（商贸）",
				"Q1", "Q1字签证（团聚）",
				"Q2", "Q2字签证（短期探亲）",
				"R", "R字签证（人才）",
				"S1", "S1字签证（长期私人事务）",
				"S2", "S2字签证（短期私人事务）",
				"X1", "X1字签证（长期学习）",
				"X2", "X2字签证（短期学习）",
				"Z", "Z字签证（工作）");
	}

	/**
	 * 申请签证种类 (APPLVISATYPE): the short-stay visas issued or extended in China.
	 */
	public static ArrayList<Country> getsqqzzl() {
		// A subset of getxcqzzl with the same codes and names in a different order; every code
		// here also appears there.
		return countries(
				"L", "L字签证（旅游）",
				"M", "M字签证（商贸）",
				"F", "F字签证（访问）",
				"Q2", "Q2字签证（短期探亲）",
				"S2", "S2字签证（短期私人事务）",
				"X2", "X2字签证（短期学习）",
				"G", "G字签证（过境）");
	}

	/**
	 * 申请事由 (SIGNRESN). "06" 探亲访友 shows the relation rows and "14" 就医 the hospital name.
	 */
	public static ArrayList<Country> getsqsy() {
		// Codes jump from 07 to 14, so position and code do not line up; callers must use getCode,
		// not the index.
		return countries(
				"01", "商务贸易",
				"02", "交流访问",
				"03", "旅游观光",
				"04", "短期学习",
				"05", "过境",
				"06", "探亲访友",
				"07", "处理私人事务",
				"14", "就医");
	}

	/**
	 * 有效次数 (APPLVISATIME), coded as printed on a visa: 1, 2 or M.
	 */
	public static ArrayList<Country> getyxcs() {
		// Codes mix digits and a letter, so they cannot be parsed as numbers.
		return countries(
				"1", "一次有效",
				"2", "二次有效",
				"M", "多次有效");
	}

	/**
	 * 亲属关系 (REFTYPE), coded as in GB/T 4761 家庭关系代码 like getImmRelative.
	 */
	public static ArrayList<Country> getqsgx() {
		// The same pairs and order as getImmRelative but as Country beans; changing one table does
		// not change the other.
		return countries(
				"10", "配偶",
				"20", "子",
				"30", "女",
				"50", "父母",
				"60", "祖父母或外祖父母",
				"70", "兄弟姐妹",
				"97", "其他亲属");
	}

	/** a list of new Country beans, codes and names alternating */
	private static ArrayList<Country> countries(String... codesAndNames) {
		// Arguments are read two at a time, index i as the code and i + 1 as its name; an odd
		// count leaves the last code without a name and throws ArrayIndexOutOfBoundsException.
		ArrayList<Country> list = new ArrayList<Country>();
		for (int i = 0; i < codesAndNames.length; i += 2) {
			// Every call makes new beans, so a caller can change a code or name through the
			// setters without affecting later lists.
			Country bean = new Country();
			bean.setCode(codesAndNames[i]);
			bean.setName(codesAndNames[i + 1]);
			list.add(bean);
		}
		return list;
	}
}
