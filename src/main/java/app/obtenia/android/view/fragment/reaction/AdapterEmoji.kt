/*
 * Displays a list of emoji strings, one text cell per row, and passes each tap to the Interaction
 * delegate. RecyclerView inflates rows through onCreateViewHolder and fills them in
 * onBindViewHolder as they scroll into view.
 */
package app.obtenia.android.view.fragment.reaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.databinding.AdapterEmojiBinding

class AdapterEmoji(private val context: Context, private val items: List<String>,
                   private val delegate: Interaction)
    : RecyclerView.Adapter<AdapterEmoji.MainHolder>() {

    override fun getItemCount(): Int {return items.size}

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item : String = items[position]
        mainHolder.binding.emojiTextView.text = item
        // The listener keeps the item and position from this bind, so they hold only until the row
        // is rebound.
        mainHolder.binding.linData.setOnClickListener { delegate.onClick(item,position) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType : Int): MainHolder {
        // Passing false leaves attaching the row to RecyclerView itself.
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_emoji, viewGroup,false)
        return MainHolder(v)
    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterEmojiBinding.bind(v)
    }

    interface Interaction {
        fun onClick(item: String, position: Int)
    }

}
