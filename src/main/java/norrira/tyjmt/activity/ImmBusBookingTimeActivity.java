/*
 * Lets the user pick an office, a date and a time slot from the booking rows passed in the intent
 * extra "value", then passes those picks to the next booking screen. onCreate removes duplicate
 * rows, adds a display name to each row from the code table sjzd, and fills the first spinner.
 * Choosing an office fills the date spinner and resets the time spinner, and choosing a date
 * refills the time spinner. The picks are held in the fields sldw, sldwmc, yyrq and yysj, which
 * the next button reads after a network request succeeds.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.SLDWAdapter;
import norrira.tyjmt.adapter.SLRQAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ImmBusBookingTimeActivity extends FrameActivity {

	private Spinner spinner1, spinner2, spinner3;

	private Intent intent;
	private Button nextbtn;

	/**
	 * Current selections; each stays an empty string until a spinner reports a pick, and they are
	 * read by the next button and by initSpinner3.
	 */
	private String sldwmc = "";
	private String sldw = "";
	private String yysj = "";
	private String yyrq = "";
	private ArrayList<HashMap<String, String>> list;
	private ArrayList<HashMap<String, String>> codelist;
 
	/**
	 * Maps an office code to a pair: index 0 is the short name shown in the first spinner and used
	 * by the date and time filters, and index 1 is the longer text sent to the next screen as
	 * sldwmcdz.
	 */
	private HashMap<String, String[]> sjzd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls have to stay
		// above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbookingtime);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);

		intent = getIntent();
		final String yhlx = intent.getStringExtra("yhlx");
		final String grsbh = intent.getStringExtra("grsbh");
		final String sfzh = intent.getStringExtra("sfzh");
		final String zwx = intent.getStringExtra("zwx");
		final String zwm = intent.getStringExtra("zwm");
		final String GXRZWX = intent.getStringExtra("GXRZWX");
		final String GXRZWM = intent.getStringExtra("GXRZWM");
		final String GXRSFZH = intent.getStringExtra("GXRSFZH");
		final String GXRGRSBH = intent.getStringExtra("GXRGRSBH");
		final String dwzzjgdm = intent.getStringExtra("dwzzjgdm");
		spinner1.setPrompt("受理单位");
		spinner2.setPrompt("预约日期");
		spinner3.setPrompt("预约时间");

		sjzd = new HashMap<String, String[]>();
		sjzd.put("440100000000", new String[] {"广州市公安局","广州市公安局出入境管理支队(解放南路155号)"});
		sjzd.put("440103100000", new String[] {"广州荔湾分局荔湾受理点","荔湾分局出入境办证大厅（荔湾点）(光复中路245号)"});
		sjzd.put("440103200000", new String[] {"广州荔湾分局芳村受理点","荔湾分局出入境办证大厅（芳村点）(鹤洞路42号)"});
		sjzd.put("440104100000", new String[] {"广州越秀分局越秀受理点","越秀分局出入境办证大厅（越秀点）(海珠中路72号)"});
		sjzd.put("440104200000", new String[] {"广州越秀分局东山受理点","越秀分局出入境办证大厅（东山点）(东华东路367号)"});
		sjzd.put("440105000000", new String[] {"广州海珠分局","海珠分局出入境办证大厅(赤岗北路39号)"});
		sjzd.put("440106000000", new String[] {"广州天河分局","天河分局出入境办证大厅(瘦狗岭路611-613号)"});
		sjzd.put("440111000000", new String[] {"广州白云分局","白云分局出入境办证大厅(白云大道北331号)"});
		sjzd.put("440112000000", new String[] {"广州黄埔分局","黄埔分局出入境办证大厅(港湾路83号二楼)"});
		sjzd.put("440113000000", new String[] {"广州番禺分局大北受理点","番禺分局出入境办证大厅（大北点）(市桥街大北路67号)"});
		sjzd.put("440113100000", new String[] {"广州番禺分局富华受理点","番禺分局出入境办证大厅（富华点）(市桥富华东路155号)"});
		sjzd.put("440114000000", new String[] {"广州花都分局","花都分局出入境办证大厅(新华街建设北路185号)"});
		sjzd.put("440115000000", new String[] {"广州南沙分局","南沙分局出入境办证大厅(南沙凤凰大道1号E栋南沙政务中心)"});
		sjzd.put("440116000000", new String[] {"广州萝岗分局","萝岗分局出入境办证大厅(香雪三路3号区行政服务中心凯通楼2楼A区)"});
		sjzd.put("440183000000", new String[] {"增城市公安局荔城受理点","增城市局出入境办证大厅（荔城点）(荔城街继枚路1号)"});
		sjzd.put("440183100000", new String[] {"增城市公安局新塘受理点","增城市局出入境办证大厅（新塘点）(增城市新塘镇府前路40号)"});
		sjzd.put("440184000000", new String[] {"从化市公安局","从化市局出入境办证大厅(从化城郊街河滨北路128号)"});
		sjzd.put("440189000000", new String[] {"广州港公安局","广州港公安局办证大厅(黄埔港前路581号)"});

		intent = getIntent();
		list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("value");
		codelist = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("codevalue");
		// A missing extra becomes an empty list here, so the loops below and in the init methods
		// never see null; identical rows collapse to one.
		list = clearDuData(list);
		// Each row gains an sldwmc entry, either the known short name or the raw code when sjzd
		// has no entry for it, so unknown offices still appear and are filtered by their code.
		for (int i = 0; i < list.size(); i++) {
			String[] strary = sjzd.get(list.get(i).get("sldw"));
			if (strary != null) {
				list.get(i).put("sldwmc", strary[0]);
			}else{
				list.get(i).put("sldwmc", list.get(i).get("sldw"));
			}
		}
		initSpinner1();
		nextbtn = (Button) findViewById(R.id.nextbtn);
		nextbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(ImmBusBookingTimeActivity.this,MaiDianConsts.ywyysld_jmt);
				// The request asks for the type, code and cname fields with an empty sqlb; the
				// next screen opens only from successGoTo, so the user stays on this screen until
				// the request succeeds.
				httpNet(ImmBusBookingTimeActivity.this, Consts.JXT_CRJ_ZD, new String[][] { { "sqlb", "" } }, new String[] { "type", "code", "cname" },
						new NetCallBack() {
							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Intent it = new Intent(ImmBusBookingTimeActivity.this, ImmBusBookingBaseMessageActivity.class);
				it.putExtra("yhlx", yhlx);
				it.putExtra("grsbh", grsbh);
				it.putExtra("sldw", sldw);
				it.putExtra("yyrq", yyrq);
				it.putExtra("yysj", yysj);
				it.putExtra("sfzh", sfzh);
				it.putExtra("zwx", zwx);
				it.putExtra("zwm", zwm);
				// 未收录的受理单位没有地址，沿用单位代码
				String[] sldwary = sjzd.get(sldw);
				it.putExtra("sldwmcdz", sldwary != null ? sldwary[1] : sldw);
				it.putExtra("dwzzjgdm", dwzzjgdm);
				// Guest fields that were absent from the incoming intent are passed on as empty
				// strings rather than null.
				it.putExtra("GXRZWX", (GXRZWX!=null?GXRZWX:""));
				it.putExtra("GXRZWM", (GXRZWM!=null?GXRZWM:""));
				it.putExtra("GXRSFZH", (GXRSFZH!=null?GXRSFZH:""));
				it.putExtra("GXRGRSBH", (GXRGRSBH!=null?GXRGRSBH:""));
				Bundle bundle = new Bundle();
				bundle.putSerializable("value", list);
				if(codelist.size()>0){  
					bundle.putSerializable("codevalue", codelist);
				}else{
					bundle.putSerializable("codevalue", codelist);
				}
				it.putExtras(bundle);
				startActivity(it);
				finish();
			}
		});
			}
		});
	}

	/**
	 * 清除重复数据
	 */
	private ArrayList<HashMap<String, String>> clearDuData(ArrayList<HashMap<String, String>> list) {
		// HashSet removes maps that are equal entry by entry; the rebuilt list follows the set's
		// iteration order, not the input order, which is why the date and time lists are sorted
		// afterwards.
		if (list != null) {
			HashSet hSet = new HashSet(list);
			list.clear();
			list.addAll(hSet);
		} else {
			list = new ArrayList<HashMap<String, String>>();
		}
		return list;
	}

	/**
	 * 清除重复数据
	 */
	private List<String> clearDuData(List<String> list) {
		// Same duplicate removal for the date and time strings; it clears and refills the list
		// passed in.
		if (list != null) {
			HashSet hSet = new HashSet(list);
			list.clear();
			list.addAll(hSet);
		} else {
			list = new ArrayList<String>();
		}
		return list;
	} 

	/**
	 * 初始化spinner1
	 */
	public void initSpinner1() {
		// Only the name and code are copied, so the many rows of one office become equal maps and
		// the duplicate removal below leaves a single spinner entry per office.
		ArrayList<HashMap<String, String>> arysldw = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("sldwmc", list.get(i).get("sldwmc"));
			hashMap.put("sldw", list.get(i).get("sldw"));
			arysldw.add(hashMap);
		}
		arysldw=clearDuData(arysldw);
		SLDWAdapter adapter = new SLDWAdapter(arysldw, this);
		spinner1.setAdapter(adapter);
		spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
 
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				HashMap<String, String> arysldw = (HashMap) adapterView.getItemAtPosition(position);
				sldwmc = arysldw.get("sldwmc");
				sldw = arysldw.get("sldw");
				// The date list is rebuilt for the new office and the time list is rebuilt with no
				// date, so entries from the previous office cannot linger.
				initSpinner2(sldwmc);
				initSpinner3("");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	// 预约日期
	public void initSpinner2(String cname) {
		List<String> str = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// Rows are matched by short name, so two codes that map to the same name share their
			// dates.
			if (cname != null && cname.equals(list.get(i).get("sldwmc"))) {
				str.add(list.get(i).get("yyrq"));
			}
		}
		//去重
		str=clearDuData(str);
		
		List<Long> strlong = new ArrayList<Long>();
		List<String> strstr = new ArrayList<String>();
		HashMap<String, String> hash = new HashMap<String, String>();
		for (int i = 0; i < str.size(); i++) {
			// Dashes are stripped and the digits are read as a long so that sorting is numeric:
			// "1-23" becomes 123 and sorts after "9". The hash map gives back the original text
			// for each number.
			String tempstr=str.get(i).replaceAll("-", "");
			if(MyUtil.isNumeric(tempstr)){
				strlong.add(Long.valueOf(tempstr));
				hash.put(""+Long.valueOf(tempstr), str.get(i)); 
			}else{
				// Values that MyUtil.isNumeric rejects are not sorted; they are appended after the
				// numeric ones in set order.
				strstr.add(str.get(i));
			}
		}
		  Long[] l=new Long[strlong.size()]; 
			Long[] sortlong=strlong.toArray(l);
			// 排序
			Arrays.sort(sortlong);
			//重新获取排序
			str.clear();
			for(int i=0;i<sortlong.length;i++){
				str.add(hash.get(""+sortlong[i]));
			}
			str.addAll(strstr);
			
		String[] strtype = new String[str.size()];

		SLRQAdapter adapter = new SLRQAdapter(str.toArray(strtype), this);
		spinner2.setAdapter(adapter);
		spinner2.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}

	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				// A null item keeps the previous yyrq, and the time list is still rebuilt for that
				// date.
				yyrq = adapterView.getItemAtPosition(position).toString();
			}
			initSpinner3(yyrq);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	// 预约时间
	public void initSpinner3(String cname) {
		List<String> str = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// With no office chosen, the time list stays empty.
			if (!("".equals(sldwmc)) && sldwmc != null) {
				// A date narrows the times to that office and date; with an empty date, each row's
				// code field is compared with the office name instead.
				if (!("".equals(cname)) && cname != null) {
					if (cname.equals(list.get(i).get("yyrq")) && sldwmc.equals(list.get(i).get("sldwmc"))) {
						str.add(list.get(i).get("yysj"));
					}
				} else {
					if (sldwmc.equals(list.get(i).get("sldw"))) {
						str.add(list.get(i).get("yysj"));
					}
				}
			}
		}
		//去重
		str=clearDuData(str);
		
		// Sorting first fixes the text order inside each hour group built below.
		Collections.sort(str);
		List<Integer> strint = new ArrayList<Integer>();
		List<String> strstr = new ArrayList<String>();
		HashMap<String, List<String>> hash = new HashMap<String, List<String>>();
		for (int i = 0; i < str.size(); i++) {
			// The first two characters act as the group key. For example, "10:00", "09:30" and
			// "09:00" give groups 10 and 9, which sort as 9 then 10 and yield "09:00", "09:30",
			// "10:00".
			String tempstr=str.get(i).substring(0,2);
			if(MyUtil.isNumeric(tempstr)){
				// Each hour is added to strint only once; later times with the same hour just join
				// its list.
				if(!hash.containsKey(""+Integer.valueOf(tempstr))){
					strint.add(Integer.valueOf(tempstr));
					hash.put(""+Integer.valueOf(tempstr), new ArrayList<String>());
				}
				hash.get(""+Integer.valueOf(tempstr)).add(str.get(i)); 
			}else{
				strstr.add(str.get(i));
			}
		}
		  Integer[] l=new Integer[strint.size()]; 
			Integer[] sortint=strint.toArray(l);
			// 排序
			Arrays.sort(sortint);
			//重新获取排序
			str.clear();
			for(int i=0;i<sortint.length;i++){
				str.addAll(hash.get(""+sortint[i]));
			}
			// Times whose first two characters are not numeric go last, in text order.
			str.addAll(strstr);
		String[] strtype = new String[str.size()];
		SLRQAdapter adapter = new SLRQAdapter(str.toArray(strtype), this);
		spinner3.setAdapter(adapter);
		spinner3.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}

	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				// The chosen time is stored only in yysj; the office and date spinners are left
				// unchanged.
				yysj = adapterView.getItemAtPosition(position).toString();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
}
