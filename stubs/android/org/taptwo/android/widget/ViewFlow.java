// Stand-in for the ViewFlow library (not served by any registry): a small working replacement. The
// framework's AdapterViewFlipper shows the adapter's views one at a time; a horizontal swipe moves between them.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterViewFlipper;

public class ViewFlow extends AdapterViewFlipper {
	private float downX;
	private CircleFlowIndicator indicator;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.viewFlow = this;
		indicator.invalidate();
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		super.setDisplayedChild(whichChild);
		if (indicator != null) {
			indicator.invalidate();
		}
	}

	/** A horizontal move beyond the touch slop is taken from the children as a swipe. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (ev.getX() < downX) {
				// The flip comes only on release and the content does not follow the finger,
				// unlike the real ViewFlow, which scrolls with the touch.
				showNext();
			} else {
				showPrevious();
			}
		}
		return true;
	}
}
