/*
 * Screen for cancelling one new-car plate appointment. It shows the "yylsh" of the map passed as
 * "value". Confirming sends fdjh, sfzmhm, zbbh and that "yylsh" to Consts.JXT_XCSPQX. On success
 * the same map goes back under "hashmap" with RESULT_OK, so the caller can remove that
 * appointment. The back button closes the screen without setting a result.
 */
package norrira.tyjmt.activity.xcsp;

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

import java.util.ArrayList;
import java.util.HashMap;

public class XcspQxYuYueActivity extends FrameActivity {
	private Button next;
	private Button fh;
	private Intent intent;
	private EditText yzm;
	private String type;
	private HashMap<String, String> hash;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspqxyy);
		intent = getIntent();
		TextView slh = (TextView) findViewById(R.id.slh);
		Button yzmbtn = (Button) findViewById(R.id.yzmbtn);
		next = (Button) findViewById(R.id.next);
		fh = (Button) findViewById(R.id.fh);
		yzm = (EditText) findViewById(R.id.yzm);
		
		type=intent.getStringExtra("type");
		// The map must contain "yylsh", since both the label and the request read it.
		hash=(HashMap<String, String>) intent.getExtras().getSerializable("value");
		final String fdjh=getIntent().getStringExtra("fdjh");
		final String sfzmhm=getIntent().getStringExtra("sfzmhm");
		final String zbbh=getIntent().getStringExtra("zbbh");
		slh.setText(hash.get("yylsh"));
		fh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(XcspQxYuYueActivity.this, MaiDianConsts.qxyy_jmt);
				qxyy(fdjh,sfzmhm,zbbh);
			}
		});
	}

	private void qxyy(String fdjh,String sfzmhm,String zbbh) {
		// Passes null as the list of response keys.
		httpNet(this, Consts.JXT_XCSPQX, new String[][]{
				{"fdjh",fdjh},
				{"sfzmhm",sfzmhm},
				{"zbbh",zbbh},
				{"yylsh", hash.get("yylsh")}
		}, null, new NetCallBack() {
			
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("hashmap", hash);
				// The launching intent is reused as the result, so its original extras go back
				// along with "hashmap".
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				// The toast is built after finish and still appears. 0 is the value of
				// Toast.LENGTH_SHORT.
				Toast.makeText(XcspQxYuYueActivity.this, "取消成功", 0).show();
			}
		});
		
	}

	/**
	 * Adds nothing beyond the base class's onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
