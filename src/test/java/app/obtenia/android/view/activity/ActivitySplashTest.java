package app.obtenia.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import app.obtenia.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity starts from the app's resources and shows the version of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    @Test
    public void splashShowsTheAppVersion() {
        try (ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class)) {
            ActivitySplash activity = controller.setup().get();
            assertFalse(activity.isFinishing());
            TextView version = activity.findViewById(R.id.splash_tv_version);
            assertEquals(activity.getString(R.string.version) + " 3.1.7 ", version.getText().toString());
        }
    }
}
