/*
 * Loads a whole text file, from the APK assets or from a file path, into one UTF-8 string. Both
 * public readers share read and turn any IOException, a missing file included, into null.
 */
package com.sh.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole text files as UTF-8. Both readers return null when the file can't be read.
 */
public class FileTool {
	public static String readAsset(AssetManager assets, String path) {
		try (InputStream in = assets.open(path)) {
			return read(in);
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return read(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies 8 KB chunks until read returns -1 at end of stream; closing the stream is left to
		// the caller's try-with-resources.
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}
}
