/*
 * Upload state of one file: local path and name, video flag, server id, done flag and progress.
 */
package app.obtenia.android.dao.entity

data class MdlFileUpload(
        var fileServerId: Int? = 0,
        var fileName: String = "",
        var isVideo: Boolean = false,
        var filePath: String = "",

        var uploaded: Boolean = false,
        var uploadProgress: Int = 0)
