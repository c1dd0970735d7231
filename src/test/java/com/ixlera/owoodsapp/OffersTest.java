package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Install offer, re-use offer and tracking, Time Track session, Complete row. */
public class OffersTest extends AppTestBase {

	static void tab(home h, int index) {
		((TabHost) h.findViewById(R.id.tabHost)).setCurrentTab(index);
	}

	static Intent nextView() {
		Intent i;
		while ((i = nextStarted()) != null)
			if (Intent.ACTION_VIEW.equals(i.getAction()))
				return i;
		return null;
	}

	@Test
	public void installOfferIsRecordedVerifiedAndCredited() {
		home h = signUpAndConfirm(1, newPhone(), "");
		ListView install = waitForRows(h, R.id.listView, 2);
		row(install, 0).findViewById(R.id.button1).performClick();
		description d = next(description.class);
		waitForText(d, R.id.title, "Cricket Scores");
		assertEquals("Install Now", text(d, R.id.install));
		click(d, R.id.install);
		waitFor("description to close", d::isFinishing);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.cricketscores", nextView().getDataString());

		tab(h, 2);
		ListView pending = waitForRows(h, R.id.listView3, 1);
		assertEquals("Cricket Scores", ((Product2) pending.getAdapter().getItem(0)).title);
		assertEquals(10 + 9, ((Product2) pending.getAdapter().getItem(0)).Pendingdate.length());
		tab(h, 0);
		waitForRows(h, R.id.listView, 1);

		tab(h, 2);
		row(waitForRows(h, R.id.listView3, 1), 0).findViewById(R.id.button1).performClick();
		description verify = next(description.class);
		waitForText(verify, R.id.install, "verify");
		click(verify, R.id.install);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("App is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

		installApp("com.example.cricketscores");
		click(verify, R.id.install);
		assertEquals("com.example.cricketscores", nextStarted().getComponent().getPackageName());
		assertToast("Install verified, ₹ 140 added to your balance");
		tab(h, 4);
		ListView complete = waitForRows(h, R.id.listView4, 1);
		assertEquals("Downlaodopen", ((Product3) complete.getAdapter().getItem(0)).type);
		waitForText(h, R.id.txtAMOUNT, "140");
	}

	@Test
	public void reuseOfferIsRecordedAndVerifiedIntoTimeTrack() throws Exception {
		home h = signUpAndConfirm(2, newPhone(), "");
		tab(h, 1);
		ListView reuse = waitForRows(h, R.id.listView1, 2);
		row(reuse, 0).findViewById(R.id.button1).performClick();
		reusedescrption r = next(reusedescrption.class);
		waitForText(r, R.id.title, "Daily Puzzle");
		click(r, R.id.install);
		waitFor("reusedescrption to close", r::isFinishing);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.dailypuzzle", nextView().getDataString());

		// the pending offer stays in Re-use Apps, the way back to its verify
		Object before = reuse.getAdapter();
		pull(h.findViewById(R.id.swipeContainer1));
		waitFor("the pulled list", () -> reuse.getAdapter() != before);
		assertEquals("Daily Puzzle", ((Product1) reuse.getAdapter().getItem(0)).title);
		row(reuse, 0).findViewById(R.id.button1).performClick();
		reusedescrption again = next(reusedescrption.class);
		waitForText(again, R.id.install, "verify");
		installApp("com.example.dailypuzzle");
		click(again, R.id.install);
		assertEquals("com.example.dailypuzzle", nextStarted().getComponent().getPackageName());
		assertToast("App verified, track it from Time Track");
		tab(h, 3);
		ListView track = waitForRows(h, R.id.listView5, 1);
		assertEquals("com.example.dailypuzzle", ((Product4) track.getAdapter().getItem(0)).packna);
		tab(h, 1);
		waitForRows(h, R.id.listView1, 1);
	}

	@Test
	public void reuseOfferOpenedWhileTheServerFailsOpensNoLink() {
		home h = signUpAndConfirm(2, newPhone(), "");
		tab(h, 1);
		ListView reuse = waitForRows(h, R.id.listView1, 2);
		server.failing = path -> true;
		row(reuse, 0).findViewById(R.id.button1).performClick();
		reusedescrption r = next(reusedescrption.class);
		drainBackgroundTasks();
		assertEquals("Install Now", text(r, R.id.install));
		click(r, R.id.install);
		drainBackgroundTasks();
		assertNull(nextView());
		assertFalse(r.isFinishing());
	}

	@Test
	public void trackingReportsReuseTime() {
		String uid = signUpAndConfirm(2, newPhone(), "").getIntent().getStringExtra("userid");
		reuseVerified(uid, "3", "com.example.dailypuzzle");
		tracking t = launch(tracking.class, "userid", uid + ",3,com.example.dailypuzzle,0:42:120");
		assertToast("Re-use time updated");
		assertFalse(dialogShowing());
		assertTrue(t.isFinishing());
		assertEquals("stop", next(home.class).getIntent().getStringExtra("temp"));
	}

	@Test
	public void timeTrackSessionIsCountedOncePerHourAndStopsWhenLeftEarly() {
		home h = signUpAndConfirm(2, newPhone(), "");
		String uid = h.getIntent().getStringExtra("userid");
		reuseVerified(uid, "4", "com.example.newsreader");
		tab(h, 3);
		View start = row(waitForRows(h, R.id.listView5, 1), 0).findViewById(0);
		start.performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("App is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

		installApp("com.example.newsreader");
		start.performClick();
		assertEquals("com.example.newsreader", nextStarted().getComponent().getPackageName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertToast("Session 1/5 recorded");
		ListView track = waitForRows(h, R.id.listView5, 1);
		waitFor("count", () -> "1".equals(((Product4) track.getAdapter().getItem(0)).userclick));

		row(track, 0).findViewById(0).performClick();
		assertEquals("Wait for 1 hour to start another session.", ShadowToast.getTextOfLatestToast());

		// another app, left before its 3 minutes end
		reuseVerified(uid, "3", "com.example.dailypuzzle");
		installApp("com.example.dailypuzzle");
		tab(h, 0);
		tab(h, 3);
		ListView both = waitForRows(h, R.id.listView5, 2);
		row(both, 0).findViewById(0).performClick();
		controller.pause().resume();
		assertEquals("App is not running", ShadowToast.getTextOfLatestToast());
		AlertDialog stopped = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App tracking has stoped.", shadowOf(stopped).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals("App is not running", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeTrackRowTappedAfterAFailedReloadStartsNothing() {
		home h = signUpAndConfirm(2, newPhone(), "");
		reuseVerified(uid(h), "4", "com.example.newsreader");
		installApp("com.example.newsreader");
		tab(h, 3);
		View start = row(waitForRows(h, R.id.listView5, 1), 0).findViewById(0);
		start.performClick();
		assertEquals("com.example.newsreader", nextStarted().getComponent().getPackageName());
		server.failing = path -> true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		drainBackgroundTasks();
		start.performClick();
		assertNull(nextStarted());
	}

	/** Takes a re-use offer and verifies it, as reusedescrption does. */
	static void reuseVerified(String uid, String adid, String packagename) {
		post("reuserecord.php", "userid", uid, "adpstid", adid, "clcicktime", "15-12-2026 10:00:00");
		post("userupdatereusestatus.php", "uid", uid, "adid", adid);
	}

	@Test
	public void completeRowOpensInstalledAppAndHidesReferralButton() throws Exception {
		home referrer = signUpAndConfirm(1, newPhone(), "");
		String uid = referrer.getIntent().getStringExtra("userid");
		String code = post("userprofile.php", "userid", uid).getJSONArray("tbl_userregister").getJSONObject(0).getString("vchref_code");
		signUpAndConfirm(1, newPhone(), code);
		installCompleted(uid, "2");
		home h = open(home.class, referrer.getIntent());
		tab(h, 4);
		ListView complete = waitForRows(h, R.id.listView4, 2);
		assertEquals("Refferal", ((Product3) complete.getAdapter().getItem(0)).type);
		assertEquals(View.INVISIBLE, row(complete, 0).findViewById(R.id.button1).getVisibility());
		assertEquals(View.VISIBLE, row(complete, 1).findViewById(R.id.button1).getVisibility());
		waitForText(h, R.id.txtAMOUNT, String.valueOf(25 + 105));

		View open = row(complete, 1).findViewById(1);
		open.performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("App is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
		installApp("com.example.recipebook");
		open.performClick();
		assertEquals("com.example.recipebook", nextStarted().getComponent().getPackageName());
	}
}
