/*
 * Everything shown and sent comes from one row, picked in initData. onCreate runs view lookup,
 * data fill and listener setup in that order, because the fill writes into the views found first
 * and the listener reads the fields the fill sets.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务详情: shows one business record, lists[position], from the list passed by ImmYeWuActivity
 * (tag "imm") or JGYeWuActivity (tag "jg"). "next" opens the progress query of that kind with the
 * record under "hashmap"; the query screen prefills the business number from its string2.
 */
public class YeWuDetailActivity extends FrameActivity {

	private TextView title;
	private TextView xh;
	private TextView slh;
	private TextView sj;
	private TextView ywlx;
	private Button next;

	private ArrayList<HashMap<String, String>> lists;
	private int position;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jgyewudetail);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		xh = (TextView) findViewById(R.id.xh);
		slh = (TextView) findViewById(R.id.slh);
		sj = (TextView) findViewById(R.id.sj);
		ywlx = (TextView) findViewById(R.id.ywlx);
		next = (Button) findViewById(R.id.next);
	}

	private void initData() {
		Intent intent = getIntent();
		// Any tag other than imm (case ignored), null included, counts as traffic, both for the
		// title and for the query screen opened later.
		tag = intent.getStringExtra("tag");
		// A missing position defaults to 0. The value must be a valid index into lists, since
		// every label and the button read lists.get(position).
		position = intent.getIntExtra("position", 0);
		lists = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("lists");

		if ("imm".equalsIgnoreCase(tag)) {
			title.setText("出入境业务");
		} else {
			title.setText("交管业务");
		}
		// Shown one-based, so position 0 reads 序号:1.
		xh.setText("序号:" + (position + 1));
		slh.setText("受理号:" + lists.get(position).get("string2"));
		sj.setText("申请办理时间:" + lists.get(position).get("string3"));
		ywlx.setText("业务类型:" + lists.get(position).get("string5"));
	}

	private void initListener() {
		// 查询业务办理进度
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tracking event is sent on every press, before the query screen starts.
				UBTracker.onEvent(YeWuDetailActivity.this, MaiDianConsts.yejd_jmt);
				Intent intent;
				if ("imm".equalsIgnoreCase(tag)) {
					intent = new Intent(YeWuDetailActivity.this, ImmBusinessInquiryActivity.class);
				} else {
					intent = new Intent(YeWuDetailActivity.this, TraBusinessInquiryActivity.class);
				}
				Bundle bundle = new Bundle();
				// The whole row is passed, not only the number, so the query screen has every
				// column of the record.
				bundle.putSerializable("hashmap", lists.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
