package com.ixlera.owoodsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user types the code that was registered with the sign up; the server activates the account
 * and the user is logged in.
 */
public class confirm extends Activity {
	TextView phone;
	EditText code;
	String phoneno;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	private static final String VERIFY_URL = ServerData.BaseUrl + "userverify.php?packagename=com.ixlera.owoodsapp";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";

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
		setContentView(R.layout.activity_confirm);
		phone = (TextView) findViewById(R.id.txtphone);
		code = (EditText) findViewById(R.id.txtcode);
		code.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		phoneno = getIntent().getStringExtra("phone");
		phone.setText("+" + getIntent().getStringExtra("phonecode") + " " + phoneno);
		Button btnconfirm = (Button) findViewById(R.id.btnconfirm);
		btnconfirm.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (code.length() == 0) {
					code.requestFocus();
					code.setError("FIELD CANNOT BE EMPTY");
				} else {
					new AttemptVerify().execute();
				}
			}
		});
	}

	class AttemptVerify extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(confirm.this);
			pDialog.setMessage("Checking...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phoneno", phoneno));
			params.add(new BasicNameValuePair("code", code.getText().toString()));
			JSONObject json = jsonParser.makeHttpRequest(VERIFY_URL, "POST", params);
			try {
				if (json.getInt(TAG_SUCCESS) == 1) {
					login.storeLogin(confirm.this, json.getString("intuserid"), phoneno);
				}
				return json.getString(TAG_MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			pDialog.dismiss();
			if (message != null) {
				Toast.makeText(confirm.this, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
