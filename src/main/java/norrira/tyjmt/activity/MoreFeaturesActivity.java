/*
 * Settings menu screen. onCreate wires nine rows: seven open another activity with the same
 * scale/alpha transition, one opens a share chooser, and one checks for a newer version. Each
 * click first records an event through UBTracker under its own MaiDianConsts key, and
 * onResume/onPause bracket the screen's visible time with start and end events under gdgn_jmt. The
 * version check asks JMT_SYS for the url, version and downloadurl fields and compares the version
 * with MyUtil.needUpdate. It then either opens the download link in a browser or shows a toast.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 天翼警民通-更多功能
 */
public class MoreFeaturesActivity extends FrameActivity {

	private RelativeLayout btn_shuoming;
	private RelativeLayout btn_tuisong;
	private RelativeLayout btn_logingset;
	private RelativeLayout btn_passupdate;
	private RelativeLayout btn_yijian;
	private RelativeLayout btn_bgset;
	private RelativeLayout btn_hytj;
	private RelativeLayout btn_update;
	private RelativeLayout btn_version;
	/**
	 * Written only by checkVersion's callback and reset to "" at the start of each check, so
	 * values from an earlier check are never reused.
	 */
	private String downloadurl;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.more_features);
		btn_version = (RelativeLayout) findViewById(R.id.btn_version);
		btn_shuoming = (RelativeLayout) findViewById(R.id.btn_shuoming);
		btn_tuisong = (RelativeLayout) findViewById(R.id.btn_tuisong);
		btn_logingset = (RelativeLayout) findViewById(R.id.btn_logingset);
		btn_passupdate = (RelativeLayout) findViewById(R.id.btn_passupdate);
		btn_yijian = (RelativeLayout) findViewById(R.id.btn_yijian);
		btn_bgset = (RelativeLayout) findViewById(R.id.btn_bgset);
		btn_hytj = (RelativeLayout) findViewById(R.id.btn_hytj);
		btn_update = (RelativeLayout) findViewById(R.id.btn_update);

		// 版本介绍
		btn_version.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tracking event is sent before the launch, so it is recorded even if the next
				// screen fails to open.
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.bbsm_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						IntroduceActivity.class);
				startActivity(intent);
				// Called right after startActivity so the custom scale/alpha animation applies to
				// this transition. Every launching row uses the same pair.
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
				
			}
		});
		// 使用说明
		btn_shuoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.sysm_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						DirectionsActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
				
			}
		});
		// 消息提醒/推送设置
		btn_tuisong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.tssz_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						PushSettingActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
				
			}
		});
		// 登录设置
		btn_logingset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.dlsz_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						LoginSettingActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
				
			}
		});
		// 更多密码修该
		btn_passupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.gdmmxg_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						ModifyPasswordActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
			}
		});
		// 意见反馈
		btn_yijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.yjfk_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						CommentsActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
			}
		});
		// 背景设置
		btn_bgset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.bjsz_jmt);
				Intent intent = new Intent(MoreFeaturesActivity.this,
						SettingbackgroundActivity.class);
				startActivity(intent);
				MoreFeaturesActivity.this.overridePendingTransition(
						R.anim.my_scale_action, R.anim.my_alpha_action);
			}
		});
		// 好友推荐
		btn_hytj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.hytj_jmt);
				showShare();
			}
		});
		// 检查更新
		btn_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MoreFeaturesActivity.this,MaiDianConsts.jcgx_jmt);
				checkVersion();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the end event in onPause, so each visible stretch of this screen is recorded
		// under the same key.
		UBTracker.onEventStart(this,MaiDianConsts.gdgn_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.gdgn_jmt);
	}

	private void checkVersion() {
		// With the reset, a response with no rows leaves needUpdate comparing "" and downloadurl
		// empty, rather than values from a previous check.
		downloadurl = "";
		version = "";
		httpNet(
				MoreFeaturesActivity.this, Consts.JMT_SYS, null,
				new String[] { "url", "version", "downloadurl" },
				new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> xmlData) {
						// Only the first returned row is read. Any further rows are ignored.
						if (xmlData.size() >= 1) {
							downloadurl = xmlData.get(0).get("downloadurl");
							version = xmlData.get(0).get("version");
						}

						// Three outcomes: an update is needed and a URL exists, so the browser
						// opens; an update is needed without a URL, so "暂无下载地址" is shown;
						// otherwise a toast says the client is current.
						if (MyUtil.needUpdate(MoreFeaturesActivity.this,
								version)) {
							if (MyUtil.isNotNull(downloadurl)) {
								browseUrl(downloadurl);
							} else {
								Toast.makeText(MoreFeaturesActivity.this,
										"暂无下载地址", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MoreFeaturesActivity.this,
									"您的客户端已经是最新版本了！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 打开系统浏览器加载指定的链接
	 */
	private void browseUrl(String url) {
		// Uri.parse does not validate the string. If no installed app handles the resulting VIEW
		// intent, startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
		startActivity(viewIntent);
	}

	// 分享功能
	private void showShare() {
		// Share text comes from the stored "share3" value in Consts.xmlname, with the built-in
		// recommendation used when it is empty.
		String share3 = MyUtil.getDate(this, "share3", Consts.xmlname);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// This second setType replaces the first, so the intent goes out as text/plain.
		intent.setType("text/plain");
		if (("").equals(share3)) {
			share3 = "我正在使用“天翼警民通”客户端，"
					+ " "
					+ "http://www.download.example/tyjmt.apk "
					+ "  " + "推荐你也下载一个吧！";
		}
		intent.putExtra(Intent.EXTRA_TEXT, share3);
		// The flag is set on the inner send intent. The chooser wraps that intent and lets the
		// user pick the target app each time.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "好友分享"));
	}
}
