/*
 * Test-side helpers that drive the app through its real screens. launch, register and logIn walk
 * the login flow, next builds whichever activity was started last, page and setting reach into the
 * tab screen, and pick and click operate dialogs. Each helper that makes the app act idles the
 * main looper afterwards, so posted work has run before a test asserts. The static flags field
 * couples open and close, so close must follow an open in the same test.
 */
package com.selbenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.ixtavex.g18.R;
import com.selbenix.db.DBHelper;
import com.selbenix.db.DBUtil;
import com.selbenix.kr8218.LoginActivity;
import com.selbenix.kr8218.RegistActivity;
import com.selbenix.kr8218.SetActivity;
import com.selbenix.kr8218.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host side shared by every test and by the start: Robolectric plays the phone. Robolectric's
 * ActivityThread has no system context, so LocalActivityManager.startActivity (TabMainActivity's
 * pages) fails while the SDK sandbox flag for SDK-based activity contexts is on; open() turns it
 * off and close() puts it back. close() also drops the app's static database handle, which would
 * otherwise outlive the test's database.
 */
public final class AppHost {
	/**
	 * The flags object in force before open; close puts it back, so close without a prior open
	 * would write null into the field.
	 */
	private static FeatureFlags flags;

	private AppHost() {
	}

	public static void open() {
		flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FakeFeatureFlagsImpl fake = new FakeFeatureFlagsImpl(flags);
		fake.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", fake);
	}

	public static void close() {
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// The database is closed before its static holders are nulled, so the open handle is
		// released rather than just dropped.
		DBUtil.close();
		ReflectionHelpers.setStaticField(DBHelper.class, "dbUtils", null);
		ReflectionHelpers.setStaticField(DBUtil.class, "myDataHelper", null);
	}

	public static void idle() {
		// Runs every task already queued on the main looper, such as posted dialogs and toasts,
		// without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last SMS sent, and where it went, as "number: text". */
	public static String lastSms() {
		// Null when no SMS has been sent; otherwise for example "5550100: 1234851".
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		return sms == null ? null : sms.getDestinationAddress() + ": " + sms.getText();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Any root that is neither a Dialog nor an Activity is cast to View, so another type fails
	 * with ClassCastException.
	 */
	private static View find(Object root, int id) {
		if (root instanceof Dialog) {
			return ((Dialog) root).findViewById(id);
		}
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	/** The text of a view of a screen, a dialog or a row. */
	public static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	public static void type(Object root, int id, String text) {
		((EditText) find(root, id)).setText(text);
	}

	/** A touch, down then up, at a point of a view, then the click it makes. */
	public static void tap(View view, int x, int y) {
		// Down at time 0 and up at 50 ms keep this a short press, well under the long-press
		// timeout; x and y are relative to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Taps a list row as a user does: the row view the list's adapter builds is handed on. */
	public static void tapRow(AdapterView<?> list, int position) {
		// The position is passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** A row view as the list shows it, so that its buttons can be pressed. */
	public static View row(ListView list, int position) {
		// Built fresh with no view to recycle, so each call gives a new view, not the one on
		// screen; fetch it again after a change to read new texts.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Presses back, down then up, as the screen gets it in touch mode, where no view holds the
	 * focus: the key goes to the activity itself.
	 */
	public static void back(Activity activity) {
		// Down and up share the decor view's dispatcher state, which lets the activity track them
		// as one complete press.
		KeyEvent.DispatcherState state = activity.getWindow().getDecorView().getKeyDispatcherState();
		new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
		new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
		idle();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// Takes the oldest started intent off Robolectric's queue, so successive calls return
		// successive activities; with none queued the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs the activity through create, start, resume and visible, and the activity
			// gets the very intent that started it.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static LoginActivity launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	public static RegistActivity register(LoginActivity login, String name, String host, String pass, String repeat) {
		// The login screen's login_ok button is what starts registration.
		click(login, R.id.login_ok);
		RegistActivity regist = next(login);
		type(regist, R.id.regist_username, name);
		type(regist, R.id.regist_hostnum, host);
		type(regist, R.id.regist_password, pass);
		type(regist, R.id.regist_repeat, repeat);
		click(regist, R.id.regist_ok);
		return regist;
	}

	/** Registers the account "home" (host 5550100, password 1234) and logs in with it. */
	public static TabMainActivity logIn() {
		LoginActivity login = launch();
		register(login, "home", "5550100", "1234", "1234");
		// On a fresh database only home is listed, so row 0 is that account.
		tapRow((ListView) login.findViewById(R.id.login_list), 0);
		return next(login);
	}

	/** One of the tab screen's pages: "a" remote control, "b" settings, "c" other. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T page(TabMainActivity tab, String id) {
		// The tab screen keeps its pages in a private field named manager, read by reflection;
		// renaming that field breaks every page lookup.
		LocalActivityManager manager = ReflectionHelpers.getField(tab, "manager");
		return (T) manager.getActivity(id);
	}

	/** Opens a group of the settings list and taps one of its children. */
	public static void setting(SetActivity set, int group, int child) {
		ExpandableListView list = (ExpandableListView) set.findViewById(R.id.expendlist);
		list.expandGroup(group);
		// The flat position assumes every earlier group is collapsed: group 3, child 0 gives 4,
		// after headers 0 to 3.
		list.performItemClick(null, group + 1 + child, 0);
		idle();
	}

	/** Sets wheels of the latest picker, given as id, value, id, value ..., and presses OK. */
	public static void pick(int... wheelsAndValues) {
		// Arguments are read two at a time, so an odd count fails; setValue runs no change
		// listener, so a month set this way does not re-limit the day wheel.
		Dialog picker = dialog();
		for (int i = 0; i < wheelsAndValues.length; i += 2) {
			((NumberPicker) picker.findViewById(wheelsAndValues[i])).setValue(wheelsAndValues[i + 1]);
		}
		click(picker, R.id.btnok);
	}
}
