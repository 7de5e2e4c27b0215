/*
 * Switches the app's display locale between English and Chinese, remembers the choice under
 * "language" in the "languages" preferences, and rewrites stored zone names to match. onClick
 * applies the locale and saves the choice. It then reads the user's credentials from
 * "user_message", updates 99 area records, opens LoginActivity and finishes. onKeyDown sends any
 * key press to TabMainActivity instead.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ixtavex.g18.R;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;

import java.util.Locale;

public class LanguageActivity extends Activity implements OnClickListener {
	private Button english, chinese;
	private String username,host_number,password;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language);
		preferences=getSharedPreferences("languages", MODE_PRIVATE);
		english = (Button)findViewById(R.id.english);
		chinese = (Button)findViewById(R.id.chinese);
		english.setOnClickListener(this);
		chinese.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.english:
			Resources resource = this.getResources();
			Configuration config = resource.getConfiguration();
			// Updating the base context's resources makes later string lookups use English.
			config.locale = Locale.ENGLISH;
			getBaseContext().getResources().updateConfiguration(config,null);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("language", "ENGLISH");
			// commit writes synchronously, so the choice is saved before the next screen starts.
			editor.commit();
			break;
		case R.id.chinese:
			Resources resource1 = this.getResources();
			Configuration config1 = resource1.getConfiguration();
			config1.locale = Locale.CHINESE;
			getBaseContext().getResources().updateConfiguration(config1,null);
			SharedPreferences.Editor editor1 = preferences.edit();
			editor1.putString("language", "CHINESE");
			editor1.commit();
			break;
		} 
		// Repoints the field at the user preferences; after this it no longer refers to
		// "languages".
		preferences=getSharedPreferences("user_message", MODE_PRIVATE);
		username=preferences.getString("name", "");
		password=preferences.getString("password", "");
		host_number=preferences.getString("hostnum", "");
		// Rewrite the default zone names in the newly selected language
		Area area = new Area();
		// Areas 0 to 98 each get the label i+1 followed by the area_call string, e.g. i=0 gives
		// "1" plus that text. One Area object is reused, with every field set again before each
		// update.
		for (int i = 0; i < 99; i++) {
			area.setUsername(username);
			area.setNumber(i);
			area.setIsSound(1);
			area.setType(1);
			area.setCode("130");
			area.setHostnum(host_number);
			String number= String.valueOf(i+1);
			area.setMess(number+ getResources().getString(R.string.area_call));
			area.setPassword(password);
			DBHelper.getInstance(this).UpdateAreaMess(area);
		}	
		Intent intent=new Intent(LanguageActivity.this,LoginActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent in =new Intent(LanguageActivity.this,TabMainActivity.class);
		startActivity(in);
		this.finish();
		// Any key, not only Back, opens TabMainActivity and finishes before the default handling
		// runs.
		return super.onKeyDown(keyCode, event);
	}
}
