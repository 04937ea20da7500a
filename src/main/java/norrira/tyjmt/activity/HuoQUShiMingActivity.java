/*
 * Opens a help page in a WebView with JavaScript and zoom enabled, showing load progress in the
 * window's progress bar and the page title as the activity title.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

public class HuoQUShiMingActivity extends FrameActivity {
	private WebView webView;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.huoqushiming);
		intent = getIntent();
		webView = (WebView) findViewById(R.id.browser);
		intent.getStringExtra("type");
		// Clearing the cache, disk files included, before the load makes the page come fresh from
		// the network.
		webView.clearCache(true);
		webView.setWebViewClient(new WebPageClient());
		WebSettings w = webView.getSettings();
		w.setJavaScriptEnabled(true);
		w.setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		/* 显示网页进度条 */
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0 to 100, while the window progress bar runs from 0 to 10000, so
				// the value is scaled by 100: 45 percent becomes 4500.
				HuoQUShiMingActivity.this.getWindow().setFeatureInt(
						Window.FEATURE_PROGRESS, progress * 100);
				super.onProgressChanged(view, progress);
			}

			public void onReceivedTitle(WebView view, String title) {
				HuoQUShiMingActivity.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}

		});
		String url = "http://www.registry.example/cgs/html/help/register.html";
		webView.loadUrl(url);
	}

	private class WebPageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
