/*
 * Shows the text that the name query returned and closes when its button is tapped. It reads the
 * list under "value" and displays the "result" entry of the first item.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessXSETCMMSRResultActivity extends FrameActivity{
	private Button nextbtn;
	private TextView tvshow;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);   
		
        //显示内容
        setContentView(R.layout.businessxsetcmmresultshuru);
        nextbtn = (Button)findViewById(R.id.nextbtn);
        tvshow = (TextView)findViewById(R.id.tvshow);
        intent = getIntent();
		//获取传值进来的相关值
        @SuppressWarnings("unchecked")
		ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
        // An empty list leaves tvshow with its layout text; only the first item is ever shown.
        if(list.size()>0){
        	tvshow.setText(list.get(0).get("result"));
        }
        nextbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Finishing returns to whatever screen lies beneath, since the input screen
				// already closed itself.
				finish();
			}
		});
	}
}
