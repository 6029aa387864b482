/*
 * Shows one relation-health test screen and hands every navigation choice to delegate.
 * onCreateView binds the layout and maps three controls to three callbacks: the back icon to
 * onBack, the next button to onNext and the close icon to onClose. Apart from the binding, the
 * fragment keeps no state of its own.
 */
package app.obtenia.android.view.fragment.relation_health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentRelationHealthTestBinding
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgRelationHealthTest : FragmentBase() {


    private lateinit var binding: FragmentRelationHealthTestBinding
    /**
     * newInstance sets this before the view exists, and each listener reads it when tapped.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgRelationHealthTest {
            val frg = FrgRelationHealthTest()
            frg.delegate = interaction
            return frg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_relation_health_test, container, false)
        binding = FragmentRelationHealthTestBinding.bind(v)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.fabNext.setOnClickListener {
            delegate.onNext()
        }

        binding.toolbarImgClose.setOnClickListener {
            delegate.onClose()
        }
        return v
    }

    interface Interaction {
        fun onBack()
        fun onNext()
        fun onClose()
    }
}
