/*
 * Shows the user's playlist, filters it by search text, plays it through App.musicEngine, and lets
 * the user download, delete or upload songs. getMusicList fetches the playlist from the server
 * into App.musicListAllPlaylist, App.currentMusicInPlaylist and musicListFiltered. loadMusic and
 * the search watcher refill musicListFiltered from App.musicListAllPlaylist without a network
 * call. The adapter is built on musicListFiltered, so that list is always changed in place and
 * then notified. Uploading runs from the fab through a permission request, the document picker,
 * onActivityResult and uploadMusic, and isUploading blocks getMusicList until the upload request
 * reports its result.
 */
package app.obtenia.android.view.fragment.music

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.documentfile.provider.DocumentFile
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentMusicPlaylistBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ProgressRequestBody
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.fragment.base.DialogConfirmAction
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FrgMusicPlaylist : FragmentBase() {

    // ########################################### Var -----------------------------------------------------------------------------
    private lateinit var binding: FragmentMusicPlaylistBinding
    /**
     * The list the adapter is built with; every method clears and refills it in place and then
     * calls notifyDataSetChanged, instead of assigning a new list.
     */
    var musicListFiltered = arrayListOf<MdlMusic>()
    /**
     * Assigned in onCreateView. loadMusic, getMusicList, onResume and refreshAdapter(Int, Int) use
     * it without a check, so they need onCreateView to have run first. Only refreshAdapter()
     * checks isInitialized.
     */
    lateinit var adapterMusic: AdapterMusicPlaylist
    lateinit var delegate: Interaction
    /**
     * Set to true just before the upload request runs and back to false in its onResult; while it
     * is true, getMusicList does nothing.
     */
    var isUploading = false


    // ########################################### OverRide&Iinterface -----------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_music_playlist, container, false)
        binding = FragmentMusicPlaylistBinding.bind(rootView)

        // Calls getMusicList with isCheckVisibility false, so a pull only reloads while the
        // fragment is visible and no upload is running.
        binding.refreshView.setOnRefreshListener {
            getMusicList()
        }

        binding.tvPay.setOnClickListener {
            startActivity(Intent(requireContext(), ActivityContainer::class.java).putExtra("page", Constant.Pages.PAGE_PRO_ACCOUNT))
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // With two or more characters, keeps the songs from App.musicListAllPlaylist whose
            // music_name contains the text, ignoring case, so "ab" matches "Abba Gold". With fewer
            // characters, including the empty text after clearing, the full playlist is shown
            // again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()

                if (text.length >= 2) {
                    val filteredItems = App.musicListAllPlaylist.filter {
                        it.music_name.contains(text, true)
                    }

                    musicListFiltered.clear()
                    musicListFiltered.addAll(filteredItems)
                    adapterMusic.notifyDataSetChanged()
                } else {
                    musicListFiltered.clear()
                    musicListFiltered.addAll(App.musicListAllPlaylist)
                    adapterMusic.notifyDataSetChanged()
                }
            }
        })

        adapterMusic = AdapterMusicPlaylist(
            requireActivity(),
            musicListFiltered,
            object : AdapterMusicPlaylist.Interaction {
                override fun onClick(item: MdlMusic, position: Int) {
                    // Clearing the field fires onTextChanged with empty text, which refills
                    // musicListFiltered with the whole playlist. The queue below is therefore
                    // built from the full list, not from the filtered subset.
                    binding.edtSearch.setText("")

                    App.currentSongIdInPlaylist = item.id
                    App.isPlayingMusicFromPlaylist = true

                    // App.currentPlaylist gets the elements of the displayed list at this moment,
                    // so later filtering does not change it.
                    App.currentPlaylist.clear()
                    App.currentPlaylist.addAll(musicListFiltered)

                    // The engine queue is rebuilt from scratch. Each song becomes a MediaItem with
                    // its id as media id, urlOrg as the stream URI, and the whole MdlMusic as JSON
                    // under the "song" extra.
                    App.musicEngine!!.clearMediaItems()

                    for (song in musicListFiltered) {
                        val extras = bundleOf(
                            Pair("song", Gson().toJson(song))
                        )

                        val musicData = MediaMetadata.Builder()
                            .setArtist(song.artist)
                            .setTitle(song.music_name)
                            .setArtworkUri(Uri.parse(song.avatarOrg))
                            .setExtras(extras)
                            .build()

                        val mediaItem = MediaItem.Builder()
                            .setMediaMetadata(musicData)
                            .setUri(song.urlOrg)
                            .setMediaId(song.id.toString())
                            .build()

                        // add media item
                        App.musicEngine!!.addMediaItem(mediaItem)
                    }

                    // prepare & play
                    App.musicEngine!!.prepare()

                    // The start position comes from ObteniaMusicService.getSongIndex for the
                    // clicked song's id. Playback then starts at offset 0 of that item.
                    val songIndex = ObteniaMusicService.getSongIndex(App.currentSongIdInPlaylist)
                    App.musicEngine!!.seekTo(songIndex, 0)
                    App.musicEngine!!.play()

                    // Shown only when not already added, because showing an already added dialog
                    // fragment again would fail.
                    if (!App.frgPlayer.isAdded) {
                        App.frgPlayer.show(childFragmentManager, "player")
                    }
                }

                override fun onDownload(item: MdlMusic, position: Int) {
                    DialogMusicDownload.newInstance(item, object : DialogMusicDownload.Interaction {
                        override fun onDownloadError(errorText: String) {
                        }

                        override fun onDownloadComplete(path: String) {
                            val accept = getString(R.string.global_open)

                            // Not while the app is in the background, where the state is saved.
                            if (isResumed) DialogConfirmAction.newInstance("File Downloaded successfully. \n $path", "Back", accept, object : DialogConfirmAction.Interaction {
                                override fun onRefuse() {
                                }

                                // Opens the downloaded path as "audio/mp3" with ACTION_VIEW. If no
                                // app handles it, startActivity throws, and the catch shows the
                                // no-player toast instead.
                                override fun onAccept() {
                                    try {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.setDataAndType(Uri.parse(path), "audio/mp3")
                                        startActivity(intent)
                                    } catch (e: Exception) {
                                        Toast.makeText(App.context.get()!!, getString(R.string.no_player_found), Toast.LENGTH_LONG).show()
                                        e.printStackTrace()
                                    }
                                }
                            }).show(childFragmentManager, "dialogDownloadFile")
                        }
                    }).show(childFragmentManager, "downloadDialog")
                }

                override fun onDelete(item: MdlMusic, position: Int) {
                    // A song whose user is set and is not the current user cannot be removed.
                    // Songs with a null user pass this check. App.currentUserData is dereferenced
                    // with !! here, so it must be loaded whenever item.user is set.
                    if (item.user != null && item.user!!.username != App.currentUserData!!.username) {
                        showToast(getString(R.string.you_cant_remove_partner_song))
                        return
                    }

                    DialogConfirmAction.newInstance(getString(R.string.are_you_sure), getString(R.string.cancel), getString(R.string.remove), object : DialogConfirmAction.Interaction {
                        override fun onAccept() {
                            // The server removal runs only after the user confirms; refusing does
                            // nothing.
                            deleteFromPlaylist(item.id.toString())
                        }

                        override fun onRefuse() {
                        }
                    }).show(childFragmentManager, "dialogConfirmRemove")
                }
            },
            SharedPreferencesHelper(requireContext()).currentUserData
        )
        binding.recyclerMusic.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMusic.adapter = adapterMusic

        loadMusic()

        binding.fabNewList.setOnClickListener {
            // If read permission is already granted, the picker opens at once; otherwise it opens
            // once Dexter finishes the request.
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                selectFileForUpload()
            } else {
                givePermission {
                    selectFileForUpload()
                }
            }
        }

        return rootView
    }

    /**
     * Runs the runnable as soon as Dexter reports, without reading the report, so it runs whether
     * the permission was granted or denied. When a rationale is due, the request simply continues
     * and no rationale is shown.
     */
    private fun givePermission(runnablePermission: Runnable) {
        Dexter.withContext(requireContext()).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                runnablePermission.run()
            }

            override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                token!!.continuePermissionRequest()
            }
        }).check()
    }

    /**
     * Opens the system document picker for openable audio, limited to mpeg, wav and m4a types. The
     * chosen file comes back in onActivityResult under request code 741.
     */
    private fun selectFileForUpload() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "audio/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/mpeg", "audio/wav", "audio/x-m4a"))
        }
        startActivityForResult(intent, 741)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 741 with RESULT_OK is handled. A cancel, a missing URI, or a null
        // DocumentFile leads to no upload.
        if (requestCode == 741 && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                val file = DocumentFile.fromSingleUri(requireContext(), it)
                if (file != null) {
                    uploadMusic(file, it)
                }
            }
        }
    }


    // ########################################### Functions -----------------------------------------------------------------------------

    fun loadMusic() {
        // Refills the view from the list already held in App, with no network call.
        musicListFiltered.clear()
        musicListFiltered.addAll(App.musicListAllPlaylist)
        adapterMusic.notifyDataSetChanged()

        // Show No data?
        if (App.musicListAllPlaylist.isEmpty() && App.currentUserData != null && App.currentUserData!!.has_active_package!!) {
            binding.tvNoData.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.GONE
        }
    }

    fun getMusicList(isCheckVisibility: Boolean = false) {
        // Runs only when the caller forces it with isCheckVisibility or the fragment is visible,
        // and never during an upload.
        if ((isCheckVisibility || isVisible) && !isUploading) {

            // All three lists and the adapter are emptied before the request, so the screen shows
            // an empty list while the refresh spinner runs.
            musicListFiltered.clear()
            App.currentMusicInPlaylist.clear()
            App.musicListAllPlaylist.clear()
            adapterMusic.notifyDataSetChanged()

            binding.refreshView.isRefreshing = true

            val api = retrofitService.getMusicListInMyPlaylist()
            ApiBase().execute(api, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(data: Any) {
                    val response = ResponseMusicPlaylist::class.java
                    // The untyped response is turned back into JSON and parsed into
                    // ResponseMusicPlaylist, so its fields must match that class.
                    val result = Gson().fromJson(Gson().toJsonTree(data).asJsonObject.toString(), response)

                    // Show No data?
                    if (result.data.playlist.isEmpty() && App.currentUserData != null && App.currentUserData!!.has_active_package!!) {
                        binding.tvNoData.visibility = View.VISIBLE
                    } else {
                        binding.tvNoData.visibility = View.GONE
                    }

                    // Each song is tagged with category "playlist" and appended to the displayed
                    // list and to both App lists in the same order.
                    for (music in result.data.playlist) {
                        music.category = "playlist"
                        musicListFiltered.add(music)
                        App.musicListAllPlaylist.add(music)
                        App.currentMusicInPlaylist.add(music)
                    }
                    adapterMusic.notifyDataSetChanged()
                }

                override fun onFailed(errors: String) {
                    showToast(errors)
                }

                override fun onLogOut() {
                    this@FrgMusicPlaylist.logOut()
                }

                override fun onResult(code: Int) {
                    // The spinner is stopped here rather than in onSuccess, so it also stops when
                    // the request fails.
                    binding.refreshView.isRefreshing = false
                }
            })
        }
    }

    /**
     * Shows the loading view, which onResult hides. The playlist is reloaded only when the
     * response status is true.
     */
    private fun deleteFromPlaylist(musicId: String) {
        showLoading()

        val api = retrofitService.deleteMusicFromPlaylist(musicId)
        ApiBase().execute(api, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                val response = ResponsePublic::class.java
                val result = Gson().fromJson(Gson().toJsonTree(data).asJsonObject.toString(), response)
                if (result.status) {
                    getMusicList()
                }
            }

            override fun onFailed(errors: String) {
                showToast(errors)
            }

            override fun onLogOut() {
                this@FrgMusicPlaylist.logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Shows the upload panel at 0 progress, sends the file and the language as a multipart
     * request, and reloads the playlist when the server reports success.
     */
    private fun uploadMusic(music: DocumentFile, fileUri: Uri) {
        // Show upload progress
        binding.linUpload.visibility = View.VISIBLE
        binding.tvUpload.text = getString(R.string.preparing_upload)
        binding.pgUpload.progress = 0

        // The callbacks touch the views only while the fragment is visible. Progress is drawn as
        // percentage + 1, so 50 shows 51; onFinish sets 100 and the "submitting" text.
        val apiKey = ProgressRequestBody(1, 1, fileUri, "audio", object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int, totalFile: Int, currentFile: Int) {
                if (isVisible) {
                    binding.tvUpload.text = getString(R.string.uploading_percentage, percentage)
                    binding.pgUpload.progress = percentage + 1
                }
            }

            override fun onFinish(isAllFinish: Boolean) {
                if (isVisible) {
                    binding.tvUpload.text = getString(R.string.submitting)
                    binding.pgUpload.progress = 100
                }
            }
        })

        var fileBody: MultipartBody.Part

        val inputStream = requireActivity().contentResolver.openInputStream(music.uri)
        val byteArray = inputStream!!.use { it.readBytes() }
        val photo = byteArray.toRequestBody("audio/*".toMediaTypeOrNull())
        fileBody = MultipartBody.Part.createFormData("music", music.name!!, photo)

        // The part that is sent is built on apiKey, so the progress callbacks above fire while the
        // body is written.
        fileBody = MultipartBody.Part.createFormData("music", music.name, apiKey)

        // The field is "fa" only when the app region is exactly "fa"; every other region sends
        // "en".
        val currentLang = if (Constant.currentAppLangRegion != "fa") {
            "en"
        } else {
            "fa"
        }
        val requestLang: RequestBody = currentLang.toRequestBody(MultipartBody.FORM)

        val api = retrofitService.uploadMusic(requestLang, fileBody)
        isUploading = true
        ApiBase().execute(api, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(data: Any) {
                val response = ResponsePublic::class.java
                val result = Gson().fromJson(Gson().toJsonTree(data).asJsonObject.toString(), response)
                if (result.status) {
                    getMusicList()
                }


                // The done icon stays visible for 2000 ms and is then hidden through a main-looper
                // post.
                binding.imgDoneUpload.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        binding.imgDoneUpload.visibility = View.GONE
                    },
                    2000
                )

                showToast(result.message)
            }

            override fun onFailed(errors: String) {
                showToast(errors)
            }

            override fun onLogOut() {
                this@FrgMusicPlaylist.logOut()
            }

            // Hides the upload panel and loading view and clears isUploading whatever the outcome,
            // so refreshes are allowed again.
            override fun onResult(code: Int) {
                hideLoading()
                binding.linUpload.visibility = View.GONE

                isUploading = false
            }
        })
    }

    fun scrollToIndex(index: Int) {
        binding.recyclerMusic.apply {
            // The scroll is posted so that it runs after any pending layout from a recent adapter
            // change.
            post {
                binding.recyclerMusic.scrollToPosition(index)
            }
        }
    }


    // ########################################### Actions -----------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()


        // Redraws the rows at the current selection and at the previously playing index, so their
        // highlight matches playback. For example, with selection 3 and last index 1, rows 1 and 3
        // are redrawn.
        adapterMusic.notifyItemChanged(Constant.currentSelectedMusicIndexPlayList)
        adapterMusic.notifyItemChanged(Constant.lastMusicPlayingIndex)

        // Records the index of the song now playing, taken from the playlist or the library
        // depending on where playback started.
        Constant.lastMusicPlayingIndex = if (App.isPlayingMusicFromPlaylist) {
            Constant.currentSelectedMusicIndexPlayList
        } else {
            Constant.currentSelectedMusicIndexLibrary
        }

        if (App.currentUserData != null) {
            // The VIP frame is hidden for users with an active package and shown otherwise.
            // Nothing changes while no user is loaded.
            binding.frmVip.visibility = if (App.currentUserData!!.has_active_package!!) View.GONE else View.VISIBLE
        }
    }

    fun showHelp(){
        // Shown only while visible; the help points at the upload fab, and the callback does
        // nothing.
        if (isVisible){
            Constant.showHelp(
                "help_music_upload",
                requireActivity(),
                getString(R.string.helpMusicUploadFa),
                getString(R.string.helpMusicUploadEn),
                binding.fabNewList
            ){

            }
        }
    }


    fun refreshAdapter() {

        // Checks isInitialized, so a call before onCreateView does nothing.
        if (::adapterMusic.isInitialized) {
            adapterMusic.notifyDataSetChanged()
        }
    }

    fun refreshAdapter(currentIndex: Int, oldIndex: Int = -1) {

        // An oldIndex of -1 means there is no previous row, so only currentIndex is redrawn.
        if (oldIndex != -1) {
            adapterMusic.notifyItemChanged(currentIndex)
            adapterMusic.notifyItemChanged(oldIndex)
        } else {
            adapterMusic.notifyItemChanged(currentIndex)
        }
    }

    companion object {
        /**
         * Builds the fragment and sets delegate on it after construction.
         */
        fun newInstance(interaction: Interaction): FrgMusicPlaylist {
            return FrgMusicPlaylist().apply {
                delegate = interaction
            }
        }

        /**
         * Holds the playlist field of the server response that getMusicList parses.
         */
        data class ResponseMusicListData(
            var playlist: ArrayList<MdlMusic>
        )

        /**
         * The top-level response shape that getMusicList parses with Gson; getMusicList reads only
         * data.playlist.
         */
        data class ResponseMusicPlaylist(
            var status: Boolean = false,
            val message: String,
            val data: ResponseMusicListData
        )
    }

    interface Interaction {
        fun onNew()
    }
}
