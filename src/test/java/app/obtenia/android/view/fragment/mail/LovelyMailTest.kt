/*
 * Exercises the lovely mail page: listing with the all/me/partner tabs, reading a letter with its
 * song, liking, deleting, the free user's upgrade prompt, and a pro user composing, previewing and
 * sending. Setup goes straight to the test server: couple() creates and pairs two users,
 * uploadSong and TestSupport.postAs seed songs and mails, and mails() reads the server's list to
 * confirm what the UI did. UI steps follow the app's own navigation, with openMail going home,
 * then to the partner action dialog, then to mail. opened() turns a captured started intent into
 * an ActivityContainer, shown() finds dialogs and sheets by fragment tag, and toastAfter only
 * accepts a toast that appears after its action.
 */
package app.obtenia.android.view.fragment.mail

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.home.FrgHome
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Reading and managing lovely mail, writing one (free: upgrade prompt; pro: sent). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class LovelyMailTest {

    @Before
    fun freshProcess() = TestSupport.freshProcess()

    /**
     * With the default false, the music service is hosted and the user signed in here; a caller
     * that has already done both passes true, as the pro test does after TestSupport.makePro.
     */
    private fun startMain(username: String, signedInAndHosted: Boolean = false): ActivityMain {
        if (!signedInAndHosted) {
            TestSupport.hostMusicService()
            TestSupport.signIn(username)
        }
        // The intent returned by splashOpens is the one ActivityMain is built and set up with.
        val started = TestSupport.splashOpens()
        val main = Robolectric.buildActivity(ActivityMain::class.java, started).setup().get()
        TestSupport.waitFor { App.currentUserData?.username == username && App.isOnRelationShip }
        return main
    }

    /** Home, partner actions, mail: the lovely mail page the app opens. */
    private fun openMail(main: ActivityMain): ActivityContainer {
        val home = main.supportFragmentManager.fragments.first { it is FrgHome } as FrgHome
        home.requireView().findViewById<View>(R.id.relPartner).performClick()
        TestSupport.waitFor { home.childFragmentManager.findFragmentByTag("dialogActionList")?.view != null }
        home.childFragmentManager.findFragmentByTag("dialogActionList")!!.requireView()
            .findViewById<View>(R.id.linMail).performClick()
        return opened(main, Constant.Pages.PAGE_LOVELY_MAIL)
    }

    /**
     * Polls nextStartedActivity until an intent carries the expected page extra. Each poll
     * consumes an intent, so earlier starts with other pages are dropped along the way.
     */
    private fun opened(from: android.app.Activity, page: Constant.Pages): ActivityContainer {
        var intent: Intent? = null
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { intent = it }?.getSerializableExtra("page") == page }
        return Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().get()
    }

    private fun couple(): Pair<String, String> {
        val me = TestSupport.addUser(TestSupport.newUsername("mail"))
        val partner = TestSupport.addUser(TestSupport.newUsername("partner"))
        TestSupport.server.pair(me, partner)
        return me to partner
    }

    /** The partner uploads a song to the shared playlist; returns its id. */
    private fun uploadSong(user: String): String {
        // A multipart form with type "en" and a 64-byte part named song.mp3 typed audio/mpeg; the
        // id inside the response's data object is returned as a string.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "en")
            .addFormDataPart("music", "song.mp3", ByteArray(64).toRequestBody("audio/mpeg".toMediaType())).build()
        val request = Request.Builder().url(TestSupport.server.apiUrl() + "music/upload")
            .header("Authorization", "Bearer " + TestSupport.server.tokenFor(user)).post(body).build()
        // use closes the response even when parsing the body throws.
        OkHttpClient().newCall(request).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
                .getAsJsonObject("data")["id"].asString
        }
    }

    /**
     * Reads the server's mail list as the given user. The tests read the partner's list to check
     * mails sent by me, for example that only "from partner" remains after "from me" is deleted.
     */
    private fun mails(user: String): List<JsonObject> =
        TestSupport.postAs(user, "mail/get_list").getAsJsonObject("data").getAsJsonArray("mails").map { it.asJsonObject }

    /**
     * Only rows with a bound view holder are read, because mapNotNull drops rows that have none. A
     * list therefore matches an expected title list only once those rows are laid out.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
    }

    /**
     * Throws NoSuchElementException if no bound row shows this title.
     */
    private fun row(list: RecyclerView, title: String) = (0 until list.adapter!!.itemCount)
        .mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == title }

    /**
     * A tagged child fragment can exist before its view does, so the wait is on the view itself.
     */
    private fun shown(host: Fragment, tag: String): View {
        TestSupport.waitFor { host.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * The count is taken before the action. An earlier toast with the same text, such as the first
     * "Deleted" in a loop, then cannot satisfy the wait.
     */
    private fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        TestSupport.waitFor { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The list with its tabs; a letter opened (seen, liked, its song playing); one deleted. */
    @Test
    fun mailIsListedFilteredReadLikedAndDeleted() {
        val (me, partner) = couple()
        val song = uploadSong(partner)
        val wallpaper = TestSupport.postAs(partner, "gallery/wallpapers").getAsJsonObject("data")
            .getAsJsonArray("wallpapers")[0].asJsonObject["id"].asString
        TestSupport.postAs(partner, "mail/send", "title" to "from partner", "mail" to "dear you",
            "music_id" to song, "background_id" to wallpaper)
        TestSupport.postAs(me, "mail/send", "title" to "from me", "mail" to "dear partner")
        // ShadowMediaPlayer must have media info registered for a data source before it can
        // prepare it. The arguments are a 60_000 ms duration and a preparation delay of 0.
        val songUrl = mails(me).first { it["title"].asString == "from partner" }.getAsJsonObject("music")["url"].asString
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(songUrl)),
            ShadowMediaPlayer.MediaInfo(60_000, 0))

        val page = openMail(startMain(me))
        val mailPage = page.supportFragmentManager.fragments.first { it is FrgLovelyMail }
        val list = page.findViewById<RecyclerView>(R.id.recyclerMail)
        // The later-sent mail is expected first, as in twoLettersAreDeletedInARow.
        TestSupport.waitFor { titles(list) == listOf("from me", "from partner") }
        page.findViewById<View>(R.id.tabMe).performClick()
        TestSupport.waitFor { titles(list) == listOf("from me") }
        page.findViewById<View>(R.id.tabPartner).performClick()
        TestSupport.waitFor { titles(list) == listOf("from partner") }

        // Tapping the row opens the detail as a child of FrgLovelyMail under the tag
        // fragmentLovelyMailDetail.
        row(list, "from partner").findViewById<View>(R.id.linData).performClick()
        val detail = shown(mailPage, "fragmentLovelyMailDetail")
        // tvMailTitle is asserted to show the mail body "dear you", not its title.
        assertEquals("dear you", detail.findViewById<TextView>(R.id.tvMailTitle).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.linPlayer).visibility)
        // The detail fragment's private field mp is read by reflection, so the wait can check that
        // its player has actually started.
        val player = FrgNewLovelyMailDetail::class.java.getDeclaredField("mp")
            .apply { isAccessible = true }.get(mailPage.childFragmentManager.findFragmentByTag("fragmentLovelyMailDetail")) as MediaPlayer
        TestSupport.waitFor { player.isPlaying }
        // Opening the mail must set seen to 1 on the server, as read from the partner's list.
        TestSupport.waitFor { mails(partner).first { it["title"].asString == "from partner" }["seen"].asInt == 1 }
        // tvScoreRight is the like control: a tap toasts "Liked", its count becomes "1", and the
        // server's receiver_like becomes 1.
        assertEquals("Liked", toastAfter { detail.findViewById<View>(R.id.tvScoreRight).performClick() })
        assertEquals("1", detail.findViewById<TextView>(R.id.tvScoreRight).text.toString())
        assertEquals(1, mails(partner).first { it["title"].asString == "from partner" }["receiver_like"].asInt)
        // The detail is dismissed before the test goes back to the list and its tabs.
        mailPage.childFragmentManager.findFragmentByTag("fragmentLovelyMailDetail")!!.let {
            (it as FrgNewLovelyMailDetail).dismiss()
        }

        page.findViewById<View>(R.id.tabAll).performClick()
        TestSupport.waitFor { titles(list).size == 2 }
        // A long press opens dialogDelete as a child of the mail page; accepting it deletes the
        // mail on the server too.
        row(list, "from me").findViewById<View>(R.id.linData).performLongClick()
        assertEquals("Deleted", toastAfter { shown(mailPage, "dialogDelete").findViewById<View>(R.id.btnAccept).performClick() })
        TestSupport.waitFor { titles(list) == listOf("from partner") }
        assertEquals(listOf("from partner"), mails(partner).map { it["title"].asString })
    }

    /** Two letters deleted one after the other: each leaves the list, the second as well as the first. */
    @Test
    fun twoLettersAreDeletedInARow() {
        val (me, partner) = couple()
        TestSupport.postAs(me, "mail/send", "title" to "first", "mail" to "one")
        TestSupport.postAs(me, "mail/send", "title" to "second", "mail" to "two")
        val page = openMail(startMain(me))
        val mailPage = page.supportFragmentManager.fragments.first { it is FrgLovelyMail }
        val list = page.findViewById<RecyclerView>(R.id.recyclerMail)
        TestSupport.waitFor { titles(list) == listOf("second", "first") }
        // Deletes "second" first, then "first". Each pass waits for its title to leave the list
        // before the next long press, so row() sees the updated adapter.
        for (title in listOf("second", "first")) {
            row(list, title).findViewById<View>(R.id.linData).performLongClick()
            assertEquals("Deleted", toastAfter { shown(mailPage, "dialogDelete").findViewById<View>(R.id.btnAccept).performClick() })
            TestSupport.waitFor { title !in titles(list) }
        }
        // Both the adapter and the server list must end up empty.
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(mails(partner).isEmpty())
    }

    /** A free user's "new mail" leads to the upgrade prompt, and from it to the pro page. */
    @Test
    fun freeUserIsOfferedTheUpgrade() {
        // No makePro call, so this user is on the free plan.
        val (me, _) = couple()
        val page = openMail(startMain(me))
        val mailPage = page.supportFragmentManager.fragments.first { it is FrgLovelyMail }
        page.findViewById<View>(R.id.fabNewMail).performClick()
        // On a free account the new-mail button shows dialogPayment instead of the compose sheet;
        // accepting it must start the PAGE_PRO_ACCOUNT page.
        shown(mailPage, "dialogPayment").findViewById<View>(R.id.btnAccept).performClick()
        opened(page, Constant.Pages.PAGE_PRO_ACCOUNT)
        assertNull(mailPage.childFragmentManager.findFragmentByTag("fragmentLovelyMailNew"))
    }

    /**
     * A pro user writes a letter: empty title or text refused at its field; sent with nothing
     * chosen (parts omitted); then with a background and a song, previewed, and sent.
     */
    @Test
    fun proUserWritesPreviewsAndSends() {
        // The partner uploads the song so it appears in the music list the sheet opens later.
        val (me, partner) = couple()
        val song = uploadSong(partner)
        TestSupport.makePro(me)
        val page = openMail(startMain(me, signedInAndHosted = true))
        val mailPage = page.supportFragmentManager.fragments.first { it is FrgLovelyMail }
        page.findViewById<View>(R.id.fabNewMail).performClick()
        var sheet = shown(mailPage, "fragmentLovelyMailNew")
        val title = sheet.findViewById<EditText>(R.id.edtMailTitle)
        val text = sheet.findViewById<EditText>(R.id.edtMailText)
        // An empty title is refused with errNoMessageForReaction on the title field. Once a title
        // is set, an empty text is refused with errMailDetail.
        sheet.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(page.getString(R.string.errNoMessageForReaction), title.error)
        title.setText("plain")
        sheet.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(page.getString(R.string.errMailDetail), text.error)
        text.setText("just words")
        // Sent with no background and no music chosen, so the server stores both as JSON null.
        assertEquals("Your mail was sent", toastAfter { sheet.findViewById<View>(R.id.btnSend).performClick() })
        val plain = mails(partner).first { it["title"].asString == "plain" }
        assertTrue(plain["music"].isJsonNull && plain["background"].isJsonNull)

        // The old sheet must be gone before reopening, or shown() could return its view.
        TestSupport.waitFor { mailPage.childFragmentManager.findFragmentByTag("fragmentLovelyMailNew") == null }
        page.findViewById<View>(R.id.fabNewMail).performClick()
        sheet = shown(mailPage, "fragmentLovelyMailNew")
        val sheetFragment = mailPage.childFragmentManager.findFragmentByTag("fragmentLovelyMailNew")!!
        sheet.findViewById<EditText>(R.id.edtMailTitle).setText("with a song")
        sheet.findViewById<EditText>(R.id.edtMailText).setText("listen")

        // The background tab opens PAGE_BACKGROUND_LIST. Picking item 1 and tapping done stores
        // Constant.currentSelectedWallpaperForMail, which is kept for the URL check after sending.
        sheet.findViewById<View>(R.id.tabAddBackground).performClick()
        val backgrounds = opened(page, Constant.Pages.PAGE_BACKGROUND_LIST)
        val images = backgrounds.findViewById<RecyclerView>(R.id.recyclerImages)
        TestSupport.waitFor { images.findViewHolderForAdapterPosition(1) != null }
        images.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linData).performClick()
        backgrounds.findViewById<View>(R.id.toolbar_img_done).performClick()
        val background = Constant.currentSelectedWallpaperForMail!!

        // Picking item 1 of PAGE_MUSIC_LIST sets Constant.currentSelectedMusicForMail, whose id
        // must be the song uploaded above.
        sheet.findViewById<View>(R.id.tabAddMusic).performClick()
        val music = opened(page, Constant.Pages.PAGE_MUSIC_LIST)
        val songs = music.findViewById<RecyclerView>(R.id.recyclerMusic)
        TestSupport.waitFor { songs.findViewHolderForAdapterPosition(1) != null }
        songs.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linData).performClick()
        music.findViewById<View>(R.id.toolbar_img_done).performClick()
        assertEquals(song, Constant.currentSelectedMusicForMail!!.id.toString())
        // Registers the chosen song's urlOrg with ShadowMediaPlayer so the preview player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, Uri.parse(Constant.currentSelectedMusicForMail!!.urlOrg)),
            ShadowMediaPlayer.MediaInfo(60_000, 0))

        // Review shows the detail as a child of the sheet fragment, and the server list is checked
        // to hold no mail with this title yet.
        sheet.findViewById<View>(R.id.btnReview).performClick()
        val preview = shown(sheetFragment, "fragmentLovelyMailDetail")
        assertEquals("listen", preview.findViewById<TextView>(R.id.tvMailTitle).text.toString())
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.linPlayer).visibility)
        assertTrue(mails(partner).none { it["title"].asString == "with a song" })
        (sheetFragment.childFragmentManager.findFragmentByTag("fragmentLovelyMailDetail") as FrgNewLovelyMailDetail).dismiss()

        // After sending, the server mail carries the uploaded song's id and the chosen wallpaper's
        // URL.
        assertEquals("Your mail was sent", toastAfter { sheet.findViewById<View>(R.id.btnSend).performClick() })
        val sent = mails(partner).first { it["title"].asString == "with a song" }
        assertEquals(song, sent.getAsJsonObject("music")["id"].asString)
        assertEquals(background.url, sent.getAsJsonObject("background")["url"].asString)
        val list = page.findViewById<RecyclerView>(R.id.recyclerMail)
        // The new mail must also show up in the page's list.
        TestSupport.waitFor { titles(list).contains("with a song") }
    }
}
