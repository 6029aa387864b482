/*
 * Callback that, when invoked, sends the fragment back by calling its delegate's onBack.
 */
package app.obtenia.android.view.fragment.gallery

class FrgGalleryUploadAddMediaOnSuccess(private val fragment: FrgGalleryUpload) : () -> Unit {
    override fun invoke() {
        fragment.delegate.onBack()
    }
}
