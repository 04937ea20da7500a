/*
 * Shows five image buttons, each of which places a call at once to a fixed service number. Every
 * click first logs the same tracker event and then starts an ACTION_CALL intent with a tel: URI.
 * That intent dials without showing the dialer and needs the CALL_PHONE permission. Nothing is
 * read from the launching intent, and the data step is empty.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;

public class TraBusinessQuickyPayCompanyActivity extends Activity{
	private ImageView ygcx;
	private ImageView rscx;
	private ImageView tpycx;
	private ImageView pacx;
	private ImageView rbcx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which Android requires. Here
		// they are requested even before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.trabusinessquickypaycompany);
		
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		ygcx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        // All five buttons record bddh_jmt, so the tracker cannot tell which number was chosen.
        UBTracker.onEvent(
            TraBusinessQuickyPayCompanyActivity.this,
            MaiDianConsts.bddh_jmt);
                // The number is fixed in the URI, so changing a hotline means editing the matching
                // listener.
                Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-000-000"));  
				TraBusinessQuickyPayCompanyActivity.this.startActivity(myIntentDial); 				
			}
		});
		
		rscx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(
            TraBusinessQuickyPayCompanyActivity.this,
            MaiDianConsts.bddh_jmt);
                Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:4008-007-007"));  
				TraBusinessQuickyPayCompanyActivity.this.startActivity(myIntentDial); 				
			}
		});
		
		tpycx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(
            TraBusinessQuickyPayCompanyActivity.this,
            MaiDianConsts.bddh_jmt);
                Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:400-659-5500"));  
				TraBusinessQuickyPayCompanyActivity.this.startActivity(myIntentDial); 				
			}
		});
		
		pacx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(
            TraBusinessQuickyPayCompanyActivity.this,
            MaiDianConsts.bddh_jmt);
                Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:400-800-0000"));  
				TraBusinessQuickyPayCompanyActivity.this.startActivity(myIntentDial); 				
			}
		});
		
		rbcx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(
            TraBusinessQuickyPayCompanyActivity.this,
            MaiDianConsts.bddh_jmt);
                Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:400-123-4567"));  
				TraBusinessQuickyPayCompanyActivity.this.startActivity(myIntentDial); 				
			}
		});
		
	}

	private void initData() {
		
	}

	/**
	 * The views must be looked up before initListener attaches handlers, which is why onCreate
	 * calls this first.
	 */
	private void initView() {
		ygcx=(ImageView)findViewById(R.id.ygcx);
		rscx=(ImageView)findViewById(R.id.rscx);
		tpycx=(ImageView)findViewById(R.id.tpycx);
		pacx=(ImageView)findViewById(R.id.pacx);
		rbcx=(ImageView)findViewById(R.id.rbcx);
	}
}
