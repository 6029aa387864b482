package app.obtenia.android;

public final class BuildConfig {
    public static final String APPLICATION_ID = "app.obtenia.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 30107;
    public static final String VERSION_NAME = "3.1.7 - 250419";
}
