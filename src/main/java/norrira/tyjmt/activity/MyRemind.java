/*
 * Lists the user's reminders and lets each one be closed. onCreate starts search_myremind() and
 * also calls init() directly, which binds whatever infos holds at that point. The request's
 * success callback replaces infos and calls init() again to rebuild the rows and the adapter.
 * Tapping a row asks for confirmation, then closeRemind() sends a delete request and, on success,
 * removes the row from both mylist and infos, whose positions must stay aligned.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyRemindAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的提醒
 */
public class MyRemind extends FrameActivity {

	private ListView listView;
	private MyRemindAdapter adapter;
	private ArrayList<HashMap<String, Object>> mylist;
	/**
	 * Raw server rows; the index of each matches its display row in mylist, so click positions
	 * index into it.
	 */
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myremind);

		search_myremind();
		init();
	}

	//List 赋值 根据业务的编码来显示具体的业务
	public void init() {
		mylist = new ArrayList<HashMap<String, Object>>();
		//图片填充
		InputStream is = getResources().openRawResource(R.drawable.clock);
		Bitmap mBitmap = BitmapFactory.decodeStream(is);

		for (int i = 0; i < infos.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", infos.get(i).get("id"));
			// The title is derived from the yewutype code through MyUtil.getMyRemind.
			map.put("ItemTitle", MyUtil.getMyRemind(infos.get(i).get("yewutype")));
			map.put("tvinfo", infos.get(i).get("yewuno1"));
			map.put("ItemImage", mBitmap);
			mylist.add(map);
		}
		listView = (ListView) findViewById(R.id.search_ListView);
		adapter = new MyRemindAdapter(this, mylist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转到关闭提醒
				reminDetail(infos.get(position).get("id"));
			}
		});
	}

	//点击提醒条目后确认是否关闭
	public void reminDetail(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("是否要关闭该提醒功能?");
		builder.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {

						closeRemind(id);
					}
				});
		builder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	//查询我的提醒
	public void search_myremind() {
		// "all" asks the server for reminders of every business type.
		String[][] values = {{"yewutype", "all"}};

		httpNet(this, Consts.JMT_PRI_CHECKYEWU, values,
				new String[]{"id", "yewutype", "yewuno1", "yewuno2", "notifyclass"},
				new FrameActivity.NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						infos = list;
						init();
					}
				});
	}

	//关闭提醒并从列表中移除
	public void closeRemind(final String id) {
		// A delete order for the single reminder with this id; no result fields are requested.
		String[][] values = {{"ordertype", "del"}, {"id", id}};

		httpNet(this, Consts.JXT_PRI_EDITYEWU, values, null,
				new FrameActivity.NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						for (int i = 0; i < mylist.size(); i++) {
							// Removing the same index from both lists keeps their positions
							// aligned for later clicks.
							if (id.equals(mylist.get(i).get("id"))) {
								mylist.remove(mylist.get(i));
								infos.remove(i);
							}
						}
						// Hands the adapter the edited list before asking it to redraw.
						adapter.lists = mylist;
						adapter.notifyDataSetChanged();
						Toast.makeText(MyRemind.this, "删除成功", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
