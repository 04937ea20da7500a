/*
 * Shows a read-only summary of a traffic-violation appointment taken from the launching Intent's
 * extras, and submits it when the button is pressed. onCreate inflates the layout and then calls
 * initView, initData and initListener in that order. initData needs the views that initView bound,
 * and xzyyxj needs the bundle field that initData stored. xzyyxj sends the bundle values through
 * the inherited httpNet call and asks for the yylsh and yymm keys. Its callback shows those values
 * in a dialog whose button closes the screen.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficWfyyChoiceSjdDetailActivity extends FrameActivity {

	private TextView sqyw,hpzl,hphm,fdjhsw,clsbdm,blrsfzhm,yybldd,yysj,qzcsbh,yysjhm,jszh,jszdabh;
	private LinearLayout qzcsbhll,hphmll,hpzlll,fdjhswll,clsbdmll,jszdabhll,jszhll;
	private Bundle bundle;
	private Button nextbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficwfyy_detailinfo);
		initView();
		initData();
		initListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		 // Paired with onEventEnd in onPause under the same key, so each tracked span covers one
		 // period in the foreground.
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
				// The click is logged before the request is built, so it is recorded even if
				// submission fails.
				UBTracker.onEvent(TrafficWfyyChoiceSjdDetailActivity.this, MaiDianConsts.nsyytj_jmt);
				xzyyxj();
			}
		});
	}
	private void initData() {
		// getExtras returns null when the Intent carries no extras, and every lookup below assumes
		// they exist.
		bundle = getIntent().getExtras();
		// Only "01" selects the first label; any other value, including a missing one, shows the
		// second label.
		sqyw.setText("01".equals(bundle.getString("ywlxxh"))?"现场一般程序":"非现场一般/简易程序");
		hpzl.setText(bundle.getString("hpzlStr"));
		yysjhm.setText(bundle.getString("sjhm"));
		// StringBuilder appends a null value as the text "null", so a missing region prefix would
		// appear before the plate number.
		hphm.setText(new StringBuilder().append(bundle.getString("cpqyStr")).append(bundle.getString("hphm")).toString());
		fdjhsw.setText(bundle.getString("fdjh"));
		clsbdm.setText(bundle.getString("clsbdm"));
		blrsfzhm.setText(bundle.getString("sfzmhm"));
		yybldd.setText(bundle.getString("name"));
		// The date and the time slot are joined by three spaces.
		yysj.setText(new StringBuilder().append(bundle.getString("yyrq")).append("   ").append(bundle.getString("sjd")).toString());
		qzcsbh.setText(bundle.getString("qzcspzbh"));
		// Any type other than "02", including "01" or a missing value, hides the four vehicle rows
		// and then shows either the certificate row or the two driver rows.
		if(!"02".equals(bundle.get("ywlxxh"))){
			hpzlll.setVisibility(View.GONE);
			hphmll.setVisibility(View.GONE);
			fdjhswll.setVisibility(View.GONE);
			clsbdmll.setVisibility(View.GONE);
			// isEmpty treats null and "" alike, so a missing certificate number takes the driver
			// branch.
			if(!TextUtils.isEmpty(bundle.getString("qzcspzbh"))){//有车未办理
				qzcsbhll.setVisibility(View.VISIBLE);
			}else{//无车
				jszhll.setVisibility(View.VISIBLE);
				jszdabhll.setVisibility(View.VISIBLE);
				jszdabh.setText(bundle.getString("dabh"));
				jszh.setText(bundle.getString("driver"));
			}
		}
	}
	private void initView() {
		sqyw = (TextView)findViewById(R.id.sqyw);
		hpzl = (TextView)findViewById(R.id.hpzl);
		hphm = (TextView)findViewById(R.id.hphm);
		fdjhsw = (TextView)findViewById(R.id.fdjhsw);
		clsbdm = (TextView)findViewById(R.id.clsbdm);
		blrsfzhm = (TextView)findViewById(R.id.blrsfzhm);
		yybldd = (TextView)findViewById(R.id.yybldd);
		yysj = (TextView)findViewById(R.id.yysj);
		qzcsbh = (TextView)findViewById(R.id.qzcsbh);
		yysjhm = (TextView)findViewById(R.id.yysjhm);
		jszh = (TextView)findViewById(R.id.jszh);
		jszdabh = (TextView)findViewById(R.id.jszdabh);
		qzcsbhll = (LinearLayout)findViewById(R.id.ll_qzcsbh);
		hphmll = (LinearLayout)findViewById(R.id.ll_hphm);
		hpzlll = (LinearLayout)findViewById(R.id.ll_hpzl);
		fdjhswll = (LinearLayout)findViewById(R.id.ll_fdjhsw);
		clsbdmll = (LinearLayout)findViewById(R.id.ll_clsbdm);
		jszdabhll = (LinearLayout)findViewById(R.id.ll_jszdabh);
		jszhll = (LinearLayout)findViewById(R.id.ll_jszh);
		nextbtn = (Button)findViewById(R.id.nextbtn);
	}
	public void xzyyxj(){
		try {
			httpNet(TrafficWfyyChoiceSjdDetailActivity.this, Consts.JXT_TRFFIC_WFYYXXQR,
					new String[][]{
							{"ywlx",bundle.getString("ywlxxh")},//业务类型
							{"sfzmhm",bundle.getString("sfzmhm")},//身份证明号码
							{"hphm",URLEncoder.encode(new StringBuilder().append(bundle.getString("cpqyStr")).append(bundle.getString("hphm")).toString(), "GBK")},//号牌号码
							{"hpzl",bundle.getString("hpzl")},//号牌种类
							{"fdjh",bundle.getString("fdjh")},//发动机号
							{"clsbdm",bundle.getString("clsbdm")},//车辆识别代码
							{"cmctype",bundle.getString("cmctype")},
							{"qzcspzbh",bundle.getString("qzcspzbh")},
							{"driver",bundle.getString("driver")},//驾驶员
							{"dabh",bundle.getString("dabh")},
							{"yyrq",bundle.getString("yyrq")},//预约日期
							{"sjdxh",bundle.getString("sjdxh")},//时间段序号
							{"brigadeno",bundle.getString("brigade_no")},//大队编号
							{"sjhm",bundle.getString("sjhm")},//手机号码
							{"tsyy",TextUtils.isEmpty(bundle.getString("tsyy"))?"0":bundle.getString("tsyy")}//过号状态
					},new String[]{"yylsh","yymm"},
					//netSucc  --  yylsh: 预约单号 yymm: 预约密码
					new NetCallBack() {
						@SuppressWarnings("deprecation")
						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							AlertDialog.Builder builder = new AlertDialog.Builder(TrafficWfyyChoiceSjdDetailActivity.this);
							builder.setIcon(R.drawable.icon);
							builder.setTitle("温馨提示");
							String s;
							// Only the first row is read, and an empty list puts empty serial and
							// password strings into the message instead of throwing.
							if(list.size()>0){
								s = list.get(0).get("yylsh");
							}else{
								s = "";
							}
							String message = "您已成功预约交通违法，预约流水号 "+s+"，预约密码 "+
										(list.size()>0?list.get(0).get("yymm"):"")+"，取消预约请至少提前1天申请。 ";
							builder.setMessage(message);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Closing the dialog also finishes this activity, so the
									// confirmed screen cannot be submitted twice from the same
									// instance.
									TrafficWfyyChoiceSjdDetailActivity.this.finish();
								}});
							final AlertDialog dialog = builder.create();
							dialog.show();
							
						}
					});
		} catch (Exception e) {
			// Failures while building the request are only printed, and the user sees no message.
			e.printStackTrace();
		} 	
	}
}
