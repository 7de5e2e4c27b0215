/*
 * A screen inflated from the aboutus layout whose only behaviour is the back view's click, which
 * finishes the activity and returns to whatever started it.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixtavex.g18.R;

/**
 * Shows the app's name and version; the back button closes it.
 */
public class AboutusActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		findViewById(R.id.aboutus_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
