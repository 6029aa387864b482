/*
 * Shows a list in which each row is either a notification entry or a reaction message, with all of
 * a row's layout containers inside one inflated item layout. onBindViewHolder hides every
 * container and then shows the one that fits the item: a notification row, a right-side bubble for
 * reactions the current user sent, or a left-side bubble for the partner's. Tapping a notification
 * row passes the item and its position to the delegate. Tapping a bubble opens a small popup above
 * it, and the adapter keeps at most one such popup open through a shared field.
 */
package app.obtenia.android.view.fragment.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.databinding.AdapterMessageBinding
import app.obtenia.android.helper.Constant

import java.util.ArrayList

class AdapterHomeMessage(private val context: Context, private val items: ArrayList<FrgHome.Companion.ResponseMyNotificationObjectDouble>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterHomeMessage.MainHolder>() {
    interface Interaction {
        fun onClick(item: FrgHome.Companion.ResponseMyNotificationObjectDouble, position: Int)
    }
    /**
     * The popup opened most recently, or null when none is open; each new popup dismisses this one
     * first.
     */
    private var holdOnMessagePopup: PopupWindow? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val mdl = items[position]

        mainHolder.binding.apply {
            // Recycled holders keep the visibility left by an earlier row, so all three containers
            // are hidden before exactly one is shown again.
            linNotif.visibility=View.GONE
            linLeft.visibility=View.GONE
            linRight.visibility=View.GONE

            if(!mdl.is_reaction){
                linNotif.visibility=View.VISIBLE
                // notif is asserted non-null for non-reaction items; a null notif throws here.
                tvNotifTxt.text = mdl.notif!!.title
                linNotif.setOnClickListener {
                    delegate.onClick(mdl,position)
                }
            }else {

                // Both App.currentUserData and reaction are asserted non-null, so a reaction item
                // seen while no user is loaded throws.
                val isMe = App.currentUserData!!.user_id == mdl.reaction!!.sender_id
                val dateCreated = Constant.getMiniDateFromServerHour(mdl.reaction!!.created_at)
                if (isMe) {


                    linRight.visibility = View.VISIBLE


                    // The emoji is added after a space only when it is non-null and not the text
                    // "null" in any letter case, e.g. text "Hi" with emoji ":)" gives "Hi :)", and
                    // emoji "NULL" gives "Hi".
                    val emoji =
                        if (mdl.reaction!!.emoji != null && mdl.reaction!!.emoji?.lowercase() != "null") " " + mdl.reaction!!.emoji else ""
                    mainHolder.binding.tvMessageMe.text = mdl.reaction!!.text + emoji
                    mainHolder.binding.tvTimeMe.text = dateCreated

                    mainHolder.binding.tvMessageMe.setOnClickListener {
                        showHoldOnMessagePopup(mainHolder.binding.linRight)
                    }

                    // A seen value of exactly 1 shows the double delivery icon, and any other
                    // value shows the single one.
                    if (mdl.reaction!!.seen == 1) {
                        mainHolder.binding.imgTick.setImageResource(R.drawable.ic_deliver)
                    } else {
                        mainHolder.binding.imgTick.setImageResource(R.drawable.deliver_one)
                    }
                } else {
                    linLeft.visibility = View.VISIBLE

                    val emoji =
                        if (mdl.reaction!!.emoji != null && mdl.reaction!!.emoji?.lowercase() != "null") " " + mdl.reaction!!.emoji else ""
                    mainHolder.binding.tvMessagePartner.text = mdl.reaction!!.text + emoji
                    mainHolder.binding.tvTimePartner.text = dateCreated

                    mainHolder.binding.tvMessagePartner.setOnClickListener {
                        showHoldOnMessagePopup(mainHolder.binding.linLeft)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): MainHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_message, viewGroup, false)
        return MainHolder(itemView)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMessageBinding.bind(v)
    }

    /**
     * Builds a focusable, wrap-content popup with a transparent background and places it in screen
     * coordinates relative to the anchor bubble, then records it so the next call can close it.
     */
    private fun showHoldOnMessagePopup(anchorView: View) {
        // dismiss previous popup
        dismissHoldOnMessagePopup()
        val popupView = LayoutInflater.from(context).inflate(R.layout.adapter_hold_on_message, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Calculate the position above the anchor view
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        // The popup's top is one anchor height above the anchor's top, e.g. an anchor at screen y
        // 800 with height 120 puts it at 680.
        val y = location[1] - anchorView.height
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            if(anchorView.id== R.id.linRight) x -(popupView.measuredWidth+16.dpToPx(context)) else x,
            y
        )

        holdOnMessagePopup = popupWindow
    }


    /**
     * Multiplies by the display density and truncates, e.g. 16 at density 2.75 gives 44 pixels.
     */
    fun Int.dpToPx(context: Context): Int {
        val scale = context.resources.displayMetrics.density
        return (this * scale).toInt()
    }


    /**
     * Does nothing to the window when no popup is held, and clears the field so a closed popup is
     * not dismissed twice.
     */
    private fun dismissHoldOnMessagePopup() {
        holdOnMessagePopup?.dismiss()
        holdOnMessagePopup = null
    }
}
