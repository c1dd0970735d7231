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
 * Shows the account type and leads to upgrade with the user's id, country and type, both from the
 * server, since upgrade's back arrow sends the id alone.
 */
public class membership extends Activity {
	TextView actype;
	String userid, country;
	private String url, jsonResult;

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
		setContentView(R.layout.activity_membership);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		actype = (TextView) findViewById(R.id.txtaccounttype);
		Intent i = getIntent();
		userid = i.getStringExtra("userid");
		country = i.getStringExtra("country");
		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(membership.this, home.class);
				finish();
				ii.putExtra("userid", userid);
				ii.putExtra("temp", "st");
				startActivity(ii);
			}
		});
		Button btnupgrade = (Button) findViewById(R.id.btnupgrade);
		btnupgrade.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnupgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(membership.this, upgrade.class);
				ii.putExtra("userid", userid);
				ii.putExtra("country", country);
				ii.putExtra("type", actype.getText().toString());
				startActivity(ii);
			}
		});
		url = ServerData.BaseUrl + "userprofile.php?packagename=com.ixlera.owoodsapp&userid=" + userid;
		new JsonReadTask().execute(url);
	}

	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				jsonResult = new NetworkConnect().httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				jsonResult = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jsonMainNode = new JSONObject(jsonResult).getJSONArray("tbl_userregister");
				for (int i = 0; i < jsonMainNode.length(); i++) {
					actype.setText(jsonMainNode.getJSONObject(i).optString("vchaccounttype"));
					country = jsonMainNode.getJSONObject(i).optString("vchcountry");
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
