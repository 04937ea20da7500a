/*
 * Lets the user book an appointment in four dependent steps: date, area, accepting unit and time
 * slot. Each step is filled by a server query that depends on the choice before it. getrq fills
 * the date spinner. Choosing a date calls getfs, whose rows initSpinner1 groups into areas.
 * Choosing an area fills the unit spinner through initSpinner3, and choosing a unit calls getsd
 * for the slots. The chosen unit, date and slot are kept in fields shared by the listeners, and
 * the next button hands them on, with the applicant data from the previous screen, only once a
 * unit and a slot are both set.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.SLRQAdapter;
import norrira.tyjmt.adapter.XcspSLDWAdapter;
import norrira.tyjmt.adapter.XcspSLQYAdapter;
import norrira.tyjmt.adapter.XcspSlsjAdapter;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.bean.XcspfsAreaBean;
import norrira.tyjmt.bean.XcspfsBean;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class XcspApplyBookTimeActivity extends FrameActivity{
	private Spinner spinner1;//分区
	private Spinner spinner2;//预约日期
	private Spinner spinner3;//受理单位
	private Spinner spinner4;//预约时间 
	private Button nextbtn;//下一步
	private Intent intent;//接受传过来的值
	
	/**
	 * Set by the unit spinner listener and null until a unit is chosen; the next button will not
	 * continue while it is null.
	 */
	private XcspfsBean xcspfsSelectBean;//选中的复审中心对象
	/**
	 * Kept from the date spinner so that getsd can send it later, when a unit is chosen.
	 */
	private String yyrq = "";//预约日期
	/**
	 * One row from the slot query, later read for yyrq, xh, kssj and jssj on the confirm screen;
	 * it is reset to null whenever the date or unit changes, so a slot from an earlier choice is
	 * never carried forward.
	 */
	private HashMap<String, String> yysjhashMap;//选中的预约时间
	private String zbbh;
	private String sjhm;//手机号码
	private String yzm;//验证码字符串
	private TextView fsmctv;//复审名称
	private TextView fslxdhtv;//复审联系电话
	private TextView fsdztv;//复审地址
	
	private String gddh;//固定电话
	private Needreceipt syxz;//使用性质对象
	private String yjdz;//邮寄地址
	private String yzbm;//邮编
	private String dzyx;//电子邮箱
	private String sfzmhm;//身份证明号码
	private String sfzmmc;//身份证明名称
	private String lshphm;//临时号牌号码
	private String fdjh;//发动机号
	private String clcd;//车辆长度
	private String clpl;//车辆排量
	private String wtrsfzhm;//委托人身份证号码
	private String wtrxm;//委托人姓名
	private String file1;//照片文件路径
	
	/**
	 * 界面和方法的初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspapplybooktime);
	
		// initView must run before initData, because initData sets prompts on the spinners and
		// starts the date query that fills them.
		initView();
		initData();
		initListener();
		
		intent=getIntent();
	}
	
	/**
	 * 设置各种点击事件监听
	 */
	private void initListener(){
		//点击拨打服务中心电话
		fslxdhtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials the selected unit's contact number; this label only gets its text once a
				// unit is chosen in SpinnerOnSelectedListener3.
				Intent i = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+xcspfsSelectBean.getFslxdh()));
				startActivity(i);
				
			}
		});
		
		//点击下一步完成预约
		nextbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					// The slot map is nulled on every date or unit change, so this check also
					// blocks continuing while the slot list for a new choice has not yet produced
					// a selection.
					if (xcspfsSelectBean == null || yysjhashMap == null) {
						return;
					}
					// Passes every value collected on earlier screens along unchanged, together
					// with the selections, under the same extra keys that the confirm screen
					// reads.
					Intent intent = new Intent(XcspApplyBookTimeActivity.this,XcspApplyConfirmActivity.class);
					intent.putExtra("xcspfsSelectBean", xcspfsSelectBean);
					intent.putExtra("yysjhashMap", yysjhashMap);
					intent.putExtra("zbbh", zbbh);
					intent.putExtra("sjhm", sjhm);
					intent.putExtra("yzm", yzm);
					intent.putExtra("gddh", gddh);
					intent.putExtra("syxz", syxz);
					intent.putExtra("yjdz", yjdz);
					intent.putExtra("yzbm",yzbm);
					intent.putExtra("dzyx", dzyx);
					intent.putExtra("sfzmhm", sfzmhm);
					intent.putExtra("sfzmmc", sfzmmc);
					intent.putExtra("lshphm",lshphm);
					intent.putExtra("fdjh", fdjh);
					intent.putExtra("clcd",clcd);
					intent.putExtra("clpl",clpl);
					intent.putExtra("wtrsfzhm", wtrsfzhm);
					intent.putExtra("wtrxm", wtrxm);
					intent.putExtra("file1",file1);
					startActivity(intent);
					// Finishing here means that pressing back on the confirm screen does not
					// return to this one.
					finish();
			}
		});
	}
	
	/**
	 * 获取首次申请资料
	 */
	private void initData(){
		intent = getIntent();
		spinner2.setPrompt("预约日期");
		spinner1.setPrompt("所属分区");
		spinner3.setPrompt("受理单位");
		spinner4.setPrompt("预约时间");
		zbbh = intent.getStringExtra("zbbh");
		sjhm = intent.getStringExtra("sjhm");
		yzm = intent.getStringExtra("yzm");
		gddh = intent.getStringExtra("gddh");
		// syxz arrives as a serialized object rather than a string and is forwarded the same way.
		syxz = (Needreceipt)intent.getSerializableExtra("syxz");
		yjdz = intent.getStringExtra("yjdz");
		yzbm = intent.getStringExtra("yzbm");
		dzyx = intent.getStringExtra("dzyx");
		sfzmhm = intent.getStringExtra("sfzmhm");
		sfzmmc = intent.getStringExtra("sfzmmc");
		lshphm = intent.getStringExtra("lshphm");
		fdjh = intent.getStringExtra("fdjh");
		clcd = intent.getStringExtra("clcd");
		clpl = intent.getStringExtra("clpl");
		wtrsfzhm = getIntent().getStringExtra("wtrsfzhm");
		wtrxm = getIntent().getStringExtra("wtrxm");
		file1 = intent.getStringExtra("file1");
		// Starts the cascade; the date list is the only query that needs no earlier choice.
		getrq();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		spinner1 = (Spinner)findViewById(R.id.spinner1);
		spinner2 = (Spinner)findViewById(R.id.spinner2);
		spinner3 = (Spinner)findViewById(R.id.spinner3);
		spinner4 = (Spinner)findViewById(R.id.spinner4);
		nextbtn = (Button)findViewById(R.id.nextbtn);
		
		fsmctv = (TextView)findViewById(R.id.fsmctv);
		fslxdhtv = (TextView)findViewById(R.id.fslxdhtv);
		fsdztv = (TextView)findViewById(R.id.fsdztv);	
	}
	
	
	/**
	 * 获取预约日期
	 */
	private void getrq(){
		// Requests the date list with no parameters and asks only for the yyrq field of each row.
		httpNetResultDialog(XcspApplyBookTimeActivity.this, Consts.JXT_XCSPRQ, null, new String[]{"yyrq"},
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> listData) {
						initSpinner2(listData);
					}
				});
	}

	/**
	 * 获取分区信息
	 */
	private void getfs(String yyrq){
		// Areas and units offered on the chosen date; each row describes one unit and is tagged
		// with its area code xzq.
		httpNetResultDialog(XcspApplyBookTimeActivity.this, Consts.JXT_XCSPFS, new String[][]{{"yyrq",yyrq}}, 
				new String[]{"fsbh","fsmc","fsdz","fslxdh","xzq","sykys","jd","wd","sykysmc"}, new NetCallBack() {
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> listData) {
					initSpinner1(listData);
				}
		});
	}
	
	private void getsd(String fsbh,String yyrq){
		// Slots for the chosen unit on the chosen date; the row maps go to the adapter as they
		// are, so a selected item is a whole map.
		httpNetResultDialog(XcspApplyBookTimeActivity.this, Consts.JXT_XCSPFT, new String[][]{{"fsbh",fsbh},{"yyrq",yyrq}}, 
				new String[]{"xh","kssj","jssj","sjd","sfkyy","yyrq","zddh","kyys","kyysmc"}, new NetCallBack() {
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> listData) {
					initSpinner4(listData);
				}
		});
	}
	
	/**
	 * Removes duplicate rows by passing them through a HashSet, which compares maps by their
	 * contents; the order of the remaining rows is not kept. A null input gives a new empty list.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<HashMap<String, String>> clearDuData(ArrayList<HashMap<String, String>> xcspfshasharray){
		if(xcspfshasharray!=null){
			HashSet h = new HashSet(xcspfshasharray);
			xcspfshasharray.clear();
			xcspfshasharray.addAll(h);
		}else{	
			xcspfshasharray = new  ArrayList<HashMap<String,String>>();	
		}
		return xcspfshasharray;
	}
	
	/**
	 * Works like the row version, but for strings: a list a, b, a becomes a and b in set order,
	 * and null gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private List<String> clearDuData(List<String> xcspfsbhname){
		if(xcspfsbhname!=null){
			HashSet h = new HashSet(xcspfsbhname);
			xcspfsbhname.clear();
			xcspfsbhname.addAll(h);
		}else{	
			xcspfsbhname = new  ArrayList<String>();	
		}
		return xcspfsbhname;
	}
	
	//设置受理单位的下拉列表
	public void initSpinner3(XcspfsAreaBean xcspfsareabean){
		// The unit spinner lists only the units grouped under the chosen area.
		XcspSLDWAdapter aAdapter = new XcspSLDWAdapter(xcspfsareabean.getXcspfsBeans(), XcspApplyBookTimeActivity.this);
		spinner3.setAdapter(aAdapter);
		spinner3.setOnItemSelectedListener(new SpinnerOnSelectedListener3()); 
	}
	
	//设置预约日期的下拉列表
	public void initSpinner2(ArrayList<HashMap<String, String>> listData){
		// Copies the yyrq field of each row into an array for the adapter; for example, three
		// returned rows give three dates in reply order.
		String[] yyrq = new String[listData.size()];
		for (int i = 0; i < listData.size(); i++) {
			yyrq[i] = listData.get(i).get("yyrq");
		}
		BaseAdapter aAdapter = new SLRQAdapter(yyrq, XcspApplyBookTimeActivity.this);
		// A Spinner reports its first item as selected once a new adapter is laid out, so the next
		// query follows without a tap.
		spinner2.setAdapter(aAdapter);
		spinner2.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	
	//设置分区的下拉列表
	public void initSpinner1(ArrayList<HashMap<String, String>> listData){ 
		List<XcspfsAreaBean> xcspfsareabeans = new ArrayList<XcspfsAreaBean>();
        List<XcspfsBean> xcspfsbeans = new ArrayList<XcspfsBean>();
		// Holds the area codes already seen, so each xzq gets a single area entry.
		HashSet<String> areaset = new HashSet<String>();
			for (int i = 0; i < listData.size(); i++) {		
	    		// The first row of an area creates that area with a fresh unit list. Later rows
	    		// are appended to xcspfsbeans, which is the list of the area created most
	    		// recently, so the rows of one area must arrive together. For example, rows with
	    		// xzq A, A, B give area A with two units and area B with one.
	    		if(!areaset.contains(listData.get(i).get("xzq"))){
	    			areaset.add(listData.get(i).get("xzq")); 
	    			XcspfsAreaBean xcspfsareabean = new XcspfsAreaBean();
					xcspfsareabean.setXzq(listData.get(i).get("xzq"));
					//每个分区使用各自的受理单位列表
					xcspfsbeans = new ArrayList<XcspfsBean>();
					XcspfsBean xcspfsbean = new XcspfsBean(); 
					xcspfsbean.setFsbh(listData.get(i).get("fsbh"));
					xcspfsbean.setFsmc(listData.get(i).get("fsmc"));
					xcspfsbean.setFsdz(listData.get(i).get("fsdz"));
					xcspfsbean.setFslxdh(listData.get(i).get("fslxdh"));
					xcspfsbean.setXzq(listData.get(i).get("xzq"));
					xcspfsbean.setClcd(listData.get(i).get("clcd"));
					xcspfsbean.setCllx(listData.get(i).get("cllx"));
					xcspfsbean.setClxz(listData.get(i).get("clxz"));
					xcspfsbean.setSykys(listData.get(i).get("sykys"));
					xcspfsbean.setJd(listData.get(i).get("jd"));
					xcspfsbean.setWd(listData.get(i).get("wd"));
					xcspfsbean.setSykysmc(listData.get(i).get("sykysmc"));
					xcspfsbeans.add(xcspfsbean);
					xcspfsareabean.setXcspfsBeans(xcspfsbeans);
					xcspfsareabeans.add(xcspfsareabean);
	    		}else{
	    			XcspfsBean xcspfsbean = new XcspfsBean(); 
					xcspfsbean.setFsbh(listData.get(i).get("fsbh"));
					xcspfsbean.setFsmc(listData.get(i).get("fsmc"));
					xcspfsbean.setFsdz(listData.get(i).get("fsdz"));
					xcspfsbean.setFslxdh(listData.get(i).get("fslxdh"));
					xcspfsbean.setXzq(listData.get(i).get("xzq"));
					xcspfsbean.setClcd(listData.get(i).get("clcd"));
					xcspfsbean.setCllx(listData.get(i).get("cllx"));
					xcspfsbean.setClxz(listData.get(i).get("clxz"));
					xcspfsbean.setSykys(listData.get(i).get("sykys"));
					xcspfsbean.setJd(listData.get(i).get("jd"));
					xcspfsbean.setWd(listData.get(i).get("wd"));
					xcspfsbean.setSykysmc(listData.get(i).get("sykysmc"));
					xcspfsbeans.add(xcspfsbean);
	    		}
			}
			// Areas appear in the order in which their first row arrived.
			BaseAdapter aAdapter = new XcspSLQYAdapter(xcspfsareabeans, XcspApplyBookTimeActivity.this);
			spinner1.setAdapter(aAdapter);
			spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());	
	}
	
	//预约时间下拉列表
	public void initSpinner4(ArrayList<HashMap<String, String>> listData){
		BaseAdapter aAdapter = new XcspSlsjAdapter(listData, XcspApplyBookTimeActivity.this);
		spinner4.setAdapter(aAdapter);
		spinner4.setOnItemSelectedListener(new SpinnerOnSelectedListener4());	
	}
	
	//根据分区选择对应的受理单位
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener{  
        @Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {  		
            // Choosing an area rebuilds the unit spinner, and that spinner's own selection then
            // triggers the slot query.
            if(parent.getItemAtPosition(position) != null){
    			XcspfsAreaBean xcspfsareabean = (XcspfsAreaBean)parent.getItemAtPosition(position);
    			initSpinner3(xcspfsareabean);
    		}
        }  
  
        public void onNothingSelected(AdapterView<?> parent) {  
        }  
	}	

	//根据所选预约日期获取对应的分区
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
            if(parent.getItemAtPosition(position) != null){  
				// toString turns the adapter's item into the date string that the later queries
				// send.
				yyrq = parent.getItemAtPosition(position).toString();
				yysjhashMap = null;
				getfs(yyrq);
            }       
        }  
  
        public void onNothingSelected(AdapterView<?> parent) {  
              
        }  
	}
	
	//选择受理单位
	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener{  
        @Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {  		
            if(parent.getItemAtPosition(position) != null){
    			xcspfsSelectBean = (XcspfsBean)parent.getItemAtPosition(position);
    			fsmctv.setText(xcspfsSelectBean.getFsmc());
    			fslxdhtv.setText("联系电话:"+xcspfsSelectBean.getFslxdh());
    			fsdztv.setText("地址:"+xcspfsSelectBean.getFsdz());
    			// The previous slot belonged to another unit, so it is cleared before the new slot
    			// list is requested.
    			yysjhashMap = null;
    			getsd(xcspfsSelectBean.getFsbh(),yyrq);
            }
        }  
  
        public void onNothingSelected(AdapterView<?> parent) {  
            // Do nothing.  
        }  
	}	
	
	//选择预约时间
	class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener{  
        @SuppressWarnings("unchecked")
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
            if(parent.getItemAtPosition(position) != null){  
				// The slot adapter's items are the row maps from getsd, which is why the unchecked
				// cast is needed.
				yysjhashMap = (HashMap<String, String>) parent.getItemAtPosition(position);
            }     
        }  
  
        public void onNothingSelected(AdapterView<?> parent) {  
              
        }  
	}	
}
