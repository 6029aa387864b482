/*
 * Answers the event list's back callback by doing nothing at all.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.event.FrgEventList

class FrgEventListInteraction : FrgEventList.Interaction {
    override fun onBack() {

    }
}
