/*
 * Shows a read-only preview of a prefilled residence application and submits it. initData reads
 * every value from the extras of the launching Intent: the plain fields hold what is sent to the
 * server, and the VALUE fields hold display text shown in place of coded items such as sex,
 * country and visa types. Pressing the button sends the plain fields with JXT_CRJ_SAVEFAPPLY, asks
 * for the YWBH column, and hands the returned rows to WgrjzApplyResultActivity. None of the fields
 * is changed after initData, so what is sent is what the previous screen put in the Intent.
 */
package norrira.tyjmt.activity.wgrjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 入境中介-外国人居住申请中预填单确认界面
 *
 */
public class WgrjzApplyConfirmActivity extends FrameActivity {

	/**
	 * Display-only views, each showing one field that initData loads.
	 */
	private TextView ywxet;// 英文姓
	private TextView xbet;// 性别
	private TextView csrqet;// 出生日期
	private TextView gjdqet;// 国家地区
	private TextView sczjlxet;// 所持证件类型
	private TextView sczjhmet;// 所持证件号码
	private TextView zjyxqzet;// 证件有效期至
	private TextView lhsfet;// 旅游身份
	private TextView xczjhmet;// 现持证件号码
	private TextView scqzqfdwet;// 上次签证签发单位
	private TextView xcqzzlet;// 现持签证种类
	private TextView scjzyxqzet;// 上次境证有效期至
	private TextView rjrqet;// 入境日期
	private TextView sspcset;// 属地派出所
	private TextView zhlxdhet;// 支核联系电话
	private TextView zsdzet;// 住所地址
	private TextView sqqzzlet;// 申请签证种类
	private TextView sqsyet;// 申请事由
	private TextView yxcset;// 预先参
	private Button nextbtn;
	/**
	 * Request values, each read from the extra of the same name and sent under that same key; a
	 * key absent from the Intent leaves its field null, and that null is passed on in the request.
	 */
	private String ENSURNAME;// 英文姓
	private String ENGIVENAME;// 英文名
	private String CHNNAME;// 中文名
	private String SEX;// 性别
	private String BIRTHDAY;//出生日期
	private String COUNTRY;// 国家地区
	private String BIRTHPLACE;// 出生地
	private String PASSTYPE;// 所持证件类型
	private String PASSNO;// 所持证件号码
	private String PASSVALI;// 证件有效期至
	private String IDENTITY;// 旅游身份
	private String PHOTONO;// 现持证件号码
	private String OLDVISANO;// 上次签证号码
	private String OLDAPPRUNIT;// 上次签证单位
	private String OLDVISATYPE;// 上次签证种类
	private String OLDVISAVALI;// 上次签证有效期
	private String ENTERDATE;// 入境日期
	private String POLICESTATION;// 属地派出所
	private String TELEPHONE;// 至址联系电话
	private String ADDRESS;// 至址地址
	private String APPLVISATYPE;// 申请签证种类
	private String SIGNRESN;// 申请事由
	private String APPLVISATIME;// 预先参
	private String REFTYPE;//证件列表：护照  
	private String REFCOUNTRY;//签发国家/地区  
	private String REFENSURNAME;//英文姓氏
	private String REFENGIVENAME;//英文名字
	private String REFCHNNAME;//中文姓名
	private String REFPASSNO;//证件号码
	private String REFSEX;//性别
	private String REFBIRTHDAY;//出生日期  
	private String REFIDNO;//联系人身份证号码  
	private String REFPASSTYPE;//境证类型  
	private String REFLXDH;//联系电话  
	private String REFADDRESS;//住址  
	private String UNITNAME;//工作单位
	
	

	/**
	 * Display text for coded fields, read from extras ending in VALUE; these are only shown and
	 * never sent.
	 */
	private String COUNTRYVALUE;
	private String SEXVALUE;
	private String IDENTITYVALUE;
	private String OLDAPPRUNITVALUE;
	private String OLDVISATYPEVALUE;
	private String PASSTYPEVALUE;
	private String APPLVISATYPEVALUE;
	private String SIGNRESNVALUE;
	private String APPLVISATIMEVALUE;
	
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// initView has to come before initData, because initData writes into the views that
		// initView looks up.
		setContentView(R.layout.wgrjzconfirmapply);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// All fields go out in one request under their own names, and the only response
				// column asked for is YWBH.
				httpNetResultDialog(WgrjzApplyConfirmActivity.this, Consts.JXT_CRJ_SAVEFAPPLY,
						new String[][] { 
						{"ENSURNAME",ENSURNAME},//英文姓
						{"ENGIVENAME",ENGIVENAME},//英文名
						{"CHNNAME",CHNNAME},//中文名
						{"SEX",SEX},//性别
						{"BIRTHDAY",BIRTHDAY},//出生日期
						{"COUNTRY",COUNTRY},//国家地区
						{"BIRTHPLACE",BIRTHPLACE},//出生地
						{"PASSTYPE",PASSTYPE},//所持证件类型
						{"PASSNO",PASSNO},//所持证件号码
						{"PASSVALI",PASSVALI},//证件有效期至
						{"IDENTITY",IDENTITY},//旅游身份
						{"PHOTONO",PHOTONO},//现持证件号码
						{"OLDVISANO",OLDVISANO},//上次签证号码
						{"OLDAPPRUNIT",OLDAPPRUNIT},//上次签证单位
						{"OLDVISATYPE",OLDVISATYPE},//上次签证种类
						{"OLDVISAVALI",OLDVISAVALI},//上次签证有效期
						{"ENTERDATE",ENTERDATE},//入境日期
						{"POLICESTATION",POLICESTATION},//属地派出所
						{"TELEPHONE",TELEPHONE},//至址联系电话
						{"ADDRESS",ADDRESS},//至址地址
						{"APPLVISATYPE",APPLVISATYPE},//申请签证种类
						{"SIGNRESN",SIGNRESN},//申请事由
						{"APPLVISATIME",APPLVISATIME},//预先参
						{"REFTYPE",REFTYPE},//证件列表：护照
						{"REFCOUNTRY",REFCOUNTRY},//签发国家/地区  
						{"REFENSURNAME",REFENSURNAME},//英文姓氏
						{"REFENGIVENAME", REFENGIVENAME},//英文名字
						{"REFCHNNAME",REFCHNNAME},//中文姓名
						{"REFPASSNO",REFPASSNO},//证件号码
						{"REFSEX",REFSEX},//性别
						{"REFBIRTHDAY",REFBIRTHDAY},//出生日期
						{"REFIDNO",REFIDNO},//联系人身份证号码 
						{"REFPASSTYPE",REFPASSTYPE},//境证类型
						{"REFLXDH",REFLXDH},//联系电话    
						{"REFADDRESS",REFADDRESS},//住址  
						{"UNITNAME",UNITNAME},//工作单位

				}, new String[] { "YWBH" }, new NetCallBack() {

					public void successGoTo(ArrayList<HashMap<String, String>> value) {
						// The whole returned list goes to the result screen under "value", and
						// finish() removes this screen so going back does not return to it.
						Intent intent = new Intent(WgrjzApplyConfirmActivity.this, WgrjzApplyResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("value", value);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});
			}
		});
	}

	private void initData() {
		// Reads the Intent that started this screen; this local variable hides the field of the
		// same name.
		Intent intent = getIntent();
		//-----------预填单预览----------
		ENSURNAME = intent.getStringExtra("ENSURNAME");// 英文姓
		ENGIVENAME = intent.getStringExtra("ENGIVENAME");//英文名
		CHNNAME = intent.getStringExtra("CHNNAME");//中文名
		SEX = intent.getStringExtra("SEX");//性别
		SEXVALUE = intent.getStringExtra("SEXVALUE");//性别
		BIRTHDAY = intent.getStringExtra("BIRTHDAY");//出生日期
		COUNTRY = intent.getStringExtra("COUNTRY");//国家地区
		COUNTRYVALUE = intent.getStringExtra("COUNTRYVALUE");//国家地区
		BIRTHPLACE = intent.getStringExtra("BIRTHPLACE");//出生地
		PASSTYPE = intent.getStringExtra("PASSTYPE");//所持证件类型
		PASSNO = intent.getStringExtra("PASSNO");//所持证件号码
		PASSVALI = intent.getStringExtra("PASSVALI");//证件有效期至
		IDENTITY = intent.getStringExtra("IDENTITY");//旅游身份
		IDENTITYVALUE = intent.getStringExtra("IDENTITYVALUE");//旅游身份
		PHOTONO = intent.getStringExtra("PHOTONO");//现持证件号码
		OLDVISANO = intent.getStringExtra("OLDVISANO");//上次签证号码
		OLDAPPRUNIT = intent.getStringExtra("OLDAPPRUNIT");//上次签证单位
		OLDAPPRUNITVALUE = intent.getStringExtra("OLDAPPRUNITVALUE");//上次签证单位
		OLDVISATYPE = intent.getStringExtra("OLDVISATYPE");//上次签证种类
		OLDVISATYPEVALUE = intent.getStringExtra("OLDVISATYPEVALUE");//上次签证种类
		OLDVISAVALI = intent.getStringExtra("OLDVISAVALI");//上次签证有效期
		ENTERDATE = intent.getStringExtra("ENTERDATE");//入境日期
		POLICESTATION = intent.getStringExtra("POLICESTATION");//属地派出所
		TELEPHONE = intent.getStringExtra("TELEPHONE");//至址联系电话
		ADDRESS = intent.getStringExtra("ADDRESS");//至址地址
		APPLVISATYPE = intent.getStringExtra("APPLVISATYPE");//申请签证种类
		APPLVISATYPEVALUE = intent.getStringExtra("APPLVISATYPEVALUE");//申请签证种类
		SIGNRESN = intent.getStringExtra("SIGNRESN");//申请事由
		SIGNRESNVALUE	= intent.getStringExtra("SIGNRESNVALUE");//申请事由
		APPLVISATIME = intent.getStringExtra("APPLVISATIME");//预先参
		APPLVISATIMEVALUE = intent.getStringExtra("APPLVISATIMEVALUE");//预先参
		
		 REFTYPE = intent.getStringExtra("REFTYPE");//证件列表：护照  
		 // PASSTYPEVALUE is read here next to REFTYPE, but it is shown in sczjlxet as the text of
		 // the held document type.
		 PASSTYPEVALUE = intent.getStringExtra("PASSTYPEVALUE");//证件列表：护照  
		 REFCOUNTRY = intent.getStringExtra("REFCOUNTRY");//签发国家/地区  
		 REFENSURNAME = intent.getStringExtra("REFENSURNAME");//英文姓氏
		 REFENGIVENAME = intent.getStringExtra("REFENGIVENAME" );//英文名字
		 REFCHNNAME = intent.getStringExtra("REFCHNNAME");//中文姓名
		 REFPASSNO = intent.getStringExtra("REFPASSNO");//证件号码
		 REFSEX = intent.getStringExtra("REFSEX");//性别
		 REFBIRTHDAY = intent.getStringExtra("REFBIRTHDAY");//出生日期    
		 REFIDNO = intent.getStringExtra("REFIDNO");//联系人身份证号码 
		 REFPASSTYPE = intent.getStringExtra("REFPASSTYPE");//境证类型    
		 REFLXDH = intent.getStringExtra("REFLXDH");//联系电话    
		 REFADDRESS = intent.getStringExtra("REFADDRESS");//住址 
		 UNITNAME = intent.getStringExtra("UNITNAME");//工作单位    
		 
		 
		// Coded items show their VALUE text, while names, dates and numbers show the sent value
		// itself; xczjhmet shows OLDVISANO. ENGIVENAME, CHNNAME, BIRTHPLACE, PHOTONO, UNITNAME and
		// all REF fields have no view here and are sent without being shown.
		ywxet.setText(ENSURNAME);
		xbet.setText(SEXVALUE);
		csrqet.setText(BIRTHDAY);
		gjdqet.setText(COUNTRYVALUE);
		sczjlxet.setText(PASSTYPEVALUE);
		sczjhmet.setText(PASSNO);
		zjyxqzet.setText(PASSVALI);
		lhsfet.setText(IDENTITYVALUE);
		xczjhmet.setText(OLDVISANO);
		scqzqfdwet.setText(OLDAPPRUNITVALUE);
		xcqzzlet.setText(OLDVISATYPEVALUE);
		scjzyxqzet.setText(OLDVISAVALI);
		rjrqet.setText(ENTERDATE);
		sspcset.setText(POLICESTATION);
		zhlxdhet.setText(TELEPHONE);
		zsdzet.setText(ADDRESS);
		sqqzzlet.setText(APPLVISATYPEVALUE);
		sqsyet.setText(SIGNRESNVALUE);
		yxcset.setText(APPLVISATIMEVALUE);
		
		//-----------预填单预览-----------
	}

	private void initView() {
		// Each id must exist in the wgrjzconfirmapply layout; findViewById returns null for a
		// missing id, and initData would then fail on setText.
		ywxet = (TextView) findViewById(R.id.ywxet);
		xbet = (TextView) findViewById(R.id.xbet);
		csrqet = (TextView) findViewById(R.id.csrqet);
		gjdqet = (TextView) findViewById(R.id.gjdqet);
		sczjlxet = (TextView) findViewById(R.id.sczjlxet);
		sczjhmet = (TextView) findViewById(R.id.sczjhmet);
		zjyxqzet = (TextView) findViewById(R.id.zjyxqzet);
		lhsfet = (TextView) findViewById(R.id.lhsfet);
		xczjhmet = (TextView) findViewById(R.id.xczjhmet);
		scqzqfdwet = (TextView) findViewById(R.id.scqzqfdwet);
		xcqzzlet = (TextView) findViewById(R.id.xcqzzlet);
		scjzyxqzet = (TextView) findViewById(R.id.scjzyxqzet);
		rjrqet = (TextView) findViewById(R.id.rjrqet);
		sspcset = (TextView) findViewById(R.id.sspcset);
		zhlxdhet = (TextView) findViewById(R.id.zhlxdhet);
		zsdzet = (TextView) findViewById(R.id.zsdzet);
		sqqzzlet = (TextView) findViewById(R.id.sqqzzlet);
		sqsyet = (TextView) findViewById(R.id.sqsyet);
		yxcset = (TextView) findViewById(R.id.yxcset);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}

}
