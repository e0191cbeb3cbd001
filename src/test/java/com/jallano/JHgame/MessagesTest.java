/*
 * Tests each message the game sends through gameCall after a login. Answers are checked in the
 * player's log lines, SDK calls in the lines logged under SdkFunction, and state in SDKUtil,
 * APPVersion, APPConfig's directories and the clipboard. Messages are either names such as
 * ReqGetVersion or numeric codes, and each test starts a fresh logged-in MainActivity.
 */
package com.jallano.JHgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.OrientationEventListener;
import android.widget.RelativeLayout;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.FileTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The game's messages, each sent from the game's side after login. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * A role as the game reports it; sid 12 becomes server_id, and serverName S12 is used in the
     * uploads and chat data below.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"level\":5,\"sid\":\"12\",\"serverName\":\"S12\"}";

    /**
     * Lines the player logs, including each "to game" answer.
     */
    private static List<String> toGame() {
        return App.logs("EgretNativeAndroid");
    }

    private static String lastUpload() {
        List<String> uploads = App.logs("SdkFunction");
        // Keeps only role uploads and returns the latest one, or null when none was made.
        uploads.removeIf(msg -> !msg.startsWith("uploadRole "));
        return uploads.isEmpty() ? null : uploads.get(uploads.size() - 1);
    }

    @Test
    public void userNameSendsInsetsProtectFlagAndOneOrientationListener() {
        MainActivity activity = App.loggedIn();
        EgretNativeAndroid game = activity.nativeAndroid;
        game.gameCall("ReqGetUserName", "");
        // Insets are all zero under Robolectric, and the protection flag starts at -1.
        assertTrue(toGame().contains("to game ResSafeInsetTop: 0:0:0:0:"));
        assertTrue(toGame().contains("to game ReshwShowProtect: -1"));
        OrientationEventListener listener = activity.myOrientation;

        // Message 1013 sets the protection flag to 1, which the next ReqGetUserName reports; that
        // second request reuses the orientation listener instead of making another.
        game.gameCall("1013", "1");
        game.gameCall("ReqGetUserName", "");
        assertTrue(toGame().contains("to game ReshwShowProtect: 1"));
        assertSame(listener, activity.myOrientation);

        // Only 90 and 270 reach the game; 180 and ORIENTATION_UNKNOWN are dropped.
        listener.onOrientationChanged(90);
        listener.onOrientationChanged(270);
        listener.onOrientationChanged(180);
        listener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        List<String> turns = toGame();
        turns.removeIf(msg -> !msg.startsWith("to game ResOrientationChange"));
        assertEquals(List.of("to game ResOrientationChange: 90", "to game ResOrientationChange: 270"), turns);
    }

    @Test
    public void roleDataIsUploadedAndCached() {
        EgretNativeAndroid game = App.loggedIn().nativeAndroid;
        // 1004 uploads a create with the role name, the level, a server id taken from sid, and a
        // create time.
        game.gameCall("1004", ROLE);
        String create = lastUpload();
        assertTrue(create.contains("type=create") && create.contains("role_name=Ann")
                && create.contains("level=5") && create.contains("server_id=12") && create.contains("create_time="));
        game.gameCall("1005", ROLE);
        // 1005 uploads as upgrade and 1001 as start, here with level 0.
        assertTrue(lastUpload().contains("type=upgrade"));
        game.gameCall("1001", ROLE.replace("\"level\":5", "\"level\":0"));
        assertTrue(lastUpload().contains("type=start") && lastUpload().contains("level=0"));
        // 1002 uploads with no type and sends a missing roleName as null; the role id, the level
        // as text and the server name are cached in SDKUtil.
        game.gameCall("1002", "{\"roleId\":\"r2\",\"level\":3,\"sid\":\"7\",\"serverName\":\"S7\"}");
        assertFalse(lastUpload().contains("type="));
        assertTrue(lastUpload().contains("role_name=null") && lastUpload().contains("server_id=7"));
        assertEquals("r2", SDKUtil.roleId);
        assertEquals("3", SDKUtil.level);
        assertEquals("S7", SDKUtil.serverName);

        // Unparseable JSON and a role without level and server fields make no SDK call at all, so
        // the log count is unchanged.
        int uploads = App.logs("SdkFunction").size();
        game.gameCall("1004", "not json");
        game.gameCall("1005", "{\"roleId\":\"r1\"}");
        assertEquals(uploads, App.logs("SdkFunction").size());
    }

    @Test
    public void payOrderReachesTheSdkAndIsAnsweredUnpaid() {
        // The channel is set only for this login and cleared in finally, since this class has no
        // @After.
        System.setProperty("shjuhe.channel", "vivo");
        EgretNativeAndroid game;
        try {
            game = App.loggedIn().nativeAndroid;
        } finally {
            System.clearProperty("shjuhe.channel");
        }
        String order = "{\"rmb\":6,\"level\":5,\"name\":\"Gems\",\"sid\":\"12\",\"roleId\":\"r1\",\"serverName\":\"S12\","
                + "\"roleName\":\"Ann\",\"id\":\"p1\",\"orderId\":\"o1\",\"sign\":\"sig\"}";
        game.gameCall("1007", order);
        String pay = App.logs("SdkFunction").stream().filter(msg -> msg.startsWith("pay ")).findFirst().get();
        assertTrue(pay.contains("amount=6"));
        // extend joins a server-based host, qudao_platformId, orderId, product id and roleId with
        // '|', here 300_10, o1, p1 and r1.
        assertTrue(pay.contains("extend=s12-ad-xy.game-server.example|300_10|o1|p1|r1"));
        assertTrue(pay.contains("notify_url=https://sdk.game-server.example/sdk/v1/payNotify/ad_yh/302"));
        assertTrue(pay.contains("game_sign=sig") && pay.contains("product_name=Gems"));
        // The SDK's unpaid reason ends up in the expected failure line under the SDKUtil- tag.
        assertTrue(App.logs("SDKUtil-").contains("支付失败：unpaid"));

        int calls = App.logs("SdkFunction").size();
        // Removing the sign from either position stops the order before it reaches the SDK.
        game.gameCall("1007", order.replace("\"sign\":\"sig\",", "").replace(",\"sign\":\"sig\"", ""));
        assertEquals(calls, App.logs("SdkFunction").size());
    }

    @Test
    public void runtimeEventsAndResourceRecordsAreLogged() throws Exception {
        EgretNativeAndroid game = App.loggedIn().nativeAndroid;
        // Each runtime event is logged as Get, its name and its data.
        for (String event : new String[] {"sendToNative", "@onState", "@onError", "@onJSError"}) {
            game.gameCall(event, "e");
            assertTrue(App.logs("GameTool").contains("Get " + event + ": e"));
        }
        // 10001 logs roleName, level and url joined by commas and appends that line to the
        // resource log; a record without url writes nothing, so the file holds one line.
        game.gameCall("10001", "{\"roleName\":\"Ann\",\"level\":\"5\",\"url\":\"http://res/a.png\"}");
        game.gameCall("10001", "{\"roleName\":\"Ann\",\"level\":\"5\"}");
        assertTrue(App.logs("GameTool").contains("Ann,5,http://res/a.png"));
        // After this the log directory holds a single file, so logFiles[0] is that file.
        File[] logFiles = new File(APPConfig.ins.getAPP_logPath()).listFiles();
        assertEquals("Ann,5,http://res/a.png\n", FileTool.readFile(logFiles[0].getPath()));

        File cached = new File(APPConfig.ins.getAPP_preloadPath(), "game/index.js");
        cached.getParentFile().mkdirs();
        Files.writeString(cached.toPath(), "x");
        // 10002 walks the preload directory and logs each file's absolute path; here the file sits
        // one directory down.
        game.gameCall("10002", "");
        assertTrue(App.logs("GameTool").contains(cached.getAbsolutePath()));
    }

    @Test
    public void versionRequests() throws Exception {
        MainActivity activity = App.loggedIn();
        EgretNativeAndroid game = activity.nativeAndroid;
        game.gameCall("ReqGetVersion", "");
        // An empty version is answered with a fixed notice instead of a version.
        assertTrue(toGame().contains("to game ResVersionFinish: 版本号空的"));

        File cached = new File(APPConfig.ins.getAPP_gameDir(), "main.js");
        cached.getParentFile().mkdirs();
        Files.writeString(cached.toPath(), "x");
        // A new version deletes the cached game directory and is sent back to the game; repeating
        // it keeps the files, and with the bundled baseVersion no new client is requested.
        game.gameCall("ReqGetVersion", "v2");
        assertFalse(cached.exists());
        assertTrue(toGame().contains("to game ResVersionFinish: v2"));
        cached.getParentFile().mkdirs();
        Files.writeString(cached.toPath(), "x");
        game.gameCall("ReqGetVersion", "v2");
        assertTrue(cached.exists());
        assertFalse(toGame().contains("to game ResNeedLoadNewAPP: 2_1"));

        // 1009 stores the in-game version and asks the game to reload; the same value again sends
        // nothing.
        game.gameCall("1009", "g9");
        assertTrue(toGame().contains("to game ResReLoadGame: g9"));
        int sent = toGame().size();
        game.gameCall("1009", "g9");
        assertEquals(sent, toGame().size());
        // Back to the launcher background and a second tap: the new login's URL carries the stored
        // in-game version.
        activity.showLoginBg();
        App.content(activity).getChildAt(0).performClick();
        assertTrue(toGame().get(toGame().size() - 1).endsWith("&ingameVersion=g9"));

        // 1025 clears every stored version and returns to the launcher background.
        game.gameCall("1025", "");
        assertEquals("", APPVersion.ins.getIngameVersion());
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    public void newerDownloadedConfigAsksForANewClient() throws Exception {
        // App.started sets APPConfig's paths so the game directory is known; the login that
        // follows reads the config written there.
        App.started();
        File config = new File(APPConfig.ins.getAPP_gameDir(), "config");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "{\"baseVersion\":2}");
        EgretNativeAndroid game = App.loggedIn().nativeAndroid;
        game.gameCall("ReqGetVersion", "v3");
        // A downloaded baseVersion 2 above the bundled 1 brings a Toast and a ResNeedLoadNewAPP
        // carrying downloaded_bundled, 2_1, besides the version answer.
        assertEquals("请下载最新游戏客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(toGame().contains("to game ResNeedLoadNewAPP: 2_1"));
        assertTrue(toGame().contains("to game ResVersionFinish: v3"));
    }

    @Test
    public void clipboardUrlSupportForumAndProtectFlag() {
        MainActivity activity = App.loggedIn();
        EgretNativeAndroid game = activity.nativeAndroid;
        // 1011 copies its text to the clipboard.
        game.gameCall("1011", "code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 1012 opens its URL through an ACTION_VIEW activity.
        game.gameCall("1012", "https://example.org/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());

        game.gameCall("1004", ROLE);
        // 1014 opens the chat web with the server id and name cached by the earlier 1004, the user
        // id and the role name.
        game.gameCall("1014", "{}");
        assertTrue(App.logs("SdkFunction").contains("startChatWeb {\"game_name\":\"烈火一刀\",\"server_id\":\"12\","
                + "\"server_name\":\"S12\",\"level\":0,\"vip\":0} " + SDKUtil.userid + " Ann"));
        // 1035 passes user_id, user_name and serverName to the forum, after the game name.
        game.gameCall("1035", "{\"user_id\":\"r1\",\"user_name\":\"Ann\",\"serverName\":\"S12\"}");
        assertTrue(App.logs("GameFunction").contains("openForum 烈火一刀 r1 Ann S12"));
    }

    @Test
    public void leaveLogoutAndAccountDeletion() {
        MainActivity activity = App.loggedIn();
        EgretNativeAndroid game = activity.nativeAndroid;
        // 1003 logs out of the SDK and shows the launcher background.
        game.gameCall("1003", "");
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);
        assertTrue(App.logs("SdkFunction").contains("logout"));

        activity = App.loggedIn();
        // 1099 also returns to the launcher background.
        activity.nativeAndroid.gameCall("1099", "");
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);

        activity = App.loggedIn();
        activity.nativeAndroid.gameCall("1004", ROLE);
        // 1098 returns to the background and opens account cancellation with the cached role's
        // name, its server id, its level as text, and the user id.
        activity.nativeAndroid.gameCall("1098", "");
        assertTrue(App.content(activity).getChildAt(0) instanceof RelativeLayout);
        String cancellation = App.logs("SdkFunction").stream().filter(msg -> msg.startsWith("openCancellation ")).findFirst().get();
        assertTrue(cancellation.contains("\"role_name\":\"Ann\"") && cancellation.contains("\"server_id\":\"12\"")
                && cancellation.contains("\"level\":\"5\"") && cancellation.contains("\"uid\":\"" + SDKUtil.userid + "\""));
    }

    @Test
    public void cancelPrivacyForgetsConsentAndKillsTheProcessAfter100ms() {
        App.giveGlEs();
        // Consent is agreed first, so its removal can be seen afterwards.
        StartTest.agreeConsent();
        EgretNativeAndroid game = App.loggedIn().nativeAndroid;
        game.gameCall("1016", "");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The kill is posted with a 100 ms delay, so it only happens once the looper's clock
        // reaches that point.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // With consent forgotten, the launcher asks again and starts nothing.
        assertNull(StartTest.launchXieYi());
    }
}
