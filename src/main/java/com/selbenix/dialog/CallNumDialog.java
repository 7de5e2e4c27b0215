/*
 * Edits the phone number for one call slot. The editor is filled with the telephone argument
 * passed in by the caller, not with a value read from the database. Confirming sends the number to
 * the host, stores it with UpdateCallNum, broadcasts action and closes.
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
import com.selbenix.db.DBHelper;
import com.selbenix.utils.SendMess;

public class CallNumDialog {
	private ImageButton close;
	private EditText inputnum;
	private Button confirm;
	public static String action="CallNumDialog";
	
	public void dialog(final Context context,final String password,final String hostnum,final int position,String telephone,final String username){

		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.callnum_dialog);
		
		// Bound to the looper of the thread that calls dialog(); it shows the sending toast.
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, context.getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
			}
		};
		
		// 1-based slot number used only in the command.
		final int item=position+1;
		
		close=(ImageButton)dialog.findViewById(R.id.callnum_close);
		inputnum=(EditText)dialog.findViewById(R.id.callnum_edit);
		confirm=(Button)dialog.findViewById(R.id.callnum_sure);
		inputnum.setText(telephone);
		
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				// Example: item 2 and number 12345 give password + "3212345#"; the command is sent
				// before the database update.
				SendMess.send(password+"3"+item+inputnum.getText().toString()+"#",hostnum);
				// The database row is addressed by the 0-based position as a string, not by item.
				DBHelper.getInstance(context).UpdateCallNum(username, String.valueOf(position), inputnum.getText().toString());
				Intent intent=new Intent(action);
				context.sendBroadcast(intent);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	
}
