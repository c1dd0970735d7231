/*
 * Shows the user's saved bank account details and lets them edit and resubmit those details.
 * onCreate locks the five fields, shows a progress dialog and, when connected, loads the saved
 * record through JsonReadTask, whose ListDrwaer fills the fields and cancels the dialog. The
 * submit button works as a toggle driven by its own label: "Update" validates and posts the fields
 * through CreateNewProduct, and any other label unlocks the fields for editing. pDialog is shared,
 * and CreateNewProduct replaces it with its own dialog.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class bankdetails extends Activity {
	TextView user;
	Button btnSubmit;
	EditText holder, accountname, bank, branchname, ifsccode;
	private String jsonResult;
	public String url;
	/**
	 * These hold values from the last loaded record; the shown code never reads them back.
	 */
	String holdername, account, bankname, branch, ifsc, swift;

	boolean status = false;
	private ProgressDialog pDialog;
	private EasyTracker easyTracker = null; 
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
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankdetails);
		easyTracker = EasyTracker.getInstance(this);
		user = (TextView) findViewById(R.id.txtuserid);
		holder = (EditText) findViewById(R.id.txtholder);
		accountname = (EditText) findViewById(R.id.txtaccount);
		bank = (EditText) findViewById(R.id.txtbank);
		branchname = (EditText) findViewById(R.id.txtbranch);
		ifsccode = (EditText) findViewById(R.id.txtifsc);
		holder.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
        accountname.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
        bank.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
        branchname.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
        ifsccode.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Bold.otf"));
        TextView tv_title1 = (TextView) findViewById(R.id.editText8);
        tv_title1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf"));
		// The fields stay read-only until the submit button is pressed with a label other than
		// "Update".
		holder.setEnabled(false);
		accountname.setEnabled(false);
		bank.setEnabled(false);
		branchname.setEnabled(false);
		ifsccode.setEnabled(false); 
		
		Intent i = getIntent();
		String userid = i.getStringExtra("userid");
		// Connectivity is checked only once, here; later clicks do not recheck it.
		status = checkInternetConnection();
		pDialog = new ProgressDialog(bankdetails.this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false); 
		pDialog.setCancelable(true);
		pDialog.show();
		if(status){
			
			ImageButton imv_slide = (ImageButton)findViewById(R.id.btnBack);
			imv_slide.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The back button returns to account, while the Back1 menu item goes to home.
					Intent ii = new Intent(bankdetails.this, account.class);
					bankdetails.this.finish();
					ii.putExtra("userid", user.getText().toString());
					startActivity(ii);
				    }
				});
			user.setText(userid);
	
			if (user.getText().toString() != "") {
				url = ServerData.BaseUrl+"usergetbankdetail.php?packagename=com.ixlera.owoodsapp&userid="
						+ user.getText().toString();
				// The dialog shown above is cancelled in ListDrwaer once the response has been
				// handled.
				accessWebService(); 
			}
			// The submit button gets its handler only when a connection was found.
			btnSubmit = (Button) findViewById(R.id.btnSubmit);

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The edit or save state lives only in the button's label, so no separate flag
					// is kept.
					if (btnSubmit.getText().toString().equals("Update")) {
						// Checks run in field order and stop at the first empty field, which gets
						// focus and an error; for example, a filled holder and an empty account
						// number flag only the account number.
						if (holder.length() == 0) {
							holder.requestFocus();
							holder.setError("FIELD CANNOT BE EMPTY");

						} else if (accountname.length() == 0) {
							accountname.requestFocus();
							accountname.setError("FIELD CANNOT BE EMPTY");
						} else if (bank.length() == 0) {
							bank.requestFocus();
							bank.setError("FIELD CANNOT BE EMPTY");
						} else if (branchname.length() == 0) {
							branchname.requestFocus();
							branchname.setError("FIELD CANNOT BE EMPTY");
						} else if (ifsccode.length() == 0) {
							ifsccode.requestFocus();
							ifsccode.setError("FIELD CANNOT BE EMPTY");
						} else {
							// The fields are locked and the label switched to "Edit" before the
							// request starts, so a second press unlocks them instead of submitting
							// again.
							btnSubmit.setText("Edit");
							holder.setEnabled(false);
							accountname.setEnabled(false);
							bank.setEnabled(false);
							branchname.setEnabled(false);
							ifsccode.setEnabled(false);

							new CreateNewProduct().execute();
						}
						
					} else { 
						holder.setEnabled(true);
						accountname.setEnabled(true);
						bank.setEnabled(true);
						branchname.setEnabled(true);
						ifsccode.setEnabled(true);
						btnSubmit.setText("Update");
						
					}
				}
			});

		}else{
			pDialog.dismiss();
			Toast.makeText(getApplicationContext(),"You don't have Internet connection",Toast.LENGTH_LONG).show();
		}

	}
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

	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		task.execute(new String[] { url });
	}

	/**
	 * Copies the saved record into the fields, and each array element overwrites them, so the last
	 * one wins. A JSONException, such as from the "{}" left by a failed request, is ignored and
	 * leaves the fields as they were.
	 */
	public void ListDrwaer() {
 
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonResponse = new JSONObject(jsonResult);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_bankdetails");
			for (int i = 0; i < jsonMainNode.length(); i++) {

				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				holdername = jsonChildNode.optString("vchname");
				holder.setText(holdername);

				account = jsonChildNode.optString("vchaccountno");
				accountname.setText(account);

				bankname = jsonChildNode.optString("vchbank");
				bank.setText(bankname);

				branch = jsonChildNode.optString("vchbranchname");
				branchname.setText(branch);

				ifsc = jsonChildNode.optString("vchifsccode");
				ifsccode.setText(ifsc);

			}

		} catch (JSONException e) {

			
		}

		// Cancels whichever dialog pDialog refers to at this moment.
		pDialog.cancel();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_bankdetails, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  boolean selected;		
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

	/**
	 * Returns null; the response reaches ListDrwaer only through jsonResult, which is "{}" on
	 * failure.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				jsonResult = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			 ListDrwaer();

		}
	}  
	
	// Creating Product Async Background Class//
	 
	JSONParser jsonParser = new JSONParser();
 
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static String url_bank_details;

	static {
		// Built once when the class is loaded, from ServerData.BaseUrl as it stands at that
		// moment.
		url_bank_details = ServerData.BaseUrl+"userbankdetails.php?packagename=com.ixlera.owoodsapp";
	}

	class CreateNewProduct extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			// Replaces the loading dialog in pDialog; onPostExecute dismisses this new one.
			pDialog = new ProgressDialog(bankdetails.this);
			pDialog.setMessage("Updating details..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			String holdername = holder.getText().toString();
			String accountno = accountname.getText().toString();
			String bankname = bank.getText().toString();
			String branch = branchname.getText().toString();
			String ifsccode1 = ifsccode.getText().toString();
			String userid = user.getText().toString();
			
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("holdername", holdername));
			params.add(new BasicNameValuePair("accountno", accountno));
			params.add(new BasicNameValuePair("bankname", bankname));
			params.add(new BasicNameValuePair("branch", branch));
			params.add(new BasicNameValuePair("ifsccode", ifsccode1));
			params.add(new BasicNameValuePair("userid", userid));

			JSONObject json = jsonParser.makeHttpRequest(url_bank_details,"POST", params);
			Log.d("Create Response", json.toString());

			try {
				
				// Only success == 1 returns the server's message; any other value, or a missing
				// key, gives null.
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					pDialog.cancel();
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
			// A null result shows a failure toast; on success nothing is shown, and the fields
			// stay locked with the label "Edit".
			if (message == null) {
				Toast.makeText(bankdetails.this, "Bank details not updated, please try again", Toast.LENGTH_LONG).show();
			}
		}
	}
}
