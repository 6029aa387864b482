/*
 * Answers the music detail's back callback by doing nothing at all.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.music.FrgMusicDetail

class FrgMusicDetailInteraction : FrgMusicDetail.Interaction {
    override fun onBack() {

    }
}
