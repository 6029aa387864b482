/*
 * Binds a list of MdlMusic items into RecyclerView rows, each showing the title, the cover art and
 * a menu button. Row taps and the menu's download entry go to the Interaction delegate with the
 * item and the position it was bound at. Each bind also reads shared state on App and Constant. It
 * may refresh the held userData from SharedPreferencesHelper. It marks the row whose music_name
 * matches the partner's current track with the partner's picture and a border. It shows the user's
 * avatar and a loading image on the row whose urlOrg matches the track the music engine holds.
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
import app.obtenia.android.databinding.AdapterMusicLibraryBinding
import app.obtenia.android.helper.Constant

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

/**
 * userData is a var because onBindViewHolder may replace it, and the replacement is then used for
 * later binds of every row.
 */
class AdapterMusicLibrary(private val context: Activity,
                          private var items: ArrayList<MdlMusic>,
                          private var delegate: Interaction,
                          private var userData : MdlUserData?
) : RecyclerView.Adapter<AdapterMusicLibrary.MainHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each view state is set on both branches of every check, so a recycled holder never keeps a
     * visibility or background from the row it showed before.
     */
    override fun onBindViewHolder(mainHolder: MainHolder, position: Int) {
        val music = items[position]
        mainHolder.binding.tvTitle.text = music.music_name

        // The listeners are set again on each bind and capture this music and position; the
        // position is fixed at bind time and is not read again when the row is clicked.
        mainHolder.binding.linData.setOnClickListener {
            delegate.onClick(music, position)
        }
        mainHolder.binding.imgMenu.setOnClickListener {
            // A new focusable popup is built on each menu tap and sized to wrap its content; the
            // button passed here as content is replaced by the inflated menu before the popup is
            // shown.
            val popupWindow = PopupWindow(it, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true)
            val oView: View = context.layoutInflater.inflate(R.layout.dialog_menu_music, null, true)
            val TVAdd = oView.findViewById<TextView>(R.id.menu_add)
            val TVDownload = oView.findViewById<TextView>(R.id.menu_download)
            val TVRemove = oView.findViewById<TextView>(R.id.menu_remove)
            // In the library list only the download entry stays visible.
            TVRemove.visibility = View.GONE
            TVAdd.visibility = View.GONE

            TVDownload.setOnClickListener { view1: View? ->
                delegate.onDownload(music, position)
                popupWindow.dismiss()
            }

            popupWindow.contentView = oView
            // The popup is anchored directly under the tapped menu button, with no offset.
            popupWindow.showAsDropDown(it, 0, 0)
        }

        // Reload the stored user data once the partner has connected
        if (userData != null && userData?.partner == null){
            // The refresh runs only when userData exists but has no partner and App reports the
            // partner as connected; a null userData stays null.
            if(App.isMyPartnerIsOnSocket){
                userData = SharedPreferencesHelper(context).currentUserData
            }
        }
        // Highlight the item the partner is currently listening to
        if (userData == null || userData?.partner == null || !userData!!.has_active_package!! || App.currentPartnerMusicPlaying == null || App.currentPartnerMusicPlaying?.music_name != music.music_name) {
            // Any failing check lands here: no user, no partner, no active package, no partner
            // track, or a partner track with a different music_name. Because the match is by name,
            // every row sharing that name is highlighted.
            mainHolder.binding.imgUserPartner.visibility = View.GONE
            mainHolder.binding.linData.setBackgroundColor(ContextCompat.getColor(App.context.get()!!, R.color.white))
        }
        else{
            // Disk and memory caching are off, so the partner image is fetched again on each bind.
            Glide.with(context)
                .load(userData?.partner?.profile_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(R.drawable.no_image).into(mainHolder.binding.imgUserPartner)
            mainHolder.binding.imgUserPartner.visibility = View.VISIBLE
            mainHolder.binding.linData.setBackgroundResource(R.drawable.event_border_no_accept)
        }

        // The user's avatar is loaded on every row, even on rows where the check below hides it.
        Glide.with(context)
            .load(userData?.profile_image)
            .error(R.drawable.no_image)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(mainHolder.binding.imgUserAvatar)

        // A row counts as current only when the library index is not negative, its urlOrg equals
        // that of the played track, and an engine exists. For example, an index of -1 hides both
        // images on all rows.
        if( Constant.currentSelectedMusicIndexLibrary >= 0 && App.currentPlayedMusic.urlOrg == music.urlOrg && App.musicEngine != null){
            // While the engine is paused, the current row looks the same as any other row.
            if( App.musicEngine!!.isPlaying ) {
                mainHolder.binding.imgLoading.visibility = View.VISIBLE
                mainHolder.binding.imgUserAvatar.visibility = View.VISIBLE
            }
            else{
                mainHolder.binding.imgUserAvatar.visibility = View.GONE
                mainHolder.binding.imgLoading.visibility = View.GONE
            }
        }
        else{
            mainHolder.binding.imgUserAvatar.visibility = View.GONE
            mainHolder.binding.imgLoading.visibility = View.GONE
        }

        // The cover is resized to 100 by 100 pixels, and a failed load shows music_art.
        Glide.with(context)
            .load(music.avatar)
            .error(R.drawable.music_art).apply(RequestOptions().override(100,100)).into(mainHolder.binding.imgMusicCover)
    }

    /**
     * The binding is created once per holder, so each bind reaches its views without looking them
     * up.
     */
    class MainHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = AdapterMusicLibraryBinding.bind(v)
    }

    /**
     * The view type is ignored because every row uses one layout; it is inflated unattached
     * because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MainHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_music_library, viewGroup, false)
        return MainHolder(view)
    }
    /**
     * The hosting screen implements these callbacks; each receives the item and its bind-time
     * position.
     */
    interface Interaction{
        fun onClick(item: MdlMusic, position: Int)
        fun onDownload(item: MdlMusic, position: Int)
        fun onAddToPlayList(item: MdlMusic, position: Int)
    }

}
