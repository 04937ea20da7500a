/*
 * Shows an existing document passed in as the "value" map (id, booktype, bookno1, optional
 * bookno2) and lets the user save changes or delete it. Both paths go through optDocument, which
 * builds edit or del parameters for Consts.JMT_PRI_EDITBOOK. On success it returns the map and an
 * "operation" extra of "del" or "edit" as RESULT_OK, then finishes. For documentKeys[1] the
 * locally saved jsz and docno values are updated on edit; on delete they are cleared and ifjsz is
 * set to N.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDocumentEditActivity extends FrameActivity {
	private EditText card_no,dangan_no;
	private Button btn_edit, btn_cancel,btn_delet;
	private TextView ettype;
	private HashMap<String, String> hash;
	private String id,booktype,bookno1,bookno2;
	private Intent intent;
	private LinearLayout l_dhbh;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydocumentlistedit);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_delet = (Button) findViewById(R.id.btn_delet);
		ettype = (TextView) findViewById(R.id.mydocuementtype);
		card_no = (EditText) findViewById(R.id.cardno);
		dangan_no = (EditText) findViewById(R.id.danganno);
		l_dhbh =(LinearLayout) findViewById(R.id.l_dhbh);
		intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			// The map must hold id, booktype and bookno1; bookno2 may be absent and then becomes
			// an empty string.
			hash = (HashMap<String, String>) bundle.get("value");
			id = hash.get("id").toString();
			booktype = hash.get("booktype").toString();
			bookno1 = hash.get("bookno1").toString();
			if(hash.get("bookno2")!=null)
			{
				bookno2 = hash.get("bookno2").toString();
			}else
			{
				bookno2 = "";
			}
			// The raw booktype is compared with "jsz" here, and the second-number row shows only
			// for that key.
			if(booktype!=null&&booktype.equals("jsz"))
			{
				l_dhbh.setVisibility(View.VISIBLE);	
			}else{
				l_dhbh.setVisibility(View.GONE);
			}
			// The type is shown through MyUtil.getMyDocumentName. ettype has no click listener on
			// this screen, so the type cannot be changed here.
			ettype.setText(MyUtil.getMyDocumentName(booktype));
			card_no.setText(bookno1);
			dangan_no.setText(bookno2);
		}

		btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	MyDocumentEditActivity.this.finish();
            }
        });
		
		//修改信息
		btn_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String d_type = ettype.getText().toString();
				String number = card_no.getText().toString();
				// dangan is filled only inside the documentKeys[1] check, because the &&
				// short-circuits. For every other type the edit sends an empty bookno2, whatever
				// the field shows.
				String dangan ="";
				if (!MyUtil.isNotNull(d_type)) {
					Toast.makeText(MyDocumentEditActivity.this, "请选择证件类型", 1)
					.show();
					return;
				} else if (!MyUtil.isNotNull(number)) {
					Toast.makeText(MyDocumentEditActivity.this, "请输入证件号码", 1)
					.show();
					return;
				}
				// 验证身份证格式
				else if ((Consts.documentKeys[0].equals(MyUtil
						.getMyDocumentName(d_type))
						|| Consts.documentKeys[1].equals(MyUtil
								.getMyDocumentName(d_type)))
								&& !IdcardUtil.isIdcard(number)) {
					Toast.makeText(MyDocumentEditActivity.this, "证件号码格式错误", 1).show();
					return;
				}
				else if (Consts.documentKeys[1].equalsIgnoreCase(MyUtil
						.getMyDocumentName(d_type))&&!MyUtil.isNotNull( dangan =dangan_no.getText()
								.toString())) {
					Toast.makeText(MyDocumentEditActivity.this, "请输入档案编号", 1)
					.show();
					return;
				}
				// This local map hides the field hash and pairs the original id with the edited
				// values.
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("id", id);
				hash.put("booktype", MyUtil.getMyDocumentName(d_type));
				hash.put("bookno1", number);
				hash.put("bookno2", dangan);
				optDocument("edit", hash);	
			}
		});
		//删除操作
		btn_delet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder b = new AlertDialog.Builder(MyDocumentEditActivity.this);
				b.setTitle("删除提醒");
				b.setMessage("您确定删除该证件信息吗?");
				b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deletion sends the map received from the intent, so the id and type are
						// the originals even if the fields were edited.
						optDocument("del", hash);	
					}
				});
				b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				b.show();	
			}
		});

		// Replaces the listener set above on the same button; both only finish the activity.
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * ordertype selects the parameters: edit sends id, type and both numbers, while del sends only
	 * id and type. No response fields are requested.
	 */
	public void optDocument(final String ordertype, final HashMap<String, String> hash) {

		String[][] paras_edit = null;
		if ("edit".equalsIgnoreCase(ordertype)) {
			paras_edit = new String[][] { { "ordertype", ordertype },
					{ "type", hash.get("booktype") },
					{ "id", hash.get("id") },
					{ "bookno1", hash.get("bookno1") },
					{ "bookno2", hash.get("bookno2") } };
		} else if ("del".equalsIgnoreCase(ordertype)) {
			paras_edit = new String[][] { { "ordertype", ordertype },
					{ "type", hash.get("booktype") },
					{ "id", hash.get("id") } };
		}
		
		httpNet(MyDocumentEditActivity.this, Consts.JMT_PRI_EDITBOOK, paras_edit,
				null, new NetCallBack() {
			public void successGoTo(ArrayList<HashMap<String, String>> result) {
				Intent reIntent = new Intent(
						MyDocumentEditActivity.this, MyDocumentActivity.class);
				Bundle bundle = new Bundle();
				// The operation extra lets the caller tell a delete from an edit, since both
				// return the same map under "value".
				if (ordertype != null && "del".equals(ordertype)) {
					bundle.putString("operation", "del");
				} else {
					bundle.putString("operation", "edit");
				}
				bundle.putSerializable("value", hash);// 向另一界面传递的数据
				reIntent.putExtras(bundle);
				setResult(RESULT_OK, reIntent);
				if (ordertype != null && "del".equals(ordertype)) {
					if(Consts.documentKeys[1].equalsIgnoreCase(hash.get("booktype")))
					{
						MyUtil.saveData(MyDocumentEditActivity.this, new String[][]{{"jsz", ""},{"docno",""},{"ifjsz","N"}}, Consts.xmlname);
					}
					Toast.makeText(MyDocumentEditActivity.this, "删除成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// On edit only jsz and docno are overwritten; the saved ifjsz flag keeps its
					// value.
					if(Consts.documentKeys[1].equalsIgnoreCase(hash.get("booktype")))
					{
						MyUtil.saveData(MyDocumentEditActivity.this, new String[][]{{"jsz", hash.get("bookno1")},{"docno",hash.get("bookno2")}}, Consts.xmlname);
					}
					
					Toast.makeText(MyDocumentEditActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
				}
				MyDocumentEditActivity.this.finish();
			}
		});
	}
}
