/*
 * Checks the side menu, the about list and the settings screen. eachMenuRowOpensItsScreen walks
 * menu rows 0 to 4 from screen to screen, starting at the about screen. aboutListsItsRows checks
 * the last about row. settingsShowsAndClearsTheCache writes one cached image, reads its size,
 * clears it through the dialog and reads the size again.
 */
package com.cyvito.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvito.core.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/**
	 * The about, setting and menu lists all use MenuItemTitle for their row text.
	 */
	static String text(View row) {
		return ((TextView) row.findViewById(R.id.MenuItemTitle)).getText().toString();
	}

	@Test
	public void eachMenuRowOpensItsScreen() {
		Class<?>[] screens = { MainActivity.class, KanjianActivity.class, SkyActivity.class, SettingActivity.class, AboutActivity.class };
		Activity current = Robolectric.buildActivity(AboutActivity.class).setup().get();
		for (int row = 0; row < screens.length; row++) {
			// The date is formatted from the current day, so this check holds on any day it runs.
			assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), ((TextView) current.findViewById(R.id.t_riqi)).getText());
			current.findViewById(R.id.slidemenu_btn).performClick();
			ListView menu = (ListView) current.findViewById(R.id.menulist);
			assertTrue(menu.isShown());
			// The row position picks the screen, and no row view is passed.
			menu.performItemClick(null, row, row);
			Intent next = shadowOf(current).getNextStartedActivity();
			assertEquals(screens[row].getName(), next.getComponent().getClassName());
			// Each screen finishes itself when it opens another, so screens don't pile up on the
			// back stack.
			assertTrue(current.isFinishing());
			// The next screen is built from the intent just started, so the walk goes on from the
			// screen the row opened.
			current = Robolectric.buildActivity(screens[row].asSubclass(Activity.class), next).setup().get();
		}
	}

	@Test
	public void aboutListsItsRows() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ListView list = (ListView) about.findViewById(R.id.aboutlist);
		// 7 rows in all; index 6 is the last, the version row.
		assertEquals(7, list.getAdapter().getCount());
		View row = list.getAdapter().getView(6, null, list);
		assertEquals("程序版本:v1.0.6", text(row));
		assertEquals(R.drawable.icon, shadowOf(((ImageView) row.findViewById(R.id.MenuItemImage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsShowsAndClearsTheCache() throws Exception {
		File image = FileUtil.getCacheFile("http://www.news-site.example/uploadfile/n1001.jpg");
		image.getParentFile().mkdirs();
		// 2560 bytes become 2560/1024 = 2.5, shown as "2.5KB" by DataCleanManager.
		Files.write(image.toPath(), new byte[2560]);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = (ListView) setting.findViewById(R.id.settinglist);
		assertEquals("缓存大小:2.5KB", text(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Row 0 only shows the size, so clicking it opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		list.performItemClick(list.getChildAt(1), 1, 1);
		// Row 1 asks first, and the positive button starts the clear.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The test waits for the success toast, then idles so the size row is refreshed before it
		// is read.
		Device.await(() -> "清除缓存文件成功!".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idle();
		// An empty cache is 0 bytes, below 1024, so the unit stays Byte and the text reads
		// "0.0Byte".
		assertEquals("缓存大小:0.0Byte", text(list.getChildAt(0)));
		assertTrue(!image.exists());
	}
}
