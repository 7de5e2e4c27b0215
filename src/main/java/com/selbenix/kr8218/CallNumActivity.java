/*
 * Lists the current user's stored telephone numbers in numbered slots and lets the user edit,
 * clear or query each slot by SMS to the host number. onCreate reads credentials from the
 * "user_message" preferences, builds mData through getData and binds it to DefineAdapter, which
 * reads mData each time it is called. Edits go through CallNumDialog, which receives the row's
 * current telephone. A broadcast with that dialog's action makes the receiver reload mData and
 * refresh the list; the delete button reloads on its own after its database change.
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
import com.selbenix.bean.CallNum;
import com.selbenix.db.DBHelper;
import com.selbenix.dialog.CallNumDialog;
import com.selbenix.utils.SendMess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallNumActivity extends Activity {
	private String username,password,host_number;
	/**
	 * Each map holds "telephone" as the stored number text and "num" as a one-based label string;
	 * reloads swap in a new list.
	 */
	private List<Map<String,Object>> mData;
	private ListView callnumlist;
	private ImageButton back;
	/**
	 * One holder field shared by all rows and overwritten on every getView call.
	 */
	ViewHolder holder=null;
	DefineAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callnumlist);
		SharedPreferences sharedPreferences=getSharedPreferences("user_message", MODE_PRIVATE);
		username=sharedPreferences.getString("name", "");
		password=sharedPreferences.getString("password", "");
		host_number=sharedPreferences.getString("hostnum", "");
		callnumlist=(ListView)findViewById(R.id.callnumlist);
		back=(ImageButton)findViewById(R.id.callnum_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CallNumActivity.this.finish();
			}
		});
		mData=getData();
		adapter=new DefineAdapter(this);
		callnumlist.setAdapter(adapter);
		callnumlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the displayed telephone along with the zero-based position, so the dialog
				// starts from the current value.
				String telns=(String)mData.get(position).get("telephone");
				CallNumDialog dialog=new CallNumDialog();
				dialog.dialog(CallNumActivity.this, password, host_number,
						position, telns, username);
			}
		});
		// Only intents with CallNumDialog's action string reach the receiver below.
		IntentFilter filter = new IntentFilter(CallNumDialog.action);
		registerReceiver(broadcastReceiver, filter);
	}
    BroadcastReceiver broadcastReceiver =new   BroadcastReceiver(){
        public   void  onReceive(Context context, Intent intent){
			// Replace the list first, then notify, so getCount and getView see the reloaded rows.
			mData = getData();
			adapter.notifyDataSetChanged();
        }
        
    };
	/**
	 * Maps stored zero-based numbers to one-based labels, so number 8 shows as "9".
	 */
	private List<Map<String,Object>> getData(){
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		List<CallNum> callnum_list=DBHelper.getInstance(CallNumActivity.this).queryAllCallNum(username);
		// Only a null result triggers seeding; an empty list is returned as-is and shows no rows.
		if(callnum_list!=null){
			for(CallNum callnum:callnum_list){
				Map<String,Object> map=new HashMap<String, Object>();
				map.put("telephone", callnum.getTelnum());
				map.put("num", String.valueOf(callnum.getNumber()+1));
				list.add(map);
			}
		}else{ 
			// Creates nine blank slots numbered 0 to 8 for this user, then queries again to build
			// rows from what was saved.
			for(int j=0;j<9;j++){
				CallNum callnum=new CallNum();
				callnum.setNumber(j);
				callnum.setTelnum("");
				callnum.setUsername(username);
				DBHelper.getInstance(CallNumActivity.this).addCallNum(callnum);	
			}
			List<CallNum> calllist=DBHelper.getInstance(CallNumActivity.this).queryAllCallNum(username);
			for(CallNum callnum_init:calllist){
				Map<String,Object> map_init=new HashMap<String, Object>();
				map_init.put("telephone", callnum_init.getTelnum());
				map_init.put("num",  String.valueOf(callnum_init.getNumber()+1));
				list.add(map_init);
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is ignored so that super.onDestroy is always reached.
		try{
		unregisterReceiver(broadcastReceiver);
		}catch(Exception e){
		}
		super.onDestroy();
	}
	public class DefineAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public DefineAdapter(Context context) {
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Slot number used in commands, position plus one; it lines up with the "num" label
			// only if the rows come back in stored-number order.
			final int item = position+1;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.callnumlist_item, null);
				holder.num = (TextView)convertView.findViewById(R.id.callnumitem_num);
				holder.tel = (TextView)convertView.findViewById(R.id.callnum);
				holder.sure = (ImageButton)convertView.findViewById(R.id.callnumsure);
				holder.dele = (ImageButton)convertView.findViewById(R.id.callnumdelete);
				holder.search = (ImageButton)convertView.findViewById(R.id.callnumsearch);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tel.setText((String) mData.get(position).get("telephone"));
			holder.num.setText((String) mData.get(position).get("num"));
			// Rebinding resets the three listeners because recycled views change position; each
			// closure captures this row's final position and item.
			holder.sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String telns=(String)mData.get(position).get("telephone");
					CallNumDialog dialog=new CallNumDialog();
					dialog.dialog(CallNumActivity.this, password, host_number,
							position, telns, username);
				}
			});
			holder.dele.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete key here is the position as a decimal string. After deleting,
					// sends password + "3" + item + "#", e.g. the password followed by "35#" for
					// position 4, then reloads.
					DBHelper.getInstance(CallNumActivity.this).DeleteCallNum(username, String.valueOf(position));
					Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
					SendMess.send(password+"3"+item+"#",host_number);
					mData = getData();
					adapter.notifyDataSetChanged();
				}
			});
			holder.search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
					// Query only: sends password + "300" + item + "#" with no database change.
					SendMess.send(password+"300"+item+"#",host_number);
				}
			});
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}

	public class ViewHolder {
		public TextView num, tel;
		public ImageButton sure, dele, search;
	}
}
