/*
 * Forwards straight to ActivityMain as soon as it is created and then finishes, so it never shows
 * a screen of its own.
 */
package app.obtenia.android.view.activity

import android.content.Intent
import android.os.Bundle

class ActivityBackFromWeb : ActivityBase() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backToMain()
    }

    private fun backToMain() {
        val i =
            Intent(this, ActivityMain::class.java)
        // Clearing the task leaves ActivityMain as the only activity, so Back cannot return here
        // or to anything opened before.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        this@ActivityBackFromWeb.startActivity(i)
        finish()
    }

    private fun backToSplash() {
        val i =
            Intent(this, ActivityMain::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        this@ActivityBackFromWeb.startActivity(i)
        finish()
    }

}
