package com.cyvito.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关于列表: one icon and one title per row.
 */
public class AboutAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private Activity activity;

	public AboutAdapter(ArrayList<HashMap<String, Object>> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.about_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.MenuItemImage)).setImageResource((Integer) list.get(position).get("MenuItemImage"));
		((TextView) convertView.findViewById(R.id.MenuItemTitle)).setText(list.get(position).get("MenuItemTitle").toString());
		return convertView;
	}
}
