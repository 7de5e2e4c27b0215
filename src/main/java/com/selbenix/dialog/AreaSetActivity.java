/*
 * Edits a zone's type and sound flag. The constructor stores a Context for the shared Handler.
 * dialog() loads the zone row, shows the type label with an attribute suffix and the sound
 * checkbox, and fills defencetypeList with eight type labels for a DateTimePick list. Setting
 * parses the button label back to a type number 1–8, saves type, sound flag and NC/NO choice with
 * UpdateArea, sends a command to the host, broadcasts action and closes. Searching sends a read
 * command and leaves the dialog open.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;
import com.selbenix.g15.datapick.DateTimePick;
import com.selbenix.g15.datapick.DateTimePick.OnDateSetListener;
import com.selbenix.utils.SendMess;

import java.util.ArrayList;
import java.util.List;

public class AreaSetActivity {

	private ImageButton close;
	private Button type;
	private Button set;
	private Button search;
	private CheckBox issound;
	private LinearLayout areanonc;
	private RadioGroup nonc;
	private RadioButton no;
	private RadioButton nc;
	/**
	 * Action of the Intent broadcast after the zone is updated.
	 */
	public static String action="AreaSetActivity";
	private DateTimePick dateTimePick = null;
	private List<String> defencetypeList = new ArrayList<String>();
	private Context _context;
	/**
	 * Created with the instance on that thread's looper; it reads _context only when a message
	 * arrives, so the toast uses whichever context dialog() stored last.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(_context, _context.getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
		}
	};
	
	public AreaSetActivity(Context context){
		_context=context;
	}
	
	public void dialog(final Context context,final String username,final String password,final String hostnum,final int position){
		
		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.areaset);
		// realnum is the 1-based zone number for host commands; database rows use the 0-based
		// position.
		final int realnum=position+1;
		_context=context;
		
		Area area=new Area();
		area.setUsername(username);
		area.setNumber(position);
		area=DBHelper.getInstance(context).queryArea(area);
		
		close=(ImageButton)dialog.findViewById(R.id.areaset_close);
		type=(Button)dialog.findViewById(R.id.areaset_type);
		set=(Button)dialog.findViewById(R.id.areaset_set);
		search=(Button)dialog.findViewById(R.id.areaset_search);
		issound=(CheckBox)dialog.findViewById(R.id.areaset_issound);
		areanonc=(LinearLayout)dialog.findViewById(R.id.areaset_nonc);
		no=(RadioButton)dialog.findViewById(R.id.areaset_no);
		nc=(RadioButton)dialog.findViewById(R.id.areaset_nc);
		nonc=(RadioGroup)dialog.findViewById(R.id.areaset_radio);
		
		// The NC/NO row starts hidden here for every zone.
		areanonc.setVisibility(View.GONE);
		
		// Types 1 to 8 map to labels in the same order as defencetype below, so picking entry i
		// gives num i+1 in the set handler; any other stored type leaves the layout text.
		if(area.getType()==1){
			type.setText(context.getResources().getString(R.string.ordinary)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==2){
			type.setText(context.getResources().getString(R.string.left_behind)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==3){
			type.setText(context.getResources().getString(R.string.intelligence)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==4){
			type.setText(context.getResources().getString(R.string.emergency)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==5){
			type.setText(context.getResources().getString(R.string.off)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==6){
			type.setText(context.getResources().getString(R.string.doorbell)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==7){
			type.setText(context.getResources().getString(R.string.usher)+" "+context.getResources().getString(R.string.area_attribute));
		}
		if(area.getType()==8){
			type.setText(context.getResources().getString(R.string.old_man)+" "+context.getResources().getString(R.string.area_attribute));
		}
		
		// Values other than 0 and 1 leave the checkbox in its layout state.
		if(area.getIsSound()==0){
			issound.setChecked(false);
		}
		if(area.getIsSound()==1){
			issound.setChecked(true);
		}
		
		// The order must match the num branches in the set handler, because the picker only
		// returns the label text.
		String[] defencetype=new String[]{
				context.getResources().getString(R.string.ordinary),
				context.getResources().getString(R.string.left_behind),
				context.getResources().getString(R.string.intelligence),
				context.getResources().getString(R.string.emergency),
				context.getResources().getString(R.string.off),
				context.getResources().getString(R.string.doorbell),
				context.getResources().getString(R.string.usher),
				context.getResources().getString(R.string.old_man)
		};
		
		for (int i = 0; i < defencetype.length; i++) {
			defencetypeList.add(defencetype[i]);
		}
		
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker with an empty initial value.
				setDateTime("", 5, 0);
			}
		});
		
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 when the sound box is ticked, otherwise 0; it becomes the last digit of the
				// command.
				int check=0;
				if(issound.isChecked()){
					check=1;
				}else{
					check=0;
				}
				// the button text is "<type> <attribute>"; compare without spaces
				String typeText=type.getText().toString().replace(" ", "");
				// Stays 0 when the label matches no type, for example the layout text left in
				// place when the stored type was outside 1–8. All spaces are removed from the
				// button text but not from the resource strings, so a match also needs both
				// resource strings to contain no spaces.
				int num=0;
				if(typeText.equals(context.getResources().getString(R.string.ordinary)+context.getResources().getString(R.string.area_attribute))){
					num=1;
				}else if(typeText.equals(context.getResources().getString(R.string.left_behind)+context.getResources().getString(R.string.area_attribute))){
					num=2;
				}else if(typeText.equals(context.getResources().getString(R.string.intelligence)+context.getResources().getString(R.string.area_attribute))){
					num=3;
				}else if(typeText.equals(context.getResources().getString(R.string.emergency)+context.getResources().getString(R.string.area_attribute))){
					num=4;
				}else if(typeText.equals(context.getResources().getString(R.string.off)+context.getResources().getString(R.string.area_attribute))){
					num=5;
				}else if(typeText.equals(context.getResources().getString(R.string.doorbell)+context.getResources().getString(R.string.area_attribute))){
					num=6;
				}else if(typeText.equals(context.getResources().getString(R.string.usher)+context.getResources().getString(R.string.area_attribute))){
					num=7;
				}else if(typeText.equals(context.getResources().getString(R.string.old_man)+context.getResources().getString(R.string.area_attribute))){
					num=8;
				}
				
				String radiocheck="";
				// Only the zones at 0-based positions 50 and 51 record "NC" or "NO"; every other
				// zone, or a zone with neither button checked, stores an empty string.
				if(position==50||position==51){
					if(nc.isChecked()){
						radiocheck="NC";
					}else if(no.isChecked()){
						radiocheck="NO";
					}
				}
				Area area=new Area();
				area.setUsername(username);
				area.setNumber(position);
				area.setType(num);
				area.setIsSound(check);
				area.setNonc(radiocheck);
				DBHelper.getInstance(context).UpdateArea(area);
				
				handler.sendEmptyMessage(0);
				// zone numbers below 10 are sent zero-padded to two digits
				if(realnum<10){
					// Example: realnum 5, type 3 and sound on give password + "600531#"; realnum
					// 23 goes through the else branch and gives password + "602331#".
					SendMess.send(password+"600"+realnum+num+check+"#", hostnum);
				}else{
					SendMess.send(password+"60"+realnum+num+check+"#", hostnum);
				}
				Intent intent=new Intent(action);
				context.sendBroadcast(intent);
				dialog.dismiss();
			}
		});
		
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				if(realnum<10){
					// The query uses the same 60 prefix without the type and sound digits, for
					// example password + "6005#", and this handler does not dismiss the dialog.
					SendMess.send(password+"600"+realnum+"#", hostnum);
				}else{
					SendMess.send(password+"60"+realnum+"#", hostnum);
				}
				
			}
		});
		
		dialog.show();
	
	}
	
	/**
	 * Creates a new picker on each call, titled with the areatype string, listing the eight type
	 * labels, and labelled with area_attribute.
	 */
	private void setDateTime(String dateTime, int style,int type) {
		dateTimePick = new DateTimePick(_context, dateTime, style);
		dateTimePick.setmTitle(_context.getResources().getString(R.string.areatype));
		addDialogListener();
		dateTimePick.setOtherList(defencetypeList);
		dateTimePick.setOtherLable(_context.getResources().getString(R.string.area_attribute));
		dateTimePick.show(dateTime);
	}
	
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				// Rebuilds the "<type> <attribute>" format that the set handler strips and
				// matches.
				type.setText(datetime+" "+_context.getResources().getString(R.string.area_attribute));
			}

			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}

}
