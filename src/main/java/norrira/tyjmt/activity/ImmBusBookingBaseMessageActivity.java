/*
 * Collects the applicant's pinyin surname and given name, ethnicity, birthplace, sex,
 * household-registration address, own phone and emergency contact. It checks them in a fixed order
 * and forwards them, with the values received from the previous screen, to
 * ImmBusBookingMessageActivity. onCreate reads the incoming extras and splits the "value" list
 * into birthplace and ethnicity options by each entry's "type" key. It then picks how the
 * registration region is set: when yhlx is "3" it comes from the first "codevalue" entry and the
 * spinners are hidden; otherwise two chained spinners fill the immshi field. The next button stops
 * at the first invalid field, prefixes the detailed address with the region code and starts the
 * next screen before finishing this one.
 */
package norrira.tyjmt.activity;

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
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ImmShengAdapter;
import norrira.tyjmt.adapter.ImmShiAdapter;
import norrira.tyjmt.bean.ImmSheng;
import norrira.tyjmt.bean.ImmShi;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 填写申请信息界面
 *
 * @类名称:ImmBusBookingBaseMessageActivity
 */
public class ImmBusBookingBaseMessageActivity extends FrameActivity {
    private TextView title;//标题
    private Intent intent;
    private Button nextbtn;//下一步按钮
    /**
     * Option entries from the "value" extra; each entry must carry a "type" key, and only entries
     * typed "csd" or "mz" are used, being copied into csdlist and mzlist.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Entries from the "codevalue" extra; only the first entry's "hkszd" value is read, and the
     * whole list is passed on unchanged to the next screen.
     */
    private ArrayList<HashMap<String, String>> codelist;
    //控件
    private EditText ywx;
    private EditText ywm;
    private TextView mz;
    private TextView xb;
    private EditText jjqklxr;
    private EditText jjqklxrdh;
    private TextView csd;
    private EditText hkszd;
    private TextView tvshengshi;//户口所在地-市
    

    /**
     * Set only by the ethnicity dialog callback, so it stays null until an item is picked; the
     * code, not the shown label, is what gets forwarded.
     */
    private String mzid;//民族
    /**
     * Filled from Consts.xbKey at the index picked in the sex dialog; null until a choice is made.
     */
    private String xbid;//性别

    private EditText brlxdh;//本人联系电话

    private LinearLayout llshenghuozhixiashi;
    private LinearLayout llshihuoqu;
    private Spinner shenghuozhixiashi;
    private Spinner shihuoqu;

    /**
     * Written only by SpinnerOnSelectedListener7 and read when building the address; it is null
     * until a city or district item has been selected.
     */
    private ImmShi immshi;//户口所在地-选中的市或区

    private ArrayList<HashMap<String, String>> mzlist = new ArrayList<HashMap<String, String>>();// 民族
    private ArrayList<HashMap<String, String>> csdlist = new ArrayList<HashMap<String, String>>();// 出生地
    /**
     * Birthplace code from the chosen csdlist entry, set in the dialog callback and forwarded in
     * place of the label.
     */
    private String csdid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_immbusbookingbasemessage);
        intent = getIntent();
        String yhlx = intent.getStringExtra("yhlx");
        //*********************************上一页的值************************************************
        String grsbh = intent.getStringExtra("grsbh");
        String sfzh = intent.getStringExtra("sfzh");
        String zwm = intent.getStringExtra("zwm");
        String zwx = intent.getStringExtra("zwx");
        String sldw = intent.getStringExtra("sldw");
        String yyrq = intent.getStringExtra("yyrq");
        String yysj = intent.getStringExtra("yysj");

        String sldwmcdz = intent.getStringExtra("sldwmcdz");
        String dwzzjgdm = intent.getStringExtra("dwzzjgdm");

        String GXRZWX = intent.getStringExtra("GXRZWX");
        String GXRZWM = intent.getStringExtra("GXRZWM");
        String GXRSFZH = intent.getStringExtra("GXRSFZH");
        String GXRGRSBH = intent.getStringExtra("GXRGRSBH");
        //*********************************上一页的值************************************************
        list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
        codelist = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("codevalue");
        //分组
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("type").equals("csd")) {
                csdlist.add(list.get(i));
            } else if (list.get(i).get("type").equals("mz")) {
                mzlist.add(list.get(i));
            }
        }
        title = (TextView) findViewById(R.id.title);
        title.setText("填写申请信息");
        llshenghuozhixiashi = (LinearLayout) findViewById(R.id.llshenghuozhixiashi);
        llshihuoqu = (LinearLayout) findViewById(R.id.llshihuoqu);
        shenghuozhixiashi = (Spinner) findViewById(R.id.shenghuozhixiashi);
        shihuoqu = (Spinner) findViewById(R.id.shihuoqu);
        tvshengshi = (TextView) findViewById(R.id.tvshengshi);




        ywx = (EditText) findViewById(R.id.ywx);
        ywm = (EditText) findViewById(R.id.ywm);


        mz = (TextView) findViewById(R.id.mz);
        csd = (TextView) findViewById(R.id.csd);
        hkszd = (EditText) findViewById(R.id.hkszd);
        brlxdh = (EditText) findViewById(R.id.brlxdh);
        jjqklxr = (EditText) findViewById(R.id.jjqklxr);
        jjqklxrdh = (EditText) findViewById(R.id.jjqklxrdh);
        xb = (TextView) findViewById(R.id.xb);
        
        // For user type "3" the region is fixed: the label shown is whatever getBendi() maps the
        // first codelist "hkszd" code to, and both spinner rows are hidden so no selection can
        // change it.
        if("3".equals(yhlx)) {
        	String hkszdCode = "";
        	if(codelist.size()>0){
            	hkszdCode = codelist.get(0).get("hkszd");
            }
        	ImmDictionaryConsts consts = new ImmDictionaryConsts();
        	tvshengshi.setText((CharSequence) consts.getBendi().get(hkszdCode));
        	llshenghuozhixiashi.setVisibility(View.GONE);
        	llshihuoqu.setVisibility(View.GONE);
        }else {
        	shenghuozhixiashi.setPrompt("省或直辖市");
            shihuoqu.setPrompt("市或区");
            // Fills the province spinner; its selection listener then fills the city spinner,
            // which in turn sets immshi.
            initSpinner6();
            llshenghuozhixiashi.setVisibility(View.VISIBLE);
            llshihuoqu.setVisibility(View.VISIBLE);
        }


        //*****************************民族***************************************************
        mz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback index points into the same mzlist handed to the dialog, so the
                // displayed cname and the stored code always come from one entry.
                mzdhgDialog("请选择", mzlist, new LqfsCallBack() {

                    @Override
                    public void successGoTo(int integer) {
                        mz.setText(mzlist.get(integer).get("cname"));
                        mz.setTextColor(getResources().getColor(R.color.blue));
                        mzid = mzlist.get(integer).get("code");
                    }
                });

            }
        });
        //****************************出生地*************************************************
        csd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as ethnicity, reading from csdlist instead.
                mzdhgDialog("请选择", csdlist, new LqfsCallBack() {
                    @Override
                    public void successGoTo(int integer) {
                        csd.setText(csdlist.get(integer).get("cname"));
                        csd.setTextColor(getResources().getColor(R.color.blue));
                        csdid = csdlist.get(integer).get("code");
                    }
                });
            }
        });
        //**************************性别*************************************************
        xb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consts.xbValues and Consts.xbKey are read as parallel arrays: the label at index
                // i is shown and the key at the same i is stored.
                lqfsDialog("请选择", Consts.xbValues, new LqfsCallBack() {
                    @Override
                    public void successGoTo(int integer) {
                        xb.setText(Consts.xbValues[integer]);
                        xb.setTextColor(getResources().getColor(R.color.blue));
                        xbid = Consts.xbKey[integer];
                    }
                });
            }
        });


        nextbtn = (Button) findViewById(R.id.nextbtn);
        nextbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are checked top to bottom, and each failure shows one message and
                // returns, so only the first problem is reported per click.
                String ywxtxt = ywx.getText().toString();// 英文姓
                if (!MyUtil.isNotNull(ywxtxt)) {
                    errorRemind(ywx, "请输入拼音姓");
                    return;
                } else if (!RegExpValidator.IsLetter(ywxtxt)) {
                    errorRemind(ywx, "拼音姓应为字母组成");
                    return;
                }
                String ywmtxt = ywm.getText().toString();// 英文名
                if (!MyUtil.isNotNull(ywmtxt)) {
                    errorRemind(ywm, "请输入拼音名");
                    return;
                } else if (!RegExpValidator.IsLetter(ywmtxt)) {
                    errorRemind(ywm, "拼音名应为字母组成");
                    return;
                }
                // Ethnicity, birthplace and sex are checked by their visible text rather than by
                // their stored code fields.
                String mztxt = mz.getText().toString();//民族
                if (!MyUtil.isNotNull(mztxt)) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(ImmBusBookingBaseMessageActivity.this, "请输入民族", 0).show();
                    return;
                }
                String csdtxt = csd.getText().toString();//出生地
                if (!MyUtil.isNotNull(csdtxt)) {
                    Toast.makeText(ImmBusBookingBaseMessageActivity.this, "请输入出生地", 0).show();
                    return;
                }
                // Once non-empty, the typed address is prefixed with the region code; for example
                // a code "110101" and text "ABC" become "110101ABC".
                String hkszdtxt = hkszd.getText().toString();//户口详址
                if (!MyUtil.isNotNull(hkszdtxt)) {
                    errorRemind(hkszd, "请输入户口祥址");
                    return;
                } else {
                	if("3".equals(yhlx)) {
                		// With an empty codelist the prefix is empty and only the typed text
                		// remains.
                		hkszdtxt = (codelist.size() > 0 ? codelist.get(0).get("hkszd") : "") + hkszdtxt;// 户口所在地
                	}else {
                		// If no city item was ever selected, immshi is null and no prefix is
                		// added.
                		hkszdtxt = (immshi != null ? immshi.getId() : "") + hkszdtxt;// 户口所在地
                	}
                }
                String brlxdhtxt = brlxdh.getText().toString();//本人连系电话
                if (!MyUtil.isNotNull(brlxdhtxt)) {
                    errorRemind(brlxdh, "请输入本人联系电话");
                    return;
                } else if (!RegExpValidator.IsHandset(brlxdhtxt)
                        && !RegExpValidator.IsTelephone(brlxdhtxt)) {
                    errorRemind(brlxdh, "联系电话格式错误");
                    return;
                }
                String xbtxt = xb.getText().toString();//性别
                if (!MyUtil.isNotNull(xbtxt)) {
                    Toast.makeText(ImmBusBookingBaseMessageActivity.this, "请性别", 0).show();
                    return;
                }
                String jjqklxrtxt = jjqklxr.getText().toString();// 紧急联系人
                if (TextUtils.isEmpty(jjqklxrtxt)) {
                    errorRemind(jjqklxr, "请输入紧急情况联系人");
                    return;
                } else if (!RegExpValidator.IsChinese(jjqklxrtxt)) {
                    errorRemind(jjqklxr, "联系人只能是汉字");
                    return;
                }
                String jjqklxrdhtxt = jjqklxrdh.getText().toString();// 紧急联系人电话
                if (TextUtils.isEmpty(jjqklxrdhtxt)) {
                    errorRemind(jjqklxrdh, "请输入紧急情况联系人电话");
                    return;
                } else if (!RegExpValidator.IsHandset(jjqklxrdhtxt)
                        && !RegExpValidator.IsTelephone(jjqklxrdhtxt)) {
                    errorRemind(jjqklxrdh, "联系电话格式错误");
                    return;
                }

                // Upper-casing here makes the later toUpperCase calls on the forwarded values
                // repeat work without changing them.
                ywxtxt = ywxtxt.toUpperCase();// 英文姓
                ywmtxt = ywmtxt.toUpperCase();// 英文名

                // Records a tracking event only after every check has passed, just before
                // navigating.
                UBTracker.onEvent(ImmBusBookingBaseMessageActivity.this, MaiDianConsts.ywyytj_jmt);

                //********************************页面跳转****************************************
                Intent intent = new Intent(ImmBusBookingBaseMessageActivity.this, ImmBusBookingMessageActivity.class);
                //****************上一页的值***********************
                intent.putExtra("grsbh", grsbh);
                intent.putExtra("sfzh", sfzh);
                intent.putExtra("zwm", zwm);
                intent.putExtra("zwx", zwx);
                intent.putExtra("zwx", zwx);
                intent.putExtra("sldw", sldw);
                intent.putExtra("yyrq", yyrq);
                intent.putExtra("yysj", yysj);

                intent.putExtra("sldwmcdz", sldwmcdz);
                intent.putExtra("dwzzjgdm", dwzzjgdm);

                intent.putExtra("GXRZWX", GXRZWX);
                intent.putExtra("GXRZWM", GXRZWM);
                intent.putExtra("GXRSFZH", GXRSFZH);
                intent.putExtra("GXRGRSBH", GXRGRSBH);
                //*************************************************
                intent.putExtra("yhlx", yhlx);
                //***********************当前页面的值*************************************************
                intent.putExtra("ywx", ywxtxt.toUpperCase());
                intent.putExtra("ywm", ywmtxt.toUpperCase());
                // Codes from the selection fields are sent, not the labels the user saw.
                intent.putExtra("mz", mzid);
                intent.putExtra("csd", csdid);
                intent.putExtra("xb", xbid);
                intent.putExtra("lxdh", brlxdhtxt);
                // Address and contact name may contain Chinese text, so they are URL-encoded as
                // GBK; if the encoding is unsupported the stack trace is printed and navigation
                // still goes ahead, with either extra possibly absent.
                try {
                    //中文及特殊字符编码
                    intent.putExtra("hkszd", URLEncoder.encode(hkszdtxt, "GBK"));//户口所在地
                    intent.putExtra("jjqklxr", URLEncoder.encode(jjqklxrtxt, "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("jjqklxrdh", jjqklxrdhtxt);
                //*****************************************************************************************
                Bundle bundle = new Bundle();
                // codelist is passed on again so the next screen receives the same code data.
                bundle.putSerializable("codevalue", codelist);
                intent.putExtras(bundle);

                startActivity(intent);
                // Finishing removes this form from the back stack, so its input is not kept once
                // the next screen opens.
                finish();
            }
        });

    }

    /**
     * 初始化生活省下拉
     */
    public void initSpinner6() {
        // A fresh dictionary object supplies the province list each call; the listener is attached
        // after the adapter so selections map onto this list.
        ImmDictionaryConsts consts = new ImmDictionaryConsts();
        ImmShengAdapter adapter = new ImmShengAdapter(consts.getSheng(), ImmBusBookingBaseMessageActivity.this);
        shenghuozhixiashi.setAdapter(adapter);
        shenghuozhixiashi.setOnItemSelectedListener(new SpinnerOnSelectedListener6());
    }

    /**
     * 初始化生活省下拉——选择
     */
    class SpinnerOnSelectedListener6 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            ImmDictionaryConsts consts;
            // A null item is ignored; otherwise the chosen province's id looks up its cities and
            // rebuilds the second spinner, replacing any earlier city list.
            if (arg0.getItemAtPosition(arg2) != null) {
                ImmSheng immSheng = (ImmSheng) arg0.getItemAtPosition(arg2);
                consts = new ImmDictionaryConsts();
                initSpinner7(consts.getShi(immSheng.getId()));
            }
        }

        /**
         * Leaving the selection empty changes nothing, so the city spinner keeps its previous
         * list.
         */
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * 初始化生活市、区下拉
     *
     * @param shi 市或区列表
     */
    public void initSpinner7(ArrayList<ImmShi> shi) {
        // Each call installs a new adapter and listener, discarding the previous city list; immshi
        // keeps its old value until the new spinner reports a selection.
        ImmShiAdapter adapter = new ImmShiAdapter(shi, ImmBusBookingBaseMessageActivity.this);
        shihuoqu.setAdapter(adapter);
        shihuoqu.setOnItemSelectedListener(new SpinnerOnSelectedListener7());
    }

    /**
     * 初始化生活市、区下拉——选择
     */
    class SpinnerOnSelectedListener7 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Only a non-null item overwrites immshi, which is later read when the address is
            // built.
            if (arg0.getItemAtPosition(arg2) != null) {
                immshi = (ImmShi) arg0.getItemAtPosition(arg2);
            }
        }

        /**
         * No action here, so a previously stored immshi stays in effect.
         */
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }
    

}
