/*
 * Shows a title-less dialog for editing the host number stored for a username, with the field
 * prefilled from that user's database record. Confirming with a non-empty value saves it to the
 * database and to the "user_message" shared preferences under "hostnum", broadcasts the action
 * string so listeners can reload, and closes the dialog. Empty input only shows a warning toast
 * and leaves the dialog open.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ChangeHostNumDialog {
	/**
	 * Intent action broadcast after a successful save, so receivers registered for this exact
	 * string learn that the host number changed.
	 */
	public static String action = "ChangeHostNumDialog.action";
	private EditText hostnum;

	private Button sure;
	private ImageButton close;

	public void dialog(final Context context, final String username) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.changehostnum);
		close = (ImageButton) dialog.findViewById(R.id.hostnum_close);
		sure = (Button) dialog.findViewById(R.id.hostnum_sure);
		hostnum = (EditText) dialog.findViewById(R.id.hostnum_edit);
		DBUtil dbHelper = DBHelper.getInstance(context);
		BaseSet baseSet = dbHelper.queryBaseSet(username);
		hostnum.setText(baseSet.getHostnum());
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String host = hostnum.getText().toString();
				// getText().toString() on an EditText yields a string, so the empty-string test is
				// the check that rejects blank input, and the dialog stays open in that case.
				if (host == null || host.equals("")) {
					Toast.makeText(context,
							context.getResources().getString(R.string.warn_null),
							Toast.LENGTH_SHORT).show();
				} else {
					BaseSet baseSet = new BaseSet();
					baseSet.setUsername(username);
					baseSet.setHostnum(host);
					DBUtil dbHelper = DBHelper.getInstance(context);
					dbHelper.UpdateHostNum(baseSet);
					// 更新数据
					SharedPreferences spPreferences = context
							.getSharedPreferences("user_message", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = spPreferences.edit();
					editor.putString("hostnum", host);
					// commit writes the preference synchronously, so the write is done before the
					// broadcast below is sent.
					editor.commit();
					Intent intent = new Intent(action);
					context.sendBroadcast(intent);
					dialog.dismiss();
				}

			}
		});
		dialog.show();
	}
}
