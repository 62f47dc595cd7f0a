/*
 * Binds a list of Kanjian items to rows inflated from list_kanjian, showing each item's title,
 * description, thumb text and thumb image. Each row keeps a ViewHolderImage in its tag, so
 * recycled rows skip the findViewById lookups. While binding, getView also reads the ListView's
 * last visible position. When that position is near the end of the list, it calls the
 * ScrollToLastCallBack given to the constructor.
 */
package com.cyvito.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.Kanjian;
import com.cyvito.news.KanjianActivity;
import com.cyvito.news.R;

import java.util.ArrayList;

/**
 * 看见列表
 */
public class KanjianListAdapter extends BaseAdapter {
	ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
	
	private ArrayList<Kanjian> list = new ArrayList<Kanjian>();
	private ListView c_listView;
	
	
	final int VIEW_TYPE_COUNT = 3;  
    final int TYPE_IMAGE = 0;  

    
	private ScrollToLastCallBack mScrollToLastCallBack = null;
	KanjianActivity kanjianActivity;
	/**
	 * The list is kept by reference, so the owner's later edits show up after a change
	 * notification.
	 */
	public KanjianListAdapter(ArrayList<Kanjian> olist,KanjianActivity act,ListView listView,ScrollToLastCallBack scrollToLastCallBack) {
		this.c_listView = listView;
		this.kanjianActivity = act;
		this.mScrollToLastCallBack  = scrollToLastCallBack;
		this.list = olist;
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
		// Falls back to 0 for a null entry; list.get still throws for a position out of range.
		return list != null &&
	        list.get(position)!=null ?
	        list.get(position).getId() : 0;
	}

	/**
	 * Every position gets TYPE_IMAGE, so all rows share one recycling pool and one layout.
	 */
	@Override
	public int getItemViewType(int position) {
        return TYPE_IMAGE;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	/**
	 * Shared across getView calls and overwritten on each one, so it only describes the row
	 * currently being bound.
	 */
	ViewHolderImage holderImage = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // 获取ListView对应的缓冲
		int type = getItemViewType(position);      
		Kanjian kanjian = list.get(position);
        // New rows are inflated with no parent and store their holder as the tag; recycled rows
        // read that holder back from the tag.
        if (convertView == null) {  
            switch (type) {   
                case TYPE_IMAGE:   
                	convertView = View.inflate(kanjianActivity, R.layout.list_kanjian, null);
                	holderImage = new ViewHolderImage(); 
                	holderImage.itemtitle = (TextView) convertView.findViewById(R.id.ItemTitle);  
                	holderImage.itemtext = (TextView) convertView.findViewById(R.id.ItemText);     
                	holderImage.itemimagesrc = (TextView) convertView.findViewById(R.id.ItemImageSrc);  
                	holderImage.itemimage = (ImageView) convertView.findViewById(R.id.ItemImage);  
                	convertView.setTag(holderImage); 
                    break;  
                default:   
                    break;  
            }  
        } else {   
            switch (type) {   
                case TYPE_IMAGE:  
                       holderImage = (ViewHolderImage) convertView.getTag();   
                    break;   
                default:  
                    break;   
            }   
        }
        
        switch (type) {   
        case TYPE_IMAGE:  
        	holderImage.itemtitle.setText(kanjian.getTitle());
        	holderImage.itemtext.setText(kanjian.getDesc());
        	// The thumb string is shown as text here and is also what the loader below fetches
        	// into itemimage.
        	holderImage.itemimagesrc.setText(kanjian.getThumb());
    		imageAsyncLoader.showImageAsyn(holderImage.itemimage,kanjian.getThumb(),R.drawable.logobg,380,253);
            break;   
        }
        // With n items the check passes only when index is n-2; for example, with 10 items it
        // passes only at last visible position 8. The callback then gets the position being bound,
        // not index, and can fire on each getView while that holds.
        int index = c_listView.getLastVisiblePosition();//最后可视行的位置
        // 接近列表末尾时通知加载更多
        if ( (index > getCount() - 3)  && (index < getCount() - 1)  && (index <= getCount()) ){
			mScrollToLastCallBack.onScrollToLast(position);
		}
		return convertView;
	}

	
	/**
	 * Caches one row's child views; filled once at inflation and read back through the view tag.
	 */
	public static class ViewHolderImage {
		TextView itemtitle;
		TextView itemtext;
		TextView itemimagesrc;
		TextView iteminputtime;
		ImageView itemimage;	
	}
	
	/**
	 * Implemented by the list's owner; it receives the bound position each time the near-end check
	 * in getView passes.
	 */
	public interface ScrollToLastCallBack {
		public void onScrollToLast(Integer position);
	}
}
