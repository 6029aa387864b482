/*
 * Implements FrgAuthChangeProfile.Interaction with an onBack that takes no action.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.profile.FrgAuthChangeProfile

class ChangeProfileInteraction : FrgAuthChangeProfile.Interaction {
    override fun onBack() {

    }

}
