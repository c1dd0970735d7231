/*
 * Shows one ad offer and tracks whether the user installs and keeps using the advertised app.
 * onCreate splits the launching extra into ids, then starts four background requests whose results
 * fill the TextViews: details and link, currency, package name, and reuse status. The TextViews
 * also act as shared state, because later tasks read their text to build requests. The install
 * button reads its own label, which ListDrwaer3 sets. On "Install Now" it records a click and
 * opens the ad link. Otherwise it launches the installed package, starts a stopwatch, posts the
 * reuse status and schedules a three-minute repeating report.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class reusedescrption extends Activity {
	/**
	 * Created anew in every onResume and unregistered in onPause, so each register call has
	 * exactly one matching unregister.
	 */
	private BroadcastReceiver mReceiver;
	private TextView timerValue;
	/**
	 * Uptime baseline set when the install button starts the stopwatch; updateTimerThread
	 * subtracts it from the current uptime.
	 */
	private long startTime = 0L;
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0L;
	/**
	 * Offset added to every elapsed reading; nothing here changes it from 0, so the display is
	 * just the time since startTime.
	 */
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Result of the connectivity check in onCreate; when false, no listeners are attached and no
	 * requests are sent.
	 */
	boolean status = false;
	/**
	 * Each result field is written by its task's doInBackground and then parsed by its
	 * onPostExecute on the UI thread, so the response passes through the field rather than the
	 * task's return value.
	 */
	private String jsonResult;
	private String jsonResult1, jsonResult2, jsonResult3, jsonResult4;
	private String url, url2;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	/**
	 * Shared by onCreate and AttemptLogin, which replaces it; ListDrwaer3 and CreateNewProduct
	 * cancel whichever dialog is assigned at that moment.
	 */
	private ProgressDialog pDialog;
	/**
	 * These views also hold request data: CreateNewProduct, AttemptLogin and the tracking timer
	 * read their text instead of keeping separate fields.
	 */
	TextView user, adid, txtpack, txtclickdate, txtadminid, txtinsatall,
			txtstatus1;
	String mess;
	private static boolean rechargeState = true;
	TextView txtlin;
	private EasyTracker easyTracker = null;
	private TimerTask timerTask;
	
	  @Override
	  public void onStart() {
	    super.onStart();
	    // Report the activity start to Analytics
	    EasyTracker easyTracker = EasyTracker.getInstance(this);
	    easyTracker.activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    // Stop the analytics tracking
	    EasyTracker easyTracker = EasyTracker.getInstance(this);
	    easyTracker.activityStop(this);
	  }

	    @Override
	    protected void onResume(){
	    	super.onResume();
	    	IntentFilter intent = new IntentFilter("android.intent.action.MAIN");
	    	
	    	mReceiver = new BroadcastReceiver() {               
	    		@Override
	    		public void onReceive(Context context, Intent intent) {
	    			String someValue = intent.getStringExtra("some_msg");
	    			if ("timeup".equals(someValue)) {
	    			}
	    		}
	    	};
	    	registerReceiver(mReceiver,intent);         
	    }
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	unregisterReceiver(mReceiver);
	    }
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// The timer field always points at the latest Timer, because gettime swaps it, so this
	    	// stops the current schedule; removing the runnable ends the stopwatch, which
	    	// otherwise reposts itself forever.
	    	timer.cancel();
	    	customHandler.removeCallbacks(updateTimerThread);
	    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reusedescrption);
	        ActivityManager actvityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		 EasyTracker.getInstance(this);
	        procInfos = actvityManager.getRunningAppProcesses();
	        EasyTracker.getInstance(this);
		
		
		timerValue = (TextView) findViewById(R.id.timerValue);

		user = (TextView) findViewById(R.id.txtuserid);
		adid = (TextView) findViewById(R.id.txtadid);
		txtpack = (TextView) findViewById(R.id.txtpackname);
		txtclickdate = (TextView) findViewById(R.id.txtclicksdate);
		txtlin = (TextView) findViewById(R.id.txtlink);

		txtstatus1 = (TextView) findViewById(R.id.txtstatus);
		txtinsatall = (TextView) findViewById(R.id.txtinstalldate);
		install = (Button) findViewById(R.id.install);

		Intent i = getIntent();
		String fname = i.getStringExtra("userid");
		user.setText(fname);
		// The character class matches a single comma, so the split gives the same result as
		// splitting on ",".
		String delims = "[,]";

		// Extra is "adid,userid,amount,adminid"
		String[] parts = fname.split(delims);
		// Needs at least four fields. For example, "12,34,50,7" gives adid 12, user 34, amount 50
		// and adminid 7. "12,34,50," yields only three parts because split drops trailing empty
		// strings, so parts[3] throws ArrayIndexOutOfBoundsException.
		user.setText(parts[1]);
		adid.setText(parts[0]);

		TextView txtamount = (TextView) findViewById(R.id.txtamount);
		txtamount.setText(parts[2]);
		txtadminid = (TextView) findViewById(R.id.txtadminid);
		txtadminid.setText(parts[3]);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title.setTypeface(custom_font);

		TextView tv_title1 = (TextView) findViewById(R.id.tv_title);
		Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title1.setTypeface(custom_font1);

		TextView tv_title2 = (TextView) findViewById(R.id.title);
		Typeface custom_font5 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title2.setTypeface(custom_font5);

		TextView tv_title3 = (TextView) findViewById(R.id.textView4);
		Typeface custom_font8 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title3.setTypeface(custom_font8);

		TextView tv_title4 = (TextView) findViewById(R.id.instr);
		Typeface custom_font6 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title4.setTypeface(custom_font6);
		install.setTypeface(custom_font6);
		TextView tv_title5 = (TextView) findViewById(R.id.text3);
		Typeface custom_font7 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova Bold.otf");
		tv_title5.setTypeface(custom_font7);

		TextView tv_title6 = (TextView) findViewById(R.id.text1);
		Typeface custom_font9 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova regular.ttf");
		tv_title6.setTypeface(custom_font9);
		TextView tv_title7 = (TextView) findViewById(R.id.txtcurrency);
		Typeface custom_font10 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova regular.ttf");
		tv_title7.setTypeface(custom_font10);
		TextView tv_title8 = (TextView) findViewById(R.id.txtamount);
		Typeface custom_font12 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova regular.ttf");
		tv_title8.setTypeface(custom_font12);
		TextView tv_title9 = (TextView) findViewById(R.id.txtdescp);
		Typeface custom_font13 = Typeface.createFromAsset(getAssets(),
				"fonts/Proxima Nova regular.ttf");
		tv_title9.setTypeface(custom_font13);
		// Covers the four requests below; ListDrwaer3 cancels it once the reuse status is handled,
		// and setCancelable lets the user close it earlier.
		pDialog = new ProgressDialog(reusedescrption.this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();

		status = checkInternetConnection();
		if (status) {
			ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);

			imv_slide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns to home with the parsed user id and the "temp" flag; calling
					// finish() first only marks this activity to close after the handler returns,
					// so startActivity still runs.
					Intent ii = new Intent(reusedescrption.this, home.class);
					finish();
					ii.putExtra("userid", user.getText().toString());
					ii.putExtra("temp", "st");
					startActivity(ii);
				}
			});
			PackageManager manager = this.getPackageManager();
			// Remains 0 if looking up this app's own package fails, and 0 is then sent as
			// appversion_code.
			int version = 0;
			try {
				PackageInfo info = manager.getPackageInfo(
				    this.getPackageName(), 0);
				version = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			url = ServerData.BaseUrl
					+ "usergetappdetail.php?packagename=com.ixlera.owoodsapp&appid="
					+ adid.getText().toString();
			// Replaces the field's initial value, so the country endpoint is called here rather
			// than the ads endpoint.
			url1 = ServerData.BaseUrl
					+ "usergetcountry.php?packagename=com.ixlera.owoodsapp&userid="
					+ user.getText().toString() + "&appversion_code="
					+ version + "";
			url2 = ServerData.BaseUrl
					+ "usergetapppackage.php?packagename=com.ixlera.owoodsapp&adid="
					+ adid.getText().toString() + "";
			url3 = ServerData.BaseUrl
					+ "usergetreusestatus.php?packagename=com.ixlera.owoodsapp&adid="
					+ adid.getText().toString() + "&uid="
					+ user.getText().toString() + "";
			// Each call starts its own AsyncTask and fills different views: task 0 the link and
			// details, 1 the currency, 2 txtpack, 3 the install label; the click handler below
			// depends on all three of txtlin, txtpack and the label.
			accessWebService();
			accessWebService1();
			accessWebService2();
			accessWebService3();

			install.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// txtlin is empty until ListDrwaer has filled it, so clicks before the details
					// load do nothing.
					if (txtlin.length() == 0)
						return;

					String word3 = install.getText().toString();
					String word4 = "Install Now";
					// The label comes from ListDrwaer3: "Install Now" for any status other than
					// "Pending", and "verify" for "Pending"; any label other than "Install Now"
					// takes the else branch.
					if (word3.contentEquals(word4)) {
						Calendar cal = Calendar.getInstance();
						Date date = cal.getTime();

						// Day-month-year with 24-hour time; this is the clcicktime value sent to
						// the server.
						SimpleDateFormat format = new SimpleDateFormat(
								"dd-MM-yyyy HH:mm:ss");
						String formattedDate = format.format(date);
						txtclickdate.setText(formattedDate);
						// Must follow the setText above, because CreateNewProduct reads
						// txtclickdate in doInBackground.
						new CreateNewProduct().execute();
						Uri uri = Uri.parse(txtlin.getText().toString());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

					} else {
						// txtpack holds the package name filled by ListDrwaer2; if that request
						// failed, the name is whatever the layout gave.
						boolean installed = appInstalledOrNot(txtpack.getText()
								.toString());
						if (installed) {
							Intent LaunchIntent = getPackageManager()
									.getLaunchIntentForPackage(
											txtpack.getText().toString());

							startActivity(LaunchIntent);
							// The stopwatch starts right after the other app is launched; a delay
							// of 0 runs the first tick as soon as the main looper is free.
							startTime = SystemClock.uptimeMillis();
							customHandler.postDelayed(updateTimerThread, 0);

							Calendar cal = Calendar.getInstance();
							Date date = cal.getTime();

							SimpleDateFormat format = new SimpleDateFormat(
									"dd-MM-yyyy HH:mm:ss");
							String formattedDate = format.format(date);
							// Set before AttemptLogin runs, because it sends this text as the
							// "date" parameter.
							txtinsatall.setText(formattedDate);

							new AttemptLogin().execute();

							// Replaces any earlier schedule, so repeated clicks do not pile up
							// timers.
							gettime();
						} else {
							// The stopwatch runs even when the package is missing, and the popup
							// offers the ad link for installing it.
							startTime = SystemClock.uptimeMillis();
							customHandler.postDelayed(updateTimerThread, 0);
							mess = "https://play.google.com/store/apps/details?id="
									+ txtpack.getText().toString();
							showSimplePopUp();

							Toast.makeText(getApplicationContext(),
									"App is not currently installed on your phone", Toast.LENGTH_LONG).show();

						}
					}
				}
			});

		} else {
			Toast.makeText(getApplicationContext(),
					"You don't have Internet connection", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void gettime() {

		// The first report fires 180000 ms after the click and then every 180000 ms. A cancelled
		// Timer cannot be reused, which is why a new one is created.
		int delay = 180000; // first run after 3 minutes
        int period = 180000; // repeat every 3 minutes
        timer.cancel();
        timer = new Timer();
        // run executes on the Timer's own background thread, not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
			
        	 @Override
        	 public void run() 
        	 {
        		  Intent ii1 = new Intent(reusedescrption.this,tracking.class);
					String two = user.getText().toString();
					String three= adid.getText().toString();
					String four = timerValue.getText().toString();
					String five=txtpack.getText().toString().trim();
					
					// Sends "user,adid,package,elapsed" under the "userid" key. For example, user
					// 34, adid 12, package p and a display of "3:00:015" give "34,12,p,3:00:015".
					ii1.putExtra("userid", "" + two + "," + three +","+five +","+ timerValue.getText().toString() );
					startActivity(ii1);
					Log.v("gettime", "called");
				// Every tick also posts a reuse record carrying the current stopwatch text as
				// reusetime.
				new CreateNewProduct().execute();

        	  }
		},delay, period);
	}

	/**
	 * Formats the elapsed time as minutes:seconds:milliseconds. For example, updatedTime 125430
	 * gives secs 125, mins 2, secs 5 and ms 430, shown as "2:05:430". Minutes are not capped, so
	 * 65 minutes shows "65:…".
	 */
	private Runnable updateTimerThread = new Runnable() {
		public void run() {

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds;

			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			int milliseconds = (int) (updatedTime % 1000);
			timerValue.setText("" + mins + ":"
					+ String.format("%02d", secs) + ":"

					+ String.format("%03d", milliseconds));
			// Reposting with no delay keeps the runnable on the main looper continuously until
			// onDestroy removes it.
			customHandler.postDelayed(this, 0);
		}

	};
	private int currImage = 0;
	/**
	 * Initialised here so that gettime and onDestroy always have a Timer to cancel, even before
	 * any schedule exists.
	 */
	private Timer timer = new Timer();
	private String url1 = ServerData.BaseUrl
			+ "usergetads.php?packagename=com.ixlera.owoodsapp";
	private String url3;
	private String url4;
	JSONParser jsonParser = new JSONParser();
	/**
	 * CreateNewProduct posts the full reuse record here.
	 */
	private static String url_reuse_record = ServerData.BaseUrl
			+ "reuserecord.php";
	/**
	 * AttemptLogin posts the install date and stopwatch time here; the query string is part of the
	 * URL, and the form fields go in the POST body.
	 */
	private static final String REUSE_STATUS_URL = ServerData.BaseUrl
			+ "userupdatereusestatus.php?packagename=com.ixlera.owoodsapp";

	private void showSimplePopUp() {

		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Please click the link below to install from play store.");
		// Wraps the link in an HTML anchor so the message shows it as tappable text.
		helpBuilder.setMessage(Html.fromHtml("<a href="
				+ txtlin.getText().toString() + ">"
				+ txtlin.getText().toString() + "</a>"));
		helpBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The OK button opens the same link as the anchor, through ACTION_VIEW.
						Uri uri = Uri.parse(txtlin.getText().toString());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
		((TextView) helpDialog.findViewById(android.R.id.message))
				.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private boolean appInstalledOrNot(String string) {

		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			// Throws NameNotFoundException when no package has this name, so true is reached only
			// when the lookup returns.
			pm.getPackageInfo(string, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns true as soon as any network reports CONNECTED. It returns false when there is no
		// connectivity service, no network list, or nothing connected.
		if (conMgr != null) {
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
			if (netInfo != null)
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}

	Button install;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_description, menu);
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

	// fills the ad details from the app detail response
	public void ListDrwaer() {
		try {
			// A failed request leaves "{}" in jsonResult, so getJSONArray throws and the catch
			// shows an error toast.
			JSONObject jsonResponse = new JSONObject(jsonResult);

			JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");

			// Every entry writes to the same views, so when the array has several entries the last
			// one is what the user sees.
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				String title = jsonChildNode.optString("vchtitle");
				String desc = jsonChildNode.optString("vchdescription");
				String rating = jsonChildNode.optString("vchrating");
				String link = jsonChildNode.optString("vchlink");
				String impath = jsonChildNode.optString("vchimagepath");
				String am = jsonChildNode.optString("amount");
				String Instc = jsonChildNode.optString("vchinstruct");
				TextView txtinstr = (TextView) findViewById(R.id.instr);
				txtinstr.setText(Instc);
				TextView txttile = (TextView) findViewById(R.id.title);
				txttile.setText(title);

				TextView txtdes = (TextView) findViewById(R.id.txtdescp);
				txtdes.setText(desc);
				RatingBar ratinbar = (RatingBar) findViewById(R.id.ratingapp);
				// A missing rating gives optString's empty string, which parseFloat rejects with a
				// NumberFormatException that this catch does not handle.
				ratinbar.setRating(Float.parseFloat(rating));

				txtlin = (TextView) findViewById(R.id.txtlink);
				txtlin.setText(link);

				TextView view = (TextView) findViewById(R.id.txtamount);
				ImageView img = (ImageView) findViewById(R.id.image);
				// Holds a single element and currImage stays 0, so the download is always impath.
				String[] imageUrls = new String[] { impath };

				ImageDownloader imageDownLoader = new ImageDownloader(img);
				imageDownLoader.execute( imageUrls[currImage]);

			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void accessWebService1() {
		JsonReadTask1 task = new JsonReadTask1();
		// passes values for the urls string array
		task.execute(new String[] { url1 });
	}

	public void accessWebService2() {
		JsonReadTask2 task = new JsonReadTask2();
		// passes values for the urls string array
		task.execute(new String[] { url2 });
	}

	public void accessWebService3() {
		JsonReadTask3 task = new JsonReadTask3();
		// passes values for the urls string array
		task.execute(new String[] { url3 });
	}

	/**
	 * Posts adid, uid, the install date and the stopwatch text to REUSE_STATUS_URL, then toasts
	 * the server's message.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {

		boolean failure = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the shared dialog so that onPostExecute dismisses this one.
			pDialog = new ProgressDialog(reusedescrption.this);
			pDialog.setMessage("Updating ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			String uid = user.getText().toString();
			String adid1 = adid.getText().toString();
			String date = txtinsatall.getText().toString();
			String time = timerValue.getText().toString();
			
			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("adid", adid1));
				params.add(new BasicNameValuePair("uid", uid));

				params.add(new BasicNameValuePair("date", date));
				params.add(new BasicNameValuePair("time", time));

				Log.d("request!", "starting");

				// Posting user data to script
				JSONObject json = jsonParser.makeHttpRequest(REUSE_STATUS_URL, "POST",
						params);

				// full json response
				Log.d("Login attempt", json.toString());

				// json success element
				success = json.getInt(TAG_SUCCESS);
				// Both branches return the server message; success only decides which log line is
				// written.
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());

					return message = json.getString(TAG_MESSAGE);

				} else {
					message = json.getString(TAG_MESSAGE);
					return message = json.getString(TAG_MESSAGE);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reached only when the response lacks "success" or "message"; null stops
			// onPostExecute from showing a toast.
			return message;

		}

		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once the update is done
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(reusedescrption.this, file_url, Toast.LENGTH_LONG)
						.show();
			}

		}
	}

	/**
	 * Posts a reuse record marked "Pending" with click count "1". There is no onPostExecute, so
	 * the returned string is never shown.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Posts the reuse record
		 * */
		protected String doInBackground(String... args) {
			String userid = user.getText().toString();
			String adpstid = adid.getText().toString();
			String packagename = txtpack.getText().toString();
			String clcick = "1";
			String clcicktime = txtclickdate.getText().toString();
			String status = "Pending";
			String adminid = txtadminid.getText().toString();
			String reusetime = timerValue.getText().toString();

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid", userid));
			params.add(new BasicNameValuePair("adpstid", adpstid));
			params.add(new BasicNameValuePair("packagename1", packagename));
			params.add(new BasicNameValuePair("clcick", clcick));
			params.add(new BasicNameValuePair("clcicktime", clcicktime));
			params.add(new BasicNameValuePair("reusetime", reusetime));
			params.add(new BasicNameValuePair("status", status));
			params.add(new BasicNameValuePair("adminid", adminid));
			Log.v("request", params.toString());

			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url_reuse_record,
					"POST", params);

			// check log cat for response
			Log.d("Create Response", json.toString());

			// check for success tag
			try {
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					Log.d("Successfully Login!", json.toString());
					// On success the activity closes itself once the record is stored.
					finish();

					return json.getString(TAG_MESSAGE);

				} else {
					rechargeState = true;
					pDialog.cancel();
					// Reads a key literally named "Already registered". If the response lacks it,
					// the JSONException is caught and null is returned.
					return json.getString("Already registered");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	private class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

		ImageView bmImage;


		public ImageDownloader(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				// Any failure, whether a bad URL, network error or undecodable data, is swallowed
				// and leaves mIcon11 null, so the ImageView is cleared.
				InputStream in = new java.net.URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {

			}
			return mIcon11;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

	private class JsonReadTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params) {
			// string for response
			try {
				NetworkConnect net = new NetworkConnect();
				jsonResult = net.httpsPostRequest(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Substituting "{}" lets ListDrwaer run anyway and report the missing array as a
				// JSONException toast.
				jsonResult = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Parses the shared jsonResult field, because doInBackground returns null.
			ListDrwaer();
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
				jsonResult1 = "{}";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			ListDrwaer1();
		}

		public void ListDrwaer1() {
			try {

				// jsonResult1 is output response string.
				JSONObject jsonResponse = new JSONObject(jsonResult1);

				// Fetch Main Node
				JSONArray jsonMainNode = jsonResponse
						.getJSONArray("tbl_userregister");

				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					String id = jsonChildNode.optString("vchcountry");
					TextView txtcurrency = (TextView) findViewById(R.id.txtcurrency);

					String p = "India";
					// Only an exact "India" shows the rupee sign; any other country, including an
					// empty one, shows "$"; with several entries, the last one decides.
					if (id.equals(p)) {
						txtcurrency.setText("₹");
					} else {
						txtcurrency.setText("$");
					}

				}

			}

			catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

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

		public void ListDrwaer2() {
			try {

				// jsonResult2 is output response string.
				JSONObject jsonResponse = new JSONObject(jsonResult2);

				// Fetch Main Node
				JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");

				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					String id = jsonChildNode.optString("vchpackagename");

					// This package name is later used to check whether the app is installed, to
					// launch it, and in both report payloads.
					txtpack.setText(id);
				}
			}

			catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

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

		/**
		 * A failed request ("{}") lands in the catch, which sets both texts to "Install Now". An
		 * empty array skips the loop and leaves the layout's label. Either way the progress dialog
		 * is cancelled at the end.
		 */
		public void ListDrwaer3() {
			try {

				// jsonResult3 is output response string.
				JSONObject jsonResponse = new JSONObject(jsonResult3);

				// Fetch Main Node
				JSONArray jsonMainNode = jsonResponse
						.getJSONArray("tbl_reuseuserrecord");

				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					String id = jsonChildNode.optString("vchstatus");

					txtstatus1.setText(id);
					String word2 = txtstatus1.getText().toString();
					String word = "Pending";
					// With "Pending" the button becomes "verify", so the next click launches the
					// installed app instead of opening the link.
					if (word2.contentEquals(word)) {
						install.setText("verify");
					} else {
						install.setText("Install Now");
					}
					pDialog.cancel();
				}
			}

			catch (JSONException e) { 
				txtstatus1.setText("Install Now");
				install.setText("Install Now");
			}
			pDialog.cancel();
		}

	}
	List<ActivityManager.RunningAppProcessInfo> procInfos;
}
