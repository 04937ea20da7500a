/*
 * Lists the user's case records and opens dialogs to add or change them. init fetches the records
 * and rebuilds the list adapter each time it runs: once in onCreate, then again whenever a dialog
 * started here returns. The noEdit extra hides the add button and, together with getType, is
 * passed on to the adapter. Rows are opened through operation or itemclick, and both start the
 * edit dialog with the row's map.
 */
package norrira.tyjmt.activity.wdaj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.WdajQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class WdajQueryActivity extends FrameActivity {

    private ListView lvcommonresult;

    private WdajQueryAdapter adapter;

    private Button nomaladd;

    private TextView tvtitle;

    /**
     * Read from the intent extra noEdit, and false when that extra is absent.
     */
    private boolean noEdit; // true无编辑

    private String getType;

    /**
     * Replaced in successGoTo on each load. The adapter itself is built from the list handed to
     * runOverGoTo.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 启用进度条
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdajqueryresult);
        noEdit = getIntent().getBooleanExtra("noEdit", false);
        getType = getIntent().getStringExtra("getType");
        lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
        nomaladd = (Button) findViewById(R.id.nomaladd);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // With noEdit the title keeps its layout text. Otherwise it is set to the my-cases
        // heading.
        if (noEdit) {
            nomaladd.setVisibility(View.GONE);
        } else {
            tvtitle.setText("我的案件");
        }
        init();
        nomaladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                UBTracker.onEvent(WdajQueryActivity.this, MaiDianConsts.tjcl_jmt);
                Intent intent = new Intent(WdajQueryActivity.this, WdajAddActivityDialog.class);
                // Request code 1. onActivityResult does not check it, so any return from the add
                // dialog reloads the list.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, including cancel, for both request codes 1 and 2. A saved add,
        // edit or delete therefore appears without resultCode being checked.
        init();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        //初始化数据
        httpNet(this,
                Consts.JXT_USERANJIAN,
                null,
                new String[]{"id", "pjhzh", "pjrxm", "cxrsfzh", "pjsj", "jjdw"},
                new NetCallBack() {
                    @Override
                    public void successGoTo(ArrayList<HashMap<String, String>> list) {
                        WdajQueryActivity.this.list = list;
                    }

                    @Override
                    public void runOverGoTo(ArrayList<HashMap<String, String>> list) {
                        // A new adapter is created on every load, so the list view shows the
                        // latest fetch. noEdit and getType are forwarded to it.
                        adapter = new WdajQueryAdapter(WdajQueryActivity.this, list, noEdit, getType);
                        lvcommonresult.setAdapter(adapter);
                        super.runOverGoTo(list);
                    }
                });
    }

    /**
     * <p/>
     * 若点击了 进行操作
     */
    public void operation(HashMap<String, String> hash) {
        // Passes the row map under value, which WdajOperationActivityDialog.initData reads, with
        // request code 2.
        Intent intent = new Intent(WdajQueryActivity.this, WdajOperationActivityDialog.class);
        Bundle map = new Bundle();
        map.putSerializable("value", hash);
        intent.putExtras(map);
        startActivityForResult(intent, 2);
    }

    /**
     * <p/>
     * 若点击此行
     */
    public void itemclick(HashMap<String, String> hash) {
        // Behaves exactly like operation: same dialog, same extra key, same request code.
        Intent intent = new Intent(WdajQueryActivity.this, WdajOperationActivityDialog.class);
        Bundle map = new Bundle();
        map.putSerializable("value", hash);
        intent.putExtras(map);
        startActivityForResult(intent, 2);
    }

}
