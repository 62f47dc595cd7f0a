/*
 * Binds News items to a ListView using three row layouts: a carousel row, a text-only row and a
 * row with a thumbnail. getItemViewType picks the layout for each position. getView then inflates
 * or recycles the matching layout and fills it through a per-type holder kept in the view tag. The
 * carousel row wires a MyViewFlow to the ViewFlowAdapter and ViewPager passed to setViewPager, so
 * that call has to come before the first carousel row is bound. Each bind also checks how close
 * the visible end is to the last item, and may invoke the ScrollToLastCallBack.
 */
package com.cyvito.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.MyViewFlow;
import com.cyvito.core.News;
import com.cyvito.news.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.taptwo.android.widget.CircleFlowIndicator;

/**
 * 新闻列表
 */
public class NewsListAdapter extends BaseAdapter {
	ViewFlowAdapter viewFlowAdapter;
	ViewPager viewPager;
	ImageAsyncLoader imageAsyncLoader = new ImageAsyncLoader();
	private ArrayList<News> list = new ArrayList<News>();
	private ScrollToLastCallBack mScrollToLastCallBack = null;
	private ListView c_listView;
	private LayoutInflater m_inflater;
	private ArrayList<HashMap<String, Object>> images = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Every type below must lie in 0..VIEW_TYPE_COUNT-1. The ListView recycles rows per type and hands
	 * back only views of the requested type.
	 */
	final int VIEW_TYPE_COUNT = 3;  
    final int TYPE_GALLERY = 0;  
    final int TYPE_TEXT = 1;  
    final int TYPE_IMAGE = 2;  
    /**
     * Initial value only; nothing in this class reads or changes it.
     */
    private int width=1080;
	
    /**
     * Stores the carousel's pager, adapter and image list; getView reads viewPager and
     * viewFlowAdapter when it binds the TYPE_GALLERY row.
     */
    public void setViewPager(ViewPager pager,ViewFlowAdapter adapter,ArrayList<HashMap<String, Object>> imgs) {
    	viewPager = pager;
    	viewFlowAdapter = adapter;
    	images = imgs;
    }
    /**
     * Column title; getItemViewType compares it to decide whether position 0 becomes the carousel
     * row.
     */
    String title;
	public NewsListAdapter(ArrayList<News> olist,LayoutInflater m_inflater,String title,ListView listView,ScrollToLastCallBack scrollToLastCallBack) {
		this.m_inflater = m_inflater;
		this.title = title;
		this.c_listView = listView;
		this.mScrollToLastCallBack  = scrollToLastCallBack;
		this.list = olist;
	}
	/**
	 * Width in pixels of the default display, read through the window service.
	 */
	public static int getScreenWidth(Context context){  
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	    Display display = wm.getDefaultDisplay();  
	    return display.getWidth();  
	}  
	  
	/**
	 * Height in pixels of the default display, read the same way as the width.
	 */
	public static int getScreenHeight(Context context){  
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	    Display display = wm.getDefaultDisplay();  
	    return display.getHeight();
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
		// Falls back to 0 for a null entry; an out-of-range position still throws in list.get.
		return list != null &&
	        list.get(position)!=null ?
	        list.get(position).getId() : 0;
	}

	@Override
	public int getItemViewType(int position) {
        // When the title check passes, position 0 is the carousel whatever its News holds; every
        // other row is text-only or image depending on the thumb check.
        News news = list.get(position);
        // 延吉新闻栏目的第一项显示轮换图，其余按有无缩略图区分
        if (position == 0 && title == "延吉新闻") {
        	return TYPE_GALLERY;
        }else{
        	if (news.getThumb() == "") { 
        		return TYPE_TEXT; 
            }else{
            	 return TYPE_IMAGE;
            }
        }
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Holders are fields reused across calls; each getView overwrites the one for the current type
	 * before using it.
	 */
	ViewHolderGallery holderGallery = null;
	ViewHolderText holderText = null;
	ViewHolderImage holderImage = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // 获取ListView对应的缓冲
		
		int type = getItemViewType(position);
		
		News news = list.get(position);
       
        // Each type inflates its own layout with parent's layout params but without attaching it,
        // then stores its holder in the tag.
        if (convertView == null) {  
            switch (type) {  
                case TYPE_GALLERY: 
                	convertView = m_inflater.inflate(R.layout.list_viewflow, parent, false);
                	holderGallery = new ViewHolderGallery();
                	holderGallery.viewFlow = (MyViewFlow) convertView.findViewById(R.id.viewflow);  
				        holderGallery.indic = (CircleFlowIndicator) convertView.findViewById(R.id.viewflowindic);
		        	convertView.setTag(holderGallery); 
                    break;
                case TYPE_TEXT:   
                	convertView = m_inflater.inflate(R.layout.list_text, parent, false);
                	holderText = new ViewHolderText();
                	holderText.itemtitle = (TextView) convertView.findViewById(R.id.ItemTitle);  
                	holderText.itemtext = (TextView) convertView.findViewById(R.id.ItemText);     
                	holderText.iteminputtime = (TextView) convertView.findViewById(R.id.ItemInputtime); 
                	convertView.setTag(holderText); 
                    break;  
                case TYPE_IMAGE:  
                	convertView = m_inflater.inflate(R.layout.list_item, parent, false);
                	holderImage = new ViewHolderImage(); 
                	holderImage.itemtitle = (TextView) convertView.findViewById(R.id.ItemTitle);  
                	holderImage.itemtext = (TextView) convertView.findViewById(R.id.ItemText);     
                	holderImage.iteminputtime = (TextView) convertView.findViewById(R.id.ItemInputtime);  
                	holderImage.itemimage = (ImageView) convertView.findViewById(R.id.ItemImage);  
                	convertView.setTag(holderImage); 
                    break;  
                default:   
                    break;  
            }  
        } else {   
            // The ListView only hands back a view of the same type, so the tag cast matches that
            // type's holder.
            switch (type) {   
                case TYPE_GALLERY:  
                       holderGallery = (ViewHolderGallery) convertView.getTag();   
                    break;  
                case TYPE_TEXT:  
                       holderText = (ViewHolderText) convertView.getTag();   
                    break;   
                case TYPE_IMAGE: 
                       holderImage = (ViewHolderImage) convertView.getTag();   
                    break;   
                default:  
                    break;   
            }  
        }
        
        switch (type) {   
        case TYPE_GALLERY:  
        	// The carousel is wired again on every bind of this row, recycled ones included:
        	// adapter first, then pager and list, then the dot indicator.
        	holderGallery.viewFlow.setAdapter(viewFlowAdapter);
            holderGallery.viewFlow.setViewPager(viewPager,c_listView);
            holderGallery.viewFlow.setFlowIndicator(holderGallery.indic);
            break;   
        case TYPE_TEXT:  
        	holderText.itemtitle.setText(news.getTitle());
        	holderText.itemtext.setText(news.getDesc());
        	holderText.iteminputtime.setText(news.getInputtime());
            break;  
        // Only this row type has an image view, so only it starts an image load.
        case TYPE_IMAGE:  
        	holderImage.itemtitle.setText(news.getTitle());
        	holderImage.itemtext.setText(news.getDesc());
        	holderImage.iteminputtime.setText(news.getInputtime());
    		imageAsyncLoader.showImageAsyn(holderImage.itemimage,news.getThumb(),R.drawable.logobg,100,70);
            break;   
        }
        
        // With 20 items the callback fires only while the last visible position is 18, and it
        // receives the row being bound rather than that index.
        int index = c_listView.getLastVisiblePosition();//最后可视行的位置
        // 接近列表末尾时通知加载更多
        if ( (index > getCount() - 3)  && (index < getCount() - 1)  && (index <= getCount()) ){
			mScrollToLastCallBack.onScrollToLast(position);
		}
		return convertView;
	}
	/**
	 * Holds the carousel row's MyViewFlow and the CircleFlowIndicator it reports to.
	 */
	public static class ViewHolderGallery { 
		MyViewFlow viewFlow;
		CircleFlowIndicator indic;
	}
	public static class ViewHolderText {
		TextView itemThumb;
		TextView itemtitle;
		TextView itemtext;
		TextView iteminputtime;
	}
	public static class ViewHolderImage {
		TextView itemThumb;
		TextView itemtitle;
		TextView itemtext;
		TextView iteminputtime;
		ImageView itemimage;	
	}
	/**
	 * Called from getView with the bound position each time the near-end check passes.
	 */
	public interface ScrollToLastCallBack {
		public void onScrollToLast(Integer position);
	}
}
