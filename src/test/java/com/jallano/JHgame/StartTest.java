/*
 * Tests the start sequence: the launcher activity asks for privacy consent, and agreeing starts
 * the splash, which starts MainActivity with the launcher background, the SDK initialised and the
 * player's preload path taken from APPConfig. launchXieYi keeps the launcher activity it builds in
 * xieYi for agreeConsent to read, so the two must run in that order.
 */
package com.jallano.JHgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.sh.data.APPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start: launcher, privacy consent, splash, MainActivity with the launcher background. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static XieYiActivity xieYi;

    /** Starts the launcher activity; returns what it started at once (null while it asks). */
    static Intent launchXieYi() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The rest of the sequence holds only if the manifest's launcher is XieYiActivity.
        assertEquals(XieYiActivity.class.getName(), launch.getComponent().getClassName());
        xieYi = Robolectric.buildActivity(XieYiActivity.class, launch).setup().get();
        return shadowOf(xieYi).getNextStartedActivity();
    }

    /** Starts the launcher activity and agrees to the consent; returns what it started. */
    static Intent agreeConsent() {
        // Null shows that nothing started and the consent dialog is up; its positive button
        // agrees.
        assertNull(launchXieYi());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the agreement posted before checking that the launcher finished.
        App.idle();
        assertTrue(xieYi.isFinishing());
        return shadowOf(xieYi).getNextStartedActivity();
    }

    @Test
    public void consentThenSplashThenMainShowsLauncherBackground() {
        App.giveGlEs();
        Intent splash = agreeConsent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash starts MainActivity from posted work, so the looper must be idled first.
        App.idle();
        Intent main = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);
        assertTrue(App.logs("ChannelSdkContext").contains("init"));
        // The player's preload path is APPConfig's, so both look for the cached game in the same
        // place.
        assertEquals(APPConfig.ins.getAPP_preloadPath(), activity.nativeAndroid.config.preloadPath);
    }

    @Test
    public void withoutGlEs2OnlyTheToast() {
        // Without giveGlEs the device reports no GL ES 2.0, so the app only shows the Toast: it
        // keeps the background, never starts the SDK and shows no dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);
        assertFalse(App.logs("ChannelSdkContext").contains("init"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
