/*
 * Shows a heart video that plays once per tap, with a vibration pattern and a caption chosen by
 * language, then resets itself after three seconds. The tap handler disables the video view, plays
 * from the start and sends socket data. It also schedules a main-thread callback that rewinds,
 * pauses, restores the caption and re-enables taps. The back arrow forwards to the delegate, which
 * newInstance must set, and each resume asks for the touch help over the video.
 */
package app.obtenia.android.view.fragment.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentTouchHeartBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.FragmentBase

import com.microsoft.appcenter.analytics.Analytics

class FrgTouchHeart : FragmentBase() {
    lateinit var delegate: Interaction
    private lateinit var binding: FragmentTouchHeartBinding

    companion object {
        /**
         * Creates a new instance that reports to the given interaction.
         */
        fun newInstance(interaction: Interaction): FrgTouchHeart {
            val mFragment = FrgTouchHeart()
            mFragment.delegate = interaction
            return mFragment
        }
    }


    interface Interaction {
        fun onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_touch_heart, container, false)
        binding = FragmentTouchHeartBinding.bind(rootView)


        // Builds an android.resource URI that addresses the raw video by its resource id inside
        // this package.
        val path = "android.resource://" + requireActivity().packageName + "/" + R.raw.heart // Raw resource

        binding.videoView.setVideoURI(Uri.parse(path))
        // Turning off looping and rewinding when prepared leaves the first frame on screen until a
        // tap.
        binding.videoView.setOnPreparedListener { mp ->
            mp.isLooping = false
            binding.videoView.seekTo(0)
        }
        // The event name is the version code with the suffix joined directly, for example
        // 12touch-heart.
        Analytics.trackEvent("${App.versionCode}touch-heart")
        binding.videoView.setOnClickListener {
            // Blocks further taps until the delayed reset below re-enables the view.
            binding.videoView.isEnabled = false
            playVideo()
            sendSocketDataForTouchHeart()
            if (Constant.currentAppLangRegion == "fa") {
                binding.tvDetail.text = getString(R.string.heart_FA)
            } else {
                binding.tvDetail.text = getString(R.string.heart_EN)
            }

            Handler(Looper.getMainLooper()).postDelayed({
                // Skips the reset if the fragment is no longer visible when the delay ends.
                if (isVisible) {
                    binding.videoView.seekTo(0)
                    binding.videoView.pause()
                    binding.tvDetail.text = getString(R.string.touch_this_heart)
                    binding.videoView.isEnabled = true
                }
            }, 3000)

            val context = App.context.get() as Context
            val is_vibrate = SharedPreferencesHelper(context)
                .sharedPreferencesLoad("vibrate", true)
            if (is_vibrate) {
                val v: Vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Timings alternate off and on, starting with off: buzzes of 250, 150, 250 and 150
                // ms, separated by pauses of 250, 600 and 200 ms, 1850 ms in total.
                val pattern = longArrayOf(0, 250, 250, 150, 600, 250, 200, 150)

                // -1: play the pattern once without repeating
                v.vibrate(VibrationEffect.createWaveform(pattern, -1))
            }
        }


        binding.toolbarImgBack.setOnClickListener {
            delegate.onBack()
        }
        return rootView
    }

    private fun playVideo() {
        binding.videoView.seekTo(0)
        binding.videoView.start()
    }

    // Shows the touch help over the heart video
    override fun onResume() {
        super.onResume()

        Constant.showHelp("help_touch",
            requireActivity(),
            getString(R.string.helpTouchFa),
            getString(R.string.helpTouchEn), binding.videoView)
        {

        }
    }
}
