/*
 * Edits one arm/disarm schedule group and sends it to the host as a command string. onCreate takes
 * the group position from the "bundle" extra, loads the matching ArmDisarm record for the stored
 * username and shows its times and day flags. The time buttons open a DateTimePick, with
 * pickingArmTime deciding which button receives the result. OK writes the record back through
 * DBHelper, sends the command and broadcasts action so the list screen reloads, then finishes.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.ArmDisarm;
import com.selbenix.db.DBHelper;
import com.selbenix.g15.datapick.DateTimePick;
import com.selbenix.utils.SendMess;

public class ArmDisarmItemActivity extends Activity implements View.OnClickListener {

	private Button ok;
	private Button armtime;
	private Button disarmtime;
	private CheckBox one;
	private CheckBox two;
	private CheckBox three;
	private CheckBox four;
	private CheckBox five;
	private CheckBox six;
	private CheckBox seven;
	private ImageButton back;
	private String username;
	private String password;
	private int position;
	private String host_number;
	private DateTimePick dateTimePick = null;
	private boolean pickingArmTime = false;
	/**
	 * This string is both the action broadcast on save and the filter ArmDisarmActivity registers,
	 * so the two must stay identical.
	 */
	public static String action = "ArmDisarmItemActivity.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.armdisarmitem);
		SharedPreferences sp = getSharedPreferences("user_message", MODE_PRIVATE);
		username = sp.getString("name", "");
		password = sp.getString("password", "");
		host_number = sp.getString("hostnum", "");

		Intent intent = this.getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The starting intent must carry a "bundle" extra; without it getBundleExtra yields null
		// and this line throws.
		position = bundle.getInt("position");

		ArmDisarm a = new ArmDisarm();
		a.setUsername(username);
		a.setNum(position);
		// The returned record and its day strings are dereferenced below, so a row for this
		// username and num must already exist.
		a = DBHelper.getInstance(this).queryArmDisarm(a);

		ok = (Button) findViewById(R.id.armdisarm_ok);
		armtime = (Button) findViewById(R.id.arm_time);
		disarmtime = (Button) findViewById(R.id.disarm_time);
		back = (ImageButton) findViewById(R.id.armdisarm_back1);
		one = (CheckBox) findViewById(R.id.day1);
		two = (CheckBox) findViewById(R.id.day2);
		three = (CheckBox) findViewById(R.id.day3);
		four = (CheckBox) findViewById(R.id.day4);
		five = (CheckBox) findViewById(R.id.day5);
		six = (CheckBox) findViewById(R.id.day6);
		seven = (CheckBox) findViewById(R.id.day7);

		ok.setOnClickListener(this);
		armtime.setOnClickListener(this);
		disarmtime.setOnClickListener(this);
		back.setOnClickListener(this);

		armtime.setText(a.getOpentime());
		disarmtime.setText(a.getClosetime());
		// Any value other than "0" checks the box, so unexpected values display as active days.
		if (a.getMonday().equals("0")) {
			one.setChecked(false);
		} else {
			one.setChecked(true);
		}
		if (a.getTuesday().equals("0")) {
			two.setChecked(false);
		} else {
			two.setChecked(true);
		}
		if (a.getWednesday().equals("0")) {
			three.setChecked(false);
		} else {
			three.setChecked(true);
		}
		if (a.getThursday().equals("0")) {
			four.setChecked(false);
		} else {
			four.setChecked(true);
		}
		if (a.getFriday().equals("0")) {
			five.setChecked(false);
		} else {
			five.setChecked(true);
		}
		if (a.getSaturday().equals("0")) {
			six.setChecked(false);
		} else {
			six.setChecked(true);
		}
		if (a.getSunday().equals("0")) {
			seven.setChecked(false);
		} else {
			seven.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.armdisarm_ok: {
			// Colons are stripped for the command only, so "08:30" becomes "0830"; the database
			// keeps the "08:30" form.
			String arm = armtime.getText().toString().replace(":", "");
			String disarm = disarmtime.getText().toString().replace(":", "");

			ArmDisarm a = new ArmDisarm();
			a.setUsername(username);
			a.setNum(position);
			a.setOpentime(armtime.getText().toString());
			a.setClosetime(disarmtime.getText().toString());
			// Each checked day contributes its day digit 1–7 and each unchecked day contributes
			// "", so the concatenation lists only active days in order.
			String[] week = new String[7];

			if (one.isChecked()) {
				a.setMonday("1");
				week[0] = "1";
			} else {
				a.setMonday("0");
				week[0] = "";
			}
			if (two.isChecked()) {
				a.setTuesday("1");
				week[1] = "2";
			} else {
				a.setTuesday("0");
				week[1] = "";
			}
			if (three.isChecked()) {
				a.setWednesday("1");
				week[2] = "3";
			} else {
				a.setWednesday("0");
				week[2] = "";
			}
			if (four.isChecked()) {
				a.setThursday("1");
				week[3] = "4";
			} else {
				a.setThursday("0");
				week[3] = "";
			}
			if (five.isChecked()) {
				a.setFriday("1");
				week[4] = "5";
			} else {
				a.setFriday("0");
				week[4] = "";
			}
			if (six.isChecked()) {
				a.setSaturday("1");
				week[5] = "6";
			} else {
				a.setSaturday("0");
				week[5] = "";
			}
			if (seven.isChecked()) {
				a.setSunday("1");
				week[6] = "7";
			} else {
				a.setSunday("0");
				week[6] = "";
			}

			// The database is updated before the broadcast so that the list's reload sees the new
			// values.
			DBHelper.getInstance(this).UpdateArmDisarm(a);

			Toast.makeText(getApplication(),
					getResources().getString(R.string.sending),
					Toast.LENGTH_SHORT).show();

			int i = position + 1;
			// Example: position 2, arm "08:30", disarm "18:00", with Monday and Wednesday checked,
			// gives password + "570" + "3" + "0830" + "1800" + "13" + "#".
			String str = password + "570" + i + arm + disarm + week[0]
					+ week[1] + week[2] + week[3] + week[4] + week[5]
					+ week[6] + "#";
			SendMess.send(str, host_number);

			Intent intent = new Intent(action);
			sendBroadcast(intent);
			
			finish();
		}
			break;
		case R.id.armdisarm_back1: {
			finish();
		}
			break;
		case R.id.arm_time: {
			// pickingArmTime records which button opened the picker, and onDateSet writes the
			// chosen time back to that button.
			pickingArmTime = true;
			setDateTime("", 6);
		}
			break;
		case R.id.disarm_time: {
			pickingArmTime = false;
			setDateTime("", 6);
		}
			break;
		}
	}

	/**
	 * Creates a fresh picker on each open and attaches the listener before showing it, so the
	 * callback sees the current pickingArmTime.
	 */
	private void setDateTime(String datetime, int style) {
		dateTimePick = new DateTimePick(this, datetime, style);
		dateTimePick.setmTitle(getResources().getString(R.string.armdisarm));
		addDialogListener();
		dateTimePick.show(datetime);
	}

	/**
	 * 
	 * add listener which is dealing with selected date time.
	 * 
	 */
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			@Override
			public void onDateSet(String datetime) {
				// The chosen text replaces the button label verbatim; OK later reads it back from
				// the button.
				if (pickingArmTime) {
					armtime.setText(datetime);
				} else {
					disarmtime.setText(datetime);
				}
			}

			// Cancelling leaves both buttons unchanged.
			@Override
			public void onDataCanceled(String datetime) {

			}
		});
	}
}
