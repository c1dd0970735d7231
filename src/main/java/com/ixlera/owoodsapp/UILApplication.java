/*
 * Sets up the Universal Image Loader singleton with its default configuration when the application
 * process starts. Application.onCreate runs before any activity, service or receiver is created,
 * so the loader is ready before any screen uses it.
 */
package com.ixlera.owoodsapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UILApplication extends Application {

	@TargetApi(9)
	@Override
	public void onCreate() {
		super.onCreate();

		// The application context is used so the loader holds no reference to a short-lived
		// activity.
		initImageLoader(getApplicationContext());

	}

	/**
	 * Kept static so other code can initialise the shared ImageLoader instance without holding
	 * this Application.
	 */
	public static void initImageLoader(Context context) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}
}
