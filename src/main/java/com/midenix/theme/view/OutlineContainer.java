/*
 * A plain FrameLayout with both the code and layout constructors, adding no behaviour.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that may wrap a pager's page.
 */
public class OutlineContainer extends FrameLayout {
	public OutlineContainer(Context context) {
		super(context);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
