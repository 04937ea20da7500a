/*
 * Holds the app's shared constants: status codes, date formats, a base server address with the
 * many endpoint URLs built from it, and paired label and code arrays for pick lists. Each endpoint
 * field is SERVER_IP joined to a path ending in ".flow?", where the question mark starts the URL's
 * query string. These URLs are concatenated once, when the class is initialized, so switching
 * servers goes through refleshIp, which assigns SERVER_IP first and then rebuilds the endpoint
 * fields from it. Label arrays and their matching Key arrays are index-aligned: the label at index
 * i belongs to the code at the same index. Every field is public static and nothing here needs an
 * instance.
 */
package norrira.tyjmt.consts;

public abstract class Consts {
	/**
	 * STATE_Y, STATE_N and STATE_W use the same codes as the first column of STATE_Key_Value,
	 * which supplies the display label for each code.
	 */
	public static final String STATE_Y = "Y";//成功
	public static final String STATE_N = "N";//失败
	public static final String STATE_W = "W";//等待
	/**
	 * Both are date pattern strings in the letter form used by java.text.SimpleDateFormat:
	 * DATE_FORMAT gives eight digits with no separators, and DATE_FORMAT_yyyy_MM_dd gives the
	 * dashed form.
	 */
	public static final String DATE_FORMAT = "yyyyMMdd";
	public static final String DATE_FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
	/**
	 * Regular expression with no separators: four digits, then one or two, then one or two. Used
	 * as a whole-string match it accepts 6 to 8 digits, so a string such as 1234567 passes. It
	 * checks digit counts only, not month or day ranges.
	 */
	public static final String DATE_PATTERN = "[0-9]{4}[0-9]{1,2}[0-9]{1,2}";
	
	/**
	 * 短信验证结果
	 */
	// 已绑定并实名
	public static final String ISBANGDINGJSZ_Y = "Y";
	// 未绑定或未实名
	public static final String ISBANGDINGJSZ_N = "N";
	//驾驶证已绑定
	public static final String ISBANLIJSZYW_Y="Y";
	//驾驶证未绑定
	public static final String ISBANLIJSZYW_N="N";
	//机动车已绑定
	public static final String ISBANLIJDCYW_Y="Y";
	//机动车未绑定
	public static final String ISBANLIJDCYW_N="N";
	
	/**
	 * Like the Y/N pairs above, the real-name flag uses "Y" and "N". Because every pair shares the
	 * same two codes, which field a caller compares against does not change the result of the
	 * comparison.
	 */
	public static final String ISSHIMING_Y = "Y";
	// 未实名
	public static final String ISSHIMING_N = "N";
	
	/**
	 * firstDir, xmlname and xmlname1 carry no server address, so refleshIp leaves them as they
	 * are. xmlname and xmlname1 are not final and can be reassigned at run time.
	 */
	public static final String firstDir = "jmt";
	
	public static String xmlname="jmtxml";
	public static String xmlname1="infoxml";
	
	/**
	 * SERVICE and OS are plain values not built from SERVER_IP, so a server refresh does not touch
	 * them.
	 */
	public static String SERVICE = "gz";
	/**
	 * Base address that each endpoint field below is concatenated onto. Assigning this field
	 * directly changes only this field, because the derived URLs were fixed when the class
	 * initialized. To move every endpoint to a new server, call refleshIp instead.
	 */
	public static String SERVER_IP = "https://203.0.113.1:8443/Police2";
	public static String OS = "android";
	/**
	 * Each endpoint is SERVER_IP, a slash, a flow name and ".flow?". For example, with SERVER_IP
	 * set to X, JMT_SYS reads X/jxt_sys.flow? and a caller's query parameters follow the question
	 * mark.
	 */
	public static String JMT_SYS = SERVER_IP + "/jxt_sys.flow?";
	public static String JMT_REG = SERVER_IP + "/jxt_reg_jdw.flow?";
	public static String JXT_SMSPWD = SERVER_IP + "/jxt_smspwd_jdw.flow?";
	public static String JMT_LOGIN = SERVER_IP + "/jxt_login_jdw.flow?";
	public static String JMT_AUTHSMS = SERVER_IP + "/jxt_authsms.flow?";
	public static String JMT_CHECKSMSCODE = SERVER_IP + "/jxt_checksmscode.flow?";
	public static String JMT_FXC_REQ = SERVER_IP + "/jxt_if_fxc_req.flow?";
	public static String JMT_FXC_RES = SERVER_IP + "/jxt_if_fxc_res.flow?";
	public static String JMT_JDC_REQ = SERVER_IP + "/jxt_if_jdc_req.flow?";
	public static String JMT_JDC_RES = SERVER_IP + "/jxt_if_jdc_res.flow?";
	public static String JMT_JSZ_REQ = SERVER_IP + "/jxt_if_jsz_req.flow?";
	public static String JMT_JSZ_RES = SERVER_IP + "/jxt_if_jsz_res.flow?";
	public static String JMT_BLJD_REQ = SERVER_IP + "/jxt_if_bljd_req.flow?";
	public static String JMT_BLJD_RES = SERVER_IP + "/jxt_if_bljd_res.flow?";
	public static String JMT_POSTAPPLY_REQ = SERVER_IP + "/jxt_if_postapply_req.flow?";
	public static String JMT_POSTAPPLY_RES = SERVER_IP + "/jxt_if_postapply_res.flow?";
	/**
	 * Separate field from JMT_POSTAPPLY_REQ, with its own path ending in req1.5. refleshIp
	 * rebuilds both, so either can be used after a server change.
	 */
	public static String JMT_POSTAPPLY_REQ_NEW3 = SERVER_IP + "/jxt_if_postapply_req1.5.flow?";
	public static String JXT_PRI_EDITCAR = SERVER_IP + "/jxt_pri_editcar.flow?";
	public static String JXT_PRI_CHECKCAR = SERVER_IP + "/jxt_pri_checkcar.flow?";
	public static String JXT_ROAD_INFO = SERVER_IP + "/jxt_road_info.flow?";
	public static String JXT_GANNEWS = SERVER_IP + "/jxt_ganews.flow?";
	public static String JXT_ROAD_SEARCH = SERVER_IP + "/jxt_road_search.flow?";
	public static String JXT_ROAD_JT = SERVER_IP + "/jxt_jtjt.flow?";
	public static String JXT_ROADSET_IN = SERVER_IP + "/jxt_roadset_in.flow?";
	
	public static String JMT_CHANGPWD = SERVER_IP + "/jxt_changpwd_jdw.flow?";
	public static String JMT_USER_INFO = SERVER_IP + "/jxt_user_info.flow?";
	public static String JMT_ADDR_SEARCH = SERVER_IP + "/jxt_addr_search.flow?";
	public static String JMT_USERSET_OUT = SERVER_IP + "/jxt_userset_out.flow?";
	public static String JMT_USERSET_IN = SERVER_IP + "/jxt_userset_in.flow?";
	public static String JMT_HZ_REQ = SERVER_IP + "/jxt_if_hz_req.flow?";
	public static String JMT_HZ_RES = SERVER_IP + "/jxt_if_hz_res.flow?";
	/**
	 * JXT_IF_HZ_REQ and JXT_IF_HZ_RES build the same strings as JMT_HZ_REQ and JMT_HZ_RES above.
	 * refleshIp reassigns all four, so the pairs stay equal after a refresh.
	 */
	public static String JXT_IF_HZ_REQ = SERVER_IP + "/jxt_if_hz_req.flow?";
	public static String JXT_IF_HZ_RES = SERVER_IP + "/jxt_if_hz_res.flow?";
	public static String JXT_PRI_EDITYEWU = SERVER_IP + "/jxt_pri_edityewu.flow?";
	public static String JMT_PRI_CHECKBOOK = SERVER_IP + "/jxt_pri_checkbook.flow?";

	public static String JMT_PRI_CHECKYEWU = SERVER_IP + "/jxt_pri_checkyewu.flow?";
	/**
	 * Same string as JXT_PRI_EDITCAR. Both fields are reassigned in refleshIp, so they keep
	 * matching.
	 */
	public static String JMT_PRI_EDITCAR = SERVER_IP + "/jxt_pri_editcar.flow?";
	public static String JMT_HELP_TYPE = SERVER_IP + "/jxt_help_type.flow?";
	public static String JMT_HELP_SEARCH = SERVER_IP + "/jxt_help_search.flow?";
	public static String JMT_HELP_INFO = SERVER_IP + "/jxt_help_info.flow?";
	public static String JMT_PRI_EDITBOOK = SERVER_IP + "/jxt_pri_editbook.flow?";
	public static String JMT_ROADSET_OUT = SERVER_IP+"/jxt_roadset_out.flow?";
	public static String JMT_ROADSET_DEL = SERVER_IP+"/jxt_roadset_del.flow?";
	public static String JMT_GET_PUSH_INFO = SERVER_IP +"/jxt_get_push_info.flow?";
	public static String JMT_ALLPUSH = SERVER_IP+"/jxt_allpush.flow?";
	public static String JMT_SMSPHONE_IN = SERVER_IP +"/jxt_smsphone_in.flow?";
	
	public static String JXT_GETBDJSZ = SERVER_IP +"/jxt_getbdjsz.flow?";
	public static String JXT_GETMYCARMSG = SERVER_IP +"/jxt_getmycarmsg.flow?";
	public static String JXT_JSZZRHZ = SERVER_IP +"/jxt_jszzrhz2.flow?";
	/**
	 * The FLOW fields hold only a bare flow name, without SERVER_IP or the ".flow?" suffix, and
	 * refleshIp never reassigns them. The bare name is not always the path of its URL partner:
	 * here it is jxt_jszzrhz, while JXT_JSZZRHZ points to jxt_jszzrhz2.
	 */
	public static String JXT_JSZZRHZFLOW = "jxt_jszzrhz";
	public static String JXT_BLJSZ = SERVER_IP +"/jxt_bljsz.flow?";
	public static String JXT_BLJSZFLOW = "jxt_bljsz";
	public static String JXT_JSZQMHZ = SERVER_IP +"/jxt_jszqmhz2.flow?";
	public static String JXT_JSZQMHZFLOW = "jxt_jszqmhz";
	public static String JXT_DDGDHZ = SERVER_IP +"/jxt_ddgdhz2.flow?";
	public static String JXT_DDGDHZflow = "jxt_ddgdhz";
	public static String JXT_ZYJD = SERVER_IP +"/jxt_zyjd.flow?";
	public static String JXT_ZYJDFLOW = "jxt_zyjd";
	
	public static String JXT_JGJSZINFO = SERVER_IP +"/jxt_jgjszinfo.flow?";
	public static String JXT_JGJSZINFOFLOW = "jxt_jgjszinfo";
	public static String JXT_JSZHZ = SERVER_IP +"/jxt_jszhz.flow?";
	public static String JXT_JSZHZFLOW = "jxt_jszhz";
	public static String JXT_BLJDCXSZ = SERVER_IP +"/jxt_bljdcxsz.flow?";
	public static String JXT_BLJDCXSZFLOW = "jxt_bljdcxsz";
	public static String JXT_HLJDCXSZ = SERVER_IP +"/jxt_hljdcxsz.flow?";
	public static String JXT_HLJDCXSZFLOW = "jxt_hljdcxsz";
	public static String JXT_BLJDCHP = SERVER_IP +"/jxt_bljdzhp.flow?";
	public static String JXT_BLJDCHPFLOW = "jxt_bljdzhp";
	public static String JXT_HLJDZHP = SERVER_IP +"/jxt_hljdzhp.flow?";
	public static String JXT_HLJDZHPFLOW = "jxt_hljdzhp";
	public static String JXT_XGSJHM = SERVER_IP +"/jxt_xgsjhm.flow?";
	public static String JXT_XGSJDZ = SERVER_IP +"/jxt_xgsjdz.flow?";
	public static String JXT_ZJSJDZ = SERVER_IP +"/jxt_zjsjdz.flow?";
	public static String JXT_SCSJDZ = SERVER_IP +"/jxt_scsjdz.flow?";
	public static String JXT_SZMRDZ = SERVER_IP +"/jxt_szmrdz.flow?";
	public static String JXT_LOGIN_JDW2 = SERVER_IP +"/jxt_login_jdw2.flow?";
	
	public static String JXT_DIANZI = SERVER_IP +"/jxt_dianzi.flow?";
	public static String JXT_CXSJDZ = SERVER_IP +"/jxt_cxsjdz.flow?";
	
	/**首页*/
	public static String JXT_USERINDEX = SERVER_IP +"/jxt_userindex.flow?";
	public static String JXT_CHECKUSERINFO = SERVER_IP +"/jxt_checkuserinfo_new1.5.flow?";/*判断身份*/
	public static String JXT_JBXXSH = SERVER_IP +"/jxt_jbxxsh_new1.5.flow?";/*个人信息审核*/
	public static String JXT_SQTJ = SERVER_IP +"/jxt_sqtj_new1.5.flow?";/*申请提交*/
	public static String JXT_YUYUEDATE = SERVER_IP +"/jxt_yuyuedate_new1.5.flow?";/*预约时间*/
	public static String JXT_YUYUESQ = SERVER_IP +"/jxt_yuyuesq_new1.5.2.flow?";/*预约申请*/
	public static String JXT_CRJ_ZD = SERVER_IP +"/jxt_crj_zd_new3.flow?";//出入境
	public static String JXT_QUERYZJYXQ = SERVER_IP +"/jxt_queryzjyxq_new1.5.flow?";//证件到期查询
	
	public static String JXT_HZYWPD = SERVER_IP +"/jxt_hzallpd.flow?";//业务判定
	public static String JXT_HZPDD = SERVER_IP +"/jxt_hzpdd.flow?";
	public static String JXT_BABYNAME = SERVER_IP +"/jxt_babyname.flow?";//小孩姓名判断
	public static String JXT_HZYWSJD = SERVER_IP +"/jxt_hzywsjd.flow?";
	public static String JXT_HZXZYY = SERVER_IP +"/jxt_hzxzyy.flow?";
	public static String JXT_HZXZYYCX = SERVER_IP +"/jxt_hzxzyycx.flow?";
	public static String JXT_HZBTYPECODE = SERVER_IP +"/jxt_hzbtypecode.flow?";
	
	public static String JXT_QXYY = SERVER_IP +"/jxt_qxyy.flow?";
	public static String JXT_IMMQXYY = SERVER_IP +"/jxt_qxyy_new1.5.flow?";
	
	public static String JXT_FXCWZQR = SERVER_IP +"/jxt_fxcwzqr_new.flow?";
	
	public static String JXT_TJDJK = SERVER_IP +"/jxt_tjdjk.flow?";
	
	public static String JXT_BGJSRLXFS = SERVER_IP +"/jxt_bgjsrlxfs.flow?";
	public static String JXT_BGJSRLXFSFLOW = "jxt_bgjsrlxfs";
	
	public static String JXT_BGJDCLXFS = SERVER_IP +"/jxt_bgjdclxfs.flow?";
	public static String JXT_BGJDCLXFSFLOW = "jxt_bgjdclxfs";
	
	public static String JXT_TJSTTJ = SERVER_IP +"/jxt_tjsttj.flow?";
	public static String JXT_TJSTTJFLOW = "jxt_tjsttj";
	
	public static String JXT_SLLSS = SERVER_IP +"/jxt_sllss.flow?";
	public static String JXT_HLDJZS = SERVER_IP +"/jxt_hldjzs.flow?";
	public static String JXT_HLDJZSFLOW = "jxt_hldjzs";
	public static String JXT_JYHGBZ = SERVER_IP +"/jxt_jyhgbz.flow?";
	public static String JXT_JYHGBZFLOW = "jxt_jyhgbz";
	public static String JXT_WTHGJDC = SERVER_IP +"/jxt_wthgjdc.flow?";
	public static String JXT_WTHGJDCFLOW = "jxt_wthgjdc";
	
	public static String JXT_CXWFQRQK = SERVER_IP +"/jxt_cxwfqrqk.flow?";
	public static String JXT_CXWFJKQK = SERVER_IP +"/jxt_cxwfjkqk.flow?";
	public static String JXT_QXBANK = SERVER_IP +"/jxt_qxbank.flow?";
	public static String JXT_DBBANK = SERVER_IP +"/jxt_bdbank.flow?";
	
	public static String JXT_GET3DES = SERVER_IP +"/jxt_get3des_new3.flow?";
	
	public static String JXT_QUICK_PAY_NEW3 = SERVER_IP +"/jxt_quick_pay_new3.flow?";
	public static String JXT_SERVICE_POSITION_NEW3 = SERVER_IP +"/jxt_service_position_new3.flow?";
	public static String JXT_CHECKVEHINFO_NEW3 = SERVER_IP +"/jxt_checkvehinfo_new3.flow?";
	public static String JXT_GETSERVICETIME_NEW3 = SERVER_IP +"/jxt_getservicetime_new3.flow?";
	public static String JXT_GETAREATIME_NEW3 = SERVER_IP +"/jxt_getareatime_new3.flow?";
	public static String JXT_MAKEAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_makeappointment_new3.flow?";
	public static String JXT_JGYW_NEW3 = SERVER_IP +"/jxt_jgyw_new3.flow?";
	public static String JXT_QUICK_PAY_QUERY_NEW3 = SERVER_IP +"/jxt_quick_pay_query_new3.flow?";
	public static String JXT_WITHDRAWAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_withdrawAppointment_new3.flow?";
	public static String JXT_GETAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_getAppointment_new3.flow?";
	
	
	/**埋点接口*/ 
	public static String MaiDian =SERVER_IP +"/maidian.flow";
	
	public static String JXT_WFZPCX = SERVER_IP +"/jxt_wfzpcx.flow?";
	/**案件查询*/
	public static String JXT_AJCX = SERVER_IP +"/jxt_AJCX.flow?";
	
	public static String JXT_GETAREA = SERVER_IP+"/jxt_getarea.flow?";
	public static String JXT_DCPART = SERVER_IP+"/jxt_dcpart.flow?";
	/** 安检**/
	public static String JXT_USERANJIAN = SERVER_IP+"/jxt_useranjian_out.flow?";// 获取
	public static String JXT_USERANJIAN_IN = SERVER_IP+"/jxt_useranjian_in.flow?"; // 提交

	/**出入境**/	
	public static String JXT_CRJ_CHECKFPUTUP = SERVER_IP+"/jxt_crj_checkFPutup.flow?";
	public static String JXT_CRJ_SAVEFAPPLY = SERVER_IP+"/jxt_crj_saveFApply.flow?";
	public static String JXT_CRJ_COUNTRY = SERVER_IP+"/jxt_crj_country.flow?";//前往国家地区
	public static String JXT_CRJ_QFDW = SERVER_IP+"/jxt_crj_qfdw.flow?";//签发单位
	public static String JXT_XCSPYYYX = SERVER_IP+"/jxt_xcspyyyx.flow?";
	public static String JXT_XCSPRQ = SERVER_IP+"/jxt_xcsprq.flow?";
	public static String JXT_CXXCSPYYJL = SERVER_IP+"/jxt_xcspyyjl.flow?";
	public static String JXT_XCSPQX = SERVER_IP+"/jxt_xcspqx.flow?";
	public static String JXT_XCSPFS = SERVER_IP+"/jxt_xcspfs.flow?";
	public static String JXT_XCSPFT = SERVER_IP+"/jxt_xcspft.flow?";
	public static String JXT_XCSPYUYUE = SERVER_IP+"/jxt_xcspyuyue_new.flow?";
	/**交管业务预约**/
	public static String JXT_TRFFIC_YZCLXX = SERVER_IP+"/jxt_trffic_yzclxx.flow?";
	public static String JXT_TRFFIC_CLXXTX = SERVER_IP+"/jxt_trffic_clxxtx.flow?";
	public static String JXT_TRFFIC_CXYY = SERVER_IP+"/jxt_trffic_cxyy.flow?";
	public static String JXT_TRFFIC_CXSJD = SERVER_IP+"/jxt_trffic_cxsjd.flow?";
	public static String JXT_TRFFIC_YYQR = SERVER_IP+"/jxt_trffic_yyqr.flow?";
	public static String JXT_TRFFIC_YYQX = SERVER_IP+"/jxt_trffic_yyqx.flow?";
	public static String JXT_TRFFIC_WFYYXXSFYX = SERVER_IP+"/jxt_trffic_wfyyxxsfyx.flow?";
	public static String JXT_TRFFIC_WFYYQZCS = SERVER_IP+"/jxt_trffic_wfyyqzcs.flow?";
	public static String JXT_TRFFIC_WFYYHQ = SERVER_IP+"/jxt_trffic_wfyyhq.flow?";
	public static String JXT_TRFFIC_WFYYRq = SERVER_IP+"/jxt_trffic_wfyyrq.flow?";
	public static String JXT_TRFFIC_WFYYSJD = SERVER_IP+"/jxt_trffic_wfyysjd.flow?";
	public static String JXT_TRFFIC_WFYYXXQR = SERVER_IP+"/jxt_trffic_wfyyxxqr.flow?";
	public static String JXT_TRFFIC_WFYYQX = SERVER_IP+"/jxt_trffic_wfyyqx.flow?";
	/**出入境支付记录**/
	public static String JMT_CRJ_CXZFJL = SERVER_IP+"/jxt_crj_cxzfjl.flow?";
	/**站内消息**/
	public static String jxt_querymessage5 = SERVER_IP+"/jxt_querymessage5.flow?";
	
	
	/*****************************************注意注意！****************************************/
		// 说明：若要更改服务器的地址，请调用下面的刷新IP的方法，各接口地址随之更新
	/*****************************************注意注意！****************************************/
	
	public static void refleshIp(String urlString) {
		// A null or empty argument skips the whole block, so SERVER_IP and every derived URL keep
		// their current values.
		if (urlString != null && !"".equals(urlString)) {
			// String.replace swaps each occurrence of the target. Since the target is the entire
			// current value, the result is just urlString. The argument is used verbatim with no
			// trimming or slash handling, so passing X/ makes JMT_SYS X//jxt_sys.flow?. SERVER_IP
			// must be assigned before the lines below, because each of them reads the new value.
			SERVER_IP = SERVER_IP.replace(SERVER_IP, urlString);
			// Each assignment repeats the path from the field's declaration. When a path changes
			// or an endpoint is added, the declaration and its line here must be edited together.
			// A field missing from this block keeps pointing at the previous server.
			Consts.JMT_SYS = SERVER_IP + "/jxt_sys.flow?";
			Consts.JMT_REG = SERVER_IP + "/jxt_reg_jdw.flow?";
			Consts.JXT_SMSPWD = SERVER_IP + "/jxt_smspwd_jdw.flow?";
			Consts.JMT_LOGIN = SERVER_IP + "/jxt_login_jdw.flow?";
			Consts.JMT_AUTHSMS = SERVER_IP + "/jxt_authsms.flow?";
			Consts.JMT_FXC_REQ = SERVER_IP + "/jxt_if_fxc_req.flow?";
			Consts.JMT_FXC_RES = SERVER_IP + "/jxt_if_fxc_res.flow?";
			Consts.JMT_JDC_REQ = SERVER_IP + "/jxt_if_jdc_req.flow?";
			Consts.JMT_JDC_RES = SERVER_IP + "/jxt_if_jdc_res.flow?";
			Consts.JMT_JSZ_REQ = SERVER_IP + "/jxt_if_jsz_req.flow?";
			Consts.JMT_JSZ_RES = SERVER_IP + "/jxt_if_jsz_res.flow?";
			Consts.JMT_BLJD_REQ = SERVER_IP + "/jxt_if_bljd_req.flow?";
			Consts.JMT_BLJD_RES = SERVER_IP + "/jxt_if_bljd_res.flow?";
			Consts.JMT_POSTAPPLY_REQ = SERVER_IP
					+ "/jxt_if_postapply_req.flow?";
			Consts.JMT_POSTAPPLY_RES = SERVER_IP
					+ "/jxt_if_postapply_res.flow?";
			Consts.JXT_PRI_EDITCAR = SERVER_IP + "/jxt_pri_editcar.flow?";
			Consts.JXT_PRI_CHECKCAR = SERVER_IP + "/jxt_pri_checkcar.flow?";
			Consts.JXT_ROAD_INFO = SERVER_IP + "/jxt_road_info.flow?";
			Consts.JXT_GANNEWS = SERVER_IP + "/jxt_ganews.flow?";
			Consts.JXT_ROAD_SEARCH = SERVER_IP + "/jxt_road_search.flow?";
			Consts.JXT_ROAD_JT = SERVER_IP + "/jxt_jtjt.flow?";
			Consts.JXT_ROADSET_IN = SERVER_IP + "/jxt_roadset_in.flow?";
			Consts.JMT_CHANGPWD = SERVER_IP + "/jxt_changpwd_jdw.flow?";
			Consts.JMT_USER_INFO = SERVER_IP + "/jxt_user_info.flow?";
			Consts.JMT_ADDR_SEARCH = SERVER_IP + "/jxt_addr_search.flow?";
			Consts.JMT_USERSET_OUT = SERVER_IP + "/jxt_userset_out.flow?";
			Consts.JMT_USERSET_IN = SERVER_IP + "/jxt_userset_in.flow?";
			Consts.JMT_HZ_REQ = SERVER_IP + "/jxt_if_hz_req.flow?";
			Consts.JMT_HZ_RES = SERVER_IP + "/jxt_if_hz_res.flow?";
			Consts.JXT_IF_HZ_REQ = SERVER_IP + "/jxt_if_hz_req.flow?";
			Consts.JXT_IF_HZ_RES = SERVER_IP + "/jxt_if_hz_res.flow?";
			Consts.JXT_PRI_EDITYEWU = SERVER_IP + "/jxt_pri_edityewu.flow?";
			Consts.JMT_PRI_CHECKBOOK = SERVER_IP + "/jxt_pri_checkbook.flow?";
			Consts.JMT_PRI_CHECKYEWU = SERVER_IP + "/jxt_pri_checkyewu.flow?";
			Consts.JMT_PRI_EDITCAR = SERVER_IP + "/jxt_pri_editcar.flow?";
			Consts.JMT_HELP_TYPE = SERVER_IP + "/jxt_help_type.flow?";
			Consts.JMT_HELP_SEARCH = SERVER_IP + "/jxt_help_search.flow?";
			Consts.JMT_HELP_INFO = SERVER_IP + "/jxt_help_info.flow?";
			Consts.JMT_PRI_EDITBOOK = SERVER_IP + "/jxt_pri_editbook.flow?";
			Consts.JMT_ROADSET_OUT = SERVER_IP + "/jxt_roadset_out.flow?";
			Consts.JMT_ROADSET_DEL = SERVER_IP + "/jxt_roadset_del.flow?";
			Consts.JMT_GET_PUSH_INFO = SERVER_IP + "/jxt_get_push_info.flow?";
			Consts.JMT_SMSPHONE_IN = SERVER_IP + "/jxt_smsphone_in.flow?";
			
			Consts.JXT_GETBDJSZ = SERVER_IP + "/jxt_getbdjsz.flow?";
			Consts.JXT_GETMYCARMSG = SERVER_IP + "/jxt_getmycarmsg.flow?";
			Consts.JXT_JSZZRHZ = SERVER_IP + "/jxt_jszzrhz2.flow?";
			Consts.JXT_BLJSZ = SERVER_IP + "/jxt_bljsz.flow?";
			Consts.JXT_JSZQMHZ = SERVER_IP + "/jxt_jszqmhz2.flow?";
			Consts.JXT_DDGDHZ = SERVER_IP + "/jxt_ddgdhz2.flow?";
			Consts.JXT_ZYJD = SERVER_IP + "/jxt_zyjd.flow?";
			Consts.JXT_JGJSZINFO = SERVER_IP + "/jxt_jgjszinfo.flow?";
			Consts.JXT_JSZHZ = SERVER_IP + "/jxt_jszhz.flow?";
			Consts.JXT_BLJDCXSZ = SERVER_IP + "/jxt_bljdcxsz.flow?";
			Consts.JXT_HLJDCXSZ = SERVER_IP + "/jxt_hljdcxsz.flow?";
			Consts.JXT_BLJDCHP = SERVER_IP + "/jxt_bljdzhp.flow?";
			Consts.JXT_HLJDZHP = SERVER_IP + "/jxt_hljdzhp.flow?";
			Consts.JXT_XGSJHM = SERVER_IP + "/jxt_xgsjhm.flow?";
			Consts.JXT_XGSJDZ = SERVER_IP + "/jxt_xgsjdz.flow?";
			Consts.JXT_ZJSJDZ = SERVER_IP + "/jxt_zjsjdz.flow?";	
			Consts.JXT_SCSJDZ = SERVER_IP + "/jxt_scsjdz.flow?";
			Consts.JXT_SZMRDZ = SERVER_IP + "/jxt_szmrdz.flow?";
			Consts.JXT_LOGIN_JDW2 = SERVER_IP + "/jxt_login_jdw2.flow?";
			Consts.JXT_DIANZI = SERVER_IP + "/jxt_dianzi.flow?";
			Consts.JXT_CXSJDZ = SERVER_IP + "/jxt_cxsjdz.flow?";
			
			/**首页*/
			Consts.JXT_USERINDEX = SERVER_IP + "/jxt_userindex.flow?";/* 首页加载URL */
			Consts.JXT_CHECKUSERINFO = SERVER_IP +"/jxt_checkuserinfo_new1.5.flow?";/*判断身份 URL  */
			Consts.JXT_JBXXSH = SERVER_IP +"/jxt_jbxxsh_new1.5.flow?";/*个人信息审核 URL*/
			Consts.JXT_SQTJ = SERVER_IP +"/jxt_sqtj_new1.5.flow?";/*申请提交 URL*/
			Consts.JXT_YUYUEDATE = SERVER_IP +"/jxt_yuyuedate_new1.5.flow?";/*预约时间 URL*/
			Consts.JXT_YUYUESQ = SERVER_IP +"/jxt_yuyuesq_new1.5.2.flow?";/*预约申请 URL*/
			Consts.JXT_CRJ_ZD = SERVER_IP +"/jxt_crj_zd_new3.flow?";//出入境 
			// Inside this class, the unqualified name and the Consts.-qualified form refer to the
			// same static field, so the mixed styles in this block behave identically.
			JXT_QUERYZJYXQ = SERVER_IP +"/jxt_queryzjyxq_new1.5.flow?";//证件到期查询
			Consts.JXT_HZYWPD = SERVER_IP +"/jxt_hzallpd.flow?";//业务判定
			Consts.JXT_BABYNAME = SERVER_IP +"/jxt_babyname.flow?";//小孩姓名判断
			Consts.JXT_HZYWSJD = SERVER_IP +"/jxt_hzywsjd.flow?";
			Consts.JXT_HZXZYY = SERVER_IP +"/jxt_hzxzyy.flow?";
			Consts.JXT_HZXZYYCX = SERVER_IP +"/jxt_hzxzyycx.flow?";
			Consts.JXT_HZBTYPECODE = SERVER_IP +"/jxt_hzbtypecode.flow?";
			
			Consts.JXT_QXYY = SERVER_IP +"/jxt_qxyy.flow?";
			Consts.JXT_TJDJK = SERVER_IP +"/jxt_tjdjk.flow?"; 
			
			JXT_FXCWZQR = SERVER_IP +"/jxt_fxcwzqr_new.flow?";
			
			JMT_ALLPUSH = SERVER_IP+"/jxt_allpush.flow?";
			
			JXT_BGJSRLXFS = SERVER_IP +"/jxt_bgjsrlxfs.flow?";
			
			JXT_BGJDCLXFS = SERVER_IP +"/jxt_bgjdclxfs.flow?";
			
			JXT_TJSTTJ = SERVER_IP +"/jxt_tjsttj.flow?";
			
			JXT_SLLSS = SERVER_IP +"/jxt_sllss.flow?";
			
			JXT_HLDJZS = SERVER_IP +"/jxt_hldjzs.flow?";
			
			JXT_JYHGBZ = SERVER_IP +"/jxt_jyhgbz.flow?";
			JXT_WTHGJDC = SERVER_IP +"/jxt_wthgjdc.flow?";
			JXT_CXWFQRQK = SERVER_IP +"/jxt_cxwfqrqk.flow?";
			JXT_CXWFJKQK = SERVER_IP +"/jxt_cxwfjkqk.flow?";
			JXT_QXBANK = SERVER_IP +"/jxt_qxbank.flow?";
			JXT_DBBANK = SERVER_IP +"/jxt_bdbank.flow?";
			// Consts.SERVER_IP is the same field just reassigned at the top of this block, so this
			// URL moves to the new server like its neighbours.
			JXT_GET3DES = Consts.SERVER_IP +"/jxt_get3des_new3.flow?";
			
			//新接口
			JXT_IMMQXYY = SERVER_IP +"/jxt_qxyy_new1.5.flow?";
			JMT_POSTAPPLY_REQ_NEW3 = SERVER_IP + "/jxt_if_postapply_req1.5.flow?";//1.5提交申请
			JXT_QUICK_PAY_NEW3 = SERVER_IP +"/jxt_quick_pay_new3.flow?";
			JXT_SERVICE_POSITION_NEW3 = SERVER_IP +"/jxt_service_position_new3.flow?";//获取服务据点	
			JXT_CHECKVEHINFO_NEW3 = SERVER_IP +"/jxt_checkvehinfo_new3.flow?";
			JXT_GETSERVICETIME_NEW3 = SERVER_IP +"/jxt_getservicetime_new3.flow?";//预约时间段查询	
			JXT_GETAREATIME_NEW3 = SERVER_IP +"/jxt_getareatime_new3.flow?";//预约区域及时段查询	
			JXT_MAKEAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_makeappointment_new3.flow?";//个人预约	
			JXT_JGYW_NEW3 = SERVER_IP +"/jxt_jgyw_new3.flow?";
			JXT_QUICK_PAY_QUERY_NEW3 = SERVER_IP +"/jxt_quick_pay_query_new3.flow?";//缴款查询	
			JXT_WITHDRAWAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_withdrawAppointment_new3.flow?";//预约撤销	 
			JXT_GETAPPOINTMENT_NEW3 = SERVER_IP +"/jxt_getAppointment_new3.flow?";//预约记录查询	
			
			//埋点接口
			MaiDian =SERVER_IP +"/maidian.flow?";
			
			Consts.JXT_HZPDD = SERVER_IP +"/jxt_hzpdd.flow?";
			
			Consts.JXT_WFZPCX = SERVER_IP +"/jxt_wfzpcx.flow?";
			/**案件查询*/
			Consts.JXT_AJCX = SERVER_IP +"/jxt_AJCX.flow?";
			
			JXT_GETAREA=SERVER_IP+"/jxt_getarea.flow?";
			JXT_DCPART=SERVER_IP+"/jxt_dcpart.flow?";	
			
			JXT_USERANJIAN=SERVER_IP+"/jxt_useranjian_out.flow?";//安检内容	
			/**
			 * 出入境
			 */	
			JXT_CRJ_CHECKFPUTUP = SERVER_IP+"/jxt_crj_checkFPutup.flow?";
			JXT_CRJ_SAVEFAPPLY = SERVER_IP+"/jxt_crj_saveFApply.flow?";	
			JXT_CRJ_COUNTRY = SERVER_IP+"/jxt_crj_country.flow?";
			JXT_CRJ_QFDW=SERVER_IP+"/jxt_crj_qfdw.flow?";	//签发单位
			JXT_XCSPYYYX = SERVER_IP+"/jxt_xcspyyyx.flow?";
			JXT_XCSPRQ = SERVER_IP+"/jxt_xcsprq.flow?";
			JXT_CXXCSPYYJL = SERVER_IP+"/jxt_xcspyyjl.flow?";
			JXT_XCSPQX	= SERVER_IP+"/jxt_xcspqx.flow?";
			JXT_XCSPFS	= SERVER_IP+"/jxt_xcspfs.flow?";
			JXT_XCSPFT = SERVER_IP+"/jxt_xcspft.flow?";
			JXT_USERANJIAN_IN = SERVER_IP+"/jxt_useranjian_in.flow?";
			JXT_XCSPYUYUE = SERVER_IP + "/jxt_xcspyuyue_new.flow?";
			/**短信验证码*/
			JMT_CHECKSMSCODE = SERVER_IP + "/jxt_checksmscode.flow?";
			JXT_TRFFIC_YZCLXX = SERVER_IP+"/jxt_trffic_yzclxx.flow?";
			JXT_TRFFIC_CLXXTX = SERVER_IP+"/jxt_trffic_clxxtx.flow?";
			JXT_TRFFIC_CXYY = SERVER_IP+"/jxt_trffic_cxyy.flow?";
			JXT_TRFFIC_CXSJD = SERVER_IP+"/jxt_trffic_cxsjd.flow?";
			JXT_TRFFIC_YYQR = SERVER_IP+"/jxt_trffic_yyqr.flow?";
			JXT_TRFFIC_YYQX = SERVER_IP+"/jxt_trffic_yyqx.flow?";
			JXT_TRFFIC_WFYYXXSFYX = SERVER_IP+"/jxt_trffic_wfyyxxsfyx.flow?";
			JXT_TRFFIC_WFYYQZCS = SERVER_IP+"/jxt_trffic_wfyyqzcs.flow?";
			JXT_TRFFIC_WFYYHQ = SERVER_IP+"/jxt_trffic_wfyyhq.flow?";
			JXT_TRFFIC_WFYYRq = SERVER_IP+"/jxt_trffic_wfyyrq.flow?";
			JXT_TRFFIC_WFYYSJD = SERVER_IP+"/jxt_trffic_wfyysjd.flow?";
			JXT_TRFFIC_WFYYXXQR = SERVER_IP+"/jxt_trffic_wfyyxxqr.flow?";
			JXT_TRFFIC_WFYYQX = SERVER_IP+"/jxt_trffic_wfyyqx.flow?";
			JMT_CRJ_CXZFJL = SERVER_IP+"/jxt_crj_cxzfjl.flow?";
			jxt_querymessage5 = SERVER_IP+"/jxt_querymessage5.flow?";
		}
	}


	/**
	 * Mutable public static flag, true at initialization. Nothing in this class reads it, so its
	 * effect lies entirely with callers.
	 */
	public static boolean DEBUG = true;

	/**
	 * Each row is a code and label pair, in the order Y, N, W, matching STATE_Y, STATE_N and
	 * STATE_W. A lookup scans the rows and compares the first element: "N" finds row 1 and its
	 * label 失败. The outer array is final, but its rows can still be changed element by element.
	 */
	public static final String[][] STATE_Key_Value = { { "Y", "成功" },
		{ "N", "失败" },
		{ "W", "等待" } };
	
	
	/**
	 * 个人中心首页列表
	 */
	public static final String[] grzylbValues = { "card", "car", "order","order2", "yewucrj", "yewujg", "bank","nianshen", "wgr","xcsp"};
	/**受理单位**/
	public static final String[] badwzzjgdmValues = { "广州市公安局",
	"广州荔湾分局荔湾受理点",
	"广州荔湾分局芳村受理点",
	"广州越秀分局越秀受理点",
	"广州越秀分局东山受理点",
	"广州海珠分局",
	"广州天河分局",
	"广州白云分局",
	"广州黄埔分局",
	"广州番禺分局大北受理点",
	"广州番禺分局富华受理点",
	"广州花都分局",
	"广州南沙分局",
	"广州萝岗分局",
	"增城市公安局荔城受理点",
	"增城市公安局新塘受理点",
	"从化市公安局",
	"广州港公安局"};
    /**
     * Index-aligned with badwzzjgdmValues, and both hold 18 entries. For example, index 6 pairs
     * 广州天河分局 with 440106000000. Adding or removing an entry in one array but not the other shifts
     * every later pairing.
     */
    public static final String[] badwzzjgdmKey = {
    	"440100000000",
    	"440103100000",
    	"440103200000",
    	"440104100000",
    	"440104200000",
    	"440105000000",
    	"440106000000",
    	"440111000000",
    	"440112000000",
    	"440113000000",
    	"440113100000",
    	"440114000000",
    	"440115000000",
    	"440116000000",
    	"440183000000",
    	"440183100000",
    	"440184000000",
    	"440189000000"
    };
    
    /**
     * Holds the same 18 codes in the same order as badwzzjgdmKey, so it also lines up with
     * badwzzjgdmValues by index. The two code arrays are separate objects and must be kept in step
     * by hand.
     */
    public static final String[] badwzzjgdmadress = {
    	"440100000000",
    	"440103100000",
    	"440103200000",
    	"440104100000",
    	"440104200000",
    	"440105000000",
    	"440106000000",
    	"440111000000",
    	"440112000000",
    	"440113000000",
    	"440113100000",
    	"440114000000",
    	"440115000000",
    	"440116000000",
    	"440183000000",
    	"440183100000",
    	"440184000000",
    	"440189000000"
    };
    
    
	
	/**业务选择**/
	public static final String[] ywtypeValues = { "机动车非现场违法", "驾驶人违法"};
	/**
	 * ywtypeKey[i] is the code for ywtypeValues[i]: index 0 gives jdc and index 1 gives jsr.
	 */
	public static final String[] ywtypeKey = { "jdc", "jsr"};
	
	/**户政查询类型**/
	public static final String[] typeHuzheng = {"居民身份证办理进度查询", "户口审批进度查询"};
	
	/**账号类型**/
	public static final String[] acountValues = {"实名用户(车管所用户)", "非实名用户(客户端/金盾网用户)"};
	/**
	 * Aligned with acountValues by index: the first label maps to cgs and the second to jdw.
	 */
	public static final String[] acountKey = {"cgs","jdw"};
	
	/**照片类型**/
	public static final String[] pictypeValues = {"拍照","从手机中选择"};
	
	/**邮递方式**/
	public static final String[] ydfsValues = {"邮政送达","现场领取"};
	
	/**挂分分所名称**/
	public static final String[] gffsmcValues = {"白云分所","芳村分所","黄埔分所","海珠分所","东山分所"};
	
	/**办理原因**/
	public static final String[] blyyValues = {"丢失","灭失"};
	public static final String[] blyyxszValues ={"损坏","正常签满"};
	
	/**邮递方式Key**/
	public static final String[] ydfsKey = {"1","0"};
	
	/**城市类型**/
	public static final String[] cityType = {"默认路口","全部路口","越秀","天河","白云","荔湾","萝岗","黄埔","海珠","番禺","花都","南沙"};
	
	/**最大线程数**/
	public static int maxThreadCount = 5;
	
	/**线程等待时间**/
	public static int threadStop = 2000;
	/**
	 * Not final, so it can be replaced at run time. refleshIp does not change it.
	 */
	public static String key = "PLACEHOLDER_KEY_";
	
	/**预约状态**/
	public static String[] yyzkVlues = { "已登记", "已预约", "已取号", "已叫号","业务预约取消已登记","业务预约取消已成功" };
	/**
	 * yyzkKey[i] is the status code for yyzkVlues[i], and both arrays have six entries. The codes
	 * run from -1 upward, so a code's index is its numeric value plus one: "2" sits at index 3,
	 * paired with 已叫号. Neither array is final.
	 */
	public static String[] yyzkKey = { "-1", "0", "1", "2","3","4" };
	
	/**性别**/
	public static String[] xbValues =  {"男","女"};
	/**
	 * xbKey pairs 1 with 男 and 2 with 女 by index. Like the yyzk arrays, these are not final and
	 * could be reassigned.
	 */
	public static String[] xbKey = { "1", "2" };

	/** 证件类型 **/
	public static final String[] zjlxValues = { "普通护照","往来港澳通行证", "大陆居民往来台湾通行证"};	
	/**
	 * zjlxKey[i] is the code for zjlxValues[i], for example 21 for 往来港澳通行证. The codes are not
	 * contiguous, so they must be found by position, not computed from the index.
	 */
	public static final String[] zjlxKey = { "14","21", "25" };
	
	/** 证件类型 **/
	public static final String[] hzzjlxValues = { "身份证业务"};
	/**
	 * One-entry pair: the only choice is 身份证业务, with code 010101. The leading zero means the code
	 * must stay a string rather than a number.
	 */
	public static final String[] hzzjlxKey = { "010101" };
	
	/** 办证中心 **/
	public static final String[] hzbzzxValues = {"天河区办证中心","海珠区办证中心"};
	/**
	 * hzbzzxKey and qylbKey follow the same order, 天河 then 海珠. Each hzbzzxKey code is the matching
	 * qylbKey code with 1 appended: TH becomes TH1 and HZ becomes HZ1.
	 */
	public static final String[] hzbzzxKey = { "TH1","HZ1" };
	
	/** 区域类别 **/
	public static final String[] qylbValues = {"天河","海珠"};
	public static final String[] qylbKey = { "TH","HZ" };
	
	/** 办证中心 **/
	public static final String[] bzzxValues = { "天河区办证中心", "海珠区办证中心" };
	/**
	 * bzzxValues repeats the labels of hzbzzxValues but maps them to 14 and 21, the same strings
	 * as the first two zjlxKey codes. For the same label, the key array a caller reads decides
	 * which code is sent.
	 */
	public static final String[] bzzxKey = { "14","21" };
	
	/** 现场非现场**/
	public static final String[] xxlyValues = {"现场处罚","非现场处罚"};
	/**
	 * xxlyKey maps index 0 to "1" and index 1 to "2", so each code is its index plus one.
	 */
	public static final String[] xxlyKey = { "1","2" };
	
	/** 交款标记**/
    public static final String[] jkbjValues = {"未交款","已交款"};	
    /**
     * jkbjKey maps 未交款 to "0" and 已交款 to "1", so each code equals its index.
     */
    public static final String[] jkbjKey = { "0","1" };

	/**
	 * Five labels index-aligned with documentKeys, for example 护照 at index 2 pairs with hz.
	 */
	public static final String[] documentValues = { "身份证", "驾驶证", "护照","港澳通行证","台湾通行证"};
	
	/**
	 * These codes are short letter strings rather than digits. Their order must match
	 * documentValues exactly, because the pairing relies only on position.
	 */
	public static final String[] documentKeys = { "sfz", "jsz", "hz", "gatxz","twtxz"};
	
}
