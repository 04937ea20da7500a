/*
 * Setup runs in three steps in order: view lookup, prefill from the first result row plus the
 * use-nature spinner, then listeners. The SMS-code button and the next button check the phone the
 * same way. Next also checks the code, address, postcode and photo, then forwards the values
 * together with extras copied from the incoming intent. The photo arrives through
 * onActivityResult, where it is scaled, previewed and stored, and only its path in file1 travels
 * on.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新车上牌预约资料: shows the vehicle and owner found by XcspApplyActivity (JXT_XCSPYYYX row under
 * "value"), collects phone, SMS code, landline, use nature, mailing address, postcode, e-mail and
 * the photo, and hands everything with the first step's extras to XcspApplyBookTimeActivity.
 */
public class XcspApplyDetailActivity extends FrameActivity {
	private TextView clsbdmet;// 车辆识别代号
	private TextView pbxhet;// 品牌型号
	private TextView jdcsyret;// 机动车所有人
	private TextView sfzmdzet;// 住所地址
	private EditText syrsjhmet;// 手机号码
	private EditText yzm;// 验证码
	private Button yzmbtn;// 获取验证码
	private EditText gddhet;// 固定电话
	private Spinner syxz;// 使用性质
	private EditText yjdzet;// 邮寄地址
	private EditText yzbmet;// 邮政编码
	private EditText dzyxet;// 电子邮箱
	private ImageView sltu1btn;// 照片
	private Button next;// 下一步

	/**
	 * Kept from initData so the submit handler can copy the first step's extras through unchanged.
	 */
	private Intent intent;
	/**
	 * Stays null until the spinner reports a selection, and is forwarded as it is.
	 */
	private Needreceipt syxzbean;// 使用性质对象
	/**
	 * Set only after a photo is decoded and stored; next refuses to continue while it is empty.
	 */
	private String file1;// 照片文件路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspapplydetail);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		clsbdmet = (TextView) findViewById(R.id.clsbdmet);
		pbxhet = (TextView) findViewById(R.id.pbxhet);
		jdcsyret = (TextView) findViewById(R.id.jdcsyret);
		sfzmdzet = (TextView) findViewById(R.id.sfzmdzet);
		syrsjhmet = (EditText) findViewById(R.id.syrsjhmet);
		yzm = (EditText) findViewById(R.id.yzm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		gddhet = (EditText) findViewById(R.id.gddhet);
		syxz = (Spinner) findViewById(R.id.syxz);
		yjdzet = (EditText) findViewById(R.id.yjdzet);
		yzbmet = (EditText) findViewById(R.id.yzbmet);
		dzyxet = (EditText) findViewById(R.id.dzyxet);
		sltu1btn = (ImageView) findViewById(R.id.sltu1btn);
		next = (Button) findViewById(R.id.next);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		intent = getIntent();
		ArrayList<HashMap<String, String>> value = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("value");
		// Only the first row of the JXT_XCSPYYYX answer is shown.
		if (value != null && value.size() > 0) {
			HashMap<String, String> row = value.get(0);
			clsbdmet.setText(row.get("clsbdh"));
			pbxhet.setText(row.get("ppxh"));
			jdcsyret.setText(row.get("syr"));
			sfzmdzet.setText(row.get("zsdz"));
			syrsjhmet.setText(row.get("sjhm"));
			yjdzet.setText(row.get("yjdz"));
		}
		// Called after the prefill, so the spinner gets its adapter even when no row came back.
		initSyxzSpinner();
	}

	/**
	 * 初始化使用性质
	 */
	private void initSyxzSpinner() {
		syxz.setPrompt("使用性质");
		// Each item is a Needreceipt from TraDictionConsts.getSyxz, which the listener casts back.
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(new TraDictionConsts().getSyxz(), this);
		syxz.setAdapter(adapter);
		syxz.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Only a non-null item replaces the stored choice, so a null entry keeps the
				// previous selection.
				if (adapterView.getItemAtPosition(position) != null) {
					syxzbean = (Needreceipt) adapterView.getItemAtPosition(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private void initListener() {
		yzmbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getYzm();
			}
		});
		sltu1btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sjhmtxt = syrsjhmet.getText().toString();
				String yzmtxt = yzm.getText().toString();
				String yjdztxt = yjdzet.getText().toString();
				String yzbmtxt = yzbmet.getText().toString();
				// Checks run top to bottom and stop at the first failure, so one press flags only
				// one field.
				if (TextUtils.isEmpty(sjhmtxt)) {
					errorRemind(syrsjhmet, "请输入手机号码");
					return;
				}
				if (!RegExpValidator.IsHandset(sjhmtxt)) {
					errorRemind(syrsjhmet, "手机号码格式错误");
					return;
				}
				if (TextUtils.isEmpty(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
					return;
				}
				if (TextUtils.isEmpty(yjdztxt)) {
					errorRemind(yjdzet, "请输入邮寄地址");
					return;
				}
				// The postcode has no separate empty check; the pattern test alone decides.
				if (!RegExpValidator.IsPostalcode(yzbmtxt)) {
					errorRemind(yzbmet, "请输入正确的邮政编码");
					return;
				}
				if (TextUtils.isEmpty(file1)) {
					Toast.makeText(XcspApplyDetailActivity.this, "请选择照片", Toast.LENGTH_SHORT).show();
					return;
				}
				// The keys are the ones XcspApplyBookTimeActivity.initData reads.
				Intent in = new Intent(XcspApplyDetailActivity.this, XcspApplyBookTimeActivity.class);
				in.putExtra("zbbh", intent.getStringExtra("zbbh"));
				in.putExtra("sjhm", sjhmtxt);
				in.putExtra("yzm", yzmtxt);
				// Landline and e-mail are forwarded without any check, and may be empty.
				in.putExtra("gddh", gddhet.getText().toString());
				in.putExtra("syxz", syxzbean);
				in.putExtra("yjdz", yjdztxt);
				in.putExtra("yzbm", yzbmtxt);
				in.putExtra("dzyx", dzyxet.getText().toString());
				// Identity, plate, engine, vehicle and agent fields are copied from this screen's
				// own intent; a key the first step did not set travels on as null.
				in.putExtra("sfzmhm", intent.getStringExtra("sfzmhm"));
				in.putExtra("sfzmmc", intent.getStringExtra("sfzmmc"));
				in.putExtra("lshphm", intent.getStringExtra("lshphm"));
				in.putExtra("fdjh", intent.getStringExtra("fdjh"));
				in.putExtra("clcd", intent.getStringExtra("clcd"));
				in.putExtra("clpl", intent.getStringExtra("clpl"));
				in.putExtra("wtrsfzhm", intent.getStringExtra("wtrsfzhm"));
				in.putExtra("wtrxm", intent.getStringExtra("wtrxm"));
				// Only the stored photo path is passed on, not the bitmap.
				in.putExtra("file1", file1);
				startActivity(in);
				// Like the other steps, this one leaves the back stack; the photo file is deleted
				// when the confirmation screen closes.
				finish();
			}
		});
	}

	/**
	 * 获取验证码, sent to the phone number typed above.
	 */
	private void getYzm() {
		// Uses the same two checks as next, so a code is requested only for a number that would
		// also pass at submit.
		String sjhmtxt = syrsjhmet.getText().toString();
		if (TextUtils.isEmpty(sjhmtxt)) {
			errorRemind(syrsjhmet, "请输入手机号码");
		} else if (!RegExpValidator.IsHandset(sjhmtxt)) {
			errorRemind(syrsjhmet, "手机号码格式错误");
		} else {
			// Only the phone is sent and no columns are read back; success just shows a toast.
			httpNet(this, Consts.JMT_AUTHSMS, new String[][] { { "phone", sjhmtxt } }, null, new NetCallBack() {
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Toast.makeText(XcspApplyDetailActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * 拍照(8888)或相册(8887)返回后，缩小并保存照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data leaves the current photo and file1 as they were.
		if (data == null) {
			return;
		}
		Bitmap bm = null;
		if (requestCode == CAMERA_RESULT) {
			// The camera result is read from the bitmap carried in the data extra.
			bm = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == MEDIA_RESULT) {
			Uri selectedImageUri = data.getData();
			if (selectedImageUri != null) {
				try {
					// A missing image only logs the exception; bm stays null and nothing below
					// runs.
					bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if (bm != null) {
			// Scaling, preview and storing happen together, so file1 always names the picture on
			// screen, and a later pick replaces it.
			bm = MyUtil.imageZoom(bm, 400);
			sltu1btn.setImageBitmap(bm);
			file1 = MyUtil.picStore(bm);
		}
	}
}
