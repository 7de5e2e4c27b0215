/*
 * Walks the account lifecycle through the login screens and checks both what is shown and what is
 * stored: listing, refused registrations, logging in, deletion by long press and the double back
 * press on three screens. registrationRefusalsStoreNothing relies on starting with no accounts at
 * all.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.bean.BaseSet;
import com.selbenix.bean.CallNum;
import com.selbenix.db.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountsTest extends HostTest {
	/**
	 * Reads login_name from a freshly built view of every row and joins them with a trailing
	 * semicolon, e.g. "home;shop;".
	 */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(((TextView) row(list, i).findViewById(R.id.login_name)).getText()).append(';');
		}
		return names.toString();
	}

	@Test
	public void registeredAccountsAreListedByName() {
		LoginActivity login = launch();
		RegistActivity regist = register(login, "home", "5550100", "1234", "1234");
		// A successful registration finishes the registration screen; a refused one leaves it
		// open.
		assertTrue(regist.isFinishing());
		register(login, "shop", "5550199", "abcd", "abcd");
		assertEquals("home;shop;", names((ListView) login.findViewById(R.id.login_list)));
		BaseSet shop = DBHelper.getInstance(login).queryBaseSet("shop");
		assertEquals("5550199", shop.getHostnum());
		assertEquals("abcd", shop.getHostpass());
	}

	@Test
	public void registrationRefusalsStoreNothing() {
		LoginActivity login = launch();
		// Repeat differs from the password, so the mismatch message is shown.
		register(login, "home", "5550100", "1234", "1235");
		assertEquals(login.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast());
		// A five-character password gets the four-character message.
		register(login, "home", "5550100", "12345", "12345");
		assertEquals(login.getString(R.string.pwd_must_be_4), ShadowToast.getTextOfLatestToast());
		// With nothing stored the query gives null, not an empty list.
		assertNull(DBHelper.getInstance(login).queryAllBaseSet());
		register(login, "home", "5550100", "1234", "1234");
		// The same name with another host and password is refused, and the stored row keeps its
		// first host number.
		RegistActivity again = register(login, "home", "5550111", "9999", "9999");
		assertEquals(login.getString(R.string.user_exists), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		List<BaseSet> all = DBHelper.getInstance(login).queryAllBaseSet();
		assertEquals(1, all.size());
		assertEquals("5550100", all.get(0).getHostnum());
	}

	@Test
	public void tappingAnAccountStoresItAndOpensTheTabs() {
		TabMainActivity tab = logIn();
		// Logging in writes name, password and host number to the user_message preferences.
		SharedPreferences user = tab.getSharedPreferences("user_message", Context.MODE_PRIVATE);
		assertEquals("home", user.getString("name", null));
		assertEquals("1234", user.getString("password", null));
		assertEquals("5550100", user.getString("hostnum", null));
		assertNotNull(page(tab, "a"));
	}

	@Test
	public void longPressAndConfirmDeletesTheAccountAndItsRows() {
		LoginActivity login = launch();
		register(login, "home", "5550100", "1234", "1234");
		register(login, "shop", "5550199", "abcd", "abcd");
		ListView list = (ListView) login.findViewById(R.id.login_list);
		CallNum slot = new CallNum();
		slot.setUsername("home");
		slot.setNumber(0);
		slot.setTelnum("5550123");
		// A call number for home, to show that deleting the account removes its rows in other
		// tables too.
		DBHelper.getInstance(login).addCallNum(slot);

		// The long-click listener is called directly for row 0, the account home, which asks for
		// confirmation in an AlertDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		AlertDialog ask = (AlertDialog) dialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("shop;", names(list));
		assertNull(DBHelper.getInstance(login).queryBaseSet("home"));
		// The call number added above went with the account.
		assertNull(DBHelper.getInstance(login).queryAllCallNum("home"));
	}

	@Test
	public void backTwiceLeavesTheLoginTabAndSettingsScreens() {
		LoginActivity login = launch();
		// The first press only warns with a toast; the second finishes the screen.
		back(login);
		assertEquals(login.getString(R.string.again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		back(login);
		assertTrue(login.isFinishing());

		TabMainActivity tab = logIn();
		back(tab);
		assertFalse(tab.isFinishing());
		back(tab);
		assertTrue(tab.isFinishing());

		// The settings page warns first and hands the second press to the default back handling.
		SetActivity set = page(logIn(), "b");
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		ShadowToast.reset();
		assertFalse(set.onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertEquals(set.getString(R.string.again_to_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(set.onKeyDown(KeyEvent.KEYCODE_BACK, down));
		// The second press shows no new toast, so the count is still 1 after the reset.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
