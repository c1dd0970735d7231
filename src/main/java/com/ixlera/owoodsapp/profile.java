/*
 * Shows the signed-in user's phone, email, country and account type, loaded from the server for
 * the user id passed in the starting intent. onCreate wires the back and change-password buttons,
 * then starts JsonReadTask. The task fetches the profile off the main thread into the shared
 * jsonResult field, and onPostExecute fills the four text views from it. Google Analytics tracking
 * is started and stopped with the activity's visible lifetime.
 */
package com.ixlera.owoodsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings: the user's profile, and the way to change the password.
 */
public class profile extends Activity {
	TextView phone, email, country, actype;
	String userid;
	/**
	 * Written by doInBackground and read by onPostExecute, which AsyncTask runs only after the
	 * background step has returned.
	 */
	private String jsonResult;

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
		setContentView(R.layout.activity_profile);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		phone = (TextView) findViewById(R.id.txtphone);
		email = (TextView) findViewById(R.id.txtemail);
		country = (TextView) findViewById(R.id.txtcountry);
		actype = (TextView) findViewById(R.id.txtaccounttype);
		// Can be null if the starting intent lacks the extra; it is sent to the server and passed
		// back to home unchanged.
		userid = getIntent().getStringExtra("userid");
		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(profile.this, home.class);
				finish();
				ii.putExtra("userid", userid);
				ii.putExtra("temp", "st");
				startActivity(ii);
			}
		});
		Button btnchange = (Button) findViewById(R.id.btnchange);
		btnchange.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnchange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(profile.this, changepassword.class);
				// Hands over whatever the phone view shows at click time, which is empty until the
				// profile request has finished.
				ii.putExtra("phoneno", phone.getText().toString());
				startActivity(ii);
			}
		});
		new JsonReadTask().execute(ServerData.BaseUrl + "userprofile.php?packagename=com.ixlera.owoodsapp&userid=" + userid);
	}

	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// The whole request URL arrives as params[0].
				jsonResult = new NetworkConnect().httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// A network failure leaves an object with no "tbl_userregister" key, so
				// onPostExecute's getJSONArray throws and the user sees the error toast instead of
				// a crash.
				jsonResult = "{}";
			}
			// The result is not used, because onPostExecute reads jsonResult directly.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jsonMainNode = new JSONObject(jsonResult).getJSONArray("tbl_userregister");
				// Every row overwrites the same four views, so with several rows the last one is
				// shown and with an empty array the views stay blank.
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					phone.setText(jsonChildNode.optString("vchphoneno"));
					email.setText(jsonChildNode.optString("vchemailid"));
					country.setText(jsonChildNode.optString("vchcountry"));
					actype.setText(jsonChildNode.optString("vchaccounttype"));
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
