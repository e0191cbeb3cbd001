/*
 * Bridges the Egret native player, the game's JS layer and the SDK. initMsgs registers one
 * callback per message id on the EgretNativeAndroid held by MainActivity. Each callback passes the
 * id and string payload to handleMsg, whose switch picks a handler. Handlers parse JSON payloads,
 * build maps or JSON for SdkFunction calls such as role upload, pay and logout, and cache role and
 * server fields in static SDKUtil fields that later handlers read. sendMsg goes the other way,
 * toward JS. initMsgs must run before sendMsg or any callback, since both use nativeAndroid and
 * mainBaseActivity.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.jallano.JHgame.MainActivity;
import com.jallano.JHgame.SDKUtil;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.shjuhe.GameFunction;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.xieyi.FirstActivityBase;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle message
 */
public class MessageManager {
    /**
     * Callbacks always dispatch through this shared instance, not through whichever object
     * registered them.
     */
    public static MessageManager ins = new MessageManager();//单例
    public EgretNativeAndroid nativeAndroid;
    public MainActivity mainBaseActivity;
    /**
     * Set back to true before each remote version check in handlerReqGetVersion.
     */
    public boolean updateState = true;

    public MessageManager() {

    }

    //添加回调
    private void addCallBack(String method) {
        // The anonymous callback captures method, so the id it was registered under becomes the
        // switch key in handleMsg.
        nativeAndroid.setExternalInterface(method, new INativePlayer.INativeInterface() {
            public void callback(String msg) {
                MessageManager.ins.handleMsg(method, msg);
            }
        });
    }

    //向js层发送消息
    public void sendMsg(String id, String msg) {
        // A null payload is sent to JS as an empty string.
        if (msg == null) {
            msg = "";
        }
        nativeAndroid.callExternalInterface(id, msg);//msg传递过去
    }


    //初始化 消息
    public void initMsgs(MainActivity mainActivity) {
        mainBaseActivity = mainActivity;
        // Copied from the activity, so MainActivity must have created its nativeAndroid before
        // this call.
        nativeAndroid = mainActivity.nativeAndroid;

        // Only ids registered here reach handleMsg; a case in the switch for an id that isn't
        // registered never runs.
        addCallBack(MessageID.sendToNative); //js发来的消息
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);

        addCallBack(MessageID.Req_apiCreateRole);
        addCallBack(MessageID.Req_apiLevelUp);
        addCallBack(MessageID.Req_apiEnterGame);
        addCallBack(MessageID.Req_apiSelectServer);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.ReqPrintResourceUrlLog);
        addCallBack(MessageID.ReqResourceUrlLog);
        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_apiLeaveGame);
        addCallBack(MessageID.Req_Load_inGame);
        addCallBack(MessageID.Req_Copy);
        addCallBack(MessageID.Req_windowOpen);
        addCallBack(MessageID.Req_reUpdate);
        addCallBack(MessageID.Req_opOnlineKf);
        addCallBack(MessageID.Req_hwShowProtect);
        addCallBack(MessageID.Req_reCancelPrivacy);
        addCallBack(MessageID.Req_jhHPYL);
        addCallBack(MessageID.Req_DelUserAccount_Game);
        addCallBack(MessageID.Req_Logout_Game);

    }

    /**
     * Returns null on unparsable input instead of throwing.
     */
    private JSONObject getJsonObj(String datas) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private void handleMsg(String id, String data) {

        // Switch on the id string; an id that matches no case is dropped silently.
        switch (id) {
            case MessageID.sendToNative: {
                GameTool.ins.Log("Get " + id + ": " + data, 0);
                break;
            }
            case MessageID.onState://获取
            case MessageID.onError://获取
            case MessageID.onJSError://获取
                GameTool.ins.Log("Get " + id + ": " + data, 0);//打印
                break;
            case MessageID.Req_apiCreateRole: {
                submitExtendData("create", data);//添加扩展数据
                break;
            }
            case MessageID.Req_apiLevelUp: {
                submitExtendData("level_up", data);
                break;
            }

            case MessageID.Req_apiEnterGame: {
                submitExtendData("online", data);//上传游戏扩展数据
                break;
            }
            case MessageID.Req_apiSelectServer: {
                // The literal "sever" must match the checks in submitExtendData, which key off
                // this exact spelling.
                submitExtendData("sever", data);
                break;
            }
            case MessageID.Req_apiPay: {
                handleReq_apiPay(data);
                break;
            }
            case MessageID.ReqPrintResourceUrlLog://打印资源请求Log
                GameTool.ins.printNativePath();
                break;

            case MessageID.ReqResourceUrlLog://记录资源请求Log
                this.handleReqResourceUrlLog(data);
                break;

            case MessageID.ReqGetVersion: {
                handlerReqGetVersion(data);
                break;
            }

            case MessageID.Req_apiLeaveGame: {
                handleReq_apiLeaveGame();
                break;
            }



            case MessageID.Req_Load_inGame: {
                handlerReqLoadinGame(data);
                break;
            }

            case MessageID.Req_Copy: {
                handleCopy(data);
                break;
            }
            case MessageID.Req_windowOpen: //跳转
                // Opens the URI sent by JS in a browsable ACTION_VIEW intent; clearing component
                // and selector leaves the choice of app to the system by URI alone. startActivity
                // throws if no app can handle it.
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                mainBaseActivity.startActivity(intent);
                break;
            case MessageID.Req_reUpdate: //重新加载更新
                // Drops every stored version before showing the login background.
                VersionTool.ins.clearAllVersion();
                mainBaseActivity.showLoginBg();//显示 back
                break;
            case MessageID.Req_opOnlineKf: {
                handleOnlineKf(data);
                break;
            }
            case MessageID.Req_hwShowProtect: //华为保护游戏
                handleReq_hwShowProtect(data);
                break;
            case MessageID.Req_reCancelPrivacy://取消隐私
                handleCancelPrivacy();
                break;
            case MessageID.Req_jhHPYL: //打开论坛
                handlerHPYL(data);
                break;
            case MessageID.Req_DelUserAccount_Game: //退出注销
                handleReq_DelUserAccount();
                break;
            case MessageID.Req_Logout_Game: //退出注销
                handleReq_LogoutGame();
                break;

        }
    }

    private void handlerReqLoadinGame(String data) {
        String now = APPVersion.ins.getIngameVersion(); //游戏版本
        // When the reported in-game version equals the stored one nothing happens; otherwise
        // VersionTool takes over.
        if (now.equals(data)) {
            //版本一致，无需处理
        } else {
            VersionTool.ins.handleInGameVerion(data);

        }
    }

    private void handlerReqGetVersion(String data) {
        System.out.println("所选版本:" + data);
        // The new-client alert does not stop the rest of this method: the version check still
        // runs. Example payload: live 5, bundled 3 gives "5_3".
        if(APPConfig.ins.getIsNeedLoadNewAPP()){//需要下载新包检测，弹窗
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int baseV = APPConfig.ins.getIntByBase("baseVersion");
            int nowV  = APPConfig.ins.getInt("baseVersion");
            sendMsg(MessageID.ResNeedLoadNewAPP, nowV + "_" + baseV);
        }
        // An empty version answers JS with ResVersionFinish and skips the remote check.
        if (data.equalsIgnoreCase("")) {
            MessageManager.ins.sendMsg(MessageID.ResVersionFinish, "版本号空的");//回应游戏更新成功
            return;
        }
        updateState = true;
        VersionTool.ins.handleRemoteVersion(data);
    }

    //日志记录
    private void handleReqResourceUrlLog(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String url = obj.getString("url");
            String level = obj.getString("level");
            String name = obj.getString("roleName");
            // Logged as "roleName,level,url" with level 100 passed to GameTool.Log.
            String str = name + "," + level + "," + url;
            GameTool.ins.Log(str, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //角色支付
    private void handleReq_apiPay(String data) {
        try {
            // Every listed key must be present; one missing key throws JSONException, and pay is
            // never called.
            JSONObject obj = new JSONObject(data);
            int rmb = obj.getInt("rmb");//人民币
            int level = obj.getInt("level");//等级
            String productName = obj.getString("name");//商品名
            String sid = obj.getString("sid");//服务器id
            String roleId = obj.getString("roleId");//角色id
            String serverName = obj.getString("serverName");//服务器名
            String roleName = obj.getString("roleName");//角色名
            String productId = obj.getString("id");//agb游戏后台产品id
            String orderId = obj.getString("orderId");//agb游戏后台创建好的的订单Id
            String paySign = obj.getString("sign");//egert获取agb的cp自定义字段签名

            // Host built from the server id: sid "12" gives "s12-ad-xy.game-server.example".
            String serviceIP = "s" + sid + "-ad-xy.game-server.example";

            //extend	传cp自定义字段签名等
            String extend = serviceIP + "|" + SDKUtil.qudao + "_" +SDKUtil.platformId+"|"+orderId + "|" + productId + "|" + roleId;

            Map<String, String> payInfo = new HashMap<String, String>();
            payInfo.put("role_id", roleId);//角色id
            payInfo.put("server_id", sid);//服务器id
            payInfo.put("order", orderId);//agb游戏后台创建好的的订单Id
            // Amount is rmb as a whole-number string, for example 30 becomes "30".
            payInfo.put("amount", "" + rmb);//人民币，元单位
            payInfo.put("product_id", productId); //agb游戏后台产品id
            //服务器接收消息通知专用地址
            payInfo.put("notify_url", "https://sdk.game-server.example/sdk/v1/payNotify/ad_yh/" + SDKUtil.channel);
            payInfo.put("extend", extend);//传cp自定义字段签名等
            payInfo.put("game_sign", paySign);//必填 游戏唯一标示
            payInfo.put("level", "" + level);//角色等级
            Log.i("-->paySign","---Sign-->>"+paySign);
            payInfo.put("role_name", roleName);//角色名
            payInfo.put("server_name", serverName);//服务器
            payInfo.put("product_name", productName);//商品名
            SdkFunction.pay(payInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleCopy(String data) {
        System.out.println("所选版本:" + data);
        ClipboardManager clipboardManager = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
        ClipData clip = ClipData.newPlainText("Label", data);
        // Replaces the clipboard with the payload as plain text.
        clipboardManager.setPrimaryClip(clip);

    }

    //整理上传完整扩展数据
    private void submitExtendData(String dataType, String userInfo) {
        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            String role_id = userInfoJson.getString("roleId");
            if (role_id == "null") role_id = "null";
            else role_id = userInfoJson.getString("roleId");

            String roleName = "null";
            // For the "sever" type roleName stays "null". The != compares references, which holds
            // here because handleMsg passes the same string literals.
            if (dataType != "sever") roleName = userInfoJson.getString("roleName");

            String roleLevel = "0";
            // A level of zero or below is reported as "0"; otherwise getString returns the level's
            // text, so 12 becomes "12". A missing level throws before any upload.
            if (userInfoJson.getInt("level") > 0) {
                roleLevel = userInfoJson.getString("level");
            }
            String sid = userInfoJson.getString("sid");
            String serverName = userInfoJson.getString("serverName");
            int typeCode = -1;
            // Maps the type to a code: sever 0, create 1, online 2, level_up 3; any other string
            // leaves -1 and adds no type key.
            switch (dataType) {
                case "sever":
                    typeCode = 0;
                    break;
                case "online":
                    typeCode = 2;
                    break;
                case "create":
                    typeCode = 1;
                    break;
                case "level_up":
                    typeCode = 3;
                    break;
            }

            // Cached before the upload so later handlers (online support, account deletion) use
            // the role from the last report.
            SDKUtil.roleId = role_id;
            SDKUtil.level = roleLevel;
            SDKUtil.roleName = roleName;
            SDKUtil.sid = sid;
            SDKUtil.serverName = serverName;

            Map<String, String> roleDataInfo = new HashMap<String, String>();
            roleDataInfo.put("server_id", sid);
            roleDataInfo.put("server_name", serverName);
            roleDataInfo.put("role_id", role_id);
            roleDataInfo.put("role_name", roleName);
            roleDataInfo.put("level", roleLevel);
            // Server selection (code 0) uploads the base fields with no type key.
            switch (typeCode) {
                case 0:
                    break;                //开服
                case 1:
                    roleDataInfo.put("type", "create");
                    // Creation time is the current epoch time in milliseconds, as text.
                    roleDataInfo.put("create_time", String.valueOf(System.currentTimeMillis()));
                    Log.i("-->create","角色创建-----------------");
                    break;            //角色创建
                case 2:
                    roleDataInfo.put("type", "start");
                    break;
                case 3:
                    roleDataInfo.put("type", "upgrade");
                    Log.i("-->levelUP","角色升级-----------------");
                    break;
            }

            SdkFunction.uploadRole(roleDataInfo);//上传游戏扩展数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开游戏：显示登录背景并登出SDK
     */
    private void handleReq_apiLeaveGame() {
        // Leaving the game returns to the login background and then logs out of the SDK;
        // Req_Logout_Game does only the logout.
        mainBaseActivity.showLoginBg();//显示 back
        SdkFunction.logout(); //切换账号
    }

    //注销退出登录
    private void handleReq_LogoutGame() {
        SdkFunction.logout(); //切换账号
    }

    private void handleUserFinishTutorial(String userInfo) {
        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            String user_id = SDKUtil.userid;
            String sid = userInfoJson.getString("sid");
            String serverName = userInfoJson.getString("serverName");
            String role_id = userInfoJson.getString("roleId");
            String roleName = userInfoJson.getString("roleName");
            String regTime = userInfoJson.getString("createTime");
            Log.i("-->gameTutorial","角色完成新手引导-----------------");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //接入在线客服sdk
    private void handleOnlineKf(String userInfo) {
        try{
            // Server fields come from the SDKUtil cache filled by submitExtendData; level and vip
            // are always sent as 0.
            JSONObject userInfoJson = new JSONObject();
            String gameName ="烈火一刀";
            userInfoJson.put("game_name",gameName);
            userInfoJson.put("server_id",SDKUtil.sid);
            userInfoJson.put("server_name",SDKUtil.serverName);
            userInfoJson.put("level",0);
            userInfoJson.put("vip",0);
            // Passes the activity, the JSON as a string, and the cached user id and role name.
            SdkFunction.startChatWeb(mainBaseActivity,userInfoJson.toString(),SDKUtil.userid,SDKUtil.roleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //取消隐私协议并结束进程
    private void handleCancelPrivacy() {
        // After cancelPrivacy returns, the process kills itself 100 ms later through a Handler on
        // the calling thread's Looper.
        FirstActivityBase.cancelPrivacy(mainBaseActivity);
        Handler delay = new Handler();
        delay.postDelayed(new Runnable() {
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 100);
    }

    private void handleReq_DelUserAccount(){
        JSONObject roleDataInfo = new JSONObject();
        // Shows login and logs out first, then opens cancellation with the cached SDKUtil values.
        // A JSON error still reaches openCancellation with whatever fields were put before it.
        mainBaseActivity.showLoginBg();//显示 back
        SdkFunction.logout(); //切换账号
        try {
            roleDataInfo.put("uid", SDKUtil.userid);
            roleDataInfo.put("role_name", SDKUtil.roleName); //角色名
            roleDataInfo.put("server_id", SDKUtil.sid);//服务器id 必填
            roleDataInfo.put("server_name", SDKUtil.serverName);// 服务器名字 必填
            roleDataInfo.put("level", SDKUtil.level);// 角色等级
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkFunction.openCancellation(mainBaseActivity,roleDataInfo);
    }

    //打开论坛
    private void handlerHPYL(String userInfo) {
        try {
            JSONObject userInfoJson = new JSONObject(userInfo);
            // The forum payload uses user_id and user_name keys, unlike the roleId and roleName
            // keys used elsewhere.
            String roleId = userInfoJson.getString("user_id");
            String roleName = userInfoJson.getString("user_name");
            String gameName ="烈火一刀";
            String serverName = userInfoJson.getString("serverName");
            GameFunction.INSTANCE.openForum(mainBaseActivity,gameName,roleId,roleName,serverName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //保存华为保护显示状态
    private void handleReq_hwShowProtect(String data) {
        // One preferences file per cached user id: userid "u1" gives "u1_hwShowProtect". apply
        // saves the raw payload asynchronously under the key hwShowProtect.
        SharedPreferences sharedPreferences =  mainBaseActivity.getSharedPreferences(SDKUtil.userid+"_hwShowProtect",Context.MODE_PRIVATE);//创建对象，用于存取数据
        SharedPreferences.Editor  editor = sharedPreferences.edit();
        editor.putString("hwShowProtect",data);
        editor.apply();
    }

}
