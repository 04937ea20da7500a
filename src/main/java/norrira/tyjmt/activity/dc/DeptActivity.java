/*
 * Lets the user pick a unit from a searchable list and returns its name to the caller. initData
 * opens the local database and requests the unit list. The network callbacks store the rows, load
 * the "全部" set into allDepts and then fill the area popup. Choosing an area replaces allDepts with
 * that area's units, and typing in et_roadname narrows the shown list through mTextWatcher, which
 * refreshListView also calls. Tapping a row puts its name in the "value" extra of the launching
 * intent, sets RESULT_OK and finishes.
 */
package norrira.tyjmt.activity.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.AreaInfoAdapter;
import norrira.tyjmt.adapter.DeptListAdapter;
import norrira.tyjmt.bean.AreaInfo;
import norrira.tyjmt.bean.DeptInfo;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.dao.TyjxtDb;
import norrira.tyjmt.util.ActivityUtil;
import norrira.tyjmt.widget.ListPoPupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择接警单位activity
 */
public class DeptActivity extends FrameActivity {
	String areatime = "";

	private TextView tv_title;

	private LinearLayout ll_area;
	private TextView tv_area;
	private EditText et_roadname;
	ListView listview;
	ListPoPupWindow listpopup;

	private AreaInfo areaInfo;

	/**
	 * Opened in initData and closed in onDestroy; the network callbacks and the area click both go
	 * through it.
	 */
	private TyjxtDb db;

	private List<AreaInfo> areaInfos = new ArrayList<AreaInfo>();// 区域的信息list
	/**
	 * What the list currently shows: the very same object as allDepts when the search text is
	 * empty, otherwise a filtered copy.
	 */
	private List<DeptInfo> searchListInfo = new ArrayList<DeptInfo>();
	private List<DeptInfo> allDepts = new ArrayList<DeptInfo>();// 所有单位的信息list保存在这里

	long aid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.app_allroad);
		initView();
		initListener();
		// initData runs last because its callbacks refresh the adapter that initView creates.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("选择接警单位");
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		tv_area = (TextView) findViewById(R.id.tv_area);
		listpopup = new ListPoPupWindow(this);
		listpopup.hiddeRightListView();
		et_roadname = (EditText) findViewById(R.id.et_roadname);
		listview = (ListView) findViewById(R.id.listview);
		// The adapter starts on the still-empty allDepts; later lists reach it through setList in
		// DealWithAutoComplete.
		adapter = new DeptListAdapter(this, allDepts);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		ll_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listpopup.showAsDropDown(ll_area, 0, ActivityUtil
						.dip2px(DeptActivity.this, 2));
			}
		});
		listpopup.setItemCallback(new ListPoPupWindow.ItemCallback() {
			@Override
			public void setOnItemClickListener(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Clearing the text fires mTextWatcher here, before this area's units replace
				// allDepts.
				et_roadname.setText("");
				if (areaInfos.size() > 0) {
					areaInfo = areaInfos.get(position);
					aid = areaInfos.get(position).getId();
					tv_area.setText(areaInfos.get(position).getAreaName());
				}
				allDepts = db.queryDept(areaInfos.get(position)
						.getAreaName());
				// Re-runs the filter on the new list; because the text was just cleared, every
				// unit of the chosen area is shown.
				refreshListView();
			}
		});
		et_roadname.addTextChangedListener(mTextWatcher);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// With no search text the list shows allDepts, so position indexes it.
				// Otherwise it indexes the filtered searchListInfo.
				if (TextUtils.isEmpty(et_roadname.getText().toString())) {
					Intent intent = getIntent().putExtra("value",
							allDepts.get(position).getDeptName());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = getIntent().putExtra("value",
							searchListInfo.get(position).getDeptName());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private void initData() {

		db = new TyjxtDb(this);
		db.open();
		loadDept();
	}

	DeptListAdapter adapter;

	/**
	 * Calls the watcher directly so the current search text is applied again after allDepts is
	 * replaced. Reassigning allDepts alone does not update the adapter, which still holds the
	 * previous list.
	 */
	private void refreshListView() {
		mTextWatcher.onTextChanged(et_roadname.getText(), 0, 0, 0);
	}

	/**
	 * Reads the areas from the database, gives the popup an adapter over them, and preselects the
	 * first area in tv_area when any exist. It is called only from loadDept's success callback, so
	 * the areas are supplied only after the units have loaded.
	 */
	private void loadArea() {
		areaInfos = db.queryArea();
		listpopup.setAddAdapter(new ListPoPupWindow.AddAdapter() {
			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new AreaInfoAdapter(DeptActivity.this,
						areaInfos));

			}
		});

		if (areaInfos.size() > 0) {
			areaInfo = areaInfos.get(0);
			aid = areaInfos.get(0).getId();
			tv_area.setText(areaInfos.get(0).getAreaName());
		}
	}

	/**
	 * 获取接警单位
	 */
	private void loadDept() {
		// Sends no parameters and reads the code and part fields of each row. runInGoTo writes the
		// rows into the database; successGoTo reads them back under the area name "全部", refreshes
		// the list and then loads the areas.
		httpNet(this, Consts.JXT_DCPART, new String[][]{
		}, new String[]{"code", "part"},
				new NetCallBack() {
					@Override
					public void runInGoTo(ArrayList<HashMap<String, String>> list) {
						super.runInGoTo(list);
						db.insertDept(list);
					}

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						allDepts = db.queryDept("全部");
						refreshListView();
						loadArea();
					}
				}
		);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int after) {
			// Empty text shares allDepts itself rather than a copy, so the list shows exactly the
			// current allDepts.
			if (("").equals(s.toString())) {
				searchListInfo = allDepts;
			} else {
				searchListInfo = filterList(s);
			}
			DealWithAutoComplete(searchListInfo);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		private void DealWithAutoComplete(List<DeptInfo> list) {
			// initView normally sets adapter; a new one is built here only if it is still null.
			if (adapter == null) {
				adapter = new DeptListAdapter(DeptActivity.this, list);
				listview.setAdapter(adapter);
			} else {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * 按名称筛选单位
		 */
		private List<DeptInfo> filterList(CharSequence s) {
			// Builds a new list of units whose name contains the lowercased query, skipping units
			// with a null name; allDepts itself is left unchanged.
			List<DeptInfo> matches = new ArrayList<DeptInfo>();
			String string = s.toString().toLowerCase();
			for (int i = 0; i < allDepts.size(); i++) {
				if (allDepts.get(i).getDeptName() != null
						&& allDepts.get(i).getDeptName() != null) {
					if (allDepts.get(i).getDeptName().contains(string)) {
						matches.add(allDepts.get(i));
					}
				}
			}
			return matches;
		}
	};
}
