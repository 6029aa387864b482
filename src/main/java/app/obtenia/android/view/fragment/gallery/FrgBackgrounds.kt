/*
 * A fragment that shows background images from the wallpaper endpoint in a three-column grid, in
 * one of two modes chosen by isWallpaper. Create it through newInstance, which sets the lateinit
 * delegate that every exit path calls. onCreateView wires the toolbar and builds the adapter over
 * imageList, then getBackgrounds fills that list when the request succeeds and refreshes the grid.
 * A tapped item goes into the shared Constant.currentSelectedWallpaperForMail. In wallpaper mode,
 * Done saves that item's url to preferences and sets the profile-refresh flag.
 */
package app.obtenia.android.view.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlBackground
import app.obtenia.android.databinding.FragmentBackgroundListBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase

import com.google.gson.Gson

import java.util.Locale

import retrofit2.Call

class FrgBackgrounds : FragmentBase() {
    interface Interaction { fun onBack() }

    companion object {
        fun newInstance(isWallpaper: Boolean = false, interaction: Interaction) = FrgBackgrounds().also { frg ->
            frg.delegate = interaction
            frg.isWallpaper = isWallpaper
        }

        data class ResponseWallpaper(
            var status: Boolean = false,
            val message: String,
            val data: ResponseWallpaperData
        )

        data class ResponseWallpaperData(
            val wallpapers: ArrayList<MdlBackground>
        )
    }

    private lateinit var binding: FragmentBackgroundListBinding
    lateinit var delegate: Interaction
    var imageList: ArrayList<MdlBackground> = arrayListOf()
    lateinit var adapterImageList: AdapterImageList
    var isWallpaper = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_background_list, container, false)
        binding = FragmentBackgroundListBinding.bind(view)
        if (isWallpaper) binding.toolbarTvTitle.text = getString(R.string.wallpaper)
        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }
        binding.toolbarImgDone.setOnClickListener {
            try {
                if (isWallpaper) {
                    // If nothing has been tapped, the !! throws a NullPointerException. The catch
                    // below turns it into a toast and still navigates back.
                    SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("wallpaper_url", Constant.currentSelectedWallpaperForMail!!.url)
                    Constant.needToRefreshProfile = true
                    delegate.onBack()
                } else delegate.onBack()
            } catch (e: Exception) {
                showToast(e.message.toString())
                delegate.onBack()
            }
        }
        adapterImageList = AdapterImageList(requireContext(), imageList, object : AdapterImageList.Interaction {
            override fun onClick(item: MdlBackground, position: Int) {
                Constant.currentSelectedWallpaperForMail = item
                // The adapter keeps the tapped position so it can mark the current selection.
                adapterImageList.setLastItemClickPosition(position)
            }
        })

        binding.recyclerImages.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerImages.adapter = adapterImageList
        getBackgrounds()
        return view
    }

    private fun getBackgrounds() {
        showLoading()
        val call: Call<Any> = retrofitService.getWallpapers()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The call is typed Call<Any>, so the untyped response is turned into a Gson tree
                // and back into JSON before it is mapped onto ResponseWallpaper.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val p = Gson().fromJson(json, ResponseWallpaper::class.java)
                // Clearing first stops a repeated load from appending duplicates.
                imageList.clear()
                // Only background mode puts an extra entry (first argument -1, empty strings) at
                // position 0. Server items therefore start at index 1 there and at index 0 in
                // wallpaper mode.
                if (!isWallpaper) imageList.add(MdlBackground(-1, "", ""))

                // Animated (gif) and json entries are left out of the wallpaper picker
                val preDefinedWallpapers = p.data.wallpapers.filter { it.extension.lowercase(Locale.getDefault()) != "gif" && it.extension.lowercase(Locale.getDefault()) != "json"}

                // Background mode keeps the unfiltered list, gif and json entries included.
                if (isWallpaper) imageList.addAll(preDefinedWallpapers) else imageList.addAll(p.data.wallpapers)
                adapterImageList.notifyDataSetChanged()
            }

            override fun onFailed(error: String) = showToast(error)
            override fun onLogOut() = logOut()
            // This is paired with showLoading at the start of getBackgrounds.
            override fun onResult(code: Int) = hideLoading()
        })
    }
}
