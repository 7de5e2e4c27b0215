/*
 * Exercises the time group of settings (group 1) and the shared number-picker dialog that fills
 * their fields. wheel() finds a wheel in whatever dialog() returns at call time, so a test can
 * inspect the picker opened over a settings dialog. pick() takes pairs of wheel id and value, and
 * afterwards the field shows the chosen values. Results are read back from field text, the last
 * sent message, and the stored base settings or schedule rows for user "home".
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.bean.ArmDisarm;
import com.selbenix.db.DBHelper;

import org.junit.Before;
import org.junit.Test;

/** The time settings and the picker that serves them. */
public class TimesTest extends HostTest {
	private SetActivity set;

	@Before
	public void logInFirst() {
		set = page(logIn(), "b");
	}

	private static NumberPicker wheel(int id) {
		return (NumberPicker) dialog().findViewById(id);
	}

	@Test
	public void systemTimeIsPickedAndSentAndQueried() {
		setting(set, 1, 0);
		Dialog time = dialog();
		click(time, R.id.sysdate_edit);
		// The same picker serves date and time: in date mode the hour wheel is hidden, and in time
		// mode seconds are shown.
		assertEquals(View.GONE, wheel(R.id.hour).getVisibility());
		pick(R.id.year, 2026, R.id.month, 3, R.id.day, 9);
		assertEquals("2026-03-09", text(time, R.id.sysdate_edit));
		click(time, R.id.systime_edit);
		assertEquals(View.VISIBLE, wheel(R.id.seconds).getVisibility());
		pick(R.id.hour, 7, R.id.minute, 5, R.id.seconds, 30);
		assertEquals("07:05:30", text(time, R.id.systime_edit));

		// Cancel leaves the date as it was, even though the year wheel was moved to 2031.
		click(time, R.id.sysdate_edit);
		wheel(R.id.year).setValue(2031);
		click(dialog(), R.id.btncancel);
		assertEquals("2026-03-09", text(time, R.id.sysdate_edit));

		click(time, R.id.systime_search);
		// Query sends "56" alone. Set sends "56" plus yyyyMMddHHmmss, here 20260309070530.
		assertEquals("5550100: 123456#", lastSms());
		click(time, R.id.systime_sure);
		assertEquals("5550100: 12345620260309070530#", lastSms());
	}

	@Test
	public void dateWheelEndsTheDaysWithTheChosenMonth() {
		setting(set, 1, 0);
		click(dialog(), R.id.sysdate_edit);
		NumberPicker year = wheel(R.id.year), month = wheel(R.id.month), day = wheel(R.id.day);
		// setValue does not notify the OnValueChangeListener, so the listener is called by hand
		// below.
		year.setValue(2023);
		month.setValue(2);
		// as a user turns a wheel: the picker tells its listener
		shadowOf(month).getOnValueChangeListener().onValueChange(month, 1, 2);
		// The day wheel's end follows month and year: February 2023 ends at 28, and February 2024,
		// a leap year, ends at 29.
		assertEquals(28, day.getMaxValue());
		year.setValue(2024);
		shadowOf(year).getOnValueChangeListener().onValueChange(year, 2023, 2024);
		assertEquals(29, day.getMaxValue());
	}

	@Test
	public void delaysArePickedPaddedStoredAndSent() {
		setting(set, 1, 1);
		Dialog arm = dialog();
		// The arm delay starts at "00" and its wheel spans 0 to 99.
		assertEquals("00", text(arm, R.id.delayarmtime_time));
		click(arm, R.id.delayarmtime_time);
		assertEquals(0, wheel(R.id.number).getMinValue());
		assertEquals(99, wheel(R.id.number).getMaxValue());
		// typed into the wheel's field, as a user may do instead of turning it
		EditText field = (EditText) wheel(R.id.number).findViewById(
				Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
		// The text "5" is typed into the picker's own input field, found by its platform id, and
		// is taken on OK.
		field.requestFocus();
		field.setText("5");
		click(dialog(), R.id.btnok);
		// A single digit is padded to two, so 5 shows as "05" and is sent as "51" + "05", stored
		// as "05" and shown again on reopening.
		assertEquals("05", text(arm, R.id.delayarmtime_time));
		click(arm, R.id.delayarm_sure);
		assertEquals("5550100: 12345105#", lastSms());
		assertEquals("05", DBHelper.getInstance(set).queryBaseSet("home").getDelayarm());
		setting(set, 1, 1);
		assertEquals("05", text(dialog(), R.id.delayarmtime_time));

		setting(set, 1, 2);
		Dialog call = dialog();
		click(call, R.id.delaycalltime_edit);
		// The call delay uses the same single wheel; 30 is sent as "52" + "30".
		pick(R.id.number, 30);
		assertEquals("30", text(call, R.id.delaycalltime_edit));
		click(call, R.id.delaycalltime_sure);
		assertEquals("5550100: 12345230#", lastSms());
		assertEquals("30", DBHelper.getInstance(set).queryBaseSet("home").getDelaycall());
		setting(set, 1, 2);
		assertEquals("30", text(dialog(), R.id.delaycalltime_edit));
	}

	/**
	 * Gives the resource id the image's background was created from.
	 */
	private static int background(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void scheduleGroupsAreEditedClearedAndQueried() {
		setting(set, 1, 3);
		ArmDisarmActivity schedule = next(set);
		ListView list = (ListView) schedule.findViewById(R.id.armdisarmlist);
		// Four schedule groups, labelled from 1, so row 1 reads "2 group".
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("2 group", text(row(list, 1), R.id.armdisarm_num));

		row(list, 1).findViewById(R.id.armdisarm_set).performClick();
		ArmDisarmItemActivity item = next(schedule);
		click(item, R.id.arm_time);
		// The schedule picker works in hours and minutes only, so the seconds wheel is hidden.
		assertEquals(View.GONE, wheel(R.id.seconds).getVisibility());
		pick(R.id.hour, 7, R.id.minute, 30);
		click(item, R.id.disarm_time);
		pick(R.id.hour, 18, R.id.minute, 0);
		assertEquals("07:30", ((Button) item.findViewById(R.id.arm_time)).getText().toString());
		// Unchecking days 2, 4, 5 and 6 leaves days 1, 3 and 7. The message is then 57, group 02,
		// 0730, 1800 and 137.
		for (int day : new int[] { R.id.day2, R.id.day4, R.id.day5, R.id.day6 }) {
			((CheckBox) item.findViewById(day)).setChecked(false);
		}
		click(item, R.id.armdisarm_ok);
		assertEquals("5550100: 1234570207301800137#", lastSms());
		// Confirming finishes the item screen, and row 1 shows the new times, day 1 marked pressed
		// and day 2 not.
		assertTrue(item.isFinishing());
		assertEquals("07:30", text(row(list, 1), R.id.armdisarm_open));
		assertEquals("18:00", text(row(list, 1), R.id.armdisarm_close));
		assertEquals(R.drawable.day1_pressed, background(row(list, 1), R.id.armdisarm_one));
		assertEquals(R.drawable.day2, background(row(list, 1), R.id.armdisarm_two));

		row(list, 1).findViewById(R.id.armdisarm_search).performClick();
		// Query sends 57 and group 02. Delete sends the group with 2400 for both times followed by
		// 1.
		assertEquals("5550100: 12345702#", lastSms());
		row(list, 1).findViewById(R.id.armdisarm_delete).performClick();
		assertEquals("5550100: 12345702240024001#", lastSms());
		ArmDisarm cleared = new ArmDisarm();
		cleared.setUsername("home");
		// Rows are looked up by the zero-based index, so num 1 is the second group.
		cleared.setNum(1);
		cleared = DBHelper.getInstance(set).queryArmDisarm(cleared);
		assertEquals("", cleared.getOpentime());
		assertEquals("0", cleared.getMonday());
		// After the delete, the stored row has an empty open time and Monday set to "0", and day 1
		// is no longer shown pressed.
		assertEquals(R.drawable.day1, background(row(list, 1), R.id.armdisarm_one));
	}
}
