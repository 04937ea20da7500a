/*
 * Shows the housing business menu: a picture gallery with a flow indicator and buttons that each
 * open another screen. Two buttons go straight to their screens, while four read stored account
 * flags through MyUtil.getDate under Consts.xmlname and gate access on them. A visitor gets a
 * dialog offering login. For two of the buttons, a non-visitor who is not flagged as real-name
 * gets a second dialog offering real-name login or a way to obtain such an account. onResume and
 * onPause bracket the screen's visible time with paired UBTracker start and end events under one
 * key.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

public class HousesBusinessActivity extends Activity {
	private Gallery mGallery;
	private FlowIndicator mMyView;
	Button inquiresIV, guideIV,addressIV;
	private Button sfzywyysq;
	private Button xsetcmmcx;
	private Button fzywpdqkcx;
	private Button yycx;
	/**
	 * Fixed-data button: it opens BusinessSFZYYSRNextSuccessActivity with constant date, hallcode
	 * and idcard extras rather than values taken from the user.
	 */
	private Button btn;// 测试

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, since requesting them
		// afterwards makes the framework throw, so this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.houses_business);
		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		sfzywyysq = (Button) findViewById(R.id.sfzywyysq);
		xsetcmmcx = (Button) findViewById(R.id.xsetcmmcx);
		fzywpdqkcx = (Button) findViewById(R.id.fzywpdqkcx);
		yycx = (Button) findViewById(R.id.yycx);
		btn = (Button) findViewById(R.id.btn);
		// The gallery and its indicator are handed together to MyGallery, which drives them from
		// galleryRun, so both views must be looked up before this call.
		new MyGallery(this, mGallery, mMyView).galleryRun();
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HousesBusinessActivity.this,
						BusinessSFZYYSRNextSuccessActivity.class);
				intent.putExtra("date", "2013-04-05");
				intent.putExtra("hallcode", "sdfasdf");
				intent.putExtra("idcard", "1234");
				startActivity(intent);
			}
		});
		// The inquiry button needs no account check and always opens BusinessInquiryActivity.
		inquiresIV = (Button) findViewById(R.id.iv_inquires);
		inquiresIV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(HousesBusinessActivity.this, BusinessInquiryActivity.class);
				startActivity(intent);
				// overridePendingTransition has to follow startActivity directly to replace the
				// default animation for that transition.
				overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			}
		});
		guideIV = (Button) findViewById(R.id.iv_guide);
		guideIV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(HousesBusinessActivity.this, ServicesActivity.class);
				// ServicesActivity is told which entry to show through these extras, here position
				// 2 with type hz.
				intent.putExtra("position", 2);
				intent.putExtra("type","hz");
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			}
		});
		// 访客需先登录，非实名帐号需先获得实名帐号
		sfzywyysq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gate one: a stored visitortype of exactly Y marks a visitor. A missing or null
				// value fails the equals check, so such a user counts as a non-visitor and moves
				// on to gate two.
				String type = MyUtil.getDate(HousesBusinessActivity.this,
						"visitortype", Consts.xmlname);
				if ("Y".equals(type)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HousesBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											HousesBusinessActivity.this,
											LoginActivity.class);
									// The login screen receives counttype fsm, the same value sent
									// from every login choice in the gated buttons' dialogs.
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// Gate two: only a stored shiming value of exactly Y passes. A null, empty or
					// any other value shows the real-name dialog, so a user with no stored flag is
					// stopped here.
					String result = MyUtil.getDate(HousesBusinessActivity.this,
							"shiming", Consts.xmlname);
					if (!"Y".equals(result)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								HousesBusinessActivity.this);
						builder.setIcon(R.drawable.icon);
						builder.setTitle("用户使用须知");
						builder.setMessage(getResources().getString(R.string.fsm));
						builder.setPositiveButton("实名帐号登录",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												HousesBusinessActivity.this,
												LoginActivity.class);
										intent.putExtra("counttype", "fsm");
										startActivity(intent);
									}
								});
						builder.setNegativeButton("获得实名帐号",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												HousesBusinessActivity.this,
												HuoQUShiMingActivity.class);
										startActivity(intent);
										// Unlike the login choice, this path also finishes the
										// menu screen, so backing out of the account page does not
										// return to this menu.
										finish();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						// Reached only by a non-visitor whose shiming flag is Y. It opens the
						// agreement screen, which in turn fetches the hall business types.
						Intent intent = new Intent(HousesBusinessActivity.this,
								HousesBusinessSFZYYXieYiActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		// Same two gates and dialogs as the button above, differing only in the final target,
		// BusinessXSETCMMSRActivity, so a change to the gating has to be made in both copies.
		xsetcmmcx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = MyUtil.getDate(HousesBusinessActivity.this,
						"visitortype", Consts.xmlname);
				if ("Y".equals(type)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HousesBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											HousesBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					String result = MyUtil.getDate(HousesBusinessActivity.this,
							"shiming", Consts.xmlname);
					if (!"Y".equals(result)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								HousesBusinessActivity.this);
						builder.setIcon(R.drawable.icon);
						builder.setTitle("用户使用须知");
						builder.setMessage(getResources().getString(R.string.fsm));
						builder.setPositiveButton("实名帐号登录",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												HousesBusinessActivity.this,
												LoginActivity.class);
										intent.putExtra("counttype", "fsm");
										startActivity(intent);
									}
								});
						builder.setNegativeButton("获得实名帐号",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent(
												HousesBusinessActivity.this,
												HuoQUShiMingActivity.class);
										startActivity(intent);
										finish();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						Intent intent = new Intent(HousesBusinessActivity.this,
								BusinessXSETCMMSRActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		// This button applies only the visitor gate: any non-visitor, real-name or not, goes
		// straight to BusinessPDSRActivity.
		fzywpdqkcx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = MyUtil.getDate(HousesBusinessActivity.this,
						"visitortype", Consts.xmlname);
				if ("Y".equals(type)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HousesBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											HousesBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Intent intent = new Intent(HousesBusinessActivity.this,
							BusinessPDSRActivity.class);
					startActivity(intent);
				}
			}
		});
		// Also gated by the visitor check alone, so every non-visitor opens
		// BusinessSFZYYCXActivity.
		yycx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = MyUtil.getDate(HousesBusinessActivity.this,
						"visitortype", Consts.xmlname);
				if ("Y".equals(type)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HousesBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											HousesBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Intent intent = new Intent(HousesBusinessActivity.this,
							BusinessSFZYYCXActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the tracking event under hzyw_jmt each time the screen comes to the foreground,
		// and onPause ends it with the same key, so the two calls must stay paired.
		UBTracker.onEventStart(this, MaiDianConsts.hzyw_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.hzyw_jmt);
	}
}
