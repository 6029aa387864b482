/*
 * Shows the terms text from the server in a full-height bottom sheet, inside a WebView. The text
 * is Persian or English, and its direction follows the current app language. onCreateDialog adds a
 * show listener that stretches the sheet to the window height and expands it. onCreateView
 * inflates the layout, shows the loader and sends the page request. The response callbacks fill in
 * the title and the WebView, show failures as toasts or log out, and onResult hides the loader.
 * The close icon dismisses the sheet, while the back icon calls the host through the Interaction
 * delegate.
 */
package app.obtenia.android.view.fragment.auth

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.databinding.FragmentRuleBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.BottomSheetDialogBase
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class FrgRule : BottomSheetDialogBase() {
    companion object {
        /**
         * The delegate is set directly on the new instance rather than passed in the fragment
         * arguments.
         */
        fun newInstance(interaction: Interaction): FrgRule {
            val frgChat = FrgRule()
            frgChat.delegate = interaction
            return frgChat
        }


        /**
         * Gson maps the response into this shape: message becomes the toolbar title, and data
         * holds both language versions of the terms.
         */
        data class ResponseGetPage(
            val status:Boolean,
            val message:String,
            val data:ResponseGetPageData
        )
        data class ResponseGetPageData(
            val terms_fa:String,
            val terms_en:String
        )

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits until the dialog is shown, when the sheet's container view can be found by
        // its id.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }

        val window = dialog.window
        // The translucent status flag lets the sheet's window draw under the status bar.
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )


        return dialog
    }

    /**
     * Setting the container's height to the full display height and the state to EXPANDED opens
     * the sheet fully rather than at its peek height.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The context is cast to Activity to reach its window manager, so this only works while the
     * fragment is attached to an activity.
     */
    private fun getWindowHeight(): Int {
        //calculate window height for fully opened
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private lateinit var binding: FragmentRuleBinding
    /**
     * Only newInstance sets this, so other construction leaves it uninitialized and a back tap
     * then does nothing.
     */
    lateinit var delegate: Interaction

    interface Interaction {
        fun onBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val view = inflater.inflate(app.obtenia.android.R.layout.fragment_rule, container, false)
        binding = FragmentRuleBinding.bind(view)
        binding.toolbarImg.setOnClickListener {
            dismiss()
        }

        showLoading()
        ApiBase().execute(retrofitService.getPrivacyPage(), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a JSON tree and parsed again, so Gson can
                // map it into ResponseGetPage whatever object type the call returns.
                val data  = Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(),ResponseGetPage::class.java)
                binding.toolbarTvTitle.setText(data.message)
                // The terms are wrapped in a page that loads a font from the app assets and
                // justifies the text. The value "fa" picks terms_fa with rtl, and any other value
                // picks terms_en with ltr.
                val text = "<html><head>" +
                        "<style>" +
                        "@font-face {" +
                        "font-family: 'sans';" +
                        "font-weight: 300;" +
                        "src: url('file:///android_asset/poppin_regular.ttf');" +
                        "}" +
                        "body {" +
                        "font-family: 'sans';" +
                        "text-align: justify;" +
                        "}" +
                        "</style>" +
                        "</head><body dir='" + (if(Constant.currentAppLangRegion == "fa") "rtl" else "ltr") + "' style=\"font-family: sans\">" +
                        "" + (if(Constant.currentAppLangRegion == "fa") data.data.terms_fa else data.data.terms_en) + "</body></html>"
                binding.webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "")
                binding.webView.settings.domStorageEnabled = true
                binding.webView.visibility = View.VISIBLE
            }

            override fun onFailed(error: String) {
                showToast(error)
            }
            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                // This hides the loader that showLoading displayed before the request was sent.
                hideLoading()
            }

        })


        binding.toolbarImgBack.setOnClickListener {
            if (::delegate.isInitialized) delegate.onBack()
        }
        return view
    }

}
