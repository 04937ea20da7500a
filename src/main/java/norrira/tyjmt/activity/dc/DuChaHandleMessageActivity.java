/*
 * Collects a case query and submits it. Receipt number, name and ID number are typed in. The
 * report time comes back from ShowDateTimePickerActivity under request 8886, and the receiving
 * unit from DeptActivity under request 6667. The "my cases" button fetches saved cases into an
 * ActionSheet, and picking one fills all five fields through onItemClick. Submit validates the
 * fields in order and sends them with httpNet. On success it opens DuChaBusinessResultActivity
 * with the returned rows and closes this screen.
 */
package norrira.tyjmt.activity.dc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.ActionSheet;
import norrira.tyjmt.widget.ShowDateTimePickerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交查询案件状态
 * 
 */
public class DuChaHandleMessageActivity extends FrameActivity implements
		ActionSheet.OnItemClick, DialogInterface.OnCancelListener {

	private EditText bjhzhet, bjrxmet, cxrsfzhet;
	private Button next, wdajbtn, ckbjhzmb;
	/**
	 * Time and unit are TextViews set only from picker results or a chosen saved case.
	 */
	private TextView bjsjet, jjdwtv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.duchabusiness_handle_message);

		bjhzhet = (EditText) findViewById(R.id.bjhzhet);
		bjrxmet = (EditText) findViewById(R.id.bjrxmet);
		cxrsfzhet = (EditText) findViewById(R.id.cxrsfzhet);
		bjsjet = (TextView) findViewById(R.id.bjsjet);
		jjdwtv = (TextView) findViewById(R.id.jjdwtv);
		next = (Button) findViewById(R.id.next);
		wdajbtn = (Button) findViewById(R.id.wdajbtn);
		ckbjhzmb = (Button) findViewById(R.id.ckbjhzmb);

		// 弹出报警日期调整
		bjsjet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DuChaHandleMessageActivity.this,
						ShowDateTimePickerActivity.class);
				intent.putExtra("tag", "hour");
				// The result arrives in onActivityResult, where 8886 must match the branch that
				// fills bjsjet.
				startActivityForResult(intent, 8886);
			}
		});
		// 接警单位选择
		jjdwtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DuChaHandleMessageActivity.this,
						DeptActivity.class);
				// Request code 6667 must match the onActivityResult branch that fills jjdwtv.
				startActivityForResult(intent, 6667);
			}
		});
		// 获取我的案件
		wdajbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWdaj();
			}
		});
		// 提交
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取各各项值
				String bjhzhettxt = bjhzhet.getText().toString();
				String bjrxmettxt = bjrxmet.getText().toString();
				String cxrsfzhettxt = cxrsfzhet.getText().toString();
				String bjsjettxt = bjsjet.getText().toString();
				// The checks below run top to bottom and stop at the first field MyUtil.isNotNull
				// rejects, so one tap reports one error. For example, with receipt number and name
				// filled but ID number empty, only cxrsfzhet is flagged.
				String jjdwtvtxt = jjdwtv.getText().toString();
				// 各项验证
				if (!MyUtil.isNotNull(bjhzhettxt)) {
					errorRemind(bjhzhet, "请输入报警回执号");
				} else if (!MyUtil.isNotNull(bjrxmettxt)) {
					errorRemind(bjrxmet, "请输入报警人姓名");
				} else if (!MyUtil.isNotNull(cxrsfzhettxt)) {
					errorRemind(cxrsfzhet, "请输入身份证号");
				} else if (!MyUtil.isNotNull(bjsjettxt)) {
					errorRemind(bjsjet, "请输入报警时间");
				} else if (!MyUtil.isNotNull(jjdwtvtxt)) {
					errorRemind(jjdwtv, "请输入接警单位");
				} else {
					try {
						// Name, time and unit are URL-encoded as GBK, while receipt number and ID
						// number are sent as typed. The request asks for column JG, which the
						// result screen reads from the first row.
						httpNet(DuChaHandleMessageActivity.this,
								Consts.JXT_AJCX,
								new String[][] {
										{ "pjhzh", bjhzhettxt },
										{
												"pjrxm",
												URLEncoder.encode(bjrxmettxt,
														"GBK") },
										{ "cxrsfzh", cxrsfzhettxt },
										{
												"pjsj",
												URLEncoder.encode(bjsjettxt,
														"GBK") },
										{
												"jjdw",
												URLEncoder.encode(jjdwtvtxt,
														"GBK") } },
								new String[] { "JG" }, new NetCallBack() {
									public void successGoTo(
											ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(
												DuChaHandleMessageActivity.this,
												DuChaBusinessResultActivity.class);
										Bundle bundle = new Bundle();
										// The row list goes under key "value", the key
										// DuChaBusinessResultActivity reads back; ArrayList and
										// HashMap are both Serializable.
										bundle.putSerializable("value", list);
										intent.putExtras(bundle);
										startActivity(intent);
										// Finishing the form means Back from the result skips it.
										finish();
									};
								});
					} catch (UnsupportedEncodingException e) {
						// If GBK encoding is unavailable the exception is only printed and no
						// request is sent.
						e.printStackTrace();
					}
				}
			}
		});
		// 查看报警回执模板
		ckbjhzmb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(DuChaHandleMessageActivity.this,
						BjhzmbActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取我的案件
	 */
	private void getWdaj() {
		// No request parameters are sent. The six requested columns include the five keys
		// onItemClick copies into the form.
		httpNet(DuChaHandleMessageActivity.this, Consts.JXT_USERANJIAN, null,
				new String[] { "id", "pjhzh", "pjrxm", "cxrsfzh", "pjsj",
						"jjdw" }, new NetCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {

						// This activity is passed both as item-click listener and as cancel
						// listener for the sheet built from the fetched rows.
						ActionSheet.showSheet(DuChaHandleMessageActivity.this,
								DuChaHandleMessageActivity.this,
								DuChaHandleMessageActivity.this, list);
					};

					public void runOverGoTo(
							ArrayList<HashMap<String, String>> list) {
						super.runOverGoTo(list);
					};

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch ignores results other than RESULT_OK, so a cancelled picker leaves the field
		// unchanged.
		if (requestCode == 8886) {
			if (resultCode == RESULT_OK) {
				// 取得传递回来的值
				String time = data.getStringExtra("value");
				// 显示出来
				bjsjet.setText(time);
			}
		} else if (requestCode == 6667) {
			if (resultCode == RESULT_OK) {
				// 取得传递回来的值
				String name = data.getStringExtra("value");
				// 显示出来
				jjdwtv.setText(name);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped item is cast to a row map, relying on the sheet's items being the rows from
		// getWdaj.
		@SuppressWarnings("unchecked")
		HashMap<String, String> hashMap = (HashMap<String, String>) arg0
				.getItemAtPosition(arg2);

		// All five fields are overwritten together from the chosen row.
		bjhzhet.setText(hashMap.get("pjhzh"));
		bjrxmet.setText(hashMap.get("pjrxm"));
		cxrsfzhet.setText(hashMap.get("cxrsfzh"));
		bjsjet.setText(hashMap.get("pjsj"));
		jjdwtv.setText(hashMap.get("jjdw"));

	}

	/**
	 * Cancelling the sheet changes nothing in the form.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {

	}

}
