// Stand-in for the Persian date picker's PersianPickerListener
// (ir.hamsaa.persiandatepicker.api.PersianPickerListener), which no registry serves.
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    /** The user confirmed a date. */
    void onDateSelected(PersianPickerDate persianPickerDate);

    /** The dialog closed without a date. */
    void onDismissed();
}
