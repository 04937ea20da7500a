/*
 * Screen that collects an ID number, two Chinese name parts and, when srb is chosen, an
 * organization code. It checks them in a fixed order and then runs two chained network requests.
 * The first request checks the user info. Only when it succeeds does the second fetch booking
 * dates. The result lists from both requests and the entered values go to
 * ImmBusBookingTimeActivity, and this screen then closes.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusBookingshengheActivity extends FrameActivity{


	private EditText sfzh;
	private EditText zwx;
	private EditText zwm;
	private EditText ming;
	private RadioButton frb;
	private RadioButton srb;
	private LinearLayout danwei;
	private Button nextbtn;
	/**
	 * Held as a field rather than a local, so the nested date callback reads whatever value it
	 * holds when that response arrives.
	 */
	String dwzzjgdm ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting them after the
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbooking_shenghe);
		sfzh=(EditText)findViewById(R.id.sfzh);
		zwx=(EditText)findViewById(R.id.zwx);
		zwm=(EditText)findViewById(R.id.zwm);
		ming=(EditText)findViewById(R.id.ming);
		frb=(RadioButton)findViewById(R.id.frb);
		srb=(RadioButton)findViewById(R.id.srb);
		danwei=(LinearLayout)findViewById(R.id.danwei);
		nextbtn=(Button)findViewById(R.id.nextbtn);
		// Starts hidden to match the frb case.
		danwei.setVisibility(View.GONE);
		// Each listener acts only on becoming checked; the other button's listener handles the
		// reverse case.
		frb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					danwei.setVisibility(View.GONE);
				}
				
			}
		});
		srb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					danwei.setVisibility(View.VISIBLE);
				}
				
			}
		});

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String sfzhtxt =sfzh.getText().toString();
				final String zwxtxt =zwx.getText().toString();
				final String zwmtxt =zwm.getText().toString();
				final String mingtxt =ming.getText().toString();
				// Only the first failing check is reported, after which nothing else runs. For
				// example, a valid ID with an empty zwx shows only the zwx error.
				if(!MyUtil.isNotNull(sfzhtxt))
				{
					errorRemind(sfzh, "请输入" + getResources().getString(R.string.sfzh));
				}
				else if(!IdcardUtil.isIdcard(sfzhtxt))
				{
					errorRemind(sfzh,getResources().getString(R.string.sfzh) + "格式错误");
				}
				else if(!MyUtil.isNotNull(zwxtxt))
				{
					errorRemind(zwx, "请输入" + getResources().getString(R.string.zwx));
				}
				else if(!RegExpValidator.IsChinese(zwxtxt))
				{
					errorRemind(zwx, "中文姓应为汉字");
				}
				else if(!MyUtil.isNotNull(zwmtxt))
				{
					errorRemind(zwm, "请输入" + getResources().getString(R.string.zwm));
				}
				else if(!RegExpValidator.IsChinese(zwmtxt))
				{
					errorRemind(zwm, "中文名应为汉字");
				}
				else{
					// With srb checked, an empty ming stops the click here and sends no request.
					// With frb checked, any earlier code is cleared to an empty string.
					if(srb.isChecked())
					{
						if(TextUtils.isEmpty(mingtxt)){
							errorRemind(ming,"请输入单位组织机构代码");
							return;
						}
						else
						{
							dwzzjgdm = mingtxt;
						}
					}
					else{
						dwzzjgdm = "";
					}
					UBTracker.onEvent(ImmBusBookingshengheActivity.this, MaiDianConsts.gzssh_jmt);
					try {
						// The name parts are GBK percent-encoded and the ID is upper-cased, so a
						// trailing lowercase x is sent as X. The second array lists the response
						// keys to read into each result map.
						httpNetResultDialog(ImmBusBookingshengheActivity.this, Consts.JXT_CHECKUSERINFO, new String[][] { { "yhlx", "3"},{"sqlb",""},{"sfzh", sfzhtxt.toUpperCase()},{"zwx", URLEncoder.encode(zwxtxt, "GBK")},{"zwm", URLEncoder.encode(zwmtxt, "GBK")},{"dwzzjgdm", dwzzjgdm} }, new String[] { "code","cookies","returncode","hkszd","CJSY","HKGQZZL","MACQZZL","SQLB","togetherGoHKGMAC"}, new NetCallBack() {
							
							@Override
							public void successGoTo(final ArrayList<HashMap<String, String>> codelist) {
								// Runs only after the check succeeds, sending the current system
								// time. codelist from the first call is kept for the intent.
								httpNet(ImmBusBookingshengheActivity.this, Consts.JXT_YUYUEDATE, new String[][]{{"qqsj",MyUtil.getSystemTime()}}, new String[]{"sldw","yyrq","yysj"}, new NetCallBack(){

									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										Intent i = new Intent(ImmBusBookingshengheActivity.this,ImmBusBookingTimeActivity.class);
										Bundle bundle = new Bundle();
										// The "value" extra is set in both branches, so the next
										// screen receives a list even when it is empty.
										if (list.size() > 0) {
											bundle.putSerializable("value", list);
										} else {
											bundle.putSerializable("value",new ArrayList<HashMap<String, String>>());
										}
										if (codelist.size() > 0) {
											bundle.putSerializable("codevalue", codelist);
										} else {
											bundle.putSerializable("codevalue",codelist);
										}
										i.putExtra("yhlx", "3");
										i.putExtra("grsbh", "123456");
										i.putExtra("sfzh", sfzhtxt);
										i.putExtra("dwzzjgdm", dwzzjgdm);
										try {
											// The names are passed still GBK-encoded, in the same
											// form as in the request.
											i.putExtra("zwx", URLEncoder.encode(zwxtxt, "GBK"));
											i.putExtra("zwm", URLEncoder.encode(zwmtxt, "GBK"));
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										i.putExtras(bundle);
										startActivity(i);
										// Closing this screen means Back from the time screen
										// skips the form.
										finish();
									}
									
								});
							}
						});
					} catch (Exception e) {
						// Encoding or request-setup failures are only printed, and the user sees
						// no message.
						e.printStackTrace();
					}
				}
				
			}
		});
	}
}
