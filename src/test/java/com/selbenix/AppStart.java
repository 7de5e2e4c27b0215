/*
 * Finds the launcher activity through the package manager, so it follows the manifest rather than
 * a named class. After setup it walks the visible view tree to print non-empty texts, then draws
 * the decor view into a bitmap saved as PNG. The host is opened first and closed in finally, so a
 * failing start still restores the flags and database.
 */
package com.selbenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in its host as a user starts it. Robolectric launches the manifest's
 * launcher activity, the screen's visible texts are printed and its window is written to
 * target/start.png. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppHost.open();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Null when the manifest declares no launcher activity, in which case the next line
			// fails.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
			View window = screen.getWindow().getDecorView();
			System.out.println("Started " + launcher.getSimpleName() + ":");
			print(window);
			// Uses the size the window got from layout during setup; a zero width or height makes
			// createBitmap throw.
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			// The path is relative to the working directory, and the target folder must already
			// exist, which a Maven build ensures before tests run.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Its window: target/start.png");
		} finally {
			AppHost.close();
		}
	}

	private static void print(View view) {
		// A hidden view skips its whole subtree, since isShown is false under a hidden parent;
		// buttons are TextViews, so their labels print too.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
