/*
 * Callbacks for music events: partner playing or leaving, requests, now-playing updates and sync
 * from here.
 */
package app.obtenia.android.helper

import app.obtenia.android.dao.entity.MdlSocketMessageMusic

interface MusicEventListener {
    fun onInitialStatus()

    fun onPartnerPlayingMusic(socketMusic: MdlSocketMessageMusic)

    fun onPartnerLeft()

    fun onPartnerRequest()

    fun onNowPlaying(socketMusic: MdlSocketMessageMusic)

    fun onMusicSyncFromMe()
}
