/*
 * Checks a four-digit PIN typed into a text field against the one stored in shared preferences,
 * and mirrors each keystroke into the dot view. The text watcher drives everything: the fourth
 * character triggers the comparison. A match reports success to the delegate, and a miss either
 * clears the field and counts down the tries or gives up. The try budget is read once when the
 * view is created. The delegate must be set through newInstance before any tap or keystroke
 * arrives.
 */
package app.obtenia.android.view.fragment.home

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentPinCodeBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgPinCode : FragmentBase() {
    lateinit var delegate: Interaction
    private lateinit var binding: FragmentPinCodeBinding
    var codeOne: String = ""
    /**
     * Wrong entries still allowed before giving up; it is loaded from preferences and then
     * decremented only in memory.
     */
    var tryCount: Int = 1

    companion object {
        /**
         * Creates a new instance that reports to the given interaction.
         */
        fun newInstance(interaction: Interaction): FrgPinCode {
            val mFragment = FrgPinCode()
            mFragment.delegate = interaction
            return mFragment
        }
    }


    interface Interaction {
        fun onBack()
        fun onSuccess()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_pin_code, container, false)
        binding = FragmentPinCodeBinding.bind(rootView)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }
        binding.edtCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only exactly four characters trigger a check. Clearing the field comes back here
            // with length 0, which leaves codeOne and empties the dots.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 4) {
                    codeOne = s.toString()
                    binding.otpView.setOTP(s.toString())
                    applyEnteredCode()
                } else if (s.toString().length in 1..3) {
                    codeOne = s.toString()
                    binding.otpView.setOTP(s.toString())
                } else {
                    binding.otpView.setOTP("")
                }
            }
        })
        val context = App.context.get() as Context
        // Defaults to 1 when no "pin_try" value is stored.
        tryCount = SharedPreferencesHelper(context)
            .sharedPreferencesLoad("pin_try", 1)
        return rootView
    }

    private fun applyEnteredCode() {
        val context = App.context.get() as Context
        val saved_pin = SharedPreferencesHelper(context).sharedPreferencesLoad(
            "pin_code",
            ""
        )

        // With the default budget of 1, the first miss shows 1 and drops the count to 0, and the
        // second miss shows the toast and leaves, so there are two attempts in all.
        if (saved_pin == codeOne) {
            delegate.onSuccess()
        } else {
            if (tryCount == 0) {
                showToast(getString(R.string.wrongPin))
                delegate.onBack()
            } else {

                // The count is shown before it is decremented, so the message names the tries left
                // after this miss.
                binding.tvChoosePin.text = getString(R.string.tryCountPin, tryCount.toString())
                tryCount -= 1
                binding.otpView.setOTP("")
                binding.edtCode.setText("")
            }
        }
    }
}
