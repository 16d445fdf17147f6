/*
 * Supplies a GridView built from the frame's own attributes and forwards the adapter and click
 * listener to it.
 */
package com.midenix.theme.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A pull-to-refresh frame around a GridView made with the layout's attributes.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// With 8 items the grid is ready once position 7 is visible, so a pull refreshes only at
		// the bottom of the grid.
		return refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}
}
