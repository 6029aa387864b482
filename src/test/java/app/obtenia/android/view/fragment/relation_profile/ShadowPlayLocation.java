package app.obtenia.android.view.fragment.relation_profile;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' location, which is a program on a phone and not on Robolectric's device:
 * acts as it for the app's location clients (`@Config(shadows = ...)`), answering from the
 * device's own location service (Robolectric's LocationManager, whose switch and fixes the test
 * sets). The settings check passes while location is on and otherwise asks, as Play services
 * does, to resolve it; the fused client gives the newest last fix and forwards the device's new
 * fixes to the app's callback until it is removed.
 */
@Implements(LocationServices.class)
public class ShadowPlayLocation {

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return settings(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return settings(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused(context);
    }

    private interface Answer {
        Object call(String method, Object[] args);
    }

    /** The client interface answered by [answer]; any call the app does not make is refused. */
    private static <T> T client(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getSimpleName();
            }
            return answer.call(method.getName(), args == null ? new Object[0] : args);
        }));
    }

    private static SettingsClient settings(Context context) {
        LocationManager device = context.getSystemService(LocationManager.class);
        return client(SettingsClient.class, (method, args) -> {
            if (device.isLocationEnabled()) {
                return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
            }
            PendingIntent turnOn = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", turnOn)));
        });
    }

    private static FusedLocationProviderClient fused(Context context) {
        LocationManager device = context.getSystemService(LocationManager.class);
        Map<LocationCallback, LocationListener> listening = new HashMap<>();
        return client(FusedLocationProviderClient.class, (method, args) -> {
            if (method.equals("getLastLocation") && args.length == 0) {
                Location newest = null;
                for (String provider : device.getProviders(true)) {
                    Location fix = device.getLastKnownLocation(provider);
                    if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
                }
                return Tasks.forResult(newest);
            }
            if (method.equals("requestLocationUpdates") && args.length == 3
                    && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                LocationCallback callback = (LocationCallback) args[1];
                // One fix reaches the app once, whichever of the device's providers reports it.
                LocationListener listener = fix -> {
                    if (listening.containsKey(callback)) callback.onLocationResult(LocationResult.create(List.of(fix)));
                };
                listening.put(callback, listener);
                for (String provider : device.getProviders(true)) {
                    device.requestLocationUpdates(provider, 0L, 0f, listener, (Looper) args[2]);
                }
                return Tasks.forResult(null);
            }
            if (method.equals("removeLocationUpdates") && args.length == 1 && args[0] instanceof LocationCallback) {
                LocationListener listener = listening.remove(args[0]);
                if (listener != null) device.removeUpdates(listener);
                return Tasks.forResult(null);
            }
            throw new UnsupportedOperationException("Play services location stand-in: " + method);
        });
    }
}
