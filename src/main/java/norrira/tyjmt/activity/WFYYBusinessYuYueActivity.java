/*
 * Shows the traffic-violation appointment agreement and leads on to the next booking step.
 * onCreate sets the window features, binds the three views, fills in the agreement text and wires
 * the button, in that order, because the later steps use the views found first. The agreement HTML
 * is parsed into styled text, and any URL spans in it are replaced with MyURLSpan so that a tap
 * opens the dialer or the browser. onResume and onPause frame each visible period with matching
 * UBTracker start and end calls on one key.
 */
package norrira.tyjmt.activity;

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

/**
 * 交通违法办理预约
 * 
 * @title WFYYBusinessYuYueActivity
 */
public class WFYYBusinessYuYueActivity extends FrameActivity {
	private TextView title;
	private TextView tvshow;
	private Button nextbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlixieyi);
		initView();
		initData();
		initListener();
	}
	
	///统计需要加在onResume下面
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause on the same key, so each showing of the screen has one
		// start and one end.
		UBTracker.onEventStart(this, MaiDianConsts.nsyyxy_jmt);
	}
	
	/////统计需要加在onPause下面
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyyxy_jmt);
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WFYYBusinessYuYueActivity.this,TrafficBusinessWFYYYZActivity.class);
				startActivity(intent);
				// finish() removes this agreement screen from the back stack, so Back from the
				// next step does not return here.
				finish();
			}
		});
	}

	private void initData() {
		title.setText("交通违法办理预约");
		String wenzi ="一、预约的业务类型：<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、 交通技术监控资料记录的交通违法行为（非现场交通违法，也即电子警察）、民警现场查处的一般程序交通违法（指罚款金额超过200元的交通违法行为，含强制措施凭证和违法处理行为通知书）。 （民警现场开具处罚决定书且罚款金额在200元及以下的可直接凭决定书编号到各银行缴纳罚款，不需要到交通违法处理点办理）。  <br/>办理交通违法办理预约的条件：<br/>&nbsp;&nbsp;&nbsp;&nbsp;2、仅限交通违法当事人办理。<br/>&nbsp;&nbsp;&nbsp;&nbsp;3、当事人在收到道路交通违法行为通知书（或强制措施凭证）后的48小时后方可办理相关交通违法预约。<br/>&nbsp;&nbsp;&nbsp;&nbsp;4、需要携带手机以便接收身份验证及预约结果等信息。<br/>二、预约的时间范围：<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、本预约平台受理预约（或取消预约）申请的时间为每天6：00－23：00。<br/>&nbsp;&nbsp;&nbsp;&nbsp;2、可预约到交通违法处理点办理业务的时间范围为预约之日起的第2天至第5天（涉及扣车的部分交通违法行为需在被查处后第4个工作日以后方可办理业务，以现场民警告知为准）。此外，各交通违法处理点在周末不受理现场一般程序交通违法行为办理业务。 </a> <br/>&nbsp;&nbsp;&nbsp;&nbsp;3、各交通违法处理点的办公地点、办公时间将根据您选取的业务办理点进行具体提示。 <br/>三、注意事项：<br/>&nbsp;&nbsp;&nbsp;&nbsp;1、需办理涉及扣车扣证等较复杂的交通违法处理业务时，请根据您选择的业务办理点的办公时间，在该办理点开始办公后的15分钟内到达（如选择的办理点办公时间为9:00－17:00，请于9:15前到达），以便当天可以及时完成所办业务。 <br/>&nbsp;&nbsp;&nbsp;&nbsp;2、办理现场一般程序交通违法行为业务的（含现场强制措施凭证、违法处理行为通知书、非现场罚款金额200元以上的），仅能在违法行为发生地的交警大队交通违法处理室预约。办理非现场简易程序交通违法的，可在市内任何一个交警大队交通违法处理室或车辆管理所业务办理大厅预约。  </a> <br/>&nbsp;&nbsp;&nbsp;&nbsp;3、须携带的材料： <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）办理非现场交通违法业务：行驶证（或机动车登记证书、扣证的强制措施凭证）、本人的驾驶证、身份证（或户口本、外籍人士为护照）；<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）办理不涉及扣车的现场一般程序（含交通违法处理行为通知书、交通管理强制措施凭证）：行驶证（或机动车登记证书、扣证的强制措施凭证）、本人的驾驶证、身份证（或户口本、外籍人士为护照）、违法当天有效的强制保险单（或保险公司抄件、或复印件加盖保险公司印章）、电子警察一般程序的请车主一同前来。</a> <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）办理涉及扣车的交通管理强制措施凭证：通知书、强制措施凭证（未扣车）：行驶证（或机动车登记证书、扣证的强制措施凭证）、本人的驾驶证、身份证（或户口本、外籍人士为护照）、违法当天有效的强制保险单（或保险公司抄件、或复印件加盖保险公司印章）、车主身份证复印件（车主为单位的需单位委托书）、若扣车现场无法确认当事人身份的，请车主一同前来。  <br/>";
		// Html.fromHtml turns the br tags into line breaks and the nbsp entities into the indent
		// before each numbered item.
		tvshow.setText(Html.fromHtml(wenzi));
		// LinkMovementMethod lets clickable spans in the text receive taps, and it is set before
		// the text is read back for the Spannable check below.
		tvshow.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tvshow.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tvshow.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// This removes every span, formatting included, so only the MyURLSpan replacements
			// added below stay on the copy.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				System.out.println("TestTextViewSpan Url" + url);
				MyURLSpan myURLSpan = new MyURLSpan((Context) this,
						url.getURL());
				// Each replacement covers the same start and end as the original link.
				// EXCLUSIVE_INCLUSIVE lets text inserted at the end extend the span.
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			tvshow.setText(style);
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		tvshow = (TextView) findViewById(R.id.tvshow);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}

	/**
	 * Clickable span that acts on its URL by prefix. Being static, it holds the Context passed in
	 * rather than the outer activity.
	 */
	private static class MyURLSpan extends ClickableSpan {

		private String mUrl;
		private Context context;

		MyURLSpan(Context context, String url) {
			mUrl = url;
			this.context = context;
		}

		@Override
		public void onClick(View widget) {
			// The prefixes are checked separately, but no URL starts with two of them, so at most
			// one branch runs. A tel: URL is shown in a toast and opens the dialer with the number
			// filled in, without placing the call.
			if (mUrl.startsWith("tel:")) {
				Toast.makeText(context, mUrl + "", 1).show();
				Intent dialIntent = new Intent();
				dialIntent.setAction(Intent.ACTION_DIAL);// 系统拨号器
				dialIntent.setData(Uri.parse(mUrl));
				context.startActivity(dialIntent);
			}
			if (mUrl.startsWith("http://")) {
				Intent intent = new Intent("android.intent.action.VIEW");
				Uri content_url = Uri.parse(mUrl);
				intent.setData(content_url);
				context.startActivity(intent);
			}
			// A mailto: URL only prints a line to standard output. A URL with none of the three
			// prefixes gets no action.
			if (mUrl.startsWith("mailto:")) {
				System.out.println("打开发邮件的地址");
			}
		}

	}

}
