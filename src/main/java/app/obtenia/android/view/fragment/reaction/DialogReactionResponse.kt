/*
 * Shows a centered dialog with the emoji and text of Constant.currentReactionForDetail, and
 * reports a send tap to the caller. newInstance stores the Interaction delegate on the fragment
 * before it is shown. onCreateView reads the shared reaction once and wires the three buttons, and
 * onViewCreated then sizes and styles the dialog window. Later changes to
 * Constant.currentReactionForDetail do not reach a view that is already built.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams

import app.obtenia.android.R
import app.obtenia.android.databinding.DialogReactionResponseBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogFragmentBase

class DialogReactionResponse : DialogFragmentBase() {

    interface Interaction {
        fun onReply()
    }

    companion object {
        /**
         * The arguments Bundle stays empty; the delegate is held only in the field set here.
         */
        fun newInstance(delegate: Interaction): DialogReactionResponse {

            val fragment = DialogReactionResponse()
            val args = Bundle()
            fragment.delegate = delegate
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogReactionResponseBinding
    private lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_reaction_response, container, false)
        binding = DialogReactionResponseBinding.bind(rootView)

        binding.dlgClose.setOnClickListener {
            dismiss()
        }
        binding.btnDone.setOnClickListener {
            dismiss()
        }
        binding.emojiTextView.text = Constant.currentReactionForDetail.emoji
        // onReply takes no arguments, so the delegate receives no text from this field.
        binding.edtReactionText.setText(Constant.currentReactionForDetail.text)

        binding.btnSend.setOnClickListener {
            // The delegate is notified before dismiss, while the fragment is still attached.
            delegate.onReply()
            dismiss()
        }


        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The later setSoftInputMode call below replaces this one, so the window ends up with
        // SOFT_INPUT_STATE_HIDDEN.
        dialog!!.window!!.setSoftInputMode(
            LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // Back press still cancels the dialog, but setCanceledOnTouchOutside(false) at the end
        // stops taps outside the window from closing it.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog!!.setCanceledOnTouchOutside(false)
    }
}
