/*
 * Shows a dialog for setting the device date and time, with two buttons prefilled with the phone's
 * current date as yyyy-MM-dd and time as HH:mm:ss. Tapping either button records which one is
 * being edited in pickerTarget and opens a DateTimePick of the matching style. The picker result
 * goes through the field handler, which writes it into the date or time button according to
 * msg.what. Confirming strips the separators and sends password + "56" + date + time + "#" to the
 * host number. The search button sends only password + "56" + "#" and leaves the dialog open.
 */
package com.selbenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.g15.datapick.DateTimePick;
import com.selbenix.utils.SendMess;

import java.util.Calendar;

public class SysTimeActivity {
	private ImageButton close;
	private DateTimePick dateTimePick;
	private Button systime;
	private Button sysdate;
	private Button sure, search;
	private Context dialogContext;
	private static final int EDIT_DATE = 1;
	private static final int EDIT_TIME = 2;

	/**
	 * Set to "ymd" or "hms" just before a picker opens, and read in onDateSet to choose which
	 * button receives the result.
	 */
	private String pickerTarget = "";

	private int endNum = 0;

	/**
	 * Receives picker results: EDIT_DATE updates the date button and EDIT_TIME updates the time
	 * button, while any other what value, such as 0, is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EDIT_DATE:

				sysdate.setText("" + msg.obj);
				break;
			case EDIT_TIME:

				systime.setText("" + msg.obj);
				break;
			}
		};
	};

	public void dialog(Context context, final String password,
			final String hostnum) {
		final Dialog alertDialog = new Dialog(context);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.systime);
		// This local handler shadows the field of the same name inside dialog(), so the sure and
		// search clicks post to it and only show the "sending" toast.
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
		close = (ImageButton) alertDialog.findViewById(R.id.systime_close);
		systime = (Button) alertDialog.findViewById(R.id.systime_edit);
		sysdate = (Button) alertDialog.findViewById(R.id.sysdate_edit);
		sure = (Button) alertDialog.findViewById(R.id.systime_sure);
		search = (Button) alertDialog.findViewById(R.id.systime_search);
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DATE);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int mi = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		// Calendar.MONTH is zero-based, so January comes back as 0 and is shifted to 1 here.
		m = m + 1;
		String monthString = String.valueOf(m);
		String dayString = String.valueOf(d);
		String hString = String.valueOf(h);
		String mString = String.valueOf(mi);
		String sString = String.valueOf(s);
		// Each part below 10 gets a leading zero, so 9:05:03 shows as "09:05:03" and month 3, day
		// 7 show as "03" and "07".
		if (m < 10)
			monthString = "0" + monthString;
		if (d < 10)
			dayString = "0" + dayString;
		if (h < 10)
			hString = "0" + hString;
		if (mi < 10)
			mString = "0" + mString;
		if (s < 10)
			sString = "0" + sString;
		systime.setText(hString + ":" + mString + ":" + sString);
		sysdate.setText(y + "-" + monthString + "-" + dayString);
		systime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerTarget = "hms";
				// style 7: hour/minute/second picker
				setDateTime("", 7, endNum);
			}
		});
		sysdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerTarget = "ymd";
				// style 3: year/month/day picker
				setDateTime("", 3, endNum);

			}
		});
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
				// With the prefilled formats this yields 8 date digits followed by 6 time digits.
				// For example, "09:05:03" becomes "090503".
				String date = sysdate.getText().toString().replaceAll("-", "");
				String time = systime.getText().toString().replace(":", "");
				SendMess.send(password + "56" + date + time+"#", hostnum);
				alertDialog.dismiss();
			}
		});
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				SendMess.send(password + "56"+"#", hostnum);
			}
		});
		alertDialog.show();

	}

	/**
	 * Builds a new picker on every call, attaches the result listener and then shows it. Unlike
	 * the delay dialogs, no title or range is set here.
	 */
	private void setDateTime(String number, int style, int endNum) {
		dateTimePick = new DateTimePick(dialogContext, number, style);
		addDialogListener();

		dateTimePick.show(number);
	}

	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						Log.d("Result", "number:" + datetime);
						// endNum stays 0, so only the default branch runs. The target button
						// depends on pickerTarget alone. If pickerTarget was never set, msg.what stays 0
						// and the field handler ignores the message.
						switch (String.valueOf(endNum).length()) {
						default:

							Message msg = new Message();
							// Compares with "ymd".equals, so an empty pickerTarget matches neither
							// branch.
							if ("ymd".equals(pickerTarget)) {
								msg.what = EDIT_DATE;
							} else if ("hms".equals(pickerTarget)) {
								msg.what = EDIT_TIME;
							}
							msg.obj = datetime;
							handler.sendMessage(msg);
							break;
						}
					}

					@Override
					public void onDataCanceled(String datetime) {

					}
				});

	};
}
