package com.ixlera.owoodsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and password log in. With extra temp "tem" it first shows extra msg, the message a sign up
 * screen got from the server.
 */
public class login extends Activity {
	EditText phoneno, password;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	private static final String LOGIN_URL = ServerData.BaseUrl + "userlogin.php?packagename=com.ixlera.owoodsapp";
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
		setContentView(R.layout.activity_login);
		phoneno = (EditText) findViewById(R.id.etxtphoneno);
		password = (EditText) findViewById(R.id.etxtpassword);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
		phoneno.setTypeface(font);
		password.setTypeface(font);
		if ("tem".equals(getIntent().getStringExtra("temp"))) {
			Toast.makeText(login.this, getIntent().getStringExtra("msg"), Toast.LENGTH_LONG).show();
		}
		Button btnlogin = (Button) findViewById(R.id.btnlogin);
		btnlogin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phoneno.length() == 0) {
					phoneno.requestFocus();
					phoneno.setError("FIELD CANNOT BE EMPTY");
				} else if (password.length() == 0) {
					password.requestFocus();
					password.setError("FIELD CANNOT BE EMPTY");
				} else {
					new AttemptLogin().execute();
				}
			}
		});
	}

	/**
	 * Stores the login where the screens read it: "UID" in MyPreferencesFileName for the start
	 * screen, "UID" and "mymobile" in the default preferences for account's withdrawal request.
	 * Then opens home for that user.
	 */
	static void storeLogin(Activity activity, String userid, String phone) {
		SharedPreferences.Editor settings = activity.getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).edit();
		settings.putString("UID", userid);
		settings.commit();
		SharedPreferences.Editor sha = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		sha.putString("UID", userid);
		sha.putString("mymobile", phone);
		sha.commit();
		Intent ii = new Intent(activity, home.class);
		activity.finish();
		ii.putExtra("userid", userid);
		ii.putExtra("temp", "st");
		activity.startActivity(ii);
	}

	class AttemptLogin extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(login.this);
			pDialog.setMessage("Checking...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String phone = phoneno.getText().toString();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phoneno", phone));
			params.add(new BasicNameValuePair("password", password.getText().toString()));
			JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "POST", params);
			try {
				if (json.getInt(TAG_SUCCESS) == 1) {
					storeLogin(login.this, json.getString("intuserid"), phone);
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
				Toast.makeText(login.this, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
