package app.obtenia.android.view.fragment.home

import androidx.fragment.app.DialogFragment
import app.obtenia.android.R
import app.obtenia.android.view.fragment.reaction.DialogSelectEmoji

/**
 * Mood picked from the mood emoji beside the own avatar: it is sent as the profile's mood
 * (profile/update), then shown there, and the picker closes.
 */
class SelectEmojiMeInteraction(private val frgHome: FrgHome) : DialogSelectEmoji.Interaction {
    override fun onSelectEmoji(emoji: String) {
        (frgHome.childFragmentManager.findFragmentByTag("selectEmoji") as? DialogFragment)?.dismiss()
        frgHome.updateProfile(mood = emoji, onDone = Runnable {
            if (frgHome.isAdded) {
                frgHome.binding.emojiTextViewMe.text = emoji
                frgHome.showToast(frgHome.getString(R.string.mood_update))
            }
        })
    }
}
