/*
 * Handles the game's version messages by reading and writing the preferences that APPVersion.init
 * opens, so that init must come first; each handler then answers the game through MessageManager.
 */
package com.sh.utils;

import android.content.SharedPreferences;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import java.io.File;

/**
 * Answers the game's version requests, using the versions that APPVersion keeps.
 */
public class VersionTool {
	public static VersionTool ins = new VersionTool();
	private static final String GAME_VERSION = "gameVersion";

	/**
	 * A version other than the stored one deletes the cached game files, so the player loads the
	 * new version, and is stored.
	 */
	public void handleRemoteVersion(String version) {
		SharedPreferences versions = APPVersion.ins.versions;
		// Nothing stored reads as "", so an empty version matches and deletes nothing; stored v1
		// with request v2 deletes the game directory and stores v2, while a repeated v2 keeps the
		// files. A null version throws here.
		if (!version.equals(versions.getString(GAME_VERSION, ""))) {
			delete(new File(APPConfig.ins.getAPP_gameDir()));
			versions.edit().putString(GAME_VERSION, version).apply();
		}
		MessageManager.ins.sendMsg(MessageID.ResVersionFinish, version);
	}

	/**保存游戏内版本号，下次登录时带上，并通知游戏重新加载*/
	public void handleInGameVerion(String version) {
		APPVersion.ins.versions.edit().putString(APPVersion.INGAME_VERSION, version).apply();
		MessageManager.ins.sendMsg(MessageID.ResReLoadGame, version);
	}

	public void clearAllVersion() {
		// Removes the game version and the in-game version together, since both live in this one
		// preferences file.
		APPVersion.ins.versions.edit().clear().apply();
	}

	private void delete(File file) {
		// Deletes depth-first, children before their directory, because File.delete fails on a
		// non-empty directory; failed deletes are ignored.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
