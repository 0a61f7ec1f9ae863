/*
 * Starts crash reporting through Fabric when the process is created, holds shared request and
 * device-type constants, and can carry one ImageFetcher for the whole process.
 */
package com.ms.islambox;

import android.app.Activity;
import android.app.Application;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.ms.util.ImageFetcher;

import io.fabric.sdk.android.Fabric;

public class IslamBoxApplication extends Application{
	
	static boolean called = false;

	public static final String HEADER_USERNAME = "YOUR_HEADER_USERNAME";
	public static final String HEADER_PASSWORD = "DHVuWMzOvF8k2/VA7WvMdg==";
	public static final String KEY_IS_CHANNEL = "isChannel";
	
	public static final String KEY_DEVICE_ANDROID = "androidmobiles";
	public static final String KEY_DEVICE_GOOGLE_TV = "googletv-v2";
	
	ImageFetcher _imageFetcher;
	
	/**
	 * Sets this window's brightness to 200/255, about 0.784 of full, without touching system
	 * settings; any failure is printed and ignored.
	 */
	public static void setBrightness(Activity act) {
		try {
			act.getContentResolver();
			Window window = act.getWindow();
			WindowManager.LayoutParams layoutpars = window.getAttributes();
			float bright =(float)200 / (float)255;
			layoutpars.screenBrightness =bright;
			window.setAttributes(layoutpars);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		
	}
	
	/**
	 * A plain holder: getImageFetcher returns null until this has been called.
	 */
	public void setImageFetcher(ImageFetcher imageFetcher) {
		this._imageFetcher = imageFetcher;
	}
	
	public ImageFetcher getImageFetcher() {
		return _imageFetcher;
	}
}
