// Stand-in for the channel SDK's entry point (a sign-in and billing service, not rebuilt here).
// It keeps the activity on which the channel's own screens show.
package com.shjuhe.sdk;

import android.app.Activity;
import android.util.Log;

public class ChannelSdk {
    private static final ChannelSdk instance = new ChannelSdk();
    static Activity mainActivity;

    public static ChannelSdk getInstance() {
        return instance;
    }

    public void initMainActivity(Activity activity) {
        Log.i("ChannelSdk", "initMainActivity " + activity);
        mainActivity = activity;
    }
}
