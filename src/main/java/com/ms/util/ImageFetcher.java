package com.ms.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images from URLs into views at a fixed size, handing the work on to Picasso. Every load
 * is tagged with this fetcher, so it can be paused, resumed and cancelled as a group.
 */
public class ImageFetcher {

	private Context _context;
	private int _imageWidth;
	private int _imageHeight;
	private boolean _fadeIn = true;
	private Drawable _loadingImage;

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		_context = context;
		_imageWidth = imageWidth;
		_imageHeight = imageHeight;
	}

	public void setImageFadeIn(boolean fadeIn) {
		_fadeIn = fadeIn;
	}

	public void setLoadingImage(int resId) {
		_loadingImage = _context.getResources().getDrawable(resId);
	}

	public void setLoadingImage(Bitmap bitmap) {
		_loadingImage = new BitmapDrawable(_context.getResources(), bitmap);
	}

	/**
	 * Picasso keeps the memory cache, so the parameters only name it.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
	}

	/**
	 * Shows the loading image for a null or empty URL.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null || data.toString().length() == 0) {
			imageView.setImageDrawable(_loadingImage);
			return;
		}
		RequestCreator request = Picasso.get().load(data.toString()).tag(this)
				.resize(_imageWidth, _imageHeight).centerInside();
		if (_loadingImage != null) {
			request.placeholder(_loadingImage);
		}
		if (!_fadeIn) {
			request.noFade();
		}
		request.into(imageView);
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		if (exitTasksEarly) {
			Picasso.get().pauseTag(this);
		} else {
			Picasso.get().resumeTag(this);
		}
	}

	/**
	 * Nothing is held back: Picasso writes through its HTTP client's cache.
	 */
	public void flushCache() {
	}

	public void closeCache() {
		Picasso.get().cancelTag(this);
	}
}
