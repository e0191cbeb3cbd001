// Stand-in for the Egret native runtime's player interface (outside code, not served by any registry).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** A Java callback that the game's script calls by name. */
    interface INativeInterface {
        void callback(String msg);
    }
}
