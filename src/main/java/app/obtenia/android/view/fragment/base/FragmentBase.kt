/*
 * Base fragment that gives subclasses a shared loading dialog, toast helpers, logout, a
 * connectivity check and two server calls: a profile update and a touch-heart notification.
 * onCreate builds the loading dialog and the Retrofit service, so the other helpers expect
 * onCreate to have run first; isRetrofitInit lets callers check this. showLoading and hideLoading
 * share the isShowLoading flag so that only one dialog is shown at a time. Server calls go through
 * ApiBase().execute with a callback whose onResult hides the loading dialog and whose onLogOut
 * clears stored data and returns to the splash screen.
 */
package app.obtenia.android.view.fragment.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.obtenia.android.App
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.dao.entity.MdlSocketDataNotification
import app.obtenia.android.dao.entity.ResponsePublic
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.activity.ActivitySplash
import app.obtenia.android.view.fragment.home.FrgHome.Companion.ResponseMyProfile

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class FragmentBase : Fragment() {
    /**
     * Set as soon as a show is requested, even a deferred one, and cleared by hideLoading, so a
     * second request made while the first is pending does nothing.
     */
    private var isShowLoading = false
    private lateinit var loadingDF: DialogLoading
    lateinit var retrofitService: WebServiceFactory
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        // Safe to call requireActivity here because onCreate runs only after the fragment is
        // attached.
        retrofitService = WebServiceFactory.create(requireActivity(), true)
    }

    fun isRetrofitInit(): Boolean {
        return ::retrofitService.isInitialized
    }

    private fun createDialogs() {
        // Reuses one dialog instance across calls, so showLoading can call this again without
        // replacing a dialog that is already showing.
        if (!::loadingDF.isInitialized) {
            loadingDF =
                DialogLoading.newInstance(object : DialogLoading.Interaction {
                    // Cancelling the dialog goes through hideLoading so the flag is reset as well.
                    override fun onCancel() {
                        hideLoading()
                    }
                })
        }
    }

    fun showLoading() {
        createDialogs()
        // Both checks are needed: the dialog's isAdded covers a dialog already on screen, and the
        // flag covers a show still waiting in the delayed post.
        if (!loadingDF.isAdded && !isShowLoading) {
            if (isAdded) {
                loadingDF.show(childFragmentManager, "loading")
                isShowLoading = true
            } else {
                // The flag is set before posting so that calls made during the next 500 ms do not
                // queue more posts; if the fragment is still not added after 500 ms the flag is
                // cleared and a later call can try again.
                isShowLoading = true
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) {
                        if (!loadingDF.isAdded) loadingDF.show(childFragmentManager, "loading")
                    } else isShowLoading = false
                }, 500)
            }
        }
    }

    fun showToast(txt: String) {
        // Messages are dropped while the fragment is not visible.
        if (isVisible)
            App.getApp(requireActivity()).toaster(txt, requireActivity())
    }

    fun showToastNoActivity(txt: String) {
        // Uses the application context, so this works even when the fragment has no activity.
        Toast.makeText(App.context.get()!!, txt, Toast.LENGTH_LONG).show()
    }

    /**
     * Stops playback, deletes every stored preference, then opens the splash screen in a new task.
     */
    fun logOut() {
        App.musicEngine?.stop()
        SharedPreferencesHelper(App.context.get()!!).deleteAll()
        startActivity(
            Intent(
                App.context.get()!!,
                ActivitySplash::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Returns true only when there is an active network and it reports as connected.
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun hideLoading() {
        // dismiss can throw when the dialog was never shown; the exception is caught so the flag
        // below is still reset.
        try {
            if (::loadingDF.isInitialized) loadingDF.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowLoading = false
    }

    fun changeLoadingText(message: String) {
        // The text changes only while the dialog is visible.
        if (::loadingDF.isInitialized) if (loadingDF.isVisible) loadingDF.setTextLoading(message)
        isShowLoading = false
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag: String) {
        frg.show(childFragmentManager, tag)
    }

    fun updateProfile(
        name: String? = null,
        username: String? = null,
        password: String? = null,
        birthday: String? = null,
        mood: String? = null,
        gender: Int? = null,
        referralCode: String? = null,
        email: String? = null,
        avatar: Uri? = null,
        onDone: Runnable
    ) {
        // Only non-null arguments become form parts; for example, updateProfile(name = "A", onDone
        // = r) sends just the name, and every other field is passed as null.
        showLoading()
        var profile: RequestBody? = null
        var part: MultipartBody.Part? = null
        var userName: RequestBody? = null
        var mName: RequestBody? = null
        var mPassword: RequestBody? = null
        var mBirthday: RequestBody? = null
        var mReferralCode: RequestBody? = null
        var mMoode: RequestBody? = null
        var mgender: RequestBody? = null
        var mEmail: RequestBody? = null
        if (name != null) mName = RequestBody.create(MultipartBody.FORM, name)

        if (username != null) userName = RequestBody.create(MultipartBody.FORM, username)
        if (password != null) mPassword = RequestBody.create(MultipartBody.FORM, password)
        if (birthday != null) mBirthday = RequestBody.create(MultipartBody.FORM, birthday)
        if (referralCode != null) mReferralCode =
            RequestBody.create(MultipartBody.FORM, referralCode)
        if (mood != null) mMoode = RequestBody.create(MultipartBody.FORM, mood)
        // The number is sent as text, so gender 2 becomes the form value "2".
        if (gender != null) mgender = RequestBody.create(MultipartBody.FORM, gender.toString())
        if (email != null) mEmail = RequestBody.create(MultipartBody.FORM, email.toString())
        if (avatar != null) {
            // The whole image is read into memory and sent as the profile_image part with the
            // fixed file name profile_image.jpg.
            val iStream = requireActivity().contentResolver.openInputStream(avatar)!!
            val bytes = iStream.use { it.readBytes() }
            profile = RequestBody.create("image/*".toMediaTypeOrNull(), bytes)
            part = MultipartBody.Part.createFormData("profile_image", "profile_image.jpg", profile)
        }
        ApiBase().execute(
            retrofitService.updateProfile(
                mName, userName, mPassword, mBirthday, mReferralCode, mMoode, mgender, mEmail, part
            ),
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The untyped response is turned into a JSON tree and then parsed into
                    // ResponseMyProfile.
                    val profile: ResponseMyProfile = Gson()
                        .fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponseMyProfile::class.java)
                    // On success the new user data is saved, the profile-refresh flag is set and
                    // onDone runs; otherwise the server message is shown.
                    if (profile.status) {
                        SharedPreferencesHelper(App.context.get()!!).saveUserData(profile.data)
                        Constant.needToRefreshProfile = true
                        onDone.run()
                    } else showToast(profile.message)
                }

                override fun onFailed(error: String) {
                    showToast(error)
                }

                override fun onLogOut() {
                    logOut()
                }

                override fun onResult(code: Int) {
                    // The loading dialog started at the top of updateProfile is hidden here.
                    hideLoading()
                }
            }
        )
    }

    fun sendSocketDataForTouchHeart() {
        // Reloads the cached user from preferences when it is missing or has no partner.
        if (App.currentUserData == null || App.currentUserData?.partner == null) App.currentUserData =
            SharedPreferencesHelper(App.context.get()!!).currentUserData
        App.currentUserData?.partner?.let {
            // The notification is addressed to the partner's pusher_channel and carries the
            // current time in milliseconds as a string.
            val json = Gson().toJson(
                MdlSocketDataNotification(
                    it.pusher_channel,
                    "Touch heart",
                    "create a touch heart",
                    "",
                    "",
                    System.currentTimeMillis().toString()
                )
            )
            App.sendDataThrowSocket("send_notification", json)
        }

        // This call is made even when there is no partner and no socket message was sent.
        ApiBase().execute(
            retrofitService.touchHeart(),
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val rp: ResponsePublic = Gson()
                        .fromJson(Gson().toJsonTree(response).asJsonObject.toString(), ResponsePublic::class.java)
                    if (rp.status) {
                        showToast(rp.message)
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error)
                }

                override fun onLogOut() {
                    logOut()
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }
            }
        )
    }
}
