/*
 * Looks up the processing progress of an endorsement request by ID card or acceptance number. The
 * input is pre-filled from the "hashmap" extra's "string2" and then from the "value" extra's
 * "bookno1". It can also be filled by picking a saved entry in DirverRulesCommonInfoQueryActivity,
 * which is started for result code 1234. The next button checks that the field is not empty and
 * calls queryresult. On success, queryresult passes the returned rows and the typed number to
 * ImmBusinessInquiryAlarmActivity.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Title:ImmBusinessInquiryActivity.java Description: 查询签注办理情况
 */
public class ImmBusinessInquiryActivity extends FrameActivity {
    String type;
    TextView titleTV;
    String url1, url2;
    private Intent intent;
    Button user;
    private EditText idcard;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.immbusiness_inquiry);

        // Keeps the soft keyboard hidden when the screen opens, even though it contains an
        // EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HashMap<String, String> hashmap = null;
        intent = getIntent();
        if (intent.getExtras() != null) {
            // getSerializable returns null when the key is absent, which the null check below
            // handles; the cast is unchecked.
            hashmap = (HashMap<String, String>) intent.getExtras()
                    .getSerializable("hashmap");
        }
        titleTV = (TextView) findViewById(R.id.title);
        idcard = (EditText) findViewById(R.id.idcard);
        if (hashmap != null)
            idcard.setText(hashmap.get("string2"));
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Applied after the "hashmap" prefill, so when both extras are present bookno1
            // overwrites string2.
            HashMap<String, String> hashMap = (HashMap<String, String>) bundle
                    .getSerializable("value");
            if (hashMap != null) {
                String bookno1 = hashMap.get("bookno1");
                idcard.setText(bookno1);
            }
        }
        user = (Button) findViewById(R.id.user);
        user.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImmBusinessInquiryActivity.this, DirverRulesCommonInfoQueryActivity.class);
                intent.putExtra("getType", "sfz");
                // The code 1234 must match the check in onActivityResult, or the picked value is
                // ignored.
                startActivityForResult(intent, 1234);
            }

        });
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String idcardTVtxt = idcard.getText().toString();
                // Only an empty field is rejected; whitespace-only input is sent as typed.
                if (idcardTVtxt == null
                        || "".equalsIgnoreCase(idcardTVtxt)) {
                    Toast.makeText(ImmBusinessInquiryActivity.this, "请输入身份证或受理号", Toast.LENGTH_SHORT).show();
                } else {
                	UBTracker.onEvent(ImmBusinessInquiryActivity.this,MaiDianConsts.crjjdcxtj_jmt);
                    queryresult(idcardTVtxt);
                }
            }

        });
    }

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this,MaiDianConsts.crjjdcx_jmt);
	}


	@Override
	protected void onPause() {
		super.onPause();
		 UBTracker.onEventEnd(this,MaiDianConsts.crjjdcx_jmt);
	}

	/**
	 * Returns false and shows a long toast when carno is null or empty, otherwise true.
	 */
	public static boolean checkCarNo(Context cxt, String carno) {
        if (carno == null || "".equalsIgnoreCase(carno)) {
            Toast.makeText(cxt, "请输入业务办理号", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void queryresult(String ywblh) {
        // Sends the input as "ywbh" and names "state" and "ywbh" as the response keys to collect.
        httpNet(ImmBusinessInquiryActivity.this, Consts.JMT_POSTAPPLY_REQ_NEW3,
                new String[][]{{"ywbh", ywblh},}, new String[]{"state",
                        "ywbh"}, new NetCallBack() {

                    @Override
                    public void successGoTo(
                            ArrayList<HashMap<String, String>> arrayList) {
                        Intent intent = new Intent(
                                ImmBusinessInquiryActivity.this,
                                ImmBusinessInquiryAlarmActivity.class);
                        Bundle bundle = new Bundle();
                        // The result list is an ArrayList of HashMap, both Serializable, so it can
                        // travel in the Bundle under "value".
                        bundle.putSerializable("value", arrayList);
                        intent.putExtras(bundle);
                        // The original input travels under the "idcard" extra alongside the result
                        // rows.
                        intent.putExtra("idcard", ywblh);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1234 is used; a cancelled pick or null data leaves
        // the current text unchanged.
        if (resultCode == RESULT_OK && requestCode == 1234) {
            if (data != null)
                idcard.setText(data.getStringExtra("idcard"));
        }
    }

}
