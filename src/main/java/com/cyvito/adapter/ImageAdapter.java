/*
 * Backs a thumbnail gallery with a list of maps, building each row as a LinearLayout that wraps
 * one freshly created ImageView. Item ids are parsed from each map's "id" entry, and images come
 * from its "thumb" entry. notifyDataSetChanged first asks the attached MyGallery to refresh with
 * this adapter. setGallery must therefore run before any change notification.
 */
package com.cyvito.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.MyGallery;
import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缩略图适配器
 */
public class ImageAdapter extends BaseAdapter {
	ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
	private ArrayList<HashMap<String, Object>> mImages;
	private Context context;
	private TextView itemText;
	private int width;
	public MyGallery mGallery;
    public void setGallery(MyGallery mGallery) {
        this.mGallery = mGallery;
    }
	
	/**
	 * Leaves mImages null, so getCount, getItem and getView cannot work until the list constructor
	 * is used.
	 */
	public ImageAdapter(Context mContext) {  
        this.context = mContext;  
    }
    public ImageAdapter(Context mContext,int width,ArrayList<HashMap<String, Object>> images,TextView itemText) {  
        this.context = mContext;
        this.width = width;
		this.mImages = images;
		this.itemText = itemText;
    }  

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	
	/**
	 * Refresh goes to the gallery before the base class notifies its observers; mGallery must be
	 * set by then.
	 */
	@Override
	public void notifyDataSetChanged() {
		// 通知Gallery刷新
		mGallery.refresh(this);
		super.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		// Long.valueOf throws NumberFormatException for a non-numeric "id"; for example, the
		// string "12" gives 12L.
		return Long.valueOf(mImages.get(position).get("id").toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout imageView;
		// A recycled row is emptied first, so it never shows the previous position's image next to
		// the new one.
		if (convertView == null) { 
			imageView = new LinearLayout(context);  
		}else{
			imageView = (LinearLayout) convertView;
			imageView.removeAllViews();
		}
		// A new ImageView is created on every call, even for a recycled row.
		ImageView mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageAsyncLoader.showImageAsyn(mImageView,mImages.get(position).get("thumb").toString(),R.drawable.logobg,1080,200);
		// Width comes from the constructor; the row fills its parent's height.
		mImageView.setLayoutParams(new AbsListView.LayoutParams(this.width, AbsListView.LayoutParams.MATCH_PARENT));
		imageView.setLayoutParams(new AbsListView.LayoutParams(this.width, AbsListView.LayoutParams.MATCH_PARENT));
		imageView.addView(mImageView);
		return imageView;
	}
}
