/*
 * Home screen of a business section: it starts a gallery with a flow indicator and gates one
 * button by the stored account state. On a click the button reads visitortype and shiming through
 * MyUtil.getDate. A visitor is offered login; anyone else whose shiming is not "Y" is offered
 * login or HuoQUShiMingActivity. Only a shiming value of "Y" reaches
 * DuChaBusinessHandleXieYiActivity. onResume and onPause call UBTracker's onEventStart and
 * onEventEnd with the same key, so each time the screen is visible is bracketed by a start and an
 * end call.
 */
package norrira.tyjmt.activity.dc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.HuoQUShiMingActivity;
import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

/**
 * 督查业务首页
 */
public class DuChaBusinessActivity extends Activity {
	Button inquiresIV, guideIV, addressIV;
	private Button asjztcxbtn;
    private Gallery mGallery;
    private FlowIndicator mMyView;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.ducha_business);
        mGallery = (Gallery) findViewById(R.id.home_gallery);
        mMyView = (FlowIndicator) findViewById(R.id.myView);
		asjztcxbtn = (Button) findViewById(R.id.asjztcxbtn);
		new MyGallery(DuChaBusinessActivity.this, mGallery, mMyView).galleryRun();

		asjztcxbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View V) {
				String visitortype = MyUtil.getDate(DuChaBusinessActivity.this, "visitortype", Consts.xmlname);
				// Only the exact string "Y" counts as a visitor; any other value, null included,
				// moves on to the shiming check.
				if("Y".equals(visitortype)){
			     	AlertDialog.Builder builder = new AlertDialog.Builder(DuChaBusinessActivity.this); 
				    builder.setIcon(R.drawable.icon); 
				    builder.setTitle("用户使用须知"); 
				    builder.setMessage(getResources().getString(R.string.yk));
				    // Both dialogs' login buttons open LoginActivity with counttype "fsm" and
				    // leave this screen in the back stack.
				    builder.setPositiveButton("登录", new DialogInterface.OnClickListener() { 
				     public void onClick(DialogInterface dialog, int whichButton) { 
				    	Intent intent = new Intent(DuChaBusinessActivity.this,LoginActivity.class);
				        intent.putExtra("counttype", "fsm");// 帐号类型
						startActivity(intent);
				      } 
				    }); 
				    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
				     public void onClick(DialogInterface dialog, int whichButton) { 
				      dialog.dismiss(); 
				    } 
				    }); 
				    AlertDialog dialog = builder.create(); 
				    dialog.show();
				}else {
					String shimingString = MyUtil.getDate(DuChaBusinessActivity.this, "shiming", Consts.xmlname);
					// Here any value but "Y", null included, blocks entry to the business screen.
					if (!"Y".equals(shimingString)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								DuChaBusinessActivity.this);
						builder.setIcon(R.drawable.icon);
						builder.setTitle("用户使用须知");
						builder.setMessage(getResources().getString(R.string.fsm));
						builder.setPositiveButton("实名帐号登录",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												DuChaBusinessActivity.this,
												LoginActivity.class);
										intent.putExtra("counttype", "fsm");// 帐号类型
										startActivity(intent);
									}
								});
						builder.setNegativeButton("获得实名帐号",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												DuChaBusinessActivity.this,
												HuoQUShiMingActivity.class);
										startActivity(intent);
										// This is the only choice that also finishes the home
										// screen when it opens HuoQUShiMingActivity.
										finish();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						Intent intent = new Intent(DuChaBusinessActivity.this,
								DuChaBusinessHandleXieYiActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	 @Override
		protected void onResume() {
			super.onResume();
			// Paired with onEventEnd in onPause under the same key, so every start is matched when
			// the screen leaves the foreground.
			UBTracker.onEventStart(this, MaiDianConsts.hzyw_jmt);
		}

		@Override
		protected void onPause() {
			super.onPause();
			UBTracker.onEventEnd(this, MaiDianConsts.hzyw_jmt);
		}
}
