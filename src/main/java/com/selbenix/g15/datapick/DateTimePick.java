/*
 * Builds a fresh dialog on each show call, gives every wheel its range and start value, shows only
 * the wheels the style needs, and reports the outcome through OnDateSetListener. OK clears focus
 * so a typed number is committed, then value() formats the visible wheels into text. Cancel hands
 * back the text show was given. The year and month wheels share a listener that re-limits the day
 * wheel. Title, labels, list and number range must be set before show, which reads them once while
 * building the dialog.
 */
package com.selbenix.g15.datapick;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixtavex.g18.R;
import com.selbenix.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picker dialog (layout_date_time). The style chooses the wheels and the text handed to
 * onDateSet: 3 a date "yyyy-MM-dd", 6 "HH:mm", 7 "HH:mm:ss", 5 one entry of the other list and
 * 8 a number from startNum to endNum as plain digits. An empty datetime starts from now, the
 * first entry or startNum.
 */
public class DateTimePick {

	/**
	 * Both callbacks run after the dialog is dismissed; the start text handed back may be null or
	 * empty.
	 */
	public interface OnDateSetListener {
		void onDateSet(String datetime);

		void onDataCanceled(String datetime);
	}

	private Context context;
	private String datetime;
	private int style;
	private String mTitle;
	private OnDateSetListener onDateSetListener;
	/**
	 * Starts empty, so the isEmpty check in show works when setOtherList was never called.
	 */
	private List<String> otherList = new ArrayList<String>();
	private String otherLable = "";
	private String numbeLable = "";
	/**
	 * With both bounds left at 0, style 8 offers the single value 0.
	 */
	private int startNum = 0;
	private int endNum = 0;
	private NumberPicker year, month, day, hour, minute, seconds, number, otherone;

	/**
	 * Only changes how a wheel draws its numbers, for example 7 as "07"; value() pads its own
	 * output separately.
	 */
	private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
		@Override
		public String format(int value) {
			return String.format(Locale.US, "%02d", value);
		}
	};

	public DateTimePick(Context context, String datetime, int style) {
		this.context = context;
		this.datetime = datetime;
		this.style = style;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	public void setOtherList(List<String> otherList) {
		this.otherList = otherList;
	}

	public void setOtherLable(String otherLable) {
		this.otherLable = otherLable;
	}

	public void setNumbeLable(String numbeLable) {
		this.numbeLable = numbeLable;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	/**
	 * The argument replaces the constructor's datetime, so Cancel and the default case of value()
	 * return this latest text.
	 */
	public void show(String datetime) {
		this.datetime = datetime;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_date_time);
		((TextView) dialog.findViewById(R.id.title)).setText(mTitle);
		((TextView) dialog.findViewById(R.id.othertwo)).setText(otherLable);
		((TextView) dialog.findViewById(R.id.otherthree)).setText(numbeLable);

		Calendar cal = Calendar.getInstance();
		// Styles other than 3, 6 and 7 also get a pattern, but the check below never parses with
		// it.
		String pattern = style == 3 ? "yyyy-MM-dd" : style == 6 ? "HH:mm" : "HH:mm:ss";
		if (!StringUtil.isEmpty(datetime) && (style == 3 || style == 6 || style == 7)) {
			try {
				// A time pattern parses to a Date on the epoch day, so for styles 6 and 7 the
				// hidden date wheels take that day rather than today; only the shown wheels reach
				// value().
				cal.setTime(new SimpleDateFormat(pattern, Locale.US).parse(datetime));
			} catch (ParseException e) {
				// an unreadable start keeps now
			}
		}
		// All six date and time wheels get a range and a value even when hidden, so value() never
		// reads an unset picker among them.
		year = wheel(dialog, R.id.year, style == 3, 1970, 2099, cal.get(Calendar.YEAR));
		month = wheel(dialog, R.id.month, style == 3, 1, 12, cal.get(Calendar.MONTH) + 1);
		// The day range comes from the start month's length; the listener below keeps it right
		// when year or month changes.
		day = wheel(dialog, R.id.day, style == 3, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), cal.get(Calendar.DATE));
		hour = wheel(dialog, R.id.hour, style == 6 || style == 7, 0, 23, cal.get(Calendar.HOUR_OF_DAY));
		minute = wheel(dialog, R.id.minute, style == 6 || style == 7, 0, 59, cal.get(Calendar.MINUTE));
		seconds = wheel(dialog, R.id.seconds, style == 7, 0, 59, cal.get(Calendar.SECOND));
		// Year is left out since every value in its 1970 to 2099 range already has four digits.
		for (NumberPicker twoDigits : new NumberPicker[] { month, day, hour, minute, seconds }) {
			twoDigits.setFormatter(TWO_DIGITS);
		}

		int start = startNum;
		if (style == 8 && !StringUtil.isEmpty(datetime)) {
			try {
				start = Integer.parseInt(datetime.trim());
			} catch (NumberFormatException e) {
				// an unreadable start keeps startNum
			}
		}
		// Math.max keeps the range valid when endNum is below startNum by collapsing it to
		// startNum alone: start 5 and end 2 offer only 5.
		number = wheel(dialog, R.id.number, style == 8, startNum, Math.max(startNum, endNum), start);
		dialog.findViewById(R.id.otherthree).setVisibility(style == 8 ? View.VISIBLE : View.GONE);

		otherone = (NumberPicker) dialog.findViewById(R.id.otherone);
		otherone.setVisibility(style == 5 ? View.VISIBLE : View.GONE);
		dialog.findViewById(R.id.othertwo).setVisibility(style == 5 ? View.VISIBLE : View.GONE);
		if (style == 5 && !otherList.isEmpty()) {
			otherone.setMinValue(0);
			otherone.setMaxValue(otherList.size() - 1);
			otherone.setDisplayedValues(otherList.toArray(new String[otherList.size()]));
			// A start text missing from the list gives indexOf -1, which Math.max turns into the
			// first entry.
			otherone.setValue(Math.max(0, otherList.indexOf(datetime)));
		}

		// The last day follows the chosen year and month.
		NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				c.clear();
				// clear() drops today's fields so only year, month and day 1 count; month is
				// lowered by 1 because Calendar months run from 0. Year 2023 with month 2 gives a
				// maximum of 28.
				c.set(year.getValue(), month.getValue() - 1, 1);
				day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		year.setOnValueChangedListener(monthLength);
		month.setOnValueChangedListener(monthLength);

		dialog.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A wheel takes a typed number only when its field loses focus.
				View typing = dialog.getCurrentFocus();
				if (typing != null) {
					typing.clearFocus();
				}
				dialog.dismiss();
				if (onDateSetListener != null) {
					// value() reads the wheels only now, after the focus was cleared above.
					onDateSetListener.onDateSet(value());
				}
			}
		});
		dialog.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (onDateSetListener != null) {
					// The wheels are ignored here: the listener gets back exactly the text show
					// was called with.
					onDateSetListener.onDataCanceled(DateTimePick.this.datetime);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Range is set before the value because NumberPicker keeps its value inside the current range,
	 * so setting the value first could lose it.
	 */
	private NumberPicker wheel(Dialog dialog, int id, boolean shown, int min, int max, int value) {
		NumberPicker picker = (NumberPicker) dialog.findViewById(id);
		picker.setVisibility(shown ? View.VISIBLE : View.GONE);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}

	/**
	 * Formats the visible wheels by style, zero-padded: style 7 with 9, 5 and 0 gives "09:05:00".
	 * Any other style returns the start text as given.
	 */
	private String value() {
		switch (style) {
		case 3:
			return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
		case 6:
			return String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue());
		case 7:
			return String.format(Locale.US, "%02d:%02d:%02d", hour.getValue(), minute.getValue(), seconds.getValue());
		case 5:
			return otherList.get(otherone.getValue());
		case 8:
			return String.valueOf(number.getValue());
		default:
			return datetime;
		}
	}
}
