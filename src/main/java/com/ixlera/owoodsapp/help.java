package com.ixlera.owoodsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * How it works: an in-app text screen.
 */
public class help extends Activity {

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
		setContentView(R.layout.activity_help);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		final String userid = getIntent().getStringExtra("userid");
		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(help.this, home.class);
				finish();
				ii.putExtra("userid", userid);
				ii.putExtra("temp", "st");
				startActivity(ii);
			}
		});
	}
}
