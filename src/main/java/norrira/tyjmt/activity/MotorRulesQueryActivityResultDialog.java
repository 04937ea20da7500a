/*
 * Shows one violation record in detail, choosing between the driver and vehicle panels by the
 * "tag" extra. The driver branch writes the record's fields straight into the lljsr views. The
 * vehicle branch fills lljdc through init, then loadImg asks the server for the violation photo,
 * decodes it from Base64 and sets it on wfiv, and tapping the image opens a full picture screen.
 * tixibtn registers a violation reminder through openTiXi, and bianmingbtn opens
 * YiJianBianMinActivity and closes this screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.dc.DuChaShowPictureDealActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.Base64;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 违法记录详情
 */
public class MotorRulesQueryActivityResultDialog extends FrameActivity {
	private ImageView wfiv;
	String type;// 号牌类别
	String hphm;// 号牌号码
	String clsbdh; //车辆识别代号
	String fdjh; //发动机号
	private TextView cost;
	private TextView groupname;
	private TextView money;
	private TextView msget;
	private TextView address;
	private TextView time;
	private TextView sign;
	private LinearLayout lljdc;
	private LinearLayout lljsr;
	private HashMap<String, String> jdchashMap;
	private HashMap<String, String> jsrhashMap;
	private Intent intent;
	private TextView hpzl;
	private TextView wfsj;
	
	private TextView wfdz;
	private TextView wfxw;
	private TextView wfjfs;
	private TextView fkje;
	private TextView jkbj;
	private String msg;
	private TextView xxly;
	private Bitmap bitmap;
	private ProgressBar probar;
	private TextView title;
	private Button tixibtn;
	private Button bianmingbtn;
	private TextView hphmtv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulesqueryresultdialog);

		probar = (ProgressBar) findViewById(R.id.probar);

		wfiv = (ImageView) findViewById(R.id.wfiv);
		cost = (TextView) findViewById(R.id.cost);
		sign = (TextView) findViewById(R.id.sign);
		groupname = (TextView) findViewById(R.id.groupname);
		money = (TextView) findViewById(R.id.money);
		msget = (TextView) findViewById(R.id.msg);
		address = (TextView) findViewById(R.id.address);
		time = (TextView) findViewById(R.id.time);
		lljdc = (LinearLayout) findViewById(R.id.lljdc);
		lljsr = (LinearLayout) findViewById(R.id.lljsr);
		hpzl = (TextView) findViewById(R.id.hpzl);
		wfsj = (TextView) findViewById(R.id.wfsj);
		hphmtv = (TextView) findViewById(R.id.hphm);
		wfdz = (TextView) findViewById(R.id.wfdz);
		wfxw = (TextView) findViewById(R.id.wfxw);
		wfjfs = (TextView) findViewById(R.id.wfjfs);
		fkje = (TextView) findViewById(R.id.fkje);
		jkbj = (TextView) findViewById(R.id.jkbj);
		xxly = (TextView) findViewById(R.id.xxly);
		title = (TextView) findViewById(R.id.title);
		bianmingbtn = (Button) findViewById(R.id.bianmingbtn);
		// 接收数据
		intent = getIntent();
		String tag=intent.getStringExtra("tag");
		if ("jsr".equals(tag)) {
			title.setText("驾驶人违法查询");
			lljsr.setVisibility(View.VISIBLE);
			lljdc.setVisibility(View.GONE);
			// The driver branch expects the "value" extra to hold a HashMap; the cast fails if
			// another type was stored.
			jsrhashMap = (HashMap<String, String>) getIntent().getExtras()
					.getSerializable("value");
			hphm=jsrhashMap.get("hphm");
			// The plate type code is turned into a display name through the TraDictionConsts
			// lookup table.
			hpzl.setText((CharSequence) TraDictionConsts.gethpzlName().get(jsrhashMap.get("hpzl")));
			wfsj.setText(jsrhashMap.get("wfsj"));
			hphmtv.setText(jsrhashMap.get("hphm"));
			wfdz.setText(jsrhashMap.get("wfdz"));
			wfxw.setText(jsrhashMap.get("wfxw"));
			wfjfs.setText(jsrhashMap.get("wfjfs"));
			fkje.setText(jsrhashMap.get("fkje"));
			String jkbjtxt=jsrhashMap.get("jkbj");
			// Only "0" selects the first payment label; any other value, including null, shows the
			// second one.
			if (jkbjtxt!=null&&jkbjtxt.equals("0")) {
				jkbj.setText(Consts.jkbjValues[0]);
			} else {
				jkbj.setText(Consts.jkbjValues[1]);
			}
			xxly.setText(MyUtil.xxlyTran(jsrhashMap.get("xxly")));
		}else {
			title.setText("车辆违法查询");
			lljsr.setVisibility(View.GONE);
			lljdc.setVisibility(View.VISIBLE);
			if (intent!=null) {
				// Reads "type", while the list screen sends the plate type under "hpzl", which is
				// read separately below.
				type=intent.getStringExtra("type");
				hphm=intent.getStringExtra("hphm");
				clsbdh=intent.getStringExtra("clsbdh");
				fdjh=intent.getStringExtra("fdjh");
			}
			jdchashMap = (HashMap<String, String>) getIntent().getExtras().getSerializable("value");
			// Local finals shadow the fields of the same name so the image click listener can
			// capture them.
			final String hpzl=getIntent().getStringExtra("hpzl");
			final String hphm=getIntent().getStringExtra("hphm");
			String wfsj=MyUtil.getSubString(jdchashMap.get("wfsj"), ".");
			final String wfdz=jdchashMap.get("wfdz");
			String wfxw=(String) jdchashMap.get("wfxw");
			String fkje=(String) jdchashMap.get("fkje");
			String cljgmc=(String) jdchashMap.get("cljgmc");
			String clbj=(String) jdchashMap.get("clbj");
			String jkbj=(String) jdchashMap.get("jkbj");
			init(wfsj, wfdz, wfxw, fkje, cljgmc, clbj, jkbj);
			// The photo request uses the local plate type and violation address together with the
			// hphm field set above.
			loadImg(hpzl, wfdz);
			//点击图片
			wfiv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//违法图片详情界面传值
					Intent intentpic=new Intent(MotorRulesQueryActivityResultDialog.this,DuChaShowPictureDealActivity.class);
					// The picture screen receives the raw wfsj value, not the shortened text shown
					// on this screen.
					intentpic.putExtra("xh", jdchashMap.get("xh"));
					intentpic.putExtra("hpzl", hpzl);
					intentpic.putExtra("wfdz", wfdz);
					intentpic.putExtra("hphm", hphm);
					intentpic.putExtra("wfsj", jdchashMap.get("wfsj"));
					startActivity(intentpic);
				}
			});
		}
		tixibtn = (Button) findViewById(R.id.tixibtn);
		tixibtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTiXi();
			}
		});
		bianmingbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UBTracker.onEvent(MotorRulesQueryActivityResultDialog.this, MaiDianConsts.wfjgdh_jmt);
				Intent intent=new Intent(MotorRulesQueryActivityResultDialog.this,YiJianBianMinActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.wfjg_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfjg_jmt);
	}
	/**
	 * The progress bar is hidden only inside the success callback, so it stays visible until data
	 * arrives.
	 */
	private void loadImg(String hpzl, String wfdz) {
		//加载违法图片
		probar.setVisibility(View.VISIBLE);
		String[][] postData = {{"xh",jdchashMap.get("xh") },
				{ "hpzl", hpzl },{ "wfdd", wfdz }, {"hphm", hphm }, {"wfsj", jdchashMap.get("wfsj") } };
		String[] backParams = { "viophoto" };
		httpNet(MotorRulesQueryActivityResultDialog.this, Consts.JXT_WFZPCX, postData, backParams, null, new NetCallBack() {
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// 正常解析
				bitmap = stringtoBitmap(list.get(0).get("viophoto"));
				runOnUiThread(new Runnable() {
					public void run() {
						probar.setVisibility(View.GONE);
						// A failed decode leaves the image view with its layout background.
						if (bitmap!=null) {
							BitmapDrawable bd= new BitmapDrawable(bitmap);
							wfiv.setBackgroundDrawable(bd);
						}
					}
				});
			}
		});

	}

	/**
	 * Decodes Base64 text into image bytes, then into a Bitmap. Any exception from decoding is
	 * caught and null is returned, and BitmapFactory also returns null for bytes it cannot read as
	 * an image.
	 */
	public Bitmap stringtoBitmap(String string) {
		// 将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Sends an "add" order for the "wzcx" business type keyed by hphm. The reminder category is
	 * the first entry of TxZl, and both Chinese values are URL-encoded as GBK before sending. If
	 * GBK encoding is unsupported, the exception is caught and no request is made. No response
	 * fields are requested, so success only shows a toast.
	 */
	private void openTiXi() {
		UBTracker.onEvent(MotorRulesQueryActivityResultDialog.this, MaiDianConsts.wftx_jmt);
		try {
		String[][] postData = { 
				{ "ordertype", "add"}, 
				{ "id", ""}, 
				{ "yewutype", "wzcx" }, 
				{ "yewuno1", hphm }, 
				{ "yewuno2", "" },
				{ "notifyclass", "111" }, 
				{ "addtype", URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(0),"GBK") }, 
				{ "addsubtype", URLEncoder.encode("违法提醒","GBK") }
				};
		httpNet(MotorRulesQueryActivityResultDialog.this, Consts.JXT_PRI_EDITYEWU, postData, null,
				new NetCallBack() {
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						Toast.makeText(MotorRulesQueryActivityResultDialog.this,
								"添加成功", Toast.LENGTH_SHORT).show();
					}
				});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The processing flag "0" shows 未处理 and anything else shows 已处理. The payment flag follows the
	 * same "0" rule as the driver branch. The office name falls back to 暂无 when it is null, empty
	 * or the literal text "null".
	 */
	private void init(String wfsj,final String wfdz,String wfxw,String fkje,String cljgmc,String clbj,String jkbj) {
		if (clbj!=null&&clbj.equals("0")) {
			sign.setText("未处理");
		} else {
			sign.setText("已处理");
		}
		
		if (jkbj!=null&&jkbj.equals("0")) {
			cost.setText(Consts.jkbjValues[0]);
		}else {
			cost.setText(Consts.jkbjValues[1]);
		}
		money.setText(fkje);
		if (cljgmc!=null&&!"".equals(cljgmc)&&!"null".equals(cljgmc)) {
			groupname.setText(cljgmc);
		} else {
			groupname.setText("暂无");
		}
		
		msget.setText(wfxw);
		address.setText(wfdz);
		time.setText(wfsj);
	}
}
