// Small working replacement for the channel SDK's privacy consent screen: with consent stored it
// goes on to jumpMain(); else a dialog asks, agree stores consent and goes on, refuse finishes.
package com.shjuhe.xieyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class FirstActivityBase extends Activity {
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    public abstract void jumpMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            jumpMain();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("用户协议与隐私政策：同意后开始游戏")
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean(AGREED, true).apply();
                    jumpMain();
                })
                .show();
    }

    public static void cancelPrivacy(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(AGREED).apply();
    }
}
