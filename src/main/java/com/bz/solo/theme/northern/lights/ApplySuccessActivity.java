/*
 * Shows the apply_success layout and nothing else; it reads no extras and keeps no state.
 */
package com.bz.solo.theme.northern.lights;

import android.app.Activity;
import android.os.Bundle;

/**
 * Says that the theme was applied to the launcher.
 */
public class ApplySuccessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_success);
	}
}
