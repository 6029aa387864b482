/*
 * Shows MdlMusic items as single-choice rows and marks the chosen one with a tick. An item with id
 * -1 is drawn as a "none" choice, with the default cover and no artist line. Other items show
 * their name, the uploader's username and their cover. Tapping a row clears isSelect on every
 * item, sets it on the tapped one, redraws the list and then reports the choice to the Interaction
 * delegate.
 */
package app.obtenia.android.view.fragment.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.databinding.AdapterMainMusicBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.ArrayList

/**
 * The selection is stored in the isSelect field of the items passed in, so the caller's objects
 * reflect the last tap.
 */
class AdapterMusicListSelection(private val context: Context,
                                private var items: ArrayList<MdlMusic>,
                                private var delegate: Interaction) : RecyclerView.Adapter<AdapterMusicListSelection.MainHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val music = items[position]
        // An id of -1 marks the "none" entry
        if(music.id == -1){
            // No cover is loaded for the "none" entry; it shows the default one.
            Glide.with(context).clear(mainHolder.binding.imgCover)
            // Clearing first cancels any load a recycled holder started, so that load cannot later
            // overwrite this default image.
            mainHolder.binding.imgCover.setImageResource(R.drawable.music_art)
            mainHolder.binding.tvTitle.text = context.getString(R.string.none)
            mainHolder.binding.tvArtist.visibility = View.GONE
        }
        else{
            mainHolder.binding.tvTitle.text = music.music_name
            mainHolder.binding.tvArtist.visibility = View.VISIBLE
            // Every item other than "none" must carry a user, because username is read with !!.
            mainHolder.binding.tvArtist.text = music.user!!.username

            // Disk and memory caching are off, so each bind fetches the cover again.
            Glide.with(context)
                .load(music.avatar)
                .error(R.drawable.music_art)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mainHolder.binding.imgCover)

        }

        // The tick is taken from isSelect on every bind, so rows redrawn after a tap show the new
        // choice.
        if(music.isSelect){
            mainHolder.binding.imgTick.visibility = View.VISIBLE
        }
        else{
            mainHolder.binding.imgTick.visibility = View.GONE
        }

        mainHolder.binding.linData.setOnClickListener {
            // For example, with the second item selected, tapping the fourth clears all flags and
            // sets the fourth. The full refresh then redraws the second row without its tick.
            for (item in items) {
                item.isSelect = false
            }
            notifyDataSetChanged()

            music.isSelect = true
            notifyItemChanged(position)

            // The delegate is called after the flags change, so it sees the tapped item already
            // marked selected.
            delegate.onClick(music, position)
        }

    }

    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMainMusicBinding.bind(v)
    }

    /**
     * The view type is ignored; every row inflates the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_main_music, viewGroup, false)
        return MainHolder(view)
    }
    interface Interaction{
        fun onClick(item: MdlMusic, position: Int)
    }

}
