/*
 * Shows a dialog for changing the host password, with the field prefilled with the current
 * password. Confirming shows a "sending" toast and sends a change command built from the old and
 * new passwords to the host number. It then saves the new password to the username's database
 * record and to the "user_message" preferences under "password", broadcasts the action string and
 * closes. Nothing checks the new password, so an empty value is sent and stored.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;
import com.selbenix.db.DBUtil;
import com.selbenix.utils.SendMess;

public class PasswordActivity {
	public static String action = "PasswordActivity";
	private ImageButton close;
	private EditText newpassword;

	private Button sure;

	/**
	 * This method takes password before username, unlike the other dialogs, which take username
	 * first, so callers must pass the arguments in this order.
	 */
	public void dialog(final Context context, final String password, final String username,
			final String hostnumber) {
		final Dialog alertDialog = new Dialog(context);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.password);
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context,
						context.getResources().getString(R.string.sending),
						Toast.LENGTH_SHORT).show();
			}

		};
		close = (ImageButton) alertDialog.findViewById(R.id.password_close);
		newpassword = (EditText) alertDialog.findViewById(R.id.password_edit);
		sure = (Button) alertDialog.findViewById(R.id.password_sure);
		newpassword.setText(password);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				String change_pass = newpassword.getText().toString();
				// The old password starts the command and the new one follows "50". For example,
				// old "1234" and new "5678" give "1234505678#".
				SendMess.send(password + "50"
						+ newpassword.getText().toString()+"#", hostnumber);
				BaseSet baseSet = new BaseSet();
				baseSet.setHostpass(change_pass);
				baseSet.setUsername(username);
				DBUtil dbHelper = DBHelper.getInstance(context);
				dbHelper.changePass(baseSet);
				// 更新数据
				SharedPreferences spPreferences = context
						.getSharedPreferences("user_message", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = spPreferences.edit();
				editor.putString("password",
						newpassword.getText().toString());
				// The preferences are committed synchronously, before the broadcast below is sent.
				editor.commit();
				Intent intent = new Intent(action);
				context.sendBroadcast(intent);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
