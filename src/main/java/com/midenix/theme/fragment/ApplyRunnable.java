package com.midenix.theme.fragment;

import android.content.Intent;

import com.bz.solo.theme.northern.lights.ApplySuccessActivity;
import com.midenix.theme.util.ApplyHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Runs 1000 ms after an apply click. When delayApply is true the launcher apply happens here; either
 * way the activity finishes and ApplySuccessActivity is started.
 */
final class ApplyRunnable implements Runnable {
    private final MainFragment fragment;
    private final boolean delayApply;

    ApplyRunnable(MainFragment fragment, boolean delayApply) {
        this.fragment = fragment;
        this.delayApply = delayApply;
    }

    @Override
    public final void run() {
        if (this.delayApply) {
            ApplyHelper.applyToLauncher(this.fragment.getActivity());
        }
        this.fragment.getActivity().finish();
        MobclickAgent.onEvent(this.fragment.getActivity(), "apply_success");
        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), ApplySuccessActivity.class));
        this.fragment.getActivity().finish();
    }
}
