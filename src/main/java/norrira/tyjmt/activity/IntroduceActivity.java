/*
 * Shows the version introduction screen. The title joins the app name, " V" and the first element
 * of MyUtil's version array, and the body is a fixed string resource. Nothing changes after
 * onCreate.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.util.MyUtil;

/**
 * 
 * @ClassName: IntroduceActivity
 * @Description: 版本介绍页面(更多功能→版本介绍)
 * 
 */
public class IntroduceActivity extends FrameActivity {
	private TextView introduceTitleTV;
	private TextView introduceTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.introduce);

		introduceTitleTV = (TextView) findViewById(R.id.introduce_title);
		introduceTV = (TextView) findViewById(R.id.introduce);
		// 版本号为versionName中"-"之前的部分
		introduceTitleTV.setText(getString(R.string.app_name) + " V" + MyUtil.getAppVersionName(this)[0]);
		introduceTV.setText(getString(R.string.introduce_tip));
	}

}
