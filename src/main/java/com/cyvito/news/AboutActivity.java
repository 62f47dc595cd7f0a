/*
 * Shows a fixed about screen. onCreate builds seven rows, each a map holding the same icon and one
 * line of text, and hands them to AboutAdapter for the aboutlist view. It then sets up the top
 * custom menu through WMenus. The options menu is inflated from menu_about, and its settings item
 * is consumed without doing anything.
 */
package com.cyvito.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.cyvito.adapter.AboutAdapter;
import com.cyvito.core.WMenus;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends Activity {
	private ListView listview;
	
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_about);
			
		    
		    listview = (ListView) findViewById(R.id.aboutlist);
		    
		    // Each row uses the keys "MenuItemImage" and "MenuItemTitle", the same pair
		    // SettingActivity uses for its own rows.
		    ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		  
		    listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "程序名称:延吉新闻"); }});
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "主办单位:延吉市委、延吉市人民政府"); }});
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "承办单位:延吉市委宣传部"); }});
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "官方网站:http://www.news-site.example"); }});
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "版权所有:延吉市互联网信息中心"); }});
			listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "程序开发:张三\ndeveloper@mail.example"); }});
		    listItem.add(new HashMap<String, Object>() {{ put("MenuItemImage", R.drawable.icon); put("MenuItemTitle", "程序版本:v1.0.6"); }});
		    listview.setAdapter(new AboutAdapter(listItem,this));

			
			//创建顶部自定义菜单
			WMenus wmenus = new WMenus();
			wmenus.setMenus(this);
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Returning true marks the settings item as handled, so nothing else processes it; other
		// items get the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
