/*
 * Collects three entries from a form and, once all are filled, sends them as the
 * Consts.JXT_CXXCSPYYJL request through the base class's httpNet. The button listener checks the
 * fields in a fixed order and toasts a prompt for the first empty one; only when none is empty
 * does cxxcspjl run. The success callback opens XcspApplyQueryActivity with the same three values
 * and the returned rows.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

public class XcspApplyYYActivity  extends FrameActivity { 
	
	private EditText zbhmet,sfzet,fdjhet;
	private Button nextbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which would otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspapplyquery);
		initView();
		initData();
		initListener();
	}

	
	private void initView() {
		zbhmet = (EditText) findViewById(R.id.zbhmet);
		sfzet = (EditText) findViewById(R.id.sfzet);
		fdjhet = (EditText) findViewById(R.id.fdjhet);
		nextbtn = (Button) findViewById(R.id.next);
	}
	
	private void initData() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}		
	
	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String fdjhettxt = fdjhet.getText().toString();
				String sfzettxt = sfzet.getText().toString();
				String zbhmettxt = zbhmet.getText().toString();
				
				// Only the first empty field is reported, checked in this order; e.g. with the
				// first two fields empty, only the first prompt shows.
				if (TextUtils.isEmpty(zbhmettxt)) {
					Toast.makeText(XcspApplyYYActivity.this, "请输入指标编号", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(sfzettxt)) {
					Toast.makeText(XcspApplyYYActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(fdjhettxt)) {
					Toast.makeText(XcspApplyYYActivity.this, "请输入发动机后4位", Toast.LENGTH_SHORT).show();
				}else {
					cxxcspjl(fdjhettxt,sfzettxt,zbhmettxt);
				}	
			}
		});
	}	

	private void cxxcspjl(final String fdjh, final String sfzmhm, final String zbbh) {
		// zbbh is upper-cased both in the request and in the extras, so the next screen gets
		// exactly the value that was sent, e.g. ab12 becomes AB12.
		super.httpNet(this, Consts.JXT_CXXCSPYYJL,
				new String[][] { { "sfzmhm", sfzmhm }, { "zbbh", zbbh.toUpperCase() }, { "fdjh", fdjh } },
				new String[] { "fsmc", "fsdz", "yylsh", "yyrq", "yysj", "yyzt" },
				new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						Intent intent = new Intent(XcspApplyYYActivity.this, XcspApplyQueryActivity.class);
						intent.putExtra("sfzmhm", sfzmhm);
						intent.putExtra("zbbh", zbbh.toUpperCase());
						intent.putExtra("fdjh", fdjh);
						Bundle bundle = new Bundle();
						// The rows travel as a Serializable under "value"; ArrayList and HashMap
						// are both Serializable.
						bundle.putSerializable("value", list);
						intent.putExtras(bundle);              
						startActivity(intent);
					}
	});
	}
}
