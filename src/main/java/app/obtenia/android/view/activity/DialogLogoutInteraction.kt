/*
 * Logs the user out through ActivityMain once the confirm dialog is accepted; refusing does
 * nothing.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.base.DialogConfirmAction

class DialogLogoutInteraction(private val main: ActivityMain) : DialogConfirmAction.Interaction {
    override fun onAccept() {
        main.logoutFromAccount()
    }

    override fun onRefuse() {

    }
}
