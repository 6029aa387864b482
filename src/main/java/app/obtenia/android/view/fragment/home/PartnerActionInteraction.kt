package app.obtenia.android.view.fragment.home

/**
 * Accepting in the partner action list triggers nothing more here; each entry opens its own page.
 */
class PartnerActionInteraction : DialogPartnerAction.Interaction {
    override fun onAccept() {

    }
}
