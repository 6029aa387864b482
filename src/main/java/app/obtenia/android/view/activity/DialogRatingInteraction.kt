/*
 * Routes the rating dialog's three outcomes; each records the chosen rate as a vote first, then a
 * market choice opens a store rating page and a low rating opens the contact dialog.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.base.DialogRating
import app.obtenia.android.view.fragment.home.FrgHome

class DialogRatingInteraction(
    private val main: ActivityMain,
    private val isGooglePlay: Boolean,
    private val profileData: FrgHome.Companion.ResponseMyProfile
) : DialogRating.Interaction {

    override fun onOpenMarket(rate: Int) {
        main.setAuthVote(Constant.authMeTypeVote, rate.toString())
        // isGooglePlay picks which of the two store rating pages opens.
        if (isGooglePlay) main.openGooglePlayRate() else main.openBazaarRate()
    }

    override fun onLowRating(rate: Int) {
        main.setAuthVote(Constant.authMeTypeVote, rate.toString())
        // A missing low-star title is passed as an empty string.
        main.showDialogContactImmediately(profileData.data.dialog_me_low_star_title ?: "")
    }

    override fun onClose(rate: Int) {
        // Closing records the rate under its own vote type.
        main.setAuthVote(Constant.authMeTypeVoteClose, rate.toString())
    }
}
