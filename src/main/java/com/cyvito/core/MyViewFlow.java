/*
 * A ViewFlow that, while a touch gesture is in progress, asks an enclosing ViewPager and ListView
 * not to intercept its events, so that swipes reach the flow itself. Both parents are supplied
 * through setViewPager and either may be null.
 */
package com.cyvito.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import org.taptwo.android.widget.ViewFlow;

public class MyViewFlow extends ViewFlow {

	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private ViewPager mPager;
	private ListView mListView;

	/**
	 * Either argument may be null, and the matching parent is then left alone in
	 * onInterceptTouchEvent.
	 */
	public void setViewPager(ViewPager viewPager,ListView listView) {
		mPager = viewPager;
		mListView=listView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// disable viewpager touch
		if (mPager != null) {
			// DOWN and MOVE block the pager from intercepting. UP and CANCEL release it, so the
			// pager handles touches again once the gesture ends.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPager.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				mPager.requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				mPager.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				mPager.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		// The list gets the same treatment, so vertical scrolling does not take over a gesture
		// that started on the flow.
		if (mListView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mListView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				mListView.requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				mListView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				mListView.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		// The flow's own interception decision is unchanged; only the parents' behaviour is
		// adjusted.
		return super.onInterceptTouchEvent(ev);
	}

}
