/*
 * Shows a splash screen and, when the network is up, checks for an app update, syncs the stored
 * md5 of each carousel image with the server, shows the ad image and launches MainActivity after a
 * delay. With no network it shows a dialog whose only button finishes the activity, and nothing
 * else is scheduled. The SQLite database opened in onCreate is shared with the server callbacks,
 * which write to it and then close it. So the database must be open before getLunboImg or
 * updateLunboImg runs.
 */
package com.cyvito.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cyvito.core.FileUtil;
import com.cyvito.core.HproseConnect;
import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.NetState;
import com.cyvito.core.UpdateManager;

import hprose.common.HproseCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends Activity{
	
	private static final String TAG = "SplashActivity";
	/**
	 * Singleton from NetState.getInstance, used once in onCreate to test connectivity.
	 */
	NetState receiver;
	ItemFragment.INEWS hproseClient;
    private ImageView ad1;
    ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
    /**
     * Opened only when external storage is mounted; whichever server callback runs closes it when
     * done.
     */
    SQLiteDatabase db;
    
//    广告图片地址
    final String ad1Url = "http://www.news.example/mobile/img/1.jpg";
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash);
		receiver = NetState.getInstance(this);
		
		//网络状态判断是否联网成功
		if (!receiver.isNetworkConnected()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络连接失败,请检查网络!");
			builder.setTitle("提示");
			builder.setPositiveButton("退出程序",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();

						}
					});
			// The dialog cannot be cancelled, so it stays up until the button finishes the
			// activity.
			builder.setCancelable(false);
			builder.create().show();
		} else {
			hproseClient = HproseConnect.getInstance(this);
			UpdateManager manager = new UpdateManager(this,hproseClient);
			manager.checkUpdate();
			
			try {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		            File sdCardDir = Environment.getExternalStorageDirectory();
		            // getCanonicalPath can throw IOException, which the catch below logs; the
		            // delayed launch still gets scheduled.
		            File cacheDir=new File(sdCardDir.getCanonicalPath()+"/"+ImageAsyncLoader.CACHE_DIR);
		            if(!cacheDir.exists()){ 
		                cacheDir.mkdirs();
		            }

// 			实例化Sqlite
		            db = openOrCreateDatabase(cacheDir + "/cyvito.db", MODE_PRIVATE, null);
        			db.execSQL("Create Table If Not Exists lunbo (_id INTEGER PRIMARY KEY, md5 VARCHAR)");
        			// Ordering by _id makes the cursor visit rows in list-position order 0, 1, 2,
        			// and so on.
        			Cursor c = db.rawQuery("SELECT * FROM lunbo ORDER BY _id ASC",null);
        			
        			// An empty table means no md5 has been stored yet. The cursor is closed here
        			// because only updateLunboImg uses it, and that callback closes it later.
        			if(c.getCount() == 0){
        				c.close();
        				getLunboImg();
        			}else{
        				updateLunboImg(c);
        			}
				    ad1 = (ImageView) findViewById(R.id.splash_img);
				    imageAsyncLoader.showImageAsyn(ad1,ad1Url,R.drawable.ad1,640,960);
				}
			} catch (IOException e) {
				Log.d(TAG,"getCacheFileError:"+e.getMessage());
			}
			// MainActivity starts after 5000 ms, whether or not external storage is mounted.
			mMainHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}
	
	/**
	 * 启动主界面
	 */
	private Handler mMainHandler = new Handler(){
		@Override
      	public void handleMessage(Message msg){
			// msg.what is ignored, so any message sent to this handler starts MainActivity.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClass(getApplication(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
		}
	};
	
//	引导图片版本号保存到本地
	private void getLunboImg(){
		hproseClient.getLunboImg(new HproseCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Object result, Object[] args) {
				// Each entry is read for its "md5" key, and its list index becomes the row _id. A
				// three-entry reply gives rows 0, 1 and 2.
				ArrayList<HashMap<String, String>> res = (ArrayList<HashMap<String, String>>) result;

				for (int i = 0; i < res.size(); i++) {
					HashMap<String, String> arr = res.get(i);

					db.execSQL("INSERT INTO lunbo (_id,md5) VALUES (?,?)",	new Object[] { i, arr.get("md5") });
				}
				// The database is closed once all inserts are done, so it cannot be written again
				// in this activity.
				db.close();
			}
		});
	}
	
//	判断引导图片是否更新
	private void updateLunboImg(final Cursor c){
		hproseClient.getLunboImg(new HproseCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Object result, Object[] args) {
				ArrayList<HashMap<String, String>> res = (ArrayList<HashMap<String, String>>) result;
				// Example: stored rows 0, 1, 2 against a two-entry server list compare rows 0 and
				// 1, then row 2 ends the loop.
				while(c.moveToNext()){
					int _id = c.getInt(c.getColumnIndex("_id"));
					String md5 = c.getString(c.getColumnIndex("md5"));
					// Row _id is the list position stored by getLunboImg; rows past the end of the
					// server's list have nothing to compare with.
					if(_id >= res.size()){
						break;
					}
					String md5Db = res.get(_id).get("md5");
					// Example: row 0 stores "a" and the server sends "b", so the cached ad1Url
					// file is deleted and row 0 is updated to "b".
					if(!md5.equals(md5Db)){
						File f;
						// Only row 0 has a cached file (ad1Url); for other rows only the stored md5
						// is updated.
						switch (_id) {
						case 0:
							f = FileUtil.getCacheFile(ad1Url);
							// Deletes the cached copy of ad1Url because its md5 changed.
							f.delete();
							break;

						default:
							break;
						}
						// Storing the server's md5 means the next launch compares against the new
						// value.
						db.execSQL("UPDATE lunbo SET md5=? WHERE _id=?", new Object[]{md5Db,_id});
						Log.d("newsdebug","UPDATE lunbo SET md5="+ md5Db +" WHERE _id="+_id);
					}
				}
				c.close();
				db.close();
			}
		});
	}

	@Override
    public void onBackPressed() { 
//		按返回时不做内容
    }

	@Override
	protected void onResume() {
         // JPush is told about each resume and pause alongside the activity lifecycle.
         JPushInterface.onResume(this);
         super.onResume();
   }

   @Override
   protected void onPause() {
         JPushInterface.onPause(this);
         super.onPause();
   }
	
}
