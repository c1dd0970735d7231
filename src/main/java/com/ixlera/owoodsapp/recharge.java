/*
 * Screen for topping up a mobile number or a data card from the user's balance. onCreate reads the
 * user id and a "temp" extra from the launching intent and shows a waiting dialog. If a connected
 * network is found, it starts two background reads: one fills the country and currency labels, the
 * other fills the balance in txtamount and closes the dialog. Each button checks its fields
 * against fixed limits and the balance, applies a cooldown, and runs a POST task. That task stores
 * the outcome in default shared preferences, sets Utils.msg and restarts this activity with "tem"
 * or "tem1" so the new instance shows the message as a toast.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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

@SuppressLint("NewApi")
public class recharge extends Activity {

	/**
	 * Shared by onCreate, both POST tasks and JsonReadTask8. Each POST task's onPreExecute
	 * replaces it, so later dismiss or cancel calls act on the most recently created dialog.
	 */
	private ProgressDialog pDialog;
	EditText txtphone, reamount, datano, dataamount;
	TextView user, curnamount;
	Button btnAddBank, btnrechare;
	Spinner spinner1, spinner2;
	/**
	 * Copy of the country label's text, refreshed in ListDrwaer1 and after every button click;
	 * compared with "India" to choose the currency labels.
	 */
	String cunty;
	TextView country, curr11, txtamount;
	/*
	 * url to operator
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * POST target for mobile top-ups (CreateNewProduct); the next field is the target for data
	 * card top-ups (CreateNewProduct1).
	 */
	private static String url_recharge = ServerData.BaseUrl+"user_recharge.php?packagename=com.ixlera.owoodsapp";
	private static String url_card_recharge = ServerData.BaseUrl+"user_cardrecharge.php?packagename=com.ixlera.owoodsapp";

	/**
	 * Keys read from the POST response: an int success flag (1 means success) and a message copied
	 * into Utils.msg.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";


	/**
	 * Raw JSON bodies written by JsonReadTask1 and JsonReadTask8 in the background and parsed
	 * later on the UI thread; set to "{}" when the request throws.
	 */
	private String jsonResult1,jsonResult8;
	private String url1,url8;
	/**
	 * Result of checkInternetConnection; when false, no listeners, spinners or reads are set up.
	 */
	boolean status = false;
	
	private EasyTracker easyTracker = null;
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts analytics tracking for this activity; onStop makes the matching activityStop
		// call.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		EasyTracker.getInstance(this);


		user = (TextView) findViewById(R.id.txtuserid);
		EasyTracker.getInstance(this);
		country = (TextView) findViewById(R.id.txtcountry);
		txtamount = (TextView) findViewById(R.id.txtamount);
		Typeface font11 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf");
		txtamount.setTypeface(font11);

		txtphone = (EditText) findViewById(R.id.etxtphoneno);
		reamount = (EditText) findViewById(R.id.etxtamount);
		datano = (EditText) findViewById(R.id.etxtno);
		dataamount = (EditText) findViewById(R.id.txtdataamount);
		btnrechare = (Button) findViewById(R.id.btnrechre);
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		btnrechare.setTypeface(font1);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf");
		txtphone.setTypeface(font);
		reamount.setTypeface(font);
		datano.setTypeface(font);
		dataamount.setTypeface(font);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Typeface font25 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title.setTypeface(font25);
		TextView txttemp = (TextView) findViewById(R.id.editText8);
		Typeface font8 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf");
		txttemp.setTypeface(font8);
		TextView txttemp1 = (TextView) findViewById(R.id.editText);
		Typeface font9 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf");
		txttemp1.setTypeface(font9);

		
		Intent i = getIntent();
		// Shown in the user view, whose text is later read to build both read URLs and the POST
		// parameters, and is passed on when the activity restarts itself.
		final String userid = i.getStringExtra("userid");
		user.setText(userid);
		// Callers must pass a "temp" extra because contentEquals is called on it directly. "tem"
		// marks a restart after a successful POST and "tem1" a restart after a failed one; both
		// show the Utils.msg left by the previous instance.
		final String word1 = i.getStringExtra("temp");
		final String word2 = "tem";
		final String word3 = "tem1";
		if (word1.contentEquals(word2)) {
			Toast.makeText(recharge.this, Utils.msg, Toast.LENGTH_SHORT).show();
		}
		if (word1.contentEquals(word3)) {
			Toast.makeText(recharge.this, Utils.msg, Toast.LENGTH_SHORT).show();
		}
		// Stays visible until ListDrwaer8 has parsed the balance, or until the offline branch at
		// the end of onCreate dismisses it.
		pDialog = new ProgressDialog(recharge.this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		
		// The versionCode is appended to the country URL; it stays 0 if the package lookup fails.
		PackageManager manager = this.getPackageManager();
		int version=0;
		try {
			version = manager.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		status = checkInternetConnection();

		// Both URLs use the user view's text, so that view must be filled first, as done above.
		url1 = ServerData.BaseUrl+"usergetcountry.php?packagename=com.ixlera.owoodsapp&userid="
				+ user.getText().toString()+"&appversion_code="+version;
		url8 = ServerData.BaseUrl+"usergetamount.php?packagename=com.ixlera.owoodsapp&uid="
				+ user.getText().toString();


		if (status == true) {

			txtphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On focus change, flags a number with 1 to 9 characters; an empty field is
					// left for the click handler to report.
					if (txtphone.getText().toString().length() > 0
							&& txtphone.getText().toString().length() < 10) {
						txtphone.setError("Wrong phone number");
					}
				}
			});
			datano.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (datano.getText().toString().length() > 0
							&& datano.getText().toString().length() < 10) {
						datano.setError("Wrong Number!");
					}
				}
			});
			reamount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});

			ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
			imv_slide.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent ii = new Intent(recharge.this, home.class);
					finish();
					ii.putExtra("userid", user.getText().toString());
					ii.putExtra("temp", "st");
					startActivity(ii);
				}
			});

			btnAddBank = (Button) findViewById(R.id.btnAddBank);
			Typeface font3 = Typeface.createFromAsset(getAssets(),
					"fonts/Proxima Nova Bold.otf");
			btnAddBank.setTypeface(font3);

			// Both reads run as AsyncTasks; their onPostExecute methods fill the country and
			// currency labels and txtamount, which the click handlers parse later.
			accessWebService1();
			accessWebService8();

			spinner1 = (Spinner) findViewById(R.id.spinner1);

			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this, R.array.opt,
							android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);
			// These listeners only read the current selection. The operator actually sent is read
			// again from the spinner inside the POST task.
			if (spinner1.getSelectedItem().toString() != null) {

				spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@SuppressWarnings("unused")
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String service_name = spinner1.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}

			spinner2 = (Spinner) findViewById(R.id.spinner2);

			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
					.createFromResource(this, R.array.datacard,
							android.R.layout.simple_spinner_item);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter2);
			if (spinner2.getSelectedItem().toString() != null) {

				spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@SuppressWarnings("unused")
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String amount_value = spinner2.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
			
			// Checks run in order: phone empty, amount empty, phone shorter than 10 characters,
			// then the numeric limits. Only the first failing check shows its error.
			btnAddBank.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (txtphone.length() == 0) {
						txtphone.requestFocus();
						txtphone.setError("FIELD CANNOT BE EMPTY");
					}else if (reamount.length() == 0) {
						reamount.requestFocus();
						reamount.setError("FIELD CANNOT BE EMPTY");
					}else if (txtphone.getText().toString().length() < 10) {
						txtphone.setError("Wrong phone number");
					} else {
						String vl = reamount.getText().toString();
						// Both the entered amount and the balance text are parsed as ints. For
						// example, with a balance of 50: 5 fails the minimum of 10, 150 fails the
						// maximum of 100, 60 exceeds the balance, and 40 goes on to the cooldown
						// check.
						int vlue1 = Integer.parseInt(vl);
						String vlue2 = txtamount.getText().toString();
						int vlue3 = Integer.parseInt(vlue2);
						
						if (vlue1 < 10 ) {
							reamount.setError("Amount must be minimum INR. 10");
						}else if (vlue1 > 100 ) {
							reamount.setError("Amount must be maximum INR. 100");
						} else if (vlue3 < vlue1) {
							reamount.setError("Amount must be maximum INR."
									+ txtamount.getText().toString());
						} else {
							// The cooldown depends on the stored isSuccess flag, which defaults to
							// false when nothing has been stored yet. After a success,
							// Utils.getDiffreceMinuts must reach 1440, which the toast presents as
							// 24 hours; otherwise it must reach 10, which the toast presents as 10
							// minutes.
							SharedPreferences preference = PreferenceManager
									.getDefaultSharedPreferences(recharge.this);
							boolean isSuccess = preference.getBoolean(
									"isSuccess", false);
							if(isSuccess){
								if(Utils.getDiffreceMinuts(recharge.this) >= 1440){
									new CreateNewProduct().execute();	
								}else{
									Toast.makeText(
											recharge.this,
											"you have reached the daily limit for recharge! Please try again in 24 hours",
											Toast.LENGTH_LONG).show();	
								}
							}else{	
								if(Utils.getDiffreceMinuts(recharge.this) >= 10){
									new CreateNewProduct().execute();	
								}else{
									Toast.makeText(
											recharge.this,
											"please try again after 10 minutes",
											Toast.LENGTH_LONG).show();	
								}
							}
						}
					}
					// Runs after every click, whether or not validation passed.
					cunty = country.getText().toString();
				}
			});

			 
			// Data card variant: the minimum amount is 100 and there is no fixed maximum, only the
			// balance. For example, with a balance of 250, 300 is rejected and 200 goes on to the
			// same cooldown check as above.
			btnrechare.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (datano.length() == 0) {
						datano.requestFocus();
						datano.setError("FIELD CANNOT BE EMPTY");
					}else if (dataamount.length() == 0) {
						dataamount.requestFocus();
						dataamount.setError("FIELD CANNOT BE EMPTY");
					}else if (datano.getText().toString().length() < 10) {
						datano.setError("Wrong number!");
					} else {
						String vl = dataamount.getText().toString();
						int vlue1 = Integer.parseInt(vl);
						String vlue2 = txtamount.getText().toString();
						int vlue3 = Integer.parseInt(vlue2);
						
						if (vlue1 < 100 ) {
							dataamount.setError("Amount must be minimum INR."+100);
						}else if (vlue3 < vlue1) {
							dataamount.setError("Amount must be maximum INR."
									+ txtamount.getText().toString());
						} else {	
							SharedPreferences preference = PreferenceManager
									.getDefaultSharedPreferences(recharge.this);
							boolean isSuccess = preference.getBoolean(
									"isSuccess", false);
							if(isSuccess){
								if(Utils.getDiffreceMinuts(recharge.this) >= 1440){
									new CreateNewProduct1().execute();	
								}else{
									Toast.makeText(
											recharge.this,
											"you have reached the daily limit for recharge! Please try again in 24 hours",
											Toast.LENGTH_LONG).show();	
								}
							}else{
								if(Utils.getDiffreceMinuts(recharge.this) >= 10){
									new CreateNewProduct1().execute();	
								}else{
									Toast.makeText(
											recharge.this,
											"please try again after 10 minutes",
											Toast.LENGTH_LONG).show();	
								}
							}
						}}
					cunty = country.getText().toString();
				}
			});
		} else {
			pDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					"You don't have Internet connection", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Returns true as soon as any network reports CONNECTED; returns false when the service is
	 * unavailable, no networks are listed or none is connected.
	 */
	public boolean checkInternetConnection() {

		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr != null) {

			// ARE WE CONNECTED TO THE NET
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Passes url1 as the task's single parameter, so url1 must be built before this is called.
	 */
	public void accessWebService1() {
		JsonReadTask1 task1 = new JsonReadTask1();
		task1.execute(new String[] { url1 });
	}

	public void accessWebService8() {
		JsonReadTask8 task8 = new JsonReadTask8();
		task8.execute(new String[] { url8 });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_recharge, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posts a mobile top-up with mobile, operator (from spinner1), amount and userid. The outcome
	 * is handled by restarting the activity, not in onPostExecute.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(recharge.this);
			pDialog.setMessage("Please wait..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {

			String mobile = txtphone.getText().toString();
			String  operator= spinner1.getSelectedItem().toString();
			String amount= reamount.getText().toString();
			String userid= user.getText().toString();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("operator", operator));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("userid", userid));

			JSONObject json = jsonParser.makeHttpRequest(
					url_recharge, "POST", params);

			// check log cat for response
			Log.d("Create Response", json.toString());

			// check for success tag
			try {
				int success = json.getInt(TAG_SUCCESS);

				
				// Both branches store the current time as lastUpdatedTime and differ only in
				// isSuccess, which decides whether the next attempt needs the 1440 or the 10
				// threshold.
				SharedPreferences.Editor share = PreferenceManager
						.getDefaultSharedPreferences(recharge.this).edit();
				if (success == 1) {
					// recharge succeeded
					Utils.msg = json.getString(TAG_MESSAGE);
					

					
					share.putLong("lastUpdatedTime", Utils.getCurrentTime());
					share.putBoolean("isSuccess", true);
					share.commit();

					// reopen this screen and close the current one
					Intent i = new Intent(getApplicationContext(),
							recharge.class);
					// The new instance receives "tem" and shows Utils.msg as a toast, then this
					// instance finishes.
					i.putExtra("temp", "tem");
					i.putExtra("userid", user.getText().toString());
					startActivity(i);
					finish();
					
					return json.getString(TAG_MESSAGE);
				} else {
					// recharge failed
					Utils.msg = json.getString(TAG_MESSAGE);
					
					share.putLong("lastUpdatedTime", Utils.getCurrentTime());
					share.putBoolean("isSuccess", false);
					share.commit();

					Intent i = new Intent(getApplicationContext(),
							recharge.class);
					// "tem1" also makes the new instance show Utils.msg, which here holds the
					// failure message from the response.
					i.putExtra("temp", "tem1");
					i.putExtra("userid", user.getText().toString());
					startActivity(i);
					finish();

				}

			} catch (JSONException e) {
				// If the response lacks the success key, preferences are unchanged, no restart
				// happens and whatever Utils.msg held before is returned.
				e.printStackTrace();
			}
			pDialog.cancel();
			return Utils.msg;
		}
		

		/**
		 * Empty on purpose: the result is already shown by the restarted activity.
		 */
		protected void onPostExecute(String args) {

		}

	}

	/**
	 * Same flow as CreateNewProduct, but for a data card: it reads datano, spinner2 and dataamount
	 * and posts to url_card_recharge. It returns null.
	 */
	class CreateNewProduct1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(recharge.this);
			pDialog.setMessage("Please wait..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			String mobile = datano.getText().toString();
			String  operator= spinner2.getSelectedItem().toString();
			String amount= dataamount.getText().toString();
			String userid= user.getText().toString();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("operator", operator));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("userid", userid));

			JSONObject json1 = jsonParser.makeHttpRequest(
					url_card_recharge, "POST", params);

			Log.d("Create Response", json1.toString());

			try {
				// Stores the same preference keys as the mobile task, so mobile and data card
				// top-ups share one cooldown.
				int success = json1.getInt(TAG_SUCCESS);

				SharedPreferences.Editor share = PreferenceManager
						.getDefaultSharedPreferences(recharge.this).edit();
				if (success == 1) {
					// recharge succeeded
					Utils.msg = json1.getString(TAG_MESSAGE);
					
					share.putLong("lastUpdatedTime", Utils.getCurrentTime());
					share.putBoolean("isSuccess", true);
					share.commit();

					// reopen this screen and close the current one
					Intent i1 = new Intent(getApplicationContext(),
							recharge.class);
					i1.putExtra("temp", "tem");
					i1.putExtra("userid", user.getText().toString());
					startActivity(i1);
					finish();

					return json1.getString(TAG_MESSAGE);
				} else {
					// recharge failed
					Utils.msg = json1.getString(TAG_MESSAGE);
					
					share.putLong("lastUpdatedTime", Utils.getCurrentTime());
					share.putBoolean("isSuccess", false);
					share.commit();

					Intent i1 = new Intent(getApplicationContext(),
							recharge.class);
					i1.putExtra("temp", "tem1");
					i1.putExtra("userid", user.getText().toString());
					startActivity(i1);
					finish();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			pDialog.cancel();
			return null;
		}
	}

	/**
	 * Fetches the user's registration record; doInBackground only stores the body, and
	 * onPostExecute parses it on the UI thread.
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

		/**
		 * Each entry in tbl_userregister overwrites the country label with its vchcountry, so the
		 * last entry wins. "India" gives ₹ and INR, any other value gives $ and USD. A "{}" body
		 * has no such array, so the catch shows an error toast.
		 */
		public void ListDrwaer1() {

			List<Place> countryList = new ArrayList<Place>();
			try {

				JSONObject jsonResponse = new JSONObject(jsonResult1);

				JSONArray jsonMainNode = jsonResponse
						.getJSONArray("tbl_userregister");
				String name;

				for (int i = 0; i < jsonMainNode.length(); i++) {

					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					name = jsonChildNode.optString("vchcountry");
					country.setText(name);

					cunty = country.getText().toString();
					String p = "India";
					curr11 = (TextView) findViewById(R.id.curr11);
					curnamount = (TextView) findViewById(R.id.editText2);

					Typeface font13 = Typeface.createFromAsset(getAssets(),
							"fonts/Proxima Nova Semibold.otf");
					curnamount.setTypeface(font13);
					if (cunty.equals(p)) {
						curnamount.setText("₹");
						curr11.setText("INR");
						btnAddBank.setText("Top up");
					} else {
						curr11.setText("USD");
						curnamount.setText("$");
						btnAddBank.setText("Top up");
					}
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(),
						"Error" + e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the payment history holding the balance; its parse step is the one that closes the
	 * opening wait dialog.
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

		/**
		 * Each entry in tbl_userpaymenthistory overwrites txtamount with its inttotalamount, so
		 * the last entry wins, and an empty array leaves the text unchanged. On a JSON error the
		 * text becomes "0", so the click handlers' parse gives a balance of 0. The dialog is
		 * dismissed on every path.
		 */
		public void ListDrwaer8() {

			List<Place> countryList = new ArrayList<Place>();
			try {

				JSONObject jsonResponse = new JSONObject(jsonResult8);
				JSONArray jsonMainNode = jsonResponse
						.getJSONArray("tbl_userpaymenthistory");
				String name;

				for (int i = 0; i < jsonMainNode.length(); i++) {
					
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					name = jsonChildNode.optString("inttotalamount");
					txtamount.setText(name);
					
				}
				pDialog.dismiss();
				pDialog.cancel();
			} catch (JSONException e) {
				txtamount.setText("0");
				pDialog.dismiss();
				pDialog.cancel();				
			}
			pDialog.dismiss();
			pDialog.cancel();
		}
	}
	
}
