/*
 * Shows a user's alarm areas as a list. It reads the account name, password and host number from
 * the "user_message" preferences and loads the rows from DBHelper through getData, which seeds 99
 * default areas when the query returns null. getData turns each Area into a map of display strings
 * held in mData, and MyAdapter renders those maps into arealist_item rows. Tapping a row opens
 * AreaSetActivity's dialog for that list position. When that dialog broadcasts
 * AreaSetActivity.action, the registered receiver rebuilds mData and refreshes the adapter, and
 * onDestroy unregisters it.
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
import com.selbenix.dialog.AreaSetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AreaActivity extends Activity {
	SharedPreferences sharedPreferences;
	private ListView listview;
	private ImageButton back;
	private String username;
	private String password;
	private List<Map<String, Object>> mData;
	/**
	 * One holder field is shared by all rows; getView reassigns it on every call, either newly
	 * built or taken from the recycled view's tag.
	 */
	ViewHolder holder = null;
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arealist);
		
		// Missing keys fall back to empty strings, so username, password and host_number are not
		// null after this; the same values are used both to query and to seed the area rows.
		sharedPreferences = getSharedPreferences("user_message",
				Context.MODE_PRIVATE);
		username = sharedPreferences.getString("name", "");
		password = sharedPreferences.getString("password", "");
		host_number = sharedPreferences.getString("hostnum", "");
		
		

		listview = (ListView) findViewById(R.id.arealist);
		back = (ImageButton)findViewById(R.id.arealist_back);
		
		
		
		// mData has to be filled before the adapter is attached, because MyAdapter reads this
		// outer field for its count and rows.
		mData = getData();
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AreaActivity.this.finish();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				AreaSetActivity areaSetActivity = new AreaSetActivity(AreaActivity.this);
				// The 0-based list position is passed on together with the stored credentials and
				// host number.
				areaSetActivity.dialog(AreaActivity.this, username, password, host_number, position);
			}
		});

		// Registration comes after adapter is assigned, so an incoming broadcast finds a non-null
		// adapter to refresh.
		IntentFilter mIntentFilter = new IntentFilter(AreaSetActivity.action);
		registerReceiver(broadcastReceiver, mIntentFilter);
	}
	private String host_number;
	/**
	 * Each broadcast re-reads all areas from the database rather than patching one row. mData is
	 * replaced by a new list, and the adapter, which reads the field, then redraws.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mData = getData();
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Builds one map per stored area for the current username. Seeding runs only when queryAllArea
	 * returns null; a non-null empty list is passed through and gives an empty screen.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		List<Area> list_area = DBHelper.getInstance(AreaActivity.this).queryAllArea(
				username);
		if (list_area == null) {
			// Seeds areas numbered 0 to 98 with sound on and code "130". The type follows the
			// number: 0–58 get type 1 (59 areas), 59–78 type 2 (20), 79–88 type 3 (10), 89 type 8,
			// 90 type 6, 91 type 7, and 92–98 type 4 (7 areas).
			for (int i = 0; i < 99; i++) {
				Area area = new Area();
				area.setUsername(username);
				area.setNumber(i);
				area.setIsSound(1);
				if (0 <= i && i < 59) {
					area.setType(1);
				} else if (59 <= i && i < 79) {
					area.setType(2);
				} else if (79 <= i && i < 89) {
					area.setType(3);
				} else if (89 == i) {
					area.setType(8);
				} else if (90 == i) {
					area.setType(6);
				} else if (91 == i) {
					area.setType(7);
				}else {
					area.setType(4);
				}
				area.setCode("130");
				area.setHostnum(host_number);
				// The default message is the 1-based number followed by the area_call string, so
				// area number 4 gets "5" plus that text.
				area.setMess(String.valueOf(i + 1)
						+ getResources().getString(R.string.area_call));
				area.setPassword(password);
				DBHelper.getInstance(AreaActivity.this).addArea(area);
			}
			// Reads the seeded rows back so the loop below works on database content instead of
			// the local Area objects.
			list_area = DBHelper.getInstance(AreaActivity.this).queryAllArea(
					username);
		}
		Iterator<Area> it = list_area.iterator();
		while (it.hasNext()) {
			Area area = it.next();
			map = new HashMap<String, Object>();
			// Numbers are shown 1-based, so stored number 0 becomes "1". nonc is put as getNonc
			// returns it and is later cast to String in getView.
			map.put("num", String.valueOf(area.getNumber() + 1));
			map.put("type", String.valueOf(area.getType()));
			map.put("issound", String.valueOf(area.getIsSound()));
			map.put("nonc", area.getNonc());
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
			// Row ids are simply list positions, not area numbers.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A null convertView means no recycled row is available, so a new row is inflated and
			// its four TextViews are looked up once and cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.arealist_item, null);
				holder.number = (TextView) convertView
						.findViewById(R.id.areanum);
				holder.type = (TextView) convertView
						.findViewById(R.id.areatype);
				holder.isSound = (TextView) convertView
						.findViewById(R.id.areaissound);
				holder.nonc = (TextView) convertView.findViewById(R.id.areanonc);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.number.setText((String) mData.get(position).get("num"));
			// Type codes "1" to "8" each map to a label followed by a space and the area_attribute
			// string; "5" is not produced by the seeding loop above.
			if (((String) mData.get(position).get("type")).equals("1")) {
				holder.type.setText(getResources().getString(R.string.ordinary)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("2")) {
				holder.type.setText(getResources().getString(R.string.left_behind)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("3")) {
				holder.type.setText(getResources().getString(R.string.intelligence)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("4")) {
				holder.type.setText(getResources().getString(R.string.emergency)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("5")) {
				holder.type.setText(getResources().getString(R.string.off)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("6")) {
				holder.type.setText(getResources().getString(R.string.doorbell)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("7")) {
				holder.type.setText(getResources().getString(R.string.usher)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			if (((String) mData.get(position).get("type")).equals("8")) {
				holder.type.setText(getResources().getString(R.string.old_man)
						+ " "
						+ getResources().getString(R.string.area_attribute));
			}
			// Only the values "1" and "0" set the sound text.
			if (((String) mData.get(position).get("issound")).equals("1")) {
				holder.isSound.setText(getResources().getString(R.string.ring));
			}
			if (((String) mData.get(position).get("issound")).equals("0")) {
				holder.isSound.setText(getResources().getString(R.string.unring));
			}
			holder.nonc.setText((String) mData.get(position).get("nonc"));

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// Only delegates to BaseAdapter, so the caller must replace mData before calling it.
			super.notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		public TextView number;
		public TextView type;
		public TextView isSound;
		public TextView nonc;

	}

	@Override
	protected void onDestroy() {
		// The exception is swallowed so that a failure to unregister does not stop super.onDestroy
		// from running.
		try {
			this.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
