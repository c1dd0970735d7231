package com.ixlera.owoodsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayPal details for withdrawals outside India: shows the stored ones, Edit enables the fields and
 * Update saves them.
 */
public class paypaldetails extends Activity {
	TextView user;
	Button btnSubmit;
	EditText holder, paypalid;
	private String jsonResult;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String url_paypal_details = ServerData.BaseUrl + "userpaypaldetails.php?packagename=com.ixlera.owoodsapp";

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
		setContentView(R.layout.activity_paypaldetails);
		user = (TextView) findViewById(R.id.txtuserid);
		holder = (EditText) findViewById(R.id.txtholder);
		paypalid = (EditText) findViewById(R.id.txtpaypal);
		holder.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		paypalid.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		holder.setEnabled(false);
		paypalid.setEnabled(false);
		user.setText(getIntent().getStringExtra("userid"));

		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ii = new Intent(paypaldetails.this, account.class);
				paypaldetails.this.finish();
				ii.putExtra("userid", user.getText().toString());
				startActivity(ii);
			}
		});
		new JsonReadTask().execute(ServerData.BaseUrl + "usergetpaypaldetail.php?packagename=com.ixlera.owoodsapp&userid=" + user.getText().toString());

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("Update".contentEquals(btnSubmit.getText())) {
					if (holder.length() == 0) {
						holder.requestFocus();
						holder.setError("FIELD CANNOT BE EMPTY");
					} else if (paypalid.length() == 0) {
						paypalid.requestFocus();
						paypalid.setError("FIELD CANNOT BE EMPTY");
					} else {
						btnSubmit.setText("Edit");
						holder.setEnabled(false);
						paypalid.setEnabled(false);
						new CreateNewProduct().execute();
					}
				} else {
					holder.setEnabled(true);
					paypalid.setEnabled(true);
					btnSubmit.setText("Update");
				}
			}
		});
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
				JSONArray jsonMainNode = new JSONObject(jsonResult).getJSONArray("tbl_paypaldetails");
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					holder.setText(jsonChildNode.optString("vchname"));
					paypalid.setText(jsonChildNode.optString("vchpaypalid"));
				}
			} catch (JSONException e) {
			}
		}
	}

	class CreateNewProduct extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(paypaldetails.this);
			pDialog.setMessage("Updating details..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", holder.getText().toString()));
			params.add(new BasicNameValuePair("paypalid", paypalid.getText().toString()));
			params.add(new BasicNameValuePair("userid", user.getText().toString()));
			JSONObject json = jsonParser.makeHttpRequest(url_paypal_details, "POST", params);
			try {
				if (json.getInt(TAG_SUCCESS) == 1) {
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			pDialog.dismiss();
			Toast.makeText(paypaldetails.this, message != null ? message : "Paypal details not updated, please try again", Toast.LENGTH_LONG).show();
		}
	}
}
