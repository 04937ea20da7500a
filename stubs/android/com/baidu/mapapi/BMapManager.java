// Stand-in for the Baidu map SDK's BMapManager (the map engine). Everything runs locally here:
// init, start and stop succeed, no key is checked, and the listener is only stored.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** Stores the listener and succeeds; there is no key or network check to report through it. */
	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}
}
