package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 2 to 4: sign up free and premium, confirm. */
public class SignupTest extends AppTestBase {

	@Test
	public void freeSignUpConfirmsAndOpensHome() {
		String phone = newPhone();
		home h = signUpAndConfirm(1, phone, "");
		assertEquals("India", text(h, R.id.txtcountry));
		assertEquals("INR", text(h, R.id.curr11));
	}
}
