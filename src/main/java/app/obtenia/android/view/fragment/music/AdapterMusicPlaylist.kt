/*
 * Binds playlist tracks into RecyclerView rows showing the title, the uploader's username and the
 * cover art. Row taps, and the menu's remove and download entries, reach the Interaction delegate
 * as onClick, onDelete and onDownload with the item and its bind-time position. Each bind may
 * refresh userData from stored preferences. It highlights the row whose name matches the partner's
 * current track from App. It shows the user's avatar and a loading image on the row the music
 * engine is playing, using the playlist index in Constant to decide whether any track is selected.
 */
package app.obtenia.android.view.fragment.music

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.MdlUserData
import app.obtenia.android.databinding.AdapterMusicPlaylistBinding
import app.obtenia.android.helper.Constant

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.ArrayList

/**
 * userData can be swapped during a bind, and the new value is kept for all later binds.
 */
class AdapterMusicPlaylist(private val context: Activity,
                          private var items: ArrayList<MdlMusic>,
                          private var delegate: Interaction,
                          private var userData : MdlUserData?
) : RecyclerView.Adapter<AdapterMusicPlaylist.MainHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every image and background is set on each path, because holders are reused across different
     * tracks.
     */
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val music = items[position]
        mainHolder.binding.tvTitle.text = music.music_name
        // Each item must have a user, since username is read with !!.
        mainHolder.binding.tvDetail.text = music.user!!.username

        // Position is captured when the row is bound, not when it is tapped.
        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(music, position)
        }

        mainHolder.binding.imgMenu.setOnClickListener {
            // A fresh focusable popup is made per tap; its initial content is replaced by the
            // inflated menu before it is shown.
            val popupWindow = PopupWindow(it, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true)
            val oView: View = context.layoutInflater.inflate(R.layout.dialog_menu_music, null, true)
            val TVAdd = oView.findViewById<TextView>(R.id.menu_add)
            val TVDownload = oView.findViewById<TextView>(R.id.menu_download)
            val TVRemove = oView.findViewById<TextView>(R.id.menu_remove)
            // Only the add entry is hidden here; both remaining entries call the delegate and then
            // close the popup.
            TVAdd.visibility = View.GONE
            TVRemove.setOnClickListener {
                delegate.onDelete(music, position)
                popupWindow.dismiss()
            }
            TVDownload.setOnClickListener { view1: View? ->
                delegate.onDownload(music, position)
                popupWindow.dismiss()
            }

            popupWindow.contentView = oView
            // The popup opens directly beneath the menu button.
            popupWindow.showAsDropDown(it, 0, 0)
        }

        // Reload the stored user data once the partner has connected
        if (userData != null && userData?.partner == null){
            // A held userData that lacks a partner is replaced with the stored copy only while App
            // reports the partner as connected.
            if(App.isMyPartnerIsOnSocket){
                userData = SharedPreferencesHelper(context).currentUserData
            }
        }
        // Highlight the item the partner is currently listening to
        if (userData == null || userData?.partner == null || !userData!!.has_active_package!! || App.currentPartnerMusicPlaying == null || App.currentPartnerMusicPlaying?.music_name != music.music_name) {
            // Reached when there is no user, partner, active package or partner track, or when the
            // partner's track has another name. Rows are matched by music_name, so duplicates of a
            // name all get the border.
            mainHolder.binding.imgUserPartner.visibility = View.GONE
            mainHolder.binding.linData.setBackgroundColor(ContextCompat.getColor(App.context.get()!!, R.color.white))
        }
        else{
            // Both caches are skipped, so the partner picture is reloaded on each bind.
            Glide.with(context)
                .load(userData?.partner?.profile_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(R.drawable.no_image).into(mainHolder.binding.imgUserPartner)
            mainHolder.binding.imgUserPartner.visibility = View.VISIBLE
            mainHolder.binding.linData.setBackgroundResource(R.drawable.event_border_no_accept)
        }

        // The avatar is loaded for every row, whether or not the playing check below shows it.
        Glide.with(context)
            .load(userData?.profile_image)
            .error(R.drawable.no_image)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(mainHolder.binding.imgUserAvatar)

        // This uses the playlist index rather than the library one. A negative index, a different
        // urlOrg or a missing engine hides both images.
        if( Constant.currentSelectedMusicIndexPlayList >= 0 && App.currentPlayedMusic.urlOrg == music.urlOrg && App.musicEngine != null){
            // A paused current track hides both images, like any other row.
            if( App.musicEngine!!.isPlaying ) {
                mainHolder.binding.imgLoading.visibility = View.VISIBLE
                mainHolder.binding.imgUserAvatar.visibility = View.VISIBLE
            }
            else{
                mainHolder.binding.imgLoading.visibility = View.GONE
                mainHolder.binding.imgUserAvatar.visibility = View.GONE
            }
        }
        else{
            mainHolder.binding.imgLoading.visibility = View.GONE
            mainHolder.binding.imgUserAvatar.visibility = View.GONE
        }

        // Unlike the library rows, this cover keeps default caching and its natural size.
        Glide.with(context)
            .load(music.avatar)
            .error(R.drawable.music_art)
            .into(mainHolder.binding.imgMusicCover)

        // Marking the TextView selected is what lets marquee scrolling run when the layout sets
        // marquee ellipsizing.
        mainHolder.binding.tvDetail.isSelected = true

    }

    /**
     * The binding is made once per holder and reused on each bind.
     */
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMusicPlaylistBinding.bind(v)
    }

    /**
     * A single layout serves every row, so the view type argument is unused.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_music_playlist, viewGroup, false)
        return MainHolder(view)
    }
    /**
     * These are the callbacks the host implements; the position each receives is the one from bind
     * time.
     */
    interface Interaction{
        fun onClick(item: MdlMusic, position: Int)
        fun onDelete(item: MdlMusic, position: Int)
        fun onDownload(item: MdlMusic, position: Int)
    }

}
