package norrira.tyjmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import norrira.tyjmt.R;

/**证件有效查询结果
 */
public class ImmBusZhengJianYXResultActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features are requested before setContentView; this screen only shows its layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbuszjyx_result);
		
	}
}
