/*
 * Answers the music list's onNew callback by doing nothing at all.
 */
package app.obtenia.android.view.activity

import app.obtenia.android.view.fragment.music.FrgMusicList

class FrgMusicListInteraction : FrgMusicList.Interaction {
    override fun onNew() {

    }

}
