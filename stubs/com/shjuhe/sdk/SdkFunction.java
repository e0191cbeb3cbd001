// Stand-in for the channel SDK's calls (a sign-in and billing service, not rebuilt here). Login
// succeeds at once as the user in system property shjuhe.uid (default guest) with a new token, the
// channel name is shjuhe.channel (default huawei), shjuhe.channelExit says whether the channel has
// its own exit screen, and pay always answers unpaid. Each call logs what it gets.
package com.shjuhe.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.shjuhe.sdk.callback.ExitListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkFunction {
    private static final String TAG = "SdkFunction";
    private static final HashMap<String, Object> loginData = new HashMap<>();

    public static String getChannelName() {
        return System.getProperty("shjuhe.channel", "huawei");
    }

    public static HashMap<String, Object> getLoginData() {
        return loginData;
    }

    public static void login(Activity activity) {
        loginData.put("uid", System.getProperty("shjuhe.uid", "guest"));
        loginData.put("token", UUID.randomUUID().toString());
        Log.i(TAG, "login " + loginData.get("uid"));
        ChannelSdkContext.listener.onResult(0, "login success", loginData);
    }

    public static void logout() {
        Log.i(TAG, "logout");
        ChannelSdkContext.listener.onResult(7, "logout", new HashMap<>());
    }

    public static boolean isChannelExit() {
        return Boolean.getBoolean("shjuhe.channelExit");
    }

    public static void exit(ExitListener listener) {
        new AlertDialog.Builder(ChannelSdk.mainActivity)
                .setMessage("Channel exit: leave the game?")
                .setNegativeButton("Stay", (dialog, which) -> listener.onCancel())
                .setPositiveButton("Leave", (dialog, which) -> listener.onConfirm())
                .show();
    }

    public static void pay(Map<String, String> payInfo) {
        Log.i(TAG, "pay " + payInfo);
        ChannelSdkContext.listener.onResult(4, "unpaid", new HashMap<>());
    }

    public static void uploadRole(Map<String, String> roleDataInfo) {
        Log.i(TAG, "uploadRole " + roleDataInfo);
    }

    public static void startChatWeb(Activity activity, String userInfo, String userId, String roleName) {
        Log.i(TAG, "startChatWeb " + userInfo + " " + userId + " " + roleName);
    }

    public static void openCancellation(Activity activity, JSONObject roleDataInfo) {
        Log.i(TAG, "openCancellation " + roleDataInfo);
    }
}
