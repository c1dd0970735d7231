package com.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows an image from a URL with rounded corners of the given radius, through the Universal Image
 * Loader that UILApplication sets up.
 */
public class RoundedImageLoader {

	private final DisplayImageOptions options;

	public RoundedImageLoader(Context context, int radius) {
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
