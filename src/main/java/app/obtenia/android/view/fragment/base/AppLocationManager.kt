/*
 * Obtains a device position for a caller through one asynchronous flow, reporting the outcome only
 * through the AppLocationCallback given to checkAndRequestLocation. The flow first reuses
 * App.currentLocation if it holds coordinates and is not marked for refresh. Otherwise it checks
 * coarse-location permission, then the system location settings, and then asks the fused provider
 * for its last known fix. If there is no last fix, it falls back to a one-update request bounded
 * by a 30-second timeout. Each fresh fix is written back to App.currentLocation, while the pending
 * request and its timeout are shared state that stopLocationUpdates clears.
 */
package app.obtenia.android.view.fragment.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlLocation

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

class AppLocationManager(private val context: Context) {

    /**
     * Receiver of every outcome, replaced on each checkAndRequestLocation call, so only the most
     * recent caller is notified.
     */
    private var appLocationCallback: AppLocationCallback? = null
    /**
     * Assigned only in checkAndRequestLocation, which must therefore run before any other path
     * that touches the provider.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Non-null only while a single-update request is registered; stopLocationUpdates and the
     * failure paths reset it so the request is not removed twice.
     */
    private var locationCallbackInternal: LocationCallback? = null
    /**
     * Delivered with the permission prompt, so the grant or denial reaches the activity's
     * permission-result handling rather than this class.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 1001
    /**
     * Delivered with the system settings resolution, so the user's choice reaches the activity's
     * result handling.
     */
    private val REQUEST_CHECK_SETTINGS = 1002

    /**
     * City, state and country are non-empty only when they come from a stored location; fresh
     * fixes report empty strings.
     */
    interface AppLocationCallback {
        fun onLocationResult(latitude: Double, longitude: Double, city: String, state: String, country: String)
        fun onLocationPermissionDenied()
        fun onLocationSettingsDenied()
        fun onLocationError(error: String)
        fun onTimeout()
    }

    /**
     * Entry point: it stores the callback and builds the provider client before any check runs,
     * since later steps depend on both.
     */
    fun checkAndRequestLocation(activity: Activity, callback: AppLocationCallback) {
        Log.d("LocationFlow", "checkAndRequestLocation started")
        this.appLocationCallback = callback
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        checkStoredLocation(activity)
    }

    private fun checkStoredLocation(activity: Activity) {
        // A stored location is reused only when both coordinates are non-empty and needRefresh is
        // exactly false; a null needRefresh also forces a fresh lookup.
        if (App.currentLocation != null && 
            !App.currentLocation!!.latitude.isNullOrEmpty() && 
            !App.currentLocation!!.longitude.isNullOrEmpty() &&
            App.currentLocation!!.needRefresh == false) {
            Log.d("LocationFlow", "Using stored location")
            // Coordinates that do not parse become 0.0, so a stored latitude of "abc" is reported
            // as 0.0 instead of throwing.
            App.currentLocation?.let { location ->
                appLocationCallback?.onLocationResult(
                    location.latitude?.toDoubleOrNull() ?: 0.0,
                    location.longitude?.toDoubleOrNull() ?: 0.0,
                    location.city ?: "",
                    location.state ?: "",
                    location.country ?: ""
                )
            }
            // Returning here skips the permission and settings checks entirely for a reusable
            // stored location.
            return
        }

        // Permission is checked before settings, because the settings check is pointless if the
        // app cannot read location.
        if (hasLocationPermission()) {
            checkLocationSettings(activity)
        } else {
            showLocationPermissionDialog(activity)
        }
    }

    private fun showLocationPermissionDialog(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location_permission)
        // A fully transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // The dialog is sized to 90% of the screen width, for example 972 px on a 1080 px wide
        // display, with the height set by its content.
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val btnAllow = dialog.findViewById<TextView>(R.id.btn_allow)
        val btnDeny = dialog.findViewById<TextView>(R.id.btn_deny)

        btnAllow.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before the system prompt opens, so the two never stack.
            requestLocationPermission(activity)
        }

        btnDeny.setOnClickListener {
            dialog.dismiss()
            // Declining here ends the flow without asking the system, so no permission result
            // follows.
            appLocationCallback?.onLocationPermissionDenied()
        }

        dialog.show()
    }

    /**
     * Shown only after a settings check fails with a resolvable error, which gives the user a
     * chance to decline before the system dialog appears.
     */
    private fun showLocationSettingsDialog(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_active_location)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val btnActive = dialog.findViewById<TextView>(R.id.btn_active)
        val btnLater = dialog.findViewById<TextView>(R.id.btn_later)

        btnActive.setOnClickListener {
            dialog.dismiss()
            openLocationSettings(activity)
        }

        btnLater.setOnClickListener {
            dialog.dismiss()
            // Choosing later ends the flow with onLocationSettingsDenied and never reaches the
            // provider.
            appLocationCallback?.onLocationSettingsDenied()
        }

        dialog.show()
    }

    /**
     * Repeats the settings check, this time so the failure can be resolved by the system dialog
     * instead of only being detected.
     */
    private fun openLocationSettings(activity: Activity) {
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // Intervals are in milliseconds: 10 seconds preferred and 5 seconds fastest, used here
            // only to describe the kind of request the settings must support.
            interval = 10000
            fastestInterval = 5000
        }

        // setAlwaysShow(true) asks Play services to offer its enable-location dialog.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        // Settings may already have been enabled since the earlier check, in which case this goes
        // straight to reading the location.
        task.addOnSuccessListener {
            getCurrentLocation(activity)
        }

        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // The user's answer comes back to the activity under REQUEST_CHECK_SETTINGS,
                    // not to a listener registered here.
                    exception.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                } catch (e: IntentSender.SendIntentException) {
                    appLocationCallback?.onLocationError("Could not show location settings dialog")
                }
            } else {
                appLocationCallback?.onLocationError("Location settings check failed: ${exception.message}")
            }
        }
    }

    private fun requestLocationPermission(activity: Activity) {
        // Only coarse location is requested, which matches every permission check in this class.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Detects unusable settings only; a resolvable failure leads to the custom dialog, and any
     * other failure is reported with the exception message.
     */
    private fun checkLocationSettings(activity: Activity) {
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            getCurrentLocation(activity)
        }

        task.addOnFailureListener { exception ->
            when (exception) {
                is ResolvableApiException -> showLocationSettingsDialog(activity)
                else -> appLocationCallback?.onLocationError("Location settings check failed: ${exception.message}")
            }
        }
    }

    /**
     * Uses the constructor context rather than an activity, so it can be called from any step of
     * the flow.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun getCurrentLocation(activity: Activity) {
        Log.d("LocationFlow", "getCurrentLocation started (Skipping Geocoding)")
        // Permission is checked again because it can be revoked between the settings check and
        // this call.
        if (!hasLocationPermission()) {
            Log.e("LocationFlow", "Location permission not granted in getCurrentLocation")
            appLocationCallback?.onLocationPermissionDenied()
            return
        }

        try {
             if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                 // The last known fix is cached by the provider and can be null, for example right
                 // after location was switched on, which is why a fresh request follows.
                 fusedLocationClient.lastLocation
                     .addOnSuccessListener { location: Location? ->
                         if (location != null) {
                             Log.d("LocationFlow", "Got last location: ${location.latitude}, ${location.longitude}")
                             // Storing with needRefresh true means checkStoredLocation will not
                             // reuse this fix on its next call, so each later request asks the
                             // provider again.
                             updateStoredLocation(location.latitude, location.longitude, "", "", "", true) 
                             appLocationCallback?.onLocationResult(location.latitude, location.longitude, "", "", "")
                         } else {
                              Log.d("LocationFlow", "Last location is null, requesting current location.")
                              // Both the null result and the failure listener fall through to the
                              // same one-update request.
                              requestCurrentLocation() // Fallback
                         }
                     }
                     .addOnFailureListener { e ->
                          Log.e("LocationFlow", "Error getting last location: ${e.message}")
                          requestCurrentLocation() // Fallback
                     }
             } else {
                  Log.w("LocationFlow", "Permission denied unexpectedly in getCurrentLocation")
                  appLocationCallback?.onLocationPermissionDenied() 
             }
        } catch (se: SecurityException) {
             Log.e("LocationFlow", "Security Exception in getCurrentLocation", se)
             appLocationCallback?.onLocationPermissionDenied()
        } catch (e: Exception) {
             Log.e("LocationFlow", "Unexpected error in getCurrentLocation", e)
             appLocationCallback?.onLocationError("Error getting location: ${e.message}")
        }
    }

    /**
     * Requests a single fix on the main looper and reports exactly the first of result,
     * unavailability or the 30-second timeout, since each of these cancels the others.
     */
    private fun requestCurrentLocation() {
        Log.d("LocationFlow", "Requesting current location (Skipping Geocoding)")
        try {
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                // numUpdates = 1 makes the provider deliver at most one result, and the explicit
                // stop in the callback also unregisters it.
                numUpdates = 1
                interval = 10000 // 10 seconds
                fastestInterval = 5000 // 5 seconds
            }

            // Drop any earlier single-update request that is still waiting, with its timeout.
            locationCallbackInternal?.let { fusedLocationClient.removeLocationUpdates(it) }
            // The handler only ever holds the timeout runnable, so clearing all its messages
            // cancels a previous timeout without affecting anything else.
            timeoutHandler.removeCallbacksAndMessages(null)
            locationCallbackInternal = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    Log.d("LocationFlow", "Location result received")
                    // Removal completes asynchronously, so locationCallbackInternal stays set
                    // until the removal task finishes.
                    stopLocationUpdates() // Stop after getting one result
                    timeoutHandler.removeCallbacksAndMessages(null) // Remove timeout callback

                    // lastLocation is the newest fix in the batch, which with a single update is
                    // the only one.
                    val location = locationResult.lastLocation
                    if (location != null) {
                        Log.d("LocationFlow", "New location: ${location.latitude}, ${location.longitude}")
                        updateStoredLocation(location.latitude, location.longitude, "", "", "", true)
                        appLocationCallback?.onLocationResult(
                            location.latitude, location.longitude, "", "", "" // Pass empty strings
                        )
                    } else {
                        Log.e("LocationFlow", "Location is null in onLocationResult")
                        appLocationCallback?.onLocationError("Could not get location after request.")
                    }
                }

                 override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                     Log.d("LocationFlow", "Location availability: ${locationAvailability.isLocationAvailable}")
                     // Only a loss of availability ends the request early; an available report is
                     // logged and the wait continues.
                     if (!locationAvailability.isLocationAvailable) {
                         Log.w("LocationFlow", "Location became unavailable during request.")
                         stopLocationUpdates()
                         timeoutHandler.removeCallbacksAndMessages(null) // Remove timeout callback
                         appLocationCallback?.onLocationError("Location became unavailable.")
                     }
                 }
            }

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                 Log.d("LocationFlow", "Requesting location updates")
                 // The callback runs on the main thread, so it can touch App.currentLocation and
                 // the caller's UI directly.
                 fusedLocationClient.requestLocationUpdates(locationRequest, locationCallbackInternal!!, Looper.getMainLooper())
                    .addOnSuccessListener {
                         Log.d("LocationFlow", "Location request submitted successfully")
                         // Add a timeout to stop the request if it takes too long
                         timeoutHandler.postDelayed({
                             Log.w("LocationFlow", "Location request timed out")
                             stopLocationUpdates()
                             appLocationCallback?.onTimeout()
                         }, 30000) // 30 seconds timeout
                     }
                    .addOnFailureListener { e -> 
                         Log.e("LocationFlow", "Location request failed to submit", e)
                         // Clearing the reference keeps a later stopLocationUpdates from trying to
                         // remove a request that was never registered.
                         locationCallbackInternal = null // Stop if submission failed
                         appLocationCallback?.onLocationError("Failed to request location: ${e.message}")
                     } 
            } else {
                 Log.e("LocationFlow", "No permission for location updates in requestCurrentLocation")
                 // The callback was built but never registered, so it is simply discarded.
                 locationCallbackInternal = null
                 appLocationCallback?.onLocationPermissionDenied()
            }
        } catch (se: SecurityException) {
            Log.e("LocationFlow", "Security exception requesting location", se)
             locationCallbackInternal = null
             appLocationCallback?.onLocationPermissionDenied()
        } catch (e: Exception) {
            Log.e("LocationFlow", "Error requesting location", e)
             locationCallbackInternal = null
             appLocationCallback?.onLocationError("Error requesting location: ${e.message}")
        }
    }

    /**
     * Keeps the previous record's id, userId and createdAt, so the stored identity survives a new
     * fix; id becomes 0 when nothing was stored before.
     */
    private fun updateStoredLocation(latitude: Double, longitude: Double, city: String, state: String, country: String, needsRefresh: Boolean) {
        val mdlLocation = MdlLocation(
            id = App.currentLocation?.id ?: 0,
            userId = App.currentLocation?.userId,
            latitude = latitude.toString(),
            longitude = longitude.toString(),
            city = city,
            state = state,
            country = country,
            createdAt = App.currentLocation?.createdAt,
            updatedAt = System.currentTimeMillis().toString(),
            needRefresh = needsRefresh
        )
        // Overwrites the shared App.currentLocation, so every reader of it sees the new
        // coordinates at once.
        App.currentLocation = mdlLocation
        Log.d("LocationFlow", "Updated stored location: lat=$latitude, lon=$longitude, needRefresh=$needsRefresh")
    }

    /**
     * Public so a caller can cancel a pending request, for example when its screen goes away;
     * calling it with nothing pending only clears the timeout.
     */
    fun stopLocationUpdates() {
        // The isInitialized guard allows this to be called before checkAndRequestLocation without
        // an uninitialized-property exception.
        if (::fusedLocationClient.isInitialized && locationCallbackInternal != null) {
            fusedLocationClient.removeLocationUpdates(locationCallbackInternal!!)
                .addOnCompleteListener {
                    locationCallbackInternal = null
                    Log.d("LocationFlow", "Location updates stopped")
                }
        }
        // Also remove any pending timeout callbacks
        timeoutHandler.removeCallbacksAndMessages(null)
    }

     /**
      * Declared last, but property initializers run during construction, so it exists before any
      * method can use it.
      */
     private val timeoutHandler = Handler(Looper.getMainLooper())
}
