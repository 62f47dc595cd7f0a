// Stand-in for the ViewFlow library's indicator (not served by any registry): one dot per item of its
// ViewFlow, the current one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {
	ViewFlow viewFlow;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Colours and radius from attrs are not read, unlike the real indicator; dots are always
		// white and sized from the view's height.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
		float radius = getHeight() / 2f - 1, step = getHeight() * 1.5f;
		float left = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == viewFlow.getDisplayedChild() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
