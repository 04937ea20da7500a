/*
 * Shows the details of one appointment that arrives in the launching Intent, and lets the user go
 * on to a cancellation screen. onCreate runs initView, initData and initListener in that order.
 * Views must be looked up before initData writes text into them, and the button listener uses the
 * map and strings that initData stores. The button forwards the same map and three strings to
 * XcspQxYuYueActivity under request code 1234. When that screen returns RESULT_OK with data, this
 * activity passes its "hashmap" extra back to its own caller and then finishes.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.HashMap;

/**
 * 
 * 预约详细
 *
 */
public class XcspYuYueDetailActivity extends FrameActivity{
	private TextView yyblsjtv;
	private TextView slhtv;
	private TextView yyfstv;
	private TextView dztv;
	private TextView lphmtv;
	private TextView yysttv;
	private Button next;
	private Intent intent;
	/**
	 * Map taken from the "value" extra; initData reads the keys yyrq, yylsh, fsmc, fsdz, lshp and
	 * yyzt from it.
	 */
	private HashMap<String, String> value;
	private String fdjh,sfzmhm,zbbh;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay above the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.xcspyuyuedetail);
		
		this.initView();
		this.initData();
		this.initListener();
		
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancleOrder(value, fdjh, sfzmhm, zbbh);
			}
		});
		
	}

	private void initData() {
		intent = this.getIntent();
		fdjh = intent.getStringExtra("fdjh");
		sfzmhm = intent.getStringExtra("sfzmhm");
		zbbh = intent.getStringExtra("zbbh");
		// If the "value" extra is absent this is null, and the value.get calls below throw a
		// NullPointerException.
		value = (HashMap<String, String>)intent.getSerializableExtra("value");
		
		// A missing key concatenates as the text "null", for example "受理号:null".
		yyblsjtv.setText("预约办理时间:"+value.get("yyrq"));
		slhtv.setText("受理号:"+value.get("yylsh"));
		yyfstv.setText("预约分所:"+value.get("fsmc"));
		dztv.setText("地址:"+value.get("fsdz"));
		lphmtv.setText("临牌号码:"+value.get("lshp"));
		// The raw yyzt code is not shown directly; it is translated through the table returned by
		// TraDictionConsts.getYyzt().
		yysttv.setText("预约状态:"+TraDictionConsts.getYyzt().get(value.get("yyzt")));
	}

	private void initView() {
		yyblsjtv = (TextView) this.findViewById(R.id.yyblsjtv);
		slhtv = (TextView) this.findViewById(R.id.slhtv);
		yyfstv = (TextView) this.findViewById(R.id.yyfstv);
		dztv = (TextView) this.findViewById(R.id.dztv);
		lphmtv = (TextView) this.findViewById(R.id.lphmtv);
		yysttv = (TextView) this.findViewById(R.id.yysttv);
		next =  (Button) this.findViewById(R.id.next);
	}
	
	/**
	 * 取消预约
	 * @param value
	 * @param fdjh
	 * @param sfzmhm
	 * @param zbbh
	 */
	private void cancleOrder(HashMap<String, String> value,String fdjh,String sfzmhm,String zbbh ) {
		// 此页面返回一个值
		Intent intnet = new Intent(this, XcspQxYuYueActivity.class);
		intnet.putExtra("value", value);
		intnet.putExtra("fdjh", fdjh);
		intnet.putExtra("sfzmhm", sfzmhm);
		intnet.putExtra("zbbh", zbbh);
		// The request code 1234 must match the check in onActivityResult, or the returned result
		// is ignored.
		startActivityForResult(intnet, 1234);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled results and results without data fall through, and this
		// screen stays open.
		if(requestCode == 1234 && resultCode == RESULT_OK && data != null) {
			HashMap<String, String> hash = (HashMap<String, String>)data.getExtras().getSerializable("hashmap");
			// The incoming Intent is reused as the result, so the caller gets back its original
			// extras plus "hashmap".
			Intent intent = getIntent();
			intent.putExtra("hashmap", hash);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
