/*
 * Lists the current user's stored call messages and lets the user edit, clear or query each slot
 * by SMS to the host number. onCreate reads the user name, password and host number from the
 * "user_message" preferences, loads rows through getData and binds them to MyAdapter. MyAdapter's
 * getCount, getItem and getView read the shared data field each time they are called. Editing goes
 * through CallMessDialogActivity. When a broadcast with that class's action arrives, the receiver
 * reloads data and refreshes the list; the delete button does the same reload itself after
 * changing the database.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.CallMess;
import com.selbenix.db.DBHelper;
import com.selbenix.dialog.CallMessDialogActivity;
import com.selbenix.utils.SendMess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallMessActivity extends Activity {
	/**
	 * Each row map holds "num" as a one-based label string and "mess" as the message text; every
	 * reload replaces the whole list rather than changing it in place.
	 */
	private List<Map<String,Object>> data;
	private String username,password,host_number;
	private ListView listView;
	private ImageButton back;
	/**
	 * Shared by every getView call and reassigned each time, so it only refers to the row
	 * currently being bound.
	 */
	ViewHolder holder=null;
	SharedPreferences sharedPreferences;
	MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callmesslist);
		sharedPreferences=getSharedPreferences("user_message", MODE_PRIVATE);
		username=sharedPreferences.getString("name", "");
		password=sharedPreferences.getString("password", "");
		host_number=sharedPreferences.getString("hostnum", "");
		listView=(ListView)findViewById(R.id.callmesslist);
		back=(ImageButton)findViewById(R.id.callmesslist_back);
		data=getData();
		adapter=new MyAdapter(this);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CallMessDialogActivity messdialog=new CallMessDialogActivity();
				messdialog.dialog(CallMessActivity.this, username, password, host_number, position);
				
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CallMessActivity.this.finish();
			}
		});
		// Only intents carrying the dialog class's action string reach the receiver; it is
		// registered here and removed in onDestroy.
		IntentFilter filter = new IntentFilter(CallMessDialogActivity.action);
		registerReceiver(broadcastReceiver, filter);
	}
    BroadcastReceiver broadcastReceiver =new   BroadcastReceiver(){
        public   void  onReceive(Context context, Intent intent){
			// Rebuild from the database first, then notify, so the adapter reads the count and
			// rows from the new list.
			data = getData();
			adapter.notifyDataSetChanged();
        }
        
    };
	/**
	 * Builds the row maps for the current user; stored numbers are zero-based and shown one-based,
	 * so num 0 becomes "1".
	 */
	private List<Map<String,Object>> getData(){
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		List<CallMess> callmess_list=DBHelper.getInstance(CallMessActivity.this).queryAllCallMess(username);
		// Seeding runs only when the query returns null; an empty non-null list gives an empty
		// view with no seeding.
		if(callmess_list!=null){
			for(CallMess callmess:callmess_list){
				Map<String,Object> map=new HashMap<String, Object>();
				map.put("num", String.valueOf(callmess.getNum()+1));
				map.put("mess", callmess.getMess());
				list.add(map);
			}
		}else{ 
			// Seeds six blank slots numbered 0 to 5 for this user, then queries again so the rows
			// show what the database actually stored.
			for(int j=0;j<6;j++){
				CallMess callmess=new CallMess();
				callmess.setNum(j);
				callmess.setMess("");
				callmess.setUsername(username);
				DBHelper.getInstance(CallMessActivity.this).addCallMess(callmess);	
			}
			List<CallMess> calllist=DBHelper.getInstance(CallMessActivity.this).queryAllCallMess(username);
			for(CallMess callmess_init:calllist){
				Map<String,Object> map_init=new HashMap<String, Object>();
				map_init.put("mess", callmess_init.getMess());
				map_init.put("num",  String.valueOf(callmess_init.getNum()+1));
				list.add(map_init);
			}
		}
		return list;
	}
	

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; any exception is swallowed
		// so super.onDestroy still runs.
		try{
		unregisterReceiver(broadcastReceiver);
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	public class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater=LayoutInflater.from(context);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// One-based slot number used in outgoing commands; it matches the "num" label only
			// when the query returns rows in stored-number order.
			final int item = position+1;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.callmesslist_item, null);
				holder.num=(TextView)convertView.findViewById(R.id.callmess_num);
				holder.mess=(TextView)convertView.findViewById(R.id.callmess_content);
				holder.sure=(ImageButton)convertView.findViewById(R.id.callmess_set);
				holder.dele=(ImageButton)convertView.findViewById(R.id.callmess_del);
				holder.search=(ImageButton)convertView.findViewById(R.id.callmess_search);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.num.setText((String)data.get(position).get("num"));
			holder.mess.setText((String)data.get(position).get("mess"));
			// Listeners are set again on every bind because a recycled row view may now show a
			// different position; each closure captures this row's final position and item.
			holder.sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CallMessDialogActivity messdialog=new CallMessDialogActivity();
					messdialog.dialog(CallMessActivity.this, username, password, host_number, position);
					
				}
			});
			holder.dele.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
					// Deletes by zero-based position, then sends password + "4" + item + "#"; for
					// position 2 that is the password followed by "43#". The reload afterwards
					// refreshes the row.
					DBHelper.getInstance(CallMessActivity.this).deleteCallMess(username, position);
					SendMess.send(password+"4"+item+"#",host_number);
					data = getData();
					adapter.notifyDataSetChanged();
				}
			});
			holder.search.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
					// Sends password + "400" + item + "#" without touching the database, e.g. the
					// password followed by "4001#" for the first row.
					SendMess.send(password+"400"+item+"#",host_number);
				}
			});
			return convertView;
		}
		
	}
	public class ViewHolder{
		public TextView num,mess;
		public ImageButton sure,dele,search;
	}
}
