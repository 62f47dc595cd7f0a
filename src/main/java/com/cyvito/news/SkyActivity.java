/*
 * Loads one fixed page into skyWebview and adds the shared top menu. Nothing is fetched through
 * hprose on this screen.
 */
package com.cyvito.news;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyvito.core.WMenus;

/**
 * 空气质量: the site's air-quality page.
 */
public class SkyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sky);

		WebView webview = (WebView) findViewById(R.id.skyWebview);
		webview.loadUrl("http://www.news-site.example/sky/");

		//创建顶部自定义菜单
		WMenus wmenus = new WMenus();
		wmenus.setMenus(this);
	}
}
