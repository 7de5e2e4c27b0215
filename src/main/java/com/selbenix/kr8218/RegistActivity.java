/*
 * A registration form collects username, password, repeated password and host number. It checks
 * that the two passwords match and that the password is exactly four characters, then stores a new
 * BaseSet row with default delays and CID. If addUser returns -1, a toast reports an existing user
 * and the form stays open. On success RegistActivity.action is broadcast so listening screens can
 * refresh, and the screen closes.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;

public class RegistActivity extends Activity{

	/**
	 * Action string sent after a user is stored. It is public so other screens can register a
	 * receiver for it.
	 */
	public static String action="RegistActivity.action";
	private EditText username;
	private EditText password;
	private EditText hostnum;
	private EditText repassword;
	private ImageButton back;
	private Button sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		
		username=(EditText) findViewById(R.id.regist_username);
		password=(EditText) findViewById(R.id.regist_password);
		hostnum=(EditText) findViewById(R.id.regist_hostnum);
		repassword=(EditText) findViewById(R.id.regist_repeat);
		
		back=(ImageButton) findViewById(R.id.regist_back);
		sure=(Button) findViewById(R.id.regist_ok);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The match check runs before the length check, so mismatched entries report the
				// mismatch even when neither is four characters long.
				if (!password.getText().toString().equals(repassword.getText().toString())) {
					Toast.makeText(getApplication(),getResources().getString(R.string.pwd_not_same), Toast.LENGTH_SHORT).show();
				} else {
					// Counts characters of any kind: "12ab" passes, "123" fails with the must-be-4
					// message.
					if(password.getText().toString().length()!=4){
						Toast.makeText(getApplication(),getResources().getString(R.string.pwd_must_be_4), Toast.LENGTH_SHORT).show();
					}else{
						//加入的数据
						BaseSet baseSet=new BaseSet();
						baseSet.setUsername(username.getText().toString());
						baseSet.setHostpass(password.getText().toString());
						baseSet.setHostnum(hostnum.getText().toString());
						// New users start with delay values "00" and CID "0000". Username and host
						// number are stored exactly as typed.
						baseSet.setDelaycall("00");
						baseSet.setDelayarm("00");
						baseSet.setCID("0000");
						// A result of -1 from addUser is shown to the user as an already-existing
						// account; any other value counts as success.
						if(DBHelper.getInstance(RegistActivity.this).addUser(baseSet, "1")==-1L){
							Toast.makeText(RegistActivity.this, getResources().getString(R.string.user_exists), Toast.LENGTH_SHORT).show();
						}else{
							Intent intent1=new Intent(RegistActivity.action);
							sendBroadcast(intent1);
							finish();
						}
					}
				}
			}
		});
		
	}
	
}
