/*
 * Offers three purchase buttons, each confirmed in a dialog built from the buyview layout before
 * sendSms sends a fixed code to a fixed number. sendSms creates and starts a DlgReceiver, then
 * hands a one-message request to SmsRequestSender; the receiver shows a progress dialog while
 * sending and a toast on success or failure. The latest receiver is kept in recerver so onDestroy
 * can release it.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.smsutil.SmsRequestData;
import norrira.tyjmt.util.smsutil.SmsRequestSender;
import norrira.tyjmt.util.smsutil.SmsRequestWraper;
import norrira.tyjmt.util.smsutil.SmsResultReceiver;

import java.util.ArrayList;
import java.util.List;

/** 流量购买activity */
public class FlowBuyActivity extends Activity {

	private Button buylessbtn;
	private Button buymorebtn;
	private Button buyaddbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.flowbuy);

		InitView();
		InitData();
		InitListener();
	}

	/**
	 * All three listeners share one pattern and differ only in the dialog text and the SMS
	 * content: KTLL20, KTLL30 or KTJCB20, always to 10001740.
	 */
	private void InitListener() {
		// 20元/150M流量包
		buylessbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh buyview is inflated on every click because a view can have only one
				// parent, so it cannot be reused across dialogs.
				View view = LayoutInflater.from(FlowBuyActivity.this).inflate(
						R.layout.buyview, null);
				TextView contenttv = (TextView) view
						.findViewById(R.id.contenttv);
				contenttv
						.setText("您将订购20元/150M流量包,"
								+ "资费将由中国电信收取,点击确定后请查收短信完成订购流程。");
				Button btn_submit = (Button) view
						.findViewById(R.id.btn_submit);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FlowBuyActivity.this);
				builder.setView(view);
				// show() builds and displays the dialog in one step; the result is kept final so
				// the button listeners below can dismiss it.
				final Dialog dialog = builder.show();
				btn_submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The SMS request is started before the confirmation dialog is dismissed;
						// DlgReceiver's callbacks then report the outcome.
						sendSms("10001740", "KTLL20");
						dialog.dismiss();

					}
				});
				btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		// 30元/300M流量包
		buymorebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(FlowBuyActivity.this).inflate(
						R.layout.buyview, null);
				TextView contenttv = (TextView) view
						.findViewById(R.id.contenttv);
				contenttv
						.setText("您将订购30元/300M流量包,"
								+ "资费将由中国电信收取,点击确定后请查收短信完成订购流程。");
				Button btn_submit = (Button) view
						.findViewById(R.id.btn_submit);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FlowBuyActivity.this);
				builder.setView(view);
				final Dialog dialog = builder.show();
				btn_submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sendSms("10001740", "KTLL30");
						dialog.dismiss();

					}
				});
				btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		// 加餐包20/150
		buyaddbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(FlowBuyActivity.this).inflate(
						R.layout.buyview, null);
				TextView contenttv = (TextView) view
						.findViewById(R.id.contenttv);
				contenttv
						.setText("您将订购20元/150M加餐包,"
								+ "资费将由中国电信收取,点击确定后请查收短信完成订购流程。");
				Button btn_submit = (Button) view
						.findViewById(R.id.btn_submit);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FlowBuyActivity.this);
				builder.setView(view);
				final Dialog dialog = builder.show();
				btn_submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sendSms("10001740", "KTJCB20");
						dialog.dismiss();

					}
				});
				btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	private void InitData() {

	}

	private void InitView() {
		buylessbtn = (Button) findViewById(R.id.buylessbtn);
		buymorebtn = (Button) findViewById(R.id.buymorebtn);
		buyaddbtn = (Button) findViewById(R.id.buyaddbtn);

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the tracking event keyed by MaiDianConsts.bmfw_jmt each time the screen becomes
		// visible; onPause ends the same key, so each pair covers one visible period.
		UBTracker.onEventStart(this, MaiDianConsts.bmfw_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.bmfw_jmt);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts; auto-repeat events with a repeat count above 0 are ignored.
		// overridePendingTransition follows finish() directly so the slide animations replace the
		// default exit transition.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}

		// Returns false for every key, including back, so the default key handling still runs
		// afterwards.
		return false;
	}
	
	/**
	 * Holds the receiver made by the most recent sendSms call; it stays null until a purchase is
	 * confirmed, hence the null check in onDestroy.
	 */
	private DlgReceiver   recerver;
	
	
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
     
         if(null != recerver){
             recerver.release();
         }
    }
    
    private class DlgReceiver extends SmsResultReceiver
    {
        /**
         * Created once per receiver with the activity as its context, shown by OnSend and
         * dismissed by either result callback before the toast.
         */
        ProgressDialog m_ProgressDialog = new ProgressDialog(FlowBuyActivity.this);
         
        @Override
        public void OnSend(SmsRequestData curSms)
        {
            m_ProgressDialog.setMessage("发送中");
            m_ProgressDialog.show();
        }
         
        @Override
        public void OnFailed(SmsRequestData curSms)
        {
            m_ProgressDialog.dismiss();
            Toast.makeText(FlowBuyActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
        }
         
        @Override
        public void OnSucceed(SmsRequestData curSms)
        {
            m_ProgressDialog.dismiss();
            Toast.makeText(FlowBuyActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        }
    }
    
    private void sendSms(String phonenumber ,String content ){
    	
    	// The receiver is given this context and started before the request is sent, so it is
    	// listening before any result can arrive.
    	recerver = new DlgReceiver();
        recerver.setContext(this);
        recerver.startRecv();
         
        SmsRequestSender sender = new SmsRequestSender(this);
        SmsRequestWraper wraper = new SmsRequestWraper();
        // The request is assembled by adding to the list that wraper.getDataList() returns, then
        // the whole wrapper is passed to the sender.
        List<SmsRequestData> smsList = wraper.getDataList();
         
        // Each call sends one SmsRequestData holding one number and a single-element list with the
        // content, for example 10001740 with KTLL30.
        SmsRequestData data = new SmsRequestData();
        data.setPhonenumber(phonenumber);
        List<String> list = new ArrayList<String>();
        list.add(content);
        data.setSmsList(list);
         
        smsList.add(data);
         
        sender.sendRequstData(wraper);  	
    	
    }
	
}
