package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.music.FrgMusicDetail

/**
 * Back from music detail is ignored here.
 */
class MusicDetailInteraction : FrgMusicDetail.Interaction {
    override fun onBack() {

    }
}
