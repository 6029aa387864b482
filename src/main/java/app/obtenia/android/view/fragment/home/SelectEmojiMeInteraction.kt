package app.obtenia.android.view.fragment.home

/**
 * Mood picked from the mood emoji beside the own avatar: the same as from the avatar itself
 * (SelectEmojiAvatarInteraction).
 */
typealias SelectEmojiMeInteraction = SelectEmojiAvatarInteraction
