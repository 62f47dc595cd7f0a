/*
 * Shows a remote image in an ImageView, backed by a file cache on external storage. A cached file
 * is decoded at once. Otherwise the placeholder is set, and a new thread downloads into a ".part"
 * file, renames it into place, decodes it and posts the bitmap to the main looper. The view's tag
 * holds the latest url asked for, so a result whose url no longer matches the tag is dropped.
 */
package com.cyvito.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 异步加载图片: a cached image is shown at once; otherwise the placeholder is shown while the image is
 * fetched in the background and saved to the cache on external storage.
 */
public class ImageAsyncLoader {
	/** The image cache directory on external storage. */
	public static final String CACHE_DIR = "cyvito/cache";
	/**
	 * Decoded bitmaps are posted through this handler because views may only be touched on the
	 * main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void showImageAsyn(final ImageView imageView, final String url, int resId, final int width, final int height) {
		// A recycled row may be bound to another url before the fetch ends; only the latest url is shown.
		imageView.setTag(url);
		final File file = FileUtil.getCacheFile(url);
		if (file.exists()) {
			imageView.setImageBitmap(decode(file, width, height));
			return;
		}
		imageView.setImageResource(resId);
		new Thread() {
			@Override
			public void run() {
				try {
					download(url, file);
				} catch (IOException e) {
					// After a failed fetch the placeholder stays and nothing is posted. No cache
					// file was made, so the next call tries again.
					Log.d("newsdebug", url + ":" + e.getMessage());
					return;
				}
				final Bitmap bitmap = decode(file, width, height);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private static void download(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		// The copy goes to a separate name and is renamed only when it is complete, so
		// file.exists() never takes a half-written file for a cached one.
		File part = new File(file.getPath() + ".part");
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		part.renameTo(file);
	}

	/** Decodes the file, halving its size while it stays at least width x height. */
	private static Bitmap decode(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the bounds into outWidth and outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = 1;
		// Example: a 320x240 image asked for at 100x70 gives 160>=100 and 120>=70, so inSampleSize
		// becomes 2. Then 80<100 stops the loop, and the result is a 160x120 bitmap.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
