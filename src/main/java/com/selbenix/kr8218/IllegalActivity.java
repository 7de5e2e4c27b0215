/*
 * Shows and changes one on/off setting per user, stored as "0" or "1" in the database and sent to
 * the host by SMS. onCreate reads credentials from "user_message" and sets the checkbox and
 * description from the stored value. The check listener keeps the description text in step with
 * the box. Pressing the confirm button stores the choice, sends the matching command and closes
 * the screen.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

public class IllegalActivity extends Activity {
	private CheckBox illegal;
	private TextView describe;
	private Button sure;
	private String username,password,host_number;
	SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegal);
		sharedPreferences=getSharedPreferences("user_message", MODE_PRIVATE);
		username=sharedPreferences.getString("name", "");
		password=sharedPreferences.getString("password", "");
		host_number=sharedPreferences.getString("hostnum", "");
		sure=(Button)findViewById(R.id.illegal_sure);
		illegal=(CheckBox)findViewById(R.id.illegal_check);
		describe=(TextView)findViewById(R.id.describe_text);
		String ill=DBHelper.getInstance(IllegalActivity.this).queryIllegal(username);
		// A stored value other than "0" or "1" leaves the checkbox in its layout state and the
		// description text unchanged.
		if(ill.equals("0")){
			illegal.setChecked(false);
			describe.setText(getResources().getString(R.string.close));
		}else if(ill.equals("1")){
			illegal.setChecked(true);
			describe.setText(getResources().getString(R.string.open));
		}
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The database is updated before the command is sent: the password followed by
				// "851" when checked, or "850" when not.
				if(illegal.isChecked()){
					DBHelper.getInstance(getApplication()).changeIllegal(username,"1");
					SendMess.send(password+"851",host_number);
				}else{
					DBHelper.getInstance(getApplication()).changeIllegal(username,"0");
					SendMess.send(password+"850",host_number);
				}
				IllegalActivity.this.finish();
			}
		});
		illegal.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Runs for user toggles and for the setChecked calls above that change the state,
				// so the text always matches the box.
				if(isChecked==true){
					describe.setText(getResources().getString(R.string.open));
				}else{
					describe.setText(getResources().getString(R.string.close));
				}
				
			}
		});
	}
}
