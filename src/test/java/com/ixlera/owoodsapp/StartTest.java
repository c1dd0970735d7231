package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/** The launcher screen. */
public class StartTest extends AppTestBase {

	@Test
	public void withoutLoginOffersLogInAndSignUps() {
		MainActivity start = launch(MainActivity.class);
		assertEquals("Log in", ((Button) start.findViewById(R.id.btnlogin)).getText().toString());
		assertEquals("Sign up (free)", text(start, R.id.btnsignup));
		assertEquals("Sign up premium", text(start, R.id.btnsignuppaid));
		click(start, R.id.btnsignuppaid);
		assertEquals(signuppaid.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void storedLoginOpensHomeForThatUser() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE)
				.edit().putString("UID", "42").commit();
		MainActivity start = launch(MainActivity.class);
		Intent opened = nextStarted();
		assertEquals(home.class.getName(), opened.getComponent().getClassName());
		assertEquals("42", opened.getStringExtra("userid"));
		assertTrue(start.isFinishing());
	}
}
