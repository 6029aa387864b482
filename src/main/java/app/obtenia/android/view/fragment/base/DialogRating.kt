package app.obtenia.android.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.obtenia.android.databinding.DialogRateBinding

/**
 * Asks the user to rate the app. Sending a rate of at least minStar reports onOpenMarket (the
 * interaction sends the user to the store), a lower one onLowRating (the interaction offers the
 * contact form); closing reports onClose with whatever rate is set. Each closes the dialog first.
 * The store itself is chosen by the interaction; isGooglePlay only travels with the dialog.
 */
class DialogRating : DialogFragment() {

    private lateinit var binding: DialogRateBinding
    private lateinit var delegate: Interaction
    private var isGooglePlay = false
    private var title = ""
    private var minStar = 0

    interface Interaction {
        fun onOpenMarket(rate: Int)
        fun onLowRating(rate: Int)
        fun onClose(rate: Int)
    }

    companion object {
        /**
         * title is the server's vote_me_title (empty keeps the layout's text); minStar is the
         * lowest rate that goes to the store.
         */
        fun newInstance(isGooglePlay: Boolean, title: String, minStar: Int, interaction: Interaction): DialogRating {
            val dialog = DialogRating()
            dialog.isGooglePlay = isGooglePlay
            dialog.title = title
            dialog.minStar = minStar
            dialog.delegate = interaction
            dialog.arguments = Bundle()
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRateBinding.inflate(inflater, container, false)

        if (title.isNotEmpty()) binding.tvTitle.text = title

        binding.btnSend.setOnClickListener {
            val rate = binding.rating.rating.toInt()
            // No star chosen yet: nothing to send.
            if (rate <= 0) return@setOnClickListener
            dismiss()
            if (rate >= minStar) delegate.onOpenMarket(rate) else delegate.onLowRating(rate)
        }
        binding.dlgClose.setOnClickListener {
            dismiss()
            delegate.onClose(binding.rating.rating.toInt())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the close button and send end the dialog, so every ending reaches the interaction.
        showAsCard(cancelable = false, closesOnTouchOutside = false)
    }
}
