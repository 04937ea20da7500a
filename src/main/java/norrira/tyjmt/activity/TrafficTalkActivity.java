/*
 * Shows public microblog pages in a WebView, one page per button, with the first page loaded at
 * start. A WebChromeClient mirrors load progress in the window progress bar and copies each page
 * title to the activity title. The share button then uses that title as its chooser title. Links
 * open inside the same WebView through WebPageClient.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

public class TrafficTalkActivity extends Activity {

	private Button gongabtn,jiaojbtn,churbtn,huzbtn,pubbtn;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress feature must be requested before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffictalk);
		webView = (WebView) findViewById(R.id.browser);
		gongabtn = (Button) findViewById(R.id.gongabtn);
		jiaojbtn = (Button) findViewById(R.id.jiaojbtn);
		churbtn = (Button) findViewById(R.id.churbtn);
		huzbtn = (Button) findViewById(R.id.huzbtn);
		pubbtn = (Button) findViewById(R.id.pubbtn);
		// Passing true also removes cached files on disk, so pages are loaded fresh from the
		// network.
		webView.clearCache(true);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activity和Webview根据加载程度决定进度条的进度大小
				//当加载到100%的时候 进度条自动消失
				TrafficTalkActivity.this.getWindow().setFeatureInt(
						Window.FEATURE_PROGRESS, progress * 100);
				super.onProgressChanged(view, progress);
			}
			@Override  
		    public void onReceivedTitle(WebView view, String title) { 
		        // The page title becomes the activity title, which the share chooser reads through
		        // getTitle.
		        setTitle(title);
		        super.onReceivedTitle(view, title);
		    } 
		});
		pubbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends a fixed plain-text message through the system chooser.
				Intent returnIt = new Intent(Intent.ACTION_SEND);
				returnIt.putExtra("address", "");
				returnIt.setType("text/plain");
				returnIt.putExtra(Intent.EXTRA_SUBJECT, "分享");
				returnIt.putExtra(Intent.EXTRA_TEXT, "#警民通-交通路况#@广州公安@广州交警 @广州出入境@广州户政 ");
				startActivity(Intent.createChooser(returnIt ,getTitle()));
				
			}
		});
	//默认加载公安
	webView.loadUrl("http://weibo.com/gzjd");
	// Each button loads its page into the one WebView, replacing what is shown; the first button's
	// page is also the one loaded at start.
	gongabtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.loadUrl("http://weibo.com/gzjd");
			}
		}); 
	jiaojbtn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			webView.loadUrl("http://weibo.com/gzjj2011");
		}
	}); 
	churbtn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			webView.loadUrl("http://weibo.com/gzcrj");
		}
	}); 
	huzbtn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			webView.loadUrl("http://weibo.com/u/2645336122");
		}
	});
		
	}

	/**
	 * Returning true after loading the URL here keeps every followed link inside this WebView
	 * instead of handing it to another app.
	 */
	private class WebPageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu building and item handling are both delegated to MyUtil, as on the status screen.
		MyUtil.createMenu(menu,
				TrafficTalkActivity.this);
		return true;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item,
				TrafficTalkActivity.this);
		return super.onMenuItemSelected(featureId, item);
	}
}
