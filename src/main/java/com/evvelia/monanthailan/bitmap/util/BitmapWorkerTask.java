package com.evvelia.monanthailan.bitmap.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Hands a decoded bitmap to its ImageView on the UI thread, unless the view is gone by then.
 */
public class BitmapWorkerTask extends AsyncTask<Bitmap, Void, Bitmap> {
	private final WeakReference<ImageView> imageViewReference;

	public BitmapWorkerTask(ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		return params[0];
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = imageViewReference.get();
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
