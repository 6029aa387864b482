/*
 * Shows a full-height bottom sheet where the user writes a mail title and body, previews it, opens
 * separate background and music pickers, and sends it to the server. The chosen background and
 * music are not passed in; preview and send both read them from the shared `Constant` selection
 * fields at click time. Preview builds a local `MdlMail` and hands it to the detail sheet through
 * `Constant.currentMailForDetail`. Send checks the title first, then the text, shows loading and
 * calls the API. Only a response with a true status notifies the delegate and closes the sheet.
 */
package app.obtenia.android.view.fragment.mail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.obtenia.android.App
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlMail
import app.obtenia.android.dao.entity.MdlMailBackground
import app.obtenia.android.dao.entity.MdlMailMusic
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentLovelyMailNewBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class FrgLovelyMailNew : BottomSheetDialogBase() {

    companion object {
        /**
         * The delegate is set directly on the instance, not through arguments, which is why
         * `sendMail` checks `isInitialized` before calling it.
         */
        fun newInstance(interaction: Interaction): FrgLovelyMailNew {
            val fragment = FrgLovelyMailNew()
            fragment.delegate = interaction
            return fragment
        }
    }

    private lateinit var binding: FragmentLovelyMailNewBinding

    lateinit var delegate: Interaction

    private var currentMusicId = -1
    private var currentBackgroundId = -1

    /**
     * The sheet is resized in the show listener, so the `design_bottom_sheet` container is looked
     * up only once the dialog is being shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    /**
     * Sets the sheet container to the full display height and forces `STATE_EXPANDED`, so the
     * sheet opens completely. `R` here is the Material `R`, which is why the app's `R` is written
     * out in full elsewhere.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.height = getWindowHeight()
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The cast throws `ClassCastException` if the fragment's context is not an `Activity`;
     * `getMetrics` fills `heightPixels` with the display height in pixels.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(app.obtenia.android.R.layout.fragment_lovely_mail_new, container, false)
        binding = FragmentLovelyMailNewBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener {
            dismiss()
        }
        binding.toolbarImgClose.setOnClickListener {
            dismiss()
        }
        binding.imgInfo.setOnClickListener {
            // Only the exact region value "fa" picks the Farsi help text; any other value gets the
            // English text.
            val msg = if (Constant.currentAppLangRegion == "fa")
                getString(app.obtenia.android.R.string.helpMailFa)
            else
                getString(app.obtenia.android.R.string.helpMailEn)

            // `onAccept` does nothing, so the help dialog only displays the message.
            val frgHelp = DialogConfirmHelp.newInstance(msg, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            })
            frgHelp.show(childFragmentManager, "dialogConfirmHelp")
        }

        binding.btnSend.setOnClickListener {
            // Clears old errors first, so a field the user has corrected no longer shows its
            // earlier message.
            binding.edtMailTitle.error = null
            binding.edtMailText.error = null

            // The checks run in order and return early, so at most one field is flagged per click.
            // Only a truly empty string fails; text made only of spaces passes.
            if (binding.edtMailTitle.text.toString().isEmpty()) {
                binding.edtMailTitle.error = getString(app.obtenia.android.R.string.errNoMessageForReaction)
                return@setOnClickListener
            }

            if (binding.edtMailText.text.toString().isEmpty()) {
                binding.edtMailText.error = getString(app.obtenia.android.R.string.errMailDetail)
                return@setOnClickListener
            }

            sendMail()
        }
        binding.btnReview.setOnClickListener {
            // With no selection, the URLs become empty strings rather than null.
            val backgroundUrl = Constant.currentSelectedWallpaperForMail?.let { it.url.toString() } ?: ""
            val mailBackground = MdlMailBackground(backgroundUrl, "")
            val mailMusic = MdlMailMusic("", "", Constant.currentSelectedMusicForMail?.let { it.urlOrg.toString() } ?: "", "")

            // The preview mail has id -1, zero counters, "now" as both timestamps and the current
            // user as sender. `currentUserData!!` throws if no user is loaded.
            val mail = MdlMail(-1, mailBackground, mailMusic, App.currentUserData!!, null, 0, 0, binding.edtMailTitle.text.toString(), binding.edtMailText.text.toString(), 0, 0, "now", "now")
            Constant.currentMailForDetail = mail
            val frg = FrgNewLovelyMailDetail.newInstance(object : FrgNewLovelyMailDetail.Interaction {
                override fun onBack() {

                }
            })
            frg.show(childFragmentManager, "fragmentLovelyMailDetail")
        }

        // The picker screens open in `ActivityContainer` by page key; this sheet only reads the
        // `Constant` selection fields afterwards.
        binding.tabAddBackground.setOnClickListener {
            val intent = Intent(requireContext(), ActivityContainer::class.java)
            intent.putExtra("page", Constant.Pages.PAGE_BACKGROUND_LIST)
            startActivity(intent)
        }

        binding.tabAddMusic.setOnClickListener {
            val intent = Intent(requireContext(), ActivityContainer::class.java)
            intent.putExtra("page", Constant.Pages.PAGE_MUSIC_LIST)
            startActivity(intent)
        }

        return view
    }

    private fun sendMail() {
        // The ids are null when nothing is selected, and they are sent as null.
        val musicId = Constant.currentSelectedMusicForMail?.let { it.id.toString() }
        val backgroundId = Constant.currentSelectedWallpaperForMail?.let { it.id.toString() }
        showLoading()
        ApiBase().execute(retrofitService.sendMail(
            binding.edtMailTitle.text.toString(),
            binding.edtMailText.text.toString(),
            musicId,
            backgroundId
        ), object : ApiDelegates.OnWebServicesResponse {
                // Turns the untyped response into a JSON tree and parses it as `ResponsePublic`.
                // When the status is false, nothing is shown and the sheet stays open.
                override fun onSuccess(response: Any) {
                    val rp =
                        Gson().fromJson(
                            Gson().toJsonTree(response).asJsonObject.toString(),
                            ResponsePublic::class.java
                        )
                    if (rp.status) {
                        showToast(rp.message)
                        if (this@FrgLovelyMailNew::delegate.isInitialized) delegate.onDone()
                        dismiss()
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error)
                }

                override fun onLogOut() {
                    logOut()
                }

                // Hiding the loading indicator is done only here, not in `onSuccess` or
                // `onFailed`.
                override fun onResult(code: Int) {
                    hideLoading()
                }

            })
    }

    /**
     * `onDone` is called after a successful send. `onBack` is never called in this class.
     */
    interface Interaction {
        fun onBack()
        fun onDone()
    }
}
