/*
 * Shows one news tab as a pull-to-refresh list that pages in items from the INEWS client, or a web
 * page instead for the "汽车" tab. onCreateView builds the view once and caches it in contextView,
 * then wires the list, adapters and click handler and starts the first loads. GetDataTask appends
 * a page each time the adapter reports a scroll to the end. GetImgTask fills the images list for
 * the carousel, and a pull refresh rebuilds both on a worker thread before posting back. list and
 * images are changed only on the UI thread, from onPostExecute or a handler post.
 */
package com.cyvito.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvito.adapter.NewsListAdapter;
import com.cyvito.adapter.ViewFlowAdapter;
import com.cyvito.core.Kanjian;
import com.cyvito.core.News;

import hprose.common.HproseCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment representing a list of Items.
 */
public class ItemFragment extends Fragment{
    /**
     * Zero-based page index sent to getList. A refresh resets it to 0, and each scroll to the last
     * row raises it by one.
     */
    public int curPage = 0;
	public INEWS hproseClient;
    private WebView autoWebview;
    /**
     * Cached root view, reused when the fragment's view is created again, so the loaded rows are
     * kept.
     */
    View contextView;
    ViewFlowAdapter viewFlowAdapter;
    NewsListAdapter listItemAdapter;


    /**
     * The title is sent with every request and must be set before onCreateView runs, because it
     * decides whether the tab shows a web page, a carousel with news, or a plain list.
     */
    public  void  setTitle(String t){
        title = t;
    }
    public  void setViewPager(ViewPager pager){ viewPager = pager;}

	/**
	 * Remote calls used by this fragment and KanjianActivity. getList, getImgList and
	 * getKanjianList return their results directly, and here they are only called from background
	 * threads.
	 */
	public interface INEWS {
		public ArrayList<News> getList(String title,int curPage,int num) throws SocketTimeoutException;
		public HashMap<String,Object> getNews(long id,HproseCallback callback);
		public ArrayList<Kanjian> getKanjianList(int curPage,int pageSize);
		public ArrayList<HashMap<String, Object>> getImgList(String title);
		public void getVersion(HproseCallback callback);
		public void getLunboImg(HproseCallback callback);
	}

    /**
     * Rows for listItemAdapter. On the "延吉新闻" tab, index 0 holds a null placeholder paired with
     * the carousel images, so news items start at index 1.
     */
    ArrayList<News> list = new ArrayList<News>();
	private PullToRefreshListView list_show ;
    private ViewPager viewPager;
    /**
     * Carousel image rows. The same list object is given to both adapters and is refilled in place
     * rather than replaced.
     */
    private ArrayList<HashMap<String, Object>> images = new ArrayList<HashMap<String, Object>>();


    String title = "";
	/**
	 * Created inside onRefresh on the UI thread, so posts from the refresh thread run there.
	 */
	private Handler handler = null;
	
	public ItemFragment() {
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contextView == null) {

            // The "汽车" tab shows a web page in place of a list and returns before any list wiring.
            if(title =="汽车"){
                contextView = inflater.inflate(R.layout.auto, null);
                autoWebview = (WebView) contextView.findViewById(R.id.autoWebview);
                autoWebview.loadUrl("http://auto.news-site.example/");
                return contextView;
            }
            contextView = inflater.inflate(R.layout.fragment_item, null);
        }
        // 缓存的contextView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个contextView已经有parent的错误。
        ViewGroup parent = (ViewGroup) contextView.getParent();
        if (parent != null) {
            parent.removeView(contextView);
        }
        // The cached "汽车" web page has no list to set up.
        if(title=="汽车"){
            return contextView;
        }

        // Everything below runs on each creation of the view, so listeners and adapters are
        // rebuilt around the cached list and images.
        list_show = (PullToRefreshListView)contextView.findViewById(R.id.pull_refresh_list);
        list_show.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                handler = new Handler();
                new Thread() {

                    @Override
                    public void run() {
                        // A refresh starts over from page 0 and rebuilds the list, including the
                        // placeholder row, on the UI thread that the list is drawn from.
                        curPage = 0;
                        // imgs is null on every tab except "延吉新闻"; the post below uses this to
                        // decide whether to refill the carousel and add the placeholder row.
                        final ArrayList<HashMap<String, Object>> imgs = title=="延吉新闻" ? new ArrayList<HashMap<String, Object>>() : null;
                        final ArrayList<News> page = new ArrayList<News>();
                        try {
                            if (imgs != null) {
                                imgs.addAll(hproseClient.getImgList(title));
                            }
                            // Requests page 0 with 10 items, the same page size GetDataTask asks
                            // for.
                            page.addAll(hproseClient.getList(title,curPage, 10));
                        } catch (Exception e) {
                        	// On failure the list keeps only the placeholder, if any. The refresh
                        	// still completes because the post below always runs.
                        	Log.d("newsdebug", e.toString());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                list.clear();
                                if (imgs != null) {
                                    images.clear();
                                    images.addAll(imgs);
                                    list.add(0, null);
                                }
                                list.addAll(page);
                                runnableUi.run();
                            }
                        });
                    }
                }.start();
            }
        });

        list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen gets the row id and the title, time and description text shown
				// in the row's views.
				Intent intent = new Intent(getActivity().getApplicationContext(), ContentActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("inputtime", ((TextView)view.findViewById(R.id.ItemInputtime)).getText());
				intent.putExtra("title", ((TextView)view.findViewById(R.id.ItemTitle)).getText());
				// The thumbnail is read from the backing list at position - 1 rather than from the
				// row view.
				intent.putExtra("thumb", list.get(position - 1).getThumb());
				intent.putExtra("desc", ((TextView)view.findViewById(R.id.ItemText)).getText());
				startActivity(intent);
            }
        });
		ListView actualListView = list_show.getRefreshableView();
        // curPage is raised before the task reads it in doInBackground. For example, once page 0
        // is shown, the first callback fetches page 1 and appends it.
        NewsListAdapter.ScrollToLastCallBack scrollToLastCallBack = new NewsListAdapter.ScrollToLastCallBack() {
            @Override
            public
            void onScrollToLast(Integer pos) {
                curPage ++;
                new GetDataTask().execute();
            }
        };
        // viewFlowAdapter is built from the screen width and images, then handed with the pager to
        // listItemAdapter, which pairs it with the null placeholder row.
        viewFlowAdapter = new ViewFlowAdapter(contextView.getContext(),NewsListAdapter.getScreenWidth(contextView.getContext()),images);
        listItemAdapter = new NewsListAdapter(list, inflater, title, actualListView, scrollToLastCallBack);
        listItemAdapter.setViewPager(viewPager, viewFlowAdapter, images);
		actualListView.setAdapter(listItemAdapter);

        // Only the "延吉新闻" tab loads the image list, and every tab except "汽车" loads the first page
        // here, unless a view made earlier has already loaded it.
        if(title=="延吉新闻"){
            new GetImgTask().execute();
        }
        if(title!="汽车" && list.isEmpty()){
            new GetDataTask().execute();
        }
		return contextView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * If getImgList throws, an empty list is returned and images ends up cleared.
     */
    public class GetImgTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {

        @Override
        protected ArrayList<HashMap<String, Object>> doInBackground(Void... params) {

            ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
            try {
                listItem = hproseClient.getImgList(title);
            } catch (Exception e) {
                Log.d("newsdebug", e.toString());
            }
            return listItem;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, Object>> result) {

            // Runs on the UI thread, the same thread that reads images. Any exception is logged
            // and the task still finishes.
            try {
                images.clear();
                images.addAll(result);
                viewFlowAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.d("newsdebug", e.getMessage());
            }

            super.onPostExecute(result);
        }
    }



    /**
     * Loads page curPage with 10 items and appends it to list. A timeout or another network error
     * yields an empty page.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<News>> {

        @Override
        protected ArrayList<News> doInBackground(Void... params) {
            Log.d("newsdebug", "aaa");
            ArrayList<News> listItem = new ArrayList<News>();
            try {
                listItem = hproseClient.getList(title, curPage, 10);
            } catch (Exception e) {
                Log.d("newsdebug", e.toString());
            }

            return listItem;
        }

        @Override
        protected void onPostExecute(ArrayList<News> result) {
            Log.d("newsdebug", "bbb");
        	try{
                // The placeholder goes in only before the first page of "延吉新闻". A page of n1..n10
                // becomes [null, n1..n10], and later pages are appended after it.
                if (curPage == 0 && list.isEmpty() && title == "延吉新闻") {

                    list.add(0, null);

                }
        		list.addAll(result);

        		listItemAdapter.notifyDataSetChanged();
        	}catch(Exception e){
        		Log.d("newsdebug",e.getMessage());
        	}
        	
            super.onPostExecute(result);
        }
    }
	
    /**
     * Shared end step of a refresh: it redraws the carousel and the list, then closes the pull
     * header. It must run on the UI thread, which handler.post in onRefresh ensures.
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
        	viewFlowAdapter.notifyDataSetChanged();
        	listItemAdapter.notifyDataSetChanged();
            list_show.onRefreshComplete();
        }

    };
}
