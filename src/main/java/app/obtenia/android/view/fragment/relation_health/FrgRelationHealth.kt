/*
 * Shows the relation-health intro screen and passes its back and continue taps to delegate. The
 * binding made in onCreateView is used again in onResume, where Constant.showHelp gets the key
 * "help_health", the strings helpRelationHealthFa and helpRelationHealthEn, the toolbar title view
 * and an empty callback.
 */
package app.obtenia.android.view.fragment.relation_health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentRelationHealthBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgRelationHealth : FragmentBase() {



    private lateinit var binding: FragmentRelationHealthBinding
    /**
     * Only newInstance assigns this. Both click listeners call it, so a fragment created any other
     * way leaves it unset.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgRelationHealth {
            val frg = FrgRelationHealth()
            frg.delegate = interaction
            return frg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_relation_health, container, false)
        binding = FragmentRelationHealthBinding.bind(v)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }


        binding.btnContinue.setOnClickListener {
            delegate.onContinue()
        }
        return v
    }

    /**
     * Runs on every resume, not just the first, and relies on onCreateView having already set
     * binding.
     */
    override fun onResume() {
        super.onResume()
        Constant.showHelp(
            "help_health",
            requireActivity(),getString(R.string.helpRelationHealthFa),getString(R.string.helpRelationHealthEn),binding.toolbarTvTitle
        ) {}
    }

    interface Interaction {
        fun onBack()
        fun onContinue()
    }
}
