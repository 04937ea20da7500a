/*
 * A screen lists the user's household-registration reminders in an expandable list with three
 * groups, in order: ID-card renewal (hzsfzhz), ID-card collection (hzsfzlz) and household approval
 * (hzhjsp). search_myremind fetches all reminder rows, and its callback stores them in infos and
 * calls init, which splits them by yewutype, rebuilds the adapter and expands every group.
 * Clicking an empty group opens a popup that builds a new reminder map. add, edit and delete each
 * send it to JXT_PRI_EDITYEWU with ordertype add, edit or del. Each successful call closes its
 * popup and runs search_myremind again, so the list is always rebuilt from the server rather than
 * patched locally.
 */
package norrira.tyjmt.activity.wddz;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.MotorRulesCommonOperationActivityDialog;
import norrira.tyjmt.activity.MotorRulesCommonOperationChoiceActivityDialog;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.WddzQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WddzQueryActivity extends FrameActivity {

	private ExpandableListView wddz;
	private LinearLayout mainll;

	/**
	 * Per-group reminder lists, recreated by each init call; the group click listener reads their
	 * sizes to decide whether to offer adding.
	 */
	private ArrayList<HashMap<String, String>> sfzhzlistNews;
	private ArrayList<HashMap<String, String>> hjsplistNews;
	private ArrayList<HashMap<String, String>> sfzlzlistNews;

	private WddzQueryAdapter adapter;

	/**
	 * Starts empty so the init call in onCreate can run before any response arrives; the fetch
	 * callback replaces it with the server's list.
	 */
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.wddzqueryresult);

		// Only starts the fetch; the init call below shows three empty groups until the callback
		// calls init again with data.
		search_myremind();

		initView();
		initData();
		initListener();
		init();
	}

	private void initData() {

	}

	private void initView() {
		wddz = (ExpandableListView) findViewById(R.id.wddz);
		mainll = (LinearLayout) findViewById(R.id.mainll);

	}

	private void initListener() {

		wddz.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Only a group that has no reminder opens the add popup; returning false lets the
				// list still expand or collapse the group as usual.
				if (groupPosition == 0) {// 查询身份证换证
					if(sfzhzlistNews.size()==0){
						addclick(groupPosition);
					}
				} else if (groupPosition == 1) {// 查询身份证领证
					if(sfzlzlistNews.size()==0){
						addclick(groupPosition);
					}
				} else if (groupPosition == 2) {// 查询户籍审批
					if(hjsplistNews.size()==0){
						addclick(groupPosition);
					}
				}
				return false;
			}

		});

	}

	public void search_myremind() {
		FrameActivity.NetCallBack net = new FrameActivity.NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				infos = list;
				init();
			}

		};

		// The request asks for yewutype "hztimerchecktixing", and the field array includes the
		// "yewutype" key that init uses to sort rows into groups.
		httpNet(this, Consts.JMT_PRI_CHECKYEWU,
				new String[][] { { "yewutype", "hztimerchecktixing" } },
				new String[] { "id", "yewutype", "yewuno1", "yewuno2",
						"yewuno3", "notifyclass", "addtype", "addsubtype",
						"notifynum", "logtime" }, net);

	}

	public void init() {
		sfzhzlistNews = new ArrayList<HashMap<String, String>>();
		hjsplistNews = new ArrayList<HashMap<String, String>>();
		sfzlzlistNews = new ArrayList<HashMap<String, String>>();
		
		for (int i = 0; i < infos.size(); i++) {
			// equalsIgnoreCase returns false for a null argument, so rows with no yewutype, or
			// with any other type, are left out of all three lists.
			if ("hzsfzhz".equalsIgnoreCase(infos.get(i).get("yewutype"))) {// 身份证换证
				HashMap<String, String> map = infos.get(i);
				sfzhzlistNews.add(map);

			} else if ("hzsfzlz".equalsIgnoreCase(infos.get(i).get("yewutype"))) {// 身份证领证
				HashMap<String, String> map = infos.get(i);
				sfzlzlistNews.add(map);
			} else if ("hzhjsp".equalsIgnoreCase(infos.get(i).get("yewutype"))) {// 户籍审批
				HashMap<String, String> map = infos.get(i);
				hjsplistNews.add(map);
			}
		}

		
		
		// The list order passed here (renewal, collection, approval) must match group positions 0,
		// 1 and 2 used by the click listener and the popups.
		adapter = new WddzQueryAdapter(this, sfzhzlistNews, sfzlzlistNews,
				hjsplistNews);
		wddz.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			wddz.expandGroup(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void operation(HashMap<String, String> hash)
	{
		// Logs the MaiDianConsts.xgcl_jmt event through UBTracker before opening the operation
		// dialog with the record under "value", using request code 2.
		UBTracker.onEvent(WddzQueryActivity.this, MaiDianConsts.xgcl_jmt);
		Intent intent = new Intent(WddzQueryActivity.this,
				MotorRulesCommonOperationActivityDialog.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("value", hash);
		intent.putExtras(bundle);

		startActivityForResult(intent, 2);
	}

	public void itemclick(HashMap<String, String> hash) {
		Intent intent = new Intent(WddzQueryActivity.this,
				MotorRulesCommonOperationChoiceActivityDialog.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("value", hash);
		intent.putExtras(bundle);

		// Unlike operation, this launch asks for no result.
		startActivity(intent);
	}

	public void addclick(final int groupposition) {

		final PopupWindow popupWindow = new PopupWindow(this);
		BitmapDrawable draw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(draw);
		LayoutInflater mInflater = LayoutInflater.from(this);
		final View view = mInflater.inflate(R.layout.wddzedit, null);
		popupWindow.setContentView(view);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// The popup fills the screen, centred over mainll; setFocusable lets its EditText take
		// keyboard input.
		popupWindow.showAtLocation(mainll, Gravity.CENTER, 0, 0);

		TextView titleet = (TextView) view.findViewById(R.id.titleet);
		TextView sfzhmtv = (TextView) view.findViewById(R.id.sfzhmtv);
		final EditText sfzhmet = (EditText) view.findViewById(R.id.sfzhet);
		if(groupposition==0||groupposition==2){
			sfzhmtv.setText("如需开启该业务提醒，请先输入身份证号或业务受理号提交验证。");
		}else{
			sfzhmtv.setText("如需开启该业务提醒，请先输入身份证号或业务受理号提交验证。");
		}

		Button nextbtn = (Button) view.findViewById(R.id.next);
		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sfzhmettxt = sfzhmet.getText().toString();
				HashMap<String, String> hashMap=new HashMap<String, String>();
				if (TextUtils.isEmpty(sfzhmettxt)) {
					// Empty input is rejected with a group-specific prompt: groups 0 and 1 ask for
					// an ID number, group 2 for an acceptance number.
					if(groupposition==0||groupposition==1){
						Toast.makeText(WddzQueryActivity.this, "请输入身份证号码",
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(WddzQueryActivity.this, "请输入业务受理编号",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// An empty id marks a new record. Group 2 puts the input in yewuno2 and the
					// other groups in yewuno1; for example, group 1 with input "A1" gives yewutype
					// hzsfzlz, yewuno1 "A1", yewuno2 "".
					hashMap.put("id", "");
					if(groupposition==0){
						hashMap.put("yewutype", "hzsfzhz");
						hashMap.put("yewuno1", sfzhmettxt);
						hashMap.put("yewuno2", "");
						hashMap.put("addtype", "户政业务");
						hashMap.put("addsubtype", "身份证到期换证提醒");
					}else if(groupposition==1){
						hashMap.put("yewutype", "hzsfzlz");
						hashMap.put("yewuno1", sfzhmettxt);
						hashMap.put("yewuno2", "");
						hashMap.put("addtype", "户政业务");
						hashMap.put("addsubtype", "身份证领证提醒");
					}else{
						hashMap.put("yewutype", "hzhjsp");
						hashMap.put("yewuno1", "");
						hashMap.put("yewuno2", sfzhmettxt);
						hashMap.put("addtype", "户政业务");
						hashMap.put("addsubtype", "户口审批结果提醒");
					}
					add(hashMap, popupWindow);
				}
			}
		});
	}

	public void editclick(final int groupposition,final HashMap<String, String> hashMap) {

		final PopupWindow popupWindow = new PopupWindow(this);
		BitmapDrawable draw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(draw);
		LayoutInflater mInflater = LayoutInflater.from(this);
		final View view = mInflater.inflate(R.layout.wddzedit, null);
		popupWindow.setContentView(view);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation(mainll, Gravity.CENTER, 0, 0);

		TextView titleet = (TextView) view.findViewById(R.id.sfzhmtv);
		final EditText sfzhmet = (EditText) view.findViewById(R.id.sfzhet);
		// Pre-fills from the same field addclick writes: yewuno2 for group 2, yewuno1 otherwise.
		sfzhmet.setText(hashMap.get(groupposition == 2 ? "yewuno2" : "yewuno1"));
		titleet.setText("请输入您要修改的身份证或受理号");

		Button nextbtn = (Button) view.findViewById(R.id.next);
		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sfzhmettxt = sfzhmet.getText().toString();
				if (TextUtils.isEmpty(sfzhmettxt)) {
					Toast.makeText(WddzQueryActivity.this, "请输入身份证号码",
							Toast.LENGTH_SHORT).show();
				} else {
					// The caller's map is changed in place, so it holds the new number before the
					// request is even sent.
					if(groupposition==0){
						hashMap.put("yewuno1", sfzhmettxt);
					}else if(groupposition==1){
						hashMap.put("yewuno1", sfzhmettxt);
					}else{
						hashMap.put("yewuno2", sfzhmettxt);
					}
					edit(hashMap, popupWindow);
				}
			}
		});

	}

	public void add(HashMap<String, String> hashMap,final PopupWindow popupWindow) {

			try {
				// notifyclass is fixed at "11"; only the Chinese addtype and addsubtype labels are
				// URL-encoded, in GBK, and the other values are sent as they are.
				httpNet(this, Consts.JXT_PRI_EDITYEWU,
						new String[][] {
								{ "ordertype", "add" }, { "id", "" },
								{ "yewutype", hashMap.get("yewutype") },
								{ "yewuno1", hashMap.get("yewuno1") },
								{ "yewuno2", hashMap.get("yewuno2") },
								{ "notifyclass", "11" },
								{ "addtype", URLEncoder.encode(hashMap.get("addtype"),"GBK")},
								{ "addsubtype", URLEncoder.encode(hashMap.get("addsubtype"),"GBK")} }, null,
						new FrameActivity.NetCallBack() {
	
							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> list) {
								// On success the popup closes and the list is fetched again, so
								// init rebuilds all three groups from the server's data.
								popupWindow.dismiss();
								search_myremind();
								Toast.makeText(WddzQueryActivity.this, "添加成功",
										Toast.LENGTH_SHORT).show();
							}
	
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	}

	public void edit(HashMap<String, String> hashMap,final PopupWindow popupWindow) {
		try {
			// Same fields as add, but with ordertype "edit" and the record's own id, so the server
			// updates that record.
			httpNet(this, Consts.JXT_PRI_EDITYEWU,
					new String[][] {
							{ "ordertype", "edit" },
							{ "id", hashMap.get("id") },
							{ "yewutype", hashMap.get("yewutype") },
							{ "yewuno1", hashMap.get("yewuno1") },
							{ "yewuno2", hashMap.get("yewuno2") },
							{ "notifyclass", "11" },
							{ "addtype", URLEncoder.encode(hashMap.get("addtype"),"GBK")},
							{ "addsubtype", URLEncoder.encode(hashMap.get("addsubtype"),"GBK")} }, null,
					new FrameActivity.NetCallBack() {
	
						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							popupWindow.dismiss();
							search_myremind();
							Toast.makeText(WddzQueryActivity.this, "修改成功",
									Toast.LENGTH_SHORT).show();
						}
	
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void delete(HashMap<String, String> hashMap,final PopupWindow popupWindow) {
		try {
			// A delete sends the record's full field set with ordertype "del", identified by its
			// id.
			httpNet(this, Consts.JXT_PRI_EDITYEWU,
					new String[][] {
							{ "ordertype", "del" },
							{ "id", hashMap.get("id") },
							{ "yewutype", hashMap.get("yewutype") },
							{ "yewuno1", hashMap.get("yewuno1") },
							{ "yewuno2", hashMap.get("yewuno2") },
							{ "notifyclass", "11" },
							{ "addtype", URLEncoder.encode(hashMap.get("addtype"),"GBK")},
							{ "addsubtype", URLEncoder.encode(hashMap.get("addsubtype"),"GBK")} }, null,
					new FrameActivity.NetCallBack() {
	
						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							popupWindow.dismiss();
							search_myremind();
							Toast.makeText(WddzQueryActivity.this, "删除成功",
									Toast.LENGTH_SHORT).show();
						}
	
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unchecking asks for confirmation before deleting the record; checking opens the same add
	 * popup that a click on an empty group opens.
	 */
	public void OnChanged(boolean CheckState, final int groupposition,
			final HashMap<String, String> hashMap) {
		if (!CheckState)// 取消选中状态
		{
			final PopupWindow popupWindow = new PopupWindow(this);
			BitmapDrawable draw = new BitmapDrawable();
			popupWindow.setBackgroundDrawable(draw);
			LayoutInflater mInflater = LayoutInflater.from(this);
			final View view = mInflater.inflate(R.layout.wddzedit, null);
			popupWindow.setContentView(view);

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.showAtLocation(mainll, Gravity.CENTER, 0, 0);

			TextView titleet = (TextView) view.findViewById(R.id.sfzhmtv);
			final EditText sfzhmet = (EditText) view.findViewById(R.id.sfzhet);

			// The wddzedit layout is reused for the confirmation, with its input hidden because
			// only the Next button is needed.
			sfzhmet.setVisibility(View.GONE);
			titleet.setText("您确定要删除此订制信息吗？");

			Button nextbtn = (Button) view.findViewById(R.id.next);
			nextbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(hashMap,popupWindow);
				}
			});

		} else
		{

			// Re-checking creates a new record through addclick; it does not restore the one that
			// was deleted.
			addclick(groupposition);
			
		}

	}

}
