package app.obtenia.android.helper

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import app.obtenia.android.App
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A request body that streams the file behind [uri] through the ContentResolver while it is
 * written, and reports how much has gone out. totalFile and currentFile say which file of a batch
 * this is; they are handed back with each update, and onFinish says whether it was the last one.
 * [type] is the media kind ("image", "video" or "audio"), which gives the content type "type/ *".
 * Callbacks arrive on the main thread, so callers may touch their views.
 */
class ProgressRequestBody(
    private val totalFile: Int,
    private val currentFile: Int,
    private val uri: Uri,
    private val type: String,
    private val callbacks: UploadCallbacks
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int, totalFile: Int, currentFile: Int)
        fun onFinish(isAllFinish: Boolean)
    }

    private val handler = Handler(Looper.getMainLooper())

    private val resolver: ContentResolver
        get() = App.context.get()!!.contentResolver

    override fun contentType(): MediaType? = "$type/*".toMediaTypeOrNull()

    /**
     * The size the provider reports, or -1 when it does not know (the body is then sent chunked).
     */
    override fun contentLength(): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = java.io.File(uri.path ?: return -1)
            return if (file.isFile) file.length() else -1
        }
        try {
            resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
                if (afd.length >= 0) return afd.length
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val input = resolver.openInputStream(uri)
            ?: throw java.io.IOException("Cannot open $uri")
        var uploaded = 0L
        var lastPercent = -1
        input.use { stream ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                uploaded += read
                // Each whole percent is reported once; an unknown size reports nothing until the end.
                if (total > 0) {
                    val percent = (uploaded * 100 / total).toInt().coerceAtMost(100)
                    if (percent != lastPercent) {
                        lastPercent = percent
                        handler.post { callbacks.onProgressUpdate(percent, totalFile, currentFile) }
                    }
                }
            }
        }
        sink.flush()
        if (lastPercent != 100) {
            handler.post { callbacks.onProgressUpdate(100, totalFile, currentFile) }
        }
        handler.post { callbacks.onFinish(currentFile >= totalFile) }
    }
}
