/*
 * Collects an order or acceptance number and shows a "please wait" progress dialog that the user
 * cannot dismiss, then hands the number to a PWX client as a single "orderid" entry. The button
 * handler creates mDialog before calling start. The PaBack callbacks dismiss that same dialog when
 * the check finishes or fails, so mDialog is the state shared between the button and the
 * callbacks. A failed check also shows an alert that includes the check point text the client
 * reported.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

import com.pingan.bank.apps.pingan_weixin.PWX;
import com.pingan.bank.apps.pingan_weixin.PaBack;

import java.util.HashMap;

/**
 * 在线支付
 */
public class ImmBusinessZxzfActivity extends FrameActivity {

	private Intent intent = null;
	Button next;
	private EditText idcard;
	private ProgressDialog mDialog;
	// 公众号appId:
	private static final String APP_ID_DX = "YOUR_WECHAT_APP_ID";

	// 密钥
	private static final String APP_KEY = "YOUR_APP_KEY";

	// 商户号
	private static final String PARTNER_ID = "YOUR_PARTNER_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_zxzf);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		intent = this.getIntent();
		if (intent.getExtras() != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> hash = (HashMap<String, String>) intent
					.getExtras().getSerializable("hashmap");
		}

		idcard = (EditText) findViewById(R.id.idcard);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String idcardTVtxt = idcard.getText().toString();
						// Empty input shows a toast and returns before any dialog or payment call,
						// so start only receives non-empty text; whitespace-only text still
						// passes.
						if (idcardTVtxt == null
								|| "".equalsIgnoreCase(idcardTVtxt)) {
							Toast.makeText(ImmBusinessZxzfActivity.this,
									"请输入预约流水号或受理号", Toast.LENGTH_SHORT).show();
							return;
						}
							mDialog = new ProgressDialog(
									ImmBusinessZxzfActivity.this);
							mDialog.setTitle("提示");

							// Both flags stop the user from closing the dialog, so it stays up
							// until finishCheck or failedCheck dismisses it.
							mDialog.setCanceledOnTouchOutside(false);
							mDialog.setCancelable(false);

							mDialog.setMessage("请稍候");
							// If showing the dialog throws, the exception is only printed and
							// start still runs.
							try {
								mDialog.show();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							start(idcardTVtxt);
						
					}
				});

	}

	/**
	 * 获取要发送订单的数据
	 * 
	 * @param yyywbh
	 *            订单号
	 * @return 组装好的订单数据(HashMap)
	 */
	private HashMap<String, String> getFormData(String yyywbh) {
		// Returns a new map with just the "orderid" key; an input of "A123" gives {orderid=A123}.
		HashMap<String, String> formData = new HashMap<>();
		formData.put("orderid", yyywbh);
		return formData;
	}

	/**
	 * Returns false and shows a long toast when carno is null or empty; any other string,
	 * including spaces, returns true. It is static, so a caller only needs a Context.
	 */
	public static boolean checkCarNo(final Context cxt, String carno) {
		boolean result = true;
		if (carno == null || "".equalsIgnoreCase(carno)) {
			Toast.makeText(cxt, "请输入业务办理号", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * Builds a new PWX client on every call, passing APP_KEY in two positions along with the app
	 * id and partner id. It copies the order data into a fresh map and starts the check; the
	 * PaBack callbacks drive everything after that.
	 */
	private void start(String idcardTVtxt) {
		// 获取要发送订单的数据
		PWX mPwx = new PWX(this, APP_KEY, false, APP_ID_DX, APP_KEY, PARTNER_ID);

		HashMap<String, String> map = new HashMap<>();
		map.putAll(getFormData(idcardTVtxt));

		mPwx.start(new PaBack() {
			// startCheck and processCheck only print, so the progress dialog stays visible through
			// these stages.
			@Override
			public void startCheck() {
				System.out.println("Start check");
			}

			@Override
			public void processCheck() {
				System.out.println("Process check");
			}

			@Override
			public void finishCheck() {
				System.out.println("Finish check");
				try {
					// The null check guards against a callback that arrives when no dialog exists;
					// errors while dismissing are swallowed silently here.
					if (null != mDialog) {
						mDialog.dismiss();
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void failedCheck(String checkPoint) {
				System.out.println("Failed check: " + checkPoint);
				try {
					if (null != mDialog) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Built on the activity as context; if showing it throws, the error is ignored and
				// no message reaches the user.
				AlertDialog alertDialog = new AlertDialog.Builder(ImmBusinessZxzfActivity.this)
						.create();
				alertDialog.setTitle("提示");
				alertDialog.setMessage("检查失败:" + checkPoint);
				try {

					alertDialog.show();
				} catch (Exception e) {
				}
			}
		}, map);

	}

}
