/*
 * Wires a share button to ShareSDK's one-key share dialog, using a title, link, image and text
 * captured from a four-element array.
 */
package com.cyvito.core;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cyvito.news.R;

public class WShare {

	public String title,url,img,text;
	ImageView shareBtn;
	public void setMenus(final Activity act, String[] item) {
		// item must hold at least four entries, in the order title, url, image url, text; a
		// shorter array throws.
		title=item[0];url=item[1];img=item[2];text=item[3];
	   shareBtn=(ImageView)act.findViewById(R.id.share_btn);
	   shareBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		 showShare(act);
		}});
	}
	
	public void showShare(Activity act) {
		 // The SDK is initialised each time a share is shown, before the dialog is built.
		 ShareSDK.initSDK(act);
		 OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 // title标题
		 oks.setTitle(title);
		 // titleUrl跳转链接
		 oks.setTitleUrl(url);
		 // text是分享文本
		 oks.setText(text);
		 // 网络图片的url
		 oks.setImageUrl(img);
		 // The same url fills both titleUrl and url.
		 oks.setUrl(url);
		 // site是分享此内容的网站名称
		 oks.setSite(act.getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl("http://www.daily-portal.example");
		 // 显示分享界面
		 oks.show(act);
		}

}
