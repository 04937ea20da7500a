/*
 * Lists road-info items fetched with no extra request parameters, using the same worker-thread and
 * progress-dialog pattern as the other announcement tabs. init shows the dialog and a thread
 * stores Result, msg and infos. The dialog's dismiss listener then binds a TrafficAnnouAdapter and
 * shows a toast for failure codes. A cache folder on the SD card is chosen in onCreate and its
 * contents are deleted in onDestroy. onitemClick turns one row map into an Intent for the detail
 * screen.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.TrafficAnnouAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交通管制
 * 
 */
public class TrafficAnnouActivity extends Activity {
    private ProgressDialog dialog; // 加载数据等待条
    private ListView lvnews;
    private String msg; // 返回信息
    /**
     * Same codes as in TrafficAnnou2Activity: -1 pending or cancelled, 0 success, -2 no data, -106
     * exception, otherwise the server's error code.
     */
    private Integer Result;
    /**
     * Starts as an empty list so the size logging before the first response has a list to read.
     */
    private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();
    private TrafficAnnouAdapter adapter;

    private Gallery mGallery;
    private FlowIndicator mMyView;
    /**
     * Null when no SD card is available; onDestroy then skips the delete.
     */
    private File file; // 缓存路径
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so both calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trafficannou);
        lvnews = (ListView) findViewById(R.id.lvnews);
        intent = getIntent();

        // 缓存路径
        if (MyUtil.checkSdCard()) {
            // For example an SD path of "/mnt/sdcard" gives "/mnt/sdcard/.tyjxtcache".
            file = new File(MyUtil.getSdCardPath() + "/.tyjxtcache");
        } else {
            file = null;
        }

        init();

        mGallery = (Gallery) findViewById(R.id.home_gallery);
        mMyView = (FlowIndicator) findViewById(R.id.myView);
        MyGallery m = new MyGallery(this, mGallery, mMyView);
        m.galleryRun();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before dismissing, so closing the dialog during teardown does
        // not bind an adapter or show a toast on a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
        // 退出时删除本地文件夹
        if (file != null) {
            // Runs after super.onDestroy and deletes the cache folder's contents by its absolute
            // path.
            MyUtil.delAllFile(file.getAbsolutePath());
        }
    }

    private void init() {
        Result = -1;
        // 实例化等待进度条
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理,请稍候...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // 监听，进度取消时的操作
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogMgr.showLog("Result==>" + String.valueOf(Result));

                LogMgr.showLog("info.size()==>" + infos.size());

                // Falls back to a fresh empty list so the adapter is never built on null.
                if (infos == null) {
                    adapter = new TrafficAnnouAdapter(
                            new ArrayList<HashMap<String, String>>(),
                            TrafficAnnouActivity.this);
                } else {
                    adapter = new TrafficAnnouAdapter(infos,
                            TrafficAnnouActivity.this);
                }
                lvnews.setAdapter(adapter);

                // Toast for -2, -106 and server codes; -1 and 0 stay silent.
                switch (Result) {
                case -1:
                    break;
                case 0:
                    break;
                default:
                    Toast.makeText(TrafficAnnouActivity.this,
                            MyUtil.getMsgFromKey(String.valueOf(Result), msg),
                            Toast.LENGTH_LONG).show();
                    break;
                }
            }
        });

        dialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    // 请求数据
                    Object[] obj = CommonBus.httpRequest(
                            TrafficAnnouActivity.this, Consts.JXT_ROAD_INFO,
                            null, false, new String[] { "type", "title",
                                    "time", "content", "imgpath" });

                    // 请求错误，无网络或返回异常
                    String state = (String) obj[0];
                    String errorcode = (String) obj[1];
                    msg = (String) obj[2];
                    LogMgr.showLog("state_errorcode:" + state + "_" + errorcode
                            + ",msg=" + msg);
                    // Same state check: "N" is a failure, errorcode "0" means no data (-2), and a
                    // code that is not a number throws and becomes -106 in the catch.
                    if ("N".equals(state)) {
                        if ("0".equalsIgnoreCase(errorcode)) {
                            Result = -2; // 数据无
                        } else {
                            Result = Integer.parseInt(errorcode); // 错误码
                        }

                        dialog.dismiss();
                        return;
                    }
                    LogMgr.showLog("info.size()==>" + infos.size());
                    // The old list is emptied and then the field is pointed at the response list
                    // obj[3].
                    infos.clear();
                    infos = (ArrayList<HashMap<String, String>>) obj[3];
                    LogMgr.showLog("info.size()==>" + infos.size());

                    // Set last, so the dismiss in finally sees 0 only with the new list in place.
                    Result = 0;// 成功
                } catch (Exception e) {
                    Result = -106;
                    LogMgr.showLog("reg is exception :" + e.toString());
                } finally {
                    dialog.dismiss();
                }
            }
        }.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MyUtil.createMenu(menu, this);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        MyUtil.createDeal(item, this);
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Builds the detail Intent from a single row map with the same four keys the list rows carry;
     * a missing key puts a null extra.
     */
    public void onitemClick(HashMap<String, String> hash) {
        Intent intent = new Intent(TrafficAnnouActivity.this,
                TrafficStatusInfoDetailActivity.class);
        intent.putExtra("title", hash.get("title"));
        intent.putExtra("time", hash.get("time"));
        intent.putExtra("content", hash.get("content"));
        intent.putExtra("imgpath", hash.get("imgpath"));
        startActivity(intent);
    }
}
