package com.ms.util;

import android.content.Context;

/**
 * Cache settings of an ImageFetcher. The images themselves are kept by Picasso's own memory cache.
 */
public class ImageCache {

	public static class ImageCacheParams {

		String _uniqueName;
		float _memCacheSizePercent;

		public ImageCacheParams(Context context, String uniqueName) {
			_uniqueName = uniqueName;
		}

		public void setMemCacheSizePercent(Context context, float percent) {
			_memCacheSizePercent = percent;
		}
	}
}
