/*
 * Lets the user confirm a document's type and number, then submit a validity query. initData fills
 * both fields from the map the choice list passes under value, turning booktype into a display
 * label and a numeric id kept in zjzlId. The next button validates the fields, sends the query
 * with the stored session id, and on success hands the result rows to
 * ImmBusZhengJianYXResultActivity and closes.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 证件有效期
 * 
 *
 */
public class ImmzjyxqActivity extends FrameActivity {

	private TextView zjhm, zjzl;
	private Button next;
	private Intent intent;
	/**
	 * Starts empty and changes only when booktype is gatxz, twtxz or hz. For any other value the
	 * request carries an empty id.
	 */
	private String zjzlId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.immbzjyxq);

		// initData writes into the views, so it must run after initView has found them.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String zjhmtxt = zjhm.getText().toString();
				String zjzltxt = zjzl.getText().toString();
				// The type is checked before the number, so only the first missing field is
				// reported.
				if (!MyUtil.isNotNull(zjzltxt)) {
					Toast.makeText(ImmzjyxqActivity.this, "请选择"+getResources().getString(R.string.zjzl), Toast.LENGTH_SHORT).show();
				}else if (!MyUtil.isNotNull(zjhmtxt)) {
					errorRemind(zjhm, "请输入"+getResources().getString(R.string.zjhm));
				} else {
					UBTracker.onEvent(ImmzjyxqActivity.this,MaiDianConsts.zjyxqtj_jmt);
					// The number is uppercased only for the request. The result screen receives
					// the text as typed, and the type goes as zjzlId rather than its label.
					String[][] params = new String[][] {
							{ "zjhm", zjhmtxt.toUpperCase() },
							{ "zjzl", zjzlId },
							{ "requestType", "2" },
							{ "usercode",MyUtil.getDate(ImmzjyxqActivity.this,"sessionid",Consts.xmlname)}};
					httpNet(ImmzjyxqActivity.this,
							Consts.JXT_QUERYZJYXQ,
							params, new String[] { "zjhm", "zjyxqz" },
							new NetCallBack() {

								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> mList) {
									Intent intent = new Intent(ImmzjyxqActivity.this,
											ImmBusZhengJianYXResultActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("value", mList);
									intent.putExtras(bundle);
									intent.putExtra("zjhm", zjhmtxt);
									intent.putExtra("zjzl", zjzlId);
									startActivity(intent);
									finish();

								}
							});
				}

			}

		});
	}

	private void initData() {
		intent = getIntent();
		@SuppressWarnings("unchecked")
		HashMap<String, String> bundle =  (HashMap<String, String>) intent.getExtras().getSerializable("value");
		// Example: booktype hz shows 护照 and sets zjzlId to 14. gatxz gives 21 and twtxz gives 25.
		if ("gatxz".equals(bundle.get("booktype"))) {
			zjzl.setText("港澳通行证");
			zjzlId = "21";
		} else if ("twtxz".equals(bundle.get("booktype"))) {
			zjzl.setText("台湾通行证");
			zjzlId = "25";
		} else if ("hz".equals(bundle.get("booktype"))) {
			zjzl.setText("护照");
			zjzlId="14";
		}
		zjhm.setText(bundle.get("bookno1"));
	}

	private void initView() {
		intent = getIntent();
		zjhm = (TextView) findViewById(R.id.zjhm);
		zjzl = (TextView) findViewById(R.id.zjzl);
		next = (Button) findViewById(R.id.next);
	}
}
