/*
 * Displays help content whose address arrives as the "url" extra. Addresses ending in .jsp, .htm
 * or .html load in the embedded WebView with JavaScript and zoom enabled; any other address is
 * handed to another app through an ACTION_VIEW intent. WebPageClient keeps link navigation inside
 * the WebView, and Back steps through its history before leaving the screen.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.tyjmt.R;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

public class UserHelpActivity extends Activity {

	private WebView webView;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_help);
		
		webView = (WebView) findViewById(R.id.help_browser);
		// Clears the cache, including disk files, so help pages are fetched fresh on each visit.
		webView.clearCache(true);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		String url = this.getIntent().getStringExtra("url");
		// Without a url extra nothing is loaded and the WebView stays blank.
		if(url!=null){
			if(url.endsWith(".jsp")
					||url.endsWith(".htm")
					||url.endsWith(".html")){//如果是html或jsp在内部打开
				LogMgr.showLog("-----load url in webview-------");
				webView.loadUrl(url);
			}else{
				LogMgr.showLog("----load url in internet--------");
				Uri wzcc1 = Uri.parse(url);
				Intent anquan= new Intent(Intent.ACTION_VIEW, wzcc1);
				startActivity(anquan);
			}
		}
	}
	
	private class  WebPageClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps clicked links in this WebView instead
			// of an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favi) {
			LogMgr.showLog("begin-----------url="+url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog != null) {
				dialog.dismiss();
			}
			LogMgr.showLog("end-----------url="+url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event goes back a page; repeats from a held key, or Back with no
		// history, fall to default handling.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
			webView.goBack();
			if (dialog != null) {
				dialog.dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu,this);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item,this);
		return super.onMenuItemSelected(featureId, item);
	}
}
