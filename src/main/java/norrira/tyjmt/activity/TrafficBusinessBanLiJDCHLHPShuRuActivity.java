/*
 * Collects the inputs for a request to replace a motor vehicle's number plates, checks them, and
 * submits them to the server. Tapping a choice field opens a list dialog through lqfsDialog, and
 * the picked value is written back into that field. The address field can also be filled from an
 * address-picker activity. An SMS receiver watches incoming texts and fills in the verification
 * code that getYzm asked the server to send. On success, nextbtn sends the form through httpNet
 * and opens the success screen, passing along the returned business number.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 交管业务办理 机动车换领号牌
 * **/
public class TrafficBusinessBanLiJDCHLHPShuRuActivity extends FrameActivity
{
	private TextView title, tvblyy, tvhplx, tvgffsmc, tvlqfs;
	private Button nextbtn, yzmbtn;
	private EditText ethphm, etsjdz, etsjyb, yzm;
	private LinearLayout lllqfs, llsjrdz, llsjryx;
	private ImageView ivsjrdz;
	private TextView dhhm;
	private Intent intent;
	/**
	 * Request code for the address picker, matched again in onActivityResult so that only that
	 * picker's result fills the address and postcode fields.
	 */
	private Integer ADDRESSCHECK = 1234;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
	 * exists.
	 */
	private BroadcastReceiver counterActionReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls have to stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdchlhpshuru);
		intent = getIntent();
		// The tag is used twice: MyUtil.jdcinit uses it to set up the title, and the success
		// screen receives it unchanged.
		String tag = intent.getStringExtra("tag");
			
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jdcinit(tag, title);
		
		tvblyy = (TextView) findViewById(R.id.tvblyy);
		tvhplx = (TextView) findViewById(R.id.tvhplx);
		ethphm = (EditText) findViewById(R.id.ethphm);
		tvgffsmc = (TextView) findViewById(R.id.tvgffsmc);
		tvlqfs = (TextView) findViewById(R.id.tvlqfs);
		etsjdz = (EditText) findViewById(R.id.etsjdz);
		etsjyb = (EditText) findViewById(R.id.etsjyb);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		llsjrdz = (LinearLayout) findViewById(R.id.llsjrdz);
		llsjryx = (LinearLayout) findViewById(R.id.llsjryx);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		dhhm = (TextView) findViewById(R.id.dhhm);
		yzm = (EditText)findViewById(R.id.yzm);
		dhhm = (TextView) findViewById(R.id.dhhm);
		// Shows the phone number stored under the "phone1" key. getYzm sends the same stored
		// value, so the code goes to the number shown here.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		tvblyy.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				lqfsDialog("请选择", Consts.blyyValues, new LqfsCallBack()
				{
					@Override
					public void successGoTo(int position)
					{
						tvblyy.setText(Consts.blyyValues[position]);
						tvblyy.setTextColor(getResources().getColor(R.color.blue));
					}
				});
			}
		});
		
		tvhplx.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Builds the list from the values of the plate-type map. The chosen display name
				// is turned back into a code later, through gethpzlKey, when the form is
				// submitted.
				final String[] hpzl = TraDictionConsts.gethpzlName()
						.values().toArray(
								new String[TraDictionConsts.gethpzlName()
										.size()]);
				lqfsDialog("请选择", hpzl, new LqfsCallBack()
				{
					@Override
					public void successGoTo(int position)
					{
						tvhplx.setText(hpzl[position]);
						tvhplx.setTextColor(getResources().getColor(R.color.blue));
					}
				});
				
			}
		});
		
		tvgffsmc.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				lqfsDialog("请选择", Consts.gffsmcValues, new LqfsCallBack()
				{
					@Override
					public void successGoTo(int position)
					{
						tvgffsmc.setText(Consts.gffsmcValues[position]);
						tvgffsmc.setTextColor(getResources().getColor(R.color.blue));
					}
				});
			}
		});
		
		tvlqfs.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack()
				{
					@Override
					public void successGoTo(int position)
					{
						tvlqfs.setText(Consts.ydfsValues[position]);
						tvlqfs.setTextColor(getResources().getColor(R.color.blue));
						// 收件人地址和收件人邮箱
						if (position == 0)
						{
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
							llsjrdz.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);
						} else
						{
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
							llsjrdz.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		ivsjrdz.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(TrafficBusinessBanLiJDCHLHPShuRuActivity.this,MyAddressCheckActivity.class);
				startActivityForResult(intent, ADDRESSCHECK);
			}});
		
		//接收SMS_RECEIVED广播，在onReceive中读取短信验证码并填入
		counterActionReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent)
			{
				Bundle bundle = intent.getExtras();
				if (null != bundle)
				{
					// Reads the raw PDUs from the broadcast extras. Only the first PDU is parsed,
					// so a code that falls in a later part of a multipart text is not seen.
					Object[] objArray = (Object[])bundle.get("pdus");
					if (objArray.length != 0)
					{
						Object object = objArray[0];
						SmsMessage message = SmsMessage.createFromPdu((byte[])object);
						String mes = message.getMessageBody();
						Date d = new Date(message.getTimestampMillis());
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String date = sf.format(d);
						String num = message.getOriginatingAddress();
						if(mes !=null && mes.indexOf("警民通提醒您:您该次使用的验证码为")!= -1)
						{
							// The code is the six characters right after the fixed prefix. For
							// example, if the prefix ends at index 20, characters 20 to 25 are
							// used. If fewer than six characters follow, the field is left
							// unchanged.
							int index = mes.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
							if (mes.length() >= index + 6)
							{
								String yzmtxt = mes.substring(index, index+6);
								yzm.setText(yzmtxt);
							}
						}
						// Logs the sender and the time for every text received, whether or not it
						// held a code.
						LogMgr.showLog("发送人："+num+"  接受时间："+date);
					}
				}
			}
		};
		IntentFilter counterActionFilter =  new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);
				
		yzmbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				getYzm();
			}});
		
		nextbtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String yzmtxt = yzm.getText().toString();
				String tvblyytxt = tvblyy.getText().toString();
				String tvhplxtxt = tvhplx.getText().toString();
				String ethphmtxt = ethphm.getText().toString();
				String tvgffsmctxt = tvgffsmc.getText().toString();
				String tvlqfstxt = tvlqfs.getText().toString();
				String etsjdztxt = etsjdz.getText().toString();
				String etsjybtxt = etsjyb.getText().toString();
				
				// The checks run in order and stop at the first failure, so the user sees one
				// message at a time. Text inputs get errorRemind, and unselected choice fields get
				// a Toast.
				if (!MyUtil.isNotNull(yzmtxt))
				{
					errorRemind(yzm, "请输入验证码");
				}
				else if (!MyUtil.isNotNull(tvblyytxt))
				{
					Toast.makeText(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "请选择办理原因", 0).show();
				} else if (!MyUtil.isNotNull(tvhplxtxt))
				{
					Toast.makeText(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "请选择号牌类型", 0).show();
				} else if (!MyUtil.isNotNull(ethphmtxt))
				{
					errorRemind(ethphm, "请输入号牌号码");
				} else if (!MyUtil.isNotNull(tvgffsmctxt))
				{
					Toast.makeText(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "请选择固封分所名称", 0).show();
				} else if (!MyUtil.isNotNull(tvlqfstxt))
				{
					Toast.makeText(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "请选择领取方式", 0).show();
				} else if (!MyUtil.isNotNull(etsjdztxt) && tvlqfstxt.equals(Consts.ydfsValues[0]))
				{
					errorRemind(etsjdz, "请输入收件人地址");
				} else if (!MyUtil.isNotNull(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0]))
				{
					errorRemind(etsjyb, "请输入收件人邮编");
				} else if (!RegExpValidator.IsPostalcode(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0]))
				{
					errorRemind(etsjyb, "邮编格式错误");
				} else if (!MyUtil.isNumeric(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0]))
				{
					errorRemind(etsjyb, "邮编只能是数字");
				} else
				{
					UBTracker.onEvent(TrafficBusinessBanLiJDCHLHPShuRuActivity.this,MaiDianConsts.hlhptj_jmt);
					// Turns the displayed delivery option into the value the request expects.
					final String lqfs = MyUtil.lqfsTran(tvlqfstxt);
					try
					{
						// The Chinese free-text fields are URL-encoded as GBK, and the other
						// values go as they are. The address is always sent, even when the
						// delivery option hides it.
						httpNet(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, Consts.JXT_HLJDZHP, new String[][] {
								{ "smscode", yzmtxt },
								{ "blyy", URLEncoder.encode(tvblyytxt,"GBK") },
								{ "gffsmc", URLEncoder.encode(tvgffsmctxt,"GBK")},
								{ "platenumtype", (String) TraDictionConsts.gethpzlKey().get(tvhplxtxt) },
								{ "platenum", ethphmtxt },
								{ "lqfs", lqfs },
								{ "address", URLEncoder.encode(etsjdztxt,"GBK")},
								{ "zip", etsjybtxt }
							}, new String[]{"ywblh"}, new NetCallBack() {
								// The result key "ywblh" was requested above, so each row of the
								// list maps that key to its value.
								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> list) {	
									Intent intent = new Intent(TrafficBusinessBanLiJDCHLHPShuRuActivity.this,TrafficBusinessBanLiSuccessActivity.class);
									intent.putExtra("tag", tag);
									// If the list is empty, the success screen opens without a
									// business number.
									if (list.size() > 0) {								
										intent.putExtra("ywblh", list.get(0)
												.get("ywblh"));
									}
									startActivity(intent);
								}
							});
						
					} catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}					 
				}
			}
		});
	
	}
	
	/**
	 * Asks the server to text a verification code to the stored phone number. No result keys are
	 * requested, and success only shows a Toast.
	 */
	private void getYzm()
	{
		httpNet(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, Consts.JMT_AUTHSMS, new String[][]{
				{"phone",MyUtil.getDate(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "phone1", Consts.xmlname) }
			}, null, new NetCallBack() {
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Toast.makeText(TrafficBusinessBanLiJDCHLHPShuRuActivity.this, "验证码已下发到手机,请注意收短信", 1).show();
				}
			});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, another request, or a missing Intent leaves the fields as they are.
		if (requestCode == ADDRESSCHECK && resultCode == RESULT_OK && data != null)
		{
			// The picker returns a serializable map in which "dz" holds the address and "yb" holds
			// the postcode.
			HashMap<String, String> hashMap = (HashMap<String, String>)data.getSerializableExtra("hashmap");
			etsjdz.setText(hashMap.get("dz"));
			etsjyb.setText(hashMap.get("yb"));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(counterActionReceiver);
	}
}
