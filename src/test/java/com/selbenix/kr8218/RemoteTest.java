/*
 * Drives the logged-in tab screen and checks the remote-control page against what the user sees
 * and what gets sent. Each test starts from logIn() and reaches a page through page() with a
 * letter key; the casts show "a" is the remote page and "c" the other page. Clicks and taps go
 * through the AppHost helpers. Outcomes are read back from lastSms(), the pager position, drawable
 * resource ids, the pages' resume state and the next started activity.
 */
package com.selbenix.kr8218;

import static com.selbenix.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixtavex.g18.R;
import com.selbenix.HostTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The tab screen and its remote-control page. */
public class RemoteTest extends HostTest {
	@Test
	public void tabButtonsSwitchPageAndMarkTheCurrentOne() {
		TabMainActivity tab = logIn();
		ViewPager pager = (ViewPager) tab.findViewById(R.id.viewpager);
		// Button i belongs to pager page i, so one index checks both the page and which button is
		// marked.
		int[] buttons = { R.id.opera_tab, R.id.set_tab, R.id.other_tab };
		// The order 1, 2, 0 makes each click after the first land on a different page than the
		// previous check saw, and it ends back on page 0.
		for (int page : new int[] { 1, 2, 0 }) {
			click(tab, buttons[page]);
			assertEquals(page, pager.getCurrentItem());
			// Exactly one button is selected, the one for the current page.
			for (int b = 0; b < 3; b++) {
				assertEquals(b == page, tab.findViewById(buttons[b]).isSelected());
			}
		}
	}

	/**
	 * Gives the resource id the image's drawable was created from, so tests compare against
	 * R.drawable ids instead of pixels.
	 */
	private static int image(OperaActivity opera, int id) {
		return shadowOf(((ImageView) opera.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Native graphics are needed so that screen.draw fills the bitmap with real pixels that can be
	 * compared below.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachMenuImageSendsItsCommandAndShowsPressed() {
		OperaActivity opera = page(logIn(), "a");
		View rel = opera.findViewById(R.id.rel);
		// The parent is drawn so that rel's own left and top offsets locate its points inside the
		// bitmap.
		View screen = (View) rel.getParent();
		Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(drawn));
		// the five images' middles, then pixels near the edges of images 1, 2 and 3 and right of image 0
		int[][] points = { { 70, 20 }, { 60, 100 }, { 200, 100 }, { 60, 230 }, { 200, 230 }, { 120, 117 }, { 140, 117 }, { 245, 20 }, { 12, 237 } };
		List<Integer> colours = new ArrayList<Integer>();
		// These three arrays share an index: image m sends codes[m] and then shows pressed[m], so
		// image 0 sends "2#".
		String[] codes = { "2#", "1#", "0#", "4#", "3#" };
		int[] menus = { R.id.home_menu0, R.id.home_menu1, R.id.home_menu2, R.id.home_menu3, R.id.home_menu4 };
		int[] pressed = { R.drawable.menu_0_press, R.drawable.menu_1_press, R.drawable.menu_2_press, R.drawable.menu_3_press, R.drawable.menu_4_press };
		// The first five points record each image's colour. Every point, including those five, is
		// then matched back to one of them, so the five images must draw in distinct, non-zero
		// colours. A point near an edge, such as {120, 117}, expects the command of whichever
		// image's colour shows there.
		for (int n = 0; n < points.length; n++) {
			int seen = drawn.getPixel(rel.getLeft() + points[n][0], rel.getTop() + points[n][1]);
			if (n < 5) {
				colours.add(seen);
			}
			// the image the user sees under the finger is the one that answers
			int m = colours.indexOf(seen);
			assertTrue(seen != 0 && m >= 0);
			tap(rel, points[n][0], points[n][1]);
			// Text before the colon, then the host password 1234, then the image's code; tapping
			// image 0's middle expects "5550100: 12342#".
			assertEquals("5550100: 1234" + codes[m], lastSms());
			assertEquals(pressed[m], image(opera, menus[m]));
		}
		// The pressed look of image 0, tapped at the start of the loop, is not kept at the end.
		assertEquals(R.drawable.menu_0, image(opera, R.id.home_menu0));
		// a finger pressed inside and lifted just past the right edge still clicks, on no image
		String sent = lastSms();
		rel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 265, 100, 0));
		rel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 275, 100, 0));
		idle();
		assertEquals(sent, lastSms());
	}

	/**
	 * Called by reflection because isResumed is not part of the public Activity API.
	 */
	private static boolean resumed(Activity page) {
		return ReflectionHelpers.callInstanceMethod(Activity.class, page, "isResumed");
	}

	@Test
	public void theShownPageIsResumedAndPausedWithTheTabScreen() {
		TabMainActivity tab = logIn();
		OtherActivity other = page(tab, "c");
		assertTrue(resumed(other));
		// Instrumentation delivers pause and resume to the tab screen as the system would, and the
		// shown child page must follow both.
		Instrumentation system = new Instrumentation();
		system.callActivityOnPause(tab);
		assertFalse(resumed(other));
		system.callActivityOnResume(tab);
		assertTrue(resumed(other));
	}

	@Test
	public void monitorOpensTheCompanionAppWhenInstalledElseItsWebPage() {
		TabMainActivity tab = logIn();
		OperaActivity opera = page(tab, "a");
		// With no companion package known to the package manager, the click opens a web address.
		click(opera, R.id.home_monitor);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http://"));

		// Installs the package and registers a launcher entry, com.selbenix.n62.Main, for a
		// MAIN/LAUNCHER intent limited to that package, so a launcher lookup for it finds an
		// activity.
		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.selbenix.n62";
		companion.applicationInfo = new ApplicationInfo();
		companion.applicationInfo.packageName = companion.packageName;
		shadowOf(opera.getPackageManager()).installPackage(companion);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = companion.packageName;
		main.activityInfo.name = "com.selbenix.n62.Main";
		shadowOf(opera.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(companion.packageName), main);
		click(opera, R.id.home_monitor);
		Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// With the companion present, the same click starts its component instead of the web page.
		assertEquals(companion.packageName, app.getComponent().getPackageName());
	}
}
