/*
 * Edits or deletes one saved address that MyAddressActivity passes in as the "hashmap" extra.
 * onCreate unpacks the map's "dzid", "dz", "yb" and "mr" into fields, and init fills the two text
 * fields. Delete asks for confirmation and then calls the delete endpoint with the id. Modify
 * first checks a stored "shiming" value and the inputs, then calls the update endpoint. Each
 * success writes into the same map, returns it with "operation" set to "d" or "e" under RESULT_OK
 * and closes.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/** 删除/修改常用地址  */
public class MyAddressOperationActivityDialog extends FrameActivity {

	private Button deletebtn;
	private Button modifybtn;
	private EditText etno;
	private EditText etaddress;

	private String address;
	private String youbian;
	private String id;
	private String shifoumoren;
	
	/**
	 * The very map received in the intent; the success handlers overwrite its entries and send it
	 * back, so its "mr" entry returns as received.
	 */
	private HashMap<String, String> hashMap;
	
	private LinearLayout llbanli;
	
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaddressoperationdialog);

		intent = getIntent();
		
		// Requires the launching intent to carry a "hashmap" extra; MyAddressActivity supplies the
		// tapped row.
		hashMap = (HashMap<String, String>) intent.getExtras().get("hashmap");
		id = hashMap.get("dzid");
		address = hashMap.get("dz");
		youbian = hashMap.get("yb");
		shifoumoren =hashMap.get("mr");
		
		deletebtn = (Button) findViewById(R.id.deletebtn);
		modifybtn = (Button) findViewById(R.id.modifybtn);
		etno = (EditText) findViewById(R.id.etno);
		etaddress = (EditText) findViewById(R.id.etaddress);
		llbanli = (LinearLayout) findViewById(R.id.llbanli);
		
		// init has to follow the findViewById calls because it writes into both text fields.
		init();
		
		deletebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field texts are captured when the delete button is pressed, not when the
				// confirmation is accepted.
				final String ettypeString = etno.getText().toString();
				final String carnoString = etaddress.getText().toString();
				AlertDialog.Builder builder = new AlertDialog.Builder(MyAddressOperationActivityDialog.this);
				builder.setTitle("删除提醒");
				builder.setMessage("您确定删除该收件地址吗?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only the id is sent; the list screen removes its row by matching
								// "dzid".
								httpNet(MyAddressOperationActivityDialog.this, Consts.JXT_SCSJDZ,
										new String[][] { {"dzid", id}}, null,
										new NetCallBack() {
									
									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(MyAddressOperationActivityDialog.this, MyAddressActivity.class);
										Bundle bundle = new Bundle();
										hashMap.put("dzid", id);
										hashMap.put("dz", carnoString);
										// The number is stored under "youbian", so "yb" keeps its
										// loaded value; the delete branch of MyAddressActivity
										// reads only "dzid".
										hashMap.put("youbian", ettypeString);
										bundle.putSerializable("hashmap", hashMap);
										bundle.putString("operation", "d");
										intent.putExtras(bundle);
										setResult(RESULT_OK, intent);
										finish();
										Toast.makeText(MyAddressOperationActivityDialog.this, "删除成功",Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Cancelling only closes the confirmation; this screen stays open.
								dialog.cancel();
							}
						});
				builder.show();
			}
		});
		modifybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the "shiming" value through MyUtil.getDate with Consts.xmlname; when it
				// equals "Y" the edit is refused with a notice and no request is sent.
				final String shimingString = MyUtil.getDate(MyAddressOperationActivityDialog.this, "shiming", Consts.xmlname);
				// 认证判断
				if("Y".equals(shimingString)) {
					showWindowwbd(getResources().getString(R.string.smyhbnxgdz));
				} else {
					final String etnoString = etno.getText().toString();
					final String etaddressString = etaddress.getText().toString();
					// Same validation order as the add dialog: address, number present, number all
					// digits.
					if(!(MyUtil.isNotNull(etaddressString))) {
						Toast.makeText(MyAddressOperationActivityDialog.this, "请输入地址", 0).show();
					} else if(!(MyUtil.isNotNull(etnoString))){
						Toast.makeText(MyAddressOperationActivityDialog.this, "请输入邮编", 0).show();
					} else if(!(MyUtil.isNumeric(etnoString))) {
						Toast.makeText(MyAddressOperationActivityDialog.this, "邮编必须为数字", 0).show();
					} else {
						try {
							// The address is URL-encoded as GBK, the number is sent as typed, and
							// no reply keys are requested.
							httpNet(MyAddressOperationActivityDialog.this, Consts.JXT_XGSJDZ,
									new String[][] {{"dzid", id}, {"dz", URLEncoder.encode(etaddressString, "GBK")}, {"yb", etnoString}}, null,
									new NetCallBack() {
										@Override
										public void successGoTo(ArrayList<HashMap<String, String>> list) {
											Intent intent = new Intent(MyAddressOperationActivityDialog.this, MyAddressActivity.class);
											Bundle bundle = new Bundle();
											hashMap.put("dzid", id);
											hashMap.put("dz", etaddressString);
											hashMap.put("yb", etnoString);
											bundle.putSerializable("hashmap", hashMap);
											// "e" makes MyAddressActivity swap its row for this
											// map, which moves the address to the end of the list.
											bundle.putString("operation", "e");
											intent.putExtras(bundle);
											setResult(RESULT_OK, intent);
											finish();
											Toast.makeText(MyAddressOperationActivityDialog.this, "修改成功",Toast.LENGTH_SHORT).show();
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		});
	}
	/**
	 * Shows a one-button notice; dismissing it returns to the edit form unchanged.
	 */
	private void showWindowwbd(CharSequence str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		     builder.setIcon(R.drawable.icon);
		            builder.setTitle("用户使用须知");
		            builder.setMessage(str);
		            builder.setPositiveButton("确定",
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog,
                                    int whichButton) {
		                        	 dialog.dismiss();
		                        }
		                    });
		    AlertDialog exit = builder.create();
		    exit.show();
	}
	/** 初始化数据 */
	private void init() {
		etaddress.setText(address);
		etno.setText(youbian);
	}
}
