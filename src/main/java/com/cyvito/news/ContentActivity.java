/*
 * Fetches one article through hprose by the long extra "id", which defaults to 0. On the UI thread
 * it then writes the title, input time and content as HTML into the WebView and gives WShare the
 * values for its share menu. The back button only finishes the activity.
 */
package com.cyvito.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cyvito.core.HproseConnect;
import com.cyvito.core.WShare;

import hprose.common.HproseCallback;

import java.util.HashMap;

/**
 * 新闻内容页: loads the article of the long extra "id" and shows it in ccontent.
 */
public class ContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kanjianshow);

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentActivity.this.finish();
			}
		});
		final WebView webview = (WebView) findViewById(R.id.ccontent);
		HproseConnect.getInstance(this).getNews(getIntent().getLongExtra("id", 0), new HproseCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Object result, Object[] args) {
				final HashMap<String, Object> news = (HashMap<String, Object>) result;
				runOnUiThread(new Runnable() {
					public void run() {
						// The map's values are joined into the HTML as they are. The base URL is
						// null, so the page resolves no relative links against a site.
						webview.loadDataWithBaseURL(null, "<h3>" + news.get("title") + "</h3><p>" + news.get("inputtime")
								+ "</p>" + news.get("content"), "text/html", "utf-8", null);
						WShare wshare = new WShare();
						// The order is title, url, thumb, desc. NewsTest expects the title as the
						// share subject and the article link in the text.
						wshare.setMenus(ContentActivity.this, new String[] { (String) news.get("title"),
								(String) news.get("url"), (String) news.get("thumb"), (String) news.get("desc") });
					}
				});
			}
		});
	}
}
