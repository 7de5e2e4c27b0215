/*
 * Shows a dialog for the delay-arm time of a user's record, with the time button prefilled from
 * the database. Tapping the button opens a DateTimePick number picker from 0 to maxDelay seconds,
 * and the picked value, zero-padded to two digits, replaces the button text. Confirming saves that
 * text to the database, posts a "sending" toast through the handler, sends the command to the host
 * number and closes. dialog() must run before setDateTime, because it stores the context that the
 * picker is built with.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;
import com.selbenix.db.DBUtil;
import com.selbenix.g15.datapick.DateTimePick;
import com.selbenix.utils.SendMess;

public class DelayArmTimeActivity {
	private ImageButton close;
	private Button delaytime;
	private Button sure;
	/**
	 * Passed to the picker as its end number, so the selectable range is 0 to 99 seconds.
	 */
	private int maxDelay = 99;
	private Context dialogContext;

	private DateTimePick dateTimePick = null;

	public void dialog(final Context context,final String username, final String password, final String hostnum) {
		final Dialog alertDialog = new Dialog(context);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.delayarmtime);
		// Any message posted here just shows the "sending" toast, and the message content is
		// ignored.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context,
						context.getResources().getString(R.string.sending),
						Toast.LENGTH_SHORT).show();

			}

		};
		dialogContext = context;
		close = (ImageButton) alertDialog
				.findViewById(R.id.delayarmtime_close);
		delaytime = (Button) alertDialog.findViewById(R.id.delayarmtime_time);
		sure = (Button) alertDialog.findViewById(R.id.delayarm_sure);
		DBUtil dbHelper = DBHelper.getInstance(context);
		BaseSet baseSet = dbHelper.queryBaseSet(username);
		delaytime.setText(baseSet.getDelayarm());
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		delaytime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// style 8: countdown number picker
				setDateTime("", 8,
						maxDelay);

			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = delaytime.getText().toString();
				BaseSet baseSet = new BaseSet();
				baseSet.setUsername(username);
				baseSet.setDelayarm(time);
				DBUtil dbHelper = DBHelper.getInstance(context);
				dbHelper.UpdateDelayArmTime(baseSet);
				handler.sendEmptyMessage(0);
				// The command is the password, then "51", then the button text, then "#". For
				// example, password "1234" and time "05" give "12345105#".
				SendMess.send(password + "51" + time+"#", hostnum);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	private void setDateTime(String number, int style, int endNum) {
		dateTimePick = new DateTimePick(dialogContext, number,
				style);
		dateTimePick.setmTitle(dialogContext.getResources().getString(R.string.delayarmtime));
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(dialogContext.getResources().getString(R.string.second));
		}
		dateTimePick.show(number);
	}

	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						// Integer.parseInt throws NumberFormatException if the picker returns
						// non-numeric text. Values below 10 get a leading zero, so 7 becomes "07".
						if (Integer.parseInt(datetime) < 10) {
							delaytime.setText("0" + datetime);
						} else {
							delaytime.setText(datetime);
						}
					}

					@Override
					public void onDataCanceled(String datetime) {
						
					}
				});

	};
}
