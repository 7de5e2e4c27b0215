/*
 * Lists each area's alarm category for the user held in the "user_message" preferences, seeding 99
 * default areas in the database when the query returns null. getData turns each area's code string
 * into a localized label, and MyAdapter shows the number and label for each row. Tapping a row
 * opens AreaNetNumDialog for that position. When AreaNetNumDialog.action is broadcast, the
 * receiver reloads data and refreshes the list, and onDestroy unregisters it.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;
import com.selbenix.dialog.AreaNetNumDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AreaNetNumActivity extends Activity {
	SharedPreferences sharedPreferences;

	private ListView listview;

	private ImageButton back;

	private String username;

	private String password;

	ViewHolder holder = null;

	/**
	 * Package-private and read directly by MyAdapter and the receiver; it must be assigned before
	 * the adapter is attached.
	 */
	List<Map<String, Object>> data;

	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.areanetnumlist);

		sharedPreferences = getSharedPreferences("user_message",
				Context.MODE_PRIVATE);
		username = sharedPreferences.getString("name", "");
		password = sharedPreferences.getString("password", "");
		host_number = sharedPreferences.getString("hostnum", "");

		listview = (ListView) findViewById(R.id.areanetnumlist);
		back = (ImageButton) findViewById(R.id.areanetnumlist_back);

		data = getData();
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AreaNetNumActivity.this.finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				AreaNetNumDialog areaNetNumDialog = new AreaNetNumDialog();
				// Arguments go as username, password, the 0-based position, then host number.
				areaNetNumDialog.dialog(AreaNetNumActivity.this, username,
						password, position, host_number);

			}
		});

		// Registered after adapter is assigned, so a broadcast finds the adapter already set.
		IntentFilter mIntentFilter = new IntentFilter(AreaNetNumDialog.action);
		registerReceiver(broadcastReceiver, mIntentFilter);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast re-reads every area instead of updating only the tapped row.
			data = getData();
			adapter.notifyDataSetChanged();
		}
	};
	private String host_number;

	/**
	 * Maps each area to its 1-based number and a label chosen from its code.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		List<Area> list_area = DBHelper.getInstance(AreaNetNumActivity.this).queryAllArea(
				username);
		// Seeding happens only on a null result: areas 0–98 get type 1, sound on and code "130". A
		// non-null empty result skips seeding and yields an empty list.
		if (list_area == null) {
			for (int i = 0; i < 99; i++) {
				Area area = new Area();
				area.setUsername(username);
				area.setNumber(i);
				area.setIsSound(1);
				area.setType(1);
				area.setCode("130");
				area.setHostnum(host_number);
				area.setMess(String.valueOf(i + 1)
						+ getResources().getString(R.string.area_call));
				area.setPassword(password);
				DBHelper.getInstance(AreaNetNumActivity.this).addArea(area);

			}
			// Reads the seeded rows back so the labels come from stored codes.
			list_area = DBHelper.getInstance(AreaNetNumActivity.this)
					.queryAllArea(username);
		}
		Iterator<Area> it = list_area.iterator();
		while (it.hasNext()) {
			Area area = it.next();
			map = new HashMap<String, Object>();
			map.put("num", String.valueOf(area.getNumber() + 1));
			// Codes map to labels as follows: "100" medical_care, "110" fire_alarm, "121"
			// robbery_alarm, "122" silent, "130" thief_alarm, "131" perimeter and "151" gas.
			// Seeded rows carry "130", so a freshly seeded list shows the thief_alarm label on all
			// 99 rows. Any other code puts no "tel" key, and getView then passes null to setText.
			if (area.getCode().equals("100")) {
				map.put("tel",
						getResources().getString(R.string.medical_care));
			} else if (area.getCode().equals("110")) {
				map.put("tel", getResources().getString(R.string.fire_alarm));
			} else if (area.getCode().equals("121")) {
				map.put("tel",
						getResources().getString(R.string.robbery_alarm));
			} else if (area.getCode().equals("122")) {
				map.put("tel", getResources().getString(R.string.silent));
			} else if (area.getCode().equals("130")) {
				map.put("tel", getResources().getString(R.string.thief_alarm));
			} else if (area.getCode().equals("131")) {
				map.put("tel", getResources().getString(R.string.perimeter));
			} else if (area.getCode().equals("151")) {
				map.put("tel", getResources().getString(R.string.gas));
			}
			list.add(map);
		}
		return list;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated only when no recycled view is offered; the holder stored in
			// the tag avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.areanetnumlist_item,
						null);
				holder.num = (TextView) convertView
						.findViewById(R.id.areanetnum_number);
				holder.tel = (TextView) convertView
						.findViewById(R.id.areanetnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both values are Strings built in getData, matching the casts here.
			holder.num.setText((String) data.get(position).get("num"));
			holder.tel.setText((String) data.get(position).get("tel"));

			return convertView;
		}
	}

	public class ViewHolder {
		public TextView num;
		public TextView tel;

	}

	@Override
	protected void onDestroy() {
		// The caught exception keeps super.onDestroy running if unregistering fails.
		try {
			this.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
