/*
 * Declares the data-binding field-id table, holding only _all, set to 0.
 */
package app.obtenia.android;

public class BR {
    public static final int _all = 0;
}
