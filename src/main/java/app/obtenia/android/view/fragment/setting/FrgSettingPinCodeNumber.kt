/*
 * Lets the user pick a PIN try count from 0 to 3 using four rows, and stores the choice under
 * pin_try in shared preferences. Each row click saves its number and then calls checkTick.
 * checkTick rereads the stored value and shows the single matching tick image, so the screen
 * reflects what was written rather than just the row that was clicked.
 */
package app.obtenia.android.view.fragment.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentSettingPinNumberBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgSettingPinCodeNumber : FragmentBase() {

    private lateinit var binding: FragmentSettingPinNumberBinding

    companion object {

        fun newInstance(interaction: Interaction): FrgSettingPinCodeNumber {
            val fragment = FrgSettingPinCodeNumber()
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
        val view = inflater.inflate(R.layout.fragment_setting_pin_number, container, false)
        binding = FragmentSettingPinNumberBinding.bind(view)


        // Back action
        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }


        // Each row writes its own fixed number. The tick is redrawn from storage right afterwards,
        // so the write has to come before checkTick.
        binding.lin0.setOnClickListener {
            val context: Context = App.context.get()!!
            SharedPreferencesHelper(context).sharedPreferencesSave("pin_try", 0)
            checkTick()

        }
        binding.lin1.setOnClickListener {
            val context: Context = App.context.get()!!
            SharedPreferencesHelper(context).sharedPreferencesSave("pin_try", 1)
            checkTick()

        }
        binding.lin2.setOnClickListener {
            val context: Context = App.context.get()!!
            SharedPreferencesHelper(context).sharedPreferencesSave("pin_try", 2)
            checkTick()

        }
        binding.lin3.setOnClickListener {
            val context: Context = App.context.get()!!
            SharedPreferencesHelper(context).sharedPreferencesSave("pin_try", 3)
            checkTick()

        }

        // Draws the initial tick from whatever value is already stored when the screen opens.
        checkTick()
        return view
    }

    /**
     * Hides all four ticks first, so only one can be visible after the selection changes.
     */
    private fun checkTick() {

        binding.imgTick0.visibility = View.INVISIBLE
        binding.imgTick1.visibility = View.INVISIBLE
        binding.imgTick2.visibility = View.INVISIBLE
        binding.imgTick3.visibility = View.INVISIBLE

        // load the selected pin try count from shared preferences
        val context: Context = App.context.get()!!
        // 1 is passed as the fallback with the key, so when nothing is stored yet the row for 1 is
        // ticked.
        val pin_try = SharedPreferencesHelper(context).sharedPreferencesLoad("pin_try", 1)

        // A stored value outside 0 to 3 matches no branch and leaves every tick hidden.
        when (pin_try) {

            0 -> {
                binding.imgTick0.visibility = View.VISIBLE
            }
            1 -> {
                binding.imgTick1.visibility = View.VISIBLE
            }
            2 -> {
                binding.imgTick2.visibility = View.VISIBLE
            }
            3 -> {
                binding.imgTick3.visibility = View.VISIBLE
            }

        }
    }

}
