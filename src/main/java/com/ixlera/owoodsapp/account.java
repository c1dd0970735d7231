/*
 * Shows a user's country and balance, fetched from two server endpoints, and lets the user open a
 * payout-details screen or send a withdrawal request. onCreate reads the user id from the
 * launching intent, shows a progress dialog and, when a network is connected, starts two
 * background tasks at once: one sets the country, currency labels and button texts, the other sets
 * the balance and closes the dialog. The withdraw button requires a connection, more than 24 hours
 * since the last stored request time, and a minimum balance for the shown currency. A withdrawal
 * that gets a response stores the current time in the default shared preferences, which gates the
 * next request.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class account extends Activity {
	/**
	 * Opened in onCreate and closed by the balance task, or at once when there is no connection;
	 * the country task never touches it.
	 */
	private ProgressDialog pDialog;
	/**
	 * Raw responses, written on the worker thread in doInBackground and parsed in onPostExecute; a
	 * failed request leaves "{}" here.
	 */
	private String jsonResult1, jsonResult8;
	private String url1,url8;
	TextView user, country, curnamount, txtamount, curr11, txtMessage;
	Button btnAddBank, btnRequestwithdrawn;
	SharedPreferences sha;
	String cunty;
	/**
	 * Set in onCreate and refreshed only by the add-bank click; the withdraw click reads it as it
	 * stands.
	 */
	boolean status = false;
	private ProgressDialog pDialog1;
	private	String jsonWidrawRequest;
	private EasyTracker easyTracker = null; 
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		EasyTracker.getInstance(this);
        user = (TextView) findViewById(R.id.txtuserid);
        EasyTracker.getInstance(this);
        country = (TextView) findViewById(R.id.txtcountry);
        txtamount = (TextView) findViewById(R.id.txtamount);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        curr11 = (TextView) findViewById(R.id.curr11);
        user.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova regular.ttf"));
        country.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova regular.ttf"));
        txtamount.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova regular.ttf"));
        txtMessage.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova regular.ttf"));
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Bold.otf"));
		Intent i = getIntent();
		String userid = i.getStringExtra("userid");
		user.setText(userid);

		pDialog = new ProgressDialog(account.this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		// If the package lookup fails, version stays 0 and is still sent as appversion_code.
		PackageManager manager = this.getPackageManager();
      	PackageInfo info;
      	int version = 0 ;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version =info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		

		status = checkInternetConnection(); 
		// Both URLs take the user id from the label set just above, so that label must be filled
		// before this point.
		url1 = ServerData.BaseUrl+"usergetcountry.php?packagename=com.ixlera.owoodsapp&userid="+user.getText().toString()+"&appversion_code="+version;
    	url8 = ServerData.BaseUrl+"usergetamount.php?packagename=com.ixlera.owoodsapp&uid="+user.getText().toString();
		if(status){
			
			ImageButton imv_slide = (ImageButton)findViewById(R.id.btnBack);
			imv_slide.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent ii = new Intent(account.this, home.class);
					account.this.finish();
					ii.putExtra("userid", user.getText().toString());
					ii.putExtra("temp", "st");
					startActivity(ii);
				    }
				});

			// The buttons are looked up before the tasks start because the country task writes
			// btnAddBank's text when it completes.
			btnAddBank = (Button) findViewById(R.id.btnAddBank);
			btnRequestwithdrawn = (Button) findViewById(R.id.btnRequestwithdrawn);
			btnAddBank.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Bold.otf"));
			btnRequestwithdrawn.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Bold.otf"));
			
			
			// The two requests run concurrently and may finish in either order, so each task
			// updates only its own views.
			accessWebService1();
			accessWebService8();

			btnAddBank.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					status = checkInternetConnection();

					if(status){
						// Exactly "India" opens bankdetails; any other text, including the layout
						// default before the country task returns, opens paypaldetails.
						cunty =country.getText().toString();
						String p = "India";
						if(cunty.equals(p)){
							Intent ii=new Intent(account.this,bankdetails.class);
							// finish() only schedules this activity's end, so the intent built
							// here is still started on the next lines.
							account.this.finish();
							ii.putExtra("userid", user.getText().toString());
							startActivity(ii);
						}else{
							Intent ii=new Intent(account.this,paypaldetails.class);
							account.this.finish();
							ii.putExtra("userid", user.getText().toString());
							startActivity(ii);
						}
					}else{
						Toast.makeText(getApplicationContext(),"You don't have Internet connection",Toast.LENGTH_LONG).show();
					}
				}
			});

		}else{
			pDialog.dismiss();
			Toast.makeText(getApplicationContext(),"You don't have Internet connection",Toast.LENGTH_LONG).show();
		}
		
		// Without a connection the button was not looked up above
		if (btnRequestwithdrawn == null)
			btnRequestwithdrawn = (Button) findViewById(R.id.btnRequestwithdrawn);
		btnRequestwithdrawn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sha is assigned only here, and sendWidrawRequest reads it, so a withdrawal is
				// sent only through this handler.
				sha = PreferenceManager.getDefaultSharedPreferences(account.this);
				if(status){
	  	      		// Compares the value from Utils.getDiffreceMinuts with 1440 minutes (24*60);
	  	      		// when no request time was stored, 0 is passed in.
	  	      		if(Utils.getDiffreceMinuts(sha.getLong("lastWithdrawRequestTime", 0))>24*60)
	  	      		{
	  	      			// The "USD" label comes from the country task; until that task has set it,
	  	      			// the rupee branch below is taken.
	  	      			if(curr11.getText().toString().equals("USD")){
	  	      				float amo = 0;
	  	      				// Empty or unparsable text leaves amo at 0 and fails the check; for
	  	      				// example "1.50" gives 1.5, which is below 2 and shows the toast,
	  	      				// while "2" passes.
	  	      				try
	  	      				{
		  	      				if(!txtamount.getText().toString().trim().equals(""))
		  	      				{
		  	      					amo = Float.parseFloat(txtamount.getText().toString());
		  	      				}
	  	      				}catch(Exception e)
	  	      				{
	  	      					
	  	      				}
	  	      				
	  	      				if(amo>=2)
	  	      					sendWidrawRequest();
	  	      				else
	  	      					Toast.makeText(account.this, "You have to at least $2 balance for withdraw", Toast.LENGTH_SHORT).show();
	  	      			}
	  	      			else
	  	      			{
	  	      				// This branch parses the balance as a whole number: "150" sends the
	  	      				// request, "99" shows the toast.
	  	      				if(Integer.parseInt(txtamount.getText().toString())>=100)
	  	      				{
	  	      					sendWidrawRequest();
	  	      				}
	  	      				else
	  	      				{
	  	      					Toast.makeText(account.this, "You have to at least ₹ 100 balance for withdraw", Toast.LENGTH_SHORT).show();
	  	      				}
	  	      			}
	  	      		}
	  	      		else
	  	      		Toast.makeText(account.this, "You can only one reqeust in a day", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(),"You don't have Internet connection",Toast.LENGTH_LONG).show();
				}
			}
		});
	}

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
	 * The user id and mobile number come from the default preferences, with an empty string for
	 * either when it is absent.
	 */
	public void sendWidrawRequest() {
		JsonWidrawRequest task = new JsonWidrawRequest();
	    	task.execute(new String[] { ServerData.BaseUrl + "sendmail.php?packagename=com.ixlera.owoodsapp"+"&userid="+sha.getString("UID", "")+"&mno="+sha.getString("mymobile", "")});
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; returns false when the service or its
	 * network list is null.
	 */
	public boolean checkInternetConnection() {

		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] inf = connectivity.getAllNetworkInfo();
			if (inf != null) {
				for (int i = 0; i < inf.length; i++) {
					if (inf[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;
					}

				}
			}
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_account, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  boolean selected;		
	  // Back1 goes to home with the user id and temp "st", the same as the back button.
	  if (item.getItemId() == R.id.Back1) {
	     Intent ii = new Intent(this, home.class);
	     finish();
	     ii.putExtra("userid", user.getText().toString());
	     ii.putExtra("temp", "st");
	     startActivity(ii);
	     selected = true;
	     }else{
	     selected = super.onOptionsItemSelected(item);
	     }
	     return selected;
	}

	
	
	public void accessWebService1() {
		JsonReadTask1 task = new JsonReadTask1();
		task.execute(new String[] { url1 });
	}
	
	public void accessWebService8() {
		JsonReadTask8 task = new JsonReadTask8();
		task.execute(new String[] { url8 });
	}

	
	/**
	 * Returns null from doInBackground; the response reaches onPostExecute only through
	 * jsonResult1.
	 */
	private class JsonReadTask1 extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult1 = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				jsonResult1 = "{}";
			}
			return null; 
		}

		@Override 
		protected void onPostExecute(String result) {
			
			 ListDrwaer1();

		}  
		 
		// Sets country, currency and texts from the server response
		public void ListDrwaer1() {

			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			try {
				JSONObject jsonResponse = new JSONObject(jsonResult1);
				// A response without "tbl_userregister", such as the "{}" left by a failed
				// request, throws here and is shown as an error toast.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userregister");
				// Each element overwrites the same labels, so the last element decides the country
				// and currency.
				for (int i = 0; i < jsonMainNode.length(); i++) {

					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					String id = jsonChildNode.optString("vchcountry"); 
					country.setText(id);
	            	cunty =country.getText().toString();
					String p ="India";
					curr11 = (TextView) findViewById(R.id.curr11);
					curnamount = (TextView) findViewById(R.id.editText2);
					if(cunty.equals(p)){
						curnamount.setText("₹");
						curr11.setText("INR");
						btnAddBank.setText("Add Bank Details");
						txtMessage.setText("Now you can send request for your ixlera Money App earnings by clicking below button! \n You must reach 100 rupees to send request.");
					}else{
						curr11.setText("USD");
						curnamount.setText("$");
						btnAddBank.setText("Add Paypal ID"); 
						txtMessage.setText("Now you can send request for your ixlera Money App earnings by clicking below button! \n You must reach $2.00 to send request.");
					}
				}

			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error"+ e.toString(),Toast.LENGTH_SHORT).show();
			}

		}
	}
	/**
	 * Works like JsonReadTask1, but fills the balance through jsonResult8.
	 */
	private class JsonReadTask8 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult8 = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				jsonResult8 = "{}";
			}
			return null; 
		}

		@Override
		protected void onPostExecute(String result) {
			ListDrwaer8();
		}

		public void ListDrwaer8() {

			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			try {
				Log.v("jsonResult8",jsonResult8);
				JSONObject jsonResponse = new JSONObject(jsonResult8);
				// Each element overwrites txtamount, so the last element's inttotalamount is
				// shown; optString gives "" when that key is absent.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userpaymenthistory");
				for (int i = 0; i < jsonMainNode.length(); i++) {

					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					String id = jsonChildNode.optString("inttotalamount"); 
					txtamount.setText(id);
				}
				pDialog.dismiss();
				pDialog.cancel();
			} catch (JSONException e) {
				// On a parse failure, including the "{}" fallback, the balance reads "0", which
				// fails either minimum check.
				txtamount.setText("0");
				pDialog.dismiss();
				pDialog.cancel();
			}
			// The dialog is closed on every path, so a bad response cannot leave it open.
			pDialog.dismiss();
			pDialog.cancel();
		}
	}
	
/**
 * Uses its own dialog, pDialog1, so it does not conflict with the loading dialog in pDialog.
 */
private class JsonWidrawRequest extends AsyncTask<String, Void, String> {

		
	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog1 = new ProgressDialog(account.this);
			pDialog1.setMessage("Withdrawn Requesting...");
			pDialog1.setIndeterminate(false);
			pDialog1.setCancelable(true);
			pDialog1.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect net = new NetworkConnect();
				jsonWidrawRequest = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// null marks a failed request; onPostExecute checks for it.
				jsonWidrawRequest = null;
			}
			return null; 
		} 

		@Override
		protected void onPostExecute(String result) { 
  	      	pDialog1.dismiss();
			if (jsonWidrawRequest == null) {
				Toast.makeText(account.this, "Withdrawal request failed, please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// The time is stored only after a response arrives, so a failed request does not start
			// the 24-hour wait.
			SharedPreferences.Editor sh = PreferenceManager.getDefaultSharedPreferences(account.this).edit();
  	      	sh.putLong("lastWithdrawRequestTime", Utils.getCurrentTime());
  	      	sh.commit();
			Toast.makeText(account.this, ""+jsonWidrawRequest, Toast.LENGTH_LONG).show();
  	    	  
		}   

	}
}
