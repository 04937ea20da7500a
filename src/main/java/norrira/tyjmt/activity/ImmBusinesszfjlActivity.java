/*
 * Looks up payment records for an entered order number. The button checks the text, and getZfjg
 * posts it as "orderid" to Consts.JMT_CRJ_CXZFJL through the inherited httpNet. On success, the
 * returned row list is passed as the "list" extra to ImmBusinesszfjljgActivity for display.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付记录
 */
public class ImmBusinesszfjlActivity extends FrameActivity {
	Button next;
	private EditText idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_zfjl);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		idcard = (EditText) findViewById(R.id.idcard);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String idcardTVtxt = idcard.getText().toString();
				// Empty input shows a toast and sends no request.
				if (idcardTVtxt == null
						|| "".equalsIgnoreCase(idcardTVtxt)) {
					Toast.makeText(ImmBusinesszfjlActivity.this,
							"请输入预约流水号或受理号", Toast.LENGTH_SHORT).show();
					return;
				} else {
					getZfjg(idcardTVtxt);
				}
			}
		});

	}

	private void getZfjg(String orderid) {
		String[][] param = { { "orderid", orderid } };

		// These key names match the keys ImmBusinesszfjljgActivity reads from each row, such as
		// feetype, total_fee, result_code and remark, so a key renamed here must be renamed there
		// too.
		httpNet(this, Consts.JMT_CRJ_CXZFJL, param, new String[] { "orderid","feetype","total_fee",
				"out_trade_no", "transaction_id","time_end","result_code","remark" },

		new NetCallBack() {

			// 网络成功
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> ls) {
				Intent intent = new Intent(ImmBusinesszfjlActivity.this,
						ImmBusinesszfjljgActivity.class);
				// ArrayList and HashMap are both Serializable, so the whole list travels as one
				// extra.
				intent.putExtra("list", ls);

				startActivity(intent);
			}
		});
	}

}
