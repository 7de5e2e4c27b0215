/*
 * Chooses the alarm report code for one zone. dialog() reads the zone's stored code, shows its
 * label on the code button and fills defencecallList with seven labels. Tapping the button opens a
 * DateTimePick list, and the picked label replaces the button text. Confirming maps that label
 * back to a numeric code, saves it with UpdateAreaCode, sends it to the host, broadcasts action
 * and closes. _context, code and dateTimePick are fields so that the picker helpers can reach the
 * dialog's views after dialog() returns.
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
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;
import com.selbenix.g15.datapick.DateTimePick;
import com.selbenix.g15.datapick.DateTimePick.OnDateSetListener;
import com.selbenix.utils.SendMess;

import java.util.ArrayList;
import java.util.List;

public class AreaNetNumDialog {

	/**
	 * Assigned in dialog() and read by setDateTime, so dialog() must run before the picker can
	 * open.
	 */
	private Context _context;
	private ImageButton close;
	private Button code;
	private Button sure;
	public static String action="AreaNetNumDialog.action";
	private DateTimePick dateTimePick = null;
	/**
	 * Labels offered by the picker; their order is only display order and has no tie to the
	 * numeric codes.
	 */
	private List<String> defencecallList = new ArrayList<String>();
	
	public void dialog(final Context context,final String username,final String password,int position,final String hostnum){
		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.areanetnum_dialog);
		
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, context.getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			}
		};
		// Zone number used in host commands is 1-based; the database row uses the 0-based
		// position.
		final int item=position+1;
		_context=context;
		
		close=(ImageButton)dialog.findViewById(R.id.areanetnum_close);
		code=(Button)dialog.findViewById(R.id.areanetnum_code);
		sure=(Button)dialog.findViewById(R.id.areanetnum_sure);
		
		Area area=new Area();
		area.setUsername(username);
		area.setNumber(position);
		area=DBHelper.getInstance(context).queryArea(area);
		
		// Each of the seven known codes maps to one label; any other stored code leaves the button
		// with its layout text.
		if(area.getCode().equals("100")){
			code.setText(context.getResources().getString(R.string.medical_care));
		}
		
		if(area.getCode().equals("110")){
			code.setText(context.getResources().getString(R.string.fire_alarm));
		}
		
		if(area.getCode().equals("121")){
			code.setText(context.getResources().getString(R.string.robbery_alarm));
		}
		
		if(area.getCode().equals("122")){
			code.setText(context.getResources().getString(R.string.silent));
		}
		
		if(area.getCode().equals("130")){
			code.setText(context.getResources().getString(R.string.thief_alarm));
		}
		
		if(area.getCode().equals("131")){
			code.setText(context.getResources().getString(R.string.perimeter));
		}
		
		if(area.getCode().equals("151")){
			code.setText(context.getResources().getString(R.string.gas));
		}
		
		String[] defencecall=new String[]{
				context.getResources().getString(R.string.perimeter),
				context.getResources().getString(R.string.fire_alarm),
				context.getResources().getString(R.string.robbery_alarm),
				context.getResources().getString(R.string.silent),
				context.getResources().getString(R.string.thief_alarm),
				context.getResources().getString(R.string.medical_care),
				context.getResources().getString(R.string.gas)
		};
		
		for (int i = 0; i < defencecall.length; i++) {
			defencecallList.add(defencecall[i]);
		}
		
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker with an empty initial value.
				setDateTime("", 5, 0);
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Area area=new Area();
				area.setUsername(username);
				area.setNumber(position);
				// Inverse of the load mapping, using exact equality with the current resource
				// strings; if the label matches none of the seven, the value stays 0, so "0" is
				// saved and code 0 is sent.
				int code_number=0;
				String code_string=code.getText().toString();
				if(code_string.equals(context.getResources().getString(R.string.medical_care))){
					code_number=100;
				}
				if(code_string.equals(context.getResources().getString(R.string.fire_alarm))){
					code_number=110;
				}
				if(code_string.equals(context.getResources().getString(R.string.robbery_alarm))){
					code_number=121;
				}
				if(code_string.equals(context.getResources().getString(R.string.silent))){
					code_number=122;
				}
				if(code_string.equals(context.getResources().getString(R.string.thief_alarm))){
					code_number=130;
				}
				if(code_string.equals(context.getResources().getString(R.string.perimeter))){
					code_number=131;
				}
				if(code_string.equals(context.getResources().getString(R.string.gas))){
					code_number=151;
				}
				area.setCode(String.valueOf(code_number));
				// The database is updated before the command is sent and before the broadcast.
				DBHelper.getInstance(context).UpdateAreaCode(area);
				
				handler.sendEmptyMessage(0);
				// zone numbers below 10 are sent zero-padded to two digits
				if(item<10){
					// Example: item 4 with fire alarm code 110 sends password + "6404110#"; item
					// 11 goes through the else branch and sends password + "6411110#".
					SendMess.send(password+"640"+item+code_number+"#", hostnum);
				}else{
					SendMess.send(password+"64"+item+code_number+"#", hostnum);
				}
				Intent intent=new Intent(action);
				context.sendBroadcast(intent);
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Builds a new picker on each call, titled with the areanetnum string and listing
	 * defencecallList; the listener is attached before show().
	 */
	private void setDateTime(String dateTime, int style,int type) {
		dateTimePick = new DateTimePick(_context, dateTime, style);
		dateTimePick.setmTitle(_context.getResources().getString(R.string.areanetnum));
		addDialogListener();
		dateTimePick.setOtherList(defencecallList);
		dateTimePick.setOtherLable(_context.getResources().getString(R.string.for_empty));
		dateTimePick.show(dateTime);
	}
	
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				// Receives the chosen entry's text and writes it to the code button, where the
				// confirm handler later reads it.
				System.out.println("ssssssssssssss" + datetime);
				code.setText(datetime);
			}

			// Cancelling leaves the button text unchanged.
			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}
}
