// Stand-in for the Persian (Jalali) date picker dialog (ir.hamsaa.persiandatepicker.PersianDatePickerDialog),
// which no registry serves. The setters are the ones the app chains. show() opens Android's
// DatePickerDialog (a Gregorian calendar); the listener gets the picked day as a PersianPickerDate with
// its Gregorian fields, or onDismissed() when the dialog is cancelled. Years and the initial date are
// given in the Jalali calendar, as the app passes them, and converted to Gregorian here.
// setTitleType and setShowInBottomSheet only choose the real dialog's look; this one ignores them.
package ir.hamsaa.persiandatepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianDatePickerDialog {
    private final Context context;
    private String positiveText;
    private String negativeText;
    private String todayText;
    private boolean todayVisible;
    private int minYear;
    private int maxYear;
    private Integer actionTextColor;
    private int[] initDate;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    /** Earliest selectable Jalali year; 0 or less: no limit. */
    public PersianDatePickerDialog setMinYear(int jalaliYear) {
        minYear = jalaliYear;
        return this;
    }

    /** Latest selectable Jalali year; a negative year (the app passes -1): up to today. */
    public PersianDatePickerDialog setMaxYear(int jalaliYear) {
        maxYear = jalaliYear;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setTitleType(int titleType) {
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        return this;
    }

    /** The day the dialog opens on, in the Jalali calendar (month 1..12). */
    public PersianDatePickerDialog setInitDate(int jalaliYear, int jalaliMonth, int jalaliDay) {
        initDate = jalaliToGregorian(jalaliYear, jalaliMonth, jalaliDay);
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        if (initDate != null) {
            year = initDate[0];
            month = initDate[1] - 1;
            day = initDate[2];
        }
        final boolean[] picked = {false};
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            picked[0] = true;
            if (listener != null) listener.onDateSelected(new PersianPickerDate(y, m + 1, d));
        }, year, month, day);
        DatePicker picker = dialog.getDatePicker();
        if (minYear > 0) {
            int[] min = jalaliToGregorian(minYear, 1, 1);
            picker.setMinDate(new GregorianCalendar(min[0], min[1] - 1, min[2]).getTimeInMillis());
        }
        if (maxYear > 0) {
            int[] end = jalaliToGregorian(maxYear + 1, 1, 1);
            picker.setMaxDate(new GregorianCalendar(end[0], end[1] - 1, end[2]).getTimeInMillis() - 1);
        } else if (maxYear < 0) {
            picker.setMaxDate(System.currentTimeMillis());
        }
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, dialog);
        if (negativeText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, dialog);
        if (todayVisible) {
            // Replaced by a listener that does not close the dialog, once it is shown.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, todayText != null ? todayText : "Today",
                    (DialogInterface.OnClickListener) null);
        }
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && listener != null) listener.onDismissed();
        });
        dialog.show();
        if (todayVisible) {
            Button todayButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (todayButton != null) {
                todayButton.setOnClickListener(v -> {
                    Calendar now = Calendar.getInstance();
                    picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH));
                });
            }
        }
        if (actionTextColor != null) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) button.setTextColor(actionTextColor);
            }
        }
    }

    /** Jalali (Solar Hijri) date to Gregorian {year, month 1..12, day}, by day count. */
    static int[] jalaliToGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668L + 365L * jy + (jy / 33) * 8L + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[] {(int) gy, gm + 1, gd};
    }
}
