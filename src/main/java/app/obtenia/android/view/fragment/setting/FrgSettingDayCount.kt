package app.obtenia.android.view.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentSettingDayCountBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase

/**
 * How home shows the relationship's length (page PAGE_SETTING_DAY_COUNT): as a total of days, or
 * in years, months and days. The choice is the Boolean preference "day_count_day" (true, the
 * default, means days), which FrgHome reads when it loads the profile.
 */
class FrgSettingDayCount : FragmentBase() {

    private lateinit var binding: FragmentSettingDayCountBinding
    /**
     * Set only by newInstance; tapping back needs it.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgSettingDayCount {
            val fragment = FrgSettingDayCount()
            fragment.delegate = interaction
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting_day_count, container, false)
        binding = FragmentSettingDayCountBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        showChoice(
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("day_count_day", true)
        )
        binding.linShowDay.setOnClickListener { choose(true) }
        binding.linShowMonth.setOnClickListener { choose(false) }
        return view
    }

    private fun choose(isDayCount: Boolean) {
        SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("day_count_day", isDayCount)
        // Home reloads the profile on its next resume and counts the days the new way.
        Constant.needToRefreshProfile = true
        showChoice(isDayCount)
    }

    private fun showChoice(isDayCount: Boolean) {
        binding.imgTickDay.visibility = if (isDayCount) View.VISIBLE else View.INVISIBLE
        binding.imgTickMonth.visibility = if (isDayCount) View.INVISIBLE else View.VISIBLE
    }

    interface Interaction {
        fun onBack()
    }
}
