/*
 * Lets a signed-in user change the password: the old, new and confirmation fields must be
 * non-empty, old and new must differ, and new and confirmation must match. The first failed check
 * shows a toast. Otherwise httpNet from FrameActivity sends the change, and on success the new
 * password is stored AES-encrypted under "password" and the screen closes.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.AESEncoding;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifyPasswordActivity extends FrameActivity {

	EditText oldpasswordET, newpasswordET, comfirepasswordET;
	Button comfireBTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.modify_password);
		oldpasswordET = (EditText) findViewById(R.id.old_password);
		newpasswordET = (EditText) findViewById(R.id.new_password);
		comfirepasswordET = (EditText) findViewById(R.id.comfire_password);
		comfireBTN = (Button) findViewById(R.id.btn_comfire);
		comfireBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 隐藏虚拟键盘
				MyUtil.hideInput(ModifyPasswordActivity.this, oldpasswordET);

				String oldpassword = oldpasswordET.getText().toString();
				String newpassword = newpasswordET.getText().toString();
				String comfirepassword = comfirepasswordET.getText().toString();

				// && short-circuits, so only the first empty field gets a toast and the later
				// checks are skipped.
				if (checkET(oldpassword, 1) && checkET(newpassword, 2)
						&& checkET(comfirepassword, 3)) {
					if (checkPassword(oldpassword, newpassword, comfirepassword)) {
						modifyPassword(oldpassword, newpassword);
					}
				}
			}
		});
	}
	/**
	 * 判断输入是否为空, 为空时弹出提示
	 * 
	 * @param text
	 *            输入的内容
	 * @param type
	 *            提示信息的类型
	 * @return
	 */
	private boolean checkET(String text, int type) {
		boolean z = false;
		if (MyUtil.isNotNull(text)) {
			z = true;
		} else {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, getMsg(type), 0).show();
		}
		return z;
	}
	/****
	 * 检查密码 数据判断
	 * 
	 * @param oldpassword
	 *            原密码
	 * @param newpassword
	 *            新密码
	 * @param comfirepassword
	 *            确认密码
	 * @return 检查结果
	 */
	public boolean checkPassword(String oldpassword, String newpassword,
			String comfirepassword) {
		boolean z = false;
		// The old/new comparison ignores case, so "abc" and "ABC" count as the same old/new
		// password; the confirmation must match exactly.
		if (oldpassword.equalsIgnoreCase(newpassword)) {
			Toast.makeText(this, getMsg(4), 0).show();
		} else {
			if (!newpassword.equals(comfirepassword)) {
				Toast.makeText(this, getMsg(5), 0).show();
			} else {
				z = true;
			}
		}
		return z;
	}

	/**
	 * Types 2 and 3 share the same text; any type outside 1 to 5 returns an empty string.
	 */
	private String getMsg(int type) {
		String msg = "";
		switch (type) {
		case 1:
			msg = "旧密码不能为空!";
			break;
		case 2:
			msg = "新密码不能为空!";
			break;
		case 3:
			msg = "新密码不能为空!";
			break;
		case 4:
			msg = "新密码与旧密码相同!";
			break;
		case 5:
			msg = "新密码与确认密码不相同!";
			break;
		}
		return msg;
	}
	/****
	 * 修改密码
	 * 
	 * @param oldpassword
	 *            原密码
	 * @param newpassword
	 *            新密码
	 */
	private void modifyPassword(final String oldpassword, final String newpassword) {
		// successGoTo runs only when the request succeeds; the returned list is not read.
		httpNet(ModifyPasswordActivity.this, Consts.JMT_CHANGPWD,
				new String[][] { { "oldpwd", oldpassword },
						{ "newpwd", newpassword } }, null, new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						// The server request has already succeeded here, so if encryption or
						// saving throws, a save-failure toast is shown and the screen stays open
						// instead of finishing.
						try {
							// 保存一个修改后的密码
							MyUtil.saveData(
									ModifyPasswordActivity.this,
									new String[][] { { "password",
											AESEncoding.Encrypt(newpassword, Consts.key) } },
									Consts.xmlname);
							Toast.makeText(ModifyPasswordActivity.this, "修改密码成功!", 0)
									.show();
							finish();
						} catch (Exception e) {
							Toast.makeText(ModifyPasswordActivity.this, "密码保存失败!",
									0).show();
							e.printStackTrace();
						}
					}
				});
	}
}
