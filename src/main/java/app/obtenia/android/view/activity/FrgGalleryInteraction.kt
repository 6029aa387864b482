/*
 * Answers the gallery's back callback by doing nothing at all.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.gallery.FrgGallery

class FrgGalleryInteraction : FrgGallery.Interaction {
    override fun onBack() {

    }

}
