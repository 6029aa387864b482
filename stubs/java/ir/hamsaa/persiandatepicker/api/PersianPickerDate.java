// Stand-in for the Persian date picker's PersianPickerDate (ir.hamsaa.persiandatepicker.api.PersianPickerDate):
// the picked day, with the Gregorian fields the app reads (month 1..12).
package ir.hamsaa.persiandatepicker.api;

public final class PersianPickerDate {
    private final int gregorianYear;
    private final int gregorianMonth;
    private final int gregorianDay;

    public PersianPickerDate(int gregorianYear, int gregorianMonth, int gregorianDay) {
        this.gregorianYear = gregorianYear;
        this.gregorianMonth = gregorianMonth;
        this.gregorianDay = gregorianDay;
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    /** 1 = January. */
    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }
}
