/*
 * Shows a news page in an embedded WebView. The title comes from the "type" extra and the address
 * from the "wap" extra. A WebViewClient keeps every link inside the view. A WebChromeClient passes
 * load progress to the window's progress bar and the page title to the activity title. The options
 * menu is built and handled by MyUtil.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

public class NewsWebActivity extends Activity {
	private WebView webView;
	private TextView tvtitle;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView. The progress feature requested
		// here is the one onProgressChanged drives later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.newsweb);
		
		tvtitle = (TextView) findViewById(R.id.tvtitle);
		intent = getIntent();
		String wap = intent.getStringExtra("wap");
		String tyString = intent.getStringExtra("type");
		// Only "1" to "4" change the heading. A missing or other value leaves the text set in the
		// layout.
		if (null!=tyString&&!"".equals(tyString)&&"1".equals(tyString)) {
			tvtitle.setText("交管新闻");
		}else if ("2".equals(tyString)) {
			tvtitle.setText("出入境新闻");
		}else if ("3".equals(tyString)) {
			tvtitle.setText("户政新闻");
		}else if ("4".equals(tyString)) {
			tvtitle.setText("春运专题");
		}
		webView = (WebView) findViewById(R.id.browser);
		// Passing true also drops cached resources on disk, so each opening fetches the page
		// again.
		webView.clearCache(true);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0–100 but the window progress bar runs 0–10000. So 45 becomes
				// 4500 and 100 becomes 10000, which is full.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,progress * 100);
				super.onProgressChanged(view, progress);
			}

			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				super.onReceivedTitle(view, title);
			}
		});
		webView.loadUrl(wap);
			}

	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		 
		 MyUtil.createMenu(menu, this);
	        return true;
	    }
	 
	 @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
			// MyUtil acts on the item first, then default handling still runs.
			MyUtil.createDeal(item, this);
			return super.onMenuItemSelected(featureId, item);
	    }


	
	/**
	 * 
	 * @ClassName: WebPageClient
	 * @Description: 用于在界面中直接显示内容，不再调用系统浏览器
	 * 
	 */
	private class WebPageClient extends WebViewClient {
		/**
		 * Loads the link in this same view and returns true, so the system browser is not opened
		 * for it.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
