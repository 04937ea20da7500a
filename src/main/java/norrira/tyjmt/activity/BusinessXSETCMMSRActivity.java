/*
 * Takes a name, posts it GBK-encoded to Consts.JXT_BABYNAME, and on success passes the returned
 * list to BusinessXSETCMMSRResultActivity before closing. onResume and onPause start and end the
 * same tracker timing event, so it covers the time the screen is in front.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessXSETCMMSRActivity extends FrameActivity{
	private EditText xm;
	private Button nextbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);   
		
        //显示内容
        setContentView(R.layout.businessxsetcmmshuru);
        nextbtn = (Button)findViewById(R.id.nextbtn);
        xm = (EditText)findViewById(R.id.xm);
        nextbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String xmtxt = xm.getText().toString();
				// An empty name stops here with a prompt, and no request or tracker event is sent.
				if(!MyUtil.isNotNull(xmtxt)){
					errorRemind(xm, "请输入姓名");
				}else{
					UBTracker.onEvent(BusinessXSETCMMSRActivity.this, MaiDianConsts.cmcxtj_jmt);
					try{
						String[][] paramArrStr = new String[][]{{"name",URLEncoder.encode(xmtxt, "GBK")}};
						// The response is read for the "result" key; the list goes to the result
						// screen under "value", the key that screen reads.
						httpNet(BusinessXSETCMMSRActivity.this, Consts.JXT_BABYNAME, paramArrStr, new String[]{"result"},new NetCallBack(){
							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(BusinessXSETCMMSRActivity.this, BusinessXSETCMMSRResultActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("value",list);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						});
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.cmcx_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Must use the same event constant as onEventStart in onResume so the tracker can pair the
		// two calls.
		UBTracker.onEventEnd(this, MaiDianConsts.cmcx_jmt);
	}
}
