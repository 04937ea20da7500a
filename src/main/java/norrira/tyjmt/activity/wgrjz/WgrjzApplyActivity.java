/*
 * Collects the applicant's English names, sex, birth date, nationality, held document type and
 * number, checks them with a server request, and on success opens WgrjzApplyDetailActivity with
 * the entered values and the returned rows. onCreate binds the views, fills the sex and
 * document-type spinners, then attaches the click listeners. The spinner listeners keep the chosen
 * Sex and document type in fields, while nationality and birth date come back through
 * onActivityResult from separate picker screens. The next button reads those fields and the text
 * boxes, so each must be set before a request goes out.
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
import android.widget.Spinner;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.CountryAdapter;
import norrira.tyjmt.adapter.SexTypeAdapter;
import norrira.tyjmt.bean.Country;
import norrira.tyjmt.bean.Sex;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 入境中介-外国人居住申请中预填单界面
 */
public class WgrjzApplyActivity extends FrameActivity{

    private Spinner sczjlx;// 所持证件类型
    private Spinner xb;// 性别
    private EditText sczjhmet;// 所持证件号码
    private TextView gjdq;// 国家/地区
    private EditText ywxet;// 英文姓
    private EditText ywmet;// 英文名
    private TextView csrqet;// 出生日期

    /**
     * Filled only by the callback in getCountry, one Country per returned row.
     */
    private List<Country> countries;
    /**
     * Set only when the country picker returns RESULT_OK or by SpinnerOnSelectedListener1; the
     * next button treats null as no nationality chosen.
     */
    private Country country;// 国家地区
    /**
     * Holds the Country item selected in the sczjlx spinner; its code is sent as PASSTYPE and the
     * object itself goes to the detail screen.
     */
    private Country zjlx;// 所持证件类型
    /**
     * Holds the Sex item selected in the xb spinner; its id is sent as SEX and the object itself
     * is passed on to the detail screen.
     */
    private Sex sex;// 性别
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, and Android throws if they come
        // after it, so these calls stay above it.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.wgrjzapply);
        // initView must run first, because initData and initListener use the view fields it
        // assigns and would hit null otherwise.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the tracked event each time the screen comes to the front; onPause ends the same
        // event key, so every start has a matching end.
        UBTracker.onEventStart(this, MaiDianConsts.nsyy_jmt);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UBTracker.onEventEnd(this, MaiDianConsts.nsyy_jmt);
    }

    private void initView() {
        next = (Button) findViewById(R.id.next);
        ywxet = (EditText) findViewById(R.id.ywxet);
        gjdq = (TextView) findViewById(R.id.gjdq);
        ywmet = (EditText) findViewById(R.id.ywmet);
        xb = (Spinner) findViewById(R.id.xb);
        sczjlx = (Spinner) findViewById(R.id.sczjlx);
        csrqet = (TextView) findViewById(R.id.csrqet);
        sczjhmet = (EditText) findViewById(R.id.sczjhmet);
    }

    private void initData() {
        initSpinner2();
        initSpinner3();
    }

    /**
     * 获取国家或地区信息
     */
    private void getCountry() {
        // Asks for the code and name columns of each row; the callback turns each row into one
        // Country and calls initSpinner1 once the whole list is built.
        httpNet(this, Consts.JXT_CRJ_COUNTRY, null, new String[] { "code", "name" },
                new NetCallBack() {

                    @Override
                    public void successGoTo(ArrayList<HashMap<String, String>> value)//service接口返回的数据放到参数map里面了
                    {
                        countries = new ArrayList<Country>();//自定义类型的集合countries
                        for (int i = 0; i < value.size(); i++) {//把获得的信息放到集合里面
                            Country c = new Country();
                            c.setCode(value.get(i).get("code"));
                            c.setName(value.get(i).get("name"));
                            countries.add(c);
                        }
                        initSpinner1();
                    }
                });


    }

    private void initListener() {
        gjdq.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(WgrjzApplyActivity.this, WgrjzCountryActivity.class);
                // 1234 is the request code that onActivityResult matches to read the chosen
                // Country back.
                startActivityForResult(intent, 1234);
            }
        });

        // 调出时间选择框
        csrqet.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(WgrjzApplyActivity.this, ShowDatePickerActivity.class);
                // 8886 is the request code that onActivityResult matches to take the picked date.
                startActivityForResult(intent, 8886);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                final String ywxettxt = ywxet.getText().toString();// 英文姓
                final String ywmettxt = ywmet.getText().toString();// 英文名
                final String csrqettxt = csrqet.getText().toString();// 出生日期
                final String sczjhmettxt = sczjhmet.getText().toString();// 所持证件号码
                final String gjdqtxt = gjdq.getText().toString();// 国籍

                // Fields are checked in this order and only the first empty one gets a reminder;
                // no request is sent until all four checks pass. The nationality check also needs
                // the country field, so text in gjdq alone is not enough.
                if (TextUtils.isEmpty(ywxettxt)) {
                    errorRemind(ywxet, "请输入英文姓");
                } else if (TextUtils.isEmpty(csrqettxt)) {
                    errorRemind(csrqet, "请输入出生日期");
                } else if (TextUtils.isEmpty(gjdqtxt) || country == null) {
                    errorRemind(gjdq, "请输入国家或地区");
                } else if (TextUtils.isEmpty(sczjhmettxt)) {
                    errorRemind(sczjhmet, "请输入证件号码");
                } else {
                    // Names are uppercased for this check request only. PASSTYPE is the code of
                    // the document type picked in the spinner. The listed response columns are
                    // what the detail screen receives.
                    httpNetResultDialog(WgrjzApplyActivity.this, Consts.JXT_CRJ_CHECKFPUTUP, new String[][] {
                                    { "ENSURNAME", ywxettxt.toUpperCase() }, { "ENGIVENAME", ywmettxt.toUpperCase() },
                                    { "SEX", sex.getId() + "" }, { "BIRTHDAY", csrqettxt },
                                    { "COUNTRY", country == null ? gjdqtxt : country.getCode() },
                                    { "PASSTYPE", zjlx.getCode() }, { "PASSNO", sczjhmettxt } },
                            new String[] { "POLICESTATION", "CPOLICESTATION", "ADDRESS", "VISANO",
                                    "VISATYPE", "CVISATYPE", "SIGNVALI", "SIGNUNIT", "CSIGNUNIT" },
                            new NetCallBack() {
                                @Override
                                public void successGoTo(ArrayList<HashMap<String, String>> value) {
                                    // 申请境证情况
                                    Intent intent = new Intent(WgrjzApplyActivity.this, WgrjzApplyDetailActivity.class);
                                    // The detail screen gets the names as typed, not uppercased,
                                    // and the document type picked.
                                    intent.putExtra("ywx", ywxettxt);
                                    intent.putExtra("ywm", ywmettxt);
                                    // Sex and Country go in as objects, which putExtra accepts
                                    // only as Serializable or Parcelable values, so the detail
                                    // screen must read them back with the matching getter.
                                    intent.putExtra("xb", sex);
                                    intent.putExtra("gjdq", country);
                                    intent.putExtra("sczjlx", zjlx);// 所持证件类型
                                    intent.putExtra("csrq", csrqettxt);  //出生日期，持证人填写的
                                    intent.putExtra("sczjhm", sczjhmettxt);
                                    Bundle bundle = new Bundle();  ///这里是把服务器返回的数据放在了bundle中传递
                                    bundle.putSerializable("value", value);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // finish() takes this form off the back stack, so going back
                                    // from the detail screen does not show it again.
                                    finish();
                                }
                            });
                }
            }
        });
    }

    public void initSpinner1() {
    }

    private void initSpinner2() {
        //性别
        xb.setPrompt("性别");
        // The adapter lists the entries from ImmDictionaryConsts.getSexs(); a selection is stored
        // in sex by SpinnerOnSelectedListener2.
        SexTypeAdapter adapter = new SexTypeAdapter(ImmDictionaryConsts.getSexs(), this);
        xb.setAdapter(adapter);
        xb.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
    }

    private void initSpinner3() {
        // 所持证件类型
        sczjlx.setPrompt("所持证件类型");
        // Document types are held as Country objects as well, which is why CountryAdapter serves
        // this list; the pick lands in zjlx through SpinnerOnSelectedListener3.
        CountryAdapter adapter3 = new CountryAdapter(ImmDictionaryConsts.getSczjlx(), this);
        sczjlx.setAdapter(adapter3);
        sczjlx.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a cancelled picker leaves the current value as it
        // was. Dashes are stripped from the date, for example "1990-05-20" becomes "19900520"; a
        // missing value becomes an empty string, which the next button then rejects.
        if (requestCode == 8886 && resultCode == RESULT_OK) {
            String time = data.getStringExtra("value");
            if (time != null) {//如果time不为空，把'-'符号替换掉
                time = time.replaceAll("-", "");
            } else {
                time = "";
            }
            csrqet.setText(time);
        }

        if (requestCode == 1234 && resultCode == RESULT_OK) {//国家地区
            // The picker returns a serialized Country under "value"; its name is what the form
            // shows and its code is what gets sent.
            country = (Country) data.getSerializableExtra("value");
            gjdq.setText(country.getName());
        }

    }

    // 获得当前选择的项的值
    class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Null items are skipped, so the previous choice stays in place.
            if (parent.getItemAtPosition(position) != null) {
                country = (Country) parent.getItemAtPosition(position);
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

    // 获得当前选择的项的值
    class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null) {
                sex = (Sex) parent.getItemAtPosition(position);
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    // 获得当前选择的项的值
    class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) != null) {
                zjlx = (Country) parent.getItemAtPosition(position);
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

}
