/*
 * Covers start-up. The splash opens MainActivity after five seconds and fills the lunbo table in
 * cyvito.db in the image cache dir. A changed md5 for row 0 deletes the cached splash image. The
 * other tests cover the no-network dialog, the update check and the image loader's placeholder,
 * fetched and cached states.
 */
package com.cyvito.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvito.core.FileUtil;
import com.cyvito.core.HproseConnect;
import com.cyvito.core.ImageAsyncLoader;
import com.cyvito.core.UpdateManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final String SPLASH_IMAGE = "http://www.news.example/mobile/img/1.jpg";

	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	static String lunboMd5(int id) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtil.getCacheDir() + "/cyvito.db", null, SQLiteDatabase.OPEN_READONLY);
		try {
			return db.compileStatement("SELECT md5 FROM lunbo WHERE _id=" + id).simpleQueryForString();
		} catch (RuntimeException e) {
			// A missing row or table throws a RuntimeException from the compile or the query, and
			// either reads as null.
			return null;
		} finally {
			db.close();
		}
	}

	@Test
	public void splashSeedsLunboAndOpensMainAfterFiveSeconds() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 4.9 s nothing has started. The next 0.1 s reaches 5 s, when MainActivity starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// The lunbo rows are written in the background after start, so the test waits for row 1's
		// md5 and then reads row 0's.
		Device.await(() -> "7d793037a0760186574b0282f2f435e7".equals(lunboMd5(1)));
		assertEquals("5d41402abc4b2a76b9719d911017c592", lunboMd5(0));

		// With storage unmounted the splash must still open MainActivity after 5 s.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		SplashActivity unmounted = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(MainActivity.class.getName(), shadowOf(unmounted).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changedMd5OfFirstImageDeletesCachedSplashImage() throws Exception {
		FileUtil.getCacheDir().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileUtil.getCacheDir() + "/cyvito.db", null);
		db.execSQL("CREATE TABLE lunbo (_id INTEGER PRIMARY KEY, md5 VARCHAR)");
		// Row 0 gets an old md5, row 1 a current one and row 2 one the server no longer lists.
		db.execSQL("INSERT INTO lunbo VALUES (0, 'old'), (1, '7d793037a0760186574b0282f2f435e7'), (2, 'dropped by the server')");
		db.close();
		File cached = FileUtil.getCacheFile(SPLASH_IMAGE);
		// A one-byte file at the splash image's cache path.
		Files.write(cached.toPath(), new byte[] { 1 });

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Device.await(() -> "5d41402abc4b2a76b9719d911017c592".equals(lunboMd5(0)));
		// Once row 0 holds the server's md5, the changed value must already have deleted the
		// cached image.
		assertFalse(cached.exists());
		// The splash closes its db once the update is done.
		Device.await(() -> !splash.db.isOpen());
	}

	@Test
	public void withoutNetworkADialogOffersOnlyToQuit() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network info, NetState reports disconnected.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败,请检查网络!", shadowOf(dialog).getMessage());
		// The dialog's only button quits by finishing the splash.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newerVersionOffersTheDownloadAndSameVersionShowsNothing() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		new UpdateManager(activity, HproseConnect.getInstance(activity)).checkUpdate();
		Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download button opens the apk url from the server's version map.
		assertEquals("http://www.news-site.example/app/news-1.0.7.apk", download.getDataString());

		ShadowAlertDialog.reset();
		// With versionCode 7 no dialog may show, because only a server version greater than 7
		// offers the update.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 7;
		new UpdateManager(activity, HproseConnect.getInstance(activity)).checkUpdate();
		// When no dialog comes there is nothing to wait for, so a fixed second gives the callback
		// time to run.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void imageLoaderShowsPlaceholderThenFetchedImageThenCachedOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://www.news-site.example/uploadfile/n1001.jpg";
		ImageView view = new ImageView(context);
		new ImageAsyncLoader().showImageAsyn(view, url, R.drawable.logobg, 100, 70);
		// The logobg placeholder shows at once, with an intrinsic width of 100.
		assertEquals(100, view.getDrawable().getIntrinsicWidth());

		// Width 160 marks the fetched and decoded bitmap replacing the placeholder. By then the
		// file is in the cache.
		Device.await(() -> view.getDrawable().getIntrinsicWidth() == 160);
		assertTrue(FileUtil.getCacheFile(url).exists());
		ImageView again = new ImageView(context);
		new ImageAsyncLoader().showImageAsyn(again, url, R.drawable.logobg, 100, 70);
		// Same url in a new view: the cached file is decoded synchronously, so the bitmap is there
		// without waiting.
		assertEquals(160, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());
	}
}
