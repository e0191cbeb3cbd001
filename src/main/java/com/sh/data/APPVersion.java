/*
 * Holds the game's version strings in a private SharedPreferences store named APPVersion; init
 * must run before versions is read, and it starts APPConfig before opening that store.
 */
package com.sh.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the game versions in the app's preferences. init also starts APPConfig, whose paths and
 * config the rest of the app reads.
 */
public class APPVersion {
	public static final String INGAME_VERSION = "ingameVersion";
	public static APPVersion ins = new APPVersion();
	/**版本号储存*/
	public SharedPreferences versions;

	public void init(Activity context) {
		APPConfig.ins.init(context);
		// Until this runs, versions is null and every reader of it, VersionTool included, would
		// throw NullPointerException.
		versions = context.getSharedPreferences("APPVersion", Context.MODE_PRIVATE);
	}

	/**游戏内版本号，没有时为空字符串*/
	public String getIngameVersion() {
		return versions.getString(INGAME_VERSION, "");
	}
}
