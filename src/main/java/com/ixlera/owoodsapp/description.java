package com.ixlera.owoodsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import com.imageloader.RoundedImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install offer. Install Now records a pending install and opens the offer's link; once the record
 * is pending the button reads verify, which launches the installed app and completes the offer.
 */
public class description extends Activity {
	TextView user, adid, txtpack, txtclickdate, txtadminid, txtlin, txtcurrency;
	Button install;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String url_user_record = ServerData.BaseUrl + "userrecord.php?packagename=com.ixlera.owoodsapp";
	private static final String UPDATE_STATUS_URL = ServerData.BaseUrl + "userupdatestatus.php?packagename=com.ixlera.owoodsapp";

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reusedescrption);
		user = (TextView) findViewById(R.id.txtuserid);
		adid = (TextView) findViewById(R.id.txtadid);
		txtpack = (TextView) findViewById(R.id.txtpackname);
		txtclickdate = (TextView) findViewById(R.id.txtclicksdate);
		txtadminid = (TextView) findViewById(R.id.txtadminid);
		txtlin = (TextView) findViewById(R.id.txtlink);
		txtcurrency = (TextView) findViewById(R.id.txtcurrency);
		install = (Button) findViewById(R.id.install);
		TextView txtamount = (TextView) findViewById(R.id.txtamount);

		// Extra is "adid,userid,amount,adminid"
		String[] parts = getIntent().getStringExtra("userid").split("[,]");
		adid.setText(parts[0]);
		user.setText(parts[1]);
		txtamount.setText(parts[2]);
		txtadminid.setText(parts[3]);

		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf");
		((TextView) findViewById(R.id.tv_title)).setTypeface(bold);
		((TextView) findViewById(R.id.title)).setTypeface(bold);
		install.setTypeface(bold);
		((TextView) findViewById(R.id.txtdescp)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova regular.ttf"));

		ImageButton imv_slide = (ImageButton) findViewById(R.id.btnBack);
		imv_slide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(description.this, home.class);
				finish();
				ii.putExtra("userid", user.getText().toString());
				ii.putExtra("temp", "st");
				startActivity(ii);
			}
		});

		pDialog = new ProgressDialog(description.this);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		String q = "?packagename=com.ixlera.owoodsapp&adid=" + adid.getText().toString();
		new JsonReadTask().execute(ServerData.BaseUrl + "usergetappdetail.php?packagename=com.ixlera.owoodsapp&appid=" + adid.getText().toString(),
				ServerData.BaseUrl + "usergetcountry.php?packagename=com.ixlera.owoodsapp&userid=" + user.getText().toString(),
				ServerData.BaseUrl + "usergetapppackage.php" + q,
				ServerData.BaseUrl + "usergetdate.php" + q + "&uid=" + user.getText().toString());

		install.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtlin.length() == 0)
					return;
				String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
				if ("Install Now".contentEquals(install.getText())) {
					txtclickdate.setText(date);
					new CreateNewProduct().execute();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(txtlin.getText().toString())));
				} else if (appInstalledOrNot(txtpack.getText().toString())) {
					startActivity(getPackageManager().getLaunchIntentForPackage(txtpack.getText().toString()));
					new AttemptLogin().execute(date);
				} else {
					showSimplePopUp("https://play.google.com/store/apps/details?id=" + txtpack.getText().toString());
					Toast.makeText(getApplicationContext(), "App is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void showSimplePopUp(final String mess) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Please click the link below to install from play store.");
		helpBuilder.setMessage(Html.fromHtml("<a href=" + mess + ">" + mess + "</a>"));
		helpBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mess)));
			}
		});
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
		((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	private boolean appInstalledOrNot(String packagename) {
		try {
			getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_description, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads, in order, the offer's details, the user's country, the app's package and the user's
	 * install record, and fills the screen from each reply.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String[]> {
		@Override
		protected String[] doInBackground(String... params) {
			String[] replies = new String[params.length];
			for (int i = 0; i < params.length; i++) {
				try {
					replies[i] = new NetworkConnect().httpsPostRequest(params[i]);
				} catch (Exception e) {
					e.printStackTrace();
					replies[i] = "{}";
				}
			}
			return replies;
		}

		@Override
		protected void onPostExecute(String[] replies) {
			try {
				JSONArray detail = new JSONObject(replies[0]).getJSONArray("adpost");
				for (int i = 0; i < detail.length(); i++) {
					JSONObject jsonChildNode = detail.getJSONObject(i);
					((TextView) findViewById(R.id.title)).setText(jsonChildNode.optString("vchtitle"));
					((TextView) findViewById(R.id.txtdescp)).setText(jsonChildNode.optString("vchdescription"));
					((TextView) findViewById(R.id.instr)).setText(jsonChildNode.optString("vchinstruct"));
					((RatingBar) findViewById(R.id.ratingapp)).setRating(Float.parseFloat(jsonChildNode.optString("vchrating")));
					txtlin.setText(jsonChildNode.optString("vchlink"));
					new RoundedImageLoader(description.this, 150).DisplayImage(jsonChildNode.optString("vchimagepath"), (ImageView) findViewById(R.id.image));
				}
				JSONArray country = new JSONObject(replies[1]).getJSONArray("tbl_userregister");
				for (int i = 0; i < country.length(); i++) {
					txtcurrency.setText("India".equals(country.getJSONObject(i).optString("vchcountry")) ? "₹" : "$");
				}
				JSONArray pack = new JSONObject(replies[2]).getJSONArray("adpost");
				for (int i = 0; i < pack.length(); i++) {
					txtpack.setText(pack.getJSONObject(i).optString("vchpackagename"));
				}
				JSONArray record = new JSONObject(replies[3]).getJSONArray("tbl_userrecord");
				install.setText("Install Now");
				for (int i = 0; i < record.length(); i++) {
					if ("Pending".equals(record.getJSONObject(i).optString("vchstatus"))) {
						install.setText("verify");
					}
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
			}
			pDialog.cancel();
		}
	}

	/**
	 * Records the install click as pending.
	 */
	class CreateNewProduct extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid", user.getText().toString()));
			params.add(new BasicNameValuePair("adpstid", adid.getText().toString()));
			params.add(new BasicNameValuePair("packagename1", txtpack.getText().toString()));
			params.add(new BasicNameValuePair("clcick", "1"));
			params.add(new BasicNameValuePair("clcicktime", txtclickdate.getText().toString()));
			params.add(new BasicNameValuePair("status", "Pending"));
			params.add(new BasicNameValuePair("adminid", txtadminid.getText().toString()));
			JSONObject json = jsonParser.makeHttpRequest(url_user_record, "POST", params);
			try {
				if (json.getInt(TAG_SUCCESS) == 1) {
					finish();
				}
				return json.getString(TAG_MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Reports the verified install; the server completes the record and credits the amount.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("adid", adid.getText().toString()));
			params.add(new BasicNameValuePair("uid", user.getText().toString()));
			params.add(new BasicNameValuePair("date", args[0]));
			JSONObject json = jsonParser.makeHttpRequest(UPDATE_STATUS_URL, "POST", params);
			try {
				return json.getString(TAG_MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			if (message != null) {
				Toast.makeText(description.this, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
