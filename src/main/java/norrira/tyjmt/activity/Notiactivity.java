/*
 * Lists push messages handed in through the "infos" extra. Tapping a message marks it read and
 * opens a dialog whose delete button removes it from TyjxtDb and from the list. The database is
 * opened in onCreate and closed in onDestroy. The list, the adapter and the database rows are kept
 * in step by each delete.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.PushListAdapter;
import norrira.tyjmt.dao.TyjxtDb;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: Notiactivity
 * @Description: 推送信息页面
 * 
 */
public class Notiactivity extends Activity {
	private ListView listView;
	private TyjxtDb db;
	private PushListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.notification);
		db = new TyjxtDb(this);
		db.open();
		Bundle bundle=getIntent().getExtras();
		  if(bundle!=null){
		  // Each map is read later by the keys "title", "content", "logid" and "type".
		  infos=(ArrayList<HashMap<String, String>>) bundle.get("infos");
		  }
		init();
	}
	/**
	 * Field initializers run while the object is built, before onCreate. So this null does not
	 * overwrite the value read from the extras.
	 */
	ArrayList<HashMap<String, String>> infos=null;
	
	public void init() {
		listView = (ListView) findViewById(R.id.search_ListView);
		View view = LayoutInflater.from(this).inflate(
				R.layout.myremindmessagehead, null);
		// The header is added before setAdapter and takes row 0, which shifts every message down
		// by one position.
		listView.addHeaderView(view);

		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText("推送信息");
		// The header uses the open title bar style when messages follow it, and the single style
		// when it stands alone.
		if (infos.size() > 0) {
			ll.setBackgroundResource(R.drawable.background_listview_open_title_bar);
		} else {
			ll.setBackgroundResource(R.drawable.background_listview_single);
		}
		adapter = new PushListAdapter(this, infos, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Position 0 is the header, so a tap there does nothing. Tapping the first message
				// gives position 1, which maps to index 0 in infos.
				if (position > 0) {
					final int tempposition = position-1;
					// 修改当前对象标记为已读
					updateIsRead(infos.get(tempposition));
					AlertDialog.Builder builder = new AlertDialog.Builder(Notiactivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle(infos.get(tempposition).get("title"));
					builder.setMessage(infos.get(tempposition).get("content"));
					builder.setPositiveButton("删除",
								new AlertDialog.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										try {
											String logid = infos.get(tempposition).get("logid");
											String type = infos.get(tempposition).get("type");
											// The database row is deleted first. If that throws,
											// the list is left unchanged and the failure toast is
											// shown instead.
											db.isDeletePush(logid,type);
											infos.remove(infos.get(tempposition));
											// The adapter is pointed at the shortened list before
											// notifyDataSetChanged, so the removed row disappears.
											adapter.pushList = infos;
											adapter.notifyDataSetChanged();
											Toast.makeText(Notiactivity.this,
													"删除成功", Toast.LENGTH_SHORT).show();
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(Notiactivity.this,
													"删除失败", Toast.LENGTH_SHORT).show();
										}
										// The dialog is closed on both success and failure.
										dialog.cancel();
									}
								});
						builder.setNegativeButton("取消",
								new AlertDialog.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
				}
			}

		});
	}

	/**
	 * The database is only touched when both logid and type are non-empty; otherwise the message
	 * stays unread in storage.
	 */
	public void updateIsRead(HashMap<String, String> hash){
		String logid = hash.get("logid");
		String type = hash.get("type");
		if(logid!=null&&!"".equalsIgnoreCase(logid)&&type!=null&&!"".equalsIgnoreCase(type)){
			db.isReadPush(logid,type);
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db is only set in onCreate, hence the null check before closing.
		if(null!=db){
			db.close();
		}
	}
}
