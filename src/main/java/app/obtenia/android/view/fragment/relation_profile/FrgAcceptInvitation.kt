/*
 * Shows the relation request stored in Constant.currentRelationRequest and lets the user accept or
 * reject it. The host passes an Interaction through newInstance, and every way out of the screen
 * goes through delegate.onBack(). Both buttons call the same endpoint with a different status
 * string. Each call shows loading first and hides it in onResult. A true status sends the user
 * back, and accepting also sets Constant.needToRefreshProfile.
 */
package app.obtenia.android.view.fragment.relation_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlUserRequest
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentAcceptInvitationBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase

import com.bumptech.glide.Glide
import com.google.gson.Gson

import retrofit2.Call

class FrgAcceptInvitation : FragmentBase() {

    private lateinit var binding: FragmentAcceptInvitationBinding
    /**
     * Only newInstance sets this, so a fragment built any other way throws on the first delegate
     * call because the property is lateinit.
     */
    lateinit var delegate: Interaction

    interface Interaction {
        fun onBack()
    }

    companion object {
        fun newInstance(interaction: Interaction): FrgAcceptInvitation {
            val frg = FrgAcceptInvitation()
            frg.delegate = interaction
            return frg
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_accept_invitation, container, false)
        binding = FragmentAcceptInvitationBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        // The request is read once here, and the button lambdas capture this value, so later
        // changes to Constant.currentRelationRequest do not reach this screen.
        val relationRequest: MdlUserRequest? = Constant.currentRelationRequest
        // With no request there is nothing to show, so the host is asked to go back, but the
        // inflated view is still returned because onCreateView must return a View.
        if (relationRequest == null) {
            delegate.onBack()
            return view
        }

        // panelPath and profile are joined directly, with no separator added between them.
        val avatarUrl = app.obtenia.android.helper.ServerAddress.panelPath + relationRequest.profile

        // If the avatar fails to load, no_image is drawn instead.
        Glide.with(requireActivity().applicationContext)
            .load(avatarUrl)
            .error(R.drawable.no_image)
            .into(binding.userAvatar)

        binding.tvPartnerName.setText(relationRequest.username)

        binding.btnAccept.setOnClickListener {
            onAcceptRelation(relationRequest.username)
        }

        binding.btnReject.setOnClickListener {
            onDenyRelation(relationRequest.username)
        }

        return view
    }

    /**
     * showLoading runs before the call is queued, and only onResult hides it, so onSuccess and
     * onFailed leave the loading state alone.
     */
    private fun onAcceptRelation(username: String) {
        showLoading()

        // status "2" accepts the request
        val call: Call<Any> = retrofitService.acceptOrDenyRelationRequest(username, "2")

        val apiBase = ApiBase()
        apiBase.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a Gson JSON tree and parsed again as
                // ResponsePublic; asJsonObject throws if the body is not a JSON object.
                val json = Gson().toJsonTree(response).asJsonObject
                val responseJsonString: String = json.toString()
                val dto: ResponsePublic =
                    Gson().fromJson(responseJsonString, ResponsePublic::class.java)
                // A false status keeps the screen open and shows no message; only onFailed shows a
                // toast.
                if (dto.status) {
                    // The flag is set before onBack so the host can already read it when it
                    // handles the return.
                    Constant.needToRefreshProfile = true
                    delegate.onBack()
                }
            }

            override fun onFailed(error: String) {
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

    /**
     * Works like onAcceptRelation except for the status string, and a success does not set
     * needToRefreshProfile.
     */
    private fun onDenyRelation(username: String) {
        showLoading()

        // status "3" denies the request
        val call: Call<Any> = retrofitService.acceptOrDenyRelationRequest(username, "3")

        val apiBase = ApiBase()
        apiBase.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val json = Gson().toJsonTree(response).asJsonObject
                val responseJsonString: String = json.toString()
                val dto: ResponsePublic =
                    Gson().fromJson(responseJsonString, ResponsePublic::class.java)
                if (dto.status) {
                    delegate.onBack()
                }
            }

            override fun onFailed(error: String) {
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

    override fun onPause() {
        super.onPause()
        // This runs on every pause, not only when the screen is closed for good.
        Constant.isShowingNewRelationRequest = false
    }
}
