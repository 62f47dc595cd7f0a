/*
 * Runs the app's full start as a user sees it and prints, rather than asserts, what the columns
 * screen shows. The splash runs five seconds on the main looper's clock, the intent it started
 * builds MainActivity, and Device.firstColumn waits for the first page. The output lists the tabs
 * with the first in brackets, then each row of the first column.
 */
package com.cyvito.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (not part of the test run): the app from its launcher under Robolectric, with the news server
 * stand-in on this machine. It prints what the columns screen shows: the tabs and the first column's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Device.setUp();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five seconds is the splash delay that StartTest checks before MainActivity starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		ItemFragment first = Device.firstColumn(main);

		// The indicator's first child holds one TextView per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		StringBuilder out = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			out.append(i == 0 ? " [" : "  ").append(((TextView) tabs.getChildAt(i)).getText()).append(i == 0 ? "]" : "");
		}
		out.append("\nRows of ").append(first.title).append(":\n");
		ListView list = (ListView) first.getView().findViewById(android.R.id.list);
		for (int i = 0; i < first.listItemAdapter.getCount(); i++) {
			View row = first.listItemAdapter.getView(i, null, list);
			// The row holding the viewflow is the carousel. Its slide titles come from
			// viewFlowAdapter's maps, not from the row's views.
			if (row.findViewById(R.id.viewflow) != null) {
				for (int j = 0; j < first.viewFlowAdapter.getCount(); j++) {
					out.append("  [carousel] ").append(((HashMap<?, ?>) first.viewFlowAdapter.getItem(j)).get("title")).append('\n');
				}
				continue;
			}
			out.append("  ").append(((TextView) row.findViewById(R.id.ItemTitle)).getText()).append(" | ").append(((TextView) row.findViewById(R.id.ItemInputtime)).getText())
					.append(" | ").append(((TextView) row.findViewById(R.id.ItemText)).getText())
					.append(row.findViewById(R.id.ItemImage) == null ? "" : " [image]").append('\n');
		}
		System.out.println(out);
	}
}
