/*
 * Logs messages to logcat under the GameTool tag. Messages of type 100 are also appended, one per
 * line, to resource.log in APPConfig's log directory, and printNativePath walks the preload
 * directory and logs every file path in it.
 */
package com.sh.utils;

import com.sh.data.APPConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logging for the game. Type 100 marks a resource request record, which is also appended as a
 * line to the log file under APPConfig's log path.
 */
public class GameTool {
	public static GameTool ins = new GameTool();
	private static final String TAG = "GameTool";

	public void Log(String msg, int type) {
		android.util.Log.i(TAG, msg);
		if (type != 100)
			return;
		File dir = new File(APPConfig.ins.getAPP_logPath());
		// Creates the log directory on first use and leaves an existing one as is; a failed write
		// is only printed, never passed to the caller.
		dir.mkdirs();
		try (FileWriter writer = new FileWriter(new File(dir, "resource.log"), true)) {
			writer.write(msg + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**打印播放器缓存的文件路径*/
	public void printNativePath() {
		printFiles(new File(APPConfig.ins.getAPP_preloadPath()));
	}

	private void printFiles(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file, so only files are logged while directories recurse;
		// an empty directory logs nothing.
		if (children == null) {
			if (file.isFile())
				android.util.Log.i(TAG, file.getAbsolutePath());
			return;
		}
		for (File child : children)
			printFiles(child);
	}
}
