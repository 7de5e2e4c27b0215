/*
 * Edits the stored message text for one zone. dialog() loads the zone's row by username and
 * 0-based position, puts its text in the editor and wires three buttons. Saving writes the text
 * back through DBHelper, sends a command to the host with SendMess, broadcasts action and closes
 * the dialog. Querying only sends a read command and closes.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.Area;
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

public class AreaMessSetActivity {

	private ImageButton close;
	private EditText content;
	private Button sure;
	private Button search;
	/**
	 * Action of the Intent broadcast after a save.
	 */
	public static String action="AreaMessSetActivity.action";
	
	public void dialog(final Context context,final String username,final int position,final String password,final String hostnum){
		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.areamessset);
		
		// Built on the thread that calls dialog(), so each empty message shows the sending toast
		// on that thread's looper.
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, context.getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			}
		};
		// The database keys the zone by 0-based position, while host commands use the 1-based
		// item, so position 2 becomes zone 3.
		final int item=position+1;
		
		close=(ImageButton)dialog.findViewById(R.id.areamess_close);
		content=(EditText)dialog.findViewById(R.id.areamess_edit);
		sure=(Button)dialog.findViewById(R.id.areamess_sure);
		search=(Button)dialog.findViewById(R.id.areamess_search);
		
		Area area=new Area();
		area.setUsername(username);
		area.setNumber(position);
		// The returned row replaces the probe object; only its message is used to prefill the
		// editor.
		area=DBHelper.getInstance(context).queryArea(area);
		
		content.setText(area.getMess());
		
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Area area=new Area();
				area.setUsername(username);
				area.setNumber(position);
				area.setMess(content.getText().toString());
				DBHelper.getInstance(context).UpdateAreaMess(area);
				
				handler.sendEmptyMessage(0);
				// zone numbers below 10 are sent zero-padded to two digits
				if(item<10){
					// Example: item 3 and text "Door" give password + "8003Door#"; item 12 goes
					// through the else branch and gives password + "8012Door#".
					SendMess.send(password+"800"+item+content.getText().toString()+"#", hostnum);
				}else{
					SendMess.send(password+"80"+item+content.getText().toString()+"#", hostnum);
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
				if(item<10){
					// The query uses prefix 81 with the same padding, so item 3 sends password +
					// "8103#" and item 12 sends password + "8112#".
					SendMess.send(password+"810"+item+"#", hostnum);
				}else{
					SendMess.send(password+"81"+item+"#", hostnum);
				}
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
}
