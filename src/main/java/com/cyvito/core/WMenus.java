/*
 * Attaches a left sliding menu to an activity, fills date and weekday labels with today's values,
 * and lists five entries that each replace the current screen with another one. setMenus looks up
 * its views through the activity, so they must already be in its window when it runs. The list is
 * looked up only after setMenu has supplied the menu layout.
 */
package com.cyvito.core;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvito.news.AboutActivity;
import com.cyvito.news.KanjianActivity;
import com.cyvito.news.MainActivity;
import com.cyvito.news.R;
import com.cyvito.news.SettingActivity;
import com.cyvito.news.SkyActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WMenus {

	SlidingMenu menu;
	ImageView menuBtn;
	TextView riqiView,xingqiView;
ListView listView;
	public void setMenus(final Activity act) {
		// configure the SlidingMenu
		menu = new SlidingMenu(act);
		menu.setMode(SlidingMenu.LEFT);
		// With TOUCHMODE_NONE, swiping over the content does not open the menu; in this code the
		// menu button is what opens it.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		DisplayMetrics metric = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// The menu width is 60% of the screen width rounded to a whole pixel, so a 1080-pixel
		// screen gives 648.
		width = Integer.parseInt(new DecimalFormat("0").format(width*0.6)); //取整
		menu.setBehindWidth(width);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu);
	   menuBtn=(ImageView)act.findViewById(R.id.slidemenu_btn);
	   menuBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		 menu.showMenu();
		}});
	    riqiView=(TextView)act.findViewById(R.id.t_riqi);
	    xingqiView=(TextView)act.findViewById(R.id.t_xingqi);
	    
	    
		// The date is formatted with Chinese year, month and day suffixes, using the default
		// locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
	    Date curDate = new Date(System.currentTimeMillis());
	    riqiView.setText(formatter.format(curDate));
	    
	    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to the Sunday character
	    // and 2 to 7 map to Monday through Saturday.
	    String weekday =String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		 if("1".equals(weekday)){
		     weekday ="天";
		 }else if("2".equals(weekday)){
		     weekday ="一";
		 }else if("3".equals(weekday)){
		     weekday ="二";
		 }else if("4".equals(weekday)){
		     weekday ="三";
		 }else if("5".equals(weekday)){
		     weekday ="四";
		 }else if("6".equals(weekday)){
		     weekday ="五";
		 }else if("7".equals(weekday)){
		     weekday ="六";
		 }
		 
         xingqiView.setText("星期"+weekday);
         
         
         // Each map is one row. SimpleAdapter binds the image resource id and the title to the
         // views in menu_item, matching the key order to the view id order.
         ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		listItem.add(new HashMap<String, Object>() {
			{
				put("MenuItemImage", R.drawable.icon_1);
				put("MenuItemTitle", "新闻中心");
			}
		});
		listItem.add(new HashMap<String, Object>() {
			{
				put("MenuItemImage", R.drawable.icon_2);
				put("MenuItemTitle", "看见专题");
			}
		});
		listItem.add(new HashMap<String, Object>() {
			{
				put("MenuItemImage", R.drawable.icon_3);
				put("MenuItemTitle", "空气质量");
			}
		});
		listItem.add(new HashMap<String, Object>() {
			{
				put("MenuItemImage", R.drawable.icon_4);
				put("MenuItemTitle", "系统设置");
			}
		});
		listItem.add(new HashMap<String, Object>() {
			{
				put("MenuItemImage", R.drawable.icon_6);
				put("MenuItemTitle", "关于我们");
			}
		});

	 listView = (ListView)act.findViewById(R.id.menulist);

		SimpleAdapter mSimpleAdapter = new SimpleAdapter(act, listItem,
				R.layout.menu_item, new String[] { "MenuItemImage",
						"MenuItemTitle" }, new int[] { R.id.MenuItemImage,
						R.id.MenuItemTitle });
		listView.setAdapter(mSimpleAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The positions follow the order in which the rows were added above, so inserting
				// a row shifts every case after it.
				switch (position) {
				case 0:
					// Each case closes the menu, starts the target screen with a fade and finishes
					// the current activity, so menu navigation replaces the screen rather than
					// stacking on it.
					menu.toggle();
		            Intent intent = new Intent();
		            intent.setClass(act, MainActivity.class);
		            act.startActivity(intent);
		            // overridePendingTransition takes effect for the transition just started, so
		            // it must come right after startActivity.
		            act.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		 		   act.finish();
					break;
				case 1:
					menu.toggle();
		            Intent i1 = new Intent();
		            i1.setClass(act, KanjianActivity.class);
		            act.startActivity(i1);
		            act.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		 		   act.finish();
					break;
				case 2:
					menu.toggle();
		            Intent i2 = new Intent();
		            i2.setClass(act, SkyActivity.class);
		            act.startActivity(i2);
		            act.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		 		   act.finish();
					break;
				case 3:
					menu.toggle();
		            Intent i3 = new Intent();
		            i3.setClass(act, SettingActivity.class);
		            act.startActivity(i3);
		            act.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		 		   act.finish();
					break;
                case 4:
                	menu.toggle();
		            Intent i4 = new Intent();
		            i4.setClass(act, AboutActivity.class);
		            act.startActivity(i4);
		            act.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		 		   act.finish();
					break;

				}
			}
		});
}}
