/*
 * Drives the Other page of the tab screen and follows each action into the database, the
 * user_message and languages preferences, and the other pages. The language tests also check that
 * the choice survives a new launch and gives way to a changed system language.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/** The Other tab: the account, switching user, the host number, the language and About. */
public class OtherTest extends HostTest {
	@Test
	public void showsTheAccountAndSwitchesUser() {
		TabMainActivity tab = logIn();
		OtherActivity other = page(tab, "c");
		assertEquals("home", text(other, R.id.other_username));
		assertEquals("5550100", text(other, R.id.other_hostnum));
		assertEquals("1234", text(other, R.id.other_password));
		// Switching user finishes the whole tab screen and starts the login screen.
		click(other, R.id.other_changeuser);
		assertTrue(tab.isFinishing());
		assertTrue(next(other) instanceof LoginActivity);
	}

	@Test
	public void newHostNumberIsStoredAndTheOpenPagesFollow() {
		TabMainActivity tab = logIn();
		OtherActivity other = page(tab, "c");
		click(other, R.id.other_changehostnum);
		Dialog change = dialog();
		// An empty number is refused with a toast: the dialog stays open and the stored number is
		// unchanged.
		type(change, R.id.hostnum_edit, "");
		click(change, R.id.hostnum_sure);
		assertEquals(other.getString(R.string.warn_null), ShadowToast.getTextOfLatestToast());
		assertTrue(change.isShowing());
		assertEquals("5550100", DBHelper.getInstance(other).queryBaseSet("home").getHostnum());

		type(change, R.id.hostnum_edit, "5550111");
		click(change, R.id.hostnum_sure);
		assertFalse(change.isShowing());
		// The new number lands in the database, the preferences and the Other page's text.
		assertEquals("5550111", DBHelper.getInstance(other).queryBaseSet("home").getHostnum());
		assertEquals("5550111", other.getSharedPreferences("user_message", Context.MODE_PRIVATE).getString("hostnum", null));
		assertEquals("5550111", text(other, R.id.other_hostnum));
		// A tap at (70, 20) on the remote control page's rel view sends a command, which now goes
		// to the new number.
		tap(page(tab, "a").findViewById(R.id.rel), 70, 20);
		assertEquals("5550111: 12342#", lastSms());
	}

	/**
	 * Sets the shared resources to English, so a later launch shows English unless the app applies
	 * a saved choice.
	 */
	private static void english() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		Configuration config = resources.getConfiguration();
		config.locale = Locale.ENGLISH;
		resources.updateConfiguration(config, null);
	}

	@Test
	public void chosenLanguageRewritesZoneMessagesAndStaysForTheNextStart() {
		TabMainActivity tab = logIn();
		SetActivity set = page(tab, "b");
		setting(set, 2, 1);
		next(set); // the zone messages screen stores the 99 zones with their default messages
		OtherActivity other = page(tab, "c");
		click(other, R.id.other_changelanguage);
		// Opening the language screen finishes the tab screen.
		assertTrue(tab.isFinishing());
		LanguageActivity language = next(other);
		click(language, R.id.chinese);
		assertEquals("CHINESE", language.getSharedPreferences("languages", Context.MODE_PRIVATE).getString("language", null));
		// Choosing Chinese rewrites every stored zone message: index 0 carries 1 and index 98
		// carries 99 in its text.
		assertEquals("1防区报警", zoneMessage(language, 0));
		assertEquals("99防区报警", zoneMessage(language, 98));
		LoginActivity login = next(language);
		assertEquals("添加用户", text(login, R.id.login_ok));

		english();
		// Resources are forced to English, yet a new launch still shows the saved Chinese label.
		assertEquals("添加用户", text(launch(), R.id.login_ok));

		// The Other page built earlier is reused to reach the language screen again.
		click(other, R.id.other_changelanguage);
		language = next(other);
		click(language, R.id.english);
		assertEquals("1 zone alarm", zoneMessage(language, 0));
		assertEquals("Add user", text(next(language), R.id.login_ok));
	}

	@Test
	public void aChangedSystemLanguageWinsOverTheSavedChoice() {
		// The stored prelanguage "fr" differs from the system language, so the next launch drops
		// the Chinese choice, shows English and stores the current language as prelanguage.
		launch().getSharedPreferences("languages", Context.MODE_PRIVATE).edit()
				.putString("language", "CHINESE").putString("prelanguage", "fr").commit();
		LoginActivity login = launch();
		assertEquals("Add user", text(login, R.id.login_ok));
		assertEquals(Locale.getDefault().getLanguage(),
				login.getSharedPreferences("languages", Context.MODE_PRIVATE).getString("prelanguage", null));
	}

	/**
	 * Looks a zone up by account and 0-based index and returns its stored message.
	 */
	private static String zoneMessage(Context context, int zone) {
		Area area = new Area();
		area.setUsername("home");
		area.setNumber(zone);
		return DBHelper.getInstance(context).queryArea(area).getMess();
	}

	@Test
	public void aboutShowsNameAndVersionAndCloses() {
		OtherActivity other = page(logIn(), "c");
		click(other, R.id.other_aboutus);
		AboutusActivity about = next(other);
		ArrayList<View> shown = new ArrayList<View>();
		// Collects views whose text contains the app name, then those containing "1.0"; exactly
		// two means each is shown once.
		about.getWindow().getDecorView().findViewsWithText(shown, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
		about.getWindow().getDecorView().findViewsWithText(shown, "1.0", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, shown.size());
		click(about, R.id.aboutus_back);
		assertTrue(about.isFinishing());
	}
}
