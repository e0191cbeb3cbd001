/*
 * When the splash ends, opens MainActivity and finishes itself, removing the splash from the back
 * stack.
 */
package com.jallano.JHgame;

import android.content.Intent;

import com.jhchannel.JHSplashActivity;

public class SplashActivity extends JHSplashActivity {
    @Override
    public void onJHSplashFinish() {
        //开屏结束
        startActivity(new Intent(getApplication(), MainActivity.class));
        finish();
    }
}
