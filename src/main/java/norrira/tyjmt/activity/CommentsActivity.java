/*
 * Collects free-text feedback and posts it through FrameActivity.httpNet under the parameter name
 * context. Empty input is stopped locally with a toast, and on success the screen confirms and
 * closes itself.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentsActivity extends FrameActivity{
	EditText commemtTV;
	Button commitBTN;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.comments);
		
		commemtTV=(EditText) findViewById(R.id.commemt);
			
		commitBTN=(Button) findViewById(R.id.btn_commit);
		commitBTN.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first, whether or not the text passes the check.
				MyUtil.hideInput(CommentsActivity.this, commemtTV);
				if(MyUtil.isNotNull(commemtTV.getText().toString())){
					updateCommemt(commemtTV.getText().toString());
				}else{
					Toast.makeText(CommentsActivity.this, "意见反馈内容不能为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});	
	}
	
	private void updateCommemt(String commemt){
		// Null takes the place of the field-name list that other queries pass, and the rows given
		// to successGoTo are never read. Only successGoTo finishes the activity, so on any other
		// outcome the typed text stays in place.
		httpNet(CommentsActivity.this, Consts.JMT_USER_INFO,
				new String[][] {{"context", commemt}},
				null,
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> datas) {
						Toast.makeText(CommentsActivity.this, "意见反馈成功！", Toast.LENGTH_SHORT).show();
						CommentsActivity.this.finish();
					}
				});
	}
}
