/*
 * Binds notification entries to letter-style rows and forwards row taps to the delegate with the
 * item and its position. Each row shows a title, a short date taken from the notifiable's
 * updated_at (or the "na" string), and a read or unread look chosen by the seen flag.
 */
package app.obtenia.android.view.fragment.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlMainNotification
import app.obtenia.android.databinding.AdapterMainLetterBinding
import app.obtenia.android.helper.Constant

import java.util.ArrayList

class AdapterHomeNotification (private val context: Context, private val items: ArrayList<MdlMainNotification>, private val delegate: Interaction) : RecyclerView.Adapter<AdapterHomeNotification.MainHolder>() {
    interface Interaction {
        fun onClick(item: MdlMainNotification, position: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val mdl = items[position]

        mainHolder.binding.apply {
            tvTitle.text = mdl.title

            // A date is shown only when both notifiable and its updated_at are non-null, and
            // otherwise the row shows the "na" string.
            if (mdl.notifiable != null){
                if (mdl.notifiable!!.updated_at != null){
                    tvDate.text = Constant.getMiniDateFromServerDate(mdl.notifiable!!.updated_at!!)
                }else{
                    tvDate.text = context.getString(R.string.na)
                }
            }else{
                tvDate.text = context.getString(R.string.na)
            }

            // A seen value of 1 gives the gray icon and the secondary text colour, and any other
            // value gives the red icon and the main colour. Both branches set both values, so
            // recycled rows never keep an older style.
            if (mdl.seen == 1){
                imgLetterIcon.setImageResource(R.drawable.ic_letter_gray)
                tvTitle.setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
            }else{
                imgLetterIcon.setImageResource(R.drawable.ic_letter_red)
                tvTitle.setTextColor(ContextCompat.getColor(context,R.color.textColor))
            }
            linData.setOnClickListener {
                delegate.onClick(mdl,position)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): MainHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_main_letter, viewGroup, false)
        return MainHolder(itemView)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMainLetterBinding.bind(v)
    }
}
