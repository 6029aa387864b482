package app.obtenia.android.view.fragment.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.obtenia.android.databinding.DialogLoadingBinding

/**
 * The loading card (beating heart and a line of text) that the bases show while a request runs.
 * Back cancels it and reports onCancel, so the owner can hide it and drop its request. It is a
 * plain DialogFragment: the bases own one each, so it cannot be built on them.
 */
class DialogLoading : DialogFragment() {

    private var binding: DialogLoadingBinding? = null
    private lateinit var delegate: Interaction
    /**
     * Text asked for before the view exists; it is applied once the view is made. Empty keeps the
     * layout's own text.
     */
    private var loadingText = ""

    interface Interaction {
        fun onCancel()
    }

    companion object {
        /**
         * The delegate is kept only in a field; the arguments bundle stays empty.
         */
        fun newInstance(interaction: Interaction): DialogLoading {
            val dialog = DialogLoading()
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
        val b = DialogLoadingBinding.inflate(inflater, container, false)
        binding = b
        if (loadingText.isNotEmpty()) b.tvLoadingTxt.text = loadingText
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back cancels; a touch outside does not.
        showAsCard(cancelable = true, closesOnTouchOutside = false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (::delegate.isInitialized) delegate.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setTextLoading(text: String) {
        loadingText = text
        binding?.tvLoadingTxt?.text = text
    }
}

/**
 * Shows the dialog as a card centred over a transparent window, sized to its content. [cancelable]
 * says whether back closes it, [closesOnTouchOutside] whether a touch outside does.
 */
internal fun DialogFragment.showAsCard(cancelable: Boolean, closesOnTouchOutside: Boolean) {
    dialog!!.setCancelable(cancelable)
    dialog!!.setCanceledOnTouchOutside(closesOnTouchOutside)
    dialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog!!.window!!.setGravity(Gravity.CENTER)
}
