/*
 * Shows one screen per activity instance. onCreate reads a Constant.Pages value from the "page"
 * extra into App.currentPage, and loadPage turns that value into a fragment placed in
 * frmContainer. Each fragment gets an anonymous Interaction whose callbacks call back into this
 * activity. Moving forward goes through goToPage, which starts another ActivityContainer carrying
 * the next page and can also clear the task and finish the current one. Leaving the flow goes
 * through navigateToMain or the sign-up and PIN handlers, which start ActivityMain in a fresh
 * task. App.currentPage, App.isGmailLogin, App.isFirstRun and App.lastFragmentManager are shared
 * state on App that this activity writes. App.currentPage must be set before loadPage runs,
 * because loadPage reads nothing else to pick the page.
 */
package app.obtenia.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.databinding.LayoutContainerBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.auth.FrgAuthForgetPass
import app.obtenia.android.view.fragment.auth.FrgAuthForgetPassMailSent
import app.obtenia.android.view.fragment.auth.FrgAuthLogin
import app.obtenia.android.view.fragment.auth.FrgAuthSignUp
import app.obtenia.android.view.fragment.auth.FrgAuthSignUpComplete
import app.obtenia.android.view.fragment.auth.FrgAuthStart
import app.obtenia.android.view.fragment.auth.FrgAuthVerify
import app.obtenia.android.view.fragment.auth.FrgRule
import app.obtenia.android.view.fragment.gallery.FrgBackgrounds
import app.obtenia.android.view.fragment.gallery.FrgGalleryFolderDetail
import app.obtenia.android.view.fragment.gallery.FrgGalleryImageDetail
import app.obtenia.android.view.fragment.gallery.FrgGalleryUpload
import app.obtenia.android.view.fragment.gallery.FrgGalleryVideoDetail
import app.obtenia.android.view.fragment.home.FrgPinCode
import app.obtenia.android.view.fragment.home.FrgTouchHeart
import app.obtenia.android.view.fragment.mail.FrgLovelyMail
import app.obtenia.android.view.fragment.music.FrgMusicSelection
import app.obtenia.android.view.fragment.profile.FrgMakeAccountPro
import app.obtenia.android.view.fragment.profile.FrgMakeAccountProForPartner
import app.obtenia.android.view.fragment.profile.FrgPayHistory
import app.obtenia.android.view.fragment.reaction.FrgReactionList
import app.obtenia.android.view.fragment.reaction.FrgReactionNew
import app.obtenia.android.view.fragment.relation_health.FrgRelationHealth
import app.obtenia.android.view.fragment.relation_health.FrgRelationHealthTest
import app.obtenia.android.view.fragment.relation_health.FrgRelationHealthTestResult
import app.obtenia.android.view.fragment.relation_profile.FrgAcceptInvitation
import app.obtenia.android.view.fragment.relation_profile.FrgBreakUp
import app.obtenia.android.view.fragment.relation_profile.FrgRelationShipProfile
import app.obtenia.android.view.fragment.setting.FrgSettingDayCount
import app.obtenia.android.view.fragment.setting.FrgSettingMain
import app.obtenia.android.view.fragment.setting.FrgSettingNotification
import app.obtenia.android.view.fragment.setting.FrgSettingPinCode
import app.obtenia.android.view.fragment.setting.FrgSettingPinCodeChange
import app.obtenia.android.view.fragment.setting.FrgSettingPinCodeNumber
import app.obtenia.android.view.fragment.setting.FrgSettingSecurity

/**
 * Hosts a single page, taken from the "page" extra, inside frmContainer, and reacts to that page's
 * Interaction callbacks.
 */
class ActivityContainer : ActivityBase() {
    /**
     * Assigned in onCreate before setContentView. hideStatusBar and showStatusBar read it, so they
     * must not run before onCreate has inflated the layout.
     */
    private lateinit var binding: LayoutContainerBinding

    /**
     * The order inside onCreate matters: the layout is inflated and set before loadPage runs, so
     * the frmContainer view exists when the fragment transaction is executed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // loadPage builds the page again with its interaction; the pages, dialogs and back stack
        // the system would restore have lost theirs.
        super.onCreate(null)
        // setDefaultNightMode is process-wide in AppCompat, so this keeps every activity of the
        // app in the light theme, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        binding = LayoutContainerBinding.inflate(layoutInflater)

        // Keeps the soft keyboard closed when this window first appears, even if the page's layout
        // starts with a focused input field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(binding.root)

        // Every caller must put a Constant.Pages value under "page". If the extra is absent,
        // getSerializableExtra returns null and this non-null cast fails, so onCreate stops before
        // any page is loaded.
        App.currentPage = intent.getSerializableExtra("page") as Constant.Pages
        loadPage()
    }

    /**
     * Runs each time this instance comes to the front, including when the user returns from a page
     * opened on top of it.
     */
    override fun onResume() {
        super.onResume()
        // Each page is its own activity, so this records the fragment manager of whichever
        // container was resumed most recently. Going back refreshes it to the earlier instance's
        // manager.
        App.lastFragmentManager = supportFragmentManager

        // The root view of the whole window, not just the content frame, is passed along with the
        // activity. This hides a keyboard left open, for example after coming back from a page
        // where the user was typing.
        val parentView: View = findViewById<View>(android.R.id.content).rootView
        App.hideKeyboard(this@ActivityContainer, parentView)
    }

    /**
     * Public, and used by the Verify page's failure callback to show the error text for the short
     * toast duration.
     */
    fun showToast(message: String) {
        Toast.makeText(this@ActivityContainer, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the fragment for App.currentPage and puts it in frmContainer. Each page gets its own
     * ActivityContainer instance, so going forward normally opens a new activity and back returns
     * to the previous one. Verify is the exception and also uses this activity's fragment back
     * stack.
     */
    private fun loadPage() {
        // Every branch follows the same pattern: newInstance with an anonymous Interaction, then
        // replace frmContainer with fade animations. Because replace is used, a second loadPage
        // call in the same instance would swap out the current page rather than stack on top of
        // it. A Pages value with no branch reaches else and leaves the container empty.
        when (App.currentPage) {
            Constant.Pages.PAGE_START -> {
                // The login choice also decides which login mode the next page opens in.
                val fragment = FrgAuthStart.newInstance(object : FrgAuthStart.Interaction {
                    override fun onLoginClick(isGmail: Boolean) {
                        // startActivity only queues the launch, so the new container's onCreate
                        // runs after this callback returns. By then App.isGmailLogin has been set
                        // below, and the login branch passes that value to FrgAuthLogin.
                        goToPage(Constant.Pages.PAGE_LOGIN)
                        App.isGmailLogin = isGmail
                    }

                    override fun onSignUpClick() {
                        goToPage(Constant.Pages.PAGE_SIGNUP)
                    }

                    // Lets the start page skip straight to the sign-up completion page, opened on
                    // top so back returns here.
                    override fun onNavigateToSignUpComplete() {
                        Log.d("ActivityContainerDebug", "Executing onNavigateToSignUpComplete - Going to SignUp Complete page")
                        goToPage(Constant.Pages.PAGE_SIGNUP_COMPLETE)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_LOGIN -> {
                // Login success leaves the container flow entirely through navigateToMain. Sign-up
                // and forgotten password open new pages on top of this one.
                val fragment = FrgAuthLogin.newInstance(object : FrgAuthLogin.Interaction {
                    override fun onLoginSuccess() {
                        navigateToMain()
                    }

                    override fun onSignUpClick() {
                        goToPage(Constant.Pages.PAGE_SIGNUP)
                    }

                    override fun onForgetClick() {
                        goToPage(Constant.Pages.PAGE_FORGET)
                    }

                    // The identifier and isGmailLogin arrive from the login fragment itself rather
                    // than from App.isGmailLogin, so Verify uses exactly what the login attempt
                    // used.
                    override fun onVerificationRequired(identifier: String, isGmailLogin: Boolean) {
                        val verifyFragment = FrgAuthVerify.newInstance(object : FrgAuthVerify.Interaction {
                            override fun onVerificationSuccess() {
                                Log.d("ActivityContainerDebug", "Executing onVerificationSuccess - Going to Main")
                                // Success here takes the same path as a direct login success:
                                // isFirstRun is set and ActivityMain replaces the task.
                                navigateToMain()
                            }

                            override fun onVerificationFailed(error: String) {
                                Log.d("ActivityContainerDebug", "Executing onVerificationFailed - Showing Toast: $error")
                                // Failure does not navigate; the Verify fragment stays on screen
                                // and only the error text is shown.
                                showToast(error)
                            }

                            override fun onResendCode() {
                                // Only logs; nothing in this activity acts on a resend request.
                                Log.d("ActivityContainerDebug", "Executing onResendCode - (Handled in Fragment)")
                            }

                            override fun onNavigateToSignUpComplete() {
                                Log.d("ActivityContainerDebug", "Executing onNavigateToSignUpComplete - Going to SignUp Complete page")
                                goToPage(Constant.Pages.PAGE_SIGNUP_COMPLETE)
                            }
                        }, isGmailLogin, identifier)
                        
                        // addToBackStack means a back press first pops this transaction and
                        // restores the login fragment in the same activity. Example: Start → Login
                        // → Verify, then back shows Login again, and a second back finishes this
                        // activity and returns to Start.
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                            .replace(R.id.frmContainer, verifyFragment)
                            .addToBackStack(null)
                            .commit()
                    }
                }, App.isGmailLogin)
                // Like the other pages here, login is the root fragment and is not added to the
                // fragment back stack.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SIGNUP -> {
                // The sign-up page is the root fragment with no back-stack entry, so onBackPressed
                // finishes this instance and shows the previous container underneath.
                val fragment = FrgAuthSignUp.newInstance(object : FrgAuthSignUp.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onNext() {
                        // Opened without finishing, so back from the completion page returns to
                        // the filled-in sign-up page.
                        goToPage(Constant.Pages.PAGE_SIGNUP_COMPLETE)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SIGNUP_COMPLETE -> {
                val fragment = FrgAuthSignUpComplete.newInstance(object : FrgAuthSignUpComplete.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onShowRule() {
                        // The rule page is shown as a dialog over the completion page, not as a
                        // new activity.
                        val ruleFragment = FrgRule.newInstance(object : FrgRule.Interaction {
                            override fun onBack() {
                                (supportFragmentManager.findFragmentByTag("fragmentRule") as? DialogFragment)?.dismiss()
                            }
                        })
                        ruleFragment.show(supportFragmentManager, "fragmentRule")
                    }

                    override fun onDone() {
                        // Does the same as navigateToMain: the flag is set before the launch, then
                        // ActivityMain becomes the only activity of a new task.
                        App.isFirstRun = true
                        val intent = Intent(this@ActivityContainer, ActivityMain::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        // finishAffinity also closes the activities below this one that share its
                        // affinity, so none of the sign-up pages stay behind ActivityMain.
                        finishAffinity()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_FORGET -> {
                // The forgotten-password form sits on top of the login page that opened it, so its
                // back returns there.
                val fragment = FrgAuthForgetPass.newInstance(object : FrgAuthForgetPass.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onMailSent() {
                        // Clears the task and finishes this instance, so the confirmation page
                        // ends up alone. Back from it then leaves the app instead of reopening the
                        // form or the login page.
                        goToPage(Constant.Pages.PAGE_FORGET_DONE, true, true)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_FORGET_DONE -> {
                // This is the only page that shows tvStatusBar. binding is already inflated, since
                // loadPage runs after setContentView.
                showStatusBar()
                val fragment = FrgAuthForgetPassMailSent.newInstance(object : FrgAuthForgetPassMailSent.Interaction {
                    override fun onBackToLogin() {
                        // Clears the task again, so the new login page becomes the only activity
                        // and the password-reset pages are gone.
                        goToPage(Constant.Pages.PAGE_LOGIN, true, true)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_INVITATION -> {
                val fragment = FrgAcceptInvitation.newInstance(object : FrgAcceptInvitation.Interaction {
                    override fun onBack() {
                        // The flag is set before going back, so code that checks
                        // Constant.needToRefreshEvent once this page has closed finds it already
                        // true.
                        Constant.needToRefreshEvent = true
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_BREAK_UP -> {
                val fragment = FrgBreakUp.newInstance(object : FrgBreakUp.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_TOUCH_HEART -> {
                val fragment = FrgTouchHeart.newInstance(object : FrgTouchHeart.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_RELATION_HEALTH -> {
                // The health flow keeps a single page of its own on the stack at a time. Every
                // forward step passes isFinish = true.
                val fragment = FrgRelationHealth.newInstance(object : FrgRelationHealth.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onContinue() {
                        // Example: X → Health, then Continue leaves X → Test, Next leaves X →
                        // Result, and Done leaves X → Health. A back press from any of these
                        // returns straight to X.
                        goToPage(Constant.Pages.PAGE_RELATION_HEALTH_TEST, false, true)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_RELATION_HEALTH_TEST -> {
                val fragment = FrgRelationHealthTest.newInstance(object : FrgRelationHealthTest.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onNext() {
                        goToPage(Constant.Pages.PAGE_RELATION_HEALTH_TEST_RESULT, false, true)
                    }

                    override fun onClose() {
                        // Closing the test opens a fresh health page instead of going back,
                        // because the health page that opened the test has already been finished.
                        goToPage(Constant.Pages.PAGE_RELATION_HEALTH, false, true)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_RELATION_HEALTH_TEST_RESULT -> {
                val fragment = FrgRelationHealthTestResult.newInstance(object : FrgRelationHealthTestResult.Interaction {
                    override fun onDone() {
                        goToPage(Constant.Pages.PAGE_RELATION_HEALTH, false, true)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_LOVELY_MAIL -> {
                val fragment = FrgLovelyMail.newInstance(object : FrgLovelyMail.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_MUSIC_LIST -> {
                val fragment = FrgMusicSelection.newInstance(object : FrgMusicSelection.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_BACKGROUND_LIST -> {
                // Same fragment as PAGE_BACKGROUND_LIST_WALLPAPER; the only difference is the
                // first argument, false here and true there.
                val fragment = FrgBackgrounds.newInstance(false, object : FrgBackgrounds.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_BACKGROUND_LIST_WALLPAPER -> {
                val fragment = FrgBackgrounds.newInstance(true, object : FrgBackgrounds.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_RELATION_SHIP_PROFILE -> {
                val fragment = FrgRelationShipProfile.newInstance(object : FrgRelationShipProfile.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_PRO_ACCOUNT -> {
                // Payment history and the partner page open on top without finishing, so back from
                // either returns to this page.
                val fragment = FrgMakeAccountPro.newInstance(object : FrgMakeAccountPro.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onShowPaymentHistory() {
                        goToPage(Constant.Pages.PAGE_PAY_HISTORY, false, false)
                    }

                    override fun onGift() {
                        goToPage(Constant.Pages.PAGE_PRO_ACCOUNT_PARTNER, false, false)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_PRO_ACCOUNT_PARTNER -> {
                val fragment = FrgMakeAccountProForPartner.newInstance(object : FrgMakeAccountProForPartner.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onShowPaymentHistory() {
                        goToPage(Constant.Pages.PAGE_PAY_HISTORY, false, false)
                    }

                    override fun onGift() {
                        // The partner page opens yet another partner page on top of itself.
                        // Example: two taps leave three partner instances stacked, and each back
                        // press removes one.
                        goToPage(Constant.Pages.PAGE_PRO_ACCOUNT_PARTNER, false, false)
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_PRO_ACCOUNT_SHOW_INVITE -> {
                // Same fragment and callbacks as PAGE_PRO_ACCOUNT, with an extra trailing true
                // passed to newInstance.
                val fragment = FrgMakeAccountPro.newInstance(object : FrgMakeAccountPro.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onShowPaymentHistory() {
                        goToPage(Constant.Pages.PAGE_PAY_HISTORY, false, false)
                    }

                    override fun onGift() {
                        goToPage(Constant.Pages.PAGE_PRO_ACCOUNT_PARTNER, false, false)
                    }
                }, true)
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_PAY_HISTORY -> {
                val fragment = FrgPayHistory.newInstance(object : FrgPayHistory.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_REACTION_LIST -> {
                val fragment = FrgReactionList.newInstance(object : FrgReactionList.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_REACTION_NEW -> {
                val fragment = FrgReactionNew.newInstance(object : FrgReactionNew.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_GALLERY_FOLDER_DETAIL -> {
                val fragment = FrgGalleryFolderDetail.newInstance(object : FrgGalleryFolderDetail.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_GALLERY_IMAGE_DETAIL -> {
                val fragment = FrgGalleryImageDetail.newInstance(object : FrgGalleryImageDetail.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_GALLERY_VIDEO_DETAIL -> {
                val fragment = FrgGalleryVideoDetail.newInstance(object : FrgGalleryVideoDetail.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_NEW_GALLERY -> {
                // Besides back, this page can ask the activity to change how the layout fits the
                // system windows. The requests go to applyFitSystem and removeFitSystem.
                val fragment = FrgGalleryUpload.newInstance(object : FrgGalleryUpload.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun requestFitSystem() {
                        applyFitSystem()
                    }

                    override fun requestRemoveFitSystem() {
                        removeFitSystem()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_MENU_SETTING -> {
                val fragment = FrgSettingMain.newInstance(object : FrgSettingMain.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SETTING_NOTIFICATION -> {
                val fragment = FrgSettingNotification.newInstance(object : FrgSettingNotification.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SETTING_DAY_COUNT -> {
                val fragment = FrgSettingDayCount.newInstance(object : FrgSettingDayCount.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_MENU_SECURITY -> {
                val fragment = FrgSettingSecurity.newInstance(object : FrgSettingSecurity.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SETTING_PIN_CODE -> {
                val fragment = FrgSettingPinCode.newInstance(object : FrgSettingPinCode.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SETTING_PIN_CODE_NUMBERS -> {
                val fragment = FrgSettingPinCodeNumber.newInstance(object : FrgSettingPinCodeNumber.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_SETTING_PIN_CODE_CHANGE -> {
                val fragment = FrgSettingPinCodeChange.newInstance(object : FrgSettingPinCodeChange.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            Constant.Pages.PAGE_PIN_CODE -> {
                // The PIN page is reached inside this container flow. Back finishes only this
                // instance.
                val fragment = FrgPinCode.newInstance(object : FrgPinCode.Interaction {
                    override fun onBack() {
                        this@ActivityContainer.onBackPressed()
                    }

                    override fun onSuccess() {
                        // Unlike navigateToMain, App.isFirstRun is left unchanged. CLEAR_TASK
                        // removes the task's activities, and finish() then closes only this one.
                        val intent = Intent(this@ActivityContainer, ActivityMain::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }
                })
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.frmContainer, fragment)
                    .commit()
            }

            else -> {}
        }
    }

    /**
     * Public, so code outside this activity can call it too; the login and Verify success
     * callbacks use it. isFirstRun is written before ActivityMain starts, so it is already set
     * when the main screen reads App state.
     */
    public fun navigateToMain() {
        App.isFirstRun = true
        val intent = Intent(this@ActivityContainer, ActivityMain::class.java)
        // NEW_TASK with CLEAR_TASK makes ActivityMain the root of a fresh task. finishAffinity
        // then closes this activity and the ones below it that share its affinity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Example of the flags: goToPage(X) stacks a new container for X on top, and back returns
     * here. goToPage(X, false, true) replaces this instance with X. goToPage(X, true, true) leaves
     * X as the only activity of a cleared task.
     */
    private fun goToPage(nextPage: Constant.Pages, isClearStack: Boolean = false, isFinish: Boolean = false) {
        // The page value travels as a Serializable extra under "page", the same key onCreate reads
        // back.
        var intent = Intent(this@ActivityContainer, ActivityContainer::class.java).putExtra("page", nextPage)
        if(isClearStack) {
            // CLEAR_TASK takes effect only together with NEW_TASK. With both, every activity
            // already in the task is finished before the new container starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        if(isFinish) {
            // Finishing right after startActivity takes this page off the stack, so back from the
            // next page skips it.
            finish()
        }
    }

    /**
     * GONE, unlike INVISIBLE, also removes the status-bar view's space from the layout.
     */
    private fun hideStatusBar() {
        binding.tvStatusBar.setVisibility(View.GONE)
    }

    /**
     * Makes tvStatusBar take up space again and draw; the forgotten-password confirmation page
     * calls this when it loads.
     */
    private fun showStatusBar() {
        binding.tvStatusBar.setVisibility(View.VISIBLE)
    }

    /**
     * Called when the gallery upload page's Interaction asks for requestFitSystem.
     */
    fun applyFitSystem() {
    }

    /**
     * Called when the gallery upload page's Interaction asks for requestRemoveFitSystem.
     */
    fun removeFitSystem() {
    }
}
