/*
 * Shows a read-only summary of a vehicle-transfer appointment, built from the launching Intent's
 * extras, and submits it to the server when the next button is pressed. onCreate finds the views,
 * fills them from the extras and registers an SMS receiver. That receiver copies a six-character
 * code that follows a fixed prefix into the yzm field when that field exists, and onDestroy
 * unregisters it. The bundle field is shared state: initData reads it for display, and xzyyxj
 * sends the same keys to Consts.JXT_TRFFIC_YYQR. xzyyxj sends either a plain request or an upload
 * carrying the djzszp file and, when present, the fpzp file. On success it shows the returned
 * yylsh and yymm in a dialog whose button closes the screen.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.RegExpValidator;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TrafficChoiceSjdDetailActivity extends FrameActivity {
	/**
	 * Holds the launching Intent's extras; it is set in initData and read again by xzyyxj, which
	 * runs only from a click and so after initData.
	 */
	private Bundle bundle;
	private TextView sqyw/* 申请业务 */, clcd/* 车辆产地 */, zcss,
			fdjh/* 发动机号 */, xczzjmc/* 行车证主证件名称 */, xczzsdz/* 行车证主住所地址 */,
			wtdlrxm/* 委托代理人姓名 */, wtdlrsfzhm/* 委托代理人身份证号码 */,
			wtdlrsjhm/* 委托代理人手机号码 */, zbbh/* 原车登记证书编号 */, fph/* 发票号 */,
			hpzl/* 号牌种类 */, hphm/* 号牌号码 */, xczzjhm/* 行车证主证件号码 */,
			xcz, xczsjhm/* 行车证主手机号码 */,
			yczsjhm/* 原车主手机号码 */, yyfs/* 预约方式 */, yysj/* 预约时间 */;
	private LinearLayout wtdlrxmll, wtdlrsfzhmll, wtdlrsjhmll, zbbhll,
			zcssll, fphll, xczsjhmll;
	private String type;
	private Button nextbtn;
	private EditText yzm;
	private EditText dhhm;
	private Button yzmbtn;

	/**
	 * Created and registered in initData and unregistered in onDestroy; the two calls must stay
	 * paired.
	 */
	private BroadcastReceiver counterActionReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficmsyy_detailinfo);
		// Order matters: initView finds the views that initData writes to and initListener
		// attaches the listener to.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a tracking event with the same key that onPause ends, so the pair brackets the
		// time the screen is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.nsyyqr_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyyqr_jmt);
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TrafficChoiceSjdDetailActivity.this,
						MaiDianConsts.nsyytj_jmt);
				xzyyxj();
			}
		});
	}

	private void initData() {
		// The launching Intent must carry extras; with none, getExtras returns null and the calls
		// below would throw.
		bundle = this.getIntent().getExtras();
		// ywlx picks the label and which rows show. For example, "0153" sets its label, shows the
		// zcss row and hides the zbbh row. Any code other than the four listed falls into the last
		// branch, which shows zcss and hides both the zbbh and fph rows.
		if ("0151".equals(bundle.getString("ywlx"))) {
			sqyw.setText("辖区内转移");
			zbbhll.setVisibility(View.GONE);
		} else if ("0152".equals(bundle.getString("ywlx"))) {
			sqyw.setText("转移迁入");
			fphll.setVisibility(View.GONE);
		} else if ("0153".equals(bundle.getString("ywlx"))) {
			sqyw.setText("转移迁出");
			zcssll.setVisibility(View.VISIBLE);
			zbbhll.setVisibility(View.GONE);
		} else if ("0154".equals(bundle.getString("ywlx"))) {
			sqyw.setText("变更迁入");
			fphll.setVisibility(View.GONE);
		} else {
			sqyw.setText("变更迁出");
			zcssll.setVisibility(View.VISIBLE);
			zbbhll.setVisibility(View.GONE);
			fphll.setVisibility(View.GONE);
		}
		// Only the exact value "1" selects the imported label; any other value, including a
		// missing key, gives the domestic label.
		if ("1".equals(bundle.getString("jdczl"))) {
			clcd.setText("进口车");
		} else {
			clcd.setText("国产车");
		}
		xczzjmc.setText(bundle.getString("xczsfzmmcstr"));
		// Type "B" shows and fills the three agent rows; every other type hides the xczsjhm row
		// and leaves the agent rows as the layout sets them.
		if ("B".equals(bundle.getString("xczsfzmmc"))) {
			wtdlrxmll.setVisibility(View.VISIBLE);
			wtdlrsfzhmll.setVisibility(View.VISIBLE);
			wtdlrsjhmll.setVisibility(View.VISIBLE);
			wtdlrxm.setText(bundle.getString("wtrxm"));
			wtdlrsfzhm.setText(bundle.getString("wtrsfzmhm"));
			wtdlrsjhm.setText(bundle.getString("wtrsjhm"));
		} else {
			xczsjhmll.setVisibility(View.GONE);
		}
		fph.setText(bundle.getString("fphm"));
		hpzl.setText(bundle.getString("hpzlstr"));
		hphm.setText(bundle.getString("hphm"));
		xczzjhm.setText(bundle.getString("xczsfzmhm"));
		xcz.setText(bundle.getString("xcz"));
		xczsjhm.setText(bundle.getString("xczsjhm"));
		yczsjhm.setText(bundle.getString("yczsjhm"));
		yyfs.setText(bundle.getString("fsmc"));
		// Date and slot are joined with four spaces; a missing key shows as the text "null"
		// through string concatenation.
		yysj.setText(bundle.getString("yyrq") + "    "
				+ bundle.getString("sjd"));
		fdjh.setText(bundle.getString("fdjh"));
		xczzsdz.setText(bundle.getString("xczzsdz"));
		zbbh.setText(bundle.getString("zbbh"));
		zcss.setText(bundle.getString("zcss"));
		
		// 收到验证码短信时自动填入验证码
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// This local shadows the bundle field; it holds the broadcast's extras, not the
				// appointment data.
				Bundle bundle = intent.getExtras();
				if (bundle == null)
					return;
				// Only the first PDU is decoded below, so text carried in later parts of a
				// multi-part message is not examined.
				Object messages[] = (Object[]) bundle.get("pdus");
				if (messages.length == 0)
					return;

				Object o = messages[0];

				SmsMessage sms = SmsMessage.createFromPdu((byte[]) o);
				
				String msgTxt = sms.getMessageBody();
				Date cur = new Date(sms.getTimestampMillis());
				SimpleDateFormat sfd = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String str = sfd.format(cur);
				String senderNumber = sms.getOriginatingAddress(); 
				// The six characters right after the prefix are taken as the code, wherever the
				// prefix stands in the body; a message that ends sooner is ignored.
				if(msgTxt!=null&&msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
					int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
					// Worked example: if the prefix ends at index 20, a body of length 26 yields
					// substring(20, 26); a body of length 25 is skipped.
					if (index + 6 <= msgTxt.length()) {
						String yzmtxt = msgTxt.substring(index,index+6);
						if (TrafficChoiceSjdDetailActivity.this.yzm != null)
							TrafficChoiceSjdDetailActivity.this.yzm.setText(yzmtxt);
					}
				}
				// Runs for every received SMS, matching or not, and logs sender, body and the send
				// time formatted by the pattern above.
				LogMgr.showLog("发送人："+senderNumber+"  短信内容："+msgTxt+"接受时间："+str);
			}
		};

		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Passing BROADCAST_SMS as the broadcaster permission means only senders holding that
		// permission can deliver to this receiver.
		registerReceiver(counterActionReceiver, counterActionFilter,
				android.Manifest.permission.BROADCAST_SMS, null);

	}

	private void initView() {
		sqyw = (TextView) findViewById(R.id.sqyw);
		zcss = (TextView) findViewById(R.id.zcss);
		fdjh = (TextView) findViewById(R.id.fdjh);
		clcd = (TextView) findViewById(R.id.clcd);
		xczzjmc = (TextView) findViewById(R.id.xczzjmc);
		xczzsdz = (TextView) findViewById(R.id.xczzsdz);
		wtdlrxm = (TextView) findViewById(R.id.wtdlrxm);
		wtdlrsfzhm = (TextView) findViewById(R.id.wtdlrsfzhm);
		wtdlrsjhm = (TextView) findViewById(R.id.wtdlrsjhm);
		zbbh = (TextView) findViewById(R.id.zbbh);
		fph = (TextView) findViewById(R.id.fph);
		hpzl = (TextView) findViewById(R.id.hpzl);
		hphm = (TextView) findViewById(R.id.hphm);
		xczzjhm = (TextView) findViewById(R.id.xczzjhm);
		xcz = (TextView) findViewById(R.id.xcz);
		xczsjhm = (TextView) findViewById(R.id.xczsjhm);
		yczsjhm = (TextView) findViewById(R.id.yczsjhm);
		yyfs = (TextView) findViewById(R.id.yyfs);
		yysj = (TextView) findViewById(R.id.yysj);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		zbbhll = (LinearLayout) findViewById(R.id.ll_zbbh);
		wtdlrxmll = (LinearLayout) findViewById(R.id.ll_wtdlrxm);
		wtdlrsfzhmll = (LinearLayout) findViewById(R.id.ll_wtdlrsfzhm);
		wtdlrsjhmll = (LinearLayout) findViewById(R.id.ll_wtdlrsjhm);
		zcssll = (LinearLayout) findViewById(R.id.ll_zcss);
		fphll = (LinearLayout) findViewById(R.id.ll_fph);
		xczsjhmll = (LinearLayout) findViewById(R.id.ll_xczsjhm);
	}

	/**
	 * Checks the dhhm text in order: empty, then the handset format. Only a number passing both is
	 * sent to Consts.JMT_AUTHSMS, and success just shows a toast.
	 */
	private void getYzm() {
		String dhhmtxt = dhhm.getText().toString();
		if(TextUtils.isEmpty(dhhmtxt)){
			errorRemind(dhhm, "请输入手机号码");
		}else if(!RegExpValidator.IsHandset(dhhmtxt)){
			errorRemind(dhhm, "手机号码格式错误");
		}else{
			httpNet(this, Consts.JMT_AUTHSMS, new String[][] { { "phone",dhhmtxt } }, null, new NetCallBack() {
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> value) {
									Toast.makeText(TrafficChoiceSjdDetailActivity.this, "验证码已下发到手机,请注意收短信",
											Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	public void xzyyxj() {
		try {
				// A djzszp value that is missing or at most one character long selects the plain
				// request, with both photo flags sent as "N". Anything longer is treated as a file
				// path and sent by upload.
				if (bundle.getString("djzszp") == null
						|| bundle.getString("djzszp").length() <= 1) {
					// Only hphm, xczzsdz and wtrxm are URL-encoded as GBK; the other values are
					// passed as they stand.
					httpNetResultDialog(
							this,
							Consts.JXT_TRFFIC_YYQR,
							new String[][] {
									{ "ywlx", bundle.getString("ywlx") },
									{ "xczsfzmhm", bundle.getString("xczsfzmhm") },
									{ "xczsfzmmc", bundle.getString("xczsfzmmc") },
									{ "zbbh", bundle.getString("zbbh") },
									{ "hphm",
											URLEncoder.encode(bundle.getString("hphm"),
													"GBK") },
									{ "hpzl", bundle.getString("hpzl") },
									{ "fdjh", bundle.getString("fdjh") },
									{ "clcd", bundle.getString("jdczl") },
									{ "yyrq", bundle.getString("yyrq") },
									{ "sjdxh", bundle.getString("sjdxh") },
									{ "fsbh", bundle.getString("fsbh") },
									{ "yczsjhm", bundle.getString("yczsjhm") },
									{
											"xczzsdz",
											URLEncoder.encode(
													bundle.getString("xczzsdz"), "GBK") },
									{ "xczsjhm", bundle.getString("xczsjhm") },
									{ "wtrxm", URLEncoder.encode(bundle.getString("wtrxm"), "GBK") },
									{ "wtrsfzmhm", bundle.getString("wtrsfzmhm") },
									{ "wtrsjhm", bundle.getString("wtrsjhm") },
									{ "fpdm", bundle.getString("fpdm") },
									{ "fphm", bundle.getString("fphm") },
									{ "fpzp", bundle.getString("fpzp") },
									{ "djzszp", bundle.getString("djzszp") },
									{ "zcss", bundle.getString("zcss") },
									{ "iffpzp", "N" }, { "ifdjzszp", "N" }
									}, new String[] { "yylsh", "yymm" },
							new NetCallBack() {
								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> value) {

									// 对话框构造器
									AlertDialog.Builder builder = new AlertDialog.Builder(
											TrafficChoiceSjdDetailActivity.this);
									// 设置图标
									builder.setIcon(R.drawable.icon);
									// 设置标题
									builder.setTitle("温馨提示");
									String reportno = "";
									// An empty result list leaves both the serial number and the
									// password blank in the message rather than failing.
									if (value.size() > 0) {
										reportno = value.get(0).get("yylsh");
									}
									String content = "您已成功预约机动车转移，预约流水号 "
											+ reportno
											+ "，预约密码 "
											+ (value.size() > 0 ? value.get(0).get(
													"yymm") : "") + "，取消预约请至少提前1天申请。 ";
									builder.setMessage(content);
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// Confirming the dialog closes this screen, ending
													// the flow after a successful booking.
													finish();
												}
											});
									AlertDialog dialog = builder.create();
									dialog.show();
								}
							});
				} else {
					// Here ifdjzszp is always "Y". iffpzp is "Y" only when fpzp is longer than one
					// character, and then the files go as djzszp followed by fpzp; otherwise only
					// djzszp is sent.
					httpNetUpLoad(
							this,
							Consts.JXT_TRFFIC_YYQR,
							new String[][] {
									{ "ywlx", bundle.getString("ywlx") },
									{ "xczsfzmhm", bundle.getString("xczsfzmhm") },
									{ "xczsfzmmc", bundle.getString("xczsfzmmc") },
									{ "zbbh", bundle.getString("zbbh") },
									{ "hphm",
											URLEncoder.encode(bundle.getString("hphm"),
													"GBK") },
									{ "hpzl", bundle.getString("hpzl") },
									{ "fdjh", bundle.getString("fdjh") },
									{ "clcd", bundle.getString("jdczl") },
									{ "yyrq", bundle.getString("yyrq") },
									{ "sjdxh", bundle.getString("sjdxh") },
									{ "fsbh", bundle.getString("fsbh") },
									{ "yczsjhm", bundle.getString("yczsjhm") },
									{
											"xczzsdz",
											URLEncoder.encode(
													bundle.getString("xczzsdz"), "GBK") },
									{ "xczsjhm", bundle.getString("xczsjhm") },
									{ "wtrxm", URLEncoder.encode(bundle.getString("wtrxm"), "GBK") },
									{ "wtrsfzmhm", bundle.getString("wtrsfzmhm") },
									{ "wtrsjhm", bundle.getString("wtrsjhm") },
									{ "fpdm", bundle.getString("fpdm") },
									{ "fphm", bundle.getString("fphm") },
									{ "fpzp", bundle.getString("fpzp") },
									{ "djzszp", bundle.getString("djzszp") },
									{ "zcss", bundle.getString("zcss") },
									{
											"iffpzp",
											(bundle.getString("fpzp") != null && bundle
													.getString("fpzp").length() > 1) ? "Y"
													: "N" }, { "ifdjzszp", "Y" } },

							(bundle.getString("fpzp") != null && bundle.getString(
									"fpzp").length() > 1) ? new File[] {
									new File(bundle.getString("djzszp")),
									new File(bundle.getString("fpzp")) }
									: new File[] { new File(bundle
											.getString("djzszp")) },
							new String[] { "yylsh", "yymm" }, new NetCallBack() {
								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> value) {
									// 对话框构造器
									AlertDialog.Builder builder = new AlertDialog.Builder(
											TrafficChoiceSjdDetailActivity.this);
									// 设置图标
									builder.setIcon(R.drawable.icon);
									// 设置标题
									builder.setTitle("温馨提示");
									String reportno = "";
									if (value.size() > 0) {
										reportno = value.get(0).get("yylsh");
									}
									String content = "您已成功预约机动车转移，预约流水号 "
											+ reportno
											+ "，预约密码 "
											+ (value.size() > 0 ? value.get(0).get(
													"yymm") : "") + "，取消预约请至少提前1天申请。 ";
									builder.setMessage(content);
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													finish();
												}
											});
									AlertDialog dialog = builder.create();
									dialog.show();
								}
							});
				}
		} catch (Exception e) {
			// Any exception, such as URLEncoder.encode receiving a null value or an unsupported
			// encoding, is only printed; no request is made and the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initData.
		this.unregisterReceiver(counterActionReceiver);
	}
	
	
}
