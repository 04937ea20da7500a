/*
 * Baidu map engine listener that turns network and permission callbacks into toasts on the given
 * context; every network-state callback shows the same no-network message, whatever the error
 * code.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MyGeneralListener implements MKGeneralListener {
	private Context context;

	public MyGeneralListener(Context context) {
		this.context = context;
	}

	public void onGetNetworkState(int iError) {
		Toast.makeText(context, "无网络，请设置好网络再重试!", Toast.LENGTH_LONG).show();
	}

	public void onGetPermissionState(int iError) {
		System.out.println("权限错误号码：" + iError);
		if (iError == 300) {// 授权key错误
			Toast.makeText(context, "授权key错误！", Toast.LENGTH_LONG).show();
		}
	}
}
