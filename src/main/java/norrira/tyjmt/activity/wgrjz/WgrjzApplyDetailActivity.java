/*
 * Builds a detail form from the previous screen's extras and the first row of an earlier lookup,
 * lets the user pick codes from spinners and dates from ShowDatePickerActivity, checks the input
 * and passes every value as string extras to WgrjzApplyConfirmActivity. onCreate runs initView,
 * then initData, then initListener. initData fills the read-only fields and the dictionary
 * spinners at once, and starts a chain of network calls: getQfdw, then getCountry. Spinner
 * listeners store each choice in a bean field, and the next button handler reads those fields when
 * it builds the outgoing intent.
 */
package norrira.tyjmt.activity.wgrjz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.CountryAdapter;
import norrira.tyjmt.adapter.SexTypeAdapter;
import norrira.tyjmt.bean.Country;
import norrira.tyjmt.bean.Sex;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WgrjzApplyDetailActivity extends FrameActivity {

    private Button next;
    private TextView ywxet;
    private TextView ywmet;
    private EditText zwxmet;
    private TextView xbet;
    private TextView csrqet;
    private TextView gjdqet;
    private TextView zjlxet;
    private TextView sczjhmet;
    private TextView zjyxqzet;
    private Spinner lhsf;
    private EditText xcqzhmet;
    private Spinner xcqzqfdw;
    private Spinner xcqzzl;
    private TextView xcqzyxqtv;
    private TextView rjrqtv;
    private EditText zhlxdhet;
    private EditText zsdzet;
    private Spinner sqqzzl;
    private Spinner sqsy;
    private Spinner yqcs;
    
    private Spinner qsgx;
    private LinearLayout qsgxll;
    private LinearLayout gxrgjll;
    private LinearLayout gxrywxll;
    private LinearLayout gxrywmll;
    private LinearLayout gxrzwxmll;
    private LinearLayout gxrzjhmll;
    private LinearLayout gxrxbll;
    private LinearLayout gxrcsrqll;
    private LinearLayout gxrsfzhll;
    private LinearLayout gxrdhhmll;
    private LinearLayout gxrdzll;
    private LinearLayout yymcll;
    private EditText gxrdzet;
    private EditText yymcet;
    private EditText gxrsfzh;
    private EditText gxrdhhmet;
    private TextView gxrcsrqtv;
    private Country gxrxbbean;
    private EditText gxrzwxmet;
    private EditText gxrzjhmet;
    private EditText gxrywxet;
    private EditText gxrywmet;
    private Spinner gxrxb;
    private Spinner gxrgj;
    
    /**
     * Only row 0 is ever read, for VISANO, SIGNVALI, ADDRESS, VISATYPE, SIGNUNIT and
     * POLICESTATION, so the list must hold at least one row or those reads throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<HashMap<String, String>> value;// 证件查询结果
    private Sex sex;
    private Country country;
    private Country sczjlx;
    /**
     * This field and the bean fields below it, together with gxrsex, are written only by their
     * spinners' selection listeners and read by the next button handler. Each stays null until its
     * spinner reports a selection.
     */
    private Country lhsfbean;
    private Country xcqzzlbean;//现持签证种类
    private Country qfdwbean;//签发单位
    private Country sqqzbean;
    private Country sqsybean;
    private Country yxcsbean;
    private Country qsgxbean;
    private Country gxrgjbean;
    private Sex gxrsex;
    /**
     * Built in getQfdw's callback and null before it runs; initSpinner2 reads it, so it must not
     * be called before that callback.
     */
    private ArrayList<Country> qfdws;// 签发单位数据
    /**
     * Built in getCountry's callback just before initSpinner8 wraps it in an adapter.
     */
    private List<Country> countries;//国籍数据
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	// Android requires window features to be requested before setContentView and throws otherwise,
	// which is why these calls come first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	requestWindowFeature(Window.FEATURE_PROGRESS);
    
	setContentView(R.layout.wgrjzapplydetail);
	
	// initView must run first, because initData writes into the views it looks up and initListener
	// attaches handlers to them.
	initView();
	
	initData();
	
	initListener();
    }

    private void initView() {

	next = (Button) findViewById(R.id.next);
	
	ywxet = (TextView) findViewById(R.id.ywxet);
	ywmet = (TextView) findViewById(R.id.ywmet);
	zwxmet = (EditText) findViewById(R.id.zwxmet);
	xbet = (TextView) findViewById(R.id.xbet);
	csrqet = (TextView) findViewById(R.id.csrqet);
	gjdqet = (TextView) findViewById(R.id.gjdqet);
	zjlxet = (TextView) findViewById(R.id.zjlxet);
	sczjhmet = (TextView) findViewById(R.id.sczjhmet);
	zjyxqzet = (TextView) findViewById(R.id.zjyxqzet);
	lhsf = (Spinner) findViewById(R.id.lhsf);
	xcqzhmet = (EditText) findViewById(R.id.xcqzhmet);
	xcqzqfdw = (Spinner) findViewById(R.id.xcqzqfdw);
	xcqzzl = (Spinner) findViewById(R.id.xcqzzl);
	xcqzyxqtv = (TextView) findViewById(R.id.xcqzyxqtv);
	rjrqtv = (TextView) findViewById(R.id.rjrqtv);
	zhlxdhet = (EditText) findViewById(R.id.zhlxdhet);
	zsdzet = (EditText) findViewById(R.id.zsdzet);
	sqqzzl = (Spinner) findViewById(R.id.sqqzzl);
	sqsy = (Spinner) findViewById(R.id.sqsy);
	yqcs = (Spinner) findViewById(R.id.yqcs);	
	
	qsgx = (Spinner) findViewById(R.id.qsgx);
	gxrgj = (Spinner) findViewById(R.id.gxrgj);
	gxrywxet = (EditText) findViewById(R.id.gxrywxet);
	gxrywmet = (EditText) findViewById(R.id.gxrywmet);
	gxrzwxmet = (EditText) findViewById(R.id.gxrzwxmet);
	gxrzjhmet = (EditText) findViewById(R.id.gxrzjhmet);
	gxrxb = (Spinner) findViewById(R.id.gxrxb);
	gxrcsrqtv = (TextView) findViewById(R.id.gxrcsrqtv);
	gxrsfzh = (EditText) findViewById(R.id.gxrsfzh);
	gxrdhhmet = (EditText) findViewById(R.id.gxrdhhmet);
	gxrdzet = (EditText) findViewById(R.id.gxrdzet);
	yymcet = (EditText) findViewById(R.id.yymcet);
	
	qsgxll = (LinearLayout) findViewById(R.id.qsgxll);
	gxrgjll = (LinearLayout) findViewById(R.id.gxrgjll);
	gxrywxll = (LinearLayout) findViewById(R.id.gxrywxll);
	gxrywmll = (LinearLayout) findViewById(R.id.gxrywmll);
	gxrzwxmll = (LinearLayout) findViewById(R.id.gxrzwxmll);
	gxrzjhmll = (LinearLayout) findViewById(R.id.gxrzjhmll);
	gxrxbll = (LinearLayout) findViewById(R.id.gxrxbll);
	gxrcsrqll = (LinearLayout) findViewById(R.id.gxrcsrqll);
	gxrsfzhll = (LinearLayout) findViewById(R.id.gxrsfzhll);
	gxrdhhmll = (LinearLayout) findViewById(R.id.gxrdhhmll);
	gxrdzll = (LinearLayout) findViewById(R.id.gxrdzll);
	yymcll = (LinearLayout) findViewById(R.id.yymcll);
    }
    
    private void initData() {
	
	Intent in = getIntent();
	// An unchecked cast; the extra must be the list of string maps produced by the earlier lookup.
	value = (ArrayList<HashMap<String, String>>) in.getSerializableExtra("value");
	String ywx = in.getStringExtra("ywx");
	String ywm = in.getStringExtra("ywm");

	sex = (Sex) in.getSerializableExtra("xb");
	country = (Country) in.getSerializableExtra("gjdq");
	sczjlx = (Country) in.getSerializableExtra("sczjlx");
	String csrq = in.getStringExtra("csrq");
	String sczjhm = in.getStringExtra("sczjhm");
	
	// The ywx and ywm extras must be present, or toUpperCase throws NullPointerException. The same
	// holds for xb, gjdq and sczjlx, because getName is called on each of them.
	ywxet.setText(ywx.toUpperCase());
	ywmet.setText(ywm.toUpperCase());
	xbet.setText(sex.getName());
	gjdqet.setText(country.getName());
	csrqet.setText(csrq);
	zjlxet.setText(sczjlx.getName());
	sczjhmet.setText(sczjhm);
	
	// These prefilled values are later read back through getText, so they are submitted as shown
	// unless the user edits them.
	xcqzhmet.setText(value.get(0).get("VISANO"));
	xcqzyxqtv.setText(value.get(0).get("SIGNVALI"));
	zsdzet.setText(value.get(0).get("ADDRESS"));
	
	// Both requests are asynchronous and their spinners are built only in the callbacks. The
	// issuing-unit and relation-nationality selections stay unset until the responses arrive. The
	// dictionary spinners below are filled at once. The countries are asked for once the issuing
	// units have come, since a screen's requests share one answer list.
	getQfdw(); // 签发单位网请求数据
	
	initSpinner1();// 现持签证种类
	initSpinner3();// 来华身份
	initSpinner4();// 申请签证种类
	initSpinner5();// 申请事由
	initSpinner6();// 有效次数
	initSpinner7();// 亲属关系
	// Relation sex spinner; the chosen Sex is kept in gxrsex.
	initSpinner9();
    }
    /**
     * 亲属关系人性别
     */
    private void initSpinner9(){
	gxrxb.setPrompt("关系人性别");
	SexTypeAdapter adapater = new SexTypeAdapter(ImmDictionaryConsts.getSexs(), this);
	gxrxb.setAdapter(adapater);
	gxrxb.setOnItemSelectedListener(new SpinnerOnSelectedListener9());
    }
    /**
     * 国籍国家查询
     */
    private void getCountry(){
	// Asks for the country table with the columns code and name, turns each row into a Country in
	// the order the server sends, then builds the relation nationality spinner. Only getQfdw's
	// callback calls this, so it runs after the issuing units are loaded.
	httpNet(this, Consts.JXT_CRJ_COUNTRY, null, new String[] {"code", "name"}, new NetCallBack() {
	    @Override
	    public void successGoTo(ArrayList<HashMap<String, String>> str) {
		countries = new ArrayList<Country>();
		for (int i = 0; i < str.size(); i++) {
		    Country c = new Country();
		    c.setCode(str.get(i).get("code"));
		    c.setName(str.get(i).get("name"));
		    countries.add(c);
		}
		initSpinner8();
	    }
	});
    }
    
    /**
     * 国籍
     */
    private void initSpinner8(){
	gxrgj.setPrompt("关系人国籍");
	CountryAdapter adapter = new CountryAdapter(countries,this);
	gxrgj.setAdapter(adapter);
	gxrgj.setOnItemSelectedListener(new SpinnerOnSelectedListener8());
    }
    /**
     * 亲属关系
     */
    private void initSpinner7(){
	qsgx.setPrompt("亲属关系");
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getqsgx(),this);
	qsgx.setAdapter(adapter);
	qsgx.setOnItemSelectedListener(new SpinnerOnSelectedListener7());
    }
    
    /**
     * 有效次数
     */
    private void initSpinner6(){
	yqcs.setPrompt("有效次数");
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getyxcs(),this);
	yqcs.setAdapter(adapter);
	yqcs.setOnItemSelectedListener(new SpinnerOnSelectedListener6());
    }

    /**
     * 申请事由
     */
    private void initSpinner5(){
	sqsy.setPrompt("申请事由");
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getsqsy(),this);
	// This spinner's listener also shows or hides the relation rows and the hospital row, so which
	// fields are visible follows the chosen reason code.
	sqsy.setAdapter(adapter);
	sqsy.setOnItemSelectedListener(new SpinnerOnSelectedListener5());
    }
    
    /**
     * 申请签证种类
     */
    private void initSpinner4(){
	sqqzzl.setPrompt("申请签证种类");
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getsqqzzl(),this);
	sqqzzl.setAdapter(adapter);
	sqqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener4());
    }
    
    
    /**
     * 来华身份
     */
    private void initSpinner3(){
	// Like the other dictionary spinners, the adapter holds the list from ImmDictionaryConsts and
	// the listener stores the chosen Country in a field. On submit, lhsfbean is read without a
	// null check.
	lhsf.setPrompt("来华身份");
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getlhsf(),this);
	lhsf.setAdapter(adapter);
	lhsf.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
    }
    
    /**
     * 发证单位表数据
     * */
    private void getQfdw(){
	httpNet(this, Consts.JXT_CRJ_QFDW, null, new String[] {"code", "name"}, new NetCallBack() {
	    @Override
	    public void successGoTo(ArrayList<HashMap<String, String>> str) {
		qfdws = new ArrayList<Country>();
		// position defaults to 0, so when no code matches SIGNUNIT the first unit is preselected.
		// The loop does not break, so with several matches the last one wins. With codes A, B, C
		// and SIGNUNIT B, position is 1.
		int position = 0;
		for (int i = 0; i < str.size(); i++) {
		    // A server row with no code throws NullPointerException here. A null SIGNUNIT simply
		    // matches nothing.
		    if (str.get(i).get("code").equals(value.get(0).get("SIGNUNIT"))) {
			position = i;
		    }
		    Country c = new Country();
		    c.setCode(str.get(i).get("code"));
		    c.setName(str.get(i).get("name"));
		    qfdws.add(c);
		}
		initSpinner2(position);// 签发单位网
		// Placed inside this callback so the country request starts only after the issuing-unit
		// list has been built.
		getCountry();//国籍
	    }
	});
    }
    
    private void initListener() {
	
	// Each date field opens ShowDatePickerActivity with its own request code, and onActivityResult
	// uses that code to choose the target: 4444 for current visa validity, 8886 for document
	// validity and 5555 for the entry date.
	xcqzyxqtv.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(WgrjzApplyDetailActivity.this, ShowDatePickerActivity.class);
	        startActivityForResult(intent, 4444);
	    }
	});
	
	zjyxqzet.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
			Intent intent = new Intent(WgrjzApplyDetailActivity.this, ShowDatePickerActivity.class);
		    startActivityForResult(intent, 8886);
		}
	    });
	
	rjrqtv.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
			Intent intent = new Intent(WgrjzApplyDetailActivity.this, ShowDatePickerActivity.class);
		    startActivityForResult(intent, 5555);
		}
	    });
	
	next.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		String txt_ywx = ywxet.getText().toString();//英文姓
		String txt_ywm = ywmet.getText().toString();//英文名
		String txt_zwxm = zwxmet.getText().toString();//中文姓名
		String txt_xb = xbet.getText().toString();//性别
		String txt_csrq = csrqet.getText().toString();//出生日期
		String txt_gjdq = gjdqet.getText().toString();//国籍地区
		String txt_zjlx = zjlxet.getText().toString();//证件类型
		String txt_sczjhm = sczjhmet.getText().toString();//证件号码
		String txt_zjyxqz = zjyxqzet.getText().toString();//证件有效期止
		
		String txt_xcqzhm = xcqzhmet.getText().toString();//现持签证号码
		String txt_xcqzyxqtv = xcqzyxqtv.getText().toString();//现持签证有效期
		String txt_rjrqtv = rjrqtv.getText().toString();//入境日期
		String txt_zhlxdh = zhlxdhet.getText().toString();//在华联系电话
		String txt_zsdz = zsdzet.getText().toString();//住所地址
		
		String txt_gxrywx = gxrywxet.getText().toString();
		String txt_gxrywm = gxrywmet.getText().toString();
		String txt_gxrzwxm = gxrzwxmet.getText().toString();
		String txt_gxrzjhm = gxrzjhmet.getText().toString();
		String txt_gxrcsrq = gxrcsrqtv.getText().toString();
		String txt_gxrsfzh = gxrsfzh.getText().toString();
		String txt_gxrdhhm = gxrdhhmet.getText().toString();
		String txt_gxrdz = gxrdzet.getText().toString();
		String txt_yymc = yymcet.getText().toString();
		
		// sqsybean is dereferenced without a check, so the reason spinner must already have
		// reported a selection. Relation checks run only for code 06, the same code for which
		// SpinnerOnSelectedListener5 shows the relation rows. Each check returns at the first
		// empty field, so the user sees one error at a time.
		if(sqsybean.getCode().equals("06")){
		    if (TextUtils.isEmpty(txt_gxrywx)) {
				errorRemind(gxrywxet, "请输入关系人英文姓");
			    return;
		    }
		    if (TextUtils.isEmpty(txt_gxrywm)) {
				errorRemind(gxrywmet, "请输入关系人英文名");
			    return;
		    }
		    // The Chinese name is required only when a relation nationality has been chosen and
		    // its code equals CHN, ignoring case. A code of chn still requires it, while any other
		    // code or no selection skips the check.
		    if(gxrgjbean!=null&&gxrgjbean.getCode().equalsIgnoreCase("CHN")&&TextUtils.isEmpty(txt_gxrzwxm)){
		    		errorRemind(gxrzwxmet, "请输入关系人中文姓名");
				    return;
		    }
		    if (TextUtils.isEmpty(txt_gxrcsrq)) {
				errorRemind(gxrcsrqtv, "请输入关系人出生日期");
			    return;
		    }
		    // This passes when either the ID card number or the passport number is filled. The
		    // error is anchored on the ID card field, although either one satisfies the check.
		    if (TextUtils.isEmpty(txt_gxrsfzh)&&TextUtils.isEmpty(txt_gxrzjhm)) {
				errorRemind(gxrsfzh, "请输入关系人身份证号");
			    return;
		    }
		    if(gxrgjbean!=null&&gxrgjbean.getCode().equalsIgnoreCase("CHN")&&TextUtils.isEmpty(txt_gxrdhhm)){
    				errorRemind(gxrdhhmet, "请输入关系人电话号码");
			    return;
		    }
		    if (TextUtils.isEmpty(txt_gxrdz)) {
				errorRemind(gxrdzet, "请输入关系人地址");
			    return;
		    }
		}
		
		// These checks apply whatever reason is chosen, and they run only after the relation
		// checks have passed.
		if (TextUtils.isEmpty(txt_zjyxqz)) {
		    errorRemind(zjyxqzet, "请选择证件有效期");
		    return;
		}

		if (TextUtils.isEmpty(txt_rjrqtv)) {
		    errorRemind(rjrqtv, "请输入入境日期");
		    return;
		}
		
		if (TextUtils.isEmpty(txt_zhlxdh)) {
		    errorRemind(zhlxdhet, "请输入在华联系电话");
		    return;
		}
		
		// The hospital name is required only for reason code 14, the code for which
		// SpinnerOnSelectedListener5 shows the hospital row.
		if (sqsybean.getCode().equals("14") && TextUtils.isEmpty(txt_yymc)) {
		    errorRemind(yymcet, "请输入医院名称");
		    return;
		}
		
		Intent intent = new Intent(WgrjzApplyDetailActivity.this, WgrjzApplyConfirmActivity.class);
		
		intent.putExtra("ENSURNAME", txt_ywx);//英文姓
		intent.putExtra("ENGIVENAME", txt_ywm);//英文名
		intent.putExtra("CHNNAME", txt_zwxm);//中文姓名
		
		// Concatenating with an empty string turns the numeric id into a String, so every extra is
		// sent as text.
		intent.putExtra("SEX", sex.getId()+"");//性别
		intent.putExtra("SEXVALUE", sex.getName()+"");//性别中文
		intent.putExtra("BIRTHDAY", txt_csrq);//出生日期
		
		intent.putExtra("COUNTRY", country.getCode());//国籍
		intent.putExtra("COUNTRYVALUE", country.getName());//国籍中文
		// BIRTHPLACE, PHOTONO and REFPASSTYPE are always sent as empty strings.
		intent.putExtra("BIRTHPLACE", "");//出生地
		
		// Optional selections are null-checked and sent as an empty string when unset. lhsfbean
		// and xcqzzlbean, used below, are read without such a check.
		intent.putExtra("PASSTYPE", sczjlx!=null?sczjlx.getCode():"");//证件类型
		intent.putExtra("PASSTYPEVALUE", sczjlx!=null?sczjlx.getName():"");//证件类型中文
		intent.putExtra("PASSNO", txt_sczjhm);//证件号码
		intent.putExtra("PASSVALI", txt_zjyxqz);//证件有效期
		
		intent.putExtra("IDENTITY", lhsfbean.getCode());//来华身份
		intent.putExtra("IDENTITYVALUE", lhsfbean.getName());//来华身份中文
		intent.putExtra("PHOTONO", "");
		
		intent.putExtra("OLDVISANO", txt_xcqzhm);//现持签证号码
		intent.putExtra("OLDAPPRUNIT", qfdwbean!=null?qfdwbean.getCode():"");//现持签证签发单位
		intent.putExtra("OLDAPPRUNITVALUE", qfdwbean!=null?qfdwbean.getName():"");//现持签证签发单位中文
		intent.putExtra("OLDVISATYPE", xcqzzlbean.getCode());//现持签证种类
		intent.putExtra("OLDVISATYPEVALUE", xcqzzlbean.getName());//现持签证种类中文
		intent.putExtra("OLDVISAVALI", txt_xcqzyxqtv);//现持签证有效期
		intent.putExtra("ENTERDATE", txt_rjrqtv);//入境日期
		// Passed straight through from the first lookup row; no field on this screen shows or
		// edits it.
		intent.putExtra("POLICESTATION", value.get(0).get("POLICESTATION"));
		intent.putExtra("TELEPHONE", txt_zhlxdh);//在华联系电话
		intent.putExtra("ADDRESS", txt_zsdz);//住所地址
		
		intent.putExtra("APPLVISATYPE", sqqzbean!=null?sqqzbean.getCode():"");//申请签证种类
		intent.putExtra("APPLVISATYPEVALUE", sqqzbean!=null?sqqzbean.getName():"");//申请签证种类中文
		intent.putExtra("SIGNRESN", sqsybean!=null?sqsybean.getCode():"");//申请事由
		intent.putExtra("SIGNRESNVALUE", sqsybean!=null?sqsybean.getName():"");//申请事由中文
		intent.putExtra("APPLVISATIME", yxcsbean!=null?yxcsbean.getCode():"");//有效次数
		intent.putExtra("APPLVISATIMEVALUE", yxcsbean!=null?yxcsbean.getName():"");//有效次数中文
		
		// The relation extras are sent even when the reason is not 06; the hidden rows keep
		// whatever text they held.
		intent.putExtra("REFTYPE", qsgxbean!=null?qsgxbean.getCode():"");//亲属关系
		intent.putExtra("REFCOUNTRY", gxrgjbean!=null?gxrgjbean.getCode():"");//关系人国籍
		intent.putExtra("REFENSURNAME", txt_gxrywx);//关系人英文姓
		intent.putExtra("REFENGIVENAME", txt_gxrywm);//关系人英文名
		intent.putExtra("REFCHNNAME", txt_gxrzwxm);//关系人中文姓名
		intent.putExtra("REFPASSNO", txt_gxrzjhm);//关系人证件号码
		intent.putExtra("REFSEX", gxrsex!=null?gxrsex.getId()+"":"");//关系人性别
		
		intent.putExtra("REFBIRTHDAY", txt_gxrcsrq);//关系人生日
		intent.putExtra("REFIDNO", txt_gxrsfzh);//关系人身份证
		intent.putExtra("REFPASSTYPE", "");//关系人证件类型
		intent.putExtra("REFLXDH", txt_gxrdhhm);//关系人联系电话
		intent.putExtra("REFADDRESS", txt_gxrdz);//关系人联系地址
		
		intent.putExtra("UNITNAME", txt_yymc);//医院名称
		
		startActivity(intent);
		
		// Finishing here drops this screen from the back stack, so Back on the confirm screen does
		// not return to it.
		finish();
	    }
	});
    }
    
    // 现持签证种类
    public void initSpinner1() {
	
	xcqzzl.setPrompt("现持签证种类");
	
	CountryAdapter adapter = new CountryAdapter(ImmDictionaryConsts.getxcqzzl(),this);
	
	xcqzzl.setAdapter(adapter);
	
	// The index defaults to 0 and the last matching item wins. If the item at index 2 has the
	// VISATYPE code, the spinner starts on index 2.
	int select = 0;
	for (int i = 0; i < ImmDictionaryConsts.getxcqzzl().size(); i++) {
	    if (ImmDictionaryConsts.getxcqzzl().get(i).getCode().equals(value.get(0).get("VISATYPE"))) {
			select = i;
	    }
	}
	xcqzzl.setSelection(select);

	// xcqzzlbean is written only by this listener, and the submit handler relies on it being set.
	xcqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
    }

    // 签发单位网
    public void initSpinner2(int select) {
	// select is the index into qfdws that getQfdw found for SIGNUNIT.
	xcqzqfdw.setPrompt("签发单位");
	CountryAdapter adapter = new CountryAdapter(qfdws, this);
	xcqzqfdw.setAdapter(adapter);
	xcqzqfdw.setSelection(select);

	xcqzqfdw.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// vi is shared by the three blocks, and each block reassigns it before use. A request code
	// that matches none of them leaves every field unchanged, as does any result other than
	// RESULT_OK.
	String vi = "";
	if (requestCode == 8886 && resultCode == RESULT_OK) {
	    vi = data.getStringExtra("value");
	    if (vi != null) {
		// Hyphens are stripped, so a picker value such as 12-34-56 is shown as 123456. A missing
		// value becomes an empty string and clears the field.
		vi = vi.replaceAll("-", "");
	    } else {
		vi = "";
	    }
	    zjyxqzet.setText(vi);
	}
	
	if (requestCode == 5555 && resultCode == RESULT_OK) {
	    vi = data.getStringExtra("value");
	    if (vi != null) {
		vi = vi.replaceAll("-", "");
	    } else {
		vi = "";
	    }
	    rjrqtv.setText(vi);
	}
	
	if (requestCode == 4444 && resultCode == RESULT_OK) {
	    vi = data.getStringExtra("value");
	    if (vi != null) {
		vi = vi.replaceAll("-", "");
	    } else {
		vi = "";
	    }
	    xcqzyxqtv.setText(vi);
	}
    }
    
    // 现持签证种类下拉框监听
    class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    // A null item leaves the earlier choice in place rather than clearing it.
	    if (parent.getItemAtPosition(position) != null)
		xcqzzlbean = (Country) parent.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
    }

    // 签发单位网下拉框监听
    class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    // qfdwbean stays null until the network list arrives and this listener fires. The submit
	    // handler then sends empty strings for it.
	    if (parent.getItemAtPosition(position) != null)
		qfdwbean = (Country) parent.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
    }
    
    //来华身份下拉监听
    class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	lhsfbean = (Country) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
        
    }
    
  //申请签证种类下拉监听
    class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	sqqzbean = (Country) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
        
    }
    
  //申请事由下拉监听
    class SpinnerOnSelectedListener5 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null){
        	sqsybean = (Country) parent.getItemAtPosition(position);
        	
        	// Both visibility groups are recomputed on every selection, so switching away from 06
        	// hides the relation rows again. GONE also frees their layout space.
        	if (sqsybean.getCode().equals("06")) {
        	    qsgxll.setVisibility(View.VISIBLE);
        	    gxrgjll.setVisibility(View.VISIBLE);
        	    gxrywxll.setVisibility(View.VISIBLE);
        	    gxrywmll.setVisibility(View.VISIBLE);
        	    gxrzwxmll.setVisibility(View.VISIBLE);
        	    gxrzjhmll.setVisibility(View.VISIBLE);
        	    gxrxbll.setVisibility(View.VISIBLE);
        	    gxrcsrqll.setVisibility(View.VISIBLE);
        	    gxrsfzhll.setVisibility(View.VISIBLE);
        	    gxrdhhmll.setVisibility(View.VISIBLE);
        	    gxrdzll.setVisibility(View.VISIBLE);
		}else{
		    qsgxll.setVisibility(View.GONE);
        	    gxrgjll.setVisibility(View.GONE);
        	    gxrywxll.setVisibility(View.GONE);
        	    gxrywmll.setVisibility(View.GONE);
        	    gxrzwxmll.setVisibility(View.GONE);
        	    gxrzjhmll.setVisibility(View.GONE);
        	    gxrxbll.setVisibility(View.GONE);
        	    gxrcsrqll.setVisibility(View.GONE);
        	    gxrsfzhll.setVisibility(View.GONE);
        	    gxrdhhmll.setVisibility(View.GONE);
        	    gxrdzll.setVisibility(View.GONE);
		}
		
		// This is independent of the 06 block, so the hospital row depends only on whether the
		// code equals 14.
		if (sqsybean.getCode().equals("14")) {
		    yymcll.setVisibility(View.VISIBLE);
		}else{
		    yymcll.setVisibility(View.GONE);
		}
            }
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
        
    }
    
    //有效次数下拉监听
    class SpinnerOnSelectedListener6 implements AdapterView.OnItemSelectedListener {

	@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	yxcsbean = (Country) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
    }
    
    //亲属关系下拉监听
    class SpinnerOnSelectedListener7 implements AdapterView.OnItemSelectedListener {

	@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	qsgxbean = (Country) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
    }
    //关系人国籍下拉监听
    class SpinnerOnSelectedListener8 implements AdapterView.OnItemSelectedListener {

	@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	gxrgjbean = (Country) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
    }
    
    /**
     * 关系人性别
     */
    class SpinnerOnSelectedListener9 implements AdapterView.OnItemSelectedListener {

	@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null)
        	gxrsex = (Sex) parent.getItemAtPosition(position);
        }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
    }
    

}
