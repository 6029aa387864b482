/*
 * Handles both contact-us dialog callbacks, done and close, by doing nothing.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.base.DialogContactUs

class DialogContactUsInteraction : DialogContactUs.Interaction {
    override fun onDone() {

    }

    override fun onClose() {

    }
}
