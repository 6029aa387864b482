/*
 * Requests a password-recovery email for the address the user types. Each edit re-validates the
 * address against Android's email pattern and uses the result to toggle both the send button and
 * the tick icon. Sending shows loading and passes the retrofitService forgetPassword call to
 * ApiBase with a callback object. On success the response is re-parsed into ResponseForget, its
 * message is shown as a toast and the delegate moves on to the mail-sent step; failures only show
 * a toast, and hideLoading is left to onResult.
 */
package app.obtenia.android.view.fragment.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.databinding.FragmentAuthForgetPassBinding
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson

class FrgAuthForgetPass : FragmentBase() {

    private lateinit var binding: FragmentAuthForgetPassBinding
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgAuthForgetPass {
            val frg = FrgAuthForgetPass()
            frg.delegate = interaction
            return frg
        }

        data class ResponseForget(
            var status: Boolean = false,
            val message: String,
            val data: ResponseForgetData
        )

        data class ResponseForgetData(
            var data: String
        )
    }

    interface Interaction {
        fun onBack()
        fun onMailSent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_auth_forget_pass, container, false)
        binding = FragmentAuthForgetPassBinding.bind(view)

        binding.linToolbar.toolbarTvTitle.text = getString(R.string.recoverPassTitle)

        binding.linToolbar.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.btnForgetPass.isEnabled = isValidEmail(p0.toString())
                binding.imgTick.visibility =
                    if (isValidEmail(p0.toString())) View.VISIBLE else View.INVISIBLE
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        binding.btnForgetPass.setOnClickListener {
            resetPass()
        }

        return view
    }

    fun isValidEmail(email: CharSequence?): Boolean {
        // Null or empty input returns false before the matcher runs.
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun resetPass() {
        showLoading()

        val call = this.retrofitService.forgetPassword(binding.edtEmail.text.toString())

        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            // The response arrives as Any, so it is serialized to a JSON tree and read back as
            // ResponseForget; asJsonObject throws if the response is not a JSON object.
            override fun onSuccess(response: Any) {
                val resTokenJsonString =
                    Gson().toJsonTree(response).asJsonObject.toString()
                val resToken =
                    Gson().fromJson(resTokenJsonString, ResponseForget::class.java)
                showToast(resToken.message)
                delegate.onMailSent()
            }

            override fun onFailed(errorMessage: String) {
                showToast(errorMessage)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(calledApi: Int) {
                hideLoading()
            }
        })
    }

}
