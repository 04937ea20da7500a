/*
 * Shows a remote web page inside this activity, with JavaScript, zoom, cookies and a progress bar.
 * onCreate sets the window features, finds the views, then configures the WebView and loads the
 * page. WebPageClient keeps each followed link in the same view and records it in nowurl. When a
 * page finishes, getHtmlTitle has the page's script send its HTML to the bridge object, which
 * stores it in the shared content field. A delayed task then reads that field.
 */
package norrira.tyjmt.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

@SuppressWarnings("deprecation")
public class DxyhActivity extends FrameActivity {

	private WebView webView;
	private ProgressBar loading = null;
	String content;
	private String nowurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this
		// order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dxyh);

		// InitView must run first because InitData uses webView and the progress callback uses
		// loading.
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {

	}

	private void InitData() {

		String url = "http://203.0.113.10:8080/strain/youhui2.html";
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Below 4.2 every public method of the bridge, reflection included, is open to the page's script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new getJavaScriptLocalObj(),
					"html_obj");
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setDefaultTextEncodingName("GBK");
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress bar uses a 0–10000 scale, so WebView's percentage is
				// multiplied by 100; 45 becomes 4500.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
						newProgress * 100);
				super.onProgressChanged(view, newProgress);
				// The bar is hidden once progress reaches 99 or 100; below that it shows the
				// current percentage.
				if (newProgress >= 99) {
					loading.setVisibility(View.GONE);
				} else {
					loading.setVisibility(View.VISIBLE);
					loading.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});
		webView.loadUrl(url);
		nowurl = url;

	}

	private void InitView() {
		loading = (ProgressBar) findViewById(R.id.loading);
		webView = (WebView) findViewById(R.id.webView);

	}

	/**
	 * 通过js取得当前页面源码，稍后从中解析title元素的内容，
	 * 没有title时解析card的title属性值
	 */
	private void getHtmlTitle(WebView webView) {
		// 把页面的html内容回传给html_obj.showSource
		webView.loadUrl("javascript:window.html_obj.showSource('<head>'+"
				+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		// The bridge call arrives asynchronously, so the one-second delay gives it time to fill
		// content before it is parsed. If nothing has arrived yet, the value from an earlier page
		// is read instead.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (content != null) {
					int ElemetLen = 0;
					if (content.indexOf("<title>") != -1) {
						ElemetLen = "<title>".length();
						content.substring(
								content.indexOf("<title>") + ElemetLen,
								content.indexOf("</title>"));

					} else if (content.contains("card title")) {
						// Adding one skips the opening quote, so for <card title="Home" the
						// substring starts at H.
						ElemetLen = "<card title=".length() + 1;
						String cardtitle = content.substring(content
								.indexOf("<card title=") + ElemetLen);
						cardtitle.substring(0,
								cardtitle.indexOf("\""));

					}
				}
			}
		}, 1000);
	}

	final class getJavaScriptLocalObj {
		public void showSource(String html) {
			content = html;
		}
	}

	private class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			nowurl = url;
			return true;
		}

		/** 当网页调用结束的时候执行这个函数 */
		@Override
		public void onPageFinished(WebView view, String url) {
			getHtmlTitle(view);

			super.onPageFinished(view, url);
		}
	}

}
