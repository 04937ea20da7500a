/*
 * Serves as the hub screen for exit-entry services. It starts an image gallery paired with a flow
 * indicator, then wires each button to open another activity, most of them with the scale and
 * alpha transition. Entry points that need an account first read the stored visitortype value.
 * When it is Y, they show a notice dialog whose login button opens LoginActivity with counttype
 * fsm instead of the target screen. The validity-reminder entry adds a second check on the stored
 * shiming value before opening the document list. onResume and onPause bracket the time the screen
 * is visible with a start and an end tracking event under the same key.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyXYActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 出入境业务办理
 * 
 *
 */
public class ImmigrationBusinessActivity extends FrameActivity {

	private Gallery mGallery;
	private FlowIndicator mMyView;
	private Button btn1, btn2, btn3, btn4, btn5;
	private Button inquiresIV;
	private Button btnywbl, btnywyy, wgrptqzsq, btnywzn, btnzjyxq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested after super.onCreate but before setContentView,
		// because requesting them once content is set throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immigration_business);

		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);

		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		btn4 = (Button) findViewById(R.id.btn4);
		btn5 = (Button) findViewById(R.id.btn5);
		// MyGallery receives both the gallery and the indicator, so both views must be looked up
		// before it is built. galleryRun is called once, here in onCreate.
		MyGallery gallery = new MyGallery(this, mGallery, mMyView);
		gallery.galleryRun();
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						TrafficBusinessBanLiSuccessActivity.class);
				intent.putExtra("tag", "jszzr");
				intent.putExtra("ywblh", "1234134");
				startActivity(intent);

			}

		});

		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						ImmBusBookingResultActivity.class);
				Bundle bundle = new Bundle();
				ArrayList<HashMap<String, String>> rlList = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> rl = new HashMap<String, String>();
				rl.put("yyywbh", "1234");
				rl.put("bookingcode", "456");
				rl.put("wsyyrq", "789");
				rl.put("wsyysj", "097");
				rl.put("jhbm", "234");

				rlList.add(rl);

				bundle.putSerializable("value", rlList);
				intent.putExtras(bundle);
				intent.putExtra("sldwmcdz", "天河受理单位");

				startActivity(intent);

			}

		});

		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						ImmBusinessBanLiSuccessActivity.class);
				intent.putExtra("qzfs", "0");
				intent.putExtra("ywblh", "456");
				intent.putExtra("tag", "gasw");
				startActivity(intent);

			}

		});

		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						BusinessSFZYYSRNextSuccessActivity.class);
				intent.putExtra("date", "1234");
				intent.putExtra("hallcode", "456");
				startActivity(intent);

			}

		});

		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						BusinessSFZYYSRNextSuccessActivity.class);
				intent.putExtra("date", "2013-06-05 14:30到15:30");
				intent.putExtra("hallcode", "1");
				startActivity(intent);

			}

		});

		inquiresIV = (Button) findViewById(R.id.iv_inquires);
		inquiresIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						ImmBusinessInquiryActivity.class);
				startActivity(intent);
				// overridePendingTransition applies to the launch just made, so it has to follow
				// startActivity directly.
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			}
		});

		// 业务办理
		btnywbl = (Button) findViewById(R.id.btnywbl);
		btnywbl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The value is read on every click rather than once at creation, so a change to
				// the stored value made after this screen opened is seen on the next tap.
				String visitortype = MyUtil.getDate(
						ImmigrationBusinessActivity.this, "visitortype",
						Consts.xmlname);
				// "Y".equals tolerates a null result. A missing value counts as not a visitor, and
				// the booking-handling screen opens directly.
				if ("Y".equals(visitortype)) {
					Builder builder = new AlertDialog.Builder(
							ImmigrationBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(ImmigrationBusinessActivity.this
							.getResources().getString(R.string.yk));
					// Login starts LoginActivity but keeps this screen in the back stack. Pressing
					// either dialog button also dismisses the dialog through the framework's
					// default behaviour.
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											ImmigrationBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);

								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Intent intent = new Intent(
							ImmigrationBusinessActivity.this,
							ImmBusinessHandleActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}
			}

		});

		// 业务预约
		btnywyy = (Button) findViewById(R.id.btnywyy);
		// Same visitor gate as the handling button. Only the target reached by non-visitors
		// differs, here the booking screen.
		btnywyy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String visitortype = MyUtil.getDate(
						ImmigrationBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					Builder builder = new AlertDialog.Builder(
							ImmigrationBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(ImmigrationBusinessActivity.this
							.getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											ImmigrationBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);

								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Intent intent = new Intent(
							ImmigrationBusinessActivity.this,
							ImmBusinessBookingActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}
			}

		});

		// 外国人签证申请
		wgrptqzsq = (Button) findViewById(R.id.wgrptqzsq);
		// Same visitor gate again. Non-visitors go to WgrjzApplyXYActivity.
		wgrptqzsq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String visitortype = MyUtil.getDate(
						ImmigrationBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					Builder builder = new AlertDialog.Builder(
							ImmigrationBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(ImmigrationBusinessActivity.this
							.getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											ImmigrationBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);

								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Intent intent = new Intent(
							ImmigrationBusinessActivity.this,
							WgrjzApplyXYActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}

		});
		// 业务指南
		btnywzn = (Button) findViewById(R.id.btnywzn);
		// The guide entry has no visitor gate. It always opens ServicesActivity with position 1
		// and type jg as extras.
		btnywzn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(ImmigrationBusinessActivity.this,
						ServicesActivity.class);
				intent.putExtra("position", 1);
				intent.putExtra("type", "jg");
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);

			}

		});
		// 证件有效期提醒
		btnzjyxq = (Button) findViewById(R.id.btnzjyxq);
		btnzjyxq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This entry has two gates in order. Visitors get the login notice, and everyone
				// else must also pass the shiming check before the list opens.
				String visitortype = MyUtil.getDate(
						ImmigrationBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					Builder builder = new AlertDialog.Builder(
							ImmigrationBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(ImmigrationBusinessActivity.this
							.getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											ImmigrationBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);

								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// Reached only for non-visitors. Any stored shiming value other than Y,
					// including null, shows the fsm notice instead of the list.
					final String shimingString = MyUtil.getDate(
							ImmigrationBusinessActivity.this, "shiming",
							Consts.xmlname);
					if (!"Y".equals(shimingString)) {
						Builder builder = new AlertDialog.Builder(ImmigrationBusinessActivity.this);
						builder.setIcon(R.drawable.icon);
						builder.setTitle("用户使用须知");
						builder.setMessage(ImmigrationBusinessActivity.this.getResources().getString(R.string.fsm));
						// Unlike the plain visitor dialog, this one uses the fsm message and
						// offers two ways forward, logging in or getting an account, with no plain
						// cancel button.
						builder.setPositiveButton("实名帐号登录",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(ImmigrationBusinessActivity.this, LoginActivity.class);
										intent.putExtra("counttype", "fsm");
										startActivity(intent);

									}
								});

						// This choice finishes the hub, so backing out of HuoQUShiMingActivity
						// does not return here. The login choice leaves the hub in place.
						builder.setNegativeButton("获得实名帐号",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent =new Intent(ImmigrationBusinessActivity.this,HuoQUShiMingActivity.class);
										startActivity(intent);
										finish();
									}
								});

						AlertDialog dialog = builder.create();
						dialog.show();


					}else {
						// Both values passed, so ImmzjyxqChoiceActivity opens. It loads the user's
						// document list itself, without extras from here.
						Intent intent = new Intent(ImmigrationBusinessActivity.this,
								ImmzjyxqChoiceActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.my_scale_action,
								R.anim.my_alpha_action);
						
					}
				}

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The start event here and the end event in onPause use the same key, so each visible
		// period of the screen is tracked as one span.
		UBTracker.onEventStart(this, MaiDianConsts.crjyw_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.crjyw_jmt);
	}
}
