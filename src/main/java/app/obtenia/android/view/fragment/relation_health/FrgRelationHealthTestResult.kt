/*
 * Shows the relation-health test result screen. Its one action is a done button that calls
 * delegate.onDone. No data is passed in or read here, so the screen shows only what the layout
 * inflates with.
 */
package app.obtenia.android.view.fragment.relation_health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentRelationHealthTestResultBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgRelationHealthTestResult : FragmentBase() {


    private lateinit var binding: FragmentRelationHealthTestResultBinding
    /**
     * Only newInstance assigns this. The done listener uses it without a check, so it must be set
     * before the button is tapped.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgRelationHealthTestResult {
            val frg = FrgRelationHealthTestResult()
            frg.delegate = interaction
            return frg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_relation_health_test_result, container, false)
        binding = FragmentRelationHealthTestResultBinding.bind(v)




        binding.btnDone.setOnClickListener {
            delegate.onDone()
        }
        return v
    }

    interface Interaction {
        fun onDone()
    }
}
