package com.ms.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads URL images into views through Picasso, with a loading and an error image.
 */
public class ImageLoader implements ImagesByUrlProjector {

	private int _loadingRes;
	private int _errorRes;
	private Set<String> _loadedUrls = new HashSet<String>();

	public ImageLoader(Context context, int loadingRes, int errorRes) {
		_loadingRes = loadingRes;
		_errorRes = errorRes;
	}

	@Override
	public void displayImage(String url, ImageView imageView) {
		if (url == null || url.length() == 0) {
			imageView.setImageResource(_loadingRes);
			return;
		}
		_loadedUrls.add(url);
		Picasso.get().load(url).placeholder(_loadingRes).error(_errorRes).into(imageView);
	}

	/**
	 * Drops from Picasso's memory cache every image this loader has shown.
	 */
	public void clearCache() {
		for (String url : _loadedUrls) {
			Picasso.get().invalidate(url);
		}
		_loadedUrls.clear();
	}
}
