/*
 * Builds an indeterminate ProgressDialog with a resource message and returns it as an AlertDialog;
 * the caller shows and dismisses it.
 */
package com.midenix.theme.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * An indeterminate progress dialog with a message.
 */
public final class LightProgressDialog {
	private LightProgressDialog() {
	}

	/** The dialog, not yet shown. */
	public static AlertDialog create(Context context, int messageResId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(context.getString(messageResId));
		return dialog;
	}
}
