/*
 * Collects a new address from two text fields, checks them, and sends them to the add endpoint
 * through httpNet. On success it builds a map from the reply's "dzid" plus the entered "dz" and
 * "yb". It returns that map as the RESULT_OK extra "hashmap" and closes, and MyAddressActivity
 * appends it to its list under request code 1.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/** 添加常用地址  */
public class MyAddressAddActivityDialog extends FrameActivity {

	private Button btnok;
	private EditText etno;
	private EditText etaddress;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myadddialog);
		
		btnok = (Button) findViewById(R.id.btnok);
		etno = (EditText) findViewById(R.id.etno);
		etaddress =(EditText) findViewById(R.id.etaddress);
		
		btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String etnoString = etno.getText().toString();
				final String etaddressString = etaddress.getText().toString();
				
				// Checks run in order: address, then number field, then digits only, so only the
				// first failure is toasted; a duration of 0 equals Toast.LENGTH_SHORT.
				if(!(MyUtil.isNotNull(etaddressString))) {
					Toast.makeText(MyAddressAddActivityDialog.this, "请输入地址", 0).show();
				} else if(!(MyUtil.isNotNull(etnoString))){
					Toast.makeText(MyAddressAddActivityDialog.this, "请输入邮编", 0).show();
				} else if(!(MyUtil.isNumeric(etnoString))) {
					Toast.makeText(MyAddressAddActivityDialog.this, "邮编必须为数字", 0).show();
				} else {
					try {
						// The address is URL-encoded as GBK while the number goes as typed; the
						// key array names only "dzid".
						httpNet(MyAddressAddActivityDialog.this, Consts.JXT_ZJSJDZ,
								new String[][] { {"dz", URLEncoder.encode(etaddressString, "GBK")}, {"yb", etnoString}}, new String[] {"dzid" },
								new NetCallBack() {
							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(MyAddressAddActivityDialog.this, MyAddressActivity.class);
								Bundle bundle = new Bundle();
								HashMap<String, String> hash = new HashMap<String, String>();
								// The new id comes from the first reply row's "dzid" field, the key
								// the list screen matches on.
								String id=list.get(0).get("dzid");
								hash.put("dzid", id);
								hash.put("dz", etaddressString);
								hash.put("yb", etnoString);
								// The returned map has no "mr" key, so the list screen shows the
								// new row without one.
								bundle.putSerializable("hashmap", hash);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								finish();
								Toast.makeText(MyAddressAddActivityDialog.this, "添加成功",Toast.LENGTH_SHORT).show();
							}
						});
					} catch (Exception e) {
						// URLEncoder.encode declares UnsupportedEncodingException, hence the try;
						// any exception is only printed and the dialog stays open.
						e.printStackTrace();
					}
				}
			}
		});
	}
}
