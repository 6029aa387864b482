package app.obtenia.android.view.fragment.music

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.music.ObteniaMusicService
import app.obtenia.android.view.activity.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The music tab, its player and the app's ObteniaMusicService. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RealTimeAudioTrack::class])
class MusicTest {
    /** The activities this test started: ended once the app is quiet, so no answer outlives the test. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun finishActivities() = TestSupport.finishQuietly(started)

    @Test
    fun libraryTapPlaysTheSongInTheServicePlayer() {
        val main = startMain(TestSupport.newUsername())
        val music = openMusicTab(main)
        // The playlist page comes first; a free user sees the upgrade cover over it
        TestSupport.waitFor { music.fragmentMusicPlaylist.view?.findViewById<View>(R.id.frmVip)?.visibility == View.VISIBLE }
        music.binding.tabLib.performClick()
        val library = music.fragmentMusicLibrary
        TestSupport.waitFor { library.adapterMusic.itemCount == 6 }
        // search filters from 2 characters on
        val search = library.view!!.findViewById<android.widget.EditText>(R.id.edtSearch)
        search.setText("s")
        assertEquals(6, library.adapterMusic.itemCount)
        search.setText("se")
        assertEquals(listOf("Setareh"), library.musicListFiltered.map { it.music_name })
        val recycler = library.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerMusic)
        TestSupport.waitFor {
            recycler.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(R.id.tvTitle)?.text == "Setareh"
        }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linData).performClick()

        val player = App.musicEngine!!
        // the whole library is queued, from the tapped song on
        assertEquals(6, player.mediaItemCount)
        assertEquals("Setareh", player.currentMediaItem!!.mediaMetadata.title.toString())
        TestSupport.waitFor { player.isPlaying }
        music.binding.miniPlayer.imgStop.performClick()
        TestSupport.waitFor { !player.isPlaying }
        TestSupport.waitFor { music.binding.miniPlayer.musicName.text.toString() == title(player) }
        assertEquals(View.VISIBLE, music.binding.linPlayer.visibility)
        assertTrue(App.frgPlayer.isAdded)
        TestSupport.waitFor { App.frgPlayer.binding.musicName.text.toString() == title(player) }

        // the player sheet's controls act on the service's player
        val index = player.currentMediaItemIndex
        App.frgPlayer.binding.imgNext.performClick()
        assertEquals(index + 1, player.currentMediaItemIndex)
        TestSupport.waitFor { App.frgPlayer.binding.musicName.text.toString() == title(player) }
        App.frgPlayer.binding.imgPrevious.performClick()
        assertEquals(index, player.currentMediaItemIndex)
        App.frgPlayer.binding.imgPlay.performClick()
        TestSupport.waitFor { player.isPlaying }
        App.frgPlayer.binding.imgStop.performClick()
        TestSupport.waitFor { !player.isPlaying }
        // the seek bar moves in 1 % steps of the song
        val duration = player.duration
        App.currentPlayedMusic.songTime = duration
        App.frgPlayer.binding.progressMusic.also { bar ->
            shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 537, true)
        }
        assertEquals(53 * duration / 100, player.currentPosition)

        // The player's save icon downloads the song into the music folder, then offers it
        val song = App.currentPlayedMusic
        App.frgPlayer.binding.toolbarImgSave.performClick()
        val sheet = App.frgPlayer.childFragmentManager
        TestSupport.waitFor { sheet.findFragmentByTag("downloadDialog")?.view != null }
        sheet.findFragmentByTag("downloadDialog")!!.view!!.findViewById<View>(R.id.tvActionDownload).performClick()
        TestSupport.waitFor { sheet.findFragmentByTag("dialogDownloadFile")?.view != null }
        val file = java.io.File(song.getMusicFilePath())
        assertEquals(java.io.File(App.mainMusicFolder, "music_" + song.music_name), file)
        assertEquals(java.net.URL(song.urlOrg).readBytes().size.toLong(), file.length())
        sheet.findFragmentByTag("dialogDownloadFile")!!.view!!.findViewById<View>(R.id.btnAccept).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("audio/mp3", open.type)
        assertEquals(file.path, open.data.toString())
    }

    /**
     * A song whose download ends while the app is in the background (here, left before it starts)
     * is saved all the same, and its sheet closes.
     */
    @Test
    fun aDownloadThatEndsWhileTheAppIsAwayIsSaved() {
        val main = startMain(TestSupport.newUsername())
        val library = openMusicTab(main).also { it.binding.tabLib.performClick() }.fragmentMusicLibrary
        val recycler = library.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerMusic)
        TestSupport.waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgMenu).performClick()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.widget.TextView>(R.id.menu_download).performClick()
        TestSupport.waitFor { library.childFragmentManager.findFragmentByTag("downloadDialog")?.view != null }
        val sheet = library.childFragmentManager.findFragmentByTag("downloadDialog")!!
        val file = java.io.File(library.musicListFiltered[0].getMusicFilePath()).apply { delete() }

        started.single { it.get() === main }.pause().stop()
        sheet.requireView().findViewById<View>(R.id.tvActionDownload).performClick()
        TestSupport.waitFor { !sheet.isAdded && file.length() > 0 }
    }

    @Test
    fun afterPullingTheLibrarySearchAndItsClearingListEachSongOnce() {
        val library = openMusicTab(startMain(TestSupport.newUsername())).apply { binding.tabLib.performClick() }.fragmentMusicLibrary
        TestSupport.waitFor { library.adapterMusic.itemCount == 6 }
        // Pulling the list reloads it (music/get: the songs of the app's region)
        val refresh = library.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshView)
        pull(refresh)
        TestSupport.waitFor { !refresh.isRefreshing }
        val pulled = library.musicListFiltered.map { it.music_name }
        val search = library.view!!.findViewById<android.widget.EditText>(R.id.edtSearch)
        search.setText("se")
        assertEquals(listOf("Setareh"), library.musicListFiltered.map { it.music_name })
        search.setText("")
        assertEquals(pulled, library.musicListFiltered.map { it.music_name })
    }

    @Test
    fun proUploadsASongAndDeletesHisOwnNotThePartners() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        TestSupport.makePro(me)
        val main = startMain(me)
        val playlist = openMusicTab(main).fragmentMusicPlaylist
        // No upgrade cover for a pro user; pulling the list reloads it (music/get/playlist)
        TestSupport.waitFor { playlist.isVisible && playlist.view?.findViewById<View>(R.id.frmVip)?.visibility == View.GONE }
        uploadAs(partner, "partner-song.wav")
        pull(playlist.view!!.findViewById(R.id.refreshView))
        TestSupport.waitFor { playlist.musicListFiltered.map { it.music_name } == listOf("partner-song.wav") }

        // the system picker hands back a song of the device, as a stream (Robolectric's file
        // descriptors cannot be closed on Java 17); the user has allowed the app to read his files
        val file = java.io.File(main.filesDir, "my-song.wav").apply { writeBytes(ByteArray(64_000) { it.toByte() }) }
        val uri = FileProvider.getUriForFile(main, "app.obtenia.android.provider", file)
        shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(main.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        playlist.view!!.findViewById<View>(R.id.fabNewList).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // music/upload shows its progress, to the end, and the list reloads with the song
        val upload = playlist.view!!.findViewById<View>(R.id.linUpload)
        assertEquals(View.VISIBLE, upload.visibility)
        TestSupport.waitFor { playlist.musicListFiltered.map { it.music_name }.sorted() == listOf("my-song.wav", "partner-song.wav") }
        assertEquals(View.GONE, upload.visibility)
        assertEquals(100, playlist.view!!.findViewById<android.widget.ProgressBar>(R.id.pgUpload).progress)

        // the partner's song cannot be removed; his own is, after confirmation (music/delete)
        removeFromPlaylist(playlist, "partner-song.wav")
        assertEquals(main.getString(R.string.you_cant_remove_partner_song), ShadowToast.getTextOfLatestToast())
        removeFromPlaylist(playlist, "my-song.wav")
        TestSupport.waitFor { playlist.childFragmentManager.findFragmentByTag("dialogConfirmRemove")?.view != null }
        playlist.childFragmentManager.findFragmentByTag("dialogConfirmRemove")!!.view!!.findViewById<View>(R.id.btnAccept).performClick()
        TestSupport.waitFor { playlist.musicListFiltered.map { it.music_name } == listOf("partner-song.wav") }
    }

    @Test
    fun inviteThePartnerAndPlayForHim() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val main = startMain(me)
        val music = openMusicTab(main)
        // partner away: the invite goes through music/invite, which the server pushes by FCM
        TestSupport.waitFor { App.isSocketConnected }
        playFromLibrary(music, 0)
        App.frgPlayer.binding.tvInvite.performClick()
        TestSupport.waitFor { TestSupport.server.fcmSent().any { it.toString().contains("Music Invite") } }

        val socket = partnerSocket(partner)
        TestSupport.waitFor { App.isMyPartnerIsOnSocket }
        App.frgPlayer.binding.tvInvite.performClick()
        val req = socket.next("req")
        assertEquals(App.currentPlayedMusic.music_name, req.getString("music_name"))
        assertEquals("playlist_$me", req.getString("extra"))

        // the partner joins: the service now sends "play" with the player's position while playing
        socket.send("listen")
        TestSupport.waitFor { App.musicJoiningStatusForMe == "play" && App.musicJoiningStatusForPartner == "listen" }
        App.musicEngine!!.play()
        val play = socket.next("play")
        assertEquals("library_$me", play.getString("extra"))
        assertEquals(App.currentPlayedMusic.id.toString(), play.getString("id"))
        assertEquals(App.musicEngine!!.currentMediaItemIndex.toString(), play.getString("index"))
        assertEquals(App.currentPlayedMusic.music_name, play.getString("music_name"))

        // the partner refuses: both stop
        socket.send("deny")
        TestSupport.waitFor { App.musicJoiningStatusForMe == "stop" && App.musicJoiningStatusForPartner == "stop" }
        socket.close()
    }

    @Test
    fun listenTogetherFollowsThePartnersPlayer() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        TestSupport.makePro(me)
        val main = startMain(me)
        val music = openMusicTab(main)
        playFromLibrary(music, 0)
        val socket = partnerSocket(partner)
        TestSupport.waitFor { App.isSocketConnected && App.isMyPartnerIsOnSocket }

        // the partner's invite: accepting answers "listen"
        socket.send("req", name = "Baran")
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogMusicInvite")?.view != null }
        main.supportFragmentManager.findFragmentByTag("dialogMusicInvite")!!.view!!.findViewById<View>(R.id.btnAccept).performClick()
        assertEquals("playlist_$me", socket.next("listen").getString("extra"))

        // the partner plays the library's third song: the listener's player follows
        val player = App.musicEngine!!
        val mahtab = App.musicListAll.single { it.music_name == "Mahtab" }
        partnerPlays(socket)
        TestSupport.waitFor { player.isPlaying }
        assertEquals(6, player.mediaItemCount)
        assertEquals("Mahtab", title(player))
        assertEquals("listen", App.musicJoiningStatusForMe)

        // the listener seeks only when more than 5 s apart
        music.binding.miniPlayer.imgStop.performClick()
        TestSupport.waitFor { !player.isPlaying }
        val at = player.currentPosition
        partnerPlays(socket, time = at + 4000)
        assertEquals(at, player.currentPosition)
        partnerPlays(socket, time = at + 8000)
        assertEquals(at + 8000, player.currentPosition)

        // no sync for more than 20 s: the partner has left
        App.lastTimePartnerSyncMusic -= 21_000
        music.binding.miniPlayer.imgPlay.performClick()
        TestSupport.waitFor { App.musicJoiningStatusForMe == "stop" }
        assertEquals("stop", App.musicJoiningStatusForPartner)
        assertEquals(main.getString(R.string.partner_left), ShadowToast.getTextOfLatestToast())

        // "leave": the partner's next "play" is refused
        music.binding.linLeft.performClick()
        socket.send("play", name = "Mahtab", time = "0", index = "2", id = mahtab.id.toString(), list = "library")
        socket.next("deny")
        socket.close()
    }

    @Test
    fun theMusicTabFollowsThePartnerAgainAfterHeStopsAndThroughANamelessSong() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        TestSupport.makePro(me)
        val music = openMusicTab(startMain(me))
        playFromLibrary(music, 0)
        val socket = partnerSocket(partner)
        TestSupport.waitFor { App.isSocketConnected && App.isMyPartnerIsOnSocket }
        val partnerBar = music.binding.tvPartnerMusicName
        partnerPlays(socket)
        partnerPlays(socket)
        assertEquals("$partner now listening: Mahtab", partnerBar.text.toString())
        // he stops, then plays the song again
        socket.send("stop")
        TestSupport.waitFor { App.currentPartnerMusicPlaying == null }
        partnerPlays(socket)
        partnerPlays(socket)
        assertEquals(View.VISIBLE, music.binding.linPartnerMusic.visibility)
        // a song without a name
        partnerPlays(socket, name = "")
        assertEquals("$partner now listening: ", partnerBar.text.toString())
        partnerPlays(socket)
        assertEquals("$partner now listening: Mahtab", partnerBar.text.toString())
        socket.close()
    }

    @Test
    fun theListenerRebuildsTheQueueWhenThePartnerSwitchesList() {
        val socket = listeningToThePartnersPlaylist(pro = true)
        val player = App.musicEngine!!
        // the partner plays the second song of the playlist: the listener's queue becomes the
        // playlist, at that song (found by its id: no song has the partner's index as its id)
        val playlist = App.currentMusicInPlaylist.map { it.music_name }
        val second = App.currentMusicInPlaylist[1]
        socket.send("play", name = second.music_name, time = "0", index = "1", id = second.id.toString())
        TestSupport.waitFor { player.mediaItemCount == 2 && player.isPlaying }
        assertEquals(playlist, (0 until 2).map { player.getMediaItemAt(it).mediaMetadata.title.toString() })
        assertEquals(second.music_name, title(player))

        // back to his library: the library is queued again
        val mahtab = App.musicListAll.single { it.music_name == "Mahtab" }
        socket.send("play", name = "Mahtab", time = "0", index = "2", id = mahtab.id.toString(), list = "library")
        TestSupport.waitFor { player.mediaItemCount == 6 && title(player) == "Mahtab" }
        socket.close()
    }

    @Test
    fun aFreeListenerGetsThePartnersSongFromItsStartOnly() {
        val socket = listeningToThePartnersPlaylist(pro = false)
        val player = App.musicEngine!!
        // without a package the queue is rebuilt at the partner's song, not at his position
        val second = App.currentMusicInPlaylist[1]
        socket.send("play", name = second.music_name, time = "8000", index = "1", id = second.id.toString())
        TestSupport.waitFor { player.mediaItemCount == 2 && title(player) == second.music_name && player.isPlaying }
        assertTrue(player.currentPosition < 8000)
        socket.close()
    }

    /**
     * A couple whose playlist holds two songs of the partner: the user (pro if asked) plays the
     * library's first song and accepts the partner's invite. Returns the partner's socket.
     */
    private fun listeningToThePartnersPlaylist(pro: Boolean): PartnerSocket {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        // the songs are his before the user's app runs (the server pushes each upload to it)
        uploadAs(partner, "first.wav")
        uploadAs(partner, "second.wav")
        if (pro) TestSupport.makePro(me)
        val main = startMain(me)
        playFromLibrary(openMusicTab(main), 0)
        val socket = partnerSocket(partner)
        TestSupport.waitFor { App.isSocketConnected && App.isMyPartnerIsOnSocket }
        socket.send("req", name = "Baran")
        TestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("dialogMusicInvite")?.view != null }
        main.supportFragmentManager.findFragmentByTag("dialogMusicInvite")!!.view!!.findViewById<View>(R.id.btnAccept).performClick()
        socket.next("listen")
        TestSupport.waitFor { App.currentMusicInPlaylist.size == 2 }
        return socket
    }

    @Test
    fun anOutsideControllerPlaysThroughTheServiceWithItsNotification() {
        TestSupport.server
        TestSupport.hostMusicService()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val token = androidx.media3.session.SessionToken(context, android.content.ComponentName(context, ObteniaMusicService::class.java))
        val future = androidx.media3.session.MediaController.Builder(context, token).buildAsync()
        TestSupport.waitFor { future.isDone }
        val controller = future.get()
        // A controller's item carries its location as mediaId; the service plays it
        val url = TestSupport.server.baseUrl() + "uploads/library-1.wav"
        controller.setMediaItem(androidx.media3.common.MediaItem.Builder().setMediaId(url).build())
        controller.prepare()
        controller.play()
        TestSupport.waitFor { App.musicEngine!!.isPlaying }
        assertEquals(url, App.musicEngine!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the media notification is posted
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        TestSupport.waitFor { notifications.allNotifications.isNotEmpty() }
        controller.release()
    }

    @Test
    fun whilePlayingTheServiceSyncsOnceEveryFiveSeconds() {
        val me = TestSupport.addUser(TestSupport.newUsername())
        val partner = TestSupport.addUser(TestSupport.newUsername())
        TestSupport.server.pair(me, partner)
        val music = openMusicTab(startMain(me))
        val socket = partnerSocket(partner)
        TestSupport.waitFor { App.isSocketConnected && App.isMyPartnerIsOnSocket }
        // A play and two track changes, each of which syncs at once
        playFromLibrary(music, 0)
        repeat(2) {
            App.frgPlayer.binding.imgNext.performClick()
            TestSupport.waitFor { App.musicEngine!!.isPlaying }
        }
        Thread.sleep(500)
        socket.received.clear()
        // then one "now_playing" every 5 s: two in 10 s of the main looper's time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Thread.sleep(500)
        assertEquals(2, socket.received.count { it.getString("status") == "now_playing" })
        socket.close()
    }

    /** Pulls the list down, as the user does to reload it. */
    private fun pull(refresh: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** The partner's side of the chat socket (his app cannot run in this process). */
    private class PartnerSocket(val username: String, val socket: io.socket.client.Socket) {
        val received = java.util.concurrent.LinkedBlockingQueue<org.json.JSONObject>()

        fun send(status: String, name: String = "", time: String = "", index: String = "", id: String = "", list: String = "playlist") {
            socket.emit("chatMessage", org.json.JSONObject(mapOf("id" to id, "music_name" to name, "time" to time,
                "index" to index, "status" to status, "extra" to "${list}_$username")))
        }

        /** The next music message with this status the app sent to the partner. */
        fun next(status: String): org.json.JSONObject {
            val end = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < end) {
                TestSupport.waitFor(16_000) { received.isNotEmpty() || System.currentTimeMillis() > end }
                val m = received.poll() ?: continue
                if (m.getString("status") == status) return m
            }
            throw AssertionError("no $status message")
        }

        fun close() {
            socket.disconnect()
        }
    }

    /** The partner plays the library's Mahtab, shown under [name], from [time] ms; the app has taken that sync. */
    private fun partnerPlays(socket: PartnerSocket, name: String = "Mahtab", time: Long = 0) {
        val before = App.lastTimePartnerSyncMusic
        val mahtab = App.musicListAll.single { it.music_name == "Mahtab" }
        socket.send("play", name = name, time = time.toString(), index = "2", id = mahtab.id.toString(), list = "library")
        TestSupport.waitFor { App.lastTimePartnerSyncMusic != before }
    }

    private fun partnerSocket(username: String): PartnerSocket {
        val options = io.socket.client.IO.Options.builder()
            .setForceNew(true)
            .setTransports(arrayOf("websocket"))
            .setAuth(mapOf("token" to "bearer " + TestSupport.server.tokenFor(username)))
            .build()
        val socket = io.socket.client.IO.socket(TestSupport.server.socketUrl(), options)
        val partner = PartnerSocket(username, socket)
        socket.on("message") { partner.received.add(org.json.JSONObject(it[0].toString())) }
        socket.connect()
        return partner
    }

    /** The partner's app uploads a song to the couple's playlist (his app cannot run in this process). */
    private fun uploadAs(username: String, name: String) {
        val song = java.net.URL(TestSupport.server.baseUrl() + "uploads/library-1.wav").readBytes()
        val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("type", "en")
            .addFormDataPart("music", name, okhttp3.RequestBody.create(null, song))
            .build()
        val request = okhttp3.Request.Builder().url(TestSupport.server.apiUrl() + "music/upload")
            .header("Authorization", "Bearer " + TestSupport.server.tokenFor(username))
            .header("Accept", "application/json").post(body).build()
        okhttp3.OkHttpClient().newCall(request).execute().use { check(it.code == 200) { it.body!!.string() } }
    }

    /** Opens the menu of the playlist's song [name] and taps "remove". */
    private fun removeFromPlaylist(playlist: FrgMusicPlaylist, name: String) {
        val recycler = playlist.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerMusic)
        val position = playlist.musicListFiltered.indexOfFirst { it.music_name == name }
        TestSupport.waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgMenu).performClick()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.widget.TextView>(R.id.menu_remove).performClick()
    }

    /** Taps the song at [position] of the library, as the user does, and waits until it plays. */
    private fun playFromLibrary(music: FrgMusicList, position: Int) {
        music.binding.tabLib.performClick()
        val recycler = music.fragmentMusicLibrary.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerMusic)
        TestSupport.waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.linData).performClick()
        TestSupport.waitFor { App.musicEngine!!.isPlaying && App.frgPlayer.isResumed }
    }

    private fun title(player: androidx.media3.common.Player) = player.currentMediaItem!!.mediaMetadata.title.toString()

    private fun startMain(username: String): ActivityMain {
        // a new process: the socket client keeps no connection of an earlier test's user, and the
        // songs come from this start's profile (openMusicTab waits for them)
        io.socket.client.IO::class.java.getDeclaredField("managers")
            .apply { isAccessible = true }.get(null).let { (it as MutableMap<*, *>).clear() }
        App.musicListAll.clear()
        return TestSupport.startMain(username, started).get()
    }

    private fun openMusicTab(main: ActivityMain): FrgMusicList {
        main.findViewById<View>(R.id.relMenuMusic).performClick()
        val music = main.supportFragmentManager.fragments.filterIsInstance<FrgMusicList>().single()
        TestSupport.waitFor { music.isVisible && App.musicListAll.isNotEmpty() }
        return music
    }
}
