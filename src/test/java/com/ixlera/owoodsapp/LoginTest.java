package com.ixlera.owoodsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in and sign out. */
public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordOpensHomeAndStoresLogin() {
		String phone = newPhone();
		String uid = signUpAndConfirm(2, phone, "").getIntent().getStringExtra("userid");
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).edit().clear().commit();
		click(launch(MainActivity.class), R.id.btnlogin);
		login l = next(login.class);
		type(l, R.id.etxtphoneno, phone);
		type(l, R.id.etxtpassword, "secret1");
		click(l, R.id.btnlogin);
		assertEquals(uid, next(home.class).getIntent().getStringExtra("userid"));
		assertEquals(uid, RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).getString("UID", null));
		assertEquals(phone, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("mymobile", null));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		String phone = newPhone();
		signUpAndConfirm(1, phone, "");
		login l = launch(login.class);
		type(l, R.id.etxtphoneno, phone);
		type(l, R.id.etxtpassword, "wrong11");
		click(l, R.id.btnlogin);
		assertToast("Invalid phone number or password");
		assertNull(nextStarted());
	}

	@Test
	public void signOutIsTheLastDrawerEntryInEitherDrawer() {
		for (int country : new int[] { 1, 2 }) {
			home h = signUpAndConfirm(country, newPhone(), "");
			ListView drawer = h.findViewById(R.id.navList);
			int last = drawer.getAdapter().getCount() - 1;
			assertEquals("Sign Out", drawer.getAdapter().getItem(last));
			drawer.performItemClick(row(drawer, last), last, last);
			next(MainActivity.class);
			assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferencesFileName", Context.MODE_PRIVATE).getString("UID", null));
		}
	}
}
