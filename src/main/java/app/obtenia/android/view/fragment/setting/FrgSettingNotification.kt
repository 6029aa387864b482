/*
 * Builds a notification settings screen with four switches whose starting states are read from
 * shared preferences. Each toggle writes its new state back to preferences. The notification
 * switch also restarts or stops a foreground notification service, and the vibrate and
 * partner-online switches report their new value to the server through fcmStatus. A failed
 * partner-online request rolls the switch and preference back, and restoringSwitch keeps that
 * rollback from being handled as a new toggle. Four info icons open help dialogs, and the back
 * arrow calls the delegate supplied through newInstance.
 */
package app.obtenia.android.view.fragment.setting

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.obtenia.android.App
import app.obtenia.android.R
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.databinding.FragmentSettingNotificationBinding
import app.obtenia.android.helper.Constant
import app.obtenia.android.helper.ForegroundServiceNotification
import app.obtenia.android.view.fragment.base.DialogConfirmHelp
import app.obtenia.android.view.fragment.base.FragmentBase

class FrgSettingNotification : FragmentBase() {

    private lateinit var binding: FragmentSettingNotificationBinding
    /**
     * True only while onFailed flips the partner-online switch back in code, so the listener fired
     * by that flip returns at once instead of saving again and sending a second request.
     */
    private var restoringSwitch = false
    /**
     * Assigned by newInstance; as a lateinit it throws if read before assignment, which the back
     * arrow's click handler would do.
     */
    lateinit var delegate: Interaction

    companion object {
        fun newInstance(interaction: Interaction): FrgSettingNotification {
            val frgNotifSetting = FrgSettingNotification()
            frgNotifSetting.delegate = interaction
            return frgNotifSetting
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting_notification, container, false)
        binding = FragmentSettingNotificationBinding.bind(view)

        binding.toolbarImgBack.setOnClickListener { delegate.onBack() }

        //getPref Notification
        val showNotif = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("show_notif", true)
        val vibrate = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("vibrate", true)
        val partnerOnline = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("partner_join",false)
        val chatSound = SharedPreferencesHelper(App.context.get()!!).sharedPreferencesLoad("key_setting_chat_sound",false)

        // Keys never saved fall back to the defaults given above, so notifications and vibration
        // start on and partner-online and chat sound start off. These values are set before any
        // listener is attached, so filling the switches neither saves preferences nor calls the
        // server.
        binding.swNotif.isChecked = showNotif
        binding.swVibrate.isChecked = vibrate
        binding.swPartnrOnline.isChecked = partnerOnline
        binding.swChatSound.isChecked = chatSound


        // The preference is saved first. A toast then confirms the change, and the service state
        // follows the new value.
        binding.swNotif.setOnCheckedChangeListener { _, isCheck ->
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("show_notif", isCheck)
            if (isCheck) {
                // A region of "fa" picks the Persian strings; any other region, including an unset
                // one, gets the English strings. Every toast and help text on this screen uses the
                // same rule.
                if (Constant.currentAppLangRegion == "fa") {
                    showToast(getString(R.string.switch_enabledFa))
                } else {
                    showToast(getString(R.string.switch_enabledEn))
                }
            } else {
                if (Constant.currentAppLangRegion == "fa") {
                    showToast(getString(R.string.switch_disabledFa))
                } else {
                    showToast(getString(R.string.switch_disabledEn))
                }
            }

            // The service is stopped before the branch, so turning notifications on always starts
            // it from a stopped state.
            ForegroundServiceNotification.stopService(App.context.get()!!)
            if(isCheck){
                ForegroundServiceNotification.startService(App.context.get()!!)
            }else{
                ForegroundServiceNotification.stopService(App.context.get()!!)
            }
        }
        binding.swVibrate.setOnCheckedChangeListener { _, isCheck ->
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("vibrate", isCheck)
            // The Boolean is sent as the string "1" or "0". Vibration fills the first fcmStatus
            // argument and leaves the second null, and partner-online does the reverse.
            val vibrationValue = if (isCheck) 1 else 0
            // The preference is already saved when this request goes out. Unlike partner-online,
            // nothing here undoes it or the switch if the request fails.
            ApiBase().execute(retrofitService.fcmStatus(vibrationValue.toString(), null),
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onResult(code: Int) {}
                    override fun onSuccess(response: Any) {
                        // The response can arrive after the fragment is detached, and getString
                        // needs an attached fragment, so the toast is skipped in that case.
                        if (!isAdded) return
                        if (vibrationValue == 1) {
                            if (Constant.currentAppLangRegion == "fa") {
                                showToast(getString(R.string.switch_enabledFa))
                            } else {
                                showToast(getString(R.string.switch_enabledEn))
                            }
                        } else {
                            if (Constant.currentAppLangRegion == "fa") {
                                showToast(getString(R.string.switch_disabledFa))
                            } else {
                                showToast(getString(R.string.switch_disabledEn))
                            }
                        }
                    }

                    // Only reports the error; the saved preference and the switch keep the new
                    // value.
                    override fun onFailed(error: String) {
                        showToast(error)
                        Log.d("Response Body", "Empty Body")
                    }

                    override fun onLogOut() {
                        logOut()
                    }
                })
        }

        binding.swPartnrOnline.setOnCheckedChangeListener { buttonView, isCheck ->
            if (restoringSwitch) return@setOnCheckedChangeListener
            // Saved optimistically before the request, saved again on success, and restored to the
            // old value on failure.
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("partner_join", isCheck)
            val partnerFcmValue = if (isCheck) 1 else 0
            ApiBase().execute(retrofitService.fcmStatus(null, partnerFcmValue.toString()),
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onResult(code: Int) {}
                    override fun onSuccess(response: Any) {
                        // As with vibration, a detached fragment skips the toast, and the success
                        // save below is skipped along with it.
                        if (!isAdded) return
                        if (partnerFcmValue == 1) {
                            if (Constant.currentAppLangRegion == "fa") {
                                showToast(getString(R.string.switch_enabledFa))
                            } else {
                                showToast(getString(R.string.switch_enabledEn))
                            }
                        } else {
                            if (Constant.currentAppLangRegion == "fa") {
                                showToast(getString(R.string.switch_disabledFa))
                            } else {
                                showToast(getString(R.string.switch_disabledEn))
                            }
                        }
                        SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("partner_join", isCheck)
                    }

                    override fun onFailed(error: String) {
                        // Example: the user turns the switch on (isCheck true) and the request
                        // fails. The preference is set to false, restoringSwitch is raised, and
                        // setting isChecked to false fires the listener, which returns at once.
                        // The flag is then cleared, so later taps by the user are handled
                        // normally.
                        SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("partner_join", !isCheck)
                        restoringSwitch = true
                        buttonView.isChecked = !isCheck
                        restoringSwitch = false
                        showToast(error)
                    }

                    override fun onLogOut() {
                        logOut()
                    }
                })
        }

        // Here position is the checked state. This switch only updates the preference and shows a
        // toast; it makes no server call.
        binding.swChatSound.setOnCheckedChangeListener { _, position ->
            SharedPreferencesHelper(App.context.get()!!).sharedPreferencesSave("key_setting_chat_sound",position)
            when (position) {
                true-> {
                    val txt = if (Constant.currentAppLangRegion == "fa") { getString(R.string.switch_enabledFa) } else { getString(R.string.switch_enabledEn) }
                    showToast(txt)
                }
                else -> {
                    val txt = if (Constant.currentAppLangRegion == "fa") { getString(R.string.switch_disabledFa) } else { getString(R.string.switch_disabledEn) }
                    showToast(txt)
                }
            }
        }

        // Each info icon opens a DialogConfirmHelp with its own numbered help string. onAccept
        // does nothing, and all four share the tag "dialogConfirmHelp" in the child fragment
        // manager.
        binding.imgInfo.setOnClickListener {
            val help = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.notificationHelpFa1)
            } else {
                getString(R.string.notificationHelpEn1)
            }
            DialogConfirmHelp.newInstance(help, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }
        binding.imgInfo2.setOnClickListener {
            val help = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.notificationHelpFa2)
            } else {
                getString(R.string.notificationHelpEn2)
            }
            DialogConfirmHelp.newInstance(help, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }
        binding.imgInfo3.setOnClickListener {
            val help = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.notificationHelpFa3)
            } else {
                getString(R.string.notificationHelpEn3)
            }
            DialogConfirmHelp.newInstance(help, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }
        binding.imgInfo0.setOnClickListener {
            val help = if (Constant.currentAppLangRegion == "fa") {
                getString(R.string.notificationHelpFa0)
            } else {
                getString(R.string.notificationHelpEn0)
            }
            DialogConfirmHelp.newInstance(help, object : DialogConfirmHelp.Interaction {
                override fun onAccept() {

                }
            }).show(childFragmentManager, "dialogConfirmHelp")
        }

        // Returns the same inflated view that the binding wraps, so every listener set above
        // belongs to the displayed layout.
        return view
    }

    /**
     * The host implements this to handle the toolbar back arrow; it is the screen's only callback
     * to its caller.
     */
    interface Interaction {
        fun onBack()
    }
}
