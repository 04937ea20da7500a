/*
 * Collects a travel permit number and a birth date, checks them with the server, and forwards the
 * result to the business application screen. The date comes from a picker activity (request 8886).
 * It can also come, together with the permit number, from a document lookup activity (request
 * 1234). Both results return through onActivityResult into the two fields. Pressing next validates
 * both fields and sends the upper-cased permit number and the date. On a non-empty response, the
 * "tag" extra of the launching intent chooses which flow the next screen runs.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmHandleMessageActivity extends FrameActivity {
	private EditText crossnumber;
	private TextView birthday;
	private Button next;//下一步
	private TextView title; // 标题
	private Button nomalquery;//证件资料查询
	/**
	 * Holds the intent that started this screen, and the next-step callback reads its "tag" extra.
	 * The click handlers declare local variables of the same name that shadow this field.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.requestWindowFeature(Window.FEATURE_PROGRESS);  
	    setContentView(R.layout.immbusiness_handle_message);
	    intent = getIntent();
	    crossnumber = (EditText)findViewById(R.id.cross_number);
	    birthday = (TextView)findViewById(R.id.birthday);
	    next = (Button)findViewById(R.id.next);
	    title = (TextView) findViewById(R.id.title);
	    nomalquery=(Button)findViewById(R.id.nomalquery);
	    /**证件资料查询*/
	    nomalquery.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				UBTracker.onEvent(ImmHandleMessageActivity.this,MaiDianConsts.crjblzj_jmt);
				Intent intent = new Intent(ImmHandleMessageActivity.this, 
						DirverRulesCommonInfoQueryActivity.class);
				// The "gatxz" type asks the lookup screen for this kind of document, and its
				// result comes back under request code 1234.
				intent.putExtra("getType", "gatxz");
				startActivityForResult(intent,1234);
			}
		});
	    /**获取生日日期*/
	    birthday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ImmHandleMessageActivity.this, ShowDatePickerActivity.class);
				startActivityForResult(intent,8886);
			}
		});		
		/**点击下一步*/
		next.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				final String crossnumbertxt = crossnumber.getText().toString();
				final String birthdaytxt = birthday.getText().toString();
				// The permit number is checked first, so an empty form flags only that field. An
				// empty date is reported with a toast because it is a TextView filled by the
				// picker, not an editable field.
				if(!MyUtil.isNotNull(crossnumbertxt)){
					errorRemind(crossnumber,"请输入"+getResources().getString(R.string.txzh));
				}else if(!MyUtil.isNotNull(birthdaytxt)){
					Toast.makeText(ImmHandleMessageActivity.this, "请选择"+getResources().getString(R.string.csrq), Toast.LENGTH_SHORT).show();
				}else{//点击下一步跳转页面
					UBTracker.onEvent(ImmHandleMessageActivity.this,MaiDianConsts.crjblsh_jmt);
					/**调jbxxsh方法*/
					httpNet(ImmHandleMessageActivity.this, Consts.JXT_JBXXSH, new String[][]{
							{"txzh",crossnumbertxt.toUpperCase()},
							{"csrq",birthdaytxt},
							}, new String[]{"code","returncode","togethergohkgmac"}, new NetCallBack(){
	
								@Override
								public void successGoTo(ArrayList<HashMap<String, String>> res) {
									// An empty response leaves the user on this screen with no
									// message. Only the first row is read.
									if(res.size()>0){
										// Tags other than gagr, gasw, gafq and gatd match no
										// branch, so nothing opens.
										String tag=intent.getStringExtra("tag");
										//根据不同的前一个Acitivity，参数传到下一个
										if("gagr".equals(tag)){
											Intent it = new Intent();
											it.setClass(ImmHandleMessageActivity.this, ImmBusinessApplyActivity.class);
											// Only the gagr flow also forwards togethergohkgmac.
											// The other three flows pass the same fields without
											// it.
											it.putExtra("tag", "gagr");
											it.putExtra("code", res.get(0).get("code"));
											// The extra is named returnCode in camel case, while
											// the response field is returncode, so the next screen
											// must read the camel-case name.
											it.putExtra("returnCode", res.get(0).get("returncode"));
											it.putExtra("togethergohkgmac", res.get(0).get("togethergohkgmac"));
											it.putExtra("txzh", crossnumbertxt.toUpperCase());
											it.putExtra("csrq", birthdaytxt);
											startActivity(it);
											// Finishing removes this form from the back stack once
											// the next screen opens.
											finish();
										}else if("gasw".equals(tag)){
											Intent it = new Intent();
											it.setClass(ImmHandleMessageActivity.this, ImmBusinessApplyActivity.class);
											it.putExtra("code", res.get(0).get("code"));
											it.putExtra("returnCode", res.get(0).get("returncode"));
											it.putExtra("txzh", crossnumbertxt.toUpperCase());
											it.putExtra("csrq", birthdaytxt);
											it.putExtra("tag", "gasw");
											startActivity(it);
											finish();
										 }else if("gafq".equals(tag)){
												Intent it = new Intent();
												it.setClass(ImmHandleMessageActivity.this, ImmBusinessApplyActivity.class);
												it.putExtra("code", res.get(0).get("code"));
												it.putExtra("returnCode", res.get(0).get("returncode"));
												it.putExtra("txzh", crossnumbertxt.toUpperCase());
												it.putExtra("csrq", birthdaytxt);
												it.putExtra("tag", "gafq");
												startActivity(it);
												finish();
											}else if("gatd".equals(tag)){
												Intent it = new Intent();
												it.setClass(ImmHandleMessageActivity.this, ImmBusinessApplyActivity.class);
												it.putExtra("code", res.get(0).get("code"));
												it.putExtra("returnCode", res.get(0).get("returncode"));
												it.putExtra("txzh", crossnumbertxt.toUpperCase());
												it.putExtra("csrq", birthdaytxt);
												it.putExtra("tag", "gatd");
												startActivity(it);
												finish();
											}
										
									}
								}
							});
					
	
				}
			}
		});
	}	
	/**
	 * @Description: 处理日期选择和证件资料查询的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode == 8886 && resultCode==RESULT_OK)  
        {  
			// The picker returns the chosen date under "value". It is shown as-is and later sent
			// as csrq.
			String time = data.getStringExtra("value"); 
			birthday.setText(time);
        }
		if(requestCode == 1234 && resultCode == RESULT_OK&&data!=null)
		{
			// The lookup screen returns the permit number under "idcard" and the birth date under
			// "file", and both fields are overwritten. The null check on data guards this branch
			// only.
			crossnumber.setText(data.getStringExtra("idcard"));
			birthday.setText(data.getStringExtra("file"));
		}
	}
}
