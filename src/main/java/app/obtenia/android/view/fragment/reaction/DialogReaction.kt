/*
 * Lets the user write a text reaction with a chosen emoji and send it, resend a listed reaction by
 * its id, or unpin one. onCreateView builds an AdapterReaction over reactionList, wires the
 * buttons, and then calls loadReactionList, which fills that shared list from the pinned-reaction
 * endpoint and refreshes the adapter. Each of the four requests calls showLoading first and
 * hideLoading in onResult, shows failures as toasts, and passes logout signals to logOut. Window
 * size, background and touch behaviour are set in onViewCreated, once the dialog and its window
 * exist.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.DialogSendReactionBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogFragmentBase

import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

class DialogReaction : DialogFragmentBase(){
    /**
     * Assigned only in newInstance and not stored in arguments, so a fragment the system recreates
     * through the no-argument constructor has it null.
     */
    private var delegate: Interaction? = null

    internal lateinit var binding: DialogSendReactionBinding

    /**
     * The adapter holds this same list instance, so loadReactionList changes its contents in place
     * rather than replacing the list.
     */
    var reactionList = ArrayList<MdlReaction>()
    /**
     * Assigned in onCreateView before loadReactionList runs, because the load callback notifies
     * it.
     */
    lateinit var adapterReaction : AdapterReaction

    companion object{
        /**
         * Returns a dialog with an empty arguments bundle and the delegate set directly on the
         * instance.
         */
        fun newInstance(delegate: Interaction):DialogReaction{
            var dialog = DialogReaction()
            var args  = Bundle()
            dialog.delegate = delegate
            dialog.arguments = args
            return dialog
        }

        /**
         * Gson target for the pinned-list response; only data is used, copied into reactionList.
         */
        data class ResponseReactionListPin(var status: Boolean = false, val message: String, val data: ArrayList<MdlReaction>)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_send_reaction, container, false)
        binding = DialogSendReactionBinding.bind(view)

        // The event name is the version code followed by "mood", so version code 42 gives
        // "42mood".
        Analytics.trackEvent("${App.versionCode}mood")

        // Partner id of the current user, or -1 when there is no user or partner
        var currentUserPartner  = if (App.currentUserData != null) if (App.currentUserData!!.partner != null) App.currentUserData!!.partner!!.id!! else -1 else -1
        adapterReaction = AdapterReaction(requireContext(),reactionList, object : AdapterReaction.Interaction{
            override fun onClick(item: MdlReaction, position: Int) {

            }

            // Resends an existing reaction by id; the confirmation toast appears only when the
            // response status is true.
            override fun onSend(item: MdlReaction, position: Int) {
                    showLoading()
                    val call = retrofitService.sendReactionById(item.id.toString())
                    ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse{
                        override fun onSuccess(response: Any) {
                            // Converts the untyped response to a JSON tree and back to a string so
                            // Gson can map it onto ResponsePublic.
                            val result = Gson().toJsonTree(response).asJsonObject.toString()
                            val rp = Gson().fromJson(result, ResponsePublic::class.java)
                            if (rp.status) {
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

            override fun onPin(item: MdlReaction, position: Int) {

            }

            // The flag is cleared and the row redrawn before the request returns; onFailed only
            // shows a toast and leaves the row shown as unpinned.
            override fun onUnPin(item: MdlReaction, position: Int) {
                reactionList[position].is_pinned = false
                adapterReaction.notifyItemChanged(position)
                unPinReaction(item.id.toString())
            }
        }, currentUserPartner)
        binding.recyclerReaction.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerReaction.adapter = adapterReaction

        binding.dlgClose.setOnClickListener { this.dismiss() }
        // Opens the container activity with a page extra that selects the reaction list screen.
        binding.tvShowAll.setOnClickListener {
            startActivity(Intent(requireContext(), ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_REACTION_LIST))
        }

        // The emoji chooser runs as a child fragment; the chosen emoji replaces this view's text,
        // which sendReaction later sends.
        binding.emojiTextView.setOnClickListener {
            DialogSelectEmoji.newInstance(object : DialogSelectEmoji.Interaction{
                override fun onSelectEmoji(emoji: String) {
                    binding.emojiTextView.setText(emoji)
                }
            }).show(childFragmentManager,"selectEmoji")
        }


        // Only a zero-length text is rejected; a message of two spaces is not empty and is sent.
        binding.btnSend.setOnClickListener {
            binding.edtReactionText.error = null
            if (binding.edtReactionText.text.toString().isEmpty()){
                showToast(getString(R.string.errNoMessageForReaction))
                return@setOnClickListener
            }
            sendReaction()
        }

        loadReactionList()

        return view
    }

    private fun sendReaction() {
        showLoading()
        // Sends the current message text and emoji text, read when the button is pressed.
        val call = retrofitService.sendReaction(binding.edtReactionText.text.toString(),binding.emojiTextView.text.toString(),"0")
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse{
            override fun onSuccess(response: Any) {
                val result = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(result, ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                    // Clears the message only on a true status, so on failure the text stays for
                    // another attempt.
                    binding.edtReactionText.setText("")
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
     * pinId is the reaction's id as a string, passed from onUnPin.
     */
    private fun unPinReaction(pinId:String) {
        showLoading()
        val call = retrofitService.unPinReaction(pinId)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse{
            override fun onSuccess(response: Any) {
                val result = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(result, ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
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

    private fun loadReactionList() {
        showLoading()
        val call = retrofitService.getReactionListPinned()
        ApiBase().execute(call , object : ApiDelegates.OnWebServicesResponse{
            override fun onSuccess(response: Any) {
                val result = Gson().toJsonTree(response).asJsonObject.toString()
                val pin = Gson().fromJson(result, ResponseReactionListPin::class.java)
                // Clear then addAll keeps the adapter's list reference; notifyDataSetChanged is
                // used because the whole content is replaced.
                reactionList.clear()
                reactionList.addAll(pin.data)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SOFT_INPUT_STATE_HIDDEN call below replaces this mode, because each call sets the
        // window's whole state value.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        // Full screen width with height wrapping the content; the transparent background lets the
        // layout's own shape show at the edges.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The back button still closes the dialog through setCancelable(true), but a touch outside
        // it does not.
        dialog!!.setCanceledOnTouchOutside(false)


    }

    /**
     * Callback type of the delegate given to newInstance.
     */
    interface Interaction{
        fun onAccept()
    }

}
