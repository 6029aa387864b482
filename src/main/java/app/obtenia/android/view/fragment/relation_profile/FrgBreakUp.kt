/*
 * Lets the user end the current relationship. The explanatory text is picked by the app language,
 * and the break-up button opens a confirmation dialog. Confirming calls the breakUp endpoint, and
 * refusing leaves the screen through the delegate. On a true status the shared flags in Constant
 * and App are updated before the host is told to go back.
 */
package app.obtenia.android.view.fragment.relation_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentBreakUpBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson

import retrofit2.Call

class FrgBreakUp : FragmentBase() {
    private lateinit var binding: FragmentBreakUpBinding
    /**
     * Only newInstance sets this, so a fragment built any other way throws on the first delegate
     * call because the property is lateinit.
     */
    lateinit var delegate: Interaction

    interface Interaction {
        fun onBack()
    }

    companion object {
        fun newInstance(interaction: Interaction): FrgBreakUp {
            val frg = FrgBreakUp()
            frg.delegate = interaction
            return frg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_break_up, container, false)
        binding = FragmentBreakUpBinding.bind(view)

        // Only the exact value "fa" picks the Fa resource, and any other value, null included,
        // falls back to the default string.
        if (Constant.currentAppLangRegion == "fa") {
            binding.tvDetail.text = getString(R.string.break_up_textFa)
        } else {
            binding.tvDetail.text = getString(R.string.break_up_text)
        }

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }
        binding.btnBreakUp.setOnClickListener {
            val question: String
            if (Constant.currentAppLangRegion == "fa") {
                question = getString(R.string.are_you_sure_Fa)
            } else {
                question = getString(R.string.are_you_sure)
            }
            // Only the question is switched by language; the cancel and break_up button labels
            // always come from the default resources.
            val dialogBreakUpConfirm = DialogConfirmAction.newInstance(
                question,
                getString(R.string.cancel),
                getString(R.string.break_up),
                object : DialogConfirmAction.Interaction {
                    override fun onAccept() {
                        breakUpRelation()
                    }

                    // Refusing closes this whole screen, not just the dialog.
                    override fun onRefuse() {
                        delegate.onBack()
                    }

                }
            )
            // The dialog lives in this fragment's child manager, so it belongs to this fragment
            // rather than to the activity.
            dialogBreakUpConfirm.show(childFragmentManager, "dialogConfirmBreakUp")
        }

        return view
    }


    /**
     * showLoading runs before the call, and only onResult hides it, so every outcome that reaches
     * onResult ends the loading state.
     */
    internal fun breakUpRelation() {
        showLoading()

        val call: Call<Any> = retrofitService.breakUp()

        val apiBase = ApiBase()
        apiBase.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a Gson JSON tree and parsed again as
                // ResponsePublic; asJsonObject throws if the body is not a JSON object.
                val json = Gson().toJsonTree(response).asJsonObject
                val responseJsonString: String = json.toString()
                val dto: ResponsePublic =
                    Gson().fromJson(responseJsonString, ResponsePublic::class.java)
                // On success, profile and chat are flagged for refresh and App.isOnRelationShip is
                // cleared before leaving. A status of false leaves all three unchanged and keeps
                // the screen open.
                if (dto.status) {
                    Constant.needToRefreshProfile = true
                    Constant.needToRefreshChat = true
                    App.isOnRelationShip = false
                    delegate.onBack()
                }
            }

            override fun onFailed(error: String) {
                // A failure only shows the error; the flags stay as they are and the screen stays
                // open.
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

        })
    }
}
