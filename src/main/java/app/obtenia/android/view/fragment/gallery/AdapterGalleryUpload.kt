/*
 * Shows the files chosen for upload as tiles, along with a placeholder tile that asks the caller
 * to pick another file, and reports taps and delete presses through Interaction. The owner updates
 * the shared items list through updateProgress, which writes a progress value into one item and
 * rebinds that row. It removes items through deleteItem, which removes the item and rebinds all
 * rows. For each item, onBindViewHolder decides whether it is the placeholder or a real file and
 * sets the card visibility, listeners and thumbnail to match.
 */
package app.obtenia.android.view.fragment.gallery

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlFileUpload
import app.obtenia.android.databinding.AdapterGalleryUploadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdapterGalleryUpload(
    private val context: Context,
    private val items: ArrayList<MdlFileUpload>,
    private val delegate: Interaction
) : RecyclerView.Adapter<AdapterGalleryUpload.MainHolder?>() {

    override fun getItemCount(): Int {
        return items.size
    }

    // Update progress for a specific item
    fun updateProgress(position: Int, progress: Int) {
        // A position equal to or above the list size is ignored instead of throwing.
        if (position < items.size) {
            items[position].uploadProgress = progress
            notifyItemChanged(position)
        }
    }

    // Removes the row and rebinds all rows, since each row's listeners capture its position.
    fun deleteItem(position: Int) {
        // As in updateProgress, an index past the end does nothing, so a second delete of the last
        // row is harmless.
        if (position < items.size) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        Log.d("AdapterBind", "Binding position: $position")

        val item = items[position]

        // A server id of -1 marks the placeholder tile for picking a new file
        if (item.fileServerId != null && item.fileServerId == -1) {
            mainHolder.binding.crdImages.visibility = View.GONE
            mainHolder.binding.crdNewImage.visibility = View.VISIBLE

            mainHolder.binding.linData.setOnClickListener { v: View? ->
                delegate.onNewFileSelection()
            }

        } else {
            mainHolder.binding.crdImages.visibility = View.VISIBLE
            mainHolder.binding.crdNewImage.visibility = View.GONE

            // Both listeners capture position at bind time, which is why deleteItem rebinds every
            // row after a removal shifts the indices.
            mainHolder.binding.linData.setOnClickListener { v: View? ->
                delegate.onClick(
                    item,
                    position
                )
            }

            mainHolder.binding.imgDelete.visibility = View.VISIBLE

            mainHolder.binding.imgDelete.setOnClickListener { v: View? ->
                delegate.onDeleteMedia(
                    item,
                    position
                )
            }

            // For videos, Glide first shows a thumbnail at one tenth of full size while the main
            // load runs; still images get no such preview.
            if (item.isVideo) {
                mainHolder.binding.imgVideoPlay.visibility = View.VISIBLE
                Glide.with(context)
                    .load(item.filePath)
                    .thumbnail(0.1f)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(mainHolder.binding.imgOne)
            } else {
                mainHolder.binding.imgVideoPlay.visibility = View.GONE
                Glide.with(context)
                    .load(item.filePath)
                    .error(R.mipmap.ic_launcher2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(mainHolder.binding.imgOne)
            }
        }
    }

    /**
     * The view type argument is not used; placeholder and file tiles share one layout and differ
     * only in which card is visible.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_gallery_upload, viewGroup, false)
        return MainHolder(view)
    }

    /**
     * The owner implements this. onNewFileSelection takes no arguments because only the
     * placeholder tile calls it.
     */
    interface Interaction {
        fun onClick(
            item: MdlFileUpload,
            position: Int
        )

        fun onDeleteMedia(
            item: MdlFileUpload,
            position: Int
        )

        fun onNewFileSelection()
    }

    class MainHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val binding: AdapterGalleryUploadBinding

        init {
            binding = AdapterGalleryUploadBinding.bind(v)
        }
    }
}
