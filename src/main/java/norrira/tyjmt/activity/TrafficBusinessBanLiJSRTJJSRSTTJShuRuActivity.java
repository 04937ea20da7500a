/*
 * Collects an SMS verification code, a driver photo and receipt and pickup choices, then uploads
 * them in one request and opens the success screen with the returned business number. onCreate
 * binds the views, fills the receipt spinner from a dictionary, registers an SMS receiver that
 * fills in the code, and sets the click handlers. Choosing a receipt option rebuilds the pickup
 * spinner from that option's own list; the two selection listeners set needreceipt and lqfsobj,
 * which the submit handler reads, and show or hide the address and zip rows. Photo and address
 * results come back through onActivityResult, which sets fileName and the address fields. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessLQFSAdapter;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.Lqfs;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 业务办理-输入验证码、驾驶人照片及回执信息并提交
 */
public class TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity extends FrameActivity{
	
	/**标题控件*/
	private TextView title;
	/**下一步按钮*/
	private Button nextbtn;
	/**发送验证码*/
	private Button yzmbtn;
	/**验证码*/
	private EditText yzm;
	/**邮编*/
	private EditText yb;
	/**地址*/
	private EditText dz;
	/**领取方式下拉框*/
	private Spinner lqfs;
	/**是否需要回执下拉框*/
	private Spinner sfxyhz;
	/**领取方式LinearLayout*/
	private LinearLayout lllqfs;
	/**邮编地址LinearLayout*/
	private LinearLayout lldz,llyb,llsfxyhz;
	/**要提交的数据*/
	private Intent intent;
	/**是否需要回执*/
	private Needreceipt needreceipt;
	/**领取方式对象*/
	private Lqfs lqfsobj;
	/**驾驶人照片*/
	private Bitmap camera_mediabm;
	/**驾驶人照片文件路径*/
	private String fileName;
	/**拍摄驾驶人照片*/
	private TextView tvjsrzp;
	/**拍摄驾驶人照片*/
	private ImageView iv;
	/**收件人地址*/
	private ImageView ivsjrdz;
	/**
	 * Receipt options from TraDictionConsts; each option carries its own pickup-method list, which
	 * feeds the second spinner.
	 */
	private ArrayList<Needreceipt> list;
	/**电话号码*/
	private TextView dhhm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijsrtjjsrsttjshuru);
		
		//接受要提交的数据,并显示
		intent = getIntent();
		// tag sets the title through MyUtil.jszinit and is passed on to the success screen; yxqs
		// is sent as initiallicdate after MyUtil.getSubString with a space.
		final String tag = intent.getStringExtra("tag");
		final String yxqs = intent.getStringExtra("yxqs");
		
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jszinit(tag,title);
		// Must be filled before initSpinner1 below, which builds its adapter from this list.
		list = new TraDictionConsts().getNeedReceipt();
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		yb = (EditText) findViewById(R.id.yb);
		dz = (EditText) findViewById(R.id.dz);
		lqfs = (Spinner) findViewById(R.id.lqfs);
		sfxyhz = (Spinner) findViewById(R.id.sfxyhz);
		tvjsrzp = (TextView) findViewById(R.id.tvjsrzp);
		iv = (ImageView) findViewById(R.id.iv);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		lldz = (LinearLayout) findViewById(R.id.lldz);
		llyb = (LinearLayout) findViewById(R.id.llyb);
		llsfxyhz = (LinearLayout) findViewById(R.id.llsfxyhz);
		
		lqfs.setPrompt("领取方式");
		sfxyhz.setPrompt("是否需要回执");
		// A Spinner reports its initial selection to its listener, and that callback is what first
		// sets needreceipt and, through initSpinner2, lqfsobj.
		initSpinner1();
		//初始化电话号码
		dhhm = (TextView) findViewById(R.id.dhhm);
		// The number shown is the stored "phone1" value; getYzm sends the same value when asking
		// for a code.
		dhhm.setText(MyUtil.getDate(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, "phone1", Consts.xmlname));
		
		//用于短信验证的广播
		counterActionReceiver = new BroadcastReceiver() {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
		        SmsMessage msg = null;
		        if (null != bundle) {
		            Object[] smsObj = (Object[]) bundle.get("pdus");
		            for (Object object : smsObj) {
		                msg = SmsMessage.createFromPdu((byte[]) object);
		                Date date = new Date(msg.getTimestampMillis());//时间
		                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		                String receiveTime = format.format(date);
		                String msgTxt = msg.getMessageBody();//短信内容
		                String senderNumber = msg.getOriginatingAddress();
		                // The code is the six characters right after the fixed prefix of the reply SMS, when the
		                // message holds them.
		                if(msgTxt!=null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
		                	int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
		                	// The length check keeps substring from throwing; if the prefix is
		                	// followed by only four characters, the code field is left unchanged.
		                	if(msgTxt.length() >= index + 6){
		                		String yzmtxt = msgTxt.substring(index, index + 6);
		                		yzm.setText(yzmtxt);
		                	}
		                }
		                LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
		                // Only the first PDU is examined, so the parts of a multi-part message are
		                // not joined.
		                break;
		            }
		        }
		    }
		};
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The permission argument means only senders that hold BROADCAST_SMS can deliver to this
        // receiver.
        registerReceiver(counterActionReceiver, counterActionFilter, "android.permission.BROADCAST_SMS", null);
		
		//短信验证码
		yzmbtn.setOnClickListener(new OnClickListener() {
			//短信验证码获取
			@Override
			public void onClick(View v) {
				getYzm();
			}
		});
		
		//驾驶人照片
		tvjsrzp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The photo is handled in onActivityResult under request codes 8888 (camera) and
				// 8887 (gallery), both of which set fileName.
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		
		ivsjrdz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, MyAddressCheckActivity.class);
				// The result comes back under ADDRESSCHECK and fills the address and zip fields.
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
		
		//下一步
		nextbtn.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				
				String yzmtxt = yzm.getText().toString();
				final String dztxt = dz.getText().toString();
				String ybtxt = yb.getText().toString();
				
				// Checks run in order: code, then photo, then address and zip. The first failure
				// shows its message and stops the submit.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else if("".equals(fileName) || fileName == null){
					Toast.makeText(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, "请选择驾驶人照片", Toast.LENGTH_SHORT).show();
				}else{
					// Address and zip are required only when both the receipt id and the pickup id
					// are "1"; other combinations submit whatever the fields hold.
					if("1".equals(needreceipt.getId()) && "1".equals(lqfsobj.getId())){
						if(!MyUtil.isNotNull(dztxt)){
							errorRemind(dz, "请选择地址");
							return;
						}
						if(!MyUtil.isNotNull(ybtxt)){
							errorRemind(yb, "请输入邮编");
							return;
						}
						if(!RegExpValidator.IsPostalcode(ybtxt)){
							errorRemind(yb, "邮编格式错误");
							return;
						}
					}
					UBTracker.onEvent(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, MaiDianConsts.sttjzmtj_jmt);
					try {
						// The address is URL-encoded as GBK. A missing receipt or pickup choice is
						// sent as an empty string. The stored photo goes as the single file part,
						// and "ywblh" names the value read back from the response.
						httpNetUpLoad(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, Consts.JXT_TJSTTJ, new String[][]{{"needreceipt",needreceipt != null ? needreceipt.getId() : ""},
								{"lqfs",lqfsobj != null ? lqfsobj.getId() : ""},
								{"address",URLEncoder.encode(dztxt, "GBK")},{"zip", ybtxt},{"initiallicdate",MyUtil.getSubString(yxqs, " ")},{"smscode",yzmtxt}}, new File[]{new File(fileName)}, new String[]{"ywblh"}, new NetCallBack() {
							
							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
								intent.putExtra("tag", tag);
								// An empty response still opens the success screen, just without a
								// business number.
								if(list.size()>0){
									intent.putExtra("ywblh", list.get(0).get("ywblh"));
								}
								startActivity(intent);
								// Finishing removes the filled form from the back stack, so Back
								// does not return to it.
								finish();
								
							}
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getYzm(){
		// Asks the server to text a code to the stored phone; the SMS receiver in onCreate then
		// fills the code in.
		httpNet(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, Consts.JMT_AUTHSMS, new String[][]{{"phone", MyUtil.getDate(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, "phone1", Consts.xmlname)}}, null, new NetCallBack() {
			
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Toast.makeText(TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this, "验证码已下发到手机,请注意收短信" , Toast.LENGTH_LONG).show();
			}
		});
	}
	/**初始化是否需要回执Spinner*/
	public void initSpinner1(){
		// Each selection goes to SpinnerOnSelectedListener1, which decides which rows are shown.
		TrafficBusinessNeedReceiptAdapter adapter=new TrafficBusinessNeedReceiptAdapter(list, TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this);
		sfxyhz.setAdapter(adapter);
		sfxyhz.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	
	/**初始化领取方式Spinner*/
	public void initSpinner2(List<Lqfs> Lqfslist){
		// Runs on every receipt selection and replaces the adapter, so the pickup choice starts
		// again from the new list.
		TrafficBusinessLQFSAdapter adapter=new TrafficBusinessLQFSAdapter(Lqfslist, TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.this);
		lqfs.setAdapter(adapter);
		lqfs.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	/**
	 * 是否需要回执
	 */
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			if(parent.getItemAtPosition(position) != null){
				needreceipt = (Needreceipt) parent.getItemAtPosition(position);
				// An empty pickup list hides pickup, address and zip, and clears lqfsobj.
				if(needreceipt.getList().size() == 0){//如果LQFS的list大小为0,则不需要显示其他选项
					lqfsobj = null;
					lllqfs.setVisibility(View.GONE);
					lldz.setVisibility(View.GONE);//地址
					llyb.setVisibility(View.GONE);//邮编
					// The receipt row becomes the last visible row, so it takes the rounded-bottom
					// background; the else branch switches it back to the middle style.
					llsfxyhz.setBackgroundResource(R.drawable.background_view_rounded_bottom);
				}else{
					llsfxyhz.setBackgroundResource(R.drawable.background_view_rounded_middle);
					lllqfs.setVisibility(View.VISIBLE);
					lldz.setVisibility(View.VISIBLE);//地址
					llyb.setVisibility(View.VISIBLE);//邮编
					initSpinner2(needreceipt.getList());
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	/**
	 * 领取方式,0时不显示地址和邮编
	 */
	class SpinnerOnSelectedListener2 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			if(parent.getItemAtPosition(position) != null){
				lqfsobj = (Lqfs) parent.getItemAtPosition(position);
				
				// Pickup id "0" needs no delivery, so the address and zip rows are hidden and the
				// pickup row becomes the rounded bottom.
				if("0".equals(lqfsobj.getId())){
					lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
					lldz.setVisibility(View.GONE);//地址
					llyb.setVisibility(View.GONE);//邮编
				}else{
					lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
					lldz.setVisibility(View.VISIBLE);//地址
					llyb.setVisibility(View.VISIBLE);//邮编
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera returns a bitmap in the "data" extra. It is scaled with MyUtil.imageZoom(…,
		// 400), shown, and written out by picStore, whose returned path becomes fileName for the
		// upload.
		if(requestCode == 8888){//拍照获取照片
			if (data != null) {
				Bundle extras = data.getExtras();
				camera_mediabm = (Bitmap) extras.get("data");
				if(camera_mediabm != null){
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		}else if(requestCode == 8887){//从相册获取数据
			if (data != null) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						// If the stream cannot be opened, camera_mediabm keeps its earlier value,
						// and the block below scales and stores that bitmap again.
						camera_mediabm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				if(camera_mediabm != null){
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		}else if(requestCode == ADDRESSCHECK){
			if(resultCode == RESULT_OK){
				if(data != null){
					@SuppressWarnings("unchecked")
					HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
					dz.setText(hashMap.get("dz"));
					yb.setText(hashMap.get("yb"));
				}
			}
		}
	}
	
	/**
	 * This request code must differ from 8888 and 8887 so that onActivityResult can tell the three
	 * results apart.
	 */
	private Integer ADDRESSCHECK = 1234;
	/**用于短信验证的广播*/
	private BroadcastReceiver counterActionReceiver;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(counterActionReceiver);
	}
}
