/*
 * Lists gallery entries as single thumbnail rows, marks entries whose extension is "mp4" with a
 * video icon, and reports taps and long presses to an Interaction. onCreateViewHolder inflates the
 * row, and onBindViewHolder fills it from the shared items list for each position.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlGallery
import app.obtenia.android.databinding.AdapterGalleryListBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterGalleryList(
    private val context: Context,
    private val items: ArrayList<MdlGallery>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterGalleryList.MainHolder?>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val item = items[position]

        // The match is exact and case-sensitive, so an entry with extension "MP4" or "mov" shows
        // no video icon.
        if (item.extension == "mp4") {
            mainHolder.binding.imgVideo.visibility = View.VISIBLE
        } else {
            mainHolder.binding.imgVideo.visibility = View.GONE
        }

        // If the load fails, the row shows ic_launcher2 instead.
        Glide.with(context)
            .load(item.url)
            .error(R.mipmap.ic_launcher2)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(mainHolder.binding.imgOne)

        mainHolder.binding.linData.setOnClickListener { v: View? ->
            delegate.onClick(
                item,
                position
            )
        }
        // Returning true marks the long press as handled, so releasing the finger afterwards does
        // not also fire the click listener.
        mainHolder.binding.linData.setOnLongClickListener { v: View? ->
            delegate.onLongClick(
                item,
                position
            )
            true
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_gallery_list, viewGroup, false)
        return MainHolder(view)
    }

    /**
     * The caller implements this; both callbacks receive the bound item and the position it had
     * when it was bound.
     */
    interface Interaction {
        fun onClick(
            item: MdlGallery,
            position: Int
        )

        fun onLongClick(
            item: MdlGallery,
            position: Int
        )
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding: AdapterGalleryListBinding

        init {
            binding = AdapterGalleryListBinding.bind(v)
        }
    }

}
