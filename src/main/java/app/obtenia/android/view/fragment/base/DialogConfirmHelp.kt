/*
 * Shows a bottom-sheet confirmation with an optional title and one accept button that reports back
 * through Interaction. The factory stores the title and delegate straight into fields, not the
 * bundle, and onCreate, onCreateView and onViewCreated then apply the theme, bind the title and
 * accept action, and size the window.
 */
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
import app.obtenia.android.R
import app.obtenia.android.databinding.DialogConfirmHelpBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogConfirmHelp : BottomSheetDialogFragment() {
    private lateinit var binding: DialogConfirmHelpBinding

    private lateinit var delegate: Interaction

    /**
     * An empty string means the layout's own title text is kept.
     */
    private var title: String = ""

    interface Interaction {
        fun onAccept()
    }

    companion object {

        fun newInstance(
            title: String = "",
            delegate: Interaction
        ): DialogConfirmHelp {
            // The arguments bundle stays empty, so title and delegate exist only on this instance.
            val helpFragment = DialogConfirmHelp()
            val bundle = Bundle()
            helpFragment.delegate = delegate
            helpFragment.title = title
            helpFragment.arguments = bundle
            return helpFragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog!!)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.dialog_confirm_help, container, false)

        binding = DialogConfirmHelpBinding.bind(view)

        // Only a non-empty title replaces the default text.
        if (title.isNotEmpty())
            binding.tvTitle.setText(title)

        // Dismisses first, then runs onAccept.
        binding.btnAccept.setOnClickListener {
            dismiss()
            delegate.onAccept()
        }


        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // setSoftInputMode replaces the earlier value on each call, so the STATE_HIDDEN call below
        // is the one that stays.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.setGravity(Gravity.CENTER);
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Back still closes the dialog through setCancelable(true), but a tap outside it does not.
        dialog!!.setCanceledOnTouchOutside(false)
    }


}
