/*
 * Shows the logged-in user's name, host number and password from the "user_message" preferences,
 * and offers four actions: switch user, change host number through a dialog, change language, or
 * open the about screen. Switching user or language starts the target screen and finishes both
 * this activity and the tab host held in TabMainActivity's static field. One receiver listens for
 * the host-number and password change broadcasts. On either one it reloads the two host fields
 * from the database row for the current username, so the screen matches what those dialogs saved.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;
import com.selbenix.dialog.ChangeHostNumDialog;
import com.selbenix.dialog.PasswordActivity;

/**
 * 其他设置O(∩_∩)O
 */

public class OtherActivity extends Activity implements View.OnClickListener{

	private TextView other_username;
	private TextView other_hostnum;
	private TextView other_password;
	private Button changeusername;
	private Button changehostnum;
	private Button changelanguage;
	private Button aboutus;

	private String username;
	private String host_number;
	private String password;
	
	
	SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other);
		// Values are read once here, and missing keys give empty strings. Later changes reach this
		// screen only through broadcastReceiver, which reads the database instead of these
		// preferences.
		sharedPreferences=getSharedPreferences("user_message", Context.MODE_PRIVATE); 
		username=sharedPreferences.getString("name", "");
		password=sharedPreferences.getString("password", "");
		host_number=sharedPreferences.getString("hostnum", "");
		
		changeusername=(Button) findViewById(R.id.other_changeuser);
		changehostnum=(Button) findViewById(R.id.other_changehostnum);
		changelanguage=(Button) findViewById(R.id.other_changelanguage);
		aboutus=(Button) findViewById(R.id.other_aboutus);
		
		other_username=(TextView) findViewById(R.id.other_username);
		other_hostnum=(TextView) findViewById(R.id.other_hostnum);
		other_password=(TextView) findViewById(R.id.other_password);
		
		other_username.setText(username);
		other_hostnum.setText(host_number);
		other_password.setText(password);
		
		changeusername.setOnClickListener(this);
		changehostnum.setOnClickListener(this);
		changelanguage.setOnClickListener(this);
		aboutus.setOnClickListener(this);
		
		// The same receiver object is registered for both actions, so either broadcast triggers
		// the same database refresh.
		IntentFilter intentFilter=new IntentFilter(ChangeHostNumDialog.action);
		registerReceiver(broadcastReceiver, intentFilter);
		IntentFilter intentFilter4=new IntentFilter(PasswordActivity.action);
		registerReceiver(broadcastReceiver, intentFilter4);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.other_changeuser:
			// The tab host is finished along with this screen, so the old user's tab screens are
			// not left open under the login screen.
			startActivity(new Intent(OtherActivity.this, LoginActivity.class));
			TabMainActivity.tabMainActivity.finish();
			finish();
			break;
		case R.id.other_changehostnum:
			ChangeHostNumDialog changeHostNumDialog=new ChangeHostNumDialog();
			// The current username is passed so the dialog works on that user's record. This
			// screen learns of the change through the receiver registered for
			// ChangeHostNumDialog.action.
			changeHostNumDialog.dialog(OtherActivity.this, username);
			break;
		case R.id.other_changelanguage:
			startActivity(new Intent(OtherActivity.this, LanguageActivity.class));
			TabMainActivity.tabMainActivity.finish();
			finish();
			break;
		case R.id.other_aboutus:
			startActivity(new Intent(OtherActivity.this, AboutusActivity.class));
			break;
		}
	}
	
    
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the row keyed by the username captured in onCreate, and ignores the intent's
			// contents. Host number and host password come from the database here, while onCreate
			// took them from preferences.
			BaseSet baseSet=DBHelper.getInstance(getApplicationContext()).queryBaseSet(username);
			other_hostnum.setText(baseSet.getHostnum());
			other_password.setText(baseSet.getHostpass());
		}
	};
    @Override
    protected void onDestroy() {
    	// Exceptions from unregistering are swallowed, so destroy always reaches super.onDestroy.
    	try{
        	unregisterReceiver(broadcastReceiver);
    	}catch(Exception e){}
    	super.onDestroy();
    }
}
