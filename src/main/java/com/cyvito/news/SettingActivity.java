/*
 * Shows a settings list whose first row normally reports the cache size from DataCleanManager,
 * followed by a row that clears the cache after confirmation. Clearing runs in CleanCache off the
 * UI thread, which also rewrites the size row's text in listItem. Afterwards, on the UI thread, it
 * notifies the SimpleAdapter and shows the outcome in a toast.
 */
package com.cyvito.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cyvito.core.DataCleanManager;
import com.cyvito.core.WMenus;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends Activity {

	private ListView listview;
	ArrayList<HashMap<String, Object>> listItem;
	SimpleAdapter mSimpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		listview = (ListView) findViewById(R.id.settinglist);

		listItem = new ArrayList<HashMap<String, Object>>();
		
		// If reading the size throws, the row is skipped, leaving "清除缓存" at position 0, where a
		// tap does not match case 1.
		try {
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "缓存大小:" + DataCleanManager.getTotalCacheSize(SettingActivity.this)); }});
		} catch (Exception e1) {
		}
		
		listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "清除缓存"); }});

		// Only "MenuItemTitle" is bound, to the MenuItemTitle view; the image key is stored but
		// not shown by this adapter.
		mSimpleAdapter = new SimpleAdapter(this, listItem,// 需要绑定的数据
				R.layout.about_item,// 每一行的布局
				// 动态数组中的数据源的键对应到定义布局的View中
				new String[] { "MenuItemTitle" }, new int[] { R.id.MenuItemTitle });

		listview.setAdapter(mSimpleAdapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
            @Override 
            public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				switch(position){
					// Position 1 is the clear-cache row when the size row is present. Confirming
					// starts CleanCache and closes the dialog; cancelling only closes it.
					case 1:
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
						builder.setMessage("确认要清除缓存吗？");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								new CleanCache().execute();
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
					default:
						break;
				}
            } 
        }); 
		
		WMenus wmenus = new WMenus();
		wmenus.setMenus(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_setting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class CleanCache extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
        	String result;
			try {
				DataCleanManager.clearAllCache(SettingActivity.this);
				// Row 0 gets the new size from this background thread, but the list only redraws
				// once onPostExecute notifies the adapter.
				listItem.get(0).put("MenuItemTitle", "缓存大小:" + DataCleanManager.getTotalCacheSize(SettingActivity.this));
				result = "清除缓存文件成功!";
			} catch (Exception e) {
				// On failure the toast text carries the exception's localized message after the
				// failure notice.
				result = "清除缓存文件失败！"+e.getLocalizedMessage();
			} 
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        	mSimpleAdapter.notifyDataSetChanged();
       		Toast.makeText(SettingActivity.this, result,Toast.LENGTH_LONG).show();
        }
    }
}
