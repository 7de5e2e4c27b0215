/*
 * Edits the message text for one call slot. dialog() loads the saved text for the username and
 * 0-based position into an editor. Confirming saves the text with UpdateCallMess, sends it to the
 * host, broadcasts action and closes.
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
import com.selbenix.bean.CallMess;
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

public class CallMessDialogActivity {

	private ImageButton close;
	private EditText callmess;
	private Button sure;
	public static String action="CallMessDialogActivity.action";
	
	public void dialog(final Context context,final String username,final String password,final String hostnum,final int position){
		
		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.callmessset);

		// Bound to the looper of the thread that calls dialog(); each send posts an empty message
		// that shows the sending toast.
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, context.getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			}
		};
		// 1-based slot number for the command; the database row is keyed by position.
		final int item=position+1;
		
		CallMess callMess=new CallMess();
		callMess.setUsername(username);
		callMess.setNum(position);
		// The returned record supplies the text that prefills the editor.
		callMess=DBHelper.getInstance(context).queryCallMess(callMess);
		
		close=(ImageButton)dialog.findViewById(R.id.callmess_close);
		callmess=(EditText)dialog.findViewById(R.id.callmess_edit);
		sure=(Button)dialog.findViewById(R.id.callmess_sure);
		
		callmess.setText(callMess.getMess());
		
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CallMess callMess=new CallMess();
				callMess.setUsername(username);
				callMess.setNum(position);
				callMess.setMess(callmess.getText().toString());
				// The text is saved before the command goes out, and both use the editor's current
				// contents.
				DBHelper.getInstance(context).UpdateCallMess(callMess);
				
				handler.sendEmptyMessage(0);
				// No zero padding here: item 3 with text "Help" sends password + "43Help#", and
				// item 12 sends password + "412Help#".
				SendMess.send(password+"4"+item+callmess.getText().toString()+"#", hostnum);
				Intent intent=new Intent(action);
				context.sendBroadcast(intent);
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	
	}

}
