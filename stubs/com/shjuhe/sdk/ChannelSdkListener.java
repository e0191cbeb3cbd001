// Stand-in for the channel SDK's result listener (a sign-in and billing service, not rebuilt here).
package com.shjuhe.sdk;

import java.util.HashMap;

public interface ChannelSdkListener {
    void onResult(int state, String msg, HashMap<String, Object> params);
}
