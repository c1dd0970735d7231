/*
 * Runs the main screen after sign-in. It reads the user id from the launching intent and fetches
 * the user's country, referral charge, currency rate, balance and five tabbed lists of ad posts,
 * each through its own AsyncTask. Each task stores its raw reply in a jsonResult field, and its
 * onPostExecute parses that field on the main thread into TextViews or a products list plus a
 * fresh list adapter. When the country text equals "India", amounts are multiplied by the rate
 * taken from the currency-rate reply. Tapping a "Time Track" row starts a timed reuse session,
 * which is limited through the local ReuseApp table, launches the target app and counts down. When
 * the countdown finishes, the session is reported to the server.
 */
package com.ixlera.owoodsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi lint warnings are suppressed for the whole activity, so calls such as
 * invalidateOptionsMenu are not flagged against the minimum SDK.
 */
@SuppressLint("NewApi")
public class home extends Activity {
    /**
     * Filled by newadd with the device's running processes, and read only for logging.
     */
    List<ActivityManager.RunningAppProcessInfo> procInfos;

    /**
     * The reuse-session countdown created in packtrack. It is cancelled by onResume, onDestroy and
     * the OK button of showSimple. It is null until the first session starts, which is why those
     * cancels sit inside try blocks.
     */
    CountDownTimer aCounter;
    boolean found = false;
    /**
     * Set to true just before packtrack launches the tracked app. onResume reads true as "the user
     * came back while a session was open". It is cleared there, in onDestroy, or when
     * AttemptLogin1 gets a message back.
     */
    boolean foundstatus = false;
    Timer timer = new Timer();
    /**
     * Session length, first set in minutes and then converted to milliseconds in packtrack, so it
     * holds 180000 once a session starts.
     */
    public int mintr;
    /**
     * Guard against starting a second session. packtrack sets it after starting aCounter, and it
     * is cleared by the countdown's onFinish, onResume, onDestroy and AttemptLogin1.
     */
    boolean isRunning = false;
    private MalibuCountDownTimer countDownTimer;
    /**
     * hh:mm:ss pattern used by the session countdown's onTick. Each field is zero-padded to two
     * digits.
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    private static final String tag = "Main";
    /**
     * timeElapsed and startTime are read by MalibuCountDownTimer. packtrack sets startTime to the
     * session length in milliseconds.
     */
    private long timeElapsed;
    private long startTime;
    private final long interval = 1 * 1000;
    private TextView text;
    long millis;
    /**
     * txtpackid, txtadid, txttimer and txtuclick hold the open session's package, ad id, track
     * time and click count. AttemptLogin1 reads txtadid and txtpackid back when it reports the
     * session.
     */
    TextView txtpackid;
    ActivityManager am;
    TextView txtadid;
    TextView tracktime;
    TextView txttimer;
    TextView txtuclick;

    ActivityManager activityManager;
    private TextView timeElapsedView;

    TabHost tabHost;
    /**
     * Result of checkInternetConnection in onCreate. It decides whether URLs, the drawer and the
     * refresh handlers are set up at all.
     */
    boolean status = false;
    TextView txtpenddate;
    TextView txtcllos;
    TextView txtcllos1;
    Spinner spinner1;
    Spinner spnLocale;
    LinearLayout tab1;
    LinearLayout tab2;
    LinearLayout tab3;

    /**
     * Shows the currency rate written by ListDrwaer3. The list parsers parse this text as a float
     * for Indian users, so it must be numeric before any list reply for such a user arrives.
     */
    TextView indiacurrny;
    String rr = "7";
    /**
     * Shared scratch value. ListDrwaer4, ListDrwaer5, ListDrwaer6 and ListDrwaer8 overwrite it for
     * every row they parse.
     */
    String amount1;
    String userid = "";
    String cunty;
    String country13;
    TextView curr11;
    TextView curnamount;
    private ListView listView;

    /**
     * Keys read from the JSON object that AttemptLogin1 gets back.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    /**
     * Store page URL for a package that is not installed. showSimplePopUp shows it as a link and
     * opens it on OK, so it must be set before that call.
     */
    String mess;

    /**
     * Builds the screen. It binds the views, shows a progress dialog, and then, only when
     * connected, sets up the URLs, requests, drawer and refresh handlers. After that it builds the
     * five tabs whether connected or not.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Kept as a field, but onStart and onStop fetch the tracker again through
        // EasyTracker.getInstance.
        easyTracker = EasyTracker.getInstance(this);

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The five lists must exist before any request is queued, because the parsers and
        // onTabChanged clear them. products holds install ads, products1 reuse ads, products2
        // pending items, products3 completed items and products4 time-track items.
        products = new ArrayList();
        products1 = new ArrayList();
        products2 = new ArrayList();
        products3 = new ArrayList();
        products4 = new ArrayList();

        country = (TextView) findViewById(R.id.txtcountry);
        appamount = (TextView) findViewById(R.id.appamout);
        currny = (TextView) findViewById(R.id.txtcurrny);
        indiacurrny = (TextView) findViewById(R.id.cuurrate);
        coramo = (TextView) findViewById(R.id.appcoramount);
        txtcounrechage = (TextView) findViewById(R.id.txtcounrechage);
        tab1message1 = (TextView) findViewById(R.id.tab1message);
        txtpenddate = (TextView) findViewById(R.id.txtpendate);
        txtAMOUNT = (TextView) findViewById(R.id.txtAMOUNT);
        tracktime = (TextView) findViewById(R.id.tracktime);

        txtadid = (TextView) findViewById(R.id.txtadid);
        txtpackid = (TextView) findViewById(R.id.txtpackid);
        txttimer = (TextView) findViewById(R.id.txttimer);
        txtuclick = (TextView) findViewById(R.id.txtuclick);

        // Opens or closes the drawer depending on isSlideOpend. Only the drawer toggle's callbacks
        // in setupDrawer update that flag.
        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSlideOpend)
                    mDrawerLayout.closeDrawer(mDrawerList);
                else
                    mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        text = (TextView) findViewById(R.id.timer);
        timeElapsedView = (TextView) findViewById(R.id.timeElapsed);

        // Without a connection, none of the URLs, drawer or refresh handlers in the branch below
        // are set up; the toast is shown and the tabs are built empty.
        status = checkInternetConnection();
        // The dialog is shown before the connection branch. In the connected path it is dismissed
        // right after the requests are queued, and ListDrwaer and ListDrwaer3 cancel it again when
        // their replies arrive.
        pDialog = new ProgressDialog(home.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        tabHost = (TabHost) findViewById(R.id.tabHost);
        if (status) {

            // The user TextView is the single holder of the user id. Every URL, drawer intent and
            // session report reads it back with getText.
            user = (TextView) findViewById(R.id.txtuserid);
            Intent i = getIntent();
            // This local hides the userid field of the same name, so the field keeps its initial
            // value.
            String userid = i.getStringExtra("userid");
            user.setText(userid);

            // versionCode is sent with the country request. If the package lookup fails, it stays
            // 0.
            PackageManager manager = this.getPackageManager();
            int version = 0;
            try {
                version = manager.getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // url1 fetches the user's country, url2 the referral charges and url3 the currency
            // rate. Each is built once here and read by its task when it is queued.
            url1 = ServerData.BaseUrl + "usergetcountry.php?packagename=com.ixlera.owoodsapp&userid=" + user.getText().toString() + "&appversion_code=" + version;
            url2 = ServerData.BaseUrl + "getreferalcharges.php?packagename=com.ixlera.owoodsapp";
            url3 = ServerData.BaseUrl + "user_getcurrencyrate.php?packagename=com.ixlera.owoodsapp";

            products.clear();

            // The country reply decides the currency symbols and which drawer menu is installed.
            // Until it arrives, the drawer list has no adapter.
            accessWebService1();

            // The drawer views must be looked up before setupDrawer, which passes mDrawerLayout to
            // the toggle and registers the listener on it.
            mDrawerList = (ListView) findViewById(R.id.navList);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mActivityTitle = getTitle().toString();

            setupDrawer();

            // The device's ANDROID_ID is sent with the install list request. The user id goes in
            // the parameter named currency.
            url = ServerData.BaseUrl + "usergetinstall.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            url5 = ServerData.BaseUrl + "usergetpending.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp";

            // On API 11 and later, AsyncTask.execute runs tasks one after another on a shared
            // background thread, and their onPostExecute calls reach the main thread in the same
            // order. So the country reply from task 1 is applied before the referral charge, rate,
            // install list and balance replies that depend on its text.
            accessWebService2();
            accessWebService3();
            accessWebService();
            products1.clear();
            // url4, url7 and url8 are prepared here for later use. Only url7, the balance request,
            // is fetched now. The other two are fetched when their tab is selected or refreshed.
            url4 = ServerData.BaseUrl + "usersearchad.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            url7 = ServerData.BaseUrl + "usergetamount.php?packagename=com.ixlera.owoodsapp&uid=" + user.getText().toString();
            url8 = ServerData.BaseUrl + "usergetreusepending.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp";

            accessWebService7();

            // The requests are only queued at this point, so the dialog closes before any reply
            // has been handled.
            pDialog.dismiss();
            pDialog.cancel();

            swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
            // Pull-to-refresh on the install tab. Only the "All" choice reloads the country,
            // install list, charges, rate and balance. The other two spinner choices just stop the
            // refresh animation.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // spinner1 is assigned further down in onCreate, which always happens before
                    // the user can trigger this callback.
                    String spinVal = spinner1.getSelectedItem().toString();
                    String i = "All";
                    String m = "Install apps";
                    String e = "Re use apps";

                    if (spinVal.contentEquals(i)) {
                        accessWebService1();

                        url = ServerData.BaseUrl + "usergetinstall.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        accessWebService();
                        accessWebService2();
                        accessWebService3();
                        accessWebService7();
                    } else if (spinVal.contentEquals(m)) {
                        swipeContainer.setRefreshing(false);
                    } else if (spinVal.contentEquals(e)) {
                        swipeContainer.setRefreshing(false);
                    }
                }

            });
            // Scheme colors for animation
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Refresh of the "Re-use Apps" list. Each refresh rebuilds url4 from the current user
            // id, then reloads that list and the balance.
            swipeContainer1 = (SwipeRefreshLayout) findViewById(R.id.swipeContainer1);
            swipeContainer1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    url4 = ServerData.BaseUrl + "usersearchad.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    accessWebService4();
                    accessWebService7();
                }

            });
            // Scheme colors for animation
            swipeContainer1.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Refresh of the "Under Process" list, which reloads url5 and the balance.
            swipeContainer3 = (SwipeRefreshLayout) findViewById(R.id.swipeContainer3);
            swipeContainer3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    url5 = ServerData.BaseUrl + "usergetpending.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp";
                    accessWebService5();
                    accessWebService7();
                }

            });
            // Scheme colors for animation
            swipeContainer3.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Refresh of the "Complete" list, which reloads url6 and the balance.
            swipeContainer4 = (SwipeRefreshLayout) findViewById(R.id.swipeContainer4);
            swipeContainer4.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    url6 = ServerData.BaseUrl + "usergetcomplete.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp";
                    accessWebService6();
                    accessWebService7();
                }

            });
            // Scheme colors for animation
            swipeContainer4.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Refresh of the "Time Track" list, which reloads url8 and the balance.
            swipeContainer5 = (SwipeRefreshLayout) findViewById(R.id.swipeContainer5);
            swipeContainer5.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    url8 = ServerData.BaseUrl + "usergetreusepending.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp";
                    accessWebService8();
                    accessWebService7();
                }

            });
            // Scheme colors for animation
            swipeContainer5.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            spinner1 = (Spinner) findViewById(R.id.spinner111);
            // The spinner entries come from the R.array.home resource. The refresh handler
            // compares them against "All", "Install apps" and "Re use apps", so those strings must
            // match the resource text exactly.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    this, R.array.home, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner1.setAdapter(adapter);

            if (spinner1.getSelectedItem().toString() != null) {
                // Every branch in this listener is empty. A selection matters only when the
                // install tab is refreshed, and that handler reads the selection itself.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
                        String spinVal = spinner1.getSelectedItem().toString();
                        String i = "All";
                        String m = "Install apps";
                        String e = "Re use apps";

                        if (spinVal.contentEquals(i)) {
                        } else if (spinVal.contentEquals(m)) {
                        } else if (spinVal.contentEquals(e)) {
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } else {
            // Offline path. The tabs below are still built, but no URLs, drawer toggle or refresh
            // listeners exist.
            Toast.makeText(getApplicationContext(),
                    "You don't have Internet connection", Toast.LENGTH_LONG).show();
        }

        // setup() must come before addTab when the TabHost is found with findViewById rather than
        // hosted by a TabActivity.
        tabHost.setup();

        // create tabs
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Install Apps");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Install Apps");
        TabHost.TabSpec spec21 = tabHost.newTabSpec("Re-use Apps");
        spec21.setIndicator("Re-use Apps");
        spec21.setContent(R.id.tab2);
        TabHost.TabSpec spec31 = tabHost.newTabSpec("Under Process");
        spec31.setContent(R.id.tab3);
        spec31.setIndicator("Under Process");
        TabHost.TabSpec spec41 = tabHost.newTabSpec("Time Track");
        spec41.setContent(R.id.tab4);
        spec41.setIndicator("Time Track");
        TabHost.TabSpec spec51 = tabHost.newTabSpec("Complete");
        spec51.setContent(R.id.tab5);
        spec51.setIndicator("Complete");

        // add tabs to the tabhost
        tabHost.addTab(spec1);
        tabHost.addTab(spec21);
        tabHost.addTab(spec31);
        tabHost.addTab(spec41);
        tabHost.addTab(spec51);
        TabWidget tw1 = tabHost.getTabWidget();

        // Gives every tab indicator that has a title TextView the styled background. Indicators
        // without one are skipped.
        for (int tz = 0; tz < tw1.getChildCount(); tz++) {
            View v = tw1.getChildAt(tz);
            TextView tv = (TextView) v.findViewById(android.R.id.title);
            if (tv == null) {
                continue;
            }
            v.setBackgroundResource(R.drawable.tabs_styled);
        }

        // getChildAt(0) through getChildAt(4) rely on exactly five tabs having been added above.
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tv.setTextColor(getResources().getColor(R.color.new_button_text));

        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv1.setTextColor(getResources().getColor(R.color.new_button_text));

        TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
        tv2.setTextColor(getResources().getColor(R.color.new_button_text));

        TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
        tv3.setTextColor(getResources().getColor(R.color.new_button_text));

        TextView tv4 = (TextView) tabHost.getTabWidget().getChildAt(4).findViewById(android.R.id.title);
        tv4.setTextColor(getResources().getColor(R.color.new_button_text));

        // set tabchange event listener
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The fetches are asynchronous, so this non-cancelable dialog is dismissed before
                // the replies come in.
                pDialog1 = new ProgressDialog(home.this);
                pDialog1.setMessage("Please wait...");
                pDialog1.setIndeterminate(false);
                pDialog1.setCancelable(false);
                pDialog1.show();
                // display the name of the tab whenever a tab is changed
                TextView coramo = (TextView) findViewById(R.id.test);
                coramo.setText(tabId);

                if (tabId.equals("Install Apps")) {
                    products.clear();
                    url = ServerData.BaseUrl + "usergetinstall.php?packagename=com.ixlera.owoodsapp&currency=" + user.getText().toString() + "&type=Downlaodopen&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    accessWebService();
                    accessWebService7();
                } else if (tabId.equals("Re-use Apps")) {
                    products1.clear();
                    url4 = ServerData.BaseUrl + "usersearchad.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    accessWebService4();
                    accessWebService7();
                } else if (tabId.equals("Under Process")) {
                    products2.clear();
                    url5 = ServerData.BaseUrl + "usergetpending.php?currency=" + user.getText().toString() + "&type=Downlaodopen&packagename=com.ixlera.owoodsapp";
                    accessWebService5();
                    accessWebService7();
                } else if (tabId.equals("Time Track")) {
                    products4.clear();
                    url8 = ServerData.BaseUrl + "usergetreusepending.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp";
                    accessWebService8();
                    accessWebService7();
                } else if (tabId.equals("Complete")) {
                    products3.clear();
                    url6 = ServerData.BaseUrl + "usergetcomplete.php?packagename=com.ixlera.owoodsapp&currency=" + user.getText().toString() + "&type=Downlaodopen";
                    accessWebService6();
                    accessWebService7();
                }
                pDialog1.dismiss();
                pDialog1.cancel();
            }
        });
        // Opens the share screen and passes along the user id.
        ImageButton imageButton1;
        imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
        imageButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(home.this, share.class);
                i.putExtra("userid", user.getText().toString());
                startActivity(i);
            }
        });
    }

    /**
     * Session start and stop are reported to EasyTracker in step with the activity's visible
     * lifetime.
     */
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

    /**
     * Method for checking internet connection
     *
     * @return true if any network is connected
     */
    public boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for connection
        if (connec != null) {
            // Returns true at the first network whose state is CONNECTED. For example, with Wi-Fi
            // disconnected and mobile data connected, it returns true on the mobile entry. A null
            // manager or a null or empty array falls through to false.
            NetworkInfo[] inf = connec.getAllNetworkInfo();
            if (inf != null)
                for (int i = 0; i < inf.length; i++)
                    if (inf[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Creates new tab and adds to tab host widget.
     *
     * @param context   Activity context
     * @param tabHost   Activity tabhost widget
     * @param tag       tab tag
     * @param title     tab title
     * @param iconID    tab icon
     * @param contentID content ID
     */
    private void setNewTab(Context context, TabHost tabHost, String tag, int title, int iconID, int contentID) {
        // new tab
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        // title
        String titleString = getString(title);
        // title text and icon
        tabSpec.setIndicator(titleString, context.getResources().getDrawable(android.R.drawable.star_on));
        // content
        tabSpec.setContent(contentID);
        // create tab
        tabHost.addTab(tabSpec);
    }

    /**
     * Created in setupDrawer, which only runs when connected. In the offline path it stays null.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ArrayAdapter<String> mAdapter;

    private String mActivityTitle;

    /**
     * Drawer menu used when the country is "India". It has ten entries, including the two recharge
     * screens.
     */
    private void addDrawerItems() {
        String[] drawerItems = { "Account", "Withdrawal", "Membership", "Settings", "Share", "Help", "How it works", "Recharge", "Recharge history", "Sign Out" };
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, drawerItems);
        mDrawerList.setAdapter(mAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ArrayAdapter reports each row's id as its position, so these checks follow the
                // order of drawerItems. Reordering the array changes which screen each entry opens.
                if (id == 0) {
                    Intent i = new Intent(home.this, account.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
                if (id == 1) {
                    Intent i = new Intent(home.this, withdrawl.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("country", country.getText().toString());
                    startActivity(i);
                }
                if (id == 2) {
                    Intent i = new Intent(home.this, membership.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("country", country.getText().toString());
                    startActivity(i);
                }
                if (id == 3) {
                    Intent i = new Intent(home.this, profile.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }

                if (id == 4) {
                    Intent i = new Intent(home.this, share.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }

                if (id == 5) {
                    // "Help" opens a server page in an external viewer, not an activity of this
                    // app.
                    Uri uri = Uri.parse(ServerData.BaseUrl + "help.php");
                    Intent myIntent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myIntent1);
                }
                if (id == 6) {
                    Intent i = new Intent(home.this, help.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
                if (id == 7) {
                    Intent i = new Intent(home.this, recharge.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("temp", "");
                    startActivity(i);
                }

                if (id == 8) {
                    Intent i = new Intent(home.this, rechargehis.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("temp", "");
                    startActivity(i);
                }

                // Sign-out empties the MyPreferencesFileName preferences and returns to
                // MainActivity. finish only marks the activity to close, so the startActivity call
                // after it still runs.
                if (id == 9) {
                    SharedPreferences settings = getSharedPreferences("MyPreferencesFileName",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor preferencesEditor = settings.edit();
                    preferencesEditor.clear();
                    preferencesEditor.remove("UID");
                    preferencesEditor.commit();
                    Intent i = new Intent(home.this, MainActivity.class);
                    finish();
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Drawer menu for every other country. It has eight entries without the recharge screens, so
     * "Sign Out" sits at id 7 here and at id 9 in addDrawerItems.
     */
    private void addDrawerItems1() {
        String[] drawerItems = { "Account", "Withdrawal", "Membership", "Settings", "Share", "Help", "How it works", "Sign Out" };
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, drawerItems);
        mDrawerList.setAdapter(mAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (id == 0) {
                    Intent i = new Intent(home.this, account.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
                if (id == 1) {
                    Intent i = new Intent(home.this, withdrawl.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("country", country.getText().toString());
                    startActivity(i);
                }
                if (id == 2) {
                    Intent i = new Intent(home.this, membership.class);
                    i.putExtra("userid", user.getText().toString());
                    i.putExtra("country", country.getText().toString());
                    startActivity(i);
                }
                if (id == 3) {
                    Intent i = new Intent(home.this, profile.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }

                if (id == 4) {
                    Intent i = new Intent(home.this, share.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }

                if (id == 5) {
                    Uri uri = Uri.parse(ServerData.BaseUrl + "help.php");
                    Intent myIntent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myIntent1);
                }

                if (id == 6) {
                    Intent i = new Intent(home.this, help.class);
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
                if (id == 7) {
                    SharedPreferences settings = getSharedPreferences("MyPreferencesFileName",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor preferencesEditor = settings.edit();
                    preferencesEditor.clear();
                    preferencesEditor.remove("UID");
                    preferencesEditor.commit();
                    Intent i = new Intent(home.this, MainActivity.class);
                    finish();
                    i.putExtra("userid", user.getText().toString());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Inflates R.menu.menu_home into the options menu and returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the drawer toggle handle the home or up button first. It returns true when the
        // toggle opened or closed the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Links the action bar drawer indicator to mDrawerLayout. The two callbacks also keep
     * isSlideOpend in step with the drawer for btnMenu.
     */
    private void setupDrawer() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            @SuppressLint("NewApi")
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                // Set only after the drawer has fully settled open. During a slide, btnMenu still
                // sees the old value.
                isSlideOpend = true;
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            @SuppressLint("NewApi")
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                isSlideOpend = false;
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Without this listener, the open and close callbacks above never fire and isSlideOpend
        // never changes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Syncs the indicator with the drawer state after any restore. The empty catch covers the
     * offline path, where mDrawerToggle is null.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            mDrawerToggle.syncState();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so it updates its indicator. This also
        // dereferences mDrawerToggle.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Read by btnMenu to choose between opening and closing the drawer.
     */
    boolean isSlideOpend = false;
    private ListView mDrawerList;
    Context context;
    /**
     * The lists are raw types. Each holds one model class, Product through Product4, and the click
     * handlers cast rows back to that class.
     */
    List products;
    List products1;
    List products2;
    List products3;
    List products4;

    private SwipeRefreshLayout swipeContainer, swipeContainer1, swipeContainer3, swipeContainer4, swipeContainer5;
    /**
     * Request URLs, one per fetch: url with JsonReadTask, url1 through url8 with JsonReadTask1
     * through JsonReadTask8, and url51 with JsonReadTask51. Each accessWebService method passes
     * the URL's value at call time to its task.
     */
    private String url, url1, url2, url3, url4, url5, url6, url7, url8, url51;
    /**
     * Raw replies. Each is written by its task's doInBackground and read by that task's parser on
     * the main thread, and a failed request leaves "{}" here.
     */
    private String jsonResult, jsonResult1, jsonResult2, jsonResult3, jsonResult4, jsonResult5, jsonResult51, jsonResult6, jsonResult7;
    ListView lv;
    ListView lvProducts;
    ListView lvProducts1;
    ListView lvProducts2;
    ListView lvProducts3;
    ArrayList prgmName;
    Button btntab1;
    Button btntab2;
    Button btntab3;
    Button clospe;
    Button clospe1;
    /**
     * The country TextView is the shared source of truth for the "India" checks. ListDrwaer1 fills
     * it, and later parsers compare its text.
     */
    TextView country, appamount, currny, coramo, txtcounrechage, tab1message1;
    private EasyTracker easyTracker = null;
    Button btnMenu;
    TextView user;
    TextView txtAMOUNT;

    /**
     * pDialog is also reassigned by AttemptLogin1.onPreExecute, so later cancel calls act on
     * whichever dialog is stored last.
     */
    private ProgressDialog pDialog;
    private ProgressDialog pDialog1;
    /**
     * Scratch fields reused by the list parsers. Each parsed row overwrites them, and other
     * methods read their latest values.
     */
    String amount, des3, title3, path3, image1, id3;
    String uid3, pendingdate;
    String curr;
    String image3;
    /**
     * Endpoint that AttemptLogin1 posts a finished reuse session to.
     */
    private static final String REUSE_CLICK_URL = ServerData.BaseUrl + "userupdatereuseclick.php?packagename=com.ixlera.owoodsapp";

    JSONParser jsonParser = new JSONParser();

    String adminid3;

    /**
     * Asks before leaving. "Yes" finishes this activity and sends the device to the home screen.
     * "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        // current activity
                        finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Queues the install list fetch with the current value of url. ListDrwaer handles the reply.
     */
    public void accessWebService() {
        JsonReadTask task = new JsonReadTask();
        // passes values for the urls string array
        task.execute(new String[] { url });
    }

    /**
     * Parses the "adpost" array into Product rows for the install tab. When the country is
     * "India", each amount is multiplied by the rate and truncated to an int. For example, an
     * amount of "0.99" with a rate of "70" gives 69.3, which becomes "69".
     */
    public void ListDrwaer() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult);
            // When the reply has no "adpost" key, as with the "{}" left by a failed request, this
            // throws before the clear, so the old rows stay and only the toast is shown.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");
            products.clear();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                String id = jsonChildNode.optString("intpostid");
                String title = jsonChildNode.optString("vchtitle");
                String des = jsonChildNode.optString("vchdescription");
                // Product receives the bare image path. The joined path stays in a local.
                String path = ServerData.BaseUrl;
                String image = jsonChildNode.optString("vchimagepath");
                amount = jsonChildNode.optString("amount");

                String get1 = indiacurrny.getText().toString();
                cunty = country.getText().toString();
                String p = "India";

                String adminid = jsonChildNode.optString("intuserid");
                if (cunty.equals(p)) {
                    float price = Float.parseFloat(amount);
                    float rate = Float.parseFloat(get1);
                    int amountInt = (int) (price * rate);

                    amount = Integer.toString(amountInt);
                }
                String country1 = country.getText().toString();
                String image1 = path + image;
                String uid = user.getText().toString();

                products.add(new Product(id, title, des, image, amount, country1, uid, adminid));
            }

            // A new adapter is set on every reply instead of notifying the old one.
            lvProducts = (ListView) findViewById(R.id.listView);
            lvProducts.setAdapter(new ProductListAdapterSimple(
                    com.ixlera.owoodsapp.home.this, products));

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Message  No app posted by advertiser in this section", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not parsing succeeded, closing the dialog from onCreate, or the one
        // AttemptLogin1 stored, once the install list has been handled.
        pDialog.cancel();
    }

    // private async call
    private class JsonReadTask extends AsyncTask<String, Void, String> {

        /**
         * The reply goes through the jsonResult field, not the return value. If the request
         * throws, the field holds an empty reply, which ListDrwaer reports as no apps.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult = ne.httpsPostRequest(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                jsonResult = "{}";
            }

            // The return value is unused. onPostExecute reads jsonResult instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ListDrwaer();
        }
    }

    /**
     * Queues the reuse list fetch with the current url4. ListDrwaer4 handles the reply.
     */
    public void accessWebService4() {
        JsonReadTask4 task = new JsonReadTask4();
        // passes values for the urls string array
        task.execute(new String[] { url4 });
    }

    /**
     * Parses "adpost" into Product1 rows for the "Re-use Apps" tab, with the same "India" rate
     * conversion as ListDrwaer. It stops swipeContainer1 on success and on failure.
     */
    public void ListDrwaer4() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult4);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");
            products1.clear();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                String id = jsonChildNode.optString("intpostid");
                String title = jsonChildNode.optString("vchtitle");
                String des = jsonChildNode.optString("vchdescription");
                String path = ServerData.BaseUrl;
                String image = jsonChildNode.optString("vchimagepath");
                String adminid = jsonChildNode.optString("intuserid");
                amount1 = jsonChildNode.optString("amount");

                cunty = country.getText().toString();
                String p = "India";

                if (cunty.contentEquals(p)) {
                    String get1 = indiacurrny.getText().toString();

                    float price = Float.parseFloat(amount1);
                    float rate = Float.parseFloat(get1);
                    int amountInt = (int) (price * rate);

                    amount1 = Integer.toString(amountInt);
                }
                String country1 = country.getText().toString();
                String image1 = path + image;
                String uid = user.getText().toString();

                products1.add(new Product1(id, title, des, image, amount1, country1, uid, adminid));
            }

            lvProducts1 = (ListView) findViewById(R.id.listView1);
            lvProducts1.setAdapter(new ProductListAdapterSimple1(
                    com.ixlera.owoodsapp.home.this, products1));
            swipeContainer1.setRefreshing(false);
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Message  No app posted by advertiser in this section", Toast.LENGTH_SHORT).show();
            swipeContainer1.setRefreshing(false);
        }
    }

    // private async call
    private class JsonReadTask4 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult4 = ne.httpsPostRequest(params[0]);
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
     * Queues the pending list fetch with the current url5. ListDrwaer5 handles the reply.
     */
    public void accessWebService5() {
        JsonReadTask5 task = new JsonReadTask5();
        // passes values for the urls string array
        task.execute(new String[] { url5 });
    }

    /**
     * Parses "adpost" into Product2 rows for "Under Process". For every row it also queues a
     * JsonReadTask51 for that row's ad id, whose reply later overwrites the pendingdate field and
     * txtpenddate.
     */
    public void ListDrwaer5() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult5);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");
            products2.clear();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                id3 = jsonChildNode.optString("intpostid");
                // url51 is a shared field, but accessWebService51 hands its current value to the
                // task right away, so each queued request carries this row's ad id.
                url51 = ServerData.BaseUrl + "usergetpendingdate.php?uid=" + user.getText().toString() + "&adid=" + id3 + "&packagename=com.ixlera.owoodsapp";

                accessWebService51();
                title3 = jsonChildNode.optString("vchtitle");
                des3 = jsonChildNode.optString("vchdescription");
                path3 = ServerData.BaseUrl;
                image3 = jsonChildNode.optString("vchimagepath");
                adminid3 = jsonChildNode.optString("intuserid");
                amount1 = jsonChildNode.optString("amount");

                cunty = country.getText().toString();
                String p = "India";

                // The row's own "date" is what Product2 receives. The JsonReadTask51 reply arrives
                // after this loop and does not change rows already added.
                pendingdate = jsonChildNode.optString("date");

                Log.v("data :" + i, id3 + " : " + title3 + " : " + pendingdate);

                // Same conversion as in ListDrwaer. For example, an amount of "2" with a rate of
                // "74.5" gives 149.0, stored as "149".
                if (cunty.contentEquals(p)) {

                    String get1 = indiacurrny.getText().toString();

                    float price = Float.parseFloat(amount1);
                    float rate = Float.parseFloat(get1);
                    int amountInt = (int) (price * rate);

                    amount1 = Integer.toString(amountInt);
                }
                country13 = country.getText().toString();
                image1 = path3 + image3;
                uid3 = user.getText().toString();

                products2.add(new Product2(id3, title3, des3, image3, amount1, country13, uid3, adminid3, pendingdate));
            }

            lvProducts2 = (ListView) findViewById(R.id.listView3);
            lvProducts2.setAdapter(new ProductListAdapterSimple2(
                    com.ixlera.owoodsapp.home.this, products2));
            swipeContainer3.setRefreshing(false);

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Message  No app posted by advertiser in this section", Toast.LENGTH_SHORT).show();
            swipeContainer3.setRefreshing(false);
        }
    }

    /**
     * Queues one pending-date lookup with the current url51. Several can be queued in a row, one
     * per parsed row.
     */
    public void accessWebService51() {
        JsonReadTask51 task = new JsonReadTask51();
        // passes values for the urls string array
        task.execute(new String[] { url51 });
    }

    /**
     * Writes the "vchclicktime" of the last row in "tbl_userrecord" into txtpenddate and the
     * pendingdate field, so with several rows the last one wins. It also stops swipeContainer3,
     * even when ListDrwaer6 or ListDrwaer8 queued the lookup.
     */
    public void ListDrwaer51() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult51);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userrecord");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                String id = jsonChildNode.optString("vchclicktime");

                txtpenddate.setText(id);

                pendingdate = txtpenddate.getText().toString();
            }

            swipeContainer3.setRefreshing(false);
        } catch (JSONException e) {
            swipeContainer3.setRefreshing(false);
        }
    }

    // private async call
    private class JsonReadTask5 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult5 = ne.httpsPostRequest(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                jsonResult5 = "{}";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ListDrwaer5();
        }
    }

    // private async call
    private class JsonReadTask51 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult51 = ne.httpsPostRequest(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                jsonResult51 = "{}";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ListDrwaer51();
        }
    }

    /**
     * Queues the completed list fetch with the current url6. ListDrwaer6 handles the reply.
     */
    public void accessWebService6() {
        JsonReadTask6 task = new JsonReadTask6();
        // passes values for the urls string array
        task.execute(new String[] { url6 });
    }

    /**
     * Parses "tbl_complate" into Product3 rows for the "Complete" tab. Amounts come from
     * "vchamount" and get no currency conversion here. On a parse failure it only stops
     * swipeContainer4 and shows no toast.
     */
    public void ListDrwaer6() {
        JSONObject jsonResponse;
        String packname, datet, type, total;
        try {
            jsonResponse = new JSONObject(jsonResult6);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_complate");
            products3.clear();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                id3 = jsonChildNode.optString("intadpostid");

                url51 = ServerData.BaseUrl + "usergetpendingdate.php?uid=" + user.getText().toString() + "&adid=" + id3 + "&packagename=com.ixlera.owoodsapp";

                accessWebService51();
                title3 = jsonChildNode.optString("vchtitle");
                des3 = jsonChildNode.optString("vchdescription");
                path3 = ServerData.BaseUrl;
                image3 = jsonChildNode.optString("vchimagepath");
                adminid3 = jsonChildNode.optString("intuserid");
                amount1 = jsonChildNode.optString("vchamount");
                packname = jsonChildNode.optString("vchpackagename");
                datet = jsonChildNode.optString("vchdate");
                type = jsonChildNode.optString("vchapptype");
                total = jsonChildNode.optString("vchtotalcount");

                cunty = country.getText().toString();

                // Keeps the first 10 characters of "curdate". For example, "YYYY-MM-DD hh:mm:ss"
                // becomes "YYYY-MM-DD". A value shorter than 10 characters throws
                // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
                pendingdate = (jsonChildNode.optString("curdate").substring(0, 10));

                Log.v("date " + i, id3 + " : " + title3);

                country13 = country.getText().toString();
                image1 = path3 + image3;
                uid3 = user.getText().toString();

                products3.add(new Product3(id3, title3, des3, image3, amount1, country13, uid3, adminid3, pendingdate, packname, datet, type, total));
            }

            lvProducts3 = (ListView) findViewById(R.id.listView4);
            lvProducts3.setAdapter(new ProductListAdapterSimple3(
                    com.ixlera.owoodsapp.home.this, products3));
            swipeContainer4.setRefreshing(false);

        } catch (JSONException e) {
            swipeContainer4.setRefreshing(false);
        }
    }

    // private async call
    private class JsonReadTask6 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult6 = ne.httpsPostRequest(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                jsonResult6 = "{}";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ListDrwaer6();
        }
    }

    /**
     * Queues the country lookup with url1. It is the first request onCreate and the install
     * refresh make.
     */
    public void accessWebService1() {
        JsonReadTask1 task = new JsonReadTask1();
        // passes values for the urls string array
        task.execute(new String[] { url1 });
    }

    // private async call
    private class JsonReadTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult1 = ne.httpsPostRequest(params[0]);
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
         * A reply with "success" equal to 0 is treated as a rejected account. The server message
         * is shown, the stored preferences are wiped and the screen closes. Otherwise each
         * "tbl_userregister" row sets the country, the currency labels and the drawer menu, so the
         * last row decides.
         */
        public void ListDrwaer1() {
            JSONObject jsonResponse;
            try {
                Log.v("response", jsonResult1 + " t");
                jsonResponse = new JSONObject(jsonResult1);

                // isNull is true when the key is absent, so a reply without "success" goes
                // straight to the register array.
                if (!jsonResponse.isNull("success") && jsonResponse.getInt("success") == 0) {
                    Toast.makeText(home.this, jsonResponse.getString("message"), Toast.LENGTH_LONG).show();
                    SharedPreferences settings = getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE);
                    SharedPreferences.Editor preferencesEditor = settings.edit();
                    preferencesEditor.clear();
                    preferencesEditor.remove("UID");
                    preferencesEditor.commit();
                    finish();
                } else {
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userregister");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        String id = jsonChildNode.optString("vchcountry");
                        country.setText(id);
                        cunty = country.getText().toString();
                        String p = "India";
                        curr11 = (TextView) findViewById(R.id.curr11);
                        curnamount = (TextView) findViewById(R.id.appcramount);
                        // "India" selects the rupee sign, "INR" and the ten-entry drawer. Any
                        // other country, including an empty string, selects "$", "USD" and the
                        // eight-entry drawer.
                        if (cunty.equals(p)) {
                            currny.setText("₹");
                            curnamount.setText("₹");
                            curr11.setText("INR");
                            addDrawerItems();
                        } else {
                            curr11.setText("USD");
                            currny.setText("$");
                            curnamount.setText("$");
                            addDrawerItems1();
                        }
                    }
                }

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Queues the referral charge fetch with url2. Its reply fills appamount, which ListDrwaer3
     * then reads.
     */
    public void accessWebService2() {
        JsonReadTask2 task = new JsonReadTask2();
        // passes values for the urls string array
        task.execute(new String[] { url2 });
    }

    // private async call
    private class JsonReadTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult2 = ne.httpsPostRequest(params[0]);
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

        /**
         * Shows the charge for the current country, using "intinrreferalcharge" for "India" and
         * "floatreferalcharge" otherwise. The last "tbl_refferalcharges" row wins. It relies on
         * the country reply having been applied first.
         */
        public void ListDrwaer2() {
            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(jsonResult2);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_refferalcharges");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String id = jsonChildNode.optString("floatreferalcharge");
                    String id1 = jsonChildNode.optString("intinrreferalcharge");
                    String country1 = country.getText().toString();
                    String p = "India";
                    if (p.contentEquals(country1)) {
                        appamount.setText(id1);
                    } else {
                        appamount.setText(id);
                    }
                }

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Queues the currency rate fetch with url3. Its reply sets indiacurrny for the list parsers.
     */
    public void accessWebService3() {
        JsonReadTask3 task = new JsonReadTask3();
        // passes values for the urls string array
        task.execute(new String[] { url3 });
    }

    // private async call
    private class JsonReadTask3 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult3 = ne.httpsPostRequest(params[0]);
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
         * For "India", it stores "floatcurrencyrate" in indiacurrny and parses both the rate and
         * the referral charge. The charge goes through Integer.parseInt, so it must be
         * whole-number text, for example "10" and not "10.0". Both branches copy the charge text
         * into coramo.
         */
        public void ListDrwaer3() {
            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(jsonResult3);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_currencyrate");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String id = jsonChildNode.optString("floatcurrencyrate");
                    String country1 = country.getText().toString();
                    String p = "India";

                    if (p.contentEquals(country1)) {
                        indiacurrny.setText(id);

                        String currate = indiacurrny.getText().toString();
                        String curamot = appamount.getText().toString();
                        Float rate = Float.parseFloat(currate);
                        Integer appValue = Integer.parseInt(curamot);
                        String product = Float.valueOf(rate * appValue).toString();
                        String[] words = product.split(".");

                        for (int w = 0; w < words.length; w++) {
                        }
                        String curamot1 = appamount.getText().toString();
                        coramo.setText(curamot1);
                    } else {
                        String curamot1 = appamount.getText().toString();
                        coramo.setText(curamot1);
                    }
                }
                // The rate reply closes the loading dialog and stops the install tab's refresh
                // animation, but only when parsing succeeded.
                pDialog.cancel();
                pDialog.dismiss();
                swipeContainer.setRefreshing(false);

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void save(View v) {
    }

    public void resave(View v) {
    }

    public void expand(View v) {
    }

    /**
     * The clicked view's id is used as a row index into products3. An id at or past the list size
     * leaves pckna empty. An installed package is launched. Otherwise its store URL is shown in a
     * popup.
     */
    public void pack(View v) {
        String pckna = "";
        if (products3.size() > v.getId())
            pckna = ((Product3) products3.get(v.getId())).packna;

        boolean installed = appInstalledOrNot(pckna);
        if (installed) {
            // getLaunchIntentForPackage finds the package's launcher activity, and the same intent
            // is then started.
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(pckna);
            startActivity(LaunchIntent);
            Toast.makeText(getApplicationContext(), "App is already installed on your phone", Toast.LENGTH_LONG).show();
        } else {
            mess = "https://play.google.com/store/apps/details?id=" + pckna;
            showSimplePopUp();
            Toast.makeText(getApplicationContext(), "App is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs newadd on a java.util.Timer background thread, first after 15 seconds and then every 30
     * seconds. This local timer is separate from the timer field.
     */
    private void gettime() {
        int delay = 15000; // first run after 15 sec.
        int period = 30000; // repeat every 30 sec.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                newadd();
            }
        }, delay, period);
    }

    /**
     * Only logs the running process names and the open session's package. It changes no state.
     */
    public void newadd() {
        ActivityManager activityManager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        procInfos = activityManager.getRunningAppProcesses();

        for (int i = 0; i < procInfos.size(); i++) {
            Log.v("Proces :" + i, procInfos.get(i).processName + " : " + procInfos.size());
        }

        Log.v("package", txtpackid.getText().toString().trim() + " : " + found);
    }

    String formattedDate;

    /**
     * Starts a reuse session for the "Time Track" row whose index is the clicked view's id. At
     * most one session runs at a time, and a package may start a new session only after 60 minutes
     * have passed since its stored last_time. If the app is installed, it is launched and a
     * 3-minute countdown starts. Otherwise the store link is offered.
     */
    public void packtrack(View v) {
        Log.v("packtrack", "called");
        if (isRunning == false) {
            String packname = "";
            String adid = "";
            String trackt = "";
            String uc = "";
            if (products4.size() > v.getId()) {
                packname = ((Product4) products4.get(v.getId())).packna;
                adid = ((Product4) products4.get(v.getId())).id;
                String tv = ((Product4) products4.get(v.getId())).Usrid;
                trackt = ((Product4) products4.get(v.getId())).tracktime;
                uc = ((Product4) products4.get(v.getId())).userclick;
            }

            // quote-escaped for use inside the SQL string literal
            String sqlPackname = packname.replace("'", "''");
            DatabaseHelper db = new DatabaseHelper(this);
            db.open(DatabaseHelper.WRITE_MODE);
            // Looks up when this package's last session was recorded. A first session inserts a
            // row with last_time 0, which allows the session.
            Cursor cu = db.selectQuery("SELECT last_time FROM ReuseApp where package='" + sqlPackname + "'");
            if (cu.moveToFirst()) {
                // A difference under 60 minutes, as reported by Utils.getDiffreceMinuts, rejects
                // the session. The cursor and database are closed before the early return.
                if (Utils.getDiffreceMinuts(cu.getLong(cu.getColumnIndex("last_time"))) < 60L) {
                    cu.close();
                    db.close();
                    Toast.makeText(this, "Wait for 1 hour to start another session.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                db.executeQuery("INSERT INTO ReuseApp(package,counter,last_time) VALUES('" + sqlPackname + "',0,0)");
            }
            cu.close();
            db.close();

            // The session values go into TextViews because AttemptLogin1 reads txtadid and
            // txtpackid back later.
            txtpackid.setText(packname);
            txtadid.setText(adid);
            txttimer.setText(trackt);
            txtuclick.setText(uc);
            // The server track time written just above is overwritten. Every session lasts 3 × 60
            // × 1000 = 180000 ms, and that number is what txttimer shows.
            mintr = 3;

            mintr = mintr * 60 * 1000;
            String g = String.valueOf(mintr);
            txttimer.setText(g);

            startTime = mintr;

            boolean installed = appInstalledOrNot(packname);
            if (installed) {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packname);
                startActivity(LaunchIntent);
                // Set before the launched app comes to the front, so that this activity's next
                // onResume reads the user's return as leaving the session early.
                foundstatus = true;

                // Counts down 180000 ms with a tick every 10 seconds. For example, with 125000 ms
                // left, hours are 0, minutes are 2 − 0 = 2 and seconds are 125 − 120 = 5, which
                // shows "00:02:05".
                aCounter = new CountDownTimer(mintr, 10000L) {
                    @Override
                    @SuppressLint("NewApi")
                    public void onTick(long millisUntilFinished) {
                        tracktime.setText("" + String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    @Override
                    public void onFinish() {
                        // On finish, the date is stamped as dd-MM-yyyy for AttemptLogin1, the
                        // session is reported, the guard is cleared and the "Time Track" list is
                        // reloaded.
                        tracktime.setText("Finished");
                        Calendar cal = Calendar.getInstance();
                        Date date = cal.getTime();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        formattedDate = df.format(date);

                        new AttemptLogin1().execute();
                        isRunning = false;
                        products4.clear();
                        url8 = ServerData.BaseUrl + "usergetreusepending.php?currency=" + user.getText().toString() + "&type=TimeTrack&packagename=com.ixlera.owoodsapp";
                        Log.v("reuse function", "called");
                        accessWebService8();
                    }
                };
                aCounter.start();

                // Set only after the countdown has started. The not-installed branch leaves it
                // false, so another row can be tried right away.
                isRunning = true;

                Toast.makeText(getApplicationContext(), "App is already installed on your phone", Toast.LENGTH_LONG).show();
            } else {
                mess = "https://play.google.com/store/apps/details?id=" + packname;
                showSimplePopUp();
                Toast.makeText(getApplicationContext(), "App is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "App tracking already running.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returning to this screen while foundstatus is set stops the countdown and shows the stopped
     * message. foundstatus stays set until AttemptLogin1 gets a message back, so a return after
     * the countdown finished but before that reply also shows the message. The catch covers a null
     * aCounter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (foundstatus) {
            foundstatus = false;
            Toast.makeText(getApplicationContext(), "App is not running", Toast.LENGTH_LONG).show();
            try {
                aCounter.cancel();
                isRunning = false;
                showSimple();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same stop sequence as onResume, run when the activity is destroyed with a session still
     * marked open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (foundstatus) {
            try {
                foundstatus = false;
                Toast.makeText(getApplicationContext(), "App is not running", Toast.LENGTH_LONG).show();
                aCounter.cancel();
                isRunning = false;
                showSimple();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows mess as a link. OK opens the same URL with ACTION_VIEW.
     */
    private void showSimplePopUp() {

        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Please click the link below to install from play store.");

        // Html.fromHtml turns the anchor into a clickable span. The href is not quoted, so it
        // works for URLs without spaces.
        helpBuilder.setMessage(Html.fromHtml("<a href=" + mess + ">" + mess + "</a>"));

        helpBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(mess);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();

        // Linkify the message
        ((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Tells the user the session stopped. OK cancels aCounter again, which has no further effect
     * on a timer that is already cancelled.
     */
    private void showSimple() {

        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Message");

        helpBuilder.setMessage("App tracking has stoped.");

        helpBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aCounter.cancel();
                    }
                });
        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();

        // Linkify the message
        ((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    // checks application installed or not
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return app_installed;
    }

    /**
     * A countdown that writes remaining and elapsed time into the timer and timeElapsed views and
     * calls newadd on every tick.
     */
    public class MalibuCountDownTimer extends CountDownTimer {
        /**
         * This startTime parameter goes only to the superclass. onTick and onFinish read the
         * activity's startTime field.
         */
        public MalibuCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            text.setText("Time's up!");
            timeElapsedView.setText("Time Elapsed: " + String.valueOf(startTime));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            text.setText("Time remain:" + millisUntilFinished);
            // Elapsed time is the field startTime minus the remaining time. For example, 180000 −
            // 150000 gives 30000 ms.
            timeElapsed = startTime - millisUntilFinished;
            timeElapsedView.setText("Time Elapsed: " + String.valueOf(timeElapsed));
            newadd();
        }
    }

    /**
     * Reports a finished reuse session (ad id, user id, formattedDate) to REUSE_CLICK_URL. Only when
     * the server answers success == 1 is the package's last_time in ReuseApp updated.
     */
    class AttemptLogin1 extends AsyncTask<String, String, String> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pDialog reference. This dialog is configured but not shown here.
            pDialog = new ProgressDialog(home.this);
            pDialog.setMessage("Updating ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... args) {

            // Reads the session's user and ad ids from the TextViews that packtrack filled.
            String uid = user.getText().toString();
            String adid1 = txtadid.getText().toString();

            // Check for success tag
            int success;
            String message = null;
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("adid", adid1));
                params.add(new BasicNameValuePair("uid", uid));
                // formattedDate is set by the countdown's onFinish just before this task is
                // executed.
                params.add(new BasicNameValuePair("date", formattedDate));
                Log.v("request!", "starting : " + params.toString());

                JSONObject json = jsonParser.makeHttpRequest(REUSE_CLICK_URL, "POST",
                        params);

                // Check your log cat for JSON reponse
                Log.v("Login attempt", json.toString());

                // A reply without an int "success" throws JSONException, and the task then returns
                // null, so onPostExecute shows nothing and leaves the flags as they are.
                success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.d("Successfully Login!", json.toString());

                    // quote-escaped for use inside the SQL string literal
                    String sqlPackname = txtpackid.getText().toString().trim().replace("'", "''");
                    DatabaseHelper db = new DatabaseHelper(home.this);
                    db.open(DatabaseHelper.WRITE_MODE);

                    Cursor cu = db.selectQuery("SELECT counter FROM ReuseApp WHERE package='" + sqlPackname + "'");
                    // last_time is updated only when the package row exists. packtrack inserts
                    // that row before any session, so a reported package normally has one. The new
                    // time restarts the 60-minute wait in packtrack.
                    if (cu.getCount() > 0) {
                        db.executeQuery("UPDATE ReuseApp SET last_time=" + Utils.getCurrentTime() + " WHERE package='" + sqlPackname + "'");
                    }

                    cu.close();
                    db.close();
                    message = json.getString(TAG_MESSAGE);

                    return message;

                } else {
                    message = json.getString(TAG_MESSAGE);

                    return message;
                }
            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String message) {
            // Any returned server message, success or not, clears the session flags and is shown
            // as a toast.
            if (message != null) {
                foundstatus = false;
                isRunning = false;
                Toast.makeText(home.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queues the balance fetch with url7. Most refreshes and tab changes call this after their own
     * fetch.
     */
    public void accessWebService7() {
        JsonReadTask7 task = new JsonReadTask7();
        // passes values for the urls string array
        task.execute(new String[] { url7 });
    }

    // private async call
    private class JsonReadTask7 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult7 = ne.httpsPostRequest(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                jsonResult7 = "{}";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ListDrwaer7();
        }

        /**
         * Shows "inttotalamount" from the last "tbl_userpaymenthistory" row. A parse failure,
         * including the "{}" left by a failed request, shows "0" and leaves the install tab's
         * refresh animation running.
         */
        public void ListDrwaer7() {
            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(jsonResult7);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("tbl_userpaymenthistory");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String id = jsonChildNode.optString("inttotalamount");
                    txtAMOUNT.setText(id);
                }
                swipeContainer.setRefreshing(false);

            } catch (JSONException e) {
                txtAMOUNT.setText("0");
            }
        }
    }

    /**
     * Reply of the "Time Track" fetch, read by ListDrwaer8.
     */
    private String jsonResult8;
    ListView lvProducts4;

    /**
     * Queues the "Time Track" list fetch with the current url8.
     */
    public void accessWebService8() {
        JsonReadTask8 task = new JsonReadTask8();
        // passes values for the urls string array
        task.execute(new String[] { url8 });
    }

    /**
     * Parses "adpost" into Product4 rows that carry the package name, track time and user clicks
     * packtrack needs. Rates are converted as in ListDrwaer. For every row it also queues a
     * JsonReadTask51 lookup, whose reply stops swipeContainer3 rather than this tab's refresh.
     */
    public void ListDrwaer8() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult8);

            JSONArray jsonMainNode = jsonResponse.getJSONArray("adpost");
            products4.clear();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                id3 = jsonChildNode.optString("intpostid");
                url51 = ServerData.BaseUrl + "usergetpendingdate.php?uid=" + user.getText().toString() + "&adid=" + id3 + "&packagename=com.ixlera.owoodsapp";

                accessWebService51();
                title3 = jsonChildNode.optString("vchtitle");
                des3 = jsonChildNode.optString("vchdescription");
                path3 = ServerData.BaseUrl;
                image3 = jsonChildNode.optString("vchimagepath");
                adminid3 = jsonChildNode.optString("intuserid");
                amount1 = jsonChildNode.optString("amount");

                String packname = jsonChildNode.optString("vchpackagename");
                String tracktime = jsonChildNode.optString("inttracktime");
                String uclick = jsonChildNode.optString("vchuserclicks");
                cunty = country.getText().toString();
                String p = "India";
                if (cunty.contentEquals(p)) {
                    String get1 = indiacurrny.getText().toString();
                    float price = Float.parseFloat(amount1);
                    float rate = Float.parseFloat(get1);
                    int amountInt = (int) (price * rate);
                    amount1 = Integer.toString(amountInt);
                }
                country13 = country.getText().toString();
                image1 = path3 + image3;
                uid3 = user.getText().toString();

                // pendingdate here is whatever the shared field held when the row was built, from
                // an earlier parse or an earlier pending-date reply, not this row's own date.
                products4.add(new Product4(id3, title3, des3, image3, amount1, country13, uid3, adminid3, pendingdate, packname, tracktime, uclick));
            }

            lvProducts4 = (ListView) findViewById(R.id.listView5);
            lvProducts4.setAdapter(new ProductListAdapterSimple4(
                    com.ixlera.owoodsapp.home.this, products4));

            // Stops the "Time Track" refresh animation on success and on failure.
            swipeContainer5.setRefreshing(false);

        } catch (JSONException e) {
            swipeContainer5.setRefreshing(false);
        }
    }

    // private async call
    private class JsonReadTask8 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                NetworkConnect ne = new NetworkConnect();
                jsonResult8 = ne.httpsPostRequest(params[0]);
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
    }
}
