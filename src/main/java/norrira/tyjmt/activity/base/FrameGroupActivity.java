/*
 * Runs server requests for screens built on this activity, and also handles the back key, the
 * options menu, image downloads, photo picking and list dialogs. Each request helper sets the
 * shared Result field to -1, shows a progress dialog and starts a worker thread. That thread calls
 * a CommonBus request, turns the returned state and error code into Result, stores the rows in
 * list or infos, and dismisses the dialog. The dismiss listener then reads Result and does
 * nothing, calls successGoTo, or reports the message. A two-stage helper first fetches a key, then
 * polls a second URL with that key up to five times per round. The image helpers send each bitmap
 * to a Handler, and the list dialogs pass the tapped row index to a callback.
 */
package norrira.tyjmt.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.adapter.MZAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The request helpers below share the fields Result, msg, list, reqid, cout and infos. Each call
 * resets Result and overwrites the others, and the dismiss listeners read the values back after
 * the worker thread has written them.
 */
public class FrameGroupActivity extends FragmentActivity {

	//sd卡拍照返回码
	public static final int CAMERA_RESULT = 8888;
	//sd卡选取返回码
	public static final int MEDIA_RESULT = 8887;
	//获取时间返回码
	protected static final int TIME_RESULT = 8886;
	/**
	 * More request codes, each different from the ones above, so a returned result can be matched
	 * to the request that started it.
	 */
	protected static final int HZTIME_RESULT = 6666;
	protected static final int DEPT_RESULT = 6667;
	protected static final int TWTIME_RESULT = 7776;
	//网络请求结果
	private Integer Result = -1;
	//进提示框之前的信息内容
	private String msg;
	//请求编号
	private String reqid;
	//查询次数
	private int cout;
	//返回结果
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows from a finished poll in getInquiryResult. That method's dismiss listener passes them to
	 * the callback when Result is 0.
	 */
	private ArrayList<HashMap<String, String>> infos;
	
	/**
	 * 返回键关闭当前页面并播放退出动画
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first press acts (repeat count 0), so holding the key does not call finish
			// again for each auto-repeat event.
			if (event.getRepeatCount() == 0) {
				finish();
				// The transition is set right after finish so the slide animation replaces the
				// default exit animation.
				overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
			}
		}
		return false;
	}
	
	/**
	 * 创建菜单
	 */

	public boolean onCreateOptionsMenu(Menu menu) {
		// MyUtil builds the menu items. Returning true lets the menu be shown.
		MyUtil.createMenu(menu,this);
		return true;
	}
	/**
	 * 为菜单添加事件
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// MyUtil acts on the chosen item first, and the framework's own handling still runs
		// through super.
		MyUtil.createDeal(item,this);
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 网络请求（判断回调方法中的请求）
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetResultDialog(final Context context, 
			final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// -1 means no outcome yet. If the user cancels the dialog before the worker thread writes
		// Result, the dismiss listener sees -1 and does nothing.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		// Back can cancel the dialog but a tap outside cannot, so the wait ends early only on a
		// deliberate cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// runOverGoTo gets list on every dismissal, including cancel and failure. On
				// failure it receives whatever list still holds from an earlier request.
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					// Here a failure is shown in a modal alert with one button, not a toast. The
					// text comes from MyUtil.getMsgFromKey with the code as a string; for example,
					// Result 12 is looked up as "12", with msg also passed.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("温馨提示");
					builder.setMessage(MyUtil.getMsgFromKey(Result + "", msg));
					builder.setNegativeButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							});
					builder.create().show();
					break;
				}

			}
		});
		dialog.show();

		// The request runs off the UI thread. dismiss is called from this thread, and the dismiss
		// listener then runs on the thread that owns the dialog.
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {

				try {
					// obj is read by position: state, error code, message, and then the result
					// rows at index 3.
					Object[] obj = CommonBus.httpRequest(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						// Codes 0 and -1 are mapped to -2 because the dismiss listener would take
						// Result 0 as success and -1 as a cancel. A null code fails both
						// equalsIgnoreCase tests and reaches the next branch.
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							// Only an optionally signed run of digits is parsed, so "42" gives
							// Result 42 and "-7" gives -7, while "E01" or "4.2" becomes -2. A
							// digit string too large for an int still makes parseInt throw, and
							// the catch sets -106.
							if (errorcode.matches("-?[0-9]+")) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2; // 错误码不是数字
							}
						}
						// Dismissing here ends the wait as soon as the failure is known. The
						// listener then reads the Result just set.
						dialog.dismiss();
						return;
					}
					// On success the rows replace list before Result becomes 0, so the listener
					// hands the new rows to successGoTo.
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					// Any exception in the request or in the casts, including a ClassCastException
					// from an unexpected obj layout, ends as -106 and goes to the listener's
					// default branch.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// The dialog is dismissed on every path through the thread, so the progress
					// dialog does not stay up after the request ends.
					dialog.dismiss();
				}
			}
		}.start();

	}

	/**
	 * httpNet
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param isShowToast
	 * @param netCallBack
	 */
	protected void httpNet(final Context context, final String url,
			final String[][] para, final String[] output, 
			final boolean isShowToast,
			final NetCallBack netCallBack) {
		// Same flow as httpNetResultDialog. Only the way a failure is reported differs.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					// With isShowToast false, a failure shows nothing; runOverGoTo has already run
					// with the old list.
					if (isShowToast)
						Toast.makeText(context,
										MyUtil.getMsgFromKey(Result + "", msg),
										Toast.LENGTH_SHORT).show();
					break;
				}

			}
		});
		dialog.show();

		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {

				try {
					Object[] obj = CommonBus.httpRequest(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						// Same mapping as above: a server code of "-1" becomes -2, so it is not
						// taken as a cancel.
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							if (errorcode.matches("-?[0-9]+")) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2; // 错误码不是数字
							}
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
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
	 * 半透明Dialog无文本提示
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param linearlayout
	 * @param netCallBack
	 */
	protected void httpNet(final Context context, final String url,
			final String[][] para, final String[] output, final LinearLayout linearlayout,
			final NetCallBack netCallBack) {
		// This variant shows no dialog. successGoTo is called on the worker thread as soon as the
		// data arrives. A failed state's message (by its errorcode) is toasted on the UI thread.
		if (linearlayout != null) {
			// The layout acts as the loading indicator. It is shown before the thread starts and
			// hidden from the thread through the main looper, because views may only be changed on
			// the UI thread.
			linearlayout.setVisibility(View.VISIBLE);
		}
		
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				
				try {
					Object[] obj = CommonBus.httpRequest(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						// The lookup key here is the raw errorcode string, not a mapped Result, so
						// codes such as 0, -1, empty or non-numeric reach MyUtil.getMsgFromKey
						// unchanged.
						final String text = MyUtil.getMsgFromKey(errorcode, msg);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
							}
						});
						// Returning here still runs the finally block, which hides the layout.
						// successGoTo is not called on this path.
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					// successGoTo runs on the worker thread here, so a callback that changes views
					// has to post to the UI thread itself. An exception it throws goes to the
					// catch below.
					netCallBack.successGoTo(list);
				} catch (Exception e) {
					if (linearlayout != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								linearlayout.setVisibility(View.GONE);
							}
						});
						LogMgr.showLog("reg is exception :" + e.toString());
					}
				} finally {
					// The layout is hidden on every path, so after an exception it gets two GONE
					// posts, and both leave it hidden.
					if (linearlayout != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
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
	 * 异步联网，判断获取数据并执行回调方法 (带提示)
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetSq(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		Result = -1;
		// This dialog is built on the passed context rather than on this activity.
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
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
				// Result 3 comes only from an error code of "3" in the mapping below. It calls
				// ReGoTo with the server message instead of showing a toast.
				case 3:
					netCallBack.ReGoTo(msg);
					break;
				default:
					Toast.makeText(context,
							MyUtil.getMsgFromKey(Result + "", msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					Object[] obj = CommonBus.httpRequest(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							if (errorcode.matches("-?[0-9]+")) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2; // 错误码不是数字
							}
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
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
	 * 异步联网，判断获取数据并执行回调方法 (带提示)
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param output
	 * @param netCallBack
	 */
	public void httpNet(final Context context, final String url,
			final String[][] para, final String[] output,
			final NetCallBack netCallBack) {
		// The only public request helper. It adds runInGoTo, which runs on the worker thread
		// before the dialog closes.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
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
					Toast.makeText(context,
							MyUtil.getMsgFromKey(Result + "", msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					Object[] obj = CommonBus.httpRequest(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							if (errorcode.matches("-?[0-9]+")) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2; // 错误码不是数字
							}
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					// runInGoTo runs before Result is set to 0, so if it throws, the catch sets
					// -106 and successGoTo is skipped. Work done in it runs off the UI thread.
					netCallBack.runInGoTo(list);
					Result = 0;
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
	 * http 的post请求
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
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					Toast.makeText(context,
							MyUtil.getMsgFromKey(Result + "", msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					// Same flow as the other helpers, but the request goes through
					// CommonBus.httpPost. The obj layout read below is the same.
					Object[] obj = CommonBus.httpPost(context, url, para,
							false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							if (errorcode.matches("-?[0-9]+")) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2; // 错误码不是数字
							}
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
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
	 * 上传文件的http请求
	 * 
	 * @param context
	 * @param url
	 * @param para
	 * @param files
	 * @param output
	 * @param netCallBack
	 */
	protected void httpNetUpLoad(final Context context, final String url,
			final String[][] para, final File[] files,
			final String[] output, final NetCallBack netCallBack) {
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Unlike the other dialog-based helpers, this listener does not call runOverGoTo.
				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					netCallBack.successGoTo(list);
					break;
				default:
					Toast.makeText(context,
							MyUtil.getMsgFromKey(Result + "", msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					// The files are sent together with para through CommonBus.httpRequestPost.
					Object[] obj = CommonBus.httpRequestPost(context, url,
							para, files, false, output);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							// There is no digit check here. A code such as "E01" makes parseInt
							// throw before dismiss, and the catch turns it into -106.
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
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
	 * 通过返回的KEY去请求(向指定key请求)
	 * @param context 
	 * @param reqUrl
	 * @param reqinputpara
	 * @param reqoutputpara
	 * @param resUrl
	 * @param resoutputpara
	 * @param netReqToResCallBack
	 */
	protected void httpReqToResNet(final Context context,
			final String reqUrl, final String[][] reqinputpara,
			final String reqoutputpara, final String resUrl,
			final String[] resoutputpara,
			final NetReqToResCallBack netReqToResCallBack) {
		// First stage of a two-stage exchange: fetch a key from reqUrl, and on success poll resUrl
		// with that key through getInquiryResult.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					if (reqid != null && !"".equals(reqid)) {
						// The key is sent back under the same name it arrived under. For example,
						// reqoutputpara "qid" and reqid "A7" give the input pair {"qid", "A7"} for
						// resUrl.
						String[][] resinputpara = { { reqoutputpara, reqid } };
						getInquiryResult(context, resUrl, resinputpara,resoutputpara, netReqToResCallBack);
					} else {
						Toast.makeText(context, "返回key有误", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					Toast.makeText(context,MyUtil.getMsgFromKey(Result + "", msg),
									Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					// Only one output field is requested: the key named by reqoutputpara.
					Object[] obj = CommonBus.httpRequest(context, reqUrl,reqinputpara, false, new String[] { reqoutputpara });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);
					// 请求数据异常时
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					// This local list shadows the infos field, so this stage leaves the field
					// untouched.
					ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
					// The key is read from the first row. An empty row list throws
					// IndexOutOfBoundsException, which ends as -106.
					reqid = infos.get(0).get(reqoutputpara);
					// A blank key also fails with -106, so the second stage starts only when a key
					// came back.
					if (MyUtil.isNotNull(reqid)) {
						Result = 0;
					} else {
						Result = -106;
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
	 * 通过请求的返回KEY，去向指定的key向返回请求通信
	 * 
	 * @param context
	 * @param resUrl
	 * @param resinputpara
	 * @param resoutputpara
	 * @param netReqToResCallBack
	 */
	private void getInquiryResult(final Context context,final String resUrl, final String[][] resinputpara,
									final String[] resoutputpara,final NetReqToResCallBack netReqToResCallBack) {
		// 3000 is the pending value. The loop runs while Result holds it, and the dismiss listener
		// offers a retry if it is still there at the end.
		Result = 3000;
		// cout counts the attempts in this round. The retry dialog calls this method again, which
		// resets both cout and Result.
		cout = 0;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				switch (Result) {
				case -1: // 被动取消
					break;
				case 0:
					// infos is the field filled by the poll, not the list field used by the other
					// helpers.
					netReqToResCallBack.successGoTo(infos);
					break;
				case 3000:
					// Polling ended without an answer after five tries, so the alert asks whether
					// to start another round. Cancel simply closes it.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(getString(R.string.queue_title_tip));
					builder.setMessage(getString(R.string.queue_message_tip));
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							// The retry reuses the same input pair and callback. reqid was set by
							// httpReqToResNet and is checked again before each round.
							if (reqid != null && !"".equals(reqid)) {
								try {
									getInquiryResult(context, resUrl,
											resinputpara, resoutputpara,
											netReqToResCallBack);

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
					Toast.makeText(context,MyUtil.getMsgFromKey(Result + "", msg),Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();

		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					// At most five requests per round. If every answer is "W", the round spends 15
					// seconds sleeping (five sleeps of 3000 ms) plus the request time.
					while (cout < 5 && Result == 3000) {
						cout++;
						Object[] obj = CommonBus.httpRequest(context, resUrl,
								resinputpara, false, resoutputpara);
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						// 请求数据异常时
						if ("N".equals(state)) {
							// 3000 is also mapped to -2 here, so a server error code of 3000
							// cannot be mistaken for the pending value and bring up the retry
							// dialog.
							if ("0".equalsIgnoreCase(errorcode)
									|| "-1".equalsIgnoreCase(errorcode)
									|| ("3000").equalsIgnoreCase(errorcode)) {
								Result = -2;
							} else if (errorcode == null || "".equals(errorcode)) {
								Result = -2;
							} else {
								Result = Integer.parseInt(errorcode);
							}
							dialog.dismiss();
							return;
						}
						// "W" means wait: sleep three seconds and poll again. A state other than
						// N, W or Y loops again at once and still counts as an attempt.
						if ("W".equals(state)) {
							try {
								Thread.sleep(3000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ("Y".equals(state)) {
							// "Y" ends the loop by setting Result to 0.
							infos = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
					}
					// After five tries still pending, Result stays 3000 so the dismiss listener offers
					// the retry dialog. That dialog restarts polling with cout reset to 0.
					if (cout >= 5) {
						// If the fifth answer is "Y", Result is 0 and cout is 5, so this branch
						// still dismisses and the listener reports success.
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
		// Cancelling sets cout to 5 and Result to -1, the value the dismiss listener ignores, so
		// the loop condition fails at its next check. A request already in flight still completes.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cout = 5;
				Result = -1;
			}
		});
	}

	/**
	 * 下载低分辨率图片
	 * 
	 * @param picpath
	 *            图片路径
	 * @param handler
	 */
	protected void httpDownLoadImgLow(final String picpath,
			final Handler handler, final Context context, final File file) {
		// The handler gets one message whose obj is a Bitmap. It is the downloaded image, or the
		// downloadfail drawable when the path is empty or the download returns null or throws.
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				if (picpath != null && !"".equals(picpath)) {
					try {
						bitmap = CommonBus.httpRequestGetImg(context, picpath,
								file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (bitmap != null) {
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadfail);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 下载高分辨率图片
	 * 
	 * @param list
	 *            下载后把bitmap放入对应项
	 * @param index
	 *            下标
	 * @param handler
	 */
	protected void httpDownLoadImgHigh(
			final ArrayList<HashMap<String, Object>> list, final int index,
			final Handler handler, final Context context, final File file) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				// The path is taken from the imgpath entry through toString, so the text "null" is
				// rejected along with empty text.
				final String picPath = (String) list.get(index).get("imgpath")
						.toString();
				if (picPath != null && !"".equals(picPath)
						&& !"null".equals(picPath)) {
					try {
						bitmap = CommonBus.httpRequestGetImg(context, picPath,
								file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (bitmap != null) {
					// The bitmap is stored under "bitmap" in the same map, on the worker thread,
					// before the message is sent. The handler can therefore read it from list as
					// well as from msg.obj.
					list.get(index).put("bitmap", bitmap);

					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadfail);
					// On failure the fallback image is stored too, so the entry always ends up
					// with a bitmap once this thread finishes.
					list.get(index).put("bitmap", bitmap);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 错误提示
	 * 
	 * @param edittext
	 * @param errorMsg
	 */
	protected void errorRemind(TextView edittext, String errorMsg) {
		// The error text is set on the field, focus moves to it, and the shake animation draws the
		// eye to it.
		edittext.setError(errorMsg);
		edittext.requestFocus();
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		edittext.startAnimation(shake);
	}

	/**
	 * 调用一个小dialog
	 * 
	 * 
	 * @param title
	 */
	protected void openDialog(String title, String[] value) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		BaseAdapter adapter = new HpTypeAdapter(value, this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Row 0 opens the camera and any other row opens the gallery, so value has to list
				// the camera choice first.
				if (which == 0) {
					openCapture();
				} else {
					openMedia();
				}
			}
		};
		builder.setAdapter(adapter, listener);
		builder.create().show();
	}

	/**
	 * sd卡拍照
	 */
	protected void openCapture() {
		// Both picture sources check for external storage first. When it is missing they show a
		// toast instead of starting an activity.
		if (MyUtil.checkSdCard()) {
			Intent cameraIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// The photo comes back through onActivityResult with request code CAMERA_RESULT.
			startActivityForResult(cameraIntent, CAMERA_RESULT);
		} else {
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 用来给接口回调
	 * 
	 * @param title
	 * @param values
	 * @param lqfsCallBack
	 */

	protected void lqfsDialog(String title, String[] values,
			final LqfsCallBack lqfsCallBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		BaseAdapter adapter = new HpTypeAdapter(values, this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The tapped row index goes to the callback unchanged, so values and the caller's
				// handling must use the same order.
				lqfsCallBack.successGoTo(which);
			}
		};
		builder.setAdapter(adapter, listener);
		builder.create().show();
	}

	/**
	 * @param mzlist
	 *            用来显示不同信息出来的对话框
	 * @param lqfsCallBack
	 */
	protected void mzdhgDialog(String title,
			ArrayList<HashMap<String, String>> mzlist,
			final LqfsCallBack lqfsCallBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// MZAdapter draws the rows from mzlist. The callback still gets only the row index, which
		// the caller maps back into mzlist.
		MZAdapter adapter = new MZAdapter(mzlist, this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				lqfsCallBack.successGoTo(which);
			}
		};
		builder.setAdapter(adapter, listener);
		builder.create().show();
	}

	/**
	 * Receives the index of the row tapped in lqfsDialog or mzdhgDialog.
	 */
	public interface LqfsCallBack {
		public void successGoTo(int which);
	}
	
	/**
	 * sd卡图片获取
	 */
	protected void openMedia() {
		if (!MyUtil.checkSdCard()) {
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, MEDIA_RESULT);
		}
	}
	/**
	 * 回调方法，再次之前识别网络返回数据传入list中
	 * 
	 *
	 */
	public abstract class NetCallBack {
		/**
		 * 在dialog关闭之前
		 * @param list
		 */
		public void runInGoTo(ArrayList<HashMap<String, String>> list) {
		}
		/**
		 * dialog关闭时执行
		 * @param list
		 */
		public void runOverGoTo(ArrayList<HashMap<String, String>> list) {
		}
		/**
		 * dialog关闭后
		 * @param list
		 */
		public abstract void successGoTo(ArrayList<HashMap<String, String>> list);
		
		/**
		 * 返回结果码为3时执行
		 * @param msg
		 */
		public void ReGoTo(String msg){
			
		}
	}
	/**
	 * 回调方法，再次之前识别正确数据
	 *
	 */
	public interface NetReqToResCallBack {
		/**
		 * 在获取正确返回方法中执行
		 * @param list
		 */
		public void successGoTo(ArrayList<HashMap<String, String>> list);
	}
}
