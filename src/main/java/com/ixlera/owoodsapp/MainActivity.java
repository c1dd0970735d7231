package com.ixlera.owoodsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Start screen. A stored login ("UID" in MyPreferencesFileName) goes straight to home; otherwise
 * the user chooses Log in, Sign up or Sign up premium.
 */
public class MainActivity extends Activity {

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE);
		String uid = settings.getString("UID", "");
		if (uid.length() > 0) {
			Intent i = new Intent(MainActivity.this, home.class);
			finish();
			i.putExtra("userid", uid);
			i.putExtra("temp", "st");
			startActivity(i);
			return;
		}
		setContentView(R.layout.activity_main);
		open(R.id.btnlogin, login.class);
		open(R.id.btnsignup, signup.class);
		open(R.id.btnsignuppaid, signuppaid.class);
	}

	private void open(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
