/*
 * Shows the document number and validity end date, taken from the first row of a passed result
 * list, in two text views.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

/**证件有效查询结果
 */
public class ImmBusZhengJianYXResultActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbuszjyx_result);
		// Shows the JXT_QUERYZJYXQ row that ImmzjyxqActivity passes under "value".
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, String>> value = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("value");
		// Only the first row is read; a missing or empty list leaves both text views as the layout
		// defines them.
		if (value != null && value.size() > 0) {
			((TextView) findViewById(R.id.zjbh)).setText(value.get(0).get("zjhm"));
			((TextView) findViewById(R.id.zjyxqz)).setText(value.get(0).get("zjyxqz"));
		}
	}
}
