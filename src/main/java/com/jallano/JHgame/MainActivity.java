/*
 * Hosts the game. It starts in landscape and full screen, showing a login background, and tapping
 * it starts channel SDK login through SDKUtil. SDKUtil keeps a static reference to this activity.
 * On login success it calls getCutoutInfor, initializes nativeAndroid with a game URL, calls
 * setExternalInterfaces and swaps the content view to the native player's root layout. Logout
 * calls showLoginBg to bring the background back. Lifecycle callbacks and activity results are
 * forwarded to SDKUtil, while onResume and onPause also resume and pause the native player.
 */
package com.jallano.JHgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jallano.JHgame.databinding.ActivityLauncherBinding;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;
import com.sh.utils.MessageDialog;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
    /**
     * Public because SDKUtil initializes it and swaps it in as the content view after login
     * succeeds.
     */
    public EgretNativeAndroid nativeAndroid;
    private RelativeLayout btnLogin;
    private ActivityLauncherBinding binding;
    public final String TAG = "MainActivity";
    /**
     * Created lazily on the first ReqGetUserName request and disabled in onDestroy so it stops
     * receiving sensor events.
     */
    public OrientationEventListener myOrientation;

    /**
     * 屏幕状态栏高度
     */
    public int screenTopMargin = 0;
    /**
     * 屏幕底部黑边高度
     */
    private int screenBottomMargin = 0;
    /**
     * 屏幕左边黑边高度
     */
    private int screenleftMargin = 0;
    /**
     * 屏幕右边黑边高度
     */
    private int screenrightMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The LAYOUT flags let content draw behind the system bars, the HIDE flags hide the bars,
        // and IMMERSIVE keeps them hidden until the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // The login background stays on screen until login success replaces the content view with
        // the game's root layout.
        showLoginBg();
        APPVersion.ins.init(this);
        MessageDialog.ins.init(getApplicationContext());
        // Created before the OpenGL check, so onResume and onPause still have a non-null player on
        // devices that fail it.
        nativeAndroid = new EgretNativeAndroid(this);
        // Returning here skips SDKUtil setup, so the channel SDK is never initialized on such
        // devices.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * Config instance.
         * */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();

        // Must be assigned before SDKUtil.onCreate, which passes appActivity to the channel SDK.
        SDKUtil.appActivity = this;
        SDKUtil.onCreate(savedInstanceState);
    }


    /**
     * Inflates a fresh binding on every call and replaces the whole content view, so after a
     * logout the game's root layout is removed from the window. Each tap on the background starts
     * another SDK login.
     */
    public void showLoginBg() {
        binding = ActivityLauncherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bg.setOnClickListener(v -> {
            SDKUtil.loginSdk();
        });
    }

    /**
     * Does not call super, so back never closes the activity directly; it always goes through the
     * exit confirmation in SDKUtil.
     */
    @Override
    public void onBackPressed() {
        SDKUtil.onBackPressed();
    }

    /**
     * On API 28+ the four margins are written from the current insets during this call, and again
     * whenever insets are applied. They keep their old values when there is no cutout or no
     * bounding rects. Below API 28, top is the status bar height, bottom is 0, and left and right
     * are not touched.
     */
    public void getCutoutInfor(){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Null insets pass straight through, leaving the margins unchanged.
                    if (insets == null) {
                        return insets;
                    }

                    //检测是否有刘海屏
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout == null) {
                        Log.e("notch", "无刘海");
                    } else {
                        List<Rect> cutoutInfo = displayCutout.getBoundingRects();
                        if (cutoutInfo != null && cutoutInfo.size() > 0) {
                            Log.e(" ", "该手机有刘海");
                            screenleftMargin = displayCutout.getSafeInsetLeft();
                            screenBottomMargin = displayCutout.getSafeInsetBottom();
                            screenTopMargin = displayCutout.getSafeInsetTop();
                            screenrightMargin = displayCutout.getSafeInsetRight();
                        }
                    }
                    // Insets are returned unchanged so they keep propagating to child views.
                    return insets;
                }
            });
            // Applies the current insets at once, so the margins are set when this call returns.
            getWindow().getDecorView().dispatchApplyWindowInsets(getWindow().getDecorView().getRootWindowInsets());
        }else{
            screenTopMargin = getStatusBarHeight(getResources());
            screenBottomMargin = 0;
        }
    }



    /**
     * Called by SDKUtil only after nativeAndroid.initialize succeeds, since it registers a handler
     * on the running player.
     */
    public void setExternalInterfaces(){
        nativeAndroid.setExternalInterface(MessageID.ReqGetUserName, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // The display's real size includes system bars, so in landscape x is the full long
                // side.
                Point resolution = new Point();
                getWindowManager().getDefaultDisplay().getRealSize(resolution);
                // The left margin is scaled to a 1136-wide space with integer math, multiplying
                // before dividing to keep precision. Example: left 80 on a 2400-pixel-wide display
                // gives 80*1136/2400 = 37.
                Log.e("进入游戏,刘海高：",  screenleftMargin*1136/resolution.x+ "");
                // Reply format is top:bottom:scaledLeft:right: with a trailing colon. Only the
                // left value is scaled; the other three are raw pixels.
                String safeInsetTop =  screenTopMargin+":"+ screenBottomMargin+":"+ screenleftMargin*1136/resolution.x+":"+ screenrightMargin+":";
                nativeAndroid.callExternalInterface("ResSafeInsetTop",safeInsetTop);

                // Preferences are kept per logged-in user. A key never written yields "-1", which
                // is sent to the game as is.
                SharedPreferences preferences = getSharedPreferences(SDKUtil.userid+"_hwShowProtect", Context.MODE_PRIVATE);
                String hwShowProtect = preferences.getString("hwShowProtect", "-1");
                Log.d(TAG, "缓存数据：hwShowProtect:"+hwShowProtect);
                MessageManager.ins.sendMsg(MessageID.ResHwShowProtect, hwShowProtect);

                // The game may send ReqGetUserName more than once, but only one listener is ever
                // created and enabled.
                if(myOrientation == null){
                    myOrientation = new  OrientationEventListener(MainActivity.this)
                    {
                        @Override
                        public void onOrientationChanged(int orientation)
                        {

                            if(orientation==OrientationEventListener.ORIENTATION_UNKNOWN)
                            {
                                return;
                            }
                            else if( orientation <=350 && orientation>=10)
                            {
                                if(orientation>80&&orientation<100)
                                {
                                    //正横屏
                                    nativeAndroid.callExternalInterface(MessageID.ResOrientationChange,"90");
                                }
                                else if(orientation>260&&orientation<280)
                                {
                                    //横屏反着放
                                    nativeAndroid.callExternalInterface(MessageID.ResOrientationChange,"270");
                                }
                            }


                        }

                    };
                    myOrientation.enable();
                }
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.onResume();
        // Resumes the native player after the SDK has been told about the resume.
        nativeAndroid.resume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate, so SDKUtil.appActivity is not yet set at this point.
        SDKUtil.attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtil.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtil.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.onPause();
        // Pauses the native player after the SDK is notified.
        nativeAndroid.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtil.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myOrientation != null) myOrientation.disable();
        SDKUtil.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtil.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKUtil.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK gets the result before the framework's own handling runs.
        SDKUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult-->", "requestCode-->" + requestCode + "--resultCode-->" + resultCode + "--data-->" + data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtil.onNewIntent(intent);
    }
}
