/*
 * Fetches the first URL passed to execute on a worker thread, decodes it into a bitmap, and sets
 * that bitmap on the view on the UI thread.
 */
package com.ms.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image into a view. A failed download leaves the view as it is.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

	private ImageView _imageView;

	public DownloadImageTask(ImageView imageView) {
		_imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			// Any failure ends here, including a malformed URL or execute called with no URL at
			// all, and becomes null.
			Log.e("DownloadImageTask", "Image not loaded: " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// decodeStream also returns null for data it cannot decode, so that case leaves the view
		// unchanged too.
		if (result != null) {
			_imageView.setImageBitmap(result);
		}
	}
}
