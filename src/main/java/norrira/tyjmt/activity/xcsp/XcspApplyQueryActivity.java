/*
 * Lists the appointment records handed in through the launching intent's "value" extra and lets
 * the user open one in XcspYuYueDetailActivity. A tapped row's map travels to that screen together
 * with the fdjh, sfzmhm and zbbh extras. The call uses request code 1234. When it comes back with
 * RESULT_OK and a "hashmap" extra, the row with the same "yylsh" is dropped. The public static
 * handler gives other code a second way to drop a row, by posting the row's map as msg.obj. Both
 * paths change the same list instance that the adapter displays, then refresh it.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.XcspApplyQueryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class XcspApplyQueryActivity extends FrameActivity {
    private ListView lvcommonresult;
    private XcspApplyQueryAdapter adapter;
    private ArrayList<HashMap<String, String>> lists;
    private Intent intent;
    /**
     * Set in each onCreate. Messages sent to it must carry a HashMap<String, String> in obj.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.scspyuyue);

        intent = getIntent();
        final String sfzmhm = intent.getStringExtra("sfzmhm");
        final String zbbh = intent.getStringExtra("zbbh");
        final String fdjh = intent.getStringExtra("fdjh");
        // This list instance is handed to the adapter, so later removals from it change what the
        // ListView shows.
        lists = (ArrayList<HashMap<String, String>>) intent.getExtras()
                .getSerializable("value");
        lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
        adapter = new XcspApplyQueryAdapter(XcspApplyQueryActivity.this, lists);
        lvcommonresult.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                HashMap<String, String> hash = (HashMap<String, String>) msg.obj;

                // List.remove uses HashMap.equals, so it removes the first row whose keys and
                // values all match the posted map. If none match, nothing changes.
                lists.remove(hash);
                // Reassigns the adapter's list to the same instance it already holds before the
                // refresh.
                adapter.addressList = lists;
                adapter.notifyDataSetChanged();
            }
        };
        lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                HashMap<String, String> hashMap = (HashMap<String, String>) arg0
                        .getItemAtPosition(arg2);
                Intent intent = new Intent(XcspApplyQueryActivity.this,
                        XcspYuYueDetailActivity.class);
                intent.putExtra("value", hashMap);
                intent.putExtra("fdjh", fdjh);
                intent.putExtra("sfzmhm", sfzmhm);
                intent.putExtra("zbbh", zbbh);
                // Code 1234 is the only request code onActivityResult reacts to.
                startActivityForResult(intent, 1234);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int i = 0;
        int j = -1;
        if (resultCode == RESULT_OK && requestCode == 1234) {
            if (data != null) {
                HashMap<String, String> hashMap = (HashMap<String, String>) data
                        .getSerializableExtra("hashmap");
                // The loop runs to the end and keeps the last match. If rows 0 and 2 both carry
                // the returned "yylsh", j ends at 2 and only row 2 is removed.
                for (; i < lists.size(); i++) {
                    // equalsIgnoreCase is called on the returned value, so the returned map must
                    // hold a "yylsh" entry.
                    if (hashMap.get("yylsh").equalsIgnoreCase(
                            lists.get(i).get("yylsh"))) {
                        j = i;
                    }
                }
                // j stays -1 when no row matches, and the list is left as it is.
                if (j != -1) {
                    lists.remove(j);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
