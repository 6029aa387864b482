/*
 * Holds one gallery item's data and derives where its file sits inside the app's gallery folder,
 * checking whether that file exists.
 */
package app.obtenia.android.dao.entity

import app.obtenia.android.App
import java.io.File

data class MdlGallery(
    var id: Int? = 0,
    var user_id: Int = 0,
    var sender_like: Int = 0,
    var receiver_like: Int = 0,
    var url: String = "",
    var category: MdlGalleryCategory? = null,

    var extension: String = ""
) {
    fun getFilePath(): String {
        // Builds folder/gallery_<url>.<extension>, so url "a1" with extension "jpg" gives
        // .../gallery_a1.jpg.
        return App.mainGalleryFolder.absolutePath + "/gallery_" + url + "." + extension
    }

    fun getFilePathWithBaseName(baseName: String): String {
        // Unlike getFilePath, baseName is appended as-is, with no extension added.
        return App.mainGalleryFolder.absolutePath + "/gallery_" + baseName
    }

    fun isFileExist(): Boolean {
        // Checks only the path from getFilePath, so an empty extension still leaves a trailing
        // dot.
        val file = File(getFilePath())
        return file.exists()
    }
}
