/*
 * Shows a scrollable agreement text. When the user continues, it fetches hall business types over
 * the network and groups them by area and hall before passing them to BusinessSFZYYSRActivity. The
 * request runs through FrameActivity's httpNet with a NetCallBack. Only in successGoTo does this
 * screen build the grouped list, start the next screen and finish itself. Tracking start and end
 * events bracket its visible time.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.HouseYwType;
import norrira.tyjmt.bean.HouseYwTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class HousesBusinessSFZYYXieYiActivity extends FrameActivity {
	private Button nextbtn;
	private TextView tvshow;
	private ArrayList<HouseYwType> list = new ArrayList<HouseYwType>();// 存放得到到的数据
	private HashMap<String, Object> contain = new HashMap<String, Object>();// 用来判定区域和其下业务集合是否存在

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.houses_businesssfzxieyi);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		tvshow = (TextView) findViewById(R.id.tvshow);
		tvshow.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvshow.setText(getResources().getString(R.string.sfzywyysqxy));
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Field names requested from the reply. successGoTo reads each row by these same
				// keys, so the two lists must match.
				String[] attr = new String[] { "areacode", "areaname",
						"hallcode", "hallname", "businesstypecode",
						"businesstypename", };
				httpNet(HousesBusinessSFZYYXieYiActivity.this,
						Consts.JXT_HZBTYPECODE, null, attr,
						new NetCallBack() {
							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> lists) {
								for (int i = 0; i < lists.size(); i++) {
									String areacode = lists.get(i).get(
											"areacode");
									String areaname = lists.get(i)
											.get("areaname");
									String hallcode = lists.get(i).get(
											"hallcode");
									String hallname = lists.get(i)
											.get("hallname");
									// Rows are grouped by area code joined to hall code. Rows
									// (A1,H1,t1), (A1,H1,t2) and (A2,H1,t3) give two groups, the
									// first holding items t1 and t2, and list keeps the groups in
									// first-seen order.
									String key = areacode + hallcode;
									if (!contain.containsKey(key)) {
										HouseYwType entity = new HouseYwType();
										ArrayList<HouseYwTypeItem> listitem = new ArrayList<HouseYwTypeItem>();
										entity.setAreacode(areacode);
										entity.setAreaName(areaname);
										entity.setHallcode(hallcode);
										entity.setHallName(hallname);
										listitem.add(new HouseYwTypeItem(
												lists.get(i).get(
														"businesstypecode"),
												lists.get(i).get(
														"businesstypename")));
										entity.setList(listitem);
										list.add(entity);
										contain.put(key, entity);
									} else {
										// contain maps to the same object that was added to list,
										// so appending here updates the group already in list.
										HouseYwType entity = (HouseYwType) contain
												.get(key);
										entity.getList().add(
												new HouseYwTypeItem(lists.get(
														i).get(
														"businesstypecode"),
														lists.get(i).get(
																"businesstypename")));
									}
								}
								Intent intent = new Intent(
										HousesBusinessSFZYYXieYiActivity.this,
										BusinessSFZYYSRActivity.class);
								Bundle bundle = new Bundle();
								// The whole list travels as one Serializable extra under value,
								// and an empty reply still opens the next screen with an empty
								// list.
								bundle.putSerializable("value", list);
								intent.putExtras(bundle);
								startActivity(intent);
								// finish removes the agreement screen, so going back from the next
								// screen skips it.
								finish();
							}
						});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.sfzyyxy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.sfzyyxy_jmt);
	}
}
