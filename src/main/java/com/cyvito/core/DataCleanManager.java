/*
 * Measures and empties two cache trees: the app's own cache dir and FileUtil's directory on
 * external storage. getTotalCacheSize adds up both trees' file lengths recursively and formats the
 * sum, and clearAllCache empties both.
 */
package com.cyvito.core;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存管理: the app's cache dir and the image cache on external storage.
 */
public class DataCleanManager {
	public static String getTotalCacheSize(Context context) {
		return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(FileUtil.getCacheDir()));
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(FileUtil.getCacheDir());
	}

	private static long getFolderSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			// A plain file, or a path that can't be listed, counts its own length, and a missing
			// path gives 0.
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	/** Deletes what the directory holds; the directory itself stays. */
	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f);
				// Children are emptied first because File.delete fails on a directory that is not
				// empty.
				f.delete();
			}
		}
	}

	private static String getFormatSize(double size) {
		String[] units = { "Byte", "KB", "MB", "GB" };
		int i = 0;
		// Example: 2560 bytes divides once to 2.5 and prints "2.5KB". The loop stops at GB, so
		// larger totals stay in GB.
		for (; size >= 1024 && i < units.length - 1; i++) {
			size /= 1024;
		}
		return new DecimalFormat("0.0").format(size) + units[i];
	}
}
