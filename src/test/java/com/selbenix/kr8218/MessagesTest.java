/*
 * Drives the settings page's call message and illegal-arm screens and checks three effects of each
 * action: the SMS sent, the stored row and what the screen shows. Every expected SMS goes to the
 * account's host 5550100 and begins with its password 1234.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.db.DBHelper;

import org.junit.Before;
import org.junit.Test;

/** Call messages and the illegal-arm switch. */
public class MessagesTest extends HostTest {
	private SetActivity set;

	@Before
	public void logInFirst() {
		set = page(logIn(), "b");
	}

	@Test
	public void callMessageSlotsAreSetClearedAndQueried() {
		// Group 3, child 0 of the settings list opens the call message screen.
		setting(set, 3, 0);
		CallMessActivity messages = next(set);
		ListView list = (ListView) messages.findViewById(R.id.callmesslist);
		assertEquals(6, list.getAdapter().getCount());
		// Row 2 is the third slot; its set button opens a dialog for the message text.
		row(list, 2).findViewById(R.id.callmess_set).performClick();
		Dialog slot3 = dialog();
		type(slot3, R.id.callmess_edit, "Fire at home");
		click(slot3, R.id.callmess_sure);
		assertEquals("5550100: 123443Fire at home#", lastSms());
		// The list read back is indexed like the rows, so get(2) is the slot just set.
		assertEquals("Fire at home", DBHelper.getInstance(set).queryAllCallMess("home").get(2).getMess());
		assertEquals("Fire at home", text(row(list, 2), R.id.callmess_content));

		// Querying sends a command but changes nothing on screen; deleting sends the set command
		// without text and empties the row.
		row(list, 2).findViewById(R.id.callmess_search).performClick();
		assertEquals("5550100: 12344003#", lastSms());
		row(list, 2).findViewById(R.id.callmess_del).performClick();
		assertEquals("5550100: 123443#", lastSms());
		assertEquals("", text(row(list, 2), R.id.callmess_content));
	}

	@Test
	public void illegalArmIsSwitchedStoredAndSent() {
		// Group 4, child 0 opens the illegal-arm screen, whose box starts checked for a new
		// account.
		setting(set, 4, 0);
		IllegalActivity illegal = next(set);
		CheckBox check = (CheckBox) illegal.findViewById(R.id.illegal_check);
		assertTrue(check.isChecked());
		check.setChecked(false);
		// Unchecking updates the description text at once, before anything is sent.
		assertEquals(illegal.getString(R.string.close), ((TextView) illegal.findViewById(R.id.describe_text)).getText().toString());
		click(illegal, R.id.illegal_sure);
		assertTrue(illegal.isFinishing());
		// Stored as the text "0" and sent as the last digit of the command; checking again gives
		// "1" and a final 1.
		assertEquals("0", DBHelper.getInstance(set).queryIllegal("home"));
		assertEquals("5550100: 1234850", lastSms());

		// Reopening shows the stored state, so the box now starts unchecked.
		setting(set, 4, 0);
		illegal = next(set);
		check = (CheckBox) illegal.findViewById(R.id.illegal_check);
		assertFalse(check.isChecked());
		check.setChecked(true);
		click(illegal, R.id.illegal_sure);
		assertEquals("1", DBHelper.getInstance(set).queryIllegal("home"));
		assertEquals("5550100: 1234851", lastSms());
	}
}
