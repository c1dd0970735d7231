package com.ixlera.owoodsapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The host's part for a run by hand (see README): starts the replacement server, launches the
 * launcher screen under Robolectric and prints what it shows.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		System.out.println("Server: " + ServerData.BaseUrl);
		MainActivity screen = launch(MainActivity.class);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
