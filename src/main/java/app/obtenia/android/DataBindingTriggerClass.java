/*
 * Declares an empty public class with only a no-argument constructor.
 */
package app.obtenia.android;

public class DataBindingTriggerClass {
    public DataBindingTriggerClass() {
    }
}
