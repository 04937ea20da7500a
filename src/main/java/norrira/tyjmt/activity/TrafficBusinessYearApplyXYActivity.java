/*
 * Shows the annual-inspection booking notice as HTML in a TextView and lets the user go on to the
 * booking form. onCreate inflates the layout, then initView binds the views, initData fills the
 * title and the notice and rewires every link, and initListener hooks up the next button. initData
 * and initListener use the fields set by initView, so that order must hold. Link clicks go through
 * MyURLSpan, which picks an action from the URL's prefix.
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
 * <p>Description:年审预约-交警</p>
 */
public class TrafficBusinessYearApplyXYActivity extends FrameActivity {
	private Button nextbtn;
	private TextView title;
	private TextView tvshow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why both calls come
		// before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlixieyi);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the tracking event under this screen's key; onPause ends the same key, so each
		// visible period gets one start and one end.
		UBTracker.onEventStart(this, MaiDianConsts.nsyyxy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyyxy_jmt);
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the booking form, and finish() removes this notice from the back stack, so
				// pressing Back on the form does not return here.
				Intent intent = new Intent(TrafficBusinessYearApplyXYActivity.this,TraBusinessYearApplyActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initData() {
		title.setText("年审预约");
		String html="一、办理机动车年审预约的条件：<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;1、本市注册登记的或已在注册地车管所办理委托核发检验合格标志业务的机动车，摩托车不需预约。<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;2、允许在车辆检验有效期截止日期前的90天内或车辆检验有效期截止日期后的任一天内提出申请。车辆检验有效期截止日期可查看您的机动车行驶证副本。"
				+"（如您的车辆检验有效期截止至2013年11月，则您可以从2013年9月1日起申请网上预约机动车年审服务）"
				+"<a href='http://www.gzjd.gov.cn/vehinspection/service/appointment/vehlicensemodel'>"
				+"（机动车行驶证样版）</a><br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;3、涉及该机动车的交通违法行为和交通事故已处理完毕。<br/>"
				+"二、预约的时间范围：<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;1、您可以预约从第二日起十个工作日内的年审服务。（如您在2013年9月1日可以预约9月2日~6日，9月9日~13日之间的机动车年审服务）<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;2、如您需要取消预约，至少需提前一天提出申请。（非工作日也可提出取消申请）<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;3、提供预约和取消预约服务的时间为每天5:30~23:30。<br/>"
				+"三、前往机动车安检机构年审前请注意以下事项：<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;1、进站时需出示您的预约流水号。<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;2、车辆外观干净整洁，各种灯具、仪表齐全有效。<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;3、机动车特征和技术参数与注册登记一致，无擅自改变机动车已登记的结构、构造或者特征等不允许变更的情况。 <br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;4、车辆性能良好，符合机动车运行安全技术条件。 <br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;5、携带机动车年审相关资料，详见<a href='http://www.gzjd.gov.cn/nsyycms/erviceguide/index.jhtml'>《服务指南》</a>。 <br/>"
				+"四、其他注意事项： <br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;1、验车前建议您仔细阅读《服务指南》。<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;2、如遇网络设备故障或雨雪等恶劣天气造成安检机构无法提供验车服务时，请您在看到通报时主动与安检机构联系"
				+"《<a href='http://www.gzjd.gov.cn/nsyycms/contactauthorized/index.jhtml'>广州市机动车安检机构地址及联系方式</a>》，"
				+"确定具体的到站时间，避免不必要的路途奔波。您也可在允许的时间内取消预约并重新选择其他安检机构进行预约。 <br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;3、如您预约的安检机构因违规行为受到暂停业务处理时，我们将会以短信或电话的方式通知您重新选择其他安检机构预约年审。<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;<font color=#FFFF00>4、2013年10月21日前初检不合格的车辆，无需重新预约可直接前往原承检的安检机构进行复检，进入安检机构时请主动向负责签到的工作人员说明。</font><br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;<font color=#FFFF00>5、如您的车属于“黄标车”，请您注意不要选择“黄标车”限行范围内的安检机构，广州交警已开展对“黄标车”违反限行范围的严格执法。</font>";
		// Html.fromHtml turns each anchor into a URLSpan over the link text, and the block below
		// replaces those spans with MyURLSpan.
		tvshow.setText(Html.fromHtml(html));
		//可以处理url的方法
		tvshow.setMovementMethod(LinkMovementMethod.getInstance());//不加这句链接点不了
		//获得所以被链接的文字 
		CharSequence text = tvshow.getText(); 
		// Only a Spannable result carries the URLSpan ranges; any other text is left as it was
		// set.
		if(text instanceof Spannable){ 
			int end = text.length(); 
			Spannable sp = (Spannable)tvshow.getText(); 
			// Collects every URLSpan across the whole text, from offset 0 to its length.
			URLSpan[] urls = sp.getSpans(0, end , URLSpan.class); 
			
			// The copy holds the same characters, so each offset read from sp below points at the
			// same text in style; clearSpans then leaves only the click spans that the loop adds
			// back.
			SpannableStringBuilder style = new SpannableStringBuilder(text); 
			style.clearSpans();//为了移除HTML捕捉到的所有URL跨度，我们可以调用 

			
			for(URLSpan url : urls){ 
				//下面是捕捉到的url链接
				System.out.println("TestTextViewSpan Url"+url);
				System.out.println("TestTextViewSpan getURl"+url.getURL());
				
				//处理其他类型的链接数据
				MyURLSpan myURLSpan = new MyURLSpan(TrafficBusinessYearApplyXYActivity.this, url.getURL()); 
				// Each link keeps its original range, now bound to a MyURLSpan that carries the
				// href; a link over characters 10 to 20 in sp is set over 10 to 20 in style.
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			} 
			// The rebuilt text replaces the fromHtml result, and the movement method set earlier
			// stays on the view, so clicks still reach MyURLSpan.
			tvshow.setText(style); 
		} 
	}

	//能过去链接数据进行不同的操作
	private static class MyURLSpan extends ClickableSpan {
		/**
		 * Href taken from the original URLSpan; onClick checks its prefix.
		 */
		private String  mUrl;
		/**
		 * The activity that builds the span, used to show the toast and to start the dial or view
		 * activity.
		 */
		private Context context;
		MyURLSpan(Context context,String string) {
			mUrl = string;
			this.context=context;
		}
		@Override
		public void onClick(View widget) {
			//电话功能
			if (mUrl.startsWith("tel:")) {
				// A tel: link first shows the URL in a long toast, then opens the dialer with the
				// number filled in, without placing the call.
				Toast.makeText(context, mUrl+"", Toast.LENGTH_LONG).show();
				Intent dialIntent = new Intent();
				dialIntent.setAction("android.intent.action.DIAL");
				dialIntent.setData(Uri.parse(mUrl));
				context.startActivity(dialIntent);
			}
			//网络功能
			if (mUrl.startsWith("http://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mUrl));
				context.startActivity(intent);
			}
			//邮箱功能//根本无效
			if(mUrl.startsWith("mailto:")) {
				// mailto: links only write a line to standard output; no activity is started.
				System.out.println("打开发邮件的地址");
			} 
		}
	}
		
	private void initView() {
		// Binds the fields that initData and initListener use; if it ran later, those calls would
		// find null fields.
		title=(TextView)findViewById(R.id.title);
		tvshow=(TextView)findViewById(R.id.tvshow);
		nextbtn=(Button)findViewById(R.id.nextbtn);
	}

}
