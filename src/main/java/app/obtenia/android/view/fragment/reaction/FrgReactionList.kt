/*
 * Shows the user's reactions from the server in two tabs, drafts under "saved" and non-drafts
 * under "chat", with pin, unpin and send actions on each row. loadReactionList runs on every
 * onResume and fills reactionList with the whole response. reactionListFiltered holds the selected
 * tab's subset and is the list the adapter draws, so it is only ever cleared and refilled in
 * place. isOnTabSaved remembers the tab, so a reload refills the same subset. Pin and unpin change
 * the row first and then call the server; only a failed or rejected pin is undone.
 */
package app.obtenia.android.view.fragment.reaction

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentReactionListBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson
import retrofit2.Call

/**
 * Build it through newInstance so that delegate is set before the back button can be tapped.
 */
class FrgReactionList : FragmentBase() {

    /**
     * This is lateinit, so a back tap on an instance made without newInstance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Interaction
    private lateinit var binding: FragmentReactionListBinding

    /**
     * Holds the full result of the last successful load. The tab handlers filter it locally
     * without a new request.
     */
    var reactionList = ArrayList<MdlReaction>()
    /**
     * This is the same list instance handed to the adapter below. Assigning a new list here would
     * leave the adapter drawing the old one.
     */
    var reactionListFiltered = ArrayList<MdlReaction>()
    lateinit var adapterReaction: AdapterReaction

    /**
     * Starts true, so the first load fills the visible list with drafts.
     */
    var isOnTabSaved = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_reaction_list, container, false)
        binding = FragmentReactionListBinding.bind(view)

        // Falls back to -1 when the user has no partner. If a partner exists but its id is null,
        // the !! throws.
        val partnerId = if (App.currentUserData?.partner != null) App.currentUserData!!.partner!!.id!! else -1
        adapterReaction = AdapterReaction(requireContext(), reactionListFiltered, object : AdapterReaction.Interaction {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPin(item: MdlReaction, position: Int) {
                // The flag is set and the row redrawn before the request is sent. If the request
                // fails, pinReaction clears the flag again. Position indexes the filtered list,
                // not reactionList.
                reactionListFiltered[position].is_pinned = true
                adapterReaction.notifyItemChanged(position)
                // Kotlin's filter keeps element references, so the item flagged above is the same
                // object held in reactionList. revertPin later finds it by comparing this id
                // string.
                pinReaction(item.id.toString())
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onUnPin(item: MdlReaction, position: Int) {
                // No revert exists for unpin, so the row stays unpinned even if the server
                // refuses.
                reactionListFiltered[position].is_pinned = false
                adapterReaction.notifyItemChanged(position)
                unPinReaction(item.id.toString())
            }

            override fun onSend(item: MdlReaction, position: Int) {
                // hideLoading runs in onResult, so the spinner is cleared from one place on both
                // success and failure.
                showLoading()
                val service = retrofitService
                val call: Call<Any> = service.sendReactionById(item.id.toString())
                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The body comes back as Any. It is turned into a Gson tree and back into
                        // ResponsePublic, and asJsonObject throws if the body is not a JSON
                        // object.
                        val js = Gson().toJsonTree(response).asJsonObject.toString()
                        val result = Gson().fromJson(js, ResponsePublic::class.java)
                        // A false status shows nothing.
                        if (result.status) {
                            showToast(getString(R.string.sentReaction))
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

            override fun onClick(item: MdlReaction, position: Int) {

            }
        }, partnerId)
        binding.recyclerReaction.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerReaction.adapter = adapterReaction

        binding.fabNewReaction.setOnClickListener {
            // No result is passed back from here. The list shows the new reaction because onResume
            // reloads it on return.
            startActivity(Intent(requireContext(), ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_REACTION_NEW))
        }

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }

        // Switching tabs rebuilds the subset from reactionList without a network call.
        binding.tabSaved.setOnClickListener {

            binding.tabChat.background = null
            binding.tabSaved.background = ContextCompat.getDrawable(requireContext(), R.drawable.tab_mail_selected)

            reactionListFiltered.clear()
            // If is_draft is nullable, an item with null matches neither == true nor == false and
            // appears in no tab.
            reactionListFiltered.addAll(reactionList.filter { it.is_draft == true })
            adapterReaction.notifyDataSetChanged()
            // The title is shown only on the saved tab; the chat tab hides it.
            binding.tvTitle.visibility = View.VISIBLE

            isOnTabSaved = true

        }

        binding.tabChat.setOnClickListener {

            binding.tabChat.background = ContextCompat.getDrawable(requireContext(), R.drawable.tab_mail_selected)
            binding.tabSaved.background = null

            reactionListFiltered.clear()
            reactionListFiltered.addAll(reactionList.filter { it.is_draft == false })
            adapterReaction.notifyDataSetChanged()
            binding.tvTitle.visibility = View.GONE

            isOnTabSaved = false
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after returning from the new-reaction
        // screen.
        loadReactionList()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun pinReaction(pinId: String) {
        showLoading()
        val service = retrofitService
        val call: Call<Any> = service.pinReaction(pinId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val js = Gson().toJsonTree(response).asJsonObject.toString()
                val result = Gson().fromJson(js, ResponsePublic::class.java)
                // A false status undoes the optimistic pin, and the server message is not shown.
                if (result.status) {
                    showToast(result.message)
                } else {
                    revertPin(pinId)
                }
            }

            override fun onFailed(error: String) {
                // Network or server errors also undo the pin before the error toast.
                revertPin(pinId)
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

    private fun revertPin(pinId: String) {
        // The loop and the assignment below touch the same shared objects. Setting the flag in
        // reactionList covers the case where the user has switched tabs and the item is no longer
        // in the filtered list.
        reactionList.filter { it.id.toString() == pinId }.forEach { it.is_pinned = false }
        val index = reactionListFiltered.indexOfFirst { it.id.toString() == pinId }
        // An index of -1 means the item is not on the current tab, so no row needs redrawing.
        if (index >= 0) {
            reactionListFiltered[index].is_pinned = false
            adapterReaction.notifyItemChanged(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun unPinReaction(pinId: String) {
        showLoading()
        val service = retrofitService
        val call: Call<Any> = service.unPinReaction(pinId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val js = Gson().toJsonTree(response).asJsonObject.toString()
                val result = Gson().fromJson(js, ResponsePublic::class.java)
                if (result.status) {
                    showToast(result.message)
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

    @SuppressLint("NotifyDataSetChanged")
    private fun loadReactionList() {
        showLoading()
        val service = retrofitService
        val call: Call<Any> = service.getReactionList()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val js = Gson().toJsonTree(response).asJsonObject.toString()
                // Both lists are rebuilt from this response. Local pin flags that were never
                // confirmed by the server are replaced by its values.
                val result = Gson().fromJson(js, Companion.ResponseReactionList::class.java)
                reactionListFiltered.clear()
                reactionList.clear()
                reactionList.addAll(result.data)

                // Refill the visible list according to the currently selected tab
                if (isOnTabSaved) {
                    reactionListFiltered.addAll(reactionList.filter { it.is_draft == true })
                } else {
                    reactionListFiltered.addAll(reactionList.filter { it.is_draft == false })
                }

                adapterReaction.notifyDataSetChanged()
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

    interface Interaction {
        fun onBack()
    }

    companion object {
        /**
         * The only place delegate gets assigned.
         */
        fun newInstance(interaction: Interaction): FrgReactionList {
            val frg = FrgReactionList()
            frg.delegate = interaction
            return frg
        }

        /**
         * status defaults to false, while message and data have no defaults and come from the
         * parsed JSON.
         */
        data class ResponseReactionList(
            var status: Boolean = false,
            val message: String,
            val data: ArrayList<MdlReaction>
        )
    }
}
