/*
 * Robolectric tests for the remaining drawer screens: share, help, how it works, recharge and
 * recharge history. They use AppTestBase to sign up fresh accounts, open each screen from the home
 * drawer and check the intents, toasts, field errors and list rows that result. One test makes
 * every request fail and checks that each screen stays open with its wait dialog closed. The
 * recharge test also moves a stored timestamp back to test behavior that depends on time, and lays
 * out the history list with native graphics to check real text measurement.
 */
package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Share, help and how it works, recharge, recharge history. */
public class DrawerScreensTest extends AppTestBase {

	/**
	 * An Indian account with one install credited, which gives the 140 balance the recharge test
	 * starts from.
	 */
	static home indianWithBalance() {
		home h = signUpAndConfirm(1, newPhone(), "");
		installCompleted(uid(h), "1");
		return h;
	}

	@Test
	public void shareSendsTheReferralCode() throws Exception {
		home h = signUpAndConfirm(2, newPhone(), "");
		share s = drawer(h, "Share", share.class);
		// Waits for the profile request, so the referral code is in the share text before the
		// button is clicked.
		drainBackgroundTasks();
		click(s, R.id.btnshare);
		Intent chooser = nextStarted();
		// Share starts a chooser; the message itself travels inside it as EXTRA_INTENT.
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Reads the referral code straight from the server to compare with what the app sent.
		String code = post("userprofile.php", "userid", uid(h)).getJSONArray("tbl_userregister").getJSONObject(0).getString("vchref_code");
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral code :" + code));
	}

	/** Each screen that the drawer opens while every request fails stays up and closes its wait dialog. */
	@Test
	public void drawerScreensSurviveAFailingServer() {
		home h = signUpAndConfirm(1, newPhone(), "");
		server.failing = path -> true;

		account a = drawer(h, "Account", account.class);
		drainBackgroundTasks();
		// With the balance request failing the amount shows 0, so a withdrawal is refused by the ₹
		// 100 minimum.
		assertEquals("0", text(a, R.id.txtamount));
		assertFalse(dialogShowing());
		click(a, R.id.btnRequestwithdrawn);
		assertEquals("You have to at least ₹ 100 balance for withdraw", ShadowToast.getTextOfLatestToast());

		drawer(h, "Withdrawal", withdrawl.class);
		drainBackgroundTasks();
		assertFalse(dialogShowing());

		click(drawer(h, "Membership", membership.class), R.id.btnupgrade);
		next(upgrade.class);
		drainBackgroundTasks();

		drawer(h, "Share", share.class);
		drainBackgroundTasks();
		assertFalse(dialogShowing());

		recharge r = drawer(h, "Recharge", recharge.class);
		drainBackgroundTasks();
		assertEquals("0", text(r, R.id.txtamount));
		assertFalse(dialogShowing());

		drawer(h, "Recharge history", rechargehis.class);
		drainBackgroundTasks();
		assertEquals("Message  No recharge history", ShadowToast.getTextOfLatestToast());
		assertFalse(dialogShowing());
	}

	@Test
	public void helpOpensServerPageAndHowItWorksOpensHelpScreen() {
		home h = signUpAndConfirm(2, newPhone(), "");
		ListView drawer = h.findViewById(R.id.navList);
		// Position 5 is clicked by index, and that entry opens the server's help page in a
		// browser.
		drawer.performItemClick(row(drawer, 5), 5, 5);
		assertEquals(ServerData.BaseUrl + "help.php", nextStarted().getDataString());
		help screen = drawer(h, "How it works", help.class);
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, "Share your referral code", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rechargeChecksWaitsAndListsHistory() throws Exception {
		home h = indianWithBalance();
		recharge r = drawer(h, "Recharge", recharge.class);
		waitForText(r, R.id.txtamount, "140");
		click(r, R.id.btnAddBank);
		assertEquals("FIELD CANNOT BE EMPTY", error(r, R.id.etxtphoneno));
		type(r, R.id.etxtphoneno, "98123");
		type(r, R.id.etxtamount, "50");
		click(r, R.id.btnAddBank);
		// Five digits is rejected as a phone number; the ten-digit one below passes.
		assertEquals("Wrong phone number", error(r, R.id.etxtphoneno));
		type(r, R.id.etxtphoneno, "9812345678");
		type(r, R.id.etxtamount, "5");
		click(r, R.id.btnAddBank);
		assertEquals("Amount must be minimum INR. 10", error(r, R.id.etxtamount));
		type(r, R.id.etxtamount, "101");
		click(r, R.id.btnAddBank);
		// Mobile recharge must be between INR 10 and 100.
		assertEquals("Amount must be maximum INR. 100", error(r, R.id.etxtamount));
		type(r, R.id.etxtno, "9898989898");
		type(r, R.id.txtdataamount, "99");
		click(r, R.id.btnrechre);
		assertEquals("Amount must be minimum INR.100", error(r, R.id.txtdataamount));
		type(r, R.id.txtdataamount, "150");
		click(r, R.id.btnrechre);
		// Data recharge must be at least INR 100 and no more than the 140 balance.
		assertEquals("Amount must be maximum INR.140", error(r, R.id.txtdataamount));

		// A second recharge screen, opened while the balance is still 140, is used after the first
		// recharge to show the balance it kept.
		recharge stale = drawer(h, "Recharge", recharge.class);
		waitForText(stale, R.id.txtamount, "140");
		type(r, R.id.etxtamount, "100");
		click(r, R.id.btnAddBank);
		// A successful recharge reopens the screen, and the reloaded balance is 140 - 100 = 40.
		recharge done = next(recharge.class);
		assertEquals("Recharge of 100 to 9812345678 (Airtel) successful", ShadowToast.getTextOfLatestToast());
		waitForText(done, R.id.txtamount, "40");
		type(done, R.id.etxtphoneno, "9812345678");
		type(done, R.id.etxtamount, "20");
		click(done, R.id.btnAddBank);
		// A second mobile recharge on the same day is refused.
		assertEquals("you have reached the daily limit for recharge! Please try again in 24 hours", ShadowToast.getTextOfLatestToast());

		// a day later, the screen opened before still believes the balance is 140
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("lastUpdatedTime", Utils.getCurrentTime() - 25 * 60 * 60 * 1000L).commit();
		// This screen still holds the 140 balance, so its own check lets 100 through and the
		// refusal comes from the server, whose balance is 40.
		type(stale, R.id.etxtno, "9898989898");
		type(stale, R.id.txtdataamount, "100");
		click(stale, R.id.btnrechre);
		recharge failed = next(recharge.class);
		assertEquals("Recharge failed: your balance is lower than 100", ShadowToast.getTextOfLatestToast());
		waitForText(failed, R.id.txtamount, "40");
		type(failed, R.id.etxtphoneno, "9812345678");
		type(failed, R.id.etxtamount, "20");
		click(failed, R.id.btnAddBank);
		// The failed attempt above starts a ten-minute wait that applies even to a valid mobile
		// recharge.
		assertEquals("please try again after 10 minutes", ShadowToast.getTextOfLatestToast());

		rechargehis his = drawer(h, "Recharge history", rechargehis.class);
		ListView list = waitForRows(his, R.id.listView5, 1);
		// Only the successful recharge appears in the history; the failed one adds no row.
		Product5 row = (Product5) list.getAdapter().getItem(0);
		assertEquals("9812345678", row.phone);
		assertEquals("100", row.amount);
		assertEquals("Success", row.status);
		pull(his.findViewById(R.id.swipeContainer6));
		// A pull-to-refresh reloads the same single row.
		waitForRows(his, R.id.listView5, 1);

		// the 10-digit number on one line, each column under its header (real text measuring)
		shadowOf(Looper.getMainLooper()).idle();
		// Runs pending layout so the first shown row has measured text and positions.
		View shown = list.getChildAt(0);
		assertEquals(1, ((TextView) shown.findViewById(R.id.txtphone)).getLineCount());
		// Each pair is a header view and the row field under it; their left edges must match.
		int[][] columns = { { R.id.txtPhone, R.id.txtphone }, { R.id.txtAMT, R.id.txtreamount }, { R.id.txtDate, R.id.txtredate }, { R.id.txtStatus, R.id.txtrestatus } };
		for (int[] c : columns)
			assertEquals(his.findViewById(c[0]).getLeft(), shown.findViewById(c[1]).getLeft());
	}
}
