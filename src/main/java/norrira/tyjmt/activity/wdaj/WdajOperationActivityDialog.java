/*
 * Shows one existing case record for editing or deletion. The record arrives as a serializable
 * HashMap under the extra key value. initView binds the fields and initData fills them from that
 * map, so the two must run in this order before any listener is attached. Time and unit are chosen
 * through separate picker activities, as in the add dialog. OK validates and sends an edit order,
 * the delete button sends a del order built from the record as received, and either success ends
 * the dialog with RESULT_OK.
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

public class WdajOperationActivityDialog extends FrameActivity {
    private Button okbtn; // 确定

    private Button delbtn; // 删除

    private Button returnbtn; // 返回

    private EditText pjhzhet; // 报警回执号

    private EditText pjrxmet; // 报警人姓名

    private EditText cxrsfzhet; // 查询人身份证号

    private TextView pjsjtv; // 报警时间

    private TextView jjdwtv; // 接警单位

    /**
     * The record passed in by the caller. Its id identifies the case for both edit and delete, and
     * it is not updated from the edited fields.
     */
    private HashMap<String, String> hash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 启用进度条
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdajqueryresultdialog);
        // initView must run first, because initData writes into the views it looks up and the
        // listeners below use pjsjtv, jjdwtv and delbtn.
        initView();
        initData();
        // okbtn and returnbtn are bound here rather than in initView. Both must be found before
        // their listeners are set below.
        okbtn = (Button) findViewById(R.id.okbtn);
        returnbtn = (Button) findViewById(R.id.returnbtn);
        pjsjtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(WdajOperationActivityDialog.this,
                        ShowDateTimePickerActivity.class);
                startActivityForResult(intent, 8886);
            }

        });
        jjdwtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(WdajOperationActivityDialog.this,
                        DeptActivity.class);
                startActivityForResult(intent, 6667);
            }

        });
        // 添加编辑事件
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pjhzhettxt = pjhzhet.getText().toString();
                String pjrxmettxt = pjrxmet.getText().toString();
                String cxrsfzhettxt = cxrsfzhet.getText().toString();
                String pjsjtvtxt = pjsjtv.getText().toString();
                String jjdwtvtxt = jjdwtv.getText().toString();
                // Same first-empty-field check as the add dialog. The edit is sent only when all
                // five fields pass.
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
                    // The id comes from the original record, while the other five values are the
                    // texts currently on screen.
                    editAj("edit", hash.get("id"), pjhzhettxt, pjrxmettxt, cxrsfzhettxt, pjsjtvtxt, jjdwtvtxt);
                }
            }
        });
        // 删除事件
        delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion ignores unsaved edits on screen and sends the values held in hash.
                // pjrxm, pjsj and jjdw must be present there, since URLEncoder.encode throws on a
                // null string.
                editAj("del", hash.get("id"), hash.get("pjhzh"), hash.get("pjrxm"), hash.get("cxrsfzh"), hash.get("pjsj"), hash.get("jjdw"));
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

    // 页面上填写内容数据
    private void initData() {
        // Expects the caller to have put a HashMap under value. getExtras returns null when the
        // intent carries no extras.
        Bundle map = this.getIntent().getExtras();
        hash = (HashMap<String, String>) map.getSerializable("value");

        pjhzhet.setText(hash.get("pjhzh"));
        pjrxmet.setText(hash.get("pjrxm"));
        cxrsfzhet.setText(hash.get("cxrsfzh"));
        pjsjtv.setText(hash.get("pjsj"));
        jjdwtv.setText(hash.get("jjdw"));

    }

    private void initView() {
        delbtn = (Button) findViewById(R.id.delbtn);
        pjhzhet = (EditText) findViewById(R.id.pjhzhet);
        pjrxmet = (EditText) findViewById(R.id.pjrxmet);
        cxrsfzhet = (EditText) findViewById(R.id.cxrsfzhet);
        pjsjtv = (TextView) findViewById(R.id.pjsjtv);
        jjdwtv = (TextView) findViewById(R.id.jjdwtv);
    }

    /**
     * Description:修改或删除案件<br/>
     */
    private void editAj(String ordertype, String id, String pjhzh, String pjrxm, String cxrsfzh, String pjsj, String jjdw) {
        try {
            // ordertype selects edit or del on the same endpoint. The response keys and the GBK
            // encoding of name, time and unit match the add dialog. An encoding failure is only
            // printed, and nothing is sent.
            httpNet(
                    this,
                    Consts.JXT_USERANJIAN_IN,
                    new String[][]{{"ordertype", ordertype}, {"id", id}, {"pjhzh", pjhzh}, {"pjrxm", URLEncoder.encode(pjrxm, "GBK")}, {"cxrsfzh", cxrsfzh}, {"pjsj", URLEncoder.encode(pjsj, "GBK")}, {"jjdw", URLEncoder.encode(jjdw, "GBK")}},
                    new String[]{"id", "pjhzh", "pjrxm", "cxrsfzh", "pjsj", "jjdw"},
                    new NetCallBack() {
                        @Override
                        public void successGoTo(ArrayList<HashMap<String, String>> list) {
                            // The unchanged record is attached to the intent this dialog was
                            // started with, and RESULT_OK is set without a data intent.
                            Intent intent = getIntent();
                            Bundle map = new Bundle();
                            map.putSerializable("hashmap", hash);
                            intent.putExtras(map);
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
        // Request codes 8886 and 6667 mirror the two listeners above. Any result other than
        // RESULT_OK leaves the fields untouched.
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
