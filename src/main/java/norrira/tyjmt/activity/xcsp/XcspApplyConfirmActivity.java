/*
 * Shows the chosen place, time and plate for a final check, then submits the whole appointment in
 * one POST, including the photo from file1 encoded in Base64, and opens the result screen with the
 * server reply. onCreate runs initView, initData and initListener in that order, because initData
 * writes into the text views and the click handler reads the fields that initData fills. The photo
 * file is deleted when the screen is finishing.
 */
package norrira.tyjmt.activity.xcsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.bean.XcspfsBean;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class XcspApplyConfirmActivity extends FrameActivity {
	private Button nextbtn;// 下一步
	private Intent intent;// 获取传过来的值
	private TextView yycgset;// 预约场所
	private TextView yysjet;// 预约时间
	private TextView lphmet;// 车牌号

	private XcspfsBean xcspfsBean;// 复审信息对象
	private HashMap<String, String> yysjhashMap;// 预约时间对象
	private String zbbh;
	private String sjhm;// 手机号码
	private String yzm;// 验证码
	private String gddh;// 固定电话
	private Needreceipt syxz;// 使用性质对象
	private String yjdz;// 邮寄地址
	private String yzbm;// 邮编
	private String dzyx;// 电子邮箱
	private String sfzmhm;// 身份号码
	private String sfzmmc;// 身份证明名称
	private String lshphm;// 临时号牌
	private String fdjh;// 发动机号
	private String clcd;// 车辆长度
	private String clpl;// 车辆排量
	private String wtrsfzhm;// 委托人身份证号码
	private String wtrxm;// 委托人姓名
	private String file1;// 照片文件路径
	private String file2;// 照片文件路径

	/**
	 * 界面和方法的初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspapplyconfirm);

		initView();
		initData();
		initListener();
	}

	/**
	 * 设置各种点击监听
	 */
	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The photo is read only when the button is pressed; a missing or unreadable file
				// gives null, and then the request is not sent.
				final byte[] photo = getBytesFromFile(new File(file1));
				if (photo == null) {
					Toast.makeText(XcspApplyConfirmActivity.this, "照片读取失败",
							Toast.LENGTH_SHORT).show();
					return;
				}
				final ProgressDialog progressDialog = new ProgressDialog(
						XcspApplyConfirmActivity.this);
				progressDialog.setMessage("正在请求,请稍候...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				// zbbh is upper-cased and lshphm gets the 粤 prefix, matching the plate shown on
				// screen; the slot is identified by its date yyrq and by its number xh, which is
				// sent as sjdxh.
				httpPost(
						XcspApplyConfirmActivity.this,
						Consts.JXT_XCSPYUYUE,
						new String[][] { { "sfzmhm", sfzmhm },
								{ "sfzmmc", sfzmmc },
								{ "zbbh", zbbh.toUpperCase() }, { "yzm", yzm },
								{ "lshphm", "粤" + lshphm }, { "fdjh", fdjh },
								{ "clcd", clcd }, { "clpl", clpl },
								{ "yyrq", yysjhashMap.get("yyrq") },
								{ "sjdxh", yysjhashMap.get("xh") },
								{ "fsbh", xcspfsBean.getFsbh() },
								{ "fsmc", xcspfsBean.getFsmc() },
								{ "fsdz", xcspfsBean.getFsdz() },
								{ "fslxdh", xcspfsBean.getFslxdh() },
								{ "yjdz", yjdz }, { "yzbm", yzbm },
								{ "sjhm", sjhm }, { "syxz", syxz.getId() },
								{ "gddh", gddh }, { "dzyx", dzyx },
								{ "wtrsfzhm", wtrsfzhm }, { "wtrxm", wtrxm },
								{ "xctyzp", Base64.encode(photo) } },
						new String[] { "yylsh" }, new NetCallBack() {
							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> listData) {

								// The reply rows, requested with the field yylsh, go to the result
								// screen under the key value, together with the slot map and the
								// unit.
								Intent intent = new Intent(
										XcspApplyConfirmActivity.this,
										XcspApplyResultActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("value", listData);
								intent.putExtras(bundle);
								intent.putExtra("yysj", yysjhashMap);
								intent.putExtra("xcsp", xcspfsBean);
								startActivity(intent);

								// Finishing here means that pressing back on the result screen
								// does not return to the confirmation.
								finish();
							}
						});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo at file1 is removed whenever this screen closes, whether after submitting or
		// on leaving with back, so it serves one submission only; a screen recreated after a
		// rotation still sends it.
		if (isFinishing() && new File(file1) != null && new File(file1).exists()) {
			new File(file1).delete();
		}
	}

	/**
	 * 获取外界传过来的数据
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		intent = getIntent();
		xcspfsBean = (XcspfsBean) intent
				.getSerializableExtra("xcspfsSelectBean");
		yysjhashMap = (HashMap<String, String>) intent
				.getSerializableExtra("yysjhashMap");
		zbbh = intent.getStringExtra("zbbh");
		sjhm = intent.getStringExtra("sjhm");
		yzm = intent.getStringExtra("yzm");
		gddh = intent.getStringExtra("gddh");
		syxz = (Needreceipt) intent.getSerializableExtra("syxz");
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
		file2 = intent.getStringExtra("file2");
		
		lphmet.setText("粤" + lshphm);
		// xcspfsBean and yysjhashMap come from the booking screen, which only continues when both
		// are set.
		yycgset.setText(xcspfsBean.getFsmc());
		// The slot is shown as its start and end times joined by a hyphen.
		yysjet.setText(yysjhashMap.get("kssj") + "-" + yysjhashMap.get("jssj"));
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		lphmet = (TextView) findViewById(R.id.lphmet);
		yycgset = (TextView) findViewById(R.id.yycgset);
		yysjet = (TextView) findViewById(R.id.yysjet);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}

	/**
	 * Reads a whole file into memory in 1000-byte chunks; a 2500-byte file is read as 1000, 1000
	 * and 500 bytes before read returns -1.
	 */
	public static byte[] getBytesFromFile(File file) {
		byte[] bytes1 = null;

		// A null file returns null without any reading.
		if (file != null) {
			try {
				FileInputStream fis = new FileInputStream(file);

				ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
				byte[] b = new byte[1000];
				int n;
				while ((n = fis.read(b)) != -1) {
					bos.write(b, 0, n);
				}

				fis.close();
				bos.close();
				bytes1 = bos.toByteArray();
			} catch (IOException e) {
				// Any IOException, including a missing file, returns bytes1 while it is still
				// null, and the caller treats that as a failed photo read.
				return bytes1;
			}
		}
		return bytes1;
	}
}
