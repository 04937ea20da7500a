/*
 * Registration screen: it checks the phone number, SMS code and the two password entries, then
 * sends a registration request on a worker thread. It reports the outcome when the progress dialog
 * is dismissed. A broadcast receiver registered in onCreate watches incoming SMS and fills the
 * code field when a message carries the expected prefix. The receiver is unregistered in
 * onDestroy. Requesting a code goes through the base class's httpNet with a success callback. The
 * fields Result and msg carry the worker's outcome to the dismiss listener, so the worker must set
 * them before it calls dismiss.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * @ClassName: RegisterActivity
 * @Description: 用户注册 界面 及业务逻辑
 * */
public class RegisterActivity extends FrameActivity {
    private Button btn_reg,btn_randnum;
    private EditText et_phone,et_randnum,et_idcard,et_pass1,et_pass2;
    /**
     * Outcome read by the dismiss listener in reg. It is -1 while a request is pending and 0 on
     * success. It is -2 when the server answers "N" with error code "0", and otherwise the
     * server's error code parsed as an int.
     */
    private int Result = 0;
    /**
     * Server message text from the last registration request; it is passed with Result to
     * MyUtil.getMsgFromKey to build the error toast.
     */
    private String msg = "";
    private TextView header;
    private Button ykdl;//游客登陆
    /**
     * Its text is prepended to the typed phone number to form the account name sent by reg and
     * shown on success.
     */
    private TextView tvacount;//新开账号前缀

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        requestWindowFeature(Window.FEATURE_PROGRESS);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.register);
        
        // The tracker is set up here, before the register button can fire UBTracker.onEvent.
        ubtrackerInit();
        
        header=(TextView)findViewById(R.id.header);
        et_phone=(EditText)findViewById(R.id.et_phone);
        et_randnum=(EditText)findViewById(R.id.et_randnum);
        et_idcard=(EditText)findViewById(R.id.et_idcard);
        et_pass1=(EditText)findViewById(R.id.et_pass1);
        et_pass2=(EditText)findViewById(R.id.et_pass2);
        tvacount=(TextView)findViewById(R.id.tvacount);
        btn_randnum=(Button)findViewById(R.id.btn_randnum);
        btn_reg=(Button)findViewById(R.id.btn_reg);
        ykdl=(Button)findViewById(R.id.ykdl);
        ykdl.setVisibility(View.GONE);//屏蔽游客登陆这个功能
        
        header.setText(this.getResources().getString(R.string.zczh ));
     // 注册广播接收器对象 counterActionReceiver
 		
        counterActionReceiver = new BroadcastReceiver() {
 			public void onReceive(Context context, Intent intent) {
 				Bundle bundle = intent.getExtras();
 				if(bundle != null)
 				{
 					// Only the first PDU is decoded, so only the first part of a multi-part
 					// message is searched for the code.
 					Object[] pdusObj = (Object[]) bundle.get("pdus");
 					if (pdusObj.length != 0) {
  						Object pdu = pdusObj[0];
 						SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdu);

 						String msgTxt = msg.getMessageBody(); // 短信内容
 						Date date = new Date(msg.getTimestampMillis()); // 接受时间
 						SimpleDateFormat format = new SimpleDateFormat(
 								"yyyy-MM-dd HH:mm:ss");
 						String receiveTime = format.format(date);
 						String senderNumber = msg.getOriginatingAddress(); // 发送人号码
 						// The code is the six characters right after the prefix, measured from where
 						// indexOf found it; a message that ends sooner is ignored.
 						if(msgTxt != null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1)
 						{
 							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
 							if (index + 6 <= msgTxt.length()) {
	 							String yzm = msgTxt.substring(index, index+6);
	 							et_randnum.setText(yzm);
 							}
 						}
	 					// Sender and receive time are logged for every incoming SMS, whether or
	 					// not it held a code.
	 					LogMgr.showLog("发送人："+senderNumber+"接受时间："+receiveTime);
	 					
	 				}
 				}
				
 			}
 		};
 		
 		// 创建IntentFilter对象
 		IntentFilter counterActionFilter = new IntentFilter(
 				"android.provider.Telephony.SMS_RECEIVED");
 		// 注册广播接收器
 		registerReceiver(counterActionReceiver, counterActionFilter);
        
        //获取验证码事件
        btn_randnum.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                // The number must be exactly 11 characters after trimming, but the untrimmed text
                // is what getRandnum sends.
                if(et_phone.getText().toString()==null||et_phone.getText().toString().trim().length()<1){
                    Toast.makeText(RegisterActivity.this, "请输入手机号码",Toast.LENGTH_LONG).show();
                }
                else if(et_phone.getText().toString().trim().length()!=11){
                    Toast.makeText(RegisterActivity.this, "手机号码格式错误",Toast.LENGTH_LONG).show();
                }
                else {
                    getRandnum(et_phone.getText().toString());
                }
            }
        });
        
        //注册事件
        btn_reg.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                // The account name is the prefix label text followed by the phone text, for
                // example prefix "a" plus 11 digits gives a 12-character account.
                final String prephone=tvacount.getText().toString();
                final String phone = et_phone.getText().toString();
                String randnum=et_randnum.getText().toString();
                String pass1=et_pass1.getText().toString();
                String pass2=et_pass2.getText().toString();
                // Checks run in order and the first failure shows a toast and stops. The passwords
                // must match exactly, untrimmed, and only the first one is checked for emptiness.
                if(phone==null || phone.trim().length()<1)
                    Toast.makeText(RegisterActivity.this, "请输入手机号码",Toast.LENGTH_LONG).show();
                else if(phone.trim().length()!=11)
                    Toast.makeText(RegisterActivity.this, "输入手机号码错误",Toast.LENGTH_LONG).show();
                else if(randnum==null || randnum.trim().length()<1)
                    Toast.makeText(RegisterActivity.this, "请输入验证码",Toast.LENGTH_LONG).show();               
                else if(pass1==null || pass1.trim().length()<1)
                    Toast.makeText(RegisterActivity.this, "请输入密码",Toast.LENGTH_LONG).show();      
                else if(!pass1.equals(pass2))
                    Toast.makeText(RegisterActivity.this, "请两次密码不一致",Toast.LENGTH_LONG).show();      
                else{
                    UBTracker.onEvent(RegisterActivity.this,MaiDianConsts.zctj_jmt);//埋点
                    // The literal "-2" is passed as the idcard argument, so it is sent as the
                    // cardid parameter.
                    reg(prephone + phone, randnum, "-2", pass1);
                }
            }
        });
    }

    /**
     * Points the tracker at its server and attaches an SSL factory built from a BKS trust store in
     * a raw resource. If loading fails, the stack trace is printed and a null factory is passed to
     * setSSLSocketFactory.
     */
    private void ubtrackerInit() {
		//UBTracker 初始化
        UBTracker.init(RegisterActivity.this);
        //UBTracker 配置服务器URL
        UBTracker.setServerUrl(Consts.MaiDian);
        SSLSocketFactory sslFactory  = null;
        
	    try 
		{
			 KeyStore trustStore = KeyStore.getInstance("BKS");
		     trustStore.load(RegisterActivity.this.getResources().openRawResource(R.raw.server_trust), "KEYSTORE_PASSWORD".toCharArray());
		     sslFactory  = new SSLSocketFactory(trustStore);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	      
	    //添加https证书
	    UBTracker.setSSLSocketFactory(sslFactory);
		
	}
    
    private BroadcastReceiver counterActionReceiver;
	/**
     * 注册到警民通
     * */
    public void reg(final String phone,final String randnum,final String idcard,final String pass1) {
        // Reset to -1 so that a dismiss before the worker finishes, such as the user cancelling
        // the cancelable dialog, falls into the no-op case.
        Result = -1;
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理,请稍候...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

                // The dismiss listener runs on the UI thread and picks the feedback from the
                // Result the worker stored just before calling dismiss.
                switch (Result) {
                case -1:// 请求错误
                    break;
                case 0:
                    AlertDialog.Builder dia = new AlertDialog.Builder(
                            RegisterActivity.this);
                    dia.setTitle("提醒");
                    dia.setMessage("您已成功注册为金盾网用户！\r\n使用该账号可直接登陆本客户端及广州公安网上办事大厅。账号为:"
                            + phone);
                    dia.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    Intent intent = new Intent(
                                            RegisterActivity.this,
                                            LoginActivity.class);
                                    // The full account name and password go to LoginActivity as
                                    // the "phone" and "pass" extras, and then this screen
                                    // finishes.
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("pass", pass1);
                                    startActivity(intent);
                                    dialog.cancel();
                                    finish();

                                }
                            });
                    dia.show();
                    break;
                default:// 具体的业务逻辑提示
                    // Any nonzero code other than -1 lands here, for example server code "1003"
                    // giving Result 1003. The text comes from MyUtil.getMsgFromKey with the server
                    // message, and the duration 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(
                            RegisterActivity.this,
                            MyUtil.getMsgFromKey(String.valueOf(Result), msg),
                            1).show();
                    break;
                }
            }
        });

        dialog.show();
        // The HTTP request runs off the UI thread. Dialog.dismiss may be called from it, and the
        // dialog then runs the listener on the UI thread.
        new Thread() {
            public void run() {
                Object[] obj = CommonBus.httpRequest(
                        RegisterActivity.this,
                        Consts.JMT_REG, new String[][] {
                                { "phone", phone },
                                { "cardid", idcard },
                                { "password", pass1 },
                                { "authsms", randnum } }
                                , false, null);
                // httpRequest returns an array of state, error code and message, in that order.
                String state = (String) obj[0];
                String errorcode = (String) obj[1];
                msg = (String) obj[2];
                LogMgr.showLog("state_errorcode:" + state + "_" + errorcode
                        + ",msg=" + msg);
                // State "N" means failure. Error code "0" is mapped to -2 so it is not read as
                // success; any other code is parsed as an int.
                if ("N".equals(state)) {
                    if("0".equalsIgnoreCase(errorcode))
                        Result = -2;
                    else   
                        Result = Integer.parseInt(errorcode);
                    dialog.dismiss();
                } else {

                    // Any state other than "N", including null, counts as success.
                    Result = 0;

                    dialog.dismiss();

                }
            }
        }.start();
        
    }
    
    /**
     * 获取验证码
     * */
    public  void getRandnum(final String phone)
    {
            // The callback only defines the success path; the user is told to watch for the SMS,
            // which the receiver above then picks up.
            httpNet(this, Consts.JMT_AUTHSMS,new String[][] {{"phone", phone }},null,new NetCallBack()
            {
                public void successGoTo(ArrayList<HashMap<String, String>> map)
                {
                    Toast.makeText(RegisterActivity.this,"验证码已下发到手机,请注意收短信", 1).show();
                }
                
            });

    }
    /**
     * 屏蔽掉返回键退回到上一启动界面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press opens the exit dialog. Every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK  // 表示返回键
                && event.getAction() == KeyEvent.ACTION_DOWN) { // 表示按下
            exitDialog();// 退出确认框

        }
        return false;
    }
    @Override
    protected void onDestroy() {
    	// The tracker is stopped and the SMS receiver registered in onCreate is unregistered, so
    	// the receiver does not outlive this activity.
    	UBTracker.stop(RegisterActivity.this);
		super.onDestroy();
		// 注销广播方法调用
        unregisterReceiver(counterActionReceiver);
	}
    //退出询问对话框。
    private void exitDialog() {
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(
                RegisterActivity.this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("请选择操作");
        // 使用setPositiveButton方法，就可以让对话框中的某个按钮触发这个事件。
        builder.setPositiveButton("退出",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        RegisterActivity.this.finish(); // 关闭窗体
                        // After finishing the activity, the whole process is ended.
                        System.exit(0);

                    }
                });
        // Goes back to LoginActivity and closes this screen, instead of ending the process.
        builder.setNeutralButton("返回登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(RegisterActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel(); // 关闭Dialog对话框
                    }
                });
        // 调用create方法创建一个对话框对象，show就是所创建的对话框。
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
