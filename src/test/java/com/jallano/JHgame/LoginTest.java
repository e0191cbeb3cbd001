/*
 * Tests login and what follows from it: the ids chosen by the channel name, the player replacing
 * the launcher background, the SDK listener's result codes, the back-button exit, and the
 * lifecycle calls forwarded to the SDK and the player. The channel, user id and channel exit are
 * set through system properties before the activity starts.
 */
package com.jallano.JHgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.widget.RelativeLayout;

import com.shjuhe.sdk.SdkFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Login, the SDK's results, exit and the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void clearChannel() {
        // System properties outlive a test in the same JVM, so each one set here is removed to
        // keep later tests on the default channel.
        System.clearProperty("shjuhe.channel");
        System.clearProperty("shjuhe.uid");
        System.clearProperty("shjuhe.channelExit");
    }

    @Test
    public void tapLogsInWithChannelIdsAndShowsThePlayer() {
        System.setProperty("shjuhe.channel", "oppo");
        System.setProperty("shjuhe.uid", "u1");
        MainActivity activity = App.loggedIn();
        // The channel name picks all three ids: this one yields platform 10, qudao 300 and channel
        // 301, which also appear in the player's start URL.
        assertEquals("10", SDKUtil.platformId);
        assertEquals("300", SDKUtil.qudao);
        assertEquals("301", SDKUtil.channel);
        String token = (String) SdkFunction.getLoginData().get("token");
        // The player's initialize line carries the user id, the three ids, the SDK's login token
        // and an empty ingameVersion, since none is stored yet.
        assertTrue(App.logs("EgretNativeAndroid").contains("initialize http://tool.egret-labs.org/Weiduan/game/"
                + "index.html?userid=u1&safeTop=0&platformId=10&qudao=300&channel=301&Token=" + token
                + "&debug=0&ingameVersion="));
        // After login, the player's root layout takes the launcher background's place as the
        // content view's first child.
        assertSame(activity.nativeAndroid.getRootFrameLayout(), App.content(activity).getChildAt(0));
        activity.nativeAndroid.gameCall("ReqGetUserName", "");
        activity.nativeAndroid.gameCall("sendToNative", "hi");
        assertTrue(App.logs("EgretNativeAndroid").contains("to game ReshwShowProtect: -1"));
        assertTrue(App.logs("GameTool").contains("Get sendToNative: hi"));
    }

    @Test
    public void unknownChannelShowsToastAndKeepsIds() {
        System.setProperty("shjuhe.channel", "nowhere");
        // Captured before login, so the assertions prove an unknown channel leaves the ids
        // untouched.
        String platformId = SDKUtil.platformId, qudao = SDKUtil.qudao, channel = SDKUtil.channel;
        MainActivity activity = App.loggedIn();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nowhere"));
        assertEquals(platformId, SDKUtil.platformId);
        assertEquals(qudao, SDKUtil.qudao);
        assertEquals(channel, SDKUtil.channel);
        assertSame(activity.nativeAndroid.getRootFrameLayout(), App.content(activity).getChildAt(0));
    }

    @Test
    public void sdkResults() {
        MainActivity activity = App.loggedIn();
        // Codes 7 and 10 each return to the launcher background; each round logs in a fresh
        // activity, which is why SDKUtil.appActivity is checked.
        for (int logout : new int[] {7, 10}) {
            App.loggedIn();
            SDKUtil.channelSdkListener.onResult(logout, "", new HashMap<>());
            assertTrue(App.content(SDKUtil.appActivity).getChildAt(0) instanceof RelativeLayout);
        }
        // Code 999 only shows the expected Toast and keeps the process alive.
        SDKUtil.channelSdkListener.onResult(999, "", new HashMap<>());
        assertEquals("账号已申请注销，15天内登录会取消注销申请", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Code 997 with a user id tells the game exitGame, finishes the activity and kills the
        // process.
        SDKUtil.channelSdkListener.onResult(997, "", new HashMap<>());
        assertTrue(App.logs("EgretNativeAndroid").contains("exitGame"));
        assertTrue(SDKUtil.appActivity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // appActivity follows the latest started activity, not the first one.
        assertNotSame(activity, SDKUtil.appActivity);
    }

    @Test
    public void exitWithoutUserIdOnlyKillsTheProcess() {
        MainActivity activity = App.started();
        // With no user id, code 997 skips the game and the finish and only kills the process.
        SDKUtil.userid = "";
        SDKUtil.channelSdkListener.onResult(997, "", new HashMap<>());
        assertFalse(activity.isFinishing());
        assertFalse(App.logs("EgretNativeAndroid").contains("exitGame"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAsksTheAppsDialogCancelStaysConfirmExits() {
        MainActivity activity = App.loggedIn();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗", shadowOf(dialog).getMessage());
        // Cancel leaves the game running and the process alive.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onBackPressed();
        // A second back press shows the dialog again, and confirming it finishes the activity and
        // kills the process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOpensTheChannelsExitScreenWhenItHasOne() {
        System.setProperty("shjuhe.channelExit", "true");
        MainActivity activity = App.loggedIn();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With a channel exit screen, the dialog shown is the channel's rather than the app's
        // confirmation, and its confirm exits the same way.
        assertFalse("确定退出游戏吗".equals(shadowOf(dialog).getMessage()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheSdkAndThePlayer() {
        App.giveGlEs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drives every lifecycle callback at least once, so each name can be checked in the SDK
        // context's log.
        controller.pause().stop().restart().start().resume().configurationChange()
                .saveInstanceState(new android.os.Bundle()).newIntent(new android.content.Intent())
                .windowFocusChanged(true).pause().stop().destroy();
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart",
                "onConfigurationChanged", "onSaveInstanceState", "onNewIntent", "onWindowFocusChanged",
                "onDestroy"})
            assertTrue(call, App.logs("ChannelSdkContext").contains(call));
        // The player is paused and resumed along with the activity.
        assertTrue(App.logs("EgretNativeAndroid").contains("resume"));
        assertTrue(App.logs("EgretNativeAndroid").contains("pause"));
    }
}
