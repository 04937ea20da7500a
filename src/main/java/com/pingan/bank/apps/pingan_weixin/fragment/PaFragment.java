/*
 * Hosts a web page in an Android fragment that posts form data to a configured URL, bridges that
 * page to native code and closes the hosting activity with a result code. onCreate stores the
 * arguments and registers two broadcast receivers. One reacts to the secure keyboard closing by
 * pushing the typed text and three stored parameters into page JavaScript; the other carries
 * payment results through onWxPayResult to finishWithResult. onCreateView builds and configures
 * the web view, and onActivityCreated then posts the data and registers the payment SDK app ID, so
 * it depends on the arguments stored in onCreate. The web view lives in a static field, and pause,
 * resume and destroy are forwarded to it.
 */
package com.pingan.bank.apps.pingan_weixin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pingan.bank.apps.pingan_weixin.CallBack;
import com.pingan.bank.apps.pingan_weixin.Common;
import com.pingan.bank.apps.pingan_weixin.PWX;
import com.pingan.bank.apps.pingan_weixin.R;
import com.pingan.bank.apps.pingan_weixin.receiver.SAKbdReceiver;
import com.pingan.bank.apps.pingan_weixin.util.MD5;
import com.pingan.bank.apps.pingan_weixin.widget.AdvancedWebView;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.VolleyLog;
import com.sa.isecurity.plugin.SAEditText;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("NewApi")
public class PaFragment extends BaseFragment implements AdvancedWebView.Listener {

	/**
	 * Static, so this one reference is shared by every instance of the class; the lifecycle
	 * methods reach it through the class name.
	 */
	static AdvancedWebView webView;
	ProgressBar progressBar;
	
	/**
	 * Overwritten by each getInstance call.
	 */
	private static PaFragment instance;

	private Bundle arguments;
	
	/**
	 * These three values are passed back unchanged as the second to fourth arguments of the page's
	 * resultPwdKeyboard call.
	 */
	String pwdParam1;
	String pwdParam2;
	String pwdParam3;
	
	private SAKbdReceiver keyboardReceiver = null;
	private PaFragment$WXBroadcastReceiver wxReceiver = null;
	
	/**
	 * Its text becomes the first argument of resultPwdKeyboard.
	 */
	SAEditText passwordInput;
	
	/**
	 * Created during field initialisation from the application context; registerApp is called on
	 * it later, in onActivityCreated.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(PWX.getAppContext(), null);
	PayReq payReq;
	
	/**
	 * Bound to the thread that constructs the fragment; the keyboard callback posts its script
	 * calls onto it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private PaFragment() {
	}

	/**
	 * onActivityCreated reads a PostData entry from the arguments, so callers need to pass a
	 * non-null bundle containing that key.
	 */
	public static PaFragment getInstance(Bundle args) {
		instance = new PaFragment();
		if (args != null)
			instance.setArguments(args);

		return instance;
	}

	@Override
	protected final void closeWithCancel() {
		// Cancels pending PAVolley requests, sets result code 4096 and finishes; any exception,
		// such as a null activity after detach, is logged instead of thrown.
		try {
			PAVolley.cancelPendingRequests(null);
			
			getActivity().setResult(4096);
			getActivity().finish();
			
		} catch(Exception ex) {
			VolleyLog.c("Back Error: %s", ex.getMessage());
		}
	}
	
	@SuppressLint("NewApi")
	protected final void finishWithResult(String code, String msg) {
		final Intent data = new Intent();
		// For example, code "0" and msg "支付结果" give {"errorCode":"0", "errorMsg":"支付结果"}; the
		// values are inserted by plain formatting.
		String result = String.format("{\"errorCode\":\"%s\", \"errorMsg\":\"%s\"}", code, msg);
		
		if ("0".equals(code)) {
			data.setData(Uri.parse("PWX://result/ok/"));
			data.putExtra("pa_result_data_back", result);
			getActivity().setResult(4101, data);
			
		} else {
			data.setData(Uri.parse("PWX://result/fail/"));
			data.putExtra("pa_result_data_back", result);
			getActivity().setResult(4097, data);
			
		}
		
		getActivity().finish();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Loads an empty page first so the view starts blank before the POST.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		// Post data is logged only when the URL contains "://test".
		if (Common.Url_Pa_Weixin.contains("://test")) VolleyLog.b("PostData->%s", arguments.get("PostData").toString());
		// The string form of PostData becomes the POST body, encoded with the platform default
		// charset.
		webView.postUrl(Common.Url_Pa_Weixin, arguments.get("PostData").toString().getBytes());

		if (wxApi != null) {
			VolleyLog.b("msgApi=%s", wxApi.toString() + getActivity().getPackageManager());
			VolleyLog.b("msgApi.isWXAppInstalled()=%s", wxApi.isWXAppInstalled() + "");
			VolleyLog.b("msgApi.isWXAppSupportAPI()=%s", wxApi.isWXAppSupportAPI() + "");
			wxApi.registerApp(PWX.getWxAppId());
		} else {
			VolleyLog.c("msgApi is null");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		webView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast runs before super.onAttach; a host activity that does not implement CallBack
		// throws ClassCastException here.
		callBack = (CallBack) activity;

		super.onAttach(activity);
	}
	
	@Override
	public void onBackPressed() {
		handleBack();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept in a field because onActivityCreated reads it later.
		arguments = getArguments();
		
		//键盘插件-处理完成 广播接受器
		keyboardReceiver = new SAKbdReceiver();
		keyboardReceiver.setOnCloseListener(new SAKbdReceiver.OnCloseKeyboardListener() {
			
			@Override
			public void onCloseKeyboard() {
				if (handler!=null) {
					// Posting keeps the two script calls in order: showTime runs first, then
					// resultPwdKeyboard.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 密码键盘回掉处理
							webView.loadUrl("javascript:showTime();");
							// With text abc and parameters p1, p2, p3 this loads
							// javascript:resultPwdKeyboard('abc', 'p1', 'p2', 'p3'); a null
							// parameter appears as the quoted text 'null'.
							webView.loadUrl("javascript:resultPwdKeyboard('" + passwordInput.getText()+ "', '" + pwdParam1 + "', '" + pwdParam2 + "', '" + pwdParam3 + "');");						
						}
					});
				}
			}
		});
		
		//微信支付 结果 广播接受器  
		wxReceiver = new PaFragment$WXBroadcastReceiver(PaFragment.this);
		
		// Both receivers are registered on the activity here and unregistered in onDestroy.
		getActivity().registerReceiver(keyboardReceiver, new IntentFilter("com.sa.isecurity.plugin.sakbd"));
		
		// WeiXin ReciverActionStr
		IntentFilter filter = new IntentFilter("com.pingan.bank.apps.pingan_weixin.wxpay_result");
		// 只接收持有本应用签名级权限的发送方（即本应用）的支付结果
		getActivity().registerReceiver(wxReceiver, filter, getActivity().getPackageName() + ".permission.WXPAY_RESULT", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is resolved by name at runtime from the host package.
		rootView = inflater.inflate(getResources().getIdentifier("pa_x_fragment_web", "layout", getActivity().getPackageName()), container, false);
		
		// debug方式 打开 WebDebuger
		if (Common.Url_Pa_Weixin.contains("://test")) {
			// Remote debugging needs API 19 or later and is enabled only for a test URL in a
			// debuggable app.
			if (Build.VERSION.SDK_INT >= 19) {
				if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
					WebView.setWebContentsDebuggingEnabled(true);
				}
			}
		}
		
		webView = (AdvancedWebView) rootView.findViewById(R.id.pa_x_webView);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android; Example_Pay Android App) AppleWebKit/537.36 (KHTML, like Gecko) Chrome Mobile Safari/537.36");
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.pa_x_progress_bar);
		// The drawable is looked up by name and given its intrinsic bounds before use; the bar
		// starts hidden.
		Drawable mDrawable = getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier("pa_x_barcolor", "drawable", getActivity().getPackageName()));
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        progressBar.setProgressDrawable(mDrawable);
		progressBar.setVisibility(View.GONE);

		webView.setListener(getActivity(), PaFragment.this);
		
		/** Web 组件 功能设置
		 *  处理 JS弹出框  事件
		 *  注入 JS回调接口
		 *  WebViewClient 事件
		 *  WebChromeClient 事件 
		 *  
		 */
		webView.getSettings().setAllowFileAccess(true);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
	
		// Exposes a bridge object to page script under the name android.
		webView.addJavascriptInterface(new PaFragment$JavaScriptInterface(this, (byte) 0), "android");
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
				// A failure in stopLoading is ignored so the recovery steps still run: step back
				// if history allows, then load about:blank.
				try {
					webView.stopLoading();
				} catch (Exception e) {
				}
	
				if (webView.canGoBack()) {
					webView.goBack();
				}
	
				webView.loadUrl("about:blank");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Alerts are only logged and confirmed at once; returning true tells WebView no
				// default dialog is needed.
				VolleyLog.c("alert:%s", message);
	            result.confirm();  
			    return true;  
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				VolleyLog.c(message);
			    // Page script waits until the user picks OK (confirm) or Cancel (cancel) in this
			    // native dialog.
			    new AlertDialog.Builder(getActivity())
			        .setMessage(message)
			        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                result.confirm();
			            }
			        })
			        .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                result.cancel();
			            }
			        })
			        .create()
			        .show();
			    return true;
			}
			
		    @Override  
		    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		    	// Prompts are logged and then left to the default handling.
		    	VolleyLog.c(message);
		        return super.onJsPrompt(view, url, message, defaultValue, result);  
		    }

		});
		
		return rootView;
    }

	@Override
	public void onDestroy() {
		// The web view is destroyed and both receivers are unregistered before super.onDestroy.
		PaFragment.webView.onDestroy();

		//注销 键盘插件 广播接受器
		if (keyboardReceiver!=null) {
			getActivity().unregisterReceiver(keyboardReceiver);
		}
		//注销 微信支付 广播接受器
		if (wxReceiver!=null) {
			getActivity().unregisterReceiver(wxReceiver);
		}
		
		super.onDestroy();
	}

  	/**
  	 * These AdvancedWebView.Listener callbacks take no action.
  	 */
  	@Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }
  	
  	@Override
    public void onExternalPageRequest(String url) {
    }

  	@Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

  	@Override
    public void onPageFinished(String url) {
  	}

  	@Override
    public void onPageStarted(String url, Bitmap favicon) {
    }
  	
	@Override
	@SuppressLint("NewApi")
	public void onPause() {
		// Pauses the web view before super, the reverse of the order in onResume.
		PaFragment.webView.onPause();
		
		super.onPause();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		PaFragment.webView.onResume();
	}

	// 返回 支付结果 并 关闭 页面
	void onWxPayResult(final String code) {
		// Switches to the UI thread before finishing, since the caller may run elsewhere.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				finishWithResult(code, "支付结果");
			}
		});
	}
	
	// 生产 微信 支付 客户端需要的 签名校验字符串
    static String signParams(List<NameValuePair> signParams) {
        // Builds name=value& pairs in list order and appends key= with the app key. For example,
        // [(appid,a),(noncestr,n)] gives appid=a&noncestr=n&key=K; an empty list gives key=K. The
        // list is not sorted here, so callers supply the order the verifier expects.
        StringBuilder appSign = new StringBuilder();

        for (int i = 0; i < signParams.size(); i++) {
        	appSign.append(signParams.get(i).getName());
        	appSign.append('=');
        	appSign.append(signParams.get(i).getValue()).append('&');
        }

        appSign.append("key=")
        .append(PWX.getWxAppKey());

        // The MD5 digest of the default-charset bytes, as uppercase hex.
        String sign = MD5.hexDigest(appSign.toString().getBytes()).toUpperCase();

        return sign;
    }

}
