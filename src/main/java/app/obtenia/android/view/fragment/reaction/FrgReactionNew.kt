/*
 * Collects a reaction message and an emoji, then sends them through retrofitService with a draft
 * flag and reports back through delegate. onCreateView binds the layout and wires every click. The
 * send and review buttons run the same text check and then call sendReaction; they differ only in
 * the flag they pass. A child dialog fills the emoji text view, and sendReaction reads it back, so
 * the view itself holds that choice.
 */
package app.obtenia.android.view.fragment.reaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentReactionNewBinding
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson

class FrgReactionNew : FragmentBase() {


    private lateinit var binding: FragmentReactionNewBinding
    /**
     * Only newInstance sets this. Every click handler and the success path call it, so the
     * fragment must be created through newInstance.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgReactionNew {
            val frg = FrgReactionNew()
            frg.delegate = interaction
            return frg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_reaction_new, container, false)
        binding = FragmentReactionNewBinding.bind(v)

        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }


        binding.btnSend.setOnClickListener {
            binding.edtText.error = null
            // isEmpty does not trim, so a message made only of spaces passes this check and is
            // sent.
            if (binding.edtText.text.toString().isEmpty()) {
                showToast(getString(R.string.errNoMessageForReaction))
                return@setOnClickListener
            }

            sendReaction(false)

        }

        // Same check as the send button, but it passes true, so the request carries "1" instead of
        // "0".
        binding.btnReview.setOnClickListener {
            binding.edtText.error = null
            if (binding.edtText.text.toString().isEmpty()) {
                showToast(getString(R.string.errNoMessageForReaction))
                return@setOnClickListener
            }
            sendReaction(true)

        }

        binding.emojiTextView.setOnClickListener {
            DialogSelectEmoji.newInstance(object : DialogSelectEmoji.Interaction {
                override fun onSelectEmoji(emoji: String) {
                    // Whatever this view shows when a button is tapped is sent as the emoji,
                    // including its initial text if no emoji was picked.
                    binding.emojiTextView.text = emoji
                }

            }).show(childFragmentManager, "selectEmoji")
        }



        return v
    }

    private fun sendReaction(isDraft: Boolean) {
        showLoading()
        // the API expects the draft flag as "1" / "0"
        val isDraftString = if (isDraft) "1" else "0"
        val call = retrofitService.sendReaction(
            binding.edtText.text.toString(),
            binding.emojiTextView.text.toString(),
            isDraftString
        )
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives untyped, so it is turned into a JSON tree and parsed again
                // as ResponsePublic. If status is false, this branch does nothing: no toast and no
                // navigation.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val rp = Gson().fromJson(json, ResponsePublic::class.java)
                if (rp.status) {
                    showToast(rp.message)
                    delegate.onBack()
                }
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            // hideLoading is called only here, not in onSuccess or onFailed, so onResult is what
            // ends the loading that sendReaction started.
            override fun onResult(code: Int) {
                hideLoading()
            }
        })

    }





    interface Interaction {
        fun onBack()
    }
}
