// Stand-in for the share service's SDK (not served by any registry): nothing to set up, as OnekeyShare
// hands the share to Android's own chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
