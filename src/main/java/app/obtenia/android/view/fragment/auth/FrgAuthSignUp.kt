/*
 * Shows a username and password form, checks that each is at least four characters long, and then
 * sends a register request through ApiBase along with the stored "fcm" value and App.deviceType.
 * When the request succeeds, the response is mapped onto FrgAuthLogin.ResponseLogin, saved with
 * saveAuthData, and the host is told to continue through delegate.onNext. The back arrow and the
 * sign-in link both call delegate.onBack. The delegate must be set through newInstance before any
 * click reaches these handlers.
 */
package app.obtenia.android.view.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentAuthSignupBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson

class FrgAuthSignUp : FragmentBase() {

    /**
     * Assigned in onCreateView, and read afterwards by the click handlers and by registerUser.
     */
    private lateinit var binding: FragmentAuthSignupBinding
    /**
     * Set only by newInstance; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction


    companion object {
        fun newInstance(interaction: Interaction): FrgAuthSignUp {
            val dialog = FrgAuthSignUp()
            dialog.delegate = interaction
            return dialog
        }
    }

    interface Interaction {
        fun onBack()
        fun onNext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_auth_signup, container, false)
        binding = FragmentAuthSignupBinding.bind(view)
        binding.linToolbar.toolbarTvTitle.text = getString(R.string.signUp)
        // "fa" picks the Fa title string, and any other region value picks the default title.
        binding.tvTitle.text = if (Constant.currentAppLangRegion == "fa")
            getString(R.string.signup_page_titleFa)
        else
            getString(R.string.signup_page_title)

        binding.linToolbar.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }
        binding.linSignIn.setOnClickListener {
            delegate.onBack()
        }
        binding.btnSignup.setOnClickListener {
            // Errors are cleared first so that a message from an earlier attempt does not remain
            // once the input is corrected.
            binding.edtUsername.error = null
            binding.edtPassword.error = null
            // Raw characters are counted, so "ab c" passes and "abc" fails; the handler returns at
            // the first failure, so only one error shows.
            if (binding.edtUsername.text.toString().length < 4) {
                binding.edtUsername.error = getString(R.string.err_username_small)
                return@setOnClickListener
            }
            if (binding.edtPassword.text.toString().length < 4) {
                binding.edtPassword.error = getString(R.string.err_password_empty)
                return@setOnClickListener
            }
            registerUser()
        }
        return view

    }

    private fun registerUser() {
        val context = App.context.get()!!
        val sharedHelper = SharedPreferencesHelper(context)
        // If no "fcm" key is stored, the empty default is sent unchanged.
        val fcm = sharedHelper.sharedPreferencesLoad("fcm", "")
        // The loading indicator shown here is hidden only in onResult.
        showLoading()
        ApiBase().execute(retrofitService.register(null, null, binding.edtUsername.text.toString(), binding.edtPassword.text.toString(), App.deviceType, fcm),
            object : ApiDelegates.OnWebServicesResponse {

                override fun onSuccess(result: Any) {
                    // The untyped result is serialized to a JSON tree and read back so that it can
                    // be mapped onto ResponseLogin.
                    val jsonObjectStr = Gson().toJsonTree(result).asJsonObject.toString()
                    val model = Gson().fromJson<FrgAuthLogin.ResponseLogin>(jsonObjectStr, FrgAuthLogin.ResponseLogin::class.java)
                    val context = App.context.get()!!
                    val sharedHelper = SharedPreferencesHelper(context)
                    sharedHelper.saveAuthData(model)
                    delegate.onNext()
                }

                override fun onFailed(result: String) {
                    showToast(result)
                }

                override fun onLogOut() {
                    logOut()
                }

                // This is the only place that hides the loading indicator started in registerUser.
                override fun onResult(result: Int) {
                    hideLoading()
                }
            })
    }

}
