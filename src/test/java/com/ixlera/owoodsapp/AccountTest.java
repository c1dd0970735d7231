/*
 * Robolectric tests that drive the account-related screens as a user would, against the test
 * server from AppTestBase. Each test signs up a fresh phone number, reaches a screen through the
 * home drawer or by launching it directly, and checks labels, field errors and toasts. Some tests
 * switch the server's failing predicate to make chosen endpoints fail, then restore it so later
 * steps succeed. Saved data is checked by launching the same screen again and waiting for the
 * values to reload.
 */
package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account, bank and PayPal details, withdrawal limit, membership, settings. */
public class AccountTest extends AppTestBase {

	@Test
	public void indianWithdrawalRequestOncePerDayAboveHundredRupees() {
		String phone = newPhone();
		home h = signUpAndConfirm(1, phone, "");
		// Credits one completed install offer, which is what gives the Indian account the 140
		// balance awaited below.
		installCompleted(uid(h), "1");
		account a = drawer(h, "Account", account.class);
		waitForText(a, R.id.txtamount, "140");
		// Country index 1 in the sign-up spinner gives an INR account, so the amount label is the
		// rupee sign and the payout button asks for bank details.
		waitForText(a, R.id.curr11, "INR");
		assertEquals("₹", text(a, R.id.editText2));
		assertEquals("Add Bank Details", text(a, R.id.btnAddBank));
		// Only the mail request fails, so the app takes the failure path after accepting the
		// withdrawal.
		server.failing = "sendmail.php"::equals;
		click(a, R.id.btnRequestwithdrawn);
		assertToast("Withdrawal request failed, please try again");
		server.failing = path -> false;
		click(a, R.id.btnRequestwithdrawn);
		assertToast("Your withdrawal request has been sent. We will contact you on " + phone + ".");
		// A third request on the same day is refused, because the second one succeeded.
		click(a, R.id.btnRequestwithdrawn);
		assertEquals("You can only one reqeust in a day", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btnAddBank);
		next(bankdetails.class);
	}

	@Test
	public void dollarWithdrawalNeedsTwoDollarsAndPaypal() {
		// Country index 2 gives a dollar account with no credited installs, so the 0.00 balance is
		// below the $2 minimum and the payout button asks for a PayPal ID.
		home h = signUpAndConfirm(2, newPhone(), "");
		account a = drawer(h, "Account", account.class);
		waitForText(a, R.id.btnAddBank, "Add Paypal ID");
		waitForText(a, R.id.txtamount, "0.00");
		click(a, R.id.btnRequestwithdrawn);
		assertEquals("You have to at least $2 balance for withdraw", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btnAddBank);
		next(paypaldetails.class);
	}

	@Test
	public void bankDetailsAreCheckedSavedAndShownAgain() {
		String uid = uid(signUpAndConfirm(1, newPhone(), ""));
		bankdetails b = launch(bankdetails.class, "userid", uid);
		// Fields start read-only; the first Submit click only switches the form to editing and
		// relabels the button Update.
		assertFalse(b.findViewById(R.id.txtholder).isEnabled());
		click(b, R.id.btnSubmit);
		assertTrue(b.findViewById(R.id.txtholder).isEnabled());
		assertEquals("Update", text(b, R.id.btnSubmit));
		type(b, R.id.txtholder, "A Kumar");
		type(b, R.id.txtaccount, "12345678");
		click(b, R.id.btnSubmit);
		// Holder and account are filled but bank is not, so the check stops at the first empty
		// field.
		assertEquals("FIELD CANNOT BE EMPTY", error(b, R.id.txtbank));
		type(b, R.id.txtbank, "State Bank");
		type(b, R.id.txtbranch, "Pune");
		type(b, R.id.txtifsc, "SBIN0001");
		click(b, R.id.btnSubmit);
		assertEquals("Edit", text(b, R.id.btnSubmit));
		// Lets the save request reach the server before the screen is opened again to read it
		// back.
		drainBackgroundTasks();
		bankdetails again = launch(bankdetails.class, "userid", uid);
		waitForText(again, R.id.txtifsc, "SBIN0001");
		assertEquals("A Kumar", text(again, R.id.txtholder));
	}

	@Test
	public void bankDetailsTellWhenTheServerFails() {
		account a = drawer(signUpAndConfirm(1, newPhone(), ""), "Account", account.class);
		waitForText(a, R.id.curr11, "INR");
		// Every endpoint fails, including the initial load of existing details.
		server.failing = path -> true;
		click(a, R.id.btnAddBank);
		bankdetails b = next(bankdetails.class);
		drainBackgroundTasks();
		click(b, R.id.btnSubmit);
		int[] fields = { R.id.txtholder, R.id.txtaccount, R.id.txtbank, R.id.txtbranch, R.id.txtifsc };
		for (int field : fields)
			type(b, field, "A1");
		click(b, R.id.btnSubmit);
		assertToast("Bank details not updated, please try again");
		// The wait dialog must be closed on the failure path too, not only after success.
		assertFalse(dialogShowing());
	}

	@Test
	public void paypalDetailsAreCheckedSavedAndShownAgain() {
		String uid = uid(signUpAndConfirm(2, newPhone(), ""));
		paypaldetails p = launch(paypaldetails.class, "userid", uid);
		// As with bank details, this first click only enables editing.
		click(p, R.id.btnSubmit);
		type(p, R.id.txtholder, "Ann Lee");
		click(p, R.id.btnSubmit);
		assertEquals("FIELD CANNOT BE EMPTY", error(p, R.id.txtpaypal));
		type(p, R.id.txtpaypal, "ann@example.com");
		click(p, R.id.btnSubmit);
		assertToast("Paypal details updated");
		paypaldetails again = launch(paypaldetails.class, "userid", uid);
		waitForText(again, R.id.txtpaypal, "ann@example.com");
	}

	@Test
	public void withdrawalLimitHasItsMinimumIsSavedAndFollowsAccountType() {
		home h = signUpAndConfirm(1, newPhone(), "");
		withdrawl w = drawer(h, "Withdrawal", withdrawl.class);
		// A new Indian account is Free, and its message quotes the ₹ 500 cap.
		waitForText(w, R.id.txtaccountty, "Free");
		waitFor("message", () -> text(w, R.id.etx32tmess).startsWith("As a free member your earning limit is maximum ₹ 500"));
		click(w, R.id.btnlimit);
		type(w, R.id.etxtlimit, "50");
		click(w, R.id.btnlimit);
		// 50 is below the INR 100 minimum, so the check shows a message instead of sending a
		// request.
		assertEquals("Amount must be above INR. 100", text(w, R.id.etxtmess));
		type(w, R.id.etxtlimit, "300");
		// Only the limit endpoint fails, to show the failure toast before the save is retried.
		server.failing = "userwithdrawllimit.php"::equals;
		click(w, R.id.btnlimit);
		assertToast("Limit not updated, please try again");
		server.failing = path -> false;
		click(w, R.id.btnlimit);
		click(w, R.id.btnlimit);
		assertEquals("", text(w, R.id.etxtmess));
		drainBackgroundTasks();
		// Marks the account paid on the server, so the relaunched screen should show the premium
		// message with the renewal date.
		server.markPaid(uid(h), "15-12-2027");
		// The country extra is passed directly because the screen is launched without going
		// through home.
		withdrawl again = launch(withdrawl.class, "userid", uid(h), "country", "India");
		waitForText(again, R.id.etxtlimit, "300");
		waitForText(again, R.id.etx32tmess, "As a Premium member you can earn up to ₹ 1000 per week. Don't forget to upgrade your plan on  15-12-2027");
	}

	@Test
	public void membershipUpgradeByCountryStaysUnpaid() {
		home h = signUpAndConfirm(1, newPhone(), "");
		upgrade u = upgradeAfterBackArrow(h);
		// The Indian plan costs 199, and the payment screen carries the same amount forward.
		waitForText(u, R.id.txtindiaim, "199");
		assertEquals("Signup to premium plan and increase your weekly earning limit upto ₹ 1000 per week.", text(u, R.id.txtplan));
		click(u, R.id.btnupgrade);
		payment p = next(payment.class);
		assertEquals("199", text(p, R.id.txtamount));
		click(p, R.id.btnpay);
		Intent page = nextStarted();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Paying opens a browser view of the server's payment page, so the account itself stays
		// unpaid.
		assertTrue(page.getDataString().startsWith(ServerData.BaseUrl + "paymentuser/"));

		upgrade u2 = upgradeAfterBackArrow(signUpAndConfirm(2, newPhone(), ""));
		waitForText(u2, R.id.txtindiaim, "5");
		click(u2, R.id.btnupgrade);
		// For the dollar account, Upgrade opens the PayPal payment page directly, with no payment
		// screen in between.
		assertTrue(nextStarted().getDataString().startsWith(ServerData.BaseUrl + "paymentuser/paymentpaypal.php"));
		click(u2, R.id.btnBack);
		// No payment was completed, so membership still reports Free.
		waitForText(next(membership.class), R.id.txtaccounttype, "Free");
	}

	/** Membership from the drawer, Upgrade, upgrade's back arrow (which sends the user id alone), Upgrade again. */
	static upgrade upgradeAfterBackArrow(home h) {
		membership m = drawer(h, "Membership", membership.class);
		waitForText(m, R.id.txtaccounttype, "Free");
		click(m, R.id.btnupgrade);
		click(next(upgrade.class), R.id.btnBack);
		membership back = next(membership.class);
		// Waits for Free again because the reopened membership screen reloads using only the user
		// id handed back.
		waitForText(back, R.id.txtaccounttype, "Free");
		click(back, R.id.btnupgrade);
		return next(upgrade.class);
	}

	@Test
	public void changedPasswordLogsInAgain() {
		String phone = newPhone();
		home h = signUpAndConfirm(1, phone, "");
		profile s = drawer(h, "Settings", profile.class);
		// Waiting for the phone number confirms the profile request finished before it is passed
		// to changepassword.
		waitForText(s, R.id.txtphone, phone);
		click(s, R.id.btnchange);
		changepassword c = next(changepassword.class);
		type(c, R.id.txtnewpass1, "abc");
		type(c, R.id.txtcomrpass, "abc");
		click(c, R.id.btnFinish);
		// Matching passwords are still rejected below six characters.
		assertEquals("minimum 6 character", error(c, R.id.txtnewpass1));
		type(c, R.id.txtnewpass1, "newpass1");
		type(c, R.id.txtcomrpass, "newpass2");
		click(c, R.id.btnFinish);
		assertEquals("password not match", error(c, R.id.txtcomrpass));
		type(c, R.id.txtcomrpass, "newpass1");
		// Only the id lookup fails, so the change attempt ends with an Error toast and the screen
		// stays open.
		server.failing = "usergetid.php"::equals;
		click(c, R.id.btnFinish);
		waitFor("the failed id request", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
		assertFalse(c.isFinishing());
		server.failing = path -> false;
		click(c, R.id.btnFinish);
		// A successful change returns to home with the same user id.
		assertEquals(uid(h), next(home.class).getIntent().getStringExtra("userid"));
		// Logging in with the new password through the app's own request path proves the server
		// stored it.
		assertEquals(1, post("userlogin.php", "phoneno", phone, "password", "newpass1").optInt("success"));
	}
}
