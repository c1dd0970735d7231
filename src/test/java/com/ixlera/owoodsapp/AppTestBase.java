/*
 * Shared base for the Robolectric screen tests: it starts one test server, points
 * ServerData.BaseUrl at it and fakes phone state on each fresh application. Tests change the
 * server's failing predicate to make endpoints fail, and two @After methods let pending background
 * requests finish and reset the predicate. Screens are opened with launch or next, then driven
 * with type and click. Results are awaited with waitFor, which runs the main looper between polls,
 * so AsyncTask results and toasts appear while a test waits. Flow helpers such as signUpAndConfirm
 * and drawer build on these to reach a screen in a known state.
 */
package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Starts the replacement server once per class loader and points the app at it before any screen
 * class loads; helpers drive the screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server and its stored accounts last for every test run in this class loader.
	 */
	static AppServer server;
	/**
	 * Counter behind newPhone, so each sign-up uses a number not registered before.
	 */
	static int phones;

	@Before
	public void startServer() throws Exception {
		// Only the first test starts the server; the URL is fixed then and reused.
		if (server == null) {
			server = AppServer.start(0, Paths.get(AppServer.DATA));
			ServerData.BaseUrl = server.baseUrl();
		}
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application, so the permission and device id are set
		// again every time.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000000000001");
	}

	/** Lets the requests a test left running finish here, not in the next test. */
	@After
	public void drainBackgroundTasks() {
		boolean[] done = new boolean[1];
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
		// AsyncTask queued before it has finished its background step.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
		waitFor("background tasks", () -> done[0]);
	}

	@After
	public void serverAnswersAgain() {
		// Restores normal answers even when a test failed before undoing its own predicate.
		server.failing = path -> false;
	}

	/** Whether the dialog shown last, such as a screen's wait dialog, is still up. */
	static boolean dialogShowing() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	static String newPhone() {
		// Zero-pads the counter to eight digits after "98", so the third call returns
		// "9800000003", a ten-digit number.
		return String.format("98%08d", ++phones);
	}

	static void waitFor(String what, BooleanSupplier done) {
		// Fails after 15 seconds, polling every 20 ms, so a missing screen or text reports what it
		// waited for instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// runs what is due, a bounded number of tasks, since reusedescrption's timer reposts itself
			for (int k = 0; k < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); k++)
				shadowOf(Looper.getMainLooper()).runOneTask();
			// Checked after the looper tasks have run, so results posted by finished background
			// tasks are seen in the same round.
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the app starts the given screen, then creates, starts and resumes it. */
	static <T extends Activity> T next(Class<T> screen) {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] found = new Intent[1];
		waitFor(screen.getSimpleName() + " to start", () -> {
			Intent i;
			// Takes started intents off the queue until one targets the requested class; intents
			// for other screens are dropped and cannot be matched later.
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		// If the wait times out, the AssertionError is thrown before this line runs.
		return open(screen, found[0]);
	}

	static ActivityController<? extends Activity> controller;

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume, so onCreate's requests are
		// already started when it returns.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		controller = c;
		return c.get();
	}

	static <T extends Activity> T launch(Class<T> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come in key/value pairs; an odd count throws when reading the missing value.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return open(screen, i);
	}

	static Intent nextStarted() {
		// Returns null when nothing further was started, and removes the intent it returns from
		// the queue.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		// performClick runs the listener at once, on the test thread.
		a.findViewById(id).performClick();
	}

	static void waitForText(Activity a, int id, String expected) {
		waitFor("text " + expected, () -> expected.equals(text(a, id)));
	}

	static void waitForToast(String expected) {
		// Matches only the latest toast, so an expected toast replaced by a later one is never
		// seen.
		waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	static ListView waitForRows(Activity a, int listId, int rows) {
		ListView list = a.findViewById(listId);
		// Waits for an exact count, so a list that grows past the count keeps waiting until the
		// timeout.
		waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** The row view the list's adapter makes for a position, as the list shows it. */
	static View row(ListView list, int position) {
		// Builds a new row with no recycled view rather than reading one from the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Puts an app on the device, with a launcher activity. */
	static void installApp(String packagename) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packagename;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packagename, packagename + ".Main");
		// The launcher filter lets the app find the package as something it can start.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** Fills a sign up form and submits it. */
	static void fillSignup(Activity a, int country, String phone, String password, String confirm, String email, boolean terms, String referral) {
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(country);
		// Runs pending main-thread work so the spinner's selection listener sees the chosen
		// country before the fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		type(a, R.id.etxtphoneno, phone);
		type(a, R.id.etxtpassword, password);
		type(a, R.id.txtconpassword, confirm);
		type(a, R.id.txtemailid, email);
		type(a, R.id.txtreffrlcode, referral);
		((android.widget.CheckBox) a.findViewById(R.id.chekRobot)).setChecked(terms);
		click(a, R.id.btnsave);
	}

	/** Signs up from the start screen, confirms with the registered code and returns the opened home. */
	static home signUpAndConfirm(int country, String phone, String referral) {
		// Clears the app's saved login so the start screen shows sign-up rather than skipping
		// ahead.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).edit().clear().commit();
		MainActivity start = launch(MainActivity.class);
		click(start, R.id.btnsignup);
		signup form = next(signup.class);
		fillSignup(form, country, phone, "secret1", "secret1", "user@example.com", true, referral);
		confirm c = next(confirm.class);
		// The server records the confirmation code for each phone at sign-up, so the test enters
		// the real one.
		type(c, R.id.txtcode, server.codeFor(phone));
		click(c, R.id.btnconfirm);
		home h = next(home.class);
		// Home fills the country text and the drawer adapter only after its own requests answer,
		// and drawer needs the adapter.
		waitFor("home to load", () -> text(h, R.id.txtcountry).length() > 0 && h.findViewById(R.id.navList) != null
				&& ((ListView) h.findViewById(R.id.navList)).getAdapter() != null);
		assertNotNull(h.getIntent().getStringExtra("userid"));
		return h;
	}

	/** A request the way the app sends one, for a step a test takes outside the screen it checks. */
	static JSONObject post(String endpoint, String... params) {
		List<NameValuePair> list = new ArrayList<>();
		for (int k = 0; k < params.length; k += 2)
			list.add(new BasicNameValuePair(params[k], params[k + 1]));
		// Uses the app's JSONParser, so requests go through the same client code as the screens.
		return new JSONParser().makeHttpRequest(ServerData.BaseUrl + endpoint, "POST", list);
	}

	/** Opens a drawer entry of home and the screen it starts. */
	static <T extends Activity> T drawer(home h, String entry, Class<T> screen) {
		ListView drawer = h.findViewById(R.id.navList);
		// Clicks every entry whose label matches; if none matches, next times out.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			if (entry.equals(drawer.getAdapter().getItem(i)))
				drawer.performItemClick(row(drawer, i), i, i);
		return next(screen);
	}

	static String uid(home h) {
		return h.getIntent().getStringExtra("userid");
	}

	static String error(Activity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		// Null when the field shows no error.
		return e == null ? null : e.toString();
	}

	/** An install offer taken and verified, as description does, so that its amount is credited. */
	static void installCompleted(String uid, String adid) {
		// Records the click for the offer, and the status update then credits it.
		post("userrecord.php", "userid", uid, "adpstid", adid, "clcicktime", "15-12-2026 10:00:00");
		post("userupdatestatus.php", "uid", uid, "adid", adid);
	}

	/** Pulls a list down, as a user refreshes it. */
	static void pull(SwipeRefreshLayout swipe) throws Exception {
		// The refresh listener is private in the support library, so it is reached through
		// reflection under the field name mListener.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}

	static void assertToast(String expected) {
		waitForToast(expected);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}
}
