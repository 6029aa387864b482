package app.obtenia.android.view.fragment.home

import android.content.Intent
import android.net.Uri
import app.obtenia.android.view.fragment.base.DialogUpdateApp

/**
 * "Update" opens the download page the server gives (android_url) outside the app; closing leaves
 * the installed version in place.
 */
class UpdateAppInteraction(
    private val urlForUpdate: String,
    private val frgHome: FrgHome
) : DialogUpdateApp.Interaction {
    override fun onUpdate() {
        // An empty or unopenable address leaves the user on home.
        if (urlForUpdate.isEmpty() || !frgHome.isAdded) return
        try {
            frgHome.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlForUpdate)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClose() {

    }
}
