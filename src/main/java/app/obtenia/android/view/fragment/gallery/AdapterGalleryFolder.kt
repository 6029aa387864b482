/*
 * Shows each gallery folder as a row with up to four preview images, taken from the folder's first
 * items, plus its date, and passes row taps to a caller-supplied Interaction. The adapter reads
 * the list it was given directly, so the owner must call a RecyclerView notify method before any
 * change to that list appears. onCreateViewHolder inflates the row layout and wraps it in
 * MainHolder. onBindViewHolder then fills that holder's binding for the folder at each position.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.databinding.AdapterGalleryFolderBinding
import app.obtenia.android.view.fragment.gallery.FrgGallery.Companion.ResponseGalleryListDataObjectFolders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterGalleryFolder(
    private val context: Context,
    private val items: ArrayList<ResponseGalleryListDataObjectFolders>,
    private val delegate: Interaction
) :
    RecyclerView.Adapter<AdapterGalleryFolder.MainHolder?>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        // Rows are recycled, so every slot is set in both branches below; otherwise a row reused
        // from a larger folder would keep its old images.
        val item = items[position]

        // Each threshold reveals one more slot. A folder with 3 items shows imgOne to imgThree and
        // hides and clears imgFour.
        if (item.items.size >= 1) {
            mainHolder.binding.imgOne.visibility = View.VISIBLE
            // Only this first slot falls back to ic_launcher when a load fails; the other three
            // slots use ic_launcher2.
            Glide.with(context)
                .load(item.items[0].url)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mainHolder.binding.imgOne)
        } else {
            // Clearing cancels any load still running for this reused view, so a late result from
            // its previous folder cannot land in the hidden slot.
            Glide.with(context).clear(mainHolder.binding.imgOne)
            mainHolder.binding.imgOne.visibility = View.GONE
        }
        if (item.items.size >= 2) {
            mainHolder.binding.imgTwo.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.items[1].url)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mainHolder.binding.imgTwo)
        } else {
            Glide.with(context).clear(mainHolder.binding.imgTwo)
            mainHolder.binding.imgTwo.visibility = View.GONE
        }
        if (item.items.size >= 3) {
            // linTwo is revealed together with the third image, so it is hidden for folders
            // with fewer than 3 items.
            mainHolder.binding.linTwo.visibility = View.VISIBLE
            mainHolder.binding.imgThree.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.items[2].url)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mainHolder.binding.imgThree)
        } else {
            mainHolder.binding.linTwo.visibility = View.GONE
            Glide.with(context).clear(mainHolder.binding.imgThree)
            mainHolder.binding.imgThree.visibility = View.GONE
        }
        if (item.items.size >= 4) {
            mainHolder.binding.imgFour.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.items[3].url)
                .error(R.mipmap.ic_launcher2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mainHolder.binding.imgFour)
        } else {
            Glide.with(context).clear(mainHolder.binding.imgFour)
            mainHolder.binding.imgFour.visibility = View.GONE
        }

        mainHolder.binding.tvDate.text = item.date
        // The lambda captures item and position at bind time, so onClick gets the position from
        // this row's most recent bind.
        mainHolder.binding.linData.setOnClickListener { v: View? ->
            delegate.onClick(
                item,
                position
            )
        }
    }

    /**
     * The view type argument is not used because every row has the same layout; attachToRoot is
     * false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_gallery_folder, viewGroup, false)
        return MainHolder(view)
    }

    /**
     * The owner implements this to react when a folder row is tapped.
     */
    interface Interaction {
        fun onClick(
            item: ResponseGalleryListDataObjectFolders,
            position: Int
        )
    }

    /**
     * Binds the row view once on creation, so onBindViewHolder reaches the child views through the
     * binding each time the row is reused.
     */
    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding: AdapterGalleryFolderBinding

        init {
            binding = AdapterGalleryFolderBinding.bind(v)
        }
    }

}
