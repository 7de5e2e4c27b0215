/*
 * A settings menu is shown as an expandable list. Its five groups and their children are built
 * once in onCreate from string and drawable resources, and the adapter reads those lists by group
 * and child index. A child click maps its group and child pair either to a new screen or to a
 * dialog helper, fed the name, password and host number read from the "user_message" preferences.
 * A receiver for the password and host-number change broadcasts rereads those preferences, so
 * later dialogs get current values. Opening a group collapses the others, and back must be pressed
 * twice within two seconds to leave.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.dialog.ChangeHostNumDialog;
import com.selbenix.dialog.CidNumActivity;
import com.selbenix.dialog.DelayArmTimeActivity;
import com.selbenix.dialog.DelayCallTimeActivity;
import com.selbenix.dialog.PasswordActivity;
import com.selbenix.dialog.SysTimeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 */

public class SetActivity extends Activity {

	/**
	 * The list is bound to myExpandableListViewAdapter, which reads group_list, item_list and
	 * icon_list below.
	 */
	private ExpandableListView expandableListView;
	/**
	 * Group labels, one per top-level row. Their order fixes the groupPosition values the click
	 * listener tests.
	 */
	private List<String> group_list;
	/**
	 * item_list and icon_list run in parallel: for each group and child index, item_list holds
	 * the label and icon_list the drawable id. Their shapes must match or getChildView throws
	 * IndexOutOfBoundsException.
	 */
	private List<List<String>> item_list;
	private List<List<Integer>> icon_list;
	
	/**
	 * Cached copies of the preference values, passed to the dialog helpers. Only password and
	 * host_number are refreshed by broadcastReceiver; username keeps its onCreate value.
	 */
	private String username;
	private String host_number;
	private String password;
	
    SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);

		// Missing keys give empty strings, which are then handed to the dialogs unchanged.
		sharedPreferences=getSharedPreferences("user_message", Context.MODE_PRIVATE); 
		username=sharedPreferences.getString("name", "");
		password=sharedPreferences.getString("password", "");
		host_number=sharedPreferences.getString("hostnum", "");
		// Group order here sets groupPosition 0 to 4 in the child click listener, and item_list
		// and icon_list must follow the same order.
		group_list = new ArrayList<String>();
		group_list.add(getResources().getString(R.string.numset));
		group_list.add(getResources().getString(R.string.timeset));
		group_list.add(getResources().getString(R.string.areaset));
		group_list.add(getResources().getString(R.string.messset));
		group_list.add(getResources().getString(R.string.illegal_arm));
		
		// Child order in each sublist sets the childPosition cases below. For example, group 1
		// child 3 is the arm and disarm time entry that opens ArmDisarmActivity.
		item_list = new ArrayList<List<String>>();
		List<String> mylist = new ArrayList<String>();
		mylist.add(getResources().getString(R.string.callnum));
		mylist.add(getResources().getString(R.string.machine_password));
		mylist.add(getResources().getString(R.string.netcenternum));
		mylist.add(getResources().getString(R.string.CID));
		item_list.add(mylist);
		
		List<String> mylist1 = new ArrayList<String>();
		mylist1.add(getResources().getString(R.string.systime));
		mylist1.add(getResources().getString(R.string.delayarmtime));
		mylist1.add(getResources().getString(R.string.delaycalltime));
		mylist1.add(getResources().getString(R.string.armdisarm_time));
		item_list.add(mylist1);

		List<String> mylist2 = new ArrayList<String>();
		mylist2.add(getResources().getString(R.string.area));
		mylist2.add(getResources().getString(R.string.areamess));
		mylist2.add(getResources().getString(R.string.areanetnum));
		item_list.add(mylist2);
		
		List<String> mylist3 = new ArrayList<String>();
		mylist3.add(getResources().getString(R.string.callmessnum));
		item_list.add(mylist3);

		List<String> mylist4 = new ArrayList<String>();
		mylist4.add(getResources().getString(R.string.illegal_arm));
		item_list.add(mylist4);
		
		icon_list=new ArrayList<List<Integer>>();
		List<Integer> tmp_list=new ArrayList<Integer>();
		tmp_list.add(R.drawable.expend_callnum);
		tmp_list.add(R.drawable.expend_pass);
		tmp_list.add(R.drawable.expend_netcenternum);
		tmp_list.add(R.drawable.expend_cid);
		icon_list.add(tmp_list);

		List<Integer> tmp_list1=new ArrayList<Integer>();
		tmp_list1.add(R.drawable.expend_time);
		tmp_list1.add(R.drawable.expend_delaytime);
		tmp_list1.add(R.drawable.expend_delaycalltime);
		tmp_list1.add(R.drawable.expend_armdisarmtime);
		icon_list.add(tmp_list1);
		
		List<Integer> tmp_list2=new ArrayList<Integer>();
		tmp_list2.add(R.drawable.expend_area);
		tmp_list2.add(R.drawable.expend_areamess);
		tmp_list2.add(R.drawable.expend_areanetnum);
		icon_list.add(tmp_list2);

		List<Integer> tmp_list3=new ArrayList<Integer>();
		tmp_list3.add(R.drawable.expend_callmess);
		icon_list.add(tmp_list3);
		
		// The last group reuses the callmess icon, so its single child shows the same image as
		// group 3's child.
		List<Integer> tmp_list4=new ArrayList<Integer>();
		tmp_list4.add(R.drawable.expend_callmess);
		icon_list.add(tmp_list4);
		
		expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
		// The adapter field is created when the activity object is built, but its methods read
		// lists that exist only once onCreate has filled them. It is attached here, after that
		// point.
		expandableListView.setAdapter(myExpandableListViewAdapter);
		
		// Each group is tested with its own if and a switch on childPosition, so an unknown child
		// index falls to default and does nothing.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// 号码设置
				if (groupPosition == 0) {
					switch (childPosition) {
					// 电话号码
					case 0:
						Intent intent=new Intent(SetActivity.this, CallNumActivity.class);
						startActivity(intent);
						break;
					// 用户密码
					case 1:
						// Argument order here is password, username, host number, unlike the CID
						// and delay dialogs, which take username first.
						PasswordActivity passwordActivity=new PasswordActivity();
						passwordActivity.dialog(SetActivity.this,password,username,host_number);
						break;
					// 报警中心
					case 2:
						Intent intent2=new Intent(SetActivity.this, NetCenterNumActivity.class);
						startActivity(intent2);
						break;
					// cid号
					case 3:
						CidNumActivity cidNumActivity=new CidNumActivity();
						cidNumActivity.dialog(SetActivity.this,username,password,host_number);
						break;
					default:
						break;
					}
				}
				// 时间设置
				if (groupPosition == 1) {
					switch (childPosition) {
					// 系统时间
					case 0:
						SysTimeActivity sysTimeActivity= new SysTimeActivity();
						// The system time dialog gets only password and host number, with no
						// username.
						sysTimeActivity.dialog(SetActivity.this, password,host_number);
						break;
					// 延时设防
					case 1:
						DelayArmTimeActivity delayArmTimeActivity=new DelayArmTimeActivity();
						delayArmTimeActivity.dialog(SetActivity.this,username,password,host_number);
						break;
					// 延时报警
					case 2:
						DelayCallTimeActivity delayCallTimeActivity = new DelayCallTimeActivity();
						delayCallTimeActivity.dialog(SetActivity.this,username,password,host_number);
						break;
					// 设防撤防启用时间
					case 3:
						Intent intent=new Intent(SetActivity.this,ArmDisarmActivity.class);
						startActivity(intent);
						break;
					default:
						break;
					}
				}
				// 分区设置
				if (groupPosition == 2) {
					switch (childPosition) {
					//分区
					case 0:
						Intent intent7=new Intent(SetActivity.this,AreaActivity.class);
						startActivity(intent7);
						break;
					//分区留言   
					case 1:
						Intent intent8=new Intent(SetActivity.this,AreaMessActivity.class);
						startActivity(intent8);
						break;
					//分区报警中心号码
					case 2:
						Intent intent9=new Intent(SetActivity.this,AreaNetNumActivity.class);
						startActivity(intent9);
						break;
					default:
						break;
					}
				}
				// Groups 3 and 4 each have one child, so only case 0 opens a screen.
				if (groupPosition == 3) {
					switch (childPosition) {
						case 0:
							Intent intent=new Intent(SetActivity.this,CallMessActivity.class);
							startActivity(intent);
						break;
					default:
						break;
					}
				}
				if (groupPosition == 4) {
					switch (childPosition) {
						case 0:
							Intent intent=new Intent(SetActivity.this,IllegalActivity.class);
							startActivity(intent);
							break;
						default:
							break;
					}
				}
				// Returning false leaves the click unconsumed, so the list still runs its default
				// child-click handling after the screen or dialog is started.
				return false;
			}
		});
		
		// Keeps at most one group open. Expanding group 2 while group 0 is open collapses group 0,
		// and the newly expanded group is skipped by the i != groupPosition test.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				// 收缩其他组
				for (int i = 0; i < myExpandableListViewAdapter.getGroupCount(); i++) {
					if (i != groupPosition && expandableListView.isGroupExpanded(i)) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});

		// Both change broadcasts go to one receiver, so values handed to later dialogs reflect the
		// latest password or host number saved.
		IntentFilter intentFilter2=new IntentFilter(PasswordActivity.action);
		registerReceiver(broadcastReceiver, intentFilter2);
		IntentFilter intentFilter=new IntentFilter(ChangeHostNumDialog.action);
		registerReceiver(broadcastReceiver, intentFilter);
	}
	
	
	
	
 // ExpandableListView adapterList--
 	MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter(
 			this);

 	/**
 	 * An inner class that reads the activity's lists directly and keeps no copies of its own, so
 	 * group and child counts always follow those lists.
 	 */
 	public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
 		private Context context;

 		/**
 		 * The context is used only to inflate row layouts.
 		 */
 		public MyExpandableListViewAdapter(Context context) {
 			this.context = context;

 		}

 		public int getGroupCount() {
 			// 返回父列表项的数目
 			return group_list.size();
 		}

 		public int getChildrenCount(int groupPosition) {
 			// 返回子列表项的数目
 			return item_list.get(groupPosition).size();
 		}

 		public Object getGroup(int groupPosition) {
 			// 返回父列表项的数据
 			return group_list.get(groupPosition);
 		}
 		public Object getChild(int groupPosition, int childPosition) {
 			// 返回子列表项的数据
 			return item_list.get(groupPosition).get(childPosition);
 		}
 		/**
 		 * Ids are the positions themselves. They stay fixed because the lists are built once in
 		 * onCreate and never change afterward.
 		 */
 		public long getGroupId(int groupPosition) {
 			return groupPosition;
 		}
 		public long getChildId(int groupPosition, int childPosition) {
 			return childPosition;
 		}
 		public boolean hasStableIds() {
 			return true;
 		}

 		// 获得父列表项显示的视图
 		public View getGroupView(int groupPosition, boolean isExpanded,
 				View convertView, ViewGroup parent) {
 			GroupHolder gholder;
 			// A row is inflated only when the list offers no recycled view. The holder stored as
 			// the view's tag saves the findViewById lookups on reuse.
 			if (convertView == null) {
 				convertView = LayoutInflater.from(context).inflate(
 						R.layout.expendlist_group, null);
 				gholder = new GroupHolder();
 				gholder.txt = (TextView) convertView.findViewById(R.id.txt);
 				gholder.img = (ImageView) convertView.findViewById(R.id.group_img);
 				convertView.setTag(gholder);
 			} else {
 				gholder = (GroupHolder) convertView.getTag();
 			}
 			gholder.txt.setText(group_list.get(groupPosition));
 			// The arrow is set on every call, because a recycled row may still show the other
 			// state.
 			if (isExpanded)// true if the group is expanded
 			{
 				gholder.img.setImageResource(R.drawable.expend_pressed);

 			} else {
 				gholder.img.setImageResource(R.drawable.expend);

 			}
 			return convertView;
 		}

 		// 获得子列表项显示的视图
 		public View getChildView(int groupPosition, int childPosition,
 								 boolean isLastChild, View convertView, ViewGroup parent) {
 			ItemHolder childholder;
 			if (convertView == null) {
 				convertView = LayoutInflater.from(context).inflate(
 						R.layout.expendlist_item, null);
 				childholder = new ItemHolder();
 				childholder.txt = (TextView) convertView.findViewById(R.id.txt);
 				childholder.img = (ImageView) convertView.findViewById(R.id.img);
 				convertView.setTag(childholder);
 			} else {
 				childholder = (ItemHolder) convertView.getTag();
 			}
 			childholder.txt.setText(item_list.get(groupPosition).get(
 					childPosition));
 			// The icon is applied as the view's background rather than its image source, looked up
 			// at the same group and child indices as the label.
 			childholder.img.setBackgroundResource(icon_list.get(groupPosition).get(
 					childPosition));
 			return convertView;
 		}

 		/**
 		 * Every child is selectable, so each row can fire the child click listener.
 		 */
 		public boolean isChildSelectable(int groupPosition, int childPosition) {
 			return true;
 		}
 	}

 	/**
 	 * View references cached in a child row's tag by getChildView.
 	 */
 	class ItemHolder {
 		// 选项名称
 		public TextView txt;
 		// 选项图标
 		public ImageView img;
 	}

 	/**
 	 * View references cached in a group row's tag. img shows the expand arrow chosen in
 	 * getGroupView.
 	 */
 	class GroupHolder {
 		// 选项名称
 		public TextView txt;
 		// 指向箭头
 		public ImageView img;
 	}


    /**
     * True for two seconds after a first back press. A second press while it is set lets back
     * close the screen.
     */
    private boolean isExit=false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a toast and sets isExit. A second press before the reset falls
        // through to default handling, and any other key always goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
            isExit=true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_to_exit),Toast.LENGTH_SHORT).show();
            // Posted on a Handler built on the calling thread. After 2000 ms it clears the flag,
            // so a later press starts the sequence again.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    isExit=false;
                }
            },2000);
        }else{
            return super.onKeyDown(keyCode, event);
        }
        // Reached only on the first back press. The default close is skipped because super was not
        // called.
        return false;
    }
    
    /**
     * The intent is not inspected, so both actions cause the same reread of password and host
     * number from preferences.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sharedPreferences=getSharedPreferences("user_message", Context.MODE_PRIVATE); 
			password=sharedPreferences.getString("password", "");
			host_number=sharedPreferences.getString("hostnum", "");
		}
	};
	
	@Override
	protected void onDestroy() {
		// Exceptions from unregistering are swallowed, so super.onDestroy still runs.
		try{
			unregisterReceiver(broadcastReceiver);
		}catch(Exception e){}
		super.onDestroy();
	}
}
