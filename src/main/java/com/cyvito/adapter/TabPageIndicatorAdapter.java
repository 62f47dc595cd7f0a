/*
 * Supplies the pager's seven column tabs, each one an ItemFragment sharing a single INEWS client.
 * getItem creates a bare fragment that holds only that client. instantiateItem then sets the
 * column title and the ViewPager on whatever fragment the FragmentManager returns, new or
 * restored. Because getItemPosition returns POSITION_NONE, a data-set change makes the pager run
 * instantiateItem again for each page, which reapplies titles.
 */
package com.cyvito.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyvito.news.ItemFragment;

/**
 * 栏目适配器
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {  
    private ViewPager viewPager;// 用户切换页面的ViewPager  
    /**
     * Handed unchanged to every fragment getItem creates.
     */
    private ItemFragment.INEWS hproseClient;
  
    // TabPageIndicator的文本内容
    private static final String[] TITLE = new String[] { "延吉新闻", "社会民生", "公示公告", "时事新闻",  
            "街区简讯", "重要新闻", "汽车" };  
  
    /** 
     * 构造函数 
     *  
     * @param fm 
     *            FragmentManager对象 
     * @param pageView 
     *            ViewPager对象 
     * @param iNEWS 
     *            传给各Fragment的客户端 
     */  
    public TabPageIndicatorAdapter(FragmentManager fm, ViewPager pageView,ItemFragment.INEWS iNEWS) {  
        super(fm);
        this.viewPager = pageView;
        this.hproseClient = iNEWS;
    }
  
    /** 
     * 创建指定位置的Fragment 
     */
    @Override  
    public Fragment getItem(int position) {  
        // Runs only when the FragmentManager has no fragment for this position, which is why title
        // and pager are set in instantiateItem instead.
        ItemFragment itemfragment = new ItemFragment();  
        itemfragment.hproseClient = this.hproseClient;
        return itemfragment;  
    }  
  
    // 返回 POSITION_NONE，使 notifyDataSetChanged 时页面重新创建
    @Override  
    public int getItemPosition(Object object) {  
        return POSITION_NONE;  
    }  
  
    /** 
     * 页面总数(即 需要产生多少Fragment对象) 
     */  
    
    @Override  
    public int getCount() {
    	return TITLE.length;
    }  
    
    /** 
     * 指定ViewPager  会显示的 页面对应的TabPageIndicator 的标题 
     *  
     * @return 当前ViewPager页面对应的 TabPageIndicator 的标题 
     */  
    public CharSequence getPageTitle(int position) {  
        // The modulo changes nothing for positions 0 to 6, since getCount equals TITLE.length.
        return TITLE[position % TITLE.length]; 
    }  
  
    /** 
     * 实例化Fragment，并设置其标题和ViewPager 
     *  
     * @return object 实例化的Fragment 
     */  
    @Override  
    public Object instantiateItem(ViewGroup viewGroup, int position) {  
        // The cast holds because getItem only ever creates ItemFragment instances.
        ItemFragment itemFragment = (ItemFragment) super.instantiateItem(viewGroup, position);
        String title = TITLE[position % TITLE.length];
        itemFragment.setTitle(title);
        itemFragment.setViewPager(viewPager);
		return itemFragment; 
    }  
}
