/*
 * Collects application details for up to three application categories and then submits one booking
 * request. The categories are positions 0, 1 and 2 of immSqlbs, which the code labels 护照, 港澳 and
 * 台湾. onCreate reads the applicant data passed in the intent and picks the category list whose
 * user-type id matches yhlx. A multi-select dialog marks categories as checked and shows only
 * their sections. Inside a section, chained spinner listeners store each choice in a field and
 * fill the next spinner. The next button validates the visible fields and sends them with the
 * intent data through httpNetSq, whose callback either drops categories that are already booked or
 * opens the result screen.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.BzlbAdapter;
import norrira.tyjmt.adapter.ImmQwdTypeAdapter;
import norrira.tyjmt.adapter.ImmQzzlTypeAdapter;
import norrira.tyjmt.adapter.ImmSqlbItemTypeAdapter;
import norrira.tyjmt.adapter.ImmSqlbTypeAdapter;
import norrira.tyjmt.adapter.ImmSqrgxAdapter;
import norrira.tyjmt.adapter.SqlxAdapter;
import norrira.tyjmt.adapter.TrafficBusinessLQFSAdapter;
import norrira.tyjmt.bean.ImmBzlb;
import norrira.tyjmt.bean.ImmQwd;
import norrira.tyjmt.bean.ImmQzzl;
import norrira.tyjmt.bean.ImmRelative;
import norrira.tyjmt.bean.ImmSqlb;
import norrira.tyjmt.bean.ImmSqlbItem;
import norrira.tyjmt.bean.ImmSqlx;
import norrira.tyjmt.bean.ImmYhlx;
import norrira.tyjmt.bean.Lqfs;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Selections are kept in fields rather than read back from the spinners at submit time. For that
 * reason clearUnchecked must reset a category's fields when it is unchecked; otherwise its old ids
 * would still be validated and sent in the request.
 */
public class ImmBusBookingMessageActivity extends FrameActivity {
	/**
	 * 申请類型list
	 */
	private ArrayList<ImmSqlb> immSqlbs;
	/**
	 * 前往地list
	 */
	private ArrayList<ImmQwd> qwdList;
	/**
	 * 签证种类bean
	 */
	private ImmQzzl immQzzl;
	/**
	 * 香港签证種類
	 */
	private ImmQzzl hkgimmQzzl;
	/**
	 * 澳门签证種類
	 */
	private ImmQzzl macimmQzzl;
	/**
	 * 台湾签注种类bean
	 */
	private ImmQzzl twimmQzzl;
	/**
	 * 港澳出境事由bean
	 */
	private ImmSqlbItem gaimmSqlbItem;
	/**
	 * 台湾出境事由bean
	 */
	private ImmSqlbItem twimmSqlbItem;
	/**
	 * 申請業務類型bean
	 */
	private ImmSqlx immSqlx;
	/**
	 * 申請業務類型bean（台湾）
	 */
	private ImmSqlx twimmSqlx;
	/**
	 * 通行證辦證類型bean
	 */
	private ImmBzlb immBzlb;
	/**
	 * 通行證辦證類型bean（台湾）
	 */
	private ImmBzlb twimmBzlb;
	/**
	 * 护照辦證類型bean
	 */
	private ImmBzlb hzimmBzlb;
	/**
	 * 港澳与申请人关系
	 */
	private ImmRelative immRelative;
	/**
	 * 领取方式
	 */
	private Lqfs lqfsbean;
	/**
	 * 传入的codevalue列表
	 */
	private ArrayList<HashMap<String, String>> codelist;

	/**
	 * 前往地
	 */
	private ImmQwd immQwd;
	private Spinner qwd;
	private LinearLayout llqwd;
	/**
	 * 签证种类
	 */
	private Spinner qzzl;
	private LinearLayout llqzzl;
	/**
	 * 香港签证種類
	 */
	private Spinner hkgqzzl;
	private LinearLayout llhkgqzzl;
	/**
	 * 澳门签证種類
	 */
	private Spinner macqzzl;
	private LinearLayout llmacqzzl;
	/**
	 * 出境事由
	 */
	private Spinner cjsy;
	/**
	 * 申请類型(港澳)
	 */
	private Spinner sqlx;
	/**
	 * 申请類型(台湾)
	 */
	private Spinner twsqlx;
	/**
	 * 办证类型(港澳)
	 */
	private Spinner bzlb;
	private LinearLayout llbzlb;
	/**
	 * 办证类型(台湾)
	 */
	private Spinner twbzlb;
	/**
	 * 办证类型(护照)
	 */
	private Spinner hzbzlb;
	/**
	 * 台湾出境事由
	 */
	private Spinner twcjsy;
	/**
	 * 原通行证号码
	 */
	private LinearLayout ytxzhm;
	/**
	 * 原通行证有效期
	 */
	private LinearLayout llyxq;
	private EditText ytxhm;
	private TextView yxq;
	/**
	 * 证件信息主布局
	 */
	private LinearLayout gall, hzll, twll;
	/**
	 * 曾用名
	 */
	private LinearLayout cymjzll;
	private EditText cymjzet;
	/**
	 * 姓名
	 */
	private LinearLayout xmjzll;
	private EditText xmjzet;
	/**
	 * 曾持护照号码
	 */
	private LinearLayout cczjzll;
	private EditText cczjzet;
	/**
	 * 原台湾通行證号码
	 */
	private LinearLayout twytxzhm;
	/**
	 * 原台湾通行證有效期
	 */
	private LinearLayout lltwyxq;
	private EditText twytxhm;
	private TextView twyxq;
	/**
	 * 台湾签证种类
	 */
	private Spinner twqzzl;
	private LinearLayout lltwqzzl;
	/**
	 * 护照原通行证号码
	 */
	private LinearLayout hzytxzhm;
	/**
	 * 护照原通行证有效期
	 */
	private LinearLayout hzllyxq;
	private EditText hzytxhm;
	private TextView hzyxq;
	/**
	 * 收件人
	 */
	private LinearLayout someone;
	private EditText sjr;
	/**
	 * 地址
	 */
	private LinearLayout mail;
	private ImageView ivsjrdz;
	private EditText sddz;
	/**
	 * 邮政编码
	 */
	private LinearLayout dizhi;
	private EditText yzbm;
	/**
	 * 收件人联系电话
	 */
	private LinearLayout tel;
	private EditText sdlxdh;
	private Button nextbtn;
	/**
	 * 办证类型
	 */
	private TextView bzlxtv;
	/**
	 * 领取方式
	 */
	private Spinner lqfs;
	/**
	 * 与申请人关系
	 */
	private LinearLayout llysqrgx;
	/**
	 * 港澳亲属姓名
	 */
	private LinearLayout gaqsxmll;
	private EditText gaqsxmet;
	/**
	 * 港澳身份证明号码
	 */
	private LinearLayout gasfzhmll;
	private EditText gasfzhmet;
	/**
	 * 港澳亲属性别
	 */
	private LinearLayout gaqsxbmll;
	private TextView gaqsxbtv;

	private Intent intent;

	private Spinner ysqrgxsp;
	
	/**
	 * Counts the checked categories. It is recounted each time the selection dialog is confirmed
	 * or already-booked categories are removed. The next button refuses to submit while it is 0,
	 * and the value is sent as the zbnum parameter.
	 */
	private int zbnum = 0;

	private TextView title;

	/**
	 * Holds the key chosen from Consts.xbKey for the relative's sex. It stays empty until the user
	 * picks a value, and the relative check at submit treats empty as missing.
	 */
	private String gaqsxbid = "";

	/**
	 * Both requestWindowFeature calls come before setContentView, as the framework requires. The
	 * intent extras read here are captured by the listeners below and sent as is when the form is
	 * submitted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbookingmessage);
		intent = getIntent();
		String yhlx = intent.getStringExtra("yhlx");

		String grsbh = intent.getStringExtra("grsbh");

		// 身份证号
		String sfzh = intent.getStringExtra("sfzh");
		// 中文姓
		String zwx = intent.getStringExtra("zwx");
		// 中文名
		String zwm = intent.getStringExtra("zwm");
		// 英文名
		String ywm = intent.getStringExtra("ywm");
		// 英文姓
		String ywx = intent.getStringExtra("ywx");
		// 单位
		String sldw = intent.getStringExtra("sldw");
		// 预约日期
		String yyrq = intent.getStringExtra("yyrq");
		// 预约时间
		String yysj = intent.getStringExtra("yysj");
		// 受理单位名称地址
		String sldwmcdz = intent.getStringExtra("sldwmcdz");
		// 民族
		String mz = intent.getStringExtra("mz");
		// 出生地
		String csd = intent.getStringExtra("csd");
		String xb = intent.getStringExtra("xb");
		String hkszd = intent.getStringExtra("hkszd");
		String lxdh = intent.getStringExtra("lxdh");
		// 紧急情况联系人
		String jjqklxr = intent.getStringExtra("jjqklxr");
		// 紧急情况联系电话
		String jjqklxrdh = intent.getStringExtra("jjqklxrdh");
		// 单位组织机构代码
		String dwzzjgdm = intent.getStringExtra("dwzzjgdm");
		// 关系人证件信息
		String GXRZWM = intent.getStringExtra("GXRZWM");
		String GXRZWX = intent.getStringExtra("GXRZWX");
		String GXRSFZH = intent.getStringExtra("GXRSFZH");
		String GXRGRSBH = intent.getStringExtra("GXRGRSBH");
		// A list of maps. Its first entry's code becomes rcode in the request, and the whole list
		// is passed to the dictionary when destinations are filtered in
		// CjsySpinnerOnSelectedListener.
		codelist = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("codevalue");
		ArrayList<ImmYhlx> immYhlxs = new ImmDictionaryConsts().getImmYhlx();
		// The first ImmYhlx whose id equals yhlx supplies immSqlbs. Every later step indexes that
		// list by position 0, 1 or 2.
		for (int i = 0; i < immYhlxs.size(); i++) {
			if (immYhlxs.get(i).getId().equals(yhlx)) {
				immSqlbs = (ArrayList<ImmSqlb>) immYhlxs.get(i).getList();
				break;
			}
		}
		// 办证类型
		bzlxtv = (TextView) findViewById(R.id.bzlxtv);

		title = (TextView) findViewById(R.id.title);
		title.setText("填写申请信息");

		// 港澳总布局
		gall = (LinearLayout) findViewById(R.id.gall);
		hzll = (LinearLayout) findViewById(R.id.hzll);
		twll = (LinearLayout) findViewById(R.id.twll);
		cymjzll = (LinearLayout) findViewById(R.id.cymjzll);
		xmjzll = (LinearLayout) findViewById(R.id.xmjzll);
		cczjzll = (LinearLayout) findViewById(R.id.cczjzll);
		llysqrgx = (LinearLayout) findViewById(R.id.llysqrgx);
		gasfzhmll = (LinearLayout) findViewById(R.id.gasfzhmll);
		gaqsxmll = (LinearLayout) findViewById(R.id.gaqsxmll);
		gaqsxbmll = (LinearLayout) findViewById(R.id.gaqsxbmll);
		// 领取方式
		lqfs = (Spinner) findViewById(R.id.lqfs);
		// 收件人
		someone = (LinearLayout) findViewById(R.id.someone);
		// 地址
		mail = (LinearLayout) findViewById(R.id.mail);
		// 邮政编码
		dizhi = (LinearLayout) findViewById(R.id.dizhi);
		// 收件人联系电话
		tel = (LinearLayout) findViewById(R.id.tel);
		// 台湾签证种类
		lltwqzzl = (LinearLayout) findViewById(R.id.lltwqzzl);
		// 台湾原通行证号码
		twytxzhm = (LinearLayout) findViewById(R.id.twytxzhm);
		// 台湾原通行证有效期
		lltwyxq = (LinearLayout) findViewById(R.id.lltwyxq);
		llbzlb = (LinearLayout) findViewById(R.id.llbzlb);
		ysqrgxsp = (Spinner) findViewById(R.id.ysqrgxsp);
		gaqsxbtv = (TextView) findViewById(R.id.gaqsxbtv);
		// 台湾原通行证有效期
		twyxq = (TextView) findViewById(R.id.twyxq);
		// 台湾原通行证
		twytxhm = (EditText) findViewById(R.id.twytxhm);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		bzlb = (Spinner) findViewById(R.id.bzlb);
		sqlx = (Spinner) findViewById(R.id.sqlx);
		qwd = (Spinner) findViewById(R.id.qwd);
		cjsy = (Spinner) findViewById(R.id.cjsy);
		qzzl = (Spinner) findViewById(R.id.qzzl);
		twqzzl = (Spinner) findViewById(R.id.twqzzl);
		hkgqzzl = (Spinner) findViewById(R.id.hkgqzzl);
		macqzzl = (Spinner) findViewById(R.id.macqzzl);
		twsqlx = (Spinner) findViewById(R.id.twsqlx);
		twbzlb = (Spinner) findViewById(R.id.twbzlb);
		//护照办证类别
		hzbzlb = (Spinner) findViewById(R.id.hzbzlb);
		//台湾出境事由
		twcjsy = (Spinner) findViewById(R.id.twcjsy);
		sjr = (EditText) findViewById(R.id.sjr);
		sddz = (EditText) findViewById(R.id.sddz);
		yzbm = (EditText) findViewById(R.id.yzbm);
		sdlxdh = (EditText) findViewById(R.id.sdlxdh);
		ytxhm = (EditText) findViewById(R.id.ytxhm);
		cymjzet = (EditText) findViewById(R.id.cymjzet);
		xmjzet = (EditText) findViewById(R.id.xmjzet);
		cczjzet = (EditText) findViewById(R.id.cczjzet);
		yxq = (TextView) findViewById(R.id.yxq);
		gaqsxmet = (EditText) findViewById(R.id.gaqsxmet);
		gasfzhmet = (EditText) findViewById(R.id.gasfzhmet);
		ytxzhm = (LinearLayout) findViewById(R.id.ytxzhm);
		llyxq = (LinearLayout) findViewById(R.id.llyxq);
		llqwd = (LinearLayout) findViewById(R.id.llqwd);
		hzytxzhm = (LinearLayout) findViewById(R.id.hzytxzhm);
		hzllyxq = (LinearLayout) findViewById(R.id.hzllyxq);
		llqzzl = (LinearLayout) findViewById(R.id.llqzzl);
		llhkgqzzl = (LinearLayout) findViewById(R.id.llhkgqzzl);
		llmacqzzl = (LinearLayout) findViewById(R.id.llmacqzzl);
		hzytxhm = (EditText) findViewById(R.id.hzytxhm);
		hzyxq = (TextView) findViewById(R.id.hzyxq);

		// 办证类型多项选择框
		bzlxtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				AlertDialog.Builder builder = new AlertDialog.Builder(ImmBusBookingMessageActivity.this);
				builder.setTitle("请选择办证类型");
				// 取得自定义View
				View view = LayoutInflater.from(ImmBusBookingMessageActivity.this).inflate(R.layout.imm_sqlblist,
						null);
				ListView lv = (ListView) view.findViewById(R.id.sqlblv);
				// Only categories still marked in use are offered. ReGoTo clears that flag for
				// categories that are already booked, so they drop out of later dialogs.
				final ArrayList<ImmSqlb> immSqlbsDS = new ArrayList<ImmSqlb>();
				for (int i = 0; i < immSqlbs.size(); i++) {
					if (immSqlbs.get(i).isUse()) {
						immSqlbsDS.add(immSqlbs.get(i));
					}
				}
				final ImmSqlbTypeAdapter adapter = new ImmSqlbTypeAdapter(immSqlbsDS, ImmBusBookingMessageActivity.this);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The dialog list holds the same ImmSqlb objects as immSqlbs, so toggling
						// here changes immSqlbs directly. The flags stay toggled even if the
						// dialog is cancelled; only the confirm button recounts zbnum, updates the
						// sections and rebuilds the label.
						if (immSqlbsDS.get(position).isCheck()) {
							immSqlbsDS.get(position).setCheck(false);
						} else {
							immSqlbsDS.get(position).setCheck(true);

						}
						adapter.notifyDataSetChanged();
					}
				});
				// 设置自定义View
				builder.setView(view);
				// 设置“确定”按钮
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 汇总选中的类型
						String str = "";
						
						// Rebuilds the label and count from scratch. With the first and third
						// categories checked, str becomes "name0/name2/" and zbnum becomes 2. The
						// trailing slash is cut further down.
						zbnum = 0;
						for (int i = 0; i < immSqlbs.size(); i++) {
							if (immSqlbs.get(i).isCheck()) {
								str += immSqlbs.get(i).getName() + "/";
								zbnum++;
							}
						}

						// Runs before the sections are shown again, so unchecked categories lose
						// their stored selections before any init method fills spinners again.
						clearUnchecked();
						LogMgr.showLog("immSqlbs.get(0)==>" + immSqlbs.get(0).isCheck() + immSqlbs.get(0).getName());
						// 判断是否有护照
						if (immSqlbs.size() > 0 && immSqlbs.get(0).isCheck()) {
							hzll.setVisibility(View.VISIBLE);
							// A new adapter is set each time the dialog is confirmed with this
							// category checked, so the section's spinners are rebuilt from the
							// dictionary data.
							initHz();
						} else {
							hzll.setVisibility(View.GONE);
						}
						// 判断是否有港澳
						if (immSqlbs.size() > 1 && immSqlbs.get(1).isCheck()) {
							gall.setVisibility(View.VISIBLE);
							initGangAo();
						} else {
							gall.setVisibility(View.GONE);
						}
						// 判断是否有台湾
						if (immSqlbs.size() > 2 && immSqlbs.get(2).isCheck()) {
							twll.setVisibility(View.VISIBLE);
							initTw();
						} else {
							twll.setVisibility(View.GONE);
						}
						// The check guards the trim. With nothing checked str is empty, and
						// substring with length minus one would throw.
						if (str.indexOf("/") != -1) {
							str = str.substring(0, str.length() - 1);
						}
						bzlxtv.setText(str);

					}
				});
				// 显示按钮“取消”
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

		ivsjrdz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusBookingMessageActivity.this, MyAddressCheckActivity.class);
				// The chosen address comes back in onActivityResult under request code
				// ADDRESSCHECK.
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
		nextbtn = (Button) this.findViewById(R.id.nextbtn);
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(zbnum == 0){
					Toast.makeText(ImmBusBookingMessageActivity.this,"请选择要办理的业务",Toast.LENGTH_SHORT).show();
				}else{
				
				// All six original-permit values are read even when their sections are hidden, and
				// all of them are sent. Only the checks below depend on the selected type.
				String ytxhmtxt = ytxhm.getText().toString();
				String yxqtxt = yxq.getText().toString();
				String twytxhmtxt = twytxhm.getText().toString();
				String twyxqtxt = twyxq.getText().toString();
				String hzytxhmtxt = hzytxhm.getText().toString();
				String hzyxqtxt = hzyxq.getText().toString();
				// 港澳
				if (immSqlbs.size() > 1 && immSqlbs.get(1).getId().equals("102")) {
					// 办证类别为92时
					if (immBzlb != null && "92".equals(immBzlb.getId())) {
						// 判断原通行证号码
						if (!MyUtil.isNotNull(ytxhmtxt)) {
							errorRemind(ytxhm, "请输入原通行证号码");
							return;
						}
						if (!MyUtil.isNotNull(yxqtxt)) {
							Toast.makeText(ImmBusBookingMessageActivity.this, "请输入有效期", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// The same rule applies to the third category when its type id is 91, matching the
				// rows shown by TwBzlbSpinnerOnSelectedListener.
				if (immSqlbs.size() > 2 && immSqlbs.get(2).getId().equals("104")) {
					// 台湾
					if (twimmBzlb != null && "91".equals(twimmBzlb.getId())) {
						if (!MyUtil.isNotNull(twytxhmtxt)) {
							errorRemind(twytxhm, "请输入原通行证号码");
							return;
						}
						if (!MyUtil.isNotNull(twyxqtxt)) {
							Toast.makeText(ImmBusBookingMessageActivity.this, "请输入有效期", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// For the first category, type ids 21 and 31 require the original number and
				// expiry that HzBzlbSpinnerOnSelectedListener shows.
				if (immSqlbs.size() > 0 && immSqlbs.get(0).getId().equals("101")) {
					// 护照
					if (hzimmBzlb != null && ("21".equals(hzimmBzlb.getId()) || "31".equals(hzimmBzlb.getId()))) {
						if (!MyUtil.isNotNull(hzytxhmtxt)) {
							errorRemind(hzytxhm, "请输入原通行证号码");
							return;
						}
						if (!MyUtil.isNotNull(hzyxqtxt)) {
							Toast.makeText(ImmBusBookingMessageActivity.this, "请输入有效期", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
					
				String gaqsxmettxt = gaqsxmet.getText().toString();
				String gasfzhmettxt = gasfzhmet.getText().toString();
				// 判断港澳亲属信息
				if (gaimmSqlbItem != null && "10".equalsIgnoreCase(gaimmSqlbItem.getId())) {
					if(TextUtils.isEmpty(gaqsxmettxt)){
						errorRemind(gaqsxmet, "请输入港澳亲属姓名");
						return;
					}
					if(TextUtils.isEmpty(gaqsxbid)){
						Toast.makeText(ImmBusBookingMessageActivity.this, "请选择港澳亲属性别", Toast.LENGTH_SHORT).show();
						return;
					}
					if(TextUtils.isEmpty(gasfzhmettxt)){
						errorRemind(gasfzhmet, "请输入港澳身份证号码");
						return;
					}
				}
				String cymjzettxt = cymjzet.getText().toString();
				String xmjzettxt = xmjzet.getText().toString();
				String cczjzettxt = cczjzet.getText().toString();
				// Type id 93 shows the former-name rows in HzBzlbSpinnerOnSelectedListener, and
				// all three of those fields are required here.
				if (hzimmBzlb != null && "93".equals(hzimmBzlb.getId())) {
					if(TextUtils.isEmpty(cymjzettxt)){
						errorRemind(cymjzet, "请输入曾用名");
						return;
					}
					if(TextUtils.isEmpty(xmjzettxt)){
						errorRemind(xmjzet, "请输入姓名");
						return;
					}
					if(TextUtils.isEmpty(cczjzettxt)){
						errorRemind(cczjzet, "请输入曾持护照号码");
						return;
					}
				}
				String sjrtxt = sjr.getText().toString();
				String sddztxt = sddz.getText().toString();
				String yzbmtxt = yzbm.getText().toString();
				String sdlxdhtxt = sdlxdh.getText().toString();

				// Delivery details are required only when the collection method has id 1. The
				// postal code and the phone number must then also pass RegExpValidator's format
				// checks.
				if (lqfsbean != null && "1".equalsIgnoreCase(lqfsbean.getId())) {
					// 判断收件人
					if (!MyUtil.isNotNull(sjrtxt)) {
						errorRemind(sjr, "请输入收件人");
						return;
					}
					// 判断邮寄地址
					if (!MyUtil.isNotNull(sddztxt)) {
						errorRemind(sddz, "请输入速递地址");
						return;
					}
					// 判断邮政编码
					if (!MyUtil.isNotNull(yzbmtxt)) {
						errorRemind(yzbm, "请输入邮政编码");
						return;
					}
					if (!RegExpValidator.IsPostalcode(yzbmtxt)) {
						errorRemind(yzbm, "邮政编码格式错误");
						return;
					}
					// 判断收件人联系号码
					if (!MyUtil.isNotNull(sdlxdhtxt)) {
						errorRemind(sdlxdh, "请输入速递联系电话");
						return;
					}
					if (!RegExpValidator.IsHandset(sdlxdhtxt)) {
						errorRemind(sdlxdh, "联系电话格式错误");
						return;
					}
				}

				// Builds the second category's visa-type value. For destination HKG,MAC it joins
				// the two separate spinner ids with a comma, so ids 1 and 2 give "1,2", and a
				// missing side leaves its part empty, as in "1,". For any other destination it is
				// immQzzl's id, or empty when nothing is selected.
				String qzzl = "";
				/**
				 * 港澳签证种类值
				 */
				if (immSqlbs != null && immSqlbs.get(1).getId().equals("102")) {
						if (immQwd != null && "HKG,MAC".equalsIgnoreCase(immQwd.getId())) {
							String hkQzzl = "";
							if (hkgimmQzzl != null) {
								hkQzzl = hkgimmQzzl.getId();
							}
							LogMgr.showLog("hkQzzl==>" + hkQzzl);
							String macQzzl = "";
							if (macimmQzzl != null) {
								macQzzl = macimmQzzl.getId();
							}
							LogMgr.showLog("macQzzl==>" + macQzzl);
							qzzl = hkQzzl + "," + macQzzl;
							LogMgr.showLog("qzzl==>" + qzzl);
						} else {
							if (immQzzl != null) {
								qzzl = immQzzl.getId();
							}
							LogMgr.showLog("qzzl==>" + qzzl);
						}
					}

				// The tracking event is recorded only after every check has passed, just before
				// the request is built.
				UBTracker.onEvent(ImmBusBookingMessageActivity.this,
						MaiDianConsts.ywyytj_jmt);
				//申请类别ID
				String SQLB = "";
				String SQLB2 = "";
				String SQLB3 = "";
				if(immSqlbs!=null&&immSqlbs.size()>0&&immSqlbs.get(0).isCheck()){
					SQLB = immSqlbs.get(0).getId();
				}
				if(immSqlbs!=null&&immSqlbs.size()>1&&immSqlbs.get(1).isCheck()){
					SQLB2 = immSqlbs.get(1).getId();
				}
				if(immSqlbs!=null&&immSqlbs.size()>2&&immSqlbs.get(2).isCheck()){
					SQLB3 = immSqlbs.get(2).getId();
				}
				try {
					// Parameters come in numbered triples: the key without a suffix belongs to the
					// first category, suffix 2 to the second and suffix 3 to the third. Text that
					// may hold Chinese characters is URL-encoded as GBK. The relative and
					// former-name values are copied into all three slots. rcode is the first
					// codelist entry's code, or empty when the list is empty.
					httpNetSq(ImmBusBookingMessageActivity.this,
							Consts.JXT_YUYUESQ,
							new String[][] { { "zbnum", zbnum+"" }, { "sfzh", sfzh},
								 {"zwx",zwx}, {"ywx",ywx},{"zwm",zwm},
								 {"ywm",ywm},{"mz", mz}, {"csd",csd}, 
								 {"XB",xb},{"hkszd",hkszd},{"lxdh",lxdh},
								 {"JJQKLXR", jjqklxr}, {"JJQKLXRDH", jjqklxrdh},
								{ "SQLX", ""}, {"SQLX2", immSqlx!=null?immSqlx.getId():""}, {"SQLX3",twimmSqlx!=null?twimmSqlx.getId():""},
								{ "SQLB", SQLB}, {"SQLB2", SQLB2}, {"SQLB3", SQLB3},
								{ "CJSY", ""}, {"CJSY2", gaimmSqlbItem!=null?gaimmSqlbItem.getId():""}, {"CJSY3",twimmSqlbItem!=null?twimmSqlbItem.getId():""},
								{"BZLB", hzimmBzlb!=null?hzimmBzlb.getId():""}, {"BZLB2", immBzlb!=null?immBzlb.getId():""}, {"BZLB3", twimmBzlb!=null?twimmBzlb.getId():""},
								{"XCZJHM", hzytxhmtxt}, {"XCZJHM2", ytxhmtxt}, {"XCZJHM3", twytxhmtxt},
								 {"XCZJYXQZ",hzyxqtxt },{"XCZJYXQZ2",yxqtxt},{"XCZJYXQZ3",twyxqtxt},
								{"QWD", ""}, {"QWD2", immQwd!=null?immQwd.getId():""}, {"QWD3", ""},
								{"QZZL", ""}, {"QZZL2",qzzl }, {"QZZL3", twimmQzzl!=null?twimmQzzl.getId():""},
								{"GAQSZWXM", URLEncoder.encode(gaqsxmettxt,"GBK")}, {"GAQSZWXM2", URLEncoder.encode(gaqsxmettxt,"GBK")}, {"GAQSZWXM3", URLEncoder.encode(gaqsxmettxt,"GBK")},
								{"GAQSXB",gaqsxbid},{"GAQSXB2",gaqsxbid},{"GAQSXB3",gaqsxbid},
								{"GAQSSFZHM",gasfzhmettxt},{"GAQSSFZHM2",gasfzhmettxt},{"GAQSSFZHM3",gasfzhmettxt},
								{ "YSQRGX", immRelative != null ? immRelative.getId() : ""}, { "YSQRGX2", immRelative != null ? immRelative.getId() : ""}, {"YSQRGX3", immRelative!=null?immRelative.getId():""},
								{"ZYMJZ",URLEncoder.encode(cymjzettxt,"GBK")},{"ZYMJZ2",URLEncoder.encode(cymjzettxt,"GBK")},{"ZYMJZ3",URLEncoder.encode(cymjzettxt,"GBK")},
								{"NAMEADD",URLEncoder.encode(xmjzettxt,"GBK")},{"NAMEADD2",URLEncoder.encode(xmjzettxt,"GBK")},{"NAMEADD3",URLEncoder.encode(xmjzettxt,"GBK")},
								{"HZHMOLD", cczjzettxt}, {"HZHMOLD2", cczjzettxt}, {"HZHMOLD3", cczjzettxt},
								 {"sldw", sldw }, {"wsyyrq", yyrq}, {"wsyysj", yysj},
								 {"sfxtkzd", lqfsbean != null ? lqfsbean.getId() : ""},
								 {"emsdz", URLEncoder.encode(sddztxt,"GBK")},
								 {"sjr", URLEncoder.encode(sjrtxt,"GBK")},
								 {"yzbm", URLEncoder.encode(yzbmtxt,"GBK")},
								 {"sjrlxdh", URLEncoder.encode(sdlxdhtxt,"GBK")},
								  { "usertype", yhlx}, { "rcode", codelist.size() > 0 ? codelist.get(0).get("code") : "" },
								  { "shbxzh", grsbh}, { "GRSBH", grsbh}, { "dwzzjgdm", dwzzjgdm },
								 { "DWZZJGDM",dwzzjgdm },{ "GXRZWX",GXRZWX},{ "GXRZWM",GXRZWM},{ "GXRSFZH", GXRSFZH},
								 { "GXRGRSBH",GXRGRSBH}},new String[] { "yyywbh","bookingcode","wsyyrq","wsyysj","jhbm"}, new FrameActivity.NetCallBack() {

								// msg lists the ids of categories that are already booked. Each
								// category id found in it adds that category's label; for example,
								// a msg holding the first two ids gives "您已预约有效的护照,港澳". The
								// trailing comma is then cut and the fixed suffix is appended.
								public void ReGoTo(final String msg) {
									
									AlertDialog.Builder builder = new AlertDialog.Builder(
											ImmBusBookingMessageActivity.this);
									builder.setIcon(R.drawable.icon);
									builder.setTitle("温馨提示");
									String msgresult = "您已预约有效的";
									if(immSqlbs.size() > 0 && msg.contains(immSqlbs.get(0).getId())){
										msgresult += "护照,";
									}
									if(immSqlbs.size() > 0 && msg.contains(immSqlbs.get(1).getId())){
										msgresult += "港澳,";
									}
									if(immSqlbs.size() > 0 && msg.contains(immSqlbs.get(2).getId())){
										msgresult += "台湾";
									}
									if(msgresult.lastIndexOf(",")==(msgresult.length()-1)){
										msgresult = msgresult.substring(0, msgresult.length() - 1);
									}
									msgresult +="业务,请勿重复申请。";
									builder.setMessage(msgresult);
									// 设置“确定”按钮
									builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {  
										public void onClick(DialogInterface dialog, int whichButton) {
											// Marks each already-booked category as unused and
											// unchecked, so it leaves the selection dialog. It
											// then recounts zbnum, clears stale selections and
											// rebuilds the label the same way the confirm button
											// does.
											if(!TextUtils.isEmpty(msg)){
												//去掉重复的选项
												for(int j = 0 ; j < immSqlbs.size() ; j++){
													if(msg.contains(immSqlbs.get(j).getId())){
														immSqlbs.get(j).setUse(false);
														immSqlbs.get(j).setCheck(false);
													}
												}
												String str = "";
												
												zbnum = 0;
												for (int i = 0; i < immSqlbs.size(); i++) {
													if (immSqlbs.get(i).isCheck()) {
														str += immSqlbs.get(i).getName() + "/";
														zbnum++;
													}
												}

												clearUnchecked();
												// 判断是否有护照
												if (immSqlbs.size() > 0 && !immSqlbs.get(0).isCheck()) {
													hzll.setVisibility(View.GONE);
												}else{
													hzll.setVisibility(View.VISIBLE);
												}
												// 判断是否有港澳
												if (immSqlbs.size() > 1 && !immSqlbs.get(1).isCheck()) {
													gall.setVisibility(View.GONE);
												}else{
													gall.setVisibility(View.VISIBLE);
												}
												// 判断是否有台湾
												if (immSqlbs.size() > 2 && !immSqlbs.get(2).isCheck()) {
													twll.setVisibility(View.GONE);
												}else{
													twll.setVisibility(View.VISIBLE);
												}
												if (str.indexOf("/") != -1) {
													str = str.substring(0, str.length() - 1);
												}
												bzlxtv.setText(str);
											}
											dialog.dismiss();	
										}
									});
									builder.create().show();
									
								}

								// An empty map is appended to the server rows before they are
								// passed on. The result screen also receives the category list,
								// both exit-reason beans, and the booking date, time and unit
								// address. finish() removes this form from the back stack.
								public void successGoTo(final ArrayList<HashMap<String, String>> listmap) {
									final Intent intent1 = new Intent();
									intent1.setClass(ImmBusBookingMessageActivity.this,	ImmBusBookingResultActivity.class);
									listmap.add(new HashMap<String, String>());
									
									final Bundle bundle = new Bundle();
									bundle.putSerializable("value", listmap);
									
									intent1.putExtra("yysj", yysj);
									intent1.putExtra("yyrq", yyrq);
									intent1.putExtra("sldwmcdz", sldwmcdz);
									bundle.putSerializable("sqlbvalue", immSqlbs);
									bundle.putSerializable("gacjsyvalue", gaimmSqlbItem);
									bundle.putSerializable("twcjsyvalue", twimmSqlbItem);
									intent1.putExtras(bundle);
									startActivity(intent1);
									finish();
								}

							});

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			}
		});
		// The collection-method spinner is set up once, outside every category, because the
		// delivery fields belong to the whole request.
		lqfsSpinner();
	}

	/**
	 * 初始化台湾信息
	 */
	private void initTw() {
		// Request code 7776 sends the picked date to twyxq in onActivityResult.
		twyxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusBookingMessageActivity.this, ShowDatePickerActivity.class);
				startActivityForResult(intent, 7776);
			}
		});
		initTwSqlxSpinner();
		initTwCjsySpinner();
	}

	/**
	 * 清除未选中类别的已选项
	 */
	private void clearUnchecked() {
		// Nulls the stored selections of each unchecked category so they are neither validated nor
		// sent. Checked categories keep theirs. The relation to the applicant is reset together
		// with the second category.
		if (immSqlbs.size() > 0 && !immSqlbs.get(0).isCheck()) {
			hzimmBzlb = null;
		}
		if (immSqlbs.size() > 1 && !immSqlbs.get(1).isCheck()) {
			immSqlx = null;
			immBzlb = null;
			gaimmSqlbItem = null;
			immQwd = null;
			immQzzl = null;
			hkgimmQzzl = null;
			macimmQzzl = null;
			immRelative = null;
		}
		if (immSqlbs.size() > 2 && !immSqlbs.get(2).isCheck()) {
			twimmSqlx = null;
			twimmBzlb = null;
			twimmSqlbItem = null;
			twimmQzzl = null;
		}
	}

	/**
	 * 台湾出境事由
	 */
	public void initTwCjsySpinner() {

		// Position 2's item list fills the exit-reason spinner. Its listener then loads the visa
		// types that match the chosen reason.
		if (immSqlbs.size() > 2) {
			ImmSqlbItemTypeAdapter adapter = new ImmSqlbItemTypeAdapter(immSqlbs.get(2).getList(),
					ImmBusBookingMessageActivity.this);
			twcjsy.setAdapter(adapter);
			twcjsy.setOnItemSelectedListener(new CjsyTwSpinnerOnSelectedListener());

		}

	}

	/**
	 * 台湾签证种类下拉列表
	 * 
	 * @param immQzzls
	 */
	public void inittwqzzlSpinner(List<ImmQzzl> immQzzls) {

		// Called from CjsyTwSpinnerOnSelectedListener only when the chosen reason has visa types.
		// The selection is stored in twimmQzzl.
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzls, ImmBusBookingMessageActivity.this);
		twqzzl.setPrompt("签注种类");
		twqzzl.setAdapter(adapter);
		twqzzl.setOnItemSelectedListener(new TwQzzlSpinnerOnSelectedListener());

	}

	/**
	 * 初始化台湾申请类型下拉框
	 */
	private void initTwSqlxSpinner() {
		// Picking an application type fills the issue-type spinner through
		// TwSqlxSpinnerOnSelectedListener.
		if (immSqlbs.size() > 2) {
			twsqlx.setPrompt("申请类型");
			SqlxAdapter adapter = new SqlxAdapter(immSqlbs.get(2).getListSqlx(), ImmBusBookingMessageActivity.this);
			twsqlx.setAdapter(adapter);
			twsqlx.setOnItemSelectedListener(new TwSqlxSpinnerOnSelectedListener());
		}

	}

	/**
	 * 初始化办证类型（台湾）信息下拉框
	 * 
	 * @param immBzlbs
	 */
	private void initTwBzlbSpinner(List<ImmBzlb> immBzlbs) {
		// Receives the chosen application type's list. The selection is stored in twimmBzlb, whose
		// id decides whether the original-permit rows are shown and required.
		twbzlb.setPrompt("办证类别");
		BzlbAdapter adapter = new BzlbAdapter(immBzlbs, ImmBusBookingMessageActivity.this);
		twbzlb.setAdapter(adapter);
		twbzlb.setOnItemSelectedListener(new TwBzlbSpinnerOnSelectedListener());

	}

	/**
	 * 初始化护照信息
	 */
	private void initHz() {
		// Request code 6666 sends the picked date to hzyxq in onActivityResult.
		hzyxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusBookingMessageActivity.this, ShowDatePickerActivity.class);
				startActivityForResult(intent, 6666);
			}
		});
		initHzBzlbSpinner();

	}

	/**
	 * 初始化办证类型（护照）信息下拉框
	 */
	public void initHzBzlbSpinner() {
		if (immSqlbs.size() > 0) {
			hzbzlb.setPrompt("办证类别");
			// The first category has no application-type spinner. Its issue types come from the
			// first ImmSqlx in that category's type list.
			BzlbAdapter adapter = new BzlbAdapter(((ImmSqlx) immSqlbs.get(0).getListSqlx().get(0)).getList(),
					ImmBusBookingMessageActivity.this);
			hzbzlb.setAdapter(adapter);
			hzbzlb.setOnItemSelectedListener(new HzBzlbSpinnerOnSelectedListener());
		}

	}

	/**
	 * 领取方式
	 */
	public void lqfsSpinner() {
		// Options come from ImmDictionaryConsts.getLqfs, and the chosen bean is stored in
		// lqfsbean, which is sent as sfxtkzd.
		lqfs.setPrompt("选择领取方式");
		TrafficBusinessLQFSAdapter adapter = new TrafficBusinessLQFSAdapter(
				new ImmDictionaryConsts().getLqfs(), ImmBusBookingMessageActivity.this);
		lqfs.setAdapter(adapter);
		lqfs.setOnItemSelectedListener(new LqfsSpinnerOnSelectedListener());
	}

	/**
	 * 初始化港澳信息
	 */
	private void initGangAo() {
		// Request code 8886 sends the picked date to yxq in onActivityResult.
		yxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusBookingMessageActivity.this, ShowDatePickerActivity.class);
				startActivityForResult(intent, 8886);
			}
		});
		gaqsxbtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// xbValues and xbKey are read at the same position, so the two arrays must stay
				// aligned. The label shows the value and gaqsxbid stores the key.
				lqfsDialog("请选择", Consts.xbValues, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						gaqsxbtv.setText(Consts.xbValues[position]);
						gaqsxbtv.setTextColor(getResources().getColor(R.color.blue));
						gaqsxbid = Consts.xbKey[position];
					}
				});
			}
		});
		// Sets up the application-type, exit-reason and relation spinners. The destination spinner
		// is filled later, by the exit-reason listener.
		initGangAoSqlxSpinner();
		initGangAoCjsySpinner();
		initsqrgxSpinner();

	}

	// 与申请人关系
	public void initsqrgxSpinner() {
		ysqrgxsp.setPrompt("与申请人关系");
		// The selection is stored in immRelative, which is sent in all three YSQRGX slots.
		ImmSqrgxAdapter adapter = new ImmSqrgxAdapter(new ImmDictionaryConsts().getImmRelative(),
				ImmBusBookingMessageActivity.this);
		ysqrgxsp.setAdapter(adapter);
		ysqrgxsp.setOnItemSelectedListener(new SqrgxSpinnerOnSelectedListener());
	}

	/**
	 * Fills the destination spinner from qwdList after CjsySpinnerOnSelectedListener has filtered
	 * it. When qwdList is null, the destination row is hidden instead.
	 */
	public void initGangAoQwdSpinner() {
		if (qwdList != null) {

			qwd.setPrompt("前往地");
			ImmQwdTypeAdapter adapter = new ImmQwdTypeAdapter(qwdList, ImmBusBookingMessageActivity.this);
			qwd.setAdapter(adapter);
			qwd.setOnItemSelectedListener(new QwdSpinnerOnSelectedListener());
		} else {
			llqwd.setVisibility(View.GONE);
		}
	}

	/**
	 * 签注种类下拉列表
	 */
	public void initqzzlSpinner(List<ImmQzzl> immQzzls) {

		// Used for destinations other than HKG,MAC. The choice is stored in immQzzl.
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzls, ImmBusBookingMessageActivity.this);
		qzzl.setPrompt("签注种类");
		qzzl.setAdapter(adapter);
		qzzl.setOnItemSelectedListener(new QzzlSpinnerOnSelectedListener());

	}

	/**
	 * 港澳出境事由下拉框
	 */
	public void initGangAoCjsySpinner() {
		if (immSqlbs.size() > 1) {
			ImmSqlbItemTypeAdapter adapter = new ImmSqlbItemTypeAdapter(immSqlbs.get(1).getList(),
					ImmBusBookingMessageActivity.this);
			cjsy.setPrompt("出境事由");
			cjsy.setAdapter(adapter);
			cjsy.setOnItemSelectedListener(new CjsySpinnerOnSelectedListener());

		}

	}

	/**
	 * 初始化港澳申请类型下拉框
	 */
	public void initGangAoSqlxSpinner() {
		// Each application type carries its own list of issue types, which
		// SqlxSpinnerOnSelectedListener loads into the bzlb spinner.
		if (immSqlbs.size() > 1) {
			SqlxAdapter adapter = new SqlxAdapter(immSqlbs.get(1).getListSqlx(), ImmBusBookingMessageActivity.this);
			sqlx.setPrompt("申请类型");
			sqlx.setAdapter(adapter);
			sqlx.setOnItemSelectedListener(new SqlxSpinnerOnSelectedListener());
		}

	}

	/**
	 * 初始化办证类型（港澳）信息下拉框
	 * 
	 * @param immBzlbs
	 */
	public void initGangAobzlbSpinner(List<ImmBzlb> immBzlbs) {
		// A new adapter replaces the previous list each time the application type changes.
		BzlbAdapter adapter = new BzlbAdapter(immBzlbs, ImmBusBookingMessageActivity.this);
		bzlb.setPrompt("办证类别");
		bzlb.setAdapter(adapter);

		bzlb.setOnItemSelectedListener(new BzlbSpinnerOnSelectedListener());
	}

	/**
	 * Fills the hkgqzzl spinner. QwdSpinnerOnSelectedListener passes it the HKG,MAC destination's
	 * getList, and initSpinner4 its getList1. The choices are stored in hkgimmQzzl and macimmQzzl.
	 */
	public void initSpinner5(List<ImmQzzl> immQzzls) {
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzls,
				ImmBusBookingMessageActivity.this);

		hkgqzzl.setAdapter(adapter);
		hkgqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener5());

	}

	public void initSpinner4(List<ImmQzzl> immQzzls) {
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzls,
				ImmBusBookingMessageActivity.this);

		macqzzl.setAdapter(adapter);
		macqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener4());

	}

	/**
	 * Each request code maps to one target view, and a cancelled picker leaves that view
	 * unchanged. For ADDRESSCHECK, the map's dz key fills the address and yb fills the postal
	 * code; the recipient and phone keep what was typed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 8886) {
			if (resultCode == RESULT_OK) {
				String time = data.getStringExtra("value");
				yxq.setText(time);
			}
		}
		if (requestCode == 7776) {
			if (resultCode == RESULT_OK) {
				String time = data.getStringExtra("value");
				twyxq.setText(time);
			}
		}
		if (requestCode == 6666) {
			if (resultCode == RESULT_OK) {
				String time = data.getStringExtra("value");
				hzyxq.setText(time);
			}
		}
		if (requestCode == ADDRESSCHECK) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
					sddz.setText(hashMap.get("dz"));
					yzbm.setText(hashMap.get("yb"));
				}
			}
		}
	}

	/**
	 * Request code for MyAddressCheckActivity. It differs from the three date-picker request
	 * codes.
	 */
	private Integer ADDRESSCHECK = 1234;

	/**
	 * 出境事由
	 */
	class CjsySpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			// A null item is ignored, so the previous selection stays in place.
			if (adapterView.getItemAtPosition(position) == null)
				return;
			gaimmSqlbItem = (ImmSqlbItem) adapterView
					.getItemAtPosition(position);
			if ("10".equalsIgnoreCase(gaimmSqlbItem.getId())) {
				llysqrgx.setVisibility(View.VISIBLE);
				gasfzhmll.setVisibility(View.VISIBLE);
				gaqsxmll.setVisibility(View.VISIBLE);
				gaqsxbmll.setVisibility(View.VISIBLE);
			} else {
				llysqrgx.setVisibility(View.GONE);
				gasfzhmll.setVisibility(View.GONE);
				gaqsxmll.setVisibility(View.GONE);
				gaqsxbmll.setVisibility(View.GONE);
			}
			// Destinations come from the dictionary, filtered by the reason id and codelist. Any
			// destination with an empty first list is dropped, and HKG,MAC is also dropped when
			// its second list is empty. The items to drop are collected first and removed with
			// removeAll, so the loop index is not disturbed.
			qwdList = new ImmDictionaryConsts()
					.getImmQzzl(gaimmSqlbItem.getId(),codelist);
			ArrayList<ImmQwd> qwdListTemp = new ArrayList<ImmQwd>();
			for(int i = 0; i < qwdList.size();i++){
				if(qwdList.get(i).getList().size() == 0){
					qwdListTemp.add(qwdList.get(i));
				}
				//港澳异常
				if("HKG,MAC".equalsIgnoreCase(qwdList.get(i).getId())){
					if(qwdList.get(i).getList().size() == 0 || qwdList.get(i).getList1().size() == 0){
						qwdListTemp.add(qwdList.get(i));
					}
				}
			}
			qwdList.removeAll(qwdListTemp);
			initGangAoQwdSpinner();

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 台湾出境事由
	 */
	class CjsyTwSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			twimmSqlbItem = (ImmSqlbItem) adapterView
					.getItemAtPosition(position);
			// When the reason has no visa types, the row is hidden and the spinner is not
			// refilled.
			ArrayList<ImmQzzl> immQzzls = new ImmDictionaryConsts().getImmQzzl(twimmSqlbItem.getId());

			if (immQzzls.size() > 0) {

				inittwqzzlSpinner(immQzzls);
				lltwqzzl.setVisibility(View.VISIBLE);
			} else {
				lltwqzzl.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择申请类型
	 */
	class SqlxSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			immSqlx = (ImmSqlx) adapterView
					.getItemAtPosition(position);
			// Spinners report their first item after a new adapter is set, so this chain carries
			// on by itself and immBzlb gets a default from the new list.
			initGangAobzlbSpinner(immSqlx.getList());
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择申请类型（台湾）
	 */
	class TwSqlxSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			twimmSqlx = (ImmSqlx) adapterView
					.getItemAtPosition(position);
			initTwBzlbSpinner(twimmSqlx.getList());

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择办证类型（护照）
	 */
	class HzBzlbSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			hzimmBzlb = (ImmBzlb) adapterView
					.getItemAtPosition(position);
			// Id 93 shows the former-name rows, and ids 21 or 31 show the original-number and
			// expiry rows. The same ids drive the checks in the next button.
			if ("93".equals(hzimmBzlb.getId())) {
				cymjzll.setVisibility(View.VISIBLE);
				xmjzll.setVisibility(View.VISIBLE);
				cczjzll.setVisibility(View.VISIBLE);
			} else {
				cymjzll.setVisibility(View.GONE);
				xmjzll.setVisibility(View.GONE);
				cczjzll.setVisibility(View.GONE);
			}
			if ("21".equals(hzimmBzlb.getId()) || "31".equals(hzimmBzlb.getId())) {
				hzytxzhm.setVisibility(View.VISIBLE);
				hzllyxq.setVisibility(View.VISIBLE);
			} else {
				hzytxzhm.setVisibility(View.GONE);
				hzllyxq.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择办证类型（港澳）
	 */
	class BzlbSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			immBzlb = (ImmBzlb) adapterView
					.getItemAtPosition(position);
			LogMgr.showLog("bzib.id==>" + immBzlb.getId());
			// Id 92 shows the original permit rows that the next button then requires.
			if ("92".equals(immBzlb.getId())) {
				ytxzhm.setVisibility(View.VISIBLE);
				llyxq.setVisibility(View.VISIBLE);
			} else {
				ytxzhm.setVisibility(View.GONE);
				llyxq.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择办证类型（台湾）
	 */
	class TwBzlbSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			twimmBzlb = (ImmBzlb) adapterView
					.getItemAtPosition(position);
			// Id 91 shows the original permit rows that the next button then requires for the
			// third category.
			if ("91".equals(twimmBzlb.getId())) {
				twytxzhm.setVisibility(View.VISIBLE);
				lltwyxq.setVisibility(View.VISIBLE);
			} else {
				twytxzhm.setVisibility(View.GONE);
				lltwyxq.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择领取方式
	 */
	class LqfsSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			lqfsbean = (Lqfs) adapterView
					.getItemAtPosition(position);
			// Only id 0 hides the delivery rows, and every other id shows them. Validation at
			// submit, however, runs only for id 1.
			if ("0".equalsIgnoreCase(lqfsbean.getId())) {
				someone.setVisibility(View.GONE);
				mail.setVisibility(View.GONE);
				tel.setVisibility(View.GONE);
				dizhi.setVisibility(View.GONE);
			} else {
				someone.setVisibility(View.VISIBLE);
				mail.setVisibility(View.VISIBLE);
				tel.setVisibility(View.VISIBLE);
				dizhi.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 与申请人关系
	 */
	class SqrgxSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			immRelative = (ImmRelative) adapterView
					.getItemAtPosition(position);

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择签注种类
	 */
	class QzzlSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			immQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 台湾签证种类下拉列表
	 */
	class TwQzzlSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			twimmQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择前往地
	 */
	class QwdSpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			immQwd = (ImmQwd) adapterView
					.getItemAtPosition(position);
			// A destination with no visa types hides all three rows. HKG,MAC shows the two
			// separate spinners, and any other destination uses the single qzzl spinner.
			if(immQwd.getList().size() == 0){
				llqzzl.setVisibility(View.GONE);
				llhkgqzzl.setVisibility(View.GONE);
				llmacqzzl.setVisibility(View.GONE);
			}else if ("HKG,MAC".equalsIgnoreCase(immQwd.getId())) {
				llqzzl.setVisibility(View.GONE);
				llhkgqzzl.setVisibility(View.VISIBLE);
				llmacqzzl.setVisibility(View.VISIBLE);
				initSpinner5(immQwd.getList());
				initSpinner4(immQwd.getList1());
			} else {
				llqzzl.setVisibility(View.VISIBLE);
				llhkgqzzl.setVisibility(View.GONE);
				llmacqzzl.setVisibility(View.GONE);
				initqzzlSpinner(immQwd.getList());
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择香港签注种类
	 */
	class SpinnerOnSelectedListener5 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			hkgimmQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 选择澳门签注种类
	 */
	class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) == null)
				return;
			macimmQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);
			LogMgr.showLog("macimmQzzl ==>" + macimmQzzl);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

}
