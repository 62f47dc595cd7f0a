/*
 * Serves a fixed set of pager pages, one per map in the images list, and fills each page lazily.
 * The list constructor pre-builds one empty LinearLayout and one false flag per image, and
 * instantiateItem and destroyItem only attach and detach those same containers. When the pager
 * marks a page primary, setPrimaryItem adds an ImageView to that page's container the first time
 * and sets its flag. Revisiting or re-instantiating a page then reuses the view it already filled.
 */
package com.cyvito.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片适配器
 */
public class GalleryAdapter extends PagerAdapter {
	ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
	private ArrayList<HashMap<String, Object>> mImages;
	private Context context;
	private ArrayList<View> views = new ArrayList<View>();  
    /**
     * Last position passed to setPrimaryItem; it is only written, never read, in this class.
     */
    private int pos=0;
    /**
     * Indexed like views: an entry turns true once that page's container holds its ImageView.
     */
    private ArrayList<Boolean> positionValue=new ArrayList<Boolean>();
    private int width;
    
	/**
	 * Sets only the context; mImages stays null, and getCount and setPrimaryItem dereference it.
	 */
	public GalleryAdapter(Context mContext) {  
        this.context = mContext;  
    }
    public GalleryAdapter(Context mContext,ArrayList<HashMap<String, Object>> images,int width) {  
        this.context = mContext;
		this.mImages = images;
		this.width = width;
        initViews();
    }  
	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public void setPrimaryItem(View container,int position,Object o){   
		// The pager calls this again and again for the page on screen, so the flag check below is
		// what keeps a container from gaining a second ImageView.
		pos=position;
		// 首次显示该页时才创建图片视图
		if(!positionValue.get(position)){
			 ImageView mImageView = new ImageView(context);  
			 mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			 // Hands the new view and this position's "thumb" string to imageAsyncLoader.
			 imageAsyncLoader.showImageAsyn(mImageView,mImages.get(position).get("thumb").toString(),R.drawable.logobg,1080,200);
			 // Width is the constructor value; height fills the page container.
			 mImageView.setLayoutParams(new AbsListView.LayoutParams(this.width, AbsListView.LayoutParams.MATCH_PARENT)); 
			 ((LinearLayout) views.get(position)).addView(mImageView);
			 positionValue.set(position, true);
		}   
	}  
	/**
	 * Appends one false flag and one empty page view per image. A second call grows the lists
	 * instead of resetting them.
	 */
	public void initViews(){  
        for(int i=0;i < mImages.size();i++){  
        	positionValue.add(false);
        	views.add(new LinearLayout(context));
        }  
    }
	@Override
	public void startUpdate(ViewGroup container){  
		super.startUpdate(container);  
    }  
    /**
     * Returns the prebuilt container itself as the page key, which is the object isViewFromObject
     * compares against.
     */
    @Override  
    public Object instantiateItem(View container,int position){
    	((ViewPager)container).addView(views.get(position)); 
    	return views.get(position); 
    }   
	/**
	 * Detaches the container but keeps it in views, so its image stays and the next
	 * instantiateItem re-adds the same filled view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
