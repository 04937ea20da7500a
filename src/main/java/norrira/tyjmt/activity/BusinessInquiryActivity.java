/*
 * The screen looks up the progress of a household-register or ID-card application in two network
 * stages. queryresult submits the business number (and, in household mode, an ID or name) on a
 * worker thread and stores the returned reqid in key. When its progress dialog is dismissed, the
 * UI thread reads the shared Result code and, on 0, calls trainticketResult. That method polls the
 * result endpoint with key until the server reports done or failed, or the attempts run out.
 * Worker threads and dialog listeners share Result, msg, key, cou and hashMaps, and dismissing the
 * dialog is the hand-off back to the UI thread.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessInquiryActivity extends FrameActivity {
    private TextView typeselect;
    /**
     * Poll attempt counter for trainticketResult, compared against Consts.maxThreadCount; the
     * cancel listener sets it to 5.
     */
    private int cou;
    /**
     * Status code shared between worker threads and dismiss listeners: -1 means no outcome and
     * shows nothing, 0 success, 3000 still queued after the last poll, -2 generic server failure,
     * -106 exception; any other value is a server error code turned into a toast.
     */
    int Result;
    String type;
    /** 选项类型:s身份证，h户口号 */
    private String optiontypeString = "s";
    /**
     * reqid from the submit stage, later sent to the result endpoint; it is cleared to "" after a
     * successful result or an error in the result stage.
     */
    private String key;
    /**
     * Server message from the latest response, passed to MyUtil.getMsgFromKey as the text for
     * error toasts.
     */
    String msg;

    /** 业务办理号 */
    private EditText business_number;
    /** 身份证号 */
    private EditText idcard;
    /** 结果显示列表 */
    private ArrayList<HashMap<String, String>> hashMaps;
    /** 身份证选择按钮 */
    Button user;
    /** 身份证号入口 */
    private LinearLayout shenfenzll;
    TextView titleTV;
    Button next;
    String reqid;

    String url1;
    String url2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.business_inquiry);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleTV = (TextView) findViewById(R.id.title);

        Intent intent = getIntent();
        /** 身份证号入口 */
        shenfenzll = (LinearLayout) findViewById(R.id.shenfenzll);
        /** 证件类型 */
        typeselect = (TextView) findViewById(R.id.type);
        /** 业务办理号 */
        business_number = (EditText) findViewById(R.id.business_number);
        /** 身份证号 */
        idcard = (EditText) findViewById(R.id.idcard);
        // Shows the first type by default, which matches the initial optiontypeString "s".
        typeselect.setText(Consts.typeHuzheng[0]);
        typeselect.setTextColor(this.getResources().getColor(R.color.blue));
        typeselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the soft keyboard hidden while the type picker is open.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                AlertDialog.Builder builder = new AlertDialog.Builder(BusinessInquiryActivity.this);
                builder.setTitle("请选择证件类型");
                BaseAdapter adapter = new HpTypeAdapter(Consts.typeHuzheng, BusinessInquiryActivity.this);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 设置证件类型的文本显示
                        typeselect.setText(Consts.typeHuzheng[i]);
                        typeselect.setTextColor(BusinessInquiryActivity.this.getResources().getColor(R.color.blue));
                        /* 设置选择项 */
                        if (0 == i) {
                            optiontypeString = "s";
                            shenfenzll.setVisibility(View.GONE);
                        } else {
                            optiontypeString = "h";
                            shenfenzll.setVisibility(View.VISIBLE);
                        }
                    }
                };
                builder.setAdapter(adapter, listener);
                builder.create().show();
            }
        });
        /** 身份证选择按钮 */
        user = (Button) findViewById(R.id.user);
        user.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UBTracker.onEvent(BusinessInquiryActivity.this, MaiDianConsts.hzjdcxzj_jmt);
                Intent in = new Intent(BusinessInquiryActivity.this, DirverRulesCommonInfoQueryActivity.class);
                in.putExtra("getType", "sfz");
                // Request code 1234 is matched in onActivityResult to copy the picked ID number
                // into idcard.
                startActivityForResult(in, 1234);
            }
        });

        // When started with extras, the bookno1 entry of the serializable "value" map prefills the
        // ID/name field.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("value");
            String bookno1 = map.get("bookno1");
            idcard.setText(bookno1);
        }

        /** 查询按钮 */
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String business_numbertxt = business_number.getText().toString();
                String idcardTVtxt = idcard.getText().toString();
                // ID-card mode sends only the business number; passing null as the second argument
                // makes queryresult build the sfz request.
                if ("s".equals(optiontypeString)) {
                    if (checkCarNo(BusinessInquiryActivity.this, business_numbertxt)) {
                        UBTracker.onEvent(BusinessInquiryActivity.this, MaiDianConsts.hzjdcxtj_jmt);
                        queryresult(business_numbertxt.trim(), null);
                    }
                } else {// 户号验证
                    if (checkCarNo(BusinessInquiryActivity.this, business_numbertxt)) {
                        // Household mode needs both fields; the ID/name is passed trimmed as the
                        // second argument.
                        if (idcardTVtxt == null || "".equals(idcardTVtxt)) {
                            Toast.makeText(BusinessInquiryActivity.this, "请输入身份证或姓名", Toast.LENGTH_SHORT).show();
                        } else {
                            UBTracker.onEvent(BusinessInquiryActivity.this, MaiDianConsts.hzjdcxtj_jmt);
                            queryresult(business_numbertxt.trim(), idcardTVtxt.trim());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end events bracket the time the screen is in the foreground for analytics.
        UBTracker.onEventStart(this, MaiDianConsts.hzjdcx_jmt);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UBTracker.onEventEnd(this, MaiDianConsts.hzjdcx_jmt);
    }

    /**
     * Returns false and shows a toast only for null or empty text. Whitespace passes: "  " is
     * accepted here, then trimmed to "" before it is sent.
     */
    public static boolean checkCarNo(Context cxt, String carno) {
        boolean b = true;
        if (null == carno || "".equalsIgnoreCase(carno)) {
            b = false;
            Toast.makeText(cxt, "请输入业务办理号", Toast.LENGTH_LONG).show();
            return b;
        }

        return b;
    }

        /** 接收数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other codes, or a missing intent, leave the field unchanged.
        if (resultCode == -1 && requestCode == 1234 && data != null) {
            String drverrulesinfo = data.getStringExtra("idcard");
            idcard.setText(drverrulesinfo);
        }

    }

    /**
     * 查询结果，请求前数据判断，设置进度条
     * @param carno
     */
    private void queryresult(final String carno, final String type) {
        // Reset so that cancelling the dialog before the worker finishes dismisses it with -1,
        // which shows nothing.
        Result = -1;
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在请求,请稍候...");
        dialog.setIndeterminate(true);// 设置进度条是否不明确
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 触摸屏幕外不会消失
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogMgr.showLog("result==>" + Result);
                // 0 moves on to polling, provided a reqid came back. Any code other than -1 or 0
                // becomes a toast built from the code and msg.
                switch (Result) {
                case -1:
                    break;
                case 0:
                    if (key == null || "".equals(key)) {
                        Toast.makeText(BusinessInquiryActivity.this, "返回key有误", Toast.LENGTH_SHORT).show();

                    } else {
                        trainticketResult(key, carno);
                    }

                    break;
                default:
                    Toast.makeText(BusinessInquiryActivity.this, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        dialog.show();

        // The request runs off the UI thread. It writes its outcome into fields, then dismisses
        // the dialog so the dismiss listener reads them on the UI thread.
        new Thread() {
            public void run() {
                try {
                    Object[] obj;
                    // A null type means ID-card mode: yewutype sfz with an empty username.
                    // Otherwise yewutype is hk, and the ID/name is URL-encoded as GBK.
                    if (type == null) {
                         obj = CommonBus.httpRequest(BusinessInquiryActivity.this, Consts.JXT_IF_HZ_REQ, new String[][] { { "yewutype", "sfz" }, { "clbh", carno },
                                {"username", ""}},false, new String[] { "reqid"});
                    } else {
                         obj = CommonBus.httpRequest(BusinessInquiryActivity.this, Consts.JXT_IF_HZ_REQ, new String[][] { { "yewutype", "hk" }, { "clbh", carno },{"sfz", URLEncoder.encode(type,"GBK")}},false, new String[] { "reqid"});
                    }
                    // Response layout: [0] state flag, [1] error code, [2] message, [3] list of
                    // row maps holding the requested keys.
                    String state = (String) obj[0];
                    String errorcode = (String) obj[1];
                    msg = (String) obj[2];
                    LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);
                    // On state "N", codes "0", "-1" or an empty code map to -2, and other codes
                    // are parsed: "1001" becomes 1001. A non-numeric code throws
                    // NumberFormatException and ends up as -106.
                    if ("N".equals(state)) {
                        if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode)) {
                            Result = -2;
                        } else if (errorcode != null && !"".equals(errorcode)) {
                            Result = Integer.parseInt(errorcode);
                        } else {
                            Result = -2;
                        }
                        dialog.dismiss();
                        return;
                    }
                    // Any state other than "N" counts as success, and reqid is taken from the
                    // first row. An empty row list throws here and gives -106.
                    ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
                    key = infos.get(0).get("reqid");
                    Result = 0;
                } catch (Exception e) {
                    Result = -106;
                    LogMgr.showLog("reg is exception :" + e.toString());
                } finally {
                    dialog.dismiss();
                }
            }

        }.start();
    }

    public void trainticketResult(final String resultkey, final String carno) {
        // Reset so that a dismissal with no outcome shows nothing.
        Result = -1;
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在查询,请耐心等候");
        dialog.setIndeterminate(true);// 设置进度条是否不明确
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 触摸屏幕外不会消失
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (Result) {
                case -1:
                    break;
                // The result is still pending after the last allowed poll, so the user is asked
                // whether to keep waiting. Confirming restarts polling with the same key, which is
                // still set because this path does not clear it.
                case 3000:
                    AlertDialog.Builder builder = new AlertDialog.Builder(BusinessInquiryActivity.this);
                    builder.setTitle(getString(R.string.queue_title_tip));
                    builder.setMessage(getString(R.string.queue_message_tip));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.out.println("dialog1 dismiss ");
                            dialog.dismiss();
                            if (key != null && !"".equals(key)) {
                                try {
                                    trainticketResult(key, carno);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                    break;
                // On success hashMaps holds the rows, and only the first row is forwarded to the
                // detail screen.
                case 0:
                    // 判断是户口还是身份证进行跳转显示
                    if (optiontypeString.equals("h")) {
                        // 跳转业务查询户口类结果
                        Intent intent = new Intent(BusinessInquiryActivity.this, BusinessInquiryAlarmActivity.class);
                        intent.putExtra("xm", hashMaps.get(0).get("xm"));
                        intent.putExtra("clbh", hashMaps.get(0).get("clbh"));
                        intent.putExtra("gxsj", hashMaps.get(0).get("gxsj"));
                        intent.putExtra("cllx", "户口审批进度查询");
                        intent.putExtra("status", hashMaps.get(0).get("status"));
                        intent.putExtra("sfz", hashMaps.get(0).get("sfz"));
                        intent.putExtra("tbdw", hashMaps.get(0).get("tbdw"));
                        intent.putExtra("xb", hashMaps.get(0).get("xb"));
                        intent.putExtra("value", carno);
                        intent.putExtra("idcard", idcard.getText().toString());
                        startActivity(intent);
                    } else {
                        // 跳转身份证进度查询结果
                        Intent intent = new Intent(BusinessInquiryActivity.this, BusinessInquiry2AlarmActivity.class);
                        intent.putExtra("xm", hashMaps.get(0).get("xm"));
                        intent.putExtra("clbh", hashMaps.get(0).get("clbh"));
                        intent.putExtra("gxsj", hashMaps.get(0).get("gxsj"));
                        intent.putExtra("cllx", "居民身份证办理进度查询");
                        intent.putExtra("status", hashMaps.get(0).get("status"));
                        intent.putExtra("sfz", hashMaps.get(0).get("sfz"));
                        intent.putExtra("tbdw", hashMaps.get(0).get("tbdw"));
                        intent.putExtra("xb", hashMaps.get(0).get("xb"));
                        // In ID-card mode the business number text is what gets sent under the
                        // "idcard" extra.
                        LogMgr.showLog("idcard==>" + business_number.getText().toString());
                        intent.putExtra("idcard", business_number.getText().toString());
                        startActivity(intent);
                    }
                    break;
                default:
                    // Clears the reqid so a failed query cannot be retried through the 3000 path.
                    key = "";
                    Toast.makeText(BusinessInquiryActivity.this, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        dialog.show();
        new Thread() {
            public void run() {
                try {
                    // Result is seeded with 3000 so the loop runs at least once. It keeps looping
                    // while responses report waiting.
                    cou = 0;
                    Result = 3000;
                    // Each "W" response sleeps 3 seconds before the next request, so waiting lasts
                    // roughly 3 seconds times maxThreadCount. A state other than N, W or Y loops
                    // again without sleeping.
                    while (cou < Consts.maxThreadCount && Result == 3000) {
                        cou++;
                        Object[] obj = CommonBus.httpRequest(BusinessInquiryActivity.this, Consts.JXT_IF_HZ_RES, new String[][] { { "reqid", resultkey } }, false, new String[] {
                            "reqid",
                            "clbh",
                            "sfz",
                            "xm",
                            "status",
                            "gxsj",
                            "xb",
                            "tbdw",
                            "cllx",
                            "csrq",
                            "tkrdwd",
                            "lrsj",
                            "logtime" });
                        String state = (String) obj[0];
                        String errorcode = (String) obj[1];
                        msg = (String) obj[2];
                        if ("N".equals(state)) {
                            // A server code of "3000" is also mapped to -2, so it cannot be
                            // mistaken for the local "still queued" code that opens the retry
                            // dialog.
                            if ("0".equalsIgnoreCase(errorcode) || "-1".equalsIgnoreCase(errorcode) || "3000".equalsIgnoreCase(errorcode)) {
                                Result = -2;
                            } else if (errorcode != null && !"".equals(errorcode)) {
                                Result = Integer.parseInt(errorcode);
                            } else {
                                Result = -2;
                            }
                            dialog.dismiss();
                            return;
                        } else if ("W".equals(state)) {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("Y".equals(state)) {
                            hashMaps = (ArrayList<HashMap<String, String>>) obj[3];
                            Result = 0;
                            dialog.dismiss();
                            key = "";
                            return;
                        }
                    }
                    // The attempts are used up, so Result is set to 3000 and the dismiss opens the
                    // keep-waiting dialog.
                    if (cou >= Consts.maxThreadCount) {
                        Result = 3000;
                        dialog.dismiss();

                    }
                } catch (Exception e) {
                    Result = -106;
                    LogMgr.showLog("res is exception :" + e.toString());
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();
        // Cancelling sets Result to -1, which stops the polling loop at its next condition check.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cou = 5;
                Result = -1;
            }
        });
    }
}
