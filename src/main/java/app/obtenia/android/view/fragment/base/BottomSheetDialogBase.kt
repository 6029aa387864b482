/*
 * Provides a base bottom sheet fragment that gives subclasses a shared loading dialog, toasts,
 * logout, a connectivity check and a profile-update request. onCreate builds the loading dialog
 * and the web service client, so retrofitService and the loading helpers can be used only from
 * onCreate onward. When isFullScreen is true, onCreateDialog waits for the show event, then
 * stretches the sheet to the window height and expands it. updateProfile ties these together: it
 * shows the loading dialog, sends a multipart request, stores the returned user data on success
 * and hides the loading dialog when a result code arrives.
 */
package app.obtenia.android.view.fragment.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import app.obtenia.android.App
import app.obtenia.android.dao.api.ApiBase
import app.obtenia.android.dao.api.ApiDelegates
import app.obtenia.android.dao.api.WebServiceFactory
import app.obtenia.android.dao.db.SharedPreferencesHelper
import app.obtenia.android.helper.Constant
import app.obtenia.android.view.fragment.home.FrgHome
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class BottomSheetDialogBase(var isFullScreen:Boolean = false) : BottomSheetDialogFragment() {

    /**
     * One loading dialog is created and reused. isShowLoading blocks a second show in the gap
     * before the asynchronous fragment transaction makes isAdded true.
     */
    private var loadingDF: DialogLoading? = null
    private var isShowLoading: Boolean = false
    lateinit var retrofitService: WebServiceFactory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        retrofitService = WebServiceFactory.create(this.requireActivity(), true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog:Dialog = super.onCreateDialog(savedInstanceState)
        if(isFullScreen){

            // The sheet's container view is only reachable once the dialog is shown, so sizing is
            // deferred to the show listener.
            dialog.setOnShowListener { dialogInterface ->
                setupFullHeight(dialogInterface as BottomSheetDialog)
            }
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }


        return dialog
    }
    /**
     * Reads the display metrics through the hosting Activity, so the context must be an Activity.
     * The result is in pixels.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material id of the view that holds the sheet content.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // If the layout params are null, the height stays unchanged but the sheet is still
        // expanded.
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        // Expanding makes the sheet open at the stretched height instead of its collapsed peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun createDialogs() {
        if (loadingDF == null) {
            // Cancelling the loading dialog goes through hideLoading, so isShowLoading is reset
            // and a later showLoading can show it again.
            loadingDF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    hideLoading()
                }
            })
        }
    }

    /**
     * Does nothing while the dialog is already added or flagged as showing.
     */
    fun showLoading() {
        createDialogs()
        if (!loadingDF!!.isAdded && !isShowLoading) {
            loadingDF!!.show(childFragmentManager, "loading")
            isShowLoading = true
        }
    }

    fun showToast(txt:String) {
        if (activity != null) {
            val app = App.getApp(requireActivity())
            app.toaster(txt, requireActivity())
        }
    }

    fun logOut() {
        if (activity != null) {
            val app = App.getApp(requireActivity())
            app.logout(requireActivity())
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false.
     */
    fun isNetworkConnected(isShowErrorDialog:Boolean = false): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        val isConnected = (networkInfo != null && networkInfo.isConnected)
        if (isShowErrorDialog && !isConnected) {
            createDialogs()
        }
        return isConnected
    }

    /**
     * dismiss can throw once the state has been saved. The exception is only printed, and the flag
     * is reset either way.
     */
    fun hideLoading() {
        try {
            loadingDF?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowLoading = false
    }

    /**
     * The message is applied only while the loading dialog is visible. Otherwise it is dropped.
     */
    fun changeLoadingText(message:String) {
        if (loadingDF != null) {
            if (loadingDF!!.isVisible) {
                loadingDF!!.setTextLoading(message)
            }
        }
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag:String) {
        frg.show(childFragmentManager, tag)
    }


    /**
     * Only non-null arguments become request parts. For example, updateProfile(name = "A", onDone
     * = r) builds only nameBody and leaves the other parts null.
     */
    fun updateProfile(name:String? = null,
                      username:String? = null,
                      password:String? = null,
                      birthday:String? = null,
                      mood:String? = null,
                      gender:Int? = null,
                      referralCode:String? = null,
                      email:String? = null,
                      avatar:Uri? = null,
                      onDone: Runnable) {
        showLoading()
        val mPart = MultipartBody.Part
        val mForm = MultipartBody.FORM
        var avatarPart: MultipartBody.Part? = null
        val nameBody = name?.let { RequestBody.create(mForm, it) }
        val usernameBody = username?.let { RequestBody.create(mForm, it) }
        val passwordBody = password?.let { RequestBody.create(mForm, it) }
        val birthdayBody = birthday?.let { RequestBody.create(mForm, it) }
        val referralCodeBody = referralCode?.let { RequestBody.create(mForm, it) }
        val moodBody = mood?.let { RequestBody.create(mForm, it) }
        // The Int is sent as text, so gender 2 becomes the form value "2".
        val genderBody = gender?.let { RequestBody.create(mForm, gender.toString()) }
        val emailBody = email?.let { RequestBody.create(mForm, email.toString()) }

        if (avatar!=null) {
            // Reads the whole Uri content into memory. A null stream from the resolver throws at
            // the !! operator.
            val input = requireActivity().contentResolver.openInputStream(avatar)!!
            val bytes = input.use { it.readBytes() }
            avatarPart = mPart.createFormData(
                "profile_image",
                "profile_image.jpg",
                RequestBody.create("image/*".toMediaTypeOrNull(), bytes)
            )
        }

        val call = retrofitService.updateProfile(nameBody, usernameBody, passwordBody, birthdayBody, referralCodeBody, moodBody, genderBody, emailBody, avatarPart)
        // Loading is hidden only in onResult, so it stays on screen until the call reports a
        // result code.
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response arrives untyped. It goes to a Gson tree, then to a JSON string, and
                // is parsed as ResponseMyProfile.
                val jsonElement = Gson().toJsonTree(response)
                val responseAsJsonObject = jsonElement.asJsonObject
                val authResult = Gson().fromJson(responseAsJsonObject.toString(), FrgHome.Companion.ResponseMyProfile::class.java)
                // When status is false, the server message is shown and onDone does not run.
                if(authResult.status) {
                    val sessionHelper = SharedPreferencesHelper(App.context.get()!!)
                    sessionHelper.saveUserData(authResult.data)
                    // The shared refresh flag is set before onDone runs.
                    Constant.needToRefreshProfile = true
                    onDone.run()

                }else{
                    showToast(authResult.message)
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

        })
    }




}
