/*
 * Shows a two-choice payment card. newInstance stores the caller's Interaction. onCreateView makes
 * each row dismiss the dialog, then call its own callback. onViewCreated lets back or an outside
 * tap close the card with no callback, so one showing reports at most one choice.
 */
package app.obtenia.android.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.obtenia.android.databinding.DialogSelectPaymentBinding

/**
 * Asks how to pay for a package: ZarrinPal (Iranian cards) or Google Play. The choice closes the
 * card, then is reported.
 */
class DialogSelectPayment : DialogFragment() {

    private lateinit var binding: DialogSelectPaymentBinding
    /**
     * Only newInstance sets this, so the dialog has to be built through it before it is shown.
     */
    private lateinit var delegate: Interaction

    interface Interaction {
        fun onSelectZarrinPal()
        fun onSelectGooglePay()
    }

    companion object {
        /**
         * The arguments Bundle stays empty, and the caller's callbacks live only in the delegate
         * field.
         */
        fun newInstance(interaction: Interaction): DialogSelectPayment {
            val dialog = DialogSelectPayment()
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
        binding = DialogSelectPaymentBinding.inflate(inflater, container, false)

        // The card is dismissed before the callback runs, so the callback acts with this dialog
        // already closing.
        binding.tvIran.setOnClickListener {
            dismiss()
            delegate.onSelectZarrinPal()
        }
        binding.tvGoogle.setOnClickListener {
            dismiss()
            delegate.onSelectGooglePay()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back or a touch outside leaves without a choice.
        showAsCard(cancelable = true, closesOnTouchOutside = true)
    }
}
