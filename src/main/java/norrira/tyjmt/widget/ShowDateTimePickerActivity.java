/*
 * Extends the date picker with hour and minute pickers in its own layout. An intent extra switches
 * to hour-only mode, which hides the minute column and drops minutes from the result.
 */
package norrira.tyjmt.widget;

import android.view.View;
import android.widget.NumberPicker;

import norrira.tyjmt.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期和时间（对话框样式）。确定时以 RESULT_OK 返回 "value" = "yyyy-MM-dd HH:mm"；
 * 带 extra "tag"="hour" 时只选到小时，返回 "yyyy-MM-dd HH"。取消或返回键为 RESULT_CANCELED。
 */
public class ShowDateTimePickerActivity extends ShowDatePickerActivity {

	private NumberPicker hour, minute;
	/** 只选到小时 */
	private boolean onlyHour;

	@Override
	protected int getLayout() {
		return R.layout.datetime_layout;
	}

	@Override
	protected void initPickers(Calendar now) {
		// super runs first so the date pickers exist and are set. The mode flag is read here
		// because this runs during onCreate, before any value is requested.
		super.initPickers(now);
		onlyHour = "hour".equals(getIntent().getStringExtra("tag"));
		hour = (NumberPicker) findViewById(R.id.hour);
		minute = (NumberPicker) findViewById(R.id.minute);
		hour.setMinValue(0);
		hour.setMaxValue(23);
		hour.setValue(now.get(Calendar.HOUR_OF_DAY));
		minute.setMinValue(0);
		minute.setMaxValue(59);
		minute.setValue(now.get(Calendar.MINUTE));
		if (onlyHour) {
			// The minute column is only hidden: the minute picker still holds a value, but
			// getValue ignores it in this mode.
			findViewById(R.id.minute_layout).setVisibility(View.GONE);
		}
	}

	@Override
	protected String getValue() {
		if (onlyHour) {
			// Appends to the parent's date text; for example, hour 9 adds " 09".
			return super.getValue() + String.format(Locale.US, " %02d", hour.getValue());
		}
		return super.getValue() + String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue());
	}
}
