/*
 * Drives the topic list against the news server. The first page gives 10 rows and scrolling to the
 * end loads 3 more. A pull to refresh returns to the first page, and a row click opens the show
 * page with the topic's title and thumb. With the network down, a pull must still end the refresh.
 */
package com.cyvito.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KanjianTest {
	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	@Test
	public void listPagesRefreshesAndRowOpensItsPage() throws Exception {
		KanjianActivity kanjian = Robolectric.buildActivity(KanjianActivity.class).setup().get();
		// The first page holds 10 topics.
		Device.await(() -> kanjian.listItemAdapter.getCount() == 10);
		PullToRefreshListView pull = (PullToRefreshListView) kanjian.findViewById(R.id.pull_refresh_list_kanjian);
		ListView list = pull.getRefreshableView();
		Device.scrollToEnd(list);
		Device.await(() -> kanjian.listItemAdapter.getCount() == 13);
		// Adapter index 12 is the 13th topic, id 3013, from the second page.
		assertEquals(3013, kanjian.listItemAdapter.getItemId(12));

		list.setSelection(0);
		// Back at the top with no load-more task left, so none can overwrite curPage after the
		// refresh resets it.
		Device.finishTasks();
		Device.pullToRefresh(pull);
		// Refresh replaces the rows with the first page and sets curPage back to 0.
		Device.await(() -> kanjian.listItemAdapter.getCount() == 10 && kanjian.curPage == 0);

		int position = 2; // the loading header, then the topics
		// getChildAt takes an index among visible children, so the first visible position is
		// subtracted.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		Intent open = shadowOf(kanjian).getNextStartedActivity();
		assertEquals(KanjianShowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("看见延吉 第2期", open.getStringExtra("title"));
		assertEquals("http://www.news-site.example/uploadfile/k2.jpg", open.getStringExtra("thumbSrc"));

		KanjianShowActivity show = Robolectric.buildActivity(KanjianShowActivity.class, open).setup().get();
		String url = shadowOf((WebView) show.findViewById(R.id.ccontent)).getLastLoadedUrl();
		// The show page loads a url that ends in the topic's id. Position 2 is the second topic,
		// id 3002.
		assertTrue(url, url.endsWith("&t=android&id=3002"));

		Device.network(false);
		Device.pullToRefresh(pull);
		// Only checks that the refresh indicator stops; the rows may keep their old contents.
		Device.await(() -> !pull.isRefreshing());
	}
}
