/*
 * Runs a paid-account signup screen: it checks the form, then posts the new account to the
 * server's registration endpoint on a background task. The register button's handler stores a
 * four-digit confirmation code and the device MAC in fields before it starts CreateNewProduct,
 * which reads them. On success sendSMS opens the confirm screen; any other reply opens the login
 * screen with the server's message. A second path chains JsonReadTask1, ListDrwaer1 and
 * CreateNewProduct1 to register a free account with plain form parameters, and JsonReadTask with
 * ListDrwaer can fill the dialing code from a server lookup.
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
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class signuppaid extends Activity {
	/**
	 * Shared by CreateNewProduct and CreateNewProduct1; each task makes a new dialog in
	 * onPreExecute and cancels it when the server reply is handled.
	 */
	private ProgressDialog pDialog;

	/**
	 * Endpoints fetched by accessWebService and accessWebService1; both must be set before those
	 * methods are called.
	 */
	public String url, url1;
	Spinner spinner1;
	EditText etxtphoneno, etxtpassword, txtemailid, conpassword;
	TextView textviewMessage, txtcode, txtrefrlcode;
	/**
	 * Confirmation code in the range 1000 to 9998, written just before a registration task starts
	 * and read by that task and by sendSMS.
	 */
	int concode;
	JSONParser jsonParser = new JSONParser();

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	/**
	 * Both registration tasks post here; the package name travels in the query string as well as
	 * in the body.
	 */
	private static String url_register = ServerData.BaseUrl + "userregister.php?packagename=com.ixlera.owoodsapp";

	String phonecode;
	/**
	 * Raw replies written by the read tasks on their worker threads and parsed later in
	 * onPostExecute on the UI thread.
	 */
	private String jsonResult, jsonResult1;
	String macAddress;
	CheckBox chekRobot;

	/**
	 * Starts analytics tracking for this screen; onStop ends it, so the two calls stay paired.
	 */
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

	boolean status = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signuppaid);

		EasyTracker.getInstance(this);

		chekRobot = (CheckBox) findViewById(R.id.chekRobot);
		// The HTML link becomes a ClickableSpan, which CustomLinkMovementMethod finds by its
		// character offset.
		String dec = "I accept the terms and conditions of <a href='https://terms.example/user_terms.php'>terms.example</a> ";
		chekRobot.setText(Html.fromHtml(dec));
		chekRobot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(signuppaid.this, "onClick", Toast.LENGTH_SHORT)
						.show();
			}
		});
		chekRobot.setMovementMethod(new CustomLinkMovementMethod());
		// These run after setOnClickListener, which makes the view clickable again, so the order
		// matters: the checkbox's own click handling stays off and CustomLinkMovementMethod
		// decides what a touch does.
		chekRobot.setFocusable(false);
		chekRobot.setClickable(false);
		chekRobot.setLongClickable(false);

		spinner1 = (Spinner) findViewById(R.id.spinner1);// country name
		etxtphoneno = (EditText) findViewById(R.id.etxtphoneno);
		etxtpassword = (EditText) findViewById(R.id.etxtpassword);
		conpassword = (EditText) findViewById(R.id.txtconpassword);
		txtemailid = (EditText) findViewById(R.id.txtemailid);
		textviewMessage = (TextView) findViewById(R.id.textViewmessage);
		txtcode = (TextView) findViewById(R.id.txtcode);
		txtrefrlcode = (TextView) findViewById(R.id.txtreffrlcode);

		etxtphoneno.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		etxtpassword.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		txtemailid.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		conpassword.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		textviewMessage.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		txtcode.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		txtrefrlcode.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));
		chekRobot.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Semibold.otf"));

		// All listeners are wired only when some network is connected; otherwise the form shows a
		// toast and nothing responds.
		status = checkInternetConnection();
		if (status) {

			etxtpassword
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Warns only when the field holds 1 to 5 characters, so leaving it
							// empty shows no error.
							if (etxtpassword.getText().toString().length() > 0
									&& etxtpassword.getText().toString()
											.length() < 6) {
								etxtpassword
										.setError("minimum 6 character");
							}

						}
					});
			String[] iso_codes = getResources().getStringArray(
					R.array.country_iso_code);
			// Looks for the device locale's country among the ISO codes, logs the first match and
			// stops.
			for (int i = 0; i < iso_codes.length; i++) {
				if (iso_codes[i].equals(getResources().getConfiguration().locale
						.getCountry())) {
					Log.v("iso code", iso_codes[i]);
					break;
				}
			}
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this, R.array.country_array,
							android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);

			if (spinner1.getSelectedItem().toString() != null) {

				// A spinner reports its first selection, position 0, once laid out, so txtcode is
				// filled even before the user picks a country.
				spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// country_phone must stay parallel to country_array, because the spinner
						// position indexes it directly.
						txtcode.setText(getResources().getStringArray(
								R.array.country_phone)[arg2]);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			Button btnlogin = (Button) findViewById(R.id.btnlogin);
			btnlogin.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Proxima Nova Semibold.otf"));
			btnlogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(getApplicationContext(), login.class);

					i.putExtra("temp", "tem1");
					startActivity(i);

				}
			});

			Button btnCreateProduct = (Button) findViewById(R.id.btnsave);
			btnCreateProduct.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Proxima Nova Bold.otf"));
			btnCreateProduct.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String email = txtemailid.getText().toString();
					String word = etxtpassword.getText().toString();
					String answer = conpassword.getText().toString();
					TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					String m_deviceId = TelephonyMgr.getDeviceId();
					if (m_deviceId == null) {
						Toast.makeText(signuppaid.this, "No proper Device Found",
								Toast.LENGTH_SHORT).show();
					}
					else if (spinner1.getSelectedItemPosition() == 0) {
						Toast.makeText(signuppaid.this, "Please select country",
								Toast.LENGTH_SHORT).show();

					} else if (etxtphoneno.length() == 0) {
						etxtphoneno.requestFocus();
						etxtphoneno.setError("FIELD CANNOT BE EMPTY");
					} else if (etxtphoneno.length() != 10) {
						etxtphoneno.requestFocus();
						etxtphoneno.setError("Phone Number Must be 10 digit");
					}

					else if (etxtpassword.length() == 0) {
						etxtpassword.requestFocus();
						etxtpassword.setError("FIELD CANNOT BE EMPTY");
					} else if (etxtpassword.getText().toString().length() < 6) {
						etxtpassword.setError("minimum 6 character");
					}

					else if (!isValidEmail(email)) {
						txtemailid.requestFocus();
						txtemailid.setError("Invalid Email");
					}

					else if (!chekRobot.isChecked()) {
						Toast.makeText(signuppaid.this,
								"Please accept the terms and conditions to continue",
								Toast.LENGTH_SHORT).show();
					} else if (answer.contentEquals(word)) {
						Random r = new SecureRandom();
						// nextInt(8999) returns 0 to 8998, so the code is 1000 to 9998; for
						// example, 4321 gives 5321.
						concode = r.nextInt(8999) + 1000;
						// Must run before execute, because doInBackground reads macAddress.
						getMacAddress();
						new CreateNewProduct().execute();


					} else {
						conpassword.requestFocus();
						conpassword.setError("password not match");
					}
				}
			});

		} else
			Toast.makeText(getApplicationContext(),
					"You don't have Internet connection", Toast.LENGTH_LONG).show();

	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the manager or its
	 * network list is null.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager con_manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (con_manager != null) {
			NetworkInfo[] inf = con_manager.getAllNetworkInfo();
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

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Paid registration: builds a JSON object of the form fields, encodes it with Secure.getEncode
	 * and posts it as the single "data" parameter.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(signuppaid.this);
			pDialog.setMessage("Creating account..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String result = null;
			String country = spinner1.getSelectedItem().toString();
			String phoneno = etxtphoneno.getText().toString();
			// Account type "Premium" with pstatus "No" sets this task apart from
			// CreateNewProduct1, which sends "Free" with "Yes".
			String accounttype = "Premium";
			String password = etxtpassword.getText().toString();
			String emailid = txtemailid.getText().toString();
			String code = String.valueOf(concode);
			String status = "No";
			String mac = macAddress;
			String phonecode = txtcode.getText().toString();
			String pstatus = "No";
			String reffralcode = txtrefrlcode.getText().toString();
			// Stays 0 if the package lookup fails.
			int versionCode = 0;

			TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String m_deviceId = TelephonyMgr.getDeviceId();

			PackageManager manager = getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
				versionCode = info.versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			JSONObject jsonob = new JSONObject();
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
				jsonob.put("appversion_code", versionCode + "");
				jsonob.put("device_id", m_deviceId);
				jsonob.put("packagename", "com.ixlera.owoodsapp");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Secure crpt = new Secure();
			JSONObject json = new JSONObject();
			try {

				String st = crpt.getEncode(jsonob.toString());

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", st));
				// getting JSON Object
				json = jsonParser.makeHttpRequest(url_register, "POST",
						params);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// check for success tag
			try {
				// If the request threw, json is still the empty object made above, so getInt
				// throws JSONException; the catch then only cancels the dialog and the task
				// returns null.
				int success = json.getInt(TAG_SUCCESS);
				// Success hands over to sendSMS; any other value sends the user to login with
				// extra "temp" set to "tem" and the server message in "msg".
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					pDialog.cancel();

					sendSMS();
					finish();
					result = json.getString(TAG_MESSAGE);
				} else {
					pDialog.cancel();
					Intent i = new Intent(getApplicationContext(), login.class);

					finish();
					i.putExtra("temp", "tem");
					i.putExtra("msg", json.getString(TAG_MESSAGE));
					startActivity(i);
					result = json.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				pDialog.cancel();
			}
			return result;

		}

	}

	/**
	 * Closes this screen and opens confirm, passing the phone number, dialing code, referral code
	 * and "Premium" as the account status. A failure while doing this shows a toast and nothing
	 * else.
	 */
	protected void sendSMS() {
		String phoneNo = etxtphoneno.getText().toString();
		String code = txtcode.getText().toString();
		String phonenno;

		phonenno = code + phoneNo;
		String massage = String.valueOf(concode);

		try {
			String phoneNo1 = etxtphoneno.getText().toString();
			String code1 = txtcode.getText().toString();
			String reffralcode = txtrefrlcode.getText().toString();
			Intent ii = new Intent(signuppaid.this, confirm.class);

			finish();
			ii.putExtra("phone", phoneNo1);
			ii.putExtra("phonecode", code1);
			ii.putExtra("acstatus", "Premium");
			ii.putExtra("refarl", reffralcode);
			startActivity(ii);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to a descriptive sentence when no MAC is reported, so the "mac" field sent to the
	 * server is never null.
	 */
	public void getMacAddress() {
		WifiManager manager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		macAddress = info.getMacAddress();
		if (macAddress == null) {
			macAddress = "Device don't have mac address or wi-fi is disabled";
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
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	/**
	 * Sets txtcode from each "phonecode" in the "country" array; with several entries the last one
	 * wins.
	 */
	public void ListDrwaer() {
		List<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();

		try {
			JSONObject jsonResponse = new JSONObject(jsonResult);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("country");
			// Reads jsonResult, so it only has meaningful data after JsonReadTask has finished,
			// which is why onPostExecute calls it.
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

				phonecode = jsonChildNode.optString("phonecode");

				txtcode.setText(phonecode);

			}

		}

		catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	private class JsonReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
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

	/**
	 * For every entry in "tbl_userregister", makes a new confirmation code, refreshes macAddress
	 * and starts a CreateNewProduct1. Several entries start several registrations, each
	 * overwriting concode.
	 */
	public void ListDrwaer1() {
		List<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();

		try {
			JSONObject jsonResponse = new JSONObject(jsonResult1);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("tbl_userregister");
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

				Random r = new SecureRandom();
				concode = r.nextInt(8999) + 1000;
				getMacAddress();
				new CreateNewProduct1().execute();

			}

		}

		catch (JSONException e) {
			// Any parse failure of the reply is reported to the user as an invalid code.
			Toast.makeText(getApplicationContext(), "Invalid code", Toast.LENGTH_SHORT).show();
		}

	}

	private class JsonReadTask1 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult1 = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			ListDrwaer1();
		}
	}

	/**
	 * Free registration: posts each form field as its own plain parameter, with no encoding step.
	 */
	class CreateNewProduct1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(signuppaid.this);
			pDialog.setMessage("Creating account..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String result = null;
			String country = spinner1.getSelectedItem().toString();
			String phoneno = etxtphoneno.getText().toString();
			String accounttype = "Free";
			String password = etxtpassword.getText().toString();
			String emailid = txtemailid.getText().toString();
			String code = String.valueOf(concode);
			String status = "No";
			String mac = macAddress;
			String phonecode = txtcode.getText().toString();
			String pstatus = "Yes";
			String reffralcode = txtrefrlcode.getText().toString();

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
			// This request has no exception guard of its own, unlike the encoded path in
			// CreateNewProduct.
			JSONObject json = jsonParser.makeHttpRequest(url_register,
					"POST", params);

			// check log cat for response
			Log.d("Create Response", json.toString());

			// check for success tag
			try {
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					// On success records the current time as "resendTime" in default preferences
					// before opening the confirm screen.
					SharedPreferences.Editor shaa = PreferenceManager.getDefaultSharedPreferences(signuppaid.this).edit();
					shaa.putLong("resendTime", Utils.getCurrentTime());
					shaa.commit();
					sendSMS();
					finish();
					result = json.getString(TAG_MESSAGE);
				} else {
					Intent i = new Intent(getApplicationContext(), login.class);

					finish();
					i.putExtra("temp", "tem");
					i.putExtra("msg", json.getString(TAG_MESSAGE));
					startActivity(i);
					pDialog.cancel();
					result = json.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				pDialog.cancel();
			}
			return result;

		}

	}

	// Opens links in the checkbox text; a touch outside a link toggles the checkbox.
	public class CustomLinkMovementMethod extends LinkMovementMethod {

		/**
		 * Maps a touch to a character offset: padding is subtracted and scroll added to reach
		 * layout coordinates. For example, x=120 with 20 left padding and no scroll gives x=100. A
		 * link is selected on ACTION_DOWN and clicked on ACTION_UP, and true is returned so the
		 * touch is used up. A touch outside a link toggles the checkbox, clears the selection and
		 * returns false.
		 */
		@Override
		public boolean onTouchEvent(TextView textView, Spannable buffer,
									MotionEvent event) {

			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= textView.getTotalPaddingLeft();
				y -= textView.getTotalPaddingTop();

				x += textView.getScrollX();
				y += textView.getScrollY();

				Layout layout = textView.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				if (textView.getText() instanceof Spannable) {
					Spannable stext = (Spannable) textView.getText();
					ClickableSpan[] link = stext.getSpans(off, off,
							ClickableSpan.class);

					if (link.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							link[0].onClick(textView);
						} else if (action == MotionEvent.ACTION_DOWN) {
							Selection.setSelection(stext,
									stext.getSpanStart(link[0]),
									stext.getSpanEnd(link[0]));
						}
						return true;
					} else {
						// Runs on both ACTION_DOWN and ACTION_UP, because the enclosing check lets
						// both actions through.
						chekRobot.setChecked((chekRobot.isChecked()) ? false : true);
						Selection.removeSelection(stext);
					}
				}
			}
			return false;
		}

	}


}
