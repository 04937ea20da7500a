/*
 * Sends the app's HTTP requests and downloads, with retries, and turns the replies into parsed XML
 * results, bitmaps or files on disk. Each public request method builds a new DefaultHttpClient,
 * registers an HTTPS trust store on it through initkey, and passes it to a private worker. The
 * worker tries up to three times and returns a {"Y"/"N", code, body} array. On "Y" the body goes
 * to XmlParser. Every request carries common parameters from getParams or getParamsStr: device
 * ids, app version, a timestamp, and an MD5 authstring built from the interface name and a key.
 */
package norrira.tyjmt.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MD5;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.xmlparse.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static helpers, so callers use it without an instance, and no state is shared between
 * calls beyond what MyUtil reads from stored preferences.
 */
public class CommonBus extends Activity{

	/**
	 * 
	 * @param activity 
	 * @param strUrl 请求的url
	 * @param key_values 请求的参数列表
	 * @param file 上传的文件列表
	 * @param isproxy 是否代理方式连网
	 * @param xmlparams 要解析的参数列表
	 * @return Object[]，成功时为xml解析结果；失败时为{"N","错误码","",空列表}
	 */
	public static Object[] httpRequestPost(Context activity, String strUrl,String[][] key_values,File[] file, boolean isproxy,String[] xmlparams){
		// Default result used only on failure; on success it is replaced by whatever
		// XmlParser.doInBackground returns for xmlparams.
		Object[] resultObject = new Object[4];
				
			//创建http请求
			HttpClient hcClient = new DefaultHttpClient();
			try {
				// A failure to load the trust store is only printed, so the request still goes out
				// on the client's default scheme registry.
				initkey(activity,hcClient);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The upload worker closes the client's connection manager before returning, so
			// hcClient cannot be reused after this call.
			String[] requeststr = CommonBus.httpRequestPostUpLoad((DefaultHttpClient)hcClient, activity, strUrl, key_values,file, isproxy);
			//返回请求结果Y，表示成功
			if (requeststr != null && requeststr[0] != null && "Y".equalsIgnoreCase(requeststr[0]) && requeststr[2] != null) {
				// Runs only when the worker reported "Y" and gave a non-null body, which is
				// trimmed and non-empty.
				XmlParser xmlparser = new XmlParser(requeststr[2]);
				resultObject = xmlparser.doInBackground(xmlparams);
			}else {
			//返回请求结果N，表示失败
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			// Failure result keeps the worker's status and error code (-100 to -107), with an
			// empty string and an empty list in the last two slots so callers can read the same
			// four-slot shape either way.
			resultObject[0]=requeststr[0];
			resultObject[1]=requeststr[1];
			resultObject[2]="";
			resultObject[3] = list;
			}
		return resultObject;
	}
	
	/*
	 * httppost请求，参数拼在url上
	 */
	public static Object[] httpRequest(Context activity, String strUrl,String[][] key_values, boolean isproxy,String[] xmlparams){
		// Same flow as httpRequestPost, but the worker sends a POST with no body; all parameters
		// travel in the query string built by getParamsStr.
		Object[] resultObject = new Object[4];
		
		//创建http请求
		HttpClient hcClient = new DefaultHttpClient();
		try {
			initkey(activity,hcClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses a 60-second timeout, where the upload and image workers use 20 seconds.
		String[] requeststr = CommonBus.httpRequestPostStr((DefaultHttpClient)hcClient, activity, strUrl, key_values, isproxy);
		//返回请求结果Y，表示成功
		if (requeststr != null && requeststr[0] != null && "Y".equalsIgnoreCase(requeststr[0]) && requeststr[2] != null) {
			XmlParser xmlparser = new XmlParser(requeststr[2]);
			resultObject = xmlparser.doInBackground(xmlparams);
		}else {
		//返回请求结果N，表示失败
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		resultObject[0]=requeststr[0];
		resultObject[1]=requeststr[1];
		resultObject[2]="";
		resultObject[3] = list;
		}
	return resultObject;
}
	/*
	 * httppost请求
	 */
	public static Object[] httpPost(Context activity, String strUrl,String[][] key_values, boolean isproxy,String[] xmlparams){
		// Same flow again, but the worker sends the parameters as a GBK form-encoded body and
		// leaves the URL unchanged.
		Object[] resultObject = new Object[4];
			//创建http请求
			HttpClient hcClient = new DefaultHttpClient();
			try {
				initkey(activity,hcClient);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Resolves to the private httpPost(DefaultHttpClient, ...) overload because of the
			// first argument's type.
			String[] requeststr = CommonBus.httpPost((DefaultHttpClient)hcClient, activity, strUrl, key_values, isproxy);
			//返回请求结果Y，表示成功
			if (requeststr != null && requeststr[0] != null && "Y".equalsIgnoreCase(requeststr[0]) && requeststr[2] != null) {
				XmlParser xmlparser = new XmlParser(requeststr[2]);
				resultObject = xmlparser.doInBackground(xmlparams);
			}else {
			//返回请求结果N，表示失败
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			resultObject[0]=requeststr[0];
			resultObject[1]=requeststr[1];
			resultObject[2]="";
			resultObject[3] = list;
			}
		return resultObject;
	}
	
	/**
	 * 加证书
	 * @param context
	 * @param hcClient
	 * @throws Exception
	 */
	private static void initkey(Context context,HttpClient hcClient) throws Exception{
		//密钥库password
		String storePassword ="KEYSTORE_PASSWORD";
		
		// Loads the BKS store from the server_trust raw resource and uses it as the trust material
		// for TLS, so only servers whose certificates chain to it are accepted on this scheme.
		KeyStore trusKeyStore = KeyStore.getInstance("BKS");
		trusKeyStore.load(context.getResources().openRawResource(R.raw.server_trust), storePassword.toCharArray());
		SSLSocketFactory socketFactory=new SSLSocketFactory(trusKeyStore);
		// Registering "https" with default port 8443 means https URLs without an explicit port
		// connect to 8443 on this client.
		Scheme scheme=new Scheme("https", socketFactory, 8443);
		hcClient.getConnectionManager().getSchemeRegistry().register(scheme);
	}
	/**
	 * 下载文件
	 * @param strPath downloadurl
	 * @param size 断点续传位置
	 * @param filePath savePath
	 * @return 1下载成功,-1下载失败
	 */
	public static int httpDownLoad(String strPath,long size,final String filePath, final Handler handler,final Boolean isgoon){
			// The saved file is named after the last URL path segment, e.g. ".../files/app.apk"
			// gives "app.apk".
			String url = strPath;
			int index = strPath.lastIndexOf("/");
			final String apkName = strPath.substring(index+1, strPath.length());
			InputStream is = null;
			try {
			HttpClient client_test = new DefaultHttpClient();
			HttpGet request_test = new HttpGet(url);
			// A first full GET is sent only to read the content length; its body is not read here.
			long fileSize = client_test.execute(request_test).getEntity().getContentLength();
			//已下载过,返回下载成功
			if(fileSize !=0 &&size==fileSize){
				// A non-zero length equal to size means the file is already complete, so the
				// handler gets what=2 at once and no data is fetched.
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
				return 1;
				
			}
			// Resumes from the saved position, e.g. size 1000 and fileSize 5000 gives
			// "bytes=1000-5000"; the same request object is then sent a second time with this
			// header.
			Header header_size = new BasicHeader("Range", "bytes=" + size + "-"
					+ fileSize); 
			request_test.addHeader(header_size);
			HttpEntity entity = client_test.execute(request_test).getEntity();
			is = entity.getContent();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			// filePath is treated as a directory and created with its parents when missing.
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File myTempFile = new File(filePath + "/" + apkName);
			RandomAccessFile fos = new RandomAccessFile(myTempFile,"rw");
			// Writing starts at offset size, so earlier bytes on disk are kept and the new bytes
			// continue the file.
			fos.seek(size);
			byte buf[] = new byte[1024];
			int numread;
			long downloadfilesize = 0l;
			// Reads 1 KB chunks until the stream ends; when isgoon is false the loop stops after
			// the first chunk.
			do {
				numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
				if (handler != null) {
					Message msg = new Message();
					downloadfilesize +=numread;
					// Progress counts the resumed bytes too: with size 1000, fileSize 5000 and one
					// 1024-byte chunk, msg.obj becomes "5000,2024".
					double num = (downloadfilesize+size) / (double)fileSize;
					msg.what = 1;
				    msg.obj = fileSize+","+(downloadfilesize+size);
					handler.sendMessage(msg);
				}
			} while (isgoon);
			is.close();
			} catch (Exception e) {
				// Any exception, including a null stream, returns -1 without sending the what=2
				// completion message.
				e.printStackTrace();
				return -1;
			}
			// what=2 tells the handler the download finished; what=1 messages carry progress.
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
			try {
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
	}
	/**
	 * 
	 * @param strUrl 请求的url
	 * @param key_values 请求的参数列表
	 * @param file 上传的文件列表
	 * @param isproxy 是否代理方式连网
	 * @return 【请求结果Y，或者N;不为Y的时候，String[] =["Y或N","错误码","xml"]
	 */
	private static String[] httpRequestPostUpLoad(DefaultHttpClient client,Context activity,String strUrl,String[][] key_values,File[] file, boolean isproxy){
		// Starts as success; slot 1 gets the error code and slot 2 the trimmed response body.
		String[] returnParam = { "Y", "0", "" };
		boolean connout = true;
		int connIndex = 1;//初始第一次请求	
		// connIndex starts at 1 and is raised before each try while below 4, so there are at most
		// three attempts (connIndex 2, 3, 4).
		int intconn = 4;//初始请求4次
		int intconnouttime = 20*1000;//首次超时20S
		String strresult = null;
		while (connIndex < intconn && connout) {//3次连接
			connIndex++;
			//判断是否有网络连接
			if(MyUtil.hasInternet(activity)==false){//无网络连接
				// With no connection, fails at once with -100 and makes no request.
				returnParam[0]="N";
				returnParam[1]="-100";
				break; //返回到activity
			}
			LogMgr.showLog("这是第"+(connIndex-1)+"次请求。");
			// Sets both the connect timeout and the socket read timeout to 20 seconds on the
			// shared client for this attempt.
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,intconnouttime);
			HttpConnectionParams.setSoTimeout(httpParams, intconnouttime);	
			client.setParams(httpParams);
			//判断连网方式
			if(isproxy){//wap
				// In proxy mode every request goes through a fixed HTTP proxy on port 80;
				// otherwise it connects directly.
				HttpHost proxy = new HttpHost("10.0.0.200",80);	
		        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		        LogMgr.showLog(CommonBus.class.getName()+","+"代理方式连网");
			}else{
				LogMgr.showLog(CommonBus.class.getName()+","+"无代理方式连网");
			}
			//自定义参数
			strUrl = getParamsStr(activity, strUrl, key_values);
			// strUrl now carries the common and caller parameters in its query string, and the
			// POST body holds only the files.
			HttpPost httpRequest = new HttpPost(strUrl);
			try {
				MultipartEntity mpentity = new MultipartEntity();
				// Each file becomes a part named "file0", "file1", ... in array order; an empty
				// array sends an empty multipart body.
				for(int i=0;i<file.length;i++){
					LogMgr.showLog("files["+i+"]=>"+file[i].getName());
					mpentity.addPart("file"+i, new FileBody(file[i]));
				}
				httpRequest.setEntity(mpentity);
				HttpResponse httpResponse = client.execute(httpRequest);
				// A non-200 status leaves strresult null, which the next check reports as -101 and
				// does not retry.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strresult = EntityUtils.toString(httpResponse.getEntity());
					LogMgr.showLog("Right Response:"+httpResponse.getStatusLine().toString());
				} else {
					LogMgr.showLog("Error Response:"+httpResponse.getStatusLine().toString());
				}
				// A non-empty body ends the loop as success; the trimmed text is what XmlParser
				// later reads.
				if (!(strresult == null || "".equalsIgnoreCase(strresult))) {
					strresult = strresult.trim();
					returnParam[2]=strresult;	
					LogMgr.showLog(strresult);
					connout = false;
				} else {// 请求返回为空
					returnParam[0] = "N";
					returnParam[1] = "-101";
					LogMgr.showLog("请求返回为空");
					break;
				}
			} catch (UnsupportedEncodingException e) {
				// UnsupportedEncodingException and SocketException extend IOException, so they
				// must be caught before the IOException branch or their codes (-102, -103) would
				// never be set.
				LogMgr.showLog("httpRequest.setEntity 参数解码失败" + " exception:" + e.toString());
				returnParam[0] = "N";
				returnParam[1] = "-102";
				connout = false;
				break; //跳出连接到activity
			} catch (SocketException e) {
				// SocketException retries until the attempt with connIndex 4; only then is it
				// reported as -103.
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.2 SocketException:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-103";
					break;//返回到后台activity
				}
			} catch (IOException e) {
				// Other IOExceptions do not retry: -104, or -107 when the exception text contains
				// "TimeoutException" in any case.
				returnParam[0] = "N";
				returnParam[1] = "-104";
				if(e.toString().toLowerCase().indexOf("TimeoutException".toLowerCase())!=-1){
					returnParam[1] = "-107";//请求到数据超时
				}
				LogMgr.showLog("This is NO.3 IOException exception:" + e.toString());
				break; //请求失败，返回到activity
			} catch (Exception e) {
				// Non-IO exceptions retry like socket errors and end with -105 after the third
				// attempt.
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.4 exception:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-105";
					break;//返回到后台activity
				}
			} finally {
				LogMgr.showLog("The finally is runing");
				// Runs after every attempt, including one that is about to be retried, and shuts
				// down the client's connection manager.
				if(client.getConnectionManager()!= null){
					client.getConnectionManager().shutdown();
					LogMgr.showLog("shoutdown,shotdown is ok");
				}
			}
		}
		LogMgr.showLog("httpRequestPostStr--->returnParam[0]="+returnParam[0]+",returnParam[1]="+returnParam[1]+",returnParam[2]="+returnParam[2]);
		return returnParam;
	}
	
/**
 * 图片下载
 * @param activity
 * @param strUrl
 */
public static Bitmap httpRequestGetImg(Context activity, String strUrl,File cacheDir){
	
	// Returns null when the image cannot be read from cache or network.
	Bitmap result = null;
			//创建http请求
		HttpClient hcClient = new DefaultHttpClient();
		try {
			initkey(activity, hcClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always connects without the proxy.
		result = CommonBus.httpGetImg((DefaultHttpClient)hcClient, activity, strUrl,false,cacheDir);
	
		return result;
}

/**
 * Returns the decoded bitmap or null; the status codes in returnParam are not returned, so callers
 * only see null on failure.
 */
private static Bitmap httpGetImg(DefaultHttpClient client,Context activity,String strUrl,boolean isproxy,File cacheDir){
		Bitmap result = null;
		boolean connout = true;
	int connIndex = 1;//初始第一次请求	
	int intconn = 4;//初始请求4次
	int intconnouttime = 20*1000;//首次超时20S
		String[] returnParam = {"Y","0",""};
		while (connIndex < intconn && connout) {//3次连接
			connIndex++;
			//判断是否有网络连接
			if(MyUtil.hasInternet(activity)==false){//无网络连接
				returnParam[0]="N";
				returnParam[1]="-100";
				break; //返回请求  成果
			}
			LogMgr.showLog("这是第"+(connIndex-1)+"次请求。");
			HttpGet httpRequest = new HttpGet(strUrl);
			
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,intconnouttime);
			HttpConnectionParams.setSoTimeout(httpParams, intconnouttime);	
			client.setParams(httpParams);
			//判断连网方式
			if(isproxy){//wap
				HttpHost proxy = new HttpHost("10.0.0.200",80);	
		        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		        LogMgr.showLog(CommonBus.class.getName()+","+"代理方式连网");
			}else{
				LogMgr.showLog(CommonBus.class.getName()+","+"无代理方式连网");
			}
			
			try {
				if(cacheDir!=null){
					 // The cache file name is MD5.compile of the whole URL plus the text from its
					 // last ".", e.g. ".../a/b.png" keeps ".png"; a URL with no "." makes
					 // substring throw, which the generic handler retries.
					 final File localFile = new File(cacheDir, MD5.compile(strUrl)+strUrl.substring(strUrl.lastIndexOf(".")));
					if(localFile.exists()){
						// A cache hit decodes from disk with no network request and counts as
						// success even if decoding gives null.
						result = BitmapFactory.decodeFile(localFile.getAbsolutePath());
					}else{
						if(!cacheDir.exists()){
							cacheDir.mkdirs();
						}
						// The response is written to the cache file first and then decoded from
						// it, so a later call for the same URL uses the cache.
						HttpResponse httpResponse = client.execute(httpRequest);
						final int responseCode = httpResponse.getStatusLine().getStatusCode();
						if (responseCode == HttpStatus.SC_OK) {
							HttpEntity entity = httpResponse.getEntity();
							FileOutputStream fileOutputStream = new FileOutputStream(localFile);
							InputStream inStream = entity.getContent();
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = inStream.read(buffer)) != -1) {
								fileOutputStream.write(buffer, 0, len);
							}
							inStream.close();
							fileOutputStream.close();
							result = BitmapFactory.decodeFile(localFile.getAbsolutePath());
						}
					}
				}else{
					// Without a cache directory the stream is decoded directly and nothing is
					// stored.
					HttpResponse httpResponse = client.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inStream = null;
						inStream = httpResponse.getEntity().getContent();
						result = BitmapFactory.decodeStream(inStream);
					}
				}
				// Reached for both cache hits and non-200 replies, so a non-200 status ends the
				// loop with a null result instead of retrying.
				connout = false;
			} catch (UnsupportedEncodingException e) {
				LogMgr.showLog("httpRequest.setEntity 参数解码失败" + " exception:" + e.toString());
				returnParam[0] = "N";
				returnParam[1] = "-102";
				connout = false;
				break; //跳出连接到activity
			} catch (SocketException e) {
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.2 SocketException:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-103";
					break;//返回到后台activity
				}
			} catch (IOException e) {
				returnParam[0] = "N";
				returnParam[1] = "-104";
				if(e.toString().toLowerCase().indexOf("TimeoutException".toLowerCase())!=-1){
					returnParam[1] = "-107";//请求到数据超时
				}
				LogMgr.showLog("This is NO.3 IOException exception:" + e.toString());
				break; //请求失败，返回到activity
			} catch (Exception e) {
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.4 exception:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-105";
					break;//返回到后台activity
				}
			} finally {
				LogMgr.showLog("The finally is runing");
				if(client.getConnectionManager()!= null){
					client.getConnectionManager().shutdown();
					LogMgr.showLog("shoutdown,shotdown is ok");
				}
			}
		}
		return result;
	}
	/**
	 * 
	 * @param activity
	 * @param strUrl
	 * @param key_values
	 * @param isproxy
	 * @return String[] =["Y或N","错误码","xml"]
	 */
	private static String[] httpRequestPostStr(DefaultHttpClient client,Context activity,String strUrl,String[][] key_values, boolean isproxy){
			// Same retry and error-code rules as httpRequestPostUpLoad, but it sends a POST with
			// no body.
			String[] returnParam = { "Y", "0", "" };
			boolean connout = true;
		int connIndex = 1;//初始第一次请求	
		int intconn = 4;//初始请求4次
		// Sixty seconds is used for both the connect timeout and the socket read timeout.
		int intconnouttime = 60*1000;//超时60S
		String strresult = null;
			while (connIndex < intconn && connout) {//3次连接
				connIndex++;
				//判断是否有网络连接
				if(MyUtil.hasInternet(activity)==false){//无网络连接
					returnParam[0]="N";
					returnParam[1]="-100";
					break; //返回到activity
				}
				LogMgr.showLog("这是第"+(connIndex-1)+"次请求。");
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,intconnouttime);
				HttpConnectionParams.setSoTimeout(httpParams, intconnouttime);	
				client.setParams(httpParams);
				//判断连网方式
				if(isproxy){//wap
					HttpHost proxy = new HttpHost("10.0.0.200",80);	
			        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			        LogMgr.showLog(CommonBus.class.getName()+","+"代理方式连网");
				}else{
					LogMgr.showLog(CommonBus.class.getName()+","+"无代理方式连网");
				}
				//自定义参数
				strUrl = getParamsStr(activity, strUrl, key_values);
				// All parameters are already in strUrl from getParamsStr.
				HttpPost httpRequest = new HttpPost(strUrl);
				try {
					HttpResponse httpResponse = client.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						strresult = EntityUtils.toString(httpResponse.getEntity());
						LogMgr.showLog("Right Response:"+httpResponse.getStatusLine().toString());
					} else {
						LogMgr.showLog("Error Response:"+httpResponse.getStatusLine().toString());
					}
					if (!(strresult == null || "".equalsIgnoreCase(strresult))) {
						strresult = strresult.trim();
						returnParam[2]=strresult;	
						LogMgr.showLog(strresult);
						connout = false;
					} else {// 请求返回为空
						returnParam[0] = "N";
						returnParam[1] = "-101";
						LogMgr.showLog("请求返回为空");
						break;
					}
				} catch (UnsupportedEncodingException e) {
					LogMgr.showLog("httpRequest.setEntity 参数解码失败" + " exception:" + e.toString());
					returnParam[0] = "N";
					returnParam[1] = "-102";
					connout = false;
					break; //跳出连接到activity
				} catch (SocketException e) {
					connout = true; //请求失败，重新连接
					LogMgr.showLog("This is NO.2 SocketException:" + e.toString());
					if(connIndex < intconn){
						continue; //重新连接
					}else{//超过指定连接次数
						returnParam[0] = "N";
						returnParam[1] = "-103";
						break;//返回到后台activity
					}
				} catch (IOException e) {
					returnParam[0] = "N";
					returnParam[1] = "-104";
					if(e.toString().toLowerCase().indexOf("TimeoutException".toLowerCase())!=-1){
						returnParam[1] = "-107";//请求到数据超时
					}
					LogMgr.showLog("This is NO.3 IOException exception:" + e.toString());
					break; //请求失败，返回到activity
				} catch (Exception e) {
					connout = true; //请求失败，重新连接
					LogMgr.showLog("This is NO.4 exception:" + e.toString());
					if(connIndex < intconn){
						continue; //重新连接
					}else{//超过指定连接次数
						returnParam[0] = "N";
						returnParam[1] = "-105";
						break;//返回到后台activity
					}
				} finally {
					LogMgr.showLog("The finally is runing");
					if(client.getConnectionManager()!= null){
						client.getConnectionManager().shutdown();
						LogMgr.showLog("shoutdown,shotdown is ok");
					}
				}
			}
			LogMgr.showLog("httpRequestPostStr--->returnParam[0]="+returnParam[0]+",returnParam[1]="+returnParam[1]+",returnParam[2]="+returnParam[2]);
			return returnParam;
		}

	/*
	 * http post
	 */
	private static String[] httpPost(DefaultHttpClient client,Context activity,String strUrl,String[][] key_values, boolean isproxy){
		// Same retry and error-code rules as the other workers, but the parameters go in the
		// request body.
		String[] returnParam = { "Y", "0", "" };
		boolean connout = true;
	int connIndex = 1;//初始第一次请求	
	int intconn = 4;//初始请求4次
	int intconnouttime = 60*1000;//超时60S
	String strresult = null;
		while (connIndex < intconn && connout) {//3次连接
			connIndex++;
			//判断是否有网络连接
			if(MyUtil.hasInternet(activity)==false){//无网络连接
				returnParam[0]="N";
				returnParam[1]="-100";
				break; //返回到activity
			}
			LogMgr.showLog("这是第"+(connIndex-1)+"次请求。");
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,intconnouttime);
			HttpConnectionParams.setSoTimeout(httpParams, intconnouttime);	
			client.setParams(httpParams);
			//判断连网方式
			if(isproxy){//wap
				HttpHost proxy = new HttpHost("10.0.0.200",80);	
		        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		        LogMgr.showLog(CommonBus.class.getName()+","+"代理方式连网");
			}else{
				LogMgr.showLog(CommonBus.class.getName()+","+"无代理方式连网");
			}
			// The URL is sent unchanged; getParams only reads it to find the interface name.
			HttpPost httpRequest = new HttpPost(strUrl);
			//自定义参数
			List<NameValuePair> params = getParams(activity, strUrl, key_values);
			try {
				// The form is encoded as GBK, so the server has to decode the body with the same
				// charset.
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "GBK"));
				HttpResponse httpResponse = client.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strresult = EntityUtils.toString(httpResponse.getEntity());
					LogMgr.showLog("Right Response:"+httpResponse.getStatusLine().toString());
				} else {
					LogMgr.showLog("Error Response:"+httpResponse.getStatusLine().toString());
				}
				if (!(strresult == null || "".equalsIgnoreCase(strresult))) {
					strresult = strresult.trim();
					returnParam[2]=strresult;	
					LogMgr.showLog(strresult);
					connout = false;
				} else {// 请求返回为空
					returnParam[0] = "N";
					returnParam[1] = "-101";
					LogMgr.showLog("请求返回为空");
					break;
				}
			} catch (UnsupportedEncodingException e) {
				LogMgr.showLog("httpRequest.setEntity 参数解码失败" + " exception:" + e.toString());
				returnParam[0] = "N";
				returnParam[1] = "-102";
				connout = false;
				break; //跳出连接到activity
			} catch (SocketException e) {
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.2 SocketException:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-103";
					break;//返回到后台activity
				}
			} catch (IOException e) {
				returnParam[0] = "N";
				returnParam[1] = "-104";
				if(e.toString().toLowerCase().indexOf("TimeoutException".toLowerCase())!=-1){
					returnParam[1] = "-107";//请求到数据超时
				}
				LogMgr.showLog("This is NO.3 IOException exception:" + e.toString());
				break; //请求失败，返回到activity
			} catch (Exception e) {
				connout = true; //请求失败，重新连接
				LogMgr.showLog("This is NO.4 exception:" + e.toString());
				if(connIndex < intconn){
					continue; //重新连接
				}else{//超过指定连接次数
					returnParam[0] = "N";
					returnParam[1] = "-105";
					break;//返回到后台activity
				}
			} finally {
				LogMgr.showLog("The finally is runing");
				if(client.getConnectionManager()!= null){
					client.getConnectionManager().shutdown();
					LogMgr.showLog("shoutdown,shotdown is ok");
				}
			}
		}
		LogMgr.showLog("httpRequestPostStr--->returnParam[0]="+returnParam[0]+",returnParam[1]="+returnParam[1]+",returnParam[2]="+returnParam[2]);
		return returnParam;
	}
		//自定义参数
		private static List<NameValuePair> getParams(Context activity,String url,String[][] key_values){
			// Builds the form fields for httpPost in a fixed order: session fields for non-login
			// interfaces, then the common fields, then the caller's pairs.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The interface name lies between the last "/" and the last ".flow", e.g.
			// ".../api/jxt_login.flow" gives "jxt_login"; a URL without ".flow" after its last "/"
			// makes substring throw.
			String interfacename = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf(".flow"));
			//公共参数
			long seconds = System.currentTimeMillis() / 1000;
			// Whole seconds since the epoch; the same value is sent as timestamp and hashed into
			// authstring, so the server can rebuild the hash.
			String timestamp = seconds+"";
			String authstring = "";
			StringBuilder logsb = new StringBuilder();
			logsb.append("Post Send request to URL="+url);
			// 注册或登录接口使用固定key
			if("jxt_sys".equalsIgnoreCase(interfacename)
					||"jxt_authsms".equalsIgnoreCase(interfacename)
					||"jxt_smspwd".equalsIgnoreCase(interfacename)
					||"jxt_smspwd_jdw".equalsIgnoreCase(interfacename)
					||"jxt_reg".equalsIgnoreCase(interfacename)
					||"jxt_reg_jdw".equalsIgnoreCase(interfacename)
					||"jxt_login".equalsIgnoreCase(interfacename)
					||"jxt_login_jdw".equalsIgnoreCase(interfacename)
					||"jxt_login_jdw2".equalsIgnoreCase(interfacename)){
				LogMgr.showLog("默认key");
				// Registration and login interfaces hash interfacename + seconds + a fixed key,
				// since no session key is stored yet; e.g. "jxt_login" at 1000 hashes
				// "jxt_login1000" followed by the key.
				authstring = MyUtil.encodeMD5(interfacename+seconds+"MD5_KEY_PLACEHOLDER");
			}else{
				LogMgr.showLog("动态key");
				LogMgr.showLog("interfacename==>"+interfacename);
				LogMgr.showLog("seconds==>"+seconds);
				// Other interfaces use the md5key stored under Consts.xmlname and also send
				// sessionid, logtype and phone.
				authstring = MyUtil.encodeMD5(interfacename+seconds+MyUtil.getDate(activity, "md5key",Consts.xmlname));
				String sessionId =  MyUtil.getDate(activity, "sessionid",Consts.xmlname);
				String logtype =  MyUtil.getDate(activity, "logtype",Consts.xmlname);
				params.add(new BasicNameValuePair("sessionid",sessionId));
				params.add(new BasicNameValuePair("logtype",logtype));
				String PHONE = "";
				String visitortype = MyUtil.getDate(activity, "visitortype",Consts.xmlname);
				// Visitor sessions send the stored visitor value as phone instead of the stored
				// phone number.
				if("Y".equalsIgnoreCase(visitortype)){
					PHONE =  MyUtil.getDate(activity, "visitor",Consts.xmlname);
				}else{
					PHONE =  MyUtil.getDate(activity, "phone",Consts.xmlname);
				}
				params.add(new BasicNameValuePair("phone",PHONE));
				logsb.append("&sessionid="+sessionId);
				logsb.append("&logtype="+logtype);
				logsb.append("&phone="+PHONE);
			}
			String IMSI = MyUtil.getImsiImei(activity,"imsi");
			String IMEI = MyUtil.getImsiImei(activity,"imei");
			String version = MyUtil.getAppVersionName(activity)[0];
			//自定义参数
			params.add(new BasicNameValuePair("service",Consts.SERVICE));
			params.add(new BasicNameValuePair("os",Consts.OS));
			params.add(new BasicNameValuePair("imsi",IMSI));
			params.add(new BasicNameValuePair("deviceid",IMEI));
			params.add(new BasicNameValuePair("version",version));
			params.add(new BasicNameValuePair("timestamp",timestamp));
			params.add(new BasicNameValuePair("authstring",authstring));
			logsb.append("&service="+Consts.SERVICE);
			logsb.append("&os="+Consts.OS);
			logsb.append("&imsi="+IMSI);
			logsb.append("&deviceid="+IMEI);
			logsb.append("&version="+version);
			logsb.append("&timestamp="+timestamp);
			logsb.append("&authstring="+authstring);
			// Only the first row's length is checked and a bad one is only logged; every row must
			// have at least two entries, and entries past the second are ignored.
			if(key_values!=null&&key_values.length>0){
				if(key_values[0].length!=2){
					LogMgr.showLog("参数格式不对,key-value");
				}
				for(String[]keyValue:key_values){
					params.add(new BasicNameValuePair(keyValue[0],keyValue[1]));
					logsb.append("&"+keyValue[0]+"="+keyValue[1]);
				}
			}
			LogMgr.showLog(logsb.toString().trim());
			return params;
		}
		//自定义参数
				private static String getParamsStr(Context activity,String url,String[][] key_values){
					// Builds the same fields as getParams, in the same order, as a query string
					// appended to url for the upload and no-body POST workers.
					String interfacename = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf(".flow"));
					//公共参数
					long seconds = System.currentTimeMillis() / 1000;
					String timestamp = seconds+"";
					String authstring = "";
					StringBuilder logsb = new StringBuilder();
					// Each field is appended as "&name=value" directly after url, so url must
					// already end its path with a "?" or an existing query; no "?" is added here.
					logsb.append(url);
					// 注册或登录接口使用固定key
					if("jxt_sys".equalsIgnoreCase(interfacename)
							||"jxt_authsms".equalsIgnoreCase(interfacename)
							||"jxt_smspwd".equalsIgnoreCase(interfacename)
							||"jxt_smspwd_jdw".equalsIgnoreCase(interfacename)
							||"jxt_reg".equalsIgnoreCase(interfacename)
							||"jxt_reg_jdw".equalsIgnoreCase(interfacename)
							||"jxt_login".equalsIgnoreCase(interfacename)
							||"jxt_login_jdw".equalsIgnoreCase(interfacename)
							||"jxt_login_jdw2".equalsIgnoreCase(interfacename)){
						LogMgr.showLog("默认key");
						authstring = MyUtil.encodeMD5(interfacename+seconds+"MD5_KEY_PLACEHOLDER");
					}else{
						LogMgr.showLog("动态key");
						LogMgr.showLog("interfacename==>"+interfacename);
						LogMgr.showLog("seconds==>"+seconds);
						authstring = MyUtil.encodeMD5(interfacename+seconds+MyUtil.getDate(activity, "md5key",Consts.xmlname));
						String sessionId =  MyUtil.getDate(activity, "sessionid",Consts.xmlname);
						String logtype =  MyUtil.getDate(activity, "logtype",Consts.xmlname);
						String PHONE = "";
						String visitortype = MyUtil.getDate(activity, "visitortype",Consts.xmlname);
						if("Y".equalsIgnoreCase(visitortype)){
							PHONE =  MyUtil.getDate(activity, "visitor",Consts.xmlname);
						}else{
							PHONE =  MyUtil.getDate(activity, "phone",Consts.xmlname);
						}
						// Same session fields and visitor/phone choice as getParams, but written
						// only into the URL.
						logsb.append("&sessionid="+sessionId);
						logsb.append("&logtype="+logtype);
						logsb.append("&phone="+PHONE);
					}
					String IMSI = MyUtil.getImsiImei(activity,"imsi");
					String IMEI = MyUtil.getImsiImei(activity,"imei");
					String version = MyUtil.getAppVersionName(activity)[0];
					//自定义参数
					logsb.append("&service="+Consts.SERVICE);
					logsb.append("&os="+Consts.OS);
					logsb.append("&imsi="+IMSI);
					logsb.append("&deviceid="+IMEI);
					logsb.append("&version="+version);
					logsb.append("&timestamp="+timestamp);
					logsb.append("&authstring="+authstring);
					// Same row rule as getParams: each row needs at least two entries, and only
					// the first row's length is checked.
					if(key_values!=null&&key_values.length>0){
						if(key_values[0].length!=2){
							LogMgr.showLog("参数格式不对,key-value");
						}
						for(String[]keyValue:key_values){
							logsb.append("&"+keyValue[0]+"="+keyValue[1]);
						}
					}
					LogMgr.showLog(logsb.toString().trim());
					// Values are not URL-encoded, and every space in the whole URL is removed, so
					// a value "a b" is sent as "ab".
					return logsb.toString().trim().replaceAll(" ", "");
				}
}
