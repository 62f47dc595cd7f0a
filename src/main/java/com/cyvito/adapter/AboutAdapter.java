/*
 * Binds each map in the list to one about_item row, pairing keys and view ids by their place in
 * the two arrays.
 */
package com.cyvito.adapter;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关于列表: one icon and one title per row, bound as the side menu binds its rows.
 */
public class AboutAdapter extends SimpleAdapter {

	public AboutAdapter(ArrayList<HashMap<String, Object>> list, Activity activity) {
		// "MenuItemImage" fills the MenuItemImage view and "MenuItemTitle" fills the MenuItemTitle
		// text, so every map needs both keys.
		super(activity, list, R.layout.about_item, new String[] { "MenuItemImage", "MenuItemTitle" },
				new int[] { R.id.MenuItemImage, R.id.MenuItemTitle });
	}
}
