/*
 * Binds a list of MdlStory entries into rows that show a title and a circular icon. The selection
 * is tracked twice: in lastSelectedItem and in each entry's isSelected flag. A tap clears the flag
 * at the old index, sets it on the tapped entry, redraws both rows and then reports to the
 * Interaction delegate. Long taps go straight to the delegate. Entries with ids -1 to -4 get fixed
 * drawables chosen by selection state, while every other entry loads its first image through
 * Glide; removals go through deleteCategoryItem so the stored index stays aligned with the list.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlStory
import app.obtenia.android.databinding.AdapterStoryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterStory(
    private val context: Context,
    private val items: ArrayList<MdlStory>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterStory.MainHolder>() {
    /**
     * Index into items of the row last tapped. It starts at 0, so the first tap clears the flag on
     * entry 0 whether or not that entry was set.
     */
    var lastSelectedItem: Int = 0

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: AdapterStoryBinding = AdapterStoryBinding.bind(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Removes the entry, keeps lastSelectedItem on the same entry (or back at 0 if it was the one
    // removed), and rebinds all rows, since each row's listeners capture its position.
    fun deleteCategoryItem(position: Int) {
        // Out-of-range positions are ignored rather than throwing. For example, deleting position
        // 1 while lastSelectedItem is 3 shifts the selection index to 2 so it still points at the
        // same entry.
        if (position < items.size) {
            items.removeAt(position)
            if (lastSelectedItem == position) lastSelectedItem = 0
            else if (lastSelectedItem > position) lastSelectedItem--
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val current = items[position]
        // Converts 16 dp and 8 dp to pixels, rounding to the nearest pixel. At density 2.0, 16 * 2
        // + 0.5 = 32.5 truncates to 32 px; at density 1.5, 8 * 1.5 + 0.5 = 12.5 gives 12 px.
        val myPixel: Int =  (16 * context.resources.displayMetrics.density + 0.5f).toInt()
        val myPixel2: Int =  (8 * context.resources.displayMetrics.density + 0.5f).toInt()
        with(mainHolder.binding) {
            tvTitle.text = current.name

            // Text colour and ring background follow the entry's own isSelected flag, so moving
            // the highlight depends on rebinding the rows after a tap.
            if (current.isSelected) {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.link))
                imgCategory.setBackgroundResource(R.drawable.circle_select)
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                imgCategory.setBackgroundResource(R.drawable.circle_de_select)
            }


            // Negative ids are built-in entries with their own icons; others show their first image
            when (current.id) {
                -1 -> {
                    imgCategory.setPadding(myPixel, myPixel, myPixel, myPixel)
                    if (current.isSelected) {
                        Glide.with(context)
                            .load(R.drawable.ic_folder)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    } else {
                        Glide.with(context)
                            .load(R.drawable.ic_folder_red)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    }
                }
                -2 -> {
                    imgCategory.setPadding(myPixel, myPixel, myPixel, myPixel)
                    if (current.isSelected) {
                        Glide.with(context)
                            .load(R.drawable.ic_menu_gallery_blue)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(
                                DiskCacheStrategy.AUTOMATIC
                            )
                            .into(imgCategory)
                    } else {
                        Glide.with(context)
                            .load(R.drawable.ic_menu_gallery_fill)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    }
                }
                -3 -> {
                    imgCategory.setPadding(myPixel, myPixel, myPixel, myPixel)
                    if (current.isSelected) {
                        Glide.with(context)
                            .load(R.drawable.ic_video_blue)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    } else {
                        Glide.with(context)
                            .load(R.drawable.ic_video_red)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    }
                }
                -4 -> {
                    // Id -4 uses the 8 dp inset instead of 16 dp, so its icon fills more of the
                    // circle than those of ids -1 to -3.
                    imgCategory.setPadding(myPixel2, myPixel2, myPixel2, myPixel2)
                    if (current.isSelected) {
                        Glide.with(context)
                            .load(R.drawable.ic_add_blue)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    } else {
                        Glide.with(context)
                            .load(R.drawable.ic_add_red)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imgCategory)
                    }
                }
                else -> {
                    // This padding is 6 raw pixels, not scaled by density like the inset used for
                    // negative ids.
                    imgCategory.setPadding(6, 6, 6, 6)
                    if (current.images != null) {
                        if (current.images?.isEmpty() == false) {
                            // Only the first image's url is shown; error() puts the launcher icon
                            // in place if the load fails.
                            Glide.with(context).load(current.images!![0].url)
                                .error(R.mipmap.ic_launcher2)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imgCategory)
                        } else {
                            Glide.with(context).load(current.images)
                                .error(R.mipmap.ic_launcher2)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imgCategory)
                        }
                    } else {
                        Glide.with(context).load(current.images)
                            .error(R.mipmap.ic_launcher2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imgCategory)
                    }
                }
            }

        }

        // The listeners capture this bind's position and entry, so they stay correct only until
        // the list changes; the full rebind in deleteCategoryItem refreshes them.
        mainHolder.binding.linData.setOnClickListener {

            // The size check avoids indexing past the end when the stored index no longer fits the
            // list.
            if (lastSelectedItem < items.size) {
                items[lastSelectedItem].isSelected = false
            }
            notifyItemChanged(lastSelectedItem)

            // The index is updated before the delegate call, so the delegate already sees the new
            // selection if it reads lastSelectedItem.
            lastSelectedItem = position

            current.isSelected = true
            notifyItemChanged(position)

            delegate.onClick(current, position)
        }

        mainHolder.binding.linData.setOnLongClickListener {
            delegate.onLongClick(current, position)
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainHolder {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_story, viewGroup, false)
        return MainHolder(v)
    }

    /**
     * Receives taps and long taps with the entry and its bound position; onClick runs only after
     * the selection has already moved.
     */
    interface Interaction {
        fun onClick(item: MdlStory, position: Int)
        fun onLongClick(item: MdlStory, position: Int)
    }
}
