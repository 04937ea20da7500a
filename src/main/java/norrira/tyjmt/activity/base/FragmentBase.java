/*
 * Runs server calls on a background thread while a spinner dialog or a given layout shows
 * progress, then passes the outcome to caller callbacks. Most request methods follow one pattern.
 * They reset the shared Result field, show an indeterminate ProgressDialog whose dismiss listener
 * reads Result and msg, then start a thread that calls CommonBus, maps the reply's state and error
 * code into Result, and dismisses the dialog in finally. Result, msg, list, reqid, infos and cout
 * are fields, so overlapping calls on one fragment share them. httpReqToResNet chains into
 * getInquiryResult, which polls a second URL until the answer is ready, and the image helpers hand
 * a bitmap to a Handler.
 */
package norrira.tyjmt.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentBase extends Fragment {
	/**
	 * Outcome code read by the dismiss listeners. -1 means no outcome and nothing is shown, 0
	 * means success, and 3000 means still pending while polling. -106 means an exception, -2 means
	 * a failure with no usable code, and any other value is an error code parsed from the reply.
	 */
	private Integer Result = -1;
	/**
	 * Message text from the most recent reply. It is passed with Result to MyUtil.getMsgFromKey to
	 * build the text shown to the user, and is also passed to ReGoTo.
	 */
	private String msg;
	/**
	 * Rows from the last successful reply. They are only replaced on success, so after a failure
	 * runOverGoTo receives the empty initial list or rows left by an earlier call.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Filled only by getInquiryResult when a poll returns state Y, then handed to
	 * NetReqToResCallBack.successGoTo.
	 */
	private ArrayList<HashMap<String, String>> infos;
	static protected final int TIME_RESULT = 8886;
	static protected final int HZTIME_RESULT = 6666;
	static protected final int TWTIME_RESULT = 7776;
	static protected final int DEPT_RESULT = 6667;
	static public final int CAMERA_RESULT = 8888;
	static public final int MEDIA_RESULT = 8887;
	/**
	 * Key returned by the first phase of httpReqToResNet. It is the input to every poll, including
	 * polls restarted from the pending dialog.
	 */
	private String reqid;
	/**
	 * Number of polls made by the current getInquiryResult run; setting it to 5 from the cancel
	 * listener ends the loop.
	 */
	private int cout;

	/**
	 * 基础响应数据类
	 * 
	 */
	abstract public class NetCallBack {
		// 必须的信息
		abstract public void successGoTo(ArrayList<HashMap<String, String>> list);

		// 可选的信息
		public void runOverGoTo(ArrayList<HashMap<String, String>> list) {
		}

		/**
		 * Called on the worker thread, and only by the five-argument httpNet, after rows arrive
		 * and before Result becomes 0. Code here must not touch views, and an exception thrown
		 * here turns the outcome into -106.
		 */
		public void runInGoTo(ArrayList<HashMap<String, String>> list) {
		}

		/**
		 * Called only by httpNetSq, when the reply's error code parses to 3, with the reply
		 * message.
		 */
		public void ReGoTo(String msg) {

		}
	}

	/**
	 * 包含圆圈等待的网络请求进度对话框
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetResultDialog(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// Reset the shared outcome so a value left by an earlier call cannot drive this dialog's
		// listener; if the dialog is dismissed before the worker sets Result, for example by the
		// back key, -1 makes the listener do nothing.
		Result = -1;
		// 创建ProgressDialog对象
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		// Runs when the dialog is dismissed, by the worker or by the back key. runOverGoTo comes
		// first for every outcome, then Result selects success, nothing, or an error alert.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					// Any other code, for example 12 from the reply or -106 from an exception, is
					// turned into text by MyUtil.getMsgFromKey and shown in a modal alert instead
					// of a toast.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("温馨提示");
					builder.setMessage(MyUtil.getMsgFromKey(String.valueOf(Result), msg));
					builder.setNegativeButton("确定",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						// The reply array is read by position: 0 is the state, 1 the error code, 2
						// the message, and 3 the row list on success.
						Object[] obj = CommonBus.httpRequest(context, url,
								para, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						// Only the exact state N counts as failure; any other state, including
						// null, is treated as success and element 3 is read as rows.
						if("N".equals(state)){
							// Error codes 0 and -1 are collapsed to -2, so they cannot be mistaken
							// for the listener's 0 (success) and -1 (no outcome) cases.
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									// Only an optional minus sign followed by digits is parsed. 12
									// gives Result 12, while abc or 1.5 gives -2; a digit string
									// too large for int still throws and ends as -106.
									if(errorcode.matches("-?[0-9]+")){
										Result = Integer.parseInt(errorcode);
									}else{
										Result = -2;
									}
								}else {
									Result = -2;
								}
							}
							// Result is set before dismissing because the dismiss listener reads
							// it; the finally block dismisses again.
							dialog.dismiss();
						}else {
							// A wrong type or a missing element here throws, and the catch below
							// turns it into -106.
							list = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
				} catch (Exception e) {
					// Any exception, from the request, a cast or parsing, is reported to the
					// listener as -106.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Closes the spinner on every path, after Result holds its final value for
					// this request.
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 包含圆圈等待的网络请求进度对话框
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param isShowToast
	 *            是否自动显示提示信息
	 * @param netCallBack
	 */
	protected void httpNet(final Context context, final String url,
			final String[][] para, final String[] output,
			final boolean isShowToast, final NetCallBack netCallBack) {
		// 创建ProgressDialog对象
		Result = -1;
		// Same flow as httpNetResultDialog, except that failures become a short toast and only
		// when isShowToast is true.
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					// With isShowToast false a failure is silent, and the caller sees it only
					// through runOverGoTo.
					if (isShowToast) {
						Toast.makeText(
								context,
								MyUtil.getMsgFromKey(String.valueOf(Result),
										msg),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						Object[] obj = CommonBus.httpRequest(context, url,
								para, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							// Same code mapping as above; for example, error code -1 gives -2 and
							// 7 gives 7.
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									if(errorcode.matches("-?[0-9]+")){
										Result = Integer.parseInt(errorcode);
									}else{
										Result = -2;
									}
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 以布局显示等待状态的网络请求
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param linearlayout
	 * @param netCallBack
	 */
	protected void httpNet(final Context context, final String url,
			final String[][] para, final String[] output,
			final LinearLayout linearlayout, final NetCallBack netCallBack) {
		// No dialog here; the given layout shows progress and is hidden again in finally.
		// successGoTo is called on the worker thread; the Toast is posted to the UI thread.
		if (linearlayout != null) {
			// Shown before the thread starts and hidden through post on every path.
			linearlayout.setVisibility(View.VISIBLE);
		}

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// No Result and no runOverGoTo here: success calls successGoTo directly, and a
				// failed state only shows a toast.
				try {
						Object[] obj = CommonBus.httpRequest(context, url,
								para, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							// The raw error code string, not a mapped Result, is the lookup key
							// here, so 0, -1 or null are passed to getMsgFromKey as they are.
							final String text = MyUtil.getMsgFromKey(errorcode, msg);
							// A Toast must be shown from the main thread, so the text is posted to
							// the main looper.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
								}
							});
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							netCallBack.successGoTo(list);
						}
				} catch (Exception e) {
					// An exception shows no message. The layout is hidden here and again in
					// finally, both through post so the view is changed on its own thread.
					if (linearlayout != null) {
						linearlayout.post(new Runnable() {
							public void run() {
								linearlayout.setVisibility(View.GONE);
							}
						});
						LogMgr.showLog("reg is exception :" + e.toString());
					}
				} finally {
					if (linearlayout != null) {
						linearlayout.post(new Runnable() {
							public void run() {
								linearlayout.setVisibility(View.GONE);
							}
						});
					}
				}

			}
		}.start();
	}
	
	
	/**
	 * 包含圆圈等待的网络请求进度对话框（状态码为3时回调ReGoTo）
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetSq(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// 创建ProgressDialog对象
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				// A reply code of 3, parsed on the worker, goes to ReGoTo with the message instead
				// of a toast.
				case 3:
					netCallBack.ReGoTo(msg);
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(
									String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						Object[] obj = CommonBus.httpRequest(context, url,
								para, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									if(errorcode.matches("-?[0-9]+")){
										Result = Integer.parseInt(errorcode);
									}else{
										Result = -2;
									}
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 圆圈等待的网络请求(在线程中回调runInGoTo)
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNet(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// 创建ProgressDialog对象
		Result = -1;
		// Same as httpNet with isShowToast true, except that runInGoTo also runs on the worker
		// before success is reported.
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						Object[] obj = CommonBus.httpRequest(context, url,
								para, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									if(errorcode.matches("-?[0-9]+")){
										Result = Integer.parseInt(errorcode);
									}else{
										Result = -2;
									}
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							// runInGoTo runs before Result becomes 0; if it throws, the catch sets
							// -106 and successGoTo is skipped.
							netCallBack.runInGoTo(list);
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 圆圈等待的网络请求(post)
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpPost(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// 创建ProgressDialog对象
		Result = -1;
		// Same flow and code mapping as the other dialog variants; only the CommonBus call
		// differs.
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						// Sent through CommonBus.httpPost instead of httpRequest.
						Object[] obj = CommonBus.httpPost(context, url, para,
								false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									if(errorcode.matches("-?[0-9]+")){
										Result = Integer.parseInt(errorcode);
									}else{
										Result = -2;
									}
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 请求上传带进度
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param files
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetUpLoad(final Context context, final String url,
			final String[][] para, final File[] files, final String[] output,
			final NetCallBack netCallBack) {
		// 创建ProgressDialog对象
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在请求,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// This variant does not call runOverGoTo: the listener either reports success or
				// shows an error toast.
				switch (Result) {
				case -1:
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						// The files are sent together with para through CommonBus.httpRequestPost.
						Object[] obj = CommonBus.httpRequestPost(context, url,
								para, files, false, output);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									// There is no digit check here, so a non-numeric code such as
									// abc makes parseInt throw and the catch reports -106 instead
									// of -2.
									Result = Integer.parseInt(errorcode);	
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							list = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * 请求-应答-网络(带结果输出参数接口)
	 * @param context
	 * @param reqUrl
	 * @param reqinputpara
	 * @param reqoutputpara
	 * @param resUrl
	 * @param resoutputpara
	 * @param netReqToResCallBack
	 */
	protected void httpReqToResNet(final Context context, final String reqUrl,
			final String[][] reqinputpara, final String reqoutputpara, final String resUrl,
			final String[] resoutputpara,
			final NetReqToResCallBack netReqToResCallBack) {
		// First phase of a two-step exchange: this request only has to return a key, and the
		// answer is then polled by getInquiryResult.
		Result = -1;
		// 创建ProgressDialog对象
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在处理,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (Result) {
				case -1:
					break;
				case 0:
					// Success here only means a key arrived. The poll starts from the listener
					// with the key as its single input pair; for example, reqoutputpara orderid
					// and reqid A1 send {{orderid, A1}}.
					if(reqid==null || "".equals(reqid)){
						Toast.makeText(context, "返回key有误", Toast.LENGTH_SHORT).show();
					}else {
						String[][] resinputpara = {{reqoutputpara,reqid}};
						getInquiryResult(context, resUrl, resinputpara, resoutputpara, netReqToResCallBack);
					}
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {

				// 待线程的耗时处理完毕，让ProgressDialog消失
				try {
						// Only the one field named by reqoutputpara is requested.
						Object[] obj = CommonBus.httpRequest(context, reqUrl,
								reqinputpara, false, new String[]{reqoutputpara});
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if("N".equals(state)){
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									// A non-numeric code makes parseInt throw here, which ends as
									// -106.
									Result = Integer.parseInt(errorcode);	
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
						}else {
							// This local infos hides the field of the same name. An empty row list
							// throws at get(0) and ends as -106.
							ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
							reqid = infos.get(0).get(reqoutputpara);
							// A missing key counts as failure (-106). The return still runs
							// finally, which dismisses the dialog.
							if(!MyUtil.isNotNull(reqid)){
								Result = -106;
								return;
							}
							Result = 0;
						}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 查询应答结果
	 * @param context
	 * @param resUrl
	 * @param resinputpara
	 * @param resoutputpara
	 * @param netReqToResCallBack
	 */
	private void getInquiryResult(final Context context, final String resUrl,
			final String[][] resinputpara, final String[] resoutputpara,
			final NetReqToResCallBack netReqToResCallBack) {
		// 3000 marks the request as pending. The poll loop runs only while Result holds it, and
		// the listener offers a retry if it is still there.
		Result = 3000;
		// Reset the count so each run, including one restarted from the pending dialog, gets up to
		// five polls.
		cout = 0;
		// 创建ProgressDialog对象
		final ProgressDialog dialog = new ProgressDialog(context);
		// 设置ProgressDialog提示信息
		dialog.setMessage("正在处理,请稍候...");
		// 设置ProgressDialog 的进度条是否不明确 不明确
		dialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消 可以退出
		dialog.setCancelable(true);
		// 点击屏幕不能取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (Result) {
				case -1:
					break;
				case 0:
					netReqToResCallBack.successGoTo(infos);
					break;
				// Still pending after five polls. OK restarts getInquiryResult with the same
				// inputs and a fresh count, and Cancel simply closes the alert.
				case 3000:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(getString(R.string.queue_title_tip));
					builder.setMessage(getString(R.string.queue_message_tip));
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(reqid==null || "".equals(reqid)){
								return;
							}else {
								try {
									getInquiryResult(context, resUrl, resinputpara, resoutputpara, netReqToResCallBack);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
					break;
				default:
					Toast.makeText(
							context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// 让ProgressDialog显示
		dialog.show();

		// 启动线程处理繁琐的网络处理操作
		new Thread() {
			public void run() {
				try {
					// 最多轮询5次，状态为W时等待3秒后重试
					while (cout < 5 && Result == 3000) {
						// For example, replies W, W, Y leave cout at 3 and Result at 0. Five W
						// replies leave cout at 5 and Result at 3000 after about 15 seconds of
						// sleeps.
						cout ++;
						Object[] obj = CommonBus.httpRequest(context, resUrl,
								resinputpara, false, resoutputpara);
						// 打印出结果
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						// A state other than N, W or Y neither sleeps nor changes Result, so the
						// loop polls again at once and uses up an attempt.
						if("N".equals(state)){
							// 3000 from a failed reply is mapped to -2, so an error is never shown
							// as the pending retry dialog.
							if("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode) || "3000".equalsIgnoreCase(errorcode)){
								Result = -2;
							}else {
								if(errorcode!=null && !"".equals(errorcode)){
									Result = Integer.parseInt(errorcode);	
								}else {
									Result = -2;
								}
							}
							dialog.dismiss();
							// Ends polling at once; finally still runs.
							return;
						}else if("W".equals(state)){
							try {
								// Wait three seconds before the next poll; an interrupt is only
								// printed and the loop goes on.
								Thread.sleep(3000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if("Y".equals(state)){
							// Setting Result to 0 ends the loop at its next condition check.
							infos = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
					}
					// cout is also 5 after success on the fifth poll or after a cancel, so Result
					// alone decides what the listener shows.
					if(cout>=5){
						// After five attempts still pending, Result stays 3000 so the dismiss listener offers
						// the retry dialog instead of an error.
						dialog.dismiss();
						return;
					}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
		// On the back key, cout 5 and Result -1 stop the loop at its next check, and the dismiss
		// listener that follows the cancel does nothing.
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cout=5;
				Result=-1;
			}
		});
	}

	/**
	 * 请求-应答-网络结果回调
	 * 
	 */
	public interface NetReqToResCallBack {
		/**
		 * Receives the rows from the poll that returned state Y; it is called from the dismiss
		 * listener.
		 */
		public void successGoTo(ArrayList<HashMap<String, String>> infos);

	}


	/**
	 * 后台启动下载线程（LOW分辨率显示）
	 * 
	 * @param picpath
	 * @param handler
	 * @param context
	 * @param file
	 */
	protected void httpDownLoadImgLow(final String picpath,
			final Handler handler,final Context context, final File file) {
		// Exactly one message reaches the handler per call. It carries the downloaded bitmap, or
		// the downloadfail drawable when the path is null or empty, the download throws, or it
		// returns null.
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				if(picpath!=null && !"".equals(picpath)){
						try {
							bitmap = CommonBus.httpRequestGetImg(context, picpath, file);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				if(bitmap!=null){
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}else {
					// The fallback is decoded on this worker thread, so the handler always
					// receives a non-null bitmap to display.
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadfail);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 后台启动下载线程（HIGH分辨率显示）
	 * 
	 * @param list
	 * @param i
	 * @param handler
	 * @param context
	 * @param file
	 */
	protected void httpDownLoadImgHigh(final ArrayList<HashMap<String, Object>> list,final int i,
			final Handler handler,final Context context, final File file) {
		new Thread(new Runnable() {
			public void run() {
				// The row's imgpath value is read with toString, so the row must hold that key.
				// The text null is treated like an empty path.
				String picPath = list.get(i).get("imgpath").toString();
				Bitmap bitmap = null;
				if(picPath!=null && !"".equals(picPath) && !"null".equals(picPath)){
						try {
							bitmap = CommonBus.httpRequestGetImg(context, picPath, file);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				if(bitmap!=null){
					// The bitmap is stored under the row's bitmap key before the message is sent,
					// so the handler can read it from the list as well as from msg.obj.
					list.get(i).put("bitmap", bitmap);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}else {
					// The fallback image is also stored in the row, so that row does not lack a
					// bitmap after a failed download.
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadfail);
					list.get(i).put("bitmap", bitmap);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 网络处理结果callback
	 * 
	 */
	public interface LqfsCallBack {
		/**
		 * Receives an int result code instead of rows.
		 */
		void successGoTo(int foresult);
	}

}
