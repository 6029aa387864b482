/*
 * Shows a music item's title in a centered bottom sheet and, once the download action is tapped,
 * downloads its file with the Fetch library while showing progress. Create it through newInstance,
 * which sets the music and delegate fields that onCreateView and startDownload read. startDownload
 * locks both buttons, builds a Fetch instance, attaches a listener and enqueues one request. The
 * listener shows progress while the sheet is visible; on completion or error it reports to the
 * delegate, detaches itself, closes Fetch and dismisses the sheet. onViewCreated and
 * onActivityCreated make the window centered and transparent and stop outside taps from closing
 * it.
 */
package app.obtenia.android.view.fragment.music

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.obtenia.android.R
import app.obtenia.android.dao.entity.MdlMusic
import app.obtenia.android.databinding.DialogMusicDownloadBinding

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

class DialogMusicDownload : BottomSheetDialogFragment() {
    /**
     * onDownloadComplete receives the same local path the request writes to; onDownloadError
     * receives a message built in onError.
     */
    interface Interaction {
        fun onDownloadComplete(file: String)
        fun onDownloadError(error: String)
    }

    private lateinit var binding: DialogMusicDownloadBinding
    /**
     * Set only by newInstance; reading it or music before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: Interaction
    private lateinit var music: MdlMusic

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_music_download, container, false)
        binding = DialogMusicDownloadBinding.bind(view)

        // Needs music to be set already, so the sheet must come from newInstance.
        binding.tvTitle.text = music.music_name

        binding.tvActionCancel.setOnClickListener { dismiss() }

        binding.tvActionDownload.setOnClickListener {
            startDownload()
        }

        return view
    }

    private fun startDownload() {
        binding.linDownload.visibility = View.VISIBLE

        // Disabling both actions stops a second request from being enqueued and stops the sheet
        // from being closed while the download runs.
        binding.tvActionDownload.isEnabled = false
        binding.tvActionCancel.isEnabled = false

        // region init request
        val fetchConfiguration = FetchConfiguration.Builder(requireContext())
            .setDownloadConcurrentLimit(3)
            .build()
        // A new configuration is built on every call; the limit of 3 matters little because only
        // one request is enqueued here.
        val fetch = Fetch.getInstance(fetchConfiguration)
        // The target path is the same one passed to the delegate in onCompleted.
        val request = Request(music.urlOrg.toString(), music.getMusicFilePath())
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        // endregion

        val fetchListener: FetchListener = object : FetchListener {
            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
            override fun onWaitingNetwork(download: Download) {}
            override fun onAdded(download: Download) {}
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
                // Callbacks can arrive after the sheet is dismissed, so the view is touched only
                // while it is visible.
                if (isVisible) binding.tvDownloadProgress.text = getString(R.string.downloadInit)
            }

            override fun onProgress(
                download: Download,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                if (isVisible) {
                    val currentProgress = download.progress
                    // A progress of 0 or less leaves the onStarted text in place; at 42 the bar
                    // shows 42 and the text is the downloading string followed by "42%".
                    if (currentProgress > 0) {
                        binding.progressBar.progress = currentProgress
                        binding.tvDownloadProgress.text =
                            getString(R.string.downloading) + currentProgress + "%"
                    }
                }
            }

            override fun onPaused(download: Download) {}
            override fun onResumed(download: Download) {}
            override fun onCompleted(download: Download) {
                // The download can end while the app is in the background, after the state is saved.
                dismissAllowingStateLoss()
                binding.linDownload.visibility = View.GONE
                delegate.onDownloadComplete(music.getMusicFilePath())
                // Detaching and closing stop this Fetch instance from sending further callbacks to
                // a dismissed sheet.
                fetch.removeListener(this)
                if (!fetch.isClosed) fetch.close()
            }

            override fun onCancelled(download: Download) {}
            override fun onRemoved(download: Download) {}
            override fun onDeleted(download: Download) {}
            override fun onDownloadBlockUpdated(
                download: Download,
                downloadBlock: DownloadBlock,
                totalBlocks: Int
            ) {
            }

            override fun onError(
                download: Download,
                error: Error,
                throwable: Throwable?
            ) {
                binding.linDownload.visibility = View.GONE
                // If there is no throwable, the message falls back to the Fetch error's enum name.
                delegate.onDownloadError("Error on download: " + (throwable?.message ?: error.name))
                fetch.removeListener(this)
                if (!fetch.isClosed) fetch.close()
                dismissAllowingStateLoss()
            }
        }
        // The listener is added before enqueue so no early event is lost.
        fetch.addListener(fetchListener)
        fetch.enqueue(request)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // touch_outside is the Material bottom sheet's outer touch area; the dialog and its window
        // must already exist here.
        val bottomSheet =
            dialog!!.window!!.decorView.findViewById<View>(com.google.android.material.R.id.touch_outside)

        // Disable clicking on touch outside of dialog
        bottomSheet.setOnClickListener(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom theme is applied in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The later SOFT_INPUT_STATE_HIDDEN call replaces this state, so the keyboard stays
        // hidden.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Gravity CENTER
        dialog!!.window!!.setGravity(Gravity.CENTER)

        // Prevent keyboard
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * The bundle stays empty; music and delegate live only in fields, so they are not restored
         * if the fragment is recreated.
         */
        fun newInstance(music: MdlMusic, delegate: Interaction): DialogMusicDownload {
            val dialogMusicDownload = DialogMusicDownload()
            val bundle = Bundle()
            dialogMusicDownload.delegate = delegate
            dialogMusicDownload.arguments = bundle
            dialogMusicDownload.music = music
            return dialogMusicDownload
        }
    }
}
