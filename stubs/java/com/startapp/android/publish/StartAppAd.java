// Stand-in for the ad service, which is not rebuilt: it shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
