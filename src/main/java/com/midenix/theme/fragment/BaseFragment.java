/*
 * Subclasses return a string resource id used as their section title.
 */
package com.midenix.theme.fragment;

import android.app.Fragment;

/**
 * A section of the app, titled in the section list and the action bar.
 */
public abstract class BaseFragment extends Fragment {
	public abstract int getTitleResId();
}
