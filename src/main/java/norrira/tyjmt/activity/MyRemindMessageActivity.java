/*
 * Shows the push messages for one reminder item in a two-group expandable list. The item arrives
 * in the launching Intent as a serialized MyMindTypeItem. onCreate opens the local TyjxtDb and
 * fetches that item's messages through httpNet. The callback stores messages not yet in the
 * database, reloads the item's full list from the database and builds a MyRemindMessageAdapter
 * over it. The child-click dialog and deleteRemind both index infos by child position and push
 * changes back through adapter.listNews, and the database stays open until onDestroy.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyRemindMessageAdapter;
import norrira.tyjmt.bean.MyMindTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.dao.TyjxtDb;
import norrira.tyjmt.util.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRemindMessageActivity extends FrameActivity {
	private TyjxtDb db;
	private ExpandableListView businessdoListView;
	private Button delete;
	/**
	 * True while the adapter is in normal mode; the delete button flips it in step with
	 * adapter.isDelete, so presses alternate between entering and leaving delete mode.
	 */
	private boolean isClick = true;
	private MyRemindMessageAdapter adapter;
	private Intent intent;
	private MyMindTypeItem myMindTypeItem;
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myremindmessage);
		db = new TyjxtDb(this);
		db.open();
		delete = (Button) findViewById(R.id.delete);
		intent = getIntent();
		// The launching Intent must carry a MyMindTypeItem under the key "MyMindTypeItem"; its id
		// selects which messages are fetched and stored.
		myMindTypeItem = (MyMindTypeItem) intent.getExtras().getSerializable(
				"MyMindTypeItem");
		search_myremindmessage(myMindTypeItem.getId());
		businessdoListView = (ExpandableListView) findViewById(R.id.businessbanli);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// adapter stays null until the fetch callback builds it, so presses before then
				// change nothing.
				if (adapter != null) {
					if (isClick) {
						isClick = false;
						adapter.isDelete = true;
						adapter.notifyDataSetChanged();
					} else {
						isClick = true;
						adapter.isDelete = false;
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		businessdoListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					public void onGroupExpand(int groupPosition) {
						// Collapses groups 0 and 1 except the one just expanded, so only one of
						// them is open at a time.
						for (int i = 0; i < 2; i++) {
							if (groupPosition != i) {
								businessdoListView.collapseGroup(i);
							}
						}
					}
				});
		businessdoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, final int childPosition, long id) {
				// Only children of group 1 open the detail dialog, and childPosition is used
				// directly as an index into infos, so group 1's children must line up one to one
				// with infos.
				if (groupPosition == 1) {
					int tempposition = childPosition;
					// The database is marked read as soon as the child is clicked, while the
					// in-memory isread flag only becomes "Y" when the OK button is pressed.
					updateIsRead(infos.get(tempposition));
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MyRemindMessageActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle(infos.get(tempposition).get("title"));
					builder.setMessage(infos.get(tempposition).get("content"));

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									infos.get(tempposition).put("isread", "Y");
									adapter.listNews = infos;
									adapter.notifyDataSetChanged();
									dialog.cancel();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();

				}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});
	}

	/**
	 * The database write is skipped when logid or type is null or empty.
	 */
	public void updateIsRead(HashMap<String, String> hash) {
		String logid = hash.get("logid");
		String type = hash.get("type");
		if (logid != null && !"".equalsIgnoreCase(logid) && type != null
				&& !"".equalsIgnoreCase(type)) {
			db.isReadPush(logid, type);
		}
	}

	public void search_myremindmessage(String id) {
		httpNet(this, Consts.JMT_ALLPUSH, new String[][] { { "id", id } },
				new String[] { "logid", "content", "logtime" }, false,
				new NetCallBack() {
					@Override
					public void runOverGoTo(
							ArrayList<HashMap<String, String>> list) {
						super.runOverGoTo(list);
						infos = list;
						if (infos != null && infos.size() >= 1) {
							LogMgr.showLog("get data is not null so update the localdb.infos="
									+ infos.size());
							int i = 0;
							for (i = 0; i < infos.size(); i++) {
								String logid = infos.get(i).get("logid");
								// Each fetched message is tagged with type "2" and the item id as
								// groupid before the duplicate check, so both the check and the
								// inserted rows use these values.
								infos.get(i).put("type", "2");
								infos.get(i).put("groupid", id);
								String type = infos.get(i).get("type");
								db.getSamePushCount(logid, type);
								// A message whose logid and type pair is already stored is
								// dropped; for example, fetched logids A, B, C with B stored leave
								// A and C to insert.
								if (db.getSamePushCount(logid, type) > 0) {
									infos.remove(infos.get(i));
									// the next item has shifted into position i
									i--;
								}
							}
							if (infos.size() > 0) {
								db.insertPush(infos);
							}
							// infos is replaced by the database list for this id, so the adapter
							// shows earlier stored messages together with the new ones.
							infos = db.getPushList(id);
							for (i = 0; i < infos.size(); i++) {
								String logid = infos.get(i).get("logid");
								String type = infos.get(i).get("type");
								db.isOldNews(logid, type);
							}
							LogMgr.showLog("get data is from update add localdb.infos="
									+ infos.size());
						} else {
							db.getPushList(id).size();
							// When the fetch returns nothing, the display falls back to what is
							// already stored for this id; if that is empty too, infos keeps the
							// fetched value.
							if (db.getPushList(id) != null
									&& db.getPushList(id).size() > 0) {
								LogMgr.showLog("get data is null so from localdb.");
								infos = db.getPushList(id);
							} else {
								LogMgr.showLog("get data is null so and localdb is null.");
							}
						}
						// A new adapter is built on each callback, and group 0 is collapsed right
						// after it is set.
						adapter = new MyRemindMessageAdapter(
								MyRemindMessageActivity.this, infos,
								myMindTypeItem);
						businessdoListView.setAdapter(adapter);
						businessdoListView.collapseGroup(0);
					}

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Shows the message at tempchildPosition and, on confirmation, deletes it from the database
	 * and then from infos.
	 */
	public void deleteRemind(int tempGroupPosition, final int tempchildPosition) {
		int tempposition = tempchildPosition;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(infos.get(tempposition).get("title"));
		builder.setMessage(infos.get(tempposition).get("content"));

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Any exception from the database call or the list update is caught and reported
				// with a failure toast; the dialog closes either way.
				try {
					String logid = infos.get(tempposition).get("logid");
					String type = infos.get(tempposition).get("type");
					db.isDeletePush(logid, type);
					// Removing the entry after the database delete keeps infos matching the store;
					// every later message shifts down one position.
					infos.remove(infos.get(tempposition));
					adapter.listNews = infos;
					adapter.notifyDataSetChanged();
					Toast.makeText(MyRemindMessageActivity.this, "删除成功",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MyRemindMessageActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}
				dialog.cancel();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
