/*
 * The screen shows one household-register progress record passed in as intent extras by
 * BusinessInquiryActivity's household branch, and offers two actions. The open button registers a
 * progress reminder through httpNet, using the ID/name and business number also passed in, and
 * shows a toast when the call succeeds. The bianming button opens YiJianBianMinbusActivity and
 * closes this screen. onCreate binds the views and reads the extras before calling init, because
 * init writes those fields into the views.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 类描述： 业务查询
 */
public class BusinessInquiryAlarmActivity extends FrameActivity {
	String xm;
	String clbh;
	String gxsj;
	String cllx;
	String status;
	String sfz;
	String tbdw;
	String xb;
	String idcardtxt;
	private String value;
    private TextView introduce;
    private TextView car_number;
    private TextView business_number;
    private TextView apply_date;
    private TextView type;
    private TextView idcard;
    private TextView sex;
    private TextView name;
    private TextView deal;
    private Button open;
    private Button bianming;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.business_inquiry_alarm);

		business_number = (TextView) findViewById(R.id.business_number);
		apply_date = (TextView) findViewById(R.id.apply_date);
		type = (TextView) findViewById(R.id.type);
		introduce = (TextView) findViewById(R.id.introduce);
		car_number = (TextView) findViewById(R.id.car_number);
		idcard = (TextView) findViewById(R.id.idcard);
		sex = (TextView) findViewById(R.id.sex);
		deal = (TextView) findViewById(R.id.deal);
		name = (TextView) findViewById(R.id.name);
		open = (Button) findViewById(R.id.open);
		bianming = (Button) findViewById(R.id.bianming);

        Intent intent = getIntent();
        xm = intent.getStringExtra("xm");
        clbh = intent.getStringExtra("clbh");
        gxsj = intent.getStringExtra("gxsj");
        cllx = intent.getStringExtra("cllx");
        status = intent.getStringExtra("status");
        sfz = intent.getStringExtra("sfz");
        tbdw = intent.getStringExtra("tbdw");
        xb = intent.getStringExtra("xb");
        // The ID/name and business number are not displayed. openTiXi sends them as yewuno1 and
        // yewuno2.
        idcardtxt = intent.getStringExtra("idcard");
        value = intent.getStringExtra("value");
        init();
		open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTiXi();
			}
		});
		bianming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    UBTracker.onEvent(BusinessInquiryAlarmActivity.this, MaiDianConsts.hzjdcxdh_jmt);
				Intent intent = new Intent(BusinessInquiryAlarmActivity.this,YiJianBianMinbusActivity.class);
				startActivity(intent);
				// Finishing here means the back button from the next screen does not return to
				// this record.
				finish();
			}
		});
	}
	
    /**
     * Sends an "add" request with an empty id, yewutype hzjdtx and notifyclass 11. addtype is
     * entry 2 of the TraDictionConsts reminder list, and the Chinese subtype is "进度提醒"; both are
     * URL-encoded as GBK.
     */
    private void openTiXi() {
        UBTracker.onEvent(this, MaiDianConsts.hzjdcxtx_jmt);
        try {
            httpNet(this, Consts.JXT_PRI_EDITYEWU, new String[][] { { "ordertype", "add" }, { "id", "" }, { "yewutype", "hzjdtx" },
                { "yewuno1", idcardtxt }, { "yewuno2", value }, { "notifyclass", "11" },
                { "addtype", URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(2), "GBK") }, { "addsubtype", URLEncoder.encode("进度提醒", "GBK") } }, null,
                new NetCallBack() {
                    @Override
                    public void successGoTo(ArrayList<HashMap<String, String>> listMap) {
                        Toast.makeText(BusinessInquiryAlarmActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    /** 初始化数据 */
    private void init() {
        // The car_number view is reused as a heading label for the detail block.
        car_number.setText("业务的详细信息：");
        business_number.setText(clbh);
        apply_date.setText(gxsj);
        type.setText(cllx);
        introduce.setText(status);
        idcard.setText(sfz);
        deal.setText(tbdw);
        sex.setText(xb);
        name.setText(xm);
        
    }
}
