/*
 * Shows a dialog for editing the CID of a user's record, with the field prefilled from the
 * database. Confirming sends a command to the host number, saves the entered value to the database
 * and closes. Nothing checks the input first, so an empty field is sent and stored as it is.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;
import com.selbenix.db.DBUtil;
import com.selbenix.utils.SendMess;

public class CidNumActivity {
	private ImageButton close;
	private EditText cid;

	private Button sure;

	public void dialog(final Context context, final String username, final String password,
			final String hostnum) {
		final Dialog alertDialog = new Dialog(context);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.cid);
		close = (ImageButton) alertDialog.findViewById(R.id.cid_close);
		cid = (EditText) alertDialog.findViewById(R.id.cid_edit);
		sure = (Button) alertDialog.findViewById(R.id.cid_sure);
		DBUtil dbHelper = DBHelper.getInstance(context);
		BaseSet baseSet = dbHelper.queryBaseSet(username);
		cid.setText(baseSet.getCID());
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The command is the password, then "92", then the entered CID, then "#". For
				// example, password "1234" and CID "56" give "12349256#".
				SendMess.send(password + "92" + cid.getText().toString()+"#", hostnum);
				BaseSet baseSet = new BaseSet();
				baseSet.setUsername(username);
				baseSet.setCID(cid.getText().toString());
				DBUtil dbHelper = DBHelper.getInstance(context);
				dbHelper.updateCID(baseSet);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
