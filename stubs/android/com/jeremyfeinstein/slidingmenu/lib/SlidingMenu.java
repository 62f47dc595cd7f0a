// Stand-in for the SlidingMenu library (not served by any registry): a small working replacement with only
// the members the app calls. The menu lies behind the activity's content, which slides right to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;

	private View above, behind;
	private int behindWidth;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Only LEFT is supported. */
	public void setMode(int mode) {
	}

	/** The content takes no drag gesture (TOUCHMODE_NONE): the menu opens through showMenu and toggle. */
	public void setTouchModeAbove(int mode) {
	}

	/** No shadow is drawn between menu and content. */
	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	/** The width comes from setBehindWidth. */
	public void setBehindOffsetRes(int resId) {
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
	}

	/**
	 * Ignored, unlike the real SlidingMenu, which fades the menu as it opens; here the menu
	 * appears at once.
	 */
	public void setFadeDegree(float degree) {
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		above = content.getChildAt(0);
		content.removeView(above);
		addView(above);
		content.addView(this);
	}

	public void setMenu(int layoutResId) {
		behind = inflate(getContext(), layoutResId, null);
		behind.setVisibility(GONE);
		addView(behind, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		behind.setVisibility(VISIBLE);
		// The content jumps straight to its offset, while the real SlidingMenu animates the slide.
		above.setTranslationX(behindWidth);
	}

	public void toggle() {
		if (behind.getVisibility() == VISIBLE) {
			behind.setVisibility(GONE);
			above.setTranslationX(0);
		} else {
			showMenu();
		}
	}
}
