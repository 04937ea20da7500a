/*
 * Collects the details for an ID-card appointment: name, ID number, a time slot from a list passed
 * in, the stored phone number and an SMS verification code. Each time slot in the "value" extra is
 * shown with the label that MyUtil.getSfzCode maps to its "timecodes" entry. A broadcast receiver
 * is registered in onCreate and unregistered in onDestroy; it watches incoming SMS and fills the
 * code field when a message carries the expected prefix. The code button asks the server to send
 * the SMS through getYzm. The next button checks the fields in order, builds start and end times
 * from the shown date and the slot label, and posts the booking. On success it opens the success
 * screen with the date, hall name and ID number, then finishes.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BusinessSFZYYSRNextActivity extends FrameActivity{
	private BroadcastReceiver counterActionReceiver;
	private EditText gmsfzhm, mz, yzm;
	private TextView sjhm, yyrq, yysj, ts;
	private Button yzmbtn, nextbtn;
	private Intent intent;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Holds the "timecodes" value of the slot picked in the dialog and is sent as "timecode"; it
	 * stays empty until a slot is picked, because validation below checks the label text rather
	 * than this field.
	 */
	private String yysjId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView, which Android otherwise rejects
		// with an exception, so both calls stay above the layout line.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);   
		
        //显示内容
        this.setContentView(R.layout.houses_businesssfzyyshurunext);
        intent = getIntent();
        nextbtn = (Button)findViewById(R.id.nextbtn);
        yzmbtn = (Button)findViewById(R.id.yzmbtn);
        ts = (TextView)findViewById(R.id.ts);
        yyrq = (TextView)findViewById(R.id.yyrq);
        yysj = (TextView)findViewById(R.id.yysj);
        gmsfzhm = (EditText)findViewById(R.id.gmsfzhm);
        mz = (EditText)findViewById(R.id.mz);
        sjhm = (TextView)findViewById(R.id.sjhm);
        yzm = (EditText)findViewById(R.id.yzm);
        
        //拆分文字处理
        String data = getResources().getString(R.string.sfzyysrts);
        SpannableStringBuilder spannable = new SpannableStringBuilder(data);
        //设置前景色为深红色
     	spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 0, data.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
     	ts.setText(spannable);  
        
        //获取缓存的时间集合
        list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
        //获取传值进来的相关值
        final String areacode = intent.getStringExtra("areacode"); 
        final String areacodetxt = intent.getStringExtra("areacodetxt");
        final String hallcode = intent.getStringExtra("hallcode");
        final String hallcodetxt = intent.getStringExtra("hallcodetxt");
        final String businesstypecode = intent.getStringExtra("businesstypecode");
        final String businesstypecodetxt = intent.getStringExtra("businesstypecodetxt");
        HashMap<String, String> hash = MyUtil.getSfzCode();
        final ArrayList<HashMap<String, String>> dataSources = new ArrayList<HashMap<String,String>>();
        // Builds one entry per cached slot with its display label under "cname"; a timecodes value
        // missing from the getSfzCode map gives a null label.
        for(int i=0; i<list.size(); i++){
        	HashMap<String, String> h = new HashMap<String, String>();
        	h.put("cname", hash.get(list.get(i).get("timecodes")));
        	h.put("timecodes", list.get(i).get("timecodes"));
        	dataSources.add(h);
        }
        // This date text is reused on submit, with its dashes stripped, as the prefix of the start
        // and end times.
        yyrq.setText(MyUtil.getNextDayTime());
        yysj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog lists the "cname" labels and returns the chosen index, which selects
				// both the label shown and the code stored in yysjId.
				mzdhgDialog("请选择",dataSources,new LqfsCallBack(){
					@Override
					public void successGoTo(int position) {
						yysj.setText(dataSources.get(position).get("cname"));
						yysj.setTextColor(getResources().getColor(R.color.blue));
						yysjId = dataSources.get(position).get("timecodes");
					}
				});
			}
		});
        counterActionReceiver = new BroadcastReceiver(){
        	public void onReceive(Context context, Intent intent){
        		Bundle bundle = intent.getExtras();//短信内容是以pdus(protocal description
                //unit)为建的对象组成的
        		if(bundle!=null){
        			Object[] pdusObj = (Object[])bundle.get("pdus");
                    // Only the first PDU is decoded, so the body checked is the text of that PDU
                    // alone.
                    if(pdusObj.length != 0){
                    	Object pdus = pdusObj[0];
                        SmsMessage sms = SmsMessage.createFromPdu((byte[])pdus);
                        String body = sms.getMessageBody();//短信内容
                        Date date = new Date(sms.getTimestampMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String receiveTime = format.format(date);//获取短信接收时间
                        String number = sms.getOriginatingAddress();//获取短信发送地号
                        // The code is taken as the six characters right after the prefix, when
                        // that many follow it.
                        if(body!=null&&body.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
                        	int index = body.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
                        	// For a body holding the prefix followed by "123456.", index points
                        	// just past the prefix and the substring is "123456"; with five or
                        	// fewer characters after the prefix, the field is left as it is.
                        	if (index + 6 <= body.length()) {
	                        	String yzmtxt = body.substring(index, index+6);
	                        	yzm.setText(yzmtxt);
                        	}
                        }
                        // Sender and receive time are logged for every SMS, whether or not the
                        // code was found.
                        LogMgr.showLog("发送人：" + number + "  接受时间：" + receiveTime);                       
                	}		     
        		}
        	}
        };
        // The phone number comes from stored preferences under the key "phone1" in the file named
        // by Consts.xmlname, not from user typing.
        sjhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
        IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED"); 
        // Registration here is paired with unregisterReceiver in onDestroy; both must stay, or the
        // receiver outlives the screen.
        this.registerReceiver(counterActionReceiver, counterActionFilter);
        yzmbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				final String sjhmtxt = sjhm.getText().toString();
				// An empty number is reported before the format check, and the request is sent
				// only when both checks pass.
				if(!MyUtil.isNotNull(sjhmtxt)){
					errorRemind(sjhm, "请输入手机号码");
				}else if(!RegExpValidator.IsHandset(sjhmtxt)){ 
					errorRemind(sjhm, "手机号码格式错误");
				}else{
					getYzm();
				}
			}
		});
		nextbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String yzmtxt = "";
				final String mztxt = mz.getText().toString();
				final String sjhmtxt = sjhm.getText().toString();
				final String gmsfzhmtxt = gmsfzhm.getText().toString();
				yzmtxt = yzm.getText().toString();
				// Colons are removed from the slot label, so a label such as "09:00到10:00" becomes
				// "0900到1000" before it is split below.
				String yysjtxt = yysj.getText().toString().replaceAll(":", "");
				// Checks run in a fixed order and only the first failing field is reported; the
				// rest are skipped until the next tap.
				if(!MyUtil.isNotNull(mztxt)){
					errorRemind(mz, "请输入名字");
				}else if(!MyUtil.isNotNull(gmsfzhmtxt)){
					errorRemind(gmsfzhm, "请输入身份证号码");
				}else if(!IdcardUtil.isIdcard(gmsfzhmtxt)){
					errorRemind(gmsfzhm, "身份证号码格式错误");
				}else if(!MyUtil.isNotNull(yysjtxt)){
					Toast.makeText(BusinessSFZYYSRNextActivity.this, "请选择预约时间", Toast.LENGTH_SHORT).show();
				}else if(!MyUtil.isNotNull(sjhmtxt)){
					errorRemind(sjhm, "请输入手机号码");
				}else if(!RegExpValidator.IsHandset(sjhmtxt)){ 
					errorRemind(sjhm, "手机号码格式错误");
				}else if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else{
					String yyrqtime = yyrq.getText().toString().replaceAll("-", "");
					String[] time = yysjtxt.split("到");
					String starttime = "";
					String endtime = "";
					// A label that does not split on "到" into exactly two parts leaves both times
					// empty, and they are sent that way.
					if(time!=null&&time.length==2){
						// Start and end are the date digits followed by the time digits, e.g. the
						// date with dashes removed plus "0900" and plus "1000".
						starttime = yyrqtime + time[0];
						endtime = yyrqtime + time[1];
					}
					UBTracker.onEvent(BusinessSFZYYSRNextActivity.this, MaiDianConsts.sfzyytj_jmt);
					try {
						// Free-text fields (area, hall, business type and name) are URL-encoded as
						// GBK, while codes, ID number and mobile are sent as typed.
						String[][] paramArrStr = new String[][]{{"smscode",yzmtxt},{"areacode",areacode},{"areaname",URLEncoder.encode(areacodetxt, "GBK")},{"hallcode",hallcode},
								{"hallname",URLEncoder.encode(hallcodetxt, "GBK")},{"businesstypecode",businesstypecode},{"businesstypename",URLEncoder.encode(businesstypecodetxt, "GBK")},{"timecode",yysjId},
								{"starttime",starttime},{"endtime",endtime},{"name",URLEncoder.encode(mztxt, "GBK")},{"idcard",gmsfzhmtxt},{"mobile",sjhmtxt}};
						// The callback runs only when httpNet reports success; any exception while
						// building the request is just printed, with nothing shown to the user.
						httpNet(BusinessSFZYYSRNextActivity.this, Consts.JXT_HZXZYY, paramArrStr, null, new NetCallBack(){
							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(BusinessSFZYYSRNextActivity.this, BusinessSFZYYSRNextSuccessActivity.class);
								// The success screen gets the date and the slot label joined by a
								// space, and highlights them in its message.
								intent.putExtra("date", yyrq.getText().toString() + " " + yysj.getText().toString());
								intent.putExtra("hallcode", hallcodetxt);
								intent.putExtra("idcard", gmsfzhmtxt);
								startActivity(intent);
								// Finishing here means Back from the success screen does not
								// return to this form.
								finish();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(counterActionReceiver);
	}
	/**
	 * Sends the shown phone number as "phone"; the toast telling the user to watch for the SMS
	 * appears only on success.
	 */
	private void getYzm(){
		String[][] paramArrStr = new String[][]{{"phone",sjhm.getText().toString()}};
		httpNet(BusinessSFZYYSRNextActivity.this, Consts.JMT_AUTHSMS, paramArrStr, null, new NetCallBack(){
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Toast.makeText(BusinessSFZYYSRNextActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
		});
	}
}
