/*
 * Shows a user's weekly withdrawal limit and lets them change it within bounds fetched from the
 * server. onCreate starts five background downloads. Each one stores its raw JSON in its own
 * jsonResult field and then calls a matching ListDrwaer method, which copies values into
 * TextViews. Those TextViews then act as shared state: the limit button's handler and
 * ListDrwaer2's message both read the account type, country and amounts back out of them. The
 * button toggles the limit field between Edit and Update, and a valid Update posts the new amount
 * through CreateNewProduct.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class withdrawl extends Activity {
	
	EditText limit;Button btnlimit;
	
	TextView user,mess,county,pay,actype,withtext,inpay,txtfreemin,txtfreeusd,freein,freeus,date1;
	
	 /**
	  * Result of checkInternetConnection in onCreate; when false, no downloads start and no button
	  * handlers are attached.
	  */
	 boolean status=false;
	 String amount,accounttype;
		/**
		 * Used only by CreateNewProduct to post the new limit.
		 */
		JSONParser jsonParser = new JSONParser();
		private ProgressDialog pDialog;
		/**
		 * Endpoint that receives the updated limit; the five read endpoints below are built in
		 * onCreate once the user id is known.
		 */
		private static String url_withdrawal_limit=ServerData.BaseUrl+"userwithdrawllimit.php?packagename=com.ixlera.owoodsapp";
		private String url;
		private String url1;
		private String url2;
		private String url3;
		private String url4;
		
		private static final String TAG_SUCCESS = "success";
		private static final String TAG_MESSAGE = "message";
		/**
		 * Raw responses, one per download task. A task stores "{}" when its request throws, so the
		 * matching parser fails with a JSONException instead of reading stale data.
		 */
		private String jsonResult,jsonResult1,jsonResult2,jsonResult3,jsonResult4;
		/**
		 * Maximum allowed amount, recomputed from the visible fields on every Update press.
		 */
		int vlue1;
		/**
		 * Scratch values reused by ListDrwaer1, ListDrwaer2 and ListDrwaer4, so each holds only
		 * the last parser's value.
		 */
		String dt,dt1,dt2,dt3;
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
		setContentView(R.layout.activity_withdrawl);
		EasyTracker.getInstance(this);
		limit=(EditText)findViewById(R.id.etxtlimit);
		
		user=(TextView)findViewById(R.id.txtuserid);
		mess=(TextView)findViewById(R.id.etxtmess);
		county=(TextView)findViewById(R.id.txtcountry);
		withtext=(TextView)findViewById(R.id.etx32tmess);
		pay=(TextView)findViewById(R.id.txtpayamount);
		actype=(TextView)findViewById(R.id.txtaccountty);
		inpay=(TextView)findViewById(R.id.txtindiaim);
		freein=(TextView)findViewById(R.id.txtfreein);
		freeus=(TextView)findViewById(R.id.txtfreeus);
		txtfreemin=(TextView)findViewById(R.id.txtfreemin);
		txtfreeusd=(TextView)findViewById(R.id.txtfreeusd);
		date1=(TextView)findViewById(R.id.txtdate1);
		limit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		user.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		mess.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		county.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		withtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		pay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		actype.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		inpay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		freein.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		freeus.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));

		txtfreemin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		txtfreeusd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
		date1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));
				 
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		
		// The field stays read-only until the user presses the button while it is in its Edit
		// state.
		limit.setEnabled(false);
		
		Intent i=getIntent();
		String us=i.getStringExtra("userid");
		
		String country=i.getStringExtra("country");
		county.setText(country);
		user.setText(us);
		
		// This dialog stays up until ListDrwaer2 cancels it after the last download, or until the
		// no-connection branch dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		
		status=checkInternetConnection();
		if(status==true){
			ImageButton imv_slide=(ImageButton)findViewById(R.id.btnBack);
			imv_slide.setOnClickListener(new View.OnClickListener() 
	    	{
				@Override
				public void onClick(View v) {
					
					// Back returns to home, passing the user id and "temp" = "st"; the
					// options-menu Back item does the same.
					Intent ii=new Intent(withdrawl.this,home.class);
					finish();
					ii.putExtra("userid",user.getText().toString());
					ii.putExtra("temp","st");
					startActivity(ii);
					
				}
			
	    	});
			// url3 and url4 read the user TextView, which holds the same value as us because it
			// was set just above.
			url3 = ServerData.BaseUrl+"usergetaccounttype.php?packagename=com.ixlera.owoodsapp&userid="+user.getText().toString();
			url = ServerData.BaseUrl+"usergetwithdrawllimit.php?packagename=com.ixlera.owoodsapp&userid="+us;
			// AsyncTask.execute runs tasks one after another on its default serial executor, so
			// their handlers run in this call order. accessWebService2 is started last so that
			// ListDrwaer2 can read the account type, premium amounts and end date already written
			// by the other parsers.
			accessWebService();
			accessWebService3();
			url1=ServerData.BaseUrl+"usergetindiapay.php?packagename=com.ixlera.owoodsapp";		
			accessWebService1();
			url2=ServerData.BaseUrl+"usergetfreelimit.php?packagename=com.ixlera.owoodsapp";
			url4 = ServerData.BaseUrl+"usergetpridate.php?packagename=com.ixlera.owoodsapp&userid="+user.getText().toString();
			accessWebService4();
			accessWebService2();
			btnlimit=(Button)findViewById(R.id.btnlimit);
			btnlimit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
			btnlimit.setOnClickListener(new View.OnClickListener()
			{
			
				@Override
				public void onClick(View v) {
					
					// The button's own label is the mode flag: "Update" means validate and submit,
					// and any other label means switch into editing.
					if(btnlimit.getText().toString().equals("Update"))
					{
						// An empty field is refused before any parsing, because Integer.parseInt
						// would throw on "".
						if(limit.length()==0){
							limit.requestFocus();
							limit.setError("FIELD CANNOT BE EMPTY");
							
						}else{
							 
							 String word = county.getText().toString();
							    String answer = "India";  

							   
							    // The country decides the currency. India compares against the INR
							    // minimum in txtfreemin, with freein or pay as the maximum; any
							    // other country uses the USD fields.
							    if(answer.contentEquals(word)) 
							    {    
							    	
							    		String vl=limit.getText().toString();
										// vlue and vlue2 below both parse the same field. All
										// compared TextViews must hold integer text, because a
										// NumberFormatException here is not caught.
										int vlue=Integer.parseInt(vl);
										String vlue28=txtfreemin.getText().toString();	
										int v2=Integer.parseInt(vlue28);
										
							    	 String word1 = actype.getText().toString();
									    String answer1 = "Free";  
									    // Only the exact text "Free" counts as a free account; any
									    // other account type, including an empty one, uses the
									    // premium maximum.
									    if(answer1.contentEquals(word1)) 
									    {    
									    		String vl1=freein.getText().toString();
									    		vlue1=Integer.parseInt(vl1);
											
									    }else{
									    		String vl1=pay.getText().toString();
									    		vlue1=Integer.parseInt(vl1);
											}
									    	
									    	String vl2=limit.getText().toString();
									    	int vlue2=Integer.parseInt(vl2);
									    	
									    	// Example: with a minimum of 100 and a free maximum of
									    	// 500, entering 50 shows "Amount must be above INR.
									    	// 100", 600 shows "Amount must be maximum INR. 500",
									    	// and 300 is accepted and submitted.
									    	if(vlue<v2){
												mess.setText("Amount must be above INR. "+txtfreemin.getText().toString());
										}else if(vlue2>vlue1){
												mess.setText("Amount must be maximum INR. "+vlue1);
										}else{
											mess.setText("");
											btnlimit.setText("Edit");
											limit.setEnabled(false);
											// The message is cleared and the field is locked
											// before the request starts, so the button already
											// reads "Edit" whether or not the server accepts the
											// amount.
											new CreateNewProduct().execute();
										}
							    }   
							    else 
							    {   
							    	
							    	// The non-India branch uses txtfreeusd as the minimum, and
							    	// freeus (free) or inpay (premium) as the maximum.
							    	String vl=limit.getText().toString();
									int vlue=Integer.parseInt(vl);
									String vlue28=txtfreeusd.getText().toString();
									int v2=Integer.parseInt(vlue28);
									
									String word1 = actype.getText().toString();
									String answer1 = "Free";  
									    
									    if(answer1.contentEquals(word1)) 
									    {    
									    		String vl1=freeus.getText().toString();
									    		vlue1=Integer.parseInt(vl1);
											
									    }else{
									    		String vl1=inpay.getText().toString();
									    	vlue1=Integer.parseInt(vl1);
									    }
									    	String word2 = freeus.getText().toString(); 
											// freeus is parsed here for every account type, so it
											// must hold integer text even for premium users on
											// this branch.
											int vlue23=Integer.parseInt(word2);
									               
											String vl2=limit.getText().toString();
									    	int vlue2=Integer.parseInt(vl2);
									    	
									if(vlue<v2){
										mess.setText("Amount must be above USD."+txtfreeusd.getText().toString());
								}else if(vlue2>vlue1){
										mess.setText("Amount must be maximum USD."+vlue1);
								}else{
									mess.setText("");
									btnlimit.setText("Edit");
									limit.setEnabled(false);
									new CreateNewProduct().execute();
								}
							    }
							    
						
						
						}
					}else{
						
						// Edit mode unlocks the field and relabels the button so that the next
						// press validates and submits.
						limit.setEnabled(true);
						btnlimit.setText("Update");
						}
					 
					
					}
					
			});
				
		}else{
			 pDialog.dismiss();
			 Toast.makeText(getApplicationContext(), "You don't have Internet connection", Toast.LENGTH_LONG).show();  
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_withdrawl, menu);
		return true;
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state,
	 * and false when the service or the list is null.
	 */
	public boolean checkInternetConnection() {
		boolean connected = false;
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] inf = connectivity.getAllNetworkInfo();
			if (inf != null)
				for (int i = 0; i < inf.length; i++)
					if (inf[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
		}
		return connected;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
	
		// Same navigation as the toolbar back button: home with the user id and "temp" = "st".
		case R.id.Back1:
			
			Intent ii=new Intent(withdrawl.this,home.class);
			finish();
			ii.putExtra("userid",user.getText().toString());
			ii.putExtra("temp","st");
			startActivity(ii);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	/**
	 * Downloads the user's current limit from url; ListDrwaer reads the result from jsonResult.
	 */
	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	
	}

	// fills the withdrawal limit field
	public void ListDrwaer() {
		
		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
		try {
			// A failed download leaves "{}", so getJSONArray throws and this catch swallows it
			// silently; the limit field then keeps whatever text the layout gave it.
			JSONObject jsonResponse = new JSONObject(jsonResult);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userwithdrawl");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								
				 // With several rows, each overwrites the field, so the last row wins; an empty
				 // array leaves the field unchanged.
				 amount = jsonChildNode.optString("vchamountlimit");
				
				 limit.setText(amount);
				 
					}

		} catch (JSONException e) {
		}
	}

	// download json data from the server
	private class JsonReadTask extends AsyncTask<String, Void, String> {

		/**
		 * The response travels through jsonResult rather than the return value, so onPostExecute
		 * ignores its parameter.
		 */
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
	
	public void accessWebService1() {
		JsonReadTask1 task = new JsonReadTask1();
		// passes values for the urls string array
		task.execute(new String[] { url1 });
	
	}

	// fills the premium charge amounts
	public void ListDrwaer1() {
		
		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
	try {
			// pay receives intinrminamount and inpay receives intusdminamount. The Update handler
			// uses these as the premium maximums for India and for other countries.
			JSONObject jsonResponse = new JSONObject(jsonResult1);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_premiumcharges");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								
				 dt = jsonChildNode.optString("intinrminamount");
				 dt1 = jsonChildNode.optString("intusdminamount");
				
				
				  	 inpay.setText(dt1);
					 pay.setText(dt);
					}
		  
			} catch (JSONException e) {
	  // Parse failures, including the "{}" left by a failed download, show a short error toast
	  // instead of crashing.
	  Toast.makeText(getApplicationContext(),"Error" + e.toString(), Toast.LENGTH_SHORT).show();
	  }	
	}

	// download json data from the server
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
	}
	
	public void accessWebService2() {
		JsonReadTask2 task = new JsonReadTask2();
		// passes values for the urls string array
		task.execute(new String[] { url2 });
	
	}

	// fills the free limits and builds the earning limit message
	public void ListDrwaer2() {
		
		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
	try {
			JSONObject jsonResponse = new JSONObject(jsonResult2);
			// Besides filling the free limits and minimums, this builds the explanatory message.
			// It relies on actype, county, pay, inpay and date1 already being set by the earlier
			// tasks.
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_eligibilty");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								
				 dt = jsonChildNode.optString("intmaxinrcharge");
				 dt1 = jsonChildNode.optString("intmaxusdcharge");
				 dt2=jsonChildNode.optString("intinramount");
				 dt3=jsonChildNode.optString("intusdamount");
				 
				 
				 	freein.setText(dt);
				 	freeus.setText(dt1);
					txtfreemin.setText(dt2);
					txtfreeusd.setText(dt3);
	
					
					
					 
					 // Four message variants: free or premium, crossed with India (₹ amounts) or
					 // other countries ($ amounts). The premium text adds the end date from date1.
					 String word1 = actype.getText().toString();
					    String answer1 = "Free";  
					    if(answer1.contentEquals(word1)) 
					    {    
					    	  String word = county.getText().toString();
							    String answer = "India";
							    if(answer.contentEquals(word)) 
							    {        

									String rt="₹";
									withtext.setText("As a free member your earning limit is maximum "+rt+" "+freein.getText().toString()+ " you can increase your limit to "+rt+" "+pay.getText().toString()+" by upgrading your membership to premium.");

							    }   
							    else{
							    		withtext.setText("As a free member your earning limit is maximum $ "+freeus.getText().toString()+ " you can increase your limit to $ "+inpay.getText().toString()+" by upgrading your membership to premium.");
									}
					    }   
					    else 
					    {   
					       

				    	  String word = county.getText().toString();
						    String answer = "India";
						    if(answer.contentEquals(word)) 
						    {        

								String rt="₹";
								withtext.setText(
										     "As a Premium member you can earn up to "+rt+" "+pay.getText().toString()+" per week. Don't forget to upgrade your plan on  "+date1.getText().toString());
								

						    }   
						    else{
						    		withtext.setText("As a Premium member you can earn up to $ "+inpay.getText().toString()+" per week. Don't forget to upgrade your plan on  "+date1.getText().toString());
								}
					      

					    }   
						    	
						
						
				
					
					}
		  
			} catch (JSONException e) {
	  Toast.makeText(getApplicationContext(),"Error" + e.toString(), Toast.LENGTH_SHORT).show();
	  }	
	// Runs after the try block even when parsing fails, so the "Please wait" dialog from onCreate
	// is always closed once this last download finishes.
	pDialog.cancel();
	}

	// download json data from the server
	private class JsonReadTask2 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			try {
				NetworkConnect net = new NetworkConnect();

				jsonResult2 = net.httpsPostRequest(params[0]);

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
	}
	
	public void accessWebService3() {
		JsonReadTask3 task = new JsonReadTask3();
		// passes values for the urls string array
		task.execute(new String[] { url3 });
	
	}

	// fills the account type field
	public void ListDrwaer3() {
		
		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonResponse = new JSONObject(jsonResult3);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userregister");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								
				 // This value ends up in actype, which the Update handler and ListDrwaer2 compare
				 // against the exact text "Free".
				 accounttype = jsonChildNode.optString("vchaccounttype");
				
				 actype.setText(accounttype);
				 
					}

		} catch (JSONException e) {
	  Toast.makeText(getApplicationContext(),"Error" + e.toString(), Toast.LENGTH_SHORT).show();
	  }	
	}

	// download json data from the server
	private class JsonReadTask3 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			try {
				NetworkConnect net = new NetworkConnect();

				jsonResult3 = net.httpsPostRequest(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
				jsonResult3 = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		ListDrwaer3();
			
		}
	}
	
	public void accessWebService4() {
		JsonReadTask4 task = new JsonReadTask4();
		// passes values for the urls string array
		task.execute(new String[] { url4 });
	
	}

	// fills the premium end date field
	public void ListDrwaer4() {
		
		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
		try {
			// Fills date1 with the premium end date, which appears only in the premium variant of
			// the message built by ListDrwaer2.
			JSONObject jsonResponse = new JSONObject(jsonResult4);
			JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userpremium");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								
				 dt = jsonChildNode.optString("vchEndDate");
				 date1.setText(dt);
				}

		} catch (JSONException e) {
	  Toast.makeText(getApplicationContext(),"Error" + e.toString(), Toast.LENGTH_SHORT).show();
	  }	
	}

	// download json data from the server
	private class JsonReadTask4 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			try {
				NetworkConnect net = new NetworkConnect();

				jsonResult4 = net.httpsPostRequest(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
				jsonResult4 = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		ListDrwaer4();
			
		}
	}
		
	
	
	/**
	 * Posts the validated limit for the user and reports failure with a toast. The Update handler
	 * starts it only after the amount has passed the minimum and maximum checks.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the shared pDialog reference with a new "Updating amount.." dialog.
			pDialog = new ProgressDialog(withdrawl.this);
			pDialog.setMessage("Updating amount..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {

			String userid=user.getText().toString();
			String amountlimit=limit.getText().toString();
			String status="Weekly";
			// The submitted date is today's date, formatted as day-month-year with dashes.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			String currentDateandTime = sdf.format(new Date());
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid",userid));
			params.add(new BasicNameValuePair("amountlimit",amountlimit));
			// The status sent with every update is always "Weekly".
			params.add(new BasicNameValuePair("status",status));
			params.add(new BasicNameValuePair("date",currentDateandTime));
			
			
			JSONObject json = jsonParser.makeHttpRequest(url_withdrawal_limit,
					"POST", params);

			// Check log cat for JSON response
			Log.d("Create Response", json.toString());

			try {
				// Only success == 1 returns the server's message. Any other value, or a missing
				// key that throws JSONException, falls through to return null.
				int success = json.getInt(TAG_SUCCESS);
				
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					pDialog.cancel();
					return json.getString(TAG_MESSAGE);
				} else {
					pDialog.cancel();
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			pDialog.cancel();
			return null;

	
	}

		@Override
		protected void onPostExecute(String message) {
			// Only failure is reported. On success nothing is shown, and the field stays locked
			// with the button reading "Edit".
			if (message == null) {
				Toast.makeText(withdrawl.this, "Limit not updated, please try again", Toast.LENGTH_LONG).show();
			}
		}

}
}
