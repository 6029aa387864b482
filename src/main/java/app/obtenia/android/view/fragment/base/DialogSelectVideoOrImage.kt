/*
 * Shows a two-choice upload card. newInstance stores the caller's Interaction. onCreateView makes
 * each row dismiss the dialog, then report image or video. onViewCreated lets back or an outside
 * tap close the card with no report, so the caller hears at most one choice per showing.
 */
package app.obtenia.android.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.obtenia.android.databinding.DialogSelectImageVideoBinding

/**
 * Asks whether to upload an image or a video. The choice closes the card, then is reported.
 */
class DialogSelectVideoOrImage : DialogFragment() {

    private lateinit var binding: DialogSelectImageVideoBinding
    /**
     * Only newInstance sets this, so the dialog has to be built through it before it is shown.
     */
    private lateinit var delegate: Interaction

    interface Interaction {
        fun onSelectVideo()
        fun onSelectImage()
    }

    companion object {
        /**
         * The arguments Bundle stays empty, and the two callbacks travel only in the delegate
         * field.
         */
        fun newInstance(interaction: Interaction): DialogSelectVideoOrImage {
            val dialog = DialogSelectVideoOrImage()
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
        binding = DialogSelectImageVideoBinding.inflate(inflater, container, false)

        binding.tvImage.setOnClickListener {
            dismiss()
            delegate.onSelectImage()
        }
        binding.tvVideo.setOnClickListener {
            dismiss()
            delegate.onSelectVideo()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back or a touch outside leaves without a choice.
        showAsCard(cancelable = true, closesOnTouchOutside = true)
    }
}
