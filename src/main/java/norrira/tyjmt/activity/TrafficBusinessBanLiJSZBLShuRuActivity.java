/*
 * Collects the input for a driver's licence form, checks it and uploads it together with a photo.
 * The user asks for a code by SMS (getYzm); a broadcast receiver registered in onCreate reads the
 * incoming SMS and fills the yzm field itself. Photo, date and address pickers return through
 * onActivityResult, which fills the fields and sets fileName. nextbtn checks the fields in a fixed
 * order and posts them with the photo file through httpNetUpLoad, then opens
 * TrafficBusinessBanLiSuccessActivity. The receiver registered in onCreate must be unregistered in
 * onDestroy.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TrafficBusinessBanLiJSZBLShuRuActivity extends FrameActivity {

    /**
     * Created and registered in onCreate and unregistered in onDestroy; both calls must stay
     * paired or the receiver leaks when the activity is destroyed.
     */
    private BroadcastReceiver counterActionReceiver;
    private Button nextbtn;
    private TextView title;
    private TextView tvimggf;
    private TextView tvjsrzp;
    private EditText etjsrzphzbh;
    private TextView etjszdsrq;
    private TextView tvlqfs;
    private LinearLayout lllqfs;
    private LinearLayout llsjrdz;
    private LinearLayout llsjryx;
    private EditText etsjrdz;
    private EditText etsjryx;

    /**
     * Holds the most recent bitmap from either picture branch of onActivityResult (request code
     * 8888 or 8887) and is replaced on each pick.
     */
    private Bitmap camera_mediabm;
    private EditText yzm;
    private ImageView iv;
    private Button yzmbtn;
    private TextView dhhm;
    /**
     * Stays null until a picked or captured image has been stored by MyUtil.picStore; the next
     * button refuses to upload while it is null or empty, and its path becomes the single file in
     * the upload.
     */
    private String fileName;
    private Intent intent;
    private ImageView ivsjrdz;

    /**
     * Request code for the address picker; 1234 differs from the literal codes 8886, 8887 and
     * 8888, so each onActivityResult branch matches only its own picker.
     */
    private Integer ADDRESSCHECK = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.traffic_businessbanlijszblshuru);
        intent = getIntent();
        // The tag from the launching intent is passed to MyUtil.jszinit and, after a successful
        // upload, forwarded unchanged to the success screen.
        String tag = intent.getStringExtra("tag");
        title = (TextView) this.findViewById(R.id.title);
        nextbtn = (Button) this.findViewById(R.id.nextbtn);
        tvjsrzp = (TextView) this.findViewById(R.id.tvjsrzp);
        etjsrzphzbh = (EditText) this.findViewById(R.id.etjsrzphzbh);
        etjszdsrq = (TextView) this.findViewById(R.id.etjszdsrq);
        tvlqfs = (TextView) this.findViewById(R.id.tvlqfs);
        etsjrdz = (EditText) this.findViewById(R.id.etsjrdz);
        etsjryx = (EditText) this.findViewById(R.id.etsjryx);
        yzm = (EditText) this.findViewById(R.id.yzm);
        ivsjrdz = (ImageView) this.findViewById(R.id.ivsjrdz);

        lllqfs = (LinearLayout) this.findViewById(R.id.lllqfs);
        llsjrdz = (LinearLayout) this.findViewById(R.id.llsjrdz);
        llsjryx = (LinearLayout) this.findViewById(R.id.llsjryx);

        tvimggf = (TextView) this.findViewById(R.id.tvimggf);
        iv = (ImageView) this.findViewById(R.id.iv);
        yzmbtn = (Button) this.findViewById(R.id.yzmbtn);

        dhhm = (TextView) this.findViewById(R.id.dhhm);
        // 获取本机号码并显示:
        dhhm.setText(MyUtil.getDate(TrafficBusinessBanLiJSZBLShuRuActivity.this, "phone1", Consts.xmlname));

        // 获取验证码:
        // 新建BroadcastReceiver
        counterActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msgTxt = "";
                String receiveTime = "";
                // 接收短信内容
                Bundle bundle = intent.getExtras();
                // The SMS arrives as raw PDUs under the "pdus" extra; a missing bundle or an empty
                // array leaves the field untouched.
                if (bundle != null) {
                    Object[] pdusObj = (Object[]) bundle.get("pdus");
                    if (pdusObj != null && pdusObj.length != 0) {
                        // Only the first PDU is decoded, so the code is found only when the prefix
                        // and its six characters lie in the first part of a multipart message.
                        Object p = pdusObj[0];
                        SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
                        msgTxt = msg.getMessageBody();
                        Date date = new Date(msg.getTimestampMillis());
                        // The timestamp is formatted only for the log line below.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        receiveTime = format.format(date);
                        String senderNumber = msg.getOriginatingAddress();
                        if (msgTxt != null) {
                            // If the prefix is absent, indexOf is -1 and index becomes the prefix
                            // length minus one, so the indexOf check, not the length check, is
                            // what rejects such a message.
                            int indexOf = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为");
                            int index = indexOf + "警民通提醒您:您该次使用的验证码为".length();
                            // The six characters right after the prefix are taken. The length
                            // check keeps substring in range.
                            if (indexOf != -1 && msgTxt.length() >= index + 6) {
                                String yzmtxt = msgTxt.substring(index, index + 6);
                                yzm.setText(yzmtxt);
                            }
                        }
                        LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
                    }
                }
            }
        };
        // 实例化过滤器并设置要过滤的广播
        IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // 注册广播
        registerReceiver(counterActionReceiver, counterActionFilter, "android.permission.BROADCAST_SMS", null);
        // 获取验证码:
        yzmbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The request only asks the server to send the code; the code itself reaches yzm
                // later through the SMS receiver.
                getYzm();
            }
        });

        etjszdsrq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrafficBusinessBanLiJSZBLShuRuActivity.this, ShowDatePickerActivity.class);
                // Request code 8886 routes the picker's result to the branch that copies its
                // "value" extra into etjszdsrq.
                startActivityForResult(intent, 8886);
            }
        });

        tvjsrzp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog("请选择", Consts.pictypeValues);
            }
        });

        tvlqfs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {
                    @Override
                    public void successGoTo(int position) {
                        // Position 0 of Consts.ydfsValues is the only choice that needs a postal
                        // address: it shows the address and zip rows, and any other position hides
                        // them with GONE so they take no space.
                        tvlqfs.setText(Consts.ydfsValues[position]);
                        tvlqfs.setTextColor(getResources().getColor(R.color.blue));
                        if (position == 0) {
                            lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
                            llsjrdz.setVisibility(View.VISIBLE);
                            llsjryx.setVisibility(View.VISIBLE);
                        } else {
                            lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
                            llsjrdz.setVisibility(View.GONE);
                            llsjryx.setVisibility(View.GONE);
                        }
                    }
                });
            }

        });

        MyUtil.jszinit(tag, title);
        MyUtil.initts(this, tvimggf);

        nextbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String yzmtxt = yzm.getText().toString();
                final String jsrzphzbh = etjsrzphzbh.getText().toString();
                String jszdsrq = etjszdsrq.getText().toString();
                String lqfstxt = tvlqfs.getText().toString();
                String etsjrdztxt = etsjrdz.getText().toString();
                String etsjryxtxt = etsjryx.getText().toString();

                // The checks run top to bottom and stop at the first failure, so the user sees one
                // message at a time and nothing is sent until all pass.
                if (!MyUtil.isNotNull(yzmtxt)) {
                    errorRemind(yzm, "请输入验证码");
                } else if ("".equals(fileName) || fileName == null) {
                    Toast.makeText(TrafficBusinessBanLiJSZBLShuRuActivity.this, "请选择驾驶人照片", Toast.LENGTH_SHORT).show();
                } else if (!MyUtil.isNotNull(jsrzphzbh)) {
                    errorRemind(etjsrzphzbh, "请输入照片回执编号");
                } else if (!MyUtil.isNotNull(jszdsrq)) {
                    errorRemind(etjszdsrq, "请输入丢失日期");
                } else if (!MyUtil.isNotNull(lqfstxt)) {
                    Toast.makeText(TrafficBusinessBanLiJSZBLShuRuActivity.this, "请选择领取方式", Toast.LENGTH_SHORT).show();
                } else {
                    // Address and zip are required only when the chosen pickup text equals
                    // Consts.ydfsValues[0], the same choice that shows their rows; for any other
                    // choice these checks pass even with empty fields.
                    boolean isSjrdzNull = !MyUtil.isNotNull(etsjrdztxt);
                    boolean isSjrdzEqual = lqfstxt.equals(Consts.ydfsValues[0]);
                    boolean isSjryxNull = !MyUtil.isNotNull(etsjryxtxt);
                    boolean isSjryxEqual = lqfstxt.equals(Consts.ydfsValues[0]);
                    boolean isSjryxLength = RegExpValidator.IsPostalcode(etsjryxtxt);

                    if (isSjrdzNull && isSjrdzEqual) {
                        errorRemind(etsjrdz, "请输入收件人地址");
                    } else if (isSjryxNull && isSjryxEqual) {
                        errorRemind(etsjryx, "请输入收件人邮编");
                    } else if (!isSjryxLength && isSjryxEqual) {
                        errorRemind(etsjryx, "邮编格式错误");
                    } else if (!MyUtil.isNumeric(etsjryxtxt) && isSjryxEqual) {
                        errorRemind(etsjryx, "邮编只能是数字");
                    } else {
                        // The shown pickup text is converted by MyUtil.lqfsTran before being sent
                        // as the lqfs parameter.
                        String lqfs = MyUtil.lqfsTran(lqfstxt);
                        UBTracker.onEvent(TrafficBusinessBanLiJSZBLShuRuActivity.this, MaiDianConsts.bljsztj_jmt);
                        try {
                            // The address is URL-encoded as GBK before sending; "jsrzp" is sent
                            // empty while the photo goes in the File array built from fileName,
                            // and "ywblh" is the one key asked for back from the response.
                            httpNetUpLoad(TrafficBusinessBanLiJSZBLShuRuActivity.this, Consts.JXT_BLJSZ, new String[][]{
                                            {"smscode", yzmtxt}, {"jsrzp", ""}, {"jsrzphzbh", jsrzphzbh},
                                            {"jszdsrq", jszdsrq}, {"lqfs", lqfs}, {"address", URLEncoder.encode(etsjrdztxt, "GBK")},
                                            {"zip", etsjryxtxt}},
                                    new File[]{new File(fileName)}, new String[]{"ywblh"},
                                    new NetCallBack() {
                                        @Override
                                        public void successGoTo(ArrayList<HashMap<String, String>> list) {
                                            Intent intent = new Intent(
                                                    TrafficBusinessBanLiJSZBLShuRuActivity.this,
                                                    TrafficBusinessBanLiSuccessActivity.class);
                                            intent.putExtra("tag", tag);
                                            // The guard keeps an empty response list from
                                            // throwing; in that case the success screen is opened
                                            // without a ywblh extra.
                                            if (list.size() > 0) {
                                                intent.putExtra("ywblh", list.get(0).get("ywblh"));
                                            }
                                            startActivity(intent);
                                            // finish removes this form from the back stack, so
                                            // Back from the success screen does not return to it.
                                            TrafficBusinessBanLiJSZBLShuRuActivity.this.finish();
                                        }
                                    });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        ivsjrdz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrafficBusinessBanLiJSZBLShuRuActivity.this, MyAddressCheckActivity.class);
                // The address picker returns a serializable HashMap whose "dz" and "yb" entries
                // fill the address and zip fields.
                startActivityForResult(intent, ADDRESSCHECK);
            }
        });

    }

    private void getYzm() {
        // Sends the phone number stored under the same "phone1" key that is shown in dhhm, so the
        // code goes to the number the user sees.
        httpNet(this, Consts.JMT_AUTHSMS, new String[][]{{
                "phone", MyUtil.getDate(TrafficBusinessBanLiJSZBLShuRuActivity.this, "phone1", Consts.xmlname)}}, null,
                new NetCallBack() {
                    @Override
                    public void successGoTo(ArrayList<HashMap<String, String>> list) {
                        Toast.makeText(TrafficBusinessBanLiJSZBLShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8888 expects a bitmap under the "data" extra; it is scaled with
        // MyUtil.imageZoom(…, 400d), shown in iv, and saved so that fileName points at the stored
        // file.
        if (requestCode == 8888) {
            if (data != null) {
                camera_mediabm = (Bitmap) data.getExtras().get("data");
                if (camera_mediabm != null) {
                    camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400d);
                    iv.setImageBitmap(camera_mediabm);
                    fileName = MyUtil.picStore(camera_mediabm);
                }
            }
        } else if (requestCode == 8887) {
            // Request code 8887 carries an image Uri; the bitmap is decoded from the content
            // resolver stream and then scaled, shown and stored the same way as in the 8888
            // branch.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex != -1) {
                        cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        camera_mediabm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (camera_mediabm != null) {
                    camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400d);
                    iv.setImageBitmap(camera_mediabm);
                    fileName = MyUtil.picStore(camera_mediabm);
                }
            }
        } else if (requestCode == 8886) {
            // A cancelled date picker leaves the existing date text unchanged.
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("value");
                etjszdsrq.setText(time);
            }
        } else if (requestCode == ADDRESSCHECK) {
            if (resultCode == RESULT_OK && data != null) {
                // The "hashmap" extra is cast unchecked; its "dz" and "yb" values replace whatever
                // address and zip the user had typed.
                HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
                etsjrdz.setText(hashMap.get("dz"));
                etsjryx.setText(hashMap.get("yb"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMS broadcasts from reaching a destroyed activity.
        unregisterReceiver(counterActionReceiver);
    }
}
