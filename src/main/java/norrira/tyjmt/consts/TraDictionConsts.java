/*
 * Builds fixed code-to-label dictionaries for traffic-service forms, such as booking states, plate
 * kinds, vehicle classes, reminder types, payment states and document types. Every method creates
 * a new map, list or array on each call and fills it with literal entries, so callers may change
 * what they get back without affecting later calls. Nothing is cached and no state is shared, so
 * there is no required call order. Some methods are static and others need an instance. A few
 * tables must stay consistent with each other: gethpzlName and gethpzlKey, getTxlx and
 * getTxlxData, and the nested 领取方式 in getNeedReceipt and getBanLiLqfs.
 */
package norrira.tyjmt.consts;

import norrira.tyjmt.bean.JdczyBean;
import norrira.tyjmt.bean.Lqfs;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.bean.TrafCllx;
import norrira.tyjmt.bean.TrafClxz;
import norrira.tyjmt.bean.TrafHPYs;
import norrira.tyjmt.bean.TrafQdlx;
import norrira.tyjmt.bean.TrafRylx;

import java.util.ArrayList;
import java.util.HashMap;

public class TraDictionConsts {

	/**
	 * Keys are the single-character strings "0" to "9", and lookups are exact. For example, "00"
	 * or an integer key returns null from get.
	 */
	public static HashMap<String, String> getYyzt() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("0", "已预约");
		hash.put("1", "已签到");
		hash.put("2", "已取消");
		hash.put("3", "已违约（已爽约）");
		hash.put("4", "已作废");
		hash.put("5", "签到失效（签到当天未上牌）");
		hash.put("6", "上牌已成功");
		hash.put("7", "上牌失败");
		hash.put("8", "待审核");
		hash.put("9", "审核不通过");
		return hash;
	}

	/**
	 * Code-to-name table for 号牌种类. The codes are two-digit strings that skip 28 to 30, so a lookup
	 * of "28" returns null.
	 */
	public static HashMap<String, String> gethpzlName() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("01", "大型汽车");
		hash.put("02", "小型汽车");
		hash.put("03", "使馆汽车");
		hash.put("04", "领馆汽车");
		hash.put("05", "境外汽车");
		hash.put("06", "外籍汽车");
		hash.put("07", "普通摩托车");
		hash.put("08", "轻便摩托车");
		hash.put("09", "使馆摩托车");
		hash.put("10", "领馆摩托车");
		hash.put("11", "境外摩托车");
		hash.put("12", "外籍摩托车");
		hash.put("13", "低速车");
		hash.put("14", "拖拉机");
		hash.put("15", "挂车");
		hash.put("16", "教练汽车");
		hash.put("17", "教练摩托车");
		hash.put("18", "试验汽车");
		hash.put("19", "试验摩托车");
		hash.put("20", "临时入境汽车");
		hash.put("21", "临时入境摩托车");
		hash.put("22", "临时行驶车");
		hash.put("23", "警用汽车");
		hash.put("24", "警用摩托");
		hash.put("25", "原农机号牌");
		hash.put("26", "香港入出境车");
		hash.put("27", "澳门入出境车");
		hash.put("31", "武警号牌");
		hash.put("32", "军队号牌");
		hash.put("99", "其他号牌");
		return hash;
	}

	/**
	 * Exact inverse of gethpzlName, mapping name to code. It works only because every name there
	 * is unique, and any entry added or renamed in one map must be mirrored in the other, or a
	 * round trip through both returns null.
	 */
	public static HashMap<String, String> gethpzlKey() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("大型汽车", "01");
		hash.put("小型汽车", "02");
		hash.put("使馆汽车", "03");
		hash.put("领馆汽车", "04");
		hash.put("境外汽车", "05");
		hash.put("外籍汽车", "06");
		hash.put("普通摩托车", "07");
		hash.put("轻便摩托车", "08");
		hash.put("使馆摩托车", "09");
		hash.put("领馆摩托车", "10");
		hash.put("境外摩托车", "11");
		hash.put("外籍摩托车", "12");
		hash.put("低速车", "13");
		hash.put("拖拉机", "14");
		hash.put("挂车", "15");
		hash.put("教练汽车", "16");
		hash.put("教练摩托车", "17");
		hash.put("试验汽车", "18");
		hash.put("试验摩托车", "19");
		hash.put("临时入境汽车", "20");
		hash.put("临时入境摩托车", "21");
		hash.put("临时行驶车", "22");
		hash.put("警用汽车", "23");
		hash.put("警用摩托", "24");
		hash.put("原农机号牌", "25");
		hash.put("香港入出境车", "26");
		hash.put("澳门入出境车", "27");
		hash.put("武警号牌", "31");
		hash.put("军队号牌", "32");
		hash.put("其他号牌", "99");
		return hash;
	}

	/**
	 * 号牌种类 for the vehicle-transfer booking. Keys are gethpzlName codes, so a key added here must
	 * exist there.
	 */
	public static ArrayList<JdczyBean> gethpzlName_Jdczy() {
		// The list is not in code order: "02" is added before "01". Callers that rely on list
		// position get 小型汽车 first.
		ArrayList<JdczyBean> list = new ArrayList<JdczyBean>();
		JdczyBean bean1 = new JdczyBean("02", "小型汽车");
		JdczyBean bean2 = new JdczyBean("01", "大型汽车");
		JdczyBean bean3 = new JdczyBean("07", "普通摩托车");
		JdczyBean bean4 = new JdczyBean("08", "轻便摩托车");
		JdczyBean bean5 = new JdczyBean("15", "挂车");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		return list;
	}

	/**
	 * Builds four vehicle classes, each carrying its own option lists for plate colour, 车辆性质, 驱动类型
	 * and 燃油类型, and returns them in the order added. These class codes are a separate set from
	 * gethpzlName: here "01" is 小型汽车, while there "01" is 大型汽车, so codes from the two tables can't
	 * be swapped.
	 */
	public static ArrayList<TrafCllx> getCllx() {

		ArrayList<TrafCllx> cllxlistss = new ArrayList<TrafCllx>();

		TrafCllx xxqcTrafCllx = new TrafCllx("01", "小型汽车");
		// The plate-colour ids are the same strings as some gethpzlName keys (02, 06, 16, 04, 23),
		// not a numbering of their own. The list order starts with 蓝牌 ("02"), not with the lowest
		// id.
		ArrayList<TrafHPYs> xxqcTrafHPYslist = new ArrayList<TrafHPYs>(); // 号牌颜色
		TrafHPYs xxqctrafHPYs2 = new TrafHPYs("02", "蓝牌");
		TrafHPYs xxqctrafHPYs1 = new TrafHPYs("06", "黑牌");
		TrafHPYs xxqctrafHPYs3 = new TrafHPYs("16", "学字牌");
		TrafHPYs xxqctrafHPYs4 = new TrafHPYs("04", "领字牌");
		TrafHPYs xxqctrafHPYs5 = new TrafHPYs("23", "警O牌");
		xxqcTrafHPYslist.add(xxqctrafHPYs2);
		xxqcTrafHPYslist.add(xxqctrafHPYs1);
		xxqcTrafHPYslist.add(xxqctrafHPYs3);
		xxqcTrafHPYslist.add(xxqctrafHPYs4);
		xxqcTrafHPYslist.add(xxqctrafHPYs5);
		xxqcTrafCllx.setTrafHPYslist(xxqcTrafHPYslist);

		ArrayList<TrafClxz> xxqcTrafClxzlist = new ArrayList<TrafClxz>(); // 车辆性质
		TrafClxz xxqcTrafClxz1 = new TrafClxz("01", "小型载客汽车");
		TrafClxz xxqcTrafClxz2 = new TrafClxz("02", "小型载货汽车(含专项作业车)");
		TrafClxz xxqcTrafClxz3 = new TrafClxz("03", "校车");
		xxqcTrafClxzlist.add(xxqcTrafClxz1);
		xxqcTrafClxzlist.add(xxqcTrafClxz2);
		xxqcTrafClxzlist.add(xxqcTrafClxz3);
		xxqcTrafCllx.setTrafClxzlist(xxqcTrafClxzlist);

		// For small cars these entries are drive types. The large-car and trailer lists reuse
		// TrafQdlx for axle classes, and across the three classes the ids ("0","1" / "3","5","6" /
		// "2","4") never overlap, so one id is enough to tell which class it came from.
		ArrayList<TrafQdlx> xxqcTrafQdlxlist = new ArrayList<TrafQdlx>(); // 驱动类型
		TrafQdlx xxqcTrafQdlx1 = new TrafQdlx("0", "非全时四驱(含两驱)");
		TrafQdlx xxqcTrafQdlx2 = new TrafQdlx("1", "全时四驱");
		xxqcTrafQdlxlist.add(xxqcTrafQdlx1);
		xxqcTrafQdlxlist.add(xxqcTrafQdlx2);
		xxqcTrafCllx.setTrafQdlxlist(xxqcTrafQdlxlist);

		ArrayList<TrafRylx> xxqcTrafRylxlist = new ArrayList<TrafRylx>(); // 燃油类型
		// The three fuel options are identical for small and large cars but are built as separate
		// objects, so changing one class's list does not change the other's.
		TrafRylx xxqcTrafRylx1 = new TrafRylx("1", "汽油、混合动力、纯电、燃气");
		TrafRylx xxqcTrafRylx2 = new TrafRylx("2", "柴油、柴电混合（总质量小于等于3500KG）");
		TrafRylx xxqcTrafRylx3 = new TrafRylx("3", "柴油、柴电混合（总质量大于3500KG）");
		xxqcTrafRylxlist.add(xxqcTrafRylx1);
		xxqcTrafRylxlist.add(xxqcTrafRylx2);
		xxqcTrafRylxlist.add(xxqcTrafRylx3);
		xxqcTrafCllx.setTrafRylxlist(xxqcTrafRylxlist);

		cllxlistss.add(xxqcTrafCllx);

		// 以下是大型汽车
		TrafCllx dxqcTrafCllx = new TrafCllx("02", "大型汽车");
		ArrayList<TrafHPYs> dxqcTrafHPYslist = new ArrayList<TrafHPYs>(); // 号牌颜色
		TrafHPYs dxqctrafHPYs2 = new TrafHPYs("01", "黄牌");
		TrafHPYs dxqctrafHPYs1 = new TrafHPYs("06", "黑牌");
		TrafHPYs dxqctrafHPYs3 = new TrafHPYs("16", "学字牌");
		TrafHPYs dxqctrafHPYs5 = new TrafHPYs("23", "警O牌");
		dxqcTrafHPYslist.add(dxqctrafHPYs2);
		dxqcTrafHPYslist.add(dxqctrafHPYs1);
		dxqcTrafHPYslist.add(dxqctrafHPYs3);
		dxqcTrafHPYslist.add(dxqctrafHPYs5);
		dxqcTrafCllx.setTrafHPYslist(dxqcTrafHPYslist);

		ArrayList<TrafClxz> dxqcTrafClxzlist = new ArrayList<TrafClxz>(); // 车辆性质
		// 车辆性质 ids continue from the small-car list ("04" to "10") instead of restarting. 校车
		// therefore has id "03" for small cars and "09" for large cars.
		TrafClxz dxqcTrafClxz1 = new TrafClxz("04", "中型载客汽车");
		TrafClxz dxqcTrafClxz2 = new TrafClxz("05", "大型载客汽车");
		TrafClxz dxqcTrafClxz3 = new TrafClxz("06", "中型载货、低速载货汽车");
		TrafClxz dxqcTrafClxz4 = new TrafClxz("07", "重型载货汽车");
		TrafClxz dxqcTrafClxz5 = new TrafClxz("08", "专项作业车");
		TrafClxz dxqcTrafClxz6 = new TrafClxz("09", "校车");
		TrafClxz dxqcTrafClxz7 = new TrafClxz("10", "无轨电车");
		dxqcTrafClxzlist.add(dxqcTrafClxz1);
		dxqcTrafClxzlist.add(dxqcTrafClxz2);
		dxqcTrafClxzlist.add(dxqcTrafClxz3);
		dxqcTrafClxzlist.add(dxqcTrafClxz4);
		dxqcTrafClxzlist.add(dxqcTrafClxz5);
		dxqcTrafClxzlist.add(dxqcTrafClxz6);
		dxqcTrafClxzlist.add(dxqcTrafClxz7);
		dxqcTrafCllx.setTrafClxzlist(dxqcTrafClxzlist);

		ArrayList<TrafQdlx> dxqcTrafQdlxlist = new ArrayList<TrafQdlx>(); // 驱动类型
		TrafQdlx dxqcTrafQdlx1 = new TrafQdlx("3", "三轴及以下");
		TrafQdlx dxqcTrafQdlx2 = new TrafQdlx("5", "四轴及以上");
		TrafQdlx dxqcTrafQdlx3 = new TrafQdlx("6", "单轴轴重超15吨");
		dxqcTrafQdlxlist.add(dxqcTrafQdlx1);
		dxqcTrafQdlxlist.add(dxqcTrafQdlx2);
		dxqcTrafQdlxlist.add(dxqcTrafQdlx3);
		dxqcTrafCllx.setTrafQdlxlist(dxqcTrafQdlxlist);

		ArrayList<TrafRylx> dxqcTrafRylxlist = new ArrayList<TrafRylx>(); // 燃油类型
		TrafRylx dxqcTrafRylx1 = new TrafRylx("1", "汽油、混合动力、纯电、燃气");
		TrafRylx dxqcTrafRylx2 = new TrafRylx("2", "柴油、柴电混合（总质量小于等于3500KG）");
		TrafRylx dxqcTrafRylx3 = new TrafRylx("3", "柴油、柴电混合（总质量大于3500KG）");
		dxqcTrafRylxlist.add(dxqcTrafRylx1);
		dxqcTrafRylxlist.add(dxqcTrafRylx2);
		dxqcTrafRylxlist.add(dxqcTrafRylx3);
		dxqcTrafCllx.setTrafRylxlist(dxqcTrafRylxlist);

		cllxlistss.add(dxqcTrafCllx);

		// 以下是挂车
		TrafCllx gcTrafCllx = new TrafCllx("03", "挂车");

		ArrayList<TrafHPYs> gcTrafHPYslist = new ArrayList<TrafHPYs>(); // 号牌颜色
		TrafHPYs gctrafHPYs1 = new TrafHPYs("01", "黄牌");
		gcTrafHPYslist.add(gctrafHPYs1);
		gcTrafCllx.setTrafHPYslist(gcTrafHPYslist);

		// Despite the prefix, this list belongs to the trailer class: it holds the 两轴/三轴 axle
		// options with ids "2" and "4".
		ArrayList<TrafQdlx> qcTrafQdlxlist = new ArrayList<TrafQdlx>(); // 驱动类型
		TrafQdlx qcTrafQdlx1 = new TrafQdlx("2", "两轴及以下");
		TrafQdlx qcTrafQdlx2 = new TrafQdlx("4", "三轴及以上");
		qcTrafQdlxlist.add(qcTrafQdlx1);
		qcTrafQdlxlist.add(qcTrafQdlx2);
		gcTrafCllx.setTrafQdlxlist(qcTrafQdlxlist);

		cllxlistss.add(gcTrafCllx);

		// 以下是危险品车
		TrafCllx yscTrafCllx = new TrafCllx("04", "危险化学品运输车");

		ArrayList<TrafHPYs> yscTrafHPYslist = new ArrayList<TrafHPYs>(); // 号牌颜色
		TrafHPYs ysctrafHPYs1 = new TrafHPYs("01", "黄牌");
		yscTrafHPYslist.add(ysctrafHPYs1);
		yscTrafCllx.setTrafHPYslist(yscTrafHPYslist);

		cllxlistss.add(yscTrafCllx);

		return cllxlistss;
	}

	/**
	 * Instance method: it needs a TraDictionConsts object, unlike the static methods above. It
	 * returns a new array of 31 single-character region prefixes in a fixed order that is not
	 * sorted, with 粤 at index 0.
	 */
	public String[] getCpdq() {
		String[] abc = { "粤", "鄂", "豫", "皖", "赣", "冀", "鲁", "浙", "苏", "湘", "闽", "蒙", "京", "辽", "渝", "沪", "陕",
				"川", "黑", "晋", "桂", "吉", "宁", "贵", "琼", "甘", "青", "津", "云", "藏", "新" };
		return abc;
	}

	/**
	 * The three category labels come back in insertion order: 交管, 出入境, 户政.
	 */
	public ArrayList<String> getTxZl() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("交管业务");
		list.add("出入境业务");
		list.add("户政业务");
		return list;
	}

	/**
	 * Returns the label of the identifying field for a reminder type. An unknown id, or null,
	 * gives null, because HashMap.get returns null for a missing key. The eight keys must match
	 * getTxlx exactly, so that each reminder type listed there has a field label here.
	 */
	public String getTxlxData(String id) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("cltx", "车牌号");
		hash.put("zjtx", "驾驶证");
		hash.put("jgwb", "流水号");

		hash.put("wzcx", "车牌号");
		hash.put("crjwb", "流水号");
		hash.put("zjyxq", "证件号码");

		hash.put("hzjdtx", "流水号");
		hash.put("hzsfz", "流水号");
		return hash.get(id);
	}

	/**
	 * Keys are the reminder-type ids shared with getTxlxData, and values are the display names. A
	 * HashMap has no fixed iteration order, so callers that list these entries can't count on
	 * insertion order.
	 */
	public HashMap<String, String> getTxlx() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("cltx", "车辆信息提醒");
		hash.put("zjtx", "驾驶证信息提醒");
		hash.put("jgwb", "交管业务进度提醒");

		hash.put("wzcx", "车辆违法提醒");
		hash.put("crjwb", "出入境进度提醒");
		hash.put("zjyxq", "证件有效期提醒");

		hash.put("hzjdtx", "户政户口进度提醒");
		hash.put("hzsfz", "户政身份证进度提醒");
		return hash;
	}

	/**
	 * Keys mix a digit and letters ("0", "1", "S", "E", "A") and are case-sensitive, so "s" finds
	 * nothing.
	 */
	public HashMap<String, String> getPayResult() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("0", "待提交扣款");
		hash.put("1", "已经提交银行扣款，但未确认是否已成功扣款");
		hash.put("S", "银行已经成功扣款");
		hash.put("E", "银行扣款失败，具体原因看银行扣款结果说明");
		hash.put("A", "已经解当，违法处理完毕");
		return hash;
	}

	/**
	 * Keys "0" to "2" name the payment channel. Any other key returns null from get.
	 */
	public HashMap<String, String> getPayWay() {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("0", "非网上支付");
		hash.put("1", "财局批扣");
		hash.put("2", "财局在线实时扣费");
		return hash;
	}

	/**
	 * Ids are "0", "1", "3", "4", with no "2". They are not list positions: the third entry, 损坏,
	 * has id "3".
	 */
	public ArrayList<Needreceipt> getBanLiBHYY() {
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("丢失");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("1");
		bean2.setName("灭失");

		Needreceipt bean3 = new Needreceipt();
		bean3.setId("3");
		bean3.setName("损坏");

		Needreceipt bean4 = new Needreceipt();
		bean4.setId("4");
		// This name ends with a space, so it is not equal to the 正常签满 in getBanLiYy when compared
		// with equals.
		bean4.setName("正常签满 ");

		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		return list;
	}

	/**
	 * The same two options with the same ids appear as nested Lqfs entries under "需要" in
	 * getNeedReceipt. If either list changes, the other must change with it.
	 */
	public ArrayList<Needreceipt> getBanLiLqfs() {
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("到车管所领取");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("1");
		bean2.setName("邮政送达");
		list.add(bean1);
		list.add(bean2);
		return list;
	}

	public ArrayList<Needreceipt> getNeedReceipt() {
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		// The "不需要" entry gets no nested list. Only the "需要" entry carries the 领取方式 choices.
		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("不需要");

		Needreceipt bean2 = new Needreceipt();
		// Nested choices for the "需要" answer use Lqfs beans with the ids "0" and "1" and the same
		// names as getBanLiLqfs.
		ArrayList<Lqfs> need2_list = new ArrayList<Lqfs>();
		Lqfs need2_lqfs1 = new Lqfs("0", "到车管所领取");
		Lqfs need2_lqfs2 = new Lqfs("1", "邮政送达");
		need2_list.add(need2_lqfs1);
		need2_list.add(need2_lqfs2);

		bean2.setList(need2_list);
		bean2.setId("1");
		bean2.setName("需要");
		list.add(bean1);
		list.add(bean2);
		return list;
	}

	/**
	 * Ids here differ from getBanLiBHYY for the same reasons: 损坏 is "0" here but "3" there. Ids
	 * from one list must not be looked up in the other.
	 */
	public ArrayList<Needreceipt> getBanLiYy() {
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("损坏");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("1");
		bean2.setName("正常签满");
		list.add(bean1);
		list.add(bean2);
		return list;
	}

	/**
	 * 证件类型
	 */
	public ArrayList<Needreceipt> getzjlx() {
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("A");
		bean1.setName("居民身份证");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("B");
		bean2.setName("组织机构代码证书");

		Needreceipt bean3 = new Needreceipt();
		bean3.setId("C");
		// The name ends with a space, as does 临时居民身份证 below. An exact string match without that
		// space fails.
		bean3.setName("军官证 ");

		Needreceipt bean4 = new Needreceipt();
		bean4.setId("D");
		bean4.setName("士兵证");

		Needreceipt bean5 = new Needreceipt();
		bean5.setId("E");
		bean5.setName("军官离退休证");

		Needreceipt bean6 = new Needreceipt();
		bean6.setId("F");
		bean6.setName("境外人员身份证明");

		Needreceipt bean7 = new Needreceipt();
		bean7.setId("G");
		bean7.setName("外交人员身份证明");

		Needreceipt bean8 = new Needreceipt();
		bean8.setId("J");
		bean8.setName("单位注销证明");

		Needreceipt bean9 = new Needreceipt();
		bean9.setId("K");
		bean9.setName("居住暂住证明");

		Needreceipt bean10 = new Needreceipt();
		bean10.setId("L");
		bean10.setName("驻华机构证明");

		Needreceipt bean11 = new Needreceipt();
		bean11.setId("M");
		bean11.setName("临时居民身份证 ");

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
		list.add(bean11);
		return list;
	}

	/**
	 * 使用性质
	 */
	public ArrayList<Needreceipt> getSyxz() {
		// Nineteen usage types whose ids run through the letters A to S with no gaps, added in
		// letter order.
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("A");
		bean1.setName("非营运");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("B");
		bean2.setName("公路客运");

		Needreceipt bean3 = new Needreceipt();
		bean3.setId("C");
		bean3.setName("公交客运");

		Needreceipt bean4 = new Needreceipt();
		bean4.setId("D");
		bean4.setName("出租客运");

		Needreceipt bean5 = new Needreceipt();
		bean5.setId("E");
		bean5.setName("旅游客运");

		Needreceipt bean6 = new Needreceipt();
		bean6.setId("F");
		bean6.setName("货运");

		Needreceipt bean7 = new Needreceipt();
		bean7.setId("G");
		bean7.setName("租赁");

		Needreceipt bean8 = new Needreceipt();
		bean8.setId("H");
		bean8.setName("警用");

		Needreceipt bean9 = new Needreceipt();
		bean9.setId("I");
		bean9.setName("消防");

		Needreceipt bean10 = new Needreceipt();
		bean10.setId("J");
		bean10.setName("救护");

		Needreceipt bean11 = new Needreceipt();
		bean11.setId("K");
		bean11.setName("工程救险");

		Needreceipt bean12 = new Needreceipt();
		bean12.setId("L");
		bean12.setName("营转非");

		Needreceipt bean13 = new Needreceipt();
		bean13.setId("M");
		bean13.setName("出租转非");

		Needreceipt bean14 = new Needreceipt();
		bean14.setId("N");
		bean14.setName("教练");

		Needreceipt bean15 = new Needreceipt();
		bean15.setId("O");
		bean15.setName("幼儿校车");

		Needreceipt bean16 = new Needreceipt();
		bean16.setId("P");
		// Three school-bus kinds (幼儿, 小学生, 初中生) have their own ids, and the combined 中小学生校车 has a
		// separate id, "S".
		bean16.setName("小学生校车");

		Needreceipt bean17 = new Needreceipt();
		bean17.setId("Q");
		bean17.setName("初中生校车");

		Needreceipt bean18 = new Needreceipt();
		bean18.setId("R");
		bean18.setName("危化品运输");

		Needreceipt bean19 = new Needreceipt();
		bean19.setId("S");
		bean19.setName("中小学生校车");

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
		list.add(bean11);
		list.add(bean12);
		list.add(bean13);
		list.add(bean14);
		list.add(bean15);
		list.add(bean16);
		list.add(bean17);
		list.add(bean18);
		list.add(bean19);
		return list;
	}

	/**
	 * 机动车种类 (clcd): "0" 国产车, "1" 进口车, as the clcd of the new-car booking.
	 */
	public ArrayList<Needreceipt> getjdczl() {
		// Returns two entries in the order "0" then "1", so list position and id agree here.
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("国产车");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("1");
		bean2.setName("进口车");

		list.add(bean1);
		list.add(bean2);
		return list;
	}

	/**
	 * 机动车转移预约的业务类型. 0151 to 0153 need the invoice, 0154 and 0155 do not. The names are
	 * compared by TraBusinessYytxxxActivity, so they must not change.
	 */
	public ArrayList<Needreceipt> getywlx() {
		// Five business types with ids "0151" to "0155", added in ascending order. List index i
		// therefore holds id "015" + (i + 1): for example, index 2 is "0153", 转移迁出.
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0151");
		bean1.setName("辖区内转移");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("0152");
		bean2.setName("转移迁入");

		Needreceipt bean3 = new Needreceipt();
		bean3.setId("0153");
		bean3.setName("转移迁出");

		Needreceipt bean4 = new Needreceipt();
		bean4.setId("0154");
		bean4.setName("变更迁入");

		Needreceipt bean5 = new Needreceipt();
		bean5.setId("0155");
		bean5.setName("变更迁出");

		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		return list;
	}

	/**
	 * 交通违法办理预约的业务类型: "01" is handled by 强制措施凭证 or driving licence, "02" by vehicle.
	 */
	public ArrayList<Needreceipt> getwfywlx() {
		// Ids are two-digit strings "01" and "02". The string "1" does not match either.
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("01");
		bean1.setName("现场违法（一般程序）");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("02");
		bean2.setName("非现场违法");

		list.add(bean1);
		list.add(bean2);
		return list;
	}

	/**
	 * 办理方式 for business type "01": "0" by 强制措施凭证编号, "1" by 驾驶证号 and 档案编号.
	 */
	public ArrayList<Needreceipt> getblfslx() {
		// Two options, "0" and "1", in the same order as their ids, so index 0 is the 强制措施凭证编号
		// choice.
		ArrayList<Needreceipt> list = new ArrayList<Needreceipt>();

		Needreceipt bean1 = new Needreceipt();
		bean1.setId("0");
		bean1.setName("按强制措施凭证编号");

		Needreceipt bean2 = new Needreceipt();
		bean2.setId("1");
		bean2.setName("按驾驶证号及档案编号");

		list.add(bean1);
		list.add(bean2);
		return list;
	}
}
