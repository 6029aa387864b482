/*
 * Shows a non-cancelable dialog built from the dialog_changes_saved layout and dismisses it after
 * 1000 ms through a Handler on the main looper, so the dialog closes itself with no user action.
 */
package app.obtenia.android.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.obtenia.android.R

class DialogHelper(private val context: Context) {

    fun showChangesSavedDialog() {
        val dialogView = View.inflate(context, R.layout.dialog_changes_saved, null)

        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        dialog.show()

        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
        }, 1000)
    }
}
