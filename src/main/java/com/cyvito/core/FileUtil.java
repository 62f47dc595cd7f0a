/*
 * Maps a url to a flat file name in the image cache dir on external storage: every character that
 * is not a word character, dot or hyphen becomes an underscore.
 */
package com.cyvito.core;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	/**
	 * The file in the image cache on external storage that holds the image of url.
	 */
	public static File getCacheFile(String url) {
		return new File(getCacheDir(), url.replaceAll("[^\\w.-]", "_"));
	}

	public static File getCacheDir() {
		return new File(Environment.getExternalStorageDirectory(), ImageAsyncLoader.CACHE_DIR);
	}
}
