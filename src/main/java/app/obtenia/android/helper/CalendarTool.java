package app.obtenia.android.helper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A day in both the Gregorian and the Iranian (Jalali, solar hijri) calendars, and the date texts
 * the app shows.
 * <p>
 * The day is set either from Gregorian parts ({@link #setGregorianDate}) or from a time stamp
 * ({@link #setTimeStamp}); both fill the other calendar's parts. A time stamp is read as a UTC day,
 * since the date pickers hand back the UTC midnight of the picked day, and timeStamp always holds
 * the UTC midnight of the current day. A new instance holds today (the device's day).
 * <p>
 * The text methods take epoch milliseconds and format them in the device's time zone, with Latin
 * digits: getFullTime "1403/02/23 14:05", getFullTimeJustDate "1403/02/23", getMiniTime "02/23"
 * (all Jalali), getFullTimeJustHour and getHalfTime "14:05", getLatinDate "2024/05/12"
 * (Gregorian).
 * <p>
 * The conversion is the Borkowski algorithm as in jalaali-js, valid for the Jalali years -61 to
 * 3177.
 */
public class CalendarTool {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Julian day number of 1970-01-01. */
    private static final int EPOCH_JDN = 2440588;

    private long timeStamp;
    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDay;
    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    public CalendarTool() {
        Calendar now = Calendar.getInstance();
        setGregorianDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets the day from Gregorian parts, month 1 to 12. For example (2024, 3, 20) gives the
     * Iranian 1403/1/1.
     */
    public void setGregorianDate(int year, int month, int day) {
        setJulianDay(g2d(year, month, day));
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the day on which the given epoch milliseconds fall in UTC.
     */
    public void setTimeStamp(long timeStamp) {
        setJulianDay((int) Math.floorDiv(timeStamp, DAY_MS) + EPOCH_JDN);
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public int getIranianYear() {
        return iranianYear;
    }

    public int getIranianMonth() {
        return iranianMonth;
    }

    public int getIranianDay() {
        return iranianDay;
    }

    /** Jalali date and time, "yyyy/MM/dd HH:mm". */
    public String getFullTime(long millis) {
        return getFullTimeJustDate(millis) + " " + getFullTimeJustHour(millis);
    }

    /** Jalali date, "yyyy/MM/dd". */
    public String getFullTimeJustDate(long millis) {
        int[] j = localJalali(millis);
        return String.format(Locale.US, "%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** Time of day, "HH:mm" (24-hour). */
    public String getFullTimeJustHour(long millis) {
        Calendar c = local(millis);
        return String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE));
    }

    /** Jalali month and day, "MM/dd". */
    public String getMiniTime(long millis) {
        int[] j = localJalali(millis);
        return String.format(Locale.US, "%02d/%02d", j[1], j[2]);
    }

    /** Gregorian date, "yyyy/MM/dd". */
    public String getLatinDate(long millis) {
        Calendar c = local(millis);
        return String.format(Locale.US, "%04d/%02d/%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Time of day, "HH:mm" (24-hour). */
    public String getHalfTime(long millis) {
        return getFullTimeJustHour(millis);
    }

    private static Calendar local(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(millis);
        return c;
    }

    /** The Jalali year, month and day of the given instant in the device's time zone. */
    private static int[] localJalali(long millis) {
        Calendar c = local(millis);
        return d2j(g2d(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)));
    }

    private void setJulianDay(int jdn) {
        int[] g = d2g(jdn);
        gregorianYear = g[0];
        gregorianMonth = g[1];
        gregorianDay = g[2];
        int[] j = d2j(jdn);
        iranianYear = j[0];
        iranianMonth = j[1];
        iranianDay = j[2];
        timeStamp = (long) (jdn - EPOCH_JDN) * DAY_MS;
    }

    // --- Borkowski's algorithm (jalaali-js). Integer division truncates, as in the original. ---

    /**
     * For a Jalali year: whether it is leap (index 0: 0 means leap), the Gregorian year in which it
     * starts (1) and the day in March on which Farvardin 1 falls (2).
     */
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        if (jy < jp || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Invalid Jalali year " + jy);
        }
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    /** Julian day number of a Gregorian date. */
    private static int g2d(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((gm + 9) % 12) + 2) / 5
                + gd - 34840408;
        d = d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
        return d;
    }

    /** Gregorian year, month and day of a Julian day number. */
    private static int[] d2g(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }

    /** Jalali year, month and day of a Julian day number. */
    private static int[] d2j(int jdn) {
        int gy = d2g(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int jdn1f = g2d(gy, 3, r[2]);
        int k = jdn - jdn1f;
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[0] == 1) k += 1;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }
}
