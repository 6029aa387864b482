package app.obtenia.android.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.obtenia.android.R
import app.obtenia.android.databinding.DialogAppUpdateBinding

/**
 * Tells the user that a newer version is out. "Update" reports onUpdate (the interaction opens
 * the download page), the close icon onClose; both close the dialog first.
 */
class DialogUpdateApp : DialogFragment() {

    private lateinit var binding: DialogAppUpdateBinding
    private lateinit var delegate: Interaction
    private var newVersion = ""

    interface Interaction {
        fun onUpdate()
        fun onClose()
    }

    companion object {
        fun newInstance(newVersion: String, interaction: Interaction): DialogUpdateApp {
            val dialog = DialogUpdateApp()
            dialog.newVersion = newVersion
            dialog.delegate = interaction
            dialog.arguments = Bundle()
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAppUpdateBinding.inflate(inflater, container, false)

        // The title names the new version: as app_update_title's argument if it has one, else
        // after it ("App update 1.3.0").
        val title = getString(R.string.app_update_title, newVersion)
        binding.tvTitle.text = if (newVersion.isEmpty() || title.contains(newVersion)) title else "$title $newVersion"

        binding.btnUpdate.setOnClickListener {
            dismiss()
            delegate.onUpdate()
        }
        binding.imgClose.setOnClickListener {
            dismiss()
            delegate.onClose()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAsCard(cancelable = true, closesOnTouchOutside = false)
    }
}
