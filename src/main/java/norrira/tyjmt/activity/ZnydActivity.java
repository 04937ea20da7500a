/*
 * Shows a web page inside the activity, picking the start address and heading from the "tag" extra
 * of the launching intent. onCreate finds the views, then InitData sets up the WebView
 * (JavaScript, zoom, cookies, GBK text, two clients) and loads the page. The page client keeps
 * links on the start page's host inside the WebView and hands other hosts to outside apps as view
 * intents. After each page finishes, the page's script is asked to send its HTML back through the
 * html_obj bridge into the content field, which a delayed task then reads. The chrome client
 * drives both the window progress feature and the loading bar.
 */
package norrira.tyjmt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

public class ZnydActivity extends FrameActivity {
	private WebView webView;
	private TextView title;
	private Intent intent;
	
	private ProgressBar loading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which would otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dxyh);
		// InitView has to run first because InitData writes to title and webView, and the progress
		// callback uses loading.
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {

	}

	private void InitData() {
		intent = getIntent();
		String tag = intent.getStringExtra("tag");
		String url = null;
		// The literal-first equals tolerates a missing extra, so a null tag or any other value
		// falls through to the last branch's page.
		if ("hz".equals(tag)) {
			title.setText("户政业务智能咨询引导");
			url = "http://203.0.113.10:18082/Police2/jxt_yewutype.flow";
		}else if("lshj".equals(tag)){
			title.setText("律师预约会见");
			url = "http://www.visits.example/gsmpro/new/JMTAppHtml5/lshjsqb.html";
		}else if("jshj".equals(tag)){
			title.setText("家属预约会见");
			url = "http://www.visits.example/gsmpro/new/JMTAppHtml5/jshjyysq.html";
		}else{
			title.setText("智能咨询");
			url = "http://203.0.113.10:18082/Police2/jxt_yewutype_crj.flow";
		}
		
		
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
        // Below 4.2 every public method of the bridge, reflection included, is open to the page's script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	webView.addJavascriptInterface(new getJavaScriptLocalObj(), "html_obj");
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setDefaultTextEncodingName("GBK");
		CookieManager.getInstance().setAcceptCookie(true); 

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {                //载入进度改变而触发
				// The window progress feature uses a 0 to 10000 range, so page progress is scaled
				// by 100, e.g. 45 becomes 4500.
				ZnydActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress*100);
				
				super.onProgressChanged(view, progress);
				
				// The bar is hidden at 99 or more, not only at 100.
				if (progress >= 99) {
					loading.setVisibility(View.GONE);         //隐藏ProgressBar
				}
				else
				{
					loading.setVisibility(View.VISIBLE);              //开始进度
					loading.setProgress(progress);       //设置到进度条
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String titlet) {                  //当加载的网页需要重新定义标题标题时
				ZnydActivity.this.setTitle(titlet);                //设置新标题
				super.onReceivedTitle(view, titlet);
	           
			}

	       });
		// homeHost is taken from the start address before loading so that shouldOverrideUrlLoading
		// has a host to compare against from the first link on.
		homeHost = Uri.parse(url).getHost();
		webView.loadUrl(url);
		nowurl = url;
		
	}

	private void InitView() {
		loading = (ProgressBar) findViewById(R.id.loading);
		webView = (WebView) findViewById(R.id.webView);
		title = (TextView) findViewById(R.id.title);
	}
	
	private String nowurl;
	private String homeHost;
	private class WebPageClient extends WebViewClient {  
		  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            Uri uri = Uri.parse(url);
            // Hosts are compared ignoring case; a null homeHost or a url with no host goes to the
            // else branch.
            if (homeHost != null && homeHost.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);  
                nowurl = url;
            } else {
                try {
                    // If no app can handle the url the exception is swallowed and the tap does
                    // nothing; returning true means the WebView itself never loads a foreign host.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                }
            }
            return true;  
        }  
        // 设置结束加载函数  
        @Override  
        public void onPageFinished(WebView view, String url) {  
            getHtmlTitle(view);
            super.onPageFinished(view, url);
        }  
    } 
	 String content;
	 private void getHtmlTitle(WebView view) {         //获取html标题
	        // The script wraps the html element's inner HTML in head tags and passes it to
	        // html_obj.showSource, which stores it in content.
	        view.loadUrl("javascript:window.html_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	        // The one-second delay on the main thread gives the bridge call time to set content;
	        // until it arrives, content is null or still holds the previous page.
	        new Handler().postDelayed(new Runnable(){
	            	@Override
	            	public void run() {
	            		if (content != null) {
	            			if (content.indexOf("<title>") != -1) {
	            				int ElemetLen = "<title>".length();
	            				content.substring(content.indexOf("<title>") + ElemetLen, content.indexOf("</title>"));
	            			}else if (content.contains("card title")) {
	            				int ElemetLen = "<card title=".length() + 1;
	            				String cardtitle = content.substring(content.indexOf("<card title=") + ElemetLen);
	            				cardtitle.substring(0, cardtitle.indexOf("\""));
	            			}
	            		}
	            	}
	        },
	        1000);  
	    } 
	 //JS
    final class getJavaScriptLocalObj {        
        /**
         * The page's script calls this off the main thread; it only stores the string for the
         * delayed task to read.
         */
        public void showSource(String html) {
        	content = html;
        }
    }
}
