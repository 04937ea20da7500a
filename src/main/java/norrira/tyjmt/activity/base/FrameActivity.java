/*
 * Base activity that runs server calls through CommonBus on worker threads and turns their
 * outcomes into callbacks, Toasts or alerts, plus helpers for image download, field errors, picker
 * dialogs and launching the camera or gallery. Most request methods show a ProgressDialog, set the
 * shared Result, msg and list fields on the worker, then dismiss the dialog. The dialog's dismiss
 * listener runs on the main thread, reads those fields and chooses what to call. httpReqToResNet
 * chains into getInquiryResult, which polls using the id returned by the first call. The fields
 * hold only the latest request's outcome, so overlapping requests on one activity overwrite each
 * other.
 */
package norrira.tyjmt.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class FrameActivity extends Activity {
	/**
	 * Outcome of the latest request, shared by every method here and read by the dismiss
	 * listeners. 0 means success and -1 means nothing to show. -2 is a server refusal without a
	 * usable code, and -106 an exception or missing id. 3000 means the poll gave up, and any other
	 * value is the server's own numeric code. Each request resets it before starting.
	 */
	private Integer Result = -1;
	/**
	 * Rows from the last successful response's obj[3]. Failures leave it untouched, so runOverGoTo
	 * after a failed call receives the previous call's rows, or the initial empty list.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Server message from obj[2] of the latest response. The listeners pass it with Result to
	 * MyUtil.getMsgFromKey to build failure text.
	 */
	private String msg;
	/**
	 * Id read from the first response of httpReqToResNet. It must be non-empty before polling
	 * starts, and again before a re-poll from the timeout prompt.
	 */
	private String reqid;
	/**
	 * Capped at 5 per getInquiryResult run; cancelling the poll dialog sets it to 5 to end the
	 * loop.
	 */
	private int cout;  //轮询次数计数器
	/**
	 * Rows from a poll answer with state Y, handed to NetReqToResCallBack.successGoTo.
	 */
	private ArrayList<HashMap<String, String>> infos;
	protected static final int TIME_RESULT = 8886;
	protected static final int HZTIME_RESULT = 6666;
	protected static final int TWTIME_RESULT = 7776;
	protected static final int DEPT_RESULT = 6667;
	/**
	 * Request codes passed to startActivityForResult by openCapture and openMedia, so the
	 * returning result can be told apart.
	 */
	public static final int CAMERA_RESULT = 8888; //照相
	public static final int MEDIA_RESULT = 8887; //相册
	// 正常键盘事件
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back press finishes the activity with the slide animation; held-key
		// repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		// Returns false for every key, so no key event is reported as consumed here.
		return false;
	}
	
	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MyUtil.createMenu fills the menu, and returning true lets it be shown.
		MyUtil.createMenu(menu, this);
		return true;
	}

	// 处理菜单项目事件的函数
	@Override
	public boolean onMenuItemSelected(int feature, MenuItem item) {
		// MyUtil.createDeal acts on the item first, then the default handling still runs.
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(feature, item);
	}

	//失败时以对话框提示
	protected void httpNetResultDialog(final Context context,final String function,final String[][] value,final String[] resultKey,final NetCallBack netCallBack) {
		// Reset so that cancelling with back before the worker ends dismisses with -1 and shows
		// nothing. The worker's later dismiss on the already dismissed dialog does not fire the
		// listener again, so its result is dropped.
		Result = -1;
		// The dialog's dismissal is the handoff: the worker sets Result and then dismisses, and
		// the listener reacts on the main thread.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				// runOverGoTo runs first on every outcome, including -1, with whatever list holds
				// at that moment.
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case 0:
					//返回成功
					netCallBack.successGoTo(list);
					break;
				case -1:
					
					break;
				// Every failure code, including -2 and -106, gets a modal alert with one OK button
				// instead of a Toast; this is the only difference from the other ProgressDialog
				// variants.
				default:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("温馨提示");
					builder.setMessage(MyUtil.getMsgFromKey(String.valueOf(Result), msg));
					builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									dialog.dismiss();
								}
							});
					builder.create().show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					// Response layout shared by all variants: [0] state, [1] error code, [2]
					// message, [3] result rows keyed by resultKey.
					Object[] obj=CommonBus.httpRequest(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					// State N is a server refusal; any other state is treated as success.
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							// Server codes 0 and -1 would collide with this class's own success
							// and nothing-to-show values, so both become -2. For example, a
							// refusal carrying "0" would otherwise reach successGoTo.
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else if(errorcode.matches("-?[0-9]+")){
							// Numeric codes such as "502" or "-3" are kept and used as the message
							// key. Text such as "E01" fails the pattern and falls to -2, so
							// parseInt never sees non-digits here.
							Result = Integer.parseInt(errorcode);
						}else{
							Result = -2;
						}
						// Dismissing before return is enough. The finally block dismisses again,
						// but a dismissed dialog does not fire its listener a second time.
						dialog.dismiss();
						return;
					}
					// The unchecked cast trusts CommonBus to put the row list at index 3. A
					// ClassCastException lands in the catch as -106.
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * Same flow as httpNetResultDialog, but failures show a short Toast only when flag is true.
	 * With false, a failure triggers nothing beyond runOverGoTo.
	 */
	protected void httpNet(final Context context, final String function,final String[][] value,final String[] resultKey,final boolean flag,final NetCallBack netCallBack) {
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case 0:
					//返回成功
					netCallBack.successGoTo(list);
					break;
				case -1:
					
					break;
				default:
					if(flag)
						Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpRequest(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else if(errorcode.matches("-?[0-9]+")){
							Result = Integer.parseInt(errorcode);
						}else{
							Result = -2;
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * Variant with an inline loading view in place of a ProgressDialog, and no Result bookkeeping.
	 * On success successGoTo is called directly on the worker thread, so the callback has to post
	 * its own view changes to the main thread. runOverGoTo is never called, and the view may be
	 * null, in which case nothing is shown or hidden.
	 */
	protected void httpNet(final Context context, final String function,final String[][] value,final String[] resultKey,final LinearLayout dialog,final NetCallBack netCallBack) {
		if(dialog!=null){
			dialog.setVisibility(View.VISIBLE);
		}
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpRequest(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						final String text = MyUtil.getMsgFromKey(errorcode, msg);
						// The raw server code keys the message here, not a mapped Result, so "0"
						// or "-1" go to getMsgFromKey unchanged. The Toast is posted to the main
						// looper because this code runs on the worker.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
							}
						});
						// The return still passes through finally, which hides the loading view.
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					netCallBack.successGoTo(list);
				} catch (Exception e) {
					// On an exception the view is hidden both here and in finally; both posts set
					// GONE, so the end state is the same.
					if(dialog!=null){
						hideOnMainThread(dialog);
						LogMgr.showLog("reg is exception :"+e.toString());
					}
				}finally{
					if(dialog!=null){
						hideOnMainThread(dialog);
					}
				}
			}
		}.start();
	}
	
	/**
	 * Views may only be changed on the main thread, so the worker posts the hide to the main
	 * looper.
	 */
	private void hideOnMainThread(final View view) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				view.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Like the five-argument httpNet, except that server code 3 is routed to ReGoTo with the
	 * server message instead of a Toast. For example, errorcode "3" passes the digit pattern,
	 * Result becomes 3, and the listener calls ReGoTo(msg). The dialog is built on the given
	 * context, not on this activity.
	 */
	protected void httpNetSq(final Context context, final String function,final String[][] value,final String[] resultKey,final NetCallBack netCallBack) {
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case 0:
					netCallBack.successGoTo(list);
					break;
				case 3:
					netCallBack.ReGoTo(msg);
					break;
				case -1:
					
					break;
				default:
					Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpRequest(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else if(errorcode.matches("-?[0-9]+")){
							Result = Integer.parseInt(errorcode);
						}else{
							Result = -2;
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * Unlike the other variants, this one calls runInGoTo on the worker with the new rows before
	 * Result becomes 0, so heavy work can stay off the main thread. An exception thrown by
	 * runInGoTo turns the outcome into -106, and successGoTo is then skipped.
	 */
	protected void httpNet(final Context context, final String function,final String[][] value,final String[] resultKey,final NetCallBack netCallBack) {
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case 0:
					netCallBack.successGoTo(list);
					break;
				case -1:
					
					break;
				default:
					Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpRequest(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else if(errorcode.matches("-?[0-9]+")){
							Result = Integer.parseInt(errorcode);
						}else{
							Result = -2;
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					netCallBack.runInGoTo(list);
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * Same handling as the five-argument httpNet without runInGoTo, but the request goes through
	 * CommonBus.httpPost.
	 */
	protected void httpPost(final Context context, final String function,final String[][] value,final String[] resultKey,final NetCallBack netCallBack) {
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				netCallBack.runOverGoTo(list);
				switch (Result) {
				case 0:
					//返回成功
					netCallBack.successGoTo(list);
					break;
				case -1:
					
					break;
				default:
					Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpPost(context, function, value,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else if(errorcode.matches("-?[0-9]+")){
							Result = Integer.parseInt(errorcode);
						}else{
							Result = -2;
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	//上传文件
	protected void httpNetUpLoad(final Context context, final String function,final String[][] value,final File[] file,final String[] resultKey,final NetCallBack netCallBack) {
		// Upload variant that passes the files to CommonBus.httpRequestPost. Its listener never
		// calls runOverGoTo, so callers get only successGoTo or a Toast.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				switch (Result) {
				case 0:
					//返回成功
					netCallBack.successGoTo(list);
					break;
				case -1:
					
					break;
				default:
					Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					Object[] obj=CommonBus.httpRequestPost(context, function, value,file,false,resultKey);
					String state=(String)obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if ("N".equals(state)) {
						// 判断是否成功，不成功按失败处理
						if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else if (errorcode == null || "".equals(errorcode)) {
							Result = -2;
						}else{
							// Any other code is parsed without a digit check. A non-numeric code
							// throws NumberFormatException, and the catch turns it into -106.
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	//把请求做回调传递回去
	protected void httpReqToResNet(final Context context, final String reqFunction,final String[][] reqValue,final String reqResultKey,final String resFunction,final String[] resResultKey,final NetReqToResCallBack netReqToResCallBack) {
		// First step of a two-step flow. This call submits the request and reads an id from the
		// first row under reqResultKey. On success the dismiss listener starts getInquiryResult,
		// which polls resFunction with that id until a final answer arrives.
		Result = -1;//默认的不去根据操作请求
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在处理,请稍候...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dia) {
					switch (Result) {
					case 0:
						// The poll starts from this listener, which runs on the main thread. That
						// matters because getInquiryResult creates and shows a new ProgressDialog.
						if(reqid!=null && !"".equals(reqid)){
							//返回成功
							String[][] resValue={{reqResultKey,reqid}};
							getInquiryResult(context, resFunction, resValue,resResultKey, netReqToResCallBack);
						}else{
							Toast.makeText(context, "返回key有误", Toast.LENGTH_SHORT).show();
						}
						break;
					case -1:
						
						break;
					default:
						Toast.makeText(context, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_LONG).show();
						break;
					}
				}
			});
			dialog.show();
			new Thread() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					try {
						// Only reqResultKey is requested, since only the id is needed from this
						// response.
						Object[] obj=CommonBus.httpRequest(context, reqFunction, reqValue,false,new String[]{reqResultKey});
						String state=(String)obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
						if ("N".equals(state)) {
							// 判断是否成功，不成功按失败处理
							if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
								Result = -2;
							}else if (errorcode == null || "".equals(errorcode)) {
								Result = -2;
							}else{
								Result = Integer.parseInt(errorcode);
							}
							dialog.dismiss();
							return;
						}
						ArrayList<HashMap<String, String>> reqlist = (ArrayList<HashMap<String, String>>) obj[3];
						// Row 0 is read; an empty row list throws here and the outcome becomes
						// -106.
						reqid = reqlist.get(0).get(reqResultKey);
						// A missing id counts as failure. The return still runs finally, which
						// dismisses the dialog with -106 and so shows a long Toast.
						if(!MyUtil.isNotNull(reqid)){
							Result = -106;
							return;
						}
						Result = 0;
					} catch (Exception e) {
						Result = -106;
						LogMgr.showLog("reg is exception :"+e.toString());
					}finally{
						dialog.dismiss();
					}
				}
			}.start();
	}
	
	private void getInquiryResult(final Context context, final String resFunction, final String[][] resValue,final String[] resResultKey, final NetReqToResCallBack netReqToResCallBack) {
		// Starting at 3000 lets the loop begin. If the tries run out without a final answer, the
		// same value makes the listener offer a retry.
		Result = 3000;
		// Reset on each run, so every retry from the prompt gets five fresh tries.
		cout = 0;// 次数置零
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dia) {
				switch (Result) {
				case 0:
					// 返回成功
					netReqToResCallBack.successGoTo(infos);
					break;
				case -1:

					break;
				// 3000 here means every try answered without a final state. The OK button restarts
				// this method with the same arguments if reqid is still set; Cancel drops the
				// request.
				case 3000:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(FrameActivity.this.getString(R.string.queue_title_tip));
					builder.setMessage(FrameActivity.this.getString(R.string.queue_message_tip));
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if(reqid!=null && !"".equals(reqid)){
										try {
											getInquiryResult(context, resFunction,resValue, resResultKey, netReqToResCallBack);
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
					Toast.makeText(context,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					// The loop ends after five passes, or earlier once Result is no longer 3000.
					// That happens when state Y sets 0, or when cancel sets -1 and cout to 5.
					while (cout < 5) {
						if (Result == 3000) {// 如果返回3000
							cout++;
						} else {
							break;
						}
						// Each pass counts as one try before the request is made, so a failed
						// request still uses up a try.
						Object[] obj = CommonBus.httpRequest(context,
								resFunction, resValue, false, resResultKey);
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if ("N".equals(state)) {
							// 判断是否成功，不成功按失败处理
							if ("0".equalsIgnoreCase(errorcode)
									|| "-1".equalsIgnoreCase(errorcode)
									|| "3000".equalsIgnoreCase(errorcode)) {
								// A server 3000 joins 0 and -1 here, because it would otherwise be
								// mistaken for the timeout prompt.
								Result = -2;
							} else if (errorcode == null || "".equals(errorcode)) {
								Result = -2;
							} else {
								Result = Integer.parseInt(errorcode);
							}
							dialog.dismiss();
							return;
						}
						// State W means the result is not ready yet, so the loop waits three
						// seconds and asks again. A state other than N, W or Y loops again
						// straight away, without waiting.
						if ("W".equals(state)) {
							try {
								Thread.sleep(3000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ("Y".equals(state)) {
							// Y ends polling: Result 0 fails the check at the top of the next
							// pass. If Y arrives on the fifth try, the loop condition ends it
							// anyway and the listener still sees 0.
							infos = (ArrayList<HashMap<String, String>>) obj[3];
							Result = 0;
						}
					}
					// Example: five W answers take cout from 1 to 5 with a sleep after each, so
					// Result is still 3000 and this dismissal shows the retry prompt.
					if(cout>=5){
						dialog.dismiss();
					}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"+e.toString());
				}finally{
					dialog.dismiss();
				}
			}
		}.start();
		// Attached after the thread starts. A back-cancel dismisses at once with Result -1, so the
		// listener does nothing, and cout 5 stops the loop at its next check.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cout = 5;// 取消后停止轮询
				Result = -1;
			}
		});
	}
	
	
    // 小图下载成功后进行处理
	protected void httpDownLoadImgLow(final String picpath,final Handler handler,final Context context,final File file){
	// Downloads picpath through CommonBus.httpRequestGetImg, passing file along, on a worker
	// thread, then sends one message to handler with a Bitmap as obj. That Bitmap is the image, or
	// the downloadfail drawable when the path is empty, the download throws, or it returns null.
	new Thread(new Runnable(){
	@Override
	public void run() {
		Bitmap bitmap=null;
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
		}else{
			bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.downloadfail);
			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}
	}).start();
	}
	
	//下载图片并存入列表
	protected void httpDownLoadImgHigh(final ArrayList<HashMap<String,Object>> list,final int i,final Handler handler,final Context context,final File file){
		// Same as httpDownLoadImgLow, but the chosen bitmap is also stored in row i of list under
		// "bitmap". The handler message tells the receiver the row now holds it; the row is
		// written from the worker thread.
		new Thread(new Runnable(){
		@Override
		public void run() {
			String picPath = list.get(i).get("imgpath").toString();
			Bitmap bitmap=null;
			// The literal text "null" counts as no path, the same as an empty string.
			if(picPath!=null && !"".equals(picPath) && !"null".equals(picPath)){
				try {
					bitmap = CommonBus.httpRequestGetImg(context, picPath, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(bitmap!=null){
				list.get(i).put("bitmap", bitmap);
				Message msg = handler.obtainMessage();
				msg.obj = bitmap;
				handler.sendMessage(msg);
			}else{
				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.downloadfail);
				list.get(i).put("bitmap", bitmap);
				Message msg = handler.obtainMessage();
				msg.obj = bitmap;
				handler.sendMessage(msg);
			}
		}
		}).start();
	}
	
	/**
	 * setError marks the field, requestFocus moves to it so the error popup shows, and the shake
	 * animation draws the eye to it.
	 */
	protected void errorRemind(TextView textView,String remindText){
		textView.setError(remindText);
		textView.requestFocus();
		Animation myAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
		textView.startAnimation(myAnimation);
	}

	protected void openDialog(String title,String[] typelist){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// The adapter only renders the labels; the meaning of each index is fixed in the listener
		// below.
		HpTypeAdapter cartypeadapter = new HpTypeAdapter(typelist,this);
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 opens the camera and any other index opens the gallery, so the first
				// entry of typelist should be the camera option.
				if(which==0){
					//照相
					openCapture();
				}else{
					//相册
					openMedia();
				}
			}
		};
		builder.setAdapter(cartypeadapter, listener);
		builder.create().show();
	}
	
	
	protected void openCapture(){
		// Without an SD card only a Toast appears; otherwise the system camera is launched under
		// CAMERA_RESULT.
		if(MyUtil.checkSdCard()){
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			this.startActivityForResult(intent,CAMERA_RESULT);
		}else{
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void lqfsDialog(String title,String[] typelist, final LqfsCallBack lqfsCallBack){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		HpTypeAdapter cartypeadapter = new HpTypeAdapter(typelist,this);
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					// The tapped index is passed on unchanged, and the callback maps it back to
					// typelist.
					lqfsCallBack.successGoTo(which);
			}
		};
		builder.setAdapter(cartypeadapter, listener);
		builder.create().show();
	}
	
	protected void mzdhgDialog(String title,ArrayList<HashMap<String,String>> mzlist, final LqfsCallBack lqfsCallBack){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// Same pattern as lqfsDialog, but rows come from MZAdapter over mzlist, and the index the
		// callback receives refers to mzlist.
		MZAdapter mzadapter = new MZAdapter(mzlist,this);
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					lqfsCallBack.successGoTo(which);
			}
		};
		builder.setAdapter(mzadapter, listener);
		builder.create().show();
	}
	
	protected void openMedia(){
		if(MyUtil.checkSdCard()){
			Intent intent = new Intent();  
            intent.setType("image/*");  
            intent.setAction(Intent.ACTION_GET_CONTENT);  
            this.startActivityForResult(intent,MEDIA_RESULT);
		}else{
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	//接口回调
	public abstract class NetCallBack{
		//收到信息后的操作
		public abstract void successGoTo(ArrayList<HashMap<String, String>> list);
		
		//收到数据后在后台线程执行的
		public void runInGoTo(ArrayList<HashMap<String, String>> list){}
		
		//网络操作之后执行的
		public void runOverGoTo(ArrayList<HashMap<String, String>> list){}
		
		//返回3的时候进行处理
		public void ReGoTo(String errormsg){}
	}

	//接口回调
	public interface NetReqToResCallBack{
		//收到信息后的操作
		public void successGoTo(ArrayList<HashMap<String, String>> list);
	}
	
	//接口回调
	public interface LqfsCallBack{
		/**
		 * Receives the tapped row index from lqfsDialog or mzdhgDialog, on the main thread.
		 */
		public void successGoTo(int i);
	}
}
