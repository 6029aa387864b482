/*
 * Shows the user's playlist as a selectable list, keeps the last tapped track in a shared Constant
 * field, and lets the host leave the screen through the delegate. loadMusicList fetches the
 * playlist through retrofitService and ApiBase, then rebuilds musicList in place with a
 * placeholder first, followed by the playlist items. The adapter holds that same list, so
 * notifyDataSetChanged is enough for it to show the new contents. The floating button checks the
 * read-storage permission and either goes straight to file selection or asks for the permission
 * through Dexter first. delegate is lateinit and is set only by newInstance, so it must be
 * assigned before the back or done buttons are pressed.
 */
package app.obtenia.android.view.fragment.music

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.databinding.FragmentMusicSelectionBinding
import app.obtenia.android.helper.Constant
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

import retrofit2.Call

class FrgMusicSelection : FragmentBase() {
    private lateinit var binding: FragmentMusicSelectionBinding
    /**
     * Only newInstance assigns this, so an instance built another way throws
     * UninitializedPropertyAccessException when a toolbar button calls onBack.
     */
    lateinit var delegate: Interaction
    lateinit var adapterMusic: AdapterMusicListSelection
    var selectedFilePath: Uri? = null
    /**
     * This exact list instance is passed to the adapter, so loadMusicList must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    var musicList: ArrayList<MdlMusic> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_music_selection, container, false)
        binding = FragmentMusicSelectionBinding.bind(rootView)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }
        // Done does the same as back because each tap already stores the selection in Constant, so
        // nothing is left to commit when the screen closes.
        binding.toolbarImgDone.setOnClickListener { delegate.onBack() }
        adapterMusic = AdapterMusicListSelection(
            requireContext(), musicList,
            object : AdapterMusicListSelection.Interaction {
                override fun onClick(item: MdlMusic, position: Int) {
                    // Only the most recently tapped item is kept, and the position argument is not
                    // used.
                    Constant.currentSelectedMusicForMail = item
                }
            })
        binding.recyclerMusic.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMusic.adapter = adapterMusic
        binding.fabNewMusic.setOnClickListener {
            // If the permission is already granted, the action runs at once; otherwise the same
            // action is wrapped in a Runnable and handed to the Dexter request.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                selectFileForUpload()
            } else giveSdPermission(object : Runnable {
                override fun run() {
                    selectFileForUpload()
                }
            })
        }
        // The list is fetched every time the view is created, so a recreated view reloads from the
        // server rather than reusing the old contents.
        loadMusicList()

        return rootView
    }

    private fun giveSdPermission(runnablePermission: Runnable) {
        Dexter.withContext(requireContext())
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The runnable runs once Dexter reports that the check has finished, and the
                    // report itself is not read here.
                    runnablePermission.run()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing the request lets the system permission dialog appear again
                    // instead of showing a rationale; the !! throws if Dexter passes a null token.
                    token!!.continuePermissionRequest()
                }

            }).check()
    }

    private fun selectFileForUpload() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadMusic(music: Uri?, name: String) {
        showLoading()
        val stream = requireActivity().contentResolver.openInputStream(music!!)
        val bytes: ByteArray = stream!!.use { it.readBytes() }
        val imgBody = bytes
        val partImage = MultipartBody.Part.createFormData(
            "music",
            name,
            imgBody.toRequestBody("audio/*".toMediaTypeOrNull())
        )

        val partLang = RequestBody.create(
            MultipartBody.FORM,
            when (Constant.currentAppLangRegion) {
                "fa" -> {
                    "fa"
                }
                else -> {
                    "en"
                }
            }
        )
        val call: Call<Any> = retrofitService.uploadMusic(partLang, partImage)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val responseString = Gson().toJsonTree(response).asJsonObject.toString()
                val data = Gson().fromJson(responseString, ResponsePublic::class.java)
                if (data.status) {
                    loadMusicList()
                }
                showToast(data.message)
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            override fun onResult(code: Int) {
                hideLoading()
            }

        })
    }

    fun loadMusicList() {
        showLoading()
        val call: Call<Any> = retrofitService.getMusicListInMyPlaylist()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives as Any, so it is turned into a JSON tree and parsed again
                // into the typed class; asJsonObject throws if the body is not a JSON object.
                val responseString = Gson().toJsonTree(response).asJsonObject.toString()
                val data = Gson().fromJson(
                    responseString,
                    FrgMusicPlaylist.Companion.ResponseMusicPlaylist::class.java
                )
                // Clearing first keeps the placeholder at index 0 on every reload. For example, a
                // playlist of three items gives a list of four entries. On failure this block does
                // not run, so the previous contents stay in place.
                musicList.clear()
                // Placeholder entry shown first in the list
                musicList.add(MdlMusic(-1,null,"","","",0,0L,"","","",true))
                data.data.playlist.forEach {
                    // Every item's category is overwritten with "playlist" whatever the server
                    // sent.
                    it.category = "playlist"
                    musicList.add(it)
                }

                adapterMusic.notifyDataSetChanged()
            }

            override fun onFailed(error: String) {
                showToast(error)
            }

            override fun onLogOut() {
                logOut()
            }

            // Hiding the loader here pairs it with the showLoading at the start of the method,
            // rather than repeating it in both the success and failure branches.
            override fun onResult(code: Int) {
                hideLoading()
            }

        })
    }

    companion object {
        /**
         * This factory is the only shown way to set delegate, so the host should create the
         * fragment through it.
         */
        fun newInstance(interaction: Interaction): FrgMusicSelection {
            val fragment = FrgMusicSelection()
            fragment.delegate = interaction
            return fragment
        }
    }

    interface Interaction {
        fun onBack()
    }
}
