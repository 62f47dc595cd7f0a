/*
 * getInstance builds a fresh instance on every call, each holding the ConnectivityManager it
 * looked up, so no state is shared between callers.
 */
package com.cyvito.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetState {
	private ConnectivityManager connectivityManager;

	private NetState(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetState getInstance(Context context) {
		return new NetState(context);
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and counts as disconnected. A network that exists but is
		// not connected also gives false.
		return info != null && info.isConnected();
	}
}
