/*
 * A login screen that runs in either email mode or phone mode, chosen by isGmailLogin. The caller
 * builds it through newInstance, which sets the delegate and the starting mode. onCreateView binds
 * the layout, applies the mode and wires two click listeners. The login button checks that the
 * field is not empty and calls retrofitService.login through ApiBase. The reply is converted with
 * Gson into the nested response classes, and the code then either hands the identifier to
 * delegate.onVerificationRequired or drops back to phone mode.
 */
package app.obtenia.android.view.fragment.auth

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.FragmentAuthLoginBinding
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson

class FrgAuthLogin : FragmentBase() {

    /**
     * Set only by newInstance and read inside the network success callbacks, so it must be
     * assigned before a login reply arrives.
     */
    lateinit var delegate: FrgAuthLogin.Interaction
    /**
     * This flag is mutable after creation: a sign-up click or an unregistered email flips it to
     * false at runtime.
     */
    var isGmailLogin = false

    private lateinit var binding: FragmentAuthLoginBinding

    interface Interaction {
        fun onSignUpClick()
        fun onForgetClick()
        fun onLoginSuccess()
        fun onVerificationRequired(identifier: String, isGmailLogin: Boolean)
    }

    // Data classes for JSON parsing
    data class ResponseLogin(
        var status: Boolean = false, val message: String, val data: ResponseLoginData?
    )

    /**
     * exists and has_username are nullable, and the check in the email success handler treats a
     * missing value the same as true.
     */
    data class ResponseLoginData(
        var user: MdlUserData, val token: ResponseLoginTokenData,
        val exists: Boolean?, val has_username: Boolean?
    )

    data class ResponseLoginTokenData(
        var headers: Any?, val original: ResponseLoginTokenDetail, val exception: Any?
    )

    data class ResponseLoginTokenDetail(
        var access_token: String, val token_type: String, val expires_in: Long
    )

    /**
     * data is declared non-null, but Gson fills fields by reflection. If the JSON lacks data,
     * reading response.data throws, and the catch block shows the processing-error toast instead.
     */
    data class PhoneLoginResponse(
        val status: Boolean, val message: String, val data: PhoneLoginData
    )
    data class PhoneLoginData(
        val verification_required: Boolean, val phone_number: String
    )


    companion object {
        /**
         * The delegate and mode are set on the instance directly, not stored in an arguments
         * bundle.
         */
        fun newInstance(interaction: FrgAuthLogin.Interaction, isGmailLogin: Boolean): FrgAuthLogin {
            val fragment = FrgAuthLogin()
            fragment.delegate = interaction
            fragment.isGmailLogin = isGmailLogin
            return fragment
        }
    }

    /**
     * Reads binding, so it can only run after onCreateView has assigned it. Every call also wipes
     * whatever the user typed.
     */
    private fun updateUiForLoginMode() {
        if (isGmailLogin) {
            binding.edtUsername.hint = getString(R.string.enter_email)
            binding.tvLogin.text = getString(R.string.login_with_gmail)
            binding.edtUsername.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            binding.edtUsername.hint = getString(R.string.enter_phone_number)
            binding.tvLogin.text = getString(R.string.login_with_phone)
            binding.edtUsername.inputType = InputType.TYPE_CLASS_PHONE
        }
        binding.edtUsername.error = null // Clear previous errors
        binding.edtUsername.text?.clear() // Clear text when mode changes
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_auth_login, container, false)
        binding = FragmentAuthLoginBinding.bind(view)

        // Must come after binding is assigned on the previous line, because updateUiForLoginMode
        // touches the views.
        updateUiForLoginMode()

        // Setup UI based on login type (phone or Gmail)
        if (isGmailLogin) {
            binding.edtUsername.hint = getString(R.string.enter_email)
            binding.tvLogin.text = getString(R.string.login_with_gmail)
        } else {
            binding.edtUsername.hint = getString(R.string.enter_phone_number)
            binding.tvLogin.text = getString(R.string.login_with_phone)
            binding.edtUsername.inputType = InputType.TYPE_CLASS_PHONE
        }

        // Navigate to sign up
        binding.linSignUp.setOnClickListener {
            // Switch to phone login when signing up
            showToast(getString(R.string.enter_your_phone))
             // Forces phone mode, and updateUiForLoginMode then resets the hint, the input type
             // and the field text.
             isGmailLogin = false
             updateUiForLoginMode()
        }

        // Handle login button
        binding.btnLogin.setOnClickListener {
            binding.edtUsername.error = null // Clear previous error
            // The text is not trimmed, so input made only of spaces passes the empty check below.
            val identifier = binding.edtUsername.text.toString()

             if (identifier.isEmpty()) {
                 binding.edtUsername.error = if (isGmailLogin) getString(R.string.err_email_empty) else getString(R.string.err_phone_empty)
                return@setOnClickListener
            }
            
            if (isGmailLogin) {
                showLoading()
                // The same endpoint serves both modes: email goes in the first argument here,
                // while phone login puts the identifier in the third and leaves the others null.
                val serve = retrofitService.login(identifier, null, null, null, null, App.deviceType)
                ApiBase().execute(serve, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(obj: Any) {
                        hideLoading()
                        try {
                            // Round-trips obj through Gson to turn the generic result into
                            // ResponseLogin. If obj is not a JSON object, asJsonObject throws and
                            // the catch below shows an error toast.
                            val jsonString = Gson().toJsonTree(obj).asJsonObject.toString()
                            val response = Gson().fromJson(jsonString, ResponseLogin::class.java)
                            // The != false test lets null through. Example: exists=true and
                            // has_username=null leads to verification, and a missing data does
                            // too. Only an explicit false on either field leads to the phone
                            // fallback.
                            if (response.data?.exists != false && response.data?.has_username != false) {
                                delegate.onVerificationRequired(identifier, true)
                            } else {
                                showToast(getString(R.string.error_email_not_registered_use_phone))
                                // Flips to phone mode and clears the field, so the user re-enters
                                // a phone number.
                                isGmailLogin = false
                                updateUiForLoginMode()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast(getString(R.string.error_processing_response))
                        }
                    }
                    // Loading is hidden on every outcome so the spinner never stays up. onResult
                    // is left empty.
                    override fun onFailed(message: String) { hideLoading(); showToast(message) }
                    override fun onLogOut() { hideLoading(); showToast("Logged out") }
                    override fun onResult(result: Int) {}
                }, false)
            } else {
                showLoading()
                val serve = retrofitService.login(null, null, identifier, null, null, App.deviceType)
                ApiBase().execute(serve, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(obj: Any) {
                        hideLoading()
                        try {
                            val jsonString = Gson().toJsonTree(obj).asJsonObject.toString()
                            val response = Gson().fromJson(jsonString, PhoneLoginResponse::class.java)
                            // Both branches call onVerificationRequired with the phone_number
                            // returned by the server, not the typed text. The only difference is
                            // the debug log.
                            if (response.data.verification_required) {
                                delegate.onVerificationRequired(response.data.phone_number, false)
                            } else {
                                Log.d("FrgAuthLogin", "Phone login successful but verification_required is false. Flow not fully defined.")
                                delegate.onVerificationRequired(response.data.phone_number, false) // Pass to verification anyway
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast(getString(R.string.error_processing_response))
                        }
                    }
                    override fun onFailed(message: String) { hideLoading(); showToast(message) }
                    override fun onLogOut() { hideLoading(); showToast("Logged out") }
                    override fun onResult(result: Int) {}
                }, false)
            }
        }
        // Returns the view inflated above, with all listeners already attached to its binding.
        return view
    }
}
