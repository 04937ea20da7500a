/*
 * Lets the user pick a country and returns the choice to the calling screen. loadDept fetches code
 * and name pairs through httpNet into allCountries. refreshListView then reapplies the current
 * search text through the text watcher. The watcher keeps searchListInfo either equal to
 * allCountries or set to a filtered copy, and hands it to the adapter. A tap looks up the position
 * in whichever list the adapter shows and finishes with RESULT_OK and a "value" extra.
 */
package norrira.tyjmt.activity.wgrjz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.CountryListAdapter;
import norrira.tyjmt.bean.Country;
import norrira.tyjmt.consts.Consts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外国人签证--国家选择
 */
public class WgrjzCountryActivity extends FrameActivity {
	String areatime = "";
	CountryListAdapter adapter;
	long aid;
	private TextView tv_title;
	private EditText et_roadname;
	private Country country;
	ListView listview;

	private List<Country> searchListInfo = new ArrayList<Country>();
	private List<Country> allCountries = new ArrayList<Country>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.wgrjzcountry);

		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("选择国家地区");
		et_roadname = (EditText) findViewById(R.id.et_roadname);
		listview = (ListView) findViewById(R.id.listview);
		// The adapter starts on the empty initial list. loadDept later assigns a new list to
		// allCountries, so the adapter only sees the data after refreshListView.
		adapter = new CountryListAdapter(WgrjzCountryActivity.this,
				allCountries);
		
		listview.setAdapter(adapter);
	}

	private void initListener() {
		et_roadname.addTextChangedListener(mTextWatcher);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Empty search text means searchListInfo is allCountries, so the tapped position
				// indexes the list being shown.
				if (TextUtils.isEmpty(et_roadname.getText().toString())) {// 如果不是搜索的地址
					Intent intent = getIntent().putExtra("value",
							(Serializable) allCountries.get(position));
					WgrjzCountryActivity.this.setResult(Activity.RESULT_OK, intent);
					WgrjzCountryActivity.this.finish();
				} else {// 是搜索之后的
					Intent intent = getIntent().putExtra("value",
							(Serializable) searchListInfo.get(position));
					WgrjzCountryActivity.this.setResult(Activity.RESULT_OK, intent);
					WgrjzCountryActivity.this.finish();
				}
			}
		});
	}

	// 初始化数据
	private void initData() {
		loadDept();
	}

	private void refreshListView() {
		// Calling onTextChanged directly applies any query typed before the response arrived to
		// the freshly loaded countries.
		mTextWatcher.onTextChanged(et_roadname.getText(), 0, 0, 0);
	}

	private void loadDept() {
		httpNet(WgrjzCountryActivity.this, Consts.JXT_CRJ_COUNTRY, null,
				new String[] { "code", "name" }, new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						// A new list object is built rather than filling the old one, which the
						// adapter still holds until refreshListView runs.
						allCountries = new ArrayList<Country>();
						for (int i = 0; i < list.size(); i++) {
							Country country = new Country();
							country.setCode(list.get(i).get("code"));
							country.setName(list.get(i).get("name"));
							allCountries.add(country);
						}

						refreshListView();
					}

				});
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		// 当输入框中的值改变的时候，开始搜索国家名
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 如果输入的是空值，那么加载所有国家
			if ("".equals(s.toString())) {
				// This shares the same list object as allCountries rather than a copy.
				searchListInfo = allCountries;
			} else {
				searchListInfo = filterList(s);
			}
			DealWithAutoComplete(searchListInfo);
		}

		// 更新 ListView
		private void DealWithAutoComplete(List<Country> list) {

			// initView already created the adapter, so normally only the else branch runs,
			// swapping the list and redrawing.
			if (adapter == null) {
				adapter = new CountryListAdapter(
						WgrjzCountryActivity.this, list);
				listview.setAdapter(adapter);
			} else {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * 在所有国家名称中搜索含cs的内容
		 */
		private List<Country> filterList(CharSequence cs) {
			List<Country> matches = new ArrayList<Country>();
			// Matching is a case-insensitive substring test in the default locale. For example,
			// "an" matches "Japan" and "Canada", in their original order.
			String ss = cs.toString().toLowerCase();
			for (int i = 0; i < allCountries.size(); i++) {
				// Countries with a null name are skipped instead of throwing.
				if ((allCountries.get(i).getName() != null)) {
					if ((allCountries.get(i).getName() != null)) {
						if (allCountries.get(i).getName().toLowerCase().contains(ss)) {
							matches.add(allCountries.get(i));
						}
					}
				}
			}
			return matches;
		}

		// Only onTextChanged does work, so the before and after callbacks are left empty.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
