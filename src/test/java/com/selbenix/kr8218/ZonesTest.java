/*
 * Covers the zone group of settings (group 2): zone types and sound, zone messages and zone alarm
 * codes. Each screen lists 99 zones in zero-based rows. Tapping a row opens a dialog whose set and
 * query buttons send messages. zone() reads back the stored Area for user "home" by that
 * zero-based number to check what was saved.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;

import org.junit.Before;
import org.junit.Test;

/** The zone settings: types and sound, messages, alarm codes. */
public class ZonesTest extends HostTest {
	private SetActivity set;

	@Before
	public void logInFirst() {
		set = page(logIn(), "b");
	}

	/**
	 * Builds a key with user and zero-based number and returns the stored row, so zone(2) is zone
	 * 3.
	 */
	private Area zone(int number) {
		Area area = new Area();
		area.setUsername("home");
		area.setNumber(number);
		return DBHelper.getInstance(set).queryArea(area);
	}

	@Test
	public void zonesShowTheirSeededTypesAndAreSetAndQueried() {
		setting(set, 2, 0);
		AreaActivity zones = next(set);
		ListView list = (ListView) zones.findViewById(R.id.arealist);
		assertEquals(99, list.getAdapter().getCount());
		// Sample rows at the edges of the seeded ranges; each row's default type depends on its
		// zone number.
		int[] rows = { 0, 59, 79, 89, 90, 91, 98 };
		String[] types = { "Ordinary zone", "Stay zone", "Smart zone", "Elderly zone", "Doorbell zone", "Welcome zone", "Emergency zone" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(types[i], text(row(list, rows[i]), R.id.areatype));
		}
		assertEquals("99", text(row(list, 98), R.id.areanum));

		tapRow(list, 2);
		Dialog zone3 = dialog();
		assertEquals("Ordinary zone", text(zone3, R.id.areaset_type));
		click(zone3, R.id.areaset_type);
		NumberPicker types8 = (NumberPicker) dialog().findViewById(R.id.otherone);
		// The type wheel offers eight names under the caption "zone".
		assertEquals(8, types8.getDisplayedValues().length);
		assertEquals("zone", text(dialog(), R.id.othertwo));
		// Wheel index 3 is Emergency zone but is stored as type 4. The set message is 60, zone 03,
		// type 4 and sound flag 1.
		pick(R.id.otherone, 3);
		assertEquals("Emergency zone", text(zone3, R.id.areaset_type));
		click(zone3, R.id.areaset_search);
		assertEquals("5550100: 12346003#", lastSms());
		click(zone3, R.id.areaset_set);
		assertEquals("5550100: 1234600341#", lastSms());
		assertEquals(4, zone(2).getType());
		assertEquals("Emergency zone", text(row(list, 2), R.id.areatype));

		tapRow(list, 11);
		Dialog zone12 = dialog();
		((CheckBox) zone12.findViewById(R.id.areaset_issound)).setChecked(false);
		click(zone12, R.id.areaset_set);
		assertEquals("5550100: 1234601210#", lastSms());
		assertEquals(0, zone(11).getIsSound());
		assertEquals(zones.getString(R.string.unring), text(row(list, 11), R.id.areaissound));
	}

	@Test
	public void zoneMessagesAreEditedSentShownAndQueried() {
		setting(set, 2, 1);
		AreaMessActivity messages = next(set);
		ListView list = (ListView) messages.findViewById(R.id.areamesslist);
		assertEquals(99, list.getAdapter().getCount());
		tapRow(list, 4);
		Dialog zone5 = dialog();
		// A zone's message starts as its number followed by " zone alarm".
		assertEquals("5 zone alarm", text(zone5, R.id.areamess_edit));
		type(zone5, R.id.areamess_edit, "Door");
		click(zone5, R.id.areamess_sure);
		// Set sends 80, the zone number 05 and the text. Query for row 11 sends 81 and 12.
		assertEquals("5550100: 12348005Door#", lastSms());
		assertEquals("Door", zone(4).getMess());
		assertEquals("Door", text(row(list, 4), R.id.areamesscontent));

		tapRow(list, 11);
		click(dialog(), R.id.areamess_search);
		assertEquals("5550100: 12348112#", lastSms());
	}

	@Test
	public void zoneAlarmCodeIsPickedStoredSentAndShown() {
		setting(set, 2, 2);
		AreaNetNumActivity codes = next(set);
		ListView list = (ListView) codes.findViewById(R.id.areanetnumlist);
		// Row 2 starts as Burglar alarm. Picking index 1 gives Fire alarm, which is sent as 64, 03
		// and 110 and stored as code "110".
		assertEquals("Burglar alarm", text(row(list, 2), R.id.areanetnum));
		tapRow(list, 2);
		Dialog zone3 = dialog();
		assertEquals("Burglar alarm", text(zone3, R.id.areanetnum_code));
		click(zone3, R.id.areanetnum_code);
		pick(R.id.otherone, 1);
		assertEquals("Fire alarm", text(zone3, R.id.areanetnum_code));
		click(zone3, R.id.areanetnum_sure);
		assertEquals("5550100: 12346403110#", lastSms());
		assertEquals("110", zone(2).getCode());
		assertEquals("Fire alarm", text(row(list, 2), R.id.areanetnum));
	}
}
