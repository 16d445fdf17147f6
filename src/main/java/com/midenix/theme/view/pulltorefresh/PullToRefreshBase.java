/*
 * Wraps a subclass-made view that fills the frame and watches touches without consuming them. A
 * refresh needs PULL_FROM_END, a listener, no refresh pending, an upward drag longer than twice
 * the touch slop, and the view reporting its end. Refreshing then blocks further refreshes until
 * onRefreshComplete.
 */
package com.midenix.theme.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a refreshable view. A drag toward the mode's end while that view shows its end, then
 * released, calls the listener. Further pulls wait until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends android.view.View> extends FrameLayout {
	public enum Mode {
		PULL_FROM_END
	}

	public interface OnRefreshListener<V extends android.view.View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;
	private final int threshold;
	private Mode mode;
	private OnRefreshListener<T> listener;
	private float downY;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs from the superclass constructor, before the subclass's own field initialisers,
		// so implementations must not depend on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True while the refreshable view shows its last item. */
	protected abstract boolean isReadyForPullEnd();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mode == Mode.PULL_FROM_END
				&& listener != null && !refreshing && downY - event.getY() > threshold && isReadyForPullEnd()) {
			refreshing = true;
			listener.onRefresh(this);
		}
		// Every event still reaches the child, so the view scrolls normally during a pull.
		return super.dispatchTouchEvent(event);
	}
}
