/*
 * Checks the settings page's expandable list and the number settings reached from its first group.
 * Before each test, setup logs in and keeps the tab screen and its settings page "b". Each test
 * opens an entry with setting(set, group, child) and then drives either the started screen (next)
 * or the shown dialog. It checks the sent message from lastSms(), the values stored through
 * DBHelper for user "home", and what the views show afterwards.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.db.DBHelper;

import org.junit.Before;
import org.junit.Test;

/** The settings list and the number settings (phone numbers, host password, centre numbers, CID). */
public class SettingsTest extends HostTest {
	/**
	 * The tab screen is kept because the password test reads the other two pages after changing
	 * the password.
	 */
	private TabMainActivity tab;
	private SetActivity set;

	@Before
	public void logInFirst() {
		tab = logIn();
		set = page(tab, "b");
	}

	@Test
	public void groupsShowTheirTitlesAndEachChildOpensItsScreen() {
		ExpandableListView list = (ExpandableListView) set.findViewById(R.id.expendlist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Group order as shown: numbers, times, zones, messages, then illegal arm.
		int[] titles = { R.string.numset, R.string.timeset, R.string.areaset, R.string.messset, R.string.illegal_arm };
		assertEquals(titles.length, adapter.getGroupCount());
		for (int g = 0; g < titles.length; g++) {
			assertEquals(set.getString(titles[g]), text(adapter.getGroupView(g, false, null, list), R.id.txt));
		}
		// Each child opens a screen (its class) or a dialog (a view of its layout).
		Object[][] opens = {
				{ CallNumActivity.class, R.id.password_edit, NetCenterNumActivity.class, R.id.cid_edit },
				{ R.id.systime_edit, R.id.delayarmtime_time, R.id.delaycalltime_edit, ArmDisarmActivity.class },
				{ AreaActivity.class, AreaMessActivity.class, AreaNetNumActivity.class },
				{ CallMessActivity.class }, { IllegalActivity.class } };
		// Class entries expect the next started activity to be of that class. Integer entries are
		// view ids expected inside the dialog that the child shows. Each such dialog is dismissed
		// before the next child opens its own.
		for (int g = 0; g < opens.length; g++) {
			assertEquals(opens[g].length, adapter.getChildrenCount(g));
			for (int c = 0; c < opens[g].length; c++) {
				setting(set, g, c);
				if (opens[g][c] instanceof Class) {
					assertEquals(((Class<?>) opens[g][c]).getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
				} else {
					Dialog shown = dialog();
					assertTrue(shown.isShowing());
					assertNotNull(shown.findViewById((Integer) opens[g][c]));
					shown.dismiss();
				}
			}
		}
	}

	@Test
	public void phoneNumberSlotsAreSetClearedAndQueried() {
		setting(set, 0, 0);
		CallNumActivity numbers = next(set);
		ListView list = (ListView) numbers.findViewById(R.id.callnumlist);
		// Nine slots whose labels are 1-based, so row 8 reads "9".
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("9", text(row(list, 8), R.id.callnumitem_num));

		// Row 1 is slot 2. Setting it sends 32 and the number, and the number is stored at index 1
		// of the "home" list. Query sends 3002. Delete sends 32 alone and empties both the row and
		// the stored number.
		tapRow(list, 1);
		Dialog slot = dialog();
		type(slot, R.id.callnum_edit, "5550123");
		click(slot, R.id.callnum_sure);
		assertEquals("5550100: 1234325550123#", lastSms());
		assertEquals("5550123", DBHelper.getInstance(numbers).queryAllCallNum("home").get(1).getTelnum());
		assertEquals("5550123", text(row(list, 1), R.id.callnum));

		row(list, 1).findViewById(R.id.callnumsearch).performClick();
		assertEquals("5550100: 12343002#", lastSms());
		row(list, 1).findViewById(R.id.callnumdelete).performClick();
		assertEquals("5550100: 123432#", lastSms());
		assertEquals("", text(row(list, 1), R.id.callnum));
		assertEquals("", DBHelper.getInstance(numbers).queryAllCallNum("home").get(1).getTelnum());
	}

	@Test
	public void newHostPasswordIsSentStoredAndFollowedByTheOpenPages() {
		setting(set, 0, 1);
		Dialog change = dialog();
		// The dialog opens filled with the current password, 1234.
		assertEquals("1234", ((EditText) change.findViewById(R.id.password_edit)).getText().toString());
		type(change, R.id.password_edit, "5678");
		click(change, R.id.password_sure);
		// The new password goes into the message as "50" + "5678". It is then stored in the
		// database and the "user_message" preferences, and shown on page "c".
		assertEquals("5550100: 1234505678#", lastSms());
		assertEquals("5678", DBHelper.getInstance(set).queryBaseSet("home").getHostpass());
		assertEquals("5678", set.getSharedPreferences("user_message", Context.MODE_PRIVATE).getString("password", null));
		assertEquals("5678", ((TextView) page(tab, "c").findViewById(R.id.other_password)).getText().toString());
		// After the change, later commands start with 5678 instead of 1234, both from a remote tap
		// and from the CID dialog.
		tap(page(tab, "a").findViewById(R.id.rel), 70, 20);
		assertEquals("5550100: 56782#", lastSms());
		setting(set, 0, 3);
		click(dialog(), R.id.cid_sure);
		assertEquals("5550100: 5678920000#", lastSms());
	}

	/**
	 * Reads the current text of an EditText on a screen.
	 */
	private static String field(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void centreNumbersAreSetClearedQueriedAndShownAgain() {
		setting(set, 0, 2);
		NetCenterNumActivity centre = next(set);
		// Centre 1 uses 47 and centre 2 uses 48 when setting or deleting. The queries are 4007 and
		// 4008.
		type(centre, R.id.netcenter1_edit, "5550001");
		click(centre, R.id.netcenter1_set);
		assertEquals("5550100: 1234475550001#", lastSms());
		type(centre, R.id.netcenter2_edit, "5550002");
		click(centre, R.id.netcenter2_set);
		assertEquals("5550100: 1234485550002#", lastSms());
		click(centre, R.id.netcenter1_search);
		assertEquals("5550100: 12344007#", lastSms());
		click(centre, R.id.netcenter2_search);
		assertEquals("5550100: 12344008#", lastSms());

		// Reopening the screen shows the stored numbers, so setting them also saves them.
		setting(set, 0, 2);
		centre = next(set);
		assertEquals("5550001", field(centre, R.id.netcenter1_edit));
		assertEquals("5550002", field(centre, R.id.netcenter2_edit));
		// Delete sends the code with no number and empties the field. The reopened screen below
		// shows empty fields, so the stored numbers are cleared too.
		click(centre, R.id.netcenter1_delete);
		assertEquals("5550100: 123447#", lastSms());
		assertEquals("", field(centre, R.id.netcenter1_edit));
		click(centre, R.id.netcenter2_del);
		assertEquals("5550100: 123448#", lastSms());

		setting(set, 0, 2);
		centre = next(set);
		assertEquals("", field(centre, R.id.netcenter1_edit));
		assertEquals("", field(centre, R.id.netcenter2_edit));
	}

	@Test
	public void cidShowsTheStoredOneAndIsSentAndStored() {
		setting(set, 0, 3);
		Dialog cid = dialog();
		// Before any CID is set, the dialog shows "0000".
		assertEquals("0000", ((EditText) cid.findViewById(R.id.cid_edit)).getText().toString());
		type(cid, R.id.cid_edit, "5678");
		click(cid, R.id.cid_sure);
		// Confirming closes the dialog and sends "92" + "5678". Reopening shows the stored value.
		assertFalse(cid.isShowing());
		assertEquals("5550100: 1234925678#", lastSms());
		assertEquals("5678", DBHelper.getInstance(set).queryBaseSet("home").getCID());
		setting(set, 0, 3);
		assertEquals("5678", ((EditText) dialog().findViewById(R.id.cid_edit)).getText().toString());
	}
}
