/*
 * Lets a user set a new password for the phone number passed in the launching intent, then looks
 * up that user's id and opens the home screen. onCreate checks connectivity once and, only if
 * connected, wires the listeners. Save validates the input and runs AttemptLogin, which POSTs the
 * password and phone number. On success it rewrites the url field and starts JsonReadTask, whose
 * result lands in jsonResult and is parsed by ListDrwaer. ListDrwaer stores the id in shared
 * preferences and launches home. The url and jsonResult fields are the state handed between these
 * tasks.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
public class changepassword extends Activity {
	TextView phoneno1;
	EditText newpassword, confirpass;
	Button btnsave;
	/**
	 * Set once in onCreate; when false no listeners are attached, so the Save button and
	 * show-password checkbox do nothing for the life of the activity.
	 */
	boolean status=false;
	// Progress Dialog
	private ProgressDialog pDialog;
	CheckBox mCbShowPwd;
	JSONParser jsonParser = new JSONParser();

	// url to change the user's password
	private static final String CHANGE_PASSWORD_URL = ServerData.BaseUrl
			+ "userchangepassword.php?packagename=com.ixlera.owoodsapp";
	// JSON element ids from repsonse of php script
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	/**
	 * Raw response written by JsonReadTask and read by ListDrwaer on the UI thread; it is never
	 * passed as a task result.
	 */
	private String jsonResult;
	 String intuserid;
	 /**
	  * The initial value is replaced with a phone-specific query in AttemptLogin before
	  * accessWebService reads it, since the field is read at call time.
	  */
	 private String url = ServerData.BaseUrl
			+ "usergetid.php?userid=1&packagename=com.ixlera.owoodsapp";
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
		setContentView(R.layout.activity_changepassword);
		EasyTracker.getInstance(this);
		newpassword= (EditText) findViewById(R.id.txtnewpass1);
		confirpass= (EditText) findViewById(R.id.txtcomrpass);
		phoneno1= (TextView) findViewById(R.id.txtphone);
		newpassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		confirpass.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
		Intent i = getIntent();
		String m = i.getStringExtra("phoneno");
		phoneno1.setText(m);
		btnsave = (Button)findViewById(R.id.btnFinish);
		btnsave.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf"));
		status=checkInternetConnection();
		mCbShowPwd=(CheckBox)findViewById(R.id.checkshow);
		mCbShowPwd.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova regular.ttf"));
		
		if(status)
		{
			// Flags only lengths 1 to 5 when focus changes; an empty field is left for the Save
			// handler to report.
			newpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	 			
	 	        public void onFocusChange(View v, boolean hasFocus) {
	 	            
	 	            if(newpassword.getText().toString().length () > 0 && newpassword.getText().toString().length() < 6) { 
	 	                newpassword.setError("minimum 6 character"); } 
	 	    }
	 		});

			// Checked swaps both fields to HideReturnsTransformationMethod so the text shows
			// plainly; unchecked restores masking.
			mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					//if true, your checkbox is checked,
					//else it is false
					if(!isChecked){
						newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
						confirpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}else{
						newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						confirpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}

				}
			});
			btnsave.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View view) {
					String relanswer = newpassword.getText().toString();
					String con=confirpass.getText().toString();
					

					// These empty checks do not return, so the length and match checks below still
					// run and may replace the error or focus they set.
					if (newpassword.length() == 0) {
						newpassword.requestFocus();
						newpassword.setError("FIELD CANNOT BE EMPTY");
					}
					if (confirpass.length() == 0) {
						confirpass.requestFocus();
						confirpass.setError("FIELD CANNOT BE EMPTY");
					}
					
					// Only one branch runs. For example, "abc" stops at the length error with no
					// request. "abcdef" with confirmation "abcdeg" gets the mismatch error.
					// Matching six-or-more-character values start AttemptLogin. An empty
					// confirmation with a valid new password also lands in the mismatch branch.
					if (newpassword.getText().toString().length () < 6) { 
		 	                newpassword.setError("minimum 6 character"); } 
					
					else if(con.contentEquals(relanswer)){
					new AttemptLogin().execute();
					}else{
						
						confirpass.requestFocus();
						confirpass.setError("password not match");
					}

				}
			});	
		}
		else
		{
			Toast.makeText(getApplicationContext(), "You don't have Internet connection", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the service is
	 * missing or reports no networks.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager con_manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (con_manager != null)

		{
			NetworkInfo[] inf = con_manager.getAllNetworkInfo();

			if (inf != null)

				for (int i = 0; i < inf.length; i++) {

					if (inf[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;

					}

				}

		}

		return false;

	}

	/**
	 * Starts the read task with the current url value. It is called from AttemptLogin's background
	 * work, so the url must already be set.
	 */
	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}
public void ListDrwaer()
 {
  new ArrayList<>();
  try
  {
   // Expects an object holding a "tbl_userregister" array. The "{}" fallback has no such array, so
   // it throws and shows the Error toast instead of navigating.
   JSONObject jsonResponse = new JSONObject(jsonResult);
   JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userregister");
                
   // Every element stores its id and starts home, so with several rows the last id remains in
   // preferences. An empty array does nothing and leaves this screen open.
   for (int i = 0; i < jsonMainNode.length(); i++) 
   {
    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
    intuserid= jsonChildNode.optString("intuserid");
     	SharedPreferences settings = getSharedPreferences("MyPreferencesFileName",
	    		Context.MODE_PRIVATE); 
	    SharedPreferences.Editor preferencesEditor = settings.edit();
	    preferencesEditor.putString("UID",intuserid);
	    preferencesEditor.commit();
	    Intent ii = new Intent(changepassword.this,home.class);
		// finish is called before the intent is fully built. The activity still closes only after
		// the current callback returns, so the extras and startActivity below still take effect.
		finish();
		ii.putExtra("userid", intuserid);
		ii.putExtra("temp", "st");
		startActivity(ii);
   }
   
  }catch(JSONException e)
  {
   Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
  }
 }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_changepassword, menu);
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
	 * Sends the password change. Despite its name, this is not a sign-in step.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {
		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(changepassword.this);
			pDialog.setMessage("Checking...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Stays null when the response lacks the expected keys, and onPostExecute then shows
			// no message.
			String ans = null;
			String password = newpassword.getText().toString();
			String phoneno = phoneno1.getText().toString();

			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("password", password));
				params.add(new BasicNameValuePair("phoneno", phoneno));

				Log.d("request!", "starting");
				// sending the new password by POST request
				JSONObject json = jsonParser.makeHttpRequest(CHANGE_PASSWORD_URL, "POST",
						params);

				// check your log for json response
				Log.d("Login attempt", json.toString());

				// json success tag
				 int success = json.getInt(TAG_SUCCESS);
				// Only success == 1 triggers the id lookup. Any other value just returns the
				// server's message.
				if ( success == 1) {
					Log.d("Successfully Login!", json.toString());
					 // Rebuilt with the phone number so that usergetid.php resolves this user
					 // rather than the default userid=1 query.
					 url = ServerData.BaseUrl
								+ "usergetid.php?packagename=com.ixlera.owoodsapp"+"&phoneno="+phoneno;
					 accessWebService();
					 ans = json.getString(TAG_MESSAGE);

				} else {
					 ans = json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return ans;

		}

		
		 protected void onPostExecute(String ans) {
			 // Assumes onPreExecute created pDialog, which the task lifecycle guarantees for this
			 // instance.
			 pDialog.dismiss();
			 if (ans != null) {
				 Toast.makeText(changepassword.this, ans, Toast.LENGTH_LONG).show();
			 }
		 }

	}
	/**
	 * Fetches params[0] through NetworkConnect and leaves the body in jsonResult. It returns null
	 * because the result travels through the field.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		  @Override
		  protected String doInBackground(String... params) {
		   try
		   {
		    NetworkConnect obj = new NetworkConnect();
		    jsonResult = obj.httpsPostRequest(params[0]);
		   } catch (Exception e)
		   {
			   e.printStackTrace();
			   // Substitutes an empty object so that ListDrwaer still runs and reports the failure
			   // through its JSONException toast.
			   jsonResult = "{}";
		   }
		   return null;
		  }
		  @Override
		  protected void onPostExecute(String result) {
		   ListDrwaer();
		  } 
		 }


}
