package app.obtenia.android.view.fragment.home

import app.obtenia.android.view.fragment.reaction.DialogReaction

/**
 * Accepting a reply reaction triggers nothing more here; the dialog sends it itself.
 */
class ReactionInteraction : DialogReaction.Interaction {
    override fun onAccept() {

    }
}
