/*
 * Helpers the Robolectric tests share. started always sets the GL ES version before building the
 * activity and loggedIn builds on started, so each call yields a fresh MainActivity; logs reads
 * back what was logged under a tag.
 */
package com.jallano.JHgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's GL ES, the app started and logged in, and logcat by tag. */
class App {
    static void giveGlEs() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    static MainActivity started() {
        giveGlEs();
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Started, then the tap on the launcher background that logs in. */
    static MainActivity loggedIn() {
        MainActivity activity = started();
        // While not logged in, the content view's first child is the launcher background; idle
        // then runs the work the click posted.
        content(activity).getChildAt(0).performClick();
        idle();
        return activity;
    }

    static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        // Copies the message texts into a new list, so callers may filter it without touching
        // ShadowLog.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
