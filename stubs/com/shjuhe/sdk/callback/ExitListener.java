// Stand-in for the channel SDK's exit callback (a sign-in and billing service, not rebuilt here).
package com.shjuhe.sdk.callback;

public interface ExitListener {
    void onConfirm();

    void onCancel();
}
