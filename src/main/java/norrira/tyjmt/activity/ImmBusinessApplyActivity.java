/*
 * Collects an applicant's details for an exit-entry document request and submits them to the
 * server. onCreate reads the launching extras, fills a destination spinner from a dictionary
 * chosen by returnCode and the tag, and shows the extra form sections for that tag. The
 * destination listener rebuilds either one endorsement spinner or a Hong Kong and a Macau pair.
 * Each spinner listener writes its choice into a shared field, which the submit handler reads
 * after it validates the inputs. A successful request opens the success screen and closes this
 * form.
 */
package norrira.tyjmt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ImmQwdTypeAdapter;
import norrira.tyjmt.adapter.ImmQzzlTypeAdapter;
import norrira.tyjmt.bean.ImmQwd;
import norrira.tyjmt.bean.ImmQzzl;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出入境证件办理
 *
 */
public class ImmBusinessApplyActivity extends FrameActivity {
	private Intent intent;
	private TextView title;
	/**
	 * Input fields, all read as text only when the submit button is tapped.
	 */
	private EditText name, tel_number, name2, address, mail_number,sfzhm,xzz,poxm,lyfbh,badwjgmc;
	private ImageView ivsjrdz;
	private RadioButton need2, unneed2;
	private LinearLayout someone, mail,dizhi;
	private LinearLayout peiou ,fapiao,jgmingchen,shengfenz,xianzz;
	private LinearLayout llqzzl,llhkgqzzl,llmacqzzl;
	private Spinner sqqw,qzzl,macqzzl,hkgqzzl;
	/**
	 * Destinations for the tag-derived type, with the combined "HKG,MAC" entry taken out unless
	 * the user is travelling to both.
	 */
	private ArrayList<ImmQwd> qwdList;
	/**
	 * Last destination reported by the first spinner's listener; at submit its id decides whether
	 * one endorsement id or two comma-joined ids are sent.
	 */
	private ImmQwd immQwd;
	/**
	 * immQzzl is used for a single destination; hkgimmQzzl and macimmQzzl are used only for the
	 * combined "HKG,MAC" destination.
	 */
	private ImmQzzl immQzzl,hkgimmQzzl,macimmQzzl;
	
	/**
	 * Set in onCreate to the same code as the dictionary type for the tag, and sent as the cjsy
	 * parameter.
	 */
	String cjsy = "";
	// 领取方式 1 为寄出 0 为自取
	String qzfs = "";
	private Button surebtn;
	ProgressDialog dialog ;
	// 选择寄送地址和邮编的请求码
	private Integer ADDRESSCHECK = 1234;
	int Result;
	String msg;
	String messageneed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_apply);
		title = (TextView) findViewById(R.id.title);
		title.setText("填写申请信息");
		intent = getIntent();
		// 办理类型
		String tag = this.getIntent().getStringExtra("tag");
		// txzh, csrq and code are effectively final locals, so the submit listener captures them
		// and sends them unchanged.
		String txzh = this.getIntent().getStringExtra("txzh");
		// 出生日期
		String csrq = this.getIntent().getStringExtra("csrq");
		// 验证码
		String code = this.getIntent().getStringExtra("code");
		
		String returnCode = this.getIntent().getStringExtra("returnCode");
		// 是否港澳同行
		String togethergohkgmac = this.getIntent().getStringExtra("togethergohkgmac");
		name = (EditText) findViewById(R.id.name);
		tel_number = (EditText) findViewById(R.id.tel_number);
		name2 = (EditText) findViewById(R.id.name2);
		address = (EditText) findViewById(R.id.address);
		mail_number = (EditText) findViewById(R.id.mail_number);
		sfzhm = (EditText) findViewById(R.id.sfzhm);
		xzz = (EditText) findViewById(R.id.xzz);
		poxm = (EditText) findViewById(R.id.poxm);
		lyfbh = (EditText) findViewById(R.id.lyfbh);
		badwjgmc = (EditText) findViewById(R.id.badwjgmc);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		someone = (LinearLayout) findViewById(R.id.someone);
		mail = (LinearLayout) findViewById(R.id.mail);
		dizhi = (LinearLayout) findViewById(R.id.dizhi);
		fapiao = (LinearLayout) findViewById(R.id.fapiao);
		jgmingchen = (LinearLayout) findViewById(R.id.jgmingchen);
		shengfenz = (LinearLayout) findViewById(R.id.shengfenz);
		xianzz = (LinearLayout) findViewById(R.id.xianzz);
		peiou = (LinearLayout) findViewById(R.id.peiou);
		sqqw = (Spinner) findViewById(R.id.sqqw);
		qzzl = (Spinner) findViewById(R.id.qzzl);
		macqzzl = (Spinner) findViewById(R.id.macqzzl);
		hkgqzzl = (Spinner) findViewById(R.id.hkgqzzl);
		llqzzl = (LinearLayout) findViewById(R.id.llqzzl);
		llhkgqzzl = (LinearLayout) findViewById(R.id.llhkgqzzl);
		llmacqzzl = (LinearLayout) findViewById(R.id.llmacqzzl);
		
		ImmDictionaryConsts immDictionaryConsts = new ImmDictionaryConsts();
		// The returned map is keyed by type code; only the list for this tag's type is used.
		HashMap<String, ArrayList<ImmQwd>> tempData = immDictionaryConsts.getBanLiImmQzzlByCode(returnCode);
		String type = "";
		// Example: tag "gasw" gives type "13"; any other unmatched tag, including a null one,
		// falls through to "1B".
		if("gatd".equals(tag)){
			type = "12";
		}else if("gasw".equals(tag)){
			type = "13";
		}else if("gafq".equals(tag)){
			type = "11";
		}else{
			type = "1B";
		}
		qwdList = tempData.get(type);
		// 港澳并且不是港澳同行
		if("1B".equalsIgnoreCase(type) && !"true".equalsIgnoreCase(togethergohkgmac)){
			ImmQwd tempimmQwd = null;
			// The match is only recorded here and removed after the loop, because removing inside
			// a for-each would throw ConcurrentModificationException; if there are several
			// matches, only the last one is removed.
			for (ImmQwd immQwd : qwdList) {
				if("HKG,MAC".equalsIgnoreCase(immQwd.getId())){
					tempimmQwd = immQwd;
				}
			}
			if(tempimmQwd != null){
				qwdList.remove(tempimmQwd);
			}
		}
		
		sqqw.setPrompt("前往地");
		qzzl.setPrompt("签注种类");
		macqzzl.setPrompt("澳门签注种类");
		hkgqzzl.setPrompt("香港签注种类");
		// Runs after the filtering above, so the adapter only sees the trimmed list.
		initSpinner1();
		need2 = (RadioButton) findViewById(R.id.need2);
		unneed2 = (RadioButton) findViewById(R.id.unneed2);
		// 给四个申请类型设置可见性
		if ("gatd".equals(tag)) {
			cjsy = "12";
			fapiao.setVisibility(View.VISIBLE);
		} else if ("gasw".equals(tag)) {
			cjsy = "13";
			xianzz.setVisibility(View.VISIBLE);
			jgmingchen.setVisibility(View.VISIBLE);
			shengfenz.setVisibility(View.VISIBLE);
		} else if ("gafq".equals(tag)) {
			cjsy = "11";
			shengfenz.setVisibility(View.VISIBLE);
			xianzz.setVisibility(View.VISIBLE);
			peiou.setVisibility(View.VISIBLE);
		} else {
			cjsy = "1B";
		}

		// 寄送地址
		ivsjrdz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusinessApplyActivity.this, MyAddressCheckActivity.class);
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});

		// need2 and unneed2 mirror each other so that one is checked when the other is not. The
		// nested setChecked stops after one step, because CompoundButton only notifies listeners
		// when the state actually changes.
		need2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					unneed2.setChecked(false);
					// The recipient, address and postcode sections apply only to mail delivery.
					someone.setVisibility(View.VISIBLE);
					dizhi.setVisibility(View.VISIBLE);
					mail.setVisibility(View.VISIBLE);

				} else {
					unneed2.setChecked(true);
					someone.setVisibility(View.GONE);
					dizhi.setVisibility(View.GONE);
					mail.setVisibility(View.GONE);
				}
			}

		});
		unneed2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					need2.setChecked(false);
					someone.setVisibility(View.GONE);
					dizhi.setVisibility(View.GONE);
					mail.setVisibility(View.GONE);

				} else {
					need2.setChecked(true);
					someone.setVisibility(View.VISIBLE);
					dizhi.setVisibility(View.VISIBLE);
					mail.setVisibility(View.VISIBLE);
				}
			}
		});

		// 确定按钮
		surebtn = (Button) findViewById(R.id.nextbtn);
		// Checks run in a fixed order: name, phone, delivery fields, then tag-specific fields. The
		// first failure shows one message and returns, so nothing is sent.
		surebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 姓名（中文）
				String nametxt = name.getText().toString();
				// 联系电话
				String tel_numbertxt = tel_number.getText().toString();
				// 收件人
				String name2txt = name2.getText().toString();
				String addresstxt = address.getText().toString();
				String mail_numbertxt = mail_number.getText().toString();
				String sfzhmtxt = sfzhm.getText().toString();
				String xzztxt = xzz.getText().toString();
				String poxmtxt = poxm.getText().toString();
				String lyfbhtxt = lyfbh.getText().toString();
				String badwjgmctxt = badwjgmc.getText().toString();


				// 姓名
				if(!MyUtil.isNotNull(nametxt)){
					errorRemind(name, "请输入中文姓名");
					return;
				}else if(!RegExpValidator.IsChinese(nametxt)){
					errorRemind(name, "中文姓名应为汉字");
					return;
				} 
				// 电话
				if(!MyUtil.isNotNull(tel_numbertxt)){
					errorRemind(tel_number, "请输入联系电话");
					return;
				}else if(!RegExpValidator.IsHandset(tel_numbertxt)){
					errorRemind(tel_number, "电话号码格式错误");
					return;
				}
				// Delivery fields are required only for mail delivery; otherwise whatever they
				// hold is still sent unchecked.
				if (need2.isChecked()) {
					if(!MyUtil.isNotNull(name2txt)){
						errorRemind(name2, "请输入收件人");
						return;
					}
					if(!MyUtil.isNotNull(addresstxt)){
						errorRemind(address, "请输入速递地址");
						return;
					}
					if(!MyUtil.isNotNull(mail_numbertxt)){
						errorRemind(mail_number, "请输入邮编");
						return;
					}else if(!RegExpValidator.IsPostalcode(mail_numbertxt)){
						errorRemind(mail_number, "邮编格式错误");
						return;
					}
				}
				// 签领方式
				if (need2.isChecked()) {
					qzfs = "1";
				} else if (unneed2.isChecked()) {
					qzfs = "0";
				}
				// 旅游
				if("gatd".equals(tag)){
					if(!MyUtil.isNotNull(lyfbhtxt)){
						errorRemind(lyfbh, "请输入旅游发票号");
						return;
					}
				// 商务
				}else if("gasw".equals(tag)){
					if(!MyUtil.isNotNull(badwjgmctxt)){
						// Unlike the other checks, this one shows a Toast instead of calling
						// errorRemind on the field.
						Toast.makeText(ImmBusinessApplyActivity.this, "请选择备案单位组织机构名称", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!MyUtil.isNotNull(sfzhmtxt)){
						errorRemind(sfzhm, "请输入身份证号码");
						return;
					}else if(!IdcardUtil.isIdcard(sfzhmtxt)){
						errorRemind(sfzhm, "身份证号码格式错误");
						return;
					}
					if(!MyUtil.isNotNull(xzztxt)){
						errorRemind(xzz, "请输入现住址");
						return;
					}
				}else if("gafq".equals(tag)){
					if(!MyUtil.isNotNull(sfzhmtxt)){
						errorRemind(sfzhm, "请输入身份证号码");
						return;
					}else if(!IdcardUtil.isIdcard(sfzhmtxt)){
						errorRemind(sfzhm, "身份证号码格式错误");
						return;
					}
					if(!MyUtil.isNotNull(xzztxt)){
						errorRemind(xzz, "请输入现住址");
						return;
					}
					if(!MyUtil.isNotNull(poxmtxt)){
						errorRemind(poxm, "请输入配偶姓名");
						return;
					}
				}
				
				// This local shadows the qzzl Spinner field. For the combined destination with HKG
				// id x and MAC id y, it becomes "x,y".
				String qzzl = "";
				if("HKG,MAC".equalsIgnoreCase(immQwd.getId())){
					qzzl = hkgimmQzzl.getId()+","+macimmQzzl.getId();
				}else{
					qzzl = immQzzl.getId();
				}
				
				// The tracking event fires on every submit that passes validation, before the
				// request is made.
				UBTracker.onEvent(ImmBusinessApplyActivity.this, MaiDianConsts.crjbltj_jmt);
				// 提交申请
				try {
					// httpNet comes from FrameActivity and sends these name/value pairs. Free-text
					// Chinese fields are URL-encoded in GBK, while ids and numbers go raw. The
					// phone number fills both lxdh and sjhm, and zzjgdm is upper-cased. The "gbk"
					// and "GBK" spellings name the same charset, because charset lookup ignores
					// case.
					httpNet(ImmBusinessApplyActivity.this, Consts.JXT_SQTJ,
							new String[][] { { "txzh", txzh }, { "csrq", csrq }, { "zwxm", URLEncoder.encode(nametxt, "gbk") }, { "lxdh", tel_numbertxt },
									{ "sjhm", tel_numbertxt }, { "cjsy", cjsy }, { "qwd", immQwd.getId() }, { "qzzl", qzzl },
									{ "th", lyfbhtxt }, { "qzfs", qzfs }, { "emsdz", URLEncoder.encode(addresstxt, "gbk") }, { "sjr", URLEncoder.encode(name2txt, "gbk") }, { "yzbm", mail_numbertxt },
									{ "yzm", code },
									{ "zzjgdm", badwjgmctxt.toUpperCase() },{ "sfzh", sfzhmtxt },{ "xzz", URLEncoder.encode(xzztxt,"GBK") },{ "gxrxm", URLEncoder.encode(poxmtxt,"GBK") }
									},
							new String[] { "ywblh"},//仅仅是存放一个办理单号
							new NetCallBack() {
								@Override
								public void successGoTo(ArrayList<HashMap<String, String>> list) {
									// Passes qzfs and tag on to the success screen; finish removes
									// this form so Back does not return to it.
									Intent intent = new Intent(ImmBusinessApplyActivity.this, ImmBusinessBanLiSuccessActivity.class);
									intent.putExtra("qzfs", qzfs);
									// When the response has no rows, the ywblh extra is left out.
									if(list.size()>0){
										intent.putExtra("ywblh", list.get(0).get("ywblh"));						
									}
									intent.putExtra("tag", tag);
									startActivity(intent);
									finish();
								}
							});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
				
	}
	
	/**
	 * The destination listener rebuilds the endorsement spinners each time a destination is
	 * reported.
	 */
	public void initSpinner1() {
		ImmQwdTypeAdapter adapter = new ImmQwdTypeAdapter(qwdList, ImmBusinessApplyActivity.this);
		sqqw.setAdapter(adapter);
		sqqw.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	
	/**
	 * initSpinner2, 3 and 4 each build a fresh adapter, replacing the previous list whenever the
	 * destination changes.
	 */
	public void initSpinner2(List<ImmQzzl> immQzzl) {
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzl, ImmBusinessApplyActivity.this);
		qzzl.setAdapter(adapter);
		qzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	public void initSpinner3(List<ImmQzzl> immQzzl) {
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzl, ImmBusinessApplyActivity.this);
		hkgqzzl.setAdapter(adapter);
		hkgqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}
	
	public void initSpinner4(List<ImmQzzl> immQzzl) {
		ImmQzzlTypeAdapter adapter = new ImmQzzlTypeAdapter(immQzzl, ImmBusinessApplyActivity.this);
		macqzzl.setAdapter(adapter);
		macqzzl.setOnItemSelectedListener(new SpinnerOnSelectedListener4());
	}
	
	/**
	 * 回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回的寄送地址和邮编
		if (requestCode == ADDRESSCHECK && resultCode == RESULT_OK && data != null) {
			// The picker returns a HashMap extra whose "dz" entry fills the address field and
			// whose "yb" entry fills the postcode; the cast is unchecked.
			HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
			address.setText(hashMap.get("dz"));
			mail_number.setText(hashMap.get("yb"));
		}
	}
	
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {
		   // 得到的id值将通过接口进行下一步传值
		   @Override
		   public void onItemSelected(AdapterView<?> adapterView,
		     View view, int position, long id) {
		    if(adapterView.getItemAtPosition(position)==null){
		     return;
		    }
		    // 获取被选中的前往地
		    ImmBusinessApplyActivity.this.immQwd = (ImmQwd) adapterView.getItemAtPosition(position);
		    
		    // There are three cases: no endorsements hides all three rows, the combined id shows
		    // the HKG and MAC pair, and anything else shows the single spinner.
		    if(immQwd.getList().size()==0){
		    	// 清除布局
		    	llqzzl.setVisibility(View.GONE);
		    	llhkgqzzl.setVisibility(View.GONE);
		    	llmacqzzl.setVisibility(View.GONE);
		    	
		    } else if("HKG,MAC".equalsIgnoreCase(immQwd.getId())){
		    	llqzzl.setVisibility(View.GONE);
		    	llhkgqzzl.setVisibility(View.VISIBLE);
		    	llmacqzzl.setVisibility(View.VISIBLE);
		    	// The HKG spinner is filled from getList and the MAC spinner from getList1.
		    	initSpinner3(immQwd.getList());
		    	initSpinner4(immQwd.getList1());
		    	
		    }else{
		    	llqzzl.setVisibility(View.VISIBLE);
		    	llhkgqzzl.setVisibility(View.GONE);
		    	llmacqzzl.setVisibility(View.GONE);
		    	// 新建spinner 二级列表
			    initSpinner2(immQwd.getList());
		    	
		    }
		   }
		   
		   @Override
		   public void onNothingSelected(AdapterView<?> parent) {
		   }
	}
	
	/**
	 * Stores the endorsement for a single destination; the value stays until a new selection is
	 * reported, even if the destination changes.
	 */
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {
		// 得到的id值将通过接口进行下一步传值
		@Override
		public void onItemSelected(AdapterView<?> adapterView,
				View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) == null) {
				return;
			}
			// 获取被选中的签注种类
			ImmBusinessApplyActivity.this.immQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {
		// 得到的id值将通过接口进行下一步传值
		@Override
		public void onItemSelected(AdapterView<?> adapterView,
				View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) == null) {
				return;
			}
			// Records the Hong Kong endorsement, which is used only when the destination id is
			// "HKG,MAC".
			ImmBusinessApplyActivity.this.hkgimmQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener {
		// 得到的id值将通过接口进行下一步传值
		@Override
		public void onItemSelected(AdapterView<?> adapterView,
				View view, int position, long id) {
			if (adapterView.getItemAtPosition(position) == null) {
				return;
			}
			// Records the Macau endorsement, which is joined after the Hong Kong id at submit.
			ImmBusinessApplyActivity.this.macimmQzzl = (ImmQzzl) adapterView
					.getItemAtPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
}
