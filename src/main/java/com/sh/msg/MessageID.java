/*
 * Holds the string keys for messages exchanged between native code and the game's JS layer through
 * the Egret external interface. The value, not the constant's name, is the key on both sides. Req
 * constants are ids that MessageManager registers as callbacks for calls coming from JS; most of
 * their values are numeric strings. Res constants name messages sent toward JS; MessageManager
 * sends ResVersionFinish and ResNeedLoadNewAPP through sendMsg.
 */
package com.sh.msg;

public class MessageID {
    public  static  final String sendToNative = "sendToNative";//发送
    //egret 框架
    public  static  final String onState = "@onState";
    public  static  final String onError = "@onError";
    public  static  final String onJSError = "@onJSError";

    public  static  final String ResExitGame = "ResExitGame"; //退出游戏
    /**
     * Sent with a text payload; MessageManager sends it when the requested version string is
     * empty.
     */
    public  static  final String ResVersionFinish = "ResVersionFinish"; //版本完成
    public  static  final String ResReLoadGame = "ResReLoadGame"; //重新加载游戏
    public  static  final String ResLoad_inGame = "ResLoad_inGame"; //进入游戏

    public  static  final String ResVersionUpdate = "ResVersionUpdate";//版本更新

    public  static  final String ResUpdateFail = "ResUpdateFail";//版本更新失败
    public  static  final String ResOrientationChange = "ResOrientationChange";//切换横竖屏
    /**
     * Its value is "ReshwShowProtect" with a lowercase h, and that exact string is what the JS
     * side must use.
     */
    public  static  final String ResHwShowProtect = "ReshwShowProtect";//华为保护

    /**
     * Payload is "<live baseVersion>_<bundled baseVersion>", for example "5_3".
     */
    public  static  final String ResNeedLoadNewAPP = "ResNeedLoadNewAPP";//需要下载新的客户端包
    //获取   request
    public  static  final String ReqGetVersion = "ReqGetVersion";//获取版本号
    public  static  final String ReqGetUserName = "ReqGetUserName";//获取用户名
    public  static  final String ResGetUserName = "ResGetUserName";//返回用户名
    /**
     * Numeric ids must match the string the JS side calls exactly; "1035" and "10035" are
     * unrelated keys.
     */
    public  static  final String Req_jhHPYL = "1035";//打开论坛
    public  static  final String ReqPrintResourceUrlLog = "10002";//打印资源请求Log
    public  static  final String ReqResourceUrlLog = "10001";//记录资源请求Log
    //cp -------------------------------------------------------------------------------------CP给的
    //api
    public  static  final String Req_apiCreateRole = "1004"; //创建角色
    public  static  final String Req_apiLevelUp = "1005"; //等级UP
    public  static  final String Req_apiEnterGame = "1001"; //进入游戏  选服务器

    public  static  final String Req_apiSelectServer = "1002"; //选择服务器
    public  static  final String Req_apiPay  = "1007"; //支付
    public  static  final String Req_apiLoginServer  = "1006"; //登录服务器
    public  static  final String Req_apiLeaveGame  = "1003"; //  离开游戏

    public  static  final String Req_Logout_Game  = "1099"; //  登出游戏

    public  static  final String Req_DelUserAccount_Game  = "1098"; // 注销

    public  static  final String Req_Copy  = "1011"; //    复制

    public  static  final String Req_Load_inGame  = "1009"; //角色进入游戏
    public  static  final String Req_toQufu  = "1008"; // 合区

    public  static  final String Req_windowOpen  = "1012"; // 打开窗口

    public static final String Req_reUpdate  = "1025"; //重新打开更新

    public  static  final String Req_opOnlineKf  = "1014"; // 在线客服

    public  static  final String Req_hwShowProtect  = "1013"; // 华为保护显示

    public  static  final String Req_reCancelPrivacy  = "1016"; // 取消隐私
    public static final String Req_reConnect_SDK  = "1037"; // sdk重新连接
}
