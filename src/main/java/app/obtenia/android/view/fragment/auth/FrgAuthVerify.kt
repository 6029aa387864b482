package app.obtenia.android.view.fragment.auth

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.FragmentAuthVerifyBinding
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import retrofit2.Call

/**
 * Shows one of two verification forms, chosen by isGmailLogin: a password field that logs in by
 * email, or four single-digit code fields checked against the phone number. It reports every
 * outcome to the Interaction delegate instead of navigating by itself.
 */
class FrgAuthVerify : FragmentBase() {

    /**
     * Callbacks the host must implement. onVerificationFailed gets text ready to show, either
     * server text or a local string resource.
     */
    interface Interaction {
        fun onVerificationSuccess()
        fun onVerificationFailed(error: String)
        fun onResendCode()
        fun onNavigateToSignUpComplete()
    }

    private lateinit var binding: FragmentAuthVerifyBinding
    /**
     * Set only inside newInstance, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: Interaction
    private var isGmailLogin = false
    private var phoneNumber: String? = null
    private var email: String? = null
    /**
     * Allows at most one token refresh and repeat of the resend request. It is cleared on each
     * resend tap and set before the refresh starts.
     */
    private var resendRetried = false

    companion object {
        /**
         * The identifier is stored as email when isGmailLogin is true and as phoneNumber
         * otherwise. The other field stays null. For example, newInstance(d, false, "555") sets
         * phoneNumber to "555" and email to null.
         */
        fun newInstance(
            interaction: Interaction,
            isGmailLogin: Boolean,
            identifier: String? = null
        ) =
            FrgAuthVerify().apply {
                this.delegate = interaction
                this.isGmailLogin = isGmailLogin
                if (isGmailLogin) {
                    this.email = identifier
                } else {
                    this.phoneNumber = identifier
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentAuthVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
    }

    /**
     * Swaps which input layout is visible and sets the matching instruction text. setupListeners
     * and btnVerify rely on the same flag, so the visible form and the request sent always agree.
     */
    private fun setupUI() {
        if (isGmailLogin) {
            binding.layoutPassword.visibility = View.VISIBLE
            binding.layoutVerificationCode.visibility = View.GONE
            binding.tvVerificationDescription.text = getString(R.string.enter_password)
        } else {
            binding.layoutPassword.visibility = View.GONE
            binding.layoutVerificationCode.visibility = View.VISIBLE
            binding.tvVerificationDescription.text = getString(R.string.verification_description)
            // With no phone number the generic description set just above stays in place.
            if (phoneNumber != null) {
                binding.tvVerificationDescription.text =
                    getString(R.string.verification_description_with_phone, phoneNumber)
            }
        }
    }

    private fun setupListeners() {
        binding.btnVerify.setOnClickListener {
            if (isGmailLogin) {
                handlePasswordVerification()
            } else {
                handleOTPVerification()
            }
        }

        binding.tvResend.setOnClickListener {
            delegate.onResendCode()
        }

        // Resets the retry guard so every tap may refresh the token once on a 401.
        binding.tvResend.setOnClickListener {
            resendRetried = false
            handleResendCode()
        }

        // The focus-advancing watchers are only needed when the code fields are shown.
        if (!isGmailLogin) {
            setupOTPInputListeners()
        }
    }

    /**
     * An empty password shows a field error and sends nothing. Otherwise the email and password
     * are posted, and the untyped response is converted to a JSON tree and then parsed into
     * FrgAuthLogin.ResponseLogin.
     */
    private fun handlePasswordVerification() {
        val password = binding.edtPassword.text.toString()
        if (password.isEmpty()) {
            binding.edtPassword.error = getString(R.string.err_password_empty)
            return
        }
        showLoading()
        val call: Call<Any> = retrofitService.login(
            email,
            password,
            null,
            null,
            null,
            App.deviceType,
        )
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val gson = Gson()
                val jsonObject = gson.toJsonTree(response).asJsonObject
                val loginResponse = gson.fromJson(jsonObject.toString(),
                    FrgAuthLogin.ResponseLogin::class.java
                )
                // Auth data is saved before the delegate is told, so the host can read it right
                // away on success.
                if (loginResponse.status) {
                    SharedPreferencesHelper(App.context.get() as Context).saveAuthData(loginResponse)
                    delegate.onVerificationSuccess()
                } else {
                    delegate.onVerificationFailed(loginResponse.message)
                }
            }
            override fun onFailed(error: String) {
                delegate.onVerificationFailed(error)
            }
            override fun onLogOut() {
                logOut()
            }
            // Loading is hidden here for every result code, which covers both success and failure.
            override fun onResult(code: Int) {
                hideLoading()
            }
        }, false)
    }
    /**
     * The code is the plain concatenation of the four fields. For example, "1","2","3" and an
     * empty fourth field give "123", whose length of 3 fails without any request.
     */
    private fun handleOTPVerification() {
        val code =
            "${binding.edtCode1.text}${binding.edtCode2.text}${binding.edtCode3.text}${binding.edtCode4.text}"
        if (code.length != 4) {
            delegate.onVerificationFailed(getString(R.string.err_invalid_code))
            return
        }
        showLoading()
        // The phone number from newInstance goes with the code. The first two parameters are sent
        // as null.
        val call: Call<Any> = retrofitService.verify(null, null, phoneNumber, code)

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // Loading is hidden first, so every branch below, including the early return and
                // the catch, leaves the spinner off.
                hideLoading()
                try {
                    val gson = Gson()
                    val jsonObject = gson.toJsonTree(response).asJsonObject
                    Log.d("VerifyDebug", "Raw Verify Response keys: ${jsonObject.keySet()}")

                    // The untyped response is turned into a JSON tree and back to text so Gson can
                    // bind it to VerificationResponse.
                    val verificationResponse = gson.fromJson(jsonObject.toString(), VerificationResponse::class.java)

                    Log.d("VerifyDebug", "Parsed Verify Response: status=${verificationResponse.status}, message='${verificationResponse.message}'")

                    // Success needs both a true status and a data object. Anything else falls to
                    // the error branch.
                    if (verificationResponse.status && verificationResponse.data != null) {
                        Log.d("VerifyDebug", "CHECKING is_new_user: VALUE = ${verificationResponse.data.is_new_user}")

                        // Gson may leave these fields null despite the declared types
                        val accessToken = verificationResponse.data.token?.original?.access_token
                        val expiresIn = verificationResponse.data.token?.original?.expires_in

                        // A missing token counts as a failure even when the server reported
                        // success, so nothing is saved.
                        if (accessToken == null || expiresIn == null) {
                            Log.e("VerifyDebug", "Verification success but token data is missing.")
                            delegate.onVerificationFailed(getString(R.string.error_processing_response))
                            return
                        }

                        val prefs = SharedPreferencesHelper(App.context.get() as Context)
                        prefs.sharedPreferencesSave("token", accessToken)
                        // expires_in is treated as seconds and added to the current time in
                        // milliseconds. For example, 3600 gives now + 3,600,000, which is stored
                        // as a string.
                        prefs.sharedPreferencesSave("expire_token", (System.currentTimeMillis() + (expiresIn * 1000)).toString())
                        // The user is both saved to preferences and kept in memory on App for the
                        // current session.
                        prefs.saveUserData(verificationResponse.data.user)
                        App.currentUserData = verificationResponse.data.user

                        Log.d("VerifyDebug", "Data saved successfully.")

                        // Comparing with true treats a null is_new_user the same as false.
                        if (verificationResponse.data.is_new_user == true) {
                            Log.d("VerifyDebug", "Condition TRUE: Calling delegate.onNavigateToSignUpComplete()")
                            delegate.onNavigateToSignUpComplete()
                        } else {
                            Log.d("VerifyDebug", "Condition FALSE: Calling delegate.onVerificationSuccess()")
                            delegate.onVerificationSuccess()
                        }
                    } else {
                        Log.w("VerifyDebug", "Verification status was false or data was null.")
                        // Falls back to a local string when the server sent no message.
                        val errorMsg = verificationResponse.message ?: getString(R.string.error_verification_failed)
                        delegate.onVerificationFailed(errorMsg)
                    }
                } catch (e: Exception) {
                    Log.e("VerifyDebug", "Error parsing verification response", e)
                    delegate.onVerificationFailed(getString(R.string.error_processing_response))
                }
            }

            override fun onFailed(error: String) {
                hideLoading()
                Log.e("FrgAuthVerify", "Verification API call failed: $error")
                delegate.onVerificationFailed(error)
            }

            override fun onLogOut() {
                hideLoading()
                logOut()
            }

            // Only logs the code. Loading was already hidden in onSuccess, onFailed or onLogOut.
            override fun onResult(code: Int) {
                Log.d("FrgAuthVerify", "Verification API call result code: $code")
            }
        }, false)
    }

    /**
     * Needs a phone number. Without one, a snackbar is shown and no loading indicator is started.
     */
    private fun handleResendCode() {
        val phone = phoneNumber
        if (phone.isNullOrEmpty()) {
            showSnackBar(getString(R.string.err_invalid_phone))
            return
        }

        showLoading()
        val retrofitService = retrofitService
        val call: Call<Any> = retrofitService.resendCode(phone)

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                try {
                    val gson = Gson()
                    val jsonObject = gson.toJsonTree(response).asJsonObject
                    val resendResponse = gson.fromJson(jsonObject.toString(), ResendResponse::class.java)

                    // The view changes below run on the UI thread. On success the four fields are
                    // cleared and focus returns to the first field for the new code.
                    requireActivity().runOnUiThread {
                        if (resendResponse.status) {
                            showSnackBar(resendResponse.message)
                            binding.edtCode1.text?.clear()
                            binding.edtCode2.text?.clear()
                            binding.edtCode3.text?.clear()
                            binding.edtCode4.text?.clear()
                            binding.edtCode1.requestFocus()
                        } else {
                            showSnackBar(resendResponse.message)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showSnackBar("Error processing response: ${e.message}")
                }
            }

            override fun onFailed(error: String) {
                // Any error text containing "401" is treated as unauthorized: the token is
                // refreshed and the resend repeated once.
                if (error.contains("401") && !resendRetried) {
                    // Set before refreshing, so a second 401 after the repeat shows the error
                    // instead of looping.
                    resendRetried = true
                    handleUnauthorizedError()
                } else {
                    showSnackBar(error)
                }
            }

            // Only logs. Unlike the other requests, this does not call logOut.
            override fun onLogOut() {
                Log.d("FrgAuthVerify", "Logout triggered during resend code")
            }

            // Hides loading when this attempt finishes. A repeat after a refresh shows it again
            // through handleResendCode.
            override fun onResult(code: Int) {
                hideLoading()
            }
        }, true)
    }

    /**
     * Only whether a value is stored under "token" matters here. With none, an unauthorized
     * message is shown and no refresh is attempted.
     */
    private fun handleUnauthorizedError() {
        val prefs = SharedPreferencesHelper(requireContext())
        val refreshToken = prefs.sharedPreferencesLoad("token", "")

        if (refreshToken.isEmpty()) {
            showSnackBar(getString(R.string.err_unauthorized))
            return
        }

        val call: Call<Any> = retrofitService.refreshToken()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // A successful refresh repeats the whole resend once; a further 401 is reported.
                handleResendCode()
            }

            // A failed refresh ends the retry. resendRetried stays true until the user taps resend
            // again.
            override fun onFailed(error: String) {
                showSnackBar(getString(R.string.err_unauthorized))
            }

            override fun onLogOut() {
                logOut()
            }

            // Left empty because this method never shows loading.
            override fun onResult(code: Int) {
            }
        }, true)
    }
    /**
     * Posts through runOnUiThread so network callbacks can call it. requireActivity throws
     * IllegalStateException if the fragment is no longer attached.
     */
    private fun showSnackBar(message: String) {
        requireActivity().runOnUiThread {
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        }
    }
    /**
     * Chains the fields 1→2→3→4. The last field has no next view, so focus stays there.
     */
    private fun setupOTPInputListeners() {
        val inputs =
            listOf(binding.edtCode1, binding.edtCode2, binding.edtCode3, binding.edtCode4)
        inputs[0].addTextChangedListener(createTextWatcher(inputs[1]))
        inputs[1].addTextChangedListener(createTextWatcher(inputs[2]))
        inputs[2].addTextChangedListener(createTextWatcher(inputs[3]))
        inputs[3].addTextChangedListener(createTextWatcher(null))
    }

    // Moves focus to the next code field once a digit has been entered
    private fun createTextWatcher(nextView: View?) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Fires only when a field holds exactly one character. Clearing it, or typing a second
        // character into it, does not move focus.
        override fun afterTextChanged(s: Editable?) {
            if (s?.length == 1) {
                nextView?.requestFocus()
            }
        }
    }

    data class ResponseVerification(
        val status: Boolean,
        val message: String,
        val data: Any? = null
    )

    /**
     * Expected shape of the verify response: data.token.original carries access_token and
     * expires_in, and data.is_new_user picks the next screen.
     */
    data class VerificationResponse(
        val status: Boolean,
        val message: String,
        val data: VerificationData?
    )

    data class VerificationData(
        val user: MdlUserData,
        val token: TokenResponse,
        val is_new_user: Boolean?
    )

    data class TokenResponse(
        val original: TokenOriginal
    )

    /**
     * expires_in is read as seconds by the expiry calculation in handleOTPVerification.
     */
    data class TokenOriginal(
        val access_token: String,
        val token_type: String,
        val expires_in: Long
    )

    data class UserData(
        val user_id: Int,
        val name: String?
    )

    /**
     * Only status and message are read from the resend response.
     */
    data class ResendResponse(
        val status: Boolean,
        val message: String,
        val data: Any? = null,
        val code: Int? = null
    )
}
