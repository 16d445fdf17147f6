// Stand-in for the analytics service's event call under its obfuscated name: written to the log.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class a_2 {
    public static void a(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
