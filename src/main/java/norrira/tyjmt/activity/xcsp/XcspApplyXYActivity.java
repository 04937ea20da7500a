/*
 * Shows the terms page for new-car plate appointments. The terms are an HTML string, converted
 * with Html.fromHtml into a TextView. Each URLSpan that conversion makes is then replaced with a
 * MyURLSpan. That span opens phone and http links through intents. While the page is visible, a
 * tracking event runs, started in onResume and ended in onPause under the same key. The next
 * button opens XcspApplyActivity and closes this page.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.MaiDianConsts;

public class XcspApplyXYActivity extends FrameActivity {
	private Button nextbtn;
	private TextView title;
	private TextView tvshow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlixieyi);
		initView();
		initData();
		initListener();

	}

	
	
	/**
	 * Starts the UBTracker event for this page.
	 * @see android.app.Activity#onResume()
	 */
    protected void onResume() {
        super.onResume();
        // The same key is used in onPause, so each start has a matching end.
        UBTracker.onEventStart(this, MaiDianConsts.nsyyxy_jmt);
    }

    /**
	 * Ends the UBTracker event for this page.
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause() {
	    super.onPause();
	    UBTracker.onEventEnd(this, MaiDianConsts.nsyyxy_jmt);
	}
	
	
	
	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(XcspApplyXYActivity.this,XcspApplyActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	private void initData() {
		title.setText("新车上牌");
		// <br/> breaks lines and each &nbsp; adds one space of indent. The single anchor becomes a
		// URLSpan after Html.fromHtml.
		String string = "一、办理中小客车上牌预约的条件：<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、新购买尚未上牌的19座（含）以下中小客车且持有本省车管部门核发的有效临时号牌。<br/>"
				+ "&nbsp;&nbsp;&nbsp;&nbsp;2、提供符合规定的新车照片和双号拓印（需在预约预办理上牌时上传）。"
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;3、持有效的《广州市中小客车指标证明文件》。"
				+ "<br/>二、预约预办理的时间范围："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、当天中午12点前可预约预办理从第二日起十个工作日内的新车上牌业务；12点（含）后可预约预办理从第三日起九个工作日内的新车上牌业务。"
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;2、如您需要取消预约，至少需提前一天提出申请。（非工作日也可提出取消申请）。<br/>"
				+ "&nbsp;&nbsp;&nbsp;&nbsp;3、申请预约预办理和取消预约业务的受理时间为每天6：00－23：00。"
				+ "<br/>三、注意事项："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、现阶段可进行办理中小客车注册登记的车管分所：东山分所、海珠分所、白云分所、芳村分所、黄埔分所，【增城分所（中型客车及进口车除外）】。"
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;2、携带新车上牌相关资料。具体内容详见<a href=\"http://www.gzjd.gov.cn/nsyycms/erviceguideNewvehappoint/index.jhtml\">《业务指南》。</a> "
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;3、非免检的新车需持广州市的任一机动车安检机构出具的机动车安全技术检验合格证明。免予安全技术检验的机动车有下列情形之一的，应当进行安全技术检验："
				+ "①国产机动车出厂后两年内未申请注册登记的；②经海关进口的机动车进口后两年内未申请注册登记的；③申请注册登记前发生交通事故的。专用校车办理注册登记前，应当按照专用校车国家安全技术标准进行安全技术检验。 "
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;4、未成功取消预约和成功预约不按时到车管分所办理注册登记的，纳入爽约次数；爽约达到3次的列入车管业务监管名单。" + "<br/>";
		tvshow.setText(Html.fromHtml(string));
		// Without LinkMovementMethod, taps on clickable spans would never reach their onClick.
		tvshow.setMovementMethod(LinkMovementMethod.getInstance());
		final CharSequence text = tvshow.getText();
		// If the text is not Spannable, this step is skipped and the text keeps the spans
		// Html.fromHtml made.
		if (text instanceof Spannable) {
			int end = text.length();
			// The spans are read from the displayed text before the copy is cleared, because
			// clearSpans would otherwise lose their positions.
			Spannable sp = (Spannable) tvshow.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// clearSpans also removes any other styling Html.fromHtml added, so only the new link
			// spans remain.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				System.out.println("TestTextViewSpan Url" + url);
				MyURLSpan myURLSpan = new MyURLSpan(this, url.getURL());
				// The copy's characters are identical to the original's, so the original start and
				// end offsets are valid here.
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// Replacing the text keeps the movement method set above, so the new spans still
			// respond to taps.
			tvshow.setText(style);
		}
	}

	private static class MyURLSpan extends ClickableSpan {
		private String mUrl;
		private Context context;

		MyURLSpan(Context context, String string) {
			mUrl = string;
			this.context = context;
		}

		@Override
		public void onClick(View widget) {
			// The checks are separate ifs, but the prefixes cannot overlap, so at most one branch
			// runs.
			if (mUrl.startsWith("tel:")) {
				Toast.makeText(context, mUrl + "", Toast.LENGTH_LONG).show();
				Intent dialIntent = new Intent();
				dialIntent.setAction(Intent.ACTION_DIAL);
				dialIntent.setData(Uri.parse(mUrl));
				context.startActivity(dialIntent);
			}
			if (mUrl.startsWith("http://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mUrl));
				context.startActivity(intent);
			}
			if (mUrl.startsWith("mailto:")) {
				System.out.println("打开发邮件的地址");
			}
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		tvshow = (TextView) findViewById(R.id.tvshow);
		nextbtn = (Button) findViewById(R.id.nextbtn);

	}

}
