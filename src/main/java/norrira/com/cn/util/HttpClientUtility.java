/*
 * Sends form-encoded POST requests through one shared Apache HttpClient and wraps the outcome in a
 * ResponseResult. post may register a caller's SSL socket factory, adds the application id and
 * client key from UBTracker as headers, and classifies the reply by its status code. Most
 * exceptions make it return null, so callers must check for null.
 */
package norrira.com.cn.util;

import android.content.Context;

import norrira.com.cn.UBTracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The Class HttpClientUtility.
 */
public final class HttpClientUtility {

	/** 日志 标签 */
	private static final String LogTag = HttpClientUtility.class
			.getCanonicalName();

	/** HTTP客户端 */
	private static HttpClient mHttpClient = new DefaultHttpClient();

	 /**
	  * A non-null factory is registered as the https scheme on port 8443 in the shared client's
	  * registry, where it stays for later requests; null leaves the registry as it was.
	  */
	 private static void configSSLSocketFactory(Context context,SSLSocketFactory factory,HttpClient hcClient) throws Exception {
	        if(factory!=null){
	            Scheme httpsScheme = new Scheme("https", factory, 8443);
	            hcClient.getConnectionManager().getSchemeRegistry().register(httpsScheme);
	        }

	    }
	/**
	 * Post.
	 * 
	 * @param mContext
	 *            the app
	 * @param factory
	 * 
	 * @param url
	 *            the url
	 * @param params
	 *            the params
	 * @return the response result
	 */
	public static ResponseResult post(Context mContext,SSLSocketFactory factory,
			String url, ArrayList<BasicNameValuePair> params) {

		ResponseResult mResult = null;

		HttpPost mHttpPost = new HttpPost(url);

		try {

			configSSLSocketFactory(mContext,factory,mHttpClient);
			
			// Every pair is URL-encoded as UTF-8 into the request body.
			UrlEncodedFormEntity mHttpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			
			mHttpPost.addHeader("UBTracker-Application-Id", UBTracker.Application_Id);
			mHttpPost.addHeader("UBTracker-Client-Key", UBTracker.Client_Key);
			
			mHttpPost.setEntity(mHttpEntity);
			// Client Key 不写入日志
			android.util.Log.i(LogTag, Arrays.toString(mHttpPost.getHeaders("UBTracker-Application-Id")));
			
			// Blocks the calling thread, which in this code is the tracker's HandlerThread.
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);

			int statusCode = mHttpResponse.getStatusLine().getStatusCode();

			String responseContent = EntityUtils.toString(
					mHttpResponse.getEntity()).trim();

			// An empty body is replaced by fixed text, so neither the log line nor the
			// ResponseResult carries an empty string.
			if (responseContent.length() == 0) {
				responseContent = "responseContent is empty";
			}

			android.util.Log.d(LogTag, String.format("statusCode : %s  >>> responseContent %s", statusCode, responseContent));

			// Only 200 counts as success; e.g. 201 or 204 give a failed ResponseResult that keeps
			// the same body text.
			switch (statusCode) {
			case HttpStatus.SC_OK:
				mResult = new ResponseResult(true, statusCode, responseContent);
				break;
			default:
				mResult = new ResponseResult(false, statusCode, responseContent);
				break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (HttpHostConnectException e1) {
			e1.printStackTrace();
			// The only exception turned into a result, with status -1; it is caught before
			// IOException, its superclass, so this branch is reached.
			mResult = new ResponseResult(false, -1, "HttpHostConnectException");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null when any other exception was caught.
		return mResult;
	}
}
