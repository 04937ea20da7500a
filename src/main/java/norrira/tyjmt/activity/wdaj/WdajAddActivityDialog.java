/*
 * Collects a new case entry (receipt number, reporter name, ID number, report time and receiving
 * unit) and submits it to the server. Time and unit are not typed in. Tapping their fields opens a
 * picker activity, and onActivityResult copies the picked value back, chosen by request code. The
 * OK button checks all five fields in a fixed order, then editAj sends an add order. On success
 * the dialog returns RESULT_OK to its caller and closes.
 */
package norrira.tyjmt.activity.wdaj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.dc.DeptActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.widget.ShowDateTimePickerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WdajAddActivityDialog extends FrameActivity {
    private Button okbtn; // 确定

    private Button returnbtn; // 返回

    private EditText pjhzhet; // 报警回执号

    private EditText pjrxmet; // 报警人姓名

    private EditText cxrsfzhet; // 查询人身份证号

    private TextView pjsjtv; // 报警时间

    private TextView jjdwtv; // 接警单位

    /**
     * Android requires window features to be requested before setContentView, so both requests
     * come ahead of the layout being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 启用进度条
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdajqueryresultadddialog);
        okbtn = (Button) findViewById(R.id.okbtn);
        returnbtn = (Button) findViewById(R.id.returnbtn);
        pjhzhet = (EditText) findViewById(R.id.pjhzhet);
        pjrxmet = (EditText) findViewById(R.id.pjrxmet);
        cxrsfzhet = (EditText) findViewById(R.id.cxrsfzhet);
        pjsjtv = (TextView) findViewById(R.id.pjsjtv);
        jjdwtv = (TextView) findViewById(R.id.jjdwtv);
        pjsjtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 8886 must match the branch in onActivityResult that writes the
                // picked time into pjsjtv.
                Intent intent = new Intent(WdajAddActivityDialog.this,
                        ShowDateTimePickerActivity.class);
                startActivityForResult(intent, 8886);
            }

        });
        jjdwtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 6667 routes the chosen unit back into jjdwtv through
                // onActivityResult.
                Intent intent = new Intent(WdajAddActivityDialog.this,
                        DeptActivity.class);
                startActivityForResult(intent, 6667);
            }

        });
        // 添加事件
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pjhzhettxt = pjhzhet.getText().toString();
                String pjrxmettxt = pjrxmet.getText().toString();
                String cxrsfzhettxt = cxrsfzhet.getText().toString();
                String pjsjtvtxt = pjsjtv.getText().toString();
                String jjdwtvtxt = jjdwtv.getText().toString();
                // Checks stop at the first empty field in this order. If both the name and the
                // time are blank, only the name gets the reminder and nothing is sent.
                if (TextUtils.isEmpty(pjhzhettxt)) {
                    errorRemind(pjhzhet, "请输入报警回执号");
                } else if (TextUtils.isEmpty(pjrxmettxt)) {
                    errorRemind(pjrxmet, "请输入报警人姓名");
                } else if (TextUtils.isEmpty(cxrsfzhettxt)) {
                    errorRemind(cxrsfzhet, "请输入身份证号");
                } else if (TextUtils.isEmpty(pjsjtvtxt)) {
                    errorRemind(pjsjtv, "请输入报警时间");
                } else if (TextUtils.isEmpty(jjdwtvtxt)) {
                    errorRemind(jjdwtv, "请输入接警单位");
                } else {
                    // Reached only when all five texts are non-empty; the id argument is left
                    // blank because this dialog is adding a record.
                    editAj("", pjhzhettxt, pjrxmettxt, cxrsfzhettxt, pjsjtvtxt, jjdwtvtxt);
                }
            }
        });
        // 返回
        returnbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Description:添加案件<br/>
     */
    private void editAj(String id, String pjhzh, String pjrxm, String cxrsfzh, String pjsj, String jjdw) {
        // Builds the request with ordertype add and the six fields; the receipt number and ID
        // number go out unencoded. The second array names the keys read from each response row. If
        // GBK is unavailable, encoding throws before httpNet runs, the trace is printed, nothing
        // is sent and the dialog stays open.
        try {
            // The name, time and unit are URL-encoded as GBK, as the edit dialog sends them.
            httpNet(
                    this,
                    Consts.JXT_USERANJIAN_IN,
                    new String[][]{{"ordertype", "add"}, {"id", id}, {"pjhzh", pjhzh}, {"pjrxm", URLEncoder.encode(pjrxm, "GBK")}, {"cxrsfzh", cxrsfzh}, {"pjsj", URLEncoder.encode(pjsj, "GBK")}, {"jjdw", URLEncoder.encode(jjdw, "GBK")}},
                    new String[]{"id", "pjhzh", "pjrxm", "cxrsfzh", "pjsj", "jjdw"},
                    new NetCallBack() {
                        @Override
                        public void successGoTo(ArrayList<HashMap<String, String>> list) {
                            // Only the result code is returned, with no data intent;
                            // WdajQueryActivity reloads its list whenever a dialog it started
                            // returns.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra value is read only under RESULT_OK, so a cancelled picker leaves the field as
        // it was.
        if (requestCode == 8886) {
            if (resultCode == Activity.RESULT_OK) {
                String time = data.getStringExtra("value");
                pjsjtv.setText(time);
            }
        } else if (requestCode == 6667) {
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("value");
                jjdwtv.setText(name);

            }
        }
    }
}
