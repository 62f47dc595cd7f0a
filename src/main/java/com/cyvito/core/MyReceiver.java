/*
 * Handles JPush broadcasts. Registration IDs are ignored, and received messages and notifications
 * are only printed. An opened notification launches ContentActivity for the news id carried in its
 * JSON extras, and any other action is logged as unhandled.
 */
package com.cyvito.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyvito.news.ContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

//自定义一个Receiver，用于针对推送过来的不同的事件来实现不同的处理方法

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());


        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 注册ID事件不做处理
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            // The extra is expected to be a JSON object with a numeric newsid field; if parsing
            // fails, the stack trace is printed and the method returns without opening anything.
            String parms = bundle.getString(JPushInterface.EXTRA_EXTRA);
			long newsid = 0;
			try {
				newsid = (new JSONObject(parms)).getLong("newsid");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			Log.i("newsdebug", newsid+"");
			Intent newsIntent = new Intent(context,ContentActivity.class);
			// The id is passed as a long under the key id.
			newsIntent.putExtra("id", newsid);
            // A receiver's context has no activity task of its own, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newsIntent);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Only delegates to the superclass.
     */
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

}
