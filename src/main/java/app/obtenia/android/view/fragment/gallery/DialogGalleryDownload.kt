/*
 * Shows a bottom sheet that asks the user to confirm downloading the file at
 * Constant.currentGalleryDetail.url. After confirmation it runs the download with the Fetch
 * library and reports the outcome. The sheet is created through newInstance, which sets the
 * delegate that the completion and error callbacks call. The file name is taken from the URL when
 * the view is created and reused for both the title and the target path built by
 * getFilePathWithBaseName. Once the download starts, both buttons are disabled; on completion or
 * error the sheet is dismissed, the listener removed and the Fetch instance closed.
 */
package app.obtenia.android.view.fragment.gallery

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.obtenia.android.R
import app.obtenia.android.databinding.DialogGalleryDownloadBinding
import app.obtenia.android.helper.Constant
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock

class DialogGalleryDownload : BottomSheetDialogFragment() {
    private lateinit var binding: DialogGalleryDownloadBinding

    /**
     * Holds the last path segment of the URL, set in onCreateView; it stays empty until then.
     */
    var fileName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.dialog_gallery_download, container, false)

        this.binding = DialogGalleryDownloadBinding.bind(v)

        // Takes the text after the last '/', so a URL ending in /media/photo.jpg gives photo.jpg.
        // With no '/', lastIndexOf returns -1, the start index becomes 0, and the whole URL is
        // used.
        fileName = Constant.currentGalleryDetail.url.substring(Constant.currentGalleryDetail.url.lastIndexOf('/') + 1);

        binding.tvTitle.text = fileName

        binding.tvActionCancel.setOnClickListener {
            dismiss()
        }

        binding.tvActionDownload.setOnClickListener {
            startDownload()
        }

        return v
    }

    private fun startDownload() {
        // Shows the progress area and disables both buttons, so a second tap cannot enqueue the
        // request again or close the sheet mid-download.
        binding.linDownload.visibility = View.VISIBLE;
        binding.tvActionDownload.isEnabled = false
        binding.tvActionCancel.isEnabled = false

        val context = requireContext()
        // Allows up to three parallel downloads, though this method enqueues a single request.
        val fetchConfiguration: FetchConfiguration = FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(3)
            .build()

        val fetch: Fetch = Fetch.getInstance(fetchConfiguration)

        val url: String = Constant.currentGalleryDetail.url.toString()
        // The destination path is built from the same fileName shown in the title; onCompleted
        // rebuilds it the same way to report it.
        val file: String = Constant.currentGalleryDetail.getFilePathWithBaseName(fileName)

        val request = Request(url, file)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL

        fetch.addListener(object : FetchListener {
            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
            // Hides the progress area and reports the saved path before dismissing. It then
            // removes this listener and closes the instance, so this Fetch instance stops sending
            // events to the closed sheet.
            override fun onCompleted(download: Download) {
                binding.linDownload.visibility = View.GONE;
                delegate.onDownloadComplete(Constant.currentGalleryDetail.getFilePathWithBaseName(fileName))
                // The download can end while the app is in the background, after the state is saved.
                dismissAllowingStateLoss()
                fetch.removeListener(this)
                fetch.close()
            }

            override fun onWaitingNetwork(download: Download) {}
            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                binding.linDownload.visibility = View.GONE;
                // Uses the throwable's message when there is one; otherwise it falls back to the
                // string form of the Fetch Error value.
                delegate.onDownloadError("Error on download: ${throwable?.message ?: error}")
                dismissAllowingStateLoss()
                fetch.removeListener(this)
                fetch.close()
            }

            override fun onProgress(
                download: Download,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                // The isVisible check keeps updates off a sheet that is no longer shown. Progress
                // values of 0 or below are skipped, so the bar and text keep their previous state.
                if (isVisible) {
                    val progress = download.progress
                    if (progress > 0) {
                        binding.progressBar.progress = progress
                        binding.tvDownloadProgress.text =
                            (getString(R.string.downloading) + progress) + "%"
                    }
                }
            }

            override fun onPaused(download: Download) {}
            override fun onResumed(download: Download) {}
            override fun onCancelled(download: Download) {}
            override fun onRemoved(download: Download) {}
            override fun onDeleted(download: Download) {}
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
                if (isVisible) {
                    // The init text is replaced by the percentage text on the next positive
                    // progress update.
                    binding.tvDownloadProgress.text = getString(R.string.downloadInit)
                }
            }
            override fun onAdded(download: Download) {}
            override fun onDownloadBlockUpdated(
                download: Download,
                downloadBlock: DownloadBlock,
                totalBlocks: Int
            ) {
            }
        })

        fetch.enqueue(request)
    }

    /**
     * Clearing the click listener on the material touch_outside view stops a tap outside the sheet
     * from dismissing it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!
            .decorView
            .findViewById<View>(com.google.android.material.R.id.touch_outside)
            .setOnClickListener(null)
    }

    /**
     * Assigned only in newInstance; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: Interaction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Removes the window's own background and centres the sheet in a window sized to its
        // content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        dialog!!.setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * The delegate is stored on the instance, not in the Bundle, so it is not part of the
         * saved arguments when the system recreates the fragment.
         */
        fun newInstance(delegate: Interaction): DialogGalleryDownload {
            val fragment = DialogGalleryDownload()
            val bundle = Bundle()
            fragment.delegate = delegate
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * Called from the Fetch callbacks with either the saved file path or an error message.
     */
    interface Interaction {
        fun onDownloadComplete(file: String)
        fun onDownloadError(error: String)
    }
}
