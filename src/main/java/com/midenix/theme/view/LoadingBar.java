/*
 * An indeterminate ProgressBar whose start and stop only switch visibility; GONE also frees its
 * layout space.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate progress bar, shown while a section loads.
 */
public class LoadingBar extends ProgressBar {
	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public void startAnimation() {
		setVisibility(VISIBLE);
	}

	public void stopAnimation() {
		setVisibility(GONE);
	}
}
