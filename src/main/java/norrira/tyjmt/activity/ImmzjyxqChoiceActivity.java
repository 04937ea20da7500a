/*
 * Lists the user's saved exit-entry documents so one can be picked for a validity query. initData
 * tints the hint text red and requests documents with booktype crj. It hands the returned rows,
 * together with this activity, to ImmzjyxqChoiceAdapter. onitemClick forwards a chosen row's map
 * to ImmzjyxqActivity under value and then closes this list.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ImmzjyxqChoiceAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmzjyxqChoiceActivity extends FrameActivity {
	private ListView lvzjyxq;
	private TextView tvzjyxqts;
	private Button add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.immbzjyxqchoice);

		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The start event here and the end event in onPause share a key, so they bracket the time
		// this list is visible.
		UBTracker.onEventStart(this, MaiDianConsts.zjyxq_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.zjyxq_jmt);
	}

	private void initListener() {
		// Opens MyDocumentActivity without finishing, so back returns to this list.
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(ImmzjyxqChoiceActivity.this,MaiDianConsts.zjyxqzj_jmt);
				Intent intent = new Intent(ImmzjyxqChoiceActivity.this,
						MyDocumentActivity.class);
				startActivity(intent);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		String tpts = getResources().getString(R.string.zjyxqts).trim();
		SpannableStringBuilder style = new SpannableStringBuilder(tpts);
		// The span runs from 0 to the length of the trimmed text, the same string the builder
		// holds, so every character takes the colour.
		style.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 0,
				tpts.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvzjyxqts.setText(style);

		// The list is fetched only here in onCreate. Coming back from MyDocumentActivity does not
		// reload it.
		httpNet(ImmzjyxqChoiceActivity.this,
				Consts.JMT_PRI_CHECKBOOK,
				new String[][] { { "booktype", "crj" } }, new String[] { "id",
						"booktype", "bookno1", "bookno2" }, new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> mList) {
						ImmzjyxqChoiceAdapter adapter = new ImmzjyxqChoiceAdapter(
								mList, ImmzjyxqChoiceActivity.this);
						lvzjyxq.setAdapter(adapter);

					}
				});

	}

	private void initView() {
		lvzjyxq = (ListView) findViewById(R.id.lvzjyxq);
		tvzjyxqts = (TextView) findViewById(R.id.tvzjyxqts);
		add = (Button) findViewById(R.id.add);
	}

	/**
	 * Public so code outside this class can call it with a row. The map should carry booktype and
	 * bookno1, which ImmzjyxqActivity.initData reads.
	 */
	public void onitemClick(HashMap<String, String> rlplInfo) {
		Intent intent = new Intent(ImmzjyxqChoiceActivity.this,
				ImmzjyxqActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", rlplInfo);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here means back from the query screen skips this list.
		finish();
	}
}
