// Stand-in for the analytics service, which is not rebuilt: each call is written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }
}
