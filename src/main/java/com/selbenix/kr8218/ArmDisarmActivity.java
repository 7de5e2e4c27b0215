/*
 * Lists the stored arm/disarm schedule groups for the user in the "user_message" preferences, and
 * sends command strings about them to the host number through SendMess.send. onCreate reads the
 * credentials, then getData turns the user's ArmDisarm rows from DBHelper into string maps that
 * MyAdapter renders. Tapping a row or its set button opens ArmDisarmItemActivity with the row
 * position. That activity broadcasts ArmDisarmItemActivity.action after saving, and the receiver
 * registered here rebuilds data and refreshes the list. The data field is shared by the adapter,
 * the delete button and the receiver, so each replaces it before calling notifyDataSetChanged.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.ArmDisarm;
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArmDisarmActivity extends Activity {

	private ImageButton back;
	/**
	 * username, password and host_number are read once in onCreate and default to "" when the
	 * preference is absent.
	 */
	private String username;
	private String password;
	private ListView listview;
	private String host_number;
	MyAdapter adapter;
	/**
	 * Backing list read by MyAdapter, with one map per schedule group. It is reassigned rather
	 * than mutated whenever the database changes.
	 */
	List<Map<String, Object>> data;
	/**
	 * Holds whichever row holder getView bound last; the click listeners capture position, not
	 * this field.
	 */
	MyHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.armdisarm);
		SharedPreferences sp = getSharedPreferences("user_message", MODE_PRIVATE);
		username = sp.getString("name", "");
		password = sp.getString("password", "");
		host_number = sp.getString("hostnum", "");
		listview = (ListView) findViewById(R.id.armdisarmlist);
		back = (ImageButton) findViewById(R.id.armdisarm_back);

		// data has to be filled before the adapter is attached, because getCount reads data.size()
		// directly.
		data = getData();
		adapter = new MyAdapter();
		listview.setAdapter(adapter);

		// ArmDisarmItemActivity looks up the record whose num equals this position, so this relies
		// on list row i holding group num i.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ArmDisarmActivity.this, ArmDisarmItemActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Registered here and unregistered in onDestroy, so the list reloads while this activity
		// exists even if another screen is on top.
		IntentFilter mFilter = new IntentFilter(ArmDisarmItemActivity.action);
		registerReceiver(broadcastReceiver, mFilter);
	}

	/**
	 * Builds one map per ArmDisarm record: a display label, the arm and disarm times, and day
	 * flags "one" to "seven" taken from Monday to Sunday.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		List<ArmDisarm> armdisarm_list = DBHelper.getInstance(this).queryAllArmDisarm(
				username);
		// A null query result seeds four groups with nums 0 to 3, times "00:00" and every day set
		// to "1", then queries again so the list reflects what was stored.
		if (armdisarm_list == null) {
			// No schedules stored yet: create four default groups
			ArmDisarm a;
			for (int i = 0; i < 4; i++) {
				a = new ArmDisarm();
				a.setNum(i);
				a.setUsername(username);
				a.setOpentime("00:00");
				a.setClosetime("00:00");
				a.setMonday("1");
				a.setTuesday("1");
				a.setWednesday("1");
				a.setThursday("1");
				a.setFriday("1");
				a.setSaturday("1");
				a.setSunday("1");
				DBHelper.getInstance(this).addArmDisarm(a);
			}
			armdisarm_list = DBHelper.getInstance(this).queryAllArmDisarm(
					username);
		}

		for (ArmDisarm armdisarm : armdisarm_list) {
			map = new HashMap<String, Object>();
			// The label is 1-based: num 0 becomes "1" followed by the group string resource.
			int i = armdisarm.getNum() + 1;
			map.put("num", i + getResources().getString(R.string.group));
			map.put("armtime", armdisarm.getOpentime());
			map.put("disarmtime", armdisarm.getClosetime());
			map.put("one", armdisarm.getMonday());
			map.put("two", armdisarm.getTuesday());
			map.put("three", armdisarm.getWednesday());
			map.put("four", armdisarm.getThursday());
			map.put("five", armdisarm.getFriday());
			map.put("six", armdisarm.getSaturday());
			map.put("seven", armdisarm.getSunday());
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		// The exception is swallowed so that a receiver that is not registered cannot stop
		// super.onDestroy from running.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Row ids are simply positions, so they are not stable across reloads.
	 */
	public class MyAdapter extends BaseAdapter {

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new view is inflated only when no recycled one is offered; its child views are
			// cached in a MyHolder stored as the view tag.
			if (convertView == null) {
				holder = new MyHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.armdisarmlist_item, null);

				holder.num = (TextView) convertView
						.findViewById(R.id.armdisarm_num);
				holder.open = (TextView) convertView
						.findViewById(R.id.armdisarm_open);
				holder.close = (TextView) convertView
						.findViewById(R.id.armdisarm_close);
				holder.delete = (ImageButton) convertView
						.findViewById(R.id.armdisarm_delete);
				holder.search = (ImageButton) convertView
						.findViewById(R.id.armdisarm_search);
				holder.set = (ImageButton) convertView
						.findViewById(R.id.armdisarm_set);
				holder.one = (ImageView) convertView
						.findViewById(R.id.armdisarm_one);
				holder.two = (ImageView) convertView
						.findViewById(R.id.armdisarm_two);
				holder.three = (ImageView) convertView
						.findViewById(R.id.armdisarm_three);
				holder.four = (ImageView) convertView
						.findViewById(R.id.armdisarm_four);
				holder.five = (ImageView) convertView
						.findViewById(R.id.armdisarm_five);
				holder.six = (ImageView) convertView
						.findViewById(R.id.armdisarm_six);
				holder.seven = (ImageView) convertView
						.findViewById(R.id.armdisarm_seven);

				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}

			holder.num.setText((String) data.get(position).get("num"));
			holder.open.setText((String) data.get(position).get("armtime"));
			holder.close.setText((String) data.get(position).get("disarmtime"));
			// Only "0" (plain drawable) and "1" (pressed drawable) change a day icon. Any other
			// value leaves whatever background a recycled view already had.
			if (data.get(position).get("one").equals("0")) {
				holder.one.setBackgroundResource(R.drawable.day1);
			} else if (data.get(position).get("one").equals("1")) {
				holder.one.setBackgroundResource(R.drawable.day1_pressed);
			}
			if (data.get(position).get("two").equals("0")) {
				holder.two.setBackgroundResource(R.drawable.day2);
			} else if (data.get(position).get("two").equals("1")) {
				holder.two.setBackgroundResource(R.drawable.day2_pressed);
			}
			if (data.get(position).get("three").equals("0")) {
				holder.three.setBackgroundResource(R.drawable.day3);
			} else if (data.get(position).get("three").equals("1")) {
				holder.three.setBackgroundResource(R.drawable.day3_pressed);
			}
			if (data.get(position).get("four").equals("0")) {
				holder.four.setBackgroundResource(R.drawable.day4);
			} else if (data.get(position).get("four").equals("1")) {
				holder.four.setBackgroundResource(R.drawable.day4_pressed);
			}
			if (data.get(position).get("five").equals("0")) {
				holder.five.setBackgroundResource(R.drawable.day5);
			} else if (data.get(position).get("five").equals("1")) {
				holder.five.setBackgroundResource(R.drawable.day5_pressed);
			}
			if (data.get(position).get("six").equals("0")) {
				holder.six.setBackgroundResource(R.drawable.day6);
			} else if (data.get(position).get("six").equals("1")) {
				holder.six.setBackgroundResource(R.drawable.day6_pressed);
			}
			if (data.get(position).get("seven").equals("0")) {
				holder.seven.setBackgroundResource(R.drawable.day7);
			} else if (data.get(position).get("seven").equals("1")) {
				holder.seven.setBackgroundResource(R.drawable.day7_pressed);
			}

			// Listeners are reattached on every bind so that each captures the position of the row
			// currently shown, not the row the recycled view first held.
			holder.set.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ArmDisarmActivity.this,
							ArmDisarmItemActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			});

			// Deletes the record matching this username and num = position, reloads the list, then
			// sends a fixed command for that group.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(getApplication(),
							getResources().getString(R.string.sending),
							Toast.LENGTH_SHORT).show();

					ArmDisarm arm_disarm = new ArmDisarm();
					arm_disarm.setUsername(username);
					arm_disarm.setNum(position);
					DBHelper.getInstance(ArmDisarmActivity.this)
							.DeleteArmDisarm(arm_disarm);

					// Reloads from the database so the list reflects the deletion before the
					// command is sent.
					data = getData();
					adapter.notifyDataSetChanged();

					int i = position + 1;
					// For position 0 the string is password + "570" + "1" + "240024001" + "#".
					String str = password + "570" + i + "240024001" + "#";
					SendMess.send(str, host_number);
				}
			});

			holder.search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(getApplication(),
							getResources().getString(R.string.sending),
							Toast.LENGTH_SHORT).show();

					int i = position + 1;
					// Query command without schedule data; for position 2 it is password +
					// "5703#".
					String str = password + "570" + i + "#";
					SendMess.send(str, host_number);
				}
			});
			
			return convertView;
		}
	}

	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	class MyHolder {
		public TextView num;
		public TextView open;
		public TextView close;
		public ImageButton delete;
		public ImageButton search;
		public ImageButton set;
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageView four;
		public ImageView five;
		public ImageView six;
		public ImageView seven;
	}

	/**
	 * Fired by ArmDisarmItemActivity after UpdateArmDisarm, so getData here reads the saved
	 * values.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			data = getData();
			adapter.notifyDataSetChanged();
		}
	};
}
