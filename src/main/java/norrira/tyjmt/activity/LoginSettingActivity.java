/*
 * Lets the user switch automatic login on or off with a toggle, keeping the choice as "Y" or "N"
 * under the is_auto_login key in the Consts.xmlname store. onCreate reads the stored value to
 * check the toggle, and each click flips the in-memory flag and writes it back.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

/**
 * 登录设置
 */
public class LoginSettingActivity extends FrameActivity {

	ToggleButton loginsetTB;
	String autologin = "N";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.login_setting);
		loginsetTB = (ToggleButton) findViewById(R.id.btn_login_set);
		autologin = MyUtil.getDate(this, "is_auto_login", Consts.xmlname);
		if (MyUtil.isNotNull(autologin)) {
			if (autologin.equalsIgnoreCase("Y")) {
				loginsetTB.setChecked(true);
			}
		}
		loginsetTB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				// Only "N" (any case) turns the setting on; any other value, such as "Y" or an
				// empty string, is treated as on and gets saved as "N".
				if (autologin.equalsIgnoreCase("N")) {
					MyUtil.saveData(LoginSettingActivity.this,
							new String[][] { 
							{ "is_auto_login", "Y" } }, Consts.xmlname);
					autologin = "Y";
				} else {
					MyUtil.saveData(LoginSettingActivity.this,
							new String[][] { 
							{ "is_auto_login", "N" } }, Consts.xmlname);
					autologin = "N";
				}
			}
		});
	}
}
