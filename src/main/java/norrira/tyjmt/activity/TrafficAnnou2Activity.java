/*
 * Shows a list of road-info items of type "4" for the phone number stored in the app's saved
 * settings, fetched on a background thread while a cancelable progress dialog is up. onCreate
 * finds the list, starts the fetch through init, and starts the image gallery with its flow
 * indicator. The worker writes the shared fields Result, msg and infos and then dismisses the
 * dialog. The dialog's dismiss listener builds the list and shows a toast for failure codes.
 * Tapping a row opens the detail screen with that row's fields.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.GalleryAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 安全周刊
 * 
 */
public class TrafficAnnou2Activity extends Activity {
    private ProgressDialog dialog; // 加载数据等待条
    private ListView lvnews;
    private String msg; // 返回信息
    /**
     * Status code shared between the worker and the dismiss listener: -1 not finished, 0 success,
     * -2 no data, -106 exception, any other value an error code parsed from the response.
     */
    private Integer Result;
    /**
     * Rows from the response, each keyed by the requested field names; stays null until a
     * successful fetch.
     */
    private ArrayList<HashMap<String, String>> infos;
    private GalleryAdapter mGalleryAdapter;

    private Gallery mGallery;
    private FlowIndicator mMyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.trafficannou2);
        lvnews = (ListView) findViewById(R.id.lvnews);

        // init runs after lvnews is found because the dismiss listener sets its adapter.
        init();

        mGallery = (Gallery) findViewById(R.id.home_gallery);
        mMyView = (FlowIndicator) findViewById(R.id.myView);
        MyGallery m = new MyGallery(this, mGallery, mMyView);
        m.galleryRun();

        lvnews.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes infos directly, which matches because the list adapter is built
                // from that same list.
                Intent intent = new Intent(TrafficAnnou2Activity.this,
                        TrafficStatusInfoDetailActivity.class);
                intent.putExtra("title", infos.get(position).get("title"));
                intent.putExtra("time", infos.get(position).get("time"));
                intent.putExtra("content", infos.get(position).get("content"));
                intent.putExtra("imgpath", infos.get(position).get("imgpath"));
                startActivity(intent);
            }
        });
    }

    private void init() {
        // Reset before the worker starts, so a dismiss by the user before any result leaves -1 and
        // shows no toast.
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
                // The list shows the rows the worker stored; none after a failure or a cancel.
                lvnews.setAdapter(infos == null ? null : new SimpleAdapter(TrafficAnnou2Activity.this, infos, android.R.layout.simple_list_item_2, new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));

                // Only failure codes show a toast; for example errorcode "0" gives -2, which falls
                // to default and shows getMsgFromKey("-2", msg).
                switch (Result) {
                case -1:
                    break;
                case 0:
                    break;
                default:
                    Toast.makeText(
                            TrafficAnnou2Activity.this,
                            MyUtil.getMsgFromKey(String.valueOf(Result), msg),
                            Toast.LENGTH_LONG).show();
                    break;
                }
            }
        });

        // Shown before the thread starts, so the worker's dismiss closes this dialog and triggers
        // the listener.
        dialog.show();

        // The network call runs off the UI thread; Dialog.dismiss may be called from this thread
        // and then runs the listener on the dialog's own thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 请求数据
                    Object[] obj = CommonBus.httpRequest(
                            TrafficAnnou2Activity.this, Consts.JXT_ROAD_INFO,
                            new String[][] {
                                    {
                                            "phone",
                                            MyUtil.getDate(
                                                    TrafficAnnou2Activity.this,
                                                    "phone", Consts.xmlname) },
                                    { "type", "4" } }, false, new String[] {
                                    "type", "title", "time", "content",
                                    "imgpath" });

                    // 请求错误，无网络或返回异常
                    String state = (String) obj[0];
                    String errorcode = (String) obj[1];
                    msg = (String) obj[2];
                    LogMgr.showLog("state_errorcode:" + state + "_" + errorcode
                            + ",msg=" + msg);
                    // A state of "N" means the server reported failure; errorcode "0" is read as
                    // empty data, anything else must parse as an int, and a non-numeric code such
                    // as "E1" throws and lands in the catch as -106.
                    if ("N".equals(state)) {
                        if ("0".equalsIgnoreCase(errorcode)) {
                            Result = -2; // 数据无
                        } else {
                            Result = Integer.parseInt(errorcode); // 错误码
                        }

                        // Dismissing here before return triggers the listener; the finally block
                        // then calls dismiss again on the already closed dialog.
                        dialog.dismiss();
                        return;
                    }
                    // obj[3] holds the parsed rows; Result is set to 0 only after infos is
                    // assigned, and the dismiss in finally comes after both.
                    infos =(ArrayList<HashMap<String, String>>) obj[3];
                    Result = 0;//成功
                } catch (Exception e) {
                    // Any exception, including a failed cast or parse, maps to -106, which the
                    // listener shows as a toast.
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
        // Menu items come from MyUtil.createMenu and are handled in onMenuItemSelected through
        // MyUtil.createDeal before the default handling.
        MyUtil.createMenu(menu, this);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        MyUtil.createDeal(item, this);
        return super.onMenuItemSelected(featureId, item);
    }
}
