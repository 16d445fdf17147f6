/*
 * Draws one outlined dot per adapter page and a filled dot at page plus offset. In scroll mode
 * onPageScrolled updates both, so the fill slides between dots; in snap mode only onPageSelected
 * moves it, with offset 0.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of its pager, the current one filled. Unless it snaps, the filled dot follows
 * the scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private boolean snap;
	private int page;
	private float offset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setColor(Color.GRAY);
		fill.setColor(Color.DKGRAY);
	}

	public void setViewPager(ViewPager viewPager, boolean snap) {
		this.viewPager = viewPager;
		this.snap = snap;
		// This replaces the pager's single listener, and destroy removes it again.
		viewPager.setOnPageChangeListener(this);
		page = viewPager.getCurrentItem();
		invalidate();
	}

	public void destroy() {
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a pager or adapter nothing is drawn, so the view can be laid out before
		// setViewPager.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float spacing = radius * 3;
		// Centers the row: height 40 gives radius 10 and spacing 30, so three dots in width 200
		// start at 70 and sit at 70, 100 and 130.
		float left = (getWidth() - spacing * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, y, radius, stroke);
		}
		// Page 1 with offset 0.5 puts the fill at 70 + 1.5 × 30 = 115, halfway between the second
		// and third dots.
		canvas.drawCircle(left + (page + offset) * spacing, y, radius, fill);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!snap) {
			page = position;
			offset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (snap) {
			page = position;
			offset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
