/*
 * Shows a dialog where the current user looks up another user by ID and sends them a partner
 * request, shares an invite text or, through the search card, reports the device location and then
 * opens a search web page. Typing three or more characters runs searchUser, whose result sets the
 * tick, the avatar and whether the send button is enabled. The send button posts the field's text
 * and, on success, dismisses the dialog and calls the Interaction delegate. The search card path
 * runs handleSearchSinglesClick, then AppLocationManager, then updateUserLocation, then
 * proceedToWebView, and the location failure callbacks and the update's failure paths also end in
 * proceedToWebView. Late callbacks reach the UI through safelyRun, and two coach marks chain on
 * first open, each recorded as seen by a SharedPreferences flag.
 */
package app.obtenia.android.view.fragment.relation_profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.obtenia.android.R
import app.obtenia.android.App
import app.obtenia.android.App.Companion.AppType
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.DialogInvitePartnerBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.AppLocationManager
import app.obtenia.android.view.fragment.base.DialogFragmentBase

import coil.load

import com.bumptech.glide.Glide
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson

import retrofit2.Call

import java.util.Locale

class DialogInvitePartner : DialogFragmentBase() {

    /**
     * Assigned in onCreateView; click handlers and search callbacks read it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: DialogInvitePartnerBinding
    /**
     * Assigned again on each getCurrentLocation call, and the callbacks there remove updates
     * through it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationPermissionDialog: Dialog
    /**
     * Created in onCreate and reused by handleSearchSinglesClick; onDestroy stops its updates.
     */
    private lateinit var locationManager: AppLocationManager


    companion object {

        /**
         * Builds the dialog with an empty argument Bundle and keeps the delegate only in the
         * field, so an instance the system recreates through the no-argument constructor has no
         * delegate. That is why the send handler checks isInitialized before calling it.
         */
        fun newInstance(
            delegate: Interaction
        ): DialogInvitePartner {
            val args = Bundle()
            val fragment = DialogInvitePartner()
            fragment.delegate = delegate
            fragment.arguments = args
            return fragment
        }

        /**
         * Gson fills this from the search response; searchUser decides hit or miss only by whether
         * data is null and ignores status and message.
         */
        data class ResponseSearchUser(
            var status: Boolean = false, val message: String, val data: ResponseSearchUserData?
        )

        /**
         * Wraps the matched user; searchUser reads only its profile_image.
         */
        data class ResponseSearchUserData(
            var user: MdlUserData
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflated unattached (false) because the dialog, not the container, hosts the root view
        // returned at the end of this method.
        binding = DialogInvitePartnerBinding.bind(
            inflater.inflate(R.layout.dialog_invite_partner, container, false)
        )

        binding.dlgClose.setOnClickListener {
            dismiss()
        }

        // A null user or a null flag counts as disabled, and the search card then keeps whatever
        // visibility the layout gives it.
        val isSearchEnable = App.currentUserData?.singles_discover ?: false
        if (isSearchEnable) {
            binding.cardSearchContainer.visibility = View.VISIBLE
        }

        // Runs a search on every edit once the text has three or more characters, so typing abcd
        // fires two requests, for abc and then abcd, and each response rewrites the tick and the
        // avatar.
        binding.edtUserId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length >= 3) {
                    searchUser(s.toString())
                }
            }
        })


        // Sends the field's current text at click time, not a stored match; searchUser enables the
        // button only when the response it last handled found a user.
        binding.btnSendRequest.setOnClickListener {
            showLoading()
            val call = retrofitService.sendRequest(
                binding.edtUserId.text.toString()
            )
            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(json: Any) {
                    // The body arrives as a loosely typed object, so it is turned into a Gson tree
                    // and a string before being parsed as ResponsePublic; asJsonObject throws if
                    // the body is not a JSON object.
                    val stringRes = Gson().toJsonTree(json).asJsonObject.toString()
                    val res = Gson().fromJson(stringRes, ResponsePublic::class.java)
                    if (res.status) {
                        dismiss() // close the dialog
                        // The dialog is dismissed before the host is told, and the host is told
                        // only if a delegate was set.
                        if (::delegate.isInitialized) delegate.onAccept()
                        Constant.needToRefreshProfile = false
                    } else {
                        // A false status shows the server's message and keeps the dialog open so
                        // the ID can be changed.
                        showToast(res.message)
                    }
                }

                override fun onFailed(message: String) {
                    showToast(message)
                }

                override fun onLogOut() {
                    logOut()
                }

                // The spinner shown at the click is hidden only here, not in onSuccess or
                // onFailed.
                override fun onResult(code: Int) {
                    hideLoading()
                }
            })
        }

        binding.tvShareRelationText.setOnClickListener {
            shareRelationText()
        }

        // Starts the location-then-web-page flow handled by AppLocationManager.
        binding.cardSearchContainer.setOnClickListener {
            handleSearchSinglesClick()
        }

        // Queues the first coach mark; because showHelpInvite posts with a 500 ms delay, it runs
        // after this view has been returned.
        showHelpInvite()
        return binding.root
    }

    /**
     * The two codes differ so onRequestPermissionsResult and onActivityResult can recognise their
     * own requests and pass any other code to super.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 1001 // Request code for location permission
    private val REQUEST_CHECK_SETTINGS = 1002 // Request code for checking location settings

    // Function to check location settings
    private fun checkLocationSettings() {
        // Asks the settings client whether the device can serve a high-accuracy request. Success
        // goes straight to getCurrentLocation, a resolvable failure opens the system prompt under
        // REQUEST_CHECK_SETTINGS, and any other failure opens the web page without a location.
        val locationRequest: LocationRequest =
            LocationRequest.create().apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY }
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(requireActivity())
        val task: com.google.android.gms.tasks.Task<LocationSettingsResponse> =
            client.checkLocationSettings(builder.build())

        // Callback listener for when the task completes successfully
        task.addOnSuccessListener {
            // Location settings are enabled; proceed with retrieving the location
            getCurrentLocation()
        }

        // Callback listener for when the task fails
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                try {
                    // Show the dialog to ask the user to enable location settings
                    exception.startResolutionForResult(
                        requireActivity(),
                        REQUEST_CHECK_SETTINGS
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // If the prompt cannot be launched, the flow still goes on to the web page
                    // instead of stopping.
                    Log.e("Location", "Error showing location settings dialog", sendEx)
                    showToast("Unable to access location settings")
                    proceedToWebView()
                }
            } else {
                // Location settings are not satisfied, and there's no Ability to fix the problem
                showToast("Location settings are not available")
                proceedToWebView()
            }
        }
    }

    // Function to show location permission dialog
    private fun showLocationPermissionDialog() {
        locationPermissionDialog = Dialog(requireContext())
        locationPermissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationPermissionDialog.setContentView(R.layout.dialog_location_permission)
        locationPermissionDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationPermissionDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val btnAllow = locationPermissionDialog.findViewById<TextView>(R.id.btn_allow)
        val btnDeny = locationPermissionDialog.findViewById<TextView>(R.id.btn_deny)

        btnAllow.setOnClickListener {
            locationPermissionDialog.dismiss()
            checkAndRequestLocationPermission()
        }

        btnDeny.setOnClickListener {
            locationPermissionDialog.dismiss()
            proceedToWebView()
        }

        locationPermissionDialog.show()

    }

    /**
     * With the permission already granted it moves on to the settings check; otherwise it asks the
     * system, and the answer is matched in onRequestPermissionsResult by
     * LOCATION_PERMISSION_REQUEST_CODE.
     */
    private fun checkAndRequestLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationSettings()
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    // Override onRequestPermissionsResult to handle permission result
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, counts as a denial and goes to the web page.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings()
            } else {
                proceedToWebView()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {  // Override onActivityResult to handle results from the settings dialog
        // RESULT_OK means the user turned location on, so a fix is fetched; any result code other
        // than OK or CANCELED matches no branch of the when and does nothing.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                Activity.RESULT_OK -> getCurrentLocation()

                Activity.RESULT_CANCELED -> {
                    // User refused to enable location settings; proceed to WebView
                    proceedToWebView()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Override onDestroy to stop location updates
    override fun onDestroy() {
        super.onDestroy()
        // locationManager is assigned in onCreate, so it is set whenever onDestroy follows a
        // completed onCreate.
        locationManager.stopLocationUpdates()
    }

    // Function to get the current location
    private fun getCurrentLocation() {
        // A fresh client is fetched on every call. The permission is checked again because
        // requestLocationUpdates needs it at call time, and without it the method returns with no
        // spinner, no request and no navigation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Show loading indicator
            showLoading()

            // Request location updates
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 10000 // 10 seconds
                fastestInterval = 5000 // 5 seconds
            }

            // Set up location callback
            val locationCallback = object : LocationCallback() {
                // The callback removes itself on the first batch it receives, so only one fix is
                // used even though the request repeats every 10 s. A non-null lastLocation is
                // geocoded; a null one takes the delayed branch.
                override fun onLocationResult(locationResult: LocationResult) {
                    // Stop receiving location updates once we have a location
                    fusedLocationClient.removeLocationUpdates(this)

                    val location = locationResult.lastLocation
                    if (location != null) {
                        getAddressFromLocation(location.latitude, location.longitude)
                    } else {
                        // Handle location retrieval failure after timeout
                        locationTimeoutHandler?.postDelayed({
                            try {
                                if (::fusedLocationClient.isInitialized) {
                                    fusedLocationClient.removeLocationUpdates(object : LocationCallback() {})
                                }
                                hideLoading()
                                safelyRun {
                                    showToast("Location request timed out. Please try again.")
                                    proceedToWebView()
                                }
                            } catch (e: Exception) {
                            }
                        }, 30000) // 30 seconds
                    }
                }
            }

            // Start location updates
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )

            // Set a timeout to handle cases where callback is never triggered
            Handler(Looper.getMainLooper()).postDelayed({
                // Report the timeout only while still attached
                fusedLocationClient.removeLocationUpdates(object : LocationCallback() {})
                // hideLoading is called outside safelyRun; only the toast and the navigation
                // depend on the fragment still being attached.
                hideLoading()
                safelyRun {
                    showToast("Location request timed out. Please try again.")
                    proceedToWebView()
                }
            }, 30000) // 30 seconds timeout
        }
    }

    /**
     * Runs the action only while the fragment is attached. Callers rely on this because
     * requireContext and getString throw IllegalStateException after detach, and late network,
     * location and timer callbacks can arrive then.
     */
    private fun safelyRun(action: () -> Unit) {
        if (isAdded && context != null) {
            action()
        }
    }


    /**
     * Reverse-geocodes to at most one address. An empty list or any exception skips the update and
     * opens the web page; a null list leads to no further call from here.
     */
    private fun getAddressFromLocation(latitude: Double, longitude: Double) {
        try {
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)

            if (addresses != null) {
                if (addresses.isNotEmpty()) {
                    val address = addresses[0]
                    // Missing parts become empty strings, and updateUserLocation later sends them
                    // as null: adminArea null gives state "" and reaches the server as null.
                    val state = address.adminArea ?: ""
                    val city = address.locality ?: ""
                    val country = address.countryName ?: ""
                    // The coordinates travel as strings and are parsed back in updateUserLocation;
                    // Double.toString output such as 35.6892 parses back to the same double.
                    val lat = latitude.toString()
                    val long = longitude.toString()
                    updateUserLocation(
                        latitude = lat,
                        longitude = long,
                        city = city,
                        state = state,
                        country = country
                    )
                } else {
                    proceedToWebView()
                }
            }
        } catch (e: Exception) {
            proceedToWebView()
        }
    }

    private var locationTimeoutHandler: android.os.Handler? = null


    /**
     * Entry point of the search card. AppLocationManager handles permission, settings and the fix,
     * and each of its outcomes ends either in updateUserLocation or directly in proceedToWebView.
     */
    private fun handleSearchSinglesClick() {
        Log.d("LocationFlow", "handleSearchSinglesClick started")

        // Initialize location manager if not already initialized
        if (!::locationManager.isInitialized) {
            locationManager = AppLocationManager(requireContext())
        }

        // Use the location manager to check and request location
        locationManager.checkAndRequestLocation(requireActivity(),
            object : AppLocationManager.AppLocationCallback {
                override fun onLocationResult(
                    latitude: Double,
                    longitude: Double,
                    city: String,
                    state: String,
                    country: String
                ) {
                    Log.d(
                        "LocationFlow",
                        "Got location callback (geocoding skipped): lat=$latitude, lon=$longitude"
                    )
                    // City, state and country from the manager are dropped and empty strings sent
                    // instead, which updateUserLocation turns into nulls, so only the coordinates
                    // reach the server on this path.
                    updateUserLocation(
                        latitude.toString(),
                        longitude.toString(),
                        "",
                        "",
                        ""
                    ) // Pass empty strings instead of 'city'
                }

                // All four failure callbacks hide the spinner and still open the web page; only
                // the error and timeout callbacks show a toast first.
                override fun onLocationPermissionDenied() {
                    Log.d("LocationFlow", "Location permission denied callback received.")
                    hideLoading()
                    proceedToWebView()
                }

                override fun onLocationSettingsDenied() {
                    // Handle when user denies location settings
                    Log.d("LocationFlow", "Location settings denied callback received.")
                    hideLoading()
                    proceedToWebView()
                }

                override fun onLocationError(error: String) {
                    // Handle location error
                    Log.e("LocationFlow", "Location error callback received: $error")
                    hideLoading()
                    showToast("Location Error: $error")
                    proceedToWebView()
                }

                override fun onTimeout() {
                    Log.d("LocationFlow", "Location request timed out callback received.")
                    hideLoading()
                    showToast("Location request timed out")
                    proceedToWebView()
                }
            })
    }

    /**
     * Checks the coordinate strings, posts them with the optional place names and then opens the
     * web page on both success and failure; of the response callbacks, only onLogOut does not call
     * proceedToWebView.
     */
    private fun updateUserLocation(
        latitude: String,
        longitude: String,
        city: String,
        state: String,
        country: String
    ) {
        Log.d(
            "LocationFlow", "updateUserLocation called with lat=$latitude, lon=$longitude"
        ) // Log start
        showLoading() // Show loading indicator
        try { // Add a try-catch block around the whole process
            val latDouble = latitude.toDoubleOrNull()
            val lonDouble = longitude.toDoubleOrNull()

            if (latDouble == null || lonDouble == null) {
                Log.e("LocationFlow", "Invalid coordinates")
                hideLoading()
                showToast("Invalid location data")
                proceedToWebView()
                return
            }

            // Create the service
            val webService = WebServiceFactory.create(requireContext(), true)
            Log.d("LocationFlow", "WebService created") // Log after service creation

            // takeIf turns blank names into null, so "" or "  " is sent as null while any nonblank
            // name passes through unchanged.
            val call = webService.updateLocation(
                latitude = latDouble,
                longitude = lonDouble,
                city = city.takeIf { it.isNotBlank() },
                state = state.takeIf { it.isNotBlank() },
                country = country.takeIf { it.isNotBlank() })
            Log.d("LocationFlow", "Update location call created") // Log after call creation

            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(json: Any) {
                    Log.d("LocationFlow", "API call succeeded: $json") // Log on success
                    proceedToWebView()
                }

                override fun onFailed(message: String) {
                    Log.e("LocationFlow", "API call failed: $message") // Log on failure
                    showToast("Request failed: $message")
                    proceedToWebView()
                }

                override fun onLogOut() {
                    Log.w("LocationFlow", "User logged out") // Log logout
                    logOut()
                }

                // The spinner is hidden here for every response code, apart from the success and
                // failure branches that choose navigation.
                override fun onResult(code: Int) {
                    Log.d(
                        "LocationFlow", "API response code: $code"
                    ) // Log response code
                    hideLoading()
                }
            }, true)

        } catch (e: Exception) {
            // Reached when building the service or the call throws, for example from
            // requireContext after detach; the flow still goes on to the web page, which safelyRun
            // skips if the fragment is gone.
            Log.e("LocationFlow", "Error in updateUserLocation", e) // Log any caught exception
            hideLoading()
            showToast("Error: ${e.message}")
            proceedToWebView() // Proceed even if an exception occurs
        }
    }

    // Opens the search web view with the auth token appended
    fun proceedToWebView() {
        // Check if fragment is still attached before proceeding
        safelyRun {
            // Reads the stored user and token again on each call. A missing web_view URL or an
            // empty token shows a toast, hides the spinner and stays on the dialog; otherwise
            // WebViewSearchCouple opens.
            val sharedPreferencesHelper = SharedPreferencesHelper(requireContext())
            val userData = sharedPreferencesHelper.currentUserData
            // Retrieve auth token
            val authToken = sharedPreferencesHelper.sharedPreferencesLoad(
                "token",
                ""
            ) ?: ""
            val webView = userData?.web_view
            if (!webView.isNullOrEmpty()) {
                if (authToken.isEmpty()) {
                    Log.e(
                        "FrgHome",
                        "Cannot proceed to WebView: Auth token is missing."
                    )
                    showToast(getString(R.string.error_auth_token_missing))
                    hideLoading()
                    return@safelyRun
                }

                // Append auth token to the web_view URL
                val urlWithToken = if (webView.contains("?")) {
                    "$webView&token=$authToken"
                } else {
                    "$webView?token=$authToken"
                }

                // The token is joined with & when the URL already has a query and with ?
                // otherwise, so /search becomes /search?token=T and /search?a=1 becomes
                // /search?a=1&token=T; this log prints the URL without the token.
                Log.d("FrgHome", "Proceeding to WebView with URL: $webView")
                // The full URL, token included, is passed in the web_view_url extra.
                val intent = Intent(requireContext(), WebViewSearchCouple::class.java).apply {
                    putExtra("web_view_url", urlWithToken)
                }
                startActivity(intent)
            } else {
                Log.e(
                    "FrgHome",
                    "Cannot proceed to WebView: web_view URL is missing in user data."
                )
                showToast(getString(R.string.error_webview_url_missing))
                hideLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showHelpInvite() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 500 ms later on the main thread; the isAdded check drops it if the dialog
            // closed in the meantime.
            if (!isAdded) return@postDelayed
            // The hint shows until its flag is saved, and the flag is saved only when the target
            // itself is tapped; cancelable(false) stops taps outside the circle from dismissing
            // it.
            if (!SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
                    "help_invite_partner_title", false
                )
            ) {

                // Only the region value fa selects the Fa string; every other value gets the En
                // string.
                val message: String = if (Constant.currentAppLangRegion == "fa") {
                    getString(R.string.helpInvitePartnerTitleFa)
                } else {
                    getString(R.string.helpInvitePartnerTitleEn)
                }
                TapTargetView.showFor(dialog,
                    TapTarget.forView(binding.relPartnerId, message)
                        // All options below are optional
                        .outerCircleColor(R.color.colorPrimaryDark) // Specify a color for the outer circle
                        .outerCircleAlpha(0.8f) // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.white) // Specify a color for the target circle
                        .titleTextSize(21) // Specify the size (in sp) of the title text
                        .titleTextColor(R.color.white) // Specify the color of the title text
                        .drawShadow(true) // Whether to draw a drop shadow or not
                        .cancelable(false) // Whether tapping outside the outer circle dismisses the view
                        .tintTarget(true) // Whether to tint the target view's color
                        .transparentTarget(true) // Specify whether the target is transparent (displays the content underneath)
                        .targetRadius(60), // Specify the target radius (in dp)
                    object : TapTargetView.Listener() {
                        override fun onTargetClick(
                            view: TapTargetView
                        ) {
                            super.onTargetClick(view)
                            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave(
                                "help_invite_partner_title", true
                            )
                            // Tapping the first target leads straight into the second hint, so on
                            // first open the partner ID hint is followed by the share link hint.
                            showHelpInviteLink()
                        }
                    })
            }
        }, 500)
    }

    /**
     * Follows the same pattern as showHelpInvite but is keyed on help_invite_partner_link and
     * points at the share text; once its flag is saved, later calls skip it.
     */
    fun showHelpInviteLink() {
        if (!SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
                "help_invite_partner_link", false
            )
        ) {

            val message: String
            if (Constant.currentAppLangRegion == "fa") {
                message = getString(R.string.helpInvitePartnerLinkFa)
            } else {
                message = getString(R.string.helpInvitePartnerLinkEn)
            }
            TapTargetView.showFor(dialog,
                TapTarget.forView(binding.tvShareRelationText, message)
                    // All options below are optional
                    .outerCircleColor(R.color.colorPrimaryDark) // Specify a color for the outer circle
                    .outerCircleAlpha(0.8f) // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white) // Specify a color for the target circle
                    .titleTextSize(21) // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white) // Specify the color of the title text
                    .drawShadow(true) // Whether to draw a drop shadow or not
                    .cancelable(false) // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true) // Whether to tint the target view's color
                    .transparentTarget(true) // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60), // Specify the target radius (in dp)
                object : TapTargetView.Listener() {
                    override fun onTargetClick(
                        view: TapTargetView
                    ) {
                        super.onTargetClick(view)
                        // Saving the flag on tap means later calls skip this hint.
                        SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave(
                            "help_invite_partner_link", true
                        )
                    }
                })
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with the app name as subject and offers it through a
     * chooser; with no stored user data nothing is shared and no message is shown.
     */
    private fun shareRelationText() {
        // Create the text message with a string.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_org))

        val sharedPreferencesHelper = SharedPreferencesHelper(requireContext())

        val userData = sharedPreferencesHelper.currentUserData

        if (userData != null) {
            // The link depends on App.currentAppVersion: BAZZAR uses App.bazzarLink, GOOGLE_PLAY
            // uses App.googleLink, and any other type falls back to the user's android_url.
            val link: String = when {
                App.currentAppVersion == AppType.BAZZAR -> App.bazzarLink
                App.currentAppVersion == AppType.GOOGLE_PLAY -> App.googleLink
                else -> userData.android_url
            }

            val text: String
            // GOOGLE_PLAY builds use the relationShareTextEn template and all others use
            // relationShareText; both are formatted with the link first and the username second.
            if (App.currentAppVersion == AppType.GOOGLE_PLAY) {
                text = getString(
                    R.string.relationShareTextEn, link, userData.username
                )
            } else {
                text = getString(
                    R.string.relationShareText, link, userData.username
                )
            }

            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            startActivity(
                Intent.createChooser(sendIntent, getString(R.string.share_using))
            )
        }
    }

    /**
     * Shows the small progress bar and queries the server with the typed text. No data resets the
     * tick, disables sending and restores the placeholder avatar; a match shows the tick, enables
     * sending and loads the user's profile image.
     */
    private fun searchUser(name: String) {
        binding.pgLoading.visibility = View.VISIBLE
        val call: Call<Any> = retrofitService.searchUser(name)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(json: Any) {
                val stringRes = Gson().toJsonTree(json).asJsonObject.toString()
                val res: ResponseSearchUser =
                    Gson().fromJson(stringRes, ResponseSearchUser::class.java)

                if (res.data == null) {
                    binding.imgTick.visibility = View.INVISIBLE
                    binding.btnSendRequest.isEnabled = false

                    Glide.with(App.context.get()!!).load(R.drawable.invite_partner)
                        .into(binding.userAvatar)
                } else {
                    binding.imgTick.visibility = View.VISIBLE
                    binding.btnSendRequest.isEnabled = true

                    binding.userAvatar.load(res.data.user.profile_image)
                }
            }

            override fun onFailed(message: String) {
                // A failed request resets the same views as a miss; the try catches a throw from
                // App.context.get()!! when the context is null.
                try {
                    binding.imgTick.visibility = View.INVISIBLE
                    binding.btnSendRequest.isEnabled = false

                    Glide.with(App.context.get()!!).load(R.drawable.invite_partner)
                        .into(binding.userAvatar)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                // The progress bar is hidden here whichever branch ran.
                binding.pgLoading.visibility = View.GONE
            }
        })
    }

    /**
     * Implemented by the host; onAccept is called after a send the server accepts, once the dialog
     * has been dismissed.
     */
    interface Interaction {
        fun onAccept()
    }


    lateinit var delegate: Interaction

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creating the manager here means handleSearchSinglesClick and onDestroy find it ready;
        // requireContext succeeds because onCreate runs after attach.
        super.onCreate(savedInstanceState)

        // Initialize AppLocationManager
        locationManager = AppLocationManager(requireContext())
        // fusedLocationClient will be initialized in getCurrentLocation when needed
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The !! assumes the fragment is shown as a dialog; hosted as a plain fragment, dialog
        // would be null and this throws.
        val dialog = dialog!!

        // Set window properties
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The back button may cancel the dialog, but with setCanceledOnTouchOutside(false) a tap
        // outside it does not.
        dialog.setCancelable(true)
        window.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background and WRAP_CONTENT size leave only the layout's own shape
        // visible, centered on screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog.setCanceledOnTouchOutside(false)
    }
}
