/*
 * Lets a user share an invitation text that carries their referral code. onCreate takes the user
 * id from the launching Intent and, only when a connected network is found, starts
 * CreateNewProduct and wires the back and share buttons. CreateNewProduct fetches the user's
 * profile in the background and writes vchref_code into referal_code. The share button reads
 * referal_code at tap time, so a tap made before the fetch finishes shares the field's initial
 * value.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class share extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;

	JSONParser jsonParser = new JSONParser();

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";


private static String url_register = ServerData.BaseUrl+"userregister.php?packagename=com.ixlera.owoodsapp";
	private String jsonResult;
	boolean status=false;
	TextView user;
	/**
	 * Set to a fresh random number on every share tap.
	 */
	int concode;
	
	@Override
	public void onStart() {
		super.onStart();

		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
	}
	@Override
	public void onStop() {
		super.onStop();

		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}
	
	 /**
	  * Written by the background task and read by the share click handler.
	  */
	 String referal_code="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		EasyTracker.getInstance(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		  Typeface plainFont = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf");
		  tv_title.setTypeface(plainFont);
		  TextView txttemp = (TextView) findViewById(R.id.editText8);
		  Typeface plainFont1 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
		  txttemp.setTypeface(plainFont1);
		  TextView txttemp1 = (TextView) findViewById(R.id.editText1);
		  Typeface plainFont2 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf");
		  txttemp1.setTypeface(plainFont2);
		
		     user=(TextView) findViewById(R.id.txtuserid);
		     Intent i=getIntent();
			  
			    // The user text view holds this id for the profile request and the back button's
			    // extra.
			    String userid=i.getStringExtra("userid");
			    user.setText(userid);
		status=checkInternetConnection();
		if (status) {
			// The profile fetch starts before the buttons are wired; both depend only on the same
			// status result.
			new CreateNewProduct().execute("");
		}
		
		if(status){
			 
		 	ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
	        imv_slide.setOnClickListener(new   View.OnClickListener()
	        {
	        	public void onClick(   View v   ) {      
	        		Intent ii = new Intent(share.this, home.class);
	        	    // finish() only marks the activity to close, so the extras and startActivity
	        	    // below still run.
	        	    finish();
					ii.putExtra("userid", user.getText().toString());
					ii.putExtra("temp", "st");
					startActivity(ii);


	        	}      
	        });
		Button btnshare = (Button) findViewById(R.id.btnshare);
		btnshare.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		btnshare
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Random r = new Random();
				// nextInt(8999) returns 0 to 8998, so concode falls between 1000 and 9998; for
				// example, 3821 with user id 17 gives changeid "3821,17".
				concode = r.nextInt(8999)+ 1000;
			     String	changeid = String.valueOf(concode)+","+user.getText().toString();
			    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			    	sharingIntent.setType("text/plain");
			    	// Lets the chosen share target be cleared from the task when the task is
			    	// reset.
			    	sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			    	sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Ixlera");
			    	// The referral code is read from the field at tap time, so it reflects
			    	// whatever the profile fetch has stored by then.
			    	sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi\nI just discovered an app called Ixlera App which gives a chance to earn cash for trying apps on your phone. Try the app @"+" https://play.google.com/store/apps/details?id=com.ixlera.owoodsapp  Referral code :"+referal_code);
			    	// The chooser asks the user to pick a target app on every share.
			    	startActivity(Intent.createChooser(sharingIntent, "Share"));



			}
		});
		}else{
			
			Toast.makeText(getApplicationContext(),
					"You don't have Internet connection", Toast.LENGTH_LONG).show(); 
		}
	}
	/**
	 * Returns true if any network reports CONNECTED, and false when the manager or its network
	 * array is null.
	 */
	public boolean checkInternetConnection(){
		boolean net=false;
		ConnectivityManager connectivity = (ConnectivityManager)getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] inf = connectivity.getAllNetworkInfo();
			if (inf != null)
				for (int i = 0; i < inf.length; i++)
					if (inf[i].getState() == NetworkInfo.State.CONNECTED) {
						net=true;
					}
		}
		return net;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Background Async Task that loads the user's referral code
	 * */
	class CreateNewProduct extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request starts, and closed again at the end of
			// doInBackground.
			pDialog = new ProgressDialog(share.this);
			pDialog.setMessage("Please wait..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Fetching the user profile
		 * */
		protected String doInBackground(String... args) {



			// Building Parameters
			List<NameValuePair> params11 = new ArrayList<NameValuePair>();
			try {
				// The user id is read from the text view and sent as a query parameter; the POST
				// body has no parameters.
				String	url11 = ServerData.BaseUrl+"userprofile.php?packagename=com.ixlera.owoodsapp&userid="+user.getText().toString();
				JSONObject json6 = jsonParser.makeHttpRequest(url11,
						"POST", params11);
				// If the response has no "tbl_userregister" array, the JSONException is caught and
				// referal_code keeps its previous value.
				JSONArray jsonMainNode = json6.getJSONArray("tbl_userregister");

				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					// If there are several rows, the last row's code wins; a row without the key
					// stores "".
					referal_code=jsonChildNode.optString("vchref_code");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Placed after the try/catch so the dialog closes whether or not the code was found.
			pDialog.cancel();

			
			// Nothing is returned; the result reaches the share button only through referal_code.
			return null;
		}

	}


}
