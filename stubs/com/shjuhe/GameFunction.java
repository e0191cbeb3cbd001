// Stand-in for the channel SDK's forum call (a sign-in service, not rebuilt here): it logs what it gets.
package com.shjuhe;

import android.app.Activity;
import android.util.Log;

public class GameFunction {
    public static final GameFunction INSTANCE = new GameFunction();

    public void openForum(Activity activity, String gameName, String roleId, String roleName, String serverName) {
        Log.i("GameFunction", "openForum " + gameName + " " + roleId + " " + roleName + " " + serverName);
    }
}
