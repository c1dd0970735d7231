package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Home's country, currency, balance, drawer and tabs. */
public class HomeTest extends AppTestBase {

	@Test
	public void indianUserSeesRupeesConvertedOffersAndRechargeDrawer() throws Exception {
		home h = signUpAndConfirm(1, newPhone(), "");
		assertEquals("₹", text(h, R.id.txtcurrny));
		assertEquals("INR", text(h, R.id.curr11));
		waitForText(h, R.id.txtAMOUNT, "0");
		ListView drawer = h.findViewById(R.id.navList);
		assertEquals(10, drawer.getAdapter().getCount());
		assertEquals("Recharge", drawer.getAdapter().getItem(7));
		// offer 1 pays $2.00 and offer 2 $1.50: at 70 rupees to the dollar, 140 and 105
		ListView install = waitForRows(h, R.id.listView, 2);
		assertEquals("140", ((Product) install.getAdapter().getItem(0)).rate);
		assertEquals("105", ((Product) install.getAdapter().getItem(1)).rate);
		assertEquals("₹", ((android.widget.TextView) row(install, 0).findViewById(R.id.txtview)).getText().toString());
		((TabHost) h.findViewById(R.id.tabHost)).setCurrentTab(1);
		ListView reuse = waitForRows(h, R.id.listView1, 2);
		assertEquals("210", ((Product1) reuse.getAdapter().getItem(0)).rate);
		pull(h.findViewById(R.id.swipeContainer1));
		waitForRows(h, R.id.listView1, 2);
	}

	@Test
	public void otherCountrySeesDollarsAsSentAndShorterDrawer() {
		home h = signUpAndConfirm(2, newPhone(), "");
		assertEquals("$", text(h, R.id.txtcurrny));
		assertEquals("USD", text(h, R.id.curr11));
		assertEquals(8, ((ListView) h.findViewById(R.id.navList)).getAdapter().getCount());
		ListView install = waitForRows(h, R.id.listView, 2);
		assertEquals("2.00", ((Product) install.getAdapter().getItem(0)).rate);
		waitForText(h, R.id.txtAMOUNT, "0.00");
	}

	@Test
	public void unknownUserIsLoggedOut() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).edit().putString("UID", "999999").commit();
		home h = launch(home.class, "userid", "999999", "temp", "st");
		waitFor("logout", h::isFinishing);
		assertEquals("Unknown user, please log in again", ShadowToast.getTextOfLatestToast());
		assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).getString("UID", null));
	}

	@Test
	public void failingServerShowsNoAppsInsteadOfOldOrMissingReplies() throws Exception {
		home loaded = signUpAndConfirm(1, newPhone(), "");
		waitForRows(loaded, R.id.listView, 2);
		server.failing = path -> true;
		pull(loaded.findViewById(R.id.swipeContainer));
		drainBackgroundTasks();
		assertTrue(ShadowToast.showedToast("Message  No app posted by advertiser in this section"));

		ShadowToast.reset();
		launch(MainActivity.class);
		home h = next(home.class);
		drainBackgroundTasks();
		assertTrue(ShadowToast.showedToast("Message  No app posted by advertiser in this section"));
		assertFalse(h.isFinishing());
	}

	@Test
	public void withoutConnectionShowsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		home h = launch(home.class, "userid", "1", "temp", "st");
		assertEquals("You don't have Internet connection", ShadowToast.getTextOfLatestToast());
		assertTrue(((TabHost) h.findViewById(R.id.tabHost)).getTabWidget().getTabCount() == 5);
	}
}
