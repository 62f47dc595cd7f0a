/*
 * Feeds a rotating banner in which each position is one map with "id", "title", "thumb" and
 * "inputtime" entries. Each entry is shown as an image_item view, with the loaded thumb under a
 * caption whose background alpha is 160 of 255. Tapping the image starts ContentActivity with that
 * entry's id, title, thumb and input time as extras. The click handler gets the id from getItemId,
 * so both rely on the same parsing of the "id" string.
 */
package com.cyvito.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.MyGallery;
import com.cyvito.news.ContentActivity;
import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轮换适配器
 */
public class ViewFlowAdapter extends BaseAdapter {
	ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
	private LayoutInflater mInflater = null;
	private ArrayList<HashMap<String, Object>> mImages;
	private Context context;
	private int width;
	
	public MyGallery mGallery;
    public void setGallery(MyGallery mGallery) {
        this.mGallery = mGallery;
    }
	/**
	 * Leaves mImages null; only the list constructor gives getCount something to count.
	 */
	public ViewFlowAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ViewFlowAdapter(Context context,int width,
			ArrayList<HashMap<String, Object>> images) {
		this.context = context;
		this.width = width;
		this.mImages = images;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Long.valueOf throws NumberFormatException when the "id" string is not a whole number.
		return Long.valueOf(mImages.get(position).get("id").toString());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View imageView;
		if (convertView == null) {
			// Inflated with no parent, so the root layout params declared in image_item are not
			// applied.
			imageView = mInflater.inflate(R.layout.image_item, null);
		}else{
			imageView = convertView;
		}
		TextView itemText = (TextView) imageView.findViewById(R.id.ItemTitle);
		// Dims only the caption's background drawable, leaving the text itself opaque.
		itemText.getBackground().setAlpha(160);
		itemText.setText(mImages.get(position).get("title").toString());
		
		ImageView mImageView = (ImageView) imageView.findViewById(R.id.imgView);
		
		imageAsyncLoader.showImageAsyn(mImageView,mImages.get(position).get("thumb").toString(),R.drawable.logobg,1080,200);
		// A new listener is set on every bind; the final position captures this bind's index, so a
		// recycled view opens the entry it now shows.
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开新闻内容页
				Intent intent = new Intent(view.getContext(), ContentActivity.class);
				intent.putExtra("id", getItemId(position));
				intent.putExtra("inputtime", mImages.get(position).get("inputtime").toString());
				intent.putExtra("title", mImages.get(position).get("title").toString());
				intent.putExtra("thumb", mImages.get(position).get("thumb").toString());
				// The intent is built from the clicked view's context but started through the
				// context stored at construction.
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
