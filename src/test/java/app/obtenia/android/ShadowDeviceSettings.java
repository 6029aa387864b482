package app.obtenia.android;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's secure settings as Robolectric hosts the app: a phone always has an ANDROID_ID,
 * which Robolectric leaves unset (App.onCreate reads it). Registered in robolectric.properties.
 */
@Implements(Settings.Secure.class)
public class ShadowDeviceSettings extends ShadowSettings.ShadowSecure {
    static final String DEVICE_ID = "3f2a9c1d7b6e5a40";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
