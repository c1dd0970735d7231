/*
 * Shows the premium upgrade offer for one user and starts the payment for it, choosing the rupee
 * or dollar price by the country passed in. onCreate fills the user, country and type views from
 * intent extras and applies fonts. If the country is exactly "India", it fetches INR charges;
 * otherwise it fetches USD charges. Each fetch runs in an AsyncTask that stores the raw reply in a
 * field, and the matching ListDrwaer method then parses it into the price views. The upgrade
 * button sends Indian users to the payment activity and all others to a PayPal page in the
 * browser, using the charge the fetch placed in inpay.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class upgrade extends Activity {
	JSONParser jsonParser = new JSONParser();
	TextView user,gtype,plan,gdate,pay;
	/**
	 * dt and dt1 hold the last row's minimum amount and charge from the price reply.
	 */
	String pat,dt,dt1;
	TextView txt,inpay,county;
	Button btnupgrade;
	private ProgressDialog pDialog;
	private static final String GET_DATE_URL = ServerData.BaseUrl+"usergetdate.php?packagename=com.ixlera.owoodsapp";
	private static final String UPDATE_STATUS_URL = ServerData.BaseUrl+"userupdatestatus.php?packagename=com.ixlera.owoodsapp";
	ImageView img;
	private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    /**
     * Only one of these is set, depending on the country branch in onCreate.
     */
    private String url1,url2;
    /**
     * Written in doInBackground and read in onPostExecute through ListDrwaer1/2; set to "{}" when
     * the request throws.
     */
    private String jsonResult1,jsonResult2;
    boolean status = false;
    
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
		setContentView(R.layout.activity_upgrade);
		EasyTracker.getInstance(this);
		
		user=(TextView)findViewById(R.id.txtuserid);
		county=(TextView)findViewById(R.id.txtcountry);
		plan=(TextView)findViewById(R.id.txtplan);
		gdate=(TextView)findViewById(R.id.txtdate);
		gtype=(TextView)findViewById(R.id.txttype);
		pay=(TextView)findViewById(R.id.txtpayamount);
		txt=(TextView)findViewById(R.id.txt1);
		inpay=(TextView)findViewById(R.id.txtindiaim);
		user.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
		county.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
		gdate.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
		plan.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
		gdate.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
		pay.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova regular.ttf"));
	
		txt.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		inpay.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		
		TextView edt=(TextView)findViewById(R.id.editText8);
		edt.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Semibold.otf"));
		
		TextView edt11=(TextView)findViewById(R.id.txt11);
		edt11.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		
		TextView edt13=(TextView)findViewById(R.id.txt13);
		edt13.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		
		
		Intent i=getIntent();
		String userid=i.getStringExtra("userid");
		String country=i.getStringExtra("country");
		String type=i.getStringExtra("type");
		gtype.setText(type);
		county.setText(country);
		user.setText(userid);
		
		img=(ImageView)findViewById(R.id.image1);
		
		String one=county.getText().toString();
		String two="India";
		// contentEquals is case-sensitive, so "india" or "India " takes the US branch and gets
		// dollar prices.
		if(two.contentEquals(one)){
			url1 = ServerData.BaseUrl+"usergetindiapay.php?packagename=com.ixlera.owoodsapp";
			accessWebService1();
			img.setImageResource(R.drawable.bharat);}
		else{
			url2 = ServerData.BaseUrl+"usergetuspay.php?packagename=com.ixlera.owoodsapp";
			accessWebService2();
			img.setImageResource(R.drawable.us);}
			
		// Calendar.MONTH is zero-based, hence the +1; no zero padding, so day 7 with MONTH 0 gives
		// "7-1-" followed by the year. The local dt hides the field dt, which stays untouched
		// here.
		final Calendar c1 = Calendar.getInstance();
		int date = c1.get(Calendar.DAY_OF_MONTH);
		int month = c1.get(Calendar.MONTH);
		int year = c1.get(Calendar.YEAR);
		month=month+1;
		String dt=date+"-"+month+"-"+year;
		gdate.setText(dt);
		
		// Back returns to membership and passes only the user id.
		ImageButton imv_slide=(ImageButton)findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(upgrade.this,membership.class);
				finish();
				i.putExtra("userid", user.getText().toString());
				startActivity(i);
			}
		});
		// Connectivity is checked once at creation; when it is false the upgrade button never gets
		// a listener, so taps do nothing until the activity is created again.
		status=checkInternetConnection();
		if(status){
		btnupgrade=(Button)findViewById(R.id.btnupgrade);
		btnupgrade.setTypeface(Typeface.createFromAsset(getAssets(),
	            "fonts/Proxima Nova Bold.otf"));
		btnupgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String one=county.getText().toString();
				String two="India";
				// Same country test as onCreate, so the payment route always matches the currency
				// that was fetched. If the fetch has not finished, inpay still holds its layout
				// text and that is sent as the amount.
				if(two.contentEquals(one)){
					Intent i = new Intent(upgrade.this,payment.class);
					finish();
					i.putExtra("userid", user.getText().toString());
					i.putExtra("amount", inpay.getText().toString());
					startActivity(i);}
				else{
					// load URL
					 Uri uri = Uri.parse(ServerData.BaseUrl+"paymentuser/paymentpaypal.php?packagename=com.ixlera.owoodsapp&userid="+user.getText().toString()+"&amount="+inpay.getText().toString()+"&refrl=");
					 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					 startActivity(intent);
					
				}
				
				
			}
		});
		}
		else
			Toast.makeText(getApplicationContext(),"You don't have Internet connection",Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager or a null network
	 * list gives false.
	 */
	public boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (connec != null) {
			NetworkInfo[] info = connec.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_upgrade, menu);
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
	 * Must run after url1 is assigned, because the URL reaches the task as params[0].
	 */
	public void accessWebService1() {
		JsonReadTask1 task = new JsonReadTask1();
		// passes values for the urls string array
		task.execute(new String[] { url1 });
	}
 
	// Async Task to access the web
	private class JsonReadTask1 extends AsyncTask<String, Void, String> {
 
		/**
		 * The reply goes to jsonResult1 rather than the return value. On failure, "{}" has no
		 * "tbl_premiumcharges" array, so ListDrwaer1 throws JSONException and shows the error
		 * toast.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect nc = new NetworkConnect();
				jsonResult1 = nc.httpsPostRequest(params[0]);
 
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
	}// end async task
 
	/**
	 * Each row overwrites the same views, so only the last row's values remain; an empty array
	 * leaves the layout text unchanged. optString gives "" for a missing key.
	 */
	public void ListDrwaer1() {
		List<TdlUKtable> CreditList = new ArrayList<TdlUKtable>();
		try {
			JSONObject jsonResponse = new JSONObject(jsonResult1);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_premiumcharges");
			int lengthJsonArr = jsonMainNode.length();
			for (int i = 0; i < lengthJsonArr; i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				dt=jsonChildNode.optString("intinrminamount");
				dt1=jsonChildNode.optString("intinrcharge");
				// inpay gets the charge, which the upgrade button sends as the amount; pay gets
				// the minimum amount used in the plan text.
				inpay.setText(dt1);
				pay.setText(dt);
				// The rupee sign is placed in txt as the currency label.
				String b=""+"\u20B9";
				txt.setText(b);
				// pay was set just above, so the sentence quotes the minimum amount, for example
				// "... upto ₹ 500 per week." for an amount of 500.
				plan.setText("Signup to premium plan and increase your weekly earning limit upto "+b+" "+pay.getText().toString()+" per week.");
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void accessWebService2() {
		JsonReadTask2 task = new JsonReadTask2();
		// passes values for the urls string array
		task.execute(new String[] { url2 });
	}
 
	// Async Task to access the web
	private class JsonReadTask2 extends AsyncTask<String, Void, String> {
 
		/**
		 * Same contract as JsonReadTask1, but the reply goes to jsonResult2 and url2 must be set
		 * first.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect nc = new NetworkConnect();
				jsonResult2 = nc.httpsPostRequest(params[0]);
 
			} catch (Exception e) {
				e.printStackTrace();
				jsonResult2 = "{}";
			}
			return null;
		}
 
		@Override
		protected void onPostExecute(String result) {
			ListDrwaer2();
		}
	}// end async task
	
	/**
	 * Mirrors ListDrwaer1, using the USD keys and "$", and the plan text quotes dt directly
	 * instead of reading pay back.
	 */
	public void ListDrwaer2() {
		List<TdlUKtable> CreditList = new ArrayList<TdlUKtable>();
		try {
			JSONObject jsonResponse = new JSONObject(jsonResult2);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_premiumcharges");
			int lengthJsonArr = jsonMainNode.length();
			for (int i = 0; i < lengthJsonArr; i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				dt=jsonChildNode.optString("intusdminamount");
				dt1=jsonChildNode.optString("intusdcharge");
				
					inpay.setText(dt1);
					pay.setText(dt);
					String b="$";
					txt.setText(b);
					plan.setText("Signup to premium plan and increase your weekly earning limit upto "+b+" "+dt+" per week.");
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),Toast.LENGTH_SHORT).show();
		}
		
	}
}
