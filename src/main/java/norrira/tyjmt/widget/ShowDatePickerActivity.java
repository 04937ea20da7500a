/*
 * Activity that shows year, month and day NumberPickers set to the current date and returns the
 * chosen date as text. Subclasses can replace the layout through getLayout, add pickers by
 * overriding initPickers, and extend the result in getValue. onCreate calls them in that order, so
 * the layout exists before any picker is looked up. The day picker's maximum follows the selected
 * year and month.
 */
package norrira.tyjmt.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import norrira.tyjmt.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期（对话框样式）。确定时以 RESULT_OK 返回 "value" = "yyyy-MM-dd"，取消或返回键为 RESULT_CANCELED。
 */
public class ShowDatePickerActivity extends Activity {

	protected NumberPicker year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		// A single Calendar snapshot feeds every picker, so all fields come from the same instant.
		initPickers(Calendar.getInstance());

		findViewById(R.id.btn_datetime_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("value", getValue());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.btn_datetime_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	protected int getLayout() {
		return R.layout.time_layout;
	}

	/**
	 * 年、月、日，初始为今天
	 */
	protected void initPickers(Calendar now) {
		year = (NumberPicker) findViewById(R.id.year);
		month = (NumberPicker) findViewById(R.id.month);
		day = (NumberPicker) findViewById(R.id.day);
		// The current year must fall in this range, or setValue clamps it to the nearest bound.
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(now.get(Calendar.YEAR));
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(now.get(Calendar.MONTH) + 1);
		day.setMinValue(1);
		// The day maximum is set before the day value, so today's day is inside the picker's range
		// when it is assigned.
		updateDayMax();
		day.setValue(now.get(Calendar.DAY_OF_MONTH));

		// 换年、换月后，日的上限跟着这个月的天数变
		NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// When the maximum shrinks, NumberPicker lowers a larger current day to it. For
				// example, day 31 becomes 30 on moving to a 30-day month.
				updateDayMax();
			}
		};
		year.setOnValueChangedListener(change);
		month.setOnValueChangedListener(change);
	}

	private void updateDayMax() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() and day 1 prevent leftover time fields and lenient rollover, so getActualMaximum
		// gives the chosen month's length, e.g. 29 for February in a leap year.
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 返回给调用者的文字
	 */
	protected String getValue() {
		// Locale.US keeps ASCII digits whatever the device locale is, and the padding turns month
		// 3 and day 5 into "03" and "05".
		return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}
}
