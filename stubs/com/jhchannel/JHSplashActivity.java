// Stand-in for the channel SDK's splash screen: it finishes at once, on the main looper.
package com.jhchannel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class JHSplashActivity extends Activity {
    public abstract void onJHSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(this::onJHSplashFinish);
    }
}
