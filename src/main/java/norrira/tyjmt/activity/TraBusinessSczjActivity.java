/*
 * Collects up to two photos for a vehicle-transfer booking and hands their stored paths back to
 * the caller. Clicking a preview sets fpzpcheck before the picker dialog opens. onActivityResult
 * reads that flag to choose which preview and which path field the image fills, so the flag must
 * be set before every openDialog call. The next button requires only the 登记证书 path.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.io.FileNotFoundException;

/**
 * 上传证件 (机动车转移预约): the user takes or picks the 登记证书 photo and, when there is an invoice
 * (extra "fphm" not "0"), the 发票 photo. 下一步 returns RESULT_OK with the stored files' paths as
 * String extras "djzszp" and "fpzp" ("" when no invoice photo was chosen).
 */
public class TraBusinessSczjActivity extends FrameActivity {

	private ImageView ivdjzszp;// 登记证书照片
	private ImageView ivfpzp;// 发票照片
	private LinearLayout llfpzp;
	private Button next;

	/** Which photo the next camera / gallery result is for. */
	private boolean fpzpcheck;
	/**
	 * Stored image paths, where "" means nothing has been chosen yet. A later pick for the same
	 * slot replaces the path.
	 */
	private String djzszp = "";
	private String fpzp = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficmsyy_sczj);
		initView();
		initListener();
	}

	private void initView() {
		ivdjzszp = (ImageView) findViewById(R.id.ivdjzszp);
		ivfpzp = (ImageView) findViewById(R.id.ivfpzp);
		llfpzp = (LinearLayout) findViewById(R.id.ll_fpzp);
		next = (Button) findViewById(R.id.next);
		// 发票号码 "0" means the car has no invoice yet.
		String fphm = getIntent().getStringExtra("fphm");
		// A missing extra is treated like "0", so the invoice row is hidden in both cases.
		if (TextUtils.isEmpty(fphm) || "0".equals(fphm)) {
			llfpzp.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		ivdjzszp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fpzpcheck = false;
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		ivfpzp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fpzpcheck = true;
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the certificate photo is required. The invoice photo is not checked, even
				// when its row is visible.
				if (TextUtils.isEmpty(djzszp)) {
					Toast.makeText(TraBusinessSczjActivity.this, "请选择登记证书照片",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("djzszp", djzszp);
				intent.putExtra("fpzp", fpzp);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Camera results (8888) carry a thumbnail under "data"; gallery results (8887) a content Uri.
	 * Each photo is stored under its own name so the two do not overwrite each other.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result without data, whatever its resultCode, leaves both photos unchanged.
		if (data == null) {
			return;
		}
		Bitmap bm = null;
		if (requestCode == CAMERA_RESULT) {
			bm = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == MEDIA_RESULT) {
			Uri selectedImageUri = data.getData();
			if (selectedImageUri != null) {
				try {
					bm = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(selectedImageUri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// A request code other than the two picker codes, or an image that could not be decoded,
		// ends here with nothing stored.
		if (bm == null) {
			return;
		}
		// The image is scaled by MyUtil.imageZoom with 400 before it is shown and stored, so the
		// preview and the saved file match.
		bm = MyUtil.imageZoom(bm, 400);
		if (fpzpcheck) {
			ivfpzp.setImageBitmap(bm);
			fpzp = MyUtil.picStore(bm, "fpzp");
		} else {
			ivdjzszp.setImageBitmap(bm);
			djzszp = MyUtil.picStore(bm, "djzszp");
		}
	}
}
