/*
 * Security settings screen that shows whether the PIN is on, opens the PIN-code page, and deletes
 * chat history on the server after the user confirms. The back button and a successful delete both
 * call delegate.onBack(), so delegate must be set before the view is created. onResume rereads the
 * stored PIN status each time the screen returns to the front, so a change made on the PIN page
 * shows without rebuilding the view. A successful delete also sets the shared flag
 * Constant.needToRefreshChat.
 */
package app.obtenia.android.view.fragment.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentSettingSecurityBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase
import retrofit2.Call

class FrgSettingSecurity : FragmentBase() {

    private lateinit var binding: FragmentSettingSecurityBinding
    /**
     * Set only by newInstance. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_setting_security,
            container,
            false
        )
        binding = FragmentSettingSecurityBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        binding.relPinCode.setOnClickListener {
            // ActivityContainer gets the page to show from the "page" extra.
            startActivity(
                Intent(
                    requireContext(),
                    ActivityContainer::class.java
                ).putExtra("page", Constant.Pages.PAGE_SETTING_PIN_CODE)
            )
        }

        /**
         * Show dialog to accept that want to delete chat history or not
         */
        binding.chatHistory.setOnClickListener {
            // Only the exact value "fa" picks chatHistoryTitleFa. Any other value, including an
            // empty string, picks chatHistoryTitleEn.
            val title: String = if (Constant.currentAppLangRegion == "fa")
                getString(R.string.chatHistoryTitleFa)
            else
                getString(R.string.chatHistoryTitleEn)

            val cancel = getString(R.string.cancel)
            val yes = getString(R.string.global_yes)

            DialogConfirmAction.newInstance(
                title,
                cancel,
                yes,
                object : DialogConfirmAction.Interaction {
                    override fun onRefuse() {}

                    override fun onAccept() {
                        // The request is built and sent only on accept. Refusing closes the dialog
                        // without any call.
                        val call: Call<Any> = retrofitService.deleteChatHistory()

                        ApiBase().execute(
                            call,
                            object : ApiDelegates.OnWebServicesResponse {
                                override fun onSuccess(response: Any) {
                                    showToast(getString(R.string.deleted_success))
                                    Constant.needToRefreshChat = true
                                    delegate.onBack()
                                }

                                override fun onFailed(error: String) {
                                    showToast(getString(R.string.deleted_fail))
                                }

                                override fun onLogOut() {
                                    showToast(getString(R.string.changeProfileTitle))
                                }

                                // Loading is hidden in this callback, not in onSuccess or
                                // onFailed.
                                override fun onResult(code: Int) {
                                    hideLoading()
                                }
                            })
                    }
                }).show(childFragmentManager, "dialogLogout")
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the app context reference is empty. A missing "pin_status" key reads as
        // false and shows global_off.
        val sp = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad(
            "pin_status",
            false
        )
        binding.tvStatus.text =
            getString(if (sp) R.string.global_on else R.string.global_off)

    }

    interface Interaction {
        fun onBack()
    }

    companion object {
        //    Function for fragment instance return
        fun newInstance(interaction: Interaction): FrgSettingSecurity {
            val frg = FrgSettingSecurity()
            frg.delegate = interaction
            return frg
        }


    }


}
