/*
 * Renders reactions as rows showing text and emoji, with pin and send icons, and routes taps on
 * the row, pin and send icons to the Interaction delegate. Each bind sets the icon, visibility and
 * background in both branches, because RecyclerView reuses holders and earlier styling would
 * otherwise carry over to another reaction.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlReaction
import app.obtenia.android.databinding.AdapterMainReactionBinding

/**
 * partnerId picks which sender gets partner styling; with the default of -1, only a reaction whose
 * sender_id is -1 matches, so every other row is styled as the user's own.
 */
class AdapterReaction(private val context: Context, private val items: ArrayList<MdlReaction>,
                      private val delegate: Interaction, private val partnerId : Int = -1)
    : RecyclerView.Adapter<AdapterReaction.MainHolder>() {

    override fun getItemCount(): Int {return items.size}

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val mdlReaction : MdlReaction = items[position]
        mainHolder.binding.tvTitle.text = mdlReaction.text
        mainHolder.binding.emojiTextView.text = mdlReaction.emoji

        // is_pinned is asserted non-null here and again at tap time, so a reaction with a null
        // is_pinned throws while binding.
        if(mdlReaction.is_pinned!!){
            mainHolder.binding.imgPin.setImageResource(R.drawable.ic_pin)
        }else{
            mainHolder.binding.imgPin.setImageResource(R.drawable.ic_unpin)
        }

        mainHolder.binding.imgPin.setOnClickListener {
            // Evaluated on each tap, not at bind: a pinned reaction calls onUnPin and an unpinned
            // one calls onPin, so one icon toggles both ways.
            if(mdlReaction.is_pinned!!){
                delegate.onUnPin(mdlReaction,position)
            }else{
                delegate.onPin(mdlReaction,position)
            }
        }

        mainHolder.binding.linData.setOnClickListener { delegate.onClick(mdlReaction,position) }
        mainHolder.binding.imgSend.setOnClickListener { delegate.onSend(mdlReaction,position) }

        // The partner's reactions can't be pinned or sent and use a different background
        if(mdlReaction.sender_id == partnerId){
            mainHolder.binding.imgPin.visibility = View.GONE
            mainHolder.binding.imgSend.visibility = View.GONE

            mainHolder.binding.linData.background =
                ContextCompat.getDrawable(context, R.drawable.reaction_back_partner)
        }else{
            mainHolder.binding.imgPin.visibility = View.VISIBLE
            mainHolder.binding.imgSend.visibility = View.VISIBLE
            mainHolder.binding.linData.background =
                ContextCompat.getDrawable(context, R.drawable.reaction_back_me)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType : Int): MainHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_main_reaction, viewGroup,false)
        return MainHolder(v)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMainReactionBinding.bind(v)
    }

    interface Interaction {
        fun onClick(item: MdlReaction, position: Int)
        fun onSend(item: MdlReaction, position: Int)
        fun onPin(item: MdlReaction, position: Int)
        fun onUnPin(item: MdlReaction, position: Int)
    }

}
