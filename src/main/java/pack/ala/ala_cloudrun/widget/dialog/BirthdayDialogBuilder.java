/*
 * Supplies InputDialogBuilder with a date picker view and reads the picked date back as text.
 * setDate takes effect only if it is called before createInputView builds the picker.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

import pack.ala.ala_cloudrun.R;

/**
 * Asks for the user's birthday with a date picker, starting from the current one (or 1 January
 * 1990 when there is none); dates after today cannot be picked. The value is "yyyyMMdd", as the
 * profile stores it.
 */
public class BirthdayDialogBuilder extends InputDialogBuilder<BirthdayDialogBuilder> {
    private String date;
    private DatePicker datePicker;

    public BirthdayDialogBuilder(Activity activity) {
        super(activity);
    }

    public BirthdayDialogBuilder setDate(String date) {
        this.date = date;
        return this;
    }

    @Override
    protected View createInputView() {
        int year = 1990, month = 0, day = 1;
        // Anything but exactly eight digits, including null, keeps the default. "19850312" gives
        // year 1985, month index 2 and day 12, since the picker counts months from 0.
        if (date != null && date.matches("\\d{8}")) {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6)) - 1;
            day = Integer.parseInt(date.substring(6, 8));
        }
        datePicker = (DatePicker) LayoutInflater.from(activity).inflate(R.layout.view_dialog_birthday, null);
        // The limit is taken when the view is built.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePicker.updateDate(year, month, day);
        return datePicker;
    }

    @Override
    protected String getValue() {
        // Adds 1 to undo the zero-based month; Locale.US keeps the digits ASCII, so the result
        // reads back the same as setDate's input.
        return String.format(Locale.US, "%04d%02d%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }
}
