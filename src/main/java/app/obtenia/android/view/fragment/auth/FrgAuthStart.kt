/*
 * Runs the start screen of sign-in. It offers Google and phone sign-in, stores a default region
 * language on first display, and for one of its Google buttons handles the whole Google sign-in
 * and server login itself. onCreateView must build googleSignInClient through
 * configureGoogleSignIn before signInWithGoogle can sign out, launch the account picker and
 * receive the result in onActivityResult. A non-empty account id and ID token go to the login
 * endpoint through loginWithGoogle. Its callback stores the user data and access token, then
 * either asks the delegate to open profile completion or restarts the app into ActivityMain.
 */
package app.obtenia.android.view.fragment.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.WebClientIdHepler
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.FragmentAuthStartBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FrgAuthStart : FragmentBase() {
    /**
     * Callbacks supplied by the host. onLoginClick gets true for the Google option and false for
     * phone, and onNavigateToSignUpComplete is called after a Google login that the server marks
     * as a new user.
     */
    interface Interaction {
        fun onLoginClick(isGmail: Boolean)
        fun onSignUpClick()
        fun onNavigateToSignUpComplete()
    }

    /**
     * Assigned in onCreateView from the inflated layout and read only by the click listeners set
     * up there.
     */
    private lateinit var binding: FragmentAuthStartBinding
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * One log tag shared by every log line in this class, so the whole Google flow can be filtered
     * together.
     */
    private val TAG = "OBTENIA_GOOGLE_AUTH"
    /**
     * Request code used to start the Google account picker; onActivityResult matches it to find
     * that result among others.
     */
    private val RC_SIGN_IN = 9001

    /**
     * A lateinit, so any click or login result that reaches it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction

    companion object {
        /**
         * Assigns the delegate right after construction so the button listeners and the login
         * callback can reach the host.
         */
        fun newInstance(interaction: Interaction): FrgAuthStart {
            val fragment = FrgAuthStart()
            fragment.delegate = interaction
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView: Starting to create view")
        val view = inflater.inflate(R.layout.fragment_auth_start, container, false)
        binding = FragmentAuthStartBinding.bind(view)
        
        // Must come before the listener below can fire, because signInWithGoogle reads
        // googleSignInClient, a lateinit that stays unset if configuration throws.
        configureGoogleSignIn()
        
        // This button runs the Google flow inside this fragment, while btnGoogleSignIn below only
        // hands the choice to the delegate.
        binding.btnGoogleSign.setOnClickListener{
            Log.d(TAG, "Google Sign button clicked")
            signInWithGoogle()
        }
        
        binding.btnGoogleSignIn.setOnClickListener {
            Log.d(TAG, "Google Sign In button clicked (delegate)")
            delegate.onLoginClick(true)
        }
        
        binding.btnPhoneSignIn.setOnClickListener {
            Log.d(TAG, "Phone Sign In button clicked")
            delegate.onLoginClick(false)
        }

        // networkCountryIso is the ISO country code of the current mobile network; here it is only
        // logged, and the language step below does not read it.
        val telephonyManager =
            requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val region = telephonyManager.networkCountryIso
        Constant.log("region:$region")
        Log.d(TAG, "Region detected: $region")
        
        
            // Default to Persian if no stored value
            val lang = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("region_lang", "")
            // The empty string is the default passed to the load, so it marks a first run; once
            // "fa" is stored, later views take the else branch and skip the write.
            if (lang == "") {
                Log.d(TAG, "No language saved, setting default to 'fa'")
                Constant.log("langSaved:$lang now show dialog")
                    SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave(
                        "region_lang", "fa"
                    )
                //todo show select language 
            } else {
                Log.d(TAG, "Language already saved: $lang")
                Constant.log("langSaved:$lang no show dialog")
            }


      
        
        Log.d(TAG, "onCreateView: View creation complete")
        return view
    }

    private fun configureGoogleSignIn() {
        Log.e(TAG, "configureGoogleSignIn: Starting configuration")
        // A failure anywhere in this block is only logged, which leaves googleSignInClient
        // uninitialised for the rest of the fragment's life.
        try {
            // دریافت client ID
            val webClientId = WebClientIdHepler.getWebClientId(requireContext())
            // Only the first 15 characters of the client ID are logged.
            Log.e(TAG, "configureGoogleSignIn: Using client ID: ${webClientId.take(15)}...")
            
            // چاپ اطلاعات اپلیکیشن
            val packageName = requireContext().packageName
            Log.e(TAG, "configureGoogleSignIn: Package name: $packageName")
            
            // requestIdToken with the web client ID makes the returned account carry an ID token
            // for that client, which loginWithGoogle later sends to the server; requestEmail adds
            // the account email.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(webClientId)
                .build()
            googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
            Log.e(TAG, "configureGoogleSignIn: Google Sign In client configured successfully")
        } catch (e: Exception) {
            Log.e(TAG, "configureGoogleSignIn: Error configuring Google Sign In", e)
        }
    }



    private fun signInWithGoogle() {
        Log.d(TAG, "signInWithGoogle: Starting Google Sign In process")
        // Sign out first to clear any previous sign-in state
        googleSignInClient.signOut().addOnCompleteListener { task ->
            Log.d(TAG, "Previous sign-in state cleared: ${task.isSuccessful}")

            // This runs inside the completion listener, which fires whether sign-out succeeded or
            // failed, so the picker is launched either way; the failure listener only adds a log
            // entry.
            try {
              
                val signInIntent = googleSignInClient.signInIntent
                Log.d(TAG, "Launching sign-in intent")
                // The picker's result comes back through onActivityResult below, tagged with
                // RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN)
            } catch (e: Exception) {
                Log.e(TAG, "Error launching sign-in intent: ${e.message}", e)
            }
        }.addOnFailureListener { e ->
            Log.e(TAG, "Failed to sign out before sign-in: ${e.message}", e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code go only to super and are otherwise ignored here.
        if (requestCode == RC_SIGN_IN) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult with ApiException throws that exception when sign-in failed or was
                // cancelled, which sends control to the catch block with its status code.
                val account = task.getResult(ApiException::class.java)

                // دریافت اطلاعات لازم از حساب گوگل
                val googleId = account?.id ?: ""
                // A missing account, id or token becomes an empty string, so the check below
                // treats null and empty alike.
                val googleToken = account?.idToken ?: ""

                Log.d(TAG, "Google Sign-In successful")
                Log.d(TAG, "Google ID: $googleId")
                Log.d(TAG, "Google Token length: ${googleToken.length}")
                Log.d(TAG, "Google Token first 20 chars: ${googleToken.take(20)}...")

                // Both values are needed by the server call; if either is empty the user gets a
                // toast and no request is made.
                if (googleId.isNotEmpty() && googleToken.isNotEmpty()) {
                    loginWithGoogle(googleId, googleToken)
                } else {
                    Log.e(TAG, "Google ID or token is empty - ID: $googleId, Token empty: ${googleToken.isEmpty()}")
                    Toast.makeText(context, "خطا در دریافت اطلاعات گوگل", Toast.LENGTH_SHORT).show()
                }
            } catch (e: ApiException) {
                Log.e(TAG, "Google sign-in failed: ${e.statusCode}", e)
                handleGoogleSignInError(e.statusCode)
            }
        }
    }

    private fun handleGoogleSignInError(errorCode: Int) {
        // Maps the status code to the toast text; every code other than the two listed shares one
        // generic message.
        val errorMessage = when (errorCode) {
            7 -> "خطای شبکه" // NETWORK_ERROR
            12501 -> "ورود لغو شد" // SIGN_IN_CANCELLED
            else -> "خطا در ورود با گوگل"
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }

    private fun loginWithGoogle(googleId: String, googleToken: String) {
        Log.d(TAG, "Attempting to login with Google ID: $googleId")
        Log.d(TAG, "Google Token: ${googleToken.take(20)}...")
        showLoading()

        val service = WebServiceFactory.create(requireContext(), false)

        // This check repeats the one in onActivityResult, so loginWithGoogle also refuses empty
        // values if it is called from elsewhere.
        if(googleId.isEmpty() || googleToken.isEmpty()) {
            Log.e(TAG, "Google ID or token is empty")
            Toast.makeText(context, "خطا در دریافت اطلاعات گوگل", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // The values reach the server through the separate arguments of service.login below;
            // this map feeds only the log line that prints its key names.
            val parameters = hashMapOf(
                "google_id" to googleId,
                "google_token" to googleToken,
                "device_type_id" to "1"
            )

            // Only the parameter names are logged, the token stays out of the log
            Log.d(TAG, "Sending parameters: ${parameters.keys}")

            // The three leading nulls fill the first parameters of login, and the Google id, token
            // and device type "1" fill the rest; the response type is Any, so the body arrives
            // untyped.
            val call = service.login(
                null,
                null,
                null,
                googleId,
                googleToken,
                "1"
            )

            // Log the request information
            val request = call.request()
            Log.d(TAG, "Request URL: ${request.url}")
            Log.d(TAG, "Request method: ${request.method}")
            Log.d(TAG, "Request headers: ${request.headers}")

            // Log the request body if possible
            val requestBody = request.body
            if (requestBody != null) {
                Log.d(TAG, "Request has body: ${requestBody != null}")
            }

            // enqueue is asynchronous, so loginWithGoogle returns before either callback runs; UI
            // work in the callbacks goes through runOnUiThread.
            call.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    Log.d(TAG, "Response code: ${response.code()}")
                    Log.d(TAG, "Response message: ${response.message()}")

                    // Log the raw response body
                    val responseBody = response.body()
                    Log.d(TAG, "Response body present: ${responseBody != null}")

                    // Also log error body if present
                    val errorBody = response.errorBody()?.string()
                    // string() consumes the error body stream, so the text is kept in errorBody,
                    // and that copy is what handleLoginError gets for an unsuccessful response.
                    if (errorBody != null) {
                        Log.d(TAG, "Error body: $errorBody")
                    }

                    try {
                        hideLoading()

                        // isSuccessful only checks for an HTTP 2xx code; the status flag inside
                        // the JSON body is checked separately below.
                        if (response.isSuccessful) {
                            val body = response.body()
                            Log.d(TAG, "Login successful")

                            // Parse the response to check if it's a new user and extract user data and token
                            val gson = com.google.gson.Gson()
                            // The untyped body is turned back into JSON text so that org.json can
                            // read it. getBoolean("status") throws if the key is missing or not a
                            // boolean, which lands in the catch that shows the processing error.
                            val jsonString = gson.toJson(body)
                            Log.d(TAG, "Response JSON length: ${jsonString.length}")

                            val jsonObject = org.json.JSONObject(jsonString)
                            val status = jsonObject.getBoolean("status")
                            if (status) {
                                val dataObject = jsonObject.optJSONObject("data")
                                // A missing data object or flag counts as an existing user.
                                val isNewUser = dataObject?.optBoolean("is_new_user", false) ?: false
                                Log.d(TAG, "Is New User: $isNewUser")

                                // Extract and save user data from the response
                                val userObject = dataObject?.optJSONObject("user")
                                // When the user object is present it is mapped to MdlUserData and
                                // kept both in SharedPreferences and in App.currentUserData; when
                                // it is absent only an error is logged and token handling still
                                // runs.
                                if(userObject != null) {
                                    // Convert JSON object to MdlUserData object
                                    val userData = gson.fromJson(userObject.toString(), MdlUserData::class.java)

                                    // Save user data to SharedPreferences
                                    val sharedPrefHelper = SharedPreferencesHelper(requireContext())
                                    sharedPrefHelper.saveUserData(userData)

                                    // Also set the current user data in the App instance
                                    App.currentUserData = userData

                                    Log.d(TAG, "User data saved: ${userData.username}")
                                } else {
                                    Log.e(TAG, "User data is null in response")
                                }

                                // Extract and save token from the response
                                val tokenObject = dataObject?.optJSONObject("token")
                                val originalToken = tokenObject?.optJSONObject("original")
                                // The token path is data.token.original.access_token. For
                                // {"data":{"token":{"original":{"access_token":"abc","expires_in":3600}}}}
                                // the value is "abc"; optString gives an empty string for a
                                // missing key, which the check below rejects.
                                val accessToken = originalToken?.optString("access_token")

                                if (!accessToken.isNullOrEmpty()) {
                                    val sharedPrefHelper = SharedPreferencesHelper(requireContext())
                                    sharedPrefHelper.sharedPreferencesSave("token", accessToken)

                                    // The !! holds because a non-empty accessToken needs a
                                    // non-null originalToken. expires_in is in seconds, so 3600
                                    // read at time T milliseconds stores T + 3,600,000 as text; a
                                    // zero or missing value skips the expiry write.
                                    val expiresIn = originalToken!!.optLong("expires_in", 0L)
                                    if (expiresIn > 0) {
                                        val expiryTime = System.currentTimeMillis() + (expiresIn * 1000)
                                        sharedPrefHelper.sharedPreferencesSave(
                                            "expire_token",
                                            expiryTime.toString()
                                        )
                                    }

                                    Log.d(TAG, "Token saved successfully.")
                                } else {
                                    Log.e(TAG, "Token not found in response.")
                                    // Without a token the flow stops here, possibly after user
                                    // data was already saved, and no navigation happens.
                                    handleLoginError("Token not found in response")
                                    return
                                }

                                // New users go to profile completion through the delegate;
                                // everyone else is sent straight into ActivityMain.
                                if (isNewUser) {
                                    // User needs to complete profile, navigate to SignUpComplete
                                    activity?.runOnUiThread {
                                        Toast.makeText(context, "لطفا اطلاعات خود را تکمیل کنید", Toast.LENGTH_LONG)
                                            .show()
                                        delegate.onNavigateToSignUpComplete()
                                    }
                                } else {
                                    // User completed profile, navigate to main activity immediately
                                    activity?.runOnUiThread {
                                        Toast.makeText(context, "ورود موفقیت آمیز", Toast.LENGTH_SHORT)
                                            .show()
                                        val intent = Intent(requireActivity(), ActivityMain::class.java)
                                        // NEW_TASK with CLEAR_TASK starts ActivityMain as the root
                                        // of a fresh task, and finishAffinity then closes this
                                        // activity and the ones below it in its task.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivity(intent)
                                        requireActivity().finishAffinity()
                                    }
                                }
                            } else {
                                // When status is false, the server's message field is shown, or a
                                // default text if that field is absent.
                                val message = jsonObject.optString("message", "خطا در ورود")
                                Log.e(TAG, "Login failed with message: $message")
                                handleLoginError(message)
                            }
                        } else {
                            Log.e(TAG, "Response not successful: ${response.code()}")
                            handleLoginError(errorBody)
                        }
                    } catch (e: Exception) {
                        // Any exception from parsing or storing, including a missing status key,
                        // ends here with one fixed processing-error message.
                        Log.e(TAG, "Error processing response: ${e.message}", e)
                        e.printStackTrace()
                        handleLoginError("خطا در پردازش پاسخ")
                    }
                }

                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout; HTTP error codes reach onResponse instead.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    Log.e(TAG, "Network Error: ${t.message}", t)
                    hideLoading()
                    handleNetworkError()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while building or enqueueing the call, before any response
            // exists.
            Log.e(TAG, "Error making API call: ${e.message}", e)
            handleLoginError("خطا در برقراری ارتباط با سرور")
        }
    }

    private fun handleSuccessfulLogin(responseBody: Any?) {
        activity?.runOnUiThread {
            Toast.makeText(context, "ورود موفقیت آمیز", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns error detail text into a toast. JSON text yields its message field or the default;
     * non-JSON text under 100 characters is shown as it is; longer text or null gets the default.
     * For example {"message":"bad"} shows "bad", and "Timeout" shows "Timeout".
     */
    private fun handleLoginError(errorDetails: String?) {
        activity?.runOnUiThread {
            val errorMessage = errorDetails?.let {
                try {
                    val jsonObject = org.json.JSONObject(it)
                    jsonObject.optString("message", "خطا در ورود")
                } catch (e: Exception) {
                    Log.w(TAG, "Could not parse error body as JSON or it was too long, using default/raw message.")
                    // اگر JSON معتبر نباشد، پیام خام کوتاه را نمایش بده و در غیر این صورت از پیش‌فرض استفاده کن
                    if (it.length < 100) it else "خطا در ورود" // فقط پیام کوتاه را نمایش می‌دهد
                }
            } ?: "خطا در ورود"
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun handleNetworkError() {
        // Posted to the UI thread like the other toasts; with no activity attached, nothing is
        // shown.
        activity?.runOnUiThread {
            Toast.makeText(context, "خطا در اتصال به سرور", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume called")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause called")
    }

}
