package com.ixlera.owoodsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Premium payment for India: shows the amount and sends the user to the server's payment page.
 */
public class payment extends Activity {
	String userid, amount;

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
		setContentView(R.layout.activity_payment);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		userid = getIntent().getStringExtra("userid");
		amount = getIntent().getStringExtra("amount");
		((TextView) findViewById(R.id.txtamount)).setText(amount);
		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(payment.this, home.class);
				finish();
				ii.putExtra("userid", userid);
				ii.putExtra("temp", "st");
				startActivity(ii);
			}
		});
		Button btnpay = (Button) findViewById(R.id.btnpay);
		btnpay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(ServerData.BaseUrl + "paymentuser/payment.php?packagename=com.ixlera.owoodsapp&userid=" + userid + "&amount=" + amount);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
	}
}
