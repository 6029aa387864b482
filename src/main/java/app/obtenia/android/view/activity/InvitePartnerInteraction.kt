/*
 * Implements DialogInvitePartner.Interaction with an onAccept that takes no action.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.relation_profile.DialogInvitePartner

class InvitePartnerInteraction : DialogInvitePartner.Interaction {
    override fun onAccept() {

    }
}
