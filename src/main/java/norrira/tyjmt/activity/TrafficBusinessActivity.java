/*
 * Builds the traffic-business menu screen: a rotating image gallery with a page indicator on top
 * and a grid of buttons that each open another screen. Everything is wired once in onCreate. Most
 * menu buttons first read the stored "visitortype" value through MyUtil.getDate. When that value
 * is "Y", the button shows a dialog that offers login instead of opening its target. The guide
 * button and the two btn1/btn2 buttons skip that check. onResume and onPause bracket the time the
 * screen is in the foreground with a start/end pair of UBTracker events.
 */
package norrira.tyjmt.activity;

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
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyXYActivity;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.bean.YearApplyYyrq;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity whose only state is the views it looks up in onCreate; the click listeners hold no data
 * of their own and decide everything from the stored visitor flag at the moment of the tap.
 */
public class TrafficBusinessActivity extends FrameActivity {
	/**
	 * Gallery from the layout, handed to MyGallery together with the indicator so the two are
	 * driven as one carousel.
	 */
	private Gallery mGallery;
	/**
	 * Indicator view that is passed to MyGallery along with the gallery.
	 */
	private FlowIndicator mMyView;
	private Button btn1, btn2;

	/**
	 * Order matters here: window features must be requested before setContentView, and every
	 * findViewById call must come after it, or the lookups return null and the listener
	 * assignments throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both features are requested before the content view is set; Android throws if
		// requestWindowFeature is called after setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		// 设置view

		setContentView(R.layout.traffic_business);
		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		// MyGallery is given this activity, the gallery and the indicator, and galleryRun is
		// called once; it is held only in this local variable.
		MyGallery mMyGallery = new MyGallery(TrafficBusinessActivity.this, mGallery,
				mMyView);
		mMyGallery.galleryRun();
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		// Opens the quick-pay result screen directly, with no visitor check, passing fixed
		// "passcode" and "reportno" string extras.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessActivity.this,
						TraBusinessQuickyPayResultActivity.class);
				intent.putExtra("passcode", "123");
				intent.putExtra("reportno", "456");
				startActivity(intent);

			}
		});
		// Opens the time-slot choice result screen directly, with no visitor check, packing fixed
		// values into one Bundle of serializable extras.
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessActivity.this,
						TraBusinessYearApplayChoiceSjdResultActivity.class);
				// A list holding a single map with "yylsh" and "yymm" keys, sent under the "value"
				// key; the receiving screen reads it back with getSerializable.
				ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("yylsh", "123456");
				hashMap.put("yymm", "123456");
				value.add(hashMap);
				YearApplyPosition yearApplyPosition = new YearApplyPosition();
				yearApplyPosition.setZddz("什么书");
				yearApplyPosition.setZdmc("士大夫");
				YearApplyYyrq yearApplyYyrq = new YearApplyYyrq();
				yearApplyYyrq.setYyrq("2013-12-12");
				// putSerializable only accepts Serializable values, so YearApplyPosition and
				// YearApplyYyrq must keep implementing Serializable for this to compile. All three
				// entries go in through putExtras in one step.
				Bundle b = new Bundle();
				b.putSerializable("value", value);
				b.putSerializable("yearApplyPosition", yearApplyPosition);
				b.putSerializable("yearApplyYyrq", yearApplyYyrq);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		// First of the gated buttons. Its listener repeats the same visitor check and login dialog
		// as the others and differs only in the screen it opens, so a change to the gating has to
		// be made in every copy.
		regulationIV = (Button) findViewById(R.id.iv_regulation);
		regulationIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read again on every tap rather than cached. A login completed on
				// another screen therefore takes effect the next time this button is pressed.
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				// Comparing as "Y".equals(...) is null-safe. A missing value, a null, or any
				// string other than "Y" falls through to the else branch and opens the target
				// screen.
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					// The positive button starts LoginActivity with counttype "fsm". AlertDialog
					// closes itself after a button callback, so no dismiss call is needed here.
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});
					// The negative button only closes the dialog; the user stays on this screen
					// and nothing is opened.
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					// A new dialog is built on each tap, so repeated taps while one is showing can
					// stack dialogs.
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// Non-visitor path: opens the rules query screen.
					Intent intent = new Intent(TrafficBusinessActivity.this,
							MotorRulesQueryActivity.class);
					startActivity(intent);
					// overridePendingTransition has to follow startActivity directly so that the
					// scale and alpha animations apply to that transition.
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}
			}
		});
		// Same gating as the regulation button; a non-visitor goes to the vehicle info inquiry
		// screen.
		carIV = (Button) findViewById(R.id.iv_car);
		carIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							MotorInfoInquiryActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to the license info inquiry screen. The view id spelling
		// iv_linsence must match the layout.
		lisenceIV = (Button) findViewById(R.id.iv_linsence);
		lisenceIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							LicenseInfoInquiryActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to the quick-pay screen, not the result screen that btn1
		// opens.
		quickpayIV = (Button) findViewById(R.id.iv_quickpay);
		quickpayIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							TraBusinessQuickyPayActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to TrafficBusinessYearApplyXYActivity, with no extras.
		yearapplyIV = (Button) findViewById(R.id.iv_yearapply);
		yearapplyIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							TrafficBusinessYearApplyXYActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to XcspApplyXYActivity from the xcsp package. This field
		// is private, unlike the other button fields.
		iv_newcarapply = (Button) findViewById(R.id.iv_newcarapply);
		iv_newcarapply.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							XcspApplyXYActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to the business inquiry screen.
		inquiresIV = (Button) findViewById(R.id.iv_inquires);
		inquiresIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							TraBusinessInquiryActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Same gating; a non-visitor goes to TrafficBusinessBanLiActivity.
		addressIV = (Button) findViewById(R.id.iv_address);
		addressIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitortype = MyUtil.getDate(
						TrafficBusinessActivity.this, "visitortype",
						Consts.xmlname);
				if ("Y".equals(visitortype)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TrafficBusinessActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 确定按钮事件
									Intent intent = new Intent(
											TrafficBusinessActivity.this,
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
					Intent intent = new Intent(TrafficBusinessActivity.this,
							TrafficBusinessBanLiActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);
				}

			}
		});
		// Not gated: every user reaches ServicesActivity. The screen is chosen through the extras
		// rather than by a separate activity.
		guideIV = (Button) findViewById(R.id.iv_guide);
		guideIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessActivity.this,
						ServicesActivity.class);
				// An int position of 0 and a type of "jg" are passed. The receiver must read
				// "position" as an int, because putExtra with a literal stores an int.
				intent.putExtra("position", 0);
				intent.putExtra("type", "jg");
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			}
		});
	}

	/**
	 * Package-private button fields, assigned only in onCreate. They are declared after the
	 * method, but Java field order has no effect on this use.
	 */
	Button regulationIV;
	Button carIV;
	Button lisenceIV;
	Button quickpayIV;
	Button yearapplyIV;
	private Button iv_newcarapply;
	Button inquiresIV;
	Button addressIV;
	Button guideIV;

	/**
	 * Starts the tracked event each time the screen comes to the foreground. Because the key is
	 * the same as in onPause, every resume is matched by an end.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.jgyw_jmt);
	}

	/**
	 * Ends the event that onResume started, under the same MaiDianConsts key, so each foreground
	 * period is recorded as one start/end pair.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.jgyw_jmt);
	}
}
