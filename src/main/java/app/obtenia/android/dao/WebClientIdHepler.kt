package app.obtenia.android.dao

import android.content.Context
import android.util.Log

/**
 * Helper class for managing Web Client ID for Google Sign-In
 *
 * This helper provides a clean way to access it from Java code.
 */
object WebClientIdHepler {
    /**
     * getWebClientId returns this value unchanged, and only its first 15 characters are written to
     * the log.
     */
    private const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    private var webClientId: String? = null
    private val TAG = "OBTENIA_GOOGLE_AUTH"

    /**
     * Returns the Web Client ID, logging only its first characters.
     */
    fun getWebClientId(context: Context): String {
        Log.d(TAG, "Using Web Client ID: ${WEB_CLIENT_ID.take(15)}...")
        return WEB_CLIENT_ID
    }
}
