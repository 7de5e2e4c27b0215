/*
 * Sets, clears and queries two centre telephone numbers on the host and keeps a copy of each in
 * the database. The account name, password and host number come from the "user_message"
 * preferences written at login. init fills both fields from the user's stored entries, or creates
 * empty entries for slots 0 and 1 when none exist. In onClick, each button sends a command through
 * SendMess that starts with the password and ends in "#". The set and delete buttons also update
 * the matching database slot.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.NetCenterNum;
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

import java.util.List;

/**
 * 中心号码设置
 */
public class NetCenterNumActivity extends Activity implements View.OnClickListener {

	private EditText NetCenter1_edit, NetCenter2_edit;
	private ImageButton NetCenter1_set, NetCenter1_del, NetCenter1_search, NetCenter2_set, NetCenter2_del, NetCenter2_search, back;
	/**
	 * Read once in onCreate; a change to these preferences while this screen is open is not seen
	 * here.
	 */
	private String password, username, host_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netcenternum);
		SharedPreferences sharedPreferences = getSharedPreferences("user_message", Activity.MODE_PRIVATE);
		username = sharedPreferences.getString("name", "");
		password = sharedPreferences.getString("password", "");
		host_number = sharedPreferences.getString("hostnum", "");
		init();
	}

	private void init() {
		NetCenter1_edit = (EditText) findViewById(R.id.netcenter1_edit);
		NetCenter1_set = (ImageButton) findViewById(R.id.netcenter1_set);
		NetCenter1_del = (ImageButton) findViewById(R.id.netcenter1_delete);
		NetCenter1_search = (ImageButton) findViewById(R.id.netcenter1_search);

		NetCenter2_edit = (EditText) findViewById(R.id.netcenter2_edit);
		NetCenter2_set = (ImageButton) findViewById(R.id.netcenter2_set);
		NetCenter2_del = (ImageButton) findViewById(R.id.netcenter2_del);
		NetCenter2_search = (ImageButton) findViewById(R.id.netcenter2_search);

		back = (ImageButton) findViewById(R.id.netcenternum_back);

		List<NetCenterNum> list = DBHelper.getInstance(this).queryAllCenterNum(username);
		if (list != null) {
			// The first two returned entries fill field one and field two, in the order
			// queryAllCenterNum returns them.
			NetCenter1_edit.setText(list.get(0).getTelephone());
			NetCenter2_edit.setText(list.get(1).getTelephone());
		} else {
			NetCenter1_edit.setText("");
			NetCenter2_edit.setText("");
			// One NetCenterNum object is reused for two inserts: slot 0, then slot 1, both with an
			// empty telephone. This gives updateCenterNum and DeleteCenterNum rows to act on
			// later.
			NetCenterNum netCenterNum = new NetCenterNum();
			netCenterNum.setNum(0);
			netCenterNum.setUsername(username);
			netCenterNum.setTelephone("");
			DBHelper.getInstance(this).addNetCenterNum(netCenterNum);
			netCenterNum.setNum(1);
			netCenterNum.setUsername(username);
			netCenterNum.setTelephone("");
			DBHelper.getInstance(this).addNetCenterNum(netCenterNum);
		}

		NetCenter1_set.setOnClickListener(this);
		NetCenter1_del.setOnClickListener(this);
		NetCenter1_search.setOnClickListener(this);
		NetCenter2_set.setOnClickListener(this);
		NetCenter2_del.setOnClickListener(this);
		NetCenter2_search.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including Back; each branch uses at most one of
		// them.
		String TelNum1 = NetCenter1_edit.getText().toString();
		String TelNum2 = NetCenter2_edit.getText().toString();
		NetCenterNum netCenterNum = new NetCenterNum();
		switch (v.getId()) {
		case R.id.netcenter1_set:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			// Builds the command before the database update. Example: password "1234" and number
			// "5551000" give "1234" + "47" + "5551000" + "#" = "1234475551000#".
			SendMess.send(password + "47" + TelNum1 + "#", host_number);
			netCenterNum.setTelephone(TelNum1);
			netCenterNum.setUsername(username);
			netCenterNum.setNum(0);
			DBHelper.getInstance(this).updateCenterNum(netCenterNum);
			break;

		case R.id.netcenter1_delete:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			// Sends the same prefix with no number, e.g. "123447#", then clears slot 0 in the
			// database and empties the field.
			SendMess.send(password + "47#", host_number);
			netCenterNum.setUsername(username);
			netCenterNum.setNum(0);
			DBHelper.getInstance(this).DeleteCenterNum(netCenterNum);
			NetCenter1_edit.setText("");
			break;

		case R.id.netcenter1_search:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			// A query only sends a command; the field and the database stay as they are.
			SendMess.send(password + "4007#", host_number);
			break;

		case R.id.netcenter2_set:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			// Same as slot one but uses "48" and slot 1, e.g. "1234485551000#".
			SendMess.send(password + "48" + TelNum2 + "#", host_number);
			netCenterNum.setTelephone(TelNum2);
			netCenterNum.setUsername(username);
			netCenterNum.setNum(1);
			DBHelper.getInstance(this).updateCenterNum(netCenterNum);
			break;

		case R.id.netcenter2_del:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			SendMess.send(password + "48#", host_number);
			netCenterNum.setUsername(username);
			netCenterNum.setNum(1);
			DBHelper.getInstance(this).DeleteCenterNum(netCenterNum);
			NetCenter2_edit.setText("");
			break;

		case R.id.netcenter2_search:
			Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			SendMess.send(password + "4008#", host_number);
			break;

		case R.id.netcenternum_back:
			finish();
			break;
		default:
			break;
		}
	}
}
