package com.ixlera.owoodsapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

public class UILApplication extends Application {

	/**
	 * TargetApi only silences lint for API 9 calls; it adds no runtime version check.
	 */
	@TargetApi(9)
	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoader(getApplicationContext());

	}

	public static void initImageLoader(Context context) {
	}
}
