/*
 * Shows the music library as a searchable list, starts playback when a row is tapped, offers
 * downloads and reloads the library from the server. The adapter reads from musicListFiltered,
 * which the search watcher and loadMusic refill from App.musicListAll, while getMusicList replaces
 * App.musicListAll, App.currentMusicInLibrary and musicListFiltered with the server response.
 * onCreateView must run before loadMusic, getMusicList, onResume or the two-argument
 * refreshAdapter, because they use adapterMusic or binding. Tapping a row rebuilds
 * App.currentPlaylist and the player queue from the same list in the same order.
 */
package app.obtenia.android.view.fragment.music

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.recyclerview.widget.LinearLayoutManager
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.RequestGetDataType
import app.obtenia.android.databinding.FragmentMusicLibraryBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase
import com.google.gson.Gson

class FrgMusicLibrary : FragmentBase() {
    /**
     * Set only by newInstance; reading it before that throws because it is lateinit.
     */
    lateinit var delegate: Interaction
    lateinit var adapterMusic: AdapterMusicLibrary
    private lateinit var binding: FragmentMusicLibraryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_music_library, container, false)
        binding = FragmentMusicLibraryBinding.bind(view)
        // Pull-to-refresh calls getMusicList with the default false, so the reload runs only while
        // the fragment is visible.
        binding.refreshView.setOnRefreshListener { getMusicList() }
        // Only redraws the list; the filtering itself happens in the text watcher below.
        binding.imgSearch.setOnClickListener { adapterMusic.notifyDataSetChanged() }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val str = p0.toString()
                // Filter by name once at least two characters are typed, otherwise show everything
                if (str.length >= 2) {
                    // For example, typing "ab" keeps "Abba Gold" because the match ignores case,
                    // while a single "a" shows the whole library.
                    val listFiltered =
                        App.musicListAll.filter { it.music_name.contains(str, ignoreCase = true) }
                    // The list is changed in place rather than reassigned, so the list object
                    // handed to the adapter is the one that changes.
                    musicListFiltered.clear()
                    musicListFiltered.addAll(listFiltered)
                    adapterMusic.notifyDataSetChanged()
                } else {
                    musicListFiltered.clear()
                    musicListFiltered.addAll(App.musicListAll)
                    adapterMusic.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        val currentUserData = SharedPreferencesHelper(requireContext()).currentUserData
        val activity = requireActivity()
        adapterMusic = AdapterMusicLibrary(
            activity,
            musicListFiltered,
            object : AdapterMusicLibrary.Interaction {
                override fun onClick(item: MdlMusic, position: Int) {
                    // Setting the text fires onTextChanged right away with an empty string, which
                    // refills musicListFiltered with all of App.musicListAll. The playlist and
                    // queue built below therefore hold the whole library, not only the rows that
                    // matched the search.
                    binding.edtSearch.setText("")
                    App.currentSongIdInPlaylist = item.id
                    App.isPlayingMusicFromPlaylist = false
                    App.currentPlaylist.clear()
                    // Added in the same order as the media items below, so a song's position in
                    // App.currentPlaylist matches its position in the queue.
                    App.currentPlaylist.addAll(musicListFiltered)

                    // Throws if App.musicEngine has not been set.
                    val musicEngine = App.musicEngine!!
                    musicEngine.clearMediaItems()
                    for (music in musicListFiltered) {
                        val extras = Bundle()
                        // The whole song is stored as JSON under "song" in the item's extras, so
                        // it can be read back from the media item later.
                        val musicString = Gson().toJson(music)
                        extras.putString("song", musicString)
                        val mediaMetadata: MediaMetadata = MediaMetadata.Builder()
                            .setArtist(music.artist)
                            .setTitle(music.music_name)
                            .setArtworkUri(Uri.parse(music.avatarOrg))
                            .setExtras(extras)
                            .build()
                        val mediaItem = MediaItem.Builder()
                            .setMediaMetadata(mediaMetadata)
                            .setUri(music.urlOrg)
                            .setMediaId(music.id.toString())
                            .build()
                        musicEngine.addMediaItem(mediaItem)
                    }

                    // Prepared only after the whole queue is added. The index looked up from the
                    // tapped song's id is then used as the queue position, and playback starts
                    // from zero milliseconds.
                    musicEngine.prepare()
                    val songIndex = ObteniaMusicService.getSongIndex(App.currentSongIdInPlaylist)
                    musicEngine.seekTo(songIndex, 0L)
                    musicEngine.play()
                    // Shown only when not already added, so the shared player dialog is not
                    // attached twice.
                    if (!App.frgPlayer.isAdded)
                        App.frgPlayer.show(childFragmentManager, "player")
                }

                override fun onAddToPlayList(item: MdlMusic, position: Int) {
                }

                override fun onDownload(item: MdlMusic, position: Int) {
                    val dialogDownload = DialogMusicDownload.newInstance(
                        item,
                        object : DialogMusicDownload.Interaction {
                            override fun onDownloadComplete(file: String) {
                                // The dialog shows the downloaded path; "Back" does nothing and
                                // the open button hands the file to another app.
                                val dialogShowDownloadResult = DialogConfirmAction.newInstance(
                                    "File Downloaded successfully. \n $file",
                                    "Back",
                                    getString(R.string.global_open),
                                    object : DialogConfirmAction.Interaction {
                                        override fun onAccept() {
                                            try {
                                                val intent = Intent(Intent.ACTION_VIEW)
                                                // If no installed app handles audio/mp3 for this
                                                // URI, startActivity throws, and the catch block
                                                // shows a toast instead of crashing.
                                                intent.setDataAndType(
                                                    Uri.parse(file), "audio/mp3"
                                                )
                                                startActivity(intent)
                                            } catch (ex: Exception) {
                                                Toast.makeText(
                                                    App.context.get()!!,
                                                    getString(R.string.no_player_found),
                                                    Toast.LENGTH_LONG
                                                )
                                                    .show()
                                                ex.printStackTrace()
                                            }

                                        }

                                        override fun onRefuse() {

                                        }

                                    })
                                // Not while the app is in the background, where the state is saved.
                                if (isResumed) dialogShowDownloadResult.show(
                                    childFragmentManager,
                                    "dialogDownloadFile"
                                )
                            }

                            override fun onDownloadError(error: String) {

                            }
                        })
                    dialogDownload.show(childFragmentManager, "downloadDialog")
                }

            }, currentUserData
        )
        val layoutManager = LinearLayoutManager(App.context.get()!!)
        binding.recyclerMusic.layoutManager = layoutManager
        binding.recyclerMusic.adapter = adapterMusic

        // Shows the cached App.musicListAll at once, without a network request.
        loadMusic()
        return view
    }

    fun loadMusic() {
        musicListFiltered.clear()
        musicListFiltered.addAll(App.musicListAll)
        adapterMusic.notifyDataSetChanged()
    }

    /**
     * Created with the fragment, so it already exists when onCreateView passes it to the adapter.
     */
    var musicListFiltered = ArrayList<MdlMusic>()

    // Fetches the library from the server; skipped while hidden unless isCheckVisibility is set
    fun getMusicList(isCheckVisibility: Boolean = false) {
        // When isCheckVisibility is true, the visibility check is skipped and the reload always
        // runs.
        if (!isCheckVisibility && !isVisible) return
        // The lists are emptied before the request, so the screen stays empty until the response
        // arrives.
        musicListFiltered.clear()
        App.musicListAll.clear()
        App.currentMusicInLibrary.clear()
        adapterMusic.notifyDataSetChanged()
        // The spinner is turned off again only in onResult.
        binding.refreshView.isRefreshing = true
        val data = RequestGetDataType(
            type = Constant.currentAppLangRegion
        )
        val request = retrofitService.getMusicList(data)
        ApiBase().execute(request, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The untyped response is turned into a JSON tree and parsed again into
                // ResponseMusicList, whose songs sit at data.data.
                val dataObj = Gson().toJsonTree(response).asJsonObject
                val listObj = Gson().fromJson(dataObj.toString(), Companion.ResponseMusicList::class.java)
                for (music in listObj.data.data) {
                    // Every song from this request is tagged with the category "library".
                    music.category = "library"
                    // Added without applying the current search text, so after a reload every song
                    // shows even if the search field still has text.
                    musicListFiltered.add(music)
                    App.musicListAll.add(music)
                    App.currentMusicInLibrary.add(music)
                }
                adapterMusic.notifyDataSetChanged()
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                binding.refreshView.isRefreshing = false
            }

        })
    }

    companion object {
        /**
         * Creates the fragment and stores the callback; use this instead of the constructor, or
         * delegate stays unset.
         */
        fun newInstance(interaction: Interaction): FrgMusicLibrary {
            val frg = FrgMusicLibrary()
            frg.delegate = interaction
            return frg
        }

        /**
         * Expected response shape: status, message and data, where data holds the song array in
         * its own data field.
         */
        data class ResponseMusicList(
            var status: Boolean = false,
            val message: String,
            val data: ResponseMusicListData
        )

        data class ResponseMusicListData(
            var data: ArrayList<MdlMusic>
        )
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows of the selected library song and of the last playing song so their
        // highlight matches what is playing now. Then it records as the last playing index
        // whichever index matches the current source, playlist or library.
        adapterMusic.notifyItemChanged(Constant.currentSelectedMusicIndexLibrary)
        adapterMusic.notifyItemChanged(Constant.lastMusicPlayingIndex)
        Constant.lastMusicPlayingIndex = if (App.isPlayingMusicFromPlaylist) {
            Constant.currentSelectedMusicIndexPlayList
        } else {
            Constant.currentSelectedMusicIndexLibrary
        }
    }

    fun scrollToIndex(index: Int) {
        // Posting delays the scroll until the RecyclerView has handled its pending layout, so the
        // position is valid when it scrolls.
        binding.recyclerMusic.post {
            binding.recyclerMusic.scrollToPosition(index)
        }
    }

    fun refreshAdapter() {
        // Safe to call before onCreateView; it does nothing until the adapter has been created.
        if (this::adapterMusic.isInitialized)
            adapterMusic.notifyDataSetChanged()
    }

    /**
     * The default oldIndex of -1 means there is no previous row to redraw.
     */
    fun refreshAdapter(currentIndex: Int, oldIndex: Int = -1) {
        adapterMusic.notifyItemChanged(currentIndex)
        if (oldIndex != -1) {
            adapterMusic.notifyItemChanged(oldIndex)
        }
    }

    interface Interaction {
        fun onNew()
    }

}
