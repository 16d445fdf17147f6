/*
 * Keeps an object per page position in a map and finds a page's child view by asking the adapter
 * which child belongs to that object.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A pager that keeps each page's object by its position, so the page's view can be found again.
 */
public class JazzyViewPager extends ViewPager {
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object object, int position) {
		// A second object for the same position replaces the first.
		objects.put(position, object);
	}

	/** The child view of the object kept for the position, or null. */
	public View findViewFromObject(int position) {
		Object object = objects.get(position);
		// The loop runs only when an object is kept, and then it needs an adapter, since each
		// child is matched through it.
		for (int i = 0; object != null && i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}
}
