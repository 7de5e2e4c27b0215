/*
 * Shows the saved accounts from the database as a list and lets the user open one, delete one or
 * register a new one. Tapping a row writes its username, password and host number to the
 * "user_message" preferences, starts TabMainActivity and finishes this screen; the other screens
 * read those same keys. getData rebuilds the list from DBHelper when a RegistActivity.action
 * broadcast arrives and after a deletion is confirmed. LanguageSet runs before the layout is
 * inflated, and Back must be pressed twice within two seconds to leave.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoginActivity extends Activity {

	private ListView login_list;
	/**
	 * Each map holds the keys username, password and hostnum; rows line up with list positions
	 * because the adapter is built from this same list. It is reassigned on every refresh, and the
	 * listeners read the field, so they always see the current list.
	 */
	private List<Map<String, Object>> data;
	private Button login_add;
	private SimpleAdapter adapter;
	private boolean isExit = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView so the updated locale is in place when the
		// layout's strings are loaded.
		LanguageSet();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		login_add = (Button) findViewById(R.id.login_ok);
		login_list = (ListView) findViewById(R.id.login_list);

		data = getData();
		// Only username is bound to R.id.login_name; password and hostnum stay in the maps for the
		// click handler.
		adapter = new SimpleAdapter(this, data, R.layout.login_item, new String[] { "username" }, new int[] { R.id.login_name }) {
		};

		login_list.setAdapter(adapter);
		login_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences sharedPreferences = getSharedPreferences("user_message", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("name", (String) data.get(position).get("username"));
				editor.putString("password", (String) data.get(position).get("password"));
				editor.putString("hostnum", (String) data.get(position).get("hostnum"));
				// commit writes synchronously, so the keys are stored before the next screen reads
				// them with "" defaults.
				editor.commit();
				Intent intent = new Intent(LoginActivity.this, TabMainActivity.class);
				startActivity(intent);
				finish();
			}

		});

		login_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String nameString = (String) data.get(position).get("username");
				dialog(nameString);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		login_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
				startActivity(intent);
			}
		});

		IntentFilter filter = new IntentFilter(RegistActivity.action);
		// Registered in onCreate and removed in onDestroy, so the list still refreshes while
		// RegistActivity is on top.
		registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * Always returns a new list; a null result from queryAllBaseSet gives an empty list and an
	 * empty ListView. The password column is taken from getHostpass.
	 */
	private List<Map<String, Object>> getData() {
		List<BaseSet> list = DBHelper.getInstance(this).queryAllBaseSet();
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		if (list != null) {
			for (BaseSet baseSet : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("username", baseSet.getUsername());
				map.put("password", baseSet.getHostpass());
				map.put("hostnum", baseSet.getHostnum());
				data_list.add(map);
			}
		}
		return data_list;
	}

	/**
	 * Builds a new adapter instead of notifying the old one; the click listeners index into the
	 * reassigned data field, so they match the new rows.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			data = getData();
			adapter = new SimpleAdapter(LoginActivity.this, data, R.layout.login_item, new String[] { "username" }, new int[] { R.id.login_name }) {
			};
			login_list.setAdapter(adapter);
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver is not registered; the empty catch lets
			// super.onDestroy run anyway.
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	public void LanguageSet() {
		SharedPreferences pre = getSharedPreferences("languages", Context.MODE_PRIVATE);
		String languageString = pre.getString("language", "0");
		String prelanguageString = pre.getString("prelanguage", "0");
		if (prelanguageString.equals(Locale.getDefault().getLanguage())) {
			Resources resource = getResources();
			Configuration config = resource.getConfiguration();
			if (languageString.equals("ENGLISH")) {
				config.locale = Locale.ENGLISH;
			}
			if (languageString.equals("CHINESE")) {
				config.locale = Locale.CHINESE;
			}
			getBaseContext().getResources().updateConfiguration(config, null);
		} else {
			Resources resource = getResources();
			Configuration config = resource.getConfiguration();
			config.locale = Locale.getDefault();
			getBaseContext().getResources().updateConfiguration(config, null);
		}
		SharedPreferences.Editor editor = pre.edit();
		// Stored on every launch so the next launch compares against the current system language.
		editor.putString("prelanguage", Locale.getDefault().getLanguage());
		editor.commit();
	}

	protected void dialog(final String nameString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The message is the delete_sure string, then the account name, then a full-width question
		// mark.
		builder.setMessage(getResources().getString(R.string.delete_sure) + nameString + "？");
		builder.setTitle(getResources().getString(R.string.prompt));
		builder.setPositiveButton(getResources().getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by username, then reloads from the database so the rows match what is
				// stored.
				DBHelper.getInstance(LoginActivity.this).deleteUser(nameString);
				data = getData();
				adapter = new SimpleAdapter(LoginActivity.this, data, R.layout.login_item, new String[] { "username" }, new int[] { R.id.login_name }) {
				};
				login_list.setAdapter(adapter);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The first Back shows a toast, sets isExit and returns false. A second Back within 2000
		// ms reaches super.onKeyDown, which closes the screen. The posted Runnable clears the flag
		// after 2000 ms. Other keys always go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_to_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
