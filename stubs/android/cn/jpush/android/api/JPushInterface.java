// Stand-in for the push service's SDK (not served by any registry): its action and extra names, which the
// manifest's receiver filter names too; no push service runs, so onResume and onPause do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
