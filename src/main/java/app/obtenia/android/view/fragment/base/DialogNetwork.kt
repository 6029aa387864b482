package app.obtenia.android.view.fragment.base

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.obtenia.android.databinding.DialogNetworkBinding

/**
 * The no-network card: "retry" closes it and asks the owner to retry, "settings" opens the
 * device's network settings and leaves the card up for the retry.
 */
class DialogNetwork : DialogFragment() {

    private lateinit var binding: DialogNetworkBinding
    private lateinit var delegate: Interaction

    interface Interaction {
        fun onRetry()
    }

    companion object {
        fun newInstance(interaction: Interaction): DialogNetwork {
            val dialog = DialogNetwork()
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
        binding = DialogNetworkBinding.inflate(inflater, container, false)

        binding.networkRetry.setOnClickListener {
            dismiss()
            if (::delegate.isInitialized) delegate.onRetry()
        }
        binding.networkDeviceSetting.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a network the app cannot go on, so only the two buttons close the card.
        showAsCard(cancelable = false, closesOnTouchOutside = false)
    }
}
