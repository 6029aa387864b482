/*
 * Shows a full-screen bottom sheet where the user types a new password twice and saves it. When
 * the dialog is shown, the sheet is stretched to the window's height and expanded. The save tap
 * first checks the length, then checks that both fields match. Only when both checks pass does it
 * call updateProfile, whose onDone callback reports to the delegate.
 */
package app.obtenia.android.view.fragment.auth

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import app.obtenia.android.R
import app.obtenia.android.databinding.FragmentAuthChangePasswordBinding
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FrgAuthChangePassword : BottomSheetDialogBase() {

    companion object {

        /**
         * This is the only shown place that assigns delegate; because delegate is lateinit,
         * reading it on an instance built any other way throws
         * UninitializedPropertyAccessException.
         */
        fun newInstance(interaction: Interaction): FrgAuthChangePassword {
            val frg = FrgAuthChangePassword()
            frg.delegate = interaction
            return frg
        }

        data class ResponseForget(
            var status: Boolean = false,
            val message: String,
            val data: ResponseForgetData
        )

        data class ResponseForgetData(
            var data: String
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sizing waits for the show listener so that the sheet container can be looked up inside a
        // dialog that is already showing.
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }

        // The window is force-unwrapped, so a dialog without a window throws here; the
        // translucent-status flag lets the sheet draw under the status bar.
        val window: Window = dialog.window!!
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    /**
     * Setting the height to the full window height and then STATE_EXPANDED makes the sheet open at
     * full size instead of its peek height; if layoutParams is null, the height stays as it was
     * but the sheet is still expanded.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        // A detached fragment (null context) fails on the !!, and a context that is not an
        // Activity fails on the cast; the result is the display height in pixels.
        val safeContext: Activity = (context as Activity?)!!
        (safeContext).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    interface Interaction {
        fun onBack()
        fun onPasswordChanges()
    }

    private lateinit var binding: FragmentAuthChangePasswordBinding

    lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_auth_change_password, container, false)
        binding = FragmentAuthChangePasswordBinding.bind(view)

        binding.linToolbar.toolbarTvTitle.text = getString(R.string.changePassTitle)

        // Back closes the dialog directly; it does not go through delegate.onBack.
        binding.linToolbar.toolbarImgBack.setOnClickListener {
            dismiss()
        }

        binding.linToolbar.toolbarImgSave.setOnClickListener {

            // Errors are cleared first so that a message from an earlier tap does not linger after
            // the input is corrected.
            binding.edtPasswordNew1.error = null
            binding.edtPasswordNew2.error = null

            // Example: "abc" has length 3, which is below 4, so it stops here; "abcd" with "abce"
            // passes this check but fails the match below, and both fields are flagged.
            if (binding.edtPasswordNew1.text.toString().length < 4) {
                binding.edtPasswordNew1.error = getString(R.string.err_password_empty)
                return@setOnClickListener
            }

            if (binding.edtPasswordNew1.text.toString() != binding.edtPasswordNew2.text.toString()) {
                binding.edtPasswordNew1.error = getString(R.string.passwordNotSame)
                binding.edtPasswordNew2.error = getString(R.string.passwordNotSame)
                return@setOnClickListener
            }

            // The dialog is not dismissed on success; closing it is left to the delegate's
            // onPasswordChanges.
            updateProfile(
                password = binding.edtPasswordNew1.text.toString(),
                onDone = {
                    delegate.onPasswordChanges()
                })

        }
        return view
    }

}
