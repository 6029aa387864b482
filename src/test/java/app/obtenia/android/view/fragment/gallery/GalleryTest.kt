package app.obtenia.android.view.fragment.gallery

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.PackageTerms

/** The shared gallery of two partners. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GalleryTest {
    /** The activities this test started, ended once their server calls are answered. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun finishActivities() {
        quiet()
        started.asReversed().forEach { it.pause().stop().destroy() }
        quiet()
    }

    @Test
    fun browseViewLikeAndDownloadThePartnersPhoto() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val photoId = uploadAs(partner, "photo.png", java.net.URL(TestSupport.server.baseUrl() + "uploads/avatar-default.png").readBytes())
        val main = startMain(me)
        main.findViewById<View>(R.id.relMenuGallery).performClick()
        val gallery = main.supportFragmentManager.fragments.filterIsInstance<FrgGallery>().single()

        // The privacy notice until allowed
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

        // The photo opens in its detail page; a tap on the score likes it
        TestSupport.waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Constant.Pages.PAGE_GALLERY_IMAGE_DETAIL, open.getSerializableExtra("page"))
        val page = openPage(open)
        val detail = page.supportFragmentManager.fragments.filterIsInstance<FrgGalleryImageDetail>().single()
        val left = detail.view!!.findViewById<TextView>(R.id.tvScoreLeft)
        assertEquals("0", left.text.toString())
        left.performClick()
        TestSupport.waitFor { left.text.toString() == "1" }
        val onServer = TestSupport.postAs(partner, "gallery/list_of_specific_type_in_gallery", "type" to "image")
        assertEquals(1, onServer.getAsJsonArray("data")[0].asJsonObject.get("receiver_like").asInt)

        // The download lands in the gallery folder and "open" offers it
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

        // A download that ends while the app is in the background (here, left before it starts)
        // is saved all the same, and its sheet closes
        file.delete()
        detail.view!!.findViewById<View>(R.id.imgDownload).performClick()
        TestSupport.waitFor { detail.childFragmentManager.findFragmentByTag("downloadDialog")?.view != null }
        val sheet = detail.childFragmentManager.findFragmentByTag("downloadDialog")!!
        started.single { it.get() === page }.pause().stop()
        sheet.requireView().findViewById<View>(R.id.tvActionDownload).performClick()
        TestSupport.waitFor { !sheet.isAdded && file.length() > 0 }
    }

    @Test
    fun uploadAPhotoAndTwoVideosIntoANewAlbum() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        TestSupport.makePro(me)
        val main = startMain(me)
        val gallery = openGallery(main)

        // The pro couple's "new" button opens the upload page
        val (page, upload) = openUploadPage(main, gallery)
        val items = upload.view!!.findViewById<RecyclerView>(R.id.recyclerUploadItems)
        val albums = upload.view!!.findViewById<RecyclerView>(R.id.recyclerStory)
        TestSupport.waitFor { albums.findViewHolderForAdapterPosition(0) != null } // ImageCategory answered

        // a photo through the image picker, two videos through the system's picker
        val photo = picked("photo.png", PNG)
        val videos = listOf(picked("one.mp4", ByteArray(30_000) { 1 }), picked("two.mp4", ByteArray(40_000) { 2 }))
        pickImage(page, upload, items, photo)
        pickVideos(page, upload, items, videos)
        assertEquals(listOf(photo.toString()) + videos.map { it.toString() }, upload.uploadedFileList.drop(1).map { it.filePath })

        // a new album by name
        albums.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        assertEquals(View.VISIBLE, upload.view!!.findViewById<View>(R.id.linNewCategory).visibility)
        upload.view!!.findViewById<EditText>(R.id.edtCategoryTitle).setText("Our trip")

        // the upload starts with its progress shown: the photo by gallery/upload, the videos by gallery/uploads
        upload.view!!.findViewById<View>(R.id.btnStartUpload).performClick()
        assertEquals(View.VISIBLE, upload.view!!.findViewById<View>(R.id.uploadProgressContainer).visibility)
        assertEquals("1/3", upload.view!!.findViewById<TextView>(R.id.tvUploadCounter).text.toString())

        // the first answer marks its file uploaded while the other is still out; that one is removed (gallery/delete)
        runTasksUntil { upload.uploadedFileList.any { it.uploaded } }
        assertFalse(upload.uploadedFileList.all { it.fileServerId == -1 || it.uploaded })
        val removed = upload.uploadedFileList.indexOfLast { it.uploaded }
        val removedId = upload.uploadedFileList[removed].fileServerId!!
        laidOutAt(items, removed).findViewById<View>(R.id.imgDelete).performClick()
        page.supportFragmentManager.executePendingTransactions()
        confirm(page.supportFragmentManager)

        // the rest lands in the new album (ImageCategory/create, ImageCategory/add_item), then the page closes
        TestSupport.waitFor { page.isFinishing }
        assertEquals(View.GONE, upload.view!!.findViewById<View>(R.id.uploadProgressContainer).visibility)
        val mine = TestSupport.postAs(me, "gallery/list_of_specific_type_in_gallery").getAsJsonArray("data")
            .map { it.asJsonObject.get("id").asInt }
        assertEquals(2, mine.size)
        assertFalse(removedId in mine)
        val album = TestSupport.postAs(me, "ImageCategory").getAsJsonObject("data").getAsJsonArray("image_categories")
            .map { it.asJsonObject }.single { it.get("name").asString == "Our trip" }
        assertEquals(mine.toSet(), album.getAsJsonArray("images").map { it.asJsonObject.get("id").asInt }.toSet())
        // back in the gallery, today's folder holds them
        started.first { it.get() === main }.pause().resume()
        assertEquals(View.VISIBLE, gallery.view!!.findViewById<View>(R.id.recyclerAlbums).visibility)
        assertEquals(1, gallery.adapterGalleryFolder.itemCount)
        assertEquals(mine.toSet(), App.galleryListInFolders.single().items.map { it.id }.toSet())
        // and its album row shows the new album
        assertEquals("Our trip", shown(gallery.view!!.findViewById(R.id.recyclerStory), 3).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun watchAndLikeThePartnersVideoThenDeleteItFromItsFolder() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val videoId = uploadAs(partner, "clip.mp4", ByteArray(20_000) { 7 }, "2", "video/mp4")
        val main = startMain(me)
        val gallery = openGallery(main)
        val grid = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerAlbums)

        // "All videos" lists it; it opens in the video page, which plays its address
        val stories = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerStory)
        shown(stories, 2).findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryList && grid.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf(videoId), gallery.galleryList.map { it.id })
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        val page = openPage(shadowOf(main).nextStartedActivity, Constant.Pages.PAGE_GALLERY_VIDEO_DETAIL)
        val detail = page.supportFragmentManager.fragments.filterIsInstance<FrgGalleryVideoDetail>().single()
        val url = gallery.galleryList[0].url
        assertEquals(url.substringAfterLast('/'), detail.view!!.findViewById<TextView>(R.id.toolbar_tv_title).text.toString())

        // a tap on the score likes it (gallery/like)
        val left = detail.view!!.findViewById<TextView>(R.id.tvScoreLeft)
        assertEquals("0", left.text.toString())
        left.performClick()
        TestSupport.waitFor { left.text.toString() == "1" }
        val onServer = TestSupport.postAs(partner, "gallery/list_of_specific_type_in_gallery", "type" to "video")
        assertEquals(1, onServer.getAsJsonArray("data")[0].asJsonObject.get("receiver_like").asInt)

        // The video downloads into the gallery folder and "open" offers it as a video
        detail.view!!.findViewById<View>(R.id.imgDownload).performClick()
        TestSupport.waitFor { detail.childFragmentManager.findFragmentByTag("downloadDialog")?.view != null }
        detail.childFragmentManager.findFragmentByTag("downloadDialog")!!.view!!.findViewById<View>(R.id.tvActionDownload).performClick()
        TestSupport.waitFor { detail.childFragmentManager.findFragmentByTag("dialogDownloadFile")?.view != null }
        val file = App.mainGalleryFolder.listFiles()!!.single { it.name.startsWith("gallery_") && it.name.endsWith(url.substringAfterLast('/')) }
        assertEquals(20_000L, file.length())
        detail.childFragmentManager.findFragmentByTag("dialogDownloadFile")!!.view!!.findViewById<View>(R.id.btnReject).performClick()
        val view = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/*", view.type)
        assertEquals(file.path, view.data.toString())

        // its day's folder shows it; a long press there deletes it after confirmation (gallery/delete)
        shown(stories, 0).findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryFolder && grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        val folder = openPage(shadowOf(main).nextStartedActivity, Constant.Pages.PAGE_GALLERY_FOLDER_DETAIL)
        val detailGrid = folder.findViewById<RecyclerView>(R.id.recyclerAlbums)
        TestSupport.waitFor { detailGrid.findViewHolderForAdapterPosition(0) != null }
        detailGrid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performLongClick()
        TestSupport.waitFor { folder.supportFragmentManager.findFragmentByTag("dialogAreYouSure")?.view != null }
        confirm(folder.supportFragmentManager)
        TestSupport.waitFor { detailGrid.adapter!!.itemCount == 0 }
        assertEquals(0, TestSupport.postAs(partner, "gallery/list_of_specific_type_in_gallery").getAsJsonArray("data").size())
    }

    @Test
    fun aProCoupleNearTheEndIsWarnedMayDeleteAnAlbumAndMustPickBeforeUploading() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val photoId = uploadAs(partner, "photo.png", PNG)
        val albumId = postJsonAs(partner, "ImageCategory/create", """{"name":"Summer"}""")
            .getAsJsonObject("data").getAsJsonObject("image_category").get("id").asInt
        postJsonAs(partner, "ImageCategory/add_item", """{"cat_id":$albumId,"images":[$photoId]}""")
        // the package bought lasts two days
        PackageTerms.lastingDays(TestSupport.server, 2) { TestSupport.makePro(me) }
        val main = startMain(me)
        val gallery = openGallery(main)
        TestSupport.waitFor { App.currentUserData?.package_days_left == 2 }

        // Fewer than 3 days left, with folders: the renew warning, whose button opens the pro page
        val stories = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerStory)
        TestSupport.waitFor { App.storyList.size == 4 }
        shown(stories, 0).findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { gallery.view!!.findViewById<View>(R.id.warningSection).visibility == View.VISIBLE }
        gallery.view!!.findViewById<View>(R.id.btnRenew).performClick()
        assertEquals(Constant.Pages.PAGE_PRO_ACCOUNT, shadowOf(main).nextStartedActivity.getSerializableExtra("page"))

        // An album lists its items
        assertEquals(albumId, App.storyList[3].id)
        val grid = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerAlbums)
        shown(stories, 3).findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryList && gallery.galleryList.map { it.id } == listOf(photoId) }

        // an album's long press deletes it after confirmation (ImageCategory/delete)
        shown(stories, 3).findViewById<View>(R.id.linData).performLongClick()
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogAreYouSure")?.view != null }
        confirm(main.supportFragmentManager)
        TestSupport.waitFor { App.storyList.size == 3 }
        assertEquals(0, TestSupport.postAs(partner, "ImageCategory").getAsJsonObject("data").getAsJsonArray("image_categories").size())

        // Nothing picked is refused; nor is anything left after "cancel all"
        val (page, upload) = openUploadPage(main, gallery)
        val items = upload.view!!.findViewById<RecyclerView>(R.id.recyclerUploadItems)
        upload.view!!.findViewById<View>(R.id.btnStartUpload).performClick()
        assertEquals(page.getString(R.string.noFileUploaded), ShadowToast.getTextOfLatestToast())
        pickImage(page, upload, items, picked("photo2.png", PNG))
        upload.view!!.findViewById<View>(R.id.tvCancelAll).performClick()
        page.supportFragmentManager.executePendingTransactions()
        confirm(page.supportFragmentManager)
        assertEquals(1, items.adapter!!.itemCount) // the "add" tile alone
        ShadowToast.reset()
        upload.view!!.findViewById<View>(R.id.btnStartUpload).performClick()
        assertEquals(page.getString(R.string.noFileUploaded), ShadowToast.getTextOfLatestToast())
        quiet()
        assertEquals(1, TestSupport.postAs(me, "gallery/list_of_specific_type_in_gallery").getAsJsonArray("data").size())
        assertFalse(page.isFinishing)
    }

    @Test
    fun aPhotosUploadShowsItsProgressAndMayBeCancelledThere() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        TestSupport.makePro(me)
        val main = startMain(me)
        val gallery = openGallery(main)
        val (page, upload) = openUploadPage(main, gallery)
        val items = upload.view!!.findViewById<RecyclerView>(R.id.recyclerUploadItems)

        // A large photo's row shows how much of it has gone out
        val photo = Uri.fromFile(java.io.File.createTempFile("photo", ".png").apply { deleteOnExit(); writeBytes(ByteArray(2_000_000) { 3 }) })
        pickImage(page, upload, items, photo)
        upload.view!!.findViewById<View>(R.id.btnStartUpload).performClick()
        runTasksUntil { upload.uploadedFileList[1].uploadProgress in 1..99 }

        // there the user cancels it: the row goes, the page stays and puts nothing in an album
        laidOutAt(items, 1).findViewById<View>(R.id.imgDelete).performClick()
        page.supportFragmentManager.executePendingTransactions()
        assertEquals(page.getString(R.string.cancelUpload), page.supportFragmentManager.findFragmentByTag("dialogAreYouSure")!!.view!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        confirm(page.supportFragmentManager)
        TestSupport.waitFor { upload.view!!.findViewById<View>(R.id.uploadProgressContainer).visibility == View.GONE }
        quiet()
        assertEquals(1, items.adapter!!.itemCount)
        assertFalse(page.isFinishing)
        assertEquals(0, TestSupport.postAs(me, "ImageCategory").getAsJsonObject("data").getAsJsonArray("image_categories").size())
    }

    @Test
    fun thePartnersNewPhotosShowAfterAnEmptyGallery() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val main = startMain(me)
        val gallery = openGallery(main)
        val grid = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerAlbums)
        val stories = gallery.view!!.findViewById<RecyclerView>(R.id.recyclerStory)
        quiet() // the start-up data is in

        // No folders yet, so "no data"
        shown(stories, 0).findViewById<View>(R.id.linData).performClick()
        assertEquals(View.VISIBLE, gallery.view!!.findViewById<View>(R.id.tvNoData).visibility)

        // the partner adds a photo meanwhile; "All photos" lists it
        val photoId = uploadAs(partner, "photo.png", PNG)
        shown(stories, 1).findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { grid.adapter === gallery.adapterGalleryList && gallery.galleryList.map { it.id } == listOf(photoId) }
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(View.GONE, gallery.view!!.findViewById<View>(R.id.tvNoData).visibility)
    }

    @Test
    fun aSingleUserCannotUpload() {
        val main = startMain(TestSupport.addUser(TestSupport.newUsername()))
        val gallery = openGallery(main)
        gallery.view!!.findViewById<View>(R.id.fabNewList).performClick()
        val refusal = if (Constant.currentAppLangRegion == "fa") R.string.cantUploadGalleryFa else R.string.cantUploadGalleryEn
        assertEquals(main.getString(refusal), ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == ActivityContainer::class.java.name })
        assertNull(gallery.childFragmentManager.findFragmentByTag("dialogPayment"))
    }

    /** The partner uploads a photo through gallery/upload (his app cannot run here); gives its id. */
    private fun uploadAs(username: String, name: String, bytes: ByteArray, type: String = "1", mime: String = "image/png"): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", type)
            .addFormDataPart("image", name, bytes.toRequestBody(mime.toMediaType()))
            .build()
        val request = okhttp3.Request.Builder().url(TestSupport.server.apiUrl() + "gallery/upload")
            .header("Authorization", "Bearer " + TestSupport.server.tokenFor(username))
            .header("Accept", "application/json").post(body).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            val json = com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
            return json.getAsJsonObject("data").getAsJsonObject("data").get("id").asInt
        }
    }

    /** The partner posts a JSON body to the server's path (his app cannot run here). */
    private fun postJsonAs(username: String, route: String, json: String): com.google.gson.JsonObject {
        val request = okhttp3.Request.Builder().url(TestSupport.server.apiUrl() + route)
            .header("Authorization", "Bearer " + TestSupport.server.tokenFor(username))
            .header("Accept", "application/json").post(json.toRequestBody("application/json".toMediaType())).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** Opens the gallery tab and allows its privacy notice. */
    private fun openGallery(main: ActivityMain): FrgGallery {
        main.findViewById<View>(R.id.relMenuGallery).performClick()
        val gallery = main.supportFragmentManager.fragments.filterIsInstance<FrgGallery>().single()
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnAllow) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAllow).performClick()
        return gallery
    }

    /** Starts the page the app asked for (ActivityContainer with its "page"). */
    /** The gallery's "new" button, and the upload page it opens. */
    private fun openUploadPage(main: ActivityMain, gallery: FrgGallery): Pair<ActivityContainer, FrgGalleryUpload> {
        gallery.view!!.findViewById<View>(R.id.fabNewList).performClick()
        val page = openPage(shadowOf(main).nextStartedActivity, Constant.Pages.PAGE_NEW_GALLERY)
        return page to page.supportFragmentManager.fragments.filterIsInstance<FrgGalleryUpload>().single()
    }

    private fun openPage(intent: Intent, page: Constant.Pages? = null): ActivityContainer {
        if (page != null) assertEquals(page, intent.getSerializableExtra("page"))
        return Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().also { started += it }.get()
    }

    /** A file the user picks: the system's content Uri, whose bytes the content resolver hands out. */
    private fun picked(name: String, bytes: ByteArray): Uri {
        val uri = Uri.parse("content://com.android.providers.media.documents/document/" + TestSupport.newUsername("media") + "/" + name)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return uri
    }

    /** The "add" tile, then "image" in the picker dialog; the image picker answers with [image]. */
    private fun pickImage(page: ActivityContainer, upload: FrgGalleryUpload, items: RecyclerView, image: Uri) {
        chooseInDialog(upload, items, R.id.tvImage)
        val ask = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.action)
        assertEquals("image/*", ask.intent.type)
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, Intent().setData(image))
        TestSupport.waitFor { upload.uploadedFileList.any { it.filePath == image.toString() } }
    }

    /** The "add" tile, then "video"; the system's picker (a chooser) answers with several [videos]. */
    private fun pickVideos(page: ActivityContainer, upload: FrgGalleryUpload, items: RecyclerView, videos: List<Uri>) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        chooseInDialog(upload, items, R.id.tvVideo)
        val ask = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, ask.intent.action)
        @Suppress("DEPRECATION")
        val inner = ask.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, inner.action)
        assertEquals("video/*", inner.type)
        val clip = ClipData.newRawUri("", videos[0]).apply { videos.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        TestSupport.waitFor { upload.uploadedFileList.any { it.filePath == videos.last().toString() } }
    }

    private fun chooseInDialog(upload: FrgGalleryUpload, items: RecyclerView, choice: Int) {
        TestSupport.waitFor { items.findViewHolderForAdapterPosition(0) != null }
        items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { upload.childFragmentManager.findFragmentByTag("dialogSelectMediaType")?.view != null }
        upload.childFragmentManager.findFragmentByTag("dialogSelectMediaType")!!.view!!.findViewById<View>(choice).performClick()
    }

    /** The row at [position] of a list, scrolled into view as the user would. */
    private fun shown(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The row at [position], scrolled to and laid out at once: while an upload is half answered the
     * looper must not run (it would deliver the other answer too).
     */
    private fun laidOutAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY)
        )
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Accepts the confirmation the page shows (DialogConfirmAction, "dialogAreYouSure"). */
    private fun confirm(fragments: androidx.fragment.app.FragmentManager) {
        fragments.findFragmentByTag("dialogAreYouSure")!!.view!!.findViewById<View>(R.id.btnAccept).performClick()
    }

    /** Runs the main looper's tasks one at a time (server answers arrive as tasks) until [done]. */
    private fun runTasksUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    /**
     * Runs the main looper until no server call of the app is out for half a second (OkHttp names
     * the thread of a call after its address; the chat socket's open connection does not count).
     */
    private fun quiet() {
        var since = System.currentTimeMillis()
        TestSupport.waitFor(30_000) {
            if (Thread.getAllStackTraces().any { (thread, stack) ->
                    thread.name.startsWith("OkHttp http") && stack.none { it.className.startsWith("okhttp3.internal.ws.") }
                }) since = System.currentTimeMillis()
            System.currentTimeMillis() - since >= 500
        }
    }

    private companion object {
        val PNG: ByteArray by lazy { java.net.URL(TestSupport.server.baseUrl() + "uploads/avatar-default.png").readBytes() }
    }

    private fun startMain(username: String) = TestSupport.startMain(username, started).get()
}
