/*
 * Models a music message on the socket, with every field kept as a string, index and time
 * included.
 */
package app.obtenia.android.dao.entity

data class MdlSocketMessageMusic(
    val id: String,
    val music_name: String,
    val time: String,
    val index: String,
    val status: String,
    val extra: String
) {
    /**
     * Allowed values for status; the data class itself accepts any string.
     */
    companion object {

        const val musicStatusReq = "req"

        const val musicStatusDeny = "deny"

        const val musicStatusPlay = "play" //bắt đầu phát

        const val musicStatusListen = "listen" //bắt đầu nghe

        const val musicStatusPause = "pause" //tạm dừng

        const val musicStatusNowPlaying = "now_playing"

        /**
         * The value "stop" is named for the no-invite case.
         */
        const val musicStatusNoInvite = "stop"
    }

}
