/*
 * Answers the profile's onEdition callback by doing nothing at all.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.profile.FrgProfile

class FrgProfileInteraction : FrgProfile.Interaction {
    override fun onEdition() {

    }
}
