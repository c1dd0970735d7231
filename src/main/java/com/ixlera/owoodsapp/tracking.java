/*
 * Shows a tracking record passed in as one comma-separated intent extra and, unless a running
 * process already carries the record's package name, posts the record's ad id, user id and time to
 * the reuse-time endpoint. onCreate fills four TextViews from the extra, scans the running
 * processes, then either finishes at once or starts AttemptLogin1. The background tasks read their
 * request values back out of those TextViews, so the views must be filled before a task runs. A
 * server reply with success 1 closes this screen and opens home; the reply's message is shown as a
 * toast either way.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class tracking extends Activity {
	/**
	 * Filled once in onCreate from the split extra and later read by the tasks as their request
	 * values; txtpack is also the package name matched against running processes.
	 */
	TextView user, adid,txttime,txtpack;
	/**
	 * Shared by both task classes: each onPreExecute replaces it, so onPostExecute dismisses
	 * whichever dialog was created last.
	 */
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
    List<ActivityManager.RunningAppProcessInfo> procInfos;
	private static final String REUSE_TIME_URL = ServerData.BaseUrl+"userupdatereusetime.php?packagename=com.ixlera.owoodsapp";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this); // Add this method.
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this); // Add this method.
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracking);
		EasyTracker.getInstance(this);
		user=(TextView)findViewById(R.id.txtuid);
		adid=(TextView)findViewById(R.id.txtaid);
		txttime=(TextView)findViewById(R.id.txttime);
		txtpack=(TextView)findViewById(R.id.txtpack);
		
		Intent i=getIntent();
		 String a=i.getStringExtra("userid");
	        // extra holds "uid,adid,package,time"
	        String[] arr = a.split(",");
	        // Parts beyond the fourth are ignored; a null extra or one with fewer than four
	        // comma-separated parts throws before any view is shown.
	        user.setText(arr[0]);
	        adid.setText(arr[1]);
	        txtpack.setText(arr[2]);
	        txttime.setText(arr[3]);
		 final ActivityManager mActivityManager = (ActivityManager)
				  getSystemService(ACTIVITY_SERVICE);
		procInfos = mActivityManager.getRunningAppProcesses();
		for (int i1 = 0; i1 < procInfos.size(); i1++)
		 {
		         final String packCurrInList = 
		        		 procInfos.get(i1).processName;
		         packCurrInList.equals(txtpack.getText().toString());

		 } 
		// Exact string match only, so a process named "com.x.app:service" does not count as the
		// package "com.x.app".
		boolean appInList = false;
		  for (int i2 = 0; i2 < procInfos.size(); i2++) {
		         final String packCurrInList = 
		        		 procInfos.get(i2).processName;
		         if (packCurrInList.equals(txtpack.getText().toString())) 
		        	 appInList = true;
		 }
		 // A match ends the screen without contacting the server; otherwise the reuse time is
		 // posted.
		 if (appInList) 
		 {
			 finish();
		 }
		 else
		 { new AttemptLogin1().execute();
		 }
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tracking, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Posts the time shown on screen; the activity's jsonParser and pDialog are used directly
	 * rather than copies.
	 */
	class AttemptLogin1 extends AsyncTask<String, String, String> {

		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(tracking.this);
			pDialog.setMessage("Updating ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Values come from the views filled in onCreate, so they are the first, second and
			// fourth parts of the extra.
			String uid = user.getText().toString();
			String adid1 = adid.getText().toString();
			String time = txttime.getText().toString();
			String m=null;
			try {

				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("adid", adid1));
				params.add(new BasicNameValuePair("uid", uid));
				params.add(new BasicNameValuePair("time", time));

				
				Log.d("request!", "starting");
				// Posting user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						REUSE_TIME_URL, "POST", params);

				// full json response
				Log.d("Login attempt", json.toString());

				// json success element
				int success = json.getInt(TAG_SUCCESS);

				// Only the value 1 counts as success; any other value just returns the server
				// message for the toast.
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					// The home screen receives the user id and "stop" under "temp"; this activity
					// finishes before home starts.
					Intent i = new Intent(tracking.this,home.class);
					finish();
					i.putExtra("userid", user.getText().toString());
					i.putExtra("temp", "stop");
					startActivity(i);
					m=json.getString(TAG_MESSAGE);
					return m;
				}else {

					m=json.getString(TAG_MESSAGE);
					return m;
				}

			} catch (JSONException e) {
			}
			// Reached only after a JSONException, for example a reply without "success" or
			// "message"; m is then null and no toast appears.
			return m;

		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// A null result means parsing failed, so only the dialog is closed.
			if (file_url != null) {
				Toast.makeText(tracking.this, file_url, Toast.LENGTH_LONG)
						.show();

			}

		}
		}
	/**
	 * Same request and navigation as AttemptLogin1, except that the time sent is always "00:00:00"
	 * instead of the on-screen time.
	 */
	class AttemptLogin2 extends AsyncTask<String, String, String> {

		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(tracking.this);
			pDialog.setMessage("Updating ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String uid = user.getText().toString();
			String adid1 = adid.getText().toString();
			String m=null;
			try {
				// Fixed zero time replaces the value in txttime.
				String time = "00:00:00";

				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("adid", adid1));
				params.add(new BasicNameValuePair("uid", uid));
				params.add(new BasicNameValuePair("time", time));
				Log.d("request!", "starting");
				// Posting user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						REUSE_TIME_URL, "POST", params);

				// full json response
				Log.d("Login attempt", json.toString());

				// json success element
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					Intent i = new Intent(tracking.this,home.class);
					finish();
					i.putExtra("userid", user.getText().toString());
					i.putExtra("temp", "stop");
					startActivity(i);
					m=json.getString(TAG_MESSAGE);
					return m;
				}else {
					m=json.getString(TAG_MESSAGE);
					return m;
				}
			} catch (JSONException e) {
				
			}
			return m;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(tracking.this, file_url, Toast.LENGTH_LONG)
						.show();

			}

		}


	}


}
