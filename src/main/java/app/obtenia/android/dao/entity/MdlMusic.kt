/*
 * Describes one music track and works out where its file lives on device storage. urlOrg picks the
 * stream address by app language. getMusicFilePath and isMusicFileExist build the local path, and
 * recreate the app folders if reading them fails.
 */
package app.obtenia.android.dao.entity

import android.os.Environment
import app.obtenia.android.App
import app.obtenia.android.helper.Constant
import java.io.File

data class MdlMusic(

    var id: Int = 0,

    var user: MdlUserData?,

    var url: String = "",

    var url2: String = "",

    var music_name: String = "",

    var `private`: Int = 0,

    var songTime: Long = 0L,

    var artist: String = "Unknown artist",

    var avatar: String? = "",

    var category: String? = "library",

    var isSelect: Boolean = false

) {

    /**
     * Turns a null avatar into an empty string, so callers never get null.
     */
    val avatarOrg: String
        get() = if (avatar.isNullOrEmpty()) "" else avatar!!


    /**
     * Only when the current language region equals "fa" is url returned; any other value yields
     * url2.
     */
    val urlOrg: String
        get() = if (Constant.currentAppLangRegion == "fa") url else url2

    fun getMusicFilePath(): String {

        // The path is the music folder plus "music_" and the track name, e.g. name "a.mp3" gives
        // ".../music/music_a.mp3".
        return try {
            "${App.mainMusicFolder.absolutePath}/music_$music_name"
        } catch (e: Exception) {

            // Storage folders are not ready yet: recreate them under the public downloads directory
            App.mainDataAppFolder = File(
                "${
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ).absolutePath
                }/obtenia"
            )

            if (!App.mainDataAppFolder.exists()) {
                App.mainDataAppFolder.mkdirs()
            }

            App.mainMusicFolder = File("${App.mainDataAppFolder.absolutePath}/music/")

            if (!App.mainMusicFolder.exists()) {
                App.mainMusicFolder.mkdirs()
            }

            App.mainGalleryFolder = File("${App.mainDataAppFolder.absolutePath}/gallery/")

            if (!App.mainGalleryFolder.exists()) {
                App.mainGalleryFolder.mkdirs()
            }

            "${App.mainMusicFolder.absolutePath}/music_$music_name"
        }
    }

    /**
     * Checks the disk on each call, and may rebuild the folders through getMusicFilePath.
     */
    fun isMusicFileExist() = File(getMusicFilePath()).exists()


}
