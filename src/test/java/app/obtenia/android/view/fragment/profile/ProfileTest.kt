/*
 * Drives the profile screen end to end under Robolectric on a phone configuration. Each test signs
 * a user in, opens the profile tab from the main activity and reaches the edit sheet or the
 * password sheet, which are child fragments of the profile found by their tags. After each action
 * the test checks what the screen shows and, where a save is involved, what the server's auth/me
 * returns, so a passing run needs the UI and the server to agree.
 */
package app.obtenia.android.view.fragment.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.view.activity.ActivityMain
import app.obtenia.android.view.fragment.auth.FrgAuthChangePassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** View and edit my profile; change my password. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TestSupport.PHONE)
class ProfileTest {

    /**
     * Reads the current text of a TextView under root as a String, so it can be compared with
     * expected values.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun profileTabShowsTheUserEditsTheEmailAndGenderAndChangesThePassword() {
        // The username is also the expected profile header text and the start of the test email.
        val user = TestSupport.newUsername("profile")
        // The music service is hosted and the user signed in before the splash opens, and main is
        // built from the intent the splash gives, so it starts as a signed-in session.
        TestSupport.hostMusicService()
        TestSupport.signIn(user)
        val started = TestSupport.splashOpens()
        val main = Robolectric.buildActivity(ActivityMain::class.java, started).setup().get()
        main.findViewById<View>(R.id.relMenuProfile).performClick()
        // The profile fragment is found by type among the activity's fragments; first throws if
        // the tab click did not add it.
        val profile = main.supportFragmentManager.fragments.first { it is FrgProfile } as FrgProfile
        // The username appearing shows the profile has loaded before editing starts.
        TestSupport.waitFor { text(profile.requireView(), R.id.tvUsername) == user }

        // Edit: an invalid email is refused at its field; a valid one with a gender is saved and shown.
        profile.requireView().findViewById<View>(R.id.fabEditProfile).performClick()
        // The edit sheet belongs to the profile's child fragment manager; waiting for it to appear
        // keeps the cast on the next line from failing on null.
        TestSupport.waitFor { profile.childFragmentManager.findFragmentByTag("fragmentChangeProfile") != null }
        val edit = profile.childFragmentManager.findFragmentByTag("fragmentChangeProfile") as FrgAuthChangeProfile
        val email = edit.requireView().findViewById<EditText>(R.id.edtEmail)
        // An invalid address must be refused at the field: the error is set on the EditText
        // itself, and the save goes no further.
        email.setText("not-an-email")
        edit.requireView().findViewById<View>(R.id.toolbar_img_save).performClick()
        assertEquals(main.getString(R.string.err_email_invalid), email.error)
        email.setText("$user@mail.example")
        // Choosing female before saving is what makes the gender row show the female string
        // afterwards.
        edit.requireView().findViewById<View>(R.id.tvFemale).performClick()
        edit.requireView().findViewById<View>(R.id.toolbar_img_save).performClick()
        // Seeing the new email on the profile means the save went through and the screen was
        // refreshed; auth/me then confirms that the server stored it.
        TestSupport.waitFor { text(profile.requireView(), R.id.tvEmailAddress) == "$user@mail.example" }
        assertEquals(main.getString(R.string.female), text(profile.requireView(), R.id.tvGender))
        val me = TestSupport.postAs(user, "auth/me").getAsJsonObject("data")
        assertEquals("$user@mail.example", me.get("email").asString)

        // Password: too short, then different, then changed (the new one signs in).
        profile.requireView().findViewById<View>(R.id.btnChangePassword).performClick()
        TestSupport.waitFor { profile.childFragmentManager.findFragmentByTag("fragmentAuthChangePassword") != null }
        val sheet = profile.childFragmentManager.findFragmentByTag("fragmentAuthChangePassword") as FrgAuthChangePassword
        val p1 = sheet.requireView().findViewById<EditText>(R.id.edtPasswordNew1)
        val p2 = sheet.requireView().findViewById<EditText>(R.id.edtPasswordNew2)
        val save = sheet.requireView().findViewById<View>(R.id.toolbar_img_save)
        // A three-character password is expected to give the err_password_empty message, the same
        // message as an empty field.
        p1.setText("abc"); save.performClick()
        assertEquals(main.getString(R.string.err_password_empty), p1.error)
        // Two different new passwords mark both fields with passwordNotSame.
        p1.setText("abcd1"); p2.setText("abcd2"); save.performClick()
        assertEquals(main.getString(R.string.passwordNotSame), p1.error)
        assertEquals(main.getString(R.string.passwordNotSame), p2.error)
        // With matching fields the first field's error is cleared. The new password is proven by
        // signing in with it, and runCatching turns each failed attempt into another wait.
        p2.setText("abcd1"); save.performClick()
        assertNull(p1.error)
        TestSupport.waitFor { runCatching { TestSupport.signIn(user, "abcd1") }.isSuccess }
    }

    @Test
    fun aBirthdayPickedOnAPhoneInPersianIsSavedAsYyyyMmDd() {
        val user = TestSupport.newUsername("profile")
        val main = TestSupport.startMain(user).get()
        main.findViewById<View>(R.id.relMenuProfile).performClick()
        val profile = main.supportFragmentManager.fragments.first { it is FrgProfile } as FrgProfile
        TestSupport.waitFor { text(profile.requireView(), R.id.tvUsername) == user }
        profile.requireView().findViewById<View>(R.id.fabEditProfile).performClick()
        // This waits for the sheet's view, not just the fragment, because requireView is used
        // right after.
        TestSupport.waitFor { profile.childFragmentManager.findFragmentByTag("fragmentChangeProfile")?.view != null }
        val edit = profile.childFragmentManager.findFragmentByTag("fragmentChangeProfile") as FrgAuthChangeProfile
        // A valid email is set, since the first test shows that an invalid one blocks the save.
        edit.requireView().findViewById<EditText>(R.id.edtEmail).setText("$user@mail.example")

        // The default locale is kept so that the finally block can restore it; otherwise Persian
        // would stay the default for later tests in the same JVM.
        val language = Locale.getDefault()
        Locale.setDefault(Locale("fa", "IR")) // the phone's language: Persian, with its own digits
        try {
            edit.requireView().findViewById<View>(R.id.relBirthday).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months are zero-based, so 2 is March and the date picked is 7 March
            // 1990, expected back from the server as 1990-03-07.
            picker.updateDate(1990, 2, 7)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The year field must read 1990 in ASCII digits even while the default locale is
            // Persian.
            TestSupport.waitFor { text(edit.requireView(), R.id.edtYear) == "1990" }
        } finally {
            Locale.setDefault(language)
        }
        // The save happens after the locale is restored. The check first waits for the server's
        // birthday to become non-null, then compares its yyyy-MM-dd form.
        edit.requireView().findViewById<View>(R.id.toolbar_img_save).performClick()
        TestSupport.waitFor { !TestSupport.postAs(user, "auth/me").getAsJsonObject("data").get("birthday").isJsonNull }
        assertEquals("1990-03-07", TestSupport.postAs(user, "auth/me").getAsJsonObject("data").get("birthday").asString)
    }
}
