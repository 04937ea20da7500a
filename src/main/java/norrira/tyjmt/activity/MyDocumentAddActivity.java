/*
 * Collects a new document entry. The user picks a type from a dialog listing
 * Consts.documentValues, types a number and, for some types, a second number. The add button then
 * checks the fields and optDocument posts them with ordertype "add". The checks run in order:
 * type, number, ID-number format for documentKeys[0] or [1], then the second number for
 * documentKeys[1]. On a non-empty server reply the returned id is added to the map, which goes
 * back to the caller as the "value" extra with RESULT_OK before the activity finishes.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDocumentAddActivity extends FrameActivity {
	private Button btn_add, btn_cancel;
	private TextView ettype;
	private TextView card_type;
	private EditText card_no,dangan_no;
	private TextView dabh;
	private LinearLayout l_dhbh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydocumentlistadd);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ettype = (TextView) findViewById(R.id.mydocuementtype);
		// Bound to the same view as ettype, so whatever the type dialog writes is what the add
		// button reads.
		card_type = (TextView) findViewById(R.id.mydocuementtype);
		card_no = (EditText) findViewById(R.id.cardno);
		dangan_no = (EditText) findViewById(R.id.danganno);
		dabh =(TextView) findViewById(R.id.dabh);
		l_dhbh =(LinearLayout) findViewById(R.id.l_dhbh);
		
		btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	MyDocumentAddActivity.this.finish();
            }
        });
		
		ettype.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Hides the soft keyboard so it does not cover the type list while the dialog is
				// open.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MyDocumentAddActivity.this);
				builder.setTitle("请选择证件类型");
				BaseAdapter adapter = new HpTypeAdapter(
						Consts.documentValues, MyDocumentAddActivity.this);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// i is the tapped row of an adapter built from the same array, so it
						// indexes Consts.documentValues directly.
						ettype.setText(Consts.documentValues[i]);
						ettype.setTextColor(getResources().getColor(
								R.color.blue));
						// The first type needs no second field, so the whole row is hidden.
						if (Consts.documentValues[0]
								.equalsIgnoreCase(Consts.documentValues[i])) {
							l_dhbh.setVisibility(View.GONE);
						} else {
							l_dhbh.setVisibility(View.VISIBLE);	
							// For rows 2 to 4 the label switches to the csrq string, but the row
							// and its input are hidden. Every other row shows the second-number
							// input under the dabh label.
							if(i==2||i==3||i==4)
							{
								dabh.setText(getResources().getString(R.string.csrq));
								l_dhbh.setVisibility(View.GONE);
								dangan_no.setVisibility(View.GONE);
							}else
							{
								dabh.setText(getResources().getString(R.string.dabh));
								dangan_no.setVisibility(View.VISIBLE);
							}

						}
					}
				};
				builder.setAdapter(adapter, listener);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		btn_add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				HashMap<String, String> hash = null;
				String d_type = card_type.getText().toString();
				String number = card_no.getText().toString();
				String dangan = dangan_no.getText().toString();

				// Each failed check shows a long toast (duration 1 is Toast.LENGTH_LONG) and
				// returns, so only the first problem found is reported.
				if (!MyUtil.isNotNull(d_type)) {
					Toast.makeText(MyDocumentAddActivity.this, "请选择证件类型", 1)
							.show();
					return;
				} else if (!MyUtil.isNotNull(number)) {
					Toast.makeText(MyDocumentAddActivity.this, "请输入证件号码", 1)
							.show();
					return;
				}
				// 验证身份证格式
				else if ((Consts.documentKeys[0].equals(MyUtil
						.getMyDocumentName(d_type))
						|| Consts.documentKeys[1].equals(MyUtil
								.getMyDocumentName(d_type)))
						&& !IdcardUtil.isIdcard(number)) {
					Toast.makeText(MyDocumentAddActivity.this, "证件号码格式错误", 1)
							.show();
					return;
				}
				//验证档案编号
				else if (Consts.documentKeys[1].equalsIgnoreCase(MyUtil
						.getMyDocumentName(d_type))
						&& !MyUtil.isNotNull(dangan)) {
					Toast.makeText(MyDocumentAddActivity.this, "请输入档案编号", 1)
							.show();
					return;
				}
				else if (Consts.documentKeys[2].equalsIgnoreCase(MyUtil
						.getMyDocumentName(d_type))||Consts.documentKeys[3].equalsIgnoreCase(MyUtil
								.getMyDocumentName(d_type))|| Consts.documentKeys[4].equalsIgnoreCase(MyUtil
										.getMyDocumentName(d_type))){
				}
				// The map holds the type as returned by MyUtil.getMyDocumentName, not the
				// displayed text itself.
				hash = new HashMap<String, String>();
				hash.put("booktype", MyUtil.getMyDocumentName(d_type));
				hash.put("bookno1", number);
				// Only documentKeys[1] carries the second number. Every other type sends an empty
				// bookno2, so the request always has that parameter, even if the user typed
				// something before switching type.
				if (Consts.documentKeys[1].equalsIgnoreCase(MyUtil
						.getMyDocumentName(d_type))) {
					hash.put("bookno2", dangan);
				}else{
					hash.put("bookno2", "");
				}
				optDocument("add", hash);
			}
		});
	}
	/**
	 * Sends ordertype plus the map's type and two numbers to Consts.JMT_PRI_EDITBOOK through the
	 * inherited httpNet, asking for the "id" field back. hash must already hold booktype, bookno1
	 * and bookno2.
	 */
	public void optDocument(final String ordertype, final HashMap<String, String> hash) {
		httpNet(MyDocumentAddActivity.this, Consts.JMT_PRI_EDITBOOK,
				new String[][] { { "ordertype", ordertype },
				{ "type", hash.get("booktype") },
				{ "bookno1", hash.get("bookno1") },
				{ "bookno2", hash.get("bookno2") } }, new String[] { "id" },
				new NetCallBack() {		
					public void successGoTo(ArrayList<HashMap<String, String>> result) {
						Intent reIntent = new Intent(
								MyDocumentAddActivity.this,
								MyDocumentActivity.class);
						Bundle bundle = new Bundle();
						// An empty result leaves the screen open with no result set and no
						// message.
						if(result.size()>0){
							String id = result.get(0).get("id");
							hash.put("id", id);// 向另一界面传递的数据
							bundle.putSerializable("value", hash);// 向另一界面传递的数据
							reIntent.putExtras(bundle);
							setResult(RESULT_OK, reIntent);
							// For documentKeys[1] both numbers are also stored through
							// MyUtil.saveData in Consts.xmlname under jsz and docno, with ifjsz
							// set to Y.
							if(Consts.documentKeys[1].equalsIgnoreCase(hash.get("booktype")))
							{
								MyUtil.saveData(MyDocumentAddActivity.this, new String[][]{{"jsz", hash.get("bookno1")},{"docno",hash.get("bookno2")},{"ifjsz","Y"}}, Consts.xmlname);
							}
							Toast.makeText(MyDocumentAddActivity.this, "添加成功",
									Toast.LENGTH_SHORT).show();
							MyDocumentAddActivity.this.finish();
						}
						
					}
				});
	}
	@Override
	/**
	 * 执行自身操作返回的操作
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to request code 8886 returning RESULT_OK with non-null data.
		if (requestCode == 8886){	
			if (resultCode == RESULT_OK) {
				if (data != null) {
					@SuppressWarnings("unused")
					String mydocument = data.getStringExtra("value");
				}
			}
		}
	}
}
