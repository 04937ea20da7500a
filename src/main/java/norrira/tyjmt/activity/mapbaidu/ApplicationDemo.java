/*
 * Application subclass that, at process start, stores itself in a static field, loads the server
 * address from a string resource into Consts and starts the map engine. The nested listener
 * reports engine network and permission errors through toasts and by clearing m_bKeyRight. It
 * reaches the application through getInstance, so it relies on onCreate having set mInstance
 * first.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.Consts;

public class ApplicationDemo extends Application {

	private static ApplicationDemo mInstance = null;
	/**
	 * Starts true and is only ever set false, by the permission callback for code 300; nothing
	 * here sets it back.
	 */
	public boolean m_bKeyRight = true;
	public BMapManager mBMapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;
		// the backend's address is a shipped setting
		Consts.refleshIp(getString(R.string.server_url));
		initEngineManager(this);
	}

	public void initEngineManager(Context mContext) {
		// Reuses an existing manager, so a second call only runs init again on the same instance.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(mContext);
		}

		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public static ApplicationDemo getInstance() {
		return mInstance;
	}

	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误, 3: 检索条件错误
			if (iError == 2) {
				Toast.makeText(getInstance().getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(getInstance().getApplicationContext(),
						"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				// 授权Key错误：
				System.out.println("请在 ApplicationDemo.java文件输入正确的授权Key！");
				getInstance().m_bKeyRight = false;
			}
		}
	}
}
