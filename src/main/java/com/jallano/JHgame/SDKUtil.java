/*
 * Static bridge between MainActivity and the channel SDK. MainActivity sets appActivity and then
 * calls onCreate, which registers channelSdkListener. From then on, SDK results arrive in the
 * listener as integer states: login success maps the channel name to platform IDs and starts the
 * game, logout returns to the login screen, and exit tears the game down and kills the process.
 * The remaining methods forward each lifecycle event to ChannelSdkContext with appActivity, so
 * every method here needs appActivity already set.
 */
package com.jallano.JHgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.callback.ExitListener;

import java.util.HashMap;

public class SDKUtil {
    /**
     * Set once in MainActivity.onCreate; every call here dereferences it.
     */
    static MainActivity appActivity;
    public static ChannelSdk masterSDK;
    /**
     * Defaults used when the SDK's channel name is not in the map; they equal the huawei entry.
     */
    public static String platformId = "10";
    public static String qudao = "300";
    public static String channel = "300";
    /**
     * Empty until login succeeds. The exit paths use a non-empty value to decide whether to shut
     * the game down before killing the process.
     */
    public static String userid = "";
    public static String roleId = "";
    public static String level = "";
    public static String serverName = "";
    public static String roleName = "";
    public static String sid = "";

    /**
     * Sent to the game unchanged as the debug URL parameter.
     */
    static String debug = "0";
    static String TAG = "SDKUtil-";

    /**
     * States handled: 0 login success, 1 login failed, 2 login cancelled, 3–5 payment results, 7
     * and 10 logout, 997 exit, 998 and 999 account-deletion notices. Any other state is ignored.
     */
    public static ChannelSdkListener channelSdkListener = new ChannelSdkListener() {
        @Override
        public void onResult(int state, String msg, HashMap<String, Object> params) {
            switch (state) {
                case 0: {
                    // Rebuilt on each login success; each value is platform#channel#subchannel,
                    // keyed by the SDK channel name.
                    HashMap<String, String>  channelMap = new HashMap<String,String>();
                    //huawei:平台#渠道#子渠道
                    channelMap.put("huawei","10#300#300");
                    channelMap.put("oppo","10#300#301");
                    channelMap.put("vivo","10#300#302");
                    channelMap.put("uc","10#300#303");
                    channelMap.put("xiaomi","10#300#304");
                    channelMap.put("leidian","10#300#305");
                    channelMap.put("mumu","10#300#306");
                    channelMap.put("honor","10#300#307");
                    channelMap.put("yyb","10#300#308");
                    channelMap.put("lvzhou", "10#300#317");


                    // An unknown name yields null, which isEmpty treats as empty. For example,
                    // "vivo" gives "10#300#302", setting platformId "10", qudao "300" and channel
                    // "302".
                    String id = channelMap.get(SdkFunction.getChannelName());
                    if(!TextUtils.isEmpty(id))
                    {
                        String[] ids = id.split("#");
                        // A value without exactly three parts is ignored silently, and the
                        // defaults stay in place.
                        if(ids.length == 3)
                        {
                            platformId = ids[0]; //平台id
                            qudao = ids[1];		//渠道id
                            channel = ids[2];	//子渠道id
                            Log.i(TAG, "-----平台:" + platformId + "-----更改渠道为-----" + "qudao--" + qudao + "--channel--" + channel);
                        }
                    }
                    else
                    {
                        //SDK返回不存在的channelName，弹出提示，使用默认渠道号
                        Log.i(TAG, "-----SDK返回不存在的channelName当前渠道为--"+SdkFunction.getChannelName()+"-----平台:" + platformId + "-----渠道为qudao--" + qudao + "--channel--" + channel);
                        Toast.makeText(appActivity,"-----SDK返回不存在的channelName当前渠道为--"+SdkFunction.getChannelName()+"--联系研发--"+channel, Toast.LENGTH_LONG).show();
                    }

                    //获取并封装参数信息
                    userid = (String) SdkFunction.getLoginData().get("uid");
                    String Token = (String) SdkFunction.getLoginData().get("token");
                    Log.d(TAG, "登录成功：uid:" + userid);
                    Log.d(TAG, "登录成功：token:" + (TextUtils.isEmpty(Token) ? "empty" : "***"));
                    // Sets screenTopMargin, which the game URL below reads.
                    appActivity.getCutoutInfor();
                    // Builds the game URL from the configured base plus user, inset, channel,
                    // token, debug and version parameters, e.g.
                    // ...?userid=123&safeTop=0&platformId=10&qudao=300&channel=302&Token=...&debug=0&ingameVersion=....
                    // If initialize fails, the login background stays and no game interfaces are
                    // set.
                    if (!appActivity.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?userid=" + userid + "&safeTop=" +  appActivity.screenTopMargin + "&platformId="+platformId+"&qudao="+qudao+"&channel="+channel+"&Token="+Token+"&debug="+debug+"&ingameVersion="+ APPVersion.ins.getIngameVersion())) {
                        Toast.makeText(appActivity, "Initialize native failed.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Interfaces and message handlers are registered before the game view is
                    // shown.
                    appActivity.setExternalInterfaces();
                    MessageManager.ins.initMsgs(appActivity);
                    appActivity.setContentView(appActivity.nativeAndroid.getRootFrameLayout());
                }
                break;
                case 1: {
                    Log.e(TAG, "登录失败：" + msg);
                }
                break;
                case 2: {
                    Log.e(TAG, "登录取消");
                }
                break;
                case 3: {
                    Log.e(TAG, "支付成功");
                }
                break;
                case 4: {
                    Log.e(TAG, "支付失败：" + msg);
                }
                break;
                case 5: {
                    Log.e(TAG, "支付取消");
                }
                break;
                case 7:
                case 10: {
                    Log.e(TAG, "登出成功：" + msg);
                    //返回登录页
                    appActivity.showLoginBg();
                }
                break;
                case 997: {
                    // The player is stopped and the activity finished only if a user has logged
                    // in; the process is killed either way.
                    if (appActivity.nativeAndroid != null && !userid.isEmpty()) {
                        appActivity.nativeAndroid.exitGame();
                        appActivity.finish();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case 998: {
                    Log.e(TAG, "15天内登录：" + msg);
                }
                break;
                case 999: {
                    Log.e(TAG, "账号已注销：" + msg);
                    Toast.makeText(appActivity,"账号已申请注销，15天内登录会取消注销申请",Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };

    /**
     * Gets the SDK singleton, binds it to the activity and registers the listener; must run before
     * loginSdk.
     */
    public static void onCreate(Bundle savedInstanceState) {
        masterSDK = ChannelSdk.getInstance();
        //初始化 ChannelSdk
        masterSDK.initMainActivity(appActivity);
        ChannelSdkContext.init(appActivity, channelSdkListener);
    }

    /**
     * The outcome arrives later in channelSdkListener, not as a return value.
     */
    public static void loginSdk()
    {
        SdkFunction.login(appActivity);
    }
    public static void onBackPressed() {
        exitGame();
    }
    /**
     * 此方法调用SdkFunction.isChannelExit()
     * 返回true则调起渠道自身的退出界面
     * 返回false则调起通用退出界面
     */
    public static void exitGame() {
        if(SdkFunction.isChannelExit())
        {
            //主动调用渠道退出
            SdkFunction.exit(new ExitListener() {
                @Override
                public void onConfirm() {
                    //SDK 退出回调中的确认
                    {
                        if (appActivity.nativeAndroid != null && !userid.isEmpty()) {
                            appActivity.nativeAndroid.exitGame();
                            appActivity.finish();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                @Override
                public void onCancel() {
                    //SDK 退出回调中的取消
                }
            });
        }
        else
        {
            //游戏自定义退出页面
            new AlertDialog.Builder(appActivity)
                    .setMessage("确定退出游戏吗")
                    .setNegativeButton("                 取消                 ", null)
                    .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same teardown as the SDK path: the native exit runs only for a
                            // logged-in user, and the process is killed regardless.
                            if (appActivity.nativeAndroid != null && !userid.isEmpty()) {
                                appActivity.nativeAndroid.exitGame();
                                appActivity.finish();
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).show();

        }
    }
    /**
     * 回传生命周期
     */
    public static void onResume() {
        // Each forwarder passes the stored activity, not a context supplied by the caller.
        ChannelSdkContext.onResume(appActivity);
    }
    public static void onStart() {
        ChannelSdkContext.onStart(appActivity);
    }
    public static void onRestart() {
        ChannelSdkContext.onRestart(appActivity);
    }
    public static void onPause() {
        ChannelSdkContext.onPause(appActivity);
    }
    public static void onStop() {
        ChannelSdkContext.onStop(appActivity);
    }
    public static void onDestroy() {
        ChannelSdkContext.onDestroy(appActivity);
    }
    public static void onNewIntent(Intent intent) {
        ChannelSdkContext.onNewIntent(appActivity, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        ChannelSdkContext.onConfigurationChanged(appActivity, newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelSdkContext.onRequestPermissionsResult(appActivity, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        ChannelSdkContext.onWindowFocusChanged(appActivity, hasFocus);
    }

    public static void onSaveInstanceState(Bundle outState) {
        ChannelSdkContext.onSaveInstanceState(appActivity, outState);
    }

    /**
     * Empty; MainActivity calls it before onCreate, while appActivity is still unset.
     */
    public static void attachBaseContext(Context newBase) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs after forwarding, so the log line follows the SDK's handling.
        ChannelSdkContext.onActivityResult(appActivity, requestCode, resultCode, data);
        Log.i(TAG + "onActivityResult-->", "requestCode-->" + requestCode + "--resultCode-->" + resultCode + "--data-->" + data);
    }
}
