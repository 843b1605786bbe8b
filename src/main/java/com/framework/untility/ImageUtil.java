package com.framework.untility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads bitmaps from files and assets, and copies an asset where another app can read it.
 */
public class ImageUtil {

	/**
	 * Decodes the file, halving its size while it stays at least width wide. Gives null when the
	 * file cannot be read.
	 */
	public static Bitmap decodeFile(File f, int width) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int scale = 1;
			while (width > 0 && bounds.outWidth / (scale * 2) >= width) {
				scale *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Decodes an asset, or gives null when there is none at that path.
	 */
	public static Bitmap getBmpFromAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Copies the asset into the app's external cache, where a mail app can read it, and gives its
	 * Uri; null when the asset is missing or cannot be copied.
	 */
	public static Uri getUriFromAsset(Context context, String path) {
		File file = new File(context.getExternalCacheDir(), new File(path).getName());
		try {
			InputStream in = context.getAssets().open(path);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return Uri.fromFile(file);
		} catch (IOException e) {
			return null;
		}
	}
}
