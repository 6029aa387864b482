package app.obtenia.android.view.fragment.gallery

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.activity.ActivitySplash
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs J29, J31 and J27 (gallery side): the shared gallery of two partners. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GalleryTest {

    @Test
    fun browseViewLikeAndDownloadThePartnersPhoto() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val photoId = uploadAs(partner, "photo.png", java.net.URL(TestSupport.server.baseUrl() + "uploads/avatar-default.png").readBytes())
        val main = startMain(me)
        main.findViewById<View>(R.id.relMenuGallery).performClick()
        val gallery = main.supportFragmentManager.fragments.filterIsInstance<FrgGallery>().single()

        // J29: the privacy notice until allowed
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnAllow) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAllow).performClick()
        assertTrue(SharedPreferencesHelper(main).getBoolean("first_time_gallery", false))

        // folders by date, from the start-up cache
        val grid = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerAlbums)
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryFolder && gallery.adapterGalleryFolder.itemCount == 1 }
        // "All photos" lists the partner's photo
        val stories = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerStory)
        TestSupport.waitFor { stories.findViewHolderForAdapterPosition(1) != null }
        stories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryList && gallery.galleryList.size == 1 }
        assertEquals(photoId, gallery.galleryList[0].id)

        // a free user gets the upgrade prompt instead of the upload page
        gallery.view!!.findViewById<View>(R.id.fabNewList).performClick()
        TestSupport.waitFor { gallery.childFragmentManager.findFragmentByTag("dialogPayment") != null }

        // J31: the photo opens in its detail page; a tap on the score likes it
        TestSupport.waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Constant.Pages.PAGE_GALLERY_IMAGE_DETAIL, open.getSerializableExtra("page"))
        val page = Robolectric.buildActivity(ActivityContainer::class.java, open).setup().get()
        val detail = page.supportFragmentManager.fragments.filterIsInstance<FrgGalleryImageDetail>().single()
        val left = detail.view!!.findViewById<TextView>(R.id.tvScoreLeft)
        assertEquals("0", left.text.toString())
        left.performClick()
        TestSupport.waitFor { left.text.toString() == "1" }
        val onServer = TestSupport.postAs(partner, "gallery/list_of_specific_type_in_gallery", "type" to "image")
        assertEquals(1, onServer.getAsJsonArray("data")[0].asJsonObject.get("receiver_like").asInt)

        // J27: the download lands in the gallery folder and "open" offers it
        detail.view!!.findViewById<View>(R.id.imgDownload).performClick()
        TestSupport.waitFor { detail.childFragmentManager.findFragmentByTag("downloadDialog")?.view != null }
        detail.childFragmentManager.findFragmentByTag("downloadDialog")!!.view!!.findViewById<View>(R.id.tvActionDownload).performClick()
        TestSupport.waitFor { detail.childFragmentManager.findFragmentByTag("dialogDownloadFile")?.view != null }
        val file = App.mainGalleryFolder.listFiles()!!.single { it.name.startsWith("gallery_") }
        assertTrue(file.length() > 0)
        detail.childFragmentManager.findFragmentByTag("dialogDownloadFile")!!.view!!.findViewById<View>(R.id.btnReject).performClick()
        val view = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/*", view.type)
        assertEquals(file.path, view.data.toString())
    }

    /** The partner uploads a photo through gallery/upload (his app cannot run here); gives its id. */
    private fun uploadAs(username: String, name: String, bytes: ByteArray): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", "1")
            .addFormDataPart("image", name, bytes.toRequestBody("image/png".toMediaType()))
            .build()
        val request = okhttp3.Request.Builder().url(TestSupport.server.apiUrl() + "gallery/upload")
            .header("Authorization", "Bearer " + TestSupport.server.tokenFor(username))
            .header("Accept", "application/json").post(body).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            val json = com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
            return json.getAsJsonObject("data").getAsJsonObject("data").get("id").asInt
        }
    }

    private fun startMain(username: String): ActivityMain {
        TestSupport.hostMusicService()
        TestSupport.signIn(username)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        var started: Intent? = null
        TestSupport.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(ActivityMain::class.java, started).setup().get()
    }
}
