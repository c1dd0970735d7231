/*
 * Loads a user's recharge history from the server and shows it in a pull-to-refresh list. onCreate
 * takes the user id from the launching Intent, shows a progress dialog and, when a connected
 * network is found, builds url8 and calls accessWebService8. JsonReadTask8 fetches the response
 * into jsonResult8 off the UI thread, then ListDrwaer8 parses it on the UI thread, appends
 * Product5 rows to products5, binds the adapter and stops both the dialog and the refresh spinner.
 * Swiping down clears products5 and repeats the same fetch-and-parse path.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class rechargehis extends Activity {
	JSONParser jsonParser = new JSONParser();
	  TextView txtamount,country,curnamount,user,curr11;
	  private String jsonResult1;
	  private String jsonResult8;
	private String url1;
	private String url8;
	ListView lvProducts5 ;
	/**
	 * Shared by every load: ListDrwaer8 only appends to it, so the refresh listener must clear it
	 * first or old rows would show twice.
	 */
	List products5 ;
	private SwipeRefreshLayout swipeContainer;
	 /**
	  * id3, title3, adminid3, des3 and image3 are overwritten for each parsed row, so after a load
	  * they hold the last row's values.
	  */
	 String  cunty,path3,image1,title3,adminid3,des3,image3,id3,uid3;
	String country13,pendingdate;
	 Button btnAddBank;
	 boolean status=false;
	 private EasyTracker easyTracker = null;
	 @Override
		public void onStart() {
			super.onStart();

			// Paired with activityStop in onStop so analytics counts only the time this screen is
			// visible.
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.activityStart(this);
		}
		@Override
		public void onStop() {
			super.onStop();

			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.activityStop(this);
		}
		private ProgressDialog pDialog;
		   @Override
		protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_rechargehis);
		    EasyTracker.getInstance(this);

		     user=(TextView) findViewById(R.id.txtuserid);
		     EasyTracker.getInstance(this);

		     country=(TextView) findViewById(R.id.txtcountry);
		         TextView tv_title = (TextView) findViewById(R.id.tv_title);
				  Typeface plainFont = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf");
				  tv_title.setTypeface(plainFont);
				  TextView tv_title1 = (TextView) findViewById(R.id.txtPhone);
				  Typeface plainFont1 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
				  tv_title1.setTypeface(plainFont1);
				  TextView tv_title2 = (TextView) findViewById(R.id.txtAMT);
				  Typeface plainFont2 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
				  tv_title2.setTypeface(plainFont2);
				  TextView tv_title3 = (TextView) findViewById(R.id.txtDate);
				  Typeface plainFont3 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
				  tv_title3.setTypeface(plainFont3);
				  TextView tv_title4 = (TextView) findViewById(R.id.txtStatus);
				  Typeface plainFont4 = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
				  tv_title4.setTypeface(plainFont4);

				    Intent i=getIntent();
					   
					    // The user text view is the single store for this id; the URL and the back
					    // button's extra both read it back from there.
					    String userid=i.getStringExtra("userid");
					   user.setText(userid);
					    

		    // The dialog is shown before the connectivity check, so the offline branch below has
		    // to dismiss it itself.
		    pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
	      		products5 = new ArrayList();
	      	
	    		status=checkInternetConnection();
	      		if(status){
	      		 	ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
			        imv_slide.setOnClickListener(new   View.OnClickListener()
			        {
			        	public void onClick(   View v   ) {      
			        		Intent ii = new Intent(rechargehis.this, home.class);
			        	    // finish() only marks the activity to close, so the extras and
			        	    // startActivity below still run.
			        	    finish();
							ii.putExtra("userid", user.getText().toString());
							ii.putExtra("temp", "st");
							startActivity(ii);


			        	}      
			        });
	        // The request is built from the user id text, so that view must be filled in before
	        // this line.
	        url8=ServerData.BaseUrl+"usergetrecharehis.php?packagename=com.ixlera.owoodsapp&currency="+user.getText().toString();
			accessWebService8();
			
			swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer6);
			        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			            @Override
			            public void onRefresh() {
			                // Clearing first makes a refresh replace the list rather than extend
			                // it.
			                products5.clear();
			                url8=ServerData.BaseUrl+"usergetrecharehis.php?packagename=com.ixlera.owoodsapp&currency="+user.getText().toString();
			                accessWebService8();
			            }
			        });
			 
			        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
			                android.R.color.holo_green_light,
			                android.R.color.holo_orange_light,
			                android.R.color.holo_red_light);
	      		}else{
	      			pDialog.dismiss();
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
	// AsyncTask
		private class JsonReadTask8 extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				try {
					
					NetworkConnect net = new NetworkConnect();
					// The body is kept in the jsonResult8 field rather than returned;
					// onPostExecute ignores its argument and ListDrwaer8 reads the field.
					jsonResult8 = net.httpsPostRequest(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure leaves "{}", which has no "tbl_recharge" array, so parsing
					// throws JSONException and the "No recharge history" toast appears.
					jsonResult8 = "{}";
				}
				return null;
			}

			
			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread, which is why parsing and view updates can happen here.
				ListDrwaer8();
			
			}

		}

		/**
		 * Starts loading the recharge history from url8
		 */
		public void accessWebService8() {
			// A new task is made for every call because an AsyncTask instance can be executed only
			// once.
			JsonReadTask8 task = new JsonReadTask8();
			// passes values for the urls array
			task.execute(new String[] { url8 });
		}

		/**
		 * JSON - PARSER
		 */
		public void  ListDrwaer8() {

			List li = new ArrayList();
			
			try {
				JSONObject jsonResponse = new JSONObject(jsonResult8);
				JSONArray jsonMainNode = jsonResponse
						.getJSONArray("tbl_recharge");

				// Each array element becomes one Product5 built from id, service, amount, date and
				// status; optString gives "" for a missing key rather than failing.
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					 id3= jsonChildNode.optString("intrechargeid");
			    	 title3 = jsonChildNode.optString("vchservice");
					
					 adminid3 = jsonChildNode.optString("vchamount");
					
					 des3 = jsonChildNode.optString("vchdate");
					
					 image3 = jsonChildNode.optString("vchtxnstaus");
					 products5.add(new Product5(id3,title3, adminid3, des3,image3));
					
				
				}
				lvProducts5 = (ListView) findViewById(R.id.listView5);

	             // A fresh adapter is set over the whole products5 list on every load, which
	             // redraws the list.
	             lvProducts5.setAdapter(new ProductListAdapterSimple5(this,products5));
			
			} catch (JSONException e) {
				// A missing array or malformed text lands here; any rows already in products5 are
				// left unchanged.
				Toast.makeText(getApplicationContext(),
        				"Message "+" No recharge history", Toast.LENGTH_SHORT).show();
			}
			 // Placed after the try/catch so the dialog and the refresh spinner stop on both
			 // success and failure.
			 pDialog.dismiss();
             pDialog.cancel();
             swipeContainer.setRefreshing(false);
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_rechargehis, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle action bar item clicks here.
			int id = item.getItemId();
			// The settings item is consumed with no action.
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}
