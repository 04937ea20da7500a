package norrira.tyjmt.activity.wgrjz;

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
 * 外国人签证--业务须知
 */
public class WgrjzApplyXYActivity extends FrameActivity {
	private TextView title, tvshow;
	private Button nextbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.traffic_businessbanlixieyi);
		initView();
		initData();
		initListener();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(WgrjzApplyXYActivity.this,
				MaiDianConsts.nsyyxy_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(WgrjzApplyXYActivity.this,
				MaiDianConsts.nsyyxy_jmt);
	}
	
	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WgrjzApplyXYActivity.this, WgrjzApplyActivity.class);
				startActivity(intent);
				finish();
			}

		});
	}

	private void initData() {
		title.setText("业务须知");
		String content =
				"一、申请人须保证填写内容真实、准确、完整。<br/>" +
				"二、申请人须已入境中国内地，护照有效完整，且有空白签证页。<br/>" +
				"三、申请签证的有效期和入境次数，以公安机关出入境管理部门的最终批准结果为准。<br/>" +
				"四、公安机关出入境管理部门有权依法拒发外国人签证。<br/>" +
				"五、根据《中华人民共和国国籍法》，中国不承认双重国籍。已经加入外国国籍的申请人，必须在注销其中国户籍后方可办理外国人签证业务。<br/>" +
				"六、预受理申请成功取得受理编号后，即可到出入境前台递交申请材料，办理地址：广州市解放南路155号5楼。<br/><br/>" +
				"1. Aliens shall be liable for the fidelity, accuracy and integrity of the content in the process of completing visa-application forms.<br/>" +
				"2. Aliens shall enter and stay in Mainland China in the process of visa application. Meanwhile, they shall ensure that their passports have enough blank visa pages and their validity when they submit their passports to the visa-issuing authorities. 。<br/>" +
				"3. The final result of the number of allowed entries and the duration of stay of aliens shall be decided by visa-authorities.<br/>" +
				"4. The visa-issuing authorities have rights to refuse the issuance of a visa in accordance with the law.<br/>" +
				"5. According to The Nationality Law of the People’s Republic of China, China does not recognize dual nationalities. Those aliens who have acquired a foreign nationality must cancel their China household registration before they apply for visas.<br/>" +
				"6. Once aliens succeed in applying for visas by internet and getting the application numbers, they shall submit their documents to the Division of Exit and Entry Administration of Guangzhou Municipal Public Security Bureau.(Add:5th Floor, No.155, Jiefang Nan Road)<br/>";
		// Html.fromHtml turns each <br/> into a line break. The double <br/><br/> leaves a blank
		// line between the Chinese and English lists.
		tvshow.setText(Html.fromHtml(content));
		// LinkMovementMethod is what delivers taps to the ClickableSpan objects set below; without
		// it onClick never fires.
		tvshow.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tvshow.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tvshow.getText();
			// The URL spans must be collected from the current text before clearSpans wipes them
			// from the copy.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Clearing every span on the copy keeps the original URLSpan from acting on a tap
			// alongside its replacement. It also drops any other formatting spans from the HTML.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				System.out.println("TestTextViewSpan Url" + url);
				System.out.println("TestTextViewSpan getURl" + url.getURL());
				MyURLSpan myURLSpan = new MyURLSpan(this, url.getURL());
				// The builder holds the same characters as the original text, so the original
				// start and end offsets still point at the same link text.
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
	 * Replaces a URLSpan, choosing an action from the URL prefix.
	 */
	private static class MyURLSpan extends ClickableSpan {
		private String mUrl;
		private Context context;

		MyURLSpan(Context context, String string) {
			mUrl = string;
			this.context = context;
		}

		@Override
		public void onClick(View widget) {
			if (mUrl.startsWith("tel:")) {
				Toast.makeText(context, mUrl + "", Toast.LENGTH_LONG)
						.show();
				Intent dialIntent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				dialIntent.setAction(Intent.ACTION_DIAL);
				dialIntent.setData(Uri.parse(mUrl));
				context.startActivity(dialIntent);
			}
			if (mUrl.startsWith("http://")) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(mUrl));// url为你要链接的地址
				context.startActivity(intent);
			}
			if (mUrl.startsWith("mailto:")) {
				// mailto: links are only logged; no mail app is opened.
				System.out.println("打开发邮件的地址");
			}
		}
	}
}
