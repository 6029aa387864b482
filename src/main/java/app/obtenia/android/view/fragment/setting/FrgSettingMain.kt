/*
 * Shows the settings menu and routes its taps. The back arrow goes to the caller's Interaction.
 * The wallpaper and day-count rows each start a new ActivityContainer whose "page" extra names the
 * page it hosts. No setting is read or written here, and this menu stays in the back stack beneath
 * whatever page it opens.
 */
package app.obtenia.android.view.fragment.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentSettingBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.FragmentBase

/**
 * The settings menu (page PAGE_MENU_SETTING): the home wallpaper and how the relationship's length
 * is counted. Each entry opens its own page in a new ActivityContainer.
 */
class FrgSettingMain : FragmentBase() {

    private lateinit var binding: FragmentSettingBinding
    /**
     * Set only by newInstance; tapping back needs it.
     */
    lateinit var delegate: Interaction

    companion object {
        /**
         * newInstance sets no arguments Bundle, so the delegate is the only thing the fragment
         * receives.
         */
        fun newInstance(interaction: Interaction): FrgSettingMain {
            val fragment = FrgSettingMain()
            fragment.delegate = interaction
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        binding = FragmentSettingBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        // The wallpaper page is started as its own activity rather than swapped in here, so
        // pressing back there returns to this menu.
        binding.relWallpaper.setOnClickListener {
            startActivity(
                Intent(requireContext(), ActivityContainer::class.java)
                    .putExtra("page", Constant.Pages.PAGE_BACKGROUND_LIST_WALLPAPER)
            )
        }
        // This opens the FrgSettingDayCount page. A choice made there marks the home profile for a
        // reload, not this menu.
        binding.relDayCount.setOnClickListener {
            startActivity(
                Intent(requireContext(), ActivityContainer::class.java)
                    .putExtra("page", Constant.Pages.PAGE_SETTING_DAY_COUNT)
            )
        }
        return view
    }

    interface Interaction {
        fun onBack()
    }
}
