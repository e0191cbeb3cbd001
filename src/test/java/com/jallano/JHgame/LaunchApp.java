/*
 * Follows the app's start the way a device would: it builds the activity named by the launcher
 * intent, idles the looper so that activity's posted work runs, then builds whatever activity it
 * started next, until one starts nothing. The last activity built is reported, along with any
 * dialog still showing.
 */
package com.jallano.JHgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the host's part only. It gives the device GL ES 2.0, prints logcat, starts the
 * manifest's LAUNCHER activity and then each activity that the app starts, and prints what is on
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Sends every logcat line to standard output, so the run shows the app's own logs.
        ShadowLog.stream = System.out;
        App.giveGlEs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity onScreen = null;
        while (intent != null) {
            // Each activity gets the intent that started it, so extras passed along the chain
            // reach it.
            onScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(onScreen).getNextStartedActivity();
        }
        System.out.println("On screen: " + onScreen.getClass().getSimpleName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
    }
}
