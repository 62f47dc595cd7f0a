/*
 * Opens one Kanjian item in a WebView. It reads the id, title, image source and description passed
 * in by KanjianActivity, builds the page address from the id, and keeps link clicks inside the
 * same WebView. The title, address, image source and description then go to WShare for its share
 * menu.
 */
package com.cyvito.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvito.core.WShare;

public class KanjianShowActivity extends Activity {
	ImageView backBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.kanjianshow);
        Intent intent = getIntent();
		// A missing id falls back to 0, which still builds an address.
		final long id = intent.getLongExtra("id", 0);
		String title = intent.getStringExtra("title");
		String thumbSrc = intent.getStringExtra("thumbSrc");
		String desc = intent.getStringExtra("desc");

		backBtn = (ImageView) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KanjianShowActivity.this.finish();
			}

		});

		WebView webview = (WebView) findViewById(R.id.ccontent);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        String url = "http://www.news-site.example/index.php?m=content&c=index&a=show&catid=317&t=android&id="+id;
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WShare wshare = new WShare();
		wshare.setMenus(this, new String[]{title, url, thumbSrc, desc});
    }




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
