/*
 * Confirmation screen shown after the recovery mail is sent. Its only action is the login button,
 * which calls delegate.onBackToLogin so that the host decides where to navigate.
 */
package app.obtenia.android.view.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentAuthForgetPassMailSentBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgAuthForgetPassMailSent : FragmentBase() {

    interface Interaction {
        fun onBackToLogin()
    }

    companion object {
        /**
         * Instances must come from here; delegate is lateinit, so a button tap on an instance
         * without a delegate throws UninitializedPropertyAccessException.
         */
        fun newInstance(interaction: Interaction): FrgAuthForgetPassMailSent {
            val frg = FrgAuthForgetPassMailSent()
            frg.delegate = interaction
            return frg
        }
    }

    private lateinit var binding: FragmentAuthForgetPassMailSentBinding
    lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_auth_forget_pass_mail_sent, container, false)
        binding = FragmentAuthForgetPassMailSentBinding.bind(view)

        binding.btnLogin.setOnClickListener {
            delegate.onBackToLogin()
        }

        return view
    }

}
