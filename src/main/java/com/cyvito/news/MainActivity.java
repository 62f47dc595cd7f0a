/*
 * Builds the columns screen: a ViewPager fed by TabPageIndicatorAdapter with the hprose
 * connection, a TabPageIndicator whose tabs follow that pager's pages, then the top menu.
 */
package com.cyvito.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.cyvito.adapter.TabPageIndicatorAdapter;
import com.cyvito.core.HproseConnect;
import com.cyvito.core.WMenus;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 新闻中心: the columns as tabs over a ViewPager.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager(), pager, HproseConnect.getInstance(this)));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator reads its tabs from the pager's adapter, so the adapter must be set first.
		indicator.setViewPager(pager);

		//创建顶部自定义菜单
		WMenus wmenus = new WMenus();
		wmenus.setMenus(this);
	}
}
