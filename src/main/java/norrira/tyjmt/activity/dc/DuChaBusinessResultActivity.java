/*
 * Shows the query result passed in by DuChaHandleMessageActivity. It reads the serialized row list
 * from the "value" extra and displays the "JG" field of the first row. The button only closes the
 * screen. initView must run before initData, because initData writes into tvcontent.
 */
package norrira.tyjmt.activity.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询结果显示Activity
 *
 */
public class DuChaBusinessResultActivity extends FrameActivity {
	private TextView titletv, tvcontent;
	private Button nextbtn;
	private Intent intent;
	private ArrayList<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.duchabusinessresult);
		// 初始化控件
		initView();
		// Depends on tvcontent having been found by initView on the line before.
		initData();
		initListener();
		intent = getIntent();
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		intent = getIntent();
		// The "value" extra must be present and hold the list, or this line throws; the submit
		// callback in DuChaHandleMessageActivity puts it there.
		list = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("value");
		// With an empty list the content view keeps whatever text the layout gives it.
		if (list.size() > 0) {
			// 显示查询后的结果
			tvcontent.setText(list.get(0).get("JG"));
		}
	}

	private void initView() {
		titletv = (TextView) findViewById(R.id.titletv);
		tvcontent = (TextView) findViewById(R.id.tvcontent);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}
}
