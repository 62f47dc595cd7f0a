/*
 * A Gallery subclass whose only addition is refresh. The constructor is the one layout inflation
 * calls with XML attributes, and the suppression covers Gallery's deprecation.
 */
package com.cyvito.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Binds the adapter again, so the gallery lays out its new data. */
	public void refresh(BaseAdapter adapter) {
		setAdapter(adapter);
	}
}
