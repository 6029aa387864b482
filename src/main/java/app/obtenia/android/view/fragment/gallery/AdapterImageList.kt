/*
 * Shows background choices as tiles and highlights the selected ones; an item with id -1 appears
 * as a "none" tile instead of an image. Selection is stored in each item's isSelect flag, and
 * lastItemClickPosition records the last tapped row, which the owner can set in advance through
 * setLastItemClickPosition. A tap flips the tapped item, flips the previously tapped item, rebinds
 * both rows and reports the tap to Interaction.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlBackground
import app.obtenia.android.databinding.AdapterMainBackgroundBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterImageList(
    private val context: Context,
    private val items: ArrayList<MdlBackground>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterImageList.MainHolder?>() {

    /**
     * -1 means no row has been tapped yet, so the first tap flips only the tapped item.
     */
    private var lastItemClickPosition = -1

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Lets the owner point this at an item it marked selected before showing the list, so the
     * first tap on another row flips that item back.
     */
    fun setLastItemClickPosition(position: Int) {
        lastItemClickPosition = position
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        if (item.id == -1) {
            mainHolder.binding.linNone.visibility = View.VISIBLE
            mainHolder.binding.imgWallpaper.visibility = View.GONE
        } else {
            mainHolder.binding.linNone.visibility = View.GONE
            mainHolder.binding.imgWallpaper.visibility = View.VISIBLE

            // If the load fails, the tile falls back to the home_back drawable.
            Glide.with(context)
                .load(item.url)
                .error(R.drawable.home_back)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mainHolder.binding.imgWallpaper)
        }

        if (item.isSelect) {
            mainHolder.binding.linData.setBackground(
                ContextCompat
                    .getDrawable(context, R.drawable.background_selection)
            )
        } else {
            // The background is cleared explicitly because a recycled row may still carry the
            // selection drawable from its previous item.
            mainHolder.binding.linData.setBackground(null)
        }

        mainHolder.binding.linData.setOnClickListener { v: View? ->
            item.isSelect = !item.isSelect
            notifyItemChanged(position)
            // Example: with row 2 selected and stored as the last position, tapping row 5 selects
            // row 5, flips row 2 to unselected, and then stores 5.
            if (lastItemClickPosition >= 0) {
                items[lastItemClickPosition].isSelect = !items[lastItemClickPosition].isSelect
                notifyItemChanged(lastItemClickPosition)
            }
            lastItemClickPosition = position
            delegate.onClick(
                item,
                position
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_main_background, viewGroup, false)
        return MainHolder(view)
    }

    interface Interaction {
        fun onClick(
            item: MdlBackground,
            position: Int
        )
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding: AdapterMainBackgroundBinding

        init {
            binding = AdapterMainBackgroundBinding.bind(v)
        }
    }

}
