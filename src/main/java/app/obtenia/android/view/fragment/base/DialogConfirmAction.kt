/*
 * Shows a confirmation bottom sheet with a title and accept and reject buttons, displayed as a
 * centered wrap-content dialog. newInstance stores the title, the button texts and the callback
 * directly on the instance and attaches an empty arguments bundle. onCreateView applies the texts
 * and wires each button to dismiss the sheet and then notify the Interaction delegate.
 * onViewCreated then adjusts the dialog window.
 */
package app.obtenia.android.view.fragment.base

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.obtenia.android.R
import app.obtenia.android.databinding.DialogConfirmActionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogConfirmAction : BottomSheetDialogFragment() {

    private lateinit var binding:DialogConfirmActionBinding
    /**
     * Set only by newInstance. If the view is built without it, the lateinit access throws.
     */
    private lateinit var delegate: Interaction
    private var isCenter = false
    /**
     * An empty string keeps the text defined in the layout.
     */
    private var title = ""
    private var doneTxt = ""
    private var cancelTxt = ""

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(title:String = "", cancelTxt:String = "", doneTxt:String = "", delegate: Interaction): DialogConfirmAction {
            val dialog = DialogConfirmAction()
            val args = Bundle()
            dialog.delegate = delegate
            dialog.title = title
            dialog.arguments = args
            dialog.doneTxt = doneTxt
            dialog.cancelTxt = cancelTxt
            return dialog
        }
    }

    interface Interaction {
        fun onAccept()
        /**
         * Has an empty default, so implementers only need onAccept.
         */
        fun onRefuse() {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_confirm_action, container, false)
        binding = DialogConfirmActionBinding.bind(view)


        if (title.isNotEmpty()) binding.tvTitle.setText(title)
        if (doneTxt.isNotEmpty()) binding.btnAccept.setText(doneTxt)

        // doneTxt also serves as a control word. With "gone_ltr", the button text is first set to
        // "gone_ltr", then the button is hidden and the title is left-aligned, leaving only the
        // reject button.
        if (doneTxt == "gone") binding.btnAccept.visibility = View.GONE
        if (doneTxt == "gone_ltr") {
            binding.tvTitle.gravity = Gravity.LEFT
            binding.btnAccept.visibility = View.GONE
        }
        if (doneTxt == "gone_center") {
            binding.tvTitle.gravity = Gravity.RIGHT
            binding.btnAccept.visibility = View.GONE
        }

        if (cancelTxt.isNotEmpty()) binding.btnReject.setText(cancelTxt)

        // The sheet is dismissed before the delegate is called.
        binding.btnAccept.setOnClickListener  {
            dismiss()
            delegate.onAccept()
        }

        binding.btnReject.setOnClickListener  {
            dismiss()
            delegate.onRefuse()
        }



        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created in onCreateDialog, so it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        // Wrap-content size, a transparent background and centered gravity make the sheet float in
        // the middle of the screen instead of docking at the bottom.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Touching outside does not close the dialog, but because setCancelable is true, the back
        // button still does.
        dialog!!.setCanceledOnTouchOutside(false)
    }

}
