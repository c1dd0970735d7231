package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign up free and premium, confirm. */
public class SignupTest extends AppTestBase {

	@Test
	public void freeSignUpConfirmsAndOpensHome() {
		String phone = newPhone();
		home h = signUpAndConfirm(1, phone, "");
		assertEquals("India", text(h, R.id.txtcountry));
		assertEquals("INR", text(h, R.id.curr11));
	}

	@Test
	public void premiumSignUpConfirmsAndOpensHome() {
		String phone = newPhone();
		click(launch(MainActivity.class), R.id.btnsignuppaid);
		signuppaid form = next(signuppaid.class);
		fillSignup(form, 2, phone, "secret1", "secret1", "paid@example.com", true, "");
		confirm c = next(confirm.class);
		assertEquals("Premium", c.getIntent().getStringExtra("acstatus"));
		type(c, R.id.txtcode, server.codeFor(phone));
		click(c, R.id.btnconfirm);
		home h = next(home.class);
		waitForText(h, R.id.curr11, "USD");
	}

	@Test
	public void knownPhoneOpensLoginWithServerMessage() {
		String phone = newPhone();
		signUpAndConfirm(1, phone, "");
		fillSignup(launch(signup.class), 1, phone, "secret1", "secret1", "user@example.com", true, "");
		login l = next(login.class);
		assertEquals("tem", l.getIntent().getStringExtra("temp"));
		assertEquals("Already registered", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeIsRefused() {
		String phone = newPhone();
		click(launch(MainActivity.class), R.id.btnsignup);
		fillSignup(next(signup.class), 1, phone, "secret1", "secret1", "user@example.com", true, "");
		confirm c = next(confirm.class);
		type(c, R.id.txtcode, server.codeFor(phone).equals("1111") ? "2222" : "1111");
		click(c, R.id.btnconfirm);
		assertToast("Wrong confirmation code");
		assertNull(nextStarted());
	}

	@Test
	public void formChecksRefuseBeforeSending() {
		signup form = launch(signup.class);
		fillSignup(form, 0, "9812345678", "secret1", "secret1", "a@example.com", true, "");
		assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
		fillSignup(form, 1, "98123", "secret1", "secret1", "a@example.com", true, "");
		assertEquals("Phone Number Must be 10 digit", error(form, R.id.etxtphoneno));
		fillSignup(form, 1, "9812345678", "abc", "abc", "a@example.com", true, "");
		assertEquals("minimum 6 character", error(form, R.id.etxtpassword));
		fillSignup(form, 1, "9812345678", "secret1", "secret1", "not-an-email", true, "");
		assertEquals("Invalid Email", error(form, R.id.txtemailid));
		fillSignup(form, 1, "9812345678", "secret1", "secret1", "a@example.com", false, "");
		assertEquals("Please accept the terms and conditions to continue", ShadowToast.getTextOfLatestToast());
		fillSignup(form, 1, "9812345678", "secret1", "secret2", "a@example.com", true, "");
		assertEquals("password not match", error(form, R.id.txtconpassword));
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		fillSignup(form, 1, "9812345678", "secret1", "secret1", "a@example.com", true, "");
		assertEquals("No proper Device Found", ShadowToast.getTextOfLatestToast());
		Intent started = nextStarted();
		assertNull(started);
	}
}
