/*
 * Sets up the device for the tests and AppStart. It starts the news server from the file named by
 * the property news.data, or stubs/news.txt, puts the network up and mounts external storage so
 * the image cache and its database can be written. The helpers drive the main looper's clock and
 * AsyncTask's serial executor, so a test can wait for background work in a fixed order.
 */
package com.cyvito.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.robolectric.shadows.ShadowEnvironment;

/** The device's part for tests and the start: the news server as its proxy, network up, storage mounted. */
class Device {
	/**
	 * Holds the selector that was the default on the first network call, so the network can be
	 * brought back up after going down.
	 */
	private static ProxySelector server;

	static void setUp() throws Exception {
		NewsServer.start(System.getProperty("news.data", "stubs/news.txt"));
		// This must come after NewsServer.start, because the first network call saves whatever
		// selector is the default at that moment.
		network(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Takes the device's network down (http goes to a closed port) or back up to the news server. */
	static void network(boolean up) {
		if (server == null) {
			server = ProxySelector.getDefault();
		}
		// Down sends every request to port 1 on the local host, so requests fail instead of
		// reaching the server.
		ProxySelector.setDefault(up ? server : ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
	}

	/** The columns screen's first column, once its first page is in (its carousel's task runs before, on AsyncTask's serial executor). */
	static ItemFragment firstColumn(MainActivity main) throws InterruptedException {
		// The pager's fragment for position 0 is looked up under this tag. It exists only after
		// the pager has made it, hence the first wait.
		String tag = "android:switcher:" + R.id.pager + ":0";
		await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
		ItemFragment first = (ItemFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
		// The list stays empty until the first page's result is in.
		await(() -> !first.list.isEmpty());
		return first;
	}

	/** A finger scrolls the list down a row at a time to its end. */
	static void scrollToEnd(ListView list) {
		for (int position = 0; position < list.getCount(); position++) {
			list.setSelection(position);
			// Idling after each selection lets the list's scroll callbacks run, so a load-more
			// task can be queued as the end nears.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the main looper and the load-more tasks queued on AsyncTask's serial executor finish, so none reads curPage after a refresh resets it. */
	static void finishTasks() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		AtomicBoolean done = new AtomicBoolean();
		// The serial executor runs tasks in order, so once this marker runs every task queued
		// before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		await(done::get);
		// A second idle applies the results those tasks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger pulls the list down from its first news row (below the carousel, which keeps its touches), past a header that shows its last update, and lets go. */
	static void pullToRefresh(View view) {
		long time = SystemClock.uptimeMillis();
		// All events share one time stamp. y 210 starts on the first news row below the carousel.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 210, 0));
		// The loop sends 41 moves of 10 px from 210 to 610, a 400 px pull.
		for (int y = 210; y <= 610; y += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	/** Runs the main looper (and its clock) until done holds, while background work goes on; fails after 10 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s limit. Each round moves the looper clock for timers
		// and sleeps real time for threads.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// A timeout reaches this assert with done still false, so the test fails there.
		assertTrue(done.getAsBoolean());
	}
}
