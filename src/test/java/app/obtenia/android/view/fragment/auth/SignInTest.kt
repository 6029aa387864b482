package app.obtenia.android.view.fragment.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.obtenia.android.R
import app.obtenia.android.TestSupport
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivityContainer
import app.obtenia.android.view.activity.ActivityMain
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Signing in from the sign-in start page (Google, phone, email and password), completing the
 * profile and the terms, and the pages nothing in the UI opens but ActivityContainer does (sign-up,
 * forgotten password).
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /** Google sign-in of a new account, then the profile page it leads to, with its checks. */
    @Test
    fun googleNewUserCompletesTheProfile() {
        val start = startPage()
        start.findViewById<View>(R.id.btnGoogleSign).performClick()
        // acts as Google Play services: the chosen account comes back to the app
        val email = TestSupport.newUsername("g") + "@example.com"
        shadowOf(start).receiveResult(startedForResult(start), Activity.RESULT_OK, googleResult(email))
        val complete = open(nextStarted(start))
        assertEquals(Constant.Pages.PAGE_SIGNUP_COMPLETE, complete.intent.getSerializableExtra("page"))
        assertTrue(SharedPreferencesHelper(complete).sharedPreferencesLoad("token", "").isNotEmpty())
        waitForPage<FrgAuthSignUpComplete>(complete)

        // the checks, in their order: avatar, username, gender
        complete.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(complete.getString(R.string.please_select_avatar), ShadowToast.getTextOfLatestToast())
        complete.findViewById<View>(R.id.linAvatar).performClick()
        // acts as the gallery app answering the image picker
        val picked = File(complete.cacheDir, "avatar.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(complete).receiveResult(startedForResult(complete), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        complete.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(complete.getString(R.string.err_username_empty), complete.findViewById<EditText>(R.id.edtUsername).error)
        val username = TestSupport.newUsername("gnew")
        complete.findViewById<EditText>(R.id.edtUsername).setText(username)
        complete.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(complete.getString(R.string.please_select_gender), ShadowToast.getTextOfLatestToast())
        complete.findViewById<View>(R.id.cardFemale).performClick()
        complete.findViewById<View>(R.id.btnSignup).performClick()
        val main = nextStarted(complete)
        assertEquals(ActivityMain::class.java.name, main.component!!.className)
        val user = SharedPreferencesHelper(complete).currentUserData!!
        assertEquals(username, user.username)
        assertEquals(0, user.gender)
    }

    /** A known Google account goes straight to the main screen; a cancelled sign-in only says so. */
    @Test
    fun googleKnownUserGoesToMainAndCancelIsShown() {
        val username = TestSupport.addUser(TestSupport.newUsername("known"))
        val email = "$username@example.com"
        TestSupport.postAs(username, "profile/update", "email" to email)
        val start = startPage()
        start.findViewById<View>(R.id.btnGoogleSign).performClick()
        shadowOf(start).receiveResult(startedForResult(start), Activity.RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status(12501)))
        assertEquals("ورود لغو شد", ShadowToast.getTextOfLatestToast())

        start.findViewById<View>(R.id.btnGoogleSign).performClick()
        shadowOf(start).receiveResult(startedForResult(start), Activity.RESULT_OK, googleResult(email))
        assertEquals(ActivityMain::class.java.name, nextStarted(start).component!!.className)
        assertEquals(username, SharedPreferencesHelper(start).currentUserData!!.username)
    }

    /** Phone: number, the code the server kept, a resend; a new number leads to the profile page. */
    @Test
    fun phoneSignInWithTheSmsCode() {
        val login = loginPage(gmail = false)
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(login.getString(R.string.err_phone_empty), login.findViewById<EditText>(R.id.edtUsername).error)
        val phone = "0912" + (1000000 + TestSupport.newUsername("").toInt())
        login.findViewById<EditText>(R.id.edtUsername).setText(phone)
        login.findViewById<View>(R.id.btnLogin).performClick()
        waitForPage<FrgAuthVerify>(login)
        val first = TestSupport.server.smsCode(phone)

        typeCode(login, "12")
        assertEquals(login.getString(R.string.err_invalid_code), ShadowToast.getTextOfLatestToast())
        typeCode(login, if (first == "0000") "1111" else "0000")
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "The verification code is wrong." }

        login.findViewById<View>(R.id.tvResend).performClick()
        TestSupport.waitFor { shownSnack(login) == "The code was sent again." }
        typeCode(login, TestSupport.server.smsCode(phone))
        val next = nextStarted(login)
        assertEquals(Constant.Pages.PAGE_SIGNUP_COMPLETE, next.getSerializableExtra("page"))
        assertTrue(SharedPreferencesHelper(login).sharedPreferencesLoad("token", "").isNotEmpty())
    }

    /** Email and password: the email is checked first, then the password signs in. */
    @Test
    fun emailAndPasswordSignIn() {
        val username = TestSupport.addUser(TestSupport.newUsername("mail"))
        val login = loginPage(gmail = true)
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(login.getString(R.string.err_email_empty), login.findViewById<EditText>(R.id.edtUsername).error)
        // an address nobody registered: told to use the phone, and the page switches to it
        login.findViewById<EditText>(R.id.edtUsername).setText("nobody-${username}@example.com")
        login.findViewById<View>(R.id.btnLogin).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.error_email_not_registered_use_phone) }
        assertEquals(login.getString(R.string.login_with_phone), login.findViewById<TextView>(R.id.tvLogin).text.toString())

        val verifyLogin = loginPage(gmail = true)
        verifyLogin.findViewById<EditText>(R.id.edtUsername).setText(username)
        verifyLogin.findViewById<View>(R.id.btnLogin).performClick()
        waitForPage<FrgAuthVerify>(verifyLogin)
        verifyLogin.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals(verifyLogin.getString(R.string.err_password_empty), verifyLogin.findViewById<EditText>(R.id.edtPassword).error)
        // a wrong password (401) is a message here, not a sign-out
        verifyLogin.findViewById<EditText>(R.id.edtPassword).setText("wrong-password")
        verifyLogin.findViewById<View>(R.id.btnVerify).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "The username or password is wrong." }
        assertNull(shadowOf(verifyLogin).nextStartedActivity)
        verifyLogin.findViewById<EditText>(R.id.edtPassword).setText(TestSupport.PASSWORD)
        verifyLogin.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals(ActivityMain::class.java.name, nextStarted(verifyLogin).component!!.className)
        assertEquals(username, SharedPreferencesHelper(verifyLogin).currentUserData!!.username)
    }

    /** The terms open over the profile page with the server's title and text. */
    @Test
    fun termsOpenFromTheProfilePage() {
        TestSupport.signIn(TestSupport.newUsername())
        val complete = open(pageIntent(Constant.Pages.PAGE_SIGNUP_COMPLETE))
        waitForPage<FrgAuthSignUpComplete>(complete)
        complete.findViewById<View>(R.id.tvTerms).performClick()
        TestSupport.waitFor {
            val rule = complete.supportFragmentManager.findFragmentByTag("fragmentRule") as FrgRule?
            rule?.view?.findViewById<TextView>(R.id.toolbar_tv_title)?.text == "Terms and conditions"
        }
        // Back on the terms closes them, not the profile page under them.
        complete.supportFragmentManager.findFragmentByTag("fragmentRule")!!.requireView()
            .findViewById<View>(R.id.toolbar_img_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(complete.supportFragmentManager.findFragmentByTag("fragmentRule"))
        assertFalse(complete.isFinishing)
    }

    /** Back on the login page closes it, back to the start page, and leaves no empty page. */
    @Test
    fun backOnTheLoginPageClosesIt() {
        val login = loginPage(gmail = false)
        login.onBackPressedDispatcher.onBackPressed()
        assertTrue(login.isFinishing)
    }

    /**
     * The system recreates the login page while it asks for the code: the page asks for the number
     * again, and back closes it as on a new login page.
     */
    @Test
    fun aLoginPageRecreatedOnTheCodeAsksForTheNumberAgain() {
        val start = startPage()
        start.findViewById<View>(R.id.btnPhoneSignIn).performClick()
        val controller = Robolectric.buildActivity(ActivityContainer::class.java, nextStarted(start)).setup()
        waitForPage<FrgAuthLogin>(controller.get())
        controller.get().findViewById<EditText>(R.id.edtUsername).setText("0912" + (1000000 + TestSupport.newUsername("").toInt()))
        controller.get().findViewById<View>(R.id.btnLogin).performClick()
        waitForPage<FrgAuthVerify>(controller.get())

        controller.recreate()
        val login = controller.get()
        waitForPage<FrgAuthLogin>(login)
        login.onBackPressedDispatcher.onBackPressed()
        assertTrue(login.isFinishing)
    }

    /** Sign-up opened as ActivityContainer's page; short names are refused; then the profile page. */
    @Test
    fun signUpPage() {
        TestSupport.server
        val signUp = open(pageIntent(Constant.Pages.PAGE_SIGNUP))
        waitForPage<FrgAuthSignUp>(signUp)
        signUp.findViewById<EditText>(R.id.edtUsername).setText("abc")
        signUp.findViewById<EditText>(R.id.edtPassword).setText("secret")
        signUp.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(signUp.getString(R.string.err_username_small), signUp.findViewById<EditText>(R.id.edtUsername).error)
        val username = TestSupport.newUsername("signup")
        signUp.findViewById<EditText>(R.id.edtUsername).setText(username)
        signUp.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(Constant.Pages.PAGE_SIGNUP_COMPLETE, nextStarted(signUp).getSerializableExtra("page"))
        assertEquals(username, SharedPreferencesHelper(signUp).currentUserData!!.username)
        assertTrue(SharedPreferencesHelper(signUp).sharedPreferencesLoad("token", "").isNotEmpty())
    }

    /** Forgotten password opened as ActivityContainer's page: a valid address, then the mail-sent page. */
    @Test
    fun forgottenPasswordPage() {
        TestSupport.server
        val forget = open(pageIntent(Constant.Pages.PAGE_FORGET))
        waitForPage<FrgAuthForgetPass>(forget)
        val send = forget.findViewById<View>(R.id.btnForgetPass)
        forget.findViewById<EditText>(R.id.edtEmail).setText("not-an-address")
        assertFalse(send.isEnabled)
        forget.findViewById<EditText>(R.id.edtEmail).setText("me@example.com")
        assertTrue(send.isEnabled)
        send.performClick()
        val sent = open(nextStarted(forget))
        assertEquals(Constant.Pages.PAGE_FORGET_DONE, sent.intent.getSerializableExtra("page"))
        assertEquals("If this address is registered, a reset link was sent to it.", ShadowToast.getTextOfLatestToast())
        waitForPage<FrgAuthForgetPassMailSent>(sent)
        sent.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(Constant.Pages.PAGE_LOGIN, nextStarted(sent).getSerializableExtra("page"))
    }

    // ------------------------------------------------------------------ helpers

    /** From the app's start with no session: the sign-in start page. */
    private fun startPage(): ActivityContainer {
        TestSupport.server
        val start = open(TestSupport.splashOpens())
        waitForPage<FrgAuthStart>(start)
        return start
    }

    /** The start page's email ("Gmail") or phone button, and the login page it opens. */
    private fun loginPage(gmail: Boolean): ActivityContainer {
        val start = startPage()
        start.findViewById<View>(if (gmail) R.id.btnGoogleSignIn else R.id.btnPhoneSignIn).performClick()
        val login = open(nextStarted(start))
        assertEquals(Constant.Pages.PAGE_LOGIN, login.intent.getSerializableExtra("page"))
        waitForPage<FrgAuthLogin>(login)
        return login
    }

    private fun pageIntent(page: Constant.Pages) =
        Intent(RuntimeEnvironment.getApplication(), ActivityContainer::class.java).putExtra("page", page)

    private fun open(intent: Intent): ActivityContainer {
        assertEquals(ActivityContainer::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActivityContainer::class.java, intent).setup().get()
    }

    private fun nextStarted(from: Activity): Intent {
        var started: Intent? = null
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** The intent the page started for a result (Google sign-in, the image picker). */
    private fun startedForResult(from: Activity): Intent = nextStarted(from)

    private inline fun <reified T : Fragment> waitForPage(activity: ActivityContainer): T {
        TestSupport.waitFor { activity.supportFragmentManager.findFragmentById(R.id.frmContainer)?.let { it is T && it.isResumed } == true }
        return activity.supportFragmentManager.findFragmentById(R.id.frmContainer) as T
    }

    private fun typeCode(activity: Activity, code: String) {
        listOf(R.id.edtCode1, R.id.edtCode2, R.id.edtCode3, R.id.edtCode4).forEachIndexed { i, id ->
            activity.findViewById<EditText>(id).setText(code.getOrNull(i)?.toString() ?: "")
        }
        activity.findViewById<View>(R.id.btnVerify).performClick()
    }

    private fun shownSnack(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The sign-in result Play services hands back: the account with its id and ID token. */
    private fun googleResult(email: String): Intent {
        val payload = Base64.encodeToString(
            """{"email":"$email","name":"${email.substringBefore('@')}"}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        val account = GoogleSignInAccount.zab(
            """{"id":"g-$email","tokenId":"h.$payload.s","email":"$email","expirationTime":"${Long.MAX_VALUE / 2}",
               "obfuscatedIdentifier":"x","grantedScopes":["email"]}"""
        )
        return Intent().putExtra("googleSignInAccount", account)
    }
}
