/*
 * Shows one saved payment account and lets the user delete it after a confirmation dialog.
 * onCreate reads the record map under "value" from the launching Intent and shows the bank type
 * name and account number. On confirmation optDocument posts the record id to the delete service,
 * then returns the map marked as a delete with RESULT_OK and finishes.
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
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class MyJKCountEditActivity extends FrameActivity {

	private Button btn_cancel;
	private Button btn_delet;
	
	private Intent intent;
	/**
	 * Record map as built by MyJKCountAddActivity: string1 is the server id, string3 the account
	 * number and string4 the bank type id.
	 */
	private HashMap<String, String> hash;
	private TextView bankaccount;
	private TextView banktype;
	private String string3;
	private String string4;
	private String id;
	private String string2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjkcountedit);
		
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		btn_delet=(Button) findViewById(R.id.btn_delet);
		banktype=(TextView) findViewById(R.id.banktype);
		bankaccount=(TextView) findViewById(R.id.bankaccount);
		intent=getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			// Without extras, hash and id stay null, so the delete request is sent with a null id.
			hash=(HashMap<String, String>) bundle.get("value");
			id= hash.get("string1");
			string3=hash.get("string3");
			string4=hash.get("string4");
			ImmDictionaryConsts dic = new ImmDictionaryConsts();
			// string4 holds the bank type id, which the dictionary turns into a display name, for
			// example an id from the add screen's spinner becomes that bank's name.
			banktype.setText(dic.getBankTypeName(string4));
			bankaccount.setText(string3);
		}
		btn_cancel.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			finish();
    		}
    	});
    	btn_delet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyJKCountEditActivity.this);
				builder.setTitle("删除提醒");
				builder.setMessage("您确定删除该缴款帐号信息吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion starts only from the positive button; the negative button just
						// closes the dialog.
						optDocument("del", hash);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
			}
		});
    	btn_cancel.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			finish();
    		}
    	});
	}
	
	
	/**
	 * 删除数据
	 * @param hash 
	 */
	public void optDocument(final String ordertype, final HashMap<String, String> hash) {
		// The request carries only the record id. On success the result bundle adds "operation" =
		// "del" next to the unchanged map, so the caller can tell a deletion apart and find the
		// entry to remove.
		httpNet(this, Consts.JXT_QXBANK,
				new String[][] { { "id",  id} },
						null, new NetCallBack() {
					
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> maplist) {
						Bundle bundle=new Bundle();
						bundle.putString("operation", "del");
						bundle.putSerializable("value", hash);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						Toast.makeText(MyJKCountEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						finish();
					}
						});
	}
}
