/*
 * Creates a Hprose HTTP client bound to the news service and hands back its INEWS proxy; remote
 * errors are logged and also shown as a toast on the given activity.
 */
package com.cyvito.core;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.cyvito.news.ItemFragment;

import hprose.client.HproseHttpClient;
import hprose.common.HproseErrorEvent;

public class HproseConnect {

	private static HproseConnect instance;
	ItemFragment.INEWS news;
	private HproseConnect(final Activity activity) {
		HproseHttpClient client = new HproseHttpClient();
		client.setTimeout(30000);
		client.useService("http://www.daily-portal.example/api/hprose_android.php");
		news = client.useService(ItemFragment.INEWS.class, "news");
		client.onError = new HproseErrorEvent() {
			@Override
			public void handler(final String name, final Throwable error) {
				Log.d("newsdebug", name + ":::"+ error.toString());
				// The toast has to be shown on the UI thread, so it is posted there through the
				// activity.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, name + error.toString(),Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		};
	}
	

	public static ItemFragment.INEWS getInstance(Activity activity) {
		// A new client is built on every call, so the static instance only ever holds the latest
		// one and each caller gets a fresh proxy.
		instance = new HproseConnect(activity);
		return instance.news;
	}

}
