/*
 * Registers a new account from a sign-up form. The screen collects country, phone number,
 * password, email, an optional referral code and a terms checkbox, and checks them in a fixed
 * order. When all checks pass, the click handler fills the shared fields concode and macAddress,
 * then starts CreateNewProduct, whose worker reads those fields and posts the form. A success flag
 * of 1 stores a resend timestamp and moves on to the confirm screen through sendSMS; any other
 * flag returns to login with the server's message. A second path runs accessWebService1, then
 * ListDrwaer1, then CreateNewProduct1, which posts the same form as plain fields to the referral
 * address and sets codestatus when refused.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.imageloader.Secure;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class signup extends Activity{
	/**
	 * The base address comes from ServerData.BaseUrl; CreateNewProduct posts the encoded form
	 * here.
	 */
	private static String url_register = ServerData.BaseUrl + "userregister.php";
	/**
	 * Used by CreateNewProduct1; here the package name travels in the query string, while
	 * CreateNewProduct sends it inside the JSON body.
	 */
	private static String url_referral_register = ServerData.BaseUrl + "userreffralregister.php?packagename=com.ixlera.owoodsapp";
	 /**
	  * Key read as an int from each server reply; only the value 1 counts as success.
	  */
	 private static final String TAG_SUCCESS = "success";
	    private static final String TAG_MESSAGE = "message";
	    private ProgressDialog pDialog;
	    Spinner spinner1,spinner2;
	    EditText etxtphoneno,etxtpassword,conpassword,txtemailid;
	    String phonecode;
	    TextView textviewMessage,txtcode,msg,txtrefrlcode;
	    /**
	     * One parser shared by both registration tasks.
	     */
	    JSONParser jsonParser = new JSONParser();
		String macAddress;
			/**
			 * Read by accessWebService and accessWebService1, so they must be assigned before
			 * those methods are called.
			 */
			public String url,url1;
			/**
			 * Raw reply bodies written by JsonReadTask and JsonReadTask1 on their worker threads,
			 * then parsed by ListDrwaer and ListDrwaer1 in onPostExecute.
			 */
			private String jsonResult,jsonResult1;
			/**
			 * Result of checkInternetConnection in onCreate; when false, no form listeners are
			 * attached.
			 */
			boolean status=false;
			/**
			 * Set true by CreateNewProduct1 when the referral server rejects the request;
			 * sendMessage reads it to flag the referral field.
			 */
			boolean codestatus=false;
			Context context;
			/**
			 * Four-digit code, regenerated before each registration attempt and sent as the code
			 * field.
			 */
			int concode;
			CheckBox chekRobot; 
			 /**
			  * onStart and onStop pair EasyTracker's activityStart and activityStop, so the
			  * screen's visible time is reported between the two calls.
			  */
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
	 * Builds the form and wires its listeners. The password check, country picker and both buttons
	 * are set up only when a network is connected, so an offline launch shows a toast and leaves
	 * the form without handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		EasyTracker.getInstance(this);
		chekRobot = (CheckBox) findViewById(R.id.chekRobot);  

		 // The label is HTML, so the anchor becomes a clickable span that CustomLinkMovementMethod
		 // can find.
		 String dec = "I accept the terms and conditions of <a href='https://terms.example/user_terms.php'>terms.example</a> ";
		    chekRobot.setText(Html.fromHtml(dec));
		    chekRobot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 Toast.makeText(signup.this, "onClick", Toast.LENGTH_SHORT).show();  
					
				}
			});
	    // Order matters here: setOnClickListener turns clickability back on, so
	    // setClickable(false) must come after it. That leaves CustomLinkMovementMethod to flip the
	    // box on touches outside the link.
	    chekRobot.setMovementMethod(new CustomLinkMovementMethod());
	    chekRobot.setFocusable(false);
	    chekRobot.setClickable(false);
	    chekRobot.setLongClickable(false);
		spinner1 = (Spinner) findViewById(R.id.spinner1);		
		etxtphoneno = (EditText) findViewById(R.id.etxtphoneno);	
		spinner2 = (Spinner) findViewById(R.id.spinner2);		
		etxtpassword = (EditText) findViewById(R.id.etxtpassword);
		conpassword= (EditText) findViewById(R.id.txtconpassword);
		txtemailid = (EditText) findViewById(R.id.txtemailid);
		textviewMessage = (TextView) findViewById(R.id.textViewmessage);
		txtcode = (TextView) findViewById(R.id.txtcode);
		msg = (TextView) findViewById(R.id.txtmesage);
		txtrefrlcode = (TextView) findViewById(R.id.txtreffrlcode);

		status = checkInternetConnection();
		// Loads the font from assets once and shares the same Typeface across all the fields and
		// buttons below.
		Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/Proxima Nova Semibold.otf");
		etxtphoneno.setTypeface(typeFace);
		etxtpassword.setTypeface(typeFace);
		txtemailid.setTypeface(typeFace);
		conpassword.setTypeface(typeFace);
		textviewMessage.setTypeface(typeFace);
		txtcode.setTypeface(typeFace);
		txtrefrlcode.setTypeface(typeFace);
		chekRobot.setTypeface(typeFace);
		msg.setTypeface(typeFace);
		textviewMessage.setTypeface(typeFace);
		if(status)
	    { 
		etxtpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{              
			public void onFocusChange(View v, boolean hasFocus) {
				
					// Warns only while the password has 1 to 5 characters. For example, "abc" gets
					// the error, but an empty field is left for the save check to report.
					if(etxtpassword.getText().toString().length()>0 && etxtpassword.getText().toString().length()<6)
					{
						
						etxtpassword.setError("minimum 6 character");
					}
			}
		});		
		
	   
	    
		// Looks for the locale's country among the ISO codes. If none matches, pos stays 0 and the
		// spinner shows the first entry, which the save check rejects as no country selected.
		String[] iso_codes = getResources().getStringArray(R.array.country_iso_code);
		int pos =0;
		for(int i =0 ;i < iso_codes.length;i++)
		{
			if(iso_codes[i].equals(getResources().getConfiguration().locale.getCountry()))
			{
				Log.v("iso code", iso_codes[i]);
				pos = i;
				break;
			}
		}
		Log.v("iso code 2",iso_codes[pos]+"  "+getResources().getConfiguration().locale.getCountry());
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.country_array,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		// pos indexes iso_codes but is applied to country_array, so both arrays must list
		// countries in the same order.
		spinner1.setSelection(pos);
		if(spinner1.getSelectedItem().toString()!=null)
		{
			spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					// Shows the dialling code at the same index in country_phone, which must also
					// stay aligned with country_array.
					txtcode.setText(getResources().getStringArray(R.array.country_phone)[arg2]);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {


				}
			});
		}
		Button btnlogin = (Button) findViewById(R.id.btnlogin);
		btnlogin.setTypeface(typeFace);

		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The temp extra tem1 marks arrival from this button, unlike the tem value the
				// tasks send after a failed registration.
				Intent i = new Intent(getApplicationContext(), login.class);
				i.putExtra("temp", "tem1");
				startActivity(i);
			}
		});
		Button btnCreateProduct = (Button) findViewById(R.id.btnsave);
		btnCreateProduct.setTypeface(typeFace);
		btnCreateProduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The checks run in this order, and the first failure stops the chain: device ID,
				// country, empty phone, phone length, empty password, password length, email,
				// terms box, then password match. For example, a 9-digit phone shows the 10-digit
				// error even when the email is also wrong.
				String email = txtemailid.getText().toString();
				String word=etxtpassword.getText().toString();
				String answer=conpassword.getText().toString();
				TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
				String m_deviceId = TelephonyMgr.getDeviceId();
				// A null device ID stops registration here; both tasks read the device ID again
				// and send it as device_id.
				if(m_deviceId==null)
				{
					Toast.makeText(signup.this, "No proper Device Found", Toast.LENGTH_SHORT).show();
				}
				else if(spinner1.getSelectedItemPosition()==0){
					
					Toast.makeText(signup.this, "Please select country", Toast.LENGTH_SHORT).show();
				}
				else if (etxtphoneno.length() == 0) {
					
					etxtphoneno.requestFocus();
					etxtphoneno.setError("FIELD CANNOT BE EMPTY");
				}
				else if (etxtphoneno.length() != 10)
				{
					etxtphoneno.requestFocus();
					etxtphoneno.setError("Phone Number Must be 10 digit");
				}
				else if (etxtpassword.length() == 0) {
				
					etxtpassword.requestFocus();
					etxtpassword.setError("FIELD CANNOT BE EMPTY");
				}
				else if(etxtpassword.getText().toString().length()<6)
				{

					// Unlike the neighbouring checks, this one does not request focus.
					etxtpassword.setError("minimum 6 character");
				}
				else if (!isValidEmail(email)) {

					txtemailid.requestFocus();
					txtemailid.setError("Invalid Email");
				}
				else if (!chekRobot.isChecked())
				{

					Toast.makeText(signup.this, "Please accept the terms and conditions to continue", Toast.LENGTH_SHORT).show();
					
				}
				else if(answer.contentEquals(word))
				{
					// nextInt(8999) yields 0 to 8998, so concode lies between 1000 and 9998; a
					// draw of 0 gives 1000.
					Random r = new SecureRandom();
					concode=r.nextInt(8999) + 1000;
					// getMacAddress must run first because CreateNewProduct reads macAddress when
					// its worker starts.
					getMacAddress();
					new CreateNewProduct().execute();
					
				}
				else
				{
					// Reached only when every earlier check passed but the two password fields
					// differ.
					conpassword.requestFocus();
					conpassword.setError("password not match");
				}
			}
		});
	    }
		else
		{
			Toast.makeText(getApplicationContext(), "You don't have Internet connection",Toast.LENGTH_LONG).show();

		}
	}
	/**
	 * Returns true as soon as any network reports CONNECTED; a missing service or a null list
	 * gives false.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] info = conMgr.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
	private boolean isValidEmail(String email) {
			String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

			Pattern pattern = Pattern.compile(EMAIL_PATTERN);
			Matcher matcher = pattern.matcher(email);
			return matcher.matches();
		}
	/**
	 * Puts an error on the referral code field when codestatus is set; any exception while doing
	 * so becomes a long toast instead.
	 */
	protected void sendMessage()
	{
		try
		{
			if(codestatus)
			{
				TextView txtrefrl = (TextView) findViewById(R.id.txtreffrlcode);
			
				txtrefrl.requestFocus();
				txtrefrl.setError("Invalid code");
				
			}
			
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Invalid code !", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Shows the already-registered dialog, whose OK button opens the login screen; showSimplePopUp
	 * builds the same dialog.
	 */
	public void openButton(View view)
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Message");
        helpBuilder.setMessage("Already registered.");
       
        helpBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getApplicationContext(), login.class);
				startActivity(i);
            }
        });


        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();
		}
	private void tToast(String s) {
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, s, duration);
		toast.show();
	}
	private void showSimplePopUp() {
		 
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Message");
        helpBuilder.setMessage("Already registered.");
       
        helpBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getApplicationContext(), login.class);
				startActivity(i);
            }
        });


        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();
    }
	/**
	 * Hands off to the confirm screen with the phone number, dialling code, the fixed account type
	 * Free and the referral code as extras.
	 */
	protected void sendSMS()
	{
		String phoneNo = etxtphoneno.getText().toString();
		String code=txtcode.getText().toString();
		String s="+"+code+phoneNo;
		 String message = String.valueOf(concode);
	    try{
	        	String phoneNo1 = etxtphoneno.getText().toString();
	    		String code1=txtcode.getText().toString();
	    		String refrl=txtrefrlcode.getText().toString();
	    		 Intent ii=new Intent(signup.this, confirm.class);
				 	// finish() only marks this activity to close, so the extras and startActivity
				 	// below still run.
				 	finish();
	                ii.putExtra("phone", phoneNo1);
	                ii.putExtra("phonecode", code1);
	                ii.putExtra("acstatus", "Free");
	                ii.putExtra("refarl",refrl );
	                startActivity(ii);
	    }
	    catch(Exception e)
	    {
	    	Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
	        e.printStackTrace();
	    }
	   }
	/**
	 * Reads the Wi-Fi MAC into macAddress; when that is null, the fixed explanatory text below is
	 * stored and sent as mac instead.
	 */
	public void getMacAddress() {
		
		WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		macAddress = info.getMacAddress();
		if(macAddress==null)
		{
			macAddress="Device don't have mac address or wi-fi is disabled";
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_signup, menu);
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
	 * Starts JsonReadTask on url; its reply lands in jsonResult, and ListDrwaer consumes it on the
	 * main thread.
	 */
	public void accessWebService()
	{
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	public void ListDrwaer()
	{
		List<Map<String,String>> contactList = new ArrayList<Map<String,String>>();
		try{JSONObject jsonResponse = new JSONObject(jsonResult);
				JSONArray jsonMainNode = jsonResponse.optJSONArray("country");	
			// Each entry of the country array overwrites txtcode, so the last phonecode wins:
			// entries 91 then 1 leave 1 shown. A parse failure shows the exception text in a
			// toast.
			for(int i=0;i<jsonMainNode.length();i++){
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					phonecode= jsonChildNode.optString("phonecode");					
					txtcode.setText(phonecode);			
			 }
			}			
			
			catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}

	public void accessWebService1()
	{
		JsonReadTask1 task = new JsonReadTask1();
		// passes values for the urls string array
		task.execute(new String[] { url1 });
	}

	public void ListDrwaer1()
	{
		List<Map<String,String>> contactList = new ArrayList<Map<String,String>>();
		try{JSONObject jsonResponse = new JSONObject(jsonResult1);
		JSONArray jsonMainNode = jsonResponse.optJSONArray("tbl_userregister");	
		// For every entry in tbl_userregister, a fresh code and MAC are taken and one
		// CreateNewProduct1 task starts. So one entry means one request and an empty array sends
		// none; a JSON error is reported as an invalid code.
		for(int i=0;i<jsonMainNode.length();i++)
		{
			JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
			Random r = new SecureRandom();
    		concode = r.nextInt(8999) + 1000;
		    getMacAddress();
			new CreateNewProduct1().execute();		    
		}
			}			
			
			catch (JSONException e) {
				Toast.makeText(getApplicationContext(), 
						  "Invalid code",
				 
						  Toast.LENGTH_SHORT).show();
			
			}
		}
	/**
	 * Posts the standard registration. onPreExecute shows a cancelable progress dialog;
	 * doInBackground reads the form, device ID and versionCode, packs them into one JSON object,
	 * encodes it with Secure.getEncode and posts it as the single data field.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(signup.this);
			pDialog.setMessage("Creating account..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		protected String doInBackground(String... args) {
			String country = spinner1.getSelectedItem().toString();
			String phoneno = etxtphoneno.getText().toString();
			String accounttype = "Free";
			String password = etxtpassword.getText().toString();
			String emailid = txtemailid.getText().toString();
			String code = String.valueOf(concode);
			String status = "No";
			String mac = macAddress;
			String phonecode =txtcode.getText().toString();
			String pstatus = "Yes";
			String reffralcode=txtrefrlcode.getText().toString();			
			TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String m_deviceId = TelephonyMgr.getDeviceId();
            PackageManager manager = getPackageManager();
		    // Stays 0 if the package lookup fails, so appversion_code is then sent as 0.
		    int version = 0;
            try {
	            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
	            version = info.versionCode;
	          
            } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            }
            // A put that throws keeps the fields added so far, and the request still goes out.
            JSONObject jsonob=new JSONObject();
    		try {
    			jsonob.put("country", country);
    			jsonob.put("phoneno", phoneno);
    			jsonob.put("accounttype", accounttype);
    			jsonob.put("password", password);
    			jsonob.put("emailid", emailid);
    			jsonob.put("code", code);
    			jsonob.put("status", status);
    			jsonob.put("mac", mac);
    			jsonob.put("phonecode", phonecode);
    			jsonob.put("pstatus", pstatus);
    			jsonob.put("reffralcode", reffralcode);						
    			jsonob.put("appversion_code", version+"");	
    			jsonob.put("device_id", m_deviceId);
    			jsonob.put("packagename", "com.ixlera.owoodsapp");
    		} catch (JSONException e) {    			
    			e.printStackTrace();
    		}    		
    		Secure crpt=new Secure();
    		// json starts empty, so if encoding or the request throws, the getInt below fails with
    		// JSONException and the task returns null.
    		JSONObject json = new JSONObject();
    		try {
    			String st=crpt.getEncode(jsonob.toString());  
    			
                List<NameValuePair> params = new ArrayList<NameValuePair>();                			
    			params.add(new BasicNameValuePair("data", st));
    			 json = jsonParser.makeHttpRequest(url_register, "POST", params);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}   
    		String id;
            try {
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.d("Successfully Login!", json.toString());
                    pDialog.cancel();
                    SharedPreferences.Editor shaa= PreferenceManager.getDefaultSharedPreferences(signup.this).edit();
                     // resendTime records when this code was issued, taken from
                     // Utils.getCurrentTime.
                     shaa.putLong("resendTime", Utils.getCurrentTime());
                     shaa.commit();
                    sendSMS();
                   
                    finish();
                    id = json.getString(TAG_MESSAGE);
                } else {
                	// Any value other than 1 finishes this screen and opens login with temp set to
                	// tem and the server message as msg.
                	pDialog.cancel();
                	Intent i = new Intent(getApplicationContext(), login.class);
                	finish();
    				i.putExtra("temp", "tem");
    				i.putExtra("msg",json.getString(TAG_MESSAGE));
    				startActivity(i);
                   
                   
                    id = json.getString(TAG_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply missing the success or message key ends here with a null result.
                id = null;
                pDialog.cancel();
            }
            return id;
        }

     	
	}
	
	/**
	 * Referral variant of CreateNewProduct. It sends the same form values and code as plain
	 * name-value pairs to the referral address, without the app version, without the encoding step
	 * and without storing resendTime.
	 */
	class CreateNewProduct1 extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(signup.this);
			pDialog.setMessage("Creating account..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		protected String doInBackground(String... args) {
			String country = spinner1.getSelectedItem().toString();
			String phoneno = etxtphoneno.getText().toString();
			String accounttype = "Free";
			String password = etxtpassword.getText().toString();
			String emailid = txtemailid.getText().toString();
			String code = String.valueOf(concode);
			String status = "No";
			String mac = macAddress;
			String phonecode =txtcode.getText().toString();
			String pstatus = "Yes";
			String reffralcode=txtrefrlcode.getText().toString();			
			TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String m_deviceId = TelephonyMgr.getDeviceId();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("country", country));
			params.add(new BasicNameValuePair("phoneno", phoneno));
			params.add(new BasicNameValuePair("accounttype", accounttype));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("emailid", emailid));
			params.add(new BasicNameValuePair("code", code));
			params.add(new BasicNameValuePair("status", status));
			params.add(new BasicNameValuePair("mac", mac));
			params.add(new BasicNameValuePair("phonecode", phonecode));
			params.add(new BasicNameValuePair("pstatus", pstatus));
			params.add(new BasicNameValuePair("reffralcode", reffralcode));			
			params.add(new BasicNameValuePair("device_id", m_deviceId));
			// only the parameter count is logged, the values hold the password
			Log.v("para", params.size()+" data");
    		JSONObject json = jsonParser.makeHttpRequest( url_referral_register, "POST", params);
    		Log.d("Create Response", json.toString());
    		String id;
            try {
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.d("Successfully Login!", json.toString());
                    sendSMS();
                  
                    finish();
                   id = json.getString(TAG_MESSAGE);
                } else {
                	// codestatus is set before leaving so that sendMessage can flag the referral
                	// code.
                	codestatus=true;
                	
                	Intent i = new Intent(getApplicationContext(), login.class);
                	finish();
    				i.putExtra("temp", "tem");
    				i.putExtra("msg",json.getString(TAG_MESSAGE));
    				startActivity(i);
                	pDialog.cancel();
                
                    id = json.getString(TAG_MESSAGE);
              }
            } catch (JSONException e) {
                e.printStackTrace();
                pDialog.cancel();
                id = null;
            }
            return id;
        }
	}
	/**
	 * Lets the link in the checkbox label work while the box itself is not clickable.
	 */
	public class CustomLinkMovementMethod extends LinkMovementMethod {
	  @Override
	  public boolean onTouchEvent(TextView textView, Spannable buffer,
	      MotionEvent event) {
	    boolean result = false;
	    int action = event.getAction();

	    // Only DOWN and UP are handled; any other action returns false untouched.
	    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
	      int x = (int) event.getX();
	      int y = (int) event.getY();

	      // Converts the touch to text coordinates. A view x of 50 with 10 left padding and no
	      // scroll gives 40, which then picks the character offset on that line.
	      x -= textView.getTotalPaddingLeft();
	      y -= textView.getTotalPaddingTop();

	      x += textView.getScrollX();
	      y += textView.getScrollY();

	      Layout layout = textView.getLayout();
	      int line = layout.getLineForVertical(y);
	      int off = layout.getOffsetForHorizontal(line, x);

	      if (textView.getText() instanceof Spannable) {
	        Spannable spannable = (Spannable) textView.getText();
	        ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

	        // A touch over the link highlights it on DOWN and follows it on UP, and in both cases
	        // the event is consumed.
	        if (link.length != 0) {
	          if (action == MotionEvent.ACTION_UP) {
	            link[0].onClick(textView);
	          } else {
	            Selection.setSelection(spannable, spannable.getSpanStart(link[0]),
	                spannable.getSpanEnd(link[0]));
	          }
	          result = true;
	        } else {
	          // a touch outside the link toggles the checkbox
	          boolean flag = chekRobot.isChecked();
	          chekRobot.setChecked(flag?false:true);  
	          Selection.removeSelection(spannable);
	        }
	      }
	    }

	    // Stays false for touches outside the link, so those events are not consumed.
	    return result;
	  }
	}
	class sendLiveAsnc extends AsyncTask<String, String, String> {
		
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			
		}
		protected String doInBackground(String... args) {
			
			return null;
	
			
		}
	}
	
	// make Http call to get the result
		private class JsonReadTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
			
				// Stores the reply in jsonResult; on an exception the field keeps its previous
				// value, and ListDrwaer still runs.
				try {
					
					NetworkConnect net= new NetworkConnect();
					jsonResult=net.httpsPostRequest(params[0]);
				
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * onPostExecute runs on the main thread, so ListDrwaer can update txtcode there.
			 */
			@Override
			protected void onPostExecute(String result) {
				
				ListDrwaer();
			}
		}
		private class JsonReadTask1 extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
			
				try {
					
					NetworkConnect net= new NetworkConnect();
					// Stores the reply in jsonResult1, with the same behaviour on failure as
					// JsonReadTask.
					jsonResult1=net.httpsPostRequest(params[0]);
				
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * Hands the reply to ListDrwaer1, which may start one CreateNewProduct1 task per
			 * entry.
			 */
			@Override
			protected void onPostExecute(String result) {
				
				ListDrwaer1();
			}
		}
		
	}
