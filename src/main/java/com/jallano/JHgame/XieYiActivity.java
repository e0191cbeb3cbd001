/*
 * When the base screen calls jumpMain, opens SplashActivity and finishes itself, continuing the
 * launch chain.
 */
package com.jallano.JHgame;

import android.content.Intent;

import com.shjuhe.xieyi.FirstActivityBase;

public class XieYiActivity extends FirstActivityBase {

    @Override
    public void jumpMain() {
        startActivity(new Intent(getApplication(), SplashActivity.class));
        finish();
    }
}
