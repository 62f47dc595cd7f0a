/*
 * Asks the server through the hprose client for its version map and compares "version" with this
 * app's versionCode. Only when the server's number is greater does it show a dialog whose download
 * button opens the map's "url". The dialog is posted to the main looper because the callback need
 * not arrive on it. mContext must be able to show dialogs and start activities.
 */
package com.cyvito.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyvito.news.ItemFragment;

import hprose.common.HproseCallback;

import java.util.HashMap;

/**
 * 检查更新: offers the download when the server's version is newer than this app's versionCode.
 */
public class UpdateManager {
	private Context mContext;
	private ItemFragment.INEWS hproseClient;

	public UpdateManager(Context context, ItemFragment.INEWS hproseClient) {
		this.mContext = context;
		this.hproseClient = hproseClient;
	}

	public void checkUpdate() {
		hproseClient.getVersion(new HproseCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Object result, Object[] args) {
				final HashMap<String, Object> version = (HashMap<String, Object>) result;
				// "version" must hold an integer string, or parseInt throws. Example: server 8
				// against versionCode 7 shows the dialog, while 7 against 7 shows nothing.
				if (Integer.parseInt(version.get("version").toString()) > getVersionCode()) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							showNoticeDialog(version.get("url").toString());
						}
					});
				}
			}
		});
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package reads as 0, so any positive server version then counts as newer.
			return 0;
		}
	}

	private void showNoticeDialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本，是否下载更新？");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_VIEW on the url hands the download to whichever app handles that link.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		// With a null listener the negative button only dismisses the dialog.
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}
}
