/*
 * Binds letters into RecyclerView rows with a title and a date. Seen letters get a gray icon and
 * secondary text color, and unseen ones get a red icon and the main text color. Taps go to the
 * Interaction delegate.
 */
package app.obtenia.android.view.fragment.mail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlLetter
import app.obtenia.android.databinding.AdapterMainLetterBinding
import java.util.ArrayList

class AdapterMainLetter(
    private val context: Context,
    private val items: ArrayList<MdlLetter>,
    private val delegate: AdapterMainLetter.Interaction
) : RecyclerView.Adapter<AdapterMainLetter.MainHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val letter = items.get(position)
        mainHolder.binding.tvTitle.setText(letter!!.title)
        mainHolder.binding.tvDate.setText(letter.date)
        // Both branches set the icon and the text color, so a recycled holder never carries the
        // previous letter's styling.
        if (letter.isSeen) {
            mainHolder.binding.imgLetterIcon.setImageResource(R.drawable.ic_letter_gray)
            mainHolder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
        }
        else {
            mainHolder.binding.imgLetterIcon.setImageResource(R.drawable.ic_letter_red)
            mainHolder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        }

        mainHolder.binding.linData.setOnClickListener {
            // The position passed here is the one captured when this row was bound, not one read
            // at tap time. If items shift without this row being rebound, it can differ from the
            // row's current index.
            delegate.onClick(letter, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_main_letter, viewGroup, false)
        return MainHolder(view)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMainLetterBinding.bind(v)!!
    }

    interface Interaction {
        fun onClick(item: MdlLetter, position: Int)
    }
}
