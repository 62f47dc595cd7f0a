/*
 * Exercises the news columns against the news server: tabs and the first column's rows, paging and
 * refresh, opening and sharing an article, and a push notification opening its article.
 * openColumns starts MainActivity and waits until the first column holds its first page. Tests
 * that read main or first call it before anything else.
 */
package com.cyvito.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyvito.core.MyViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	MainActivity main;
	ItemFragment first;

	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/** Opens the columns and waits for the first page of the first column. */
	void openColumns() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		first = Device.firstColumn(main);
		// 11 entries: entry 0 stands for the carousel row, then ten news entries with ids 1001 to
		// 1010. The carousel holds three slides.
		assertEquals(11, first.list.size());
		assertEquals(3, first.viewFlowAdapter.getCount());
	}

	static ListView listView(ItemFragment fragment) {
		return (ListView) fragment.getView().findViewById(android.R.id.list);
	}

	static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	@Test
	public void columnsShowTabsAndTheFirstColumnsRows() throws Exception {
		openColumns();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		// The indicator's strip holds 7 tabs.
		assertEquals(7, tabs.getChildCount());
		assertEquals("延吉新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("汽车", ((TextView) tabs.getChildAt(6)).getText().toString());

		assertEquals(1001, first.list.get(1).getId());
		assertEquals(1010, first.list.get(10).getId());
		ListView list = listView(first);
		// Rows use two layouts: row 1's has an ItemImage view and row 2's has none.
		View image = first.listItemAdapter.getView(1, null, list);
		assertEquals("城市道路改造工程启动", ((TextView) image.findViewById(R.id.ItemTitle)).getText().toString());
		assertTrue(image.findViewById(R.id.ItemImage) != null);
		View text = first.listItemAdapter.getView(2, null, list);
		assertEquals("冬季供暖全面到位", ((TextView) text.findViewById(R.id.ItemTitle)).getText().toString());
		assertNull(text.findViewById(R.id.ItemImage));

		MyViewFlow flow = (MyViewFlow) first.getView().findViewById(R.id.viewflow);
		// Idling lets the carousel bind its current slide, which shows the same news as row 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("城市道路改造工程启动", ((TextView) flow.getCurrentView().findViewById(R.id.ItemTitle)).getText().toString());

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(2, false); // the pager lets the first column's view go, and makes it again on the way back
		pager.setCurrentItem(0, false);
		// After the view is made again the page must not be loaded a second time, so the list
		// stays at 11 entries.
		Device.finishTasks();
		assertEquals(11, first.list.size());

		// Position 6 is the auto column, which shows a site in autoWebview instead of a list.
		// Leaving it and coming back must keep the same url.
		pager.setCurrentItem(6);
		shadowOf(Looper.getMainLooper()).idle();
		ItemFragment auto = (ItemFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":6");
		assertEquals("http://auto.news-site.example/", shadowOf((WebView) auto.getView().findViewById(R.id.autoWebview)).getLastLoadedUrl());
		pager.setCurrentItem(3, false);
		pager.setCurrentItem(6, false);
		assertEquals("http://auto.news-site.example/", shadowOf((WebView) auto.getView().findViewById(R.id.autoWebview)).getLastLoadedUrl());
	}

	@Test
	public void nearingTheEndLoadsNextPageAndRefreshStartsAgain() throws Exception {
		openColumns();
		ListView list = listView(first);
		Device.scrollToEnd(list);
		// One more page adds 4 entries, 11 to 15, the last with id 1014.
		Device.await(() -> first.list.size() == 15);
		assertEquals(1014, first.list.get(14).getId());

		list.setSelection(0);
		// No load-more task may still be running when the refresh resets curPage.
		Device.finishTasks();
		PullToRefreshListView pull = (PullToRefreshListView) first.getView().findViewById(R.id.pull_refresh_list);
		Device.pullToRefresh(pull);
		// Refresh replaces the rows with the first page again and puts curPage back to 0.
		Device.await(() -> first.list.size() == 11 && first.curPage == 0);
		assertEquals(1010, first.list.get(10).getId());

		Device.network(false);
		Device.pullToRefresh(pull);
		// With the network down the pull must still end, though the refresh gets no data.
		Device.await(() -> !pull.isRefreshing());
	}

	@Test
	public void rowOpensItsArticleWhichShowsAndShares() throws Exception {
		openColumns();
		ListView list = listView(first);
		int position = 3; // the loading header, the carousel, then the news
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		Intent open = app().getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
		// The clicked row is the second news entry, id 1002, passed as a long extra.
		assertEquals(1002, open.getLongExtra("id", 0));

		// 1002L must be a long, because the activity reads getLongExtra and an int extra would
		// give the default.
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("id", 1002L)).setup().get();
		WebView web = (WebView) content.findViewById(R.id.ccontent);
		// The article arrives through an hprose callback and then the UI thread, so the test waits
		// until loadDataWithBaseURL has run.
		Device.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The page must hold the title, the input time and the content.
		assertTrue(page, page.contains("冬季供暖全面到位") && page.contains("2026-12-14") && page.contains("详情见正文"));

		content.findViewById(R.id.share_btn).performClick();
		Intent chooser = app().getNextStartedActivity();
		// Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the title as
		// subject and the article's link with its id as text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("冬季供暖全面到位", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("&a=show&id=1002"));

		content.findViewById(R.id.back_btn).performClick();
		assertTrue(content.isFinishing());
	}

	@Test
	public void openedNotificationOpensItsArticle() {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// JPush's EXTRA_EXTRA carries JSON, and its newsid 1005 becomes the article's long id
		// extra.
		RuntimeEnvironment.getApplication().sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"newsid\": 1005}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = app().getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1005, open.getLongExtra("id", -1));

		// With text that isn't JSON, no activity is started.
		RuntimeEnvironment.getApplication().sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "no json"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app().getNextStartedActivity());
	}
}
