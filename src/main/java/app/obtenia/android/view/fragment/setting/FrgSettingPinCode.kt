/*
 * Shows the PIN settings screen: a switch that mirrors the stored pin_status flag, and two rows
 * that each open ActivityContainer with a different page extra, one for changing the PIN and one
 * for the try count. The switch writes every change straight back to shared preferences, and the
 * back arrow hands control to the Interaction delegate.
 */
package app.obtenia.android.view.fragment.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentSettingPinCodeBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgSettingPinCode : FragmentBase() {

    private lateinit var binding: FragmentSettingPinCodeBinding

    companion object {

        /**
         * Callers must build the fragment through this factory, because delegate is lateinit and
         * is only set here; a fragment created any other way throws on the first back click.
         */
        fun newInstance(interaction: Interaction): FrgSettingPinCode {
            val fragment = FrgSettingPinCode()
            fragment.delegate = interaction
            return fragment
        }

    }


    interface Interaction {
        fun onBack()
    }
    lateinit var delegate: Interaction

    // Create the view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_setting_pin_code, container, false)
        binding = FragmentSettingPinCodeBinding.bind(view)


        // Back action
        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        // The !! throws if App.context holds no context when the view is created.
        val context: Context = App.context.get()!!
        val pin_status = SharedPreferencesHelper(context).sharedPreferencesLoad("pin_status",false)

        // The stored state is applied before the listener below is attached, so this initial
        // assignment does not write pin_status back to preferences.
        binding.swPin.isChecked = pin_status

        binding.relPinChange.setOnClickListener {
            val intent = Intent(requireContext(), ActivityContainer::class.java)
                .putExtra("page", Constant.Pages.PAGE_SETTING_PIN_CODE_CHANGE)
            startActivity(intent)
        }
        binding.relPinNumber.setOnClickListener {
            val intent = Intent(requireContext(), ActivityContainer::class.java)
                .putExtra("page", Constant.Pages.PAGE_SETTING_PIN_CODE_NUMBERS)
            startActivity(intent)
        }

        // Every toggle is saved at once under pin_status; there is no confirm step or undo.
        binding.swPin.setOnCheckedChangeListener { buttonView, isChecked ->
            val context: Context = App.context.get()!!
            SharedPreferencesHelper(context).sharedPreferencesSave("pin_status", isChecked)
        }

        return view
    }



}
