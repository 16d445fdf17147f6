/*
 * Runs a repeating 1.5-second animator from 0 to 1 and redraws on each frame. While it is started,
 * onDraw paints a white circle whose radius grows and whose alpha falls with the fraction.
 */
package com.midenix.theme.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that draws an expanding, fading circle while its wave runs.
 */
public class RippleView extends Button {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator wave = ValueAnimator.ofFloat(0f, 1f);

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		wave.setDuration(1500);
		wave.setRepeatCount(ValueAnimator.INFINITE);
		wave.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
	}

	public void setDimension(int width, int height) {
		// Layout params must already exist, as they do when the button sits in a layout.
		getLayoutParams().width = width;
		getLayoutParams().height = height;
		requestLayout();
	}

	public void startWave() {
		// Calling this twice does not restart a running wave.
		if (!wave.isStarted()) {
			wave.start();
		}
	}

	public void stopWave() {
		wave.cancel();
		// After cancel isStarted is false, so this redraw clears the last circle.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (wave.isStarted()) {
			float fraction = wave.getAnimatedFraction();
			// At fraction 0.25 on a 200-wide button, alpha is 120 and the radius is 25.
			paint.setAlpha((int) (160 * (1 - fraction)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * getWidth() / 2f, paint);
		}
	}
}
