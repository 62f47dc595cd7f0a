/*
 * Shows a pull-to-refresh list of Kanjian items, fetched page by page from the INEWS client
 * returned by HproseConnect.getInstance. onCreate wires the refresh listener, a click handler that
 * opens KanjianShowActivity, and an adapter callback that loads the next page when the last row is
 * reached. It then loads page 0 and sets up the top menu. GetDataTask appends pages to
 * listKanjian, while a refresh replaces the list from a worker thread and posts back to run
 * runnableUi. listKanjian is changed only on the UI thread.
 */
package com.cyvito.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvito.adapter.KanjianListAdapter;
import com.cyvito.core.HproseConnect;
import com.cyvito.core.Kanjian;
import com.cyvito.core.WMenus;

import java.util.ArrayList;

public class KanjianActivity extends Activity {
	ItemFragment.INEWS news;
	KanjianListAdapter listItemAdapter;
	private PullToRefreshListView list_show ;
	/**
	 * Backing list handed to listItemAdapter. It is cleared and refilled in place, and the adapter
	 * is notified after each change.
	 */
	private ArrayList<Kanjian> listKanjian = new ArrayList<Kanjian>();
	private Handler handler = null;
	/**
	 * curPage is reset to 0 by a refresh and raised by one on each scroll to the last row;
	 * pageSize, 10, is sent with it on every request.
	 */
	public int curPage = 0;
	public int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kanjian);

	    news = HproseConnect.getInstance(this);
		list_show = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_kanjian);
		
        list_show.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Created on the UI thread inside onRefresh, so the worker thread's post lands
                // back on the UI thread.
                handler = new Handler();
                new Thread() {

                    @Override
                    public void run() {
                    	// A refresh restarts at page 0 and replaces the whole list, on the UI thread
                    	// that the list is drawn from. If getKanjianList throws, the list is left empty
                    	// and the post below still closes the refresh header.
                    	curPage = 0;
                    	final ArrayList<Kanjian> page = new ArrayList<Kanjian>();
                    	try {
                    		page.addAll(news.getKanjianList(curPage, pageSize));
                    	} catch (Exception e) {
                    		Log.d("newsdebug", e.toString());
                    	}
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listKanjian.clear();
                                listKanjian.addAll(page);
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
				// The detail screen receives the row id plus the title, image source and
				// description read from the row's own text views. It uses them for the page
				// address and the share menu.
				Intent intent = new Intent(getApplicationContext(), KanjianShowActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", ((TextView)view.findViewById(R.id.ItemTitle)).getText());
				intent.putExtra("thumbSrc", ((TextView)view.findViewById(R.id.ItemImageSrc)).getText());
				intent.putExtra("desc", ((TextView)view.findViewById(R.id.ItemText)).getText());
				startActivity(intent);
            }
        });

		ListView actualListView = list_show.getRefreshableView();
        // curPage is raised before the task starts, so the task fetches the following page. After
        // the initial page 0, the first callback fetches page 1.
        KanjianListAdapter.ScrollToLastCallBack scrollToLastCallBack = new KanjianListAdapter.ScrollToLastCallBack() {
            @Override
            public
            void onScrollToLast(Integer pos) {
                curPage ++;
                Log.d("newsdebug", "看见分页:"+curPage);
                new GetDataTask().execute();
            }
        };
		listItemAdapter = new KanjianListAdapter(listKanjian, this, actualListView, scrollToLastCallBack);
		actualListView.setAdapter(listItemAdapter);
        // Initial load of page 0, appended to the still-empty list.
        new GetDataTask().execute();
		//创建顶部自定义菜单
		WMenus wmenus = new WMenus();
		wmenus.setMenus(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_kanjian, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Appends page curPage on the UI thread. A network error gives a null result, which throws in
     * addAll and is ignored, leaving the list unchanged.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Kanjian>> {

        @Override
        protected ArrayList<Kanjian> doInBackground(Void... params) {
            // Starts as null, so a failed call reaches onPostExecute as null.
            ArrayList<Kanjian> listItem = null;
            try {
                listItem = news.getKanjianList(curPage, pageSize);
            } catch (Exception e) {
                Log.d("newsdebug", e.toString());
            }
            return listItem;
        }

        @Override
        protected void onPostExecute(ArrayList<Kanjian> result) {
        	try{
        		// The empty catch also hides any other failure while updating the list or the
        		// adapter.
        		listKanjian.addAll(result);
        		listItemAdapter.notifyDataSetChanged();
        	}catch(Exception e){
        		
        	}
        	
            super.onPostExecute(result);
        }
    }
	
    /**
     * End step of a refresh, run on the UI thread after the list is replaced: it redraws the rows
     * and hides the refresh header.
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
        	listItemAdapter.notifyDataSetChanged();
            list_show.onRefreshComplete();
        }

    };
    
    
}
