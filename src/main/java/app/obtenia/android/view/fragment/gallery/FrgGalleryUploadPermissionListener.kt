/*
 * Dexter listener that runs the given Runnable once the permissions have been checked and lets the
 * request continue whenever a rationale would be shown.
 */
package app.obtenia.android.view.fragment.gallery

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class FrgGalleryUploadPermissionListener(private val runnablePermission: Runnable) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // The report is never read, so the Runnable runs whether or not any permission was
        // granted.
        runnablePermission.run()
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>?,
        token: PermissionToken?,
    ) {
        token!!.continuePermissionRequest()
    }
}
