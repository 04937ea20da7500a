/*
 * A static screen: onCreate only drops the title bar and sets the layout, and there is no state,
 * input or result returned to the caller.
 */
package norrira.tyjmt.activity.dc;

import android.os.Bundle;
import android.view.Window;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

/**
 * 查看报警回执模板: shows the sample alarm receipt (drawable dchz, set in the layout), so the user
 * can find the receipt number and the other fields the case-status form asks for. Back closes it.
 */
public class BjhzmbActivity extends FrameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bjhzmb);
	}
}
