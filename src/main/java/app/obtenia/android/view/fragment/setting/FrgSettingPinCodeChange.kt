/*
 * Runs a two-pass PIN entry: the user types four digits, then types them again, and only a
 * matching pair is saved under pin_code before control returns through the delegate. A TextWatcher
 * on edtCode drives the whole flow. It mirrors partial input into otpView and uses isFirstCode to
 * decide whether the current entry fills codeOne or codeTwo.
 */
package app.obtenia.android.view.fragment.setting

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
import app.obtenia.android.databinding.FragmentSettingPinChangeBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgSettingPinCodeChange : FragmentBase() {

    private lateinit var binding: FragmentSettingPinChangeBinding

    companion object {

        fun newInstance(interaction: Interaction): FrgSettingPinCodeChange {
            val fragment = FrgSettingPinCodeChange()
            fragment.delegate = interaction
            return fragment
        }

    }


    interface Interaction {
        fun onBack()
    }
    lateinit var delegate: Interaction

    var codeOne = ""
    var codeTwo = ""
    /**
     * True while the first entry is being typed. It flips to false after four digits and back to
     * true after a mismatch, which restarts at the first prompt.
     */
    var isFirstCode = true

    // Create the view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_setting_pin_change, container, false)
        binding = FragmentSettingPinChangeBinding.bind(view)

        // Back action
        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.edtCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                val length = s.toString().length
                if (length == 4) {

                    if (isFirstCode) {
                        codeOne = s.toString()

                    } else {
                        codeTwo = s.toString()
                    }

                    // Clearing edtCode re-enters afterTextChanged with empty text, which falls
                    // into the final else and blanks otpView again. The entered code has already
                    // been copied out by then.
                    binding.otpView.setOTP("")
                    binding.edtCode.setText("")

                    if (isFirstCode) {
                        binding.tvChoosePin.text = getString(R.string.pleaseTypeYourPinAgain)
                        isFirstCode = false
                    } else {

                        // Example: 1234 then 1234 saves 1234 and closes the screen. 1234 then 1243
                        // shows the mismatch toast and asks for a new first PIN, which overwrites
                        // codeOne.
                        if (codeOne == codeTwo){

                            //save pin code in shardpreferes
                            val context: Context = App.context.get()!!
                            SharedPreferencesHelper(context).sharedPreferencesSave("pin_code", codeOne)

                            showToast(getString(R.string.pinSaved))
                            delegate.onBack()

                        }else{
                            binding.tvChoosePin.text = getString(R.string.choose_your_pin_code)
                            isFirstCode = true
                            showToast(getString(R.string.pin_not_equal))
                        }
                    }

                } else if (length in 1..3) {

                    // One to three characters only update the dot display; the partial value kept
                    // here is replaced once the fourth digit arrives.
                    if (isFirstCode) {
                        codeOne = s.toString()
                    } else {
                        codeTwo = s.toString()
                    }

                    binding.otpView.setOTP(s.toString())
                } else {
                    // Reached for an empty field, as after the reset above, or for any length past
                    // four.
                    binding.otpView.setOTP("")
                }

            }
        })
        return view
    }


}
