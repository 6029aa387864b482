/*
 * Shows a bottom-sheet form where the user types a message that is sent through
 * retrofitService.contactUs, with a loading indicator while the call runs. The factory puts the
 * delegate and detail text into fields. setupDialog forces the sheet open fully, onCreateView
 * binds the close, title and send actions, and onViewCreated sizes the window. The result is read
 * as a ResponsePublic; its message is always toasted, and the dialog closes only when its status
 * is true.
 */
package app.obtenia.android.view.fragment.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.DialogContactUsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class DialogContactUs : BottomSheetDialogBase() {
    private lateinit var binding: DialogContactUsBinding

    private lateinit var delegate: Interaction

    /**
     * Optional title text; when it is empty, the layout's title is kept.
     */
    private var detail: String = ""

    interface Interaction {
        fun onDone()
        fun onClose()
    }

    companion object {

        fun newInstance(
            detail: String,
            delegate: Interaction
        ): DialogContactUs {
            val customDialog = DialogContactUs()
            val bundle = Bundle()
            customDialog.delegate = delegate
            customDialog.arguments = bundle
            customDialog.detail = detail
            return customDialog
        }
    }

    /**
     * Inflates the layout as the dialog content, then reaches the sheet's CoordinatorLayout params
     * so the sheet opens fully expanded.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.dialog_contact_us, null)
        dialog.setContentView(contentView)
        (contentView.parent as View).layoutParams.apply {
            (this as CoordinatorLayout.LayoutParams).apply {
                this.behavior.apply {
                    // The behavior is changed only when it is a BottomSheetBehavior; any other
                    // behavior is left alone.
                    if (this is BottomSheetBehavior<*>) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflate call has no attachToRoot argument, so it uses the two-argument overload.
        val view = inflater.inflate(R.layout.dialog_contact_us, container)
        binding = DialogContactUsBinding.bind(view)
        // ADJUST_RESIZE lets the window shrink above the keyboard so the message field stays
        // visible.
        dialog!!.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // The delegate hears onClose before the dialog is dismissed.
        binding.dlgClose.setOnClickListener {
            delegate.onClose()
            dismiss()
        }

        if (detail.isNotEmpty())
            binding.tvTitle.setText(detail)

        binding.btnSend.setOnClickListener {
            // onDone is called on every tap, before the length check, so it fires even when the
            // message is rejected.
            delegate.onDone()

            // Any old error is cleared first so it doesn't stay after a valid retry.
            binding.edtMessage.error = null
            // Messages shorter than 5 characters are rejected: "Hi" (2) shows the error and sends
            // nothing, while "Hello" (5) goes on.
            if (binding.edtMessage.text.toString().length < 5) {
                binding.edtMessage.error = getString(R.string.correct_this)
                return@setOnClickListener
            }

            // The loading indicator is hidden only in onResult below.
            showLoading()
            val service = retrofitService
            val call = service.contactUs(
                "Contact Us From App",
                binding.edtMessage.text.toString()
            )
            val ws = ApiBase()
            ws.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(`object`: Any) {
                    // The untyped response goes through Gson twice, first to a JSON tree and then
                    // into ResponsePublic, so its status and message can be read.
                    val j = Gson().toJsonTree(`object`).asJsonObject
                    val rp = Gson().fromJson(j.toString(), ResponsePublic::class.java)
                    showToast(rp.message)
                    // On a false status the message is shown and the form stays open for another
                    // try.
                    if (rp.status) {
                        dismiss()
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error)
                }

                // The logout case is passed to the shared logOut.
                override fun onLogOut() {
                    logOut()
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }

            })
        }
        return view
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog!!)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.setGravity(Gravity.CENTER);
        // This is the last setSoftInputMode call, so ADJUST_RESIZE replaces the STATE_VISIBLE set
        // above.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back can close the sheet, but a tap outside it cannot.
        dialog!!.setCanceledOnTouchOutside(false)

    }


}
