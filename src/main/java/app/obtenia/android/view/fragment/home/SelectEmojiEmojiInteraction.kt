package app.obtenia.android.view.fragment.home

import androidx.fragment.app.DialogFragment
import app.obtenia.android.view.fragment.reaction.DialogSelectEmoji

/**
 * Emoji picked in the chat composer: it goes with the next message sent (FrgHome.currentEmoji,
 * cleared once sent), and the picker closes.
 */
class SelectEmojiEmojiInteraction(private val frgHome: FrgHome) : DialogSelectEmoji.Interaction {
    override fun onSelectEmoji(emoji: String) {
        frgHome.currentEmoji = emoji
        (frgHome.childFragmentManager.findFragmentByTag("selectEmoji") as? DialogFragment)?.dismiss()
    }
}
