/*
 * Makes GridviewFragment load the LOCKERS section, requested as "lockers", under the locker title.
 */
package com.midenix.theme.fragment;

import com.bz.solo.theme.northern.lights.R;

public class LockerFragment extends GridviewFragment {

    @Override
    public final int getTitleResId() {
        return R.string.navdrawer_item_locker;
    }

    @Override
    protected final Section getSection() {
        return Section.LOCKERS;
    }
}
