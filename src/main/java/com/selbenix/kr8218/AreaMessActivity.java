/*
 * Lists each area's message text for the user stored in the "user_message" preferences, seeding 99
 * default areas in the database when the query returns null. getData builds mData from DBHelper
 * rows, and MyAdapter draws a number and a message for each row. Tapping a row opens
 * AreaMessSetActivity's dialog for that position. A broadcast of AreaMessSetActivity.action makes
 * the receiver reload mData and refresh the list, and onDestroy unregisters the receiver.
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
import com.selbenix.dialog.AreaMessSetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AreaMessActivity extends Activity {

	SharedPreferences sharedPreferences;

	private ListView listView;

	private ImageButton back;

	private String username;

	private String password;

	private List<Map<String, Object>> mData;
	ViewHolder holder = null;

	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.areamesslist);
		sharedPreferences = getSharedPreferences("user_message",
				Context.MODE_PRIVATE);
		username = sharedPreferences.getString("name", "");
		password = sharedPreferences.getString("password", "");
		host_number = sharedPreferences.getString("hostnum", "");

		listView = (ListView) findViewById(R.id.areamesslist);
		back = (ImageButton) findViewById(R.id.areamesslist_back);

		// mData has to be set before the adapter is attached, since MyAdapter reads this field
		// directly.
		mData = getData();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AreaMessActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaMessSetActivity areaMessSetActivity = new AreaMessSetActivity();
				// Passes the 0-based row position, followed by the stored password and host
				// number.
				areaMessSetActivity.dialog(AreaMessActivity.this, username, position, password, host_number);
			}
		});

		IntentFilter mIntentFilter = new IntentFilter(
				AreaMessSetActivity.action);
		// Registered after adapter is assigned, so onReceive finds an adapter to refresh.
		registerReceiver(broadcastReceiver, mIntentFilter);
	}

	private String host_number;
	/**
	 * Replaces mData with a fresh database read on every broadcast, then tells the adapter, which
	 * reads the field, to redraw.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mData = getData();
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * The default areas seeded here all get type 1, with sound on and code "130". Each message
	 * defaults to the 1-based number plus the area_call string.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		List<Area> list_area = DBHelper.getInstance(AreaMessActivity.this).queryAllArea(
				username);
		// Seeding is skipped when the query returns a non-null list, even an empty one.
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
				DBHelper.getInstance(AreaMessActivity.this).addArea(area);

			}
		}

		// This query runs whether or not seeding happened, so the first result is replaced by a
		// second read in both cases.
		list_area = DBHelper.getInstance(AreaMessActivity.this).queryAllArea(
				username);
		Iterator<Area> it = list_area.iterator();
		while (it.hasNext()) {
			Area area = it.next();
			map = new HashMap<String, Object>();
			// getView reads the keys "num" and "content". "num" is 1-based, so stored number 7
			// shows "8", and "content" holds the stored message.
			map.put("num", String.valueOf(area.getNumber() + 1));
			map.put("content", area.getMess());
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
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// pos is the 1-based row number used only for the hint. Position 0 gives "1" followed
			// by the area_call string, the same text the seeding loop stores for area number 0.
			int pos=position+1;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.areamesslist_item,
						null);
				holder.number = (TextView) convertView
						.findViewById(R.id.areamessnum);
				holder.content = (TextView) convertView
						.findViewById(R.id.areamesscontent);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// A hint is visible only while the text is empty, so a cleared message still shows its
			// default wording.
			holder.content.setHint(pos+getResources().getString(R.string.area_call));
			holder.number.setText((String) mData.get(position).get("num"));
			holder.content.setText((String) mData.get(position).get("content"));

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		public TextView number;
		public TextView content;

	}

	@Override
	protected void onDestroy() {
		// Swallowing the exception lets super.onDestroy run even if unregistering fails.
		try {
			this.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
