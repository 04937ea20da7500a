/*
 * Shows the result screen after a Hong Kong/Macau endorsement request and lets the user add a
 * follow-up reminder. onCreate reads the "qzfs", "ywblh" and "tag" extras and picks one of eight
 * format strings: the sd_ set when qzfs is "1", otherwise the fsd_ set, with the tag choosing
 * within the set. It inserts ywblh into that string and colours it. The next button calls
 * openTiXi, which posts a reminder for the same ywblh and tag. The other button logs an event,
 * opens YiJianBianMinImmActivity and closes this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusinessBanLiSuccessActivity extends FrameActivity {
	private TextView tvcontent;
	private Intent intent;
	/**
	 * Chosen by the calling screen; it selects both the message text here and the reminder label
	 * in openTiXi. An unrecognised tag leaves tvcontent with its layout text, and the reminder is
	 * sent with an empty label.
	 */
	private String tag;
	private Button next;
	private TextView title;
	/**
	 * Business number from the intent, used for display and sent as both yewuno1 and yewuno2 in
	 * the reminder request.
	 */
	private String ywblh;
	private Button bianminbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusinessbanlisuccess);
		intent = getIntent();
		String qzfs = intent.getStringExtra("qzfs");
		ywblh = intent.getStringExtra("ywblh");
		tvcontent = (TextView) findViewById(R.id.tvcontent);
		next = (Button) findViewById(R.id.next);
		bianminbtn = (Button) findViewById(R.id.bianmingbtn);
		title = (TextView) findViewById(R.id.title);
		tag = intent.getStringExtra("tag");
		MyUtil.initTitle(title, tag, this);
		// Calling equals on the literal means a missing qzfs falls through to the else branch
		// rather than failing.
		if ("1".equals(qzfs)) {
			if ("gagr".equals(tag)) {
				String data = MyUtil.ToDBC(getResources().getString(
						R.string.sd_gr));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(data);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色
				// The span starts at a fixed offset, 23 for gagr and gatd and 22 for gasw and
				// gafq, so ywblh must sit at exactly that index in the formatted text. For
				// example, a 10-character ywblh colours characters 23 to 32. The formatted text
				// must have at least offset + ywblh.length() characters.
				builder.setSpan(redSpan, 23, ywblh.length() + 23,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			} else if ("gasw".equals(tag)) {
				String data = MyUtil.ToDBC(getResources()
						.getString(R.string.sd_sw));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色
				builder.setSpan(redSpan, 22, ywblh.length() + 22,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);

			} else if ("gafq".equals(tag)) {
				String data = MyUtil.ToDBC(getResources()
						.getString(R.string.sd_fq));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色
				builder.setSpan(redSpan, 22, ywblh.length() + 22,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			} else if ("gatd".equals(tag)) {
				String data = MyUtil.ToDBC(getResources()
						.getString(R.string.sd_td));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色

				builder.setSpan(redSpan, 23, ywblh.length() + 23,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			}
		} else {
			if ("gagr".equals(tag)) {
				String data = MyUtil.ToDBC(getResources().getString(
						R.string.fsd_gr));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(data);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色
				builder.setSpan(redSpan, 23, ywblh.length() + 23,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			} else if ("gasw".equals(tag)) {
				String data = MyUtil.ToDBC(getResources().getString(
						R.string.fsd_sw));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data );
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色

				builder.setSpan(redSpan, 22, ywblh.length() + 22,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);

			} else if ("gafq".equals(tag)) {
				String data = MyUtil.ToDBC(getResources().getString(
						R.string.fsd_fq));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data );

				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色
				builder.setSpan(redSpan, 22, ywblh.length() + 22,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			} else if ("gatd".equals(tag)) {
				String data = MyUtil.ToDBC(getResources().getString(
						R.string.fsd_td));
				data = String.format(data, ywblh);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						data );
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color
						.rgb(150, 10, 12)); // 高亮色

				builder.setSpan(redSpan, 23, ywblh.length() + 23,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tvcontent.setText(builder);
			}

		}

		next.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				openTiXi();
			}
		});
		bianminbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The event is recorded before navigating; finish() drops this screen so Back does
				// not return to it.
				UBTracker.onEvent(ImmBusinessBanLiSuccessActivity.this,MaiDianConsts.crjbldh_jmt);
				Intent intent = new Intent(ImmBusinessBanLiSuccessActivity.this,YiJianBianMinImmActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Maps the tag to a reminder label, then sends an "add" request with an empty id, notifyclass
	 * "11" and type "crjwb". The Chinese addtype, taken as element 1 of
	 * TraDictionConsts.getTxZl(), and the label are both URL-encoded as GBK before sending. "id"
	 * is named as the response key to collect. If the encoding fails, the request is not sent and
	 * the user sees nothing beyond the printed stack trace.
	 */
	private void openTiXi() {
		 UBTracker.onEvent(this,MaiDianConsts.crjbltx_jmt);
		String txlx = "";
		if ("gagr".equals(tag)) {
			txlx = "办理港澳个人游再次签注提醒";
		} else if ("gasw".equals(tag)) {
			txlx = "办理港澳商务再次签注提醒";
		} else if ("gafq".equals(tag)) {
			txlx = "办理港澳夫妻探亲再次签注提醒";
		} else if ("gatd".equals(tag)) {
			txlx = "办理港澳团队游再次签注提醒";
		}
		try {
			httpNet(ImmBusinessBanLiSuccessActivity.this,
					Consts.JXT_PRI_EDITYEWU, new String[][] {
							{ "ordertype", "add" }, { "id", "" },
							{ "yewutype", "crjwb" }, { "yewuno1", ywblh },
							{ "yewuno2", ywblh }, { "notifyclass", "11" },
							{ "addtype", URLEncoder.encode((String)new TraDictionConsts().getTxZl().get(1), "GBK") },
							{ "addsubtype", URLEncoder.encode(txlx, "GBK") } }, new String[] { "id" },
					new NetCallBack() {

						@Override
						public void successGoTo(
								ArrayList<HashMap<String, String>> arrayList) {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(ImmBusinessBanLiSuccessActivity.this,
									"添加成功", 0).show();
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
